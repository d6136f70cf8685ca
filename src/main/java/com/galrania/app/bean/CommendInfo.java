/*
 * Fetches comments one page at a time and holds the resulting page. build() sends the page number
 * under "Pageindex" (capital P), along with pagesize, lanum and id. parse() stores the top-level
 * "Count". It then turns each "Data" element into a new CommendInfo and appends it to
 * lstCommendInfo.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommendInfo extends BaseBean {

	private static final long serialVersionUID = 5849574038219008145L;
	/**
	 * Request-side id sent by build(); a parsed comment's own "Id" goes into commId instead, so
	 * the two never overlap.
	 */
	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLanum() {
		return lanum;
	}
	public void setLanum(int lanum) {
		this.lanum = lanum;
	}
	/**
	 * Sent as "lanum".
	 */
	private int lanum;
	public int getPageindex() {
		return Pageindex;
	}
	public void setPageindex(int pageindex) {
		Pageindex = pageindex;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	private int pagesize;//每页记录数
	private int Pageindex;//第几页
	private int commId;//评论id
	public int getCommId() {
		return commId;
	}
	public void setCommId(int commId) {
		this.commId = commId;
	}
	private int Count;//评论总数
	/**
	 * These strings have no initialiser, so a comment missing any of these keys keeps null, not
	 * "".
	 */
	private String Title;//Title  用户名
	private String AddTime;//评论时间
	private String Content;//评论内容
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	/**
	 * parse() only appends and never clears, so reusing one object for a second page keeps the
	 * first page's comments.
	 */
	private List<CommendInfo> lstCommendInfo = new ArrayList<CommendInfo>();
	public List<CommendInfo> getLstCommendInfo() {
		return lstCommendInfo;
	}
	public void setLstCommendInfo(List<CommendInfo> lstCommendInfo) {
		this.lstCommendInfo = lstCommendInfo;
	}
	@Override
	public void parse(JSONObject json) {
		// A null response leaves the object unchanged.
		if(json!=null){
			try {
				if(json.has("Count")){
					Count = json.getInt("Count");
				}
				if(json.has("Data")){
					JSONArray Data = json.getJSONArray("Data");
					int length = Data.length();
					for (int i = 0; i < length; i++) {
						CommendInfo info = new CommendInfo();
						JSONObject obj = Data.getJSONObject(i);
						// Stored in commId, not id, so the request id on this element stays 0.
						if(obj.has("Id")){
							info.setCommId(obj.getInt("Id"));
						}
						if(obj.has("Title")){
							info.setTitle(obj.getString("Title"));
						}
						if(obj.has("AddTime")){
							info.setAddTime(obj.getString("AddTime"));
						}
						if(obj.has("Content")){
							info.setContent(obj.getString("Content"));
						}
						lstCommendInfo.add(info);
					}
				}
			}catch(Exception e) {
				// Any failure stops parsing there; Count and comments appended before it remain.
				e.printStackTrace();
			}
		}
	}
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("Pageindex", Pageindex);
			json.put("pagesize", pagesize);
			json.put("lanum", lanum);
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
