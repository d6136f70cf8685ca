/*
 * Asks to put a shop up for rent again. The only data is the shop id, which build sends and
 * gsonParse reads back.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRentAgainInfo extends BaseBean{
	/**
	 * 商铺再次出租
	 */
	private static final long serialVersionUID = 2282036102706327880L;
	
	private int shopId;//商铺id

	/**
	 * Gson builds a new instance from the JSON text. Without a shopId key, the id stays 0.
	 */
	@Override
	public ShopRentAgainInfo gsonParse(JSONObject json) throws JSONException {
		return GsonUtils.getIntance().fromJson(json.toString(),
				ShopRentAgainInfo.class);
	}
	
	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	/**
	 * Sends a single entry, and an unset shopId goes out as 0.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("shopId", shopId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
