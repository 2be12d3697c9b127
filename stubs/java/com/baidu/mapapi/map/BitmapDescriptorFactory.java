/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
