package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.GalleryListAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HomeCircleServiceAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionThreadModel> dataList;
	private int screenWidth;
	private DisplayImageOptions displayOptions;
	private ViewHolder holder;
	private ICircleListener circleListener;




	public HomeCircleServiceAdapter(Context context,
									List<QuestionThreadModel> dataList, ICircleListener circleListener) {
		super();
		this.context = context;
		this.dataList = dataList;
		screenWidth = CommonUtil.getWindowWidth(context);
		this.circleListener=circleListener;

		// 初始化图片加载配置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_head)
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		if (dataList == null) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 重置数据源
	 *
	 * @param data
	 */
	public void setDataSource(List<QuestionThreadModel> data) {
		dataList = data;
	}

	static CharSequence trimLeadingWhitespace(CharSequence source) {
		if (source == null || source.length() == 0) {
			return source;
		}
		int i = 0;
		while (i < source.length() && Character.isWhitespace(source.charAt(i))) {
			++i;
		}
		if (i == 0) {
			return source;
		}
		return source.subSequence(i, source.length());
	}

	/**
	 * Binds a circle thread item to its list row view.
	 *
	 */
	@Override
	public View getView(int index,  View convertView,   ViewGroup arg2) {
		if (context == null) {
			return null;
		}
		View itemView = convertView;
		if (itemView != null) {
			holder = (ViewHolder) itemView.getTag();
		} else {
			itemView = View.inflate(context, R.layout.circle_list_item, null);
			holder = new ViewHolder();
			holder.avatarView = (CircleImageView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.titleView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.contentView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.nicknameView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.tagView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.timeView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.commentCountView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.imageGridView = (ExtendPhotoGridView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.badgeView = (ImageView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.praiseView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

			holder.topDivider = itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.replyView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.replyDivider = itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.replyNameView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.middleDivider = itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.replyContentView = (TextView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.arrowView = (ImageView) itemView
					.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));

			itemView.setTag(holder);
		}

		QuestionThreadModel model = dataList.get(index);
		if (model.getContent() != null) {
			String txtString = model.getContent();
			String str = txtString.replaceAll(StringDecryptor.decrypt(""), "");
			CharSequence charSequence = FaceConversionUtil.getInstace()
					.getExpressionString(context, str);
			charSequence = trimLeadingWhitespace(charSequence);
			holder.contentView.setText(charSequence);
		} else {
			holder.contentView.setText("");
		}
		holder.praiseView.setText(model.getPraise());
		if (model.parseAble){
			holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zan,0,0,0);
		}else {
			holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_un_zan,0,0,0);
		}
		holder.praiseView.setTag(index);
		holder.praiseView.setOnClickListener(praiseClickListener);

		holder.badgeView.setVisibility(View.GONE);
		CharSequence name = model.getUserName();
		if (name.length() > 11) {
			name = name.subSequence(0, 10) + StringDecryptor.decrypt("");
		}
		holder.nicknameView.setText(name);
		String count = model.getCommentNum();
		holder.commentCountView.setText(count);

		holder.timeView.setVisibility(View.VISIBLE);
		String imageUrl = model.getImageUrl();// 当前图片
		if (imageUrl == null || imageUrl.isEmpty()) {
			holder.imageGridView.setVisibility(View.GONE);
		} else {
			if (imageUrl.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
				holder.imageGridView.setVisibility(View.GONE);
			} else {
				String[] imageUrls = imageUrl.split(StringDecryptor.decrypt(""));
				int count2 = imageUrls.length;
				int width = count2 * (screenWidth / 3 + 4);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, LinearLayout.LayoutParams.MATCH_PARENT);
				holder.imageGridView.setLayoutParams(params);
				holder.imageGridView.setColumnWidth(screenWidth / 3 * count2);
				holder.imageGridView.setHorizontalSpacing(10);
				holder.imageGridView.setNumColumns(count2);
				GalleryListAdapter adapter = new GalleryListAdapter(context,
						imageUrls);
				adapter.setRect(true);
				adapter.setItemWidth((screenWidth - UIUtil.dip2px(context, 30)) / 3);// 显示3个
				holder.imageGridView.setAdapter(adapter);

				BlankButtonListener buttonListener = new BlankButtonListener(
						model);
				holder.imageGridView
						.setOnTouchBlankPositionListener(buttonListener);
				holder.imageGridView.setVisibility(View.VISIBLE);
			}
		}

		String timeStr = model.getCreateTime();
		holder.timeView.setText(DateUtil.formatDateInList(timeStr));

		holder.topDivider.setVisibility(View.GONE);
		holder.replyDivider.setVisibility(View.GONE);
		holder.middleDivider.setVisibility(View.GONE);
		if (model.comment != null && model.comment.size() > 0) {
			model.comment.size();
			model.comment.size();
			model.comment.size();
		}
		return itemView;
	}

	class ViewHolder {
		private CircleImageView avatarView;
		private ImageView badgeView;
		private TextView titleView;
		private TextView contentView;
		private TextView nicknameView;
		private TextView tagView;
		private TextView timeView;
		private TextView commentCountView;
		private ImageView arrowView;
		private ExtendPhotoGridView imageGridView;
		private TextView praiseView;
		private View topDivider;
		private TextView replyView;
		private View replyDivider;
		private TextView replyNameView;
		private View middleDivider;
		private TextView replyContentView;
	}

	class BlankButtonListener implements
			ExtendPhotoGridView.OnTouchBlankPositionListener {
		private QuestionThreadModel question;

		BlankButtonListener(QuestionThreadModel question) {
			this.question = question;
		}

		@Override
		public void onTouchBlank(MotionEvent event) {
		}
	}


	private View.OnClickListener praiseClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			UserModel active = AccountsDbAdapter.getInstance(context).getActiveAccount();
			if (active!=null){
				int position = (Integer) view.getTag();
				if (dataList.get(position)==null){
					return ;
				}
				int praisenum=TextUtils.isEmpty(dataList.get(position).praise)?0:Integer.parseInt(dataList.get(position).praise);
				boolean isPraise=dataList.get(position).parseAble;
				boolean isPraise2;
				if (isPraise){
					dataList.get(position).praise=String.valueOf(praisenum>0?(praisenum-1):0);
					isPraise2=false;
				}else {
					dataList.get(position).praise=String.valueOf(praisenum+1);
					isPraise2=true;
				}
				dataList.get(position).parseAble=isPraise2;
				notifyDataSetChanged();

				circleListener.notifyZan(dataList.get(position).getEventId());
			}else {
				Intent intent = null;
				try {
					intent = new Intent(context, Class.forName(StringDecryptor.decrypt("")));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				intent.putExtra(StringDecryptor.decrypt(""),true);
				context.startActivity(intent);
			}
		}
	};

	public interface ICircleListener{
		void notifyZan(String id);
	}
}
