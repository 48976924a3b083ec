package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 栏目/频道网格的适配器 (T1001OtherAdapter, 新闻频道的NewsCoustomOtherAdapter): 列表按引用保存, 增删直接改动调用方的列表.
 * 移动动画期间, 新加的最后一项(setVisible(false))和待删除项(setRemove)显示为空格.
 */
public abstract class BaseChannelGridAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> channelList;
    private boolean isVisible = true;
    private int remove_position = -1;

    public BaseChannelGridAdapter(Context context, List<T> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public T getItem(int position) {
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
        View view = LayoutInflater.from(context).inflate(getItemLayout(), null);
        TextView item_text = (TextView) view.findViewById(getItemTextId());
        item_text.setText(getItemTitle(getItem(position)));
        if ((!isVisible && position == channelList.size() - 1) || remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 添加到最后一个
     */
    public void addItem(T channel) {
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
    public List<T> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置最后一项是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /** 一格的布局 */
    protected abstract int getItemLayout();

    /** 格中显示标题的TextView的id */
    protected abstract int getItemTextId();

    /** 一项的标题 */
    protected abstract String getItemTitle(T item);
}
