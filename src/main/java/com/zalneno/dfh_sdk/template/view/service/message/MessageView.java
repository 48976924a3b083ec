package com.zalneno.dfh_sdk.template.view.service.message;

import static com.zalneno.dfh_sdk.StringDecryptor.decrypt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends AbsServiceView {
	private static final List<MessageView> instances = new ArrayList<>();

	View dividerView;
	ImageView iconView;
	TextView nameView;
	ImageView redBallView;
	private Bitmap badgeBitmap;
	private Canvas badgeCanvas;
	private Paint badgePaint;
	private Rect textBounds;
	ResUtil resUtil;
	private TemplateOnClickListener clickListener;

	private DisplayImageOptions displayOptions;

	private MainBaseActivity.OnMessageCommingListener messageListener =
			new MainBaseActivity.OnMessageCommingListener() {
				@Override
				public void onNewMessage(int num) {
					updateBadge(num);
				}
			};

	public MessageView(Context context, String from) {
		super(context, from);
		initViews();
	}

	@Override
	protected void initViews() {
		OttoUtil.getBusInstance().register(this);
		if (context instanceof MainBaseActivity) {
			((MainBaseActivity) context).addOnMessageCommingListener(messageListener);
		}
		resUtil = ResUtil.getResofR(context);
		if (root == null) {
			root = View.inflate(context, R.layout.t008_message_view, null);
		}

		iconView = (ImageView) root.findViewById(R.id.iv_icon);
		redBallView = (ImageView) root.findViewById(R.id.iv_redball);
		nameView = (TextView) root.findViewById(R.id.tv_name);
		dividerView = root.findViewById(R.id.divider);

		displayOptions =
				new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();

	}

	@Override
	public void fillData(Object data, int position) {
		QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
		String url = CityConfig.getCityImagelUrl() + decrypt("FA0B") + item.contentImage;
		ImageLoader.getInstance().displayImage(url, iconView, displayOptions);

		nameView.setText(item.contentName);

		View.OnClickListener clickListener = TemplateOnClickListener.create(fragment, item, decrypt("HlhA"));
		if (clickListener instanceof TemplateOnClickListener) {
			this.clickListener = (TemplateOnClickListener) clickListener;
		} else {
			this.clickListener = null;
		}
		root.setOnClickListener(clickListener);
		redBallView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		hideRedBall();
	}

	@Override
	public void refreshContent(AbsViewManager viewManager, int pos, ServiceViewStyle style) {
		super.refreshContent(viewManager, pos, style);
		hideRedBall();
	}

	private boolean hideRedBall() {
		redBallView.setVisibility(View.INVISIBLE);
		return false;
	}

	@Override
	public void onDestroy() {
		((MainBaseActivity) getActivity()).removeOnMessageCommingListener(messageListener);
		if (clickListener != null) {
			clickListener.destroy();
		}
		instances.remove(MessageView.this);
		OttoUtil.getBusInstance().unregister(this);
	}

	@Override
	public void logout() {
		redBallView.setVisibility(View.INVISIBLE);
	}

	private void updateBadge(int num) {
		drawBadge(num);

		redBallView.setImageBitmap(badgeBitmap);

		if (num > 0) {
			redBallView.setVisibility(View.VISIBLE);
		} else {
			redBallView.setVisibility(View.INVISIBLE);
		}
	}

	// 在位图上绘制带消息数的红色圆形角标
	private void drawBadge(int num) {
		if (badgeBitmap == null) {
			int size = UIUtil.dip2px(context, 15);
			badgeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
			badgePaint = new Paint();
			badgePaint.setAntiAlias(true);
			badgePaint.setStyle(Paint.Style.FILL);
			badgePaint.setTextSize(size * 0.8f);

			badgeCanvas = new Canvas(badgeBitmap);
			textBounds = new Rect();
		}
		int size = badgeBitmap.getWidth();
		badgeCanvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.SRC);

		badgePaint.setColor(0xFFFF0000);
		badgeCanvas.drawCircle(size / 2, size / 2, size / 2, badgePaint);

		String text;
		if (num > 99) {
			text = decrypt("SlFe");
		} else {
			text = Integer.toString(num);
		}
		badgePaint.getTextBounds(text, 0, text.length(), textBounds);

		badgePaint.setColor(0xFFFFFFFF);
		int x = (size - textBounds.width()) / 2;
		int y = size - (size - textBounds.height()) / 2;
		badgeCanvas.drawText(text, x, y, badgePaint);
	}
}
