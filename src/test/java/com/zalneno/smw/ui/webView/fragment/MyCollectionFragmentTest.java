package com.zalneno.smw.ui.webView.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.widget.TitleView;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * Favourites. The page inflates its list, then builds its title bar, whose views TitleView
 * finds under hidden ids: the title bar is missing and the page stops before it asks the server
 * for the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionFragmentTest extends WithStubServer {

    @Test
    public void stopsAtTheHiddenTitleBarIdsBeforeAskingForTheList() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final MyCollectionFragment favourites = new MyCollectionFragment();

        // Hidden-string stop: TitleView looks up getId("") -> no title bar -> NPE.
        NullPointerException e = assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, favourites).commitNow();
            }
        });
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
        assertEquals(0, server.stored("favourites").size());
        assertTrue(server.received("CW0603").isEmpty());
    }
}
