/*
 * Holds one shop record and moves it between the app and a JSON service. build() produces the
 * request body, which carries only id. gsonParse() hands the response's EntityObject to the shared
 * Gson instance and returns a fresh object rather than filling in the one it was called on. Every
 * text field starts as an empty string, so a key missing from the response reads back as "" rather
 * than null, provided Gson creates the instance through its no-argument constructor.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺详情
 */
public class GetEmptyShopInfo extends BaseBean{
    
    /**
     * Under a default Gson mapping these field names, capitals included, are what the response
     * keys are matched against, so renaming a field silently stops that value from being filled.
     */
    private String ShopNo = "";// 编号
    private String ShopFloor = "";// 层
    private String ShopZuo = "";// 座
    private String ShopArea = "";// 面积
    private String RentFormat = "";// 出租形式
    private String PropertyManagementFee = "";// 物业管理费
    private String CareShopDateTime = "";// 交铺时间
    private String CareShopDateTime1 = "";// 交铺时间1
    private String RentYear = "";// 租期
    private String DecorationTime = "";// 装修期
    private String Storey = "";// 楼层
    private String ColumnSpacing = "";// 柱距
    private String UpWater = "";// 上水
    private String DownWater = "";// 下水
    private String HaveFlue = "";// 有烟道
    private String PowerType = "";// 电源类型
    private String ContactPhone = "";// 联系电话
    private String Email = "";// 邮箱
    private String ShopDesc = "";// 商铺简言
    
    /**
     * The only value build() sends; being an int, an unset id goes out as 0.
     */
    private int id;
    /**
     * Starts as an empty list rather than null; the setter stores the caller's list itself, so
     * later changes made through either reference are shared.
     */
    private ArrayList<String> RentFormat_IdArray = new ArrayList<String>();
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getShopFloor() {
        return ShopFloor;
    }
    
    public void setShopFloor(String shopFloor) {
        ShopFloor = shopFloor;
    }
    
    public String getShopZuo() {
        return ShopZuo;
    }
    
    public void setShopZuo(String shopZuo) {
        ShopZuo = shopZuo;
    }
    
    public String getCareShopDateTime1() {
        return CareShopDateTime1;
    }
    
    public void setCareShopDateTime1(String careShopDateTime1) {
        CareShopDateTime1 = careShopDateTime1;
    }
    
    public String getShopNo() {
        return ShopNo;
    }
    
    public void setShopNo(String shopNo) {
        ShopNo = shopNo;
    }
    
    public String getShopArea() {
        return ShopArea;
    }
    
    public void setShopArea(String shopArea) {
        ShopArea = shopArea;
    }
    
    public String getRentFormat() {
        return RentFormat;
    }
    
    public void setRentFormat(String rentFormat) {
        RentFormat = rentFormat;
    }
    
    public String getPropertyManagementFee() {
        return PropertyManagementFee;
    }
    
    public void setPropertyManagementFee(String propertyManagementFee) {
        PropertyManagementFee = propertyManagementFee;
    }
    
    public String getCareShopDateTime() {
        return CareShopDateTime;
    }
    
    public void setCareShopDateTime(String careShopDateTime) {
        CareShopDateTime = careShopDateTime;
    }
    
    public String getRentYear() {
        return RentYear;
    }
    
    public void setRentYear(String rentYear) {
        RentYear = rentYear;
    }
    
    public String getDecorationTime() {
        return DecorationTime;
    }
    
    public void setDecorationTime(String decorationTime) {
        DecorationTime = decorationTime;
    }
    
    public String getStorey() {
        return Storey;
    }
    
    public void setStorey(String storey) {
        Storey = storey;
    }
    
    public String getColumnSpacing() {
        return ColumnSpacing;
    }
    
    public void setColumnSpacing(String columnSpacing) {
        ColumnSpacing = columnSpacing;
    }
    
    public String getUpWater() {
        return UpWater;
    }
    
    public void setUpWater(String upWater) {
        UpWater = upWater;
    }
    
    public String getDownWater() {
        return DownWater;
    }
    
    public void setDownWater(String downWater) {
        DownWater = downWater;
    }
    
    public String getHaveFlue() {
        return HaveFlue;
    }
    
    public void setHaveFlue(String haveFlue) {
        HaveFlue = haveFlue;
    }
    
    public String getPowerType() {
        return PowerType;
    }
    
    public void setPowerType(String powerType) {
        PowerType = powerType;
    }
    
    public String getContactPhone() {
        return ContactPhone;
    }
    
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }
    
    public String getEmail() {
        return Email;
    }
    
    public void setEmail(String email) {
        Email = email;
    }
    
    public String getShopDesc() {
        return ShopDesc;
    }
    
    public void setShopDesc(String shopDesc) {
        ShopDesc = shopDesc;
    }
    
    
    public ArrayList<String> getRentFormat_IdArray() {
        return RentFormat_IdArray;
    }

    public void setRentFormat_IdArray(ArrayList<String> rentFormat_IdArray) {
        RentFormat_IdArray = rentFormat_IdArray;
    }

    private static final long serialVersionUID = -805462677909044049L;
    @Override
    public GetEmptyShopInfo gsonParse(JSONObject mJSONObject) throws JSONException {
        // getJSONObject throws JSONException when EntityObject is absent or not an object, and
        // that exception reaches the caller. Otherwise the sub-object is turned back into text for
        // Gson, and the result is a new instance, so the caller must use the returned value, not
        // this object.
        return GsonUtils.getIntance().fromJson(mJSONObject.getJSONObject("EntityObject").toString(),
                GetEmptyShopInfo.class);
    }

    @Override
    public JSONObject build() {
        JSONObject mJSONObject = new JSONObject();
        // put declares JSONException, which is printed and swallowed here; the object is returned
        // either way.
        try {
            // With id 42 the body is {"id":42}.
            mJSONObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }
}
