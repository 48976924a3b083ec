package com.zalneno.dfh_sdk.template.T005.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The five-day forecast. The page inflates its view, then builds its title bar, whose views
 * TitleView finds under hidden ids: the title bar is missing and the page stops before the
 * forecast is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class T005WeatherFragmentTest {

    @Test
    public void stopsAtTheHiddenTitleBarIds() throws Exception {
        // The application as far as it starts (its image loader is set up before BaseContext
        // stops at its hidden network service name).
        StartedApp.start();
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final T005WeatherFragment weather = new T005WeatherFragment();

        // Hidden-string stop: TitleView looks up getId("") -> no title bar -> NPE.
        NullPointerException e = assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, weather).commitNow();
            }
        });
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
        assertNotNull(weather.getView());
    }
}
