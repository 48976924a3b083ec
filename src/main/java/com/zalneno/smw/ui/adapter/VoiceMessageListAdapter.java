/*
 * Turns a list of MessageModel entries into list rows: an entry whose push id is "reply_button"
 * becomes a footer row, and every other entry becomes a message row showing sender, time, text
 * with expressions, title and a replied-status icon. Clicks are not handled here. The footer, the
 * reply area and the title area each post a Message to the Handler given to the constructor,
 * carrying a code and, for row clicks, the model and position. updateList and setDataSource change
 * the data in place, so the owner decides when the list redraws.
 */
package com.zalneno.smw.ui.adapter;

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

import com.zalneno.smw.emoji.FaceConversionUtil;
import com.zalneno.smw.model.MessageModel;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.ResUtil;

import java.util.List;

public class VoiceMessageListAdapter  extends BaseAdapter{
	private Context mContext;
	private List<MessageModel> mlist;
	/**
	 * Receives code 1001 from the footer, 1004 from a reply area and 1005 from a title area; it
	 * must be non-null before the first click.
	 */
	private Handler refreshHandler;
	/**
	 * Shared across getView calls; each call points it at the holder of the row it is binding
	 * before using it.
	 */
	private ViewHolder holder;
	/**
	 * Copied from the current item at the start of each getView; 0 means not replied.
	 */
	private int isReplyed;
	public VoiceMessageListAdapter(Context context, List<MessageModel> list, Handler handler){
		this.mContext = context;
		mlist = list;
		refreshHandler = handler;
	}
	
	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDataSource(List<MessageModel> list) {
		mlist = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageModel item = mlist.get(position);
		isReplyed = item.getIsReplyed();
		// getPushId must be non-null here, since equalsIgnoreCase is called on it; the match
		// ignores case, so "Reply_Button" also selects the footer.
		if(item.getPushId().equalsIgnoreCase("reply_button")){
			// The footer is inflated fresh on each call and given no tag, so if a recycled footer
			// view later reaches the message branch it has no holder and is replaced.
			convertView = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("service_message_detail_list_footer"), null);
			TextView loadMoreTV = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("load_more_tv"));
			loadMoreTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshHandler.obtainMessage(1001).sendToTarget();
				}
			});
		}else{
			if(convertView != null){
				holder = (ViewHolder)convertView.getTag();
				// A null tag means convertView was a footer row, whose layout lacks the message
				// views, so a new message row is inflated instead of reusing it.
				if(holder == null){
					convertView =View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("voice_message_list_item"),null);
					holder = new ViewHolder();
					holder.replyername = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("replyer_name"));
					holder.chatstatus = (ImageView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("chat_status"));
					holder.title_time = (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title_time"));
					holder.content =  (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_content"));
					holder.title = (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title"));
					holder.reply_content =  (LinearLayout) convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_reply"));
					holder.enter_title = (LinearLayout)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title_enter"));
					convertView.setTag(holder);
				}
			}else{
				convertView = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("voice_message_list_item"), null);
				holder = new ViewHolder();
				holder.replyername = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("replyer_name"));
				holder.chatstatus = (ImageView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("chat_status"));
				holder.title_time = (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title_time"));
				holder.content =  (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_content"));
				holder.title = (TextView)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title"));
				holder.reply_content =  (LinearLayout) convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_reply"));
				holder.enter_title = (LinearLayout)  convertView.findViewById(ResUtil.getResofR(mContext).getId("voice_title_enter"));
				convertView.setTag(holder);
			}
			// Listeners are set again on every bind so that a recycled row reports the item and
			// position it now shows, not the ones it was first built for.
			holder.reply_content.setOnClickListener(new CotentOnClickListener(item, position));

			holder.enter_title.setOnClickListener(new ArticleOnClickListener(item));
			
			if( item!= null){	
				// 0 hides the icon but keeps its space (INVISIBLE); any other value shows it.
				if(isReplyed == 0){
					holder.chatstatus.setVisibility(View.INVISIBLE);
				}else{
					holder.chatstatus.setVisibility(View.VISIBLE);
				}
				holder.title_time.setText(DateUtil.formatDateInList(item.getCreateTime()));
				holder.replyername.setText(item.getMsgSender()+" 回复:");
				holder.content.setText(FaceConversionUtil.getInstace().getExpressionString(mContext,item.getMsg()));
				holder.title.setText(item.getTitle());
			}
		}
		return convertView;
	}
	
	/**
	 * Builds one Message with what as the code, obj as the model and a Bundle whose "position" key
	 * holds the row index, which is -1 for title clicks.
	 */
	private void sendResultMessage(int what,int position, Object object){
		Message msg = refreshHandler.obtainMessage();
		msg.what = what;
		msg.obj = object;
		Bundle b = new Bundle();
		b.putInt("position", position);
		msg.setData(b);
		refreshHandler.sendMessage(msg);
	}
	
	
	private class  ArticleOnClickListener implements View.OnClickListener{
		private MessageModel model = null;
		
		public ArticleOnClickListener(MessageModel model){
			super();
			this.model = model;
		}
		@Override
		public void onClick(View v) {
			sendResultMessage(1005, -1, model);//查看文章
		}
		
	}
	
	private class CotentOnClickListener implements View.OnClickListener{
		private MessageModel model = null;
		private int position = -1;
		
		public CotentOnClickListener(MessageModel model, int position){
			super();
			this.model = model;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			sendResultMessage(1004, position, model);
		}
		
	}
	
	/**
	 * Matches by reference, not equals, so only the very objects held in the list are marked; each
	 * match gets isReplyed 1, and nothing redraws until the adapter is next notified or the row
	 * rebinds.
	 */
	public void updateList(MessageModel model){
		for(int i =0 ; i < mlist.size(); i ++){
			if(mlist.get(i) == model){
				mlist.get(i).setIsReplyed(1);
			}
		}
	}
	
  /**
   * Caches the child views of a message row so that a recycled row skips the findViewById lookups.
   */
  class ViewHolder{
	TextView replyername;
	ImageView chatstatus;
	TextView title_time;
	TextView content;
	TextView title;
	LinearLayout enter_title;
	LinearLayout reply_content;
  }	
}
