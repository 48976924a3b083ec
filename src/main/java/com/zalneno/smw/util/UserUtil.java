/*
 * Answers questions about the current user by reading the active account from AccountsDbAdapter,
 * with UserModelHolder and the virtual ID card number kept by PreferencesUtils as fallbacks.
 * getIdNo and getCityCardNum try these sources in order until one gives a value. Login state needs
 * both a stored access ticket and an active account.
 */
package com.zalneno.smw.util;

import android.text.TextUtils;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;

public class UserUtil {

	public static boolean IS_LOCAL_USER_INTERFACE_INVOKED = false;

	/**
	 * 获取当前活动用户的Id，如果还没登陆则返回""
	 *
	 * @return : String
	 */
	public static String getUserId() {
		String userId = "";
		UserModel model = AccountsDbAdapter.getInstance(AppContext.appContext)
				.getActiveAccount();
		if (model != null) {
			userId = model.getmUserid();
		}
		// getmUserid may yield null, and this step keeps the promised empty-string result.
		if (userId == null) {
			userId = "";
		}
		return userId;
	}

	/**
	 * 获取当前活动用户的身份证号，没有时返回虚拟身份证号
	 * 要确定用户是否登录请使用 {@link #isLogin()}
	 *
	 * @return : String
	 */
	public static String getIdNo() {
		String IdNo = "";
		UserModel model = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
		if (model != null) {
			IdNo = model.getmIdCardCode();
		}
		// The literal text "null" in any letter case also counts as missing; for example, an
		// account whose ID field holds "NULL" falls through to UserModelHolder.
		if (TextUtils.isEmpty(IdNo) || IdNo.equalsIgnoreCase("null")) {
			try {
				IdNo = UserModelHolder.getInstance().getUserModel().getmIdCardCode();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (TextUtils.isEmpty(IdNo) || IdNo.equalsIgnoreCase("null")) {
			// Last fallback; gives an empty string when no virtual number is saved.
			IdNo = PreferencesUtils.getVirtualIDCardNo(AppContext.appContext);
		}

		return IdNo;
	}

	/**
	 * 获取当前用户的卡号
	 */
	public static String getCityCardNum() {
		String num = "";
		UserModel model = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
		if (model != null) {
			num = model.getCardnum();
		}
		if (TextUtils.isEmpty(num)) {
			try {
				num = UserModelHolder.getInstance().getUserModel().getCardnum();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike getUserId, no empty-string substitution is applied here.
		return num;
	}

	/**
	 * 设置本地用户的虚拟身份证号
	 * @param IdNo
	 */
	public static void setLocalIdNo(String IdNo) {
		PreferencesUtils.saveVirtualIDCardNo(AppContext.appContext, IdNo);
	}

	/**
	 * 辨别是否是本地用户
	 *
	 * @return true if a virtual ID card number is stored
	 */
	public static boolean isLocalUser() {
		return !TextUtils.isEmpty(PreferencesUtils.getVirtualIDCardNo(AppContext.appContext));
	}

	/**
	 * Gets whether the login
	 * <p>
	 * 判断通过 access ticket和model是否为空
	 *
	 * @return : boolean
	 */
	public static boolean isLogin() {
		String accessTicket = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
		// An access ticket left behind without an active account still reads as logged out.
		return !TextUtils.isEmpty(accessTicket) && AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount() != null;
	}

	/**
	 * 获取当前的access ticket
	 *
	 * @return access ticket,不为null
	 */
	public static String getAccessTicket() {
		String accessTicket = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
		return TextUtils.isEmpty(accessTicket) ? "" : accessTicket;
	}

}
