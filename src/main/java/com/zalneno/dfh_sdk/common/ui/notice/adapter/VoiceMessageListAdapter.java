package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;

import java.util.List;

/**
 * Description:消息列表信息适配器
 */
public class VoiceMessageListAdapter extends BaseAdapter {

    private Context context;// 上下文
    private List<MessageModel> messages = null;// 消息列表信息
    private Handler handler;// 处理消息
    private int replyState;
    private ViewHolder viewHolder;



    public VoiceMessageListAdapter(Context context, List<MessageModel> data,
                                   Handler handler) {
        super();
        this.context = context;
        this.messages = data;
        this.handler = handler;

    }

    @Override
    public int getCount() {
        if (messages == null) {

            return 0;
        }
        return messages.size();
    }

    @Override
    public Object getItem(int position) {

        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public void setDataSource(List<MessageModel> data) {

        this.messages = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MessageModel messageModel = messages.get(position);
        replyState = messageModel.getIsReplyed();
        if (messageModel.getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))){
            View view = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
            TextView textView = (TextView) view.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   handler.obtainMessage(1001).sendToTarget();

                }
            });
            return view;
        }else{
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    convertView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                            null);
                    viewHolder = new ViewHolder();
                    viewHolder.senderView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.readIcon = (ImageView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.dateView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.contentView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.titleView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.contentLayout = (LinearLayout) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    viewHolder.articleLayout = (LinearLayout) convertView
                            .findViewById(ResUtil.getResofR(context).getId(
                                    StringDecryptor.decrypt("")));
                    convertView.setTag(viewHolder);
                }
            } else {
                convertView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                        null);
                viewHolder = new ViewHolder();
                viewHolder.senderView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.readIcon = (ImageView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.dateView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.contentView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.titleView = (TextView) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.contentLayout = (LinearLayout) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                viewHolder.articleLayout = (LinearLayout) convertView
                        .findViewById(ResUtil.getResofR(context).getId(
                                StringDecryptor.decrypt("")));
                convertView.setTag(viewHolder);
            }
            viewHolder.contentLayout.setOnClickListener(new CotentOnClickListener(
                    messageModel, position));
            viewHolder.articleLayout
                    .setOnClickListener(new ArticleOnClickListener(messageModel));
            if (messageModel !=null ) {


                if ( replyState == 0){
                    viewHolder.readIcon.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.readIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.dateView.setText(DateUtil.formatDateInList(messageModel
                        .getCreateTime()));
                viewHolder.senderView.setText(messageModel.getMsgSender()
                        + StringDecryptor.decrypt(""));
                viewHolder.contentView.setText(FaceConversionUtil.getInstace()
                        .getExpressionString(context, messageModel.getMsg()));

                viewHolder.titleView.setText(messageModel.getTitle());
            }

            return convertView;
        }



    }

    public void updateList(MessageModel messageModel) {
          for (int i=0;i<messages.size();i++){
              if (messages.get(i) == messageModel ){
                  messages.get(i).setIsReplyed(1);
              }
          }

    }

    class ViewHolder {

        private TextView senderView;
        private ImageView readIcon;
        private TextView dateView;
        private TextView contentView;
        private TextView titleView;

        private LinearLayout contentLayout;
        private LinearLayout articleLayout;
    }

    private void sendClickEvent(int what, int position, Object object) {

        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(""), position);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private class CotentOnClickListener implements View.OnClickListener {

        private MessageModel model = null;
        private int position = -1;

        public CotentOnClickListener(MessageModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            sendClickEvent(1004, position,
                    model);

        }

    }

    private class ArticleOnClickListener implements View.OnClickListener {

        private MessageModel model = null;

        public ArticleOnClickListener(MessageModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            sendClickEvent(1005, -1,
                    model);
        }
    }
}
