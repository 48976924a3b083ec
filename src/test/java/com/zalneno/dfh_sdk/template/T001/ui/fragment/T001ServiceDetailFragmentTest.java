package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * My services. The favourite grid's detail page inflates its layout by a hidden name (""),
 * so it stops before any service is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class T001ServiceDetailFragmentTest {

    @Test
    public void stopsAtItsHiddenLayoutName() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frContent);
        activity.setContentView(container);
        final T001ServiceDetailFragment detail = new T001ServiceDetailFragment(
                new ArrayList<QueryServiceGroupResponse.GroupResponse>(), "我的服务", 0, "g1", "m01");

        // Hidden-string stop: onCreateView -> getLayout("") -> Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frContent, detail).commitNow();
            }
        });
        assertNull(detail.getView());
    }

    @Test
    public void aRestoredActivityMakesTheDetailAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new T001ServiceDetailFragment(null, "我的服务", 0, "g1", "m01"), "detail").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the hidden layout name.
        final ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                restored.start();
            }
        });
    }
}
