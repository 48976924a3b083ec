package com.zalneno.smw.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * Hot news (DiscoveryTabFragment, one tab holding HotNewsFragment). The page shows the cached
 * first page of the default channel at once and asks for the channels (voiceinfobissness/CW1012) and
 * the articles (CW1011). CTHttpClient registers its plain scheme under a hidden name, so "http" is
 * not registered and neither request reaches the server: only the cached page is listed. A tapped
 * article opens in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabFragmentTest extends WithStubServer {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
    }

    private DiscoveryTabFragment open() throws InterruptedException {
        DiscoveryTabFragment tab = new DiscoveryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, tab).commitNow();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return tab;
    }

    private ListView list() {
        return ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    @Test
    public void requestsNeverReachTheServerSoNothingNewIsListed() throws Exception {
        open();
        assertTrue(server.received("CW1012").isEmpty());
        assertTrue(server.received("CW1011").isEmpty());
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.rgCategory)).getChildCount());
        assertEquals(0, list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
    }

    @Test
    public void cachedArticleOpensInTheWebView() throws Exception {
        SpUtils.putValueToSp(activity, HotNewsFragment.NEWS_JSON_KEY + "371000_important",
                "[{\"name\":\"威海举办马拉松\",\"pubPath\":\"" + server.url() + "/h5/h1.html\",\"publishdate\":\"2024-01-22 10:00:00\",\"source\":\"威海日报\"}]");
        open();
        ListView list = list();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/h5/h1.html", next.getStringExtra("url"));
    }

    @Test
    public void comingBackKeepsOneTab() throws Exception {
        open();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, new Fragment())
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((QMUITabSegment) activity.findViewById(R.id.topTabSegment)).getTabCount());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.contentViewPager)).getAdapter().getCount());
    }
}
