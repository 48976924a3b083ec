/*
 * Runs a vertical banner inside a ScrollView that shows one child at a time and every five seconds
 * slides to the next, moving the last child to the top to wrap around. Callers reset with
 * prepare() and add views. They then call done() to have heights measured through layout
 * callbacks, or flush() followed by setChildrenHeight() to give a height. Either way a common
 * child height is fixed, and the loop starts if it has not started since the last prepare(). A
 * Handler drives the loop: message 1 chooses between advancing and wrapping, 2 performs the wrap,
 * and 3 scrolls in timed steps.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * banner 单一竖向滚动
 */
public class SingleScrollView implements View.OnLayoutChangeListener {


    /**
     * Time from the start of one slide to the start of the next, in ms.
     */
    private static final int DEALY = 5000;
    private static final int DURATION = 500;
    /**
     * Interval between animation steps, in ms; DURATION / ANIMATION_DELAY gives 10 steps per
     * slide.
     */
    private static final int ANIMATION_DELAY = 50;

    List<View> children;
    LinearLayout container;
    /**
     * Measured height of each child, in children order, -1 until its first layout.
     */
    int[] heights;
    int child_height;
    float scroll_speed;    //每秒多少像素
    /**
     * looped marks that the loop has been started since the last prepare(); close_on_layout makes
     * onLayoutChange ignore layouts; paused makes the handler drop messages.
     */
    boolean looped, close_on_layout, paused = false;
    Context context;
    ScrollView scrollView;
    int cursor;
    int loop_count;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A dropped message is not rescheduled, so pausing ends the chain; only
            // setChildrenHeight or onLayoutChange start a new one.
            if (paused) return;
            switch (msg.what) {
                case 1:    //开始滚动
                    //如果不能滚动则不处理
                    int count = children.size();
                    if (count <= 1) return;
                    //不在最后一条?往下滚动 : 顶到下一张，最后一条再到第一条
                    if (cursor == count - 1) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:    //最后一条翻到第一条
                    count = children.size();
                    //如果不能滚动则不处理
                    if (count <= 1) return;
                    // Wrapping moves the last view to the front of both the list and the container
                    // and resets the scroll to 0, so that view stays on screen while the next
                    // steps scroll down to the old first view. With A, B, C and C showing, the
                    // order becomes C, A, B and the next slide shows A at cursor 1.
                    View last = children.remove(count - 1);
                    children.add(0, last);
                    //把TextView推入第一个位置
                    container.removeView(last);
                    container.addView(last, 0);
                    //强制视图重新计算
                    scrollView.invalidate();

                    last.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    last.getLayoutParams().height = child_height;

                    cursor = 0;
                    //滚到顶部
                    scrollView.scrollTo(0, 0);

                    //继续发送消息
                    loop_count = 0;
                    handler.sendEmptyMessage(3);
                    break;
                case 3:
                    count = children.size();
                    //如果不能滚动则不处理
                    if (count <= 1) return;

                    // ANIMATION_DELAY / 5 is 10, so ten 50 ms steps make up the 500 ms slide. The
                    // eleventh message snaps to child_height * cursor, which removes rounding
                    // drift, and then waits 4500 ms so that slides start 5000 ms apart.
                    if (loop_count == ANIMATION_DELAY / 5) {    //动画结束，4500ms后执行下一次
                        cursor++;
                        scrollView.scrollTo(0, child_height * cursor);

                        loop_count = 0;
                        handler.sendEmptyMessageDelayed(1, DEALY - DURATION);

                    } else {
                        // Each step moves a tenth of the child height rounded to the nearest
                        // pixel, e.g. 125 px gives 13 px, or 130 px over ten steps before the
                        // snap.
                        int dy = (int) (child_height * (float) ANIMATION_DELAY / DURATION + 0.5f);    //整个动画移动distance像素，每几毫秒移动?像素
                        scrollView.scrollBy(0, dy);
                        loop_count++;
                        handler.sendEmptyMessageDelayed(3, 50);
                    }
                    break;
            }
        }
    };

    public SingleScrollView(View root) {
        children = new ArrayList<View>();
        context = root.getContext();
        ResUtil resUtil = ResUtil.getResofR(context);
        scrollView = (ScrollView) root.findViewById(resUtil.getId("sv_content"));
        container = (LinearLayout) root.findViewById(resUtil.getId("ll_container"));
    }

    public LinearLayout getContainer() {
        return container;
    }

    public ScrollView getRoot() {
        return scrollView;
    }

    /**
     * Only records the view; flush() or done() attaches it to the container.
     */
    public void addView(View view) {
        children.add(view);
    }

    /**
     * Messages already queued stay queued but are dropped on delivery because paused is set.
     */
    public void prepare() {
        paused = true;
        looped = false;
        cursor = 0;
        //清除列表
        children.clear();
        //清除container视图
        container.removeAllViews();
    }

    /**
     * Attaches the children without measuring them, so setChildrenHeight must follow to fix the
     * height and start the loop.
     */
    public void flush() {
        close_on_layout = true;
        for (int i = 0; i < children.size(); i++) {
            View view = children.get(i);
            container.addView(view);
        }
    }

    /**
     * Attaches each non-null child with a layout listener; onLayoutChange then collects their
     * heights and starts the loop.
     */
    public void done() {
        close_on_layout = false;
        heights = new int[children.size()];
        Arrays.fill(heights, -1);
        for (int i = 0; i < heights.length; i++) {
            View view = children.get(i);
            if (view != null) {
                view.addOnLayoutChangeListener(this);
                container.addView(view);
            }
        }
        container.invalidate();
        container.requestLayout();
    }

    public void setChildrenHeight(int height) {
        //LL
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = height;
            v.setLayoutParams(lp);
        }
        //确定容器内所有子元素高度都一样后，确定动画执行时间
        child_height = height;
        scroll_speed = height / ((float) DURATION / 1000);

        if (!looped) {
            paused = false;
            looped = true;
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(1, DEALY);
        }
    }

    public int getChildrenHeight() {
        return child_height;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        if (close_on_layout) return;    //不再管高度
        int pos = children.indexOf(v);
        // A height of 0 is not counted, so the loop waits until every child has a positive height.
        heights[pos] = Math.abs(bottom - top);
        //遍历检测是否有未测量内容
        int count = 0;
        int max = -1;
        for (int i = 0; i < heights.length; i++) {
            if (heights[i] > 0) {
                count++;
                max = Math.max(max, heights[i]);
            }
        }
        //如果没有未测量的元素，则开启自动滚动动画
        if (count == heights.length) {
            close_on_layout = true;
            //确定子元素布局，暴力设定所有子元素同样高度，占位
            child_height = max;
            scroll_speed = max / ((float) DURATION / 1000);

            // With heights 80, 120 and 100 the common height is 120; one shared LayoutParams gives
            // every child and the ScrollView that height, so exactly one child is visible at a
            // time.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, max);
            for (int i = 0; i < count; i++) {
                v = children.get(i);
                v.removeOnLayoutChangeListener(this);    //不再检测
                v.setLayoutParams(lp);
            }
            scrollView.setLayoutParams(lp);
            if (!looped) {
                paused = false;
                looped = true;
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(1, DEALY);
            }
        }
    }
}
