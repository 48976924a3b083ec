package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;

import java.util.List;

/**
 * 其它栏目的适配器: 列表按引用保存, 增删直接改动调用方的列表 (见BaseChannelGridAdapter).
 */
public class T1001OtherAdapter extends BaseChannelGridAdapter<T1001ChannelItem> {

    public T1001OtherAdapter(Context context, List<T1001ChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    protected int getItemLayout() {
        return ResUtil.getResofR(context).getLayout("t1001_subscribe_category_item");
    }

    @Override
    protected int getItemTextId() {
        return ResUtil.getResofR(context).getId("text_item");
    }

    @Override
    protected String getItemTitle(T1001ChannelItem item) {
        return item.channelTitle;
    }
}
