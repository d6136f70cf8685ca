/*
 * Carries one project-list query and its reply. build() turns the paging values and, depending on
 * requestType, a set of filter fields into a JSON request, and parse() fills this object from the
 * reply. parse() stores the total in Count. It turns each element of the "Data2" array into a
 * small ProjectTwoInfo appended to lstZT, then each element of "Data" into a fuller one appended
 * to lstProjInfo. The child objects only use their data fields, never their own lists. Both lists
 * are appended to and never cleared, so parsing a second reply into the same instance adds to the
 * earlier results instead of replacing them.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectTwoInfo extends BaseBean{
	private static final long serialVersionUID = 3252886831935225070L;
	/**
	 * Sent by build() for every requestType; parse() never changes it.
	 */
	private int pageindex;//当前页
	private int pagesize;//每页数量
	/**
	 * The text filter fields start as empty strings, so build() sends "" for any filter the caller
	 * never set instead of leaving the key out.
	 */
	private String oderbytype = "";//排序类型
	private String Keyword = "";//关键字
	private String openstate = "";//是否开放显示
	/**
	 * Total from the reply's "Count" key; it keeps its previous value when the key is missing.
	 */
	private int Count;//总条数
	private String Typeid = "";//类型
	/**
	 * province and city are request filters sent by build(); the reply's "Province" and "City" are
	 * stored in sheng and Ciyt instead, so a parsed child's getProvince() stays "".
	 */
	private String province ="";//省份
	private String city ="";//城市
	private String byt ="";//面积
	private String Syt ="";//业态
	/**
	 * Read from both reply arrays; false when the element has no such key.
	 */
	private boolean IsZhuanTi;
	private String Name ="";
	private String sheng ="";//省份
	private String Ciyt ="";//城市
	private String Acreage ="";//面积
	private String ImgUrl ="";//图片
	private String Attention ="";
	/**
	 * Fields without an initializer stay null on a child whose reply element lacks the key, unlike
	 * the fields that start as "".
	 */
	private String Type;
	private String OpenTime;
	private String Intro;//介绍
	private String Developers;//开发商
	private String SigningMerchants;//签约商家
	private String RentalModel;//招商模式
	private String Address;//地址
	private String Agency;//招商代理
	private String FloorHeight;//层高
	private String PillarRange;//柱间距
	private String WaterAndElectricity;//水电
	private String ParkingSpace;//停车位
	private String Population;//现有人口/商圈人口
	private String Flue;//排烟口
	private String linkman;//联系人
	private String Depart;//部门
	private String Duty;//职位
	/**
	 * Filled in parse() from the nested User object's "UserId" value, not from a key named tel.
	 */
	private String tel;//手机号码
	/**
	 * Lng and Lat stay 0.0 when the reply element has no coordinates.
	 */
	private double Lng;//经度
	private double Lat;//纬度
	private String county ="";//地区
	private String ShareUrl;//分享地址
	private String Tags;
	/**
	 * Integer flags copied as they come from the reply; the code gives no meaning to particular
	 * values.
	 */
	private int IsBlueVip;
	private int IsYellowVip;
	private int topicid;//主题id
	private boolean IsNewProj;
	/**
	 * Id of a parsed project; for requestType 0 build() also sends this value under the key
	 * "proid".
	 */
	private int Id;
	/**
	 * Selects which filters build() sends: 0, the default, for the full list query, 1 for the
	 * region query, and any other value for paging alone.
	 */
	private int requestType;
	private String YeTai;
	private String userid;
	/**
	 * Gets one full project per element of the reply's "Data" array.
	 */
	private List<ProjectTwoInfo> lstProjInfo = new ArrayList<ProjectTwoInfo>();//项目列表
	/**
	 * Gets one entry per element of the reply's "Data2" array; those entries carry only Name,
	 * ImgUrl, Id and IsZhuanTi.
	 */
	private List<ProjectTwoInfo> lstZT = new ArrayList<ProjectTwoInfo>();

	
	public int getTopicid() {
		return topicid;
	}
	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}
	public boolean isIsZhuanTi() {
		return IsZhuanTi;
	}
	public void setIsZhuanTi(boolean isZhuanTi) {
		IsZhuanTi = isZhuanTi;
	}
	public boolean isIsNewProj() {
		return IsNewProj;
	}
	public void setIsNewProj(boolean isNewProj) {
		IsNewProj = isNewProj;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	
	public String getTags() {
		return Tags;
	}
	public void setTags(String tags) {
		Tags = tags;
	}
	

	public String getSheng() {
		return sheng;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public String getIntro() {
		return Intro;
	}
	public void setIntro(String intro) {
		Intro = intro;
	}
	public String getDevelopers() {
		return Developers;
	}
	public void setDevelopers(String developers) {
		Developers = developers;
	}
	public String getSigningMerchants() {
		return SigningMerchants;
	}
	public void setSigningMerchants(String signingMerchants) {
		SigningMerchants = signingMerchants;
	}
	public String getRentalModel() {
		return RentalModel;
	}
	public void setRentalModel(String rentalModel) {
		RentalModel = rentalModel;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAgency() {
		return Agency;
	}
	public void setAgency(String agency) {
		Agency = agency;
	}
	public String getFloorHeight() {
		return FloorHeight;
	}
	public void setFloorHeight(String floorHeight) {
		FloorHeight = floorHeight;
	}
	public String getPillarRange() {
		return PillarRange;
	}
	public void setPillarRange(String pillarRange) {
		PillarRange = pillarRange;
	}
	public String getWaterAndElectricity() {
		return WaterAndElectricity;
	}
	public void setWaterAndElectricity(String waterAndElectricity) {
		WaterAndElectricity = waterAndElectricity;
	}
	public String getParkingSpace() {
		return ParkingSpace;
	}
	public void setParkingSpace(String parkingSpace) {
		ParkingSpace = parkingSpace;
	}
	public String getPopulation() {
		return Population;
	}
	public void setPopulation(String population) {
		Population = population;
	}
	public String getFlue() {
		return Flue;
	}
	public void setFlue(String flue) {
		Flue = flue;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getDepart() {
		return Depart;
	}
	public void setDepart(String depart) {
		Depart = depart;
	}
	public String getDuty() {
		return Duty;
	}
	public void setDuty(String duty) {
		Duty = duty;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public double getLng() {
		return Lng;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public String getOpenstate() {
		return openstate;
	}
	public void setOpenstate(String openstate) {
		this.openstate = openstate;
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
	public String getOderbytype() {
		return oderbytype;
	}
	public void setOderbytype(String oderbytype) {
		this.oderbytype = oderbytype;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCiyt() {
		return Ciyt;
	}
	public void setCiyt(String ciyt) {
		Ciyt = ciyt;
	}
	public String getAcreage() {
		return Acreage;
	}
	public void setAcreage(String acreage) {
		Acreage = acreage;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getAttention() {
		return Attention;
	}
	public void setAttention(String attention) {
		Attention = attention;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getOpenTime() {
		return OpenTime;
	}
	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}
	public String getTypeid() {
		return Typeid;
	}
	public void setTypeid(String typeid) {
		Typeid = typeid;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getByt() {
		return byt;
	}
	public void setByt(String byt) {
		this.byt = byt;
	}
	public String getSyt() {
		return Syt;
	}
	public void setSyt(String syt) {
		Syt = syt;
	}
	public int getIsBlueVip() {
		return IsBlueVip;
	}
	public void setIsBlueVip(int isBlueVip) {
		IsBlueVip = isBlueVip;
	}
	public int getIsYellowVip() {
		return IsYellowVip;
	}
	public void setIsYellowVip(int isYellowVip) {
		IsYellowVip = isYellowVip;
	}
	public String getYeTai() {
		return YeTai;
	}
	public void setYeTai(String yeTai) {
		YeTai = yeTai;
	}


	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public List<ProjectTwoInfo> getLstProjInfo() {
		return lstProjInfo;
	}
	/**
	 * Replacing the list also changes where the next parse() appends.
	 */
	public void setLstProjInfo(List<ProjectTwoInfo> lstProjInfo) {
		this.lstProjInfo = lstProjInfo;
	}
	
	public List<ProjectTwoInfo> getLstZT() {
		return lstZT;
	}
	public void setLstZT(List<ProjectTwoInfo> lstZT) {
		this.lstZT = lstZT;
	}

	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	/**
	 * Reads the reply in a fixed order: Count, then "Data2", then "Data". Each key is checked with
	 * has() first because getString, getInt and the like throw on a missing key. One catch covers
	 * the whole body, so any JSON error, such as a wrong value type, stops parsing at that point.
	 * Items already appended stay, but later items are skipped, and a failure inside "Data2" skips
	 * the whole "Data" array. A null json leaves the object unchanged.
	 */
	@Override
	public void parse(JSONObject json) {
		if(json != null){
			JSONArray ja;
			try {
				if(json.has("Count")){
					Count = json.getInt("Count");
				}
				if(json.has("Data2")){
					ja = json.getJSONArray("Data2");
					int count = ja.length();
					for(int i=0;i<count;i++){
						// A fresh child per element keeps values from one element out of the next.
						ProjectTwoInfo pinfo = new ProjectTwoInfo();//实例化对象
						JSONObject obj = ja.getJSONObject(i);//获取对象

						if(obj.has("Name")){
							pinfo.setName(obj.getString("Name"));
						}
						if(obj.has("ImgUrl")){
							pinfo.setImgUrl(obj.getString("ImgUrl"));
						}
						if(obj.has("Id")){
							pinfo.setId(obj.getInt("Id"));
						}

						if(obj.has("IsZhuanTi")){
							pinfo.setIsZhuanTi(obj.getBoolean("IsZhuanTi"));
						}
						lstZT.add(pinfo);
						
					}
				}
				if(json.has("Data")){
					ja = json.getJSONArray("Data");
					int count = ja.length();
					for(int i=0;i<count;i++){
						ProjectTwoInfo pinfo = new ProjectTwoInfo();//实例化对象
						JSONObject obj = ja.getJSONObject(i);//获取对象
						if(obj.has("Name")){
							pinfo.setName(obj.getString("Name"));
						}
						if(obj.has("ImgUrl")){
							pinfo.setImgUrl(obj.getString("ImgUrl"));
						}
						// The reply's Province and City go to sheng and Ciyt, leaving the child's
						// request fields province and city at "".
						if(obj.has("Province")){
							pinfo.setSheng(obj.getString("Province"));
						}
						if(obj.has("City")){
							pinfo.setCiyt(obj.getString("City"));
						}
						
						if(obj.has("Acreage")){
							pinfo.setAcreage(obj.getString("Acreage"));
						}
						if(obj.has("Attention")){
							pinfo.setAttention(obj.getString("Attention"));
						}
						if(obj.has("OpenTime")){
							pinfo.setOpenTime(obj.getString("OpenTime"));
						}
						if(obj.has("YeTai")){
							pinfo.setYeTai(obj.getString("YeTai"));
						}
						if(obj.has("Intro")){
							pinfo.setIntro(obj.getString("Intro"));
						}
						if(obj.has("Type")){
							pinfo.setType(obj.getString("Type"));
						}
						if(obj.has("Developers")){
							pinfo.setDevelopers(obj.getString("Developers"));
						}
						if(obj.has("SigningMerchants")){
							pinfo.setSigningMerchants(obj.getString("SigningMerchants"));
						}
						if(obj.has("RentalModel")){
							pinfo.setRentalModel(obj.getString("RentalModel"));
						}
						
						if(obj.has("Address")){
							pinfo.setAddress(obj.getString("Address"));
						}
						if(obj.has("Agency")){
							pinfo.setAgency(obj.getString("Agency"));
						}
						if(obj.has("FloorHeight")){
							pinfo.setFloorHeight(obj.getString("FloorHeight"));
						}
						if(obj.has("PillarRange")){
							pinfo.setPillarRange(obj.getString("PillarRange"));
						}
						if(obj.has("WaterAndElectricity")){
							pinfo.setWaterAndElectricity(obj.getString("WaterAndElectricity"));
						}
						if(obj.has("ParkingSpace")){
							pinfo.setParkingSpace(obj.getString("ParkingSpace"));
						}
						
						if(obj.has("Population")){
							pinfo.setPopulation(obj.getString("Population"));
						}

						if(obj.has("Flue")){
							pinfo.setFlue(obj.getString("Flue"));
						}

						if(obj.has("ShareUrl")){
							pinfo.setShareUrl(obj.getString("ShareUrl"));
						}
						if(obj.has("Tags")){
							pinfo.setTags(obj.getString("Tags"));
						}
						if(obj.has("IsBlueVip")){
							pinfo.setIsBlueVip(obj.getInt("IsBlueVip"));
						}
						if(obj.has("IsYellowVip")){
							pinfo.setIsYellowVip(obj.getInt("IsYellowVip"));
						}

						if(obj.has("Id")){
							pinfo.setId(obj.getInt("Id"));
						}
						
						if(obj.has("Lng")){
							pinfo.setLng(obj.getDouble("Lng"));
						}
						if(obj.has("Lat")){
							pinfo.setLat(obj.getDouble("Lat"));
						}
						if(obj.has("IsNewProj")){
							pinfo.setIsNewProj(obj.getBoolean("IsNewProj"));
						}
						if(obj.has("IsZhuanTi")){
							pinfo.setIsZhuanTi(obj.getBoolean("IsZhuanTi"));
						}
						// The isNull check is needed because a JSON null "User" passes has(), but
						// getJSONObject would then throw and abort the rest of the parse.
						if(obj.has("User") && !obj.isNull("User")){
							JSONObject User = obj.getJSONObject("User");
							if(User.has("UserId")){
								// The user's id is stored through setTel, so getTel() on the child
								// returns that id.
								pinfo.setTel(User.getString("UserId"));
							}
							if(User.has("Name")){
								pinfo.setLinkman(User.getString("Name"));
							}
							if(User.has("Depart")){
								pinfo.setDepart(User.getString("Depart"));
							}
							if(User.has("Duty")){
								pinfo.setDuty(User.getString("Duty"));
							}
						}
						// Added only after all fields are read, so an exception in the middle of
						// an element drops that element entirely.
						lstProjInfo.add(pinfo);//添加对象到列表
						
					}
				}
				
			} catch (Exception e) {
				// After printing, the method returns normally, so a caller can tell a failed parse
				// from a short reply only by inspecting Count and the lists.
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Always sends pageindex and pagesize, then adds filters by requestType. Example: requestType
	 * 1 with province "A", city "B" and county left as "" gives pageindex, pagesize, county "",
	 * province "A" and city "B", and nothing else. A JSONException is printed, and whatever was
	 * put before it is still returned.
	 */
	@Override
	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageindex", pageindex);//提交当前页
			json.put("pagesize", pagesize);//提交每页数量
			// The list query sends the search text, sort, open state, type and area filters, the
			// project Id under the key "proid", the userid, the region and topicid.
			if(requestType == 0){
				json.put("oderbytype", oderbytype);//提交排序
				json.put("Keyword", Keyword);//提交的关键字
				json.put("openstate", openstate);//提交的是否开启状态
				json.put("Typeid", Typeid);//提交类型
				json.put("byt", byt);
				json.put("Syt", Syt);
				json.put("proid", Id);
				json.put("userid", userid);
				json.put("province", province);//提交省份
				json.put("city", city);//提交城市
				json.put("topicid", topicid);//提交主题id
				
			}
			else if(requestType == 1){
				// The region query sends county together with province and city, with none of the
				// search or sort fields.
				json.put("county", county);//提交区县
				json.put("province", province);//提交省份
				json.put("city", city);//提交城市
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	
	
	
	
}
