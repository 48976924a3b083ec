package com.zalneno.dc_information.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dc_information.R;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;

import java.util.List;

/**
 * 频道网格的适配器: 列表按引用保存, 增删直接改动调用方的列表.
 * 移动动画期间, 新加的最后一项(setVisible(false))和待删除项(setRemove)显示为空格.
 */
public class NewsCoustomOtherAdapter extends BaseAdapter {
    protected Context context;
    protected List<NewsChannelResponse> channelList;
    private boolean isVisible = true;
    private int remove_position = -1;

    public NewsCoustomOtherAdapter(Context context, List<NewsChannelResponse> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public NewsChannelResponse getItem(int position) {
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_channel_item, null);
        TextView item_text = (TextView) view.findViewById(R.id.text_item);
        item_text.setText(getItem(position).getChannelName());
        if ((!isVisible && position == channelList.size() - 1) || remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 添加到最后一个
     */
    public void addItem(NewsChannelResponse channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 设置待删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除setRemove标记的频道
     */
    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置最后一项是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
