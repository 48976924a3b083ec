package com.zalneno.smw.sdk.widget.servicemarket.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** More services (MoreServiceFragment, "办事大厅"). */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceFragmentTest {

    @Test
    public void aRestoredActivityMakesTheServicesAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(new MoreServiceFragment("2"), "more").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment builds its page until it asks the application (here a plain one) for the network.
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        ClassCastException e = assertThrows(ClassCastException.class, restored::start);
        assertEquals(MoreServiceFragment.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
