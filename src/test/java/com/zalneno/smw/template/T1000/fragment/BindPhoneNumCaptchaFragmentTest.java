package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Bind a phone, then set a password: Settings pushes BindPhoneNumCaptchaFragment. Its form is inflated,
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

    @Test
    public void thePointsAwardAfterBindingReportsAFailedRequest() throws Exception {
        // SettingpasswordFragment shows "bound" and leaves only from productPoint's callback.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> code = new AtomicReference<>();
        PointProxy.getInstance(RuntimeEnvironment.getApplication()).productPoint("PT00000000001005",
                new PointProxy.PointsCallback() {
                    public void onSuccess(String body) {
                        done.countDown();
                    }

                    public void onFailed(String errorCode, String errorMsg) {
                        code.set(errorCode);
                        done.countDown();
                    }
                });
        // Hidden-string stop: the request never reaches a server and comes back without a body.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        assertEquals("702", code.get());
    }
}
