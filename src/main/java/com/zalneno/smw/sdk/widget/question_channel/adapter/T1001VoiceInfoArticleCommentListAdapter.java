/*
 * Presents a list of root comments, each with optional child replies, as one flat run of ListView
 * rows. Each root takes one row and is followed by one row per child. getCount and getItem walk
 * that same order, so a position maps to either a root row or a child row, wrapped in a
 * T1001CommentListItem that carries its indexes. getView inflates or reuses a layout by that kind.
 * The add, merge and remove methods all change the shared comment2FormVoList, and none of them
 * calls notifyDataSetChanged, so the caller must refresh the list afterwards.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentChild;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001CommentListItem;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentUser;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class T1001VoiceInfoArticleCommentListAdapter extends BaseAdapter{
	private Context context = null;
	/**
	 * Set to true when addCommitItem or addCommitItemFirst adds a root whose isTemp() is true. It
	 * is cleared only by addComment2FormVoListAndRemoveTemp, once every temp root has been matched
	 * by id; removeTempComment2Form leaves it unchanged.
	 */
	private boolean hasTempParent = false;
	/**
	 * Null until it is set or first added to; the read paths treat null as an empty list.
	 */
	private List<Comment2FormVo> comment2FormVoList = null;
	/**
	 * Built once in the constructor with a loading placeholder, memory and disk caching, and a 300
	 * ms fade-in; used for every avatar load.
	 */
	private DisplayImageOptions options = null;
	/**
	 * Values stored in ViewHolder.type: 0 marks root rows and 1 marks child rows, so getView can
	 * tell whether a recycled view matches.
	 */
	public final static int VIEW_TYPE_0 = 0;
	public final static int VIEW_TYPE_1 = 1;
	
	public T1001VoiceInfoArticleCommentListAdapter(Context context){
		this.context = context;
		this.initDisplayImageOptions();
	}
	
	private void initDisplayImageOptions() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable("t1001_regist_head_default"))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	@Override
	public int getCount() {
		// Counts one row per root plus one per child; for example, roots with 2 and 0 children
		// give 4 rows. The inner loop simply adds the child count.
		int ret = 0;
		if(comment2FormVoList != null){
			for(Comment2FormVo cm2:comment2FormVoList){
				ret++;
				List<CommentChild> children = cm2.getChildList();
				if(children != null){
					int size = children.size();
					for(int i = 0;i < size; i++){
						ret++;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Looks up a root by id equality and returns an item holding only that root and its list
	 * index, with no child fields and no reply id set.
	 */
	public T1001CommentListItem findItemByComment(Comment2FormVo comment){
		if(comment == null || comment2FormVoList == null){
			return null;
		}
		for(int i = 0; i < comment2FormVoList.size(); i++){
			Comment2FormVo cm = comment2FormVoList.get(i);
			if(cm.getId().equals(comment.getId())){
				T1001CommentListItem item = new T1001CommentListItem();
				item.setComment(cm);
				item.setIndex(i);
				return item;
			}
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		T1001CommentListItem item = null;
		if(comment2FormVoList != null){
			// The counter starts at -1 and is pre-incremented, so the first row is position 0.
			// With roots A (children a1, a2) and B, position 0 is A, 1 is a1, 2 is a2 (the last
			// child) and 3 is B. A position at or beyond getCount returns null.
			int count = -1;
			for(int i = 0; i < comment2FormVoList.size(); i++){
				if(position == ++count){
					item = new T1001CommentListItem();
					Comment2FormVo cm = comment2FormVoList.get(i);
					item.setComment(cm);
					item.setIndex(i);
					item.setRepleyParentsId(cm.getId());
					// Root rows get "0" and child rows get "1"; both kinds carry the root's id as
					// the reply parent.
					item.setIsRootReply("0");
					break;
				}else{
					Comment2FormVo cm = comment2FormVoList.get(i);
					List<CommentChild> children = cm.getChildList();
					if(children != null){
						for(int j = 0; j < children.size(); j++){
							if(position == ++count){
								item = new T1001CommentListItem();
								item.setRepleyParentsId(cm.getId());
								item.setChildItem(true);
								item.setComment(comment2FormVoList.get(i));
								item.setIndex(i);
								item.setChildIndex(j);
								item.setCommentChild(children.get(j));
								// This flag decides whether popupChildView shows the footer
								// divider.
								if(j == (children.size() -1)){
									item.setLastChild(true);
								}else{
									item.setLastChild(false);
								}
								item.setIsRootReply("1");
								break;
							}
						}
					}
					// Stops the outer loop once a child row has matched.
					if(item != null){
						break;
					}
				}
			}
		}
		return item;
	}


	/**
	 * A root takes precedence and is appended at the end; otherwise the child is appended to the
	 * children of the root at item.getIndex(). When the list was null, only a root can be added: a
	 * child-only item returns false and leaves an empty list allocated.
	 */
	public boolean addCommitItem(T1001CommentListItem item) {
		Comment2FormVo root = item.getCommitRoot();
		if(comment2FormVoList == null){
			comment2FormVoList = new ArrayList<Comment2FormVo>();
			if(root != null){
				comment2FormVoList.add(root);
				if (root.isTemp()) {
					hasTempParent = true;
				}
				return true;
			}
		}else{
			if(root != null){
				comment2FormVoList.add(root);
				if (root.isTemp()) {
					hasTempParent = true;
				}
				return true;
			}else{
				CommentChild child = item.getCommitChild();
				if(child != null){
					if(item.getIndex() < comment2FormVoList.size()){
						Comment2FormVo cm2 = comment2FormVoList.get(item.getIndex());
						List<CommentChild> children = cm2.getChildList();
						if(children == null){
							children = new ArrayList<CommentChild>();
							cm2.setChildList(children);
						}
						children.add(child);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Works like addCommitItem, but a root goes to the front. That shifts every root index that
	 * callers already hold from getItem. A child is still appended at the end of its root's
	 * replies.
	 */
	public boolean addCommitItemFirst(T1001CommentListItem item) {
		Comment2FormVo root = item.getCommitRoot();
		if(comment2FormVoList == null){
			comment2FormVoList = new ArrayList<Comment2FormVo>();
			if(root != null){
				comment2FormVoList.add(root);
				if (root.isTemp()) {
					hasTempParent = true;
				}
				return true;
			}
		}else{
			if(root != null){
				comment2FormVoList.add(0, root);
				if (root.isTemp()) {
					hasTempParent = true;
				}
				return true;
			}else{
				CommentChild child = item.getCommitChild();
				if(child != null){
					if(item.getIndex() < comment2FormVoList.size()){
						Comment2FormVo cm2 = comment2FormVoList.get(item.getIndex());
						List<CommentChild> children = cm2.getChildList();
						if(children == null){
							children = new ArrayList<CommentChild>();
							cm2.setChildList(children);
						}
						children.add(child);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the stored index and childIndex, so the item must have come from getItem or
	 * findItemByComment with no list changes in between. For a child item, the root's child list
	 * must be non-null.
	 */
	public boolean removeItem(T1001CommentListItem item) {
		if(comment2FormVoList == null){
			return false;
		}
		if(item.getIndex() < comment2FormVoList.size()){
			if(item.isChildItem()){
				List<CommentChild> children = comment2FormVoList.get(item.getIndex()).getChildList();
				if(item.getChildIndex() < children.size()){
					children.remove(item.getChildIndex());
					return true;
				}
			}else{
				comment2FormVoList.remove(item.getIndex());
				return true;
			}
		}
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Stored as each row view's tag. Root views fill the header, name, date and content fields;
	 * child views fill content and the two dividers. The fields a layout does not use stay null.
	 */
	private static final class ViewHolder {
		private int type = 0;
		private ImageView headerIV = null;
		private TextView nameTV = null;
		private TextView datetimeTV = null;
		private TextView contentTV = null;
		private View dividerFooter = null,dividerHeader = null;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	private View makeParentsView(){
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.type = 0;
		// Layouts and ids are looked up by resource name through ResUtil, and the layout is
		// inflated without a parent.
		View parent = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_detail_list_item2"), null);
		viewHolder.headerIV = (ImageView)parent.findViewById(ResUtil.getResofR(context).getId("header_iv"));
		viewHolder.nameTV = (TextView)parent.findViewById(ResUtil.getResofR(context).getId("name_tv"));
		viewHolder.datetimeTV = (TextView)parent.findViewById(ResUtil.getResofR(context).getId("datetime_tv"));
		viewHolder.contentTV = (TextView)parent.findViewById(ResUtil.getResofR(context).getId("content_tv"));
		parent.setTag(viewHolder);
		return parent;
	}

	private View makeChildView(){
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.type = 1;
		View child = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("t1001_voice_information_comment_list_item"), null);
		viewHolder.contentTV = (TextView)child.findViewById(ResUtil.getResofR(context).getId("sub_comment_content_tv"));
		viewHolder.dividerFooter = child.findViewById(ResUtil.getResofR(context).getId("divider_footer"));
		viewHolder.dividerHeader = child.findViewById(ResUtil.getResofR(context).getId("divider_header"));
		child.setTag(viewHolder);
		return child;
	}
	private View popupParentsView(T1001CommentListItem item, View view){
		View parent = null;
		ViewHolder viewHolder = null;
		// A recycled view is reused only if its holder type is 0; a child row's view is replaced
		// by a newly inflated root view.
		if(view != null){
			viewHolder = (ViewHolder) view.getTag();
			if(viewHolder.type == VIEW_TYPE_0){
				parent = view;
			}else{
				parent = makeParentsView();
				viewHolder = (ViewHolder) parent.getTag();
			}
		}else{
			parent = makeParentsView();
			viewHolder = (ViewHolder) parent.getTag();
		}
		Comment2FormVo root = item.getComment();
		if(root.getUserId() != null){
			// Clears the old image first, so a recycled row does not show the previous user's
			// avatar while the new one loads. The URL is the avatar base, then the user id and
			// ".jpg", then MyHomePageFragment.getTag(context).
			viewHolder.headerIV.setImageDrawable(null);
			String imgUrl = ServerConfig.getAvatarUrl() + root.getUserId() + ".jpg"+MyHomePageFragment.getTag(context);
			ImageLoader.getInstance().displayImage(imgUrl, viewHolder.headerIV, options, null);
		}else{
			viewHolder.headerIV.setImageResource(ResUtil.getResofR(context).getDrawable("regist_head_default"));
		}
		viewHolder.nameTV.setText(root.getNickname());
		viewHolder.contentTV.setText(FaceConversionUtil.getInstace().getExpressionString(context, root.getContent()));
		// The age is converted from milliseconds to minutes and rounded half up: 29 s gives 0.48,
		// so "刚刚"; 89 s gives 1.48, so 1 minute. A creation time in the future gives a negative
		// value, which also shows "刚刚". If parsing fails or any other exception occurs, the date
		// text is cleared.
		try {
			Date dateCreate = DateUtil.formatStrToDate(root.getCreateTime());
			Date dateNow = new Date();
			double diff = dateNow.getTime() - dateCreate.getTime();
			double diffMinute = diff/(60*1000);
			long times = (long)(diffMinute+0.5);
			String createTime = "";
			if(times < 1){
				createTime = "刚刚";
			}else if(times < 60){//1小时内
				createTime = times + "分钟前";
			}else if(times < 24*60){//24小时内
				if(dateCreate.getYear() == dateNow.getYear()){//同年，HH:mm
					createTime = DateUtil.dateToStr(dateCreate, "HH:mm");
				}else{
					createTime = "昨天";
				}
			}else{
				if(dateCreate.getYear() == dateNow.getYear()){
					createTime = DateUtil.dateToStr(dateCreate, "MM-dd");
				}else{
					createTime = DateUtil.dateToStr(dateCreate, "yyyy-MM-dd");
				}
			}
			viewHolder.datetimeTV.setText(createTime);
		} catch (Exception e) {
			viewHolder.datetimeTV.setText("");
			e.printStackTrace();
		}
		return parent;
	}
	
	private View popupChildView(T1001CommentListItem item, View view){
		View child = null;
		ViewHolder viewHolder = null;
		// Mirrors popupParentsView: a recycled view is reused only when its holder type is 1.
		if(view != null){
			viewHolder = (ViewHolder) view.getTag();
			if(viewHolder.type == VIEW_TYPE_1){
				child = view;
			}else{
				child = makeChildView();
				viewHolder = (ViewHolder) child.getTag();
			}
		}else{
			child = makeChildView();
			viewHolder = (ViewHolder) child.getTag();
		}
		
		// The header divider shows only on the first child and the footer divider only on the
		// last, so they bracket each block of replies; a single child gets both.
		if(item.isLastChild())viewHolder.dividerFooter.setVisibility(View.VISIBLE);
		else viewHolder.dividerFooter.setVisibility(View.GONE);
    	
    	if(item.getChildIndex() == 0)viewHolder.dividerHeader.setVisibility(View.VISIBLE);
    	else viewHolder.dividerHeader.setVisibility(View.GONE);
		
		SpannableString content = makeContentSpannable(item);
    	FaceConversionUtil.getInstace().getExpressionString(context, content);
		viewHolder.contentTV.setText(content);
		return child;
	}
	
	/**
	 * Builds the text "author 回复 target : content time", recording each segment's end offset right
	 * after it is appended. For example, with author "ab", target "cd", content "ok" and time
	 * "5分钟前", the text is "ab 回复 cd : ok 5分钟前". The offsets are 2, 6, 9, 13 and 18.
	 */
	private SpannableString makeContentSpannable(T1001CommentListItem item) {
    	StringBuffer contentBuffer = new StringBuffer();
		
		item.getComment();
		CommentChild subcomment = item.getCommentChild();
		
    	CommentUser formUserBean = subcomment.getCommentUser();
    	TextAppearanceSpan formUserStyleSpan = null;
		int formUserEnd = 0;
		if(formUserBean != null && formUserBean.getNickname() != null && !"".equals(formUserBean.getNickname())){
			contentBuffer.append(formUserBean.getNickname());
			formUserStyleSpan = new TextAppearanceSpan(
					context,
					ResUtil.getResofR(context).getStyle("comment_list_name_style2"));
			formUserEnd = contentBuffer.length();
		}
		
		CommentUser toFormUserBean = subcomment.getToCommentUser();
    	TextAppearanceSpan reply1StyleSpan = null;
		int reply1End = 0;
		TextAppearanceSpan toFormUserStyleSpan = null;
		int toFormUserEnd = 0;
		// The reply prefix depends on the subcomment's own isRootReply value, not the item's. It
		// is added even when the target's nickname is empty, in which case only " 回复 " appears.
		if(toFormUserBean != null && "1".equals(subcomment.getIsRootReply())){
			contentBuffer.append(" 回复 ");
			reply1StyleSpan = new TextAppearanceSpan(
					context,
					ResUtil.getResofR(context).getStyle("comment_list_normal_style2"));
			reply1End = contentBuffer.length();
			if(toFormUserBean.getNickname() != null && !"".equals(toFormUserBean.getNickname())){
				contentBuffer.append(toFormUserBean.getNickname() + " ");
				toFormUserStyleSpan = new TextAppearanceSpan(
						context,
						ResUtil.getResofR(context).getStyle("comment_list_name_style2"));
				toFormUserEnd = contentBuffer.length();
			}
		}
		
		int contentEnd = 0;
		TextAppearanceSpan contentStyleSpan = null;
		if(subcomment.getContent() != null && !"".equals(subcomment.getContent())){
			contentBuffer.append(": "+subcomment.getContent());
			contentStyleSpan = new TextAppearanceSpan(
					context,
					ResUtil.getResofR(context).getStyle("comment_list_normal_style2"));
			contentEnd = contentBuffer.length();
		}
		
		// Uses the same age rules as root rows. If they fail, createTime stays null and the time
		// segment is left out; on success it gets a leading space.
		String createTime = null;
		try {
			Date dateCreate = DateUtil.formatStrToDate(subcomment.getCreateTime());
			Date dateNow = new Date();
			double diff = dateNow.getTime() - dateCreate.getTime();
			double diffMinute = diff/(60*1000);
			long times = (long)(diffMinute+0.5);
			if(times < 1){
				createTime = "刚刚";
			}else if(times < 60){//1小时内
				createTime = times + "分钟前";
			}else if(times < 24*60){//24小时内
				if(dateCreate.getYear() == dateNow.getYear()){//同年，HH:mm
					createTime = DateUtil.dateToStr(dateCreate, "HH:mm");
				}else{
					createTime = "昨天";
				}
			}else{
				if(dateCreate.getYear() == dateNow.getYear()){
					createTime = DateUtil.dateToStr(dateCreate, "MM-dd");
				}else{
					createTime = DateUtil.dateToStr(dateCreate, "yyyy-MM-dd");
				}
			}
			createTime = " "+ createTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		contentBuffer.toString();
		int timeEnd = 0;
		TextAppearanceSpan timeStyleSpan = null;
		if(createTime != null){
			contentBuffer.append(createTime);
			timeStyleSpan = new TextAppearanceSpan(
					context,
					ResUtil.getResofR(context).getStyle("comment_list_time_style"));
			timeEnd = contentBuffer.length();
		}
		
    	// Spans are applied in segment order. When a segment is missing, its end collapses to the
    	// previous end, so the next span still starts in the right place; for example, with no
    	// reply segment, reply1End becomes formUserEnd.
    	SpannableString content = new SpannableString(contentBuffer.toString());
    	if(formUserStyleSpan != null){
    		content.setSpan(formUserStyleSpan, 0, formUserEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}else{
    		formUserEnd = 0;
    	}

		if(reply1StyleSpan != null){
			content.setSpan(reply1StyleSpan, formUserEnd, reply1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			reply1End = formUserEnd;
		}

		if(toFormUserStyleSpan != null){
			content.setSpan(toFormUserStyleSpan, reply1End, toFormUserEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			toFormUserEnd = reply1End;
		}
		
		if(contentStyleSpan != null){
			content.setSpan(contentStyleSpan, toFormUserEnd, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			contentEnd = toFormUserEnd;
		}
		
		if(timeStyleSpan != null){
			content.setSpan(timeStyleSpan, contentEnd, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return content;
    	
    }
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Requires position < getCount(), because getItem returns null outside that range.
		T1001CommentListItem item = (T1001CommentListItem)getItem(position);
		View ret = null;
		if(item.isChildItem()){
			ret = popupChildView(item, convertView);
		}else{
			ret = popupParentsView(item, convertView);
		}
		return ret;
	}

	public List<Comment2FormVo> getComment2FormVoList() {
		return comment2FormVoList;
	}

	/**
	 * Stores the caller's list itself, so later changes made here also appear in the caller's
	 * list. hasTempParent is not reset.
	 */
	public void setComment2FormVoList(List<Comment2FormVo> comment2FormVoList) {
		this.comment2FormVoList = comment2FormVoList;
	}
	
	public void addComment2FormVoList(List<Comment2FormVo> comment2FormVoList) {
		if(this.comment2FormVoList == null){
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
		}
		// The argument must not be null, since addAll throws on a null collection.
		this.comment2FormVoList.addAll(comment2FormVoList);
	}
	
	/*
	 * return: 是否有新增的数据
	 */
	public boolean addComment2FormVoListAndRemoveTemp(List<Comment2FormVo> comment2FormVoList) {
		// Returns whether the page brings new data. When temp roots exist, the list is scanned
		// from the end, so removals do not shift entries not yet visited. A temp root is dropped
		// if its id appears in the incoming list; otherwise it is kept and hasTempParent stays
		// true. The incoming list is always appended afterwards.
		boolean ret = true;
		if(this.comment2FormVoList == null){
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVoList);
		}else{//先删除新列表中已经有了的temp，以免重复
			if(hasTempParent){
				boolean hasNoTemp = true;//是否都删除了temp
				int size = this.comment2FormVoList.size();
				int oldSize = size;
				while(size > 0){
					size--;
					Comment2FormVo cm2 = this.comment2FormVoList.get(size);
					if(cm2.isTemp()){
						if(isCommentIsInList(comment2FormVoList, cm2)){
							this.comment2FormVoList.remove(size);
						}else{
							hasNoTemp = false;
						}
					}
				}
				
				if(hasNoTemp){
					hasTempParent = false;
				}
				// Returns false only when every existing row was removed and the old size equals
				// the incoming size. For example, two temp roots both replaced by an incoming list
				// of two gives false. Without temp roots the result is always true.
				if(this.comment2FormVoList.size() == 0 && oldSize == comment2FormVoList.size()){
					ret = false;
				}
			}
			this.comment2FormVoList.addAll(comment2FormVoList);
		}
		return ret;
	}
	/*
	 * return: 是否有新增的数据
	 */
	public boolean addComment2FormVoListAndRemove(List<Comment2FormVo> comment2FormVoList) {
		// Drops every existing root whose id is in the incoming list, then appends the incoming
		// list. With [A,B,C] and incoming [B,C], the count is 2, so the result is false and the
		// list becomes [A,B,C]. With incoming [B,D], it returns true and the list becomes
		// [A,C,B,D].
		boolean ret = true;
		if(this.comment2FormVoList == null){
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVoList);
		}else{//先删除新列表中已经有了的
			int count = 0;
			int size = this.comment2FormVoList.size();
			while(size > 0){
				size--;
				Comment2FormVo cm2 = this.comment2FormVoList.get(size);
				if(isCommentIsInList(comment2FormVoList, cm2)){
					this.comment2FormVoList.remove(size);
					count++;
				}
			}
			if(count == comment2FormVoList.size()){
				ret = false;
			}
			this.comment2FormVoList.addAll(comment2FormVoList);
		}
		return ret;
	}
	
	/**
	 * A linear id comparison, so each merge costs existing × incoming comparisons.
	 */
	private boolean isCommentIsInList(List<Comment2FormVo> comment2FormVoList,Comment2FormVo cm2){
		boolean res = false;
		for(Comment2FormVo tcm2:comment2FormVoList){
			if(cm2.getId().equals(tcm2.getId())){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Iterates from the end so that removing an item does not skip its neighbour; hasTempParent is
	 * left as it was.
	 */
	public void removeTempComment2Form(){
		if(this.comment2FormVoList != null){
			int size = this.comment2FormVoList.size();
			while(size > 0){
				size--;
				Comment2FormVo cm2 = this.comment2FormVoList.get(size);
				if(cm2.isTemp()){
					this.comment2FormVoList.remove(size);
				}
			}
		}
	}
	
	/**
	 * Removes only the first root with a matching id. The id must not be null. The break is needed
	 * because size was cached before the removal.
	 */
	public boolean removeComment2FormById(String id){
		boolean ret = false;
		if(this.comment2FormVoList != null){
			int size = this.comment2FormVoList.size();
			for(int i = 0; i < size; i++){
				if(id.equals(this.comment2FormVoList.get(i).getId())){
					this.comment2FormVoList.remove(i);
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Appends without checking isTemp(), so a temp root added here does not set hasTempParent.
	 */
	public void addComment2FormVo(Comment2FormVo comment2FormVo) {
		if(this.comment2FormVoList == null){
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
		}
		this.comment2FormVoList.add(comment2FormVo);
	}
	
}
