/*
 * Holds the detail of one franchise brand, filled by parse() from the object under "EntityObject".
 * Site requirements come from its nested "info_com_propery" object, contact details from
 * "infoDept", and related news from the "companyInfoNews" array. The request side is only the id,
 * which build() sends. Each field keeps its default (empty string, false or 0) when its key is
 * absent. Because parse() reads keys one by one inside a single try, an exception stops the
 * reading and keeps whatever was set before it; related items are appended to lstrelaInfo rather
 * than replacing its contents.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseBean, overriding parse() to read a response and build() to write a request.
 */
public class JoinDetialInfo  extends BaseBean {
		private static final long serialVersionUID = 2762406376269866497L;
		/**
		 * Request key for build(); parse() never writes it, so it keeps whatever the caller set.
		 */
		private int id;
		/**
		 * The booleans here are read with getBoolean, which accepts true/false or the strings
		 * "true"/"false"; any other value throws and ends the parse.
		 */
		private boolean IsScouts;
		private boolean BrandLevel;
		private boolean IsAuth;
		private int Attention;
		private String BrandLogin="";
		private String BrandName="";
		private String YeTai="";
		private String BrandIntroduction="";
		private String CompanyName="";
		private String InvestmentMoney="";
		private String JoinExpandArea="";
		private String ContractPeriod="";
		private String FirstProperty="";
		private String PropertyRightArea="";
		private String CompanyAddress="";
		private String JoinFlow="";
		private String StoreAbout="";
		private String CompanyProfile="";
		private String JoinAdvantage="";
		private String JoinConditions="";
		/**
		 * Like comInfoId, this is filled only on lstrelaInfo items from each companyInfoNews
		 * element; parse() does not set it on the main object.
		 */
		private String Title="";
		private String ScoutsUrl="";
		private String AddUser="";
		private String storeyRequire="";
		private String floorHeight="";
		private String pillarRange="";
		private String mainWidth="";
		private String powerSupply="";
		private String water="";
		private boolean isFlue;//烟道
		/**
		 * Filled from the key "SpecialRequire" in info_com_propery, not from a key with this
		 * field's name.
		 */
		private String SpecialRequirepro="";
		private String LinkMan="";
		private String LinkTel="";
		
		
		/**
		 * Set only on items of lstrelaInfo, from each element's Id.
		 */
		private int comInfoId;//相关资讯ID
		
		/**
		 * Each entry is a bare JoinDetialInfo carrying only comInfoId and Title. The list starts
		 * empty, and parse() only adds to it.
		 */
		private List<JoinDetialInfo>lstrelaInfo=new ArrayList<JoinDetialInfo>();

		public String getAddUser() {
			return AddUser;
		}

		public void setAddUser(String addUser) {
			AddUser = addUser;
		}

		public String getJoinAdvantage() {
			return JoinAdvantage;
		}

		public void setJoinAdvantage(String joinAdvantage) {
			JoinAdvantage = joinAdvantage;
		}

		public String getScoutsUrl() {
			return ScoutsUrl;
		}

		public void setScoutsUrl(String scoutsUrl) {
			ScoutsUrl = scoutsUrl;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean isIsScouts() {
			return IsScouts;
		}

		public void setIsScouts(boolean isScouts) {
			IsScouts = isScouts;
		}

		public boolean isBrandLevel() {
			return BrandLevel;
		}

		public void setBrandLevel(boolean brandLevel) {
			BrandLevel = brandLevel;
		}

		public boolean isIsAuth() {
			return IsAuth;
		}

		public void setIsAuth(boolean isAuth) {
			IsAuth = isAuth;
		}

		public String getBrandLogin() {
			return BrandLogin;
		}

		public void setBrandLogin(String brandLogin) {
			BrandLogin = brandLogin;
		}

		public String getBrandName() {
			return BrandName;
		}

		public void setBrandName(String brandName) {
			BrandName = brandName;
		}

		public String getYeTai() {
			return YeTai;
		}

		public void setYeTai(String yeTai) {
			YeTai = yeTai;
		}

		public String getCompanyProfile() {
			return CompanyProfile;
		}

		public void setCompanyProfile(String companyProfile) {
			CompanyProfile = companyProfile;
		}

		public String getBrandIntroduction() {
			return BrandIntroduction;
		}

		public void setBrandIntroduction(String brandIntroduction) {
			BrandIntroduction = brandIntroduction;
		}

		public String getCompanyName() {
			return CompanyName;
		}

		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}

		public String getInvestmentMoney() {
			return InvestmentMoney;
		}

		public void setInvestmentMoney(String investmentMoney) {
			InvestmentMoney = investmentMoney;
		}

		public int getAttention() {
			return Attention;
		}

		public void setAttention(int attention) {
			Attention = attention;
		}

		public String getJoinExpandArea() {
			return JoinExpandArea;
		}

		public void setJoinExpandArea(String joinExpandArea) {
			JoinExpandArea = joinExpandArea;
		}

		public String getContractPeriod() {
			return ContractPeriod;
		}

		public void setContractPeriod(String contractPeriod) {
			ContractPeriod = contractPeriod;
		}

		public String getFirstProperty() {
			return FirstProperty;
		}

		public void setFirstProperty(String firstProperty) {
			FirstProperty = firstProperty;
		}

		public String getPropertyRightArea() {
			return PropertyRightArea;
		}

		public void setPropertyRightArea(String propertyRightArea) {
			PropertyRightArea = propertyRightArea;
		}

		public String getCompanyAddress() {
			return CompanyAddress;
		}

		public void setCompanyAddress(String companyAddress) {
			CompanyAddress = companyAddress;
		}

		public String getJoinFlow() {
			return JoinFlow;
		}

		public void setJoinFlow(String joinFlow) {
			JoinFlow = joinFlow;
		}

		public String getStoreAbout() {
			return StoreAbout;
		}

		public void setStoreAbout(String storeAbout) {
			StoreAbout = storeAbout;
		}

		public String getJoinConditions() {
			return JoinConditions;
		}

		public void setJoinConditions(String joinConditions) {
			JoinConditions = joinConditions;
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

		public String getSpecialRequirepro() {
			return SpecialRequirepro;
		}

		public void setSpecialRequirepro(String specialRequirepro) {
			SpecialRequirepro = specialRequirepro;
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

		public List<JoinDetialInfo> getLstrelaInfo() {
			return lstrelaInfo;
		}

		/**
		 * Replaces the list; later parse() calls add to the list given here.
		 */
		public void setLstrelaInfo(List<JoinDetialInfo> lstrelaInfo) {
			this.lstrelaInfo = lstrelaInfo;
		}

		/**
		 * 解析jsonbean
		 */
		@Override
		public void parse(JSONObject json) {
			try {
				// A null json leaves every field untouched and throws nothing.
				if (json != null) {
					// Only keys inside EntityObject are read; a response without it leaves the
					// object at its defaults.
					if (json.has("EntityObject")) {
						// getJSONObject throws if EntityObject is not a JSON object, for example a
						// JSON null, and the catch below then leaves every field at its default.
						JSONObject EntityObject = json
								.getJSONObject("EntityObject");

						// Keys are read in this order, so a bad value stops reading at that key.
						// If IsAuth held "yes", getBoolean would throw after Attention, IsScouts
						// and BrandLevel were set, and YeTai and every later field would keep
						// their defaults.
						if (EntityObject.has("Attention")) {
							// getInt accepts a number or a numeric string; anything else throws.
							Attention = EntityObject.getInt("Attention");
						}
						if (EntityObject.has("IsScouts")) {
							IsScouts = EntityObject.getBoolean("IsScouts");
						}
						if (EntityObject.has("BrandLevel")) {
							BrandLevel = EntityObject.getBoolean("BrandLevel");
						}
						if (EntityObject.has("IsAuth")) {
							IsAuth = EntityObject.getBoolean("IsAuth");
						}
						if (EntityObject.has("YeTai")) {
							YeTai = EntityObject.getString("YeTai");
						}
						if (EntityObject.has("AddUser")) {
							AddUser = EntityObject.getString("AddUser");
						}
						if (EntityObject.has("ScoutsUrl")) {
							ScoutsUrl = EntityObject.getString("ScoutsUrl");
						}
						if (EntityObject.has("BrandName")) {
							BrandName = EntityObject.getString("BrandName");
						}
						if (EntityObject.has("BrandLogin")) {
							BrandLogin = EntityObject.getString("BrandLogin");
						}
						if (EntityObject.has("JoinAdvantage")) {
							JoinAdvantage = EntityObject.getString("JoinAdvantage");
						}
						

						if (EntityObject.has("BrandIntroduction")) {
							BrandIntroduction = EntityObject
									.getString("BrandIntroduction");
						}
						if (EntityObject.has("CompanyName")) {
							CompanyName = EntityObject.getString("CompanyName");
						}
						if (EntityObject.has("InvestmentMoney")) {
							InvestmentMoney = EntityObject.getString("InvestmentMoney");
						}
						
						if (EntityObject.has("JoinExpandArea")) {
							JoinExpandArea = EntityObject.getString("JoinExpandArea");
						}
						if (EntityObject.has("ContractPeriod")) {
							ContractPeriod = EntityObject.getString("ContractPeriod");
						}
						
						if (EntityObject.has("FirstProperty")) {
							FirstProperty = EntityObject.getString("FirstProperty");
						}
						if (EntityObject.has("PropertyRightArea")) {
							PropertyRightArea = EntityObject
									.getString("PropertyRightArea");
						}
						if (EntityObject.has("CompanyAddress")) {
							CompanyAddress = EntityObject.getString("CompanyAddress");
						}
						if (EntityObject.has("JoinFlow")) {
							JoinFlow = EntityObject.getString("JoinFlow");
						}
						if (EntityObject.has("StoreAbout")) {
							StoreAbout = EntityObject.getString("StoreAbout");
						}
						
						if (EntityObject.has("CompanyProfile")) {
							CompanyProfile = EntityObject.getString("CompanyProfile");
						}
						if (EntityObject.has("JoinConditions")) {
							JoinConditions = EntityObject.getString("JoinConditions");
						}
						// The site requirement fields are optional as a group; without this object
						// they all stay empty and isFlue stays false.
						if(EntityObject.has("info_com_propery")){
							JSONObject info_com_propery=EntityObject.getJSONObject("info_com_propery");
							// Each nested key is checked on its own, so a partial info_com_propery
							// fills only the keys it has.
							if (info_com_propery.has("storeyRequire")) {
								storeyRequire = info_com_propery.getString("storeyRequire");
							}
							if (info_com_propery.has("floorHeight")) {
								floorHeight = info_com_propery.getString("floorHeight");
							}
							if (info_com_propery.has("pillarRange")) {
								pillarRange = info_com_propery.getString("pillarRange");
							}
							if (info_com_propery.has("mainWidth")) {
								mainWidth = info_com_propery.getString("mainWidth");
							}
							if (info_com_propery.has("powerSupply")) {
								powerSupply = info_com_propery.getString("powerSupply");
							}
							if (info_com_propery.has("water")) {
								water = info_com_propery.getString("water");
							}
							
							if (info_com_propery.has("SpecialRequire")) {
								SpecialRequirepro = info_com_propery.getString("SpecialRequire");
							}
							
							// A non-boolean isFlue throws here after the other site fields were
							// set, and the contact and news sections below are then skipped.
							if (info_com_propery.has("isFlue")) {
								isFlue = info_com_propery.getBoolean("isFlue");
							}
						}
						
						// Contact name and phone come from this nested object; missing keys leave
						// them empty.
						if(EntityObject.has("infoDept")){
							JSONObject  infoDept=EntityObject.getJSONObject("infoDept");
							if (infoDept.has("LinkMan")) {
								LinkMan= infoDept.getString("LinkMan");
							}
							if (infoDept.has("LinkTel")) {
								LinkTel= infoDept.getString("LinkTel");
							}
							
						}
						// Each array element becomes a new JoinDetialInfo rather than changing
						// this one.
						if (EntityObject.has("companyInfoNews")) {
							JSONArray companyInfoNews = EntityObject
									.getJSONArray("companyInfoNews");
							// Length is taken once; with an empty array the loop does nothing and
							// lstrelaInfo is unchanged.
							int length = companyInfoNews.length();
							for (int i = 0; i < length; i++) {
								JoinDetialInfo info = new JoinDetialInfo();
								// getJSONObject throws if an element is not an object, which stops
								// the loop and keeps the items added so far.
								JSONObject obj = companyInfoNews.getJSONObject(i);
								// Id is optional: an element with a Title but no Id is still
								// listed, with comInfoId left at 0.
								if (obj.has("Id")) {
									info.setComInfoId(obj.getInt("Id"));
								}
								// only entries with a title are listed
								if (obj.has("Title")) {
									info.setTitle(obj.getString("Title"));
									// Example: [{Id:5,Title:"A"},{Id:6}] adds one item with
									// comInfoId 5 and title A. Items are added to the existing
									// list, so calling parse() twice on one instance lists them
									// twice.
									lstrelaInfo.add(info);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any parsing error ends up here; it is printed and not rethrown, so callers
				// cannot tell a partial parse from a full one.
				e.printStackTrace();
			}
		}

		@Override
		public JSONObject build() {
			JSONObject json = new JSONObject();
			try {
				// Only id is sent; none of the parsed fields are part of the request.
				json.put("id", id);
			} catch (JSONException e) {
				// If put fails, the error is printed and an empty object is returned.
				e.printStackTrace();
			}
			return json;
		}
	}
