package com.zalneno.dfh_sdk.template.T001.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.common.ui.question.adapter.CarouselPagerAdapterTest.PlainFragment;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class T001dapterTest {

    private static GroupResponse service(String name) {
        GroupResponse service = new GroupResponse();
        service.contentName = name;
        return service;
    }

    @Test
    public void recycledRowShowsItsNewServicesName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PlainFragment fragment = new PlainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "t001").commitNow();
        T001dapter adapter = new T001dapter(fragment, Arrays.asList(service("社保查询"), service("公积金")),
                200, "m01", new GroupResponse());
        FrameLayout grid = new FrameLayout(activity);

        View row = adapter.getView(0, null, grid);
        View recycled = adapter.getView(1, row, grid);

        TextView name = (TextView) recycled.findViewById(R.id.gridview_item_service_name);
        assertEquals("公\n积", name.getText().toString());
    }
}
