/*
 * Supplies the rows of a service-group list and picks each row's view by the group's contentOrder
 * string. "1" gives a banner image that opens the first content's link. "2" and "3" pass the group
 * to one of two item views sized by itemWidth. Any other value gives a bare banner layout. Banner
 * images load through Glide from the configured image server.
 */
package com.zalneno.smw.sdk.widget.servicemarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.servicemarket.view.ServiceMarketItem2View;
import com.zalneno.smw.sdk.widget.servicemarket.view.ServiceMarketItemView;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.List;

public class ServiceMarketRightAdapter extends BaseAdapter {
    /**
     * Backing data. It may be null, in which case getCount reports 0 rows.
     */
    List<QueryServiceGroupResponse.GroupResponse> currentitem;
    /**
     * Width in pixels passed to the item views for the "2" and "3" row types.
     */
    private int itemWidth;
    Context context;
    protected BaseFragment fragment;
    /**
     * Holds only the image view of the most recently built banner row, because each banner row
     * overwrites it.
     */
    protected ImageView banner_img;

    public ServiceMarketRightAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> currentitem, int itemWidth,
            BaseFragment fragment) {
        this.context = context;
        this.currentitem = currentitem;
        this.fragment = fragment;
        this.itemWidth = itemWidth;
    }


    @Override
    public int getCount() {
        return currentitem != null ? currentitem.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set. getCount is 0 then, so the list
        // never asks for a position.
        return currentitem != null ? currentitem.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setServiceItemList(List<QueryServiceGroupResponse.GroupResponse> serviceItemList) {
        // Only swaps the reference. The caller must call notifyDataSetChanged for the list to
        // redraw.
        this.currentitem = serviceItemList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled view argument is never reused: every branch below replaces it with a newly
        // built view.
        final QueryServiceGroupResponse.GroupResponse item = currentitem.get(position);
        LayoutInflater inflater = null;
        if ("1".equals(item.contentOrder)) {
            inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the layout's own root layout params. That is why
            // the empty cases set AbsListView params explicitly.
            view = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market_right_banner"), null);
            if (item.contents.size()!=0) {
                banner_img = (ImageView) view.findViewById(ResUtil.getResofR(context).getId("banner_img"));
                setImageUrl(item.contents.get(0).contentImage, banner_img);
                banner_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's item, not the shared banner_img field,
                        // so each banner opens its own first content's serviceSuperUrl.
                        JumpUtil.toPluginActivity(context,item.contents.get(0).serviceSuperUrl);
                    }
                });
                view.setVisibility(View.VISIBLE);
            } else {
                // A banner group with no contents still takes a row, sized to wrap its content and
                // hidden, so positions stay aligned with the data.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                view.setVisibility(View.INVISIBLE);
            }
        } else if ("2".equals(item.contentOrder)) {
            if (item.contents.size()!=0){
                ServiceMarketItemView vu = new ServiceMarketItemView(context, null);
                vu.fillData(item, itemWidth);
                view = vu.getView();
            }else{
                // An empty group of type "2" falls back to the banner layout, kept visible but
                // with no image or click handler.
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market_right_banner"), null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }
        } else if ("3".equals(item.contentOrder)) {
            if (item.contents.size()!=0) {
                ServiceMarketItem2View vu2 = new ServiceMarketItem2View(context, null);
                vu2.fillData(item, itemWidth);
                view = vu2.getView();
            }else{
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market_right_banner"), null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }
        }else{
            // Unknown or null contentOrder values get the banner layout without explicit layout
            // params.
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(ResUtil.getResofR(context).getLayout("item_service_market_right_banner"), null);
        }

        return view;
    }

    private void setImageUrl(String img, ImageView imageView) {
        String filePath = ServerConfig.getImageServer() + img;
        RequestOptions requestOptions = new RequestOptions();
        // The default service icon shows until the download finishes.
        requestOptions.placeholder(R.drawable.service_default_icon);
        Glide.with(context)
                .load(filePath)
                .apply(requestOptions)
                .into(imageView);
    }
}
