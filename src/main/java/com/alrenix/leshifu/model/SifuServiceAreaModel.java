/*
 * A serializable service area: the owner id, a province name, and a city and an area, each given
 * as a code and a name, used only through plain getters and setters.
 */
package com.alrenix.leshifu.model;

import java.io.Serializable;

/**
 * A service area of the sifu; sent as JSON (updateSifuServiceArea), codes are city-table uniqueCodes.
 */
@SuppressWarnings("serial")
public class SifuServiceAreaModel implements Serializable {
    /**
     * Boxed, so it is null until it is set.
     */
    private Long masterId;
    private String provinceName;
    /**
     * The city code and the area code are uniqueCodes from the city table, per the class comment.
     * Nothing here checks that a code matches its name.
     */
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
