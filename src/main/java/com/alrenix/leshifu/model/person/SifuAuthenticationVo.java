/*
 * Holds a worker's verification record: identity details, the review description and state, one
 * electric-vehicle and one car record, and linked bank entries. Each field is read and written
 * only through plain accessors, with no checks or derived values.
 */
package com.alrenix.leshifu.model.person;

import com.alrenix.leshifu.model.auth.SifuCourierCarModel;
import com.alrenix.leshifu.model.auth.SifuCourierElectricalModel;

import java.util.List;

/**
 * @Description: 师傅认证信息
 */

public class SifuAuthenticationVo {
	private Long masterId;
	private String realName;// '真实姓名',
	private String certificateNumber;// '身份证号',
	private String phoneNumber;// '手机号',
	private String verifyDesc;// '审核描述
	/**
	 * Starts at -1, a value outside the three states listed, so an unassigned record can be told
	 * apart from "not verified" (0).
	 */
	private int realnameAuth=-1;//'实名认证 0:未认证；1:通过认证; 2:等待审核',
	/**
	 * Null until set; the electric-vehicle and car records are independent fields, so either, both
	 * or neither may be present.
	 */
	private SifuCourierElectricalModel courierEle; // 电动车
    private SifuCourierCarModel courierCar;// 汽车

	/**
	 * Null until set; getBankList returns the stored list itself, so edits to it change this
	 * object.
	 */
	private List<SifuCourierBankModel> bankList;

	public String getVerifyDesc() {
		return verifyDesc;
	}

	public void setVerifyDesc(String verifyDesc) {
		this.verifyDesc = verifyDesc;
	}

	public List<SifuCourierBankModel> getBankList() {
		return bankList;
	}

	public void setBankList(List<SifuCourierBankModel> bankList) {
		this.bankList = bankList;
	}

	public Long getMasterId() {
		return masterId;
	}

	public void setMasterId(Long masterId) {
		this.masterId = masterId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getRealnameAuth() {
		return realnameAuth;
	}

	public void setRealnameAuth(int realnameAuth) {
		this.realnameAuth = realnameAuth;
	}

	public SifuCourierCarModel getCourierCar() {
		return courierCar;
	}

	public void setCourierCar(SifuCourierCarModel courierCar) {
		this.courierCar = courierCar;
	}

	public SifuCourierElectricalModel getCourierEle() {
		return courierEle;
	}

	public void setCourierEle(SifuCourierElectricalModel courierEle) {
		this.courierEle = courierEle;
	}
}
