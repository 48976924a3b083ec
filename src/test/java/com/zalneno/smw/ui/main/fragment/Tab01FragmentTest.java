package com.zalneno.smw.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tab's services page. The first tab (channel tabCode 1) inflates its page and builds its
 * ServiceViewManager, whose base AbsViewManager asks for the window service under a hidden name:
 * it gets null and the page stops before any template group is requested.
 */
@RunWith(RobolectricTestRunner.class)
public class Tab01FragmentTest {

    @Test
    public void stopsInAbsViewManagerAtTheHiddenWindowServiceName() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final Tab01Fragment tab = new Tab01Fragment();
        ChannelInformation channel = new ChannelInformation();
        channel.tabCode = 1;
        tab.update(channel);

        // Hidden-string stop: AbsViewManager's constructor -> getSystemService("") -> null -> NPE.
        NullPointerException e = assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, tab).commitNow();
            }
        });
        assertEquals(AbsViewManager.class.getName(), e.getStackTrace()[0].getClassName());
        assertNotNull(tab.getView().findViewById(R.id.ll_content));
    }
}
