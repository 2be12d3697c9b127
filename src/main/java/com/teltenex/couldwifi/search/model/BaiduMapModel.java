package com.teltenex.couldwifi.search.model;

/**
 * A hotspot from the server: position as strings, address and distance from the user in metres.
 */
public class BaiduMapModel {
    private int id;
    private String lat;
    private String lng;
    private String address;
    private int distance;

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }
}
