package com.zalneno.smw.ui.feedback.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * The feedback screen is an activity on the SDK's BaseActivity, opened by the "意见反馈" item
 * with the url and title. BaseActivity.onCreate sets its content view from a layout with a hidden
 * name, which is no layout, so the screen stops before it asks the server for the list
 * (complain/CWN0005) or can send one (CWN0004).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackControlTest extends WithStubServer {

    @Test
    public void openingStopsAtTheHiddenBaseLayout() {
        final Intent intent = new Intent().putExtra("url", "feedback").putExtra("title", "意见反馈");
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(FeedbackControl.class, intent).create();
            }
        });
        assertEquals(0, server.received("CWN0005").size());
        assertEquals(0, server.received("CWN0004").size());
    }
}
