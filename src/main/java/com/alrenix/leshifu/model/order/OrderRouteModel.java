/*
 * Serializable bean for one stop on an order's route: its id, title, address, contact,
 * coordinates, floor and elevator data, product count, message and logistics name. Getters and
 * setters pass values through unchanged, so any parsing or defaulting is up to the callers.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * An address stop of an order; lat/lng are numeric strings, hasElevator 1 = yes.
 */
@SuppressWarnings("serial")
public class OrderRouteModel implements Serializable {
    /**
     * Boxed Long, null until set.
     */
    private Long id;
    private String title;
    private String addressDetail;
    private String districtName;
    private String linkMan;
    private String linkPhone;
    /**
     * Coordinates are kept as text, so a reader has to parse them; for example
     * Double.parseDouble("31.23") gives 31.23, while null or non-numeric text makes that call
     * throw.
     */
    private String lat;
    private String lng;
    /**
     * Primitive long, so a stop with no floor given reads 0, unlike hasElevator, which stays null.
     */
    private long floors;
    /**
     * Boxed Integer with 1 meaning yes, and null when unset, so compare it with
     * Integer.valueOf(1).equals(...) rather than unboxing it.
     */
    private Integer hasElevator;
    /**
     * Primitive int defaulting to 0; it is not derived from any product list.
     */
    private int productCount;
    private String message;
    private String logisticsName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public long getFloors() {
        return floors;
    }

    public void setFloors(long floors) {
        this.floors = floors;
    }

    public Integer getHasElevator() {
        return hasElevator;
    }

    public void setHasElevator(Integer hasElevator) {
        this.hasElevator = hasElevator;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }
}
