/*
 * Holds one usage record: an app name, an icon URL, flow and total flow as floats, and hours and
 * total hours as strings. The statistic fragments fill it with Gson, which matches JSON keys to
 * these field names.
 */
package com.teltenex.couldwifi.statistic.terminal.model;

public class Terminal_Mobile {
    /**
     * Gson maps by field name, so renaming a field here leaves it unset when the JSON still uses
     * the old key.
     */
    private String appName,appUrl,hours,mac,totalHors;
    private float flow,totalFlow;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public float getFlow() {
        return flow;
    }

    public void setFlow(float flow) {
        this.flow = flow;
    }

    public float getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(float totalFlow) {
        this.totalFlow = totalFlow;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getTotalHors() {
        return totalHors;
    }

    public void setTotalHors(String totalHors) {
        this.totalHors = totalHors;
    }
}
