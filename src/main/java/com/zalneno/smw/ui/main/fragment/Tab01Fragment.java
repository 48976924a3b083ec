/*
 * Supplies the first tab's fixed settings for the shared service-fragment base: channel "1",
 * source "m01" and cache key "_VOICE_KEY_". Both statistics page values are null. After the base
 * reports a finished request, each T009View it built gets a more-button handler that swaps in a
 * discovery screen.
 */
package com.zalneno.smw.ui.main.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zalneno.dfh_sdk.template.T009.ui.view.T009View;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.AbsServiceFragment;

import java.io.Serializable;

public class Tab01Fragment extends AbsServiceFragment implements Serializable {

    @Override
    public String getChannelId() {
        return "1";
    }


    @Override
    protected String getFrom() {
        return "m01";
    }

    @Override
    protected String getCacheKey() {
        return "_VOICE_KEY_";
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
     * Runs once the view manager has built its service views. A null array leaves nothing to hook,
     * and only T009View entries get a listener.
     */
    @Override
    protected void onRequestDone(AbsViewManager requestManager) {
        ServiceView[] svs = requestManager.getServiceViews();
        if (svs != null) {
            for (int i=0;i<svs.length;i++) {
                ServiceView sv = svs[i];
                if (sv instanceof T009View){
                    T009View T009View = (T009View) sv;
                    // Each tap builds a new DiscoveryTabFragment and replaces whatever fills
                    // frContent. Adding the transaction to the back stack lets Back return here,
                    // and commitAllowingStateLoss still commits after the activity has saved its
                    // state.
                    T009View.getActiveView().getMoreView().setOnClickListener((x) -> {
                        DiscoveryTabFragment discoveryTabFragment = new DiscoveryTabFragment();
                        FragmentActivity activity = getActivity();
                        FragmentTransaction discoveryTabFragmentfrag = activity.getSupportFragmentManager().beginTransaction();
                        discoveryTabFragmentfrag.addToBackStack("BaseTabFragment");
                        discoveryTabFragmentfrag.replace(ResUtil.getResofR(activity).getId("frContent"), discoveryTabFragment);
                        discoveryTabFragmentfrag.commitAllowingStateLoss();

                    });
                }
            }

        }
    }

}
