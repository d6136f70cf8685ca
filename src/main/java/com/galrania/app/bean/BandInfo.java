/*
 * Carries both the query and the result of a paged list request. build writes the paging, sort and
 * keyword values into a JSON object. parse turns each element of the reply's "Data" array into a
 * new instance and appends it to lstBandInfo. parse does not fill the outer instance's own display
 * fields; they are set only on the row instances. Because rows are appended, reusing one instance
 * for several pages collects rows from all of them.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BandInfo extends BaseBean{
	private static final long serialVersionUID = -549309613476554846L;
	private int pageindex;
	private int pagesize;
	private int tuijian;
	private int Id;
	private boolean IsVeracity;
	private String orderbytype="";
	private String Keywords="";
	private String OperatingNames="";
	private String ExpandArea="";
	private String ComSign="";
	private String Area="";
	/**
	 * Kept as a String and read with getString, unlike the int of the same key in BandDetialInfo.
	 */
	private String Attention="";
	private String YeTai="";
	private String UpdateTime="";
	/**
	 * Result rows, each a BandInfo with only its display fields filled. The list starts empty, so
	 * callers can iterate it when "Data" is absent.
	 */
	private List<BandInfo> lstBandInfo=new ArrayList<BandInfo>();
	public boolean isIsVeracity() {
		return IsVeracity;
	}
	public void setIsVeracity(boolean isVeracity) {
		IsVeracity = isVeracity;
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
	public String getAttention() {
		return Attention;
	}
	public void setAttention(String attention) {
		Attention = attention;
	}
	public String getYeTai() {
		return YeTai;
	}
	public void setYeTai(String yeTai) {
		YeTai = yeTai;
	}
	public int getTuijian() {
		return tuijian;
	}
	public void setTuijian(int tuijian) {
		this.tuijian = tuijian;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public List<BandInfo> getLstBandInfo() {
		return lstBandInfo;
	}
	public void setLstBandInfo(List<BandInfo> lstBandInfo) {
		this.lstBandInfo = lstBandInfo;
	}
	/**
	 * Returns with no change for null input or when "Data" is missing. Otherwise existing rows are
	 * kept and new ones are added after them.
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			if(json==null)
				return;
			
			if(json.has("Data")){
				JSONArray Data=json.getJSONArray("Data");
				int length=Data.length();
				for(int i=0;i<length;i++){
					BandInfo entity=new BandInfo();
					// A non-object element throws here; rows parsed before it stay in the list,
					// and the rest are dropped through the catch.
					JSONObject obj=Data.getJSONObject(i);
					if(obj.has("YeTai"))
						entity.setYeTai(obj.getString("YeTai"));
					if(obj.has("ExpandArea"))
						entity.setExpandArea(obj.getString("ExpandArea"));
					if(obj.has("Area"))
						entity.setArea(obj.getString("Area"));
					if(obj.has("OperatingNames"))
						entity.setOperatingNames(obj.getString("OperatingNames"));
					if(obj.has("ComSign"))
						entity.setComSign(obj.getString("ComSign"));
					if(obj.has("Attention"))
						entity.setAttention(obj.getString("Attention"));
					if(obj.has("UpdateTime"))
						entity.setUpdateTime(obj.getString("UpdateTime"));
					// getInt and getBoolean throw on values that cannot be read as those types,
					// which also ends the loop.
					if(obj.has("tuijian"))
						entity.setTuijian(obj.getInt("tuijian"));
					if(obj.has("Id"))
						entity.setId(obj.getInt("Id"));
					if(obj.has("IsVeracity"))
						entity.setIsVeracity(obj.getBoolean("IsVeracity"));
					lstBandInfo.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Writes only the four query fields set through setters. For example, after setPageindex(2)
	 * and setPagesize(20) the object holds "pageindex":2 and "pagesize":20 along with orderbytype
	 * and Keywords.
	 */
	@Override
	public JSONObject build() {
		JSONObject json=new JSONObject();
		try {
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("orderbytype", orderbytype);
			json.put("Keywords", Keywords);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
