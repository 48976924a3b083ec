/*
 * Serializable holder for a list of news channel responses, reached through a plain getter and
 * setter.
 */
package com.zalneno.dc_information.ui.model;

import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;

import java.io.Serializable;
import java.util.List;

public class NewsCoustomEntity implements Serializable {
    private List<NewsChannelResponse> listTab;

    /**
     * Returns the stored list reference itself, or null until the setter runs.
     */
    public List<NewsChannelResponse> getListTab() {
        return listTab;
    }

    public void setListTab(List<NewsChannelResponse> listTab) {
        this.listTab = listTab;
    }
}
