/*
 * Feeds a list widget with news rows held in one internal list: callers append pages with addList
 * or empty the list with clearList, and each call refreshes the attached view. getView reuses row
 * views through a ViewHolder, fills title, date, source and an optional picture, and sets a click
 * listener that opens the item's page in WebViewActivity with share data.
 */
package com.zalneno.smw.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.http.model.NewsModel;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsModel> list = new ArrayList<>();

    public CommonNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so paging keeps earlier items; a null list throws from addAll.
     */
    public void addList(List<NewsModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The id is simply the position, so it is not stable across clearList or reordering.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // given; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsModel bean = list.get(i);
        holder.tvTitle.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // Only the text before the first space is shown, so a value "A B" displays "A"; an empty
        // or null value shows an empty string.
        holder.tvDate.setText(TextUtils.isEmpty(bean.getPublishdate()) ? "" : bean.getPublishdate().split(" ")[0]);
        holder.tvSource.setText(TextUtils.isEmpty(bean.getSource()) ? "" : bean.getSource());
        String imgUrl = bean.getImgUrl();
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its previous item.
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.ivPic.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.service_default_icon);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.error(R.drawable.service_default_icon);
            Glide.with(context).load(imgUrl).apply(options).into(holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures the current bean, not the one a
        // recycled view first showed. The same publish path serves as both page URL and share URL.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", bean.getPubPath());
                intent.putExtra("title", "详情");//详情
                intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
                intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, true);
                intent.putExtra(WebViewConstants.WV_SHARED_URL, bean.getPubPath());
                intent.putExtra(WebViewConstants.WV_SHARED_TITLE, bean.getName());
                intent.putExtra(WebViewConstants.WV_SHARED_CONTENT, bean.getContent());
                intent.putExtra(WebViewConstants.WV_SHARED_IMAGE, bean.getImgUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvSource;
        ImageView ivPic;

        ViewHolder(Context context, View view) {
            // Ids are resolved by name through ResUtil instead of R.id constants.
            tvTitle = (TextView) view.findViewById(ResUtil.getResofR(context).getId("tvTitle"));
            tvDate = (TextView) view.findViewById(ResUtil.getResofR(context).getId("tvDate"));
            tvSource = (TextView) view.findViewById(ResUtil.getResofR(context).getId("tvSource"));
            ivPic = (ImageView) view.findViewById(ResUtil.getResofR(context).getId("ivPic"));
        }
    }
}
