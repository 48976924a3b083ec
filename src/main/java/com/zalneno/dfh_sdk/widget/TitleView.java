package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class TitleView {

	private RelativeLayout llTitlebar;
	private ImageButton select_city_btn;
	private TextView tv_search_hint;
	private TextView city_textView;
	private EditText search_input;
	private NumButton btn_topleft;
	private NumButton btn_topright;
	private NumButton btn_topright2;
	private NumButton btn_back;
	private NumButton iv_search;
	private View top_title;
	private TextView tvTitle;
	private LinearLayout start_search_panel; // 搜索框
	private LinearLayout search_input_panel; // 搜索框中的输入区域
	private LinearLayout btn_update_city;
	private RelativeLayout top_left_panel;
	private TextView top_bar_driver;
	private LinearLayout top_right_panel;
	private Context context;

	public TitleView(View rootView) {
		this.context = rootView.getContext();
		init(rootView);
	}

	private void init(View rootView) {
		top_title = rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

		llTitlebar = (RelativeLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		llTitlebar.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));

		this.top_bar_driver = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		top_bar_driver.setVisibility(View.GONE);

		tvTitle = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tv_search_hint = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		btn_back = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		btn_back.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));

		btn_topleft = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		btn_topleft.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));

		btn_topright = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		btn_topright.setBackgroundColor(Color.argb(0, 79, 79, 79));

		btn_topright2 = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		btn_topright2.setBackgroundColor(Color.argb(0, 79, 79, 79));
		btn_topright2.setBackgroundResource(R.drawable.dfh_btn_ic_search_selector);
		btn_update_city = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

		start_search_panel = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));// 搜索框
		start_search_panel.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
		search_input = (EditText) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		search_input_panel = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));// 搜索框中的输入区域
		iv_search = (NumButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		iv_search.setBackgroundColor(Color.argb(0, 79, 79, 79));
		iv_search.setBackgroundResource(R.drawable.dfh_btn_ic_search_selector);

		city_textView = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		select_city_btn = (ImageButton) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		top_right_panel = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		top_left_panel = (RelativeLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));


		//------------------------------------ 适配状态栏问题

		if(UIUtil.isAllScreenDevice(context)){
			/*
			* 全面屏设备上将 titlebar 高度增加半个状态栏高度
			* */
			LinearLayout.LayoutParams titlebarParams = (LinearLayout.LayoutParams) llTitlebar.getLayoutParams();
			titlebarParams.height = titlebarParams.height + (UIUtil.getStatusBarHeight(context)/2);
			llTitlebar.setLayoutParams(titlebarParams);
		}

		/*
		* 将 含有 “NumButton，city_ icon” 的 距上 Layout 各自 下移一个   状态栏高度， 避免内容被覆盖
		* */
		RelativeLayout.LayoutParams btn_update_city_params = (RelativeLayout.LayoutParams) btn_update_city.getLayoutParams();
		btn_update_city_params.setMargins(btn_update_city_params.leftMargin, btn_update_city_params.topMargin + UIUtil.getStatusBarHeight(context), btn_update_city_params.rightMargin, btn_update_city_params.bottomMargin);
		btn_update_city.setLayoutParams(btn_update_city_params);

		/*
		* 标题
		* */
		RelativeLayout.LayoutParams tvTitle_params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
		tvTitle_params.setMargins(tvTitle_params.leftMargin, tvTitle_params.topMargin + UIUtil.getStatusBarHeight(context), tvTitle_params.rightMargin, tvTitle_params.bottomMargin);
		tvTitle.setLayoutParams(tvTitle_params);


		/*
		* 右侧搜索
		*
		* */

		RelativeLayout.LayoutParams start_search_panel_params = (RelativeLayout.LayoutParams) start_search_panel.getLayoutParams();
		start_search_panel_params.setMargins(start_search_panel_params.leftMargin, start_search_panel_params.topMargin + UIUtil.getStatusBarHeight(context), start_search_panel_params.rightMargin, start_search_panel_params.bottomMargin);
		start_search_panel.setLayoutParams(start_search_panel_params);
		LinearLayout.LayoutParams search_input_panel_params = (LinearLayout.LayoutParams) search_input_panel.getLayoutParams();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		search_input_panel_params.width = (int) (dm.widthPixels * 0.65);
		search_input_panel.setLayoutParams(search_input_panel_params);

		/*
		* 右侧 跳转
		*
		* */
		RelativeLayout.LayoutParams top_right_panel_params = (RelativeLayout.LayoutParams) top_right_panel.getLayoutParams();
		top_right_panel_params.setMargins(top_right_panel_params.leftMargin, top_right_panel_params.topMargin + UIUtil.getStatusBarHeight(context), top_right_panel_params.rightMargin, top_right_panel_params.bottomMargin);
		top_right_panel.setLayoutParams(top_right_panel_params);

		/*
		* 左侧
		*
		* */

		RelativeLayout.LayoutParams top_left_panel_params = (RelativeLayout.LayoutParams) top_left_panel.getLayoutParams();
		top_left_panel_params.setMargins(top_left_panel_params.leftMargin, top_left_panel_params.topMargin + UIUtil.getStatusBarHeight(context), top_left_panel_params.rightMargin, top_left_panel_params.bottomMargin);
		top_left_panel.setLayoutParams(top_left_panel_params);
	}

	public void showCityPanel(int visible){
		btn_update_city.setVisibility(visible);
	}
	public TextView getCityTextView() {
		return city_textView;
	}

	public ImageButton getSelectCityBtn() {
		return select_city_btn;
	}

	public void setLeftText(CharSequence text) {
		btn_topleft.setText(text);
	}

	public void setRightText(CharSequence text) {
		btn_topright.setText(text);
	}

	public TextView getSearchHint() {
		return this.tv_search_hint;
	}

	public LinearLayout getSearchPanel() {
		return this.start_search_panel;
	}

	public void setLeftTextColor(int color) {
		btn_topleft.setTextColor(color);
	}

	public void setRightTextColor(int color) {
		btn_topright.setTextColor(color);
	}

	public void setLeftResource(int resid) {
		btn_topleft.setBackgroundResource(resid);
	}

	public void setRightResource(int resid) {
		btn_topright.setBackgroundResource(resid);
	}

	public void setTitleText(CharSequence text) {
		tvTitle.setText(text);
	}

	public void setTitleTextColor(int color){
		tvTitle.setTextColor(color);
	}

	public void setTitleResource(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public NumButton getLeftButton() {
		return btn_topleft;
	}

	public NumButton getRightButton() {
		return btn_topright;
	}

	public NumButton getRightButton2() {
		return btn_topright2;
	}

	public void setRightButtonEnabled(boolean enabled) {
		btn_topright.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLeftOnClicklistener(View.OnClickListener listener) {
		btn_topleft.setOnClickListener(listener);
	}

	public void setRightOnClicklistener(View.OnClickListener listener) {
		btn_topright.setOnClickListener(listener);
	}

	public void setBackgroundResource(int resid) {
		llTitlebar.setBackgroundResource(resid);
	}
	public void  setBackgroundResourceColoc(int color) {
		llTitlebar.setBackgroundColor(color);
	}
	public void setTitlebarVisible(int visiblity) {
		if (llTitlebar != null)
			llTitlebar.setVisibility(visiblity);
	}

	public void setVisibility(int enabled) {
		if (top_title != null)
			top_title.setVisibility(enabled);
	}

	public RelativeLayout getTitlebar() {
		return llTitlebar;
	}

	public void setBackgroundColor(int color) {
		llTitlebar.setBackgroundColor(color);
	}

	public void setDriverVisibility(int visible) {
		top_bar_driver.setVisibility(visible);
	}

	public NumButton getBtnBack() {
		return btn_back;
	}

	public void setBtnBack(NumButton btn_back) {
		this.btn_back = btn_back;
	}

	public EditText getSearch_input() {
		return search_input;
	}

	public NumButton getIv_search() {
		return iv_search;
	}
	public RelativeLayout getTopLeftPanel(){
		return top_left_panel;
	}

}
