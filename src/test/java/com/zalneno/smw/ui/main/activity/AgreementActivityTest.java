package com.zalneno.smw.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.CheckBox;

import com.z012.weihai.sc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first-run agreement leads to the splash screen, which stops at its hidden layout name. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    private static final String SPLASH = "com.zalneno.smw.ui.main.activity.SplashActivity";

    @Test
    public void agreeingOpensTheSplashAndIsRemembered() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.agreement_check_content1)).setChecked(true);
        activity.findViewById(R.id.known_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPLASH, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("First", true));
        // Hidden-string stop: BaseActivity.onCreate inflates the layout named "" (ResUtil finds none).
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(SplashActivity.class, next).setup());
    }

    /** With the permissions granted in the dialog the splash waits its stop time on the looper, not asleep on it. */
    @Test
    public void afterTheGrantTheSplashWaitsWithoutBlocking() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // Granted, loadView stops at the hidden animation name "" before it sends message 30 itself.
        assertThrows(Resources.NotFoundException.class, () -> splash.onRequestPermissionsResult(1,
                new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED}));
        splash.splashBaseHandler.sendEmptyMessage(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(splash.splashBaseHandler.hasMessages(21));
    }

    /** Without the tick the agreement stays; its reminder toast stops at DialogUtil's hidden layout name (""). */
    @Test
    public void withoutTheTickTheAgreementStays() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertThrows(Resources.NotFoundException.class, () -> activity.findViewById(R.id.known_button).performClick());

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("First", true));
    }

    @Test
    public void laterRunsGoStraightToTheSplash() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstRun", Context.MODE_PRIVATE)
                .edit().putBoolean("First", false).commit();
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        assertEquals(SPLASH, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.findViewById(R.id.known_button));
    }
}
