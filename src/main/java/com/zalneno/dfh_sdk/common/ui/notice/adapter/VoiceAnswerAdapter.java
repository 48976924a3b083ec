package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceAnswerModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceQuestoinResModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class VoiceAnswerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VoiceAnswerModel> answers;
    private DisplayImageOptions displayOptions;

    public VoiceAnswerAdapter(Context context, List<VoiceAnswerModel> answers, VoiceQuestoinResModel question) {
        this.answers = answers;
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")))
                .showImageForEmptyUri(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")))
                .showImageOnFail(ResUtil.getResofR(this.context).getDrawable(StringDecryptor.decrypt("")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private SpannableString buildAnswerText(VoiceAnswerModel answer){
        String userName = answer.getUser_name();
        String content = answer.getAnswer_content();
        String time = DateUtil.formatDateInList(answer.getCreate_time());
        String repliedName = answer.getComment_username();
        answer.getComment_user_id();
        answer.getUser_id();
        SpannableString ss = new SpannableString(repliedName + StringDecryptor.decrypt("") + userName + content
                + " " + time);
        if(!TextUtils.isEmpty(repliedName)){
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    ResUtil.getResofR(context).getColor(StringDecryptor.decrypt("")))),
                    0,repliedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // the user name starts after the replied name and the 3-character separator
        if(!TextUtils.isEmpty(userName)){
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    ResUtil.getResofR(context).getColor(StringDecryptor.decrypt("")))),
                    String.valueOf(repliedName).length()+3,String.valueOf(repliedName).length()+userName.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(!TextUtils.isEmpty(time)){
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    ResUtil.getResofR(context).getColor(StringDecryptor.decrypt("")))),
                    ss.length()-time.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ss = FaceConversionUtil.getInstace().getExpressionString(context, ss);

        return ss;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceAnswerModel answer = answers.get(position);
        int answerType = answer.getAnswerType();
        int userType = answer.getUserType();

        switch (answerType){
            case 0:
                convertView = inflater.inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),null);
                convertView.setTag(null);
                break;

            case 1:
            case 2:
                Holder holder;
                if (convertView == null||convertView.getTag() == null) {
                    convertView = inflater.inflate(
                            ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
                    holder = new Holder();
                    holder.avatar = (CircleImageView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    holder.nameView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    holder.timeView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    holder.contentView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    holder.footerView = (TextView) convertView
                            .findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    holder.acceptedIcon = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }

                if(userType==1){
                    holder.avatar.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
                } else if(userType==2) {
                    holder.avatar.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
                }

                // long names are shortened to 10 characters plus a suffix
                String nameTemp = answer.getUser_name();
                if(nameTemp.length() > 11){
                    nameTemp = nameTemp.substring(0, 10) + StringDecryptor.decrypt("");
                }
                holder.nameView.setText(nameTemp);
                holder.timeView.setText(DateUtil.formatDateInList(answer.getCreate_time()));
                if(answer.getAnswer_content()!=null) {
                    SpannableString ss1 = FaceConversionUtil.getInstace().getExpressionString(context, answer.getAnswer_content());
                    holder.contentView.setText(ss1);
                } else {
                    holder.contentView.setText("");
                }
                if(answer.getIs_accept() == 1){
                    holder.acceptedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.acceptedIcon.setVisibility(View.GONE);
                }
                if(answerType==1 || answerType==2 ){
                    holder.footerView.setVisibility(View.VISIBLE);
                } else {
                    holder.footerView.setVisibility(View.GONE);
                }

                break;
            case 3:
                convertView = inflater.inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),null);
                TextView tvContent = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                TextView mLine = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
                tvContent.setText(buildAnswerText(answer));

                // the line is only shown when the next entry is not of the same type
                mLine.setVisibility(View.GONE);
                int size = answers.size();
                if(size>position+1){
                    VoiceAnswerModel nextAnswer = answers.get(position+1);
                    if(nextAnswer.answerType!=3){
                        mLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
                convertView = inflater.inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),null);

            default:
                break;
        }
        return convertView;
    }

    private class Holder {
        CircleImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView footerView;
        ImageView acceptedIcon;
    }

}
