/*
 * A serializable holder for one received push: its type string, the order it refers to, and a
 * title and text.
 */
package com.alrenix.leshifu.model;

import java.io.Serializable;

/**
 * A received push: type (a PushTypeEnum strValue), orderId, title and text.
 */
@SuppressWarnings("serial")
public class PushEntity implements Serializable {
    private String type;
    /**
     * Held as a String, not a number, so any conversion to a numeric id is done by the caller.
     */
    private String orderId;
    private String title;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
