package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class AlphabetScrollBar extends View {
    public interface OnAlphabetTouchedListener {
        void onAlphabetTouched(String alphabet);
    }

    private Paint mPaint;
    private float mTextSize = 0f;
    private float mSingleHeight = 0f;
    private TextView mTextView;
    private String mAlphabetArray[] = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),};
    private PopupWindow mPopupWindow;
    private String mCurrentAlphabet = null;
    private OnAlphabetTouchedListener mListener;

    public AlphabetScrollBar(Context context) {
        super(context);
        init(context);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(ResUtil.getResofR(context).getColor(StringDecryptor.decrypt(""))));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);

        mTextView = (TextView) ((LayoutInflater) context.getSystemService(StringDecryptor.decrypt(""))).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
        int size = context.getResources().getDimensionPixelSize(ResUtil.getResofR(context).getDimen(StringDecryptor.decrypt("")));
        mPopupWindow = new PopupWindow(mTextView, size, size);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (int i=0; i < mAlphabetArray.length; i++) {
            String alphabet = mAlphabetArray[i];
            float xPos = getMeasuredWidth() / 2.0F;
            float yPos = mSingleHeight * i + (mSingleHeight + mTextSize) / 2;
            canvas.drawText(alphabet, xPos, yPos, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mSingleHeight = (float)getMeasuredHeight() / mAlphabetArray.length;
        mTextSize = mSingleHeight / 1.4f;
        mPaint.setTextSize(mTextSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(0);
                invalidate();
            case MotionEvent.ACTION_MOVE:
                moveToPostion(event.getY());
                // show the popup window centered
                mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                reset();
                break;
        }
        return true;
    }

    private void moveToPostion(float yPos) {
        float alphaHeight = getMeasuredHeight();
        if (yPos < 0 || yPos >= alphaHeight) {
            return;
        }

        int posIndex = (int)Math.floor(yPos / mSingleHeight);

        String alphabet = mAlphabetArray[posIndex];
        mTextView.setText(alphabet);
        setCurrentTouchedAlphabet(alphabet);
    }

    private void setCurrentTouchedAlphabet(String alphabet) {
        if (alphabet != null &&
            !alphabet.equals(mCurrentAlphabet) &&
            mListener != null) {
            mListener.onAlphabetTouched(alphabet);
        }
        mCurrentAlphabet = alphabet;
    }

    public void reset() {
        setBackgroundResource(0);
        mPopupWindow.dismiss();
        setCurrentTouchedAlphabet(null);
        invalidate();
    }

    public void setListener(OnAlphabetTouchedListener listener) {
        mListener = listener;
    }

}
