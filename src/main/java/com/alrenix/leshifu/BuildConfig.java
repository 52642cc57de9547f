package com.alrenix.leshifu;

/**
 * Automatically generated file. DO NOT MODIFY */

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alrenix.leshifu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 223;
    public static final String VERSION_NAME = "2.2.3";
}
