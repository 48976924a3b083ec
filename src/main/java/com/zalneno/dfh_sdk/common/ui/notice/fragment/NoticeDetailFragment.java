package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.content.Intent;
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
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.NoticeItem;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class NoticeDetailFragment extends BaseFragment implements View.OnClickListener {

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
    public TextView message_creater;
    public LinearLayout llMainContainer;

    private DisplayImageOptions imageOptions = null;
    private String noticeId;

    private Gson gson = new Gson();
    private String msgType = "";

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);

        Drawable drawable = CommonUtil.getCourseDrawable(mContext);

        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(drawable).showImageOnLoading(drawable).showImageOnFail(drawable)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565).build();

        Bundle arg = getArguments();
        if (arg != null) {
            this.noticeId = arg.getString(StringDecryptor.decrypt(""));
            msgType = arg.getString(StringDecryptor.decrypt(""));
        }
        return rootView;
    }

    @Override
    protected void setListener() {
        btn_topleft.setOnClickListener(this);
    }

    @Override
    protected void findView() {
        llTitlebar = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        tvTitle = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topleft = (NumButton) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topleft.setText("");
        btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
        btn_topright = (NumButton) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        btn_topright.setVisibility(View.GONE);

        message_detail_img = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_detail_title = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_detail_content = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_createtime = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        message_creater = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        tvTitle.setText(StringDecryptor.decrypt(""));

        String[] selectionArgs = new String[] { this.noticeId };
        List<NoticeItem> noticeItems;
        noticeItems = AccountsDbAdapter.getInstance(getActivity()).queryNoticeList(null, StringDecryptor.decrypt(""), selectionArgs, null);
        if (noticeItems != null && noticeItems.size() > 0) {
            this.noticeItem = noticeItems.get(0);
        }
        if (this.noticeItem != null) {
            showNotice();
        } else {
            loadCachedNotice();
        }
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    NoticeItem noticeItem;

    final void showNotice() {
        if (noticeItem != null) {
            if (StringDecryptor.decrypt("").equals(noticeItem.msgtype)) {
                msgType = StringDecryptor.decrypt("");
                int count = SpUtils.getIntToSp(getActivity(), StringDecryptor.decrypt(""));
                if (count > 0) {
                    count--;
                    SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), count);
                }
            } else if (StringDecryptor.decrypt("").equals(noticeItem.msgtype)) {
                msgType = StringDecryptor.decrypt("");
                int count = SpUtils.getIntToSp(getActivity(), StringDecryptor.decrypt(""));
                if (count > 0) {
                    count--;
                    SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), count);
                }
            } else if (StringDecryptor.decrypt("").equals(noticeItem.msgtype)) {
                msgType = StringDecryptor.decrypt("");
                int count = SpUtils.getIntToSp(getActivity(), StringDecryptor.decrypt(""));
                if (count > 0) {
                    count--;
                    SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt(""), count);
                }
            }
            message_detail_title.setText(this.noticeItem.title);
            message_detail_content.setText(this.noticeItem.content);
            message_createtime.setText(this.noticeItem.publishTime);
            message_creater.setText(this.noticeItem.orgname + StringDecryptor.decrypt("") + this.noticeItem.topname);
            Intent noticeTypeIntent = new Intent(StringDecryptor.decrypt(""));
            getActivity().sendBroadcast(noticeTypeIntent);
        } else {
            msgType = "";
        }
    }

    private void loadCachedNotice() {
        StringDecryptor.decrypt("");
        SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))) {
            popBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OttoUtil.getBusInstance().post(msgType);
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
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
