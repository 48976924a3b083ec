package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Personal info: UserInfoActivity hosts PersonalInfoFragment, whose rows open UpdateNicknameFragment
 * and ChangeGenderFragment. The activity stops in BaseActivity.onCreate; the page, hosted directly, stops
 * at its TitleView after filling the rows, so the nickname and gender pages are never opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

    @Test
    public void theActivityStopsAtItsLayoutAndThePageAtTitleView() throws Exception {
        StartedApp.start();
        // Hidden-string stop: BaseActivity.onCreate inflates the layout named "".
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(UserInfoActivity.class).setup());
        // Hidden-string stop: TitleView looks up its views by id "" -> NullPointerException.
        HostedFragment.stopsAtTitleView(new PersonalInfoFragment());
    }
}
