/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
