package com.zalneno.smw.template.T1000.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

/**
 * Data manager for the T1000 (my page header) template; the header reads the user from the local
 * account store itself, so the group data is handed on unchanged.
 */
public class T1000DataManager extends AbsDateManager
{

    @Override
    public void init()
    {

    }

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle model, AbsFragment fragment, int groupPosition, AbsViewManager viewManager)
    {
        return model;
    }
}
