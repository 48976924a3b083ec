/*
 * Feeds a ListView with news rows from mlist, picking a row layout from each item's numeric type
 * string and, for types 3 to 5, from how many comma-separated URLs its cover holds. getView works
 * out the view type, then either reuses a tagged convertView or inflates a fresh layout through a
 * getViewN method, builds a holder for it with the matching getViewTypeN method, and fills it with
 * a dealTypeN method. Reusing a view needs refreshFlag to be false, which the overridden
 * notifyDataSetChanged sets. Bound views carry tags (a row position, the item, or a NewsPicModel)
 * that three shared click listeners read back to toggle likes in mlist and to pass like, share and
 * picture events to the IDiscoverListener given at construction.
 */
package com.zalneno.dc_information.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.model.NewsPicModel;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-row state of its own: every row's views are reached through the holder stored as
 * that row view's tag, and all rows share the same three click listeners.
 */
public class NewNDiscoverAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and zanListener. A null list counts as empty, but getView
     * and zanListener use entries directly, so any position they receive must lie inside the list.
     */
    public List<NewsListResponse> mlist;
    public int pageNo;
    /**
     * 为true时getView总是新建itemView；
     * notifyDataSetChanged()后置为false，允许复用convertView
     */
    public boolean refreshFlag = true;

    /**
     * The super call only notifies the registered observers, and the list lays itself out again
     * afterwards, so by the time rows are rebound refreshFlag is already false and convertView may
     * be recycled. zanListener calls this after every like toggle, so the first tap also turns
     * recycling on.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshFlag = false;
    }

    /**
     * Used to inflate rows, to reach the window service for the screen width, and to build
     * resUtil.
     */
    Context context;
    /**
     * Looks up drawables by name; here it supplies the "service_default_icon" placeholder that the
     * holder builders and dealType0 show.
     */
    protected ResUtil resUtil;
    /**
     * One set of image options for every displayImage call: bitmaps are cached in memory and on
     * disk, EXIF orientation is honored, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's
     * 4, halving bitmap memory but giving up alpha.
     */
    private DisplayImageOptions	options;
    private String channelName="";
    /**
     * The listener is stored only here and all three click listeners call it without a null check,
     * so a null listener makes the first like, share or picture tap throw.
     */
    public NewNDiscoverAdapter(Context context, IDiscoverListener listener) {
        this.context = context;
        mlist = new ArrayList<NewsListResponse>();
        resUtil = ResUtil.getResofR(context);
        pageNo=1;
        this.listener=listener;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * ListView needs every value from getItemViewType to lie between 0 and getViewTypeCount()
     * minus 1, or to be the ignore value -1. With 99 types, type strings "1" to "99" map to view
     * types 0 to 98.
     */
    @Override
    public int getViewTypeCount() {
        return 99;
    }

    /**
     * Maps the item's type string to a zero-based view type: "4" gives 3 and "1" gives 0. A null
     * item or an empty type gives 1, the no-picture layout. The string must be an integer, since
     * anything else makes parseInt throw out of this method and so out of getView.
     */
    @Override
    public int getItemViewType(int position) {
        NewsListResponse model = getItem(position);
        if (model != null && !TextUtils.isEmpty(model.getType())) {
            return Integer.parseInt(model.getType()) - 1;
        }
        return 1;
    }

    /**
     * A null list reads as empty, so the ListView shows no rows instead of failing.
     */
    @Override
    public int getCount() {
        if (null == mlist) {
            return 0;
        }
        return mlist.size();
    }

    /**
     * Returns null for any position at or past the end. A negative position passes the size check
     * and reaches mlist.get, which throws.
     */
    @Override
    public NewsListResponse getItem(int position) {
        if (null != mlist && mlist.size() > position) {
            return mlist.get(position);
        }
        return null;
    }

    /**
     * Ids are plain positions, so an item's id changes whenever items before it are inserted,
     * removed or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position must be below getCount(): the item is dereferenced at once, and getItem returns
     * null past the end.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsListResponse model = getItem(position);
        // The description is cleared on the model object held in mlist before binding, so every
        // dealType method writes an empty tv_desc, and the cleared value stays in the list after
        // this call.
        model.setDescribe("");
        int theType = getItemViewType(position);

        // Recycling path, taken only when the offered view carries a holder tag and refreshFlag is
        // off. The offered view may have been built with another holder class, so each case checks
        // the tag before reuse and inflates a fresh layout when it doesn't fit.
        if (convertView != null && convertView.getTag() != null && !refreshFlag) {
            //复用convertView：holder类型相符时直接使用，否则重新创建
            try {
                switch (theType) {
                case 0:
                    ViewHolderRPic rpic;
                    // ViewHolderRPic has no subclasses here, so this check accepts only views
                    // built by getViewType0.
                    if(convertView.getTag() instanceof ViewHolderRPic)
                        rpic= (ViewHolderRPic) convertView.getTag();
                    else {
                        convertView = getView0();
                        rpic = getViewType0(convertView);
                    }
                    dealType0(rpic, model, position);
                    return convertView;
                case 1:
                    ViewHolderBase holder;
                    // Every holder class here extends ViewHolderBase, so this instanceof check
                    // passes for any tagged view this adapter has built.
                    if(convertView.getTag() instanceof ViewHolderBase)
                        holder=(ViewHolderBase) convertView.getTag();
                    else{
                        convertView = getView1();
                        holder = getViewType1(convertView);
                    }
                    dealType1(holder, model, position);
                    return convertView;
                case 2:
                    ViewHolderOne holder2;
                    // ViewHolderTwo, ViewHolderThree and ViewHolderFour all extend ViewHolderOne,
                    // so views built for the multi-picture layouts pass this check too.
                    if(convertView.getTag() instanceof ViewHolderOne)
                        holder2=(ViewHolderOne) convertView.getTag();
                    else{
                        convertView = getView2();
                        holder2 = getViewType2(convertView);
                    }
                    dealType2(holder2, model, position);
                    return convertView;
                case 3:
                case 4:
                    // The layout depends on how many entries the cover splits into: "a,b,c" gives
                    // three and the three-picture layout. String.split drops trailing empty
                    // entries, so "a,b," counts as two. The multi-picture layouts are always
                    // inflated fresh on this path, never reused.
                    String[] pics = null;
                    if(model.getCover()!=null){
                        pics = model.getCover().split(",");
                    }
                    if(pics!=null&&pics.length>=4){
                        //4图
                        convertView = getView34();
                        ViewHolderFour h4 = getViewType34(convertView);
                        dealType34(h4, model, position,theType);
                    }else if(pics!=null&&pics.length==3){
                        //3图
                        convertView = getView33();
                        ViewHolderThree h3 = getViewType33(convertView);
                        dealType33(h3, model, position,theType);
                    }else if(pics!=null&&pics.length==2){
                        //2图
                        convertView = getView32();
                        ViewHolderTwo h2 = getViewType32(convertView);
                        dealType32(h2, model, position,theType);
                    }else if(pics==null){
                        //无图
                        ViewHolderBase holder11;
                        // With no cover at all this path shows the no-picture layout, unlike the
                        // fresh path below, which uses the one-picture layout and hides its image.
                        // The exact class comparison is needed because every holder extends
                        // ViewHolderBase, so instanceof would also accept multi-picture holders.
                        if(convertView.getTag().getClass() == ViewHolderBase.class)
                            holder11=(ViewHolderBase) convertView.getTag();
                        else{
                            convertView = getView1();
                            holder11 = getViewType1(convertView);
                        }
                        dealType1(holder11, model, position);
                    }else{
                        //1图
                        convertView = getView31();
                        ViewHolderOne holder31 = getViewType31(convertView);
                        dealType31(holder31, model, position,theType);
                    }
                    return convertView;
                // Any other type, including 5 and anything above it, is inflated and bound as a
                // fresh view.
                default:
                    return getView(position, null, parent);
                }
            } catch (Exception e) {
                // An exception thrown while binding is printed and swallowed, and the method then
                // returns convertView, which by then may already be a newly inflated view that was
                // only partly bound.
                e.printStackTrace();
            }
            return convertView;
        }

        // Fresh path, used when no tagged view is offered or while refreshFlag is on. Every case
        // inflates a new layout and tags it with a new holder.
        switch (theType) {
        case 0:
            convertView = getView0();
            ViewHolderRPic rpic = getViewType0(convertView);
            dealType0(rpic, model, position);
            return convertView;
        case 1:
            ViewHolderBase holder;
            convertView = getView1();
            holder = getViewType1(convertView);
            dealType1(holder, model, position);
            return convertView;
        case 2:
            ViewHolderOne holder2;
            convertView = getView2();
            holder2 = getViewType2(convertView);
            dealType2(holder2, model, position);
            return convertView;
        case 3:
        case 4:
        case 5:
            // Type 5, item type "6", shares this branch. A null cover here falls through to the
            // one-picture layout, where dealType31 hides the image view.
            String[] pics = null;
            if(model.getCover()!=null){
                pics = model.getCover().split(",");
            }
            if(pics!=null&&pics.length>=4){
            	//4图
            	convertView = getView34();
            	ViewHolderFour h4 = getViewType34(convertView);
            	dealType34(h4, model, position,theType);
            }else if(pics!=null&&pics.length==3){
            	//3图
            	convertView = getView33();
            	ViewHolderThree h3 = getViewType33(convertView);
            	dealType33(h3, model, position,theType);
            }else if(pics!=null&&pics.length==2){
            	//2图
            	convertView = getView32();
            	ViewHolderTwo h2 = getViewType32(convertView);
            	dealType32(h2, model, position, theType);
            }else {
            	//1图
            	convertView = getView31();
            	ViewHolderOne holder31 = getViewType31(convertView);
            	dealType31(holder31, model, position,theType);
            }
            return convertView;
        // Types outside 0 to 5 fall back to the no-picture layout, as getItemViewType does for an
        // empty type.
        default:
            convertView = getView1();
            dealType1(getViewType1(convertView), model, position);
            break;
        }
        return convertView;
    }

    /**
     * Tags the view with a ViewHolder98, which adds no fields to ViewHolderBase and looks none of
     * them up, so all of its view references stay null.
     */
    private ViewHolder98 getViewType98(View convertView) {
        ViewHolder98 holder = new ViewHolder98();
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Inflates the same layout as getView2. The two differ only in how getViewType31 and
     * getViewType2 fill their holders and in the dealType method that binds them.
     */
    private View getView31() {
        return LayoutInflater.from(context).inflate(R.layout.new_item_discover_onep, null);
    }

    /**
     * Sizes the two-picture area to a square as wide as the display: on a 1080-pixel-wide screen
     * it becomes 1080 by 1080. The width is read at each inflate, so a view keeps the size it had
     * when it was created.
     */
    private View getView32() {

        View convertView = LayoutInflater.from(context).inflate(R.layout.new_item_discover_two, null);
        LinearLayout rl_pics = (LinearLayout)convertView.findViewById(R.id.rl_pics_two);
        //图片区域宽高都设为屏幕宽度
        WindowManager windowManager1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display1 = windowManager1.getDefaultDisplay();
        int screenWidth = display1.getWidth();//屏幕宽度
        ViewGroup.LayoutParams layoutParams = rl_pics.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        rl_pics.setLayoutParams(layoutParams);
        return convertView;
    }

    private View getView33() {
        return LayoutInflater.from(context).inflate(R.layout.new_item_discover_three, null);
    }

    /**
     * Makes the four-picture container a square as wide as the display and the inner row one third
     * of that width. A 1080-pixel screen gives a 1080 by 1080 container and a 360-pixel row;
     * integer division drops any remainder, so 1000 gives 333.
     */
    private View getView34() {

        View convertView = LayoutInflater.from(context).inflate(R.layout.new_item_discover_four, null);
        RelativeLayout rl_pics = (RelativeLayout)convertView.findViewById(R.id.rl_pics_four);
        LinearLayout rl_pics_ll = (LinearLayout)convertView.findViewById(R.id.rl_pics_ll_four);
        //图片区域宽高都设为屏幕宽度，每行高度为屏幕宽度的三分之一
        WindowManager windowManager1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display1 = windowManager1.getDefaultDisplay();
        int screenWidth = display1.getWidth();//屏幕宽度
        ViewGroup.LayoutParams layoutParams = rl_pics_ll.getLayoutParams();
        layoutParams.height = screenWidth / 3;
        rl_pics_ll.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams0 = rl_pics.getLayoutParams();
        layoutParams0.width = screenWidth;
        layoutParams0.height = screenWidth;
        rl_pics.setLayoutParams(layoutParams0);
        return convertView;
    }



    private View getView2() {
        return LayoutInflater.from(context).inflate(R.layout.new_item_discover_onep, null);
    }

    private View getView0() {
        return LayoutInflater.from(context).inflate(R.layout.item_discover_rpic, null);
    }

    /**
     * Inflating with a null parent ignores the root element's XML layout width and height; the
     * ListView gives the row default layout params when it adds it.
     */
    private View getView1() {
        return LayoutInflater.from(context).inflate(R.layout.new_item_discover_nopic, null);
    }


    class ViewHolder98 extends ViewHolderBase {

    }
    /**
     * Caches the views every row layout shares, so a rebind needs no findViewById calls. Each
     * getViewType method fills one and stores it as the row view's tag, which the recycling path
     * in getView reads back; only the one- to four-picture builders fill rl_detail.
     */
    class ViewHolderBase {
        TextView tv_title;
        TextView tv_desc;
        TextView tv_likenum;//点赞
        ImageView tv_sharenum;//分享
        TextView tv_sub_title;
        TextView tv_time;
        ImageView iv_item;
        LinearLayout rl_detail;

    }
    class ViewHolderRPic extends ViewHolderBase {
        /**
         * Declaring iv_item again hides ViewHolderBase.iv_item. Java picks a field by the static
         * type of the reference, so getViewType0 and dealType0 both use this copy because both see
         * a ViewHolderRPic.
         */
        ImageView iv_item;
        ImageView iv_right;
    }
    class ViewHolderOne extends ViewHolderBase{
        /**
         * Another hiding copy of iv_item, written by getViewType2 and getViewType31 and read by
         * dealType2 and dealType31, all through ViewHolderOne references. iv_one holds the first
         * cover image; iv_vedio is looked up only by getViewType2.
         */
        ImageView iv_item;
        ImageView iv_vedio;

        ImageView iv_one;

    }


    class ViewHolderTwo extends ViewHolderOne{
        /**
         * Adds another hiding iv_item, written by getViewType32 and read by dealType32 through
         * ViewHolderTwo references, while iv_one and iv_vedio are inherited.
         */
        ImageView iv_item;
        ImageView iv_two;

    }

    class ViewHolderThree extends ViewHolderTwo{
        /**
         * Hiding copy of iv_item written by getViewType33 and read by dealType33, both through
         * ViewHolderThree references.
         */
        ImageView iv_item;
        ImageView iv_three;

    }

    class ViewHolderFour extends ViewHolderThree{
        /**
         * Hiding copy of iv_item written by getViewType34 and read by dealType34, both through
         * ViewHolderFour references.
         */
        ImageView iv_item;
        ImageView iv_four;
    }

    /**
     * Builds the no-picture holder. It writes ViewHolderBase.iv_item, sets no placeholder images
     * and leaves rl_detail null, which dealType1 never reads.
     */
    private ViewHolderBase getViewType1(View convertView) {
        ViewHolderBase holder  =new ViewHolderBase();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Looks up iv_vedio, which dealType2 always shows. Unlike getViewType31 it sets no placeholder
     * image and leaves rl_detail null, which dealType2 doesn't use.
     */
    private ViewHolderOne getViewType2(View convertView) {
        ViewHolderOne holder  =new ViewHolderOne();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_one=(ImageView)convertView.findViewById(R.id.iv_one);
        holder.iv_vedio=(ImageView)convertView.findViewById(R.id.iv_vedio);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * 1图
     */
    private ViewHolderOne getViewType31(View convertView) {
        ViewHolderOne holder  =new ViewHolderOne();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        holder.rl_detail = (LinearLayout) convertView.findViewById(R.id.rl_detail);
        // Placeholders go in before any URL loads, so an image view the binder doesn't load into
        // keeps showing the default icon.
        holder.iv_item.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_one.setImageResource(resUtil.getDrawable("service_default_icon"));
        convertView.setTag(holder);
        return holder;
    }
    
    /**
     * 2图
     */
    private ViewHolderTwo getViewType32(View convertView) {
        ViewHolderTwo holder  =new ViewHolderTwo();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
        holder.rl_detail = (LinearLayout) convertView.findViewById(R.id.rl_detail);
        holder.iv_item.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_one.setImageResource(resUtil.getDrawable("service_default_icon"));
        // iv_two keeps this icon when dealType32 makes it visible without loading an image.
        holder.iv_two.setImageResource(resUtil.getDrawable("service_default_icon"));
        convertView.setTag(holder);
        return holder;
    }
    
    /**
     * 3图
     */
    private ViewHolderThree getViewType33(View convertView) {
        ViewHolderThree holder  =new ViewHolderThree();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
        holder.iv_three = (ImageView) convertView.findViewById(R.id.iv_three);
        holder.rl_detail = (LinearLayout) convertView.findViewById(R.id.rl_detail);
        holder.iv_item.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_one.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_two.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_three.setImageResource(resUtil.getDrawable("service_default_icon"));
        convertView.setTag(holder);
        return holder;
    }
    
    /**
     * 4图
     */
    private ViewHolderFour getViewType34(View convertView) {
        ViewHolderFour holder  =new ViewHolderFour();
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
        holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
        holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
        holder.iv_three = (ImageView) convertView.findViewById(R.id.iv_three);
        holder.iv_four = (ImageView) convertView.findViewById(R.id.iv_four);
        holder.rl_detail = (LinearLayout) convertView.findViewById(R.id.rl_detail);
        holder.iv_item.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_one.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_two.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_three.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_four.setImageResource(resUtil.getDrawable("service_default_icon"));
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Builds the right-picture holder. Both of its images start on the default icon, the same
     * drawable dealType0 uses when the cover is empty.
     */
    private ViewHolderRPic getViewType0(View convertView) {
        ViewHolderRPic holder  =new ViewHolderRPic();
        holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
        holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
        holder.tv_likenum=(TextView)convertView.findViewById(R.id.tv_likenum);
        holder.tv_sharenum=(ImageView)convertView.findViewById(R.id.tv_sharenum);
        holder.iv_item=(ImageView)convertView.findViewById(R.id.iv_item);
        holder.tv_sub_title=(TextView)convertView.findViewById(R.id.tv_sub_title);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        holder.iv_item.setImageResource(resUtil.getDrawable("service_default_icon"));
        holder.iv_right.setImageResource(resUtil.getDrawable("service_default_icon"));
        convertView.setTag(holder);

        return holder;
    }

    /**
     * Fills the no-picture row. A service image is loaded from the city image base URL followed by
     * "get" and the image path; a row without one gets iv_item hidden. The time line is the
     * formatted publish date and the origin, the origin wrapped in a font color tag that
     * Html.fromHtml turns into a colored span.
     */
    private void dealType1(ViewHolderBase holder, final NewsListResponse model, final int position) {

        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        // isParseAble picks the like icon: true shows iv_szan and false shows iv_zan, matching the
        // flag that zanListener flips.
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);
        }
        holder.tv_sub_title.setVisibility(View.GONE);
        String string = DateUtil.formatDateInList(model.getPubDate()) + " | <font color='#1e82d2'>" + model.getOrigin()+"</font>";
        holder.tv_time.setText(Html.fromHtml(string));
        // The shared listeners read their data back from these tags: zanListener casts
        // tv_likenum's tag to an Integer position and shareListener casts tv_sharenum's tag to a
        // NewsListResponse, so the tag types here must match those casts.
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);

    }

    /**
     * Binds the same text, like state and service image as dealType1, and also shows one cover
     * image in iv_right.
     */
    private void dealType0(ViewHolderRPic holder, final NewsListResponse model, final int position) {
        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }
        holder.tv_sub_title.setVisibility(View.GONE);
        String string = DateUtil.formatDateInList(model.getPubDate()) + " | <font color='#1e82d2'>" + model.getOrigin()+"</font>";
        holder.tv_time.setText(Html.fromHtml(string));

        // This log line and the one after the cover step write a timestamp before and after the
        // cover lookup is handed to the image loader.
        LogUtil.logE("SSSSSSSSS", "cover:" + model.getCover() + " " + System.currentTimeMillis());
        if (!TextUtils.isEmpty(model.getCover())) {
            String imageUrl;
            // Only the first cover URL is shown: "u1,u2" gives "u1", and a cover without a comma
            // is used whole.
            if(model.getCover().contains(","))
                imageUrl = model.getCover().substring(0, model.getCover().indexOf(","));
            else
                imageUrl = model.getCover();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_right, options);
        }else{
            holder.iv_right.setImageResource(resUtil.getDrawable("service_default_icon"));
        }
        LogUtil.logE("SSSSSSSSS", "currentTimeMillis " + System.currentTimeMillis());
        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);
        }

        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
    }


    private void dealType2(ViewHolderOne holder, final NewsListResponse model, final int position) {
        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        holder.tv_sub_title.setVisibility(View.GONE);
        String string = DateUtil.formatDateInList(model.getPubDate()) + " | <font color='#1e82d2'>" + model.getOrigin()+"</font>";
        holder.tv_time.setText(Html.fromHtml(string));
        holder.iv_vedio.setVisibility(View.VISIBLE);
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }

        // Unlike dealType0, the cover string goes to the image loader whole, without being split
        // on commas.
        ImageLoader.getInstance().displayImage(model.getCover(), holder.iv_one, options);
        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);
        }
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
        // The top check runs last and sets iv_item's visibility in both branches: a top value of
        // "1" shows the news_top badge, and any other value hides the view and clears its
        // drawable.
        if(model.getTop()!=null&&model.getTop().equals("1")){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.iv_item.setImageResource(R.drawable.news_top);

        }else{
            holder.iv_item.setVisibility(View.GONE);
            holder.iv_item.setImageResource(0);
        }
    }
    /**
     * 一张图
     */
    private void dealType31(ViewHolderOne holder, final NewsListResponse model, final int position, int type) {
        // Reached from getView's fresh path with a null cover, and from both paths when the cover
        // doesn't split into two or more entries.
        String[] pics = null;
        if(model.getCover()==null){
            pics=null;
        }else{
            pics = model.getCover().split(",");
        }
        // View type 4, item type "5", hides rl_detail; types 3 and 5 show it.
        if(type==4){
            holder.rl_detail.setVisibility(View.GONE);
        }else{
            holder.rl_detail.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }



        holder.tv_sub_title.setText(model.getOrigin());
        // Here the time line is plain text: the formatted date, three spaces, the view count and
        // the "阅读" suffix, with no HTML.
        String timeString = DateUtil.formatDateInList(model.getPubDate())+"   "+model.getViews()+"阅读";
        holder.tv_time.setText(timeString);
        if(pics==null){
            holder.iv_one.setVisibility(View.GONE);

        }else{
            // Only the first entry is shown; a cover without a comma splits into one entry, the
            // URL itself.
            ImageLoader.getInstance().displayImage(pics[0], holder.iv_one, options);
            holder.iv_one.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);

        }
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
        // Same top rule as in dealType2: it runs after the service image step and sets iv_item's
        // visibility in both branches.
        if(model.getTop()!=null&&model.getTop().equals("1")){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.iv_item.setImageResource(R.drawable.news_top);

        }else{
            holder.iv_item.setVisibility(View.GONE);
            holder.iv_item.setImageResource(0);
        }
    }
    /**
     * 两张图
     */
    private void dealType32(ViewHolderTwo holder, final NewsListResponse model, final int position, int type) {
        // getView calls this only when the cover splits into exactly two entries, so, called from
        // there, pics is never null and both images load.
        String[] pics = null;
        if(model.getCover()==null){
            pics=null;
        }else{
            pics = model.getCover().split(",");
        }
        if(type==4){
            holder.rl_detail.setVisibility(View.GONE);
        }else{
            holder.rl_detail.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }

        holder.tv_sub_title.setText(model.getOrigin());

        // This row's time line shows the item's channel name in the colored span instead of its
        // origin, which goes in tv_sub_title.
        String string = DateUtil.formatDateInList(model.getPubDate()) + " | <font color='#1e82d2'>" + model.getChannelName()+"</font>";
        holder.tv_time.setText(Html.fromHtml(string));
        if(pics==null){
            holder.iv_one.setVisibility(View.GONE);
            holder.iv_two.setVisibility(View.GONE);
        }else{
            ImageLoader.getInstance().displayImage(pics[0], holder.iv_one, options);
            if(pics.length>1){
                ImageLoader.getInstance().displayImage(pics[1], holder.iv_two, options);
            }else{
                holder.iv_two.setVisibility(View.VISIBLE);
            }
        }

        // Each picture is tagged with its zero-based index and the full cover string, so
        // picListener can report which image of the set was tapped: for "a,b", iv_two gets index
        // 1.
        holder.iv_one.setTag(new NewsPicModel(0,model.getCover()));
        holder.iv_one.setOnClickListener(picListener);
        holder.iv_two.setTag(new NewsPicModel(1,model.getCover()));
        holder.iv_two.setOnClickListener(picListener);

        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);

        }
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
        // The top badge goes to whichever row is at position 0, not to items whose top value is
        // "1" as in dealType2 and dealType31.
        if(position==0){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.iv_item.setImageResource(R.drawable.news_top);

        }else{
            holder.iv_item.setVisibility(View.GONE);
            holder.iv_item.setImageResource(0);
        }
    }
    /**
     * 三张图
     */
    private void dealType33(ViewHolderThree holder, final NewsListResponse model, final int position, int type) {
        // getView calls this only when the cover splits into exactly three entries, so all three
        // images load and none of the hide branches runs from there.
        String[] pics = null;
        if(model.getCover()==null){
            pics=null;
        }else{
            pics = model.getCover().split(",");
        }
        if(type==4){
            holder.rl_detail.setVisibility(View.GONE);
        }else{
            holder.rl_detail.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }


        holder.tv_sub_title.setText(model.getOrigin());

        String timeString = DateUtil.formatDateInList(model.getPubDate())+"   "+model.getViews()+"阅读";
        holder.tv_time.setText(timeString);
        if(pics==null){
            holder.iv_one.setVisibility(View.GONE);
            holder.iv_two.setVisibility(View.GONE);
            holder.iv_three.setVisibility(View.GONE);
        }else{
            ImageLoader.getInstance().displayImage(pics[0], holder.iv_one, options);
            if(pics.length>1){
                ImageLoader.getInstance().displayImage(pics[1], holder.iv_two, options);
            }else{
                holder.iv_two.setVisibility(View.GONE);
            }
            if(pics.length>2){
                ImageLoader.getInstance().displayImage(pics[2], holder.iv_three, options);
            }else{
                holder.iv_three.setVisibility(View.GONE);
            }
        }

        holder.iv_one.setTag(new NewsPicModel(0,model.getCover()));
        holder.iv_one.setOnClickListener(picListener);
        holder.iv_two.setTag(new NewsPicModel(1,model.getCover()));
        holder.iv_two.setOnClickListener(picListener);
        holder.iv_three.setTag(new NewsPicModel(2,model.getCover()));
        holder.iv_three.setOnClickListener(picListener);
        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);

        }
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
        if(position==0){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.iv_item.setImageResource(R.drawable.news_top);

        }else{
            holder.iv_item.setVisibility(View.GONE);
            holder.iv_item.setImageResource(0);
        }
    }

    /**
     * 四张图
     */
    private void dealType34(ViewHolderFour holder, final NewsListResponse model, final int position, int type) {
        // Reached from getView when the cover has four or more entries. Only the first four are
        // shown, so a six-URL cover shows four images while every picture tag still carries the
        // full string.
        String[] pics = null;
        if(model.getCover()==null){
            pics=null;
        }else{
            pics = model.getCover().split(",");
        }
        if(type==4){
            holder.rl_detail.setVisibility(View.GONE);
        }else{
            holder.rl_detail.setVisibility(View.VISIBLE);
        }

        holder.tv_title.setText(model.getTitle());
        holder.tv_desc.setText(model.getDescribe());
        holder.tv_likenum.setText(model.getPraise());
        if (model.isParseAble()) {
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_szan, 0, 0, 0);
        }else{
            holder.tv_likenum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_zan, 0, 0, 0);
        }


        holder.tv_sub_title.setText(model.getOrigin());

        String timeString = DateUtil.formatDateInList(model.getPubDate())+"   "+model.getViews()+"阅读";
        holder.tv_time.setText(timeString);
        if(pics==null){
            holder.iv_one.setVisibility(View.GONE);
            holder.iv_two.setVisibility(View.GONE);
            holder.iv_three.setVisibility(View.GONE);
            holder.iv_four.setVisibility(View.GONE);
        }else{
            ImageLoader.getInstance().displayImage(pics[0], holder.iv_one, options);
            if(pics.length>1){
                ImageLoader.getInstance().displayImage(pics[1], holder.iv_two, options);
            }else{
                holder.iv_two.setVisibility(View.GONE);
            }
            if(pics.length>2){
                ImageLoader.getInstance().displayImage(pics[2], holder.iv_three, options);
            }else{
                holder.iv_three.setVisibility(View.GONE);
            }
            if(pics.length>3){
                ImageLoader.getInstance().displayImage(pics[3], holder.iv_four, options);
            }else{
                holder.iv_four.setVisibility(View.GONE);
            }
        }

        holder.iv_one.setTag(new NewsPicModel(0,model.getCover()));
        holder.iv_one.setOnClickListener(picListener);
        holder.iv_two.setTag(new NewsPicModel(1,model.getCover()));
        holder.iv_two.setOnClickListener(picListener);
        holder.iv_three.setTag(new NewsPicModel(2,model.getCover()));
        holder.iv_three.setOnClickListener(picListener);
        holder.iv_four.setTag(new NewsPicModel(3,model.getCover()));
        holder.iv_four.setOnClickListener(picListener);
        if (!TextUtils.isEmpty(model.getServiceImage())) {
            String imageUrl = CityConfig.getCityImagelUrl()+"get"+model.getServiceImage();
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_item, options);
        } else {
            holder.iv_item.setVisibility(View.GONE);

        }
        holder.tv_likenum.setTag(position);
        holder.tv_likenum.setOnClickListener(zanListener);
        holder.tv_sharenum.setTag(model);
        holder.tv_sharenum.setOnClickListener(shareListener);
        if(position==0){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.iv_item.setImageResource(R.drawable.news_top);

        }else{
            holder.iv_item.setVisibility(View.GONE);
            holder.iv_item.setImageResource(0);
        }
    }
    /**
     * Passes on the NewsPicModel that dealType32, dealType33 or dealType34 set as the tag; a view
     * tagged with anything else would fail the cast.
     */
    private View.OnClickListener picListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            NewsPicModel model = (NewsPicModel) v.getTag();
            listener.notifyPics(model);
        }

    };
    private View.OnClickListener zanListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Toggles the like on the tapped row. With praise "5" and isParseAble true, tag
            // becomes 2, praise "4" and the flag false; with the flag false, 5 becomes 6 and tag
            // 1. Praise never drops below "0", and it must be a numeric string or parseInt throws.
            int position=(Integer) v.getTag();
            int tag ;
            int praise = Integer.parseInt(mlist.get(position).getPraise());
            boolean parseAble = mlist.get(position).isParseAble();
            if(parseAble){
                tag = 2;
                mlist.get(position).setPraise(praise > 0 ? (praise - 1) + "" : "0");
            }else{
                tag=1;
                mlist.get(position).setPraise(praise + 1 + "");

            }
            mlist.get(position).setParseAble(!parseAble);
            // The list is redrawn with the new count and icon before the listener is told, so
            // notifyZan gets the content id together with 1 for a new like or 2 for a removed one.
            notifyDataSetChanged();
            listener.notifyZan(mlist.get(position).getContentId(),tag);
        }


    };
    /**
     * Passes on the item that each dealType method stored on tv_sharenum.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            NewsListResponse model = (NewsListResponse) v.getTag();
            listener.notifyShare(model);
        }


    };


    /**
     * Callbacks to the list's owner: notifyZan gets a content id and 1 to add a like or 2 to
     * remove one, after mlist has already changed; notifyShare gets the tapped item; notifyPics
     * gets the tapped picture's index and cover string.
     */
    public interface  IDiscoverListener{
        void notifyZan(String contentId,int tag);
        void notifyShare(NewsListResponse model);
        void notifyPics(NewsPicModel model);
    }
    /**
     * Set once in the constructor and used by all three click listeners.
     */
    private IDiscoverListener listener;



}
