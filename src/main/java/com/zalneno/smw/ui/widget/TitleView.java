/*
 * Binds a title bar's child views once and then forwards text, color, background, visibility and
 * click-listener changes to them. The constructor looks each child up by resource name through
 * ResUtil.getResofR(context), so the given view must contain every id used here. Both
 * top_bar_driver and btn_topleft are used in the constructor itself, so a null lookup for either
 * throws there.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.smw.utils.ResUtil;

public class TitleView {

	RelativeLayout llTitlebar;
	TextView tvTitle,top_bar_driver,city_textView;
	NumButton btn_topleft, btn_topright,btn_topright2;
	LinearLayout btn_update_city;
	ImageButton select_city_btn;

	public TitleView(View view) {
		Context context = view.getContext();

		// Ids are resolved by name string at runtime, so a renamed layout id shows up only as a
		// null result from findViewById.
		llTitlebar = (RelativeLayout) view.findViewById(ResUtil.getResofR(context).getId("layout_top"));
		top_bar_driver = (TextView) view.findViewById(ResUtil.getResofR(context).getId("top_bar_driver"));
		// top_bar_driver starts hidden on every instance; setDriverVisibility is the only way
		// shown here to make it visible again.
		top_bar_driver.setVisibility(View.GONE);
		tvTitle = (TextView) view.findViewById(ResUtil.getResofR(context).getId("tv_toptitle"));

		btn_topleft = (NumButton) view.findViewById(ResUtil.getResofR(context).getId("btn_topleft"));
		// The left button gets the ic_close_app drawable by default, and setLeftResource replaces
		// it.
		btn_topleft.setBackgroundResource(ResUtil.getResofR(context).getDrawable("ic_close_app"));
		btn_topright = (NumButton) view.findViewById(ResUtil.getResofR(context).getId("btn_topright"));
		// btn_topright2 has no setters of its own, so callers configure it through
		// getRightButton2.
		btn_topright2 = (NumButton) view.findViewById(ResUtil.getResofR(context).getId("btn_topright2"));
		btn_update_city = (LinearLayout) view.findViewById(ResUtil.getResofR(context).getId("btn_update_city"));
		city_textView = (TextView) view.findViewById(ResUtil.getResofR(context).getId("city_textView"));
		select_city_btn = (ImageButton) view.findViewById(ResUtil.getResofR(context).getId("select_city_btn"));
	}
	/**
	 * 左边按钮的 文本
	 * 
	 * @param text
	 */
	public void setLeftText(CharSequence text) {
		btn_topleft.setText(text);
	}

	/**
	 * 右边按钮的文本
	 * 
	 * @param text
	 */
	public void setRightText(CharSequence text) {
		btn_topright.setText(text);
	}
	
	/**
	 * 设置城市面板的可见性
	 * 
	 * @param visible
	 */
	public void showCityPanel(int visible) {
		// Expects a View visibility constant, for example View.GONE, and applies it to the whole
		// btn_update_city layout.
		btn_update_city.setVisibility(visible);
	}
	
	/**
	 * Returns the live view rather than a copy, so callers can change its text or listeners
	 * directly.
	 */
	public TextView getCityTextView(){
		return city_textView;
	}
	
	public ImageButton getSelectCityBtn(){
		return select_city_btn;
	}
	

	/**
	 * 设置左边按钮的文本颜色
	 * 
	 * @param color
	 */
	public void setLeftTextColor(int color) {
		btn_topleft.setTextColor(color);
	}

	/**
	 * 设置右边按钮的文本颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		btn_topright.setTextColor(color);
	}

	/**
	 * 设置左边按钮的背景
	 * 
	 * @param resid
	 */
	public void setLeftResource(int resid) {
		btn_topleft.setBackgroundResource(resid);
	}

	/**
	 * 设置右边按钮的背景
	 * 
	 * @param resid
	 */

	public void setRightResource(int resid) {
		btn_topright.setBackgroundResource(resid);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param text
	 */
	public void setTitleText(CharSequence text) {
		tvTitle.setText(text);
	}

	/**
	 * 设置标题文字颜色
	 * 
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	/**
	 * 设置标题View的背景
	 * 
	 * @param resid
	 */
	public void setTitleResource(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	public NumButton getLeftButton() {
		return btn_topleft;
	}
	public NumButton getRightButton() {
		return btn_topright;
	}
	public NumButton getRightButton2(){
		return btn_topright2;
	}

	public void setRightButtonEnabled(boolean b) {
		// Despite the name, this changes only visibility: false gives INVISIBLE, which keeps the
		// button's space in the layout.
		btn_topright.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLeftOnClicklistener(View.OnClickListener listener){
		btn_topleft.setOnClickListener(listener);
	}
	public void setRightOnClicklistener(View.OnClickListener listener){
		btn_topright.setOnClickListener(listener);
	}
	/**
	 * 设置title的背景资源
	 * 
	 * @param resId
	 */

	public void setBackgroundResource(int resId) {
		// Sets the background of the whole layout_top bar, while setTitleResource affects only the
		// title text view.
		llTitlebar.setBackgroundResource(resId);
	}

	public void setBackgroundColor(int color) {
		llTitlebar.setBackgroundColor(color);
	}
	
	public void setDriverVisibility(int visible) {
		top_bar_driver.setVisibility(visible);
	}

}
