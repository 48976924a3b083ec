/*
 * Lets the signed-in user choose male or female, marks the choice with an icon on the tapped
 * panel, and sends it to the server. onCreateView loads the active account and inflates the
 * layout. findView then shows the icon that matches the stored sex code. A tap on a panel updates
 * the icons at once and calls refreshToken. refreshToken renews the access ticket and then calls
 * updateGendarToServer, which on success writes the new code back into the shared userModel and
 * saves it through accountsDbAdapter.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;

public class ChangeGenderFragment extends BaseFragment implements View.OnClickListener{
    public static final String EXTRA_KEY_NICKNAME = "nick_name";
    private static final String TAG = "ChangeGenderFragment";
    private final String SET_GENDER = "PT00000000001004";
    private LinearLayout ll;
    public LinearLayout llMainContainer;

    private RelativeLayout mMalePanel;
    private RelativeLayout mFemalePanel;

    private ImageView mSelectedMale;
    private ImageView mSelectedFemale;
    /**
     * Active account loaded in onCreateView; findView reads its sex code and a successful update
     * overwrites it.
     */
    private UserModel userModel;
    private UserProxy mUserProxy;
    /**
     * Progress dialog kept in a field so either server callback can dismiss it.
     */
    private Dialog mdialog;
    private AccountsDbAdapter accountsDbAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded here, before the layout is inflated, so findView can read userModel's sex code.
        accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        userModel = accountsDbAdapter.getActiveAccount();
        mUserProxy = UserProxy.getInstance(mContext);

        ll = (LinearLayout) inflater.inflate(
                ResUtil.getResofR(mContext).getLayout("change_gendar_fragment"), container, false);
        return ll;
    }

    @Override
    protected void findView() {

        mMalePanel = (RelativeLayout)ll.findViewById(ResUtil.getResofR(mContext).getId("male_panel"));
        mFemalePanel = (RelativeLayout)ll.findViewById(ResUtil.getResofR(mContext).getId("female_panel"));

        mSelectedMale = (ImageView)ll.findViewById(ResUtil.getResofR(mContext).getId("male_icon"));
        mSelectedFemale = (ImageView)ll.findViewById(ResUtil.getResofR(mContext).getId("female_icon"));

        // Both the one-digit and zero-padded forms are accepted: the server is sent "01"/"02",
        // while onSuccess stores "1"/"2" locally. Any other value hides both icons.
        if (userModel.getmSex().equalsIgnoreCase("1")||userModel.getmSex().equalsIgnoreCase("01")) {
            showGendar(true);
        } else if (userModel.getmSex().equalsIgnoreCase("2")||userModel.getmSex().equalsIgnoreCase("02")){
            showGendar(false);
        } else {
            noGendar();
        }

        initTitleViews();
    }

    @Override
    protected void setListener() {
        mMalePanel.setOnClickListener(this);
        mFemalePanel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button shares this listener (see initTitleViews), so it is matched
        // here by the btn_back resource id.
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_back")){
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (v.getId() == ResUtil.getResofR(mContext).getId("male_panel")) {
            // The icon changes before the server answers and is not reverted if the update fails.
            showGendar(true);
            refreshToken(1);
        }
        if (v.getId() == ResUtil.getResofR(mContext).getId("female_panel")) {
            showGendar(false);
            refreshToken(2);
        }
    }


    private void noGendar(){
        mSelectedMale.setVisibility(View.INVISIBLE);
        mSelectedFemale.setVisibility(View.INVISIBLE);
    }

    private void showGendar(boolean isMaleFlag){
        if (isMaleFlag) {
            mSelectedMale.setVisibility(View.VISIBLE);
            mSelectedFemale.setVisibility(View.INVISIBLE);
        } else {
            mSelectedMale.setVisibility(View.INVISIBLE);
            mSelectedFemale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * gender is 1 for male and 2 for female. If no access ticket is stored, nothing is sent and
     * only the icons change.
     */
    private void refreshToken(final int gender){
        String current_access_ticket=SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        if (!current_access_ticket.isEmpty()) {
            AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(current_access_ticket, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String s) {
                    // Ticket renewed, so the change can be submitted.
                    updateGendarToServer(gender);
                }
                @Override
                public void onFailed(int i) {
                }

                @Override
                public void onFailed(String s) {
                    // Only this failure string is handled; every other failure, and the int
                    // variant above, drops the change silently.
                    if (s.equalsIgnoreCase("900902")){
                        int isSaveUserInfoFlg= SpUtils.getIntToSp(getActivity(),CachConstants.USER_INFO03);
                        // A flag value of 1 means a user name and password were saved, so the user
                        // is logged in again silently and the change is retried on success.
                        if (isSaveUserInfoFlg == 1) {
                            String userName= SpUtils.getStringToSp(getActivity(),CachConstants.USER_INFO01);
                            String passWord= SpUtils.getStringToSp(getActivity(),CachConstants.USER_INFO02);
                            UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(userName, passWord, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    updateGendarToServer(gender);
                                }
                                @Override
                                public void onFailed(String s) {

                                }
                            });
                        } else {
                            // Without saved credentials the active account is marked inactive and
                            // its ticket removed before the login screen opens, so the user must
                            // sign in again.
                            UserModel activeAccount = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            String mUserid;
                            if (activeAccount != null) {
                                mUserid = activeAccount.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(mUserid, false);
                            }
                            SpUtils.remove(getActivity(),CachConstants.CURRENT_ACCESS_TICKET);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    private void updateGendarToServer(final int gender){
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");
        ChangeUserInfoRequest request = new ChangeUserInfoRequest();
        // Zero-pads the code, e.g. gender 2 becomes "02", matching the two-digit form that
        // findView accepts.
        request.setSex("0" + String.valueOf(gender));
        mUserProxy.changeUserInfo(request, new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                if (userModel != null) {
                    // Stored without padding, e.g. "2". findView recognizes both forms.
                    userModel.setmSex(String.valueOf(gender));
                }
                // userModel is passed even when the null check above skipped the update.
                accountsDbAdapter.insertOrUpdateProfile(getActivity().getApplicationContext(), userModel);
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                DialogUtil.toast(mContext, "设置性别成功 ");
            }

            @Override
            public void onFailed(int errorCode) {
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                DialogUtil.toast(mContext, "修改性别失败");
            }
        });
    }

    private void initTitleViews() {

        // getView() is the layout returned from onCreateView, so the title bar is looked up inside
        // that layout.
        titleView = new TitleView(getView());
        titleView.setTitleText("性别");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        // Routes the back button into onClick, where it pops this fragment off the back stack.
        titleView.getBtnBack().setOnClickListener(this);
    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        // No statistics page code or name is given; both methods return null.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
