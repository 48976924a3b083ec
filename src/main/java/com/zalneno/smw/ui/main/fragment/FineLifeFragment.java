/*
 * Service page that supplies AbsServiceFragment with cache key _VILLAGE_KEY_, source m06 and
 * channel id 6, and handles the back key itself.
 */
package com.zalneno.smw.ui.main.fragment;

import android.view.KeyEvent;

import com.zalneno.smw.template.AbsServiceFragment;

public class FineLifeFragment extends AbsServiceFragment {

    @Override
    protected String getCacheKey() {
        return "_VILLAGE_KEY_";
    }

    @Override
    protected String getFrom() {
        return "m06";
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public String getChannelId() {
        return "6";
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // The back key pops this page; true is returned for every key code, including keys other
        // than back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBack();
        }
        return true;
    }

}
