package com.zalneno.dfh_sdk.common.ui.main.fragment;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.z012.weihai.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

/**
 * The city list, opened with Settings' own transaction (SettingFragment.toCityListFragment: replace
 * fragment_container, on the back stack). Settings itself stops before its change-city row is wired (TitleView's
 * hidden ids), and the splash before showCityList (BaseActivity's hidden layout).
 */
@RunWith(RobolectricTestRunner.class)
public class CityListFragmentTest {

    @Test
    public void cityListStopsAtItsHiddenLayoutName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
        CityListFragment fragment = new CityListFragment();
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("CityListFragment")
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        // Hidden-string stop: onCreateView inflates the layout named "" (ResUtil finds none).
        assertThrows(Resources.NotFoundException.class, () -> activity.getSupportFragmentManager().executePendingTransactions());
    }
}
