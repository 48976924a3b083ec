package com.zalneno.dfh_sdk.common.ui.question.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.template.T009.ui.view.T009View;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel lists of questions and articles, opened from T009View's "more". */
@RunWith(RobolectricTestRunner.class)
public class VoiceListActivityTest {

    @Test
    public void theOpenerAndTheListBothStopAtHiddenResourceNames() throws Exception {
        StartedApp.start();
        // The main screen hosts the template; it is used attached but not created.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        View root = View.inflate(home, R.layout.t009_active_view, null);
        // T009ActiveView draws its publish icon from the hidden drawable name "" (none: a null bitmap).
        assertEquals(0, ResUtil.getResofR(home).getDrawable(""));
        assertThrows(NullPointerException.class, () -> new T009View(root, "g1"));

        // The list screen sets its content view from the hidden layout name "" (no resource).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceListActivity.class);
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(VoiceListActivity.class, intent).setup());
    }
}
