/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** Only the type the app's listener names: the app never asks for POI details. */
public class PoiDetailResult extends SearchResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
