/*
 * Holds the detail record of one entry, filled in from a JSON reply, and builds the JSON request
 * for it. parse reads every value from the reply's "EntityObject" object. It takes extra fields
 * from the nested "info_Com_Prperty" and "info_Dept" objects. It turns the "companyInfoNews" and
 * "info_DeptList" arrays into lists of further instances of this same class. build writes only the
 * id set through setId, and parse fills the object in place and appends to its lists, so a second
 * parse on the same instance adds the list rows again.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same class is also the row type of lstComInfo and lstLinkman; rows built by parse set only
 * two or three fields and keep defaults elsewhere, including empty lists of their own.
 */
public class BandDetialInfo extends BaseBean{
	private static final long serialVersionUID = 6568011033109368552L;
	/**
	 * parse never touches this field; it comes only from setId and is the single key that build
	 * writes.
	 */
	private int id;
	private int tuijian;
	/**
	 * Booleans and ints stay false or 0 when the reply lacks their key, because parse assigns only
	 * the keys it finds.
	 */
	private boolean IsVeracity;
	/**
	 * String fields start as an empty string, so getters return a non-null value unless a setter
	 * stores null.
	 */
	private String YeTai="";
	private String ExpandArea="";
	private String Area="";
	private String ComName="";
	private String OperatingNames="";
	private String ComSign="";
	private String UpdateTime="";
	/**
	 * An int here, read with getInt; BandInfo keeps the same key as a String.
	 */
	private int Attention;
	private String ShareUrl="";
	private String CompanyInfo="";
	private String Info_ComDingWei="";
	private String HeZuoQiXian="";
	private String Joinprior="";
	private String Joinflow="";
	private String Joincond="";
	private String Location="";
	private String CompanyAddress="";
	private String ExpandCity="";
	private String AreaOperation="";
	private String Investbenefit="";
	private String XingTanUrl="";
	private String MinFrontage="";
	private String PersonDensity="";
	private String UnitSecond="";
	private String Traffic="";
	private String SourceLoc="";
	private String SaleLevel="";
	private String CustomerAttr="";
	private String SpecialRequire="";
	/**
	 * This field and the ones down to Type are read from the nested "info_Com_Prperty" object, not
	 * straight from "EntityObject".
	 */
	private String storeyRequire="";//几层
	private String floorHeight="";//层高
	private String pillarRange="";//柱距
	private String mainWidth="";//主路宽度
	private String powerSupply="";//电力供应
	private String water="";//供水状况
	private boolean isFlue;//是否可安装烟道
	private int comid;
	/**
	 * Filled from the nested object's "SpecialRequire" key, so it never overwrites the top-level
	 * SpecialRequire field and the two can hold different values.
	 */
	private String SpecialRequirepro="";//特殊要求
	private int Type;
	/**
	 * parse sets comInfoId and Title only on the rows it adds to lstComInfo; on the outer object
	 * they keep their defaults unless a setter changes them.
	 */
	private int comInfoId;//动态id
	private String Title="";//动态标题
	/**
	 * On the outer object these three come from "info_Dept". On rows of lstLinkman, LinkMan and
	 * Mobile come from "info_DeptList" entries and LinkTel stays empty.
	 */
	private String LinkMan="";
	private String LinkTel="";
	private String Mobile="";
	private String SmallYt="";
	/**
	 * Starts empty rather than null, so callers can iterate it even when the reply has no
	 * "companyInfoNews" array.
	 */
	private List<BandDetialInfo> lstComInfo=new ArrayList<BandDetialInfo>();
	/**
	 * Each row carries LinkMan, Mobile and ExpandArea from one "info_DeptList" entry.
	 */
	private List<BandDetialInfo> lstLinkman=new ArrayList<BandDetialInfo>();
	
	public String getSmallYt() {
		return SmallYt;
	}

	public void setSmallYt(String smallYt) {
		SmallYt = smallYt;
	}

	/**
	 * Returns the same list that parse appends to, so changes made through it show up in the bean.
	 */
	public List<BandDetialInfo> getLstLinkman() {
		return lstLinkman;
	}

	/**
	 * Later parse calls append into the list passed here. With null, a reply carrying
	 * "info_DeptList" throws inside parse's try, which stops parsing at that point.
	 */
	public void setLstLinkman(List<BandDetialInfo> lstLinkman) {
		this.lstLinkman = lstLinkman;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTuijian() {
		return tuijian;
	}

	public void setTuijian(int tuijian) {
		this.tuijian = tuijian;
	}

	public boolean isIsVeracity() {
		return IsVeracity;
	}

	public void setIsVeracity(boolean isVeracity) {
		IsVeracity = isVeracity;
	}

	public String getYeTai() {
		return YeTai;
	}

	public void setYeTai(String yeTai) {
		YeTai = yeTai;
	}

	public String getExpandArea() {
		return ExpandArea;
	}

	public void setExpandArea(String expandArea) {
		ExpandArea = expandArea;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getComName() {
		return ComName;
	}

	public void setComName(String comName) {
		ComName = comName;
	}

	public String getOperatingNames() {
		return OperatingNames;
	}

	public void setOperatingNames(String operatingNames) {
		OperatingNames = operatingNames;
	}

	public String getComSign() {
		return ComSign;
	}

	public void setComSign(String comSign) {
		ComSign = comSign;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public int getAttention() {
		return Attention;
	}

	public void setAttention(int attention) {
		Attention = attention;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getCompanyInfo() {
		return CompanyInfo;
	}

	public void setCompanyInfo(String companyInfo) {
		CompanyInfo = companyInfo;
	}

	public String getInfo_ComDingWei() {
		return Info_ComDingWei;
	}

	public void setInfo_ComDingWei(String info_ComDingWei) {
		Info_ComDingWei = info_ComDingWei;
	}

	public String getHeZuoQiXian() {
		return HeZuoQiXian;
	}

	public void setHeZuoQiXian(String heZuoQiXian) {
		HeZuoQiXian = heZuoQiXian;
	}

	public String getJoinprior() {
		return Joinprior;
	}

	public void setJoinprior(String joinprior) {
		Joinprior = joinprior;
	}

	public String getJoinflow() {
		return Joinflow;
	}

	public void setJoinflow(String joinflow) {
		Joinflow = joinflow;
	}

	public String getJoincond() {
		return Joincond;
	}

	public void setJoincond(String joincond) {
		Joincond = joincond;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public String getExpandCity() {
		return ExpandCity;
	}

	public void setExpandCity(String expandCity) {
		ExpandCity = expandCity;
	}

	public String getAreaOperation() {
		return AreaOperation;
	}

	public void setAreaOperation(String areaOperation) {
		AreaOperation = areaOperation;
	}

	public String getInvestbenefit() {
		return Investbenefit;
	}

	public void setInvestbenefit(String investbenefit) {
		Investbenefit = investbenefit;
	}

	public String getXingTanUrl() {
		return XingTanUrl;
	}

	public void setXingTanUrl(String xingTanUrl) {
		XingTanUrl = xingTanUrl;
	}

	public String getMinFrontage() {
		return MinFrontage;
	}

	public void setMinFrontage(String minFrontage) {
		MinFrontage = minFrontage;
	}

	public String getPersonDensity() {
		return PersonDensity;
	}

	public void setPersonDensity(String personDensity) {
		PersonDensity = personDensity;
	}

	public String getUnitSecond() {
		return UnitSecond;
	}

	public void setUnitSecond(String unitSecond) {
		UnitSecond = unitSecond;
	}

	public String getTraffic() {
		return Traffic;
	}

	public void setTraffic(String traffic) {
		Traffic = traffic;
	}

	public String getSourceLoc() {
		return SourceLoc;
	}

	public void setSourceLoc(String sourceLoc) {
		SourceLoc = sourceLoc;
	}

	public String getSaleLevel() {
		return SaleLevel;
	}

	public void setSaleLevel(String saleLevel) {
		SaleLevel = saleLevel;
	}

	public String getCustomerAttr() {
		return CustomerAttr;
	}

	public void setCustomerAttr(String customerAttr) {
		CustomerAttr = customerAttr;
	}

	public String getSpecialRequire() {
		return SpecialRequire;
	}

	public void setSpecialRequire(String specialRequire) {
		SpecialRequire = specialRequire;
	}

	public String getStoreyRequire() {
		return storeyRequire;
	}

	public void setStoreyRequire(String storeyRequire) {
		this.storeyRequire = storeyRequire;
	}

	public String getFloorHeight() {
		return floorHeight;
	}

	public void setFloorHeight(String floorHeight) {
		this.floorHeight = floorHeight;
	}

	public String getPillarRange() {
		return pillarRange;
	}

	public void setPillarRange(String pillarRange) {
		this.pillarRange = pillarRange;
	}

	public String getMainWidth() {
		return mainWidth;
	}

	public void setMainWidth(String mainWidth) {
		this.mainWidth = mainWidth;
	}

	public String getPowerSupply() {
		return powerSupply;
	}

	public void setPowerSupply(String powerSupply) {
		this.powerSupply = powerSupply;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public boolean isFlue() {
		return isFlue;
	}

	public void setFlue(boolean isFlue) {
		this.isFlue = isFlue;
	}

	public int getComid() {
		return comid;
	}

	public void setComid(int comid) {
		this.comid = comid;
	}

	public String getSpecialRequirepro() {
		return SpecialRequirepro;
	}

	public void setSpecialRequirepro(String specialRequirepro) {
		SpecialRequirepro = specialRequirepro;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getComInfoId() {
		return comInfoId;
	}

	public void setComInfoId(int comInfoId) {
		this.comInfoId = comInfoId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}

	public String getLinkTel() {
		return LinkTel;
	}

	public void setLinkTel(String linkTel) {
		LinkTel = linkTel;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public List<BandDetialInfo> getLstComInfo() {
		return lstComInfo;
	}

	/**
	 * Replaces the list that later parse calls append to; null has the same effect here for
	 * "companyInfoNews" as it does in setLstLinkman.
	 */
	public void setLstComInfo(List<BandDetialInfo> lstComInfo) {
		this.lstComInfo = lstComInfo;
	}

	/**
	 * Copies values from the reply into this instance. A missing key leaves its field as it was,
	 * so a sparse reply mixes new values with defaults or earlier ones. The two lists are appended
	 * to and never cleared.
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			// A null reply is ignored and leaves the bean unchanged.
			if(json==null)
				return;
			// Every field lives under "EntityObject", so a reply without it changes nothing.
			if(json.has("EntityObject")){
				JSONObject EntityObject=json.getJSONObject("EntityObject");
				if(EntityObject.has("tuijian"))
					tuijian=EntityObject.getInt("tuijian");
				if(EntityObject.has("Attention"))
					Attention=EntityObject.getInt("Attention");
				// getBoolean and getInt throw on a value that cannot be read as that type, and the
				// catch below then ends the whole parse.
				if(EntityObject.has("IsVeracity"))
					IsVeracity=EntityObject.getBoolean("IsVeracity");
				if(EntityObject.has("YeTai"))
					YeTai=EntityObject.getString("YeTai");
				if(EntityObject.has("ExpandArea"))
					ExpandArea=EntityObject.getString("ExpandArea");
				if(EntityObject.has("Area"))
					Area=EntityObject.getString("Area");
				if(EntityObject.has("ComName"))
					ComName=EntityObject.getString("ComName");
				if(EntityObject.has("OperatingNames"))
					OperatingNames=EntityObject.getString("OperatingNames");
				if(EntityObject.has("ComSign"))
					ComSign=EntityObject.getString("ComSign");
				if(EntityObject.has("SmallYt"))
					SmallYt=EntityObject.getString("SmallYt");
				if(EntityObject.has("UpdateTime"))
					UpdateTime=EntityObject.getString("UpdateTime");
				if(EntityObject.has("ShareUrl"))
					ShareUrl=EntityObject.getString("ShareUrl");
				if(EntityObject.has("CompanyInfo"))
					CompanyInfo=EntityObject.getString("CompanyInfo");
				if(EntityObject.has("XingTanUrl"))
					XingTanUrl=EntityObject.getString("XingTanUrl");
				if(EntityObject.has("Info_ComDingWei"))
					Info_ComDingWei=EntityObject.getString("Info_ComDingWei");
				if(EntityObject.has("HeZuoQiXian"))
					HeZuoQiXian=EntityObject.getString("HeZuoQiXian");
				if(EntityObject.has("Joinprior"))
					Joinprior=EntityObject.getString("Joinprior");
				if(EntityObject.has("Joinflow"))
					Joinflow=EntityObject.getString("Joinflow");
				if(EntityObject.has("Joincond"))
					Joincond=EntityObject.getString("Joincond");
				if(EntityObject.has("Location"))
					Location=EntityObject.getString("Location");
				if(EntityObject.has("CompanyAddress"))
					CompanyAddress=EntityObject.getString("CompanyAddress");
				if(EntityObject.has("ExpandCity"))
					ExpandCity=EntityObject.getString("ExpandCity");
				if(EntityObject.has("AreaOperation"))
					AreaOperation=EntityObject.getString("AreaOperation");
				if(EntityObject.has("Investbenefit"))
					Investbenefit=EntityObject.getString("Investbenefit");
				if(EntityObject.has("MinFrontage"))
					MinFrontage=EntityObject.getString("MinFrontage");
				if(EntityObject.has("PersonDensity"))
					PersonDensity=EntityObject.getString("PersonDensity");
				if(EntityObject.has("UnitSecond"))
					UnitSecond=EntityObject.getString("UnitSecond");
				if(EntityObject.has("Traffic"))
					Traffic=EntityObject.getString("Traffic");
				if(EntityObject.has("SourceLoc"))
					SourceLoc=EntityObject.getString("SourceLoc");
				if(EntityObject.has("SaleLevel"))
					SaleLevel=EntityObject.getString("SaleLevel");
				if(EntityObject.has("CustomerAttr"))
					CustomerAttr=EntityObject.getString("CustomerAttr");
				if(EntityObject.has("SpecialRequire"))
					SpecialRequire=EntityObject.getString("SpecialRequire");
				// Property details sit in a nested object; when it is absent, every field from
				// storeyRequire to Type keeps its current value.
				if(EntityObject.has("info_Com_Prperty")){
					JSONObject info_Com_Prperty=EntityObject.getJSONObject("info_Com_Prperty");
					if(info_Com_Prperty.has("storeyRequire"))
						storeyRequire=info_Com_Prperty.getString("storeyRequire");
					if(info_Com_Prperty.has("floorHeight"))
						floorHeight=info_Com_Prperty.getString("floorHeight");
					if(info_Com_Prperty.has("pillarRange"))
						pillarRange=info_Com_Prperty.getString("pillarRange");
					if(info_Com_Prperty.has("mainWidth"))
						mainWidth=info_Com_Prperty.getString("mainWidth");
					if(info_Com_Prperty.has("powerSupply"))
						powerSupply=info_Com_Prperty.getString("powerSupply");
					if(info_Com_Prperty.has("water"))
						water=info_Com_Prperty.getString("water");
					if(info_Com_Prperty.has("SpecialRequire"))
						SpecialRequirepro=info_Com_Prperty.getString("SpecialRequire");
					if(info_Com_Prperty.has("comid"))
						comid=info_Com_Prperty.getInt("comid");
					if(info_Com_Prperty.has("Type"))
						Type=info_Com_Prperty.getInt("Type");
					if(info_Com_Prperty.has("isFlue"))
						isFlue=info_Com_Prperty.getBoolean("isFlue");
				}
				// A single contact object fills the outer bean's own contact fields, unlike
				// "info_DeptList" below, which becomes separate rows.
				if(EntityObject.has("info_Dept")){
					JSONObject info_Dept=EntityObject.getJSONObject("info_Dept");
					if(info_Dept.has("LinkMan"))
						LinkMan=info_Dept.getString("LinkMan");
					if(info_Dept.has("LinkTel"))
						LinkTel=info_Dept.getString("LinkTel");
					if(info_Dept.has("Mobile"))
						Mobile=info_Dept.getString("Mobile");
				}
				// Each array element becomes a new row holding only Id and Title. For example,
				// [{"Id":5,"Title":"a"},{"Title":"b"}] yields two rows with comInfoId 5 and 0 and
				// titles "a" and "b".
				if(EntityObject.has("companyInfoNews")){
					JSONArray companyInfoNews=EntityObject.getJSONArray("companyInfoNews");
					int length=companyInfoNews.length();
					for(int i=0;i<length;i++){
						BandDetialInfo entity=new BandDetialInfo();
						// getJSONObject throws if an element is not an object; rows already added
						// stay, and later rows and all remaining keys are skipped.
						JSONObject obj=companyInfoNews.getJSONObject(i);
						if(obj.has("Id"))
							entity.setComInfoId(obj.getInt("Id"));
						if(obj.has("Title"))
							entity.setTitle(obj.getString("Title"));
						// Added after whatever the list already holds, so parsing the same reply
						// twice gives each row twice.
						lstComInfo.add(entity);
					}
				}
				// Builds rows the same way as the loop above, this time into lstLinkman.
				if(EntityObject.has("info_DeptList")){
					JSONArray info_DeptList=EntityObject.getJSONArray("info_DeptList");
					int length=info_DeptList.length();
					for(int i=0;i<length;i++){
						BandDetialInfo entity=new BandDetialInfo();
						JSONObject obj=info_DeptList.getJSONObject(i);
						if(obj.has("LinkMan"))
							entity.setLinkMan(obj.getString("LinkMan"));
						if(obj.has("Mobile"))
							entity.setMobile(obj.getString("Mobile"));
						if(obj.has("ExpandArea"))
							entity.setExpandArea(obj.getString("ExpandArea"));
						lstLinkman.add(entity);
					}
				}
				
			}
		} catch (Exception e) {
			// Any failure ends parsing at the key where it happened. Fields assigned before it
			// keep their new values, and the caller gets no signal beyond the printed trace.
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns a new object on each call holding only "id"; after setId(42) the result is
	 * {"id":42}.
	 */
	@Override
	public JSONObject build() {
		JSONObject json=new JSONObject();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
