/*
 * Holds the details of one street shop: many text attributes that mostly start empty, several
 * image and tag lists, a list of nearby shops, a favourite flag and a share link. gsonParse builds
 * a new instance from the "EntityObject" member of a response, and build() makes the request body
 * from id and userid. A caller sets those two fields, sends build(), then passes the reply to
 * gsonParse. Getters return the stored lists themselves, so a caller that edits them changes this
 * object.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 街铺详情信息bean */
public class StreetShopDetialInfo extends BaseBean {

	/**
	 * Kept constant so Java serialization can still read instances written earlier; changing it
	 * makes those stored copies unreadable.
	 */
	private static final long serialVersionUID = 9181938974372561185L;

	/**
	 * Both are 0 until set or parsed; only id goes into build().
	 */
	private int id, isFav;

	public String getShareUrl() {
		// Reads a field that is declared further down, which Java permits inside method bodies.
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	/**
	 * All of these start as "" except userid and Store_Detail_IsFire, which have no initializer
	 * and stay null until set or parsed.
	 */
	private String userid, Store_Detail_Floor = "",
			Store_Detail_PropertyFee = "", Store_Detail_CurrentBusiness = "",
			Store_Detail_StoreBay = "", Store_Detail_StoreDepth = "",
			Store_Detail_Storey = "", Store_Detail_Decoration = "",
			Store_Detail_IsFire, Store_Detail_IsSplit = "",
			Store_Detail_Accreditation = "", Store_Detail_MapImage = "",
			Store_Detail_Recommend = "", StoreInfo_Title = "",
			StoreInfo_Area = "", StoreInfo_Type = "", Store_Circle = "",
			Store_MonthlyRent = "", Store_DailyRent = "",
			Store_TransferFee = "", Store_Address = "", Store_State = "",
			Store_Suitable = "", Store_LeaseTerm = "",
			Store_PaymentMethod = "", Store_Conteact_Tel = "",
			Store_Contacter = "", Store_Postionlng = "", Store_Postionlat = "",
			Store_Prove = "", Store_City = "", Store_County = "",
			StoreInfo_MainImg = "";// 主图

	// 分享链接
	private String ShareUrl = "";

	/**
	 * 主图
	 * 
	 * @return
	 */
	public String getStoreInfo_MainImg() {
		return StoreInfo_MainImg;
	}

	public void setStoreInfo_MainImg(String storeInfo_MainImg) {
		StoreInfo_MainImg = storeInfo_MainImg;
	}

	/**
	 * Five lists are declared in one statement, each created empty. store_Detail_StoreImages
	 * starts with a lowercase letter unlike the others, and a name-based converter matches only
	 * that exact spelling.
	 */
	private List<String> Store_Detail_Properys = new ArrayList<String>(),
			store_Detail_StoreImages = new ArrayList<String>(), // 实景图
			Store_Detail_StorePlans = new ArrayList<String>(),
			Store_Detail_CustomerGroups = new ArrayList<String>(),// 客群分布
			Store_Detail_StoreSigns = new ArrayList<String>();

	/**
	 * Nearby shops, held as StreetShopInfo entries rather than this class; the list starts empty,
	 * not null.
	 */
	private List<StreetShopInfo> AroundStore = new ArrayList<StreetShopInfo>();

	public List<StreetShopInfo> getAroundStore() {
		// Returns the stored list itself, so changes made by the caller alter this object.
		return AroundStore;
	}

	public void setAroundStore(List<StreetShopInfo> aroundStore) {
		// Keeps the caller's reference; null is stored as given, after which the getter returns
		// null.
		AroundStore = aroundStore;
	}

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStore_Detail_Floor() {
		return Store_Detail_Floor;
	}

	public void setStore_Detail_Floor(String store_Detail_Floor) {
		Store_Detail_Floor = store_Detail_Floor;
	}

	public String getStore_Detail_PropertyFee() {
		return Store_Detail_PropertyFee;
	}

	public void setStore_Detail_PropertyFee(String store_Detail_PropertyFee) {
		Store_Detail_PropertyFee = store_Detail_PropertyFee;
	}

	public String getStore_Detail_CurrentBusiness() {
		return Store_Detail_CurrentBusiness;
	}

	public void setStore_Detail_CurrentBusiness(
			String store_Detail_CurrentBusiness) {
		Store_Detail_CurrentBusiness = store_Detail_CurrentBusiness;
	}

	public String getStore_Detail_StoreBay() {
		return Store_Detail_StoreBay;
	}

	public void setStore_Detail_StoreBay(String store_Detail_StoreBay) {
		Store_Detail_StoreBay = store_Detail_StoreBay;
	}

	public String getStore_Detail_StoreDepth() {
		return Store_Detail_StoreDepth;
	}

	public void setStore_Detail_StoreDepth(String store_Detail_StoreDepth) {
		Store_Detail_StoreDepth = store_Detail_StoreDepth;
	}

	public String getStore_Detail_Storey() {
		return Store_Detail_Storey;
	}

	public void setStore_Detail_Storey(String store_Detail_Storey) {
		Store_Detail_Storey = store_Detail_Storey;
	}

	public String getStore_Detail_Decoration() {
		return Store_Detail_Decoration;
	}

	public void setStore_Detail_Decoration(String store_Detail_Decoration) {
		Store_Detail_Decoration = store_Detail_Decoration;
	}

	public String getStore_Detail_IsFire() {
		// Unlike the other text getters, this can return null, because the field has no initial
		// value.
		return Store_Detail_IsFire;
	}

	public void setStore_Detail_IsFire(String store_Detail_IsFire) {
		Store_Detail_IsFire = store_Detail_IsFire;
	}

	public String getStore_Detail_IsSplit() {
		return Store_Detail_IsSplit;
	}

	public void setStore_Detail_IsSplit(String store_Detail_IsSplit) {
		Store_Detail_IsSplit = store_Detail_IsSplit;
	}

	public List<String> getStore_Detail_StoreSigns() {
		// Returns the stored list, not a copy; the same holds for every list getter in this class.
		return Store_Detail_StoreSigns;
	}

	public void setStore_Detail_StoreSigns(
			List<String> store_Detail_StoreSigns) {
		// Stores the given list itself, so the caller and this object share it from then on.
		Store_Detail_StoreSigns = store_Detail_StoreSigns;
	}

	public String getStore_Detail_Accreditation() {
		return Store_Detail_Accreditation;
	}

	public void setStore_Detail_Accreditation(
			String store_Detail_Accreditation) {
		Store_Detail_Accreditation = store_Detail_Accreditation;
	}

	public String getStore_Detail_MapImage() {
		return Store_Detail_MapImage;
	}

	public void setStore_Detail_MapImage(String store_Detail_MapImage) {
		Store_Detail_MapImage = store_Detail_MapImage;
	}

	public List<String> getStore_Detail_Properys() {
		return Store_Detail_Properys;
	}

	public void setStore_Detail_Properys(List<String> store_Detail_Properys) {
		Store_Detail_Properys = store_Detail_Properys;
	}

	public List<String> getStore_Detail_StoreImages() {
		return store_Detail_StoreImages;
	}

	public void setStore_Detail_StoreImages(
			List<String> store_Detail_StoreImages) {
		this.store_Detail_StoreImages = store_Detail_StoreImages;
	}

	public List<String> getStore_Detail_StorePlans() {
		return Store_Detail_StorePlans;
	}

	public void setStore_Detail_StorePlans(List<String> store_Detail_StorePlans) {
		Store_Detail_StorePlans = store_Detail_StorePlans;
	}

	public List<String> getStore_Detail_CustomerGroups() {
		return Store_Detail_CustomerGroups;
	}

	public void setStore_Detail_CustomerGroups(
			List<String> store_Detail_CustomerGroups) {
		Store_Detail_CustomerGroups = store_Detail_CustomerGroups;
	}

	public String getStore_Detail_Recommend() {
		return Store_Detail_Recommend;
	}

	public void setStore_Detail_Recommend(String store_Detail_Recommend) {
		Store_Detail_Recommend = store_Detail_Recommend;
	}

	public String getStoreInfo_Title() {
		return StoreInfo_Title;
	}

	public void setStoreInfo_Title(String storeInfo_Title) {
		StoreInfo_Title = storeInfo_Title;
	}

	public String getStoreInfo_Area() {
		return StoreInfo_Area;
	}

	public void setStoreInfo_Area(String storeInfo_Area) {
		StoreInfo_Area = storeInfo_Area;
	}

	public String getStoreInfo_Type() {
		return StoreInfo_Type;
	}

	public void setStoreInfo_Type(String storeInfo_Type) {
		StoreInfo_Type = storeInfo_Type;
	}

	public String getStore_Circle() {
		return Store_Circle;
	}

	public void setStore_Circle(String store_Circle) {
		Store_Circle = store_Circle;
	}

	public String getStore_MonthlyRent() {
		// Rent is kept as text, so any arithmetic needs a parse step by the caller, and "" means
		// no value was set.
		return Store_MonthlyRent;
	}

	public void setStore_MonthlyRent(String store_MonthlyRent) {
		Store_MonthlyRent = store_MonthlyRent;
	}

	public String getStore_DailyRent() {
		return Store_DailyRent;
	}

	public void setStore_DailyRent(String store_DailyRent) {
		Store_DailyRent = store_DailyRent;
	}

	public String getStore_TransferFee() {
		return Store_TransferFee;
	}

	public void setStore_TransferFee(String store_TransferFee) {
		Store_TransferFee = store_TransferFee;
	}

	public String getStore_Address() {
		return Store_Address;
	}

	public void setStore_Address(String store_Address) {
		Store_Address = store_Address;
	}

	public String getStore_State() {
		return Store_State;
	}

	public void setStore_State(String store_State) {
		Store_State = store_State;
	}

	public String getStore_Suitable() {
		return Store_Suitable;
	}

	public void setStore_Suitable(String store_Suitable) {
		Store_Suitable = store_Suitable;
	}

	public String getStore_LeaseTerm() {
		return Store_LeaseTerm;
	}

	public void setStore_LeaseTerm(String store_LeaseTerm) {
		Store_LeaseTerm = store_LeaseTerm;
	}

	public String getStore_PaymentMethod() {
		return Store_PaymentMethod;
	}

	public void setStore_PaymentMethod(String store_PaymentMethod) {
		Store_PaymentMethod = store_PaymentMethod;
	}

	public String getStore_Conteact_Tel() {
		return Store_Conteact_Tel;
	}

	public void setStore_Conteact_Tel(String store_Conteact_Tel) {
		Store_Conteact_Tel = store_Conteact_Tel;
	}

	public String getStore_Contacter() {
		return Store_Contacter;
	}

	public void setStore_Contacter(String store_Contacter) {
		Store_Contacter = store_Contacter;
	}

	public String getStore_Postionlng() {
		// Coordinates are text, not numbers; callers must parse them before any map use and handle
		// "" when none was set.
		return Store_Postionlng;
	}

	public void setStore_Postionlng(String store_Postionlng) {
		Store_Postionlng = store_Postionlng;
	}

	public String getStore_Postionlat() {
		return Store_Postionlat;
	}

	public void setStore_Postionlat(String store_Postionlat) {
		Store_Postionlat = store_Postionlat;
	}

	public String getStore_Prove() {
		return Store_Prove;
	}

	public void setStore_Prove(String store_Prove) {
		Store_Prove = store_Prove;
	}

	public String getStore_City() {
		return Store_City;
	}

	public void setStore_City(String store_City) {
		Store_City = store_City;
	}

	public String getStore_County() {
		return Store_County;
	}

	public void setStore_County(String store_County) {
		Store_County = store_County;
	}

	@Override
	public StreetShopDetialInfo gsonParse(JSONObject json)
			throws JSONException {
		// Reads none of this object's fields and returns a separate instance converted from the
		// text of the "EntityObject" member. org.json's getJSONObject throws JSONException when
		// that key is missing or does not hold an object, and that exception reaches the caller.
		return GsonUtils.getIntance().fromJson(
				json.getJSONObject("EntityObject").toString(),
				StreetShopDetialInfo.class);
	}

	@Override
	public JSONObject build() {
		// Example: id 7 and userid "u1" give {"id":7,"userid":"u1"}. With org.json a null userid
		// removes that key, so an unset user sends only id, and an unset id is sent as 0.
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("userid", userid);
		} catch (JSONException e) {
			// The exception is printed and swallowed, so the caller gets the object with whatever
			// was added before the failure.
			e.printStackTrace();
		}
		return json;
	}

}
