/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.Collections;

/** A city search answered by geocoding "city keyword": at most one POI, on the main thread. */
public final class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult r) {
                PoiResult p = new PoiResult();
                p.error = r.error;
                if (r.getLocation() != null) {
                    PoiInfo info = new PoiInfo();
                    info.location = r.getLocation();
                    p.pois = Collections.singletonList(info);
                }
                l.onGetPoiResult(p);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult r) {
            }
        });
        // Always true, as GeoCoder.geocode returns nothing else; the Baidu SDK returns false when
        // the search cannot be sent.
        return coder.geocode(new GeoCodeOption().city(option.city).address(option.keyword));
    }
}
