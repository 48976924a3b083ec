package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceInfoArticleCommentPullListActivity;
import com.zalneno.dfh_sdk.template.model.ArticleBasicVo;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class VoiceInformationListAdapter extends BaseAdapter {
    private Context context = null; //上下文
    private Fragment fragment = null; //Fragment
    private List<ArticleBasicVo> recommendList = null; //推荐文章
    private List<ArticleBasicVo> plainList = null; //普通文章
    private View carouselView = null;
    private DisplayImageOptions imageOptions = null;

    //业务类型中的标签文字
    private static final String styleTagOne = StringDecryptor.decrypt("");
    private static final String styleTagTwo = StringDecryptor.decrypt("");
    private static final String styleTagThree = StringDecryptor.decrypt("");
    private static final String styleTagFour = StringDecryptor.decrypt("");

    private boolean newStyle;

    /**
     * 适配器采用新的固定样式
     */
    public void setToNewStyle() {
        newStyle = true;
    }

    //图片高宽比
    private final float ratio = 0.75f;


    public VoiceInformationListAdapter(Context context, Fragment fragment, int containerWidth) {
        super();
        this.context = context;
        this.fragment = fragment;
        this.initImageOptions();
        this.containerWidth = containerWidth;
    }

    //初始化图片加载选项
    private void initImageOptions() {
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    public List<ArticleBasicVo> getRecommendList() {
        return this.recommendList;
    }

    public List<ArticleBasicVo> getPlainList() {
        return this.plainList;
    }

    public void setRecommendList(List<ArticleBasicVo> recommendList) {
        this.recommendList = recommendList;
    }

    public void setPlainList(List<ArticleBasicVo> plainList) {
        this.plainList = plainList;
    }

    public void appendPlainList(List<ArticleBasicVo> plainList) {
        if (this.plainList == null) {
            this.plainList = plainList;
        } else {
            this.plainList.addAll(plainList);
        }
    }

    public View getCarouselView() {
        return carouselView;
    }

    public void setCarouselView(View carouselView) {
        this.carouselView = carouselView;
    }

    public int getCount() {
        int count = 1;

        if (this.recommendList != null) {
            count += this.recommendList.size();
        }

        if (this.plainList != null) {
            count += this.plainList.size();
        }

        return count;
    }

    public Object getItem(int arg0) {
        if (arg0 == 0) {
            return null;
        } else if (this.recommendList != null) {
            if (arg0 <= this.recommendList.size()) {
                return this.recommendList.get(arg0 - 1);
            } else if (this.plainList != null) {
                return this.plainList.get(arg0 - this.recommendList.size() - 1);
            }
        } else if (this.plainList != null) {
            return this.plainList.get(arg0 - 1);
        }

        return null;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * 计算一行摘要可显示的文字数目
     *
     * @param itemView
     * @param holder
     * @param fontSize
     * @param hasImage
     * @return
     */
    private int measureTextCount(View itemView, ViewHolder holder, float fontSize, boolean hasImage) {
        //计算时需要将间距算上
        LinearLayout containerLayou = (LinearLayout) itemView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) containerLayou.getLayoutParams();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        //图片宽度
        int imageWidth = ((LinearLayout.LayoutParams) holder.coverImage.getLayoutParams()).width;
        int imgLen = 0;
        if (hasImage) {
            imgLen = imageWidth;
        }

        //父容器宽度
        int containerWidth = displayMetrics.widthPixels - containerLayoutParams.leftMargin - containerLayoutParams.rightMargin;

        int sumWidth = containerWidth - imgLen;

        //摘要宽度
        Paint p = new Paint();
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics()));

        //结果减一以留出余量
        return (int) (sumWidth / p.measureText(StringDecryptor.decrypt(""))) - 1;
    }

    //根据需求重新计算imageview的大小
    private void resizeImageView(ImageView imageCover, View itemView) {
        LinearLayout containerLayou = (LinearLayout) itemView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) containerLayou.getLayoutParams();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //父容器宽度
        int containerWidth = displayMetrics.widthPixels - containerLayoutParams.leftMargin - containerLayoutParams.rightMargin;
        //获取图片的layout
        LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageCover.getLayoutParams();
        //设置图片的宽度为父容器宽度的27%
        imageViewLayoutParams.width = (int) (containerWidth * 0.27 + 0.5);
        //计算图片的高度为宽度的3/4
        imageViewLayoutParams.height = (int) (imageViewLayoutParams.width * ratio + 0.5);
        imageCover.setLayoutParams(imageViewLayoutParams);
    }

    //绑定单元视图摘要信息
    private void bindSummary(ViewHolder holder, String summary, View itemView, boolean hasImage) {
        if (summary != null) {
            int di = measureTextCount(itemView, holder, 14, hasImage);
            if (di >= summary.length()) {
                holder.summaryLeft.setText(summary);
                holder.summaryRight.setText("");
            } else {
                String left = summary.substring(0, di);
                String right = summary.substring(di);
                holder.summaryLeft.setText(left);
                holder.summaryRight.setText(right);
            }
        } else {
            holder.summaryLeft.setText("");
            holder.summaryRight.setText("");
        }
    }

    /**
     * 初始化普通文章列表视图
     *
     * @param holder
     * @param contentView
     */
    private void initNormalViews(ViewHolder holder, View contentView) {
        holder.coverImage = (ImageView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        resizeImageView(holder.coverImage, contentView);
        holder.nameText = (TextView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));

        holder.summaryLeft = (TextView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        holder.summaryRight = (TextView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));

        holder.commentContainer = (LinearLayout) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        holder.commentCountText = (TextView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        holder.commentIcon = (ImageView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
    }

    /**
     * 绑定评论数
     *
     * @param articleditem
     * @param holder
     */
    private void bindCommentCount(ArticleBasicVo articleditem, ViewHolder holder, int position) {
        String commentCount = articleditem.getCommentCount();
        if (commentCount != null) {
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.commentCountText.setText(commentCount);
            holder.commentCountText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            holder.commentCountText.setBackgroundResource(0);
            //绑定动作
            holder.commentContainer.setOnClickListener(new CommentCountOnClickListener(articleditem.getId(), articleditem.getCommentCount(), position));

        } else {
            holder.commentIcon.setVisibility(View.GONE);
            holder.commentCountText.setVisibility(View.GONE);
            holder.commentContainer.setOnClickListener(null);
        }
    }

    /**
     * 绑定一般业务项（区别于图片集列表项）
     *
     * @param holder
     * @param articleditem
     * @param contentView
     */
    private void bindNormalItem(ViewHolder holder, ArticleBasicVo articleditem, View contentView, int position) {
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + articleditem.getImgUrl());
        //加载图片
        boolean hasImage = false;
        if (articleditem.getImgUrl() != null) {
            String[] urls = articleditem.getImgUrl().split(StringDecryptor.decrypt(""));
            if (urls[0].isEmpty() == false) {
                ImageLoader.getInstance().displayImage(urls[0], holder.coverImage, this.imageOptions, null);
                holder.coverImage.setVisibility(View.VISIBLE);
                hasImage = true;
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }
        } else {
            holder.coverImage.setVisibility(View.GONE);
        }
        //加载名称
        holder.nameText.setText(articleditem.getName());
        String summary = articleditem.getSummary();
        //加载摘要信息
        String action = articleditem.getBusinesstype();
        if (action == null) {
            // 业务类型为空时使用默认摘要颜色
            holder.summaryLeft.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            holder.summaryRight.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            bindSummary(holder, summary, contentView, hasImage);
            bindCommentCount(articleditem, holder, position);
        } else {
            String[] actions = action.split(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(actions[0])) {
                //处理标签
                holder.commentContainer.setOnClickListener(null);
                holder.commentIcon.setVisibility(View.GONE);
                holder.commentCountText.setVisibility(View.INVISIBLE);
                boolean splitSummary = false;
                if (actions.length >= 2) {// 有标签文字
                    holder.commentCountText.setVisibility(View.VISIBLE);//显示标签部分
                    holder.commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    holder.commentCountText.setText(actions[1]);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    if (styleTagOne.equals(actions[1])) {
                        holder.commentCountText.setTextColor(context.getResources().getColor(ResUtil.getResofR(this.context).getColor(StringDecryptor.decrypt(""))));
                        holder.commentCountText.setBackgroundResource(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")));
                    } else if (styleTagThree.equals(actions[1])) {
                        holder.commentCountText.setTextColor(context.getResources().getColor(ResUtil.getResofR(this.context).getColor(StringDecryptor.decrypt(""))));
                        holder.commentCountText.setBackgroundResource(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")));
                    } else if (styleTagTwo.equals(actions[1])) {
                        bindCommentCount(articleditem, holder, position);
                        holder.commentCountText.setBackgroundResource(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")));
                    } else if (styleTagFour.equals(actions[1])) {
                        holder.commentCountText.setTextColor(context.getResources().getColor(ResUtil.getResofR(this.context).getColor(StringDecryptor.decrypt(""))));
                        holder.commentCountText.setBackgroundResource(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")));
                        splitSummary = true;
                    } else {
                        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt("")));
                        gradientDrawable.setCornerRadius(5);
                        holder.commentCountText.setTextColor(Color.WHITE);
                        holder.commentCountText.setBackgroundDrawable(gradientDrawable);
                    }
                }
                if (splitSummary) {
                    // 按分隔符拆分摘要为左右两部分
                    holder.summaryLeft.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    holder.summaryRight.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    holder.summaryLeft.setText("");
                    holder.summaryRight.setText("");
                    String[] left_right = summary != null ? summary.split(StringDecryptor.decrypt("")) : null;
                    if (left_right != null) {
                        if (left_right.length >= 2) {
                            holder.summaryLeft.setText(left_right[0]);
                            holder.summaryRight.setText(left_right[1]);
                        } else if (left_right.length >= 1) {
                            holder.summaryLeft.setText(left_right[0]);
                        }
                    }
                } else {
                    // 使用默认摘要颜色
                    holder.summaryLeft.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    holder.summaryRight.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    bindSummary(holder, summary, contentView, hasImage);
                }
            } else {
                // 使用默认摘要颜色
                holder.summaryLeft.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                holder.summaryRight.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                bindSummary(holder, summary, contentView, hasImage);
                bindCommentCount(articleditem, holder, position);
            }
        }
    }

    /**
     * 获取容器的宽度
     **/
    int containerWidth;

    /**
     * 初始化图片集合视图
     *
     * @param holder
     * @param contentView
     */
    private void initGalleryViews(ViewHolder holder, View contentView) {
        holder.photoGrid = (ExtendPhotoGridView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
        holder.photoGrid.setClickable(false);
        holder.photoGrid.setPressed(false);
        holder.photoGrid.setEnabled(false);
        holder.galleryTitle = (TextView) contentView.findViewById(ResUtil.getResofR(this.context).getId(StringDecryptor.decrypt("")));
    }

    /**
     * 绑定图片集
     *
     * @param holder
     * @param articleditem
     */
    private void bindGalleryItem(ViewHolder holder, ArticleBasicVo articleditem) {
        holder.galleryTitle.setText(articleditem.getName());

        if (articleditem.getImgUrl() != null) {
            String[] urls = articleditem.getImgUrl().split(StringDecryptor.decrypt(""));

            NGalleryListAdapter adapter = new NGalleryListAdapter(this.context, urls);
            adapter.setItemWidth((containerWidth - UIUtil.dip2px(this.context, 45)) / 3);
            holder.photoGrid.setAdapter(adapter);
            holder.photoGrid.setOnTouchBlankPositionListener(null);
            holder.photoGrid.setVisibility(View.VISIBLE);
        } else {
            holder.photoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 获取普通视图
     *
     * @param contentView
     * @param article
     * @return
     */
    private View obtainNormalView(View contentView, ArticleBasicVo article, int position) {
        if (contentView == null) {
            ViewHolder holder = new ViewHolder();
            holder.viewType = 1;
            contentView = LayoutInflater.from(this.context).inflate(
                    ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")), null);
            this.initNormalViews(holder, contentView);
            //重新绑定数据
            this.bindNormalItem(holder, article, contentView, position);
            contentView.setTag(holder);

        } else {
            ViewHolder holder = (ViewHolder) contentView.getTag();
            if (holder.viewType == 1) {
                //重新绑定数据
                this.bindNormalItem(holder, article, contentView, position);
            } else {
                holder.viewType = 1;
                contentView = LayoutInflater.from(this.context).inflate(
                        ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")), null);
                this.initNormalViews(holder, contentView);

                //重新绑定数据
                this.bindNormalItem(holder, article, contentView, position);
            }
        }

        return contentView;
    }

    /**
     * 获取图片集合视图
     *
     * @param contentView
     * @param article
     * @return
     */
    private View obtainGalleryView(View contentView, ArticleBasicVo article) {
        if (contentView == null) {
            ViewHolder holder = new ViewHolder();
            holder.viewType = 2;
            contentView = LayoutInflater.from(this.context).inflate(
                    ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")), null);
            this.initGalleryViews(holder, contentView);
            //重新绑定数据
            this.bindGalleryItem(holder, article);
            contentView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) contentView.getTag();
            if (holder.viewType == 2) {
                //重新绑定数据
                this.bindGalleryItem(holder, article);
            } else {
                holder.viewType = 2;
                contentView = LayoutInflater.from(this.context).inflate(
                        ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")), null);
                this.initGalleryViews(holder, contentView);
                //重新绑定数据
                this.bindGalleryItem(holder, article);
            }
        }
        return contentView;
    }

    /**
     * 重载了getView方法
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        //呈现顶部视图
        if (position == 0) {
            return this.carouselView;
        }

        //呈现普通视图
        ArticleBasicVo article = (ArticleBasicVo) this.getItem(position);

        if (this.getItemViewType(position) == 2) {
            return obtainGalleryView(convertView, article);
        }

        return obtainNormalView(convertView, article, position);
    }

    /**
     * 获取内容的视图类型
     */
    public int getItemViewType(int position) {
        //顶部固定视图
        if (position == 0) {
            return 0;
        }

        if (this.recommendList != null && position <= this.recommendList.size()) {
            return 1;
        }

        if (this.recommendList != null) {
            position = position - this.recommendList.size() - 1;
        } else {
            position--;
        }

        ArticleBasicVo articleditem = this.plainList.get(position);
        String type = articleditem.getBusinesstype();
        if (type != null) {
            if (type.indexOf(StringDecryptor.decrypt("")) >= 0) {
                return 2;
            } else if (type.indexOf(StringDecryptor.decrypt("")) >= 0) {
                //暂无单独处理
            }
        }

        return 1;
    }

    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 评论数的监听事件
     */
    private class CommentCountOnClickListener implements View.OnClickListener {
        private String articleId = null;
        private String commentCount = null;
        private int position = -1;

        public CommentCountOnClickListener(String articleId, String commentCount, int position) {
            this.articleId = articleId;
            this.commentCount = commentCount;
            this.position = position;
        }

        public void onClick(View v) {

            Intent intent = new Intent(context, VoiceInfoArticleCommentPullListActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), this.articleId);
            intent.putExtra(StringDecryptor.decrypt(""), this.commentCount);
            intent.putExtra(StringDecryptor.decrypt(""), this.position);
            fragment.startActivityForResult(intent, 6);
        }
    }

    private static final class ViewHolder {
        private int viewType = -1;

        //图片集合相关
        private TextView galleryTitle = null;
        private ExtendPhotoGridView photoGrid = null;

        //普通视图相关
        private TextView nameText = null;
        private TextView summaryLeft = null;
        private TextView summaryRight = null;

        private ImageView coverImage = null;
        //评论
        private LinearLayout commentContainer = null;
        private TextView commentCountText = null;
        private ImageView commentIcon = null;
    }
}
