/*
 * Bundles what a click on a template item hands to TemplateListenerBase.templateOnClickListener:
 * the target url, the hosting Activity and BaseFragment, and the clicked GroupResponse. Each is a
 * plain getter and setter pair, and all start null until set.
 */
package com.zalneno.dfh_sdk.template.model;

import android.app.Activity;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;

public class TemplateOnClickRequest {

    private String url;

    private Activity context;

    private BaseFragment fragment;

    /**
     * The full clicked node, so a listener can read slide type, pay info or service fields beyond
     * the url.
     */
    private QueryServiceGroupResponse.GroupResponse serviceData;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public QueryServiceGroupResponse.GroupResponse getServiceData() {
        return serviceData;
    }

    public void setServiceData(QueryServiceGroupResponse.GroupResponse serviceData) {
        this.serviceData = serviceData;
    }
}
