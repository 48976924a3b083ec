package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.activity.RealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Real name: Settings opens RealNameCenterFragment, whose buttons lead to RealNameFragment (the manual
 * form, also hosted by RealNameActivity) and FaceRecognitionFragment. RealNameActivity stops in
 * BaseActivity.onCreate; the centre builds its TitleView in onCreateView and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCenterFragmentTest {

    @Test
    public void theActivityStopsAtItsLayoutAndTheCentreAtTitleView() throws Exception {
        StartedApp.start();
        // Hidden-string stop: BaseActivity.onCreate inflates the layout named "".
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(RealNameActivity.class).setup());
        // Hidden-string stop: TitleView looks up its views by id "" -> NullPointerException.
        HostedFragment.stopsAtTitleView(new RealNameCenterFragment());
    }
}
