package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Editing my services (T001CustomServiceFragment), opened from a service group: its drag grid
 * inflates a layout by a hidden name ("").
 */
@RunWith(RobolectricTestRunner.class)
public class T001CustomServiceFragmentTest {

    @Test
    public void aRestoredActivityMakesTheEditorAgain() {
        QueryServiceGroupResponse.GroupResponse group = new QueryServiceGroupResponse.GroupResponse();
        group.contentName = "我的服务";
        group.contents = new ArrayList<QueryServiceGroupResponse.GroupResponse>();
        group.contents.add(new QueryServiceGroupResponse.GroupResponse());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new T001CustomServiceFragment(group, "我的服务", 2, "g1", "m01", true), "custom").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the drag grid's hidden layout name.
        assertThrows(Resources.NotFoundException.class, restored::start);
        T001CustomServiceFragment custom = (T001CustomServiceFragment) restored.get().getSupportFragmentManager().findFragmentByTag("custom");
        assertEquals(1, custom.group.contents.size());
    }
}
