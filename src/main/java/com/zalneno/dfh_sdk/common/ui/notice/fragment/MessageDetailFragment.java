package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailFragment extends BaseFragment implements View.OnClickListener{

    private static final String LOG_TAG = StringDecryptor.decrypt("");

    private LinearLayout rootView;
    public LinearLayout llTitlebar;
    public TextView tvTitle;
    public NumButton btn_topleft;
    public NumButton btn_topright;

    public ImageView message_detail_img;
    public TextView message_detail_title;
    public TextView message_detail_content;
    public TextView message_createtime;
    public LinearLayout llMainContainer;

    private DisplayImageOptions imageOptions = null;


    @Override
    public View onCreateView(LayoutInflater inflater,
       ViewGroup container, Bundle savedInstanceState) {

        rootView = (LinearLayout)inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);

        Drawable drawable=CommonUtil.getCourseDrawable(mContext);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Inflate the layout for this fragment
        return rootView;
    }
    @Override
    public void setListener() {
        btn_topleft.setOnClickListener(this);
    }

    @Override
    public void findView() {
        llTitlebar = (LinearLayout)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        tvTitle=(TextView)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topleft = (NumButton)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topleft.setText("");
        btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        btn_topright = (NumButton)rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topright.setVisibility(View.GONE);

        message_detail_img = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_detail_title = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_detail_content = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_createtime = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        MessageModel bundle=(MessageModel) getArguments().getSerializable(StringDecryptor.decrypt(""));
        if(bundle!=null){
            bindMessage(bundle);
        }
    }
    /**
     * Fills the views with the message and loads its image, if the extra JSON names one.
     */
    private void bindMessage(MessageModel msg) {
        String obligate=msg.getObligate();
        message_detail_title.setText(msg.getTitle());
        message_detail_content.setText(msg.getMsg());
        message_createtime.setText(msg.getCreateTime());
        tvTitle.setText(msg.getTitle());

        if(obligate!=null&&!obligate.isEmpty()){
            try {
                JSONObject object=new JSONObject(obligate);
                String img=object.optString(StringDecryptor.decrypt(""));
                object.optString(StringDecryptor.decrypt(""));
                object.optString(StringDecryptor.decrypt(""));
                object.optString(StringDecryptor.decrypt(""));
                object.optString(StringDecryptor.decrypt(""));
                if(img!=null){
                    String url= CityConfig.getCityImagelUrl()+StringDecryptor.decrypt("")+img;
                    ImageLoader.getInstance().displayImage(url, message_detail_img, imageOptions, null);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    protected String statisticalPageName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))){
            popBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
