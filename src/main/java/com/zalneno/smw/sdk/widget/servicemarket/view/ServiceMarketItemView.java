/*
 * Renders one service group as an optional title with a divider, above a grid of the group's child
 * contents. initViews runs from each constructor, inflates the layout only when root is still null
 * and caches the child views. fillData binds a QueryServiceGroupResponse.GroupResponse, creating
 * the grid adapter on the first bind and refilling it afterwards.
 */
package com.zalneno.smw.sdk.widget.servicemarket.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.ServiceMarketItemAdapter;

import java.util.List;

public class ServiceMarketItemView extends AbsServiceView {
    GridView service_list_gridview;
    LinearLayout item_content_layout;
    TextView title_tv;
    View divider;

    // 更多文案区域
    LinearLayout iv_more_service;
    TextView iv_more_service_title = null;

    ServiceMarketItemAdapter adapter;

    public ServiceMarketItemView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceMarketItemView(View view, String from) {
        super(view, from);
        initViews();
    }

    @Override
    protected void initViews() {
        ResUtil res = ResUtil.getResofR(context);
        if (null == this.root) {
            root = View.inflate(context, res.getLayout("view_service_market_item"), null);
        }
        service_list_gridview = (GridView) root.findViewById(res.getId("service_list_gridview"));
        item_content_layout = (LinearLayout) root.findViewById(res.getId("item_content_layout"));
        title_tv = (TextView) root.findViewById(res.getId("title_tv"));
        divider = root.findViewById(res.getId("divider"));

        iv_more_service = root.findViewById(res.getId("iv_more_service"));
        iv_more_service_title = root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));
        iv_more_service.setVisibility(View.GONE);
    }

    @Override
    public void fillData(Object object, int position) {

        // fillData does nothing once the fragment has no context, and this check runs before the
        // null-object check, so fragment itself must be non-null here.
        if(fragment.getContext() == null){
            return;
        }
        // A null group detaches the adapter, leaving the title and divider as the previous bind
        // set them.
        if(null == object){
            service_list_gridview.setAdapter(null);
            return;
        }
        QueryServiceGroupResponse.GroupResponse mGroupResponse = (QueryServiceGroupResponse.GroupResponse) object;
        if (null != mGroupResponse.contents){
            // TextUtils.isEmpty treats both a null name and an empty name as missing.
            if(!TextUtils.isEmpty(mGroupResponse.contentName)){
                item_content_layout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                title_tv.setText(mGroupResponse.contentName);
            } else {
                item_content_layout.setVisibility(View.GONE);
                // The divider is hidden together with a missing title and shown again with a title,
                // so a recycled view follows the current group.
                divider.setVisibility(View.GONE);
            }

            List<QueryServiceGroupResponse.GroupResponse> mGroupResponseList = mGroupResponse.contents;
            // The adapter is created on the first bind with position / 3 (position 5 gives 1);
            // later binds keep that value and only replace the list.
            if (null == adapter){
                adapter = new ServiceMarketItemAdapter(fragment, mGroupResponseList, position / 3, from);
            } else {
                adapter.setServiceList(mGroupResponseList);
            }
            // Calling setAdapter again and then notifyDataSetChanged makes the grid redraw from
            // the replaced list.
            service_list_gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
