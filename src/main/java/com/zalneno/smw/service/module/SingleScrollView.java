/*
 * Cycles a vertical stack of child views inside a ScrollView, showing one child at a time and
 * sliding to the next every few seconds. A caller calls prepare, adds views with addView, then
 * calls flush or done. done measures children through layout callbacks, while setChildrenHeight
 * sets their height directly. Either sizing path starts the timed loop once. Handler messages 1, 3
 * and 2 then scroll step by step and move the last child to the front so the cycle wraps.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalneno.smw.utils.ResUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 滚动采访单元
 * 
 *
 */

public class SingleScrollView implements View.OnLayoutChangeListener
{

	/**
	 * Step interval in ms. With integer division, DURATION/ANIMATION_DELAY gives 12 steps per
	 * slide.
	 */
	private static final int ANIMATION_DELAY = 40;
	private static final int DURATION = 500;
	/**
	 * Pause before the first slide. Later pauses are DEALY minus a tenth, 4500 ms.
	 */
	private static final int DEALY = 5000;
	/**
	 * cursor is the index of the child scrolled into view, and loop_count counts the steps of the
	 * current slide.
	 */
	int loop_count,cursor,child_height;
	/**
	 * looped marks that the loop has started since the last prepare. close_on_layout stops
	 * onLayoutChange from measuring.
	 */
	boolean looped,close_on_layout;
	/**
	 * Pixels per second for one slide. For example, a child height of 100 gives 200.
	 */
	float scroll_speed;
	/**
	 * Measured height of each child, -1 until its first layout.
	 */
	int heights[];
	ScrollView scrollView;
	LinearLayout container;
	Context context;
	/**
	 * While this is set, the handler drops every message, which ends the loop.
	 */
	boolean paused = false;
	List<View> children = new ArrayList<View>();
	public SingleScrollView(View root) {
		context = root.getContext();
		ResUtil r = ResUtil.getResofR(context);
		scrollView = (ScrollView)root.findViewById(r.getId("sv_content"));
		container = (LinearLayout)root.findViewById(r.getId("ll_container"));
	}
	public LinearLayout getContainer(){
		return container;
	}
	public ScrollView getRoot(){
		return scrollView;
	}
	public void addView(View o){
		children.add(o);
	}
	/**
	 * Stops the loop and empties both the list and the container. It must come before addView for
	 * a new set, and clearing looped lets the next sizing restart the loop.
	 */
	public void prepare(){
		paused = true;
		looped = false;
		cursor = 0;
		children.clear();
		container.removeAllViews();
	}
	/**
	 * Adds children without measuring them, so the loop then starts only through
	 * setChildrenHeight.
	 */
	public void flush(){
		close_on_layout = true;
		for(int i=0;i<children.size();i++){
			View v = children.get(i);
			container.addView(v);
		}
	}
	/**
	 * Registers this as layout listener on each non-null child, so each child's layout reports its
	 * height.
	 */
	public void done(){
		close_on_layout = false;
		heights = new int[children.size()];
		Arrays.fill(heights, -1);
		for(int i=0;i<heights.length;i++){
			View v = children.get(i);
			if(v!=null){
				v.addOnLayoutChangeListener(this);
				container.addView(v);
			}
		}	
		container.invalidate();
		container.requestLayout();
	}
	
	/**
	 * Applies one fixed height to every child in the container and starts the loop if it is not
	 * yet running.
	 */
	public void setChildrenHeight(int img_height){
		int count = container.getChildCount();
		for(int i=0;i<count;i++){
			View v = container.getChildAt(i);
			ViewGroup.LayoutParams p = v.getLayoutParams();
			p.height = img_height;
			v.setLayoutParams(p);
		}
		child_height = img_height;
		scroll_speed = child_height/(DURATION/1000f);
		if(!looped){
			paused = false;
			looped = true;
			// Pending messages are cleared first, so only one loop runs.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(1, DEALY);
		}
	}
	public int getChildrenHeight(){
		return child_height;
	}
	
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Ignored once every child is measured, or after flush.
		if(!close_on_layout){
			int index = children.indexOf(v);
			heights[index] = Math.abs(bottom-top);
			int count = 0;
			int maxValue = -1;
			for(int i=0;i<heights.length;i++){
				// A child laid out with zero height is not counted, so measurement keeps waiting
				// for it.
				if(heights[i]>0){
					count++;
					maxValue = Math.max(maxValue, heights[i]);
				}
			}
			// Once every child is measured, the tallest height is shared. For example, heights 80,
			// 120 and 100 give 120 for each child and for the ScrollView, and the listeners are
			// removed.
			if(count == heights.length){
				close_on_layout = true;
				child_height = maxValue;
				scroll_speed = child_height/(DURATION/1000f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxValue);
				for(int i=0;i<count;i++){
					v = children.get(i);
					v.removeOnLayoutChangeListener(this);
					v.setLayoutParams(params);
				}
				scrollView.setLayoutParams(params);
				if(!looped){
					paused = false;
					looped = true;
					mHandler.removeMessages(1);
					mHandler.removeMessages(2);
					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(1, DEALY);
				}
			}
		}
	}
	Handler mHandler = new Handler(){

		public void handleMessage(Message msg) {
			if(paused){
				return;
			}
			switch(msg.what){
			case 1:
				int count = children.size();
				if(count>1){
					// On the last child, message 2 rotates it to the front instead of scrolling
					// past the end.
					if(cursor==count-1){
						mHandler.sendEmptyMessage(2);
					}else{
						// Snaps to the exact top of the current child before sliding, which
						// removes drift left by rounded steps.
						scrollView.scrollTo(0, child_height*cursor);
						loop_count = 0;	
						mHandler.sendEmptyMessage(3);
					}
				}
				break;
			case 2:
				count = children.size();
				if(count>1){
					// The child now in view moves to index 0 and the scroll resets to 0. The same
					// child stays visible, and the next slide reveals the former first child.
					View v = children.remove(count-1);
					children.add(0,v);
					container.removeView(v);
					container.addView(v, 0);
					scrollView.invalidate();
					v.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
					v.getLayoutParams().height=child_height;
					cursor = 0;	
					scrollView.scrollTo(0, 0);
					loop_count = 0;
					mHandler.sendEmptyMessage(3);
				}
				break;
			case 3:
				count = children.size();
				if(count>1){
					// After 12 steps the slide is complete, so cursor advances and the next slide
					// waits 4500 ms.
					if(loop_count==DURATION/ANIMATION_DELAY){
						cursor++;
						mHandler.sendEmptyMessageDelayed(1, DEALY-DEALY/10);
					}else{
						// Each step is child_height*40/500, rounded. A height of 100 gives 8
						// pixels, 96 over 12 steps, and message 1 later snaps to the exact
						// position.
						int speed = (int)(child_height*1f*ANIMATION_DELAY/DURATION+0.5f);
						scrollView.scrollBy(0, speed);
						loop_count++;
						mHandler.sendEmptyMessageDelayed(3, ANIMATION_DELAY);
					}
				}
				break;
			}
		}
	};
}
