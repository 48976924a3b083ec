package com.zalneno.smw.template.T1000.model;

/**
 * The business type sent with a captcha request (e.g. "03" register, "04" reset password, "08" sms login).
 */
public class MsgCode {
	public String BUSINESS_TYPE;
}
