/*
 * Shows a centered popup that reports points gained, and dims the host activity's window while it
 * is up. The constructor inflates the layout, fills its texts from the city setting, the type code
 * and the message, and wires both buttons to dismiss. The goto button also sets a flag first. The
 * internal dismiss listener restores full window alpha, calls the caller's listener, and only then
 * clears that flag, so a caller must read isTaskClicked inside its own listener. showPopupWindow
 * dims the window to half alpha before showing.
 */
package com.zalneno.smw.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class PointPopupWindow extends PopupWindow {
	
	private Activity mContext;
	private View conentView;
	private Window window;
	private WindowManager.LayoutParams params;
	
	/**
	 * Set only by the goto button and reset after the caller's dismiss callback runs, so it reads
	 * true only during that callback.
	 */
	private boolean isTaskClicked;//是否点击了任务
	/**
	 * Holds the caller's listener, which the overridden setOnDismissListener stores here instead
	 * of replacing the internal listener.
	 */
	private OnDismissListener dimissCallback;

	public PointPopupWindow(Activity context,String type,String msg) {
		this.mContext = context;
		this.window = context.getWindow();
		params = window.getAttributes();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(ResUtil.getResofR(context).getLayout("point_popupwindow"), null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w - UIUtil.dip2px(mContext, 40));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable and outside-touchable, with a background drawable set, let touches outside the
        // popup or the back key dismiss it; the transparent color keeps the layout's own look.
        this.setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        TextView tvPreText = (TextView)conentView.findViewById(ResUtil.getResofR(mContext).getId("pre_point"));
        TextView tvMsg = (TextView)conentView.findViewById(ResUtil.getResofR(mContext).getId("mypoint_mycity"));
        // For Nantong the prefix text is hidden and a fixed title is used; any other city shows
        // its configured name.
        if(CityConfig.getCurrentCity() == CityConfig.CITYLIST.NANTONG){
        	tvPreText.setVisibility(View.INVISIBLE);
        	tvMsg.setText("我的南通");
        }else{
        	tvMsg.setText(CityConfig.getCityName());
        }
        TextView tvPoint = (TextView)conentView.findViewById(ResUtil.getResofR(mContext).getId("login_point"));
        tvPoint.setText("+" + msg);
        TextView tvLogin = (TextView)conentView.findViewById(ResUtil.getResofR(mContext).getId("login_text"));
        // Only "0" and "1" change the label; any other value keeps the layout's text, and a null
        // type throws here.
        if(type.equals("0"))
        {
        	tvLogin.setText("登录成功");
        }
        else if(type.equals("1"))
        {
        	tvLogin.setText("连续登录奖励");
        }
        
        Button btnCancelTask = (Button) conentView.findViewById(ResUtil.getResofR(mContext).getId("cancel_task"));
        Button btnGotoTask = (Button) conentView.findViewById(ResUtil.getResofR(mContext).getId("goto_task"));
        
        btnCancelTask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				dismiss();
				
			}
		});
        
        btnGotoTask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				isTaskClicked = true;
				dismiss();
			}
		});
        
        // Calls super because this class's override only stores the listener, so registering
        // through it would never install this handler.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				System.out.println("popWindow消失");
				params.alpha = 1f;

			    window.setAttributes(params);
			    if (dimissCallback != null) {
					dimissCallback.onDismiss();
				}
			    // Cleared after the callback so that the callback can still see true.
			    isTaskClicked = false;
			}
		});
    }
	
	public boolean isTaskClicked() {
		return isTaskClicked;
	}
	
	/**
	 * Stores the caller's listener, to be run from the internal listener after the window alpha is
	 * restored, rather than replacing that listener.
	 */
	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		this.dimissCallback = listener;
	}
	
	  /** 
     * 显示popupWindow 
     *  
     * @param parent 弹出位置所依附的视图
     */  
    public void showPopupWindow(View parent) {  
         
        // Half alpha dims the activity behind the popup; the dismiss handler sets it back to 1.
        params.alpha = 0.5f;  
  
        window.setAttributes(params);  
  
        window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,  
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);  
        // getHeight returns the value given to setHeight, here WRAP_CONTENT (-2), so the y offset
        // is -(-2)/2 = 1 pixel from center.
        showAtLocation(parent, Gravity.CENTER, 0, -getHeight()/2);  
  
    } 

}
