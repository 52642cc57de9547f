/*
 * Describes one service entry attached to an order: ids, a type name, image paths, a creation time
 * held as text, a selection flag and a second-service marker, each behind accessors. Its orderId
 * is a long while OrderModel keeps orderId as a String, so linking the two needs a conversion. The
 * short constructor fills only the ids and the type name, leaving the rest at null, 0 or false.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * <p>描述: 定义OrderService model类 </p>
 */
public class OrderServiceModel implements Serializable {
    private static final long serialVersionUID = -7676915863769850975L;
    private long id;
    private long orderId;
    private long serviceId;
    private String androidImg;
    private String serviceTypeName;
    /**
     * Held as a String, unlike the Date fields elsewhere in the package, so comparing or
     * formatting it needs parsing first.
     */
    private String createTime;

    private String imgL;

    private boolean ischeck;

    // 师傅的id
    private long masterId;

    // 是不是第二次服务
    private int isSecondServer;

    public OrderServiceModel() {
    }

    public OrderServiceModel(long id, long orderId, long serviceId, String serviceTypeName) {
        super();
        this.id = id;
        this.orderId = orderId;
        this.serviceId = serviceId;
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Named ischeck() rather than isIscheck() or getIscheck(), so tools that pair accessors by
     * JavaBeans naming may not match it with setIscheck.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getAndroidImg() {
        return androidImg;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgL() {
        return imgL;
    }

    public void setImgL(String imgL) {
        this.imgL = imgL;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public int getIsSecondServer() {
        return isSecondServer;
    }

    public void setIsSecondServer(int isSecondServer) {
        this.isSecondServer = isSecondServer;
    }

}
