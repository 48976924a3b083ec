package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.Serializable;

public class CityListModel implements Serializable {
    private static final long serialVersionUID = 4747404389545180823L;

    private String mCityCode;
    private String mCityName;
    private int mLevel;
    private String mCityNameKey;
    private String mAppKey;
    private String mAppID;
    private String mServiceTel;
    private String mOpenState;

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CityListModel)){
            return false;
        }
        if(((CityListModel)o).getCityCode().equals(this.getCityCode())){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("")
                +  mCityCode + " "
                + StringDecryptor.decrypt("")
                + mServiceTel + " "
                + StringDecryptor.decrypt("")
                + mCityName + " "
                + StringDecryptor.decrypt("")
                + mLevel + " ";
    }
    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public String getCityNameKey() {
        return mCityNameKey;
    }

    public void setCityNameKey(String cityNameKey) {
        this.mCityNameKey = cityNameKey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        this.mAppKey = appKey;
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        this.mAppID = appID;
    }

    public String getServiceTel() {
        return mServiceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.mServiceTel = serviceTel;
    }

    public String getOpenState() {
        return mOpenState;
    }

    public void setOpenState(String openState) {
        this.mOpenState = openState;
    }
}
