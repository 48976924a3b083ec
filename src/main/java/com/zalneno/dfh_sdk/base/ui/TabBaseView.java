package com.zalneno.dfh_sdk.base.ui;

import android.view.View;

import com.zalneno.dfh_sdk.widget.NumImageView;

/**
 * tab界面的父类
 */
public class TabBaseView implements View.OnClickListener{
    protected NumImageView imageView;
    
    public void showRedBall(boolean isShow){
    	imageView.setShowRedBall(isShow);
    }
    
    @Override
    public void onClick(View v) {}
}
