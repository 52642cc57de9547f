package com.alrenix.leshifu.model;

/**
 * A district of the server's province/city/district table (SifuEditVo.districtList); the same
 * table as City, sent as JSON {name, uniqueCode}.
 */
public class ProvinceCityDistrictModel {
    private String name;
    private String uniqueCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
