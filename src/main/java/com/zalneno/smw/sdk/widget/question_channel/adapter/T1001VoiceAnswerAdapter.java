/*
 * Shows a question's answer thread as a mixed list in which each model's answer type picks the row
 * layout: 0 a spacer, 1 and 2 a full answer with avatar, name, date, emoji-expanded text and an
 * accepted marker, 3 a compact reply line, 5 a hidden footer. Only answer rows are reused, through
 * a Holder stored as the view tag; the other layouts are inflated fresh and carry no holder, so
 * the reuse check never mistakes them for answer rows. A reply line builds one coloured span
 * string in connectReplyAnswer, and it shows its divider only when the next item is not a reply,
 * so a run of replies closes with a single divider.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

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

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceAnswerModel;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceQuestionResModel;
import com.zalneno.smw.util.UtilOfTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class T1001VoiceAnswerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<T1001VoiceAnswerModel> mlist ;
    private Context mContext;
    private DisplayImageOptions options ;

    /**
     * Keeps the caller's list by reference, so changes to it show after a refresh.
     */
    public T1001VoiceAnswerAdapter(Context context,List<T1001VoiceAnswerModel> mlist,T1001VoiceQuestionResModel resModel){
    	this.mlist = mlist;
        mContext = context;
    	mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
		.showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
		.showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds "user:回复parent" followed directly by the content, a space and the date. The user name
     * is tinted without its colon and the date is tinted grey.
     */
    private SpannableString connectReplyAnswer(T1001VoiceAnswerModel model){
        String parent_user_name = model.getUser_name();
        String comment_content = model.getAnswer_content();
        String comment_time = UtilOfTime.convert(model.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        String user_name = model.getComment_username();
        model.getComment_user_id();
        model.getUser_id();
        SpannableString spanStr = new SpannableString(
                user_name + ":" + "回复" + parent_user_name
                        + comment_content + " " + comment_time);
        //用户名设置颜色
        if (!TextUtils.isEmpty(user_name)) {
            ForegroundColorSpan span1 = new ForegroundColorSpan(
                    mContext.getResources().getColor(
                            ResUtil.getResofR(mContext)
                                    .getColor("question_list_answer_user_color")));
            spanStr.setSpan(span1, 0, user_name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //被回复的用户名设置颜色
        if (!TextUtils.isEmpty(parent_user_name)) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(
                    mContext.getResources().getColor(
                            ResUtil.getResofR(mContext)
                                    .getColor("question_list_answer_user_color")));
            // The offset 3 skips ":" plus the two characters of "回复". For user "ab" and parent
            // "cd", the parent span covers indices 5 to 7. A null user_name is measured as the
            // text it is written as.
            spanStr.setSpan(span2,
                    String.valueOf(user_name).length() + 3,
                    String.valueOf(user_name).length() + parent_user_name.length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //时间设置颜色
        if (!TextUtils.isEmpty(comment_time)) {
            ForegroundColorSpan span3 = new ForegroundColorSpan(
                    mContext.getResources().getColor(
                            ResUtil.getResofR(mContext)
                                    .getColor("text_light_gray")));
            // The date is appended last, so the final comment_time.length() characters are exactly
            // the date.
            spanStr.setSpan(span3, spanStr.length() - comment_time.length(),
                    spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
       // Emoji are expanded only after every span is placed, so all offsets are counted on the raw
       // text.
       return  FaceConversionUtil.getInstace().getExpressionString(mContext,
                spanStr);

    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		T1001VoiceAnswerModel model = mlist.get(position);
		int type = model.getAnswerType();
        model.getUserType();
        View v = convertView;
		switch (type) {
        case 5:
            // The footer is inflated and hidden at once, so it takes no visible space.
            v = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_no_more_data_layout"), null);
            v.setVisibility(View.GONE);
            break;
        case 0:
            v = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_list_deliver_space"), null);
            // A null tag makes the reuse check below treat this view as one that must be replaced
            // by a fresh answer layout.
            v.setTag(null);
            break;
		case 1:
		case 2:
			// A view is reused only when it carries a Holder, and answer rows are the only ones
			// given one.
			if (v==null||v.getTag()==null) {
				v = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_voice_answer_item"), null);
				holder = new Holder();
				holder.civHeadPhoto = (CircleImageView) v.findViewById(ResUtil.getResofR(mContext).getId("civHeadPhoto"));
				holder.tvAnswerName = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvAnswerName"));
				holder.tvAnswerTime = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvAnswerTime"));
				holder.tvAnswer = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvAnswer"));
				holder.tvdeliver = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvdeliver"));
				holder.ivAnswerStatus = (ImageView) v.findViewById(ResUtil.getResofR(mContext).getId("ivAnswerStatus"));
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}

            // A null or empty avatar URL, or a failed load, shows the default head drawable from
            // the options.
            ImageLoader.getInstance().displayImage(model.getHeadphoto_url(), holder.civHeadPhoto, options);
			holder.tvAnswerName.setText(model.getUser_name());
			holder.tvAnswerTime.setText(UtilOfTime.convert(model.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

            if (model.getAnswer_content() != null) {
                SpannableString expressionString = FaceConversionUtil.getInstace().getExpressionString(mContext, model.getAnswer_content());
                holder.tvAnswer.setText(expressionString);
            } else {
                holder.tvAnswer.setText("");
            }

            if (model.getIs_accept() == 1) {
                holder.ivAnswerStatus.setVisibility(View.VISIBLE);
			} else {
                holder.ivAnswerStatus.setVisibility(View.GONE);
			}
			// Within this case the type is always 1 or 2, so the divider is always visible.
			if (type == 1 || type == 2) {
				holder.tvdeliver.setVisibility(View.VISIBLE);
            } else {
				holder.tvdeliver.setVisibility(View.GONE);
			}
			break;
        case 3:
            // Reply lines are inflated fresh on every bind and keep no holder.
            v = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_reply_answer_item_layout"), null);
            TextView tvdeliver = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvdeliver"));
            TextView tvAnswer = (TextView) v.findViewById(ResUtil.getResofR(mContext).getId("tvAnswer"));
            SpannableString spannableString = connectReplyAnswer(model);
            tvAnswer.setText(spannableString);
            tvdeliver.setVisibility(View.GONE);
            // For types [1, 3, 3, 1], the reply at position 1 has no divider and the one at
            // position 2 has one; a reply that is the last item gets none.
            if (mlist.size() > position + 1) {
                if (mlist.get(position + 1).getAnswerType() != 3) {
                    tvdeliver.setVisibility(View.VISIBLE);
                }
            }
            break;
		}
		
		return v;
	}
	/**
	 * The views of one answer row, looked up once when the row is inflated.
	 */
	private class Holder{
		CircleImageView civHeadPhoto;
		TextView tvAnswerName;
		TextView tvAnswerTime;
		TextView tvAnswer;
		TextView tvdeliver;
		ImageView ivAnswerStatus;
	}
}
