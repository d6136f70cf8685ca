/*
 * Fixed app-wide settings: debug flags, the server base address, local storage folders,
 * input-validation regular expressions, preference keys, server command names, and screen metrics.
 * Only Screen holds mutable values; everything else is final.
 */
package com.galrania.app;

public class Constants {

	public static final class Common {
		public static final boolean DEBUG = false;
		public static final boolean dolinkedme = false;

		public static final String SERVER = "https://api.shopfinder.example/";

		public static final String rootDir = "GalraNia/";
		/**
		 * Folders are relative and have no leading slash: downloadDir is "GalraNia/download/" and
		 * imageDir is "GalraNia/image/".
		 */
		public static final String downloadDir = rootDir + "download/";
		public static final String imageDir = rootDir + "image/";

		/**
		 * Matches 6 to 16 letters or digits that are neither all digits nor all letters: "abc123"
		 * matches, while "123456" and "abcdef" do not.
		 */
		public static final String Login_psw = "^(?![0-9]+$)(?![a-zA-Z]+$)[A-Za-z0-9]{6,16}$";
		/**
		 * Matches exactly 11 digits that begin with 13, 15, 17 or 18, so a leading "14" fails.
		 */
		public static final String RegMobilePhone = "^(13|15|17|18)[0-9]{9}$";
		/**
		 * Matches 15 or 18 characters: 14 or 17 digits, then a final digit or x/X.
		 */
		public static final String RegCardNumber = "^(\\d{14}|\\d{17})(\\d|[xX])$";
		public static final String RegE_mail = "^([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+\\.(?:com|cn)$";
		/**
		 * Optional area prefix of three or four digits plus a hyphen, a local number of 7 or 8
		 * digits starting 2 to 9, and an optional hyphen with a 1 to 5 digit extension:
		 * "010-62345678-123" matches.
		 */
		public static final String RegFixedTelephone = "^([0,4][0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,5})?$";

	}


	/**
	 * Keys for stored preferences; the constant named Boolean holds the key "isLogin".
	 */
	public static final class Sp {
		public static final String Boolean = "isLogin";
		public static final String basicSetting = "basicSetting";
		public static final String openState = "openState";
		public static final String historySearch = "historySearch";

	}

	/**
	 * Command names passed as METHOD_NAME to the action classes; StoreMainRoad is the one whose
	 * value, "GetMainRoadApi", differs from its field name.
	 */
	public static final class Method {
		public static final String PushApi = "PushApi";
		public static final String NewProjectForMainUser = "NewProjectForMainUser";
		public static final String GetProjBrandModel = "GetProjBrandModel";
		public static final String GetProjBrandDetail = "GetProjBrandDetail";
		public static final String GetProjShopModel = "GetProjShopModel";
		public static final String NewProjBrandPublish = "NewProjBrandPublish";
		public static final String NewProjForBrandSend = "NewProjForBrandSend";
		public static final String MyNewBrandList = "MyNewBrandList";
		public static final String NewProjPublish = "NewProjPublish";
		public static final String NewProjShopPublish = "NewProjShopPublish";
		public static final String BrandHistoryApiList = "BrandHistoryApiList";
		public static final String StorePublish = "StorePublish";
		public static final String MyProject = "MyProject";
		public static final String BrandHistorySelectApi = "BrandHistorySelectApi";
		public static final String NewProjDetail = "NewProjDetail";
		public static final String NewProjShopInfo = "NewProjShopInfo";
		public static final String StoreDelegate = "StoreDelegate";
		public static final String IntentionBrandList = "IntentionBrandList";
		public static final String SendBrandList = "SendBrandList";
		public static final String StoreFavData = "StoreFavData";
		public static final String StoreFav = "StoreFav";
		public static final String StoreFavCancle = "StoreFavCancle";
		public static final String StoreData = "StoreData";
		public static final String SendNote = "SendNote";
		public static final String NewProjShopDetail = "NewProjShopDetail";
		public static final String BrandShopSendTotal = "BrandShopSendTotal";
		public static final String MyStoreData = "MyStoreData";
		public static final String AroundShopList = "AroundShopList";
		public static final String GetNewProjModel = "GetNewProjModel";
		public static final String GetProjTopicList = "GetProjTopicList";
		public static final String GetProjSpeciaTopic = "GetProjSpeciaTopic";
		public static final String GetStoreCircleApi = "GetStoreCircleApi";
		public static final String StoreMainRoad = "GetMainRoadApi";
		public static final String AskInfo = "AskInfo";
		public static final String AgainShopRent = "AgainShopRent";
		public static final String ShopRentModify = "ShopRentModify";
		
	}

	/**
	 * Not final and not set here, so each reads 0 until something assigns it.
	 */
	public static final class Screen {
		public static int WIDTH;
		public static int HEIGHT;
		public static float DENSITY;
		public static int DENSITYDPI;
	}

}
