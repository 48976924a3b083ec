/*
 * Service view that reuses or inflates a layout with a title row, a group icon, a more button and
 * a wrap-content grid, then fills them from the GroupResponse passed to fillData. Each constructor
 * runs initViews after the superclass constructor, and initViews creates the adapter that fillData
 * later clears and refills. The grid lists the group's contents, cut to contentShowNum when that
 * limit is positive and exceeded.
 */
package com.zalneno.smw.template.T1004.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1004.adapter.T1004ViewAdapter;

import java.util.List;

public class T1004View extends AbsServiceView {

    TextView titleTV = null;
    WrapContentGridView gridViewService;
    ImageView online_group_icon = null;
    LinearLayout item_content_layout = null;
    LinearLayout iv_more_service = null;
    TextView iv_more_service_title = null;
    private T1004ViewAdapter mAdapter;

    public T1004View(Context context, String serviceCode) {
        super(context, serviceCode);
        initViews();
    }

    public T1004View(View layout, String serviceCode) {
        super(layout, serviceCode);
        initViews();
    }

    @Override
    protected void initViews() {
        Log.i("ViewPager", toString()+" initViews called!");
        ResUtil res = ResUtil.getResofR(context);
        // The layout is inflated only when root is still null, so a root that is already set is
        // kept rather than replaced.
        if (root == null) {
            root = View.inflate(context, res.getLayout("layout_t1004_view"), null);
        }
        titleTV = (TextView) root.findViewById(res.getId("title_tv"));
        online_group_icon = (ImageView) root.findViewById((ResUtil.getResofR(context).getId("online_group_icon")));
        //右侧添加更多按钮
        iv_more_service = (LinearLayout) root.findViewById((ResUtil.getResofR(context).getId("iv_more_service")));
        iv_more_service_title = (TextView) root.findViewById((ResUtil.getResofR(context).getId("iv_more_service_title")));
        gridViewService = (WrapContentGridView) root.findViewById(res.getId("gridViewService"));
        // The adapter is created and attached once here, and every fillData call reuses it.
        mAdapter = new T1004ViewAdapter(context);
        gridViewService.setAdapter(mAdapter);
        item_content_layout = (LinearLayout) root.findViewById(res.getId("item_content_layout"));
    }
    @Override
    public void refreshContent(final AbsViewManager viewManager, final int currPosition, ServiceViewStyle serviceViewStyle){
        super.refreshContent(viewManager,currPosition,serviceViewStyle);
        //请在这里添加刷新数据的具体实现！！！
    }

    @Override
    public void fillData(Object data, int position) {
        Log.i("ViewPager", toString()+" fillData called!");
        // data must be a GroupResponse; any other type makes this cast throw ClassCastException.
        QueryServiceGroupResponse.GroupResponse group = (QueryServiceGroupResponse.GroupResponse) data;

        //没有内容的service不显示
        if(group.contents == null){
            // Returning here leaves the views as an earlier call left them.
            return;
        }

        if(!TextUtils.isEmpty(group.contentImage)){
            mAdapter.displayImage(online_group_icon,group.contentImage );
        }else {
            online_group_icon.setVisibility(View.GONE);
        }
        List<QueryServiceGroupResponse.GroupResponse> baseResponses = group.contents;

        // A contentShowNum of zero or less means no limit. Example: 10 contents with
        // contentShowNum 6 keep the first 6 through subList, a view over group.contents, and show
        // the more button; 6 or fewer contents hide it.
        if (baseResponses!=null && group.contentShowNum>0 &&baseResponses.size()>group.contentShowNum){
            baseResponses = baseResponses.subList(0,group.contentShowNum);
            iv_more_service.setVisibility(View.VISIBLE);
            iv_more_service.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                }
            });

        }else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            iv_more_service.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(group.contentName)){
            item_content_layout.setVisibility(View.GONE);
        }else {
            titleTV.setText(group.contentName);
        }

        // With showColumnNum of zero or less the grid is left as it was, with its earlier columns
        // and items. Example: showColumnNum 3 gives three columns and passes the same count to the
        // adapter.
        if(group.showColumnNum > 0) {
            gridViewService.setNumColumns(group.showColumnNum);
            mAdapter.setColumn(group.showColumnNum);
            if (mAdapter != null) {
                // Clearing first stops items from an earlier fillData call from piling up in the
                // grid.
                mAdapter.clear();
            }
            // This adds the trimmed baseResponses list, so the contentShowNum limit reaches the
            // grid.
            mAdapter.add(baseResponses);
        }


    }
}
