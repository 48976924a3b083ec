package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 用户注册
 */

public class UserRegistRequest {

    /**
     * 手机号
     */
    private String mobilenum;

    /**
     * 登录名
     */
    private String login;

    /**
     * 密码（SHA1）
     */
    private String password;

    /**
     * 密码强度
     */
    private String pwdstrength;

    /**
     * 身份证号
     */
    private String idCardCode;

    /**
     * 城市编码
     */
    private String siteId;

    /**
     * 验证码
     */
    private String code;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 真实姓名
     */
    private String name;

    /**
     * 头像
     */
    private String headPhoto;

    /**
     * 职务
     */
    private String post;

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdstrength() {
        return pwdstrength;
    }

    public void setPwdstrength(String pwdstrength) {
        this.pwdstrength = pwdstrength;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
