/*
 * Feeds a circular pager with one image per carousel item, loaded asynchronously through the
 * shared image loader, and sends each tap to the hosting fragment's article-detail navigation.
 * notifyDataSetChanged raises a flag and resets a counter, and getView then clears the old bitmap
 * on the next getCount() binds, so a recycled page does not show a stale picture while the new one
 * loads. While the static PRINT_LOG switch is on, each position's URL is logged once after a data
 * change, and the switch turns itself off once every position has been logged.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.widget.CircleViewPager;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoiceInformationFragment;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class T1001NewCarouselPagerAdapter extends CircleViewPager.CirclePageAdapter<T1001BasicVo> {

    //添加图片是否发生变化的时候，委托异步加载更新过程
    private boolean dataChanged;

    //已更新Item的次数
    private int updateCount;

    //数据源条目数在正常范围内的布尔标记检验
    private boolean [] mark;

    private Context context = null;

    //图片下载选项
    private DisplayImageOptions options = null;

    //话题资讯-信息反馈
    private T1001VoiceInformationFragment voiceInformationFragment = null;

    public T1001NewCarouselPagerAdapter(T1001VoiceInformationFragment voiceInformationFragment) {

        // The fragment's activity is the context for the placeholder drawable and every new
        // ImageView, so the adapter should be built while the fragment is attached.
        this.context = voiceInformationFragment.getActivity();
        this.voiceInformationFragment = voiceInformationFragment;
        initDisplayImageOptions();
    }

    public T1001NewCarouselPagerAdapter(T1001VoiceInformationFragment voiceInformationFragment , List<T1001BasicVo> articleList) {
        this(voiceInformationFragment);
    }

    private void initDisplayImageOptions(){
        Drawable drawable = CommonUtil.getCourseDrawable(this.context);

        // One drawable serves as the loading, failure and empty-URI image; RGB_565 uses 2 bytes
        // per pixel instead of the 4 of ARGB_8888, and the fade-in lasts 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public void notifyDataSetChanged() {
        this.dataChanged = true;
        this.updateCount = 0;
        if(PRINT_LOG){
            // The flags are sized to the count at the time of the change and are only allocated
            // while logging is still on.
            mark = new boolean[this.getCount()];
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int selfPosition, View convertView, ViewGroup container) {

        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            ImageView imageView = new ImageView(this.context);
            convertView = imageView;
            vh.imageView = imageView;
            vh.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(vh);
        } else{
            vh = (ViewHolder)convertView.getTag();
        }

        //发现异步加载的过程没有完成的情况下，调用了notifyDataSetChanged()方法
        if(this.dataChanged){
            // Each bind after a change counts once; with 4 items, the first 4 getView calls clear
            // their image and the fifth finds the flag already dropped.
            this.updateCount ++;
            vh.imageView.setImageBitmap(null);
            if(this.updateCount == this.getCount()){
                this.dataChanged = false;
            }
        }

        T1001BasicVo vo = this.getElement(selfPosition);
        String filePaths = vo.getImgUrl();
        if(filePaths != null){
            // Only the first comma-separated URL is shown: "a.jpg,b.jpg" loads a.jpg.
            String filePath = filePaths.split(",")[0];
            ImageLoader.getInstance().displayImage(filePath, vh.imageView, this.options, null);

            if(PRINT_LOG){
                //打印数据源条目数合理，数组标识已超出最大Index则不再执行。
                if(mark != null && !mark[selfPosition]){
                    Log.e("Voice", selfPosition + ":: " + filePath);
                    mark[selfPosition] = true;
                    // Finds the first position not yet logged; if the scan runs off the end, every
                    // position has been logged.
                    int i = 0;
                    while(i < mark.length){
                        if(!mark[i]){
                            break;
                        }
                        i++;
                    }
                    //停止日志打印
                    if(i >= mark.length){
                        // The switch is static, so turning it off stops logging in every instance,
                        // and later data changes no longer allocate the flags.
                        PRINT_LOG = false;
                    }
                }
            }
        }
        // A new listener is attached on each bind so a reused view opens the item it currently
        // shows.
        convertView.setOnClickListener(new ArticleDetailOnClickListener(vo));
        return convertView;
    }

    /**
     * Starts true and is only ever switched off by getView once all positions are logged.
     */
    public static boolean PRINT_LOG = true;


    private static class ViewHolder{
        ImageView imageView;
    }

    private class ArticleDetailOnClickListener implements View.OnClickListener{

        //话题资讯VO模型
        private T1001BasicVo articleBasicVo = null;

        public ArticleDetailOnClickListener(T1001BasicVo articleBasicVo){
            this.articleBasicVo = articleBasicVo;
        }

        @Override
        public void onClick(View v) {

            voiceInformationFragment.gotoArticleDetail(this.articleBasicVo);
        }
    }
}
