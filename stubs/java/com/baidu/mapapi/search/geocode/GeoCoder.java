/* Plain stand-in for the Baidu search SDK (com.baidu.mapapi.search): only the members this app calls. */
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Geocoding answered by Android's Geocoder; the listener is called on the main thread. */
public final class GeoCoder {
    private final Geocoder geocoder = com.baidu.mapapi.PhoneGeocoder.get(ActivityThread.currentApplication());
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks up "city address" (or the address alone); the asynchronous Geocoder call keeps the work off this thread. */
    public boolean geocode(GeoCodeOption option) {
        String name = option.city == null ? option.address : option.city + option.address;
        geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                answer(found.isEmpty() ? null : found.get(0), SearchResult.ERRORNO.RESULT_NOT_FOUND);
            }

            @Override
            public void onError(String message) {
                answer(null, SearchResult.ERRORNO.NETWORK_ERROR);
            }
        });
        return true;
    }

    private void answer(final Address a, final SearchResult.ERRORNO failure) {
        final OnGetGeoCoderResultListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                GeoCodeResult r = new GeoCodeResult();
                if (a == null) r.error = failure;
                else r.location = new LatLng(a.getLatitude(), a.getLongitude());
                l.onGetGeoCodeResult(r);
            }
        });
    }
}
