/*
 * Adapts Glide to the image picker's ImageLoader interface by loading local file paths into
 * ImageViews. Both display methods build the same options: a shared placeholder and error
 * drawable, a fixed target size, fit-center scaling and no disk caching. clearMemoryCache does
 * nothing.
 */
package com.zalneno.smw.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.z012.weihai.sc.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.service_default_icon);
        options.error(R.drawable.service_default_icon);

        // Glide decodes at exactly width by height instead of the view's measured size, and
        // fitCenter keeps the aspect ratio inside that box.
        options.override(width, height);
        options.fitCenter();
        // 设置图片缓存策略，不缓存，每次选取的图片不一样
        options.diskCacheStrategy(DiskCacheStrategy.NONE);


        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path))).apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.service_default_icon);
        options.error(R.drawable.service_default_icon);

        // The preview path uses the same size and scaling rules as the grid thumbnails above.
        options.override(width, height);
        options.fitCenter();
        // 设置图片缓存策略，不缓存，每次选取的图片不一样
        options.diskCacheStrategy(DiskCacheStrategy.NONE);


        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path))).apply(options)
                .into(imageView);
    }


    @Override
    public void clearMemoryCache() {

    }
}
