/*
 * A data manager for this template that does no setup and hands each service view style back
 * untouched.
 */
package com.zalneno.smw.template.T1001.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

public class T1001DataManager extends AbsDateManager
{

    @Override
    public void init()
    {

    }

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle model, AbsFragment fragment, int groupPosition, AbsViewManager viewManager)
    {
        // No fields are filled; the caller gets back the same model reference it passed in.
        return model;
    }
}
