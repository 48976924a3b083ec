package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class ServiceMessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageModel> messages;
    private ViewHolder viewHolder;
    private Handler handler;

    class ViewHolder {
        private TextView contentView;
        private TextView timeView;
    }

    public ServiceMessageListAdapter(Context context, List<MessageModel> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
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
            convertView.setTag(viewHolder);
        }
        if (message != null) {
            viewHolder.contentView.setText(message.getMsg());
            viewHolder.timeView.setText(DateUtil.formatDateInList(message.getCreateTime()));
        }

        return convertView;
    }

}
