package com.teltenex.couldwifi.wifiadmin;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Turns WiFi on, scans, and joins a network by SSID and password.
 */
public class WifiAdmin {
    private WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getmWifiManager() {
        return mWifiManager;
    }

    /**
     * One of WifiManager.WIFI_STATE_*: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
     */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Starts a scan and returns the results known so far.
     */
    public List<ScanResult> startScan() {
        mWifiManager.startScan();
        return mWifiManager.getScanResults();
    }

    /**
     * type: 1 open, 2 WEP, 3 WPA/WPA2-PSK. A saved network with the same SSID is removed first.
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        List<WifiConfiguration> existing = mWifiManager.getConfiguredNetworks();
        if (existing != null) {
            for (WifiConfiguration c : existing) {
                if (config.SSID.equals(c.SSID)) {
                    mWifiManager.removeNetwork(c.networkId);
                }
            }
        }
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * Saves the network and connects to it.
     */
    public void addNetwork(WifiConfiguration config) {
        int id = mWifiManager.addNetwork(config);
        mWifiManager.enableNetwork(id, true);
    }
}
