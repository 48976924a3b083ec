package com.zalneno.dfh_sdk.common.ui.question.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarouselPagerAdapterTest {

    public static class PlainFragment extends BaseFragment {
        @Override protected void findView() {}
        @Override protected void setListener() {}
        @Override public boolean onkeyDown(int keyCode, KeyEvent event) { return false; }
        @Override protected String statisticalPageCode() { return ""; }
        @Override protected String statisticalPageName() { return ""; }
    }

    @Test
    public void buildsWithTheFragmentsActivityBeforeResourcesAreLookedUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PlainFragment fragment = new PlainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "carousel").commitNow();

        // The first resource lookup (ResUtil.getResofR) needs the fragment's activity, not null.
        assertEquals(0, new CarouselPagerAdapter(fragment).getCount());
    }
}
