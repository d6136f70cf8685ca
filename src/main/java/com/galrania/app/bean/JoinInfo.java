/*
 * Acts as both the query for a paged, sortable list of franchise brands and the type of each
 * listed brand. build() sends the paging, sort, keyword and IsVeracity filter fields. parse()
 * turns each element of the response's "Data" array into a new JoinInfo and appends it to
 * lstJoinInfo. Every listed field, including the flags and Attention, is kept as a string here and
 * read with getString.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinInfo extends BaseBean {
	private static final long serialVersionUID = -6630482545307168944L;
	private int Id;
	private int pageindex;
	private int pagesize;
	private String orderbytype = "";
	private String Keywords = "";
	private String IsVeracity = "";
	private String BrandName = "";
	private String InvestmentAmount = "";
	private String BrandLogo = "";
	private String Area = "";
	private String YeTai = "";
	private String BrandLevel = "";
	private String IsAuth = "";
	private String IsScouts = "";
	private String ExtendArea = "";
	private String UpdateTime = "";
	private String ShareUrl = "";
	private String Attention = "";

	/**
	 * Holds the parsed brands; it starts empty and parse() only appends to it.
	 */
	private List<JoinInfo> lstJoinInfo = new ArrayList<JoinInfo>();

	public String getAttention() {
		return Attention;
	}

	public void setAttention(String attention) {
		Attention = attention;
	}

	public String getIsScouts() {
		return IsScouts;
	}

	public void setIsScouts(String isScouts) {
		IsScouts = isScouts;
	}

	public String getIsVeracity() {
		return IsVeracity;
	}

	public void setIsVeracity(String isVeracity) {
		IsVeracity = isVeracity;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getOrderbytype() {
		return orderbytype;
	}

	public void setOrderbytype(String orderbytype) {
		this.orderbytype = orderbytype;
	}

	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getInvestmentAmount() {
		return InvestmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		InvestmentAmount = investmentAmount;
	}

	public String getBrandLogo() {
		return BrandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		BrandLogo = brandLogo;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getYeTai() {
		return YeTai;
	}

	public void setYeTai(String yeTai) {
		YeTai = yeTai;
	}

	public String getBrandLevel() {
		return BrandLevel;
	}

	public void setBrandLevel(String brandLevel) {
		BrandLevel = brandLevel;
	}

	public String getIsAuth() {
		return IsAuth;
	}

	public void setIsAuth(String isAuth) {
		IsAuth = isAuth;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getExtendArea() {
		return ExtendArea;
	}

	public void setExtendArea(String extendArea) {
		ExtendArea = extendArea;
	}

	public List<JoinInfo> getLstJoinInfo() {
		return lstJoinInfo;
	}

	public void setLstJoinInfo(List<JoinInfo> lstJoinInfo) {
		this.lstJoinInfo = lstJoinInfo;
	}

	/**
	 * 解析jsonbean
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			// A null json or a missing Data key leaves lstJoinInfo unchanged without error.
			if (json != null) {

				if (json.has("Data")) {
					// getJSONArray throws if Data is not an array, such as a JSON null, and the
					// catch then leaves the list unchanged.
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						// A fresh JoinInfo is made for each element, so only its display fields
						// are set and its own lstJoinInfo stays empty.
						JoinInfo info = new JoinInfo();
						JSONObject obj = Data.getJSONObject(i);

						if (obj.has("YeTai")) {
							info.setYeTai(obj.getString("YeTai"));
						}
						if (obj.has("ShareUrl")) {
							info.setShareUrl(obj.getString("ShareUrl"));
						}

						if (obj.has("BrandName")) {
							info.setBrandName(obj.getString("BrandName"));
						}

						if (obj.has("Area")) {
							info.setArea(obj.getString("Area"));
						}

						if (obj.has("BrandLogo")) {
							info.setBrandLogo(obj.getString("BrandLogo"));
						}

						if (obj.has("BrandLevel")) {
							info.setBrandLevel(obj.getString("BrandLevel"));
						}

						if (obj.has("IsAuth")) {
							info.setIsAuth(obj.getString("IsAuth"));
						}

						if (obj.has("IsScouts")) {
							info.setIsScouts(obj.getString("IsScouts"));
						}

						if (obj.has("InvestmentAmount")) {
							info.setInvestmentAmount(obj
									.getString("InvestmentAmount"));
						}

						if (obj.has("ExtendArea")) {
							info.setExtendArea(obj.getString("ExtendArea"));
						}

						if (obj.has("UpdateTime")) {
							info.setUpdateTime(obj.getString("UpdateTime"));
						}

						if (obj.has("Attention")) {
							info.setAttention(obj.getString("Attention"));
						}

						if (obj.has("Id")) {
							// Id is read last, with getInt. If element 2 has a non-numeric Id, the
							// throw comes before its add, so the list keeps elements 0 and 1 and
							// the rest are skipped.
							info.setId(obj.getInt("Id"));
						}
						// Every element is added whatever keys it has, so an empty object yields
						// an item with all defaults. Items go onto the existing list, so parsing a
						// second response into the same instance keeps the first page's items too.
						lstJoinInfo.add(info);
					}

				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed; a caller sees only a shorter or empty list.
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// Keys keep their mixed case as written (Keywords, IsVeracity). The string fields
			// default to empty, so all five keys are sent unless a setter stored null in one of
			// them.
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("orderbytype", orderbytype);
			json.put("Keywords", Keywords);
			// Id and the list are not sent; only these five keys form the request.
			json.put("IsVeracity", IsVeracity);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
