/*
 * Serializable holder for a city's name, unique code and parent id, whose equality and hash are
 * both decided by the unique code.
 */
package com.alrenix.leshifu.model;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CityModel implements Serializable {
	private String cityName;
	
	private String uniqueCode;
	
	/**
	 * 关联上级行政区划主键
	 */
	private int parentId;
	
	public String getCityName() {
		// A null or empty name comes back as an empty string, so callers can show it without a
		// null check; getUniqueCode has no such default.
		if(TextUtils.isEmpty(cityName)){
			return "";
		}else{
			return cityName;
		}
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public CityModel(String cityName, String uniqueCode, int parentId) {
		super();
		this.cityName = cityName;
		this.uniqueCode = uniqueCode;
		this.parentId = parentId;
	}

	public CityModel() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}else if(o instanceof CityModel && getUniqueCode() != null){
		
			CityModel model = (CityModel) o;
			if(getUniqueCode().equals(model.getUniqueCode())){
				return true;
			}
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Hashing only the code keeps hashCode consistent with equals: equal codes give equal
		// hashes, and a null code hashes to 0.
		return uniqueCode == null ? 0 : uniqueCode.hashCode();
	}
}
