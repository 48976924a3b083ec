package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class LoadingDialog extends LinearLayout {

    private Context mContext;
    private RelativeLayout loading_content;
    private ImageView img;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    public LoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupView();
    }

    private void setupView() {
        View.inflate(mContext, R.layout.dialog_loading, this);
        loading_content = (RelativeLayout) findViewById(R.id.loading_content);
        img = (ImageView) findViewById(R.id.img);

        if (ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")) > 0) {
            img.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            animationDrawable = (AnimationDrawable) img.getBackground();
            animationDrawable.start();
        }
    }


}
