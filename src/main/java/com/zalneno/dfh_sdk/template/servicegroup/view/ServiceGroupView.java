package com.zalneno.dfh_sdk.template.servicegroup.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.template.adapter.service.GroupAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGroupView extends AbsServiceView {

    TextView titleText = null;

    ImageView contentImage = null;

    LinearLayout titleLayout = null;

    ImageView moreButton = null;

    LinearLayout serviceContainer;

    private View topMargin, bottomMargin;

    public ServiceGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceGroupView(View view, String from) {
        super(view, from);
        initViews();
    }

    @Override
    protected void initViews() {
        Log.i(StringDecryptor.decrypt(""), toString() + StringDecryptor.decrypt(""));
        ResUtil rUtil = ResUtil.getResofR(context);
        if (root == null) {
            root = View.inflate(context, rUtil.getLayout(StringDecryptor.decrypt("")), null);//设置xml布局
        }
        titleText = (TextView) root.findViewById(rUtil.getId(StringDecryptor.decrypt("")));
        contentImage = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        moreButton = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        serviceContainer = (LinearLayout) root.findViewById(rUtil.getId(StringDecryptor.decrypt("")));
        titleLayout = (LinearLayout) root.findViewById(rUtil.getId(StringDecryptor.decrypt("")));
        topMargin = root.findViewById(R.id.top_margin);
        bottomMargin = root.findViewById(R.id.bottom_margin);

        if(context != null){
            boolean isShow = SpUtils.getBooleanToSp(fragment.getActivity(), StringDecryptor.decrypt("") + CommonUtil.getVersion(context),false);
            if(isShow){
                root.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void fillData(Object object, int position) {
        Log.i(StringDecryptor.decrypt(""), toString() + StringDecryptor.decrypt(""));
        final GroupResponse gResponse = (GroupResponse) object;
        int row = position / 4;
        if (gResponse.contents == null) {//空值异常处理，防止出现闪退。
            return;
        }
        final List<GroupResponse> contents = gResponse.contents;

        if (StringDecryptor.decrypt("").equals(gResponse.isShowTitle)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(gResponse.contentName);

            if (StringDecryptor.decrypt("").equals(gResponse.titlePosition)) {
                titleText.setGravity(Gravity.LEFT);
            } else if (StringDecryptor.decrypt("").equals(gResponse.titlePosition)) {
                titleText.setGravity(Gravity.CENTER);
            } else if (StringDecryptor.decrypt("").equals(gResponse.titlePosition)) {
                titleText.setGravity(Gravity.RIGHT);
            }

            try {
                if (!StringUtil.isEmpty(gResponse.params)) {
                    final JSONObject json = new JSONObject(gResponse.params);
                    String titleColor = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));//颜色
                    if (StringUtil.isEmpty(titleColor)) {
                        titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                    } else {
                        titleText.setTextColor(Color.parseColor(titleColor));
                    }
                    float fontSize = ObjectUtil.parseFloat(json.get(StringDecryptor.decrypt("")));//字体大小适配
                    if (fontSize != 0) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize / 2.0f);
                    }
                    if (json.has(StringDecryptor.decrypt(""))) {
                        moreButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String url = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra(StringDecryptor.decrypt(""), url);
                                    intent.putExtra(StringDecryptor.decrypt(""), gResponse.contentName);
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                }
                            }
                        });
                    }

                } else {
                    titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                }
            } catch (JSONException e) {
            }

        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (StringDecryptor.decrypt("").equals(gResponse.showMore)) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        //设置标题上边间距
        if(StringDecryptor.decrypt("").equals(gResponse.isShowTopMargin)){
            topMargin.setVisibility(View.VISIBLE);
            int dp = UIUtil.dp2px(context,ObjectUtil.parseInt(gResponse.topMargin*0.5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,dp);
            topMargin.setLayoutParams(params);
        }else{
            topMargin.setVisibility(View.GONE);
        }
        //设置标题下边间距
        if(StringDecryptor.decrypt("").equals(gResponse.isShowBottomMargin)){
            bottomMargin.setVisibility(View.VISIBLE);
            int dp = UIUtil.dp2px(context,ObjectUtil.parseInt(gResponse.bottomMargin*0.5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,dp);
            bottomMargin.setLayoutParams(params);
        }else{
            bottomMargin.setVisibility(View.GONE);
        }

        View[] views = null;

        if (serviceContainer.getChildCount() > 0) {
            views = new View[serviceContainer.getChildCount()];
            for(int i = 0; i < views.length; i++) {
                views[i] = serviceContainer.getChildAt(i);
            }
            serviceContainer.removeAllViews();
        }

        GroupAdapter adapter = new GroupAdapter(context, contents, position, fragment, from);

        if (!TextUtils.isEmpty(gResponse.contentImage)) {
            adapter.loadImage(contentImage, gResponse.contentImage);
        } else {
            contentImage.setVisibility(View.GONE);
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = CommonUtil.findViewByTag(views, contents.get(i));

            if (view == null) {
                view = adapter.getView(i, null, null);
                view.setTag(contents.get(i));
                serviceContainer.addView(view);
            } else {
                serviceContainer.addView(view);
            }
        }
    }

    @Override
    public View getView() {
        return root;
    }

}
