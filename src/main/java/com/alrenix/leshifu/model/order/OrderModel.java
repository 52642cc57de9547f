/*
 * Holds one order on the client: its parties, prices, payment parts, status codes, service times,
 * cancellation details, and evaluation and guarantee flags, each behind a getter and setter. Three
 * accessors do more than pass values through. The quoted-price and deal-price getters fall back to
 * a second field when the master-side field is 0, and their setters write only the master-side
 * field. getBargainDis turns a null or empty text into an empty string and stores it. Many Integer
 * and Long fields start at -1, so an unset value differs from both 0 and null.
 */
package com.alrenix.leshifu.model.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>描述: 定义order model类 </p>
 */
public class OrderModel implements Serializable {
    /**
     * Kept separate from orderId; the full constructor sets id but leaves orderId null.
     */
    private String id;
    private long userId;
    private long masterId;
    private String orderId;// 订单ID
    /**
     * -1 marks a company id that was never set. setCompanyId accepts null, though, so callers that
     * unbox the getter's result must still check for null.
     */
    private Long companyId = -1L;
    private Date createTime; //下单时间（订单创建时间）

    private String sifuName; // 师父名
    private String productTypeImg;
    private String userName;// 客户名

    // 报价与成交价：优先取师父端的值，为0时取列表中的值
    private double quotedPriceSifu = 0d;
    /**
     * Read by getQuotedPrice only when quotedPriceSifu is exactly 0d.
     */
    private double quotedPrice = 0d;
    private double realPriceSifu = 0d;
    /**
     * Read by getRealPrice only when realPriceSifu is exactly 0d.
     */
    private double realPrice =0d;

    /**
     * This and every other Date field here is stored and returned by reference, so mutating a
     * returned Date changes the order itself.
     */
    private Date appointmentTime;// 时间预约，
    private Date postTime;// 订单上传时间

    private String messageText;
    private String messageSound;
    private int payCredit;
    /**
     * The payment parts are independent doubles. Nothing here sums them or checks them against
     * getRealPrice, and adding doubles can introduce rounding error, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double payCreditMoney;
    private double payConpon;
    private double payBonus;
    private double payCash;
    /**
     * A plain int, so an unset status reads 0, unlike the -1 default of the Integer flags below.
     */
    private int status;// 订单状态
    private int statusDetail;// 详细状态
    private long productType;
    private String productTypeName;
    private int receiveType;// 派单类型
    private double bargainPrice;
    private String bargainCode;
    private String bargainDis;
    private double complainPrice;
    private double distance;
    private String productImg;
    /**
     * The four service times are independent; nothing checks that an end follows its start or that
     * the second service comes after the first.
     */
    private Date serverStartTime;//第一次服务开始时间
    private Date serverEndTime;//第一次服务结束时间
    private Date secondServerStartTime;//第二次服务的开始时间
    private Date secondServerEndTime;//第二次服务的结束时间
    //取消订单送达师父距离
    private String cancelOrderDistance;
    //平台取消时间
    private Date cancelOrderTime;
    //取消订单人的类型
    private int cancelPersonType;

    private int orderChannel;// 订单渠道来源
    //标识是否评价过师父
    private Integer isSifuComment = -1;
    /**
     * Starts at -1 and is kept independently of isSifuComment.
     */
    private Integer isUserComment = -1;

    private String vouchingDescription;// 担保申请不通过理由

    /**
     * Separate from masterId, which is a long starting at 0; this one starts at -1 and may be set
     * to null.
     */
    private Long sifuId = -1L;
    // 竞标状态
    private Integer competingStatus = -1;
    // 担保生效的商品数量
    private Integer productCount = -1;
    // 担保结果
    private Integer vouchingResult = -1;

    private String freedbackDescription;// 退单理由

    // 是否是预约订单
    private Integer isAppointSifu = -1;

    /**
     * Has no default, so it reads null until set; callers must not unbox it without a check.
     */
    private Integer orderType;// 订单类型

    /**
     * Leaves every field at its declared default, including the -1 markers and the 0d prices.
     */
    public OrderModel() {

    }

    /**
     * Sets the main order fields in one call. orderId, companyId, createTime, productTypeImg,
     * quotedPrice, realPrice, the cancellation fields, orderChannel, the flag, guarantee and
     * feedback fields and orderType keep their declared defaults. The quotedPriceSifu and
     * realPriceSifu arguments go straight into those fields, so passing 0 for either makes the
     * matching getter return its fallback field instead.
     */
    public OrderModel(String id, long userId, long masterId, String sifuName, String userName, double quotedPriceSifu,
                      double realPriceSifu, Date appointmentTime, Date postTime, String messageText, String messageSound, int payCredit,
                      double payCreditMoney, double payConpon, double payBonus, double payCash, int status, int statusDetail, long productType,
                      String productTypeName, int receiveType, double bargainPrice, String bargainCode, String bargainDis,
                      double complainPrice, double distance, String productImg, Date serverStartTime, Date serverEndTime,
                      Date secondServerStartTime, Date secondServerEndTime) {
        super();
        this.id = id;
        this.userId = userId;
        this.masterId = masterId;
        this.sifuName = sifuName;
        this.userName = userName;
        this.quotedPriceSifu = quotedPriceSifu;
        this.realPriceSifu = realPriceSifu;
        this.appointmentTime = appointmentTime;
        this.postTime = postTime;
        this.messageText = messageText;
        this.messageSound = messageSound;
        this.payCredit = payCredit;
        this.payCreditMoney = payCreditMoney;
        this.payConpon = payConpon;
        this.payBonus = payBonus;
        this.payCash = payCash;
        this.status = status;
        this.statusDetail = statusDetail;
        this.productType = productType;
        this.productTypeName = productTypeName;
        this.receiveType = receiveType;
        this.bargainPrice = bargainPrice;
        this.bargainCode = bargainCode;
        this.bargainDis = bargainDis;
        this.complainPrice = complainPrice;
        this.distance = distance;
        this.productImg = productImg;
        this.serverStartTime = serverStartTime;
        this.serverEndTime = serverEndTime;
        this.secondServerStartTime = secondServerStartTime;
        this.secondServerEndTime = secondServerEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getSifuId() {
        return sifuId;
    }

    public void setSifuId(Long sifuId) {
        this.sifuId = sifuId;
    }

    public String getProductTypeImg() {
        return productTypeImg;
    }

    public void setProductTypeImg(String productTypeImg) {
        this.productTypeImg = productTypeImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCompetingStatus() {
        return competingStatus;
    }

    public void setCompetingStatus(Integer competingStatus) {
        this.competingStatus = competingStatus;
    }

    public Integer getVouchingResult() {
        return vouchingResult;
    }

    public void setVouchingResult(Integer vouchingResult) {
        this.vouchingResult = vouchingResult;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getVouchingDescription() {
        return vouchingDescription;
    }

    public void setVouchingDescription(String vouchingDescription) {
        this.vouchingDescription = vouchingDescription;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getFreedbackDescription() {
        return freedbackDescription;
    }

    public void setFreedbackDescription(String freedbackDescription) {
        this.freedbackDescription = freedbackDescription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    /**
     * Returns quotedPriceSifu unless it is exactly 0d, in which case it returns quotedPrice. For
     * example, 150.0 and 80.0 give 150.0, while 0.0 and 80.0 give 80.0. A negative or tiny nonzero
     * value such as 0.001 still takes priority over the fallback.
     */
    public double getQuotedPrice() {
        if (quotedPriceSifu != 0d) {
            return this.quotedPriceSifu;
        } else {
            return this.quotedPrice;
        }
    }

    /**
     * Writes quotedPriceSifu, not quotedPrice, so the value set is what getQuotedPrice returns.
     * Calling it with 0 hands the result back to the quotedPrice field.
     */
    public void setQuotedPrice(double quotedPrice) {
        this.quotedPriceSifu = quotedPrice;
    }

    /**
     * Follows the same rule as getQuotedPrice: realPriceSifu when it is nonzero, otherwise
     * realPrice. For example, 0.0 and 200.0 give 200.0.
     */
    public double getRealPrice() {
        if (realPriceSifu != 0d) {
            return this.realPriceSifu;
        } else {
            return this.realPrice;
        }
    }

    /**
     * Writes realPriceSifu, so setRealPrice(0) makes getRealPrice fall back to realPrice.
     */
    public void setRealPrice(double realPrice) {
        this.realPriceSifu = realPrice;
    }

    public Date getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(Date appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageSound() {
        return messageSound;
    }

    public void setMessageSound(String messageSound) {
        this.messageSound = messageSound;
    }

    public int getPayCredit() {
        return payCredit;
    }

    public void setPayCredit(int payCredit) {
        this.payCredit = payCredit;
    }

    public double getPayCreditMoney() {
        return payCreditMoney;
    }

    public void setPayCreditMoney(double payCreditMoney) {
        this.payCreditMoney = payCreditMoney;
    }

    public double getPayConpon() {
        return payConpon;
    }

    public void setPayConpon(double payConpon) {
        this.payConpon = payConpon;
    }

    public double getPayBonus() {
        return payBonus;
    }

    public void setPayBonus(double payBonus) {
        this.payBonus = payBonus;
    }

    public double getPayCash() {
        return payCash;
    }

    public void setPayCash(double payCash) {
        this.payCash = payCash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProductType() {
        return productType;
    }

    public void setProductType(long productType) {
        this.productType = productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public String getSifuName() {
        return sifuName;
    }

    public void setSifuName(String sifuName) {
        this.sifuName = sifuName;
    }

    public int getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(int statusDetail) {
        this.statusDetail = statusDetail;
    }

    public double getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(double bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public String getBargainCode() {
        return bargainCode;
    }

    public void setBargainCode(String bargainCode) {
        this.bargainCode = bargainCode;
    }

    /**
     * Replaces a null or empty value with "" and saves it back into the field, so after the first
     * call the field stays non-null until setBargainDis(null) is called again. A value made only
     * of spaces is not empty and is returned unchanged.
     */
    public String getBargainDis() {
        if (TextUtils.isEmpty(bargainDis)) {
            bargainDis = "";
        }
        return bargainDis;
    }

    /**
     * Accepts null; the getter turns it into "" on the next read.
     */
    public void setBargainDis(String bargainDis) {
        this.bargainDis = bargainDis;
    }

    public double getComplainPrice() {
        return complainPrice;
    }

    public void setComplainPrice(double complainPrice) {
        this.complainPrice = complainPrice;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public Date getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(Date serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public Date getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(Date serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public Date getSecondServerStartTime() {
        return secondServerStartTime;
    }

    public void setSecondServerStartTime(Date secondServerStartTime) {
        this.secondServerStartTime = secondServerStartTime;
    }

    public Date getSecondServerEndTime() {
        return secondServerEndTime;
    }

    public void setSecondServerEndTime(Date secondServerEndTime) {
        this.secondServerEndTime = secondServerEndTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCancelOrderDistance() {
        return cancelOrderDistance;
    }

    public void setCancelOrderDistance(String cancelOrderDistance) {
        this.cancelOrderDistance = cancelOrderDistance;
    }

    public Date getCancelOrderTime() {
        return cancelOrderTime;
    }

    public void setCancelOrderTime(Date cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public int getCancelPersonType() {
        return cancelPersonType;
    }

    public void setCancelPersonType(int cancelPersonType) {
        this.cancelPersonType = cancelPersonType;
    }

    public int getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(int orderChannel) {
        this.orderChannel = orderChannel;
    }

    /**
     * Returns the Integer as stored: -1 until set, and possibly null after setIsSifuComment(null).
     */
    public Integer getIsSifuComment() {
        return isSifuComment;
    }

    public void setIsSifuComment(Integer isSifuComment) {
        this.isSifuComment = isSifuComment;
    }

    public Integer getIsUserComment() {
        return isUserComment;
    }

    public void setIsUserComment(Integer isUserComment) {
        this.isUserComment = isUserComment;
    }

    /**
     * Reads -1 until set, following the same marker convention as the other Integer flags.
     */
    public Integer getIsAppointSifu() {
        return isAppointSifu;
    }

    public void setIsAppointSifu(Integer isAppointSifu) {
        this.isAppointSifu = isAppointSifu;
    }
}
