package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索词网格的适配器 (HistorySearchAdapter, HotSearchAdapter): one text cell per word. Keeps its own copy of
 * the items.
 */
public abstract class SearchWordAdapter<T> extends BaseAdapter {
    private Context mContext;
    protected List<T> mList = new ArrayList<>();

    public SearchWordAdapter(Context context) {
        mContext = context;
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(getWord(getItem(position)));
        return tv;
    }

    /** 一项显示的词 */
    protected abstract String getWord(T item);
}
