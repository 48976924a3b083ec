/*
 * Carries the settings for a channel-list block and reports its view style from the viewStyle
 * field. equals and hashCode both use isNews, viewStyle, itemCount, name and items. imgUrl is in
 * neither, so two instances that differ only in image compare equal.
 */
package com.zalneno.dfh_sdk.template.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.List;

public class Params extends ServiceViewStyle {

    // 频道列表
    public List<ChannelItem> items;
    // 新闻资讯使用，展示的产品条数
    public int itemCount;
    public boolean isNews;
    public String imgUrl;
    public String name;
    public int viewStyle;

    @Override
    public int getServiceViewStyle() {
        // Per-instance, so this one class can serve several styles depending on how viewStyle was
        // filled.
        return viewStyle;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (isNews ? 1231 : 1237);
        // List.hashCode combines each ChannelItem's hash in list order, so the same channels in a
        // different order hash and compare differently.
        result = prime * result + ((items == null) ? 0 : items.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + viewStyle;
        result = prime * result + itemCount;

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Params detail = (Params) obj;
        if (this.isNews != detail.isNews)
            return false;
        if (this.viewStyle != detail.viewStyle)
            return false;
        if (this.itemCount != detail.itemCount)
            return false;
        if (!CommonUtil.equals(this.name, detail.name))
            return false;
        if (!CommonUtil.equals(this.items, detail.items))
            return false;
        return true;
    }
}
