/*
 * Serializable record for one city, holding the fields CityListDbAdapter maps to and from table
 * columns. Identity is the city code alone: equals ignores every other field.
 */
package com.zalneno.smw.model;

import java.io.Serializable;

public class CityListModel implements Serializable
{
	private static final long serialVersionUID = 4747404389545180823L;
	private String mCityCode;
	private String mCityName;
	/**
	 * Defaults to 0 and is always written to the "level" column, unlike the string fields, which
	 * are skipped when empty.
	 */
	private int mLevel;
	private String mCityNameKey;
	private String mAppKey;
	private String mAppID;
	private String mServiceTel;
	private String mOpenState;

	/**
	 * Only the city code is compared, through equals on the other object's code, so models with
	 * the same code but different names or levels are equal.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (object instanceof CityListModel
				&& (((CityListModel) object).getCityCode()).equals(getCityCode())) {
			return true;
		}

		return false;
	}

	/**
	 * Includes only code, service phone, name and level; keys, IDs and open state are left out.
	 */
	@Override
	public String toString()
	{
		return"mCityCode = "+mCityCode+" "+
		"mServiceTel = "+mServiceTel+" "+
		"mCityName = "+mCityName+" "+
		"mLevel = "+mLevel+" ";
	}
	public String getCityCode()
	{
		return mCityCode;
	}

	public void setCityCode(String mCityCode)
	{
		this.mCityCode = mCityCode;
	}

	public String getCityName()
	{
		return mCityName;
	}

	public void setCityName(String mCityName)
	{
		this.mCityName = mCityName;
	}

	public int getLevel()
	{
		return mLevel;
	}

	public void setLevel(int level)
	{
		this.mLevel = level;
	}

	public String getCityNameKey()
	{
		return mCityNameKey;
	}

	public void setCityNameKey(String mCityNameKey)
	{
		this.mCityNameKey = mCityNameKey;
	}

	public String getAppKey()
	{
		return mAppKey;
	}

	public void setAppKey(String mAppKey)
	{
		this.mAppKey = mAppKey;
	}

	public String getAppID()
	{
		return mAppID;
	}

	public void setAppID(String mAppID)
	{
		this.mAppID = mAppID;
	}

	public String getServiceTel()
	{
		return mServiceTel;
	}

	public void setServiceTel(String mServiceTel)
	{
		this.mServiceTel = mServiceTel;
	}

	public String getOpenState()
	{
		return mOpenState;
	}

	public void setOpenState(String mOpenState)
	{
		this.mOpenState = mOpenState;
	}
}
