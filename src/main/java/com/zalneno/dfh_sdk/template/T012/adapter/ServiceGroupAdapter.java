package com.zalneno.dfh_sdk.template.T012.adapter;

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
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter {

    Context context;
    List<QueryServiceGroupResponse.GroupResponse> items = new ArrayList<>();

    private int columnNum = 2;
    private float ratio = 2.125f;

    private final int spacing;

    BaseFragment fragment;
    String from;

    public ServiceGroupAdapter(Context context, BaseFragment fragment, String from) {
        this.context = context;
        spacing = UIUtil.dip2px(context, 10.0f);
        this.fragment = fragment;
        this.from = from;
    }

    public void addItems(List<QueryServiceGroupResponse.GroupResponse> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setColumnNum(int columnNum){
        this.columnNum = columnNum;
        if(columnNum > 2){
            ratio = 1.375f;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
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
            convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
            holder.image = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            holder.title = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (columnNum > 1) {
            int screenWidth = UIUtil.getScreenWidth(context);
            int viewWidth = (screenWidth - spacing * (columnNum + 2 - 1)) / columnNum;
            holder.image.getLayoutParams().width = viewWidth;
            holder.image.getLayoutParams().height = (int) (viewWidth / ratio);
        }

        QueryServiceGroupResponse.GroupResponse groupResponse = items.get(position);

        holder.title.setText(groupResponse.contentName);

        convertView.setOnClickListener(TemplateOnClickListener.create(fragment, groupResponse, from));

        loadImage(holder.image, groupResponse.contentImage);

        return convertView;
    }

    public void loadImage(ImageView imageView, String url) {
        String wholeUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + url;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .error(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));

        Glide.with(context)
                .load(wholeUrl)
                .apply(options)
                .into(imageView);
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
