package com.zalneno.dfh_sdk.template.T001.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.T001dapter;
import com.zalneno.dfh_sdk.template.T001.ui.fragment.T001ServiceDetailFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class T001View extends AbsServiceView  implements OnItemClickListener, ServiceView {
	
	private TextView titleView = null;
	private ExtendGridview gridView = null;
	private LinearLayout contentLayout = null;
	private QueryServiceGroupResponse.GroupResponse group = null;
	private List<QueryServiceGroupResponse.GroupResponse> items = null;
	private T001dapter adapter;
	private ImageView moreIcon, onlineIcon;
    private View topMargin, bottomMargin;
    private DisplayImageOptions imageOptions;

    private TemplateOnClickListener clickListener;      // 点击回调方法

	/**
	 * 默认构造方法
	 * @param context
	 * @param from
	 */
	public T001View(Context context, String from) {
		super(context, from);
		initViews();
	}

	public T001View(View view, String from) {
		super(view, from);
		initViews();
	}


	@Override
	protected void initViews() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) //设置图片在下载期间显示的图片
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) //设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) //设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.build();

		if(root ==  null ){
			root = View.inflate(context, R.layout.t001_layout, null);
		}

		// 标题
		titleView = (TextView)  root.findViewById(R.id.title_tv);
		// 纵向gridview
		gridView = (ExtendGridview) root.findViewById(R.id.service_list_vertical_gridview);
		contentLayout = (LinearLayout) root.findViewById(R.id.item_content_layout);
		moreIcon = (ImageView) root.findViewById(R.id.iv_more_service);
		onlineIcon = (ImageView) root.findViewById(R.id.online_group_icon);
        topMargin = root.findViewById(R.id.top_margin);
        bottomMargin = root.findViewById(R.id.bottom_margin);
    }


	@Override
	public void fillData(Object serviceGroup, final int columnWidth) {
		group = (QueryServiceGroupResponse.GroupResponse)serviceGroup;

		//标题
		if(StringDecryptor.decrypt("").equals( group.isShowTitle )){
			contentLayout.setVisibility(View.VISIBLE);

			if(group.contentImage!=null && !group.contentImage.isEmpty()){
				showImage(onlineIcon, group.contentImage);
			}else{
				onlineIcon.setVisibility(View.GONE);
			}
			if( StringDecryptor.decrypt("").equals(group.titlePosition) ){				// 标题左对齐
				titleView.setGravity(Gravity.LEFT);
			}else if(StringDecryptor.decrypt("").equals(group.titlePosition)){			// 标题居中对齐
				titleView.setGravity(Gravity.CENTER);
			}else if(StringDecryptor.decrypt("").equals(group.titlePosition)){			// 标题右对齐
				titleView.setGravity(Gravity.RIGHT);
			}

			titleView.setText(group.contentName);
				try {
					if (!StringUtil.isEmpty(group.params)) {
					String params = group.params;
					JSONObject jo = new JSONObject(params);
					String color = ObjectUtil.parseString(jo.get(StringDecryptor.decrypt("")));
					if(StringUtil.isEmpty(color)){
						titleView.setTextColor( Color.parseColor(CityConfig.getCityColor()) );
					}else{
						titleView.setTextColor( Color.parseColor(color) );
					}
					float textSize = ObjectUtil.parseFloat(jo.get(StringDecryptor.decrypt("")));
					if(textSize != 0 )
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize/2);

				} else {
						titleView.setTextColor( Color.parseColor(CityConfig.getCityColor()) );
				}
			} catch (JSONException e) {}
		}else{
			contentLayout.setVisibility(View.GONE);
		}
		if(StringDecryptor.decrypt("").equals(group.isShowTopMargin) ){
			topMargin.setVisibility(View.VISIBLE);
            int topHeigh = UIUtil.dp2px(context, ObjectUtil.parseInt(Double.valueOf(group.topMargin * 0.5)));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, topHeigh);
			topMargin.setLayoutParams(layoutParams);
		}else{
			topMargin.setVisibility(View.GONE);
		}
		if(StringDecryptor.decrypt("").equals(group.isShowBottomMargin) ){
			bottomMargin.setVisibility(View.VISIBLE);
            int bottomHeigh = UIUtil.dp2px(context, ObjectUtil.parseInt(Double.valueOf(group.bottomMargin * 0.5)));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, bottomHeigh);
			bottomMargin.setLayoutParams(layoutParams);
		}else{
			bottomMargin.setVisibility(View.GONE);
		}

		//解析 列数 和 行数
		if(group.showColumnNum == 0){
			group.showColumnNum = 3;
		}
		if(group.showRowNum == 0){
			group.showRowNum = 1;
		}

		final int columnWidth2 = columnWidth/group.showColumnNum;
		gridView.setNumColumns(group.showColumnNum);

		if(StringDecryptor.decrypt("").equals(group.showMore)){
			moreIcon.setVisibility(View.GONE);
		}else if( StringDecryptor.decrypt("").equals(group.showMore) ){
			moreIcon.setVisibility(View.VISIBLE);
			moreIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					fragment.pushFragment(new T001ServiceDetailFragment(
							group.contents,
							group.contentName,
							columnWidth2,
							group.contentId,
							from));
				}
			});
		}else{
			moreIcon.setVisibility(View.GONE);
		}



		final int itemNum = group.showColumnNum * group.showRowNum;					// 显示上限 = 列 * 行 数

		int index = 0 ;
		items = new ArrayList<>();
		for(QueryServiceGroupResponse.GroupResponse response0: group.contents){
			if(StringDecryptor.decrypt("").equals(response0.isGroup)){
				if(index<itemNum) {
					items.add(response0);
					index++;
				}
			}
		}

		if(StringDecryptor.decrypt("").equals(group.showType)){
			gridView.setGridMode(3);				// 加上边框
			gridView.setGridColor(Color.LTGRAY);
			gridView.setGridLineWidth(1);
			gridView.setSkipFirstRowBorder(true);								// 跳过第一行
		}

		adapter = new T001dapter(fragment, items, columnWidth2, from, group);
		gridView.setAdapter(adapter);
		gridView.setTag(items);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+position);
		List<QueryServiceGroupResponse.GroupResponse> list = (List<QueryServiceGroupResponse.GroupResponse>) parent.getTag();
		clickListener.handleClickedListener(list.get(position));
	}

	@Override
	public View getView() {
		return root;
	}
	
	
	public void showImage(ImageView imageView, String path){
		
		String imageUrl = CityConfig.getCityImagelUrl()
				+StringDecryptor.decrypt("")
				+ path;
		ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
	}
	
	public String getTitle(){
		
		return titleView.getText().toString();
	}

}
