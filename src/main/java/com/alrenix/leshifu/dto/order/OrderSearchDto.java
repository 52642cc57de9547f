/*
 * A mutable filter that a caller fills before an order query; being Serializable, it can travel in
 * an Intent or Bundle. Both list getters create and store an empty list on their first call, so
 * they never return null, and items added to the returned list stay in the filter.
 */
package com.alrenix.leshifu.dto.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-list filter, sent as JSON "orderSearchVoText". A null list (no filter) is left out of the
 * JSON and reads back as a new empty list, so callers can add to it.
 */
public class OrderSearchDto implements Serializable {
    private String masterId;
    /**
     * Not range-checked here; it is 0 when never set.
     */
    private int startPage;
    private List<Integer> orderStatus;
    private List<Integer> serviceTypes;
    private String startDate;
    private String endDate;

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    /**
     * Calling this getter changes state: afterwards the field is no longer null, so the filter is
     * sent as an empty list instead of being left out.
     */
    public List<Integer> getOrderStatus() {
        if (orderStatus == null) {
            orderStatus = new ArrayList<Integer>();
        }
        return orderStatus;
    }

    public void setOrderStatus(List<Integer> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<Integer> getServiceTypes() {
        if (serviceTypes == null) {
            serviceTypes = new ArrayList<Integer>();
        }
        return serviceTypes;
    }

    public void setServiceTypes(List<Integer> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
