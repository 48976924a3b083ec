package com.zalneno.smw.sdk.widget.servicemarket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.smw.ui.main.fragment.Tab02Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The government services tab (channel tabCode 2) hosts GovServiceListView: a BridgeWebView
 * with the JS bridge that loads the approval page.
 */
@RunWith(RobolectricTestRunner.class)
public class GovServiceListViewTest {

    @Test
    public void loadsTheApprovalPageInTheBridgeWebView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelInformation channel = new ChannelInformation();
        channel.tabCode = 2;
        GovServiceListView gov = new GovServiceListView(activity, new Tab02Fragment(), channel);

        BridgeWebView web = (BridgeWebView) gov.getView().findViewById(R.id.main_container);
        assertEquals("https://gov-service.example/approvalApply/#/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void handsThePickedFileToThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GovServiceListView gov = new GovServiceListView(activity, new Tab02Fragment(), new ChannelInformation());
        BridgeWebView web = (BridgeWebView) gov.getView().findViewById(R.id.main_container);
        final Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);

        Uri file = Uri.parse("content://downloads/1");
        gov.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }
}
