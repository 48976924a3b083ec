package com.zalneno.smw.sdk.widget.question_channel.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The channel order a drag leaves in the user's grid (the channel tabs follow it). */
@RunWith(RobolectricTestRunner.class)
public class T1001DragAdapterTest {

    private static List<T1001ChannelItem> channels(String... ids) {
        List<T1001ChannelItem> list = new ArrayList<T1001ChannelItem>();
        for (String id : ids) {
            T1001ChannelItem item = new T1001ChannelItem();
            item.channelId = id;
            list.add(item);
        }
        return list;
    }

    private static String ids(List<T1001ChannelItem> list) {
        StringBuilder sb = new StringBuilder();
        for (T1001ChannelItem item : list) {
            sb.append(item.channelId);
        }
        return sb.toString();
    }

    @Test
    public void draggingForwardOrBackwardMovesTheChannelToTheDropCell() {
        Context context = RuntimeEnvironment.getApplication();
        List<T1001ChannelItem> list = channels("a", "b", "c", "d");
        T1001DragAdapter adapter = new T1001DragAdapter(context, new T1001DragGrid(context), list);
        adapter.exchange(1, 3);
        assertEquals("acdb", ids(list));
        adapter.exchange(3, 1);
        assertEquals("abcd", ids(list));
    }
}
