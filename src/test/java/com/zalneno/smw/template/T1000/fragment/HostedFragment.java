package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.zalneno.dfh_sdk.widget.TitleView;

import org.robolectric.Robolectric;

/**
 * Hosts an account page in a plain FragmentActivity (its real hosts, MainActivity and the dfh
 * BaseActivity subclasses, stop in BaseActivity.onCreate at the layout named "").
 */
final class HostedFragment {
    private HostedFragment() {
    }

    /** Adds the page and checks that it stops where TitleView looks up its bar by the hidden id "". */
    static void stopsAtTitleView(Fragment page) {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, page).commitNow());
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
