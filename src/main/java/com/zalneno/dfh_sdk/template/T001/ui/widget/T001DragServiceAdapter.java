package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter of the user's own services in the drag-sortable grid (T001DragServiceGrid): shows each
 * service's icon and name, the delete mark in edit mode, and keeps the order the user drags to.
 */
public class T001DragServiceAdapter extends BaseAdapter {
    private final Context context;
    private final T001DragServiceGrid gridView;
    private List<GroupResponse> channelList;
    private final DisplayImageOptions imageOptions;

    private boolean isItemShow = true;
    private boolean isChanged = false;
    private int holdPosition = -1;
    private boolean isVisible = true;
    public int remove_position = -1;

    /**
     * Keeps the list by reference: adding, moving and removing change the caller's list.
     */
    public T001DragServiceAdapter(Context context, T001DragServiceGrid gridView, List<GroupResponse> channelList) {
        this.context = context;
        this.gridView = gridView;
        this.channelList = channelList;
        int icon = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(icon).showImageForEmptyUri(icon).showImageOnFail(icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public GroupResponse getItem(int position) {
        if (channelList == null || channelList.size() == 0) {
            return null;
        }
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.t001_drag_service_item, null);
        TextView title = (TextView) convertView.findViewById(R.id.t001_drag_item_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.t001_drag_item_icon);
        ImageView delete = (ImageView) convertView.findViewById(R.id.t001_drag_item_delete);

        GroupResponse item = getItem(position);
        title.setText(item.contentName);
        if (item.contentImage != null) {
            ImageLoader.getInstance().displayImage(CityConfig.getCityImagelUrl() + "get" + item.contentImage, icon, imageOptions);
        }
        delete.setVisibility(gridView != null && gridView.isEditable() ? View.VISIBLE : View.GONE);

        // The dragged item stays an empty slot until it is dropped.
        if (isChanged && position == holdPosition && !isItemShow) {
            convertView.setVisibility(View.INVISIBLE);
        }
        // A newly added last item stays hidden while it flies in.
        if (!isVisible && position == channelList.size() - 1) {
            convertView.setVisibility(View.INVISIBLE);
        }
        if (remove_position == position) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void addItem(GroupResponse channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Moves the dragged item to the drop position; the items between shift by one.
     */
    public void exchange(int dragPosition, int dropPosition) {
        holdPosition = dropPosition;
        GroupResponse dragItem = getItem(dragPosition);
        if (dragPosition < dropPosition) {
            channelList.add(dropPosition + 1, dragItem);
            channelList.remove(dragPosition);
        } else {
            channelList.add(dropPosition, dragItem);
            channelList.remove(dragPosition + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    public List<GroupResponse> getChannnelLst() {
        return channelList;
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * Removes the item marked by setRemove.
     */
    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }
}
