// Stand-in for the Baidu Location SDK's LocationClientOption: coordinate type, address wanted,
// GPS on, and the scan span (ms between fixes; below 1000 means a single fix, as in the SDK).
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
