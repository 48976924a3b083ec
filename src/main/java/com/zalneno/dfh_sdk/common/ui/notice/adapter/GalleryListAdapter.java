package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.MultilTouchImageFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GalleryListAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private String[] images;
    private int itemWidth;
    private boolean rect = false;
    private DisplayImageOptions displayOptions;

    public GalleryListAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return images[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final String image = images[position];
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.gallery_list_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view
                    .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            int width = itemWidth;
            int height = (int) context.getResources().getDimension(
                    ResUtil.getResofR(context).getDimen(StringDecryptor.decrypt("")));
            // square items use the item width as height
            if (rect) {
                height = width;
            }
            holder.imageView.setLayoutParams(new AbsListView.LayoutParams(
                    width, height));
            view.setTag(holder);
        }

        if (TextUtils.isEmpty(image)) {
            holder.imageView.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(null);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new ImageClickListener(
                    ImageUtil.getLargeImageUrl(context, image), position,
                    images));
            imageLoader.displayImage(CityConfig.getCityImagelUrl() + image,
                    holder.imageView, displayOptions, null);
        }
        return view;
    }

    class ViewHolder {
        private ImageView imageView;
    }

    class ImageClickListener implements View.OnClickListener {

        private String imageUrl;
        private int position;
        private String[] images;

        public ImageClickListener(String image, int position, String[] images) {
            imageUrl = image;
            this.position = position;
            this.images = images;
        }

        @Override
        public void onClick(View view) {
            FragmentTransaction ft = ((FragmentActivity) context)
                    .getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(StringDecryptor.decrypt(""));
            ft.replace(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")),
                    new MultilTouchImageFragment(images, position));
            ft.commitAllowingStateLoss();
        }
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setRect(boolean rect) {
        this.rect = rect;
    }
}
