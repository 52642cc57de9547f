/*
 * A serializable service-type entry that links an owner id to a product type and a service type,
 * each held as an id and a name.
 */
package com.alrenix.leshifu.model;

import java.io.Serializable;

/**
 * A service type offered by the sifu; sent as JSON (updateSifuServiceType).
 */
@SuppressWarnings("serial")
public class SifuServiceTypeModel implements Serializable {
    private Long masterId;
    /**
     * The ids are boxed Longs and stay null until they are set.
     */
    private Long productTypeId;
    private String productTypeName;
    private Long serviceTypeId;
    private String serviceTypeName;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public Long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public Long getServiceTypeId() {
        return serviceTypeId;
    }

    /**
     * Takes a primitive so that int codes and long ids both fit.
     */
    public void setServiceTypeId(long serviceTypeId) {
        // The long parameter accepts int arguments by widening and is then boxed into the Long
        // field, so this setter can never store null.
        this.serviceTypeId = serviceTypeId;
    }
}
