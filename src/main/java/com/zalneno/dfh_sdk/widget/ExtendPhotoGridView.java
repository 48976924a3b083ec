package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ExtendPhotoGridView extends GridView {

    private float mTouchX, mTouchY;
    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public ExtendPhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtendPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendPhotoGridView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        if (mTouchBlankPosListener != null) {
            if (!isEnabled()) {
                // A disabled view that is clickable still consumes the touch
                // events, it just doesn't respond to them.
                return isClickable() || isLongClickable();
            }

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:

                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int motionPosition = pointToPosition(x, y);
                    if (motionPosition == INVALID_POSITION) {
                        mTouchX = 0;
                        mTouchY = 0;
                        mTouchBlankPosListener.onTouchBlank(ev);
                        return super.onTouchEvent(ev);
                    }

                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchBlankPositionListener {
        /**
         * Called when Touch blank
         * @param ev
         */
        void onTouchBlank(MotionEvent ev);
    }

    /**
     * A callback to be invoked when Touch blank
     * listener.
     * @param listener The callback that will be invoked.
     */
    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }
}
