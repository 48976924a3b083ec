package com.zalneno.smw.sdk.widget.question_channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalneno.dfh_sdk.widget.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The question channel (QuestionChannelFragment, "微观问答"): its page stops at the title bar's hidden ids. */
@RunWith(RobolectricTestRunner.class)
public class QuestionChannelFragmentTest {

    @Test
    public void aRestoredActivityMakesTheChannelAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(new QuestionChannelFragment("2"), "channel").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the title bar.
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        NullPointerException e = assertThrows(NullPointerException.class, restored::start);
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
