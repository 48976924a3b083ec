package com.zalneno.smw.template.T1000.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalneno.smw.sdk.widget.question_channel.StartedApp;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.Tab05Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me header: ServiceViewManager builds ServiceMyselfView (template 1000) on MainActivity for its
 * active tab. The view binds its header (avatar, name, points, badge, login button) and then colours the
 * tab's title bar, which the tab never got: its TitleView stops at the hidden id "".
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMyselfViewTest {

    @Test
    public void theHeaderStopsAtTheTabsMissingTitleBar() throws Exception {
        StartedApp.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.activeFragment = new Tab05Fragment();
        // Hidden-string stop: the tab's TitleView (ids "") was never built, so titleView is null -> NPE.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new ServiceMyselfView(main, "m05"));
        assertEquals("initViews", e.getStackTrace()[0].getMethodName());
    }
}
