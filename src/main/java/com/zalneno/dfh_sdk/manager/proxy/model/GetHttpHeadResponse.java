package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.List;

public class GetHttpHeadResponse{
	public List<HeadItem> body;
	public class HeadItem{
		public String id;
		public  String citycode;
		public String appid;
		public  String appkey;
	}
}
