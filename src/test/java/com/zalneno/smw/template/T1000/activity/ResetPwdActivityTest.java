package com.zalneno.smw.template.T1000.activity;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

/**
 * Change password: ResetPwdActivity (opened from Settings) hosts ResetPasswordFragment. It stops at its
 * first hidden string: dfh BaseActivity.onCreate sets the layout named "" (StringDecryptor), which names no layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @Test
    public void theScreenStopsAtBaseActivitysHiddenLayoutName() {
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(ResetPwdActivity.class).setup());
    }
}
