package com.zalneno.dc_information.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.adapter.NewsCoustomOtherAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001DragGrid;

import java.util.List;

/**
 * 用户频道(可拖动网格)的适配器; 编辑状态下除第一项外显示可操作标记
 */
public class NewsDragAdapter extends NewsCoustomOtherAdapter implements T1001DragGrid.ItemExchanger {
    private NewsDragGrid gridView;

    public NewsDragAdapter(Context context, NewsDragGrid gridView, List<NewsChannelResponse> channelList) {
        super(context, channelList);
        this.gridView = gridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.icon_new).setVisibility(gridView.isEditable() && position > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 拖动变化频道排序: 把dragPostion的频道移到dropPostion
     */
    public void exchange(int dragPostion, int dropPostion) {
        NewsChannelResponse dragItem = channelList.remove(dragPostion);
        channelList.add(dropPostion, dragItem);
        notifyDataSetChanged();
    }
}
