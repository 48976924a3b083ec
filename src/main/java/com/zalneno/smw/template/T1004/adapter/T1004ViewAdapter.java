/*
 * Adapter for a grid of service entries, each shown as an image sized to the column width with a
 * name below it. Callers fill it with add and empty it with clear, and both notify observers.
 * setColumn chooses the column count and the image aspect ratio that getView uses. Each cell's
 * width is the screen width minus the margins, divided by the column count. Its image is loaded
 * from the image server with Glide, and a tap on the cell goes to JumpUtil.toPluginActivity with
 * its entry.
 */
package com.zalneno.smw.template.T1004.adapter;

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
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class T1004ViewAdapter extends BaseAdapter {

    Context context;

    /**
     * Owned list that add appends to; it starts empty and is never replaced.
     */
    List<QueryServiceGroupResponse.GroupResponse> list = new ArrayList<>();

    /**
     * Column count and the width-to-height ratio of cell images; they default to 2 and 2.125.
     */
    private int column = COLUMN;

    private float rate = RATE;

    //默认风格间距
    private final int MARGIN;

    //默认2列
    private static final int COLUMN = 2;

    //默认比例，分成2列所对应的比例
    private static final float RATE = 2.125f;

    public T1004ViewAdapter(Context context) {
        this.context = context;

        MARGIN = UIUtil.dip2px(context, 10);
    }

    public void add(List<QueryServiceGroupResponse.GroupResponse> list) {
        // Appends rather than replaces and keeps duplicates; a null argument throws from addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void setColumn(int column) {
        // Column must be above zero, since getView divides by it; rate moves to 1.375 above two
        // columns and is not set back for two or fewer.
        this.column = column;

        //默认分成2列，比例为2.125
        if (this.column > 2) {
            rate = 1.375f;
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResUtil.getResofR(context).getLayout("item_t1004_view"), null);
            holder.ivService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("ivService"));
            holder.tvServiceDesc = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tvServiceDesc"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QueryServiceGroupResponse.GroupResponse bean = list.get(position);

        int widthPixels = DensityUtils.getScreenWidth(context);
        // Example: a 1080 px screen with MARGIN 30 px (10dp at density 3) and 2 columns gives
        // (1080 − 3·30)/2 = 495 px wide and 495/2.125 → 232 px high; 3 columns give (1080 − 120)/3
        // = 320 and 320/1.375 → 232.
        int width = (widthPixels - (column + 1) * MARGIN) / column;

        holder.tvServiceDesc.setText(bean.contentName);

        // Layout params are edited in place on every bind, so a recycled cell is resized if the
        // column count has changed.
        holder.ivService.getLayoutParams().width = width;
        holder.ivService.getLayoutParams().height = (int) (width / rate);
        displayImage(holder.ivService, bean.contentImage);
        // The whole cell is clickable, and its listener is replaced on every bind so it always
        // opens the entry shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toPluginActivity(context, bean);
            }
        });
        return convertView;
    }

    /**
     * Same loading as T1003ViewAdapter: the image-server prefix joined to path, with
     * service_default_icon as placeholder and error image.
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
     * Holds the two views of a cell and is stored as that cell's tag.
     */
    class ViewHolder {
        ImageView ivService;
        TextView tvServiceDesc;
    }

}
