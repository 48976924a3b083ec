/*
 * Bottom tab button built from an inflated layout with an image and a label, whose look follows
 * the activity's current page. setCategoty must be called before the other methods use category.
 * It picks the selected or unselected icon and color and sets the label. On click, the previously
 * selected tab is switched off, this tab is switched on, and the activity moves to this tab's
 * page. The old tab is found by index among its parent's children through its tag.
 */
package com.zalneno.smw.service.module;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.widget.NumImageView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;

/** 封装tab建设View
 * 
 *
 */

public class TabView implements View.OnClickListener{
	/**
	 * The ordinal of each value serves as the page number and as the index into the activity's
	 * channel and bitmap arrays.
	 */
	public enum Category {
		VOICE, GOVERMENT, LIFE, PAYMENT, ME
	}

	private Category category;
	private ChannelInformation channel;
	private MainActivity context;
	private int[] selectedBg;
	private int[]  unselectedBg;
	View root;
	/**
	 * Shared by all tabs and computed by the first constructor call.
	 */
	private static int
	image_width,
	image_height;
	NumImageView imageView;
	TextView textView;
	public TabView(MainActivity context){
		this.context = context;
		selectedBg = context.getSelectedBG();
		unselectedBg = context.getUnselectedBG();
		root = View.inflate(context, ResUtil.getResofR(context).getLayout("main_tab_view"), null);
		imageView = (NumImageView)root.findViewById(ResUtil.getResofR(context).getId("nivTab"));
		textView = (TextView)root.findViewById(ResUtil.getResofR(context).getId("tvTab"));
		root.setOnClickListener(this);
		root.setTag(this);
		// Height is 33 dp in pixels, and width is that times 33/25 with integer division. For
		// example, a height of 66 px gives a width of 87 px.
		if(image_width == 0){
			int hh =CommonUtil.dip2px(context, 33);
			image_width = hh*33/25;
			image_height = hh;
		}
	}
	public View getRoot(){
		return root;
	}
	
	public void updateChannel(){
		ChannelInformation[] channels = context.getChannels();
		if(channels != null){
			// When the activity has channels, their tab names replace the built-in labels.
			channel = channels[category.ordinal()];
			textView.setText(channel.tabName);
		}
		else{
			switch (category) {
			case VOICE:
				textView.setText("首页");
				break;
			case GOVERMENT:
				textView.setText("政府办事");
				break;
			case LIFE:
				textView.setText("生活服务");
				break;
			case PAYMENT:
				textView.setText("账单支付");
				break;
			case ME:
				textView.setText("我");
				break;
			}
		}
	}
	public Category getCategoty() {
		return category;
	}
	public void showRedBall(boolean b){
		imageView.setShowRedBall(b);
	}
	public void setCategoty(Category category) {
		this.category = category;
		int res;
		int current_page = context.getCurrentPage();
		// Resource arrays are indexed through context.tabIndex, while the bitmap arrays are
		// indexed by the ordinal directly.
		if (current_page == category.ordinal()) {
			res = selectedBg[context.tabIndex(category.ordinal())];
		} else {
			res = unselectedBg[context.tabIndex(category.ordinal())];
		}
		imageView.setImageResource(res);
		ViewGroup.LayoutParams image_params = imageView.getLayoutParams();
		image_params.width = image_width;
		image_params.height = image_height;
		imageView.invalidate();
		
		int text_color;
		if (current_page == category.ordinal()) {
			text_color = context.getSelectedColor();
		} else {
			text_color = context.getUnselectedColor();
		}
		textView.setTextColor(text_color);
		updateChannel();
	}
	
	/**
	 * Replaces the icon with the activity's bitmap for the current state only when that bitmap is
	 * non-null. Otherwise the resource icon stays.
	 */
	public void updateImage(){
		Bitmap b;
		int index = category.ordinal();
		if (context.getCurrentPage() == index) {
			b = context.getSelectedBitmaps()[index];
		} else {
			b = context.getUnselectedBitmaps()[index];
		}
		if(b != null){
			imageView.setImageBitmap(b);
		}
	}
	/**
	 * Falls back to the selected resource icon when there are no bitmaps, or none for this tab.
	 */
	private void enable(){
		Bitmap b = null;
		Bitmap[] bs = context.getSelectedBitmaps();
		if(bs != null){
			b = bs[category.ordinal()];
		}
		if(b!=null){
			imageView.setImageBitmap(b);
		}
		else{
			imageView.setImageResource(selectedBg[context.tabIndex(category.ordinal())]);
		}		
		textView.setTextColor(context.getSelectedColor());
	}
	private void disable(){
		Bitmap b = null;
		Bitmap[] bs = context.getUnselectedBitmaps();
		if(bs != null){
			b = bs[category.ordinal()];
		}
		if(b!=null){
			imageView.setImageBitmap(b);
		}
		else{
			imageView.setImageResource(unselectedBg[context.tabIndex(category.ordinal())]);
		}
		textView.setTextColor(context.getUnselectedColor());
	}
	@Override
	public void onClick(View v) {
		int oldPage = context.getCurrentPage();
		// Clicking the tab already shown does nothing.
		if(category.ordinal()!=oldPage){
			// The old tab is looked up only when oldPage is a valid channel index. The lookup
			// relies on the parent's children being tabs in page order, each tagged with its
			// TabView.
			if(oldPage>=0 && context.getChannels()!=null && oldPage < context.getChannels().length){
				ViewGroup vg = (ViewGroup)root.getParent();
				TabView tv = (TabView)vg.getChildAt(oldPage).getTag();
				tv.disable();
			}
			enable();
			context.toTabView(category.ordinal());
		}
	}
}
