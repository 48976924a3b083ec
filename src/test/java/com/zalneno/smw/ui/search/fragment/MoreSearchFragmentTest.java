package com.zalneno.smw.ui.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.model.ServiceInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** More search results (MoreSearchFragment, "更多结果"): its page stops at the title bar's hidden ids. */
@RunWith(RobolectricTestRunner.class)
public class MoreSearchFragmentTest {

    @Test
    public void aRestoredActivityMakesTheResultsAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new MoreSearchFragment(Collections.singletonList(new ServiceInfo()), "社保", 1), "more").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the title bar.
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        NullPointerException e = assertThrows(NullPointerException.class, restored::start);
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
        assertEquals(1, ((MoreSearchFragment) restored.get().getSupportFragmentManager().findFragmentByTag("more")).serviceList.size());
    }
}
