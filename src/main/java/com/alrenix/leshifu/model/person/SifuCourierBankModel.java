/*
 * Serializable bean for one bank card, holding the account number, bank name and image, bind
 * status, default flag and holder details. Besides the plain accessors, a second setBankAccount
 * overload takes the number as typed text and turns it into a Long.
 */
package com.alrenix.leshifu.model.person;

import java.io.Serializable;

/**
 * A bank card of the sifu (sent as JSON "sifuCourierBankModel"); bindStatus 1 = approved.
 */
@SuppressWarnings("serial")
public class SifuCourierBankModel implements Serializable {
    private Long masterId;
    /**
     * Stored as a Long, so any leading zeros of a card number are lost.
     */
    private Long bankAccount;
    private String bankName;
    private String bankImg;
    /**
     * Primitive int, so an unset status reads 0, not the approved value 1.
     */
    private int bindStatus;
    private boolean isDefault;
    private String userRealname;
    private String userIdnumber;
    private Long userPhonenumber;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankImg() {
        return bankImg;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserIdnumber() {
        return userIdnumber;
    }

    public void setUserIdnumber(String userIdnumber) {
        this.userIdnumber = userIdnumber;
    }

    public Long getUserPhonenumber() {
        return userPhonenumber;
    }

    public void setUserPhonenumber(Long userPhonenumber) {
        this.userPhonenumber = userPhonenumber;
    }

    public Long getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(Long bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * Card number as typed: non-digits (spaces) are dropped, no digits gives null.
     */
    public void setBankAccount(String bankAccount) {
        // Null becomes empty and every non-digit is removed, so "6222 0200 1234" becomes
        // "622202001234".
        String digits = bankAccount == null ? "" : bankAccount.replaceAll("\\D", "");
        // An empty result stores null instead of throwing; Long.valueOf still throws
        // NumberFormatException when the digits exceed Long.MAX_VALUE, for example with a 20-digit
        // number.
        this.bankAccount = digits.length() == 0 ? null : Long.valueOf(digits);
    }

    /**
     * The getter is getIsDefault, matching setIsDefault; the flag reads false until set.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
