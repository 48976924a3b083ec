/*
 * Gives the third tab its fixed settings for the shared service-fragment base: channel "3", source
 * "m03" and cache key "_LIFE_KEY_". Both statistics page values are null.
 */
package com.zalneno.smw.ui.main.fragment;

import android.view.KeyEvent;

import com.zalneno.smw.template.AbsServiceFragment;

public class Tab03Fragment extends AbsServiceFragment {
    @Override
    public String getChannelId() {
        return "3";
    }

    @Override
    protected String getFrom() {
        return "m03";
    }

    @Override
    protected String getCacheKey() {
        return "_LIFE_KEY_";
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    /**
     * Left empty, so no listeners are registered; onkeyDown returns false, so key events stay
     * unhandled.
     */
    @Override
    protected void setListener() {
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
