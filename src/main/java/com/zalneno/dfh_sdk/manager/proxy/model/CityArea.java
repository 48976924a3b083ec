package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * An area (district) of a city, as the question form offers it.
 */
public class CityArea {

	private String areaname;
	private String areacode;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
