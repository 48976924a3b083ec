package com.zalneno.smw.ui.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's answer to a template click (TemplateListener): the "Me" pseudo-URLs that need a login
 * send a logged-out user to LoginActivity and stop the SDK's own handling; others fall through.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateListenerTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The application as far as it starts: AppContext sets appContext first, BaseContext
        // stops later at its hidden network service name.
        StartedApp.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private boolean click(String url) {
        TemplateOnClickRequest request = new TemplateOnClickRequest();
        request.setUrl(url);
        request.setContext(activity);
        return new TemplateListener().templateOnClickListener(request).isStopHander();
    }

    @Test
    public void myPointsAsksALoggedOutUserToLogIn() {
        assertTrue(click(TemplateListener.MY_POINTS));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myFootprintsFallThroughToTheSdk() {
        assertFalse(click(TemplateListener.MY_FOOT));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
