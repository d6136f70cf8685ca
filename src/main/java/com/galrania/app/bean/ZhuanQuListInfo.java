/*
 * Describes one mall zone by Id, Name and ImgUrl; the same type also stands for the list reply.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 商场专区列表，由 Gson 按 Data 填充 */
public class ZhuanQuListInfo extends BaseBean {

	private static final long serialVersionUID = 3898176881539602898L;
	private int Id;
	private String Name = "";
	private String ImgUrl = "";
	private List<ZhuanQuListInfo> Data = new ArrayList<ZhuanQuListInfo>();

	public int getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public List<ZhuanQuListInfo> getData() {
		return Data;
	}
	@Override
	public ZhuanQuListInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(), ZhuanQuListInfo.class);
	}
	@Override
	public JSONObject build() {
		return new JSONObject();
	}
}
