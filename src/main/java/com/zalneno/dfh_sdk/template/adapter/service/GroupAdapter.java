package com.zalneno.dfh_sdk.template.adapter.service;

import static com.zalneno.dfh_sdk.StringDecryptor.decrypt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

	Context								context;
	List<QueryServiceGroupResponse.GroupResponse>							groups;
	int									type;
	BaseFragment fragment;

	String								source;

	public GroupAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> groups,int itemType,
			BaseFragment fragment ,String source) {
		this.context = context;
		this.groups = groups;
		this.fragment = fragment;
		this.source = source;
		this.type = itemType;
	}

	@Override
	public int getCount() {
		return groups != null ? groups.size() / 3 : 0;
	}

	@Override
	public Object getItem(int position) {
		return groups != null ? groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
				ResUtil.getResofR(context).getLayout(
					decrypt ("")), null);
			holder.icon1 = (ImageView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.icon2 = (ImageView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.icon3 = (ImageView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.title1 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.desc1 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.title2 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.desc2 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.title3 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			holder.desc3 = (TextView) view.findViewById(ResUtil.getResofR(context).getId(decrypt("")));
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();

		}
		if ((position + 2) >= groups.size()) {
			view.setVisibility(View.GONE);
			return view;
		}

		QueryServiceGroupResponse.GroupResponse group1 = groups.get(position * 3);
		QueryServiceGroupResponse.GroupResponse group2 = groups.get(position * 3 + 1);
		QueryServiceGroupResponse.GroupResponse group3 = groups.get(position * 3 + 2);
		holder.title1.setText(group1.contentName);
		holder.desc1.setText(group1.contentDesc);
		holder.title2.setText(group2.contentName);
		holder.desc2.setText(group2.contentDesc);
		holder.title3.setText(group3.contentName);
		holder.desc3.setText(group3.contentDesc);

		holder.title1.setOnClickListener(TemplateOnClickListener.create(fragment ,group1,source));
		holder.icon1.setOnClickListener(TemplateOnClickListener.create(fragment ,group1,source));
		holder.desc1.setOnClickListener(TemplateOnClickListener.create(fragment ,group1,source));
		holder.icon2.setOnClickListener(TemplateOnClickListener.create(fragment ,group2,source));
		holder.title2.setOnClickListener(TemplateOnClickListener.create(fragment ,group2,source));
		holder.desc2.setOnClickListener(TemplateOnClickListener.create(fragment ,group2,source));
		holder.icon3.setOnClickListener(TemplateOnClickListener.create(fragment ,group3,source));
		holder.title3.setOnClickListener(TemplateOnClickListener.create(fragment ,group3,source));
		holder.desc3.setOnClickListener(TemplateOnClickListener.create(fragment ,group3,source));
		loadImage(holder.icon1, group1.contentImage);
		loadImage(holder.icon2, group2.contentImage);
		loadImage(holder.icon3, group3.contentImage);
		return view;
	}

	class ViewHolder {
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
		TextView title1;
		TextView desc1;
		TextView title2;
		TextView desc2;
		TextView title3;
		TextView desc3;

	}

	public void loadImage(ImageView imageView, String pic) {
		String url = CityConfig.getCityImagelUrl()+decrypt("")+pic;
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(ResUtil.getResofR(context).getDrawable(decrypt("")))
				.error(ResUtil.getResofR(context).getDrawable(decrypt("")));
		Glide.with(context).load(url).apply(options).into(imageView);
	}
}
