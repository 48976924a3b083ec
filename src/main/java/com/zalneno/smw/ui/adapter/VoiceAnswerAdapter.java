/*
 * Builds the rows of an answer list from a flat list of answer models, choosing a layout by each
 * model's answer type. The types are a spacer (0), answers (1 and 2), replies (3) and a
 * no-more-data footer (5). Only answer rows reuse a recycled view, and only when its tag holds a
 * Holder; every other type inflates a fresh view without a Holder tag, so it is never mistaken for
 * a reusable answer row. Reply rows look one item ahead to decide whether to show a divider, so
 * row order in the list matters.
 */
package com.zalneno.smw.ui.adapter;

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

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.emoji.FaceConversionUtil;
import com.zalneno.smw.model.VoiceAnswerModel;
import com.zalneno.smw.model.VoiceQuestoinResModel;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.widget.CircleImageView;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class VoiceAnswerAdapter extends BaseAdapter {

	/**
	 * Read directly by getCount and getView; there is no setter, so the list given to the
	 * constructor is the one shown.
	 */
	private List<VoiceAnswerModel> mlist ;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Image options for avatars, with the default head icon shown while loading, for an empty URI
	 * and on failure.
	 */
	private DisplayImageOptions options;
	public VoiceAnswerAdapter(Context context,
			List<VoiceAnswerModel> list, VoiceQuestoinResModel vModel) {
		this.mlist = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(
				ResUtil.getResofR(mContext).getDrawable("icon_default_head")) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(
				ResUtil.getResofR(mContext)
						.getDrawable("icon_default_head")) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(
				ResUtil.getResofR(mContext)
						.getDrawable("icon_default_head")) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.build();
	}
	@Override
	public int getCount() {
		return mlist.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Builds "commenter:回复replier content time" as one string. It colours the commenter name and
	 * the replier name with the answer user colour and the time with light grey, then converts
	 * emoji codes through FaceConversionUtil.
	 */
	private SpannableString connectReplyAnswer(VoiceAnswerModel model){
		String replyUserName = model.getUser_name() ;
		String content = model.getAnswer_content() ;
		String time = DateUtil.formatDateInList(model.getCreate_time())  ;
		String commentName = model.getComment_username() ;
		model.getComment_user_id() ;
		model.getUser_id() ; 
		
		// Content follows the replier name with no separator, and a single space comes before the
		// time.
		SpannableString ss = new SpannableString(commentName+":回复"+replyUserName+content+" "+time);
		 if(!TextUtils.isEmpty(commentName)){
			 //评论人或回复人的name 
			 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("question_list_answer_user_color") )),0, commentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 }  
		 //如果是回复
		 if(!TextUtils.isEmpty(replyUserName)){
			 // The replier name starts after the commenter name plus the 3 characters ":回复". With
			 // commenter "Ann" and replier "Bob" the span covers indices 6 to 9, and
			 // String.valueOf keeps a null commenter measured as "null", matching how the
			 // concatenation above renders it.
			 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("question_list_answer_user_color") )),String.valueOf(commentName).length()  + 3,  String.valueOf(commentName).length() +replyUserName.length()+ 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	   
		 }
		 if(!TextUtils.isEmpty(time)){
			 // The time is the last part of the text, so its span is the final time.length()
			 // characters; "10:30" colours the last 5.
			 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("text_light_gray"))),ss.length() - time.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 }
		 return FaceConversionUtil.getInstace().getExpressionString(mContext, ss);
	}

	
 
	/**
	 * Caches the child views of an answer row so recycled rows skip the findViewById lookups.
	 */
	private class Holder  {
	    TextView  tvAnswerName , tvAnswerTime , tvAnswer ,tvdeliver ;
	    CircleImageView civHeadPhoto ;
	    ImageView ivAnswerStatus ;   
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		Holder holder  ;
		VoiceAnswerModel  answerItem  = mlist.get(position) ;
		 
		int answerType  = answerItem.getAnswerType() ;
		int userType  = answerItem.getUserType() ;
		
		switch (answerType) {
		case 0:   // 间隔
				// A null tag marks the spacer so the answer branch below will not try to reuse it
				// as an answer row.
				convertView = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("list_deliver_space"), null);
				convertView.setTag(null);
				break;
		case 1:
		case 2:   // 回答 
			  // Reuse only a view whose tag holds a Holder; spacer, reply and footer views have no
			  // Holder tag and fall through to a fresh inflate.
			  if(convertView != null && convertView.getTag() != null){
				  holder = (Holder) convertView.getTag(); 
			  }else{
				  convertView = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("voice_answer_item"), null);
				  
					holder  = new Holder() ;
					holder.civHeadPhoto = (CircleImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("civHeadPhoto"));
					holder.tvAnswerName = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvAnswerName"));
					holder.tvAnswerTime = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvAnswerTime"));
					holder.tvAnswer = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvAnswer"));
					holder.tvdeliver = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvdeliver"));
					holder.ivAnswerStatus = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("ivAnswerStatus"));
					
					convertView.setTag(holder);
			  }
			  // User types 1 and 2 get fixed local icons; any other type loads an avatar built
			  // from the user id, ".jpg" and the tag from MyHomePageFragment.
			  if(userType == 1){
				  holder.civHeadPhoto.setImageResource(ResUtil.getResofR(mContext).getDrawable("admin_icon"));
			  }else if(userType == 2){
				  holder.civHeadPhoto.setImageResource(ResUtil.getResofR(mContext).getDrawable("gov_icon"));
			  }else{
				  
				  if (!answerItem.user_id.isEmpty()) {
						ImageLoader.getInstance().displayImage(
								ServerConfig.getAvatarUrl() + answerItem.user_id+ ".jpg" + MyHomePageFragment.getTag(mContext),
								holder.civHeadPhoto,options,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri,
											View view, Bitmap loadedImage) {
									}
								}, new ImageLoadingProgressListener() {
									@Override
									public void onProgressUpdate(
											String imageUri, View view,
											int current, int total) {
									}
								});				  
				  }
				  
			  }

				String nickname  = answerItem.getUser_name() ;
				// Nicknames longer than 11 characters are cut to 10 plus an ellipsis, so a
				// 12-character name shows 10 characters and "...".
				if(nickname.length() > 11){
					nickname = nickname.substring(0, 10) + "...";
				}
				holder.tvAnswerName.setText(nickname);
				holder.tvAnswerTime.setText(DateUtil.formatDateInList(answerItem.getCreate_time()));

				// A null answer clears the text so a recycled row does not keep the previous
				// answer.
				if ( answerItem.getAnswer_content() != null) {
					SpannableString spannableString = FaceConversionUtil.getInstace()
								.getExpressionString(mContext, answerItem.getAnswer_content());
					holder.tvAnswer.setText(spannableString);
				} else {
					holder.tvAnswer.setText("");
				}
				
				// The status icon is shown only for accepted answers (is_accept equal to 1) and
				// removed from layout otherwise.
				if(answerItem.getIs_accept() == 1){
					holder.ivAnswerStatus.setVisibility(View.VISIBLE) ;
				}else{
					holder.ivAnswerStatus.setVisibility(View.GONE);
				}
 
				// Inside this case the type is 1 or 2, so the divider is made visible on every
				// answer row.
				if(answerType == 1 || answerType == 2){
					holder.tvdeliver.setVisibility(View.VISIBLE);
				}else{
					holder.tvdeliver.setVisibility(View.GONE);
				}
			
			break;
		case 3: //回复    
			  convertView = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("reply_answer_item_layout"), null);
			  TextView tvAnswer = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvAnswer"));
			  TextView tvdeliver = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvdeliver"));
			   SpannableString ss = connectReplyAnswer(answerItem) ; 			   
			   tvAnswer.setText(ss );
			   
			   tvdeliver.setVisibility(View.GONE);
			   
			   // The divider is shown only when a next item exists and is not a reply. For types
			   // [2, 3, 3, 0], the reply at index 1 stays undivided and the one at index 2 gets
			   // the divider; a reply that ends the list shows none.
			   if(mlist.size()>position +1){					    
				    VoiceAnswerModel nextitem = mlist.get(position+1);
					//分割线问题
					if(nextitem.answerType != 3){
						tvdeliver.setVisibility(View.VISIBLE);
					} 
			   }
			   
			break;
		case 5:
			convertView = mInflater.inflate(ResUtil.getResofR(mContext).getLayout("no_more_data_layout"), null);
			// The footer is inflated but hidden when the current city is WEIHAI.
			if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.WEIHAI) {
				convertView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	
		return convertView;
		
	}

}
