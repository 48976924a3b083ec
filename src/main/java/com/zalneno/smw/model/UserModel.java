/*
 * Serializable holder of a user's profile and login data, exposed through m-prefixed getters and
 * setters that store and return values unchanged. The only derived value is hasRealNameVerify,
 * which tests the level string against a fixed set of codes each time it is called.
 */
package com.zalneno.smw.model;

import java.io.Serializable;

public class UserModel implements Serializable
{
	private static final long serialVersionUID = 5411847046985129188L;
	private static final String TAG = "UserModel";
	private String mUserid;
	private String mLogin;
	private String mNickname;
	/**
	 * A code string rather than a number; hasRealNameVerify compares it as an exact string.
	 */
	private String mLevel;
	private String mHeaderPhotoUrl;
	private String mSiteId;
	private String mMobileNum;
	private String mIdCardCode;
	private String mSex;
	private String mBirthday;
	private String mEmail;
	private String mMobilesBound;
	private String mEmailisbound;
	private String mIsfirstlogin;
	/**
	 * Defaults to false until setmIsActive is called.
	 */
	private boolean mIsActive;

	private String mUserName;
	/**
	 * Not marked transient, so it is included whenever the object is serialized.
	 */
	private String mPassword;
	/**
	 * Defaults to 0 when never set.
	 */
	private int mUserSource;
	
	private String mName;
	
	/**
	 * True only for an exact match with one of six codes: 0201, 02, 0203, 0204, 0205 or 03. Null
	 * and empty levels return false, as does any other code; for example "02" gives true while
	 * "0202" or "02 " gives false.
	 */
	public boolean hasRealNameVerify() {
		if (mLevel != null && !mLevel.isEmpty()
				&& (mLevel.equals("0201")
				|| mLevel.equals("02")
				|| mLevel.equals("0203")
				|| mLevel.equals("0204")
				|| mLevel.equals("0205") || mLevel.equals("03")))
			return true;
		else
			return false;
	}
	
	public String getmUserid()
	{
		return mUserid;
	}

	public void setmUserid(String mUserid)
	{
		this.mUserid = mUserid;
	}

	public String getmLogin()
	{
		return mLogin;
	}

	public void setmLogin(String mLogin)
	{
		this.mLogin = mLogin;
	}

	public String getmNickname()
	{
		return mNickname;
	}

	public void setmNickname(String mNickname)
	{
		this.mNickname = mNickname;
	}

	public String getmLevel()
	{
		return mLevel;
	}

	/**
	 * hasRealNameVerify reads mLevel on every call, so a new level changes its result right away.
	 */
	public void setmLevel(String mLevel)
	{
		this.mLevel = mLevel;
	}

	public String getmHeaderPhotoUrl()
	{
		return mHeaderPhotoUrl;
	}

	public void setmHeaderPhotoUrl(String mHeaderPhotoUrl)
	{
		this.mHeaderPhotoUrl = mHeaderPhotoUrl;
	}

	public String getmSiteId()
	{
		return mSiteId;
	}

	public void setmSiteId(String mSiteId)
	{
		this.mSiteId = mSiteId;
	}

	public String getmMobileNum()
	{
		return mMobileNum;
	}

	public void setmMobileNum(String mMobileNum)
	{
		this.mMobileNum = mMobileNum;
	}

	public String getmIdCardCode()
	{
		return mIdCardCode;
	}

	public void setmIdCardCode(String mIdCardCode)
	{
		this.mIdCardCode = mIdCardCode;
	}

	public String getmSex()
	{
		return mSex;
	}

	public void setmSex(String mSex)
	{
		this.mSex = mSex;
	}

	public String getmBirthday()
	{
		return mBirthday;
	}

	public void setmBirthday(String mBirthday)
	{
		this.mBirthday = mBirthday;
	}

	public String getmEmail()
	{
		return mEmail;
	}

	public void setmEmail(String mEmail)
	{
		this.mEmail = mEmail;
	}

	public String getmMobilesBound()
	{
		return mMobilesBound;
	}

	public void setmMobilesBound(String mMobilesBound)
	{
		this.mMobilesBound = mMobilesBound;
	}

	public String getmEmailisbound()
	{
		return mEmailisbound;
	}

	public void setmEmailisbound(String mEmailisbound)
	{
		this.mEmailisbound = mEmailisbound;
	}

	public String getmIsfirstlogin()
	{
		return mIsfirstlogin;
	}

	public void setmIsfirstlogin(String mIsfirstlogin)
	{
		this.mIsfirstlogin = mIsfirstlogin;
	}

	/**
	 * Plain accessor for the active flag.
	 */
	public boolean ismIsActive()
	{
		return mIsActive;
	}

	public void setmIsActive(boolean mIsActive)
	{
		this.mIsActive = mIsActive;
	}

	public String getmUserName()
	{
		return mUserName;
	}

	public void setmUserName(String mUserName)
	{
		this.mUserName = mUserName;
	}

	public String getmPassword()
	{
		return mPassword;
	}

	public void setmPassword(String mPassword)
	{
		this.mPassword = mPassword;
	}

	/**
	 * Returns the raw int source value; this class gives no meaning to particular numbers.
	 */
	public int getmUserSource()
	{
		return mUserSource;
	}

	public void setmUserSource(int mUserSource)
	{
		this.mUserSource = mUserSource;
	}

	public String getmName()
	{
		return mName;
	}

	public void setmName(String mName)
	{
		this.mName = mName;
	}

}
