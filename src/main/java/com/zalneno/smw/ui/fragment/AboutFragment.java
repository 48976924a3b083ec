/*
 * Shows the about screen. findView, called by the base class after onCreateView, sets up the title
 * bar, shows the QR image named in AppConfig and the version string, and fills in the phone number
 * from the selected city's record. onClick opens that number in the dialer or pops back. onResume
 * reports a page view to StatisticProxy with the current city, the version and the active user.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * The about screen shows the QR code, the app version and a service phone number, and tapping the
 * number opens it in the dialer.
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {
	View root;
	TitleView titleView;
	ImageView qcImg;
	private TextView tvTel;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because findView, which runs later from onActivityCreated, looks up its
		// views in root.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("about_fragment"),
				container, false);
		titleView = new TitleView(root);

		return root;
	}

	@Override
	protected void findView() {
		this.titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		titleView.setRightButtonEnabled(false);
		titleView.setTitleText("关于");
		this.titleView.setDriverVisibility(View.VISIBLE);
	    qcImg = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("qc_code_img"));
	    qcImg.setImageResource(ResUtil.getResofR(mContext).getDrawable(AppConfig.localQccode));
	    
	    TextView tvVersion = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("tv_version"));
	    tvVersion.setText("v"+CommonUtil.getVersion(mContext));
		
		tvTel = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("tv_tel"));
		// The city code saved under "selected_city_code" picks the record whose service number is
		// shown.
		CityListModel selectedCityModel = CityListDbAdapter.getInstance(getActivity())
				.searchSingleCityByCode(
						SpUtils.getStringToSp(mContext,
								"selected_city_code"));
		String serviceTelNum = selectedCityModel.getServiceTel();
		// The stored number may be null, empty or the literal text "null"; any of these falls back
		// to the configured number, so a stored "null" shows AppConfig.localCallNumber.
		if(serviceTelNum != null && !serviceTelNum.equals("") && !serviceTelNum.equals("null")){
			tvTel.setText(serviceTelNum);
		}else{
			tvTel.setText(AppConfig.localCallNumber);
		}
	}

	@Override
	protected void setListener() {
		this.titleView.setLeftOnClicklistener(this);
		tvTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the phone text and the title bar's left button get this listener, so any view other
		// than the phone text is the back button.
		if (v == tvTel) {
			// ACTION_DIAL opens the dialer with the number, which needs no call-phone permission.
			Uri callUri = Uri.parse("tel:" + tvTel.getText());
			Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
			startActivity(callIntent);
		} else {
			
			//返回
			this.popBack();
		}

	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key handling to the caller.
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Stays empty when no account is active, so the page view is still reported, just without
		// a user.
		String userId = "";
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity())
				.getActiveAccount();
		if (userModel != null) {
			userId = userModel.getmUserid();
		}
		String cityId = SpUtils.getStringToSp(getActivity(),
				"selected_city_code");
		Long entryTime = System.currentTimeMillis();
		StatisticProxy.getInstance().onPageViews(getActivity(),"m0524",
				cityId, CommonUtil.getVersion(getActivity()), "", userId,
				"我_关于","AboutFragment",entryTime);
	}
}
