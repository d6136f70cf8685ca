/*
 * Carries one project record whose values are almost all kept as text, and exchanges it with a
 * JSON service. build() makes a request holding only projId. gsonParse() reads the response's
 * EntityObject with the shared Gson instance and returns a new object built from it, leaving the
 * receiver untouched. Text fields default to empty strings and the two lists to empty lists, so a
 * missing key leaves "" or an empty list instead of null when Gson constructs the object through
 * its no-argument constructor.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;
import com.galrania.app.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShoppingMallInfo extends BaseBean {
    
    /**
     * Key matching under a default Gson setup uses these exact field names, underscores and
     * capitals included, so Project_Name must arrive as Project_Name.
     */
    private String Project_Name = "";// 项目名称
    private String RentFormat = "";// 出租形式
    private String CareShopDateTime = "";// 交房(拿场)日期
    private String RentYear = "";// 合作年限
    private String Project_Type = "";// 项目类型 选择分类
    private String Project_Area = "";// 项目面积
    private String Province = "";// 省
    private String City = "";// 市
    private String Country = "";// 县
    private String Address = "";// 详细地址
    /**
     * The coordinates are stored as strings; anything that places them on a map has to parse them
     * and cope with the empty default.
     */
    private String PositionLat = "";// 坐标纬度
    private String PositionLng = "";// 坐标经度
    private String OpenDate = "";// 开业日期
    private String AlreadyStore = "";// 已招商家
    private String ParkingSpace = "";// 停车位
    /**
     * Figures such as these are kept as text, so sorting or summing them needs a conversion that
     * tolerates "" and non-numeric content.
     */
    private String Population3Km = "";// 3公里人口
    private String Population5Km = "";// 5公里人口
    private String Transportation = "";// 交通状况
    private String Sales = "";// 近期销售额
    private String Passenger = "";// 近期客流量
    private String ProjectIntro = "";// 项目简介
    private String Contacts = "";// 联系人
    private String ContactPhone = "";// 联系电话
    private String Duty = "";// 联系人所属公司
    /**
     * ProjectMainImages is a single string while ImgArray below is a list; Gson fills each
     * independently from its own key.
     */
    private String ProjectMainImages = "";// 项目图片
    private List<String> ImgArray = new ArrayList<String>();// 项目图片
    /**
     * projId is the only value build() sends; an unset one goes out as 0, and projId 7 gives
     * {"projId":7}.
     */
    private int projId;
    /**
     * Starts empty rather than null; setProject_TypeIdArray stores the given list itself, not a
     * copy.
     */
    private ArrayList<String> Project_TypeIdArray = new ArrayList<String>();
    
    
    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getProjectMainImages() {
        return ProjectMainImages;
    }

    public void setProjectMainImages(String projectMainImages) {
        ProjectMainImages = projectMainImages;
    }
    
    public int getProjId() {
        return projId;
    }
    
    public void setProjId(int projId) {
        this.projId = projId;
    }
    
    public String getProject_Name() {
        return Project_Name;
    }
    
    public void setProject_Name(String project_Name) {
        Project_Name = project_Name;
    }
    
    public String getRentFormat() {
        return RentFormat;
    }
    
    public void setRentFormat(String rentFormat) {
        RentFormat = rentFormat;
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
    
    public String getProject_Type() {
        return Project_Type;
    }
    
    public void setProject_Type(String project_Type) {
        Project_Type = project_Type;
    }
    
    public String getProject_Area() {
        return Project_Area;
    }
    
    public void setProject_Area(String project_Area) {
        Project_Area = project_Area;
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
    
    public String getAddress() {
        return Address;
    }
    
    public void setAddress(String address) {
        Address = address;
    }
    
    public String getPositionLat() {
        return PositionLat;
    }
    
    public void setPositionLat(String positionLat) {
        PositionLat = positionLat;
    }
    
    public String getPositionLng() {
        return PositionLng;
    }
    
    public void setPositionLng(String positionLng) {
        PositionLng = positionLng;
    }
    
    public String getOpenDate() {
        return OpenDate;
    }
    
    public void setOpenDate(String openDate) {
        OpenDate = openDate;
    }
    
    public String getAlreadyStore() {
        return AlreadyStore;
    }
    
    public void setAlreadyStore(String alreadyStore) {
        AlreadyStore = alreadyStore;
    }
    
    public String getParkingSpace() {
        return ParkingSpace;
    }
    
    public void setParkingSpace(String parkingSpace) {
        ParkingSpace = parkingSpace;
    }
    
    public String getPopulation3Km() {
        return Population3Km;
    }
    
    public void setPopulation3Km(String population3Km) {
        Population3Km = population3Km;
    }
    
    public String getPopulation5Km() {
        return Population5Km;
    }
    
    public void setPopulation5Km(String population5Km) {
        Population5Km = population5Km;
    }
    
    public String getTransportation() {
        return Transportation;
    }
    
    public void setTransportation(String transportation) {
        Transportation = transportation;
    }
    
    public String getSales() {
        return Sales;
    }
    
    public void setSales(String sales) {
        Sales = sales;
    }
    
    public String getPassenger() {
        return Passenger;
    }
    
    public void setPassenger(String passenger) {
        Passenger = passenger;
    }
    
    public String getProjectIntro() {
        return ProjectIntro;
    }
    
    public void setProjectIntro(String projectIntro) {
        ProjectIntro = projectIntro;
    }
    
    public String getContacts() {
        return Contacts;
    }
    
    public void setContacts(String contacts) {
        Contacts = contacts;
    }
    
    public String getContactPhone() {
        return ContactPhone;
    }
    
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public List<String> getImgArray() {
        return ImgArray;
    }

    /**
     * Replaces the list reference outright; passing null makes getImgArray return null, losing the
     * empty-list default.
     */
    public void setImgArray(List<String> imgArray) {
        ImgArray = imgArray;
    }
    
    public ArrayList<String> getProject_TypeIdArray() {
        return Project_TypeIdArray;
    }

    public void setProject_TypeIdArray(ArrayList<String> project_TypeIdArray) {
        Project_TypeIdArray = project_TypeIdArray;
    }

    
    private static final long serialVersionUID = -5048540094191061551L;
    @Override
    public GetShoppingMallInfo gsonParse(JSONObject mJSONObject) throws JSONException {
        // Throws JSONException to the caller when EntityObject is missing or not an object.
        // Otherwise the sub-object is serialized to text and parsed by Gson into a new
        // GetShoppingMallInfo, so callers must keep the returned value.
        return GsonUtils.getIntance().fromJson(mJSONObject.getJSONObject("EntityObject").toString(),
                GetShoppingMallInfo.class);
    }

    @Override
    public JSONObject build() {
        JSONObject mJSONObject = new JSONObject();
        // Failures from put are printed and swallowed, so the request object is returned even if
        // the key could not be added.
        try {
            mJSONObject.put("projId", projId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }
}
