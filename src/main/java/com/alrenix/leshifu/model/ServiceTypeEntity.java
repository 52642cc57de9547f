/*
 * Holds one service type: a numeric id, a code, a display name and two Android image strings. The
 * only constructor takes all five values, so each instance starts fully filled, and the setters
 * can replace any of them afterwards.
 */
package com.alrenix.leshifu.model;

public class ServiceTypeEntity {
    private    long id;
    private String serviceTypeCode;
    private String serviceTypeName;

    private String androidImgNotsel;
    private String androidImgSeled;
    
    /**
     * The two image strings come last, androidImgNotsel before androidImgSeled; both are Strings,
     * as are the code and name, so a swapped argument still compiles and goes unnoticed.
     */
    public ServiceTypeEntity(long id, String serviceTypeCode, String serviceTypeName, String androidImgNotsel,
			String androidImgSeled) {
		super();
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

	/**
	 * The id is a long, so ids beyond the int range keep their value.
	 */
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
