/*
 * Feeds a list whose first row can be a ready-made article view, with comment rows after it.
 * getCount, getItem and getView all shift comment indexes by one while articleView is set. Comment
 * rows are inflated once, keep their child views in a ViewHolder tag, and are filled per position
 * with an avatar, the nickname, the content run through FaceConversionUtil and a relative time
 * label. The add, remove and merge methods change the list in place and do not notify the view, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.business.voice.vo.Comment2FormVo;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.emoji.FaceConversionUtil;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @descrption 民声资讯详情页__列表适配器 
 */
public class VoiceInfoArticleDetailListAdapter extends BaseAdapter {
	/**
	 * VIEW_TYPE_0 marks the article row and VIEW_TYPE_1 marks every comment row.
	 */
	public static final int VIEW_TYPE_0 = 0;
	public static final int VIEW_TYPE_1 = 1;
	private Context context = null;
	/**
	 * Set to true by addComment2FormVo and addComment2FormVoFirst when they add a temp comment.
	 * Cleared only by addComment2FormVoListAndRemoveTemp, when each temp comment it checks was
	 * found in the incoming list.
	 */
	private boolean hasTempParent = false;//是否包含有临时的评论
	private DisplayImageOptions options = null;
	private View articleView = null;//文章内容
	private List<Comment2FormVo> comment2FormVoList = null;//评论列表

	public VoiceInfoArticleDetailListAdapter(Context context) {
		super();
		this.context = context;
		initDisplayImageOptions();
	}
	
	/**
	 * @descrption 初始化DisplayImageOptions 
	 */
	private void initDisplayImageOptions() {
		// Shows one drawable while the avatar loads and another if loading fails. Keeps bitmaps in
		// memory and disk caches and fades each image in over 300 ms.
		this.options = new DisplayImageOptions.Builder()
			.showImageOnLoading(ResUtil.getResofR(this.context).getDrawable("icon_default_head"))
			.showImageOnFail(ResUtil.getResofR(this.context).getDrawable("regist_head_default"))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Row 0 is treated as the article header and cannot be clicked when an article view is set.
		return !isArticlePosition(position);
	}

	/**
	 * Position 0 is the first comment when no article view is set.
	 */
	private boolean isArticlePosition(int position) {
		return this.articleView != null && position == 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The total is 0 or 1 for the article plus the comment count. For example, an article with
		// 3 comments gives 4.
		int count = 0;
		if (this.articleView != null)
			count += 1;
		if (this.comment2FormVoList != null)
			count += this.comment2FormVoList.size();
		return count;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Position 0 maps to the article when one is set, so comment i is at position i+1;
		// otherwise comment i is at position i.
		int offset = this.articleView != null ? 1 : 0;
		// With an article set, position 3 maps to comment index 2. The article row, or a null
		// list, yields null.
		return isArticlePosition(position) || this.comment2FormVoList == null ? null : this.comment2FormVoList.get(position - offset);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift whenever comments are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return isArticlePosition(position) ? VIEW_TYPE_0 : VIEW_TYPE_1;
	}
	
	/**
	 * @descrption 构造普通评论项视图 
	 */
	private View makeCommonView() {
		ViewHolder viewHolder = new ViewHolder();
		// Layout and view ids are looked up by resource name through ResUtil.
		View convertView = LayoutInflater.from(this.context).inflate(ResUtil.getResofR(this.context).getLayout("voice_information_detail_list_item2"), null);
		viewHolder.headerIV = (ImageView) convertView.findViewById(ResUtil.getResofR(this.context).getId("header_iv"));
		viewHolder.nameTV = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("name_tv"));
		viewHolder.datetimeTV = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("datetime_tv"));
		viewHolder.contentTV = (TextView) convertView.findViewById(ResUtil.getResofR(this.context).getId("content_tv"));
		convertView.setTag(viewHolder);
		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (isArticlePosition(position)) {
			view = this.articleView;
		} else {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = makeCommonView();
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				// A recycled view with no tag gets a fresh comment row so that viewHolder is never
				// null below.
				if (viewHolder == null) {
					convertView = makeCommonView();
					viewHolder = (ViewHolder) convertView.getTag();
				}
			}
			Comment2FormVo comment2FormVo = (Comment2FormVo) getItem(position);
			if (comment2FormVo != null) {
				if (comment2FormVo.getUserId() != null) {
					// Clears the recycled image first so the previous row's avatar is not shown
					// while the new one loads.
					viewHolder.headerIV.setImageDrawable(null);
					// The URL is the avatar base URL, then the user id, then ".jpg", then the
					// suffix returned by MyHomePageFragment.getTag.
					String url = new StringBuilder(String.valueOf(ServerConfig.getAvatarUrl())).append(comment2FormVo.getUserId()).append(".jpg").append(MyHomePageFragment.getTag(this.context)).toString();
					ImageLoader.getInstance().displayImage(url, viewHolder.headerIV, this.options, null);
				} else {
					// Comments without a user id show the default head drawable instead of loading
					// a URL.
					viewHolder.headerIV.setImageResource(ResUtil.getResofR(this.context).getDrawable("regist_head_default"));
				}
				viewHolder.nameTV.setText(comment2FormVo.getNickname());
				viewHolder.contentTV.setText(FaceConversionUtil.getInstace().getExpressionString(this.context, comment2FormVo.getContent()));
				try {
					Date comment2FormVoDate = DateUtil.formatStrToDate(comment2FormVo.getCreateTime());
					Date now = new Date();
					// The age in minutes is rounded to the nearest minute. 90 seconds gives 1.5 +
					// 0.5 = 2, and 29 seconds gives 0.98, which truncates to 0. A future time
					// gives a value below 1, so it also reads "刚刚".
					long diffMinutes = (long)((now.getTime() - comment2FormVoDate.getTime()) / (1000D * 60) + 0.5);
					String string = "";
					if (diffMinutes < 1L) {
						string = "刚刚";
					} else if (diffMinutes < 60L) {
						string = new StringBuilder(String.valueOf(diffMinutes)).append("分钟前").toString();
					} else if (diffMinutes < 24 * 60L) {
						// Only the year is compared. A comment 10 hours old from the same year
						// shows its HH:mm time, and "昨天" appears only when the 24 hours span a
						// change of year.
						if (comment2FormVoDate.getYear() == now.getYear()) {
							string = DateUtil.dateToStr(comment2FormVoDate, "HH:mm");
						} else {
							string = "昨天";
						}
					} else {
						// Comments older than a day show MM-dd within the same year, and
						// yyyy-MM-dd otherwise.
						if (comment2FormVoDate.getYear() == now.getYear()) {
							string = DateUtil.dateToStr(comment2FormVoDate, "MM-dd");
						} else {
							string = DateUtil.dateToStr(comment2FormVoDate, "yyyy-MM-dd");
						}
					}
					viewHolder.datetimeTV.setText(string);
				} catch (Exception e) {
					// A date that fails to parse leaves the label blank instead of aborting the
					// row.
					viewHolder.datetimeTV.setText("");
					e.printStackTrace();
				}
			}
			view = convertView;
		}
		return view;
	}

	public View getArticleView() {
		return articleView;
	}

	public List<Comment2FormVo> getComment2FormVoList() {
		return comment2FormVoList;
	}

	public void setArticleView(View articleView) {
		this.articleView = articleView;
	}
	
	/**
	 * Stores the caller's list itself, so later changes through this adapter also change that
	 * list.
	 */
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
	 * @descrption 删除所有临时的评论 
	 */
	public void removeTempComment2Form() {
		if (this.comment2FormVoList != null) {
			int size = this.comment2FormVoList.size(); 
			// The loop walks backwards so that each removal only shifts entries that were already
			// checked. hasTempParent is left unchanged here.
			for (int k = size - 1; k >= 0; --k) {
				Comment2FormVo comment2FormVo = this.comment2FormVoList.get(k);
				if (comment2FormVo.isTemp()) {
					this.comment2FormVoList.remove(k);//删除临时的评论 
				}
			}
		}
	}
	
	/**
	 * @descrption 根据id删除评论
	 * @param id
	 * @return 是否删除了评论
	 */
	public boolean removeComment2FormById(String id) {
		boolean isUpdate = false;
		if (this.comment2FormVoList != null) {
			int size = this.comment2FormVoList.size(); 
			// Removes only the first comment with a matching id. Breaking right after the removal
			// keeps the stale size from being used.
			for (int k = 0; k < size; ++k) {
				Comment2FormVo comment2FormVo = this.comment2FormVoList.get(k);
				if (id.equals(comment2FormVo.getId())) {//删除这个评论
					isUpdate = true;
					this.comment2FormVoList.remove(k);
					break;
				}
			}
		}
		return isUpdate;
	}
	
	public void addComment2FormVo(Comment2FormVo comment2FormVo) {
		if (this.comment2FormVoList == null) {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
		}
		this.comment2FormVoList.add(comment2FormVo);
		if (comment2FormVo.isTemp()) {
			this.hasTempParent = true;
		}
	}
	
	/**
	 * @descrption 添加评论到列表的第一行 
	 * @param comment2FormVo
	 */
	public void addComment2FormVoFirst(Comment2FormVo comment2FormVo) {
		if (this.comment2FormVoList == null) {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.add(comment2FormVo);
		} else {
			this.comment2FormVoList.add(0, comment2FormVo);
		}
		if (comment2FormVo.isTemp()) {
			this.hasTempParent = true;
		}
	}
	
	/**
	 * @descrption 添加评论列表（1、移除本地评论列表中重复的评论，2、添加评论列表到列表）
	 * @param comment2FormVos
	 * @return 是否更新了视图
	 */
	public boolean addComment2FormVoListAndRemove(List<Comment2FormVo> comment2FormVos) {
		// Every local comment whose id appears in the incoming list is removed, then all incoming
		// comments are appended. With local [a,b,c] and incoming [b,c], 2 are removed and 2 were
		// sent, so the result is false and the list is again [a,b,c]. Incoming [c,d] removes 1,
		// returns true and gives [a,b,c,d]. An empty incoming list returns false when local
		// comments exist.
		boolean isUpdate = true;
		if (this.comment2FormVoList != null) {
			int size = this.comment2FormVoList.size();
			int ecount = 0;
			for (int k = size - 1; k >= 0; --k) {
				Comment2FormVo comment2FormVoOut = this.comment2FormVoList.get(k);
				boolean isHas = isCommentIsInList(comment2FormVos, comment2FormVoOut);
				if (isHas) {//说明在新评论列表中存在，那么原评论应该删除
					this.comment2FormVoList.remove(k);//删除本地原评论
					++ecount;
				}
			}
			if (ecount == comment2FormVos.size()) {
				isUpdate = false;
			}
			this.comment2FormVoList.addAll(comment2FormVos);
		} else {
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVos);
		}
		return isUpdate;
	}
	
	/**
	 * @descrption 添加评论列表（1、移除本地Temp评论中重复的评论，2、添加评论列表到列表）
	 * @param comment2FormVos
	 * @return 是否更新了视图
	 */
	public boolean addComment2FormVoListAndRemoveTemp(List<Comment2FormVo> comment2FormVos) {
		// Only temp comments are matched and removed, and only while hasTempParent is set.
		// Non-temp duplicates stay. The result is false only when the list is empty after removal
		// and every incoming comment matched one. For example, local [temp x] with incoming [x]
		// returns false and leaves [x].
		boolean isUpdate = true;
		if (this.comment2FormVoList != null) {
			if (this.hasTempParent) {
				int size = this.comment2FormVoList.size(); 
				int ecount = 0;
				// Stays true when no temp comment is found, which also clears hasTempParent.
				boolean isAllHasTemp = true;
				for (int k = size - 1; k >= 0; --k) {
					Comment2FormVo comment2FormVoOut = this.comment2FormVoList.get(k);
					if (comment2FormVoOut.isTemp()) {
						boolean isHas = isCommentIsInList(comment2FormVos, comment2FormVoOut);
						if (isHas) {//说明在新评论列表中存在，那么原评论应该删除
							this.comment2FormVoList.remove(k);//删除临时评论 
							++ecount;
						} else {
							//说明在新评论列表中没有存在
							isAllHasTemp = false;
						}
					}
				}
				if (isAllHasTemp) {//如果所有临时评论都在新列表中存在
					this.hasTempParent = false;
				}
				if (this.comment2FormVoList.size() == 0) {
					if (ecount == comment2FormVos.size()) {
						isUpdate = false;
					}
				} else {
					//说明不只有temp评论
				}
			} else {
				//肯定没有本地temp评论，则不要做删除temp评论操作
			}
			this.comment2FormVoList.addAll(comment2FormVos);
		} else {//本地没有评论 
			this.comment2FormVoList = new ArrayList<Comment2FormVo>();
			this.comment2FormVoList.addAll(comment2FormVos);
		}
		return isUpdate;
	}
	
	/**
	 * Matching is by id only, and the local comment's id must be non-null for equals to run.
	 */
	private boolean isCommentIsInList(List<Comment2FormVo> commentVos, Comment2FormVo comment2FormVo) {
		boolean isHas = false;
		for (Comment2FormVo comment2FormVoIn : commentVos) {
			if (comment2FormVo.getId().equals(comment2FormVoIn.getId())) {
				isHas = true;
				break;
			}
		}
		return isHas;
	}
	
	/**
	 * Stored as the row's tag so that findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static final class ViewHolder {
		private ImageView headerIV = null;// 头像
		private TextView nameTV = null;// 名称 
		private TextView datetimeTV = null;// 日期（显示多长时间前）
		private TextView contentTV = null;// 评论内容
	}

}
