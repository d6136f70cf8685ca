/*
 * Runs a paged, keyword-filtered search over projects. build() sends pageindex, pagesize,
 * oderbytype and Keyword. parse() creates one ProjectInfo per element of the response's "Data"
 * array and appends it to lstProjectInfo. The location, size, type and VIP fields come only from
 * responses and are never sent.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInfo extends BaseBean {

	private static final long serialVersionUID = -8892028883033963934L;
	private int id;
	private int pageindex;
	private int pagesize;
	private String oderbytype = ""; // 1：编辑时间，2：浏览量，3：关注量
	private String Keyword = ""; // 搜索关键字
	private String Name = ""; // 项目名称
	private String Province = ""; // 省份
	/**
	 * Filled from the JSON key "City"; the field and its accessors keep the spelling Ciyt.
	 */
	private String Ciyt = ""; // 城市
	private String Acreage = ""; // 面积
	private String ImgUrl = "";
	private String Attention = ""; // 关注
	/**
	 * Type and OpenTime start as null, unlike the "" defaults above, so a row without those keys
	 * returns null.
	 */
	private String Type; // 类型
	private String OpenTime; // 开业时间
	private int IsBlueVip;
	private int IsYellowVip;
	/**
	 * Appended to by parse() without clearing, so parsing twice into one instance keeps the
	 * earlier results in front.
	 */
	private List<ProjectInfo> lstProjectInfo = new ArrayList<ProjectInfo>();
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getOderbytype() {
		return oderbytype;
	}

	public void setOderbytype(String oderbytype) {
		this.oderbytype = oderbytype;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCiyt() {
		return Ciyt;
	}

	public void setCiyt(String ciyt) {
		Ciyt = ciyt;
	}

	public String getAcreage() {
		return Acreage;
	}

	public void setAcreage(String acreage) {
		Acreage = acreage;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getAttention() {
		return Attention;
	}

	public void setAttention(String attention) {
		Attention = attention;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}

	public int getIsBlueVip() {
		return IsBlueVip;
	}

	public void setIsBlueVip(int isBlueVip) {
		IsBlueVip = isBlueVip;
	}

	public int getIsYellowVip() {
		return IsYellowVip;
	}

	public void setIsYellowVip(int isYellowVip) {
		IsYellowVip = isYellowVip;
	}

	public List<ProjectInfo> getLstProjectInfo() {
		return lstProjectInfo;
	}

	public void setLstProjectInfo(List<ProjectInfo> lstProjectInfo) {
		this.lstProjectInfo = lstProjectInfo;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						ProjectInfo info = new ProjectInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("Name")) {
							info.setName(obj.getString("Name"));
						}
						if (obj.has("ImgUrl")) {
							info.setImgUrl(obj.getString("ImgUrl"));
						}
						if (obj.has("Province")) {
							info.setProvince(obj.getString("Province"));
						}
						// Maps the response key "City" into the Ciyt field.
						if (obj.has("City")) {
							info.setCiyt(obj.getString("City"));
						}
						if (obj.has("Acreage")) {
							info.setAcreage(obj.getString("Acreage"));
						}
						if (obj.has("Attention")) {
							info.setAttention(obj.getString("Attention"));
						}
						if (obj.has("OpenTime")) {
							info.setOpenTime(obj.getString("OpenTime"));
						}
						if (obj.has("Type")) {
							info.setType(obj.getString("Type"));
						}
						if (obj.has("IsBlueVip")) {
							info.setIsBlueVip(obj.getInt("IsBlueVip"));
						}
						if (obj.has("IsYellowVip")) {
							info.setIsYellowVip(obj.getInt("IsYellowVip"));
						}
						// Reads the lowercase key "id". org.json keys are case-sensitive, so an
						// "Id" key, as the other beans read, would leave id at 0.
						if (obj.has("id")) {
							info.setId(obj.getInt("id"));
						}
						lstProjectInfo.add(info);
					}
				}
			}
		} catch (Exception e) {
			// A malformed element ends the loop, and the rows already added stay in the list.
			e.printStackTrace();
		}

	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// pageindex and pagesize are sent as 0 when unset. oderbytype and Keyword are sent as
			// "" when unset.
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("oderbytype", oderbytype);
			json.put("Keyword", Keyword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
