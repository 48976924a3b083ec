package com.zalneno.dfh_sdk.template.T009.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import java.util.List;

/**
 * Data of the news template (9): the group's layout and its news channels.
 */
public class T009NewsParams extends ServiceViewStyle {

    public List<T009ChannelItem> channelItems;
    public QueryServiceGroupResponse.GroupResponse layoutData;

    @Override
    public int getServiceViewStyle() {
        return 9;
    }
}
