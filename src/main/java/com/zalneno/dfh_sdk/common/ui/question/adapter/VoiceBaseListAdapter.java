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
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 文章列表适配器
 */
public class VoiceBaseListAdapter extends BaseAdapter {

    private Context context = null;
    private Fragment fragment = null;
    private List<ArticleBasicVo> recommendList = null;
    private List<ArticleBasicVo> plainList = null;
    public VoiceBaseListAdapter(Context p_Context, Fragment p_Fragment, int p_ListWidth){
        context = p_Context;
        fragment = p_Fragment;
        initImageOptions();
        listWidth = p_ListWidth;
    }
    public void setToNewStyle(){
        newStyle = true;
    }
    private boolean newStyle = false;
    private DisplayImageOptions imageOptions = null;
    private void initImageOptions(){
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))) //ImageView 在loading时显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
    /**
     * 返回推荐的文章列表
     * @return List<ArticleBasicVo>
     */
    public List<ArticleBasicVo> getRecommendList() {
        return recommendList;
    }

    /**
     * 返回普通的文章列表
     * @return List<ArticleBasicVo>
     */
    public List<ArticleBasicVo> getPlainList() {
        return plainList;
    }

    public void setRecommendList(List<ArticleBasicVo> recommendList) {
        this.recommendList = recommendList;
    }
    public void setPlainList(List<ArticleBasicVo> plainList) {
        this.plainList = plainList;
    }
    public void appendPlainList(List<ArticleBasicVo> p_PlainList){
        if (this.plainList == null) {
            this.plainList = p_PlainList;
        } else {
            this.plainList.addAll(p_PlainList);
        }
    }
    @Override
    public int getCount() {
        int result = 0;
        if (recommendList != null) {
            result += recommendList.size();
        }
        if (plainList != null) {
            result += plainList.size();
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        if (recommendList != null) {
            if (position < recommendList.size()) {
                return recommendList.get(position);
            } else if (plainList != null) {
                return plainList.get(position - recommendList.size());
            }
        } else if (plainList != null) {
            return plainList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int p_Position) {
        return p_Position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 计算出一行能容纳的字符数目
     * @param listItem
     * @param viewHolder
     * @param textSize
     * @param hasImage
     * @return 一行能容纳的字符数
     */
    private int measureCharsPerLine(View listItem,
                                    ViewHolder viewHolder,
                                    float textSize,
                                    boolean hasImage) {
        LinearLayout left = (LinearLayout)listItem.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)left.getLayoutParams();

        WindowManager wm = (WindowManager)context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams imageView_layoutParams = (LinearLayout.LayoutParams)viewHolder.imageView.getLayoutParams();
        int imageWidth = 0;
        if (hasImage) {
            imageWidth = imageView_layoutParams.width;
        }
        int oneLineWidth = dm.widthPixels - layoutParams.rightMargin - imageWidth;

        Paint paint = new Paint();
        float tSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
        paint.setTextSize(tSize);
        float charWidth = paint.measureText(StringDecryptor.decrypt(""));
        int charsPerLine = (int) (oneLineWidth / charWidth);

        return charsPerLine;
    }
    private void adjustImageSize(ImageView imageView, View listItem) {
        LinearLayout left = (LinearLayout)listItem.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)left.getLayoutParams();

        WindowManager wm = (WindowManager)context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams imageView_layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        imageView_layoutParams.width = (int)(((dm.widthPixels - layoutParams.leftMargin - layoutParams.rightMargin) * 0.27) + 0.5);
        imageView_layoutParams.height = (int)((imageView_layoutParams.width * ratio) + 0.5);
        imageView.setLayoutParams(imageView_layoutParams);
    }
    private final float ratio = 0.75f;
    int listWidth = 0;

    private void bindSummary(ViewHolder viewHolder,
                             String summary,
                             View listItem,
                             boolean withImage) {
        if (summary != null) {
            int cpl = measureCharsPerLine(
                    listItem,
                    viewHolder,
                    14f,
                    withImage);
            if (cpl >= summary.length()) {
                viewHolder.summaryPrimary.setText(summary);
                viewHolder.summarySecondary.setText("");
            } else {
                String firstLine = summary.substring(0, cpl);
                String secondLine = summary.substring(cpl);
                viewHolder.summaryPrimary.setText(firstLine);
                viewHolder.summarySecondary.setText(secondLine);
            }
        } else {
            viewHolder.summaryPrimary.setText("");
            viewHolder.summarySecondary.setText("");
        }
    }

    private void initItemViews(ViewHolder p_Holder, View p_View) {
        p_Holder.imageView = (ImageView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        adjustImageSize(p_Holder.imageView, p_View);
        p_Holder.nameView = (TextView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.dateView = (TextView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.summaryPrimary = (TextView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.summarySecondary = (TextView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.commentLayout = (LinearLayout)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.commentCountView = (TextView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        p_Holder.commentIcon = (ImageView)p_View.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
    }

    private void bindCommentCount(
            ArticleBasicVo p_Vo,
            ViewHolder p_Holder,
            int p_Position) {
        //评论数
        String commentCount = p_Vo.getCommentCount();
        if (commentCount != null) {
            p_Holder.commentIcon.setVisibility(View.VISIBLE);
            p_Holder.commentCountView.setVisibility(View.VISIBLE);
            p_Holder.commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            p_Holder.commentCountView.setText(commentCount);
            p_Holder.commentCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            p_Holder.commentCountView.setBackgroundResource(0);
            p_Holder.commentLayout.setOnClickListener(new CommentCountOnClickListener(
                    p_Vo.getId(),
                    p_Vo.getCommentCount(),
                    p_Position));
        } else {
            p_Holder.commentIcon.setVisibility(View.GONE);
            p_Holder.commentCountView.setVisibility(View.GONE);
            p_Holder.commentLayout.setOnClickListener(null);
        }
    }
    private final static String colorTag = StringDecryptor.decrypt("");
    private final static String commentTag = StringDecryptor.decrypt("");
    private final static String altColorTag = StringDecryptor.decrypt("");
    private final static String multiLineTag = StringDecryptor.decrypt("");

    private void bindItemData(ViewHolder p_Holder,
                              ArticleBasicVo p_Vo,
                              View p_View,
                              int p_Position) {
        LogUtil.log(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + p_Position + StringDecryptor.decrypt("") + p_Vo.getImgUrl()
        );
        boolean withImage = true;
        if (p_Vo.getImgUrl() != null) {
            String[] imageUrls = p_Vo.getImgUrl().split(StringDecryptor.decrypt(""));
            if (!imageUrls[0].isEmpty()) {
                ImageLoader.getInstance().displayImage(imageUrls[0], p_Holder.imageView, imageOptions, null);
                //可见
                p_Holder.imageView.setVisibility(View.VISIBLE);
            } else {
                //不可见
                p_Holder.imageView.setVisibility(View.GONE);
                withImage = false;
            }
        } else {
            //不可见
            p_Holder.imageView.setVisibility(View.GONE);
            withImage = false;
        }
        p_Holder.nameView.setText(p_Vo.getName());
        //格式化发布日期
        String dateStr = "";
        try {
            dateStr = DateUtil.formatDateInList(p_Vo.getPublishdate());
            p_Holder.dateView.setText(dateStr);
        } catch (Exception ex) {
            p_Holder.dateView.setText("");
            ex.printStackTrace();
        }

        String summaryStr = p_Vo.getSummary();
        String typeStr = p_Vo.getBusinesstype();

        if (typeStr == null) {
            p_Holder.summaryPrimary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            p_Holder.summarySecondary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            bindSummary(p_Holder, summaryStr, p_View, withImage);

            bindCommentCount(p_Vo, p_Holder, p_Position);

            return;
        }

        String[] types = typeStr.split(StringDecryptor.decrypt(""));
        if (StringDecryptor.decrypt("").equals(types[0])) {
            //第二元素为标签类型
            boolean multipleLine = false;
            p_Holder.commentLayout.setOnClickListener(null);
            p_Holder.commentIcon.setVisibility(View.GONE);
            p_Holder.commentCountView.setVisibility(View.INVISIBLE);

            if (types.length >= 2) {
                p_Holder.commentCountView.setVisibility(View.VISIBLE);
                p_Holder.commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                p_Holder.commentCountView.setText(types[1]);
                GradientDrawable grad = new GradientDrawable();

                if (colorTag.equals(types[1])) {
                    p_Holder.commentCountView.setTextColor(
                        context.getResources().getColor(ResUtil.getResofR(context).getColor( StringDecryptor.decrypt("")))
                    );
                    p_Holder.commentCountView.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable( StringDecryptor.decrypt(""))
                    );
                } else if (altColorTag.equals(types[1])) {
                    p_Holder.commentCountView.setTextColor(
                        context.getResources().getColor(ResUtil.getResofR(context).getColor( StringDecryptor.decrypt("")))
                    );
                    p_Holder.commentCountView.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))
                    );
                } else if (commentTag.equals(types[1])) {
                    bindCommentCount(p_Vo, p_Holder, p_Position);
                } else if (multiLineTag.equals(types[1])) {
                    multipleLine = true;
                    p_Holder.commentCountView.setTextColor(
                            context.getResources().getColor(ResUtil.getResofR(context).getColor( StringDecryptor.decrypt("")))
                    );
                    p_Holder.commentCountView.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))
                    );
                } else {
                    grad.setColor(Color.parseColor(StringDecryptor.decrypt("")));
                    grad.setCornerRadius(5);
                    p_Holder.commentCountView.setTextColor(Color.WHITE);
                    p_Holder.commentCountView.setBackgroundDrawable(grad);
                }
            }
            //多行展示
            if (multipleLine) {
                p_Holder.summaryPrimary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                p_Holder.summarySecondary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                p_Holder.summaryPrimary.setText("");
                p_Holder.summarySecondary.setText("");
                String[] summary = summaryStr != null ? summaryStr.split(StringDecryptor.decrypt("")) : null;
                if (summary != null) {
                    if (summary.length >= 2) {
                        p_Holder.summaryPrimary.setText(summary[0]);
                        p_Holder.summarySecondary.setText(summary[1]);
                    } else if (summary.length >= 1) {
                        p_Holder.summaryPrimary.setText(summary[0]);
                    }
                }
            } else {
                p_Holder.summaryPrimary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                p_Holder.summarySecondary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                bindSummary(p_Holder, summaryStr, p_View, withImage);
            }
        } else {
            p_Holder.summaryPrimary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            p_Holder.summarySecondary.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            bindSummary(p_Holder, summaryStr, p_View, withImage);
            //评论数
            bindCommentCount(p_Vo, p_Holder, p_Position);
        }
    }

    private void initGridViews( ViewHolder holder, View gridView) {
        holder.photoGrid = (ExtendPhotoGridView)gridView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        holder.photoGrid.setClickable(false);
        holder.photoGrid.setPressed(false);
        holder.photoGrid.setEnabled(false);
        holder.gridTitle = (TextView)gridView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
    }
    private void bindGridItem(ViewHolder p_Holder, ArticleBasicVo p_Vo) {
        p_Holder.gridTitle.setText(p_Vo.getName());
        String imgUrl = p_Vo.getImgUrl();
        if (imgUrl != null) {
            String[] imageUrls = imgUrl.split(StringDecryptor.decrypt(""));
            NGalleryListAdapter adapter_gallery = new NGalleryListAdapter(context, imageUrls);
            //计算出每张图片显示的宽度
            adapter_gallery.setItemWidth((listWidth - UIUtil.dip2px(context, 45f)) / 3);
            p_Holder.photoGrid.setAdapter(adapter_gallery);
            p_Holder.photoGrid.setOnTouchBlankPositionListener(null);
            p_Holder.photoGrid.setVisibility(View.VISIBLE);
        } else {
            p_Holder.photoGrid.setVisibility(View.GONE);
        }
    }

    private View obtainItemView(View p_ConvertView, ArticleBasicVo p_Vo, int p_Position) {
        View listItem = null;
        if (p_ConvertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.viewType = 1;
            listItem = LayoutInflater.from(
                    context).inflate(
                    ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                    null);
            initItemViews(viewHolder, listItem);
            bindItemData(viewHolder, p_Vo, listItem, p_Position);
            listItem.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder)p_ConvertView.getTag();
            if (viewHolder.viewType == 1) {
                listItem = p_ConvertView;
                bindItemData(viewHolder, p_Vo, listItem, p_Position);
            } else {
                viewHolder = new ViewHolder();
                viewHolder.viewType = 1;
                listItem = LayoutInflater.from(
                        context).inflate(
                        ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                        null);
                initItemViews(viewHolder, listItem);
                bindItemData(viewHolder, p_Vo, listItem, p_Position);
                listItem.setTag(viewHolder);
            }
        }

        return listItem;
    }
    private View obtainGridView(View p_ConvertView, ArticleBasicVo p_Vo) {
        View listItem = null;
        if (p_ConvertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.viewType = 2;
            listItem = LayoutInflater.from(context).inflate(
                    ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                    null);
            initGridViews(viewHolder, listItem);
            bindGridItem(viewHolder, p_Vo);
            listItem.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder)p_ConvertView.getTag();
            if (viewHolder.viewType == 2) {
                listItem = p_ConvertView;
                bindGridItem(viewHolder, p_Vo);
            } else {
                viewHolder = new ViewHolder();
                viewHolder.viewType = 2;
                listItem = LayoutInflater.from(context).inflate(
                                ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                                null
                );
                initGridViews(viewHolder, listItem);
                bindGridItem(viewHolder, p_Vo);
                listItem.setTag(viewHolder);
            }
        }

        return listItem;
    }

    @Override
    public View getView(int p_Position, View p_ConvertView, ViewGroup p_Parent) {
        ArticleBasicVo article = (ArticleBasicVo) getItem(p_Position);
        int viewType = 1;
        String type = article.getBusinesstype();
        if (type != null) {
            String[] types = type.split(StringDecryptor.decrypt(""));
            if (StringDecryptor.decrypt("").equals(types[0])) {
                viewType = 2;
            }
        }
        if (viewType == 1) {
            return obtainItemView(p_ConvertView, article, p_Position);
        } else {
            return obtainGridView(p_ConvertView, article);
        }
    }

    @Override
    public int getItemViewType(int p_Position) {
        if (recommendList != null && p_Position <= recommendList.size()) {
            return 1;
        }
        int rightPos = (recommendList != null) ? (p_Position - recommendList.size()) : p_Position;

        String type = plainList.get(rightPos).getBusinesstype();
        if (type != null) {
            if (type.indexOf(StringDecryptor.decrypt("")) >= 0) {//With grid view
                return 2;
            } else if (type.indexOf(StringDecryptor.decrypt("")) >= 0) {
                return 1;
            } else {//With list view
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * 点击评论数，跳转到文章评论列表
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

        @Override
        public void onClick(View p_V) {
            Intent intent = new Intent(context, VoiceInfoArticleCommentPullListActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), articleId);
            intent.putExtra(StringDecryptor.decrypt(""), commentCount);
            intent.putExtra(StringDecryptor.decrypt(""), position);
            fragment.startActivityForResult(intent, 6);
        }
    }

    private final static class ViewHolder {
        private int viewType = -1;
        private TextView gridTitle = null;
        private ExtendPhotoGridView photoGrid = null;

        private TextView nameView = null;
        private TextView summaryPrimary = null;
        private TextView summarySecondary = null;
        private ImageView imageView = null;
        private LinearLayout commentLayout = null;
        private TextView commentCountView = null;
        private ImageView commentIcon = null;
        private TextView dateView = null;
    }
}
