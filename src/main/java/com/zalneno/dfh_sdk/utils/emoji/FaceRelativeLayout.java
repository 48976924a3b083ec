package com.zalneno.dfh_sdk.utils.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalneno.dfh_sdk.utils.ResUtil;

/**
 * 带表情面板的输入栏。子视图 btn_face 切换表情面板 ll_facechoose 的显示。
 */
public class FaceRelativeLayout extends RelativeLayout {

	private View faceView;

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ResUtil res = ResUtil.getResofR(getContext());
		int faceId = res.getId("ll_facechoose");
		faceView = faceId == 0 ? null : findViewById(faceId);
		int buttonId = res.getId("btn_face");
		View faceButton = buttonId == 0 ? null : findViewById(buttonId);
		if (faceButton != null && faceView != null) {
			faceButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					faceView.setVisibility(faceView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 表情面板开着时关上并返回 true；本来就没开时返回 false。
	 */
	public boolean hideFaceView() {
		if (faceView != null && faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
