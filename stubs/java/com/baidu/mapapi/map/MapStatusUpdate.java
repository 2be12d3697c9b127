/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
