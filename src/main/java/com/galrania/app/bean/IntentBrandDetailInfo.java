/*
 * Carries one brand's detail record and exchanges it with a JSON service. build() writes id,
 * shopid and projectid into the request. gsonParse() hands the response's EntityObject to the
 * shared Gson instance and returns a new IntentBrandDetailInfo rather than filling the receiver.
 * Text fields start as "" and the image list as an empty list, so a key missing from the response
 * leaves those defaults when Gson creates the instance with its no-argument constructor.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentBrandDetailInfo extends BaseBean{
    
    /**
     * Under a default Gson mapping these names, capitals included, must equal the response keys: a
     * BrandName key fills BrandName, while brandName would not.
     */
    private String BrandName = "";// 品牌名称
    private String Byt = "";// 曾用名
    private String IsDirect = "";// 招商方式
    private String IsJoined = "";// 加盟项目
    private String ExistingStores = "";// 已有门店
    /**
     * The area bounds are strings, so comparing a shop size against them needs numeric parsing
     * that copes with the empty default.
     */
    private String DemandAreaLow = "";// 需求面积下限
    private String DemandAreaTop = "";// 需求面积上限
    private String EngineerRequire = "";// 工程要求
    private String Area = "";// 区域
    private String StorePerformance = "";// 门店概况
    private String ExpandArea = "";// 招商区域
    private String TermCooperation = "";// 合作条款
    private String NetdiscLink = "";// 网盘链接
    private String NetdiscPassword = "";// 网盘密码
    
    /**
     * The three ids are ints and build() always writes them, so an unset one goes out as 0 rather
     * than being omitted.
     */
    private int id;
    private int projectid;
    private int shopid;
    /**
     * Starts as an empty list; setStoreImages_Array keeps the passed list itself, and passing null
     * there makes the getter return null.
     */
    private List<String> StoreImages_Array = new ArrayList<String>();
    
    
    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getShopid() {
        return shopid;
    }
    
    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
    
    
    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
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
    
    public String getIsJoined() {
        return IsJoined;
    }
    
    public void setIsJoined(String isJoined) {
        IsJoined = isJoined;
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
    
    public String getTermCooperation() {
        return TermCooperation;
    }
    
    public void setTermCooperation(String termCooperation) {
        TermCooperation = termCooperation;
    }
    
    public String getNetdiscLink() {
        return NetdiscLink;
    }
    
    public void setNetdiscLink(String netdiscLink) {
        NetdiscLink = netdiscLink;
    }
    
    public String getNetdiscPassword() {
        return NetdiscPassword;
    }
    
    public void setNetdiscPassword(String netdiscPassword) {
        NetdiscPassword = netdiscPassword;
    }
    
    public List<String> getStoreImages_Array() {
        return StoreImages_Array;
    }

    public void setStoreImages_Array(List<String> storeImages_Array) {
        StoreImages_Array = storeImages_Array;
    }

    
    
    private static final long serialVersionUID = 1191214383418197563L;
    @Override
    public IntentBrandDetailInfo gsonParse(JSONObject mJSONObject) throws JSONException {
        // A missing or non-object EntityObject makes getJSONObject throw JSONException to the
        // caller. Otherwise the sub-object's text is parsed by Gson into a new instance, which the
        // caller must use.
        return GsonUtils.getIntance().fromJson(mJSONObject.getJSONObject("EntityObject").toString(),
                IntentBrandDetailInfo.class);
    }

    @Override
    public JSONObject build() {
        JSONObject mJSONObject = new JSONObject();
        // Any JSONException from put is printed and swallowed. With id 3, shopid 0 and projectid
        // 9, the result holds exactly those three keys and values.
        try {
            mJSONObject.put("id", id);
            mJSONObject.put("shopid", shopid);
            mJSONObject.put("projectid", projectid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }
}
