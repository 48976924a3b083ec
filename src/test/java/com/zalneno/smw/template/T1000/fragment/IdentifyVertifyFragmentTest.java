package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertTrue;

import com.z012.weihai.sc.R;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change phone: Settings pushes IdentifyVertifyFragment (password check), which would push
 * UpdatePhoneNumFragment and then UpdatePhoneCaptchaFragment. The first page stops in findView at its
 * TitleView, before the password field gets its listener, so the later pages are not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyVertifyFragmentTest {

    @Test
    public void thePasswordPageStopsAtTitleView() throws Exception {
        StartedApp.start();
        IdentifyVertifyFragment page = new IdentifyVertifyFragment();
        // Hidden-string stop: TitleView looks up its views by id "" -> NullPointerException.
        HostedFragment.stopsAtTitleView(page);
        assertTrue(page.getView().findViewById(R.id.etPassword) instanceof ClearEditText);
    }
}
