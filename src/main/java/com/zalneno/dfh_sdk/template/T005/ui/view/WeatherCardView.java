package com.zalneno.dfh_sdk.template.T005.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.template.T005.model.DayForecast;
import com.zalneno.dfh_sdk.template.T005.ui.span.RoundBackgroundSpan;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

/**
 * 天气卡片，展示当前的天气状况
 */

public class WeatherCardView extends AbsServiceView {

    TextView temperatureText;
    TextView qualityText;
    TextView detailText;
    TextView hintText;

    private View topMarginView = null;
    private View bottomMarginView = null;
    FrameLayout contentLayout;

    private boolean noTodayData = true;


    public WeatherCardView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public WeatherCardView(View root, String from) {
        super(root, from);
        initViews();
    }

    /**
     * 数据初始化
     *
     * @param data 卡片所需数据
     */
    @Override
    public void fillData(Object data, int modulesPerLine) {
        int marginCm = modulesPerLine / 7;
        //获取总宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(modulesPerLine, marginCm);
        root.setLayoutParams(lp);
        if (data != null) {
            WeatherSummaryView.WeatherSummaryData summaryData = (WeatherSummaryView.WeatherSummaryData) data;
            //设置温度数值,取当前时间的数据
            String temperature = StringUtil.isEmpty(summaryData.temperature) ? summaryData.date + StringDecryptor.decrypt("") : !StringUtil.isEmpty(summaryData.temperature) && summaryData.temperature.split(StringDecryptor.decrypt("")).length > 1 ? summaryData.temperature.split(StringDecryptor.decrypt(""))[0] : summaryData.date + StringDecryptor.decrypt("");
            temperatureText.setText(temperature);

            //设置天气描述
            detailText.setText(summaryData.title);

            //设置空气质量/湿度
            qualityText.setText(StringDecryptor.decrypt("") + summaryData.humidity + summaryData.airQuality);


            if(StringDecryptor.decrypt("").equals(summaryData.marginGroup.showType)){
                contentLayout.setVisibility(View.GONE);
            }else{
                //컨텐츠영역 현시
                contentLayout.setVisibility(View.VISIBLE);
                //예측기온
                bindTodayData(summaryData);
            }

            //상하 margin
            if(StringDecryptor.decrypt("").equals(summaryData.marginGroup.isShowTopMargin)){
                topMarginView.setVisibility(View.VISIBLE);
                int topMarginDP = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * summaryData.marginGroup.topMargin));
                LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topMarginDP);
                topMarginView.setLayoutParams(topParams);
            }else{
                topMarginView.setVisibility(View.GONE);
            }
            if(StringDecryptor.decrypt("").equals(summaryData.marginGroup.isShowBottomMargin)){
                bottomMarginView.setVisibility(View.VISIBLE);
                int bottomMarginDP = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * summaryData.marginGroup.bottomMargin));
                LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomMarginDP);
                bottomMarginView.setLayoutParams(bottomParams);
            }else{
                bottomMarginView.setVisibility(View.GONE);
            }
        }
    }


    private void bindTodayData(WeatherSummaryView.WeatherSummaryData data) {
        // 今日 发现天气数据中有"今日"信息,则展示"今日信息
        if (data.forecasts != null) {
            for (DayForecast dailyForecastModel : data.forecasts) {
                if (dailyForecastModel.isToday()) {
                    if (!TextUtils.isDigitsOnly(dailyForecastModel.getFormattedTime()) && !dailyForecastModel.getFormattedTime().contains(StringDecryptor.decrypt(""))) {
                        setHighlightText(dailyForecastModel.padTime());
                    } else {
                        setHighlightText(dailyForecastModel.padTime());
                    }
                    noTodayData = false;
                    break;
                }
            }
        }

        if (noTodayData) {
            hintText.setText(StringDecryptor.decrypt(""));
        }

    }

    private void setHighlightText(String text) {
        try {
            if (root == null) return;
            if (text.length() < 7) {
                return;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            {
                int startIndex = 0;
                int endIndex = 3;
                int bgColor = ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""));
                int textColor = ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""));
                ssb.setSpan(new RoundBackgroundSpan(context, bgColor, textColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            {
                int startIndex = 4;
                int endIndex = 7;
                int bgColor = ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""));
                int textColor = ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""));
                ssb.setSpan(new RoundBackgroundSpan(context, bgColor, textColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            hintText.setText(ssb);
            hintText.setPadding(0, 0, UIUtil.dip2px(context, 8.0F), 0);
            hintText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.t005_layout, null);
        }
        temperatureText = root.findViewById(R.id.tv_tempreture);
        qualityText = root.findViewById(R.id.tv_quality);
        detailText = root.findViewById(R.id.tv_detail);
        hintText = root.findViewById(R.id.tv_xianxing);
        topMarginView = root.findViewById(R.id.top_margin);
        bottomMarginView = root.findViewById(R.id.bottom_margin);
        //컨텐츠레이아웃 저장
        contentLayout = root.findViewById(R.id.fl_content);
    }

    //释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
