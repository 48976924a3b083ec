package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;

import java.util.List;

/**
 * 其它栏目的适配器: 列表按引用保存, 增删直接改动调用方的列表.
 * 移动动画期间, 新加的最后一项(setVisible(false))和待删除项(setRemove)显示为空格.
 */
public class T1001OtherAdapter extends BaseAdapter {
    private Context context;
    private List<T1001ChannelItem> channelList;
    private boolean isVisible = true;
    private int remove_position = -1;

    public T1001OtherAdapter(Context context, List<T1001ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public T1001ChannelItem getItem(int position) {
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
        View view = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_subscribe_category_item"), null);
        TextView item_text = (TextView) view.findViewById(ResUtil.getResofR(context).getId("text_item"));
        item_text.setText(getItem(position).channelTitle);
        if ((!isVisible && position == channelList.size() - 1) || remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 添加到最后一个
     */
    public void addItem(T1001ChannelItem channel) {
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
     * 删除setRemove标记的栏目
     */
    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 获取栏目列表
     */
    public List<T1001ChannelItem> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置最后一项是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
