/*
 * Feeds a draggable channel grid, drawing each T1001ChannelItem as a text cell and reordering,
 * blanking or removing items in the shared list as drags happen. exchange moves an item and marks
 * the drop slot to be drawn blank once, setRemove blanks one slot until remove deletes it, and
 * setVisible(false) blanks the last slot. Each change that calls notifyDataSetChanged redraws the
 * grid through getView.
 */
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
 * 可拖动网格的频道适配器
 */
public class T1001DragAdapter extends BaseAdapter implements T1001DragGrid.ItemExchanger {
    /**
     * List shown by the grid. It is edited in place, so the caller's list sees every exchange, add
     * and remove.
     */
    public List<T1001ChannelItem> channelList;
    private Context context;
    private boolean isItemShow = false;

    private TextView item_text;
    private static final String TAG = "DragAdapter";
    private boolean isChanged = false;
    private int holdPosition;
    boolean isVisible = true;
    /**
     * Slot drawn with empty text, or -1 for none; remove needs it set to a valid index first.
     */
    public int remove_position = -1;

    private T1001DragGrid gridView;

    public T1001DragAdapter(Context context, T1001DragGrid overflowGrid, List<T1001ChannelItem> channelList) {
        this.context = context;
        this.gridView = overflowGrid;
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
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {// 自定义item界面
        convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_subscribe_category_item"), null);

        item_text = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("text_item"));

        T1001ChannelItem channel = getItem(position);
        item_text.setText(channel.channelTitle);

        // The first two positions are drawn disabled.
        if (position == 0 || position ==1) {
            item_text.setEnabled(false);
        }

        // After an exchange, the drop slot is drawn empty and selected once unless
        // setShowDropItem(true) was called; clearing isChanged returns later redraws to normal.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }

        if (!isVisible && position == (channelList.size() - 1)) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }

        if (remove_position == position) {
            item_text.setText("");
        }

        // In edit mode, every cell except the first shows the icon_new marker.
        if (gridView.isEditable() && position > 0){
            convertView.findViewById(ResUtil.getResofR(context).getId("icon_new")).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 添加频道列表
     */
    public void addItem(T1001ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 拖动变化频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        // Inserts the dragged item next to the target and then removes the original, whose index
        // shifts when the insert comes before it. Dragging 1 to 3 in [A,B,C,D] adds B at 4, giving
        // [A,B,C,D,B], then removes index 1, giving [A,C,D,B]; dragging 3 to 1 adds D at 1, then
        // removes index 4, giving [A,D,B,C].
        holdPosition = dropPostion;
        T1001ChannelItem dragItem = getItem(dragPostion);
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            channelList.add(dropPostion, dragItem);
            channelList.remove(dragPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public List<T1001ChannelItem> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置频道列表
     */
    public void setListDate(List<T1001ChannelItem> list) {
        // Replaces the list without notifyDataSetChanged, so the caller must refresh the grid.
        channelList = list;
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置最后一项是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }
}
