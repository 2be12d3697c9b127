/* Plain stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Fed by Android's LocationManager (GPS and network); cities from Android's Geocoder. Listeners run on the main thread. */
public final class LocationClient {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            receive(location);
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = com.baidu.mapapi.PhoneGeocoder.get(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Asks for updates every scan span and reports the newest last known fix, if any. */
    public void start() {
        Location last = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (p.equals(LocationManager.GPS_PROVIDER) && !option.openGps || !manager.getAllProviders().contains(p)) continue;
            manager.requestLocationUpdates(p, option.scanSpan, 0, updates, Looper.getMainLooper());
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        if (last != null) receive(last);
    }

    public void stop() {
        manager.removeUpdates(updates);
    }

    /**
     * Listeners hear only of fixes Android delivers, so no fix means no call at all, unlike the
     * Baidu SDK, which also reports failed locating to the listener with an error location type.
     */
    private void receive(final Location fix) {
        if (option.scanSpan < 1000) stop();
        if (!option.needAddress) {
            deliver(new BDLocation(fix, null));
            return;
        }
        // The asynchronous Geocoder call keeps the lookup off the main thread.
        geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                Address a = found.isEmpty() ? null : found.get(0);
                deliver(new BDLocation(fix, a == null ? null : a.getLocality() != null ? a.getLocality() : a.getAdminArea()));
            }

            @Override
            public void onError(String message) {
                deliver(new BDLocation(fix, null));
            }
        });
    }

    private void deliver(final BDLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            }
        });
    }
}
