package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;

/**
 * 历史搜索词网格的适配器: one text cell per recent keyword. Keeps its own copy of the items, so
 * clearing it leaves the caller's list as it is.
 */
public class HistorySearchAdapter extends SearchWordAdapter<String> {

    public HistorySearchAdapter(Context context) {
        super(context);
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String getWord(String item) {
        return item;
    }
}
