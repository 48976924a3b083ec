package com.zalneno.smw.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk from the start by touch on a 360 x 740 dp phone: each control the agreement screen uses has a size,
 * lies on the screen and answers a touch at its centre; the walk ends where the hidden strings stop it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {

    @Test
    public void theAgreementIsUsableByTouchUpToTheSplash() {
        // One way in: the agreement text opens over the screen; its fragment stops at TitleView's hidden id
        // names ("").
        Activity reading = Robolectric.buildActivity(AgreementActivity.class).setup().visible().get();
        touch(reading.getWindow().getDecorView(), reading.findViewById(R.id.agreement_check_content2));
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());

        // The other: tick and agree.
        Activity activity = Robolectric.buildActivity(AgreementActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        CheckBox agree = activity.findViewById(R.id.agreement_check_content1);

        touch(screen, agree);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agree.isChecked());

        touch(screen, activity.findViewById(R.id.known_button));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Hidden-string stop: BaseActivity.onCreate inflates the layout named "".
        assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(SplashActivity.class, next).setup());
    }

    /** Fails unless the control is on the screen with a size and a touch at its centre reaches it. */
    private static void touch(View screen, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= screen.getWidth() && at[1] + control.getHeight() <= screen.getHeight());
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        boolean[] reached = new boolean[1];
        control.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        control.setOnTouchListener(null);
        assertTrue(name + " is not reached by a touch", reached[0]);
    }
}
