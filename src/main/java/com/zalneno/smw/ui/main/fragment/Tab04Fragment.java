/*
 * Gives the fourth tab its fixed settings for the shared service-fragment base: channel "4",
 * source "m04" and cache key "_PAYMENT_KEY_". Both statistics page values are null.
 */
package com.zalneno.smw.ui.main.fragment;

import com.zalneno.smw.template.AbsServiceFragment;

public class Tab04Fragment extends AbsServiceFragment {
    @Override
    public String getChannelId() {
        return "4";
    }

    @Override
    protected String getFrom() {
        return "m04";
    }

    @Override
    protected String getCacheKey() {
        return "_PAYMENT_KEY_";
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
