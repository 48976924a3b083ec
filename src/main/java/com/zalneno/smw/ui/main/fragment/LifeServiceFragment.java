/*
 * Service page configured with cache key _GOVERNMENT_KEY_, source m03 and channel id 3, which also
 * wires T010 views to a detail fragment once a request completes.
 */
package com.zalneno.smw.ui.main.fragment;

import android.view.View;

import com.zalneno.dfh_sdk.template.T010.ui.view.T010View;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.smw.template.AbsServiceFragment;
import com.zalneno.smw.template.T010.ui.fragment.T010ServiceDetailFragmentV2;

public class LifeServiceFragment extends AbsServiceFragment {

    private View root;

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected void onRequestDone(AbsViewManager manager) {
        // Iterates the inherited serviewManager rather than the manager argument; every T010View
        // found gets the fragment from T010ServiceDetailFragmentV2.getInstance() as the one to
        // show for more.
        for (ServiceView item : serviewManager.getServiceViews()) {
            if (item instanceof T010View) {
                ((T010View) item).setShowMoreFragment(T010ServiceDetailFragmentV2.getInstance());
            }

        }
    }

    @Override
    protected String getCacheKey() {
        return "_GOVERNMENT_KEY_";
    }

    @Override
    public String getChannelId() {
        return "3";
    }

    @Override
    protected String getFrom() {
        return "m03";
    }

}
