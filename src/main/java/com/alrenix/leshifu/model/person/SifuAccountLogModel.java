/*
 * Plain bean for one account flow entry, holding outTradeNo, inorout, an operation type code and
 * its text, an amount, a post time and a description, all unchanged.
 */
package com.alrenix.leshifu.model.person;

import java.util.Date;

/**
 * An account flow entry; outTradeNo is numeric text, operatetype 4 = withdrawal.
 */
public class SifuAccountLogModel {
    /**
     * Kept as text even though it is numeric, so long numbers keep every digit and any leading
     * zeros; parsing it into a number is left to the reader.
     */
    private String outTradeNo;
    private Integer inorout;
    /**
     * Boxed Integer: 4 marks a withdrawal and null means unset, so compare it with equals;
     * operatetypeText is a separate string and is not derived from this code.
     */
    private Integer operatetype;
    private String operatetypeText;
    /**
     * Boxed Double amount, null when unset.
     */
    private Double amount;
    private Date postTime;
    private String description;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public Integer getInorout() {
        return inorout;
    }

    public void setInorout(Integer inorout) {
        this.inorout = inorout;
    }

    public Integer getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(Integer operatetype) {
        this.operatetype = operatetype;
    }

    public String getOperatetypeText() {
        return operatetypeText;
    }

    public void setOperatetypeText(String operatetypeText) {
        this.operatetypeText = operatetypeText;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
