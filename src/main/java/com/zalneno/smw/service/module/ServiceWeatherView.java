/*
 * Weather card that copies a Params snapshot into a WeatherStubView and returns that stub's root
 * as its view. initViews builds the stub, either fresh from the fragment or around a supplied
 * root. Each fill writes the service, text lines, air index, vehicle limit, temperature and icon.
 * Params defines value equality and a matching hash over its fields.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.utils.CommonUtil;

/** 天气卡片类
 * 
 *
 */

public class ServiceWeatherView extends AbsServiceView{
	/**
	 * Holds all child views. fillData and getView need initViews to have run, and both
	 * constructors call it.
	 */
	WeatherStubView weatherStubView;

	public ServiceWeatherView(Context context, String from) {
		super(context,from);
		initViews();
	}
	public ServiceWeatherView(View root, String from) {
		super(root,from);
		initViews();
	}
	@Override
	public void fillData(Object data, int width){
		if(data != null){
			Params params = (Params)data;
			weatherStubView.setService(params.service);
			// info1 fills the combined first line with an empty second part. info2 is not shown
			// anywhere.
			weatherStubView.setInfo12(params.info1, "");
			// Joins info3 and the air index with a space, so a null field prints as "null".
			weatherStubView.setInfo3(params.info3+" "+params.airIndex);
			weatherStubView.setXianxing(params.vehicleLimit);
			weatherStubView.setTemperature(params.temperature+"°");
			// The icon lookup key is the weather name when MyHomePageFragment.USE_WEATHER_NAME is
			// set, and the icon code otherwise.
			weatherStubView.setIcon(MyHomePageFragment.getWeatherIcon(MyHomePageFragment.USE_WEATHER_NAME?params.weather:params.weatherIocn));
			
		}
		else{
			// Null data blanks every field and sets icon resource 0.
			weatherStubView.setService(null);
			weatherStubView.setInfo12("","");
			weatherStubView.setInfo3("");
			weatherStubView.setXianxing("");
			weatherStubView.setTemperature("");
			weatherStubView.setIcon(0);
		}
	}
	@Override
	public View getView()
	{
		// Returns the stub's root, which is the view that fillData fills, rather than the base
		// class's root.
		return weatherStubView.root;
	}
	@Override
	protected void initViews()
	{
		// With no supplied root, a new stub is built from fragment. Otherwise the stub binds to
		// the existing root.
		if (root == null)
			weatherStubView = new WeatherStubView(fragment,true);
		else
		weatherStubView = new WeatherStubView(root);
	}
	
	/**
	 * Snapshot of the weather card's content. View style 17 selects this card type.
	 */
	public static class Params extends CachedGroupView.ServiceViewStyle
	{
		public String info1;
		public String info2;
		public String info3;
		public String temperature;
		public String vehicleLimit;
		public String weather;
		public String weatherIocn;
		public String airIndex;
		public QueryServiceGroupResponse.GroupResponse item;
		public QueryServiceGroupResponse.GroupResponse service;
		
		
		@Override
		public int getServiceViewStyle()
		{
			return 17;
		}
		
		/**
		 * Covers the same fields as equals. info2 is left out of both.
		 */
		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((item == null) ? 0 : item.hashCode());
			result = prime * result + ((service == null) ? 0 : service.hashCode());
			result = prime * result
					+ ((info1 == null) ? 0 : info1.hashCode());
			result = prime * result
					+ ((info3 == null) ? 0 : info3.hashCode());
			result = prime * result
					+ ((temperature == null) ? 0 : temperature.hashCode());
			result = prime * result
					+ ((vehicleLimit == null) ? 0 : vehicleLimit.hashCode());
			result = prime * result
					+ ((weather == null) ? 0 : weather.hashCode());
			result = prime * result
					+ ((weatherIocn == null) ? 0 : weatherIocn.hashCode());
			result = prime * result
					+ ((airIndex == null) ? 0 : airIndex.hashCode());
			return result;
		}
		/**
		 * Requires an exact class match, so an instance of a subclass never equals a Params.
		 * Fields are compared through CommonUtil.equals.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Params other = (Params) obj;
			if (!CommonUtil.equals(info1,other.info1))
				return false;
			if (!CommonUtil.equals(info3,other.info3))
				return false;
			if (!CommonUtil.equals(weather,other.weather))
				return false;
			if (!CommonUtil.equals(temperature,other.temperature))
				return false;
			if (!CommonUtil.equals(weatherIocn,other.weatherIocn))
				return false;
			if (!CommonUtil.equals(vehicleLimit,other.vehicleLimit))
				return false;
			if (!CommonUtil.equals(airIndex,other.airIndex))
				return false;
			if (!CommonUtil.equals(item,other.item))
				return false;
			if (!CommonUtil.equals(service,other.service))
				return false;
			return true;
		}
	}
}
