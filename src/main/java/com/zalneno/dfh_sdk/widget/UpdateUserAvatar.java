package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class UpdateUserAvatar extends PopupWindow {

	public TextView take_picture;	//拍照
	public TextView choose_picture;	//选照片
	public TextView cancel;		//取消按钮
    public LinearLayout capture_pic_bt;
    public LinearLayout select_pic_bt;
    public LinearLayout close_update_avatar;
	private Context mContext;
	private LayoutInflater inflater;
	private View.OnClickListener mClickListener;
	private LinearLayout layout;

	public UpdateUserAvatar(Context context, View.OnClickListener onClickListener) {
		mContext = context;
		mClickListener = onClickListener;
		inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(""));
		layout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), null);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(layout);
		initViews();
		
	}

	public void setTextColor(int color){
		
		take_picture.setTextColor(color);
		choose_picture.setTextColor(color);
		cancel.setTextColor(color);
		
	}

	public void setBackgroundColor(int color){

		layout.setBackgroundColor(color);

	}
    private void initViews(){
        close_update_avatar = (LinearLayout) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        close_update_avatar.setOnClickListener(mClickListener);
        capture_pic_bt = (LinearLayout) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        capture_pic_bt.setOnClickListener(mClickListener);
        select_pic_bt = (LinearLayout) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        select_pic_bt.setOnClickListener(mClickListener);
        take_picture = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        choose_picture = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        cancel = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
    }
}
