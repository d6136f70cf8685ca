/*
 * Serves both as a list query and as one row of its result. build() writes paging keys plus filter
 * keys chosen by typeSelectpos. parse() turns each object in the response's Data array into a new
 * InformationInfo and appends it to lstInfo of the object it was called on. The row fields (Title,
 * ContentSub, DateTimeDiff, Type, ImgUrl, id) are what parse() fills, while the paging and filter
 * fields are what build() sends.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationInfo extends BaseBean {
	private static final long serialVersionUID = -3727010543741655790L;
	private String Title = "";
	private String ContentSub = "";
	private String DateTimeDiff = "";
	private String Type = "";
	private String ImgUrl = "";
	private int id;
	private int isapp;
			private int typeSelectpos;//zixun 0，图集 1
			private int actionparam;//关注1 新增 2,取消关注 3,点赞 4, 取消点赞 5
			private int boardparam;//图集板块筛选
	/**
	 * Left null until set; with org.json, putting a null value removes the key, so the request
	 * then has no userid.
	 */
	private String userid;
	/**
	 * Defaults to 0 and is sent unchanged; pageindex starts at 1, so a build with no setters
	 * called asks for page 1 with size 0.
	 */
	private int pagesize;
	private int pageindex = 1;

	private String keyword = "";
	private String Keywords = "";
	private String Orderby = "";
	   /**
	    * Holds the parsed rows. parse() appends without clearing, so reusing one object for the
	    * next page accumulates rows, and parsing the same response twice duplicates them.
	    */
	   private List<InformationInfo> lstInfo = new ArrayList<InformationInfo>();
	   
	   
	   
		public int getTypeSelectpos() {
		return typeSelectpos;
	}
	public void setTypeSelectpos(int typeSelectpos) {
		this.typeSelectpos = typeSelectpos;
	}
	public int getActionparam() {
		return actionparam;
	}
	public void setActionparam(int actionparam) {
		this.actionparam = actionparam;
	}
	public int getBoardparam() {
		return boardparam;
	}
	public void setBoardparam(int boardparam) {
		this.boardparam = boardparam;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public int getPageindex() {
		return pageindex;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	public int getIsapp() {
		return isapp;
	}
	public void setIsapp(int isapp) {
		this.isapp = isapp;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public String getKeywords() {
		return Keywords;
	}
	public void setKeywords(String keywords) {
		Keywords = keywords;
	}
	public String getOrderby() {
		return Orderby;
	}
	public void setOrderby(String orderby) {
		Orderby = orderby;
	}
	    public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContentSub() {
		return ContentSub;
	}
	public void setContentSub(String contentSub) {
		ContentSub = contentSub;
	}
	public String getDateTimeDiff() {
		return DateTimeDiff;
	}
	public void setDateTimeDiff(String dateTimeDiff) {
		DateTimeDiff = dateTimeDiff;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public List<InformationInfo> getLstInfo() {
		return lstInfo;
	}
	public void setLstInfo(List<InformationInfo> lstInfo) {
		this.lstInfo = lstInfo;
	}
	
	
	@Override
	public void parse(JSONObject json) {
		try {
			
			// Nothing happens when json is null or has no Data; a Data value that is not an array
			// throws and is caught below.
			if (null != json
					&& (json.has("Data"))) {
				JSONArray Data = json.getJSONArray("Data");
				int len = Data.length();
				for (int i = 0; i < len; i++) {
					InformationInfo info = new InformationInfo();
					JSONObject obj = Data.getJSONObject(i);
					if (obj.has("Title")) {
						info.setTitle(obj.getString("Title"));
					}
					if (obj.has("ContentSub")) {
						info.setContentSub(obj.getString("ContentSub"));
					}
					if (obj.has("DateTimeDiff")) {
						info.setDateTimeDiff(obj.getString("DateTimeDiff"));
					}
					if (obj.has("Type")) {
						info.setType(obj.getString("Type"));
					}
					if (obj.has("ImgUrl")) {
						info.setImgUrl(obj.getString("ImgUrl"));
					}
					// The id key is lowercase here, unlike the capitalised keys above.
					if (obj.has("id")) {
						info.setId(obj.getInt("id"));
					}

					// Every element is added even if it has none of the keys. An element that is
					// not an object throws before this point, leaving the earlier rows in lstInfo
					// and skipping the rest.
					lstInfo.add(info);
				}

			}


		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {

			// typeSelectpos decides which filter keys go in; a value other than 0 or 1 adds none,
			// leaving only the paging keys and userid.
			switch (typeSelectpos)
			{
			case 0://资讯列表
			{
				json.put("isapp", isapp);
				json.put("Keywords", Keywords);
				json.put("Orderby", Orderby);
			}
                case 1://品牌活动列表
			{
				json.put("keyword", keyword);
				json.put("actionparam", actionparam);
				json.put("boardparam", boardparam);
			}
                break;
			}
	
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
			json.put("userid", userid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
    
}
