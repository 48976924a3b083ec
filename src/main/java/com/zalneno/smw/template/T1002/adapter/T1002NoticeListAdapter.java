/*
 * Supplies rows for an Android list of notice articles, built from a list of T1002ArticleBasicVo
 * items that callers set or append. getView asks getItemViewType for a type derived from the
 * item's business type, but both types are built by popupItem1View. popupItem1View inflates or
 * reuses a row, binds its widgets into a ViewHolder kept in the view tag, and fills them. Filling
 * a row loads the first image URL through Universal Image Loader, formats the publish date and
 * shows an optional hot-spot label. It also splits the summary across two text views, using a
 * character count derived from screen width, margins and thumbnail width.
 */
package com.zalneno.smw.template.T1002.adapter;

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

import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.zalneno.smw.template.T1002.model.T1002ArticleBasicVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class T1002NoticeListAdapter extends BaseAdapter {
   
    private Context context = null;
    private Fragment fragment = null;
    private List<T1002ArticleBasicVo> plainList = null;
    private DisplayImageOptions options = null;
    /**
     * Multiplied by the thumbnail width to give its height, not the other way round.
     */
    private final float WIDTH_TO_HEIGHT_RATIO = 0.75f;  // 宽高比
    int screenWidth;
    /**
     * Values returned by getItemViewType; both are below the count of 3 from getViewTypeCount,
     * which a ListView requires of every type it is given.
     */
    private static final int VIEW_TYPE_1 = 1;//通知公告页
    private static final int VIEW_TYPE_2 = 2;//通知公告页
    public T1002NoticeListAdapter(Context context, Fragment fragment,int screenWidth) {
        this.context = context;
        this.fragment = fragment;
        // Runs after context is assigned, because the placeholder drawable is looked up by name
        // through that context.
        this.initDisplayImageOptions();
        this.screenWidth = screenWidth;
    }
    
    
    /**
     * 描述：初始化图片异步加载显示设置.
     */
    private void initDisplayImageOptions() {
        // Built once per adapter and shared by every image request: it shows the named loading
        // drawable until the bitmap arrives, caches in memory and on disk, honours EXIF
        // orientation and fades the bitmap in over 300 ms.
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(ResUtil.getResofR(this.context).getDrawable("com_loading_new_110"))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300)).build();
    }
    
    public List<T1002ArticleBasicVo> getPlainList() {
        return plainList;
    }
    
    
    /**
     * Only the reference is replaced; nothing here calls notifyDataSetChanged, so a caller must do
     * so for the list to pick up the change.
     */
    public void setPlainList(List<T1002ArticleBasicVo> plainList) {
        this.plainList = plainList;
    }
    
    
    /**
     * 
     * 描述：添加术语集合到
     */
    public void appendPlainList(List<T1002ArticleBasicVo> plainList) {
        // When no list is held yet, the argument itself is adopted, so later appends add to that
        // same object the caller passed in.
        if (null == this.plainList) {
            this.plainList = plainList;
        } else {
            this.plainList.addAll(plainList);
        }
    }
    
    
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before the first set or append.
        int count = 0;
        
        if (null != this.plainList) {
            count += this.plainList.size();
        }
        
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (null == this.plainList) {
            return null;
        }
        
        return this.plainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when items are inserted ahead of a row.
        return position;
    }
    
    /**
     * Returns how many characters fit on one summary line. It takes the screen width in pixels,
     * subtracts the content layout's left and right margins, and subtracts the thumbnail width
     * when flag says the image is shown. It divides that by the width of one sample character at f
     * sp, rounds down and subtracts one. With a 1080 px screen, 30 px margins on each side, a 270
     * px image and a 42 px glyph, 750 / 42 gives 17, so 16 is returned.
     */
    private int measureString(View v, ViewHolder vh, float f, boolean flag){
        LinearLayout ll = (LinearLayout) v.findViewById(ResUtil.getResofR(this.context).getId("item_content_layout"));
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll.getLayoutParams();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width read here was already set by setItem1ImageViewHeight when the row's widgets
        // were bound.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.oneImageView.getLayoutParams();
        int imgLenth = layoutParams.width;
        if(!flag){
            imgLenth = 0;
        }
        int linearLayoutWidth = dm.widthPixels;
        linearLayoutWidth = linearLayoutWidth - layoutParams2.leftMargin - layoutParams2.rightMargin - imgLenth; 
        Paint pFont = new Paint();
        pFont.setTextSize(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, f, context.getResources().getDisplayMetrics()));
        float lenth = pFont.measureText("帼");
        int n = (int) (linearLayoutWidth/lenth);
        return n-1;
    }
    /**
     * 描述：设置第1种item类型中图片控件的高度.
     *
     * @param imageView 控件
     * @param convertView 父控件
     */
    private void setItem1ImageViewHeight(ImageView imageView, View convertView){
        LinearLayout ll = (LinearLayout) convertView.findViewById(ResUtil.getResofR(this.context).getId("item_content_layout"));
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll.getLayoutParams();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        double linearLayoutWidth = dm.widthPixels;
        linearLayoutWidth = linearLayoutWidth - layoutParams2.leftMargin - layoutParams2.rightMargin; 
        // The thumbnail takes 27% of the content width, rounded to the nearest pixel; with 1000 px
        // available it becomes 270 px wide and 203 px tall.
        layoutParams.width = (int)(linearLayoutWidth*0.27+0.5d);
        layoutParams.height = (int)(layoutParams.width * this.WIDTH_TO_HEIGHT_RATIO +0.5d);
        imageView.setLayoutParams(layoutParams);
    }
    /**
     * 描述：显示摘要.
     *
     * @param vh ViewHolder
     * @param summary 摘要
     */
    private void makeSummaryTextView(ViewHolder vh, String summary, View v, boolean flag) {
        // The per-line count from measureString decides the split. A 40-character summary at 16
        // per line puts the first 16 characters in the first view and the other 24 in the second.
        // A summary of 16 or fewer goes wholly in the first view, and the second is blanked.
        if (null != summary) {
            int linNum = measureString(v, vh, 14f, flag);
            
            if (linNum >= summary.length()) {
                vh.oneSummaryTV1.setText(summary);
                
                vh.oneSummaryTV2.setText("");
            } else {
                
                String sub1 = summary.substring(0, linNum);
                String sub2 = summary.substring(linNum);
                vh.oneSummaryTV1.setText(sub1);  // 第1部分
                
                vh.oneSummaryTV2.setText(sub2);  // 第2部分
            }
        } else {
            // Both views are cleared so a recycled row keeps no text from its previous item.
            vh.oneSummaryTV1.setText("");
            
            vh.oneSummaryTV2.setText("");
        }
    }
    /**
     * 描述：关联第1种item的控件ID.
     *
     * @param vh ViewHolder
     * @param convertView 根View
     */
    private void setViewInViewHolderWithType1(ViewHolder vh, View convertView) {
        vh.oneImageView = (ImageView) convertView.findViewById(ResUtil.getResofR(this.context).getId("one_imageView"));
        // Sizing the thumbnail here, before any data is bound, gives measureString a fixed image
        // width for every later bind of this row.
        setItem1ImageViewHeight(vh.oneImageView, convertView);
        vh.oneTitleTV = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("title_tv"));
        vh.publishTv = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("publish_time_tv"));
        vh.oneSummaryTV1 = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("summary_tv1"));
        vh.oneSummaryTV2 = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("summary_tv2"));
        vh.flagLayout = (LinearLayout) convertView.findViewById(ResUtil.getResofR(this.context).getId("flag_layout"));
        vh.oneFlagTV = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("flag_tv"));
        vh.oneFlagIV = (ImageView) convertView.findViewById(ResUtil.getResofR(this.context).getId("flag_iv"));
    }
    /**
     * 
     * 描述：评论统计点击侦听器
     *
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
        }
    }
    
    /**
     * 描述：列表item的控件持有者.
     *
     */
    private static final class ViewHolder {
        /**
         * Stays -1 until popupItem1View marks the holder; a recycled row is reused as is only when
         * this reads 1.
         */
        private int viewType = -1;
        // 普通item
        private TextView titleTV = null;
        private ExtendPhotoGridView glPictures = null;
        
        // 第1种item中的控件
        private TextView oneTitleTV = null;
        // 第1种item中的公告摘要
        private TextView oneSummaryTV1 = null;
        private TextView oneSummaryTV2 = null;
        private ImageView oneImageView = null;
        private LinearLayout flagLayout = null;
        private TextView oneFlagTV = null;
        private ImageView oneFlagIV = null;
        private TextView publishTv = null;
        
       
    }
    /**
     * 
     * 描述：生成第1种item的View.
     *
     * @param convertView
     * @param abv
     * @param position
     * @return
     */
    private View popupItem1View(View convertView, T1002ArticleBasicVo abv,
            int position) {
        ViewHolder vh = null;
        // A fresh row is inflated without a parent, its widgets are bound and filled, and the
        // holder is stored as the tag so a later recycle can find it.
        if (null == convertView) {
            vh = new ViewHolder();
            vh.viewType = 1;
            convertView = LayoutInflater.from(this.context).inflate(ResUtil.getResofR(this.context).getLayout("t1002_notice_information_list_item2"), null);
            setViewInViewHolderWithType1(vh, convertView);  // 关联第1种item的控件ID
            
            setViewHolderDataWithType1(vh, abv, convertView, position);  // 设置VIewHolder中的值
            
            convertView.setTag(vh);  // 赋值
        } else {
            vh = (ViewHolder) convertView.getTag();
            if (vh.viewType == 1) {  // 判断convertView转入的VIewHolder是不是1类型的
                setViewHolderDataWithType1(vh, abv, convertView, position);  // 设置VIewHolder中的值
            } else {
                // A holder of another type is relabelled as type 1 and rebound to the widgets of a
                // freshly inflated layout rather than the old view.
                vh.viewType = 1;
                convertView = LayoutInflater.from(this.context).inflate(ResUtil.getResofR(this.context).getLayout("voice_information_list_item2"), null);
                setViewInViewHolderWithType1(vh, convertView);  // 关联第1种item的控件ID
                
                setViewHolderDataWithType1(vh, abv, convertView, position);  // 设置VIewHolder中的值
            }
        }
        return convertView;
    }
   /**
    * 描述：设置第1种item的VIewHolder中的值.
    *
    * @param vh ViewHolder
    * @param abv 术语(Article)
    */
    private void setViewHolderDataWithType1(ViewHolder vh, T1002ArticleBasicVo abv, View convertView, int position) {
      Log.i("HciCloudOcrHelper", "position: "+position+", url = "+abv.getImgUrl());
      // Records whether a thumbnail is shown, so the summary line length leaves room for the image
      // only then.
      boolean flag = false;
      if (null != abv.getImgUrl()) {
          // Only the first of the comma-separated URLs is displayed; an empty first entry, as from
          // an empty string or one starting with a comma, hides the image.
          String[] imgUrl = abv.getImgUrl().split(",");
          if (!imgUrl[0].isEmpty()) {
              ImageLoader.getInstance().displayImage(imgUrl[0], vh.oneImageView, this.options, null);
              vh.oneImageView.setVisibility(View.VISIBLE);
              flag = true;
          } else {
              vh.oneImageView.setVisibility(View.GONE);
              flag = false;
          }
      } else {
          vh.oneImageView.setVisibility(View.GONE);
          flag = false;
      }
      
      vh.oneTitleTV.setText(abv.getName());
      // A date that fails to format leaves the publish time blank instead of stopping the row from
      // drawing.
      try {
          String date = DateUtil.formatDateInList(abv.getPublishdate());
          vh.publishTv.setText(date);
      } catch (Exception e) {
          vh.publishTv.setText("");
          e.printStackTrace();
      }
      
      String summary = abv.getSummary();
      
      String businesstypes = abv.getBusinesstype();  // 业务类型
      
      // With no business type, the row shows grey summary text and hides both flag widgets.
      if (null == businesstypes) {
          vh.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
          vh.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
          makeSummaryTextView(vh, summary, convertView, flag);  // 显示摘要
          
          makeCommentCountTextView(abv, vh, position);  // 隐藏评论标识
      } else {
          String[] hotspots = businesstypes.split(",");  // 业务类型有多个，所以需要拆分成数组进行判断。
          
          // Only the first comma-separated token decides the hot-spot case. For example, "1,New"
          // shows "New" as white 10 sp text on a rounded orange background. A lone "1" leaves the
          // label invisible but still taking up its space.
          if ("1".equals(hotspots[0])) {  // 热点：
              vh.flagLayout.setOnClickListener(null);
              vh.oneFlagIV.setVisibility(View.GONE);
              vh.oneFlagTV.setVisibility(View.INVISIBLE);
              
              if (hotspots.length >= 2) {  // 如果至少包含2个lx，那么说明附带了热点的内容
                  vh.oneFlagTV.setVisibility(View.VISIBLE);
                  vh.oneFlagTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                  vh.oneFlagTV.setText(hotspots[1]);  // 设置热点内容
                  
                  GradientDrawable myGrad = new GradientDrawable();
                  myGrad.setColor(Color.parseColor("#FF8533"));
                  myGrad.setCornerRadius(5f);
                  vh.oneFlagTV.setTextColor(Color.WHITE);
                  vh.oneFlagTV.setBackgroundDrawable(myGrad);
              }
              
              vh.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
              vh.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
              makeSummaryTextView(vh, summary, convertView, flag);  // 显示摘要
          } else {
              vh.oneSummaryTV1.setTextColor(Color.parseColor("#a8a8a8"));
              vh.oneSummaryTV2.setTextColor(Color.parseColor("#a8a8a8"));
              makeSummaryTextView(vh, summary, convertView, flag);  // 显示摘要
              
              makeCommentCountTextView(abv, vh, position);  // 隐藏评论标识
          }
      }
    }
    /**
     * 
     * 描述：隐藏评论标识控件
     *
     * @param abv
     * @param vh
     * @param position
     */
    private void makeCommentCountTextView(T1002ArticleBasicVo abv, ViewHolder vh, int position) {
        // GONE rather than INVISIBLE, so the flag widgets take no space in rows that are not hot
        // spots.
        vh.oneFlagIV.setVisibility(View.GONE);
        vh.oneFlagTV.setVisibility(View.GONE);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        T1002ArticleBasicVo abv = (T1002ArticleBasicVo) this.getItem(position);
        
        // Type 2 rows are drawn with the type 1 layout, as no other layout is defined here.
        int type = this.getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_1: {
                view = this.popupItem1View(convertView, abv, position);
                break;
            }
            case VIEW_TYPE_2: {
                view = this.popupItem1View(convertView, abv, position);
                break;
            }
        }
        
        return view;
    }
    
    /**
     * 获取当前位置的VIew显示类型.
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        int i = 1;
        
        T1002ArticleBasicVo abv = this.plainList.get(position);
        
        String businessType = abv.getBusinesstype();
        if (null != businessType) {
            // indexOf matches the digit anywhere in the string, so both "1,3" and a token such as
            // "13" give type 2; anything else, including null, stays type 1.
            if (businessType.indexOf("3") >= 0) {  // 第2种item
                i = 2;
            } else if (businessType.indexOf("0") >= 0) {
                
            }
        }
        
        return i;
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
