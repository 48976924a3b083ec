/*
 * Data step of the T1003 template that does no work: init is empty and createDate returns the
 * style it is given, unchanged.
 */
package com.zalneno.smw.template.T1003.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

public class T1003DataManager extends AbsDateManager {

    @Override
    public void init() {
    }

    /**
     * 重点关注，记得return
     */
    @Override
    public ServiceViewStyle createDate(ServiceViewStyle style,
                                       AbsFragment fragment, int position, AbsViewManager view) {
        // Handing back the same style keeps the caller's data flowing, as the note above insists.
        return style;
    }

}
