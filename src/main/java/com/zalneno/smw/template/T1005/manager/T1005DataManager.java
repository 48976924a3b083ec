/*
 * Data manager that, on each createDate call, stores the group, position, fragment and view
 * manager in its fields and returns the given style unchanged.
 */
package com.zalneno.smw.template.T1005.manager;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

public class T1005DataManager extends AbsDateManager {

    private AbsViewManager absViewManager;
    private BaseFragment fragment;
    private int location;
    private QueryServiceGroupResponse.GroupResponse layout;
    @Override
    public void init() {

    }

    @Override
    public ServiceViewStyle createDate(ServiceViewStyle serviceDetail, AbsFragment fragment, int position, AbsViewManager viewManager) {
        // serviceDetail must be a GroupResponse; any other ServiceViewStyle makes this cast throw
        // ClassCastException.
        this.layout= (QueryServiceGroupResponse.GroupResponse) serviceDetail;
        this.location = position;
        // Assigning with no cast requires AbsFragment to be a subtype of BaseFragment.
        this.fragment = fragment;
        this.absViewManager = viewManager;
        return serviceDetail;
    }
}
