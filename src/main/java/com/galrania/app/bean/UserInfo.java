/*
 * Holds the profile and credential values of a registered or logged-in user as plain properties
 * with getters and setters. No JSON conversion is declared here, so the code that fills it must
 * call the setters. Text fields start as the empty string and Utype, recommend and UserToken start
 * at 0, so a getter returns null only if a setter was given null.
 */
package com.galrania.app.bean;

import com.galrania.app.common.BaseBean;

/**
 * 用户注册/登录的返回值
 * 
 */
public class UserInfo extends BaseBean {

	private static final long serialVersionUID = 1157395069760003020L;

	private String UserId = "";// 用户id
	/** 对应登陆密码 */
	private String psw = "";
	private String NetName = "";// 用户昵称
	private String Face = "";// 头像
	private String CompanyName = "";// 公司名字
	private String Gender = "";// 性别
	private String Address = "";// 地址
	private String TypeId = "";// 类型
	/**
	 * UserIdMd5 and PassWordMd5 are stored apart from UserId and psw. No setter updates its
	 * counterpart, so code that changes an id or password must set both values wherever both are
	 * read.
	 */
	private String UserIdMd5 = "";// 对应用户ID 一些请求需要用到
	private String PassWordMd5 = "";// 登陆密码 一些请求需要用到
	/**
	 * Utype is an int while TypeId and Uright are strings, so callers compare Utype with == and
	 * the others with equals.
	 */
	private int Utype;// 用户身份
	private String Uright = "";
	private String Grade = "";// 等级
	private String Mobile = "";
	private int recommend;
	private int UserToken;// 用户token

	public int getUserToken() {
		return UserToken;
	}

	public void setUserToken(int userToken) {
		UserToken = userToken;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getUserIdMd5() {
		return UserIdMd5;
	}

	public void setUserIdMd5(String userIdMd5) {
		UserIdMd5 = userIdMd5;
	}

	public String getPassWordMd5() {
		return PassWordMd5;
	}

	public void setPassWordMd5(String passWordMd5) {
		PassWordMd5 = passWordMd5;
	}

	public int getUtype() {
		return Utype;
	}

	public void setUtype(int utype) {
		Utype = utype;
	}

	public String getUright() {
		return Uright;
	}

	public void setUright(String uright) {
		Uright = uright;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNetName() {
		return NetName;
	}

	public void setNetName(String netName) {
		NetName = netName;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

}
