package com.zalneno.dc_information.ui.view;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.zalneno.dfh_sdk.common.model.ChannelInformation;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WithStubServer;

/**
 * The news feed view (NewsListView; the services page keeps a field for it). Building it sizes
 * the tabs with CommonUtil.getWindowWidth; CommonUtil's static part parses a hidden emoji mask
 * (Integer.parseInt("", 2)), so the class cannot be loaded and the view stops there, before it asks
 * the information root for the channels.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListViewTest extends WithStubServer {

    @Test
    public void buildingStopsAtCommonUtilsHiddenEmojiMask() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertThrows(LinkageError.class, new ThrowingRunnable() {
            @Override
            public void run() {
                new NewsListView(activity, null, new ChannelInformation());
            }
        });
        assertTrue(server.received("information/").isEmpty());
    }
}
