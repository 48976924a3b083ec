package com.zalneno.smw.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The points award after an action, shown the way LoginFragment shows it after a login
 * (type "0", the points as text): the award text, a dimmed window, and "go to tasks" telling the
 * caller to open the points page.
 */
@RunWith(RobolectricTestRunner.class)
public class PointPopupWindowTest {

    @Test
    public void showsTheAwardAndReportsTheTaskTap() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final PointPopupWindow window = new PointPopupWindow(activity, "0", "5");
        final boolean[] taskClicked = {false};
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                taskClicked[0] = window.isTaskClicked();
            }
        });
        window.showPopupWindow(activity.getWindow().getDecorView());

        assertTrue(window.isShowing());
        assertEquals("+5", ((TextView) window.getContentView().findViewById(R.id.login_point)).getText().toString());
        assertEquals("登录成功", ((TextView) window.getContentView().findViewById(R.id.login_text)).getText().toString());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);

        window.getContentView().findViewById(R.id.goto_task).performClick();
        assertFalse(window.isShowing());
        assertTrue(taskClicked[0]);
        assertFalse(window.isTaskClicked());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
