package com.zalneno.dfh_sdk.sdkutils.statistic.common;

/**
 * A statistics upload to one address: the collected data travel in the headers, the body is empty.
 */
public class StatisticRequest extends StatisticInfo {

	public StatisticRequest(String url) {
		super(url);
	}

	public String getUrl() {
		return buildUrl();
	}

	public String getBody() {
		return "";
	}

	public String getContentType() {
		return "text/plain; charset=UTF-8";
	}
}
