/*
 * Gives the fifth tab its fixed settings for the shared service-fragment base: channel "5", source
 * "m5" and cache key "_MY_SELF_". It also turns off pull-to-refresh and ignores taps on the
 * title's right button.
 */
package com.zalneno.smw.ui.main.fragment;

import android.view.View;

import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.smw.template.AbsServiceFragment;

public class Tab05Fragment extends AbsServiceFragment {
    @Override
    public String getChannelId() {
        // Each read of the channel id also disables pull-to-refresh, so mRefreshScrollView must
        // already be set when this is called.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        return "5";
    }

    @Override
    protected String getFrom() {
        return "m5";
    }

    @Override
    protected String getCacheKey() {
        return "_MY_SELF_";
    }

    /**
     * A tap on the title's right button is dropped; taps on any other view go on to the base
     * handling.
     */
    @Override
    public void onClick(View v) {
        if (v != titleView.getRightButton()) {
            super.onClick(v);
        }
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
