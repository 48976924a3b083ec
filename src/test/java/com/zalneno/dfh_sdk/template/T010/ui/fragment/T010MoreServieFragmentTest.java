package com.zalneno.dfh_sdk.template.T010.ui.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * More services. The page inflates its layout by a hidden name (""), so it stops before the
 * cached or served service groups are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class T010MoreServieFragmentTest {

    @Test
    public void stopsAtItsHiddenLayoutName() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final T010MoreServieFragment more = new T010MoreServieFragment("2");

        // Hidden-string stop: onCreateView -> getLayout("") -> Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, more).commitNow();
            }
        });
        assertNull(more.getView());
    }
}
