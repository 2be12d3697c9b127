/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Marker create();
}
