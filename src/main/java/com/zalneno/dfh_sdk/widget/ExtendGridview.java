package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.zalneno.dfh_sdk.StringDecryptor;

public class ExtendGridview extends GridView {

    private Paint paint = new Paint();
    // default 1.0px
    private float border_width = 1;
    // No grid -> 0
    // Vertical grid -> 1
    // Horizontal grid -> 2
    // Both grid -> 3
    public static final int NONE = 0;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int BOTH = 3;

    private int grid_mode = 0;
    private int grid_color = 0xfff1f1f1;
    private boolean skipFirstRowBorder;
    private int lineVSpacing = 0;
    private int lineHSpacing = 0;

    public ExtendGridview(Context context) {
        super(context);
    }

    public ExtendGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setGridMode(int mode) {
        if (grid_mode != mode) {
            if (mode < NONE || mode > BOTH) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + mode);
            }

            grid_mode = mode;
            invalidate();
        }
    }

    public void setGridLineWidth(float width) {
        if (border_width != width) {
            border_width = width;
            invalidate();
        }
    }

    public void setGridColor(int color) {
        if (grid_color != color) {
            grid_color = color;
            invalidate();
        }
    }

    public void setSkipFirstRowBorder(boolean skipFirstRowBorder) {
        this.skipFirstRowBorder = skipFirstRowBorder;
    }

    public void setLineVSpacing(int lineVSpacing) {
        this.lineVSpacing = lineVSpacing;
    }

    public void setLineHSpacing(int lineHSpacing) {
        this.lineHSpacing = lineHSpacing;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (grid_mode == NONE) {
            return;
        }

        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        paint.setColor(grid_color);
        paint.setStrokeWidth(border_width);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if ((grid_mode & VERTICAL) != 0) {
            int columnNumber = getNumColumns();
            int colw = width / columnNumber;

            int rowNumber = childCount / columnNumber + (childCount % columnNumber == 0 ? 0 : 1);
            int rowh = height / rowNumber;
            if (lineVSpacing > 0) {// 竖线上下留出间距
                for (int c = 1; c < columnNumber; c++) {
                    for (int i = 0; i < rowNumber; i++)
                        canvas.drawLine(c * colw, i * rowh + lineVSpacing, c * colw, (i + 1) * rowh - lineVSpacing, paint);
                }

            } else {
                for (int c = 1; c < columnNumber; c++) {
                    canvas.drawLine(c * colw, 0, c * colw, height, paint);
                }
            }
        }

        if ((grid_mode & HORIZONTAL) != 0) {
            int rowNumber = childCount / getNumColumns();
            if (childCount % getNumColumns() > 0) {
                rowNumber += 1;
            }
            int rowh = height / rowNumber;
            int startLineIndex = skipFirstRowBorder ? 1 : 0;
            for (int r = startLineIndex; r < rowNumber; r++) {
                canvas.drawLine(0, r * rowh, width, r * rowh, paint);//绘制横线
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
