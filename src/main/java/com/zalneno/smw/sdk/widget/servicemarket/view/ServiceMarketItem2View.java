/*
 * Renders one service group as an optional title, an optional remote icon and a grid of the
 * group's child contents. Each constructor calls initViews, which inflates the layout only when
 * root is still null and then looks up the child views. fillData then binds a
 * QueryServiceGroupResponse.GroupResponse, creating the grid adapter on the first bind and
 * refilling it on later ones. The object passed to fillData must be of that type, or the cast
 * fails.
 */
package com.zalneno.smw.sdk.widget.servicemarket.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.servicemarket.adapter.ServiceMarketItem2Adapter;
import com.z012.weihai.sc.R;

import java.util.List;

public class ServiceMarketItem2View extends AbsServiceView {
    GridView service_list_gridview;
    LinearLayout item_content_layout;
    TextView title_tv;

    // 更多文案区域
    LinearLayout iv_more_service;
    TextView iv_more_service_title = null;

    ServiceMarketItem2Adapter adapter;

    ImageView online_group_icon;

    public ServiceMarketItem2View(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceMarketItem2View(View view, String from) {
        super(view, from);
        initViews();
    }

    @Override
    protected void initViews() {
        ResUtil res = ResUtil.getResofR(context);
        // When root is already set after the superclass constructor, its existing hierarchy is
        // reused instead of inflating a new one.
        if (null == this.root) {
            root = View.inflate(context, res.getLayout("view_service_market_item2"), null);
        }
        service_list_gridview = (GridView) root.findViewById(res.getId("service_list_gridview"));
        item_content_layout = (LinearLayout) root.findViewById(res.getId("item_content_layout"));
        title_tv = (TextView) root.findViewById(res.getId("title_tv"));

        iv_more_service = root.findViewById(res.getId("iv_more_service"));
        iv_more_service_title = root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));
        // The more-service area starts hidden, and fillData does not change its visibility.
        iv_more_service.setVisibility(View.GONE);

        online_group_icon = root.findViewById(res.getId("online_group_icon"));
    }

    @Override
    public void fillData(Object object, int position) {
        // A null group detaches the adapter so the grid shows nothing, while the title and icon
        // keep their previous state.
        if(null == object){
            service_list_gridview.setAdapter(null);
            return;
        }
        QueryServiceGroupResponse.GroupResponse mGroupResponse = (QueryServiceGroupResponse.GroupResponse) object;
        // When contents is null nothing is updated, and the view keeps whatever the previous group
        // left.
        if (null != mGroupResponse.contents){
            if (null != mGroupResponse.contentName && !TextUtils.isEmpty(mGroupResponse.contentName)){
                item_content_layout.setVisibility(View.VISIBLE);
                title_tv.setText(mGroupResponse.contentName);
            } else {
                item_content_layout.setVisibility(View.GONE);
            }

            // The icon is shown when the group has an image and hidden otherwise, so a recycled view
            // follows the current group.
            if (null != mGroupResponse.contentImage && !mGroupResponse.contentImage.isEmpty()){
                online_group_icon.setVisibility(View.VISIBLE);
                showUserHead(online_group_icon, mGroupResponse.contentImage);
            } else {
                online_group_icon.setVisibility(View.GONE);
            }

            List<QueryServiceGroupResponse.GroupResponse> mGroupResponseList = mGroupResponse.contents;
            // The adapter is built once, and position / 3 (for example 7 / 3 = 2 by integer
            // division) is passed only at creation, so later binds with other positions only swap
            // the list.
            if (null == adapter){
                adapter = new ServiceMarketItem2Adapter(fragment, mGroupResponseList, position / 3, from);
            } else {
                adapter.setServiceList(mGroupResponseList);
            }
            // setAdapter is repeated on every bind, and notifyDataSetChanged makes the grid redraw
            // with the new list.
            service_list_gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void showUserHead(ImageView view, String url) {
        // contentImage is treated as a path and joined to the image server prefix by plain
        // concatenation, with no separator added.
        String headUrl = ServerConfig.getImageServer() + url;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.service_default_icon);
        // DiskCacheStrategy.ALL keeps both the original download and the decoded result on disk,
        // and the placeholder shows while loading.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(headUrl).apply(requestOptions).into(view);
    }

}
