package com.zalneno.smw.ui.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.widget.TitleView;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message centre (PushListFragment, "我的消息") builds its list from the local message
 * tables. Opening it first builds the title bar, whose views are found under hidden ids: TitleView
 * gets no title bar and the page stops there, before the list is queried.
 */
@RunWith(RobolectricTestRunner.class)
public class PushListFragmentTest {

    @Test
    public void openingStopsAtTheHiddenTitleBarIds() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final PushListFragment list = new PushListFragment(null);
        list.setTitleName("我的消息");

        assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, list).commitNow();
            }
        });
        assertNotNull(list.getView().findViewById(R.id.pull_refresh_collection_list));
    }

    @Test
    public void aRecreatedActivityMakesTheListAgain() {
        final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        final PushListFragment list = new PushListFragment(null);
        assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                controller.get().getSupportFragmentManager().beginTransaction().add(list, "push").commitNow();
            }
        });

        // Rotation: the system makes the fragment again, which then stops at the title bar again.
        NullPointerException e = assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                controller.recreate();
            }
        });
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
