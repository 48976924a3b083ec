package com.zalneno.dfh_sdk.utils.httpUtils;

public class HttpStatusModel {
	public String message;
	public String error;  
}
