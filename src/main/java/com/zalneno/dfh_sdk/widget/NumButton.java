package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class NumButton extends Button {

    private int num = 0;

    private boolean showRedBall = false;
    public int ballWidth = 20;
    public int ballHight = 20;
    public int ballTop = 0;
    public int ballRight = 0;
    public int mWidth;
    public int mHight;


    private int baseSize = 18;
    private float textsize;
    private float textwidth;
    private float textHight;
    private float density;

    public int numColor = Color.WHITE;


    private Context mContext;

    public NumButton(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public NumButton(Context context, int num) {
        super(context);
        this.num = num;
        mContext = context;
        initialize();
    }

    public NumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    private void initialize() {
        DisplayMetrics metrics = new DisplayMetrics();
        density = getResources().getDisplayMetrics().density;

        ballWidth = UIUtil.dip2px(mContext, baseSize);
        ballHight = ballWidth;

        baseSize = UIUtil.dip2px(mContext, 28);

    }

    public boolean isShowRedBall() {
        return showRedBall;
    }

    public void setShowRedBall(boolean showRedBall) {
        this.showRedBall = showRedBall;
        postInvalidate();
    }

    public void setRedBallMagin(float top, float right) {
        ballTop = (int) top;
        ballRight = (int) right;

        postInvalidate();
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHight = getHeight();

        if (showRedBall) {
            drawBall(canvas);
        }
    }

    private void drawBall(Canvas canvas) {
        Bitmap b;
        Rect rect;
        if (num <= 0) {
            b = BitmapFactory
                    .decodeResource(mContext.getResources(),
                            ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));

            ballHight = b.getHeight() * 2 / 3;
            ballWidth = b.getWidth() * 2 / 3;

            rect = new Rect(mWidth - ballWidth - ballRight,
                    ballTop, mWidth - ballRight,
                    ballHight + ballTop);
        } else {
            b = BitmapFactory
                    .decodeResource(mContext.getResources(),
                            ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            rect = new Rect(mWidth - ballWidth, 0, mWidth, ballHight);
        }
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(b, null, rect, paint);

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
            text = StringDecryptor.decrypt("");
        }

        if (textsize <= 0) {
            countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            countPaint.setColor(numColor);
            countPaint.setTypeface(Typeface.DEFAULT_BOLD);

            fitTextSize(text, countPaint);

            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + textHight, null);
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + textwidth, null);
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ballWidth, null);
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ballHight, null);
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + textsize, null);
        }
        float x = (mWidth) - (int) countPaint.measureText(text) / 2 - ballWidth / 2;
        float y = (textHight + ballHight) / 2f * 4f / 5f;

        LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + countPaint.getTextSize(), null);

        canvas.drawText(text, x, y, countPaint);
    }

    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public void fitTextSize(String text, Paint paint) {

        paint.setTextSize(baseSize);
        textwidth = paint.measureText(text);
        textHight = (int) Math.ceil(paint.getFontMetrics().descent
                - paint.getFontMetrics().ascent);
        boolean changeTextsize = true;

        while (changeTextsize) {
            if (textwidth > (ballWidth - 4) || textHight > (ballHight - 4)) {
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
