/*
 * A GridView that measures itself tall enough for all of its rows, absorbs finger-move events and
 * keeps grid-line settings (a mode from 0 to 3, a stroke width and an ARGB color) that draw()
 * loads into a shared Paint. The mode, width and color setters return early when the value is
 * unchanged. Otherwise they call invalidate() so the next draw() sees the new value.
 */
package com.zalneno.dfh_sdk.template.T006.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.zalneno.dfh_sdk.StringDecryptor;

public class T006ExtendGridview extends GridView {

    /**
     * One Paint is reused by each draw() call, and its color and stroke width are set again each
     * time.
     */
    private Paint paint = new Paint();
    private boolean skipFirstRowBorder;
    private float gridLineWidth = 1f;
    private int gridColor = 0xFFF1F1F1;
    private int gridMode = 0;

    public T006ExtendGridview(Context context) {
        super(context);
    }

    public T006ExtendGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T006ExtendGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // Integer.MAX_VALUE >> 2 is 536870911. With AT_MOST, GridView measures the height of every
        // row instead of clipping to its parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置网格模式（0 到 3）
     */
    public void setGridMode(int mode) {
        if (gridMode == mode) {
            return;
        }
        // The equality check comes first, so repeating the current mode never throws;
        // setGridMode(4) or setGridMode(-1) throws IllegalArgumentException, and the mode value is
        // appended to the message.
        if (mode < 0 || mode > 3) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("OgYDAAIQBU4AAAYRUwUaBQtDQQ==") + mode);
        }
        gridMode = mode;
        invalidate();
    }

    /**
     * 设置网格线宽度
     */
    public void setGridLineWidth(float width) {
        if (gridLineWidth == width) {
            return;
        }
        gridLineWidth = width;
        invalidate();
    }

    /**
     * 设置网格线颜色
     */
    public void setGridColor(int color) {
        if (gridColor == color) {
            return;
        }
        gridColor = color;
        invalidate();
    }

    public void setSkipFirstRowBorder(boolean skip) {
        skipFirstRowBorder = skip;
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);

        // Mode 0 and a grid with no children both stop after the normal GridView drawing.
        if (gridMode == 0) {
            return;
        }
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        paint.setColor(gridColor);
        paint.setStrokeWidth(gridLineWidth);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes every ACTION_MOVE without passing it to GridView, so the grid
        // itself does not scroll. Down and up events still go through, so item clicks keep
        // working.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
