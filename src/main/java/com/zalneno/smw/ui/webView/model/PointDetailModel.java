/*
 * Holds one entry of the user's points history as four strings. Equality and hashing use
 * points_createtime, points_count and points_exchange but not points_name, which lets
 * PointFragment drop entries it already holds when it merges pages. compareTo orders entries by
 * points_createtime in descending string order.
 */
package com.zalneno.smw.ui.webView.model;

public class PointDetailModel implements Comparable<PointDetailModel>{

	public PointDetailModel(){}
	
	public PointDetailModel(String points_exchange, String points_count, String points_name, String points_createtime){
		this.points_exchange = points_exchange;
		this.points_count = points_count;
		this.points_name = points_name;
		this.points_createtime = points_createtime;
	}
	
	public String points_exchange;
	public String getPoints_exchange() {
		return points_exchange;
	}
	public void setPoints_exchange(String points_exchange) {
		this.points_exchange = points_exchange;
	}
	public String getPoints_count() {
		return points_count;
	}
	public void setPoints_count(String points_count) {
		this.points_count = points_count;
	}
	public String getPoints_name() {
		return points_name;
	}
	public void setPoints_name(String points_name) {
		this.points_name = points_name;
	}
	public String getPoints_createtime() {
		return points_createtime;
	}
	public void setPoints_createtime(String points_createtime) {
		this.points_createtime = points_createtime;
	}
	public String points_count;
	public String points_name;
	public String points_createtime;
	
	@Override
	public int compareTo(PointDetailModel another) {
		// Inverts String.compareTo. With times "b" and "a", "b".compareTo("a") is positive, so -1
		// is returned and "b" sorts first.
		int bj = points_createtime.compareTo(another.points_createtime);
		if(bj < 0){
			return 1;
		}else if(bj > 0){
			return -1;
		}else{
			return 0;
		}
	}
	
	/**
	 * Two entries that differ only in points_name are equal, so the fragment keeps whichever one
	 * arrived first.
	 */
	@Override
	public boolean equals(Object o) {
		final PointDetailModel model = (PointDetailModel) o;
		if(!points_createtime.equals(model.points_createtime)){
			return false;
		}
		if(!points_count.equals(model.points_count)){
			return false;
		}
		if(!points_exchange.equals(model.points_exchange)){
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Uses the same three fields as equals, with null counted as 0, so equal entries give
		// equal hashes.
		int result = points_createtime == null ? 0 : points_createtime.hashCode();
		result = 31 * result + (points_count == null ? 0 : points_count.hashCode());
		result = 31 * result + (points_exchange == null ? 0 : points_exchange.hashCode());
		return result;
	}
}
