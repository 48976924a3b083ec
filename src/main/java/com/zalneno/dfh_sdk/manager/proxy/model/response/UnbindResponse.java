package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>Description: 解绑返回对象</p>
 */
public class UnbindResponse implements Serializable {

	//true-已解绑；false-未解绑
	private boolean unbindFlag;

	public boolean isUnbindFlag() {
		return unbindFlag;
	}

	public void setUnbindFlag(boolean unbindFlag) {
		this.unbindFlag = unbindFlag;
	}

	public static UnbindResponse parseList(JSONObject obj, String unbindFlag) {
		new Gson();
		if (obj == null) {
			return null;
		}
		UnbindResponse unbindResponse = new UnbindResponse();
		unbindResponse.setUnbindFlag(Boolean.parseBoolean(obj.optString(unbindFlag)));

		return unbindResponse;
	}
}
