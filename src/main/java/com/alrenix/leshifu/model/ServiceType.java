/*
 * Holds one service type record: a numeric id, a code, a display name and two image strings, one
 * for the unselected state and one for the selected state. The constructor sets all five fields
 * and plain getters and setters expose them, with no checks on null or empty values.
 */
package com.alrenix.leshifu.model;

/**
 * 服务类型
 */

public class ServiceType  {

    private String androidImgNotsel;
    private String androidImgSeled;
    private long id;
    private String serviceTypeCode;
    private String serviceTypeName;

    /**
     * Argument order differs from field order: id, code and name come first, then the unselected
     * image, then the selected image; swapping the last two would swap the two images.
     */
    public ServiceType(long id, String serviceTypeCode, String serviceTypeName,String androidImgNotsel,String androidImgSeled) {
        this.id = id;
        this.serviceTypeCode = serviceTypeCode;
        this.serviceTypeName = serviceTypeName;
        this.androidImgNotsel = androidImgNotsel;
        this.androidImgSeled = androidImgSeled;
    }

    public String getAndroidImgNotsel() {
        return androidImgNotsel;
    }

    public void setAndroidImgNotsel(String androidImgNotsel) {
        this.androidImgNotsel = androidImgNotsel;
    }

    public String getAndroidImgSeled() {
        return androidImgSeled;
    }

    public void setAndroidImgSeled(String androidImgSeled) {
        this.androidImgSeled = androidImgSeled;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
