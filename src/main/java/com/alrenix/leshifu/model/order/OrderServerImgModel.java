/*
 * Serializable bean for one service photo, holding a large path, a small path and a check flag,
 * all stored unchanged.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * A service photo of an order (large and small relative paths).
 */
@SuppressWarnings("serial")
public class OrderServerImgModel implements Serializable {
    private String imgL;
    private String imgS;
    private boolean ischeck;

    public String getImgL() {
        return imgL;
    }

    public void setImgL(String imgL) {
        this.imgL = imgL;
    }

    public String getImgS() {
        return imgS;
    }

    public void setImgS(String imgS) {
        this.imgS = imgS;
    }

    /**
     * Reads false until setIscheck is called; the flag is not tied to either path.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
