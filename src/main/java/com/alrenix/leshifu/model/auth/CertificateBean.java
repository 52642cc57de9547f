/*
 * Serializable holder for a user's identity-card details (card number, certificate number, issuing
 * body and date, real name, validity period) and two separate flags for card authentication and
 * live-face authentication. Every field is a plain String or boolean. Each getter and setter pair
 * stores and returns its value unchanged, with no validation or formatting.
 */
package com.alrenix.leshifu.model.auth;

import java.io.Serializable;

/**
 * 认证身份证和保存认证信息
 */

public class CertificateBean implements Serializable {
    //身份证号码
    private String cardNo;
    //证书编码
    private String certificateNumber;
    //签发机关
    private String issuingBody;
    //签发日期
    private String issuingDate;
    //真实姓名
    private String realName;
    //身份证有效期:
    private String validityCertificate;
    //身份证认证状态
    private boolean authStatus;
    //活体认证状态
    private boolean liveFaceStatus;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getIssuingBody() {
        return issuingBody;
    }

    public void setIssuingBody(String issuingBody) {
        this.issuingBody = issuingBody;
    }

    /**
     * The issuing date and the validity period are raw strings, so any format check, parsing or
     * expiry comparison is left to the caller.
     */
    public String getIssuingDate() {
        return issuingDate;
    }

    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getValidityCertificate() {
        return validityCertificate;
    }

    public void setValidityCertificate(String validityCertificate) {
        this.validityCertificate = validityCertificate;
    }

    /**
     * Card authentication and live-face authentication are tracked independently: setting one
     * never changes the other, and both read false on a fresh instance until set.
     */
    public boolean isAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isLiveFaceStatus() {
        return liveFaceStatus;
    }

    public void setLiveFaceStatus(boolean liveFaceStatus) {
        this.liveFaceStatus = liveFaceStatus;
    }
}
