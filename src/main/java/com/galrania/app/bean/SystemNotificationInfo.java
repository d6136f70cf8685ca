/*
 * Carries one page request for a user's system notifications and the notifications that come back.
 * build writes userid, pageindex and pagesize into the request JSON. parse reads the response's
 * Data array and appends one new SystemNotificationInfo per element to lstSysNotiInfo. One
 * instance therefore serves both as the request and as the holder of the result list, while each
 * list element is a plain item with only its parsed fields set.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 系统通知消息 */
public class SystemNotificationInfo extends BaseBean {
	private static final long serialVersionUID = 3405666982226315969L;
	private String userid = "";// 对应登录用户的UserId值
	private int Id;// 对应列表中每条记录的Id值
	private int pageindex;
	private int pagesize;
	private String Addtime = "";// 信息发布时间
	private String AttendUser = "";// 发消息人的UserId
	private String Myface = "";// 发消息的人的头像
	private String Content = "";// 消息正文
	private int haveread;// 是否已读
	private String ReadStatus = "";// 是否已读的状态 已读 未读
	private String Title = "";// 消息的标题
	/**
	 * Filled only by parse. It starts empty, and parse appends without clearing it, so parsing two
	 * responses into the same object leaves both pages in the list.
	 */
	private List<SystemNotificationInfo> lstSysNotiInfo = new ArrayList<SystemNotificationInfo>();

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	public String getAttendUser() {
		return AttendUser;
	}

	public void setAttendUser(String attendUser) {
		AttendUser = attendUser;
	}

	public String getMyface() {
		return Myface;
	}

	public void setMyface(String myface) {
		Myface = myface;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getHaveread() {
		return haveread;
	}

	public void setHaveread(int haveread) {
		this.haveread = haveread;
	}

	public String getReadStatus() {
		return ReadStatus;
	}

	public void setReadStatus(String readStatus) {
		ReadStatus = readStatus;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<SystemNotificationInfo> getLstSysNotiInfo() {
		return lstSysNotiInfo;
	}

	public void setLstSysNotiInfo(List<SystemNotificationInfo> lstSysNotiInfo) {
		this.lstSysNotiInfo = lstSysNotiInfo;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("Data")) {
					JSONArray Data = json.getJSONArray("Data");
					// An exception, such as a non-numeric Id, is caught after the loop and ends
					// it, so items added before it stay: with three elements and a bad second one,
					// the list gains only the first item.
					for (int i = 0; i < Data.length(); i++) {
						// Each element gets its own object. Keys absent from the element leave
						// that field at its default, 0 or the empty string, and ReadStatus,
						// AttendUser and userid are never set on these items.
						SystemNotificationInfo info = new SystemNotificationInfo();
						JSONObject obj = Data.getJSONObject(i);
						if (obj.has("Id")) {
							info.setId(obj.getInt("Id"));
						}
						if (obj.has("haveread")) {
							info.setHaveread(obj.getInt("haveread"));
						}
						if (obj.has("Addtime")) {
							info.setAddtime(obj.getString("Addtime"));
						}
						if (obj.has("Myface")) {
							info.setMyface(obj.getString("Myface"));
						}
						if (obj.has("Content")) {
							info.setContent(obj.getString("Content"));
						}
						if (obj.has("Title")) {
							info.setTitle(obj.getString("Title"));
						}
						lstSysNotiInfo.add(info);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject build() {
		// pageindex and pagesize go out as the numbers last set, or 0 when never set. If a put
		// fails, the object is still returned, holding only the keys added before it.
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("pageindex", pageindex);
			json.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
