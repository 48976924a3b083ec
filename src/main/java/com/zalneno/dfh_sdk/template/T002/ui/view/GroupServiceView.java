/*
 * Renders one service-group section: an optional title row with alignment, colour, size and group
 * icon, a "more" indicator, top and bottom spacers, and a horizontal strip of item cells. Both
 * constructors store the width before calling initViews, which inflates the layout only when the
 * superclass left root null and then looks up the child views. fillData reads a GroupResponse and
 * sets the visibility of each part. It rebuilds the strip by detaching the current children,
 * reusing any whose tag matches an item, and creating the rest through ServiceGroupAdapter with a
 * TemplateOnClickListener attached.
 */
package com.zalneno.dfh_sdk.template.T002.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.T002.ui.adapter.ServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class GroupServiceView extends AbsServiceView {
	
	private LinearLayout itemContainer = null;
	private TextView titleView = null;
	private ImageView groupIcon = null;
	private LinearLayout listLayout = null;
	private HorizontalScrollView scrollView = null;
	private ImageView moreIcon = null;
	private View topMarginView = null;
	private View bottomMarginView = null;
	private int width;
	private DisplayImageOptions imageOptions;

	public GroupServiceView(Context context, String from, int width) {
		super(context, from);
		this.width = width;
		initViews();
	}
	
	public GroupServiceView(View view, String from, int width) {
		super(view, from);
		this.width = width;
		initViews();
	}

	@Override
	protected void initViews() {
		ResUtil.getResofR(context);
		this.imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
		.cacheInMemory(true)
		.cacheOnDisk(true) 
		.considerExifParams(true)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.build();
		// Root may already exist when built from a View; only the Context path reaches the inflate
		// here.
		if( this.root == null ) {
			this.root = View.inflate(context, R.layout.t002_layout, null);
		}
		this.titleView = (TextView)this.root.findViewById(R.id.title_tv);
		this.scrollView = (HorizontalScrollView)this.root.findViewById(R.id.service_list_scrollView);
		this.groupIcon = (ImageView)this.root.findViewById(R.id.online_group_icon);
		this.moreIcon = (ImageView)this.root.findViewById(R.id.iv_more_service);
		this.listLayout = (LinearLayout)this.root.findViewById(R.id.service_list_horizon_gridview);
		this.itemContainer = (LinearLayout)this.root.findViewById(R.id.item_content_layout);
		this.topMarginView = this.root.findViewById(R.id.top_margin);
		this.bottomMarginView = this.root.findViewById(R.id.bottom_margin);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void fillData(Object obj, int position) {
		GroupResponse serviceGroup = (QueryServiceGroupResponse.GroupResponse)obj;
		
		// With null contents nothing is changed, so the view keeps whatever the previous fillData
		// call showed.
		if (serviceGroup.contents == null) {
			return;
		}
		List<GroupResponse> list = serviceGroup.contents;
		
		if ( StringDecryptor.decrypt("Qg==").equals(serviceGroup.isShowTitle) ) {
			this.itemContainer.setVisibility(View.VISIBLE);
			// Three decrypted titlePosition values map to left, center and right; any other value
			// leaves the current gravity.
			if ( StringDecryptor.decrypt("Q1k=").equals(serviceGroup.titlePosition) ) {
				this.titleView.setGravity(Gravity.LEFT);
			} else if ( StringDecryptor.decrypt("Q1o=").equals(serviceGroup.titlePosition) ) {
				this.titleView.setGravity(Gravity.CENTER);
			} else if ( StringDecryptor.decrypt("Q1s=").equals(serviceGroup.titlePosition) ) {
				this.titleView.setGravity(Gravity.RIGHT);
			}
			this.titleView.setText(serviceGroup.contentName);
			
			// Any exception inside is swallowed and leaves the title as already set. Examples are
			// malformed JSON, a missing key (JSONObject.get throws), or a colour string that
			// Color.parseColor rejects.
			try {
				if (StringUtil.isEmpty(serviceGroup.params) == false) {
					String params = serviceGroup.params;
					JSONObject object = new JSONObject(params);
					
					String contentColor = ObjectUtil.parseString(object.get(StringDecryptor.decrypt("BwEBDQs/DgATMQAZHBo=")));
					
					if (StringUtil.isEmpty(contentColor) == false) {
						this.titleView.setTextColor(Color.parseColor(contentColor));
					}else{
						this.titleView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
					}
					
					// The configured size is halved into sp, so 28 becomes 14 sp, and 0 keeps the
					// current size.
					float contentSize = ObjectUtil.parseFloat(object.get(StringDecryptor.decrypt("FQcbFT0QGws=")));
					
					if (contentSize != 0) {
						this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,contentSize / 2);
					}
				}else{
					this.titleView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
				}
				
				
			} catch (Exception e) {
			}
			
			// Only a non-empty contentImage is loaded; otherwise the group icon is hidden.
			if ( serviceGroup.contentImage != null && !serviceGroup.contentImage.isEmpty()) {
				loadImage(this.groupIcon, serviceGroup.contentImage);
			} else {
				this.groupIcon.setVisibility(View.GONE);
			}
		} else {
			this.itemContainer.setVisibility(View.GONE);
		}
		
		// One decrypted showMore value always hides the indicator. Otherwise the list is cut to
		// contentShowNum items, and the indicator shown, only when that number is positive and
		// smaller than the list size. subList returns a view of the original list.
		if ( StringDecryptor.decrypt("Q1k=").equals(serviceGroup.showMore) ) {
			this.moreIcon.setVisibility(View.GONE);
		} else if ( list != null && serviceGroup.contentShowNum > 0 && list.size() > serviceGroup.contentShowNum ) {
			list = list.subList(0, serviceGroup.contentShowNum);
			this.moreIcon.setVisibility(View.VISIBLE);
		} else {
			this.moreIcon.setVisibility(View.GONE);
		}
		
		if (StringDecryptor.decrypt("Qg==").equals(serviceGroup.isShowTopMargin)) {
			topMarginView.setVisibility(View.VISIBLE);
			// Half of the configured margin is converted from dp, so a topMargin of 20 gives a 10
			// dp spacer.
			int height = UIUtil.dp2px(context, ObjectUtil.parseInt(serviceGroup.topMargin * 0.5));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			topMarginView.setLayoutParams(lp);
		} else {
			topMarginView.setVisibility(View.GONE);
		}
		
		if (StringDecryptor.decrypt("Qg==").equals(serviceGroup.isShowBottomMargin)) {
			bottomMarginView.setVisibility(View.VISIBLE);
			int height = UIUtil.dp2px(context, ObjectUtil.parseInt(serviceGroup.bottomMargin * 0.5));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			bottomMarginView.setLayoutParams(lp);
		} else {
			bottomMarginView.setVisibility(View.GONE);
		}
		
		// The current children are kept in an array so matching items can reuse their views after
		// the strip is cleared.
		View[] serviceItemViews = null;
		if ( this.listLayout.getChildCount() > 0 ) {
			int count = this.listLayout.getChildCount();
			serviceItemViews = new View[count];
			for ( int i = 0; i < count; i++ ) {
				serviceItemViews[i] = this.listLayout.getChildAt(i);
			}
			this.listLayout.removeAllViews();
		}
		// The adapter keeps a reference to serviceGroup, so the column and row defaults written
		// below are already in place when its getView calls run in the loop.
		ServiceGroupAdapter adapter = new ServiceGroupAdapter(this.context, list, position, serviceGroup);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		para.leftMargin = UIUtil.dip2px(this.context, 20);
		// A zero column count would make the adapter's grid sizing and rowPosition divide by zero,
		// so it defaults to 3 and the row count to 1. These values are written back into the
		// model.
		if ( serviceGroup.showColumnNum == 0 ) {
			serviceGroup.showColumnNum = 3;
		}
		if ( serviceGroup.showRowNum == 0 ) {
			serviceGroup.showRowNum = 1;
		} 
		// For example, position 7 with 3 columns gives row 2, which is passed to every click
		// listener created here.
		int rowPosition = position/serviceGroup.showColumnNum;
		for ( int i = 0; i < adapter.getCount(); i++ ) {
			// A matching old view is added back as it is, keeping the listener, tag and layout
			// params from when it was created.
			View itemView = CommonUtil.findViewByTag(serviceItemViews, list.get(i));
			if ( itemView == null ) {
				// A new cell is tagged with its item, so a later fillData can find and reuse it.
				itemView = adapter.getView(i, null, null);
				itemView.setTag(list.get(i));
				itemView.setLayoutParams(para);
				itemView.setOnClickListener(TemplateOnClickListener.create(this.fragment, list.get(i), this.from, true, serviceGroup, rowPosition));
				this.listLayout.addView(itemView); 
			} else {
				this.listLayout.addView(itemView);
			}
		}
	}
	
	@Override
	public View getView() {
		return this.root;
	}

	private void loadImage(ImageView imageView, String icon) {
		String uri = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("FA0B") + icon;
		ImageLoader.getInstance().displayImage(uri, imageView, imageOptions,null);
	}
}
