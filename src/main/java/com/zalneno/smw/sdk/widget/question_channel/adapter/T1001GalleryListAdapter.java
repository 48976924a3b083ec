/*
 * Displays an array of image paths as a grid of ImageViews, each loaded from the city image base
 * URL plus its path. Cell width comes from setItemWidth. Height equals that width when
 * setRect(true) is set and otherwise comes from a fixed dimension resource. Both setters must be
 * called before cells are first created, because the size is applied only when a cell is inflated.
 * Tapping an image replaces the fragment_container with a multi-touch image fragment, passing it
 * the full array and the tapped position.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001MultilTouchImageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.weihai.sc.R;

/**
 * 多图显示
 */
public class T1001GalleryListAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mlist;
    private ImageLoader loader;
    private int itemWidth;
    private boolean isRect = false;
    private DisplayImageOptions options;

    public T1001GalleryListAdapter(Context context, String[] list) {
        mContext = context;
        mlist = list;
        loader = ImageLoader.getInstance();
        // RGB_565 stores no alpha and takes two bytes per pixel, half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("service_ad_default_icon"))
                .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("service_ad_default_icon"))
                .showImageOnFail(ResUtil.getResofR(mContext).getDrawable("service_ad_default_icon"))
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return mlist.length;
    }

    @Override
    public Object getItem(int position) {
        return mlist[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        com.zalneno.smw.sdk.widget.question_channel.adapter.T1001GalleryListAdapter.ViewHolder holder;
        final String url = mlist[position];

        // A recycled cell keeps the holder and layout size it received when it was inflated.
        if (convertView != null) {
            holder = (com.zalneno.smw.sdk.widget.question_channel.adapter.T1001GalleryListAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.gallery_list_item, null);

            holder = new com.zalneno.smw.sdk.widget.question_channel.adapter.T1001GalleryListAdapter.ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("gallery_item_img"));
            int width = itemWidth;
            // getDimension returns pixels as a float, and the cast truncates it.
            int defaultHeight = (int) mContext.getResources().getDimension(ResUtil.getResofR(mContext).getDimen("citybusiness_item_width"));
            int height = isRect ? itemWidth : defaultHeight;
            holder.ivImg.setLayoutParams(new AbsListView.LayoutParams(width, height));
            convertView.setTag(holder);

        }

        // An empty path hides the cell and clears its drawable, so a recycled cell does not show a
        // stale image.
        if (TextUtils.isEmpty(url)) {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivImg.setImageDrawable(null);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind, so it always carries this cell's current
            // position.
            holder.ivImg.setOnClickListener(new com.zalneno.smw.sdk.widget.question_channel.adapter.T1001GalleryListAdapter.ImageClickListener(ImageUtil.getLargeImageUrl(mContext, url), position, mlist));
            loader.displayImage(CityConfig.getCityImagelUrl() + url, holder.ivImg, options, null);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView ivImg;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setRect(boolean isRect) {
        this.isRect = isRect;
    }

    class ImageClickListener implements View.OnClickListener {

        private String url;
        private String[] clist;
        private int position;

        public ImageClickListener(String url, int position, String[] list) {
            this.url = url;
            this.position = position;
            this.clist = list;
        }

        @Override
        public void onClick(View view) {

            // The context must be a FragmentActivity, or this cast throws.
            FragmentActivity activity = (FragmentActivity) mContext;
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            // Adding the transaction to the back stack lets the back button return to the grid.
            transaction.addToBackStack("MultiView");

            Fragment fragment = new T1001MultilTouchImageFragment(clist, position);
            transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);

            // Commits even after the activity has saved its state. A transaction made then can be
            // lost if the activity is restored.
            transaction.commitAllowingStateLoss();

        }

    }

}
