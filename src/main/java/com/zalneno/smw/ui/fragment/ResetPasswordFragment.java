/*
 * Lets a user change their login password by typing the old and new passwords. findView binds the
 * views, sets both fields to masked and shows a coloured support phone line; setListener then
 * sends every click to onClick and every text change in either field to onTextChanged. The
 * fragment is itself the click, focus and text listener, so each handler tells its source apart by
 * comparing view references. Submitting checks the new password locally, fetches an access ticket,
 * digests both passwords and passes them to UserProxy, whose callbacks post their results back to
 * the UI thread.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;

/**
 * Acts as one shared listener for all its views, so it has no per-view listener objects.
 */
public class ResetPasswordFragment extends BaseFragment implements
		View.OnClickListener ,View.OnFocusChangeListener, TextWatcher{
	View tv_forgot_password;
	EditText et_old_password,et_new_password;
	View iv_old_password_eye,iv_new_password_eye;
	ImageView iv_old_password_cap,iv_new_password_cap;
	
	
	Button btn_login;
	TitleView titleView;
	
	TextView tv_support;
	
	/**
	 * True means masked. Both start true, and findView passes them to changeState, so both fields
	 * open hidden.
	 */
	boolean old_password_state = true,new_password_state = true;
	View root;
	/**
	 * Drawable resource ids looked up by name in findView; changeState and setNextButtonState use
	 * them, so findView must run before either.
	 */
	int hide_drawable,show_drawable,enable_drawable,disable_drawable;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("reset_password_fragment"), container, false);
		return root;
	}
	
	@Override
	protected void findView() {
		ResUtil res = ResUtil.getResofR(mContext);
		hide_drawable = res.getDrawable("hide_password");
		show_drawable = res.getDrawable("show_password");
		enable_drawable = res.getDrawable("btn_login");
		disable_drawable = res.getDrawable("btn_login_disable");
		
		titleView = new TitleView(root.findViewById(res.getId("top_title")));
		titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		titleView.setRightButtonEnabled(false);
		titleView.setTitleText("修改密码");
		titleView.setDriverVisibility(View.VISIBLE);

		
		tv_forgot_password = root.findViewById(res.getId("tv_forgot_password"));
		
		et_old_password = (EditText) root.findViewById(res.getId("et_old_password"));
		et_new_password = (EditText) root.findViewById(res.getId("et_new_password"));
		et_old_password.setOnFocusChangeListener(this);
		et_new_password.setOnFocusChangeListener(this);
		
		iv_new_password_eye = root.findViewById(res.getId("iv_new_password_eye"));
		iv_old_password_eye = root.findViewById(res.getId("iv_old_password_eye"));
		
		iv_old_password_cap = (ImageView) root.findViewById(res.getId("iv_old_password_cap"));
		iv_new_password_cap = (ImageView) root.findViewById(res.getId("iv_new_password_cap"));
		
		// Sets the initial masked input type and icon in code, whatever input type the layout
		// itself declares.
		changeState(et_new_password, iv_new_password_cap, new_password_state);
		changeState(et_old_password, iv_old_password_cap, old_password_state);
		
		btn_login = (Button) root.findViewById(res.getId("btn_login"));
		// Submit starts disabled; onTextChanged enables it only once both fields hold text.
		setNextButtonState(false);
		
		tv_support = (TextView) root.findViewById(res.getId("tv_support"));
		CityListModel selectedCityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCityByCode(
    			SpUtils.getStringToSp(mContext, "selected_city_code"));
        // Uses the default number when the selected city has no service phone.
        String serviceTelNum = selectedCityModel.getServiceTel();
        if (serviceTelNum == null) {
        	serviceTelNum = AppConfig.localCallNumber;
		}
		String supprot = "客服电话：";
    	String text = supprot + serviceTelNum;
    	SpannableStringBuilder ssb = new SpannableStringBuilder(text); 
    	// The label span covers index 0 up to the label length and the number span covers the
    	// rest. With the 5-character label and an 11-digit number, the spans are 0 to 5 and 5 to
    	// 16.
    	ssb.setSpan(new ForegroundColorSpan(0xff999999), 0, supprot.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    	ssb.setSpan(new ForegroundColorSpan(0xff1eb6b7), supprot.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    	tv_support.setText(ssb);
	}

	@Override
	protected void setListener() {
		titleView.setLeftOnClicklistener(this);
		tv_forgot_password.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_support.setOnClickListener(this);
		et_new_password.addTextChangedListener(this);
		et_old_password.addTextChangedListener(this);
		iv_new_password_eye.setOnClickListener(this);
		iv_old_password_eye.setOnClickListener(this);
		iv_new_password_cap.setOnClickListener(this);
		iv_old_password_cap.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch matches the clicked view by reference, so only one branch runs per click.
		if(titleView.getLeftButton() == v){
			hideSoftKeyboard();
			getActivity().finish();
		}else if(tv_forgot_password == v){
			hideSoftKeyboard();
			pushFragment(new ForgetPasswordFragment());
		}else if(btn_login ==v){			
			hideSoftKeyboard();
			final String old_password = et_old_password.getText().toString();
			final String new_password = et_new_password.getText().toString();
			// The bounds are inclusive: 6 or 20 characters pass, while 5 or 21 show the toast and
			// return before any network call. The old password gets no length check.
			if (new_password.length() < 6 || new_password.length() > 20){
				DialogUtil.toast(mContext, "新密码应为6-20位字符");
				return;
			}
	
			// Only the plain space character is rejected; tabs and other whitespace pass this
			// check.
			if(new_password.contains(" ")){
				DialogUtil.toast(mContext, "新密码只能包含大小写字母、数字和符号（除空格）");
				return;
			}
			
			AccessTicketProxy.getAccessTicket(mContext, new AccessTicketProxy.OnAccessTicketAvaible() {					
				@Override
				public void onTakenTicket(String accessTicket) {
					// getBytes uses the platform default charset, so the digest depends on it for
					// non-ASCII passwords.
					String base64Old = SHA1.getDigestOfString(old_password.getBytes());
					String base64New = SHA1.getDigestOfString(new_password.getBytes());
					// The strength score is sent as a decimal string.
					String strength = Integer.toString(CommonUtil.getPwdStrength(new_password));
					
					UserProxy.getInstance(mContext).resetLoginPassword(base64Old, base64New, strength, accessTicket,new UserProxy.UserModifyPswCallback() {
						
						@Override
						public void onSuccess() {
							// The fragment may be detached by the time the callback runs; the
							// result is then dropped without any message.
							final Activity activity = getActivity();
							if (activity == null)
								return;
							activity.runOnUiThread(new Runnable() {									
									@Override
									public void run() {
										DialogUtil.toast(mContext, "修改密码成功");
										activity.finish();
									}
								});
						}
						
						@Override
						public void onFailed(String errorCode) {
							String errorMsg = "修改密码失败！";
							// One specific error code gets its own message; every other code,
							// including null, keeps the generic failure text.
							if("001010".equals(errorCode))
								errorMsg="用户旧密码错误！ ";
							final String errorTint = errorMsg;
							final Activity activity = getActivity();
							if (activity == null)
								return;
							activity.runOnUiThread(new Runnable() {									
									@Override
									public void run() {
										DialogUtil.toast(mContext, errorTint);
									}
								});
						}
					});
				}
			});
		}else if(v == tv_support){
			hideSoftKeyboard();
			// The city is looked up again on each click, so the number dialled follows the
			// currently stored city code.
			CityListModel selectedCityModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCityByCode(
	    			SpUtils.getStringToSp(mContext, "selected_city_code"));
            String serviceTelNum = selectedCityModel.getServiceTel();
            if (serviceTelNum == null) {
            	serviceTelNum = AppConfig.localCallNumber;
			}
			Uri callUri = Uri.parse("tel:" + serviceTelNum);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
			startActivity(callIntent);
		}else if(v == iv_new_password_eye){
			// The eye icon clears its field. Clearing fires onTextChanged, which then hides the
			// icon and disables submit.
			et_new_password.setText("");
		}else if(v ==iv_old_password_eye){
			et_old_password.setText("");
		}else if(v == iv_new_password_cap){
			hideSoftKeyboard();
			// Flips the masking and stores the flag that changeState returns.
			new_password_state = changeState(et_new_password, iv_new_password_cap, !new_password_state);
		}else if(v == iv_old_password_cap){
			hideSoftKeyboard();
			old_password_state = changeState(et_old_password, iv_old_password_cap, !old_password_state);
		}
	}
	
	// Switches the field between masked and plain text and keeps the cursor at the end
	private boolean changeState(EditText edit,ImageView icon,boolean hide){
		int end = 0;
		if(hide){
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			icon.setImageResource(hide_drawable);
		}else{
			edit.setInputType(InputType.TYPE_CLASS_TEXT);
			icon.setImageResource(show_drawable);
		}
		// Reading the length after changing the input type puts the cursor after the last
		// character.
		end = edit.getText().length();
		edit.setSelection(end);
		// Returns the flag it was given so callers can update their state in one expression.
		return hide;
	}
	
	/**
	 * Hides the keyboard for both fields, because either one may hold focus.
	 */
	void hideSoftKeyboard(){
		UIUtil.hideSoftInput(mContext, et_old_password);
		UIUtil.hideSoftInput(mContext, et_new_password);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The arguments are ignored; both fields are read again, which lets one listener serve
		// both fields.
		boolean new_length = et_new_password.getText().length() > 0;
		boolean old_length = et_old_password.getText().length() > 0;
		
		if(et_new_password.isFocused()){
			// An eye icon shows only while its field has focus and is non-empty.
			iv_new_password_eye.setVisibility(new_length?View.VISIBLE:View.INVISIBLE);
		}else{
			iv_new_password_eye.setVisibility(View.INVISIBLE);
		}
		
		if(et_old_password.isFocused()){
			iv_old_password_eye.setVisibility(old_length?View.VISIBLE:View.INVISIBLE);
		}else{
			iv_old_password_eye.setVisibility(View.INVISIBLE);
		}
		
		// Submit is enabled only when both fields are non-empty. For example, old "abc" with an
		// empty new field keeps it disabled.
		if(old_length&&new_length){
			setNextButtonState(true);
		}else{
			setNextButtonState(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Switches both the clickable flag and the background, so how the button looks matches whether
	 * it responds.
	 */
	void setNextButtonState(boolean enable){
		if(enable){
			btn_login.setClickable(true);
			btn_login.setBackgroundResource(enable_drawable);
		}else{
			btn_login.setClickable(false);
			btn_login.setBackgroundResource(disable_drawable);
		}
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Only the back key triggers anything. The method always returns false and hides the
		// keyboard as a side effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideSoftKeyboard();
		   }
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Repeats the eye-icon rule from onTextChanged, because focus can move without any text
		// changing.
		boolean new_length = et_new_password.getText().length() > 0;
		boolean old_length = et_old_password.getText().length() > 0;
		if(et_new_password.isFocused()){
			iv_new_password_eye.setVisibility(new_length?View.VISIBLE:View.INVISIBLE);
		}else{
			iv_new_password_eye.setVisibility(View.INVISIBLE);
		}
		
		if(et_old_password.isFocused()){
			iv_old_password_eye.setVisibility(old_length?View.VISIBLE:View.INVISIBLE);
		}else{
			iv_old_password_eye.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public String getUmsAgentPageName() {
		// Always returns null.
		return null;
	}
}
