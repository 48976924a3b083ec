/*
 * A channel entry that Gson fills from the channel-list JSON; T009DataManager filters a list of
 * these by channelName. It is Serializable with a fixed serialVersionUID, and equals compares
 * field by field.
 */
package com.zalneno.dfh_sdk.template.T009.model;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class T009ChannelItem implements Serializable {

    /**
     * A fixed ID keeps serialized channel items readable after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -6465237897027410019L;
    /**
     * 频道ID
     */
    @SerializedName("channelId")
    public String channelId;

    @SerializedName("channelName")
    public String channelName;

    @SerializedName("channelTitle")
    public String channelTitle;

    @SerializedName("order")
    public String order;

    @SerializedName("selected")
    public Integer selected;

    /**
     * All five fields, including the boxed selected, must match under CommonUtil.equals, and the
     * exact-class check rejects subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        T009ChannelItem other = (T009ChannelItem) obj;

        if (!CommonUtil.equals(this.channelId,other.channelId)) {
            return false;
        }

        if (!CommonUtil.equals(this.channelName,other.channelName)) {
            return false;
        }

        if (!CommonUtil.equals(this.channelTitle,other.channelTitle)) {
            return false;
        }

        if (!CommonUtil.equals(this.order,other.order)) {
            return false;
        }

        if (!CommonUtil.equals(this.selected,other.selected)) {
            return false;
        }

        return true;
    }

    /**
     * Built from fixed fragments around channelId, channelName and channelTitle only; order and
     * selected are left out of the text.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("MAAUDwAcDScTFwJVKAsdAAAXBAIuFlI=") + channelId +
                StringDecryptor.decrypt("X0gWCQ8XDwsLPA4YFlU=") + channelName +
                StringDecryptor.decrypt("X0gWCQ8XDwsLJgYBHw1I") + channelTitle +
                StringDecryptor.decrypt("Lg==");
    }
}
