package com.alrenix.leshifu.dto;

/**
 * Reply envelope {"code":0,"resultText":…}; each subclass declares its own resultText.
 */
public class BaseDto {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
