package com.teltenex.couldwifi.statistic.terminal.model;

/**
 * One terminal in the horizontal history strip: its name and its flow in MB.
 */
public class Terminal_History_Mobile {
    private String appName;
    private float flow;

    public String getAppName() {
        return appName;
    }

    public float getFlow() {
        return flow;
    }
}
