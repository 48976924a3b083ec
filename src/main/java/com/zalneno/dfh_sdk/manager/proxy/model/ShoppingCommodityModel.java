package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品基本信息类
 */
public class ShoppingCommodityModel {
	/**
	 * 商品id			String	commodityId
	 */
	private String commodityId;
	/**
	 * 商品名称		String	commodityName	
	 */
	private String commodityName;
	/**
	 * 商品简介		String	commodityDes	
	 */
	private String commodityDes;
	/**
	 * 商品品牌		String	brandName	
	 */
	private String brandName;
	/**
	 * 商品类型		String	sellerType
	 */
	private String sellerType;
	/**
	 * 原价		String	price	
	 */
	private String price;
	/**
	 * 价格单位		String	priceUnit
	 */
	private String priceUnit;
	/**
	 * 折扣价		String	favourablePrice
	 */
	private String favourablePrice;
	/**
	 * 商品图片URL	String	imagesUrl	
	 */
	private String imagesUrl;
	/**
	 * 订单量		String	orderNum	
	 */
	private String orderNum;
	/**
	 * 评论量		String	evaluateNum	
	 */
	private String evaluateNum;
	/**
	 * 好评率		String	praiseRate	
	 */
	private String praiseRate;
	/**
	 * 商品属性		String	attribute	
	 */
	private String attribute;
	/**
	 * 优惠券类型	String	cpType	
	 */
	private String cpType;
	/**
	 * 优惠券名称	String	cpName	
	 */
	private String cpName;
	/**
	 * 优惠券额度名称	String	cpServiceName	
	 */
	private String cpServiceName;
	/**
	 * 优惠券优惠额度	String	cpDiscount	
	 */
	private String cpDiscount;
	/**
	 * 优惠券最低消费额	String	cpMinimum	
	 */
	private String cpMinimum;
	/**
	 * 优惠券最低消费额描述	String	cpMinimumText	
	 */
	private String cpMinimumText;
	/**
	 * 优惠券开始时间	String	cpExpiryDateStart	
	 */
	private String cpExpiryDateStart;
	/**
	 * 优惠券结束时间	String	cpExpiryDateEnd	
	 */
	private String cpExpiryDateEnd;
	/**
	 * 优惠券使用规则	String	cpRule	
	 */
	private String cpRule;

	public ShoppingCommodityModel() {
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityDes() {
		return commodityDes;
	}

	public void setCommodityDes(String commodityDes) {
		this.commodityDes = commodityDes;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSellerType() {
		return sellerType;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getFavourablePrice() {
		return favourablePrice;
	}

	public void setFavourablePrice(String favourablePrice) {
		this.favourablePrice = favourablePrice;
	}

	public String getImagesUrl() {
		return imagesUrl;
	}

	public void setImagesUrl(String imagesUrl) {
		this.imagesUrl = imagesUrl;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getEvaluateNum() {
		return evaluateNum;
	}

	public void setEvaluateNum(String evaluateNum) {
		this.evaluateNum = evaluateNum;
	}

	public String getPraiseRate() {
		return praiseRate;
	}

	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getCpType() {
		return cpType;
	}

	public void setCpType(String cpType) {
		this.cpType = cpType;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getCpServiceName() {
		return cpServiceName;
	}

	public void setCpServiceName(String cpServiceName) {
		this.cpServiceName = cpServiceName;
	}

	public String getCpDiscount() {
		return cpDiscount;
	}

	public void setCpDiscount(String cpDiscount) {
		this.cpDiscount = cpDiscount;
	}

	public String getCpMinimum() {
		return cpMinimum;
	}

	public void setCpMinimum(String cpMinimum) {
		this.cpMinimum = cpMinimum;
	}

	public String getCpMinimumText() {
		return cpMinimumText;
	}

	public void setCpMinimumText(String cpMinimumText) {
		this.cpMinimumText = cpMinimumText;
	}

	public String getCpExpiryDateStart() {
		return cpExpiryDateStart;
	}

	public void setCpExpiryDateStart(String cpExpiryDateStart) {
		this.cpExpiryDateStart = cpExpiryDateStart;
	}

	public String getCpExpiryDateEnd() {
		return cpExpiryDateEnd;
	}

	public void setCpExpiryDateEnd(String cpExpiryDateEnd) {
		this.cpExpiryDateEnd = cpExpiryDateEnd;
	}

	public String getCpRule() {
		return cpRule;
	}

	public void setCpRule(String cpRule) {
		this.cpRule = cpRule;
	}

	
	/**
	 * 返回解析的商品数据
	 * @param array
	 */
	public static ArrayList<ShoppingCommodityModel> parseList(JSONArray array,String listName) {
		Gson gson = new Gson();
		ArrayList<ShoppingCommodityModel> preList = new ArrayList<ShoppingCommodityModel>();
		if(array == null){
			return null;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if(obj!=null){
				ShoppingCommodityModel mCommodityModel = new ShoppingCommodityModel();
				mCommodityModel.setCommodityId(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCommodityName(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCommodityDes(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setBrandName(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setSellerType(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setPrice(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setPriceUnit(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setFavourablePrice(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setImagesUrl(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setOrderNum(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setEvaluateNum(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setPraiseRate(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setAttribute(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpType(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpName(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpServiceName(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpDiscount(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpMinimum(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpMinimumText(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpExpiryDateStart(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpExpiryDateEnd(obj.optString(StringDecryptor.decrypt("")));
				mCommodityModel.setCpRule(obj.optString(StringDecryptor.decrypt("")));


				preList.add(mCommodityModel);
			}
		}
		return preList;
	}
}
