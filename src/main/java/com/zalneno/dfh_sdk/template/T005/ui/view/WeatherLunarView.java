/*
 * Binds a clickable weather and lunar panel whose root view is either inflated for a fragment or
 * supplied by the caller, after which bindViews looks up the text and image children and makes the
 * whole root open the weather fragment. Callers then push values through the setters, and each
 * setter returns without effect when the views are not bound. setGroupResponse must be called
 * before a click for the pushed fragment to receive the group data. setIcon keeps a dimmed bitmap
 * and the last resource id between calls so that a repeated icon is not redrawn.
 */
package com.zalneno.dfh_sdk.template.T005.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.template.T005.ui.span.RoundBackgroundSpan;
import com.zalneno.dfh_sdk.template.T005.ui.fragment.T005WeatherFragment;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class WeatherLunarView implements View.OnClickListener {
	View rootView;
	Context context;
	String from;
	BaseFragment fragment;
	TextView temperatureView;
	TextView detailView;
	ImageView iconView;
	TextView dateView;
	TextView dateTimeView;
	TextView lunarTitleView;
	TextView lunarView;
	TextView qualityView;

	private QueryServiceGroupResponse.GroupResponse groupResponse;

	/**
	 * Without an attached activity the constructor stops before inflating, leaving rootView and
	 * every child view null.
	 */
	public WeatherLunarView(BaseFragment fragment, boolean isPrompt, String from) {
		this.fragment = fragment;
		context = fragment.getActivity();
		if (context == null) {
			return;
		}
		rootView = View.inflate(context, R.layout.t005_weather_lunar_stub_view,
				null);
		this.from = from;
		bindViews();
	}

	/**
	 * The root's context must be a MainBaseActivity or a BaseActivity, otherwise the cast fails;
	 * the fragment used for navigation is whichever one that activity holds as current.
	 */
	public WeatherLunarView(View root, String from) {
		this.rootView = root;
		context = rootView.getContext();
		if (context instanceof MainBaseActivity) {
			fragment = ((MainBaseActivity) context).activeFragment;
		} else {
			fragment = ((BaseActivity) context).currentFragment;
		}
		this.from = from;
		bindViews();
	}

	private void bindViews() {
		temperatureView = (TextView) rootView.findViewById(R.id.tv_tempreture);
		detailView = (TextView) rootView.findViewById(R.id.tv_detail);
		lunarView = (TextView) rootView.findViewById(R.id.tv_xianxing);
		qualityView = (TextView) rootView.findViewById(R.id.tv_quality);
		iconView = (ImageView) rootView.findViewById(R.id.tv_icon);
		lunarTitleView = (TextView) rootView.findViewById(R.id.tv_xianxing_title);
		dateView = (TextView) rootView.findViewById(R.id.date_timetv);
		dateTimeView = (TextView) rootView.findViewById(R.id.date_time);
		rootView.setOnClickListener(this);
	}

	public void setGroupResponse(QueryServiceGroupResponse.GroupResponse groupResponse) {
		this.groupResponse = groupResponse;
	}

	/**
	 * Each click fetches the fragment from T005WeatherFragment.getInstance, hands it the group
	 * stored by setGroupResponse (null if never set) and pushes it through the owning fragment.
	 */
	@Override
	public void onClick(View v) {
		T005WeatherFragment weatherFragment = T005WeatherFragment.getInstance();
		weatherFragment.setGroupResponse(groupResponse);
		fragment.pushFragment(weatherFragment);
	}

	public void setDetail(String datetime, String week) {
		if (detailView == null) {
			return;
		}
		// Null and the decrypted constant both render as empty, so a week of null leaves the date
		// followed by two spaces.
		if (datetime == null
				|| datetime.equals(StringDecryptor.decrypt("HR0ZDQ=="))) {
			datetime = "";
		}
		if (week == null || week.equals(StringDecryptor.decrypt("HR0ZDQ=="))) {
			week = "";
		}
		detailView.setText(datetime + "  " + week);
	}
	
	/**
	 * Like the other setters these do nothing if the first constructor returned early.
	 */
	public void setDate(String date) {
		if (rootView == null) {
			return;
		}
		dateView.setText(date);
	}
	
	public void setDateTime(String time) {
		if (rootView == null) {
			return;
		}
		dateTimeView.setText(time);
	}

	public void setQuality(String quality) {
		if (qualityView == null) {
			return;
		}
		if (quality == null || quality.equals(StringDecryptor.decrypt("HR0ZDQ=="))) {
			quality = "";
		}
		// After the substitution above quality is never null, so this only tests for emptiness;
		// INVISIBLE rather than GONE keeps the view's space in the layout.
		if (quality != null && quality.length() > 0) {
			qualityView.setVisibility(View.VISIBLE);
			qualityView
					.setText(quality);
		} else {
			qualityView.setVisibility(View.INVISIBLE);
		}
	}

	public void setLunar(String lunar) {
		try {
			if (rootView == null) {
				return;
			}
			// The two highlighted ranges reach index 7, so shorter strings are ignored; for a
			// 9-character string the spans cover indices 0 to 2 and 4 to 6, leaving index 3 and
			// indices 7 and 8 plain.
			if (lunar.length() < 7) {
				return;
			}
			SpannableStringBuilder style = new SpannableStringBuilder(lunar);
			style.setSpan(new RoundBackgroundSpan(context, R.color.white,
					R.color.xianxing_backup), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new RoundBackgroundSpan(context, R.color.white,
					R.color.xianxing_backup), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			lunarView.setText(style);
			lunarView.setPadding(0, 0, UIUtil.dip2px(context,8), 0);
			// The lunar title is made visible only after styled text has been set.
			lunarTitleView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

	}
	
	/**
	 * Hides the lunar text view, and nothing in this class makes it visible again.
	 */
	public void setLunarTitle(String text){
		if (rootView == null) {
			return;
		}
		lunarTitleView.setText(text);
		lunarView.setVisibility(View.INVISIBLE);
	}

	public void setTemperature(String temp) {
		if (rootView == null) {
			return;
		}
		if (temp == null || temp.equals(StringDecryptor.decrypt("HR0ZDQ=="))) {
			temp = "";
		}
		temperatureView.setText(temp);
	}
	
	Bitmap grayBitmap;
	Paint paint;
	private int iconResId;

	// Draws the icon dimmed to 80% brightness into a reused bitmap
	public void setIcon(int resId) {
		if (rootView == null) {
			return;
		}
		// A zero id clears the image and returns before any decoding.
		if (resId == 0){
			iconView.setImageBitmap(null);
			return;
		}
		// The same id as the last one drawn means grayBitmap already holds this icon.
		if (iconResId == resId){
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// The target bitmap and filtered paint are created once, sized from the first decoded
		// icon, and reused by every later call.
		if (grayBitmap == null) {
			grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			paint = new Paint();
			paint.setAntiAlias(true);
			ColorMatrix cm = new ColorMatrix();
			float a = 0.80f;
			float b = 0.80f;
			float c = 0.80f;
			// Scaling red, green and blue by 0.8 and alpha by 1 darkens the colours without
			// changing transparency, e.g. a red channel of 200 becomes 160.
			cm.setScale(a, b, c, 1);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(cf);
		}
		Canvas canvas = new Canvas(grayBitmap);
		// Clearing to transparent first stops the previous icon from showing through transparent
		// areas of the new one.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		iconView.setImageBitmap(grayBitmap);
		// The decoded source is no longer needed once drawn into grayBitmap, so it is recycled,
		// and iconResId is updated last to match what is displayed.
		bitmap.recycle();
		iconResId = resId;
	}

}
