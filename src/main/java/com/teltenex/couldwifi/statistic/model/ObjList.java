package com.teltenex.couldwifi.statistic.model;

/**
 * One chart series: its name (shown in the legend) and its values.
 */
public class ObjList {
    private String name;
    private double[] data;

    public String getName() {
        return name;
    }

    public double[] getData() {
        return data;
    }
}
