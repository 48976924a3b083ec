/*
 * Lays out a flat list of service entries as rows of three cells: a left cell plus a top-right and
 * bottom-right cell. The caller passes the list in, asks getCount for the number of rows and calls
 * getView for each row. Each row reads entries 3·n to 3·n+2 and fills in their names and
 * descriptions. It loads their images from the image server with Glide and sends a tap on an image
 * to JumpUtil.toPluginActivity with that entry. The row's child views are looked up once and
 * cached in a ViewHolder stored as the row view's tag.
 */
package com.zalneno.smw.template.T1003.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.List;

public class T1003ViewAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to resolve resource ids by name through ResUtil, to start Glide loads
     * and to pass to JumpUtil on taps.
     */
    Context context;

    /**
     * The caller's list, stored as given; every three consecutive entries form one row, so later
     * changes to it show on the next getView.
     */
    List<QueryServiceGroupResponse.GroupResponse> currentitem;

    public T1003ViewAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> currentitem, int position) {
        this.context = context;
        this.currentitem = currentitem;
    }

    @Override
    public int getCount() {
        // Integer division drops a partial last group: 7 entries give 2 rows and the seventh entry
        // is never shown; a null list gives 0 rows.
        return currentitem != null ? currentitem.size() / 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat list directly, so position here is an entry index rather than a row
        // index.
        return currentitem != null ? currentitem.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates item_t1003_view and caches its nine child views in a holder; a
        // recycled view gets its holder back from the tag, which must therefore be a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResUtil.getResofR(context).getLayout("item_t1003_view"), null);
            holder.ivLeftService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("ivLeftService"));
            holder.ivRightTopService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("ivRightTopService"));
            holder.ivRightBottomService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("ivRightBottomService"));

            holder.tvLeftServiceName = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvLeftServiceName"));
            holder.tvLeftServiceDesc = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvLeftServiceDesc"));
            holder.tvRightTopServiceName = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvRightTopServiceName"));
            holder.tvRightTopServiceDesc = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvRightTopServiceDesc"));
            holder.tvRightBottomServiceName = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvRightBottomServiceName"));
            holder.tvRightBottomServiceDesc = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvRightBottomServiceDesc"));


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // each row shows three consecutive items
        int start = position * 3;
        // Hides and returns the row unfilled when fewer than three entries remain; for rows below
        // getCount this never fires, e.g. 7 entries, row 1: start 3, 3 + 2 = 5 < 7.
        if (start + 2 >= currentitem.size()) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        // Final so the click listeners below can capture the entries this row shows.
        final QueryServiceGroupResponse.GroupResponse left = currentitem.get(start);
        final QueryServiceGroupResponse.GroupResponse rightTop = currentitem.get(start + 1);
        final QueryServiceGroupResponse.GroupResponse rightBottom = currentitem.get(start + 2);
        holder.tvLeftServiceName.setText(left.contentName);
        holder.tvLeftServiceDesc.setText(left.contentDesc);

        holder.tvRightTopServiceName.setText(rightTop.contentName);
        holder.tvRightTopServiceDesc.setText(rightTop.contentDesc);

        holder.tvRightBottomServiceName.setText(rightBottom.contentName);
        holder.tvRightBottomServiceDesc.setText(rightBottom.contentDesc);

        // Listeners are replaced on every bind, so taps on a recycled row open the entries it
        // currently displays.
        holder.ivLeftService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toPluginActivity(context, left);
            }
        });
        holder.ivRightTopService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toPluginActivity(context, rightTop);
            }
        });
        holder.ivRightBottomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toPluginActivity(context, rightBottom);
            }
        });

        // Glide's into on the same ImageView replaces any earlier load for it, so a recycled row
        // does not keep showing an older row's image.
        displayImage(holder.ivLeftService, left.contentImage);
        displayImage(holder.ivRightTopService, rightTop.contentImage);
        displayImage(holder.ivRightBottomService, rightBottom.contentImage);

        return convertView;
    }

    /**
     * Builds the URL by plain concatenation of ServerConfig.getImageServer() and path, and shows
     * service_default_icon while loading and when the load fails; T1003View also calls it for the
     * group icon.
     */
    public void displayImage(ImageView iv, String path) {
        String picurl = ServerConfig.getImageServer() + path;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.service_default_icon);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);// 强制Glide进行SD卡缓存
        options.error(R.drawable.service_default_icon);
        Glide.with(context).load(picurl).apply(options).into(iv);
    }

    /**
     * Inner holder, one per inflated row, kept as that row's tag.
     */
    class ViewHolder {
        ImageView ivLeftService;
        ImageView ivRightTopService;
        ImageView ivRightBottomService;

        TextView tvLeftServiceName;
        TextView tvLeftServiceDesc;

        TextView tvRightTopServiceName;
        TextView tvRightTopServiceDesc;

        TextView tvRightBottomServiceName;
        TextView tvRightBottomServiceDesc;
    }

}
