package com.zalneno.smw.sdk.widget.question_channel.model;

/**
 * 问政类型: one entry of the question channel list; its id tags the filter checkbox.
 */
public class QuestionCategory {

    private int channelId;
    private String channelTitle;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
