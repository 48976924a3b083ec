package com.zalneno.smw.sdk.widget.question_channel.model;

/**
 * 热门搜索词: one entry of the hot word list.
 */
public class HotKeywordModel {

    private String word;

    public String getWord() {
        return word;
    }
}
