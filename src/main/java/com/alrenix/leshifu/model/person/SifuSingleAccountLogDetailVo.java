/*
 * Plain bean for the detail of one account flow, holding id, status, amount, description, post
 * time and end time, each stored and returned as set.
 */
package com.alrenix.leshifu.model.person;

import java.util.Date;

/**
 * Detail of one account flow; status "1".."5".
 */
public class SifuSingleAccountLogDetailVo {
    private Long id;
    /**
     * A string holding "1" to "5", so compare with "3".equals(status) rather than as a number; it
     * is null when unset.
     */
    private String status;
    private Double amount;
    private String description;
    private Date postTime;
    /**
     * endTime is separate from postTime and may be null when unset; nothing checks their order.
     */
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
