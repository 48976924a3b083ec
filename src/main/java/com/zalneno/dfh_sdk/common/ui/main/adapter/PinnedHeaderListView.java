package com.zalneno.dfh_sdk.common.ui.main.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** 悬浮头部VIEW */
    private View pinnedHeaderView;
    /** 悬浮头部VIEW宽度 */
    private int headerWidth;
    /** 悬浮头部VIEW高度 */
    private int headerHeight;
    private boolean headerVisible;
    /** 实现了PinnedHeaderAdapter接口的适配器 */
    private PinnedHeaderAdapter pinnedHeaderAdapter;
    /** 滑动监听器 */
    private OnScrollListener scrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }

    }

    /**
     * Adapter should implement this interface
     */
    public interface PinnedHeaderAdapter {

        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 返回悬浮头部VIEW状态【隐藏,显示,推上去】
         *
         * @param position 第一个可见项的位置
         * @return 悬浮头部状态:隐藏,显示,推上去
         */
        int getPinnedHeaderState(int position);

        /**
         * 配置悬浮头部VIEW各属性值
         * @param header View
         * @param position 项的位置
         * @param alpha 0到255
         */
        void configurePinnedHeader(View header, int position, int alpha);

    }

    /**
     * 设置悬浮头部VIEW
     *
     * @param view 悬浮头部VIEW
     */
    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;

        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
    }

    /**
     * 配置头部VIEW
     *
     * @param position 头部项的位置
     */
    public void configureHeaderView(int position) {
        if (pinnedHeaderView == null) {
            return;
        }

        int state = PinnedHeaderAdapter.PINNED_HEADER_GONE;
        int headerViewsCount = getHeaderViewsCount();
        if (position >= headerViewsCount && pinnedHeaderAdapter != null) {
            state = pinnedHeaderAdapter.getPinnedHeaderState(position - headerViewsCount);
        }

        switch (state) {
        case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
            headerVisible = false;
            break;
        }

        case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
            pinnedHeaderAdapter.configurePinnedHeader(pinnedHeaderView, position - headerViewsCount, 255);
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        }

        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
            View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
            int headerHeight = pinnedHeaderView.getHeight();
            int y;
            int alpha;
            if (bottom < headerHeight) {
                y = (bottom - headerHeight);
                alpha = 255 * (headerHeight + y) / headerHeight;
            } else {
                y = 0;
                alpha = 255;
            }
            pinnedHeaderAdapter.configurePinnedHeader(pinnedHeaderView, position - headerViewsCount, alpha);
            if (pinnedHeaderView.getTop() != y) {
                pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;
            break;
        }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (headerVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
        if (scrollListener != null) {
            scrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
        super.setOnScrollListener(this);
    }

}
