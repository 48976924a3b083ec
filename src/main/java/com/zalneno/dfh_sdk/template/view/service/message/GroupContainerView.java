package com.zalneno.dfh_sdk.template.view.service.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class GroupContainerView extends AbsServiceView {
	LinearLayout container;
	MessageView[] items;
	ResUtil resUtil;
	public GroupContainerView(Context context, String from) {
		super(context, from);
		initViews();
	}

	public GroupContainerView(View root, String from) {
		super(root, from);
		initViews();
	}

	@Override
	public void fillData(Object data, int pos) {
		QueryServiceGroupResponse.GroupResponse group = (QueryServiceGroupResponse.GroupResponse) data;
		container.removeAllViews();

		if (items != null) {
			for (MessageView item : items) {
				item.onDestroy();
			}
		}

		items = new MessageView[Math.min(group.contents.size(), 3)];

		MessageView holder = null;
		for (int i = 0; i < items.length; i++) {
			holder = new MessageView(context, from);

			holder.fillData(group.contents.get(i),pos);

			container.addView(holder.getView());

			((LinearLayout.LayoutParams) holder.getView().getLayoutParams()).weight = 1;

			items[i] = holder;
		}
		container.setWeightSum(items.length);

		if ((holder) != null) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		if (items != null) {
			for (MessageView item : items) {
				item.onDestroy();
			}
		}
	}

	@Override
	public void onResume() {
		if (items != null) {
			for (MessageView item : items) {
				item.onResume();
			}
		}
	}

	@Override
	protected void initViews() {
		resUtil = ResUtil.getResofR(context);
		if (root == null) {
			root = View.inflate(context, R.layout.t008_layout, null);
		}
		container = (LinearLayout) root.findViewById(R.id.ll_container);
		container.setWeightSum(3);
		container.setBackgroundColor(0xFFFFFFFF);
	}

	@Override
	public void logout() {
		if (items != null) {
			for (MessageView item : items) {
				item.logout();
			}
		}
	}
}
