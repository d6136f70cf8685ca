/*
 * Collects a brand's publishing form, sends it as one JSON object, then reads a single "Msg" text
 * from the reply. build() writes the text and image fields, shopId, projectId and the brand ID
 * under keys that match the field names. parse() ignores every other reply key, so the form fields
 * keep what the caller set.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishBrandInfo extends BaseBean{
	private static final long serialVersionUID = 5303779061945961659L;
	/**
	 * Sent as "ID" at the end of build(); 0 when never set.
	 */
	private int ID;//品牌id
	/**
	 * The text fields start as empty strings, so build() sends "" for any field left blank instead
	 * of leaving the key out.
	 */
	private String BrandName = "";//品牌名称
	private String Byt = "";//品牌面积
	private String Syt = "";//品牌业态
	private String IsDirect = "";//是否直营
	private String ExistingStores = "";//现有门店数
	/**
	 * DemandAreaLow and DemandAreaTop are kept and sent as separate strings; the code neither
	 * parses nor compares them.
	 */
	private String DemandAreaLow = "";//营业面积
	private String DemandAreaTop = "";//营业面积区间
	private String EngineerRequire = "";//工程要求
	private String StorePerformance = "";//营业状况
	/**
	 * The image fields are plain strings sent unchanged; the caller decides what they hold.
	 */
	private String CardImage = "";//品牌VI
	private String BrandLogoImage = "";//品牌LOGO
	private String StoreImages = "";//门店图片
	private String ExpandArea = "";//扩张区域
	private String ShopPlans = "";//扩张计划
	private String TermCooperation = "";//合作期限
	private String AddUser = "";//用户账号
	/**
	 * shopId and projectId are ints defaulting to 0, sent under the keys "shopId" and "projectId".
	 */
	private int shopId;
	private int projectId;
	/**
	 * Holds the reply message; it starts as "" and keeps its old value if the reply has no "Msg".
	 */
	private String Msg = "";
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getByt() {
		return Byt;
	}
	public void setByt(String byt) {
		Byt = byt;
	}
	public String getSyt() {
		return Syt;
	}
	public void setSyt(String syt) {
		Syt = syt;
	}
	public String getIsDirect() {
		return IsDirect;
	}
	public void setIsDirect(String isDirect) {
		IsDirect = isDirect;
	}
	public String getExistingStores() {
		return ExistingStores;
	}
	public void setExistingStores(String existingStores) {
		ExistingStores = existingStores;
	}
	public String getDemandAreaLow() {
		return DemandAreaLow;
	}
	public void setDemandAreaLow(String demandAreaLow) {
		DemandAreaLow = demandAreaLow;
	}
	public String getDemandAreaTop() {
		return DemandAreaTop;
	}
	public void setDemandAreaTop(String demandAreaTop) {
		DemandAreaTop = demandAreaTop;
	}
	public String getEngineerRequire() {
		return EngineerRequire;
	}
	public void setEngineerRequire(String engineerRequire) {
		EngineerRequire = engineerRequire;
	}
	public String getStorePerformance() {
		return StorePerformance;
	}
	public void setStorePerformance(String storePerformance) {
		StorePerformance = storePerformance;
	}
	public String getCardImage() {
		return CardImage;
	}
	public void setCardImage(String cardImage) {
		CardImage = cardImage;
	}
	public String getBrandLogoImage() {
		return BrandLogoImage;
	}
	public void setBrandLogoImage(String brandLogoImage) {
		BrandLogoImage = brandLogoImage;
	}
	public String getStoreImages() {
		return StoreImages;
	}
	public void setStoreImages(String storeImages) {
		StoreImages = storeImages;
	}
	
	public String getExpandArea() {
		return ExpandArea;
	}
	public void setExpandArea(String expandArea) {
		ExpandArea = expandArea;
	}
	public String getShopPlans() {
		return ShopPlans;
	}
	public void setShopPlans(String shopPlans) {
		ShopPlans = shopPlans;
	}
	public String getTermCooperation() {
		return TermCooperation;
	}
	public void setTermCooperation(String termCooperation) {
		TermCooperation = termCooperation;
	}
	public String getAddUser() {
		return AddUser;
	}
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}
	
	
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public int getProjectId() {
		return projectId;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	/**
	 * A null json or a reply without "Msg" changes nothing. A JSONException is printed and
	 * swallowed, so the caller then sees the old Msg.
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			if(json != null){
				if(json.has("Msg")){
					Msg = json.getString("Msg");
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds a fresh object on each call, so it reflects the current field values. A JSONException
	 * is printed, and the partly filled object is still returned.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("BrandName", BrandName);
			json.put("Byt", Byt);
			json.put("shopId", shopId);
			json.put("projectId", projectId);
			json.put("IsDirect", IsDirect);
			json.put("ExistingStores", ExistingStores);
			json.put("DemandAreaLow", DemandAreaLow);
			json.put("DemandAreaTop", DemandAreaTop);
			json.put("EngineerRequire", EngineerRequire);
			json.put("StorePerformance", StorePerformance);
			json.put("CardImage", CardImage);
			json.put("BrandLogoImage", BrandLogoImage);
			json.put("StoreImages", StoreImages);
			json.put("ExpandArea", ExpandArea);
			json.put("ShopPlans", ShopPlans);
			json.put("TermCooperation", TermCooperation);
			json.put("AddUser", AddUser);
			json.put("ID", ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
