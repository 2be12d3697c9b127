package com.teltenex.couldwifi.wifilist.model;

/**
 * A network the server knows: its SSID and password (empty for an open network).
 */
public class WiFiMobile {
    private String ssid;
    private String ssPassword;

    public String getSsid() {
        return ssid;
    }

    public String getSsPassword() {
        return ssPassword;
    }
}
