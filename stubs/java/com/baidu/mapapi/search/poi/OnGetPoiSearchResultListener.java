/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
