package com.zalneno.dfh_sdk.template.T004.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.template.T004.ui.pager.ServicePagerAdapter;
import com.zalneno.dfh_sdk.template.T004.ui.widget.T004CircleViewPager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

/**
 * Template 4: the group's contents as a looping picture carousel (T004CircleViewPager with a
 * ServicePagerAdapter); it turns to the next picture every 4 seconds while there is more than one.
 */
public class CarouselService extends AbsServiceView {

    private static final int MSG_NEXT_PAGE = 1;
    private static final long PAGE_INTERVAL = 4000;

    private T004CircleViewPager viewPager;
    private ServicePagerAdapter adapter;
    private QueryServiceGroupResponse.GroupResponse group;

    private final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT_PAGE && adapter != null && adapter.getCount() > 1) {
                viewPager.goToNextPage();
                sendEmptyMessageDelayed(MSG_NEXT_PAGE, PAGE_INTERVAL);
            }
        }
    };

    public CarouselService(Context context, String from) {
        super(context, from);
        initViews();
    }

    public CarouselService(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.t004_layout, null);
        }
        viewPager = (T004CircleViewPager) root.findViewById(R.id.t004_view_pager);
    }

    @Override
    public void fillData(Object data, int screenWidth) {
        group = (QueryServiceGroupResponse.GroupResponse) data;
        // The pictures keep a 2:1 shape across the screen width.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth / 2));
        if (adapter == null) {
            adapter = new ServicePagerAdapter(fragment, from);
            adapter.setGroups(group.contents);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setGroups(group.contents);
            adapter.notifyDataSetChanged();
        }
        startTurning();
    }

    private void startTurning() {
        pageHandler.removeMessages(MSG_NEXT_PAGE);
        if (adapter.getCount() > 1) {
            pageHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, PAGE_INTERVAL);
        }
    }


    @Override
    public void onResume() {
        if (adapter != null) {
            startTurning();
        }
    }

    @Override
    public void onPause() {
        pageHandler.removeMessages(MSG_NEXT_PAGE);
    }

    @Override
    public void onDestroy() {
        pageHandler.removeMessages(MSG_NEXT_PAGE);
    }
}
