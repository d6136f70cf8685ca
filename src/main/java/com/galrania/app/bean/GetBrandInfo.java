/*
 * Holds one brand's details. gsonParse takes the "EntityObject" object from a response and hands
 * its text to the converter from GsonUtils.getIntance, returning a new GetBrandInfo rather than
 * filling the current one. build goes the other way and sends only id. The scalar string fields
 * and the three list fields sit side by side, and gsonParse fills whichever of them the converter
 * maps from the response.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌详情
 */
public class GetBrandInfo extends BaseBean {
    private static final long serialVersionUID = -3209056663665142313L;

    /**
     * The only value build writes out.
     */
    private int id;
    private String BrandName = "";//品牌名称 
    /**
     * Kept as a single string next to Byt_NameArray. Nothing here keeps the two in step.
     */
    private String Byt = "";//所属行业 
    private String IsDirect = "";//直营/加盟  
    private String ExistingStores = "";//目前门店 
    private String DemandAreaLow = "";//需求面积低 
    private String DemandAreaTop = "";//需求面积高
    private String EngineerRequire = "";//工程要求  
    private String StorePerformance = "";//门店业绩  
    private String ExpandArea = "";//拓展区域 
    private String ShopPlans = "";//计划开店数量
    private String TermCooperation = "";//合作条度   
    private String BrandLogoImage = "";//logo图片  
    private String CardImage = "";//卡证图片
    private String StoreImages = "";//门店图片 

    //所属行业
    private List<String> Byt_NameArray = new ArrayList<String>();
    //门店图片
    private List<String> StoreImages_Array = new ArrayList<String>();
    //卡证图片
    private List<String> CardImage_Array = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getByt() {
        return Byt;
    }

    public void setByt(String byt) {
        Byt = byt;
    }

    public String getIsDirect() {
        return IsDirect;
    }

    public void setIsDirect(String isDirect) {
        IsDirect = isDirect;
    }

    public String getExistingStores() {
        return ExistingStores;
    }

    public void setExistingStores(String existingStores) {
        ExistingStores = existingStores;
    }

    public String getDemandAreaLow() {
        return DemandAreaLow;
    }

    public void setDemandAreaLow(String demandAreaLow) {
        DemandAreaLow = demandAreaLow;
    }

    public String getDemandAreaTop() {
        return DemandAreaTop;
    }

    public void setDemandAreaTop(String demandAreaTop) {
        DemandAreaTop = demandAreaTop;
    }

    public String getEngineerRequire() {
        return EngineerRequire;
    }

    public void setEngineerRequire(String engineerRequire) {
        EngineerRequire = engineerRequire;
    }

    public String getStorePerformance() {
        return StorePerformance;
    }

    public void setStorePerformance(String storePerformance) {
        StorePerformance = storePerformance;
    }

    public String getExpandArea() {
        return ExpandArea;
    }

    public void setExpandArea(String expandArea) {
        ExpandArea = expandArea;
    }

    public String getShopPlans() {
        return ShopPlans;
    }

    public void setShopPlans(String shopPlans) {
        ShopPlans = shopPlans;
    }

    public String getTermCooperation() {
        return TermCooperation;
    }

    public void setTermCooperation(String termCooperation) {
        TermCooperation = termCooperation;
    }

    public String getBrandLogoImage() {
        return BrandLogoImage;
    }

    public void setBrandLogoImage(String brandLogoImage) {
        BrandLogoImage = brandLogoImage;
    }

    public String getCardImage() {
        return CardImage;
    }

    public void setCardImage(String cardImage) {
        CardImage = cardImage;
    }

    public String getStoreImages() {
        return StoreImages;
    }

    public void setStoreImages(String storeImages) {
        StoreImages = storeImages;
    }

    public List<String> getByt_NameArray() {
        return Byt_NameArray;
    }

    public void setByt_NameArray(List<String> byt_NameArray) {
        Byt_NameArray = byt_NameArray;
    }

    public List<String> getStoreImages_Array() {
        return StoreImages_Array;
    }

    public void setStoreImages_Array(List<String> storeImages_Array) {
        StoreImages_Array = storeImages_Array;
    }

    public List<String> getCardImage_Array() {
        return CardImage_Array;
    }

    public void setCardImage_Array(List<String> cardImage_Array) {
        CardImage_Array = cardImage_Array;
    }

    @Override
    public GetBrandInfo gsonParse(JSONObject json) throws JSONException {
        // Throws JSONException when "EntityObject" is absent or not an object, and passes it to
        // the caller, unlike build. The current instance is left untouched; callers must use the
        // returned object.
        return GsonUtils.getIntance().fromJson(json.getJSONObject("EntityObject").toString(), GetBrandInfo.class);
    }

    @Override
    public JSONObject build() {
        // For id 42 this returns {"id":42}. If put fails, the exception is printed and the object
        // is returned empty.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
