/*
 * Keeps per-city-code results from QuestionProxy in two static maps, so repeated lookups are
 * answered from memory. getCityList and getQuestionList check their map first and call the
 * callback at once on a hit. On a miss they ask QuestionProxy, store the answer, then pass it on.
 * init must run before any miss, because the fetch path hands the stored context to SpUtils and
 * QuestionProxy. Failures are not cached and are reported as a null result, so the next call for
 * that code fetches again.
 */
package com.zalneno.smw.utils;

import android.content.Context;

import com.zalneno.smw.model.CityArea;
import com.zalneno.smw.model.QuestionType;
import com.zalneno.smw.proxy.QuestionProxy;

import java.util.HashMap;
import java.util.List;

/**
 * 缓存该地区中的所有区域列表
 */
public final class CityListCache {

	static Context context;
	
	public interface CityListCallback {
		public void onResult(String[] cities);
	}
	
	public interface QuestionTypeCallback {
		public void onResult(List<QuestionType> cities);
	}
	
	/**
	 * Keyed by the city code passed in; each value holds only the area names, in the order
	 * QuestionProxy returned them.
	 */
	static final HashMap<String, String[]> cityLists = new HashMap<String, String[]>();
	static final HashMap<String, List<QuestionType>> questionLists = new HashMap<String, List<QuestionType>>();
	
	public static void init(Context _context) {
		context = _context;
	}
	
	public static void getCityList(final String citycode, CityListCallback result) {
		
		String[] citylist = cityLists.get(citycode);
		
		// A hit calls back synchronously on the caller's thread, while a miss calls back whenever
		// QuestionProxy answers. Two misses for the same code both fetch, and the later put
		// replaces the earlier entry.
		if (citylist!=null) {
			if (result!=null)
				result.onResult(citylist);
		} else {
			_getCityList(citycode, result);
		}
	}
	
	public static void getQuestionList(final String citycode, QuestionTypeCallback result) {
		
		List<QuestionType> citylist = questionLists.get(citycode);
		
		if (citylist!=null) {
			if (result!=null)
				result.onResult(citylist);
		} else {
			_getQuestionList(citycode, result);
		}
	}
	
	private static void _getQuestionList(final String citycode, final QuestionTypeCallback result) {
		String cityid =  SpUtils.getStringToSp(context, "selected_city_code");
		
		QuestionProxy.getInstance(context).getQuestionTypeByCityCode(citycode, new QuestionProxy.CityAreaCallback<QuestionType>() {
			@Override
			public void onSuccess(List<QuestionType> areas) {
				synchronized (questionLists) {
					// The received list object itself is stored and also handed to the callback,
					// so both share one instance.
					questionLists.put(citycode, areas);
					if (result!=null)
						result.onResult(areas);
				}
			}
			
			@Override
			public void onFailed(String error) {
				if (result!=null)
					result.onResult(null);
			}
		});
	}
	
	private static void _getCityList(final String citycode, final CityListCallback result) {
		String cityid =  SpUtils.getStringToSp(context, "selected_city_code");
		
		QuestionProxy.getInstance(context).getCityAreasByCityCode(citycode, new QuestionProxy.CityAreaCallback<CityArea>() {
			@Override
			public void onSuccess(List<CityArea> areas) {
				synchronized (cityLists) {
					// Maps each CityArea to its getAreaname value by position; three areas give a
					// three-element array.
					String[] area_data = new String[areas.size()];
					int count = 0;
					for (CityArea area : areas) {
						area_data[count++] = area.getAreaname();
					}
					cityLists.put(citycode, area_data);
					if (result!=null)
						result.onResult(area_data);
				}
			}
			
			@Override
			public void onFailed(String error) {
				if (result!=null)
					result.onResult(null);
			}
		});
	}
}
