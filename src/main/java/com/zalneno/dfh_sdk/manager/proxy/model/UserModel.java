package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.Serializable;

public class UserModel implements Serializable {

	private static final long serialVersionUID = 5411847046985129188L;
	private static final String TAG = StringDecryptor.decrypt("");

	private String mUserid;//用户id
	private String mLogin;//用户登录名
	private String mNickname;//昵称
	private String mLevel;//用户注册级别：0、匿名(用户自定义的昵称) 1.普通注册用户	(对于此种用户，认证级别为0-3的可刷新user) 4.普通注册，基础认证（如用 于微信、支付宝、郑州通快捷登录）  5.普通注册，高级认证(如用于交通卡) 6.商家（商户等级定义为6-9） 7.党员 8.传媒人
	private String mHeaderPhotoUrl;//用户头像
	private String mSiteId;//所属城市id
	private String mMobileNum;//手机号码
	private String mIdCardCode;//身份证号吗
	private String mSex;//性别   0:女 1:男
	private String mBirthday;//用户生日
	private String mEmail;//用户邮箱
	private String mMobilesBound;//手机是否绑定
	private String mEmailisbound;//邮箱是否绑定
	private String mIsfirstlogin;//是否第一次登录
	private boolean mIsActive;//是否已激活  true:已激活    false:未被激活
	private String mUserName;
	private int mUserSource;
	private String mPassword;
	private String mName;
	private String role;//用户权限

	private String cardnum;//社保卡
	private String cardtype;//1:郑州通卡(过期删除) 2身份证 3:银行 4无效
	private String post;//职称：echo=1&tx=中学->高级教师

    /**
     * 判断是否已进行实名认证
     */
    public boolean hasRealNameVerify(){
        boolean flag = false;
        if(mLevel!=null&&!mLevel.isEmpty()){
            if(mLevel.equals(StringDecryptor.decrypt("")) || mLevel.equals(StringDecryptor.decrypt("")) || mLevel.equals(StringDecryptor.decrypt("")) || mLevel.equals(StringDecryptor.decrypt("")) || mLevel.equals(StringDecryptor.decrypt("")) || mLevel.equals(StringDecryptor.decrypt(""))){
                //符合下列条件的就认为已进行实名认证了
                flag = true;
            }
        }
        return flag;
    }

    public String getmUserid() {
        return mUserid;
    }

    public void setmUserid(String mUserid) {
        this.mUserid = mUserid;
    }

    public String getmLogin() {
        return mLogin;
    }

    public void setmLogin(String mLogin) {
        this.mLogin = mLogin;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getmLevel() {
        return mLevel;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public String getmHeaderPhotoUrl() {
        return mHeaderPhotoUrl;
    }

    public void setmHeaderPhotoUrl(String mHeaderPhotoUrl) {
        this.mHeaderPhotoUrl = mHeaderPhotoUrl;
    }

    public String getmSiteId() {
        return mSiteId;
    }

    public void setmSiteId(String mSiteId) {
        this.mSiteId = mSiteId;
    }

    public String getmMobileNum() {
        return mMobileNum;
    }

    public void setmMobileNum(String mMobileNum) {
        this.mMobileNum = mMobileNum;
    }

    public String getmIdCardCode() {
        return mIdCardCode;
    }

    public void setmIdCardCode(String mIdCardCode) {
        this.mIdCardCode = mIdCardCode;
    }

    public String getmSex() {
        return mSex;
    }

    public void setmSex(String mSex) {
        this.mSex = mSex;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobilesBound() {
        return mMobilesBound;
    }

    public void setmMobilesBound(String mMobilesBound) {
        this.mMobilesBound = mMobilesBound;
    }

    public String getmEmailisbound() {
        return mEmailisbound;
    }

    public void setmEmailisbound(String mEmailisbound) {
        this.mEmailisbound = mEmailisbound;
    }

    public String getmIsfirstlogin() {
        return mIsfirstlogin;
    }

    public void setmIsfirstlogin(String mIsfirstlogin) {
        this.mIsfirstlogin = mIsfirstlogin;
    }

    public boolean ismIsActive() {
        return mIsActive;
    }

    public void setmIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public int getmUserSource() {
        return mUserSource;
    }

    public void setmUserSource(int mUserSource) {
        this.mUserSource = mUserSource;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
