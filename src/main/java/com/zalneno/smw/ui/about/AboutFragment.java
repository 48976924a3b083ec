/*
 * Shows the app's about page: the version name, a service phone number for the city saved in
 * shared preferences, and a title bar with a back button. onCreateView inflates the layout and
 * keeps it in root. findView and setListener both read root, so they need the inflated view.
 * findView fills the text fields and builds the title bar. setListener wires the phone number.
 * Tapping the number opens the dialer with it, and the back button pops this fragment.
 */
package com.zalneno.smw.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 *
 * 应用信息页面
 */

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 电话号码
     */
        private TextView tvTel;
        ImageView qcImg;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and ids are looked up by name through ResUtil instead of generated R constants.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("about_fragment"), container, false);
        return root;
    }

    @Override
    protected void findView() {

        tvTel = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_tel"));
        ((TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_version"))).setText(CommonUtil.getVersion(mContext));

        // Looks up the selected city by its stored code and reads its phone number directly, so a
        // city row must exist for that code. A number that is null, empty or the literal "null" is
        // replaced by a fixed default.
        String tel = CityListDbAdapter.getInstance(getActivity()).searchSingleCityByCode(SpUtils
                .getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE)).getServiceTel();
        if(tel!=null && !tel.equals("") && !tel.equals("null")){
            tvTel.setText(tel);
        }else{
            tvTel.setText("0000-0000000");
        }

        initTitleViews();
    }

    @Override
    protected void setListener() {
        tvTel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvTel) {
            // The displayed text becomes the tel: URI, so the default number is dialed just as
            // shown.
            Uri call = Uri.parse("tel:" + tvTel.getText());
            // ACTION_DIAL opens the dialer with the number, which needs no call-phone permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, call);
            startActivity(intent);
        } else if(v==titleView.getBtnBack()){
            popBack();
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment never claims a key press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void initTitleViews(){
        // getView returns the view created in onCreateView, so the title bar can only be built
        // after that view exists.
        titleView = new TitleView(getView());
        titleView.setTitleText("关于我们");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    protected String statisticalPageName() {
        return "关于详情页面";
    }

    @Override
    protected String statisticalPageCode() {
        // The page name and code identify this page to the base class for page statistics.
        return "m0524";
    }
}
