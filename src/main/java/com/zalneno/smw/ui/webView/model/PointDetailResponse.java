/*
 * Gson target for a points-history response; pointsLogInfos holds one page of entries and is null
 * when the JSON has no such key.
 */
package com.zalneno.smw.ui.webView.model;

import java.util.List;

/**
 * 查询用户积分明细 响应数据
 */
public class PointDetailResponse {

	private List<PointDetailModel> pointsLogInfos;
	
	public List<PointDetailModel> getPointsLogInfos() {
		return pointsLogInfos;
	}

	public void setPointsLogInfos(List<PointDetailModel> pointsLogInfos) {
		this.pointsLogInfos = pointsLogInfos;
	}
}
