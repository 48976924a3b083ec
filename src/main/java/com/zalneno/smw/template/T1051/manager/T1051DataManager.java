/*
 * Supplies this template's data hooks with no behavior of its own: init does nothing and
 * createDate hands back the incoming view style unchanged, ignoring the fragment, position and
 * view manager.
 */
package com.zalneno.smw.template.T1051.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

public class T1051DataManager extends AbsDateManager {
    @Override
    public void init() {
    }

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle viewStyle, AbsFragment fragment, int position, AbsViewManager viewManager) {
        return viewStyle;
    }
}
