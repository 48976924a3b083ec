package com.zalneno.smw.ui.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * Search services. The page asks for hot words (search/CW0403) and a tapped search asks for
 * results (search/CW0404) through ServiceProxy and the plain ServiceAgent; CTHttpBase registers its
 * http scheme under a hidden name (""), so HttpClient refuses the URL and no request reaches the
 * server: the page shows its "no result" group.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends WithStubServer {

    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestsStopInTheHttpClientAndTheNoResultGroupShows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        SearchFragment search = new SearchFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, search).commitNow();
        settle();

        ((EditText) search.getView().findViewById(R.id.et_search_input)).setText("社保");
        search.getView().findViewById(R.id.iv_search).performClick();
        settle();

        // Hidden-string stop: CTHttpBase's scheme names are "" -> ClientProtocolException.
        assertTrue(server.received("CW0403").isEmpty());
        assertTrue(server.received("CW0404").isEmpty());
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.listview_group3).getVisibility());
        assertEquals(View.GONE, search.getView().findViewById(R.id.ll_group1).getVisibility());
    }
}
