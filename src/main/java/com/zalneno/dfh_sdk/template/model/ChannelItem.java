/*
 * Describes one channel entry and gives it value equality and a readable form. equals and hashCode
 * cover the same five public fields in the same order. toString prints only the id, name and
 * title, between labels that StringDecryptor.decrypt produces at run time.
 */
package com.zalneno.dfh_sdk.template.model;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ChannelItem implements Serializable {

    /**
     * Fixed so serialized instances stay readable after the class is recompiled, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6465237897027410019L;
    //频道ID
    public String channelId;
    //频道名称
    public String channelName;
    //分类
    public String channelTitle;
    //排序
    public String order;
    //是否显示
    public Integer selected;


    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        ChannelItem detail = (ChannelItem) obj;
        if (!CommonUtil.equals(this.channelId, detail.channelId)) {
            return false;
        }
        if (!CommonUtil.equals(this.channelName, detail.channelName)) {
            return false;
        }
        if (!CommonUtil.equals(this.channelTitle, detail.channelTitle)) {
            return false;
        }
        if (!CommonUtil.equals(this.order, detail.order)) {
            return false;
        }
        if (!CommonUtil.equals(this.selected, detail.selected)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the five fields with the 31 multiplier and treats null as 0,
        // matching the fields that equals checks.
        return Arrays.hashCode(new Object[]{channelId, channelName, channelTitle, order, selected});
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("MAAUDwAcDScTFwJVKAsdAAAXBAIuFlI=") + channelId + StringDecryptor.decrypt("X0gWCQ8XDwsLPA4YFlU=") + channelName
                + StringDecryptor.decrypt("X0gWCQ8XDwsLJgYBHw1I") + channelTitle + StringDecryptor.decrypt("Lg==");
    }

}
