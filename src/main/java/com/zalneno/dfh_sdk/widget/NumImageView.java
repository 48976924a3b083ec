package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class NumImageView extends ImageView {


    private Drawable mDrawable;

    private int num = 0;

    private boolean showRedBall = false;
    public int ballWidth = 40;
    public int ballHight = 40;
    public int mWidth;
    public int mHight;

    private int baseSize = 50;
    private float textsize;
    private float textwidth;
    private float textHight;
    private float density;

    public int numSize = 50;
    public int numColor = Color.WHITE;

    private Context mContext;

    public NumImageView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public NumImageView(Context context, int num) {
        super(context);
        this.num = num;
        mContext = context;
        initialize();
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    private void initialize() {
        DisplayMetrics metrics = new DisplayMetrics();
        density = getResources().getDisplayMetrics().density;


    }

    public boolean isShowRedBall() {
        return showRedBall;
    }

    public void setShowRedBall(boolean showRedBall) {
        if (this.showRedBall != showRedBall) {
            this.showRedBall = showRedBall;
            invalidate();
        }
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        mDrawable = getDrawable();
        if (mDrawable == null) {
            mDrawable = getBackground();
            if (mDrawable == null) {
                return;
            }
        }

        mWidth = getWidth();
        mHight = getHeight();


        int size = UIUtil.dip2px(mContext, 20);
        ballWidth = size;
        ballHight = ballWidth;

        mDrawable.setBounds(0, size / 3, mWidth - size / 3, mHight);

        mDrawable.draw(canvas);

        if (showRedBall) {
            drawBall(canvas);
        }
    }

    private void drawBall(Canvas canvas) {
        float top;
        float right;

        if (num <= 0) {
            ballWidth = UIUtil.dip2px(getContext(), 10f / getScaleX());
            ballHight = UIUtil.dip2px(getContext(), 10f / getScaleY());
            top = ballHight;
            right = 1.5f;
        } else {
            ballWidth = UIUtil.dip2px(getContext(), 15f / getScaleX());
            ballHight = UIUtil.dip2px(getContext(), 15f / getScaleY());
            top = (float) (ballHight / 2 + UIUtil.dip2px(getContext(), 5f / getScaleY()));
            right = 1.05f;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setDither(true);

        canvas.drawCircle(mWidth - ballWidth * right, top, ballWidth / 2, paint);

        if (num > 0) {
            drawNum(canvas);
        }
    }

    Paint countPaint;
    String text;

    private void drawNum(Canvas canvas) {

        if (num <= 99) {
            text = "" + num;
        } else {
            text = StringDecryptor.decrypt("SlFe");
        }

        if (textsize <= 0) {
            countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            countPaint.setColor(numColor);
            countPaint.setTextSize(UIUtil.dip2px(mContext, 10.1f));


            textwidth = countPaint.measureText(text);
            textHight = (int) Math.ceil(countPaint.getFontMetrics().descent
                    - countPaint.getFontMetrics().ascent);
        }

        float x = (mWidth) - (int) countPaint.measureText(text) / 2 - ballWidth / 2
                - UIUtil.dip2px(getContext(), 9f / getScaleX());
        float y = (textHight + ballHight) / 2f * 4f / 5f + UIUtil.dip2px(getContext(), 3f);

        canvas.drawText(text, x, y, countPaint);
    }

    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public void fitTextSize(String text, Paint paint) {

        paint.setTextSize(numSize);
        textwidth = paint.measureText(text);
        textHight = (int) Math.ceil(paint.getFontMetrics().descent
                - paint.getFontMetrics().ascent);
        boolean changeTextsize = true;

        while (changeTextsize) {
            if (textwidth > (ballWidth - 20) || textHight > (ballHight - 20)) {
                changeTextsize = true;
                textsize = paint.getTextSize();
                textsize--;
                paint.setTextSize(textsize);
                textwidth = paint.measureText(text);
                textHight = (int) Math.ceil(paint.getFontMetrics().descent
                        - paint.getFontMetrics().ascent);

            } else {
                changeTextsize = false;
            }
        }
    }
}
