/*
 * Runs the forgot-password step that sets a new password. It requests an SMS verification code for
 * the number in AppContext.registName and counts down 60 seconds before a resend is allowed. It
 * then submits the code and the new password through UserProxy and logs in with the new password.
 * Network callbacks do not update views directly; they post the message codes below to mHandler,
 * which changes the UI, prefs and navigation. A successful change chains login verification, a
 * user-detail fetch and a device-info upload, and ends by finishing the activity or opening the
 * nickname screen.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;

import org.apache.cordova.CallbackContext;

/**
 * 设置新密码的UI.
 */
public class NewPasswordFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "NewPasswordFragment";

	// Handler消息编码
	private static final int	MODIFY_PASSWORD_SECCESS = 1;
	private static final int	MODIFY_PASSWORD_FAILED = 2;
	private static final int    GET_VCODE_FAILED = 3;
	private static final int    GET_VCODE_SUCCESS = 4;
	/**
	 * Login outcome codes share mHandler with the codes above, so all values must stay distinct
	 * for the switch to route them correctly.
	 */
	private static final int		 LOGIN_SUCCESS = 1001;
	private static final int    LOGIN_NET_ERROR = 1005;
	private static final int    LOGIN_FAIL_NO_NICKNAME = 1006;

	
    //60s倒计时
	private static final long totalMills = 60 * 1000;

	private LinearLayout            ll;                 //设置新密码Fragment
	public LinearLayout             llTitlebar;
	public LinearLayout             llMainContainer;    //根布局
	public TextView 				tvTitle;
	public NumButton 				btn_topleft;
	public NumButton 				btn_topright;
	private TextView 			    tvMessage;          //提示语
	private Button                  btnNext;            //下一步按钮
	private Button                  btnGetCaptcha;      //发送验证码按钮
	private ClearEditText           etCaptcha;          //验证码输入框
	private ClearEditText           etNewPassword;      //新密码输入框
	/**
	 * Set only in the modify-password success callback, just before MODIFY_PASSWORD_SECCESS is
	 * posted, because the handler reads it to store the digest and log in.
	 */
	private String                  newPassword;
	/**
	 * Becomes true only after a successful send, so a later onCreateView for this instance does
	 * not request another code automatically.
	 */
	private boolean 				hasGaptcha = false;

	private String                  noticeMessage;      //提示语
	/**
	 * Opened by modifyPassword and dismissed on a modify failure or on any login outcome; it stays
	 * open from a successful change through the login attempt.
	 */
	private Dialog                  mdialog;            //提交的加载进度条
	/**
	 * Null until the first successful send; each successful send replaces it with a fresh
	 * 60-second timer.
	 */
	private VerifyCountDownTimer    countDownTimer;     //60s倒计时类

	/**
	 * This flag and the next one are kept by both text watchers, and btnNext is enabled only when
	 * both are true.
	 */
	private boolean isCaptchaOk; //验证码是否ok
	private boolean isNewPasswordOk; //新密码是否ok

	/**
	 * 创建界面.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored in ll because findView looks up every child through it, so findView depends on
		// this inflation having run first.
		ll = (LinearLayout) inflater.inflate(
				ResUtil.getResofR(mContext).getLayout("newpassword_fragment"), container, false);
		//如果还没有发送过验证码，主动去请求
		if (!hasGaptcha) {
			GetCaptcha();
		}
		return ll;
	}

	/**
	 * 点击事件监听.
	 */
	@Override
	public void onClick(View v) {

		//点击任意一个按钮都会隐藏软件盘
		UIUtil.hideSoftInput(mContext, etNewPassword);//隐藏软键盘
		// Both fields are hidden on every click because any of the buttons may be pressed while
		// either field holds focus.
		UIUtil.hideSoftInput(mContext, etCaptcha);//隐藏软键盘

		if (v.getId() == ResUtil.getResofR(mContext).getId("btnGetCaptcha")) {//获验证码点击事件

			//发送验证码
			GetCaptcha();
			
		} else if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {//下一步点击事件

			//停止倒计时
			if (countDownTimer != null){
				countDownTimer.cancel();
				// The reset happens before modifyPassword validates its input, so even a rejected
				// submit re-enables the resend button.
				resetGetVerifyCodeButton();
			}

			modifyPassword();//提交数据

		} else if(v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")){
			//停止倒计时
			if (countDownTimer != null){
				countDownTimer.cancel();
			}
			// The timer is cancelled first so its onTick no longer writes to this fragment's
			// button after the fragment leaves.
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	/**
	 * 获取控件.
	 */
	@Override
	protected void findView() {
		llTitlebar = (LinearLayout) ll.findViewById(ResUtil.getResofR(mContext).getId("top_title"));
		tvTitle = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));
		tvTitle.setText("设置新密码");
		btn_topleft = (NumButton) ll.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
		btn_topleft.setText("");
		btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		btn_topright = (NumButton) ll.findViewById(ResUtil.getResofR(mContext).getId("btn_topright"));
		btn_topright.setVisibility(View.GONE);

		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
		tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
		btnGetCaptcha = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));

		etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
		etNewPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etNewPassword"));

		// The substring calls require at least 7 characters. For example, 12345678901 gives 123 +
		// **** + 8901, which is 123****8901.
		String phoneNum = AppContext.registName;
		//以****替换第4到7位
		String hidePhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
		noticeMessage = getResources().getString(ResUtil.getResofR(mContext).getString("captcheString"),hidePhoneNum);
		tvMessage.setText(noticeMessage);
	}

	/**
	 * set listener.
	 */
	@Override
	protected void setListener() {
		// setOnClickListener also makes a view clickable, so btnNext stays clickable until a text
		// watcher first disables it.
		btnNext.setOnClickListener(this);
		btnGetCaptcha.setOnClickListener(this);
		btn_topleft.setOnClickListener(this);

		//验证码输入框输入监听
		etCaptcha.addTextChangedListener(capwatcher);
		//设置新密码输入框输入监听
		etNewPassword.addTextChangedListener(watcher);
	}

	/*
    处理验证码、修改密码和登录结果的Handler
     */
	public Handler mHandler = new Handler() {
		// Receives messages on the thread whose looper the Handler bound to when it was created,
		// so view and dialog updates happen there rather than on network callback threads.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MODIFY_PASSWORD_SECCESS://修改密码成功跳转
					// The stored password is the SHA1 digest, not the plain text. toGetUserInfo
					// receives the plain text and digests it again itself.
					SpUtils.putValueToSp(mContext,"account", AppContext.registName);
					SpUtils.putValueToSp(mContext,"password", SHA1.getDigestOfString(newPassword.getBytes()));
					DialogUtil.toast(mContext, "设置新密码成功");
					//用新密码登录
					toGetUserInfo(AppContext.registName, newPassword);
					break;

				case MODIFY_PASSWORD_FAILED://设置新密码过程失败
					if (mdialog != null) {
						mdialog.dismiss();
					}
					// msg.obj is the errorCode string that the modify callback passed to
					// obtainMessage.
					DialogUtil.toast(mContext,msg.obj.toString());
					break;

				case GET_VCODE_FAILED://发送验证码失败
					DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
					break;

				case GET_VCODE_SUCCESS://发送验证码成功并且开启定时器
					DialogUtil.toast(mContext, "验证码已发送，请注意查收");
					// The button is disabled while the countdown runs, and
					// VerifyCountDownTimer.onFinish or a submit re-enables it.
					hasGaptcha = true;
					//更改按钮状态
					btnGetCaptcha.setEnabled(false);
					btnGetCaptcha.setTextColor(mContext.getResources().getColor(
							ResUtil.getResofR(mContext).getColor("white")));
					btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext)
							.getDrawable("btn_login_disable"));
					//开定时器
					countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
					countDownTimer.start();
					break;

				case LOGIN_SUCCESS:
					String haveUploadedInfo = SpUtils.getStringToSp(getActivity(),
							"HAVE_UPLOADED_DEVICE_INFO");
					// Device info is uploaded only while this pref is empty; the call assumes
					// getStringToSp returns a non-null string.
					if (haveUploadedInfo.isEmpty()){
						uploadBaseInfo();
					}
					//在登录成功后获取用户相关信息
					UserModelHolder.getInstance().refreshUserModel(mContext);
					if (mdialog != null) {
						mdialog.dismiss();
					}
					//结束当前activity
					getActivity().finish();
					break;

				case LOGIN_NET_ERROR:
					// 登录失败
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
					break;
				// Reached when getUserDetailInfo reports error code 5555.
				case LOGIN_FAIL_NO_NICKNAME:
					//还没设置昵称，跳转设置昵称界面
					if (mdialog != null) {
						mdialog.dismiss();
					}
					startUpdateNickName();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 修改密码按钮监听器
	 */
	private void modifyPassword() {
		// Checks run in this order and the first failure returns: empty, then a length outside 6
		// to 20 characters (for example, abc12 has 5 and is rejected), then any space (for
		// example, abc 1234).
		final String password = etNewPassword.getText().toString();// 密码
		if (TextUtils.isEmpty(password)) {
			DialogUtil.toast(mContext, "密码不能为空!");
			return;
		}
		if(password.length() < 6 || password.length() > 20){
			DialogUtil.toast(mContext, "密码应为6-20位字符");
			return;
		}
		if(password.contains(" ")){
			DialogUtil.toast(mContext, "密码只能包含大小写字母、数字和符号（除空格）");
			return ;
		}
		String userName = AppContext.registName;

		((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();

		// The dialog opens only after validation passes, so rejected input never leaves a progress
		// box on screen.
		mdialog = DialogUtil.showProgress(getActivity(), "提交中");// 开启提交进度框
		//请求修改密码
		UserProxy.getInstance(mContext).userModifyPassWord(userName, etCaptcha.getText().toString(), password, new UserProxy.UserModifyPswCallback(){
			@Override
			public void onSuccess() {
				// Captured here so the handler can use the exact password that the server
				// accepted.
				newPassword = password;
				mHandler.obtainMessage(MODIFY_PASSWORD_SECCESS).sendToTarget();
			}

			@Override
			public void onFailed(String errorCode) {
				mHandler.obtainMessage(MODIFY_PASSWORD_FAILED,errorCode).sendToTarget();
			}
		});
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		//停止倒计时
		if (keyCode == KeyEvent.KEYCODE_BACK && countDownTimer != null) {
			// Only the back key cancels the timer; the method returns false for every key.
			countDownTimer.cancel();
		}
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return "设置新密码";
	}

    @Override
    public void onResume() {
        super.onResume();
        String userId = "";
        // With no active account, an empty user id is reported with the page view.
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if(userModel != null){
            userId = userModel.getmUserid();
        }
        String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The timestamp taken at resume is sent as the page entry time.
        Long entryTime = System.currentTimeMillis();
        StatisticProxy.getInstance().onPageViews(getActivity(), "m0503", cityId, CommonUtil.getVersion(getActivity()), "", userId, "忘记密码_设置新密码", "NewPasswordFragment", entryTime);
    }

	/*
   获取验证码回调
    */
	private class GetCaptchacallback implements UserProxy.getCaptchaCallback{

		@Override
		public void onSuccess() {
			// Both outcomes are posted to mHandler, and the failure status is discarded.
			mHandler.obtainMessage(GET_VCODE_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailed(int status) {
			mHandler.obtainMessage(GET_VCODE_FAILED).sendToTarget();
		}
	}

	/*
   发送验证码
   */
	private void GetCaptcha() {
			//从AppContext获取手机号码
			String phoneNum = AppContext.registName;
			//获取短信验证码
			String BUSINESS_TYPE = "04";
			// The same request serves both the automatic send in onCreateView and the resend
			// button.
			UserProxy.getInstance(mContext).getCaptcha(phoneNum, BUSINESS_TYPE, new GetCaptchacallback());
	}

	/**
	 * 重设验证码倒计时按钮
	 */
	private void resetGetVerifyCodeButton() {
		// Restores the enabled look and the resend label; it is called when the countdown finishes
		// and when Next is pressed.
		btnGetCaptcha.setEnabled(true);
		btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white"))); //设置字体颜色
		btnGetCaptcha.setText("重新发送");
		btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
	}

	/**
	 * 监听验证码输入框输入内容，改变下一步按钮状态
	 */
	TextWatcher capwatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// The focused field decides which flag s updates, then both flags decide whether btnNext
		// can be clicked.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if(etCaptcha.isFocused())
			{
				if( s.length()>0 )
				{
					isCaptchaOk = true;
				}
				else
				{
					isCaptchaOk = false;
				}
			}
			if(etNewPassword.isFocused())
			{
				if( s.length()>0 )
				{
					isNewPasswordOk = true;
				}
				else
				{
					isNewPasswordOk = false;
				}
			}

			if( isNewPasswordOk && isCaptchaOk ){
				btnNext.setClickable(true);
				btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
			}else{
				btnNext.setClickable(false);
				btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
			}

		}

		// Recomputes both flags from the real field contents, so a flag stays correct even when
		// text changes in a field that does not have focus.
		@Override
		public void afterTextChanged(Editable s) {
			// 输入框内容不为空时显示删除键，否则隐藏删除键
			etCaptcha.setClearIconVisible(s.length() > 0);

			if(TextUtils.isEmpty(etNewPassword.getText().toString())) {
				isNewPasswordOk = false;
			}else{
				isNewPasswordOk = true;
			}

			if(TextUtils.isEmpty(etCaptcha.getText().toString())) {
				isCaptchaOk = false;
			}else{
				isCaptchaOk = true;
			}

		}

	};

	/**
	 * 监听密码输入框输入内容，改变下一步按钮状态
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Same logic as capwatcher, so both fields drive the Next button identically whichever one
		// is edited.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if(etCaptcha.isFocused())
			{
				if( s.length()>0 )
				{
					isCaptchaOk = true;
				}
				else
				{
					isCaptchaOk = false;
				}
			}
			if(etNewPassword.isFocused())
			{
				if( s.length()>0 )
				{
					isNewPasswordOk = true;
				}
				else
				{
					isNewPasswordOk = false;
				}
			}

			if( isNewPasswordOk && isCaptchaOk ){
				btnNext.setClickable(true);
				btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
			}else{
				btnNext.setClickable(false);
				btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
			}

		}

		// Only this field's clear icon is toggled here, while both flags are refreshed from the
		// actual texts.
		@Override
		public void afterTextChanged(Editable s) {
			// 输入框内容不为空时显示删除键，否则隐藏删除键
			etNewPassword.setClearIconVisible(s.length() > 0);

			if(TextUtils.isEmpty(etNewPassword.getText().toString())) {
				isNewPasswordOk = false;
			}else{
				isNewPasswordOk = true;
			}

			if(TextUtils.isEmpty(etCaptcha.getText().toString())) {
				isCaptchaOk = false;
			}else{
				isCaptchaOk = true;
			}
		}

	};

	/*
    获取验证码的60s倒计时类
     */
	class VerifyCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture 总毫秒数.
		 * @param countDownInterval 两次调用onTick(long millisUntilFinished)之间的间隔.
		 */
		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
			// Created with totalMills and a 1000 ms interval by the GET_VCODE_SUCCESS handler
			// case.
			super(millisInFuture, countDownInterval);
		}

		@Override //剩余毫秒数换算成秒显示到界面
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time. For example, 45300 ms shows 已发送(45).
			btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Gives the button back its enabled state and the 重新发送 label so another code can be
			// requested.
			resetGetVerifyCodeButton();
		}
	}

	/*
  设置新密码成功后用新密码登录
   */
	private void toGetUserInfo(String username, String password) {
		//密码的SHA1摘要
		String digestPassword = SHA1.getDigestOfString(password.getBytes());
		// The account, the password digest and a value of 1 are saved before verification starts,
		// so they are stored even if verification fails.
		SpUtils.putValueToSp(mContext,"user_info01", username);
		SpUtils.putValueToSp(mContext,"user_info02", digestPassword);
		SpUtils.putValueToSp(mContext, "user_info03", 1);

		//验证账号密码是否正常
		UserProxy.getInstance(mContext).vertifyUserLoginInfo(username, digestPassword, "", new UserProxy.VertifyLoginCallback() {

			@Override
			public void onSuccess(String accessTicket) {
				Log.e("BaseAgent", "onSucces");
				//拉取账户信息
				getUserInfo(accessTicket);
			}

			@Override
			public void onFailed(String errorCode) {
				// Failure goes both to the UI, through LOGIN_NET_ERROR, and to the JS callback
				// stored under the key from the activity intent extra CallbackContext.
				Log.e("BaseAgent", "onFailed: "+errorCode);
				mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
				//通知js层登录失败
				String key = getActivity().getIntent().getStringExtra("CallbackContext");
				CallbackContext callback = DFHPlugin.retriveCallback(key);
				if(callback != null){
					callback.error("Login Failed: " + errorCode);
				}
			}
		});
	}

	/**
	 * 根据账号获取用户信息
	 * @param accessTicket : 登录获取到的平台票据
	 */
	private final void getUserInfo(String accessTicket) {
		//拉取用户信息
		UserProxy.getInstance(mContext).getUserDetailInfo(accessTicket,new UserProxy.UserOperationCallback(){
			@Override
			public void onSuccess() {

				// The ticket is read back from prefs here; the points request runs only when that
				// stored value is non-empty, and it passes no callback.
				String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
				//获取到用户信息后再请求用户积分
				if(!accessTicket.isEmpty()){
					String siteid = SpUtils.getStringToSp(getActivity(), "selected_city_code");
					PointProxy.getInstance(getActivity()).getPointBySiteid(siteid, accessTicket, null);
				}
				mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
			}

			@Override
			public void onFailed(int errorCode) {
				// Error code 5555 is routed to the nickname screen, and every other code is
				// treated as a login error.
				if(errorCode == 5555){
					//还没有设置昵称，跳转设置昵称界面
					mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME).sendToTarget();
				} else {
					mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
				}
			}
		});

		//把accessTicket返回js层.
		String key = getActivity().getIntent().getStringExtra("CallbackContext");
		// This runs right after the detail request is issued, without waiting for its result, so
		// JS receives the ticket even if the detail fetch later fails.
		CallbackContext callback = DFHPlugin.retriveCallback(key);
		if(callback != null){
			callback.success(accessTicket);
		}
	}

	/**
	 * 上传设备信息到服务器
	 * 获取deviceId,android api
	 * 获取mac地址 wifi
	 * 获取当前系统版本
	 */
	private void uploadBaseInfo() {
		// Called from the LOGIN_SUCCESS case only while the HAVE_UPLOADED_DEVICE_INFO pref is
		// empty.
		String userId = "";
		UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
		if(userModel != null){
            userId = userModel.getmUserid();
		}

		new Build();
		//获取设备ID
		String devicecode = CommonUtil.getDeviceID(mContext);
		String systemversion = CommonUtil.getSdkVersion(getActivity());
		//获取WiFi管理器
		WifiManager wifiManager=(WifiManager) getActivity().getSystemService("wifi");
		// The MAC comes from the current Wi-Fi connection info, read through the Wi-Fi system
		// service.
		String mac = wifiManager.getConnectionInfo().getMacAddress();
		// 读取百度推送通道id
		SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");
		// Sends the user id (empty if there is no active account), the device id, the constant 1,
		// the MAC and the SDK version.
		UserProxy.getInstance(getActivity()).uploadDeviceData(userId, devicecode, "1", mac, systemversion);
	}

	/**
	 * 用于启动设置昵称碎片
	 */
	private void startUpdateNickName() {
		// The argument SET_OR_CHANGE_NICKNAME is passed as 0 to the nickname fragment.
		UpdateNicknameFragment updateNickFragment = new UpdateNicknameFragment();
		Bundle source = new Bundle();
		source.putInt("SET_OR_CHANGE_NICKNAME", 0);
		updateNickFragment.setArguments(source);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("updateNickFragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), updateNickFragment);
		// This commit does not throw if it runs after the activity has saved its state, for
		// example when a delayed handler message arrives, but the transaction can then be lost on
		// restore.
		ft.commitAllowingStateLoss();
	}
}
