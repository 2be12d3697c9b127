/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final Bundle extraInfo;

    Marker(LatLng position, String title, Bundle extraInfo) {
        this.position = position;
        this.title = title;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
