package com.zalneno.dfh_sdk.template.T010.ui.fragment;

import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A service group's detail page (T010ServiceDetailFragment): its layout name is hidden (""). */
@RunWith(RobolectricTestRunner.class)
public class T010ServiceDetailFragmentTest {

    @Test
    public void aRestoredActivityMakesTheDetailAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new T010ServiceDetailFragment(null, "办事大厅", 4, "12", "2"), "detail").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the hidden layout name.
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        assertThrows(Resources.NotFoundException.class, restored::start);
    }
}
