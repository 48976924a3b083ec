package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 资讯轮播下面的讨论区的滑动Adapter
 */
public class TopCircleAdapter extends BaseAdapter {

	private List<QuestionThreadModel> models;
	private Context context;
	private int windowWidth; //手机屏幕的宽度
	
	private DisplayImageOptions imageOptions;

	private ViewHolder holder;

	public TopCircleAdapter(Context context, List<QuestionThreadModel> models) {
		this.context = context;
		this.models = models;
		
		windowWidth = CommonUtil.getWindowWidth(context);
		
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		if (models == null) {
			return 0;
		}
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	public void setDataSource(List<QuestionThreadModel> models){
		this.models = models;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup tag) {
		if(context == null){
			return null;
		}
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			holder.contentView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			convertView.setTag(holder);
		}

		QuestionThreadModel yththreadModel = models.get(position);
		holder.contentView.setText(yththreadModel.getContent());
		int drawable = ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")+position);
		holder.image.setImageResource(drawable);

		return convertView;
	}
	
	class ViewHolder {
		private ImageView image;
		private TextView contentView;
	}
}
