/*
 * Plain bean for one catalogue vehicle type: a name and four Double measures, each read and
 * written unchanged through its getter and setter.
 */
package com.alrenix.leshifu.model.auth;

/**
 * A vehicle type of the catalogue with its default sizes and load.
 */
public class SystemCartypeModel {
    private String name;
    /**
     * All four measures are boxed Double, so any of them can be null when unset, and unboxing such
     * a value into a double throws NullPointerException.
     */
    private Double carLong;
    private Double carWidth;
    private Double carHeight;
    private Double carryNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getCarLong() {
        return carLong;
    }

    public void setCarLong(Double carLong) {
        this.carLong = carLong;
    }

    public Double getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(Double carWidth) {
        this.carWidth = carWidth;
    }

    public Double getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(Double carHeight) {
        this.carHeight = carHeight;
    }

    public Double getCarryNum() {
        return carryNum;
    }

    public void setCarryNum(Double carryNum) {
        this.carryNum = carryNum;
    }
}
