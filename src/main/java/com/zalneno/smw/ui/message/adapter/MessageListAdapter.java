/*
 * Adapts a list of MessageModel items for a list view. Each item shows as a broadcast card with
 * title, text, formatted time and an optional image, except items whose push id is "reply_button",
 * which show as a load-more footer. Tapping the footer posts message 1001 to the handler given to
 * the constructor, so that handler's owner does the loading. Card views are recycled through a
 * ViewHolder tag, and Universal Image Loader loads images asynchronously with options built once
 * in the constructor.
 */
package com.zalneno.smw.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageModel> mlist;//适配器的数据源
    private Handler refreshHandler;
    /**
     * Reassigned in every getView call instead of kept per row, so its value only matters within
     * one call.
     */
    private ViewHolder holder;
    private DisplayImageOptions options = null;

    public MessageListAdapter(Context mContext, List<MessageModel> mlist, Handler refreshHandler) {
        super();
        this.mContext = mContext;
        this.mlist = mlist;
        this.refreshHandler = refreshHandler;

        // The default city icon shows for an empty URI, during loading and on failure. Resetting
        // before loading keeps a recycled row from showing its old picture. Results are cached in
        // memory and on disk, fade in over 300 ms, and decode as RGB_565, which uses two bytes per
        // pixel and no alpha.
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail(ResUtil.getResofR(mContext).getDrawable(CityConfig.getDefaultIcon())).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565).build();


    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView read mlist directly.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    /**
     * 设置适配器数据源对象
     *
     * @param mlist
     */
    public void setDataSource(List<MessageModel> mlist) {
        // Only swaps the reference; the list shows the new data once notifyDataSetChanged is
        // called.
        this.mlist = mlist;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final MessageModel message = mlist.get(position);
        // The footer is inflated fresh on every call and ignores the recycled view, so it never
        // carries a ViewHolder tag.
        if (message.getPushId().equalsIgnoreCase("reply_button")) {
            //加载更多按钮
            View footer = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("message_detail_list_footer"), null);
            TextView loadmore_tv = (TextView) footer.findViewById(ResUtil.getResofR(mContext).getId("load_more_tv"));
            loadmore_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends message 1001 to refreshHandler; the adapter does not load more data
                    // itself.
                    refreshHandler.obtainMessage(1001).sendToTarget();
                }
            });
            return footer;
        } else {
            holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
                // A recycled view with no holder, such as an earlier footer, can't serve as a
                // card, so a new card is inflated in its place.
                if (holder == null) {
                    view = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("message_broadcast_list_item"), null);
                    holder = new ViewHolder();
                    holder.content = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_content"));
                    holder.createTime = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("chat_time"));
                    holder.title = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_title"));
                    holder.img = (ImageView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_img"));

                    // The image spans the window width less 30dp, and its height follows
                    // COURSE_RATIO(). For example, a 1080 px window, 90 px for 30dp and a ratio of
                    // 0.5 give a 990 by 495 px image.
                    ViewGroup.LayoutParams param = holder.img.getLayoutParams();
                    param.height = (int) ((CommonUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 30)) * CommonUtil.COURSE_RATIO());
                    param.width = (CommonUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 30));
                    holder.img.setLayoutParams(param);

                    view.setTag(holder);
                }

            } else {
                view = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("message_broadcast_list_item"), null);
                holder = new ViewHolder();
                holder.content = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_content"));
                holder.createTime = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("chat_time"));
                holder.title = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_title"));
                holder.img = (ImageView) view.findViewById(ResUtil.getResofR(mContext).getId("boradcast_chat_img"));

                // Same sizing as the branch for a recycled view without a holder.
                ViewGroup.LayoutParams param = holder.img.getLayoutParams();
                param.height = (int) ((CommonUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 30)) * CommonUtil.COURSE_RATIO());
                param.width = (CommonUtil.getWindowWidth(mContext) - UIUtil.dip2px(mContext, 30));
                holder.img.setLayoutParams(param);

                view.setTag(holder);

            }
            if (message != null) {
                holder.content.setText(message.getMsg());
                holder.createTime.setText(DateUtil.formatDateInList(message.getCreateTime()));
                holder.title.setText(message.getTitle());
                 // Visibility is set for every row, because a recycled view keeps whatever
                 // visibility the previous row left.
                 loadImageView(holder.img, message.getObligate(), message);


            }
        }


        return view;


    }

    /**
     * 广播文字消息
     */
    class ViewHolder {
        /**
         * Looked up once per inflated card and stored as the view's tag, so later calls skip
         * findViewById.
         */
        private TextView content;
        private TextView createTime;
        private TextView title;
        private ImageView img;


    }


    /**
     * The image URL comes from the obligate field, read as a JSON object string. A null or empty
     * string hides the image, and so does a missing imgUrl, since optString then returns an empty
     * string.
     */
    private void loadImageView(ImageView imageView, String ob, final MessageModel message) {
        if (ob == null || ob.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            JSONObject json;
            try {
                // Text that isn't valid JSON throws JSONException, which the empty catch swallows,
                // so the image keeps the visibility the recycled view already had.
                json = new JSONObject(ob);
                String url = json.optString("imgUrl");
                message.getUrl();
                if (url == null || url.isEmpty()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    // The view is set back to VISIBLE here, so a recycled view that was hidden
                    // earlier is shown again.
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(url, imageView, options, null);
                }
            } catch (JSONException e) {

            }


        }
    }


}
