/*
 * Renders one service group as an optional title bar, optional top and bottom spacers and a grid
 * of its entries. The constructors delegate to AbsServiceView, then initViews inflates the layout
 * if no root is present, finds the child views, styles the grid and builds image options. fillData
 * takes the group and trims its content list to contentShowNum. It applies title, colour, size and
 * spacing settings from the group, then hands the list to a new GroupAdapter on every call.
 */
package com.zalneno.dfh_sdk.template.T006.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T006.ui.adapter.GroupAdapter;
import com.zalneno.dfh_sdk.template.T006.ui.widget.T006ExtendGridview;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class GroupView extends AbsServiceView {

	DisplayImageOptions displayOptions;
	T006ExtendGridview gridView;
	private View topMargin;
	private View bottomMargin;
	LinearLayout titleBar;
	ImageView titleIcon;
	TextView titleText;
	ImageView moreIcon;

	public GroupView(Context context, String from) {
		super(context, from);
		initViews();
	}

	public GroupView(View root, String from) {
		super(root, from);
		initViews();
	}

	@Override
	protected void initViews() {
		// A null root means the layout is inflated here; a supplied root is searched as it is.
		if (root == null) {
			root = View.inflate(context, R.layout.t006_layout, null);
		}
		gridView = (T006ExtendGridview) root.findViewById(R.id.gv_content);
		gridView.setGridColor(Color.LTGRAY);
		gridView.setGridLineWidth(1);
		// A cache colour hint of 0 makes the grid's scrolling cache transparent, while colour,
		// line width and mode go to T006ExtendGridview.
		gridView.setGridMode(3);
		gridView.setCacheColorHint(0);
		titleBar = (LinearLayout) root.findViewById(R.id.top_title_bar);
		titleIcon = (ImageView) root.findViewById(R.id.tv_icon);
		titleText = (TextView) root.findViewById(R.id.tv_title);
		moreIcon = (ImageView) root.findViewById(R.id.iv_more);
		topMargin = root.findViewById(R.id.top_margin);
		bottomMargin = root.findViewById(R.id.bottom_margin);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable(
								CityConfig.getDefaultIcon()))
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(
								CityConfig.getDefaultIcon())).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView() {
		return root;
	}

	@Override
	public void fillData(Object data, int index) {
		// data must be a GroupResponse or the cast throws; index is passed on to the adapter.
		QueryServiceGroupResponse.GroupResponse group = (QueryServiceGroupResponse.GroupResponse) data;
		int lineNum = index / 4;
		List<QueryServiceGroupResponse.GroupResponse> list = group.contents;
		// A null list or a limit of 0 or less shows every entry; with 10 entries and
		// contentShowNum 8, the first 8 are shown and the more icon appears.
		if (list != null && group.contentShowNum > 0) {
			if (list.size() > group.contentShowNum) {
				list = list.subList(0, group.contentShowNum);
				moreIcon.setVisibility(View.VISIBLE);
				moreIcon.setOnClickListener(new View.OnClickListener() { // 点击更多

							@Override
							public void onClick(View v) {}
						});
			} else {
				moreIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			moreIcon.setVisibility(View.INVISIBLE);
		}
		// All three flags are compared with the same decrypted constant, and a null flag fails the
		// check.
		if (StringDecryptor.decrypt("Qg==").equals(group.isShowTitle)) {
			titleBar.setVisibility(View.VISIBLE);
			if (group.contentImage != null 
					&& !group.contentImage.isEmpty()) {
				loadImage(titleIcon, group.contentImage);
			} else {
				titleIcon.setVisibility(View.GONE);
			}
			titleText.setText(group.contentName);
			try {
				// Colour comes from the params JSON when it names one and falls back to the city
				// colour; a missing key or a parse failure ends the styling silently, leaving the
				// current colour and size.
				if (!StringUtil.isEmpty(group.params)) {
					JSONObject json = new JSONObject(group.params);
					String textColor = ObjectUtil.parseString(json.get(StringDecryptor
							.decrypt("BwEBDQs/DgATMQAZHBo=")));
					if (!StringUtil.isEmpty(textColor)) {
						titleText.setTextColor(Color.parseColor(textColor));
					} else {
						titleText.setTextColor(Color.parseColor(CityConfig
								.getCityColor()));
					}
					float textSize = ObjectUtil.parseFloat(json.get(StringDecryptor
							.decrypt("FQcbFT0QGws=")));
					// the configured size is applied at half its value
					if (textSize != 0) {
						// For example, a configured 28 becomes 14sp, while 0 keeps the current
						// size.
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / 2);
					}
				} else {
					titleText.setTextColor(Color.parseColor(CityConfig
							.getCityColor()));
				}
			} catch (Exception e) {
			}
			// While the title bar is shown the more icon is hidden, overriding the visibility
			// chosen above.
			moreIcon.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
		if (StringDecryptor.decrypt("Qg==").equals(group.isShowTopMargin)) {
			topMargin.setVisibility(View.VISIBLE);
			// The margin is halved and then converted from dp, so topMargin 20 gives a 10dp
			// spacer; the LayoutParams replace whatever the spacer had.
			int topHeight = UIUtil.dp2px(context,
					ObjectUtil.parseInt(1.0 * group.topMargin * 0.5));
			LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
			topMargin.setLayoutParams(topLayoutParams);
		} else {
			topMargin.setVisibility(View.GONE);
		}
		if (StringDecryptor.decrypt("Qg==").equals(group.isShowBottomMargin)) {
			bottomMargin.setVisibility(View.VISIBLE);
			// Same halving as the top margin, so bottomMargin 30 gives 15dp.
			int bottomHeight = UIUtil.dp2px(context,
					ObjectUtil.parseInt(1.0 * group.bottomMargin * 0.5));
			LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
			bottomMargin.setLayoutParams(bottomLayoutParams);
		} else {
			bottomMargin.setVisibility(View.GONE);
		}
		// A fresh adapter is built on each fillData, so the grid always shows the trimmed list of
		// the latest group.
		GroupAdapter adapter = new GroupAdapter(fragment, index, from,
				group);
		adapter.setGroups(list);
		gridView.setAdapter(adapter);
	}

	private void loadImage(ImageView image, String imageId) {
		// Title icons use the same URL form and display options as the grid items.
		String imageUrl = CityConfig.getCityImagelUrl()
				+ StringDecryptor.decrypt("FA0B") + imageId;
		ImageLoader.getInstance().displayImage(imageUrl, image, displayOptions);
	}

}
