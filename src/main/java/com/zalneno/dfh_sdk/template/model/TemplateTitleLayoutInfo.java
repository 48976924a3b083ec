/*
 * Returned by setTemplateTitleLayout to tell the caller whether the collection and share buttons
 * appear. Both flags are public fields defaulting to false, so a fresh instance hides both unless
 * set.
 */
package com.zalneno.dfh_sdk.template.model;

public class TemplateTitleLayoutInfo {

    /**
     * 收藏按钮是否展示
     */
    public boolean showServiceCollection;

    /**
     * 分享按钮是否展示
     */
    public boolean showShare;

    public boolean isShowServiceCollection() {
        return showServiceCollection;
    }

    public void setShowServiceCollection(boolean showServiceCollection) {
        this.showServiceCollection = showServiceCollection;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }
}
