package com.zalneno.dc_information.ui.adapter;

import android.content.Context;

import com.zalneno.dc_information.R;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.smw.sdk.widget.question_channel.widget.BaseChannelGridAdapter;

import java.util.List;

/**
 * 频道网格的适配器: 列表按引用保存, 增删直接改动调用方的列表 (见BaseChannelGridAdapter).
 */
public class NewsCoustomOtherAdapter extends BaseChannelGridAdapter<NewsChannelResponse> {

    public NewsCoustomOtherAdapter(Context context, List<NewsChannelResponse> channelList) {
        super(context, channelList);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.news_channel_item;
    }

    @Override
    protected int getItemTextId() {
        return R.id.text_item;
    }

    @Override
    protected String getItemTitle(NewsChannelResponse item) {
        return item.getChannelName();
    }
}
