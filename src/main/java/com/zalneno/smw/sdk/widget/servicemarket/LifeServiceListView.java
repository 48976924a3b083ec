/*
 * Inflates a service-list layout looked up by name and, when its container frame is present, shows
 * a ServiceMarketFragment for the host fragment's channel id through that host's child fragment
 * manager; the lifecycle and click callbacks do nothing.
 */
package com.zalneno.smw.sdk.widget.servicemarket;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.zalneno.dfh_sdk.base.ui.BaseView;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.AbsServiceFragment;
import com.z012.weihai.sc.R;

public class LifeServiceListView extends BaseView implements View.OnClickListener {

	AbsServiceFragment mFragment;
	FrameLayout mFrameLayout;
	private FragmentActivity activity;

	public LifeServiceListView(FragmentActivity activity, AbsServiceFragment fragment, ChannelInformation channelInformation) {
		super(activity);
		mFragment = fragment;
		this.activity = activity;
		// root must be set before initViews, which searches it for the container.
		root = View.inflate(activity, ResUtil.getResofR(activity).getLayout("home_service_list_layout"), null);
		initViews();
		// If the layout has no container, no fragment is added.
		if (mFrameLayout != null) {
			ServiceMarketFragment marketFragment = new ServiceMarketFragment(mFragment.getChannelId());
			FragmentTransaction fragmentTransaction = mFragment.getChildFragmentManager().beginTransaction();
			// replace removes any fragment already in that container before adding the new one.
			fragmentTransaction.replace(R.id.service_list_fragment_container, marketFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onClick(View view) {

	}

	private void initViews() {
		// findViewById returns null when the id is absent, which the constructor checks.
		mFrameLayout = (FrameLayout) root.findViewById(ResUtil.getResofR(activity).getId("service_list_fragment_container"));
	}
}
