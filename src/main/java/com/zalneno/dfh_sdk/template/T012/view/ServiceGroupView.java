package com.zalneno.dfh_sdk.template.T012.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.T012.adapter.ServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务分组
 */
public class ServiceGroupView extends AbsServiceView {

    private ServiceGroupAdapter adapter;

    private View topMargin, bottomMargin;

    TextView title = null;
    ImageView image = null;
    LinearLayout titleLayout = null;

    LinearLayout container = null;

    TextView headerText = null;
    WrapContentGridView gridView;

    public ServiceGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceGroupView(View v, String from) {
        super(v, from);
        initViews();
    }

    @Override
    protected void initViews() {
        Log.i(StringDecryptor.decrypt(""), toString() + StringDecryptor.decrypt(""));

        ResUtil resUtil = ResUtil.getResofR(context);

        if (this.root == null) {
            int id_root = resUtil.getLayout(StringDecryptor.decrypt(""));
            this.root = View.inflate(context, id_root, null);
        }

        this.title = (TextView) root.findViewById(resUtil.getId(StringDecryptor.decrypt("")));

        this.image = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

        this.container = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

        this.headerText = (TextView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

        this.gridView = (WrapContentGridView) root.findViewById(resUtil.getId(StringDecryptor.decrypt("")));
        adapter = new ServiceGroupAdapter(context, fragment, from);
        gridView.setAdapter(adapter);

        this.titleLayout = (LinearLayout) root.findViewById(resUtil.getId(StringDecryptor.decrypt("")));

        this.topMargin = root.findViewById(R.id.top_margin);
        this.bottomMargin = root.findViewById(R.id.bottom_margin);
    }

    @Override
    public void refreshContent(AbsViewManager viewManager, int arg, ServiceViewStyle viewStyle) {
        super.refreshContent(viewManager, arg, viewStyle);
    }

    @Override
    public void fillData(Object data, int i) {
        Log.i(StringDecryptor.decrypt(""), toString() + StringDecryptor.decrypt(""));
        QueryServiceGroupResponse.GroupResponse groupResponse = (QueryServiceGroupResponse.GroupResponse) data;

        if (groupResponse.contents == null) {
            return;
        }

        //标题
        if (StringDecryptor.decrypt("").equals(groupResponse.isShowTitle)) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(groupResponse.contentName);

            //标题位置
            if (StringDecryptor.decrypt("").equals(groupResponse.titlePosition)) {//居左
                title.setGravity(Gravity.LEFT);
            } else if (StringDecryptor.decrypt("").equals(groupResponse.titlePosition)) {//居中
                title.setGravity(Gravity.CENTER);
            } else if (StringDecryptor.decrypt("").equals(groupResponse.titlePosition)) {//居右
                title.setGravity(Gravity.RIGHT);
            }

            //自定样式
            try {
                if (!StringUtil.isEmpty(groupResponse.params)) {
                    JSONObject params = new JSONObject(groupResponse.params);
                    String textColor = ObjectUtil.parseString(params.get(StringDecryptor.decrypt("")));
                    if (StringUtil.isEmpty(textColor)) {
                        title.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                    } else {
                        title.setTextColor(Color.parseColor(textColor));
                    }

                    float textSize = ObjectUtil.parseFloat(params.get(StringDecryptor.decrypt("")));
                    if (textSize != 0) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize/2);
                    }
                } else {
                    title.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                }
            } catch (JSONException e) {

            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (StringDecryptor.decrypt("").equals(groupResponse.isShowTopMargin)) {
            topMargin.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * groupResponse.topMargin));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            topMargin.setLayoutParams(params);

        } else {
            topMargin.setVisibility(View.GONE);
        }

        if (StringDecryptor.decrypt("").equals(groupResponse.isShowBottomMargin)) {
            bottomMargin.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * groupResponse.bottomMargin));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            bottomMargin.setLayoutParams(params);
        } else {
            bottomMargin.setVisibility(View.GONE);
        }

        if (groupResponse.showColumnNum > 0) {
            gridView.setNumColumns(groupResponse.showColumnNum);
            if (groupResponse.showColumnNum == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                gridView.setLayoutParams(layoutParams);
            }

            adapter.setColumnNum(groupResponse.showColumnNum);
            if(adapter != null){
                adapter.clearItems();
            }
            if (!TextUtils.isEmpty(groupResponse.contentImage)) {
                adapter.loadImage(image, groupResponse.contentImage);
            } else {
                image.setVisibility(View.GONE);
            }
            adapter.addItems(groupResponse.contents);
        }
    }
}
