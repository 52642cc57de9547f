package com.alrenix.leshifu.model.auth;

/**
 * Result of the ID-card scan: name and ID number.
 */
public class IdCardModel {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
