package com.zalneno.dfh_sdk.common.ui.notice.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentChild;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentListItem;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentUser;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class VoiceInfoArticleCommentListAdapter extends BaseAdapter {

	private Context context = null;
	
	private DisplayImageOptions imageOptions = null;
	
	private List<Comment2FormVo> comment2FormVoList = null;
	
	private boolean hasTempComment = false;

	public static final int VIEW_TYPE_0 = 0;
	public static final int VIEW_TYPE_1 = 1;
	
	public VoiceInfoArticleCommentListAdapter(Context context) {
		this.context = context;
		this.initImageOptions();
	}

	/**
	 * 初始化图片加载配置
	 */
	private void initImageOptions() {
		// 加载中显示图片
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (comment2FormVoList != null) {
			for (Comment2FormVo reCommentVo : comment2FormVoList) {
				count++;
				List<CommentChild> childCommentList = reCommentVo.getChildList();
				if (childCommentList != null) {
					int num = childCommentList.size();
					for (int i = 0; i < num; i++) {
						count++;
					}
				}
			}
		}
		return count;
	}
	
	public CommentListItem findItemByComment(Comment2FormVo findComment2FormVo) {
		if (findComment2FormVo == null
				|| comment2FormVoList == null) {
			return null;
		}
		for (int i = 0; i < comment2FormVoList.size(); i++) {
			Comment2FormVo reCommentVo = comment2FormVoList.get(i);
			if (reCommentVo.getId().equals(findComment2FormVo.getId())) {
				CommentListItem commentListItem = new CommentListItem();
				commentListItem.setComment(reCommentVo);
				commentListItem.setIndex(i);
				return commentListItem;
			}
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		CommentListItem result = null;
		if (comment2FormVoList != null) {
			int _index = -1;
			for (int i = 0; i < comment2FormVoList.size(); i++) {
				_index++;
				if (position == _index) {
					result = new CommentListItem();
					Comment2FormVo reCommentVo = comment2FormVoList.get(i);
					result.setComment(reCommentVo);
					result.setIndex(i);
					result.setRepleyParentsId(reCommentVo.getId());
					result.setIsRootReply(StringDecryptor.decrypt(""));
				} else {
					Comment2FormVo reCommentVo = comment2FormVoList.get(i);
					List<CommentChild> childCommentList = reCommentVo.getChildList();
					if (childCommentList != null) {
						for (int j = 0; j < childCommentList.size(); j++) {
							_index++;
							if (position == _index) {
								result = new CommentListItem();
								result.setRepleyParentsId(reCommentVo.getId());
								result.setChildItem(true);
								result.setComment(comment2FormVoList.get(i));
								result.setIndex(i);
								result.setChildIndex(j);
								result.setCommentChild(childCommentList.get(j));
								if (j == childCommentList.size() - 1) {
									result.setLastChild(true);
								} else {
									result.setLastChild(false);
								}
								result.setIsRootReply(StringDecryptor.decrypt(""));
								break;
							}
						}
					}
				}
				if (result != null) {
					break;
				}
			}
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 添加上传列表项
	 */
	public boolean addCommitItem(CommentListItem addListItem) {
		Comment2FormVo reCommentVo = addListItem.getCommitRoot();
		if (reCommentVo != null) {
			if (comment2FormVoList == null) {
				comment2FormVoList = new ArrayList<Comment2FormVo>();
				comment2FormVoList.add(reCommentVo);
			} else {
				comment2FormVoList.add(reCommentVo);
			}
			if (reCommentVo.isTemp()) {
				hasTempComment = true;
			}
			return true;
		} else {
			if (comment2FormVoList == null) {
				comment2FormVoList = new ArrayList<Comment2FormVo>();
				return false;
			}
			CommentChild childCommentVo = addListItem.getCommitChild();
			if (childCommentVo == null) {
				return false;
			}
			if (addListItem.getIndex() >= comment2FormVoList.size()) {
				return false;
			}
			Comment2FormVo _reCommentVo = comment2FormVoList.get(addListItem.getIndex());
			List<CommentChild> childList = _reCommentVo.getChildList();
			if (childList == null) {
				childList = new ArrayList<CommentChild>();
				_reCommentVo.setChildList(childList);
			}
			childList.add(childCommentVo);
			return true;
		}
	}
	
	/**
	 * 添加上传列表项（位置位于头部）
	 */
	public boolean addCommitItemFirst(CommentListItem addListItem) {
		Comment2FormVo reCommentVo = addListItem.getCommitRoot();
		if (comment2FormVoList == null) {
			comment2FormVoList = new ArrayList<Comment2FormVo>();
			if (reCommentVo != null) {
				comment2FormVoList.add(reCommentVo);
			} else {
				return false;
			}
			if (reCommentVo.isTemp()) {
				hasTempComment = true;
			}
		} else {
			if (reCommentVo != null) {
				comment2FormVoList.add(0, reCommentVo);
				if (reCommentVo.isTemp()) {
					hasTempComment = true;
				}
			} else {
				CommentChild childCommentVo = addListItem.getCommitChild();
				if (childCommentVo == null) {
					return false;
				}
				if (addListItem.getIndex() >= comment2FormVoList.size()) {
					return false;
				}
				Comment2FormVo _reCommentVo = comment2FormVoList.get(addListItem.getIndex());
				List<CommentChild> childList = _reCommentVo.getChildList();
				if (childList == null) {
					childList = new ArrayList<CommentChild>();
					_reCommentVo.setChildList(childList);
				}
				childList.add(childCommentVo);
			}
		}
		return true;
	}
	
	/**
	 * 删除一个上传项
	 */
	public boolean removeItem(CommentListItem listItem) {
		if (comment2FormVoList == null) {
			return false;
		}
		if (listItem.getIndex() >= comment2FormVoList.size()) {
			return false;
		}
		if (!listItem.isChildItem()) {
			comment2FormVoList.remove(listItem.getIndex());
			return true;
		} else {
			Comment2FormVo reCommentVo = comment2FormVoList.get(listItem.getIndex());
			List<CommentChild> childList = reCommentVo.getChildList();
			if (listItem.getChildIndex() >= childList.size()) {
				return false;
			}
			childList.remove(listItem.getChildIndex());
			return true;
		}
	}
	
	private static final class ViewHolder {
		private int viewType = 0;
		private ImageView avatar = null;
		private TextView nickname = null;
		private TextView time = null;
		private TextView content = null;
		private View bottomLine = null;
		private View topLine = null;
	}
	
	/**
	 * 创建根View
	 */
	private View inflateRootView() {
		ViewHolder holder = new ViewHolder();
		holder.viewType = VIEW_TYPE_0;
		View rootView = LayoutInflater.from(context).inflate(
				ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
		holder.avatar = (ImageView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		holder.nickname = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		holder.time = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		holder.content = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		rootView.setTag(holder);
		return rootView;
	}
	
	/**
	 * 创建根子View
	 */
	private View inflateChildView() {
		ViewHolder holder = new ViewHolder();
		holder.viewType = VIEW_TYPE_1;
		View rootView = LayoutInflater.from(context).inflate(
				ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
		holder.content = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		holder.bottomLine = rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		holder.topLine = rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		rootView.setTag(holder);
		return rootView;
	}
	
	/**
	 * 绑定根View
	 */
	private View bindRootView(CommentListItem listItem, View view) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
			if (holder.viewType != VIEW_TYPE_0) {
				view = inflateRootView();
				holder = (ViewHolder) view.getTag();
			}
		} else {
			view = inflateRootView();
			holder = (ViewHolder) view.getTag();
		}
		Comment2FormVo commentVo = listItem.getComment();
		if (commentVo.getUserId() != null) {
			holder.avatar.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(ServerConfig.getAvatarUrl() + commentVo.getUserId() + ".jpg" + MyHomePageFragment.getTag(context), holder.avatar, imageOptions, null);
		} else {
			holder.avatar.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
		}
		
		holder.nickname.setText(commentVo.getNickname());
		
		holder.content.setText(FaceConversionUtil.getInstace().getExpressionString(context, commentVo.getContent()));

		String dateStr = DateUtil.formatDateInList(commentVo.getCreateTime());
		holder.time.setText(dateStr);
		
		return view;
	}
	
	/**
	 * 绑定根子View
	 */
	private View bindChildView(CommentListItem listItem, View view) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
			if (holder.viewType != VIEW_TYPE_1) {
				view = inflateChildView();
				holder = (ViewHolder) view.getTag();
			}
		} else {
			view = inflateChildView();
			holder = (ViewHolder) view.getTag();
		}
		if (listItem.isLastChild()) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		if (listItem.getChildIndex() == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		SpannableString sp = buildChildText(listItem);
		FaceConversionUtil.getInstace().getExpressionString(context, sp);
		holder.content.setText(sp);
		return view;
	}

	/**
	 * 构建回复内容
	 */
	private SpannableString buildChildText(CommentListItem listItem) {
		int nicknameStart = 0;
		int nicknameEnd = 0;
		int replyStart = 0;
		int replyEnd = 0;
		int toNicknameStart = 0;
		int toNicknameEnd = 0;
		int contentEnd = 0;
		int timeEnd = 0;
		StringBuilder stringBuffer = new StringBuilder();
		listItem.getComment();
		CommentChild commentChild = listItem.getCommentChild();
		CommentUser commentUser = commentChild.getCommentUser();
		TextAppearanceSpan spannableNickname = null;
		if (commentUser != null
				&& commentUser.getNickname() != null
				&& !"".equals(commentUser.getNickname())) {
			nicknameStart = 0;
			stringBuffer.append(commentUser.getNickname());
			nicknameEnd = stringBuffer.length();
			spannableNickname = new TextAppearanceSpan(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		}
		CommentUser toCommentUser = commentChild.getToCommentUser();
		TextAppearanceSpan spannableReplyTip = null;
		TextAppearanceSpan spannableToNickname = null;
		if (toCommentUser != null
				&& StringDecryptor.decrypt("").equals(commentChild.getIsRootReply())) {
			replyStart = nicknameEnd;
			stringBuffer.append(StringDecryptor.decrypt(""));
			replyEnd = stringBuffer.length();
			spannableReplyTip = new TextAppearanceSpan(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
			
			if (toCommentUser.getNickname() != null
					&& !"".equals(toCommentUser.getNickname())) {
				toNicknameStart = replyEnd;
				stringBuffer.append(toCommentUser.getNickname() + " ");
				toNicknameEnd = stringBuffer.length();
				spannableToNickname = new TextAppearanceSpan(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
			}
		}
		TextAppearanceSpan spannableContent = null;
		if (commentChild.getContent() != null
				&& !"".equals(commentChild.getContent())) {
			stringBuffer.append(StringDecryptor.decrypt("") + commentChild.getContent());
			contentEnd = stringBuffer.length();
			spannableContent = new TextAppearanceSpan(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		}
		
		String dateStr = DateUtil.formatDateInList(commentChild.getCreateTime());
		TextAppearanceSpan spannableTime = null;
		if (dateStr != null) {
			stringBuffer.append(dateStr);
			timeEnd = stringBuffer.length();
			spannableTime = new TextAppearanceSpan(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		}
		
		String commentStr = stringBuffer.toString();
		System.out.println(StringDecryptor.decrypt("") + commentStr + StringDecryptor.decrypt("") + commentStr.length()
				+ StringDecryptor.decrypt("") + nicknameEnd + StringDecryptor.decrypt("") + replyEnd + StringDecryptor.decrypt("")
				+ toNicknameEnd + StringDecryptor.decrypt("") + contentEnd + StringDecryptor.decrypt("") + timeEnd);
		SpannableString sp = new SpannableString(stringBuffer.toString());
		if (spannableNickname != null) {
			sp.setSpan(spannableNickname, nicknameStart, nicknameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			nicknameEnd = 0;
		}
		if (spannableReplyTip != null) {
			sp.setSpan(spannableReplyTip, replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			replyEnd = nicknameEnd;
		}
		if (spannableToNickname != null) {
			sp.setSpan(spannableToNickname, toNicknameStart, toNicknameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			toNicknameEnd = replyEnd;
		}
		if (spannableContent != null) {
			sp.setSpan(spannableContent, toNicknameEnd, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			contentEnd = toNicknameEnd;
		}
		if (spannableTime != null) {
			sp.setSpan(spannableTime, contentEnd, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommentListItem commentListItem = (CommentListItem) getItem(position);

		if (commentListItem.isChildItem()) {
			view = bindChildView(commentListItem, view);
		} else {
			view = bindRootView(commentListItem, view);
		}
		return view;
	}

	public List<Comment2FormVo> getComment2FormVoList() {
		return comment2FormVoList;
	}

	public void setComment2FormVoList(List<Comment2FormVo> comment2FormVoList) {
		this.comment2FormVoList = comment2FormVoList;
	}

	public void addComment2FormVoList(List<Comment2FormVo> comment2FormVoList) {
		if (this.comment2FormVoList == null) {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
		}
		this.comment2FormVoList.addAll(comment2FormVoList);
	}

	/**
	 * 将新请求的评论数据添加到列表，将列表中原有的临时数据删除
	 */
	public boolean addComment2FormVoListAndRemoveTemp(List<Comment2FormVo> comment2FormVoList) {
		boolean result = true;
		if (this.comment2FormVoList == null) {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVoList);
		} else {
			if (!hasTempComment) { // 列表中无临时数据，直接添加即认为有效地
				
			} else {
				int count = this.comment2FormVoList.size();
				int tempRemoveNum = 0;
				for (int i = count; i > 0; i--) {
					int j = i - 1;
					Comment2FormVo tempComment = this.comment2FormVoList.get(j);
					if (tempComment.isTemp()) {
						if (containsComment(comment2FormVoList, tempComment)) { // 临时数据如在新请求的数据中存在则表明已提交，删除
							this.comment2FormVoList.remove(j);
						} else {
							tempRemoveNum = -1;
						}
					}
				}
				if (tempRemoveNum != -1) {
					hasTempComment = false;
				}
				if (this.comment2FormVoList.size() == 0
						&& count == comment2FormVoList.size()) {
					result = false;
				}
			}
			this.comment2FormVoList.addAll(comment2FormVoList);
		}
		return result;
	}
	
	/**
	 * 添加新请求的评论项到列表，如已存在则删除后添加
	 */
	public boolean addComment2FormVoListAndRemove(List<Comment2FormVo> comment2FormVoList) {
		boolean result = true;
		if (this.comment2FormVoList == null) {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVoList);
		} else {
			int count = this.comment2FormVoList.size();
			int removeNum = 0;
			for (int i = count; i > 0; i--) {
				int j = i - 1;
				Comment2FormVo tempComment = this.comment2FormVoList.get(j);
				if (containsComment(comment2FormVoList, tempComment)) {
					this.comment2FormVoList.remove(j);
					removeNum++;
				}
			}
			if (removeNum == comment2FormVoList.size()) {
				result = false;
			}
			this.comment2FormVoList.addAll(comment2FormVoList);
		}
		return result;
	}
	
	/**
	 * 判断评论项是否存在
	 */
	private boolean containsComment(List<Comment2FormVo> comment2FormVoList, Comment2FormVo comment2Form) {
		for (Comment2FormVo comment2FormItem : comment2FormVoList) {
			if (comment2Form.getId().equals(comment2FormItem.getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 删除列表中所有临时评论
	 */
	public void removeTempComment2Form() {
		if (comment2FormVoList != null) {
			int len = comment2FormVoList.size();
			for (int i = len; i > 0; i--) {
				int j = i - 1;
				if (this.comment2FormVoList.get(j).isTemp()) {
					this.comment2FormVoList.remove(j);
				}
			}
		}
	}
	
	/**
	 * 删除指定ID的评论项
	 * @param id
	 * @return 如果未找到要删除的评论项返回false
	 */
	public boolean removeComment2FormById(String id) {
		if (comment2FormVoList != null) {
			int len = comment2FormVoList.size();
			for (int i = 0; i < len; i++) {
				if (id.equals(this.comment2FormVoList.get(i).getId())) {
					this.comment2FormVoList.remove(i);
					return true;
				}
			}
		}
		return false;
	}
	
	public void addComment2FormVo(Comment2FormVo comment2FormVo) {
		if (comment2FormVoList == null) {
			comment2FormVoList = new ArrayList<Comment2FormVo>();
		}
		comment2FormVoList.add(comment2FormVo);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
