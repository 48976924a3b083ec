package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.CollectionItem;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCollectionListResponse implements Serializable{

	private int pageNo;//当前页数
	private int pageSize;//每页大小
	private int totalRecord;//结果个数
	private int totalPage;//总页数
	private List<CollectionItem> resultList;//结果集
	
	
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<CollectionItem> getResultList() {
		return resultList;
	}
	public void setResultList(List<CollectionItem> resultList) {
		this.resultList = resultList;
	}
	
	public static GetCollectionListResponse parseList(String response){
		GetCollectionListResponse responseObj = new GetCollectionListResponse();
		try {
			new Gson();
			JSONObject obj;
			try {
			
				obj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				obj = null;
			}
			
			if(obj==null){
				return null;
			}
			
			responseObj.setPageNo(obj.getInt(StringDecryptor.decrypt("")));
			responseObj.setTotalPage(obj.getInt(StringDecryptor.decrypt("")));
			responseObj.setPageSize(obj.getInt(StringDecryptor.decrypt("")));
			responseObj.setTotalRecord(obj.getInt(StringDecryptor.decrypt("")));
			
			String resultListStr = obj.optString(StringDecryptor.decrypt(""));
			List<CollectionItem> list = new ArrayList<CollectionItem>();
			
			if(resultListStr == null) {
				return null;
			}
			
			JSONArray ary = new JSONArray(resultListStr);
			for(int i = 0; i < ary.length(); i++){
				JSONObject item = ary.optJSONObject(i);
				if(item != null){
					CollectionItem collectionItem = new CollectionItem();
					collectionItem.setContentId(item.optString(StringDecryptor.decrypt("")));
					collectionItem.setContentName(item.optString(StringDecryptor.decrypt("")));
					collectionItem.setContentImage(item.optString(StringDecryptor.decrypt("")));
					collectionItem.setContentUrl(item.optString(StringDecryptor.decrypt("")));
					collectionItem.setContentDesc(item.optString(StringDecryptor.decrypt("")));
					collectionItem.setAccessAuthority(item.getInt(StringDecryptor.decrypt("")));
					
					list.add(collectionItem);
				}
			}
			responseObj.setResultList(list);
			
		} catch (JSONException e) {
			return null;
		}
		
		return responseObj;
	}
}
