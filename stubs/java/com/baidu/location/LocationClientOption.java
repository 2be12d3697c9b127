/* Plain stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    boolean needAddress;
    int scanSpan;
    /** Kept only: fixes come from Android unconverted (WGS84). */
    String coorType = "gcj02";

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
