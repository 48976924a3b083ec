package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertTrue;

import com.z012.weihai.sc.R;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J23 bind a phone, then set a password: Settings pushes BindPhoneNumCaptchaFragment. Its form is inflated,
 * then findView builds the TitleView first, so SettingpasswordFragment (pushed after the captcha check) is
 * never reached.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumCaptchaFragmentTest {

    @Test
    public void theFormIsInflatedAndThePageStopsAtTitleView() throws Exception {
        StartedApp.start();
        BindPhoneNumCaptchaFragment page = new BindPhoneNumCaptchaFragment();
        // Hidden-string stop: TitleView looks up its views by id "" -> NullPointerException.
        HostedFragment.stopsAtTitleView(page);
        assertTrue(page.getView().findViewById(R.id.etPhoneNum) instanceof ClearEditText);
    }
}
