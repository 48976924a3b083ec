package com.zalneno.smw.template.T1000.fragment;

import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.ui.main.fragment.Tab05Fragment;
import com.zalneno.smw.ui.webView.TemplateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the Me tab's "account settings" item goes through TemplateListener, which pushes
 * SettingFragment with dfh BaseFragment.pushFragment. The push stops at the hidden container id; the page
 * itself, hosted directly, stops at its TitleView.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void thePushStopsAtTheHiddenContainerAndThePageAtTitleView() throws Exception {
        StartedApp.start();
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        // The Me tab is attached; its own view stops in AbsViewManager (see Tab01FragmentTest).
        Tab05Fragment tab = new Tab05Fragment();
        assertThrows(NullPointerException.class,
                () -> activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, tab).commitNow());

        TemplateOnClickRequest request = new TemplateOnClickRequest();
        request.setUrl(TemplateListener.ACCOUNT_SETTING);
        request.setContext(activity);
        request.setFragment(tab);
        // Hidden-string stop: pushFragment's container id is getId("") = 0 -> IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new TemplateListener().templateOnClickListener(request));

        // Hidden-string stop: TitleView looks up its views by id "" -> NullPointerException.
        HostedFragment.stopsAtTitleView(new SettingFragment());
    }
}
