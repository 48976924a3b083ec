package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;

import com.zalneno.smw.sdk.widget.question_channel.model.HotKeywordModel;

/**
 * 热门搜索词网格的适配器: one text cell per hot word. Keeps its own copy of the items.
 */
public class HotSearchAdapter extends SearchWordAdapter<HotKeywordModel> {

    public HotSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getWord(HotKeywordModel item) {
        return item.getWord();
    }
}
