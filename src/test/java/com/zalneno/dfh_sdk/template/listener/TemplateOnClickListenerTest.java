package com.zalneno.dfh_sdk.template.listener;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tapped template item. The listener checks the mini-program marker and the group flag,
 * then routeToTarget reports the click with CommonUtil.getVersion; CommonUtil's static part parses
 * a hidden emoji mask (Integer.parseInt("", 2)), so the class cannot be loaded and nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateOnClickListenerTest {

    @Test
    public void stopsAtCommonUtilsHiddenEmojiMaskBeforeOpeningTheService() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        final QueryServiceGroupResponse.GroupResponse item = new QueryServiceGroupResponse.GroupResponse();
        item.contentName = "社保查询";
        item.contentUrl = "http://127.0.0.1/h5/sb.html";

        // Hidden-string stop: CommonUtil.<clinit> -> Integer.parseInt("", 2).
        assertThrows(LinkageError.class, new ThrowingRunnable() {
            @Override
            public void run() {
                TemplateOnClickListener.create(main, item, "m01").onClick(null);
            }
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
