/*
 * Serializable bean for one appeal, holding its status, refund amount, description, refusal text
 * and picture paths exactly as set.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * Appeal on an hourly-work order; backPrice -1 = none, picPath is comma-separated.
 */
@SuppressWarnings("serial")
public class JobworkOrderComplaintModel implements Serializable {
    private int status;
    /**
     * Boxed Double: -1 marks no refund, while null means the value was never set, so readers have
     * to handle both.
     */
    private Double backPrice;
    private String description;
    private String refuseDes;
    /**
     * Kept as one string; splitting it on commas is left to whoever reads it.
     */
    private String picPath;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Double getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(Double backPrice) {
        this.backPrice = backPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRefuseDes() {
        return refuseDes;
    }

    public void setRefuseDes(String refuseDes) {
        this.refuseDes = refuseDes;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
