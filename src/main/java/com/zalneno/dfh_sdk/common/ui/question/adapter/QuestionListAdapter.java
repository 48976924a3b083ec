package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceDetailActivity;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.GalleryListAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 标题列表的适配器类
 */
public class QuestionListAdapter extends BaseAdapter {

	private List<QuestionThreadModel> threads;
	private Context context;
	private Fragment fragment;
	private DisplayImageOptions imageOptions;

	// 列表容器的宽度
	private int containerWidth;

	public QuestionListAdapter(Fragment fragment, Context context,
			List<QuestionThreadModel> threads, int containerWidth) {

		this.context = context;
		this.fragment = fragment;
		this.threads = threads;

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ResUtil.getResofR(context).getDrawable(
								StringDecryptor.decrypt("")))
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable(
								StringDecryptor.decrypt("")))
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(
								StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		this.containerWidth = containerWidth;
	}

	@Override
	public int getCount() {
		if (threads == null)
			return 0;
		return threads.size();
	}

	@Override
	public Object getItem(int position) {
		return threads.get(position);
	}

	public void setDataSource(List<QuestionThreadModel> threads) {
		this.threads = threads;
	}

	/**
	 * @return Returns cs with leading whitespace removed.
	 */
	static CharSequence trimLeadingWhitespace(CharSequence cs) {
		if (cs == null || cs.length() == 0) {
			return cs;
		}

		int start = 0;
		while (start < cs.length() && Character.isWhitespace(cs.charAt(start))) {
			start++;
		}
		if (start == 0) {
			return cs;
		}
		cs = cs.subSequence(start, cs.length());
		return cs;
	}

	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup tag) {

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, ResUtil.getResofR(context)
					.getLayout(StringDecryptor.decrypt("")), null);
			holder = new ViewHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.titleView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.contentView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.userName = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.addressView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.timeView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.commentCountView = 
					(TextView) convertView.findViewById(ResUtil.
					getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.imageGrid = (ExtendPhotoGridView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.statusIcon = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.infoView = (TextView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.topIcon = (ImageView) convertView.findViewById(ResUtil
					.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.divider = convertView.findViewById(ResUtil.getResofR(
					context).getId(StringDecryptor.decrypt("")));
			holder.extraIcon = (ImageView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

			convertView.setTag(holder);
		}

		QuestionThreadModel thread = threads.get(position);
		if (thread.getContent() != null) {
			String content = thread.getContent().replaceAll(StringDecryptor.decrypt(""), "");
			CharSequence text = trimLeadingWhitespace(FaceConversionUtil
					.getInstace().getExpressionString(context, content));
			holder.contentView.setText(text);
		} else {
			holder.contentView.setText("");
		}

		int status = thread.getStatus();
		switch (status) {
		case 0:
			holder.statusIcon.setImageResource(ResUtil.getResofR(context)
					.getDrawable(StringDecryptor.decrypt("")));
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;

		case 8:
			holder.statusIcon.setImageResource(ResUtil.getResofR(context)
					.getDrawable(StringDecryptor.decrypt("")));
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;

		default:
			holder.statusIcon.setVisibility(View.GONE);
			break;
		}
		updateTopIndicator(thread.getIsTop() == 1);
		String userName = thread.getUserName();
		if (userName.length() > 11) {
			userName = userName.substring(0, 10) + StringDecryptor.decrypt("");
		}
		holder.userName.setText(userName);
		if (TextUtils.isEmpty(thread.getAddress())) {
			holder.addressView.setVisibility(View.GONE);
		} else {
			holder.addressView.setText(thread.getAddress());
			holder.addressView.setVisibility(View.VISIBLE);
		}
		holder.commentCountView.setText(thread.getCommentNum());
		holder.timeView.setVisibility(View.VISIBLE);

		String imageStr = thread.getImageUrl();

		// 若存在多个图片Url, 在adapter处理之前分割为String[],
		if (imageStr != null && !imageStr.isEmpty()) {
			if (imageStr.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
				// 不显示
				holder.imageGrid.setVisibility(View.GONE);
			} else {
				
				String[] imageStrArrs = imageStr.split(StringDecryptor.decrypt(""));
				GalleryListAdapter adapter = new GalleryListAdapter(context,
						imageStrArrs);

				adapter.setItemWidth((containerWidth - UIUtil.dip2px(context,
						45.0F)) / 3);
				holder.imageGrid.setAdapter(adapter);
				holder.imageGrid.setOnTouchBlankPositionListener(new BlankButtonListener(thread));
				holder.imageGrid.setVisibility(View.VISIBLE);
			}

		} else {
			// 不显示
			holder.imageGrid.setVisibility(View.GONE);
		}
		String date = thread.getCreateTime();
		holder.timeView.setText(DateUtil.formatDateInList(date));
		return convertView;
	}

	/*增加顶贴标记*/
	private void updateTopIndicator(boolean top) {
		if (top) {
			holder.topIcon.setVisibility(View.VISIBLE);
			holder.commentCountView.setVisibility(View.GONE);
		} else {
			holder.topIcon.setVisibility(View.GONE);
			holder.commentCountView.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		private CircleImageView avatar;
		private TextView userName;
		private TextView titleView;
		private TextView contentView;
		private TextView addressView;
		private View divider;
		private TextView infoView;
		private TextView timeView;
		private TextView commentCountView;
		private ExtendPhotoGridView imageGrid;
		private ImageView statusIcon;
		private ImageView topIcon;
		private ImageView extraIcon;
	}

	/*--------------------------------------------------*/

	class BlankButtonListener implements
			ExtendPhotoGridView.OnTouchBlankPositionListener {

		private QuestionThreadModel thread;

		BlankButtonListener(QuestionThreadModel thread) {
			this.thread = thread;
		}

		@Override
		public void onTouchBlank(MotionEvent event) {
			if (thread != null) {
				areAllItemsEnabled();
				Intent intent = new Intent(context, VoiceDetailActivity.class);
				intent.putExtra(StringDecryptor.decrypt(""), thread.getEventId());
				intent.putExtra(StringDecryptor.decrypt(""), 0);
				intent.putExtra(StringDecryptor.decrypt(""), thread.getStatus());
				fragment.startActivityForResult(intent, 1);
			}
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
