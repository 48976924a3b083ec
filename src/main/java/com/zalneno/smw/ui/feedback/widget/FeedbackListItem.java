/*
 * Builds one chat-style row for a feedback list. The constructor prepares the avatar image
 * options, newView inflates a send or receive layout and keeps its subviews in fields, and
 * bindView writes a FeedbackItem's text and decides whether a timeline header appears above it.
 * Because the subviews live in instance fields, each instance serves one inflated row, and newView
 * must run before bindView or postToUiThread.
 */
package com.zalneno.smw.ui.feedback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.ServerDateFormat;
import com.zalneno.dfh_sdk.widget.RoundCornerImageView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.feedback.model.FeedbackItem;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.weihai.sc.R;

public class FeedbackListItem {

    public static enum ItemType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_AUDIO,
        RECEIVE_AUDIO,
        SEND_VIDEO,
        RECEIVE_VIDEO,
        RECEIVE_BROADCAST;
    }

    private static final String TAG = "BroadCastItem";
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000); rows closer together than this share
     * one timeline header.
     */
    private static final long TIME_LINE_SPACE = 2 * 60 * 1000;
    private String mYesterdayString;
    private ImageView friend_avatar;
    private ImageView mErrView;
    private Context mContext;

    
    

   
    
    
    /**
     * Avatar loads show the default head drawable while loading, for an empty URL and on failure,
     * cache both in memory and on disk, and decode to RGB_565, which uses two bytes per pixel and
     * drops alpha.
     */
    public FeedbackListItem(Context context) {
        this.mContext = context;
        options =  new DisplayImageOptions.Builder()
        .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
        .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
        .showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * Sets mContentTextView as a side effect, which setupView depends on later.
     */
    public View initItemViews(Context context, boolean isMine) {
        View view = null;
        if (isMine) {
            //发送
            view = View.inflate(context, R.layout.chat_list_item_send_text, null);
        } else {
            //接受
            view = View.inflate(context, R.layout.chat_list_item_receive_text, null);
        }

        mContentTextView = (TextView) view.findViewById(R.id.chat_content);
        return view;
    }

    
    
   
    private RelativeLayout mTimeLine;
    private TextView mTimeLineInfo;
    private TextView mContentTextView; //消息内容（文本信息）
    private RelativeLayout mBubbleLayout;
    private DisplayImageOptions options;

    /**
     * For own rows the avatar is requested only when the active account has a non-empty header
     * photo URL; the URL is the avatar base plus the user id, ".jpg" and the MyHomePageFragment
     * tag. Other rows show the CityConfig app icon. onFinishInflateView runs last, so a subclass
     * sees every cached subview.
     */
    public View newView(Context context, boolean isMine) {
        View view = initItemViews(context, isMine);
        mTimeLine = (RelativeLayout) view.findViewById(R.id.timeline);
        mTimeLineInfo = (TextView) view.findViewById(R.id.time_line_text);
        mBubbleLayout = (RelativeLayout) view.findViewById(R.id.bubble);
        mYesterdayString = "昨天";
        mContext = context;
        friend_avatar = (RoundCornerImageView) view.findViewById(R.id.friend_avatar);
        if (isMine) {//如果是自己则显示自己的头像
            UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
            if(user!=null && !user.getmHeaderPhotoUrl().isEmpty()) {
                final String icDefaultHead = ServerConfig.getAvatarUrl() + user.getmUserid()+".jpg"+ MyHomePageFragment.getTag(mContext);
                showUserHead(friend_avatar, icDefaultHead);
            }
        } else {
            friend_avatar.setImageResource(ResUtil.getResofR(mContext).getDrawable(CityConfig.getAppIcon()));
        }
        onFinishInflateView(view, isMine);
        return view;
    }

    private void showUserHead(ImageView backgroundView, final String userHead) {
        Log.i("Person", "showUserHead: url = " + userHead);
        ImageLoader.getInstance().displayImage(userHead,backgroundView,options,null);
    }

    /**
     * preModel is the row above, or null for the first row; it only affects the timeline, while
     * setupView writes model's content.
     */
    public void bindView(Context context, FeedbackItem preModel, FeedbackItem model) {
        mBindedModel = model;
        showTimeLineWithCreateTime(preModel, model);
        setupView();
    }

    protected void setupView() {
        mContentTextView.setText(mBindedModel.content);
    }
    /**
     * 获得该条消息数据
     * @return
     */
    public FeedbackItem getMessageModel(){
        return mBindedModel;
    }
    protected FeedbackItem mBindedModel;//相应的MessageModel

    /**
     * 显示时间线
     *
     * @param preModel
     * @param model
     */
    private void showTimeLineWithCreateTime(FeedbackItem preModel, FeedbackItem model) {
        // Returns without touching the timeline when model is null or its formatted time is empty.
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(DateUtil.doGoutongTime(model.createtime))) {
            return;
        }

        ServerDateFormat bf = new ServerDateFormat(ServerDateFormat.TIME_FORMAT_MS);
        String createTime = model.createtime;
        String showTime = DateUtil.doGoutongTime(model.createtime);
        // 服务消息也不显示时间线
        if("111111111111111".equals(model.complain_id)){
            mTimeLine.setVisibility(View.GONE);
            return;
        }
        // With no previous row, or a previous row carrying the fixed complain_id, there is no time
        // to compare, so the header is shown.
        if (preModel == null|| (preModel!=null&&"111111111111111".equals(preModel.complain_id))) {
            mTimeLine.setVisibility(View.VISIBLE);
            mTimeLineInfo.setText(showTime);
            return;
        }
        String preCreateTime = preModel.createtime;
        // A missing previous time counts as 0, which makes the span the whole current time and
        // shows the header. Math.abs ignores row order; for example, 90000 ms apart hides the
        // header and 120000 ms shows it.
        long prevCreateTime = preCreateTime != null ? DateUtil.getMillisTime(preCreateTime) : 0;
        long spanTime = Math.abs(DateUtil.getMillisTime(createTime) - prevCreateTime);
        if (spanTime  >= TIME_LINE_SPACE) {
            mTimeLine.setVisibility(View.VISIBLE);
            mTimeLineInfo.setText(showTime);
        } else {
            mTimeLine.setVisibility(View.GONE);
        }
    }

    private void showMsgTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return ;
        }

    }
    /**
     * View.post on the bubble layout runs the runnable on the UI thread; mBubbleLayout stays null
     * until newView has run.
     */
    protected void postToUiThread(Runnable runnable) {
        mBubbleLayout.post(runnable);
    }

    /**
     * Empty hook for subclasses, called at the end of newView with the inflated row.
     */
    protected void onFinishInflateView(View view, boolean isMine) {

    }
}
