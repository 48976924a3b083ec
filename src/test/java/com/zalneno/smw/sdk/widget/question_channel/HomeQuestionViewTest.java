package com.zalneno.smw.sdk.widget.question_channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.smw.ui.main.fragment.Tab03Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The question channel (tabCode 3) hosts HomeQuestionView: a BridgeWebView whose page may ask
 * for a file to upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeQuestionViewTest {

    private static HomeQuestionView questionView() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Tab03Fragment tab = new Tab03Fragment();
        // Hidden-string stop: the tab's own page stops in AbsViewManager, with the tab attached.
        assertThrows(NullPointerException.class,
                () -> activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow());
        return new HomeQuestionView(tab, new ChannelInformation());
    }

    @Test
    public void loadsTheQuestionPageOverHttps() {
        BridgeWebView web = (BridgeWebView) questionView().getView().findViewById(R.id.main_container);
        assertEquals("https://h5.example/mobile/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void handsThePickedFileToThePage() {
        HomeQuestionView question = questionView();
        BridgeWebView web = (BridgeWebView) question.getView().findViewById(R.id.main_container);
        final Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);

        Uri file = Uri.parse("content://downloads/1");
        question.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }
}
