package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯频道; 两个频道的id相同即视为同一频道
 */
public class NewsChannelResponse implements Serializable {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 解析服务端返回的频道列表(JSON数组), 无法解析时返回null
     */
    public static List<NewsChannelResponse> parseList(String result) {
        try {
            return new Gson().fromJson(result, new TypeToken<List<NewsChannelResponse>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsChannelResponse)) {
            return false;
        }
        String otherId = ((NewsChannelResponse) o).channelId;
        return channelId == null ? otherId == null : channelId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return channelId == null ? 0 : channelId.hashCode();
    }
}
