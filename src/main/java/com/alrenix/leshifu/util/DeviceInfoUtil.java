package com.alrenix.leshifu.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Describes this device for login and registration (request parameter "device", sent as JSON).
 */
public class DeviceInfoUtil {

    /**
     * The device bean; its field names are the JSON names sent.
     */
    public static class DeviceInfoDto {
        private int deviceType = 1; // 1 = Android
        private String deviceId;
        private String brand = Build.BRAND;
        private String model = Build.MODEL;
        private String osVersion = Build.VERSION.RELEASE;
        private String appVersion;
    }

    /**
     * Brand, model, OS version, app version and the Android id of this device.
     */
    public static DeviceInfoDto getDeviceInfoDto(Context context) {
        DeviceInfoDto dto = new DeviceInfoDto();
        dto.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            dto.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            dto.appVersion = "";
        }
        return dto;
    }
}
