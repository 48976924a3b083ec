/*
 * Collects a new login password after a phone number has been entered earlier, checks it locally,
 * and submits it together with the phone number and verification code held by MainActivity. A
 * click on the next button runs the checks, then refreshToken renews the access ticket or re-logs
 * in, then updateBindPhoneNum sends the bind request. Its callback posts to mHandler, which
 * requests points and then shows a success toast and leaves through popBack(2). Every asynchronous
 * result comes back as a message to mHandler rather than touching views directly. setListener
 * relies on the views that findView assigned.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.util.PasswordUtil;

public class SettingpasswordFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Message codes for mHandler; the values 3 through 6 select the branches of handleMessage.
	 */
	private static final int UPDATE_PONENUM_SUCCESS = 3;
	private static final int UPDATE_PONENUM_ERROR = 4;

	private static final int GET_POINT_SUCCESS = 5;		// 添加积分
	private static final int ALERT_PONENUM_SUCCESS = 6; // 设置success
	private static final String TAG = "SettingpasswordFragment";
	public LinearLayout llMainContainer;
	private ClearEditText etPassword;
	private Button btnNext;
	/**
	 * Only the watcher writes this, and only while etPassword has focus, so a text change without
	 * focus keeps the last value and the button follows it.
	 */
	private boolean isPassword = false;
	private LinearLayout ll;
	public TextView tvMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext)
				.getLayout("setting_password_fragment"), container, false);
		return ll;
	}

	/**
	 * Enables the next button while the focused field holds at least one character: typing "a"
	 * enables it and deleting it disables it again. afterTextChanged shows the clear icon on the
	 * same length test.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (etPassword.isFocused()) {
				if (s.length() > 0) {
					isPassword = true;
				} else {
					isPassword = false;
				}
			}
			if (isPassword) {
				btnNext.setEnabled(true);
			} else {
				btnNext.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			etPassword.setClearIconVisible(s.length() > 0);
		}
	};

	/**
	 * Hides the hint while focused by keeping it in the view tag, and restores it from the tag on
	 * focus loss, so a focus gain must have stored the tag first.
	 */
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (!hasFocus) {
				editText.setHint(editText.getTag().toString());
			} else {
				editText.setTag(editText.getHint().toString());
				editText.setHint("");
			}
		}
	};

	/**
	 * Bound to the thread that created the fragment, so callbacks from the proxies can post
	 * results here and the toasts and navigation run on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String desc = "";
			switch (msg.what) {
			// Binding succeeded. The point request runs first, and the page is left once it
			// answers.
			case UPDATE_PONENUM_SUCCESS:
				//更新手机号码成功，加积分
				PointProxy pointProxy = PointProxy.getInstance(mContext);
				// Both point outcomes are reposted to mHandler; either way the user is told the
				// phone was bound, and only the success path adds the point value to the toast.
				pointProxy.productPoint("PT00000000001005", new PointProxy.PointsCallback() {
					@Override
					public void onSuccess(final String point) {
						mHandler.obtainMessage(GET_POINT_SUCCESS, point).sendToTarget();
					}

					@Override
					public void onFailed(String code, String message) {
						mHandler.obtainMessage(ALERT_PONENUM_SUCCESS).sendToTarget();
					}
				});

				break;
			case UPDATE_PONENUM_ERROR:
				// msg.obj is either the fixed failure text or the description passed to
				// BindPhoneNumcallback.onFailed.
				desc = msg.obj.toString();
				DialogUtil.toast(mContext, desc);
				break;
				case GET_POINT_SUCCESS:
				// msg.obj is the point string from onSuccess; the exit through popBack(2) matches
				// the branch without points.
				DialogUtil.imgtoast(mContext, "已成功绑定手机号", msg.obj.toString());
				popBack(2);
				break;
			case ALERT_PONENUM_SUCCESS:
				DialogUtil.toast(mContext, "已成功绑定手机号");
				popBack(2);
				break;
			}
		}
	};

	@Override protected void findView() {
		// The title setup also binds the back button to this fragment's onClick, so both buttons
		// share one click handler.
		initTitleViews();
		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
		etPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword"));
		tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
		tvMessage.setText("设置登录密码，以后就可以用手机号登录了");
	}

	@Override protected void setListener() {
		etPassword.addTextChangedListener(watcher);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getResofR(mContext).getId("btn_back")) {
			// The keyboard is hidden before popping so that it does not stay open over the
			// previous page.
			UIUtil.hideSoftInput(mContext, etPassword);
			this.getActivity().getSupportFragmentManager().popBackStack();
		} else if (id == ResUtil.getResofR(mContext).getId("btnNext")) {
			// Checks run in order and stop at the first failure: empty, length outside 8 to 20,
			// PasswordUtil.isContainAll, then any space. "abc12345" has 8 characters and passes
			// the length test, while "abc1234" has 7 and fails it; the last three checks share one
			// message that states all the rules.
			if (TextUtils.isEmpty(etPassword.getText().toString())) {
				DialogUtil.toast(mContext, "密码不能为空!");
				return;
			}
			if (etPassword.getText().toString().length() < 8
					|| etPassword.getText().toString().length() > 20) {
				DialogUtil.toast(
						mContext,
						"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
				return;
			}
			if (!PasswordUtil.isContainAll(etPassword.getText().toString())) {
				DialogUtil.toast(
						mContext,
						"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
				return;
			}
			if(etPassword.getText().toString().contains(" ")) {
				DialogUtil.toast(
						mContext,
						"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
				return;
			}
			// The keyboard is hidden only when the network is reported available; refreshToken is
			// reached in both branches.
			if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
				DialogUtil.toast(mContext, "网络未连接，请稍后再试");
			} else {
				UIUtil.hideSoftInput(mContext, etPassword);
			}
			refreshToken();
		}
	}

	/**
	 * Reports a failure when no access ticket is stored. Otherwise the bind request is sent only
	 * after the ticket refresh succeeds.
	 */
	private void refreshToken() {
		String token = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
		// With no stored ticket the bind is never tried and the failure message is posted at once.
		if (!token.isEmpty()) {
			AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(token, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String reNewToken) {
					// The renewed ticket value is not used here; success only leads on to the bind
					// request.
					updateBindPhoneNum();
				}
				@Override
				public void onFailed(int retCode) {
					mHandler.obtainMessage(UPDATE_PONENUM_ERROR, "绑定失败，请稍后再试").sendToTarget();
				}

				@Override
				public void onFailed(String retCode) {
					// On this return code only, the stored login-type flag decides between a
					// silent re-login and a forced logout. Other codes are reported as failed.
					if (retCode.equalsIgnoreCase("900902")) {

						// 先通过sharePreference的标示判断用户的登录方式
						int userInfo03 = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
						 // A flag of 1 replays the stored credentials from USER_INFO01 and
						 // USER_INFO02 and retries the bind if they verify. Any other value
						 // deactivates the active account, drops the stored ticket and opens
						 // LoginActivity, without posting to mHandler.
						 if(userInfo03 == 1) {
						String userName = SpUtils.getStringToSp(
								getActivity(), CachConstants.USER_INFO01);
						String password = SpUtils.getStringToSp(
								getActivity(), CachConstants.USER_INFO02);

						UserProxy.getInstance(getActivity())
								.vertifyUserLoginInfo(userName, password, "",
										new UserProxy.VertifyLoginCallback() {

											@Override
											public void onSuccess(
													String msg) {
												updateBindPhoneNum();
											}

											@Override
											public void onFailed(
													String msg) {
												mHandler.obtainMessage(UPDATE_PONENUM_ERROR, "绑定失败，请稍后再试").sendToTarget();
											}
										});
						}else {
							UserModel model = AccountsDbAdapter
									.getInstance(getActivity())
									.getActiveAccount();
							if (model != null) {
								String id = model.getmUserid();
								AccountsDbAdapter
										.getInstance(getActivity())
										.setUserActiveStatus(id, false);
							}

							SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
						}

					} else {
						mHandler.obtainMessage(UPDATE_PONENUM_ERROR, "绑定失败，请稍后再试").sendToTarget();
					}
				}
			});
		} else {
			mHandler.obtainMessage(UPDATE_PONENUM_ERROR, "绑定失败，请稍后再试").sendToTarget();
		}
	}

	private void updateBindPhoneNum() {
		// The phone number and code are read from fields of MainActivity, so this fragment must be
		// hosted by it for the casts to succeed; the password comes from the field at the time of
		// the call.
		String vcode = ((MainActivity) getActivity()).vcode;
		String bindphone = ((MainActivity) getActivity()).bindphone;
		UserProxy.getInstance(getActivity()).updatePhoneNum(bindphone, vcode,
				etPassword.getText().toString(),
				new BindPhoneNumcallback());
	}

	/**
	 * Turns bind results into mHandler messages; success carries no payload and its boolean result
	 * is not checked.
	 */
	private class BindPhoneNumcallback implements UserProxy.BindPhoneNumCallback {

		@Override
		public void onSuccess(boolean result) {
			mHandler.obtainMessage(UPDATE_PONENUM_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailed(String desc) {
			mHandler.obtainMessage(UPDATE_PONENUM_ERROR, desc).sendToTarget();
		}

	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPause() {
		super.onPause();

	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("设置登录密码");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	public boolean onkeyDown(int code, KeyEvent event) {
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return "m051002";
	}

	@Override
	protected String statisticalPageName() {
		return "设置新密码页";
	}
}
