package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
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

public class BroadcastListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageModel> messages;
    private DisplayImageOptions displayOptions = null;
    private Handler handler;
    private ViewHolder viewHolder;

    class ViewHolder {
        private TextView contentView;
        private TextView timeView;
        private TextView titleView;
        private ImageView imageView;
    }

    public BroadcastListAdapter(Context context, List<MessageModel> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
        Drawable temp = CommonUtil.getCourseDrawable(context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(temp)
                .showImageOnLoading(temp)
                .showImageOnFail(temp)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataSource(List<MessageModel> messages) {
        this.messages = messages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageModel message = messages.get(position);

        // the marker entry is shown as a button that asks the handler for more items
        if(message.getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))){
            convertView = View.inflate(context,ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),null);
            TextView textView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(1001).sendToTarget();
                }
            });
            return convertView;
        }

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {

                convertView = View.inflate(context,
                        ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
                viewHolder = new ViewHolder();
                viewHolder.contentView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                viewHolder.timeView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                viewHolder.titleView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

                viewHolder.imageView.getLayoutParams();
                convertView.setTag(viewHolder);
            }
        } else {
            convertView = View.inflate(context,
                    ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
            viewHolder = new ViewHolder();
            viewHolder.contentView = (TextView) convertView
                    .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            viewHolder.timeView = (TextView) convertView
                    .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            viewHolder.titleView = (TextView) convertView
                    .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            viewHolder.imageView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            convertView.setTag(viewHolder);
        }
        if (message != null) {
            viewHolder.contentView.setText(message.getMsg());
            viewHolder.timeView.setText(DateUtil.formatDateInList(message.getCreateTime()));
            viewHolder.titleView.setText(message.getTitle());
            bindCover(viewHolder.imageView, viewHolder.contentView, message.getObligate());
        }

        return convertView;
    }

    private void bindCover(ImageView coverView, TextView textContent, String obligate) {
        if (obligate == null || obligate.isEmpty()) {
            coverView.setVisibility(View.GONE);
        } else {
            try {
                JSONObject obligateJSON = new JSONObject(obligate);
                String image = obligateJSON.optString(StringDecryptor.decrypt(""));
                String floating = obligateJSON.optString(StringDecryptor.decrypt(""));
                obligateJSON.optString(StringDecryptor.decrypt(""));
                obligateJSON.optString(StringDecryptor.decrypt(""));
                obligateJSON.optString(StringDecryptor.decrypt(""));
                if (StringDecryptor.decrypt("").equals(floating)) {
                    if (image == null || image.isEmpty()) {
                        coverView.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
                        lp.height = (int) ((CommonUtil.getWindowWidth(context) - UIUtil.dip2px(context, 30))*CommonUtil.COURSE_RATIO());
                        lp.width = CommonUtil.getWindowWidth(context) - UIUtil.dip2px(context, 30);
                        coverView.setLayoutParams(lp);
                        String imageUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + image;
                        ImageLoader.getInstance().displayImage(imageUrl, coverView, displayOptions, null);
                        coverView.setVisibility(View.VISIBLE);
                        textContent.setMaxLines(3);
                    }
                } else {
                    coverView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                coverView.setVisibility(View.GONE);
            }
        }
    }
}
