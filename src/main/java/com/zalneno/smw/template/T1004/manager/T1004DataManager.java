/*
 * Data manager for this template whose init does nothing and whose createDate hands back the
 * ServiceViewStyle it was given, as the same object and unchanged.
 */
package com.zalneno.smw.template.T1004.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

public class T1004DataManager extends AbsDateManager {
    @Override
    public void init() {
    }

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle serviceDetail, AbsFragment fragment, int position, AbsViewManager viewManager) {
        return serviceDetail;
    }
}
