package com.alrenix.leshifu.model;

/**
 * A city row of the local table t_province_city_district. Name, uniqueCode and parentId live in
 * CityModel (the short form); this adds the pinyin, phone code, level and hot columns.
 */
@SuppressWarnings("serial")
public class City extends CityModel {
    private String phoneCode;
    private String pinyi;
    private String firstPinyin;
    private int level;
    private int hot;

    public City(String phoneCode, String pinyi, String name, String firstPinyin, String uniqueCode,
                int parentId, int level, int hot) {
        super(name, uniqueCode, parentId);
        this.phoneCode = phoneCode;
        this.pinyi = pinyi;
        this.firstPinyin = firstPinyin;
        this.level = level;
        this.hot = hot;
    }

    public String getName() {
        return getCityName();
    }

    public String getPinyi() {
        return pinyi;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public int getLevel() {
        return level;
    }

    public int getHot() {
        return hot;
    }
}
