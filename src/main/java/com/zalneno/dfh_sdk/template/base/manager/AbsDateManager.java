package com.zalneno.dfh_sdk.template.base.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;

public abstract class AbsDateManager {

    public abstract void init();

    /**
     * 数据填充
     */
    public abstract ServiceViewStyle createDate(ServiceViewStyle serviceViewStyle, AbsFragment absFragment, int viewIndex, AbsViewManager absViewManager);
}
