package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.question.fragment.VoiceInformationFragment;
import com.zalneno.dfh_sdk.template.model.ArticleBasicVo;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CircleViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 资讯的轮播图Pager适配器类
 */
public class NewCarouselPagerAdapter extends CircleViewPager.CirclePageAdapter<ArticleBasicVo> {
    private Context context = null;
    private DisplayImageOptions imageOptions = null;

    private VoiceInformationFragment fragment = null;

    private boolean needsRefresh;   //是否需要清空已显示的图片
    private int refreshCount;       //记录刷新的项个数

    public NewCarouselPagerAdapter(VoiceInformationFragment fragment, List<ArticleBasicVo> articles) {
        this(fragment);
    }

    public NewCarouselPagerAdapter(VoiceInformationFragment fragment) {
        super();
        this.context = fragment.getActivity();
        this.fragment = fragment;
        initImageOptions();
    }

    /*初始化图片加载的option*/
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public void notifyDataSetChanged() {
        //数据更新时,依次清空各项已显示的图片
        needsRefresh = true;
        refreshCount = 0;
        if(PRINT_LOG) {
            loggedItems = new boolean[getCount()];
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup collection) {
        //convertView可能会带有另一个数据源的数据
    	ViewHolder holder = null;
    	
		if(convertView == null){
			holder = new ViewHolder();
			
            convertView = new ImageView(context);
            holder.image = (ImageView) convertView;
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

        if(needsRefresh) {
            refreshCount ++;
            holder.image.setImageBitmap(null);
            if(refreshCount == this.getCount()) {
                needsRefresh = false;
            }
        }

        final ArticleBasicVo element = getElement(position);
        String imgUrl = element.getImgUrl();
        if(imgUrl != null) {
            imgUrl = imgUrl.split(StringDecryptor.decrypt(""))[0]; //只显示第一张图片

            ImageLoader.getInstance().displayImage(imgUrl, holder.image, imageOptions, null);

            if(PRINT_LOG && loggedItems != null && !loggedItems[position]) {
                LogUtil.logE(StringDecryptor.decrypt(""), position + StringDecryptor.decrypt("") + imgUrl);
                loggedItems[position] = true;
                boolean allLogged = true;
                for(int i = 0; i < loggedItems.length; i++) {
                    if(!loggedItems[i]) {
                        allLogged = false;
                        break;
                    }
                }
                if(allLogged) {
                    PRINT_LOG = false;
                }
            }
        }
        convertView.setOnClickListener(new ArticleDetailOnClickListener(element));

        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
    }

    private class ArticleDetailOnClickListener implements View.OnClickListener {
        private ArticleBasicVo article = null;

        public ArticleDetailOnClickListener(ArticleBasicVo article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            fragment.gotoArticleDetail(article);
        }
    }

    //------------------- 用于日志输出 -------------------//
    private boolean[] loggedItems;
    public static boolean PRINT_LOG = true;

}
