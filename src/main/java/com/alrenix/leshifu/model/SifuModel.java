/*
 * Holds one account holder's login, profile, company, certificate, location, service-schedule,
 * balance and messaging data as a mutable bean. Callers read and write it only through paired
 * getters and setters, and none of them validates input or checks one field against another.
 * Several primitive int fields and the total-money Double start at -1, so an unset value reads as
 * -1 rather than 0. A few getters turn null text, and mostly empty text too, into "" so callers
 * can skip a null check, and two of them write that "" back into the field. toString builds a
 * bracketed dump of part of the state.
 */
package com.alrenix.leshifu.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No field is transient, so default Java serialization writes every field. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or retyping a field
 * can therefore stop copies serialized under the earlier shape from loading.
 */
public class SifuModel implements Serializable {

	/**
	 * token starts as "" rather than null, so getToken returns "" until setToken runs; setToken
	 * stores whatever it receives, null included.
	 */
	private String token = "";
	private String verifyDesc;
	private String serviceTypeName;
	private String attendanceString;
	/**
	 * The Integer, Long and Double wrappers here default to null. Unboxing a getter result into
	 * int, long or double before its setter has run throws NullPointerException, for example int n
	 * = getAttendanceCount() on a fresh instance.
	 */
	private Integer attendanceCount;
	private Long creditTotal;
	private Long creditUsable;
	/**
	 * amountAllMoney alone among the three money fields starts at -1.0. A fresh instance returns
	 * -1.0 from getAmountAllMoney but null from the freeze and usable getters.
	 */
	private Double amountAllMoney = -1.0;
	private Double amountFreezeMoney;
	private Double amountUsableMoney;

	private Long masterId; // 师傅id
	private String loginAccount;// 师傅账号
	private String phoneNumber;// 手机号码
	private String password; // 密码
	private String realName;// 姓名
	private String pym; // 姓名大写字母
	private String sex;// 性别
	/**
	 * Primitive ints can't be null, so workStatus, realnameAuth, accountStatus, certificateType
	 * and registerType all start at -1. Reading -1 back means the matching setter never ran or was
	 * passed -1 itself.
	 */
	private int workStatus = -1; // 工作状态
	private String avatar; // 头像
	private int realnameAuth = -1; // 实名认证
	private int accountStatus = -1;// 账号状态

	private Long companyId; // 家政公司id
	private String companyName;// 公司名称
	private String companyLogo; // 公司logo
	private String otherPhone; // 其他手机号

	private int certificateType = -1; // 证件类型
	private String certificateNumber;// 证件号
	private String certificateAImg; // 证件正面
	private String certificateBImg; // 证件反面
	private String certificateHandImg; // 证件手持

	private String lastLoginTime; // 上次登录时间
	private int registerType = -1; // 注册类型
	private String registerTime; // 注册时间
	private String createTime; // 创建时间
	private String upStringTime; // 最后更新时间
	private Long bankDeposit; // 提现手续费

	private String nickName;// 昵称
	private String extractCashPwd; // 提现密码

	private String serverProvinceCode;// 所在省份编号
	private String serverCityCode;// 所在省份城市编号
	private String serverAreaCode;// 所在省份城市区县编号
	private String serverProvinceName;// 所在省份
	private String serverCityName;// 所在省份城市
	private String serverAreaName;// 所在省份城市区县
	private String subAreaCode; // 所在街道编号
	private String subAreaName; // 所在街道

	private String address; // 详细地址
	/**
	 * latitude and longitude are primitive doubles with no sentinel. An unset position reads as
	 * 0.0, 0.0, and the code has no way to tell that apart from a stored coordinate of zero.
	 */
	private double latitude;// 纬度
	private double longitude;// 经度

	// BAIDUPUSH
	private String baiduUserId; // 百度用户标识符（百度推送）
	private String baiduChannelId;// 百度频道标识（百度推送）

	private String simpleIntroduction; // 师傅简单介绍
	private String detailIntroduction; // 师傅详细介绍

	private String serviceDate; // 服务时间
    private String serviceTimeBegin;// 服务时间段开始
    private String serviceTimeEnd;// 服务时间段结束

	private String ortherService;// 其他服务
	private String diyTag;// 手动添加的个性标签
	
	private String backgroundImgs;

	private String courierCarInfo;
	private String courierEleInfo;

	/**
	 * newMessageCount starts at 0 rather than null, so unboxing getNewMessageCount works on a
	 * fresh instance until a caller stores null through the setter.
	 */
	private Integer newMessageCount = 0;
	

	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public String getCourierCarInfo() {
		return courierCarInfo;
	}

	public void setCourierCarInfo(String courierCarInfo) {
		this.courierCarInfo = courierCarInfo;
	}

	public String getCourierEleInfo() {
		return courierEleInfo;
	}

	public void setCourierEleInfo(String courierEleInfo) {
		this.courierEleInfo = courierEleInfo;
	}

	// qrcode image info
	private String qrcodeCreate;
	/**
	 * qrcodeCreate and qrcodePath are declared between methods but are ordinary instance fields,
	 * serialized like the rest; toString leaves both out.
	 */
	private String qrcodePath;

	public String getVerifyDesc() {
		return verifyDesc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getServiceTypeName() {
		// Replaces a null field with "" and stores it, so after the first call the field itself is
		// no longer null. Only null is checked, so a stored "" passes straight through. A later
		// setServiceTypeName(null) is normalized again on the next read.
		if (serviceTypeName == null) {
			serviceTypeName = "";
		}
		return serviceTypeName;

	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

	public void setVerifyDesc(String verifyDesc) {
		this.verifyDesc = verifyDesc;
	}

	public String getAttendanceString() {
		return attendanceString;
	}

	public void setAttendanceString(String attendanceString) {
		this.attendanceString = attendanceString;
	}

	public Integer getAttendanceCount() {
		return attendanceCount;
	}

	public void setAttendanceCount(Integer attendanceCount) {
		this.attendanceCount = attendanceCount;
	}

	public Long getCreditTotal() {
		return creditTotal;
	}

	public void setCreditTotal(Long creditTotal) {
		this.creditTotal = creditTotal;
	}

	public Long getCreditUsable() {
		return creditUsable;
	}

	public void setCreditUsable(Long creditUsable) {
		this.creditUsable = creditUsable;
	}

	public Double getAmountAllMoney() {
		return amountAllMoney;
	}

	/**
	 * Accepts null, which replaces the -1.0 default. After setAmountAllMoney(null) the getter
	 * returns null, not -1.0.
	 */
	public void setAmountAllMoney(Double amountAllMoney) {
		this.amountAllMoney = amountAllMoney;
	}

	public Double getAmountFreezeMoney() {
		return amountFreezeMoney;
	}

	public void setAmountFreezeMoney(Double amountFreezeMoney) {
		this.amountFreezeMoney = amountFreezeMoney;
	}

	public Double getAmountUsableMoney() {
		return amountUsableMoney;
	}

	public void setAmountUsableMoney(Double amountUsableMoney) {
		this.amountUsableMoney = amountUsableMoney;
	}

	public Long getMasterId() {
		return masterId;
	}

	public void setMasterId(Long masterId) {
		this.masterId = masterId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		// Returns "" for both null and "" through TextUtils.isEmpty without touching the field.
		// For an unset name this getter gives "" while toString still prints realName=null.
		if (TextUtils.isEmpty(realName)) {
			return "";
		}
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPym() {
		return pym;
	}

	public void setPym(String pym) {
		this.pym = pym;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	/**
	 * No range check: any int, -1 included, is stored as given, so the -1 default can be restored
	 * by a caller.
	 */
	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getRealnameAuth() {
		return realnameAuth;
	}

	public void setRealnameAuth(int realnameAuth) {
		this.realnameAuth = realnameAuth;
	}

	public int getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public String getOtherPhone() {
		return otherPhone;
	}

	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
	}

	public int getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public String getCertificateAImg() {
		return certificateAImg;
	}

	public void setCertificateAImg(String certificateAImg) {
		this.certificateAImg = certificateAImg;
	}

	public String getCertificateBImg() {
		return certificateBImg;
	}

	public void setCertificateBImg(String certificateBImg) {
		this.certificateBImg = certificateBImg;
	}

	public String getCertificateHandImg() {
		return certificateHandImg;
	}

	public void setCertificateHandImg(String certificateHandImg) {
		this.certificateHandImg = certificateHandImg;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public int getRegisterType() {
		return registerType;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpStringTime() {
		return upStringTime;
	}

	public void setUpStringTime(String upStringTime) {
		this.upStringTime = upStringTime;
	}

	public Long getBankDeposit() {
		return bankDeposit;
	}

	public void setBankDeposit(Long bankDeposit) {
		this.bankDeposit = bankDeposit;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getExtractCashPwd() {
		return extractCashPwd;
	}

	public void setExtractCashPwd(String extractCashPwd) {
		this.extractCashPwd = extractCashPwd;
	}

	public String getServerProvinceCode() {
		return serverProvinceCode;
	}

	public void setServerProvinceCode(String serverProvinceCode) {
		this.serverProvinceCode = serverProvinceCode;
	}

	public String getServerCityCode() {
		return serverCityCode;
	}

	public void setServerCityCode(String serverCityCode) {
		this.serverCityCode = serverCityCode;
	}

	public String getServerAreaCode() {
		return serverAreaCode;
	}

	public void setServerAreaCode(String serverAreaCode) {
		this.serverAreaCode = serverAreaCode;
	}

	public String getServerProvinceName() {
		return serverProvinceName;
	}

	public void setServerProvinceName(String serverProvinceName) {
		this.serverProvinceName = serverProvinceName;
	}

	public String getServerCityName() {
		return serverCityName;
	}

	public void setServerCityName(String serverCityName) {
		this.serverCityName = serverCityName;
	}

	public String getServerAreaName() {
		return serverAreaName;
	}

	public void setServerAreaName(String serverAreaName) {
		this.serverAreaName = serverAreaName;
	}

	public String getSubAreaCode() {
		return subAreaCode;
	}

	public void setSubAreaCode(String subAreaCode) {
		this.subAreaCode = subAreaCode;
	}

	public String getSubAreaName() {
		// Same read-only rule as getRealName: null or "" yields "", and the stored field is left
		// as it was.
		if (TextUtils.isEmpty(subAreaName)) {
			return "";
		}
		return subAreaName;
	}

	public void setSubAreaName(String subAreaName) {
		this.subAreaName = subAreaName;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Stores any double without a range check; a value such as 200.0 is kept and returned
	 * unchanged by getLatitude.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getBaiduUserId() {
		return baiduUserId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}

	public String getBaiduChannelId() {
		return baiduChannelId;
	}

	public void setBaiduChannelId(String baiduChannelId) {
		this.baiduChannelId = baiduChannelId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSimpleIntroduction() {
		// Returns "" for a null or empty introduction without changing the field, so callers can
		// concatenate or measure the result directly.
		if (TextUtils.isEmpty(simpleIntroduction)) {
			return "";
		}
		return simpleIntroduction;
	}

	public void setSimpleIntroduction(String simpleIntroduction) {
		this.simpleIntroduction = simpleIntroduction;
	}

	public String getDetailIntroduction() {
		// Same read-only null-to-"" rule as getSimpleIntroduction, applied to the detailed
		// introduction.
		if (TextUtils.isEmpty(detailIntroduction)) {
			return "";
		}
		return detailIntroduction;
	}

	public void setDetailIntroduction(String detailIntroduction) {
		this.detailIntroduction = detailIntroduction;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public String getServiceTimeBegin() {
		// Returns "" when unset without storing it. With begin "08:00" and end null, joining
		// getServiceTimeBegin() + "-" + getServiceTimeEnd() gives "08:00-" rather than
		// "08:00-null".
		if (TextUtils.isEmpty(serviceTimeBegin)) {
			return "";
		}
		return serviceTimeBegin;
	}

	public void setServiceTimeBegin(String serviceTimeBegin) {
		this.serviceTimeBegin = serviceTimeBegin;
	}

	public String getServiceTimeEnd() {
		// Mirrors getServiceTimeBegin: null or "" yields "", and the field stays as stored, so
		// toString may still print serviceTimeEnd=null.
		if (TextUtils.isEmpty(serviceTimeEnd)) {
			return "";
		}
		return serviceTimeEnd;
	}

	public void setServiceTimeEnd(String serviceTimeEnd) {
		this.serviceTimeEnd = serviceTimeEnd;
	}

	public String getOrtherService() {
		return ortherService;
	}

	public void setOrtherService(String ortherService) {
		this.ortherService = ortherService;
	}

	public String getDiyTag() {
		return diyTag;
	}

	public void setDiyTag(String diyTag) {
		this.diyTag = diyTag;
	}

	public String getBackgroundImgs() {
		// Like getServiceTypeName, this checks only null and writes "" back into the field. A copy
		// serialized after the first read therefore holds "" here instead of null.
		if (backgroundImgs == null) {
			backgroundImgs = "";
		}
		return backgroundImgs;
	}

	public void setBackgroundImgs(String backgroundImgs) {
		this.backgroundImgs = backgroundImgs;
	}

	public String getQrcodeCreate() {
		return qrcodeCreate;
	}

	public void setQrcodeCreate(String qrcodeCreate) {
		this.qrcodeCreate = qrcodeCreate;
	}

	public String getQrcodePath() {
		return qrcodePath;
	}

	public void setQrcodePath(String qrcodePath) {
		this.qrcodePath = qrcodePath;
	}

	@Override
	public String toString() {
		// Concatenates fields in declaration order from masterId through diyTag. It leaves out
		// token, verifyDesc, serviceTypeName, the attendance, credit, amount, courier and
		// message-count fields, backgroundImgs, the qrcode fields and productTypeName. serviceDate
		// is printed under the label serviceString, so search output for that label. Fields are
		// read directly rather than through the getters, so null text prints as null and the -1
		// sentinels print as -1.
		return "SifuModel [masterId=" + masterId + ", loginAccount="
				+ loginAccount + ", phoneNumber=" + phoneNumber + ", password="
				+ password + ", realName=" + realName + ", pym=" + pym
				+ ", sex=" + sex + ", workStatus=" + workStatus + ", avatar="
				+ avatar + ", realnameAuth=" + realnameAuth + ", accountStatus="
				+ accountStatus + ", companyId=" + companyId + ", companyName="
				+ companyName + ", companyLogo=" + companyLogo + ", otherPhone="
				+ otherPhone + ", certificateType=" + certificateType
				+ ", certificateNumber=" + certificateNumber
				+ ", certificateAImg=" + certificateAImg + ", certificateBImg="
				+ certificateBImg + ", certificateHandImg=" + certificateHandImg
				+ ", lastLoginTime=" + lastLoginTime + ", registerType="
				+ registerType + ", registerTime=" + registerTime
				+ ", createTime=" + createTime + ", upStringTime=" + upStringTime
				+ ", bankDeposit=" + bankDeposit + ", nickName=" + nickName
				+ ", extractCashPwd=" + extractCashPwd + ", serverProvinceCode="
				+ serverProvinceCode + ", serverCityCode=" + serverCityCode
				+ ", serverAreaCode=" + serverAreaCode + ", serverProvinceName="
				+ serverProvinceName + ", serverCityName=" + serverCityName
				+ ", serverAreaName=" + serverAreaName + ", subAreaCode="
				+ subAreaCode + ", subAreaName=" + subAreaName + ", address="
				+ address + ", latitude=" + latitude + ", longitude="
				+ longitude + ", baiduUserId=" + baiduUserId
				+ ", baiduChannelId=" + baiduChannelId + ", simpleIntroduction="
				+ simpleIntroduction + ", detailIntroduction="
				+ detailIntroduction + ", serviceString=" + serviceDate
				+ ", serviceTimeBegin=" + serviceTimeBegin + ", serviceTimeEnd="
				+ serviceTimeEnd + ", ortherService=" + ortherService
				+ ", diyTag=" + diyTag + "]";
	}

	/**
	 * Declared after toString but still an ordinary serialized instance field; toString does not
	 * print it.
	 */
	private String productTypeName;

	public String getProductTypeName() {
		// Returns "" for null or empty without storing it, the same read-only pattern as
		// getRealName, so the field stays null until setProductTypeName assigns a value.
		if (TextUtils.isEmpty(productTypeName)) {
			return "";
		}
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}
}
