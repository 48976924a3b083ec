package com.zalneno.dfh_sdk.common.ui.notice.activity;

import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's copy of the comment screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInfoArticleCommentPullListActivityTest {

    @Before
    public void setUp() throws Exception {
        StartedApp.start();
    }

    @Test
    public void stopsAtItsHiddenLayoutName() {
        // onCreate sets its content view from the hidden layout name "" (no resource).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceInfoArticleCommentPullListActivity.class);
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(VoiceInfoArticleCommentPullListActivity.class, intent).setup());
    }
}
