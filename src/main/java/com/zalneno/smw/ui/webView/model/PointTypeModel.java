/*
 * Describes one way to earn points in a city, with every value kept as a string. compareTo sorts
 * by lecounts with the highest first. resolve() gives fixed names to tasks whose points_type is
 * "0", chosen by points_url.
 */
package com.zalneno.smw.ui.webView.model;

public class PointTypeModel implements Comparable<PointTypeModel>{

	/**
	 * 积分类型code
	 */
	public String points_code;
	/**
	 * 积分原因
	 */
	public String points_name;
	/**
	 * 每次所获取积分
	 */
	public String points_count;
	/**
	 * 积分上限
	 */
	public String points_max;
	/**
	 * 当日完成
	 */
	public String counts;
	/**
	 * 总共完成
	 */
	public String lecounts;
	/**
	 * 积分类型，为"0"时由resolve()按points_url设置名称
	 */
	public String points_type;
	/**
	 * 页面link
	 */
	public String points_url;
	/**
	 * 该项积分是否可用
	 */
	private String points_status;
	/**
	 * 是否显示链接
	 */
	private String points_display;
	/**
	 * 页面权限site_id
	 */
	private String site_id;
	public String points_exchange;
	
	/**
	 * No-argument constructor; it leaves every field null.
	 */
	public PointTypeModel(){}
	
	/**
	 * Sets only the name, count and lecounts; every other field stays null.
	 */
	public PointTypeModel(String points_name, String points_count, String lecounts){
		this.points_name = points_name;
		this.points_count = points_count;
		this.lecounts = lecounts;
	}
	
	public String getPoints_code() {
		return points_code;
	}

	public void setPoints_code(String points_code) {
		this.points_code = points_code;
	}

	public String getPoints_name() {
		return points_name;
	}

	public void setPoints_name(String points_name) {
		this.points_name = points_name;
	}

	public String getPoints_count() {
		return points_count;
	}

	public void setPoints_count(String points_count) {
		this.points_count = points_count;
	}

	public String getPoints_max() {
		return points_max;
	}

	public void setPoints_max(String points_max) {
		this.points_max = points_max;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public String getLecounts() {
		return lecounts;
	}

	public void setLecounts(String lecounts) {
		this.lecounts = lecounts;
	}

	public String getPoints_type() {
		return points_type;
	}

	public void setPoints_type(String points_type) {
		this.points_type = points_type;
	}

	public String getPoints_url() {
		return points_url;
	}

	public void setPoints_url(String points_url) {
		this.points_url = points_url;
	}

	public String getPoints_status() {
		return points_status;
	}

	public void setPoints_status(String points_status) {
		this.points_status = points_status;
	}

	public String getPoints_display() {
		return points_display;
	}

	public void setPoints_display(String points_display) {
		this.points_display = points_display;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getPoints_exchange() {
		return points_exchange;
	}

	public void setPoints_exchange(String points_exchange) {
		this.points_exchange = points_exchange;
	}

	@Override
	public int compareTo(PointTypeModel another) {
		// Both lecounts values must parse as integers, or NumberFormatException is thrown.
		// Example: with this at "3" and another at "7", the result is 7 - 3 = 4, so this sorts
		// after another and larger totals come first.
		final int thisCount = Integer.parseInt(lecounts);
		return Integer.parseInt(another.lecounts) - thisCount;
	}
	
	/**
	 * Acts only when points_type is "0". A points_url outside the seven listed codes leaves
	 * points_name as received. points_type must be non-null, and so must points_url when the type
	 * is "0".
	 */
	public void resolve(){
		if(points_type.equals("0")){
			if(points_url.equals("20")){
				points_name = "设置头像";
			}else if(points_url.equals("30")){
				points_name = "设置性别";
			}else if(points_url.equals("40")){
				points_name = "绑定手机号码";
			}else if(points_url.equals("50")){
				points_name = "实名认证";
			}else if(points_url.equals("60")){
				points_name = "资讯评论";
			}else if(points_url.equals("70")){
				points_name = "发布问题";
			}else if(points_url.equals("71")){
				points_name = "回答问题";
			}
		}
	}
}
