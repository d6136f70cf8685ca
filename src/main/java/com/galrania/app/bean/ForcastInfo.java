/*
 * Turns a JSON response into a flat list of ForcastInfo items. The class is used two ways: as the
 * container that parse fills, and as each item it appends. parse reads the "EntityObject" object
 * and appends one item for each present section "DaHui", "ProjectShop", "BrandJoin", "FangTan" and
 * "ZiXun", always taken from element 0 of that section's array. It then appends one item for every
 * element of "AdvList". Each item sets only the fields its section reads; the rest keep their ""
 * or 0 defaults. build sends nothing back, so data only flows inward through parse.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One flat type serves every section, so which getters are meaningful depends on the section an
 * item came from. For example, getBrandName is always "" on a conference item.
 */
public class ForcastInfo extends BaseBean {
    private static final long serialVersionUID = -760683226042668040L;

    /**
     * 大会相关
     */
    private int Id;
    /**
     * Filled from "Title" by the DaHui, FangTan and ZiXun sections, and from the lowercase "title"
     * key by AdvList items.
     */
    private String Title = "";//大会名称
    private String AddTime = "";
    private String StartTime = "";//开会时间
    private String Site = "";//   举办地点
    private String Type = ""; //   大会类型
    private String Logo = "";
    /**
     * Read with getString, so it is held as text even though Id is held as an int.
     */
    private String TitleId = "";
    /**
     * Read by the DaHui, ProjectShop, BrandJoin, FangTan and ZiXun sections, but never by AdvList,
     * so advertisement items keep "".
     */
    private String ShareUrl = "";

    /**
     * 访谈、资讯ID
     */
    private int id1;

    /**
     * 店铺转让相关
     */
    private String Name = "";//转让店铺名称 
    /**
     * Shared by ProjectShop items and by FangTan/ZiXun items. Advertisement images go to img
     * instead.
     */
    private String ImgUrl = "";//图片（相对路径） eg:/UpLoadPic/weixin_shop/shop3.jpg
    private String Province = "";//省份 
    private String City = "";//市 
    private String Country = "";//区  
    private String ShopAreaBig = "";//转让面积大
    private String ShopAreaSmall = "";//转让面积小  
    private String ShowArea = "";//展示面积  
    private String SalesPrice = "";//转让金额
    private String ShopType = "";//物业属性  
    /**
     * Set by both ProjectShop and BrandJoin items. Attention is shared by those two sections as
     * well.
     */
    private String UpdateTime = "";//更新时间
    private String Attention = "";//关注人数  
    /**
     * Lng and Lat are kept as the raw strings from the response; nothing here converts them to
     * numbers.
     */
    private String Lng = "";//经度  
    private String Lat = "";//纬度

    /**
     * 品牌招商
     */
    private String ExtendArea = "";
    private String BrandName = "";//品牌名称 
    private String BrandNameEnglish = "";//品牌英文 
    private String BrandLevel = "";//品牌层次  
    private String IsAuth = "";//是否品牌官方认证 0 否 1 是  [0,1]
    private String BrandLogo = "";//参考后的品牌logo （相对路径） eg:/UpLoadPic/weixin_shop/shop1.jpg
    private String YeTai = "";//业态
    private String InvestmentAmount = "";//投资金额
    private String Area = "";   //需求面积
    private String IsScouts = "";   //是否招代理 0 否 1 招代理  [0,1]

    /**
     * 访谈,资讯,广告
     */
    private String ContentSub = "";
    /**
     * Filled only by FangTan and ZiXun items, as the text the response supplies; nothing here
     * computes it.
     */
    private String DateTimeDiff = "";
    /**
     * href, img and status are only set for AdvList items.
     */
    private String href = "";
    private String img = "";

    private String status = "";


    /**
     * Receives the parsed items in section order: DaHui, ProjectShop, BrandJoin, FangTan, ZiXun,
     * then every advert. The order is fixed by the code, not by key order in the JSON. parse only
     * appends and never clears, so parsing twice into one instance leaves both results in the
     * list.
     */
    private List<ForcastInfo> lstForcast = new ArrayList<ForcastInfo>();


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Set from "Id" for DaHui, ProjectShop and BrandJoin items, and from lowercase "id" for
     * adverts. It stays 0 for FangTan and ZiXun items, whose id lands in id1.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Holds the lowercase "id" of FangTan and ZiXun items only; it is 0 for every other section.
     */
    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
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

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getTitleId() {
        return TitleId;
    }

    public void setTitleId(String titleId) {
        TitleId = titleId;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getShopAreaBig() {
        return ShopAreaBig;
    }

    public void setShopAreaBig(String shopAreaBig) {
        ShopAreaBig = shopAreaBig;
    }

    public String getShopAreaSmall() {
        return ShopAreaSmall;
    }

    public void setShopAreaSmall(String shopAreaSmall) {
        ShopAreaSmall = shopAreaSmall;
    }

    public String getShowArea() {
        return ShowArea;
    }

    public void setShowArea(String showArea) {
        ShowArea = showArea;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getShopType() {
        return ShopType;
    }

    public void setShopType(String shopType) {
        ShopType = shopType;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getAttention() {
        return Attention;
    }

    public void setAttention(String attention) {
        Attention = attention;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getExtendArea() {
        return ExtendArea;
    }

    public void setExtendArea(String extendArea) {
        ExtendArea = extendArea;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandNameEnglish() {
        return BrandNameEnglish;
    }

    public void setBrandNameEnglish(String brandNameEnglish) {
        BrandNameEnglish = brandNameEnglish;
    }

    public String getBrandLevel() {
        return BrandLevel;
    }

    public void setBrandLevel(String brandLevel) {
        BrandLevel = brandLevel;
    }

    public String getIsAuth() {
        return IsAuth;
    }

    public void setIsAuth(String isAuth) {
        IsAuth = isAuth;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        BrandLogo = brandLogo;
    }

    public String getYeTai() {
        return YeTai;
    }

    public void setYeTai(String yeTai) {
        YeTai = yeTai;
    }

    public String getInvestmentAmount() {
        return InvestmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount) {
        InvestmentAmount = investmentAmount;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getIsScouts() {
        return IsScouts;
    }

    public void setIsScouts(String isScouts) {
        IsScouts = isScouts;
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

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    /**
     * Returns the live list rather than a copy, so callers see later parse appends and can modify
     * it.
     */
    public List<ForcastInfo> getLstForcast() {
        return lstForcast;
    }

    /**
     * Replaces the list that later parse calls append to. If null is passed, the first append
     * throws, and that exception is caught and printed inside parse.
     */
    public void setLstForcast(List<ForcastInfo> lstForcast) {
        this.lstForcast = lstForcast;
    }

    @Override
    public JSONObject build() {
        return new JSONObject();
    }

    @Override
    public void parse(JSONObject json) {

        try {

            // A null argument, or a response without "EntityObject", leaves the list unchanged and
            // throws nothing.
            if (json != null) {
                if (json.has("EntityObject")) {

                    // Throws JSONException if the value is not an object; the catch at the end
                    // then stops the whole parse.
                    JSONObject EntityObject = json.getJSONObject("EntityObject");

                    //1.大会
                    if (EntityObject.has("DaHui")) {
                        // Only the first conference is read; any further elements of the array are
                        // ignored.
                        JSONArray DaHui = EntityObject.getJSONArray("DaHui");
                        ForcastInfo forcastInfo = new ForcastInfo();
                        // An empty DaHui array makes this throw. That skips every later section,
                        // because a single try wraps the whole parse.
                        JSONObject obj = DaHui.getJSONObject(0);
                        // Each key is checked before reading, so a missing key leaves the default.
                        // A present value that getInt or getString cannot convert still throws and
                        // aborts the remaining sections.
                        if (obj.has("Id")) {
                            forcastInfo.setId(obj.getInt("Id"));
                        }
                        if (obj.has("Title")) {
                            forcastInfo.setTitle(obj.getString("Title"));
                        }
                        if (obj.has("AddTime")) {
                            forcastInfo.setAddTime(obj.getString("AddTime"));
                        }

                        if (obj.has("StartTime")) {
                            forcastInfo.setStartTime(obj.getString("StartTime"));
                        }

                        if (obj.has("Type")) {
                            forcastInfo.setType(obj.getString("Type"));
                        }
                        if (obj.has("ShareUrl")) {
                            forcastInfo.setShareUrl(obj.getString("ShareUrl"));
                        }
                        if (obj.has("Site")) {
                            forcastInfo.setSite(obj.getString("Site"));
                        }
                        if (obj.has("Logo")) {
                            forcastInfo.setLogo(obj.getString("Logo"));
                        }

                        if (obj.has("TitleId")) {
                            forcastInfo.setTitleId(obj.getString("TitleId"));
                        }
                        // Appended only after all fields are set, so a failure part-way through a
                        // section adds nothing for that section. Items from earlier sections stay
                        // in the list.
                        lstForcast.add(forcastInfo);
                    }

                    //2.转让
                    if (EntityObject.has("ProjectShop")) {
                        JSONArray ProjectShop = EntityObject.getJSONArray("ProjectShop");
                        ForcastInfo forcastInfo = new ForcastInfo();
                        // Same first-element-only rule as DaHui: an empty ProjectShop array throws
                        // here. By then the DaHui item is already in the list, and BrandJoin and
                        // later sections are never read.
                        JSONObject obj = ProjectShop.getJSONObject(0);
                        if (obj.has("Id")) {
                            forcastInfo.setId(obj.getInt("Id"));
                        }
                        if (obj.has("Name")) {
                            forcastInfo.setName(obj.getString("Name"));
                        }
                        if (obj.has("ImgUrl")) {
                            forcastInfo.setImgUrl(obj.getString("ImgUrl"));
                        }
                        if (obj.has("Province")) {
                            forcastInfo.setProvince(obj.getString("Province"));
                        }
                        if (obj.has("City")) {
                            forcastInfo.setCity(obj.getString("City"));
                        }
                        if (obj.has("Country")) {
                            forcastInfo.setCountry(obj.getString("Country"));
                        }
                        if (obj.has("ShopAreaBig")) {
                            forcastInfo.setShopAreaBig(obj.getString("ShopAreaBig"));
                        }

                        if (obj.has("ShopAreaSmall")) {
                            forcastInfo.setShopAreaSmall(obj.getString("ShopAreaSmall"));
                        }

                        if (obj.has("ShowArea")) {
                            forcastInfo.setShowArea(obj.getString("ShowArea"));
                        }

                        if (obj.has("SalesPrice")) {
                            forcastInfo.setSalesPrice(obj.getString("SalesPrice"));
                        }

                        if (obj.has("ShopType")) {
                            forcastInfo.setShopType(obj.getString("ShopType"));
                        }

                        if (obj.has("UpdateTime")) {
                            forcastInfo.setUpdateTime(obj.getString("UpdateTime"));
                        }

                        if (obj.has("Attention")) {
                            forcastInfo.setAttention(obj.getString("Attention"));
                        }

                        // Shop items carry their own share link; the same setter is used by every
                        // non-advert section.
                        if (obj.has("ShareUrl")) {
                            forcastInfo.setShareUrl(obj.getString("ShareUrl"));
                        }
                        if (obj.has("Lng")) {
                            forcastInfo.setLng(obj.getString("Lng"));
                        }

                        if (obj.has("Lat")) {
                            forcastInfo.setLat(obj.getString("Lat"));
                        }


                        lstForcast.add(forcastInfo);
                    }
                    //3.招商
                    if (EntityObject.has("BrandJoin")) {
                        JSONArray BrandJoin = EntityObject.getJSONArray("BrandJoin");
                        ForcastInfo forcastInfo = new ForcastInfo();
                        // Only the first brand entry is used, with the same empty-array failure as
                        // the sections above.
                        JSONObject obj = BrandJoin.getJSONObject(0);
                        if (obj.has("Id")) {
                            forcastInfo.setId(obj.getInt("Id"));
                        }
                        if (obj.has("ExtendArea")) {
                            forcastInfo.setExtendArea(obj.getString("ExtendArea"));
                        }
                        if (obj.has("BrandName")) {
                            forcastInfo.setBrandName(obj.getString("BrandName"));
                        }
                        if (obj.has("BrandNameEnglish")) {
                            forcastInfo.setBrandNameEnglish(obj.getString("BrandNameEnglish"));
                        }

                        if (obj.has("BrandLevel")) {
                            forcastInfo.setBrandLevel(obj.getString("BrandLevel"));
                        }

                        if (obj.has("IsAuth")) {
                            forcastInfo.setIsAuth(obj.getString("IsAuth"));
                        }

                        if (obj.has("BrandLogo")) {
                            forcastInfo.setBrandLogo(obj.getString("BrandLogo"));
                        }

                        if (obj.has("YeTai")) {
                            forcastInfo.setYeTai(obj.getString("YeTai"));
                        }

                        // UpdateTime and Attention reuse the fields also filled by ProjectShop.
                        // This is safe because each section gets its own new item.
                        if (obj.has("UpdateTime")) {
                            forcastInfo.setUpdateTime(obj.getString("UpdateTime"));
                        }

                        if (obj.has("Attention")) {
                            forcastInfo.setAttention(obj.getString("Attention"));
                        }

                        if (obj.has("InvestmentAmount")) {
                            forcastInfo.setInvestmentAmount(obj.getString("InvestmentAmount"));
                        }
                        if (obj.has("Area")) {
                            forcastInfo.setArea(obj.getString("Area"));
                        }
                        if (obj.has("IsScouts")) {
                            forcastInfo.setIsScouts(obj.getString("IsScouts"));
                        }

                        if (obj.has("ShareUrl")) {
                            forcastInfo.setShareUrl(obj.getString("ShareUrl"));
                        }

                        lstForcast.add(forcastInfo);
                    }
                    //4.访谈
                    if (EntityObject.has("FangTan")) {
                        JSONArray FangTan = EntityObject.getJSONArray("FangTan");
                        ForcastInfo forcastInfo = new ForcastInfo();
                        JSONObject obj = FangTan.getJSONObject(0);
                        // Lowercase "id" goes to id1 here, so code that looks up interviews must
                        // use getId1; getId stays 0.
                        if (obj.has("id")) {
                            forcastInfo.setId1(obj.getInt("id"));
                        }
                        if (obj.has("Title")) {
                            forcastInfo.setTitle(obj.getString("Title"));
                        }
                        if (obj.has("ContentSub")) {
                            forcastInfo.setContentSub(obj.getString("ContentSub"));
                        }
                        if (obj.has("DateTimeDiff")) {
                            forcastInfo.setDateTimeDiff(obj.getString("DateTimeDiff"));
                        }

                        if (obj.has("Type")) {
                            forcastInfo.setType(obj.getString("Type"));
                        }
                        if (obj.has("ShareUrl")) {
                            forcastInfo.setShareUrl(obj.getString("ShareUrl"));
                        }
                        // Interview and news items share ImgUrl with shop items.
                        if (obj.has("ImgUrl")) {
                            forcastInfo.setImgUrl(obj.getString("ImgUrl"));
                        }
                        lstForcast.add(forcastInfo);
                    }
                    //5.资讯
                    if (EntityObject.has("ZiXun")) {
                        JSONArray ZiXun = EntityObject.getJSONArray("ZiXun");
                        ForcastInfo forcastInfo = new ForcastInfo();
                        JSONObject obj = ZiXun.getJSONObject(0);
                        // Same as FangTan: the news id is stored in id1, not Id.
                        if (obj.has("id")) {
                            forcastInfo.setId1(obj.getInt("id"));
                        }
                        if (obj.has("Title")) {
                            forcastInfo.setTitle(obj.getString("Title"));
                        }
                        if (obj.has("ContentSub")) {
                            forcastInfo.setContentSub(obj.getString("ContentSub"));
                        }
                        if (obj.has("DateTimeDiff")) {
                            forcastInfo.setDateTimeDiff(obj.getString("DateTimeDiff"));
                        }

                        if (obj.has("Type")) {
                            forcastInfo.setType(obj.getString("Type"));
                        }
                        if (obj.has("ShareUrl")) {
                            forcastInfo.setShareUrl(obj.getString("ShareUrl"));
                        }
                        if (obj.has("ImgUrl")) {
                            forcastInfo.setImgUrl(obj.getString("ImgUrl"));
                        }
                        lstForcast.add(forcastInfo);
                    }

                    //6.广告
                    if (EntityObject.has("AdvList")) {
                        JSONArray AdvList = EntityObject.getJSONArray("AdvList");
                        // Unlike the other sections, every advert is read. An empty AdvList adds
                        // no items and does not throw.
                        int length = AdvList.length();
                        for (int i = 0; i < length; i++) {
                            ForcastInfo forcastInfo = new ForcastInfo();
                            JSONObject obj = AdvList.getJSONObject(i);
                            if (obj.has("id")) {
                                // Adverts use lowercase "id" but store it in Id, unlike FangTan
                                // and ZiXun, which store theirs in id1.
                                forcastInfo.setId(obj.getInt("id"));
                            }
                            if (obj.has("title")) {
                                forcastInfo.setTitle(obj.getString("title"));
                            }
                            if (obj.has("href")) {
                                forcastInfo.setHref(obj.getString("href"));
                            }
                            if (obj.has("img")) {
                                forcastInfo.setImg(obj.getString("img"));
                            }
                            if (obj.has("status")) {
                                forcastInfo.setStatus(obj.getString("status"));
                            }
                            lstForcast.add(forcastInfo);
                        }
                    }


                }
            }
        } catch (Exception e) {
            // The exception is only printed. Callers get no signal, and lstForcast keeps whatever
            // items were appended before the failure.
            e.printStackTrace();
        }
    }

}
