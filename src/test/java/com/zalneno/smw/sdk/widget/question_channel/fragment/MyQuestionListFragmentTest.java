package com.zalneno.smw.sdk.widget.question_channel.fragment;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/** My questions (MyQuestionListFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionListFragmentTest extends WithStubServer {

    @Before
    public void setUp() throws Exception {
        StartedApp.start();
    }

    @Test
    public void listStopsAtTheTitleBarsHiddenIdsBeforeAskingTheServer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
        // findView starts with the title bar; TitleView looks its views up by the hidden id name ""
        // (none found) and throws before the list request.
        assertThrows(NullPointerException.class, () -> activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MyQuestionListFragment()).commitNow());
        Thread.sleep(300);
        assertTrue(server.received("CW0019").isEmpty());
        assertTrue(server.received("CW0024").isEmpty());
    }
}
