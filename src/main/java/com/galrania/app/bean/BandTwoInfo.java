/*
 * Holds one band-two search, both as the request and as its results. build() writes the filter and
 * paging fields into a flat JSON request. parse() reads a response holding a total under "Count"
 * and an array under "Data". For each "Data" element it creates a new BandTwoInfo and fills only
 * the listing fields. It then appends that object to lstBandTwoInfo. The outer object keeps the
 * request fields, and the element objects carry the results.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BandTwoInfo extends BaseBean{

	public BandTwoInfo() {
		super();
	}
	
	private static final long serialVersionUID = 8075162395433489125L;
	/**
	 * Filled by parse() only on the outer object, from the response's top-level "Count"; element
	 * objects leave it at 0.
	 */
	private int Count;
	private String Keywords = "";//关键字
	private String Area = ""; //地区编号 长沙市 传对应的 区域编号code  多个用逗号分割
	private String province = "";  //省份编号
	private String Byt = "";	  //开始预算
	private String Syt = "";	  //结束预算
	private String Arealow = "";	  //最小面积
	private String Mianji = "";//面积条件
	private String orderbytype = "";//排序类型
	private String OperatingNames = ""; //经营名称
	private String ExpandArea = ""; //经营面积
	private String ComSign = "";//公司标志
	private String YeTai = "";//业态
	private String UpdateTime = "";//时间
	private int Attention;//关注量
	private int pagesize;
	private int pageindex;
	private int proid;
	private int Id;
	/**
	 * Has no default, so it stays null until set; org.json's put with a null value drops the key,
	 * so build() then sends no "userid".
	 */
	private String userid;
	private int tuijian;
	private boolean IsVeracity;
	public int getProid() {
		return proid;
	}
	public void setProid(int proid) {
		this.proid = proid;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getPageindex() {
		return pageindex;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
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
	public String getOperatingNames() {
		return OperatingNames;
	}
	public void setOperatingNames(String operatingNames) {
		OperatingNames = operatingNames;
	}
	public String getExpandArea() {
		return ExpandArea;
	}
	public void setExpandArea(String expandArea) {
		ExpandArea = expandArea;
	}
	public String getComSign() {
		return ComSign;
	}
	public void setComSign(String comSign) {
		ComSign = comSign;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public int getAttention() {
		return Attention;
	}
	public void setAttention(int attention) {
		Attention = attention;
	}
	public String getYeTai() {
		return YeTai;
	}
	public void setYeTai(String yeTai) {
		YeTai = yeTai;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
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
	public String getArealow() {
		return Arealow;
	}
	public void setArealow(String arealow) {
		Arealow = arealow;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getMianji() {
		return Mianji;
	}
	public void setMianji(String mianji) {
		Mianji = mianji;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * Starts as an empty list so parse() can append without a null check; parse() never clears it,
	 * so parsing two responses into one object leaves both pages' items in the list.
	 */
	private List<BandTwoInfo> lstBandTwoInfo = new ArrayList<BandTwoInfo>();  
	public List<BandTwoInfo> getLstBandTwoInfo() {
		return lstBandTwoInfo;
	}
	public void setLstBandTwoInfo(List<BandTwoInfo> lstBandTwoInfo) {
		this.lstBandTwoInfo = lstBandTwoInfo;
	}
	public boolean isIsVeracity() {
		return IsVeracity;
	}
	public void setIsVeracity(boolean isVeracity) {
		IsVeracity = isVeracity;
	}
	public int getTuijian() {
		return tuijian;
	}
	public void setTuijian(int tuijian) {
		this.tuijian = tuijian;
	}
	@Override
	public void parse(JSONObject json) {
		// A null response leaves the object unchanged.
		if(json!=null){
			// Any failure, such as a "Data" element that is not an object, ends parsing at that
			// point; Count and the items appended before the failure stay set.
			try {
				if(json.has("Count")){
					Count = json.getInt("Count");
				}
				if(json.has("Data")){
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					// Keys missing from an element keep the defaults: "" for the initialised
					// strings, 0 for ints and false for IsVeracity.
					for (int i = 0; i < length; i++) {
						BandTwoInfo info = new BandTwoInfo();
						JSONObject obj = Data.getJSONObject(i);
						if(obj.has("YeTai")){
							info.setYeTai(obj.getString("YeTai"));
						}
						if(obj.has("ExpandArea")){
							info.setExpandArea(obj.getString("ExpandArea"));
						}
						if(obj.has("Area")){
							info.setArea(obj.getString("Area"));
						}
						if(obj.has("OperatingNames")){
							info.setOperatingNames(obj.getString("OperatingNames"));
						}
						if(obj.has("ComSign")){
							info.setComSign(obj.getString("ComSign"));
						}
						if(obj.has("UpdateTime")){
							info.setUpdateTime(obj.getString("UpdateTime"));
						}
						if(obj.has("Attention")){
							info.setAttention(obj.getInt("Attention"));
						}
						if(obj.has("tuijian")){
							info.setTuijian(obj.getInt("tuijian"));
						}
						if(obj.has("IsVeracity")){
							info.setIsVeracity(obj.getBoolean("IsVeracity"));
						}
						// The element's "Id" fills Id, the same field whose getter the caller uses
						// for the item's identity; proid is never read from the response.
						if(obj.has("Id")){
							info.setId(obj.getInt("Id"));
						}
						lstBandTwoInfo.add(info);
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public JSONObject build() {
		// Sends only request fields; result fields such as YeTai or Attention are never written,
		// and Area is the one field both sent and read back.
		JSONObject json = new JSONObject();
		try {
			// Unset ints go out as 0, and unset strings as "" because of their initialisers.
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("orderbytype", orderbytype);
			json.put("Keywords", Keywords);
			json.put("province", province);
			json.put("Byt", Byt);
			json.put("Syt", Syt);
			json.put("Arealow", Arealow);
			json.put("Area", Area);
			json.put("Mianji", Mianji);
			json.put("proid", proid);
			json.put("userid", userid);
			
		} catch (JSONException e) {
			// On a put failure the partly filled object is still returned.
			e.printStackTrace();
		}
		return json;
	}
	
	
	
}
