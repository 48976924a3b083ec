/*
 * Feeds a list view from two lists of T1001BasicVo, recommended entries first and plain entries
 * after, counted and indexed as one sequence. getView picks one of two row layouts per entry from
 * the first comma field of its business type: "3" gets a title over a photo grid, anything else or
 * null gets a text row with an optional thumbnail, a date, a flag label and a summary split over
 * two text views. Each row caches its views in a ViewHolder stored as the view's tag, and a
 * recycled view is rebuilt when its holder was made for the other layout. Image loading goes
 * through the shared ImageLoader with options built once in the constructor.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceInfoArticleCommentPullListActivity;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001BasicVo;
import com.zalneno.smw.util.UtilOfTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * Holds no item data until setRecommendList, setPlainList or appendPlainList is called; before
 * that getCount returns 0.
 */
public class T1001VoiceBaseListAdapter extends BaseAdapter{

    /**
     * Row kinds stored in ViewHolder.viewType and returned by getItemViewType; getViewTypeCount
     * reports 3 so each of these values stays in range.
     */
    private static final int VIEW_TYPE_0 = 0;
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;

    /**
     * Labels compared against the second comma field of a business type whose first field is "1";
     * each picks the flag colour and background in setViewHolderDataWithType1.
     */
    private static final String FLAG_ACTIVITY = "活动";
    private static final String FLAG_HOT = "热门";
    private static final String FLAG_TOPIC = "话题";
    private static final String FLAG_PROMOTION = "服务";

    private boolean new_style;
    /**
     * Height of the type 1 thumbnail as a fraction of its computed width.
     */
    private final float WIDTH_TO_HEIGHT_RATIO = (float) 0.75;

    private Context context = null;
    private Fragment fragment = null;
    private List<T1001BasicVo> recommendList = null;
    private List<T1001BasicVo> plainList = null;
    private View carouselView = null;
    private DisplayImageOptions options = null;
    /**
     * Screen width in pixels from the caller; read only when sizing the photo grid cells of type 2
     * rows.
     */
    int screenWidth;

    /**
     * initDisplayImageOptions looks up its loading drawable through context, so context has to be
     * assigned before that call.
     */
    public T1001VoiceBaseListAdapter(Context context, Fragment fragment, int screenWidth){
        super();
        this.context = context;
        this.fragment = fragment;
        this.initDisplayImageOptions();
        this.screenWidth = screenWidth;
    }
    public void setToNewStyle() {
        this.new_style = true;
    }

    /**
     * Built once and shared by every thumbnail load: shows a drawable looked up by name while
     * loading, caches in memory and on disk, follows EXIF orientation and fades images in over 300
     * ms.
     */
    private void initDisplayImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable("t1001_com_loading_new_110"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
    public List<T1001BasicVo> getRecommendList() {
        return recommendList;
    }

    public List<T1001BasicVo> getPlainList() {
        return plainList;
    }

    public void setRecommendList(List<T1001BasicVo> recommendList) {
        this.recommendList = recommendList;
    }

    public void setPlainList(List<T1001BasicVo> plainList) {
        this.plainList = plainList;
    }

    /**
     * With no plain list set, the given list object itself is adopted, so later appends add into
     * that caller's list; otherwise the items are added to the current list. Nothing here redraws
     * the list, so notifyDataSetChanged has to follow.
     */
    public void appendPlainList(List<T1001BasicVo> plainList) {
        if(this.plainList == null) {
            this.plainList = plainList;
        } else {
            this.plainList.addAll(plainList);
        }
    }

    /**
     * A null list counts as empty, so with both lists null the count is 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if(this.recommendList != null) {
            count += this.recommendList.size();
        }
        if(this.plainList != null) {
            count += this.plainList.size();
        }
        return count;
    }

    /**
     * Positions cover the recommended list first, then the plain list: with 3 recommended and 5
     * plain items, position 4 maps to plain index 1. Returns null when the list that the position
     * falls in is null; a position past the end throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        Object o = null;
        if(this.recommendList != null) {
            if(position < this.recommendList.size()) {
                o = this.recommendList.get(position);
            } else {
                if(this.plainList != null) {
                    int index = position - this.recommendList.size();
                    o = this.plainList.get(index);
                }
            }
        } else {
            if(this.plainList != null) {
                o = this.plainList.get(position);
            }
        }
        return o;
    }



    /**
     * Estimates how many summary characters fit on the first summary line at the given sp size.
     * The available width is the display width minus the content layout's right margin and, when
     * an image is shown, the thumbnail's layout width; this is divided by the width of one glyph
     * and truncated. Example: a 1080 px display, a 20 px margin, a 281 px thumbnail and a 42 px
     * glyph give 779 / 42, so 18 characters.
     */
    private int measureString(View convertView, ViewHolder holder, float fontSize, boolean hasImage) {
        LinearLayout itemLL = (LinearLayout) convertView.findViewById(ResUtil.getResofR(context).getId("item_content_layout"));
        LinearLayout.LayoutParams itemLLP = (LinearLayout.LayoutParams) itemLL.getLayoutParams();

        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int imageViewWidth = 0;
        if(hasImage){
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.oneImageView.getLayoutParams();
            imageViewWidth = llp.width;
        }

        int summaryWidth = outMetrics.widthPixels - itemLLP.rightMargin - imageViewWidth;

        Paint paint = new Paint();
        float scaledSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(scaledSize);
        // One CJK glyph, measured at the scaled text size, is the unit width for the division
        // below.
        float characterWidth = paint.measureText("帼");

        int characterCount = (int) (summaryWidth/characterWidth);
        return characterCount;
    }


    /**
     * Sizes the thumbnail from the display width minus both content-layout margins: the width is
     * 27% of that, the height is the width times 0.75, and each is rounded by adding 0.5 before
     * truncation. Example: 1080 px with 20 px margins gives 1040 * 0.27 + 0.5 = 281.3, so 281
     * wide, and 281 * 0.75 + 0.5 = 211.25, so 211 high.
     */
    private void setItem1ImageViewHeight(ImageView iv, View convertView) {
        LinearLayout itemLL = (LinearLayout) convertView.findViewById(ResUtil.getResofR(context).getId("item_content_layout"));
        LinearLayout.LayoutParams itemLLP = (LinearLayout.LayoutParams) itemLL.getLayoutParams();

        WindowManager wm = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width = (int) ((outMetrics.widthPixels - itemLLP.leftMargin - itemLLP.rightMargin) * 0.27 + 0.5);
        lp.height = (int) (lp.width * WIDTH_TO_HEIGHT_RATIO + 0.5);
        iv.setLayoutParams(lp);
    }

    /**
     * Splits the summary across two text views at the 14 sp fit from measureString. With a fit of
     * 10 and a 25-character summary, the first view gets characters 0 to 9 and the second gets the
     * other 15. A summary no longer than the fit goes wholly into the first view. A null summary
     * clears both views, so a recycled row shows no stale text.
     */
    private void makeSummaryTextView(ViewHolder holder, String summary, View convertView, boolean hasImage) {
        if(summary != null){
            int characterCount = measureString(convertView, holder, 14, hasImage);

            if(characterCount >= summary.length()){
                holder.oneSummaryTV1.setText(summary);
                holder.oneSummaryTV2.setText("");
            } else {
                String tempTV1 = summary.substring(0, characterCount);
                String tempTV2 = summary.substring(characterCount);
                holder.oneSummaryTV1.setText(tempTV1);
                holder.oneSummaryTV2.setText(tempTV2);
            }
        } else {
            holder.oneSummaryTV1.setText("");
            holder.oneSummaryTV2.setText("");
        }
    }

    /**
     * Looks up every type 1 view once, when the row is inflated, so later binds skip findViewById.
     */
    private void setViewInViewHolderWithType1(ViewHolder itemHolder, View view) {
        itemHolder.oneImageView = (ImageView) view.findViewById(ResUtil.getResofR(context).getId("one_imageView"));
        // Sized here, before any bind, because measureString reads this layout width whenever the
        // row has an image.
        setItem1ImageViewHeight(itemHolder.oneImageView, view);
        itemHolder.oneTitleTV = (TextView) view.findViewById(ResUtil.getResofR(context).getId("title_tv"));
        itemHolder.publishTv = (TextView) view.findViewById(ResUtil.getResofR(context).getId("publish_time_tv"));
        itemHolder.oneSummaryTV1 = (TextView) view.findViewById(ResUtil.getResofR(context).getId("summary_tv1"));
        itemHolder.oneSummaryTV2 = (TextView) view.findViewById(ResUtil.getResofR(context).getId("summary_tv2"));
        itemHolder.flagLayout = (LinearLayout) view.findViewById(ResUtil.getResofR(context).getId("flag_layout"));
        itemHolder.oneFlagTV = (TextView) view.findViewById(ResUtil.getResofR(context).getId("flag_tv"));
        itemHolder.oneFlagIV = (ImageView) view.findViewById(ResUtil.getResofR(context).getId("flag_iv"));

    }

    /**
     * Hides the flag image and label and clears the flag layout's click listener, so a recycled
     * row keeps no listener from an earlier bind.
     */
    private void makeCommentCountTextView(T1001BasicVo bvo, ViewHolder holder, int position) {
        holder.oneFlagIV.setVisibility(View.GONE);
        holder.oneFlagTV.setVisibility(View.GONE);
        holder.flagLayout.setOnClickListener(null);
    }

    /**
     * Binds one type 1 row. The outcome of the image step, shown or hidden, decides the summary
     * width. The business type then chooses the flag and summary style: null, or a first field
     * other than "1", gives a grey width-split summary and no flag. With "1", the second field is
     * shown as a label styled per known label, and the topic label turns the summary into two
     * coloured parts.
     */
    private void setViewHolderDataWithType1(ViewHolder itemHolder, T1001BasicVo bvo, View convertView,
                                            int position) {
        Log.i("HciCloudOcrHelper", "position: " + position + ", url = " + bvo.getImgUrl());

        boolean hasImage;
        if(bvo.getImgUrl() != null) {
            // Only the first entry of a comma-separated URL list is displayed; an empty first
            // entry, as from a leading comma, hides the thumbnail.
            String multImageUrls[] = bvo.getImgUrl().split(",");
            if(!multImageUrls[0].isEmpty()) {
                ImageLoader.getInstance().displayImage(multImageUrls[0], itemHolder.oneImageView, options, null);
                itemHolder.oneImageView.setVisibility(View.VISIBLE);
                hasImage = true;
            } else {
                itemHolder.oneImageView.setVisibility(View.GONE);
                hasImage = false;
            }
        } else {
            itemHolder.oneImageView.setVisibility(View.GONE);
            hasImage = false;
        }
        itemHolder.oneTitleTV.setText(bvo.getName());
        try {
            // Keeps only the date part of the publish time; any parse failure, including a null
            // date, leaves the field blank instead of failing the bind.
            String ss = UtilOfTime.convert(bvo.getPublishdate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            itemHolder.publishTv.setText(ss);
        } catch (Exception e) {
            itemHolder.publishTv.setText("");
            e.printStackTrace();
        }
        String summary = bvo.getSummary();

        String bt = bvo.getBusinesstype();

        // A null business type returns early with the plain grey summary and a hidden flag, so the
        // split below never receives null.
        if(bt == null) {
            itemHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
            itemHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
            makeSummaryTextView(itemHolder, summary, convertView, hasImage);
            makeCommentCountTextView(bvo, itemHolder, position);
            return;
        }

        // The first field chooses the row styling; the second, when present, is the flag label
        // text.
        String[] arr = bt.split(",");
        if("1".equals(arr[0])){
            itemHolder.flagLayout.setOnClickListener(null);
            itemHolder.oneFlagIV.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the label's space in the layout when there is no
            // second field.
            itemHolder.oneFlagTV.setVisibility(View.INVISIBLE);
            boolean topicFlag = false;
            if(arr.length >= 2){
                itemHolder.oneFlagTV.setVisibility(View.VISIBLE);
                itemHolder.oneFlagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                itemHolder.oneFlagTV.setText(arr[1]);
                GradientDrawable myGrad = new GradientDrawable();

                // Known labels take a colour and a rounded border looked up by name through
                // ResUtil; an unrecognised label gets a filled rounded background in #FF8533 with
                // white text.
                if(FLAG_ACTIVITY.equals(arr[1])){
                    itemHolder.oneFlagTV.setTextColor(context.getResources().getColor(
                            ResUtil.getResofR(context).getColor("activity_color")));
                    itemHolder.oneFlagTV.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable("border_corner_line_activity_round"));
                }else if(FLAG_PROMOTION.equals(arr[1])){
                    itemHolder.oneFlagTV.setTextColor(context.getResources().getColor(
                            ResUtil.getResofR(context).getColor("promotion_color")));
                    itemHolder.oneFlagTV.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable("border_corner_line_promotion_round"));
                }else if(FLAG_HOT.equals(arr[1])) {
                    // For this label the text set above is hidden again, along with the flag image
                    // and the layout's listener.
                    makeCommentCountTextView(bvo, itemHolder, position);
                }else if(FLAG_TOPIC.equals(arr[1])){
                    itemHolder.oneFlagTV.setTextColor(context.getResources().getColor(
                            ResUtil.getResofR(context).getColor("topic_color")));
                    itemHolder.oneFlagTV.setBackgroundResource(
                            ResUtil.getResofR(context).getDrawable("border_corner_line_topic_round"));
                    topicFlag = true;
                }else{
                    myGrad.setColor(Color.parseColor("#FF8533"));
                    myGrad.setCornerRadius(5f);
                    itemHolder.oneFlagTV.setTextColor(Color.WHITE);
                    itemHolder.oneFlagTV.setBackgroundDrawable(myGrad);
                }
            }

            // Topic rows use the two summary views for the parts split on '&', not for a width
            // split; with "A&B&C" only A and B are shown. Both views are cleared first, so a
            // summary with no '&' leaves the second view empty.
            if(topicFlag){
                itemHolder.oneSummaryTV1.setTextColor(Color.parseColor("#e36141"));
                itemHolder.oneSummaryTV2.setTextColor(Color.parseColor("#33c7c3"));
                itemHolder.oneSummaryTV1.setText("");
                itemHolder.oneSummaryTV2.setText("");

                String[] tempArray = summary != null ? summary.split("&") : null;

                if(tempArray != null){
                    if(tempArray.length >= 2){
                        itemHolder.oneSummaryTV1.setText(tempArray[0]);
                        itemHolder.oneSummaryTV2.setText(tempArray[1]);
                    }else if(tempArray.length >= 1){
                        itemHolder.oneSummaryTV1.setText(tempArray[0]);
                    }
                }
            }else{
                itemHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
                itemHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
                makeSummaryTextView(itemHolder, summary, convertView, hasImage);
            }
        }else{
            itemHolder.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
            itemHolder.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
            makeSummaryTextView(itemHolder, summary, convertView, hasImage);
            makeCommentCountTextView(bvo, itemHolder, position);
        }
    }
    /**
     * The grid is made non-clickable, unpressed and disabled; its cells only display images.
     */
    private void setViewInViewHolderWithType2(ViewHolder itemHolder, View view) {
        itemHolder.glPictures = (ExtendPhotoGridView) view.findViewById(ResUtil.getResofR(context).getId("glPictures"));
        itemHolder.glPictures.setClickable(false);
        itemHolder.glPictures.setPressed(false);
        itemHolder.glPictures.setEnabled(false);

        itemHolder.titleTV = (TextView) view.findViewById(ResUtil.getResofR(context).getId("title_tv"));
    }

    /**
     * Each comma-separated URL becomes one grid cell, and a new NGalleryListAdapter is set on
     * every bind. A cell is a third of screenWidth minus 45 dp: if 45 dp is 135 px on a 1080 px
     * screen, that is 945 / 3 = 315 px. A null URL string hides the grid.
     */
    private void setViewHolderDataWithType2(ViewHolder itemHolder, T1001BasicVo bvo) {
        itemHolder.titleTV.setText(bvo.getName());
        if(bvo.getImgUrl() != null) {
            String multImageUrls[] = bvo.getImgUrl().split(",");
            String[] multImageUrlsValue = multImageUrls;
            NGalleryListAdapter adapter = new NGalleryListAdapter(context, multImageUrlsValue);
            adapter.setItemWidth((screenWidth - UIUtil.dip2px(context, 45)) / 3);
            itemHolder.glPictures.setAdapter(adapter);
            itemHolder.glPictures.setOnTouchBlankPositionListener(null);
            itemHolder.glPictures.setVisibility(View.VISIBLE);
        } else {
            itemHolder.glPictures.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses convertView only when its holder was built for type 1. Otherwise it inflates a new
     * layout with a new holder bound to the new views, so the tag always matches the layout it
     * sits on.
     */
    private View popupItem1View (View convertView, T1001BasicVo bvo, int position) {
        View itemView = null;
        ViewHolder myViewHolder = null;
        if(convertView == null) {
            // 首次使用构造一个View Holder, 迫使其在后续使用时完成convertView复用
            myViewHolder = new ViewHolder();
            myViewHolder.viewType = VIEW_TYPE_1;
            itemView = LayoutInflater.from(context).inflate(
                    ResUtil.getResofR(context).getLayout("t1001_notice_information_list_item2"), null);
            setViewInViewHolderWithType1(myViewHolder, itemView);
            setViewHolderDataWithType1(myViewHolder, bvo, itemView, position);
            itemView.setTag(myViewHolder);
        } else {
            // Every view this adapter returns carries a ViewHolder tag, and its viewType decides
            // whether the view can be rebound.
            myViewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
            if(myViewHolder.viewType == VIEW_TYPE_1){
                // 类型一致，免资源回收
                setViewHolderDataWithType1(myViewHolder, bvo, itemView, position);
            } else { // 重新构造itemView
                myViewHolder = new ViewHolder();
                myViewHolder.viewType = VIEW_TYPE_1;
                itemView = LayoutInflater.from(context).inflate(
                        ResUtil.getResofR(context).getLayout("t1001_notice_information_list_item2"), null);
                setViewInViewHolderWithType1(myViewHolder, itemView);
                setViewHolderDataWithType1(myViewHolder, bvo, itemView, position);
                itemView.setTag(myViewHolder);
            }
        }

        return itemView;
    }

    /**
     * Same reuse rule as popupItem1View for the photo-grid layout: a recycled view is rebound only
     * when its holder was built for type 2; otherwise a fresh layout and holder replace it.
     */
    private View popupItem2View (View convertView, T1001BasicVo bvo) {
        View itemView = null;
        ViewHolder myViewHolder = null;
        if(convertView == null) {
            // 首次使用构造一个View Holder, 迫使其在后续使用时完成convertView复用
            myViewHolder = new ViewHolder();
            myViewHolder.viewType = VIEW_TYPE_2;
            itemView = LayoutInflater.from(context).inflate(
                    ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item3"), null);
            setViewInViewHolderWithType2(myViewHolder, itemView);
            setViewHolderDataWithType2(myViewHolder, bvo);
            itemView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
            if(myViewHolder.viewType == VIEW_TYPE_2){
                // 类型一致，免资源回收
                setViewHolderDataWithType2(myViewHolder, bvo);
            } else { // 重新构造itemView
                myViewHolder = new ViewHolder();
                myViewHolder.viewType = VIEW_TYPE_2;
                itemView = LayoutInflater.from(context).inflate(
                        ResUtil.getResofR(context).getLayout("t1001_voice_information_list_item3"), null);
                setViewInViewHolderWithType2(myViewHolder, itemView);
                setViewHolderDataWithType2(myViewHolder, bvo);
                itemView.setTag(myViewHolder);
            }
        }
        return itemView;
    }

    /**
     * Chooses the layout from the first comma field of the item's business type: exactly "3" gives
     * the photo-grid row, anything else, null included, the text row. So "3,x" uses the grid while
     * "1,3" uses the text row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        T1001BasicVo bvo = (T1001BasicVo) getItem(position);
        String bt = bvo.getBusinesstype();
        boolean textOnly = true;
        if(bt != null) {
            String[] arr = bt.split(",");
            if("3".equals(arr[0])){
                textOnly = false;
            }
        }
        if(textOnly) {
            itemView = popupItem1View(convertView, bvo, position);
        } else {
            itemView = popupItem2View(convertView, bvo);
        }
        return itemView;
    }

    /**
     * Recommended items always report type 1. A plain item reports type 2 when its business type
     * contains the character '3' anywhere, as in "1,3" or "13", and type 1 otherwise, null
     * included. A position past the recommended items expects plainList to be set.
     */
    @Override
    public int getItemViewType(int position) {
        if((recommendList != null) && (position < recommendList.size())) {
            return VIEW_TYPE_1;
        } else {
            int index = position;
            if(recommendList != null) {
                index = position - recommendList.size();
            }
            T1001BasicVo bvo = plainList.get(index);
            String bt = bvo.getBusinesstype();
            if(bt != null) {
                if(bt.indexOf("3") >= 0) {
                    return VIEW_TYPE_2;
                } else {
                    if(bt.indexOf("0") >= 0) {
                        return VIEW_TYPE_1;
                    } else {
                        return VIEW_TYPE_1;
                    }
                }
            } else {
                return VIEW_TYPE_1;
            }
        }
    }

    /**
     * The position serves as the id, so ids shift when items are inserted before a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Caches one row's views. viewType records which layout the holder was built for and stays -1
     * until set. titleTV and glPictures belong to type 2 rows, the remaining views to type 1.
     */
    private static final class ViewHolder {
        private int viewType = -1;
        private TextView titleTV = null;
        private ExtendPhotoGridView glPictures = null;

        private TextView oneTitleTV = null;
        private TextView oneSummaryTV1 = null;
        private TextView oneSummaryTV2 = null;
        private ImageView oneImageView = null;
        private LinearLayout flagLayout = null;
        private TextView oneFlagTV = null;
        private ImageView oneFlagIV = null;

        private TextView publishTv = null;
    }

    /**
     * On click, opens the comment list screen with the article id, comment count and list position
     * as extras, started from the fragment with request code 6 so that the fragment's
     * onActivityResult receives the result.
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
        public void onClick(View v) {
            Intent intent = new Intent(context, T1001VoiceInfoArticleCommentPullListActivity.class);
            intent.putExtra("articleId", articleId);
            intent.putExtra("commentCount", commentCount);
            intent.putExtra("position", position);
            fragment.startActivityForResult(intent, 6);
        }
    }

}
