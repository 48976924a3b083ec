/*
 * Gson target for a city's point-type list; pointsTypes is null when the JSON has no such key.
 */
package com.zalneno.smw.ui.webView.model;

import java.util.List;

/**
 * 查询城市积分类型
 */
public class PointTypeResponse {

	private List<PointTypeModel> pointsTypes;

	public List<PointTypeModel> getPointsTypes() {
		return pointsTypes;
	}

	public void setPointsTypes(List<PointTypeModel> pointsTypes) {
		this.pointsTypes = pointsTypes;
	}
}
