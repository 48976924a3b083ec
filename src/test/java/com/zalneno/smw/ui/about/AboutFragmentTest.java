package com.zalneno.smw.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about page ("关于我们") sets the version text from CommonUtil.getVersion. CommonUtil's
 * static part parses a hidden emoji mask (Integer.parseInt("", 2)), so the class cannot be loaded and
 * the page stops there with the version text still empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void stopsAtCommonUtilsHiddenEmojiMaskBeforeTheVersionIsShown() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final AboutFragment about = new AboutFragment();

        assertThrows(LinkageError.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, about).commitNow();
            }
        });
        assertEquals("", ((TextView) about.getView().findViewById(R.id.tv_version)).getText().toString());
    }
}
