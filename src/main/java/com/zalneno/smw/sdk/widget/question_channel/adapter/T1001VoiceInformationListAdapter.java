/*
 * Feeds a list with three kinds of rows: position 0 is a carousel view supplied from outside, then
 * every entry of recommendList, then every entry of plainList. getCount, getItem and
 * getItemViewType all use the same offsets: a recommend index is position minus 1, and a plain
 * index also subtracts the recommend size. Recommend rows and most plain rows use a single-image
 * layout, whose summary is split across two TextViews by measuring how many characters fit the
 * screen width. Plain rows whose businesstype contains "3" use a multi-image grid instead. Views
 * are recycled through a ViewHolder tag that records the row type, and a reused view of the other
 * type is replaced by a fresh inflation.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.ui.question.adapter.NGalleryListAdapter;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 推荐Adapter
 *
 */
public class T1001VoiceInformationListAdapter extends BaseAdapter {


    /**
     * Image height is width times this ratio, rounded: a width of 275 gives 206.25 + 0.5,
     * truncated to 206.
     */
    private static final float WIDTH_TO_HEIGHT_RATIO = 0.75f;//图片宽高比

    /**
     * Labels compared against the second comma-separated field of businesstype to pick the flag
     * styling in setViewHolderDataWithType1.
     */
    private static final String FLAG_HOT = "热门";
    private static final String FLAG_TOPIC = "话题";
    private static final String FLAG_ACTIVITY = "活动";
    private static final String FLAG_PROMOTION = "服务";


    /**
     * Row type codes returned by getItemViewType and stored in ViewHolder.viewType;
     * getViewTypeCount returns 3 to cover all of them.
     */
    private static final int VIEW_TYPE_0 = 0;//轮播
    private static final int VIEW_TYPE_1 = 1;//一副图
    private static final int VIEW_TYPE_2 = 2;//多副图

    private Context context = null;
    private Fragment fragment = null;

    private List<T1001BasicVo> recommendList = null;
    private List<T1001BasicVo> plainList = null;

    /**
     * Returned unchanged for row 0; until setCarouselView is called it is null, and getView then
     * returns null for that row.
     */
    private View carouselView = null;
    private DisplayImageOptions options = null;

    /**
     * Read only when sizing grid cells in setViewHolderDataWithType2.
     */
    int screenWidth;

    private boolean new_style;

    public void setToNewStyle(){
        new_style = true;
    }

    /**
     * The context must be assigned before initDisplayImageOptions runs, because the loading
     * placeholder drawable is resolved through it.
     */
    public T1001VoiceInformationListAdapter(Context context, Fragment fragment, int screenWidth){
        this.context = context;
        this.fragment = fragment;
        initDisplayImageOptions();
        this.screenWidth = screenWidth;
    }


    /**
     * One options object shared by every single-image row: loading placeholder, memory and disk
     * caching, EXIF orientation, and a 300 ms fade-in.
     */
    private void initDisplayImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable("t1001_com_loading_new_110")) // resource or drawable
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300) ) //设置图片渐显的时间
                .build();
    }


    public List<T1001BasicVo> getRecommendList() {
        return recommendList;
    }


    public List<T1001BasicVo> getPlainList() {
        return plainList;
    }


    /**
     * Setters store the given list reference as is, so later changes the caller makes to that list
     * show up in the rows.
     */
    public void setRecommendList(List<T1001BasicVo> recommendList) {
        this.recommendList = recommendList;
    }


    public void setPlainList(List<T1001BasicVo> plainList) {
        this.plainList = plainList;
    }

    /**
     * When no plain list exists yet, the given list itself becomes plainList, and later appends
     * add into that same caller-owned list; otherwise the items are added to the existing list in
     * place.
     */
    public void appendPlainList(List<T1001BasicVo> list){
        if(plainList == null) {
            plainList = list;
        } else {
            plainList.addAll(list);
        }
    }


    public View getCarouselView() {
        return carouselView;
    }


    public void setCarouselView(View carouselView) {
        this.carouselView = carouselView;
    }


    @Override
    public int getCount() {
        // Starts at 1 for the carousel row: 3 recommend items and 5 plain items give 9, and with
        // both lists null the count is 1.
        int size = 1;
        if(recommendList != null) {
            size += recommendList.size();
        }
        if(plainList != null) {
            size += plainList.size();
        }
        return size;
    }


    @Override
    public Object getItem(int position) {
        // Row 0 is the carousel and has no data item.
        if(position == 0) return null;
        if(recommendList != null){
            if(position <= recommendList.size()) { //推荐列表
                return recommendList.get(position - 1);
            } else {
                if(plainList != null) {
                    // With 3 recommend items, position 4 maps to plain index 4 - 3 - 1 = 0.
                    return plainList.get(position - recommendList.size() - 1);//普通列表
                }
            }
        } else {
            if(plainList != null) {
                return plainList.get(position - 1);//普通列表
            }
        }
        // Reached when the list that would hold this position is null.
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns how many characters fit on one summary line. It subtracts the content margins from
     * the screen width, and also the image width when the row shows an image, then divides by the
     * measured width of one Chinese character at textSize sp, truncates, and subtracts 1. Example:
     * 1080 - 30 - 30 - 275 = 745, and with a glyph 42 px wide, 745 / 42 = 17.7 truncates to 17,
     * giving 16.
     */
    private int measureString(View itemConvertView, ViewHolder viewHolder, float textSize, boolean withImage){
        LinearLayout contentLayout = (LinearLayout) itemConvertView.findViewById(ResUtil.getResofR(context)
                .getId("item_content_layout"));
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // This width was set by setItem1ImageViewHeight when the holder was filled, so
        // setViewInViewHolderWithType1 must run before any measuring.
        int imageViewWidth = ((LinearLayout.LayoutParams) viewHolder.oneImageView.getLayoutParams()).width;//图片宽度
        int imgWidth = withImage ? imageViewWidth : 0;

        //标题了占一行
        int remainWidth = dm.widthPixels - contentParams.leftMargin - contentParams.rightMargin - imgWidth; //剩余宽度

        Paint p = new Paint();
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources()
                .getDisplayMetrics()));
        float chineseWidth = p.measureText("帼"); //一个中文所占的宽度
        int numOfLine = 1;
        int colNum = (int) ((float) remainWidth / chineseWidth) - numOfLine;
        return colNum;
    }


    /**
     * Sets the image to 27% of the screen width minus the content margins, rounded to nearest, and
     * the height from WIDTH_TO_HEIGHT_RATIO: 1080 - 60 = 1020 gives width 275.4 + 0.5 truncated to
     * 275, and height 206.
     */
    private void setItem1ImageViewHeight(ImageView imageView, View itemConvertView){
        LinearLayout contentLayout = (LinearLayout) itemConvertView.findViewById(ResUtil.getResofR(context)
                .getId("item_content_layout"));
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int)((dm.widthPixels - contentParams.leftMargin - contentParams.rightMargin) * 0.27 + 0.5); //图片的宽度
        params.height = (int)(params.width * WIDTH_TO_HEIGHT_RATIO  + 0.5);
        imageView.setLayoutParams(params);
    }


    /**
     * Splits the summary at the measured column count: the first TextView gets the first columnNum
     * characters, and the second gets all the rest, however long. A null summary clears both views
     * so a recycled row shows no stale text.
     */
    private void makeSummaryTextView(ViewHolder viewHolder, String summary, View itemConvertView, boolean withImage){
        if(summary != null){
            int columnNum = measureString(itemConvertView, viewHolder, 14, withImage);
            // With 16 columns, a 10-character summary stays on one line; a 30-character summary
            // becomes 16 plus 14.
            if(columnNum >= summary.length()) { //一行就够了
                viewHolder.oneSummaryTV1.setText(summary);
                viewHolder.oneSummaryTV2.setText("");
            } else {
                String line1 = summary.substring(0, columnNum);//第一行
                String line2 = summary.substring(columnNum);//第二行
                viewHolder.oneSummaryTV1.setText(line1);
                viewHolder.oneSummaryTV2.setText(line2);
            }
        } else {
            viewHolder.oneSummaryTV1.setText("");
            viewHolder.oneSummaryTV2.setText("");
        }
    }


    private void setViewInViewHolderWithType1(ViewHolder viewHolder, View itemConvertView){
        viewHolder.oneImageView = (ImageView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("one_imageView"));
        setItem1ImageViewHeight(viewHolder.oneImageView, itemConvertView);
        viewHolder.oneTitleTV = (TextView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
        viewHolder.oneSummaryTV1 = (TextView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("summary_tv1"));
        viewHolder.oneSummaryTV2 = (TextView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("summary_tv2"));
        viewHolder.flagLayout = (LinearLayout) itemConvertView.findViewById(ResUtil.getResofR(context).getId("flag_layout"));
        viewHolder.oneFlagTV = (TextView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("flag_tv"));
        viewHolder.oneFlagIV = (ImageView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("flag_iv"));
    }


    /**
     * Shows the comment count in the flag area as grey 14 sp text and binds a click listener that
     * holds the item id, count and position. A null count hides both flag views and removes the
     * listener, so a recycled row keeps neither.
     */
    private void makeCommentCountTextView(T1001BasicVo listItemVo, ViewHolder viewHolder, int position){
        String count = listItemVo.getCommentCount();
        if(count != null) {
            viewHolder.oneFlagIV.setVisibility(View.VISIBLE);
            viewHolder.oneFlagTV.setVisibility(View.VISIBLE);
            viewHolder.oneFlagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.oneFlagTV.setText(count);
            viewHolder.oneFlagTV.setTextColor(Color.parseColor("#999999"));
            // Removes any rounded label background that a label branch may have left on this
            // recycled view.
            viewHolder.oneFlagTV.setBackgroundResource(0);
            viewHolder.flagLayout.setOnClickListener(new CommentCountOnClickListener(listItemVo.getId(),
                    listItemVo.getCommentCount(), position));
        } else {
            viewHolder.oneFlagIV.setVisibility(View.GONE);
            viewHolder.oneFlagTV.setVisibility(View.GONE);
            viewHolder.flagLayout.setOnClickListener(null);
        }
    }


    /**
     * Binds a single-image row. Only the first comma-separated URL is loaded, and whether it loads
     * decides the width left for the summary. businesstype selects the flag: null or a first field
     * other than "1" gives the grey summary plus comment count, and "1" gives a label row styled
     * by the second field.
     */
    private void setViewHolderDataWithType1(final ViewHolder viewHolder, T1001BasicVo listItemVo, View itemConvertView, int position){
        boolean withImage = false;
        Log.i("HciCloudOcrHelper", "position: " + position + ", url = " + listItemVo.getImgUrl());
        if(listItemVo.getImgUrl() != null){
            String[] imgUrl = listItemVo.getImgUrl().split(",");
            // An empty first element hides the image; for example ",a.jpg" splits to an empty
            // first URL.
            if(!imgUrl[0].isEmpty()){
                ImageLoader.getInstance().displayImage(imgUrl[0], viewHolder.oneImageView, options, null);
                viewHolder.oneImageView.setVisibility(View.VISIBLE);
                withImage = true;
            } else {
                viewHolder.oneImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.oneImageView.setVisibility(View.GONE);
        }

        viewHolder.oneTitleTV.setText(listItemVo.getName());

        String summary = listItemVo.getSummary();//简介
        String businesstype = listItemVo.getBusinesstype();
        if(businesstype == null){//普通简介
            viewHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
            viewHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
            makeSummaryTextView(viewHolder, summary, itemConvertView, withImage);
            makeCommentCountTextView(listItemVo, viewHolder, position);
        } else {
            // For example, "1,活动" gives types[0] = "1" and types[1] as the label text.
            String[] types = businesstype.split(",");
            if("1".equals(types[0])){

                boolean isSpecial = false;

                // Clears the listener and icon left by any earlier binding before the label is
                // chosen. INVISIBLE rather than GONE keeps the label's space when there is no
                // second field.
                viewHolder.flagLayout.setOnClickListener(null);
                viewHolder.oneFlagIV.setVisibility(View.GONE);
                viewHolder.oneFlagTV.setVisibility(View.INVISIBLE);

                if(types.length >= 2) {
                    viewHolder.oneFlagTV.setVisibility(View.VISIBLE);
                    viewHolder.oneFlagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    viewHolder.oneFlagTV.setText(types[1]);

                    GradientDrawable drawable = new GradientDrawable();
                    if (FLAG_ACTIVITY.equals(types[1])) {
                        viewHolder.oneFlagTV.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor("activity_color")));
                        viewHolder.oneFlagTV.setBackgroundResource(ResUtil.getResofR(context).getDrawable("border_corner_line_activity_round"));
                    } else if (FLAG_PROMOTION.equals(types[1])) {
                        viewHolder.oneFlagTV.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor("promotion_color")));
                        viewHolder.oneFlagTV.setBackgroundResource(ResUtil.getResofR(context).getDrawable("border_corner_line_promotion_round"));
                    } else if (FLAG_HOT.equals(types[1])) {//热门
                        // For the hot label, the comment count replaces the label text just set,
                        // or hides the label when the count is null.
                        makeCommentCountTextView(listItemVo, viewHolder, position);
                    } else if (FLAG_TOPIC.equals(types[1])) {
                        isSpecial = true;
                        viewHolder.oneFlagTV.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor("topic_color")));
                        viewHolder.oneFlagTV.setBackgroundResource(ResUtil.getResofR(context).getDrawable("border_corner_line_topic_round"));
                    } else {
                        drawable.setColor(Color.parseColor("#FF8533"));
                        drawable.setCornerRadius(5);
                        viewHolder.oneFlagTV.setTextColor(Color.WHITE);
                        viewHolder.oneFlagTV.setBackgroundDrawable(drawable);
                    }
                }


                // Topic summaries are split on "&", not by measured width: the first part goes on
                // the first line and the second part on the second line, each in its own colour.
                // "A&B&C" shows A and B, and C is dropped.
                if(isSpecial) { //如果是话题，简介需要处理一下
                    viewHolder.oneSummaryTV1.setTextColor(Color.parseColor("#e36141"));
                    viewHolder.oneSummaryTV2.setTextColor(Color.parseColor("#33c7c3"));
                    viewHolder.oneSummaryTV1.setText("");
                    viewHolder.oneSummaryTV2.setText("");

                    String[] summarys = summary != null ? summary.split("&") : null;
                    if(summarys != null){
                        if(summarys.length >= 2) {
                            viewHolder.oneSummaryTV1.setText(summarys[0]);
                            viewHolder.oneSummaryTV2.setText(summarys[1]);
                        } else if(summarys.length >= 1){
                            viewHolder.oneSummaryTV1.setText(summarys[0]);
                        }
                    }
                } else {
                    viewHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
                    viewHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
                    makeSummaryTextView(viewHolder, summary, itemConvertView, withImage);
                }
            } else { //普通简介
                viewHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
                viewHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
                makeSummaryTextView(viewHolder, summary, itemConvertView, withImage);
                makeCommentCountTextView(listItemVo, viewHolder, position);
            }
        }
    }


    /**
     * The grid is made not clickable, not pressed and disabled, so it takes no clicks itself.
     */
    private void setViewInViewHolderWithType2(ViewHolder viewHolder, View itemConvertView){
        viewHolder.glPictures = (ExtendPhotoGridView)itemConvertView.findViewById(ResUtil.getResofR(context).getId("glPictures"));
        viewHolder.glPictures.setClickable(false);
        viewHolder.glPictures.setPressed(false);
        viewHolder.glPictures.setEnabled(false);
        viewHolder.titleTV = (TextView) itemConvertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
    }


    /**
     * Builds a new NGalleryListAdapter from all comma-separated URLs on every bind. Each cell is a
     * third of the screen width minus 45 dp: at 3x density, (1080 - 135) / 3 = 315.
     */
    private void setViewHolderDataWithType2(ViewHolder viewHolder, T1001BasicVo listItemVo){
        viewHolder.titleTV.setText(listItemVo.getName());
        if(listItemVo.getImgUrl() != null){
            String[] imgUrl = listItemVo.getImgUrl().split(",");
            NGalleryListAdapter adapter = new NGalleryListAdapter(context, imgUrl);
            adapter.setItemWidth((screenWidth - UIUtil.dip2px(context, 45)) / 3);
            viewHolder.glPictures.setAdapter(adapter);
            viewHolder.glPictures.setOnTouchBlankPositionListener(null);
            viewHolder.glPictures.setVisibility(View.VISIBLE);
        } else {
            viewHolder.glPictures.setVisibility(View.GONE);
        }
    }


    /**
     * A null convertView gets a new holder, layout and tag. A reused view whose tag records the
     * single-image type is only rebound. A view of another type is replaced by a fresh inflation,
     * and its existing holder is refilled for the new layout.
     */
    private View popupItem1View(View convertView, T1001BasicVo listItemVo, int position){
        if(convertView == null){
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.viewType = VIEW_TYPE_1;
            // Inflated without a parent, so the layout root's own layout params are not applied
            // from a parent.
            convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item2"), null);
            setViewInViewHolderWithType1(viewHolder, convertView);
            setViewHolderDataWithType1(viewHolder, listItemVo, convertView, position);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if(viewHolder.viewType == VIEW_TYPE_1){ //仅改变数据源
                setViewHolderDataWithType1(viewHolder, listItemVo, convertView, position);
            } else {
                viewHolder.viewType = VIEW_TYPE_1;
                convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item2"), null);
                setViewInViewHolderWithType1(viewHolder, convertView);
                setViewHolderDataWithType1(viewHolder, listItemVo, convertView, position);
            }
        }
        return convertView;
    }


    /**
     * Follows the same recycling rules as popupItem1View, but for the grid layout and type 2.
     */
    private View popupItem2View(View convertView, T1001BasicVo listItemVo){
        if(convertView == null){
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.viewType = VIEW_TYPE_2;
            convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item3"), null);
            setViewInViewHolderWithType2(viewHolder, convertView);
            setViewHolderDataWithType2(viewHolder, listItemVo);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if(viewHolder.viewType == VIEW_TYPE_2){
                setViewHolderDataWithType2(viewHolder, listItemVo);
            } else {//需要清零
                viewHolder.viewType = VIEW_TYPE_2;
                convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item3"), null);
                setViewInViewHolderWithType2(viewHolder, convertView);
                setViewHolderDataWithType2(viewHolder, listItemVo);
            }
        }
        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 returns the carousel view directly and never touches convertView or the data
        // lists.
        if(position == 0) return carouselView;

        T1001BasicVo listItemVo = (T1001BasicVo) getItem(position);
        // Relies on getItem and getItemViewType mapping a position to the same list entry.
        if(getItemViewType(position) == VIEW_TYPE_1){
            return popupItem1View(convertView, listItemVo, position);
        }
        return popupItem2View(convertView, listItemVo);
    }


    /**
     * Recommend rows are always single-image. A plain row is the grid type only when its
     * businesstype contains the character "3" anywhere, for example "13" or "1,3". Any other
     * value, including null or one containing "0", gives the single-image type.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return VIEW_TYPE_0;
        }

        if(recommendList != null) {
            if(position <= recommendList.size()) {
                return VIEW_TYPE_1; //无图
            }
        }

        int plainIndex = position - 1;
        if(recommendList != null) {
            plainIndex = position - recommendList.size() - 1;
        }
        String businesstype = plainList.get(plainIndex).getBusinesstype();
        if(businesstype == null) {
            return VIEW_TYPE_1; //无图
        }
        if (businesstype.indexOf("3") >= 0) { //多图形式
            return VIEW_TYPE_2;
        }
        if(businesstype.indexOf("0") >= 0) { //一张图
            return VIEW_TYPE_1;
        }

        return VIEW_TYPE_1;
    }


    /**
     * Three types cover the carousel, single-image and grid rows, matching the codes
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * Holds the views of both row layouts; only the group matching viewType is filled. A value of
     * -1 means no type has been assigned yet.
     */
    private static final class ViewHolder{
        private int viewType = -1;

        private TextView titleTV = null; //标题
        private ExtendPhotoGridView glPictures = null; //图片

        private TextView oneTitleTV = null;
        private TextView oneSummaryTV1 = null; //第一个摘要
        private TextView oneSummaryTV2 = null; //第二个摘要
        private ImageView oneImageView = null;
        private LinearLayout flagLayout = null;
        private TextView oneFlagTV = null;
        private ImageView oneFlagIV = null;
    }


    /**
     * Keeps the article id, comment count and row position as they were when the row was bound.
     */
    private class CommentCountOnClickListener implements View.OnClickListener{
        private String articleId = null;
        private String commentCount = null;
        private int position = -1;

        public CommentCountOnClickListener(String articleId, String commentCount, int position){
            this.articleId = articleId;
            this.commentCount = commentCount;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
