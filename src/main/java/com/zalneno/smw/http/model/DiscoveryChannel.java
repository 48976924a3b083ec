package com.zalneno.smw.http.model;

/**
 * Gson model for one hot-news channel; channelName is the request channel, channelTitle the label.
 */
public class DiscoveryChannel {

    private String channelName;
    private String channelTitle;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
