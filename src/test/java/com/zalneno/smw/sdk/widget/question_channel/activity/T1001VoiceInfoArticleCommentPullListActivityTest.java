package com.zalneno.smw.sdk.widget.question_channel.activity;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WithStubServer;

/** An article's comments (T1001 copy, on the plain VoiceInformationAgent). */
@RunWith(RobolectricTestRunner.class)
public class T1001VoiceInfoArticleCommentPullListActivityTest extends WithStubServer {

    @Before
    public void setUp() throws Exception {
        StartedApp.start();
    }

    private Intent intent(String articleId) {
        return new Intent(RuntimeEnvironment.getApplication(), T1001VoiceInfoArticleCommentPullListActivity.class)
                .putExtra("articleId", articleId).putExtra("commentCount", "0");
    }

    @Test
    public void commentScreenStopsAtCommonUtilsHiddenEmojiMaskBeforeAskingTheServer() throws Exception {
        // onCreate checks the network through CommonUtil, whose class set-up parses the hidden ""
        // as a binary number (NumberFormatException): the class cannot be loaded.
        assertThrows(LinkageError.class,
                () -> Robolectric.buildActivity(T1001VoiceInfoArticleCommentPullListActivity.class, intent("a1")).setup());
        Thread.sleep(300);
        assertTrue(server.received("CW1002").isEmpty());
    }

    @Test
    public void withoutAnArticleIdTheScreenClosesAndAsksNothing() throws Exception {
        T1001VoiceInfoArticleCommentPullListActivity activity =
                Robolectric.buildActivity(T1001VoiceInfoArticleCommentPullListActivity.class, intent(null)).create().get();
        assertTrue(activity.isFinishing());
        Thread.sleep(300);
        assertTrue(server.received("CW1002").isEmpty());
    }
}
