package com.zalneno.smw.sdk.widget.question_channel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.utils.ResUtil;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/** Asking a question (T1001VoicePublicFragment). */
@RunWith(RobolectricTestRunner.class)
public class T1001VoicePublicFragmentTest extends WithStubServer {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StartedApp.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
    }

    @Test
    public void formStopsAtTheTitleBarsHiddenIdsAndItsListRequestsStopInTheHttpClient() throws Exception {
        T1001VoicePublicFragment fragment = T1001VoicePublicFragment.getInstance();
        // onCreateView asks for the city's areas (CW0032) and question types (CW0037); then findView
        // builds a TitleView, which finds its bar by the hidden id name "" (no view) and throws.
        assertThrows(NullPointerException.class, () -> activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitNow());
        assertEquals(0, ResUtil.getResofR(activity).getId(""));
        Thread.sleep(500);
        // The old agents' HTTP client registers its schemes under hidden names "": nothing arrives.
        assertTrue(server.received("CW0032").isEmpty());
        assertTrue(server.received("CW0037").isEmpty());
        assertTrue(server.received("CW0002").isEmpty());
    }
}
