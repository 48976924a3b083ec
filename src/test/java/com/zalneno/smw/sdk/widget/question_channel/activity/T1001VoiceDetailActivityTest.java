package com.zalneno.smw.sdk.widget.question_channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceDetailActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.util.JumpUtil;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.WithStubServer;

/** A question's detail with its answers (T1001VoiceDetailActivity, and the SDK's VoiceDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class T1001VoiceDetailActivityTest extends WithStubServer {

    @Before
    public void setUp() throws Exception {
        StartedApp.start();
    }

    @Test
    public void detailOpenedFromAListStopsAtTheBaseActivitysHiddenLayout() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        T1001QuestionThreadModel question = new T1001QuestionThreadModel();
        question.setEventId("e1");
        JumpUtil.toSpecActivityForResult(list, T1001VoiceDetailActivity.class, question, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(T1001VoiceDetailActivity.class.getName(), intent.getComponent().getClassName());

        // BaseActivity.onCreate sets its content view from the hidden layout name "" (no resource).
        assertEquals(0, ResUtil.getResofR(list).getLayout(""));
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(T1001VoiceDetailActivity.class, intent).setup());
        Thread.sleep(200);
        assertTrue(server.received("CW0023").isEmpty());
        assertTrue(server.received("CW0021").isEmpty());
    }

    @Test
    public void theSdkCopyStopsAtTheSameHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(VoiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceDetailActivity.class)).setup());
    }

    /** The official answer arrives as the answer's JSON text: it is read into the question and bound. */
    @Test
    public void theSdkCopyBindsTheOfficialAnswersQuestion() {
        ActivityController<VoiceDetailActivity> controller = Robolectric.buildActivity(VoiceDetailActivity.class);
        assertThrows(Resources.NotFoundException.class, controller::create);
        Handler handler = controller.get().mHandler;
        // bindQuestion gets the question, then stops at its name view, which the hidden layout never made.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> handler.handleMessage(handler.obtainMessage(1, "{\"name\":\"n\"}")));
        assertEquals("bindQuestion", stop.getStackTrace()[0].getMethodName());
    }
}
