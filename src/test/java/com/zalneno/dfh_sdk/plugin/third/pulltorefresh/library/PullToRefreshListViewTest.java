package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lists (questions, messages, notices, feedback) refresh by a pull from the top and load more by a pull from the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullsCallTheListenerOfTheirEndUntilComplete() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView view = new PullToRefreshListView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.setMode(PullToRefreshBase.Mode.BOTH);
        final List<String> calls = new ArrayList<String>();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });

        drag(view, 100, 600);
        assertEquals("[down]", calls.toString());
        drag(view, 100, 600); // still refreshing: no second call
        assertEquals("[down]", calls.toString());
        view.onRefreshComplete();
        drag(view, 600, 100);
        assertEquals("[down, up]", calls.toString());

        view.onRefreshComplete();
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 100, 600);
        assertEquals("[down, up]", calls.toString());
    }
}
