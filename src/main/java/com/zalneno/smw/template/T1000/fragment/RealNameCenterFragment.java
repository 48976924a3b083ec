/*
 * Shows the active account's real-name verification state and lets a user who is not yet verified
 * start either face recognition or the ordinary real-name flow. onCreateView inflates the layout,
 * reads the account from the accounts database, builds the title bar and views, and loads the
 * avatar. setListener writes the status label and wires the two entry buttons, so it needs
 * onCreateView to have set userModel and the views first. Each onResume asks UserProxy to refresh
 * user details. On success or failure alike, it reloads the account and rewrites the label. The
 * level string in userModel feeds both the label and the click guard.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.liveness_real_name.FaceRecognitionFragment;
import com.zalneno.smw.util.Utils;
import com.z012.weihai.sc.R;

public class RealNameCenterFragment extends BaseFragment implements View.OnClickListener {
    View root;
    private CircleImageView ivHead;
    private TextView tvUserLevel;
    private TextView tvFaceRecognition;
    private TextView tvNormalRealName;
    private TextView tvNormalUser;
    private TextView tvRealNameUser;

    TextView content;
    /**
     * Replaced from the database after each refresh; its level string decides both the label text
     * and whether the entry buttons open a page.
     */
    UserModel userModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_real_name_center, container, false);
        userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        initView();
        // The avatar URL comes from the holder's user model, not from userModel read above, so the
        // avatar and the level can come from two different objects.
        UserModel model = UserModelHolder.getInstance().getUserModel();
        RequestOptions options = new RequestOptions();
        options.placeholder( R.drawable.t1001_regist_head_default);
        Glide.with(getContext()).load(model.getmHeaderPhotoUrl()).apply(options).into(ivHead);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every return to the foreground, including after a pushed page is popped,
        // so a level change made elsewhere shows up here.
        updateUserInfo();
    }

    @Override
    protected void setListener() {
        showRealNameStatus();
        tvNormalRealName.setOnClickListener(this);
        tvFaceRecognition.setOnClickListener(this);
    }

    // 根据userlevel更新实名信息和审核状态
    private void showRealNameStatus() {
        // Verified levels are checked first. For example "02" shows 实名认证用户, "0201" shows 认证中, and
        // any other value such as "01" shows 普通注册用户.
        if (isRealNameUser())
            tvUserLevel.setText("实名认证用户");
        else if (userModel.getmLevel().equals("0201"))
            tvUserLevel.setText("认证中");
        else
            tvUserLevel.setText("普通注册用户");
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View v) {

        if (Utils.isFastDoubleClick())
            return;
        // The back button is handled here too because initView registers this fragment as its
        // listener.
        if (v == titleView.getBtnBack())
            popBack();
        else {
            // Verified and in-review users both get a toast and return early, so only other levels
            // reach the page pushes below.
            if (isRealNameUser()) {
                DialogUtil.toast(mContext, "您已是实名认证用户啦无需重复认证哦~");
                return;
            }
            if (userModel.getmLevel().equals("0201")) {
                DialogUtil.toast(mContext, "您正在实名认证审核中，请耐心等待哦~");
                return;
            }
            if (v == tvFaceRecognition) {
                FaceRecognitionFragment fragment = new FaceRecognitionFragment();
                pushFragment(fragment);
            } else if (v == tvNormalRealName) {
                RealNameFragment realNameFragment = new RealNameFragment();
                pushFragment(realNameFragment);
            }
        }
    }

    private void initView() {
        // titleView is an inherited field; it is built from root because getView() is not yet
        // available inside onCreateView.
        titleView = new TitleView(root);
        titleView.setTitleText("认证中心");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);

        ivHead = (CircleImageView) root.findViewById(R.id.ivHead);
        tvUserLevel = (TextView) root.findViewById(R.id.tvUserLevel);
        tvFaceRecognition = (TextView) root.findViewById(R.id.tvFaceRecognition);
        tvNormalRealName = (TextView) root.findViewById(R.id.tvNormalRealName);
        tvNormalUser = (TextView) root.findViewById(R.id.tvNormalUser);
        tvRealNameUser = (TextView) root.findViewById(R.id.tvRealNameUser);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private boolean isRealNameUser() {
        // Exact string comparison, so "0201" is not treated as verified even though it starts with
        // "02".
        return (userModel.getmLevel().equals("02") || userModel.getmLevel().equals("03"));
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    private void updateUserInfo() {
        // Both branches reload the account from the database, so the label still reflects the
        // stored level when the network request fails.
        UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                showRealNameStatus();
            }

            @Override
            public void onFailed(int errorCode) {
                userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                showRealNameStatus();
            }
        });
    }
}
