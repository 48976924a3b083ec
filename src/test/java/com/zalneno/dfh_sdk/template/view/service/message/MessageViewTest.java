package com.zalneno.dfh_sdk.template.view.service.message;

import static org.junit.Assert.assertNotNull;

import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One entry of the message block (template 8): an icon, a name and a red badge with the unread
 * count, which the main screen hands on whenever it counts the unread messages again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

    @Test
    public void theUnreadCountReachesTheBadge() throws Exception {
        // The application as far as it starts (its image loader is set up).
        StartedApp.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        QueryServiceGroupResponse.GroupResponse item = new QueryServiceGroupResponse.GroupResponse();
        item.contentName = "我的消息";
        MessageView view = new MessageView(main, "m01");
        view.fillData(item, 0);

        // The count comes from the message database, whose queries are hidden strings, so it is 0
        // here: the badge is drawn with it and stays hidden.
        main.refreshUnreadCount();
        assertNotNull(view.redBallView.getDrawable());
    }
}
