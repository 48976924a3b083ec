/*
 * Lets the user set or change a nickname, with the mode chosen by the "SET_OR_CHANGE_NICKNAME"
 * argument kept in source. Mode 0 is first-time setup: save starts disabled, a double back press
 * quits the app, and success finishes the activity. Any other value is edit mode: success
 * refreshes MainActivity's data and pops this page. Save runs refreshToken, then
 * changeOrSetNickName checks the name and sends a ChangeUserInfoRequest. The active account loaded
 * in onCreateView is shared by findView for prefilling and by the success callback for the update.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.activity.MainActivity;

public class UpdateNicknameFragment extends BaseFragment implements
		View.OnClickListener {

	private static final String TAG = "UpdateNicknameFragment";

	public LinearLayout llMainContainer;
	private ClearEditText etNickName;
	private Button btnSave;
	private LinearLayout ll;
	private String mNickName;
	private UserProxy mUserProxy;
	private Dialog mdialog;
	private UserModel userModel;
	private AccountsDbAdapter accountsDbAdapter;
	public final static String EXTRA_KEY_NICKNAME = "nick_name";
	private long mExitTime;
	/**
	 * onCreateView overwrites this from the arguments, and Bundle.getInt gives 0 when the key is
	 * absent, which selects setup mode.
	 */
	private int source = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
		userModel = accountsDbAdapter.getActiveAccount();
		mUserProxy = UserProxy.getInstance(mContext);
		source = this.getArguments().getInt("SET_OR_CHANGE_NICKNAME");
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext)
				.getLayout("modify_nickname_layout"), container, false);
		return ll;
	}

	@Override protected void findView() {
		initTitleViews();
		etNickName = (ClearEditText) ll
				.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
		if (userModel != null) {
			// A stored nickname equal to the text "null", in any case, counts as none and leaves
			// the field empty.
			if(!userModel.getmNickname().equalsIgnoreCase("null")) {
				etNickName.setText(userModel.getmNickname());
			}

		}
		btnSave = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnSave"));
		// In setup mode save starts disabled; onResume later sets it again from the field's text.
		if (source == 0) {
			btnSave.setEnabled(false);
		}
	}

	@Override protected void setListener() {
		btnSave.setOnClickListener(this);
		etNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The raw length is used, so text made only of spaces enables save;
				// changeOrSetNickName trims later and rejects it.
				if (etNickName.getText().length() > 0) {
					btnSave.setEnabled(true);
				} else {
					btnSave.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				etNickName.setClearIconVisible(s.length() > 0);
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The keyboard is hidden for either button before acting.
		UIUtil.hideSoftInput(getActivity(), etNickName);
		if (id == ResUtil.getResofR(mContext).getId("btn_back")) {
			popBack();
		} else if (id == ResUtil.getResofR(mContext).getId("btnSave")) {
			refreshToken();
		}
	}

	/**
	 * Unlike the password page, no message appears for an empty ticket, a numeric failure code,
	 * codes other than "900902" or a failed re-login; the page just stays open.
	 */
	private void refreshToken() {
		String token = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
		if (!token.isEmpty()) {
			AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(token, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String reNewToken) {
					Log.i("Person", "onSucess");
					// The ticket callback posts changeOrSetNickName to the UI thread because it
					// reads the field and shows a dialog; the re-login path calls it straight from
					// its own callback.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							changeOrSetNickName();
						}
					});

				}
				@Override
				public void onFailed(int retCode) {
				}

				@Override
				public void onFailed(String retCode) {
					if (retCode.equalsIgnoreCase("900902")) {

						// 先通过sharePreference的标示判断用户的登录方式
						int userInfo03 = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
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
													changeOrSetNickName();
												}

												@Override
												public void onFailed(
														String msg) {

												}
											});

						} else {
							UserModel model = AccountsDbAdapter
									.getInstance(getActivity())
									.getActiveAccount();
							if (model != null) {
								String id = model.getmUserid();
								AccountsDbAdapter
										.getInstance(getActivity())
										.setUserActiveStatus(id, false);
							}

							// Forced logout: this page is popped, the stored ticket removed and
							// LoginActivity started.
							getActivity().getSupportFragmentManager().popBackStack();
							SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	private void changeOrSetNickName() {
		// Emoji are removed and the ends trimmed before counting, so a name made only of emoji or
		// spaces becomes empty and gets the "fill in a nickname" toast.
		final String nicknameStr = CommonUtil.filterEmoji(etNickName.getText()
				.toString().trim());
		int number = getCharNumber(nicknameStr);
		if(TextUtils.isEmpty(nicknameStr)) {
			DialogUtil.toast(mContext, "请填写昵称");
			return;
		} else if (number >= 2 && number <= 30){
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			ChangeUserInfoRequest request = new ChangeUserInfoRequest();
			request.setNickname(nicknameStr);
			mUserProxy.changeUserInfo(request, new UserProxy.UserOperationCallback() {
				@Override
				public void onSuccess() {
					if (userModel != null) {
						userModel.setmNickname(nicknameStr);
					}
					// The profile is written to the local account table, then message 0 hands
					// closing the page to mHandler.
					accountsDbAdapter.insertOrUpdateProfile(getActivity()
							.getApplicationContext(), userModel);
					mHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailed(int code) {
					// On failure the progress dialog is closed and the text stays in the field, so
					// the user can press save again.
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "修改昵称失败");
				}
			});
		} else {
			DialogUtil.toast(mContext, "昵称格式为2-30位字符");
			return;
		}
	}

	/**
	 * Measures width rather than length: each character in U+4E00 to U+9FA5 counts 2 and any other
	 * counts 1, so "ab中" gives 1+1+2 = 4. Each character is matched alone as a one-character
	 * string.
	 */
	public static int getCharNumber(String keyWord) {
		int valueLength = 0;
		for (int i = 0; i < keyWord.length(); i++) {
			String temp = Character.toString(keyWord.charAt(i));
			if (temp.matches("^[\u4e00-\u9fa5]{1}$")) {
				// 中文字符长度为2
				valueLength += 2;
			} else {
				// 其他字符长度为1
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * Only the success path posts here and msg.what is not read: it closes the progress dialog,
	 * refreshes the shared user model, then finishes the activity in setup mode or refreshes
	 * MainActivity and pops in edit mode.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mdialog != null) {
				mdialog.dismiss();
			}
			UserModelHolder.getInstance().refreshUserModel(getActivity());
			if (source == 0) {
				getActivity().finish();
			} else {
				((MainActivity)getActivity()).refreshSelfFragmentData(true);
				getActivity().getSupportFragmentManager().popBackStack();
			}

		}
	};

	@Override public void onResume() {
		super.onResume();
		// Reapplies the clear icon and the button state from the current text, so a prefilled
		// nickname enables save even in setup mode.
		Editable editable = etNickName.getText();
		etNickName.setClearIconVisible(editable.length() > 0);
		if (editable.length() > 0) {
			btnSave.setEnabled(true);
		} else {
			btnSave.setEnabled(false);
		}
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onkeyDown(int code, KeyEvent event) {
		// In setup mode a back press more than 2000 ms after the last one shows a toast and
		// records the time, and a second press within 2000 ms logs out, broadcasts
		// "exit_application" and finishes. Presses at 0 and 1500 ms quit, while presses at 0 and
		// 2500 ms give two toasts. mExitTime starts at 0, so the first press always toasts, and
		// other keys or modes return false.
		if (code == KeyEvent.KEYCODE_BACK) {
			if (source == 0) {
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					DialogUtil.toast(mContext, "再按一次退出应用");
					mExitTime = System.currentTimeMillis();
					return true;
				} else {
					((MainActivity) getActivity()).logoutAccount();
					Intent intent = new Intent("exit_application");
					mContext.sendBroadcast(intent);
					getActivity().finish();
					return true;
				}
			}

		}
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		// The page name follows the mode, while the page code stays null.
		if (source == 0) {
			return "APP_设置昵称页";
		}else {
			return "APP_更新个人信息";
		}
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		// The title text follows the same mode split as the page name.
		if (source == 0) {
			titleView.setTitleText("设置昵称");
		} else {
			titleView.setTitleText("修改昵称");
		}
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}
}
