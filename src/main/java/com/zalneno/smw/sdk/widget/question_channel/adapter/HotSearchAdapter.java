package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.smw.sdk.widget.question_channel.model.HotKeywordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词网格的适配器: one text cell per hot word. Keeps its own copy of the items.
 */
public class HotSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotKeywordModel> mList = new ArrayList<>();

    public HotSearchAdapter(Context context) {
        mContext = context;
    }

    public void addList(List<HotKeywordModel> list) {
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
    public HotKeywordModel getItem(int position) {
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
        tv.setText(getItem(position).getWord());
        return tv;
    }
}
