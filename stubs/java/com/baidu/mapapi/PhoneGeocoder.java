/* Part of the plain stand-in for the Baidu SDK (com.baidu.*): not in the real SDK. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

/**
 * The phone's geocoder: Android answers every Geocoder of an app from one provider, so the location
 * and search stand-ins share one per application (Robolectric keeps answers per Geocoder object;
 * a test sets the phone's answers with shadowOf(PhoneGeocoder.get(context))).
 */
public final class PhoneGeocoder {
    private static Context app;
    private static Geocoder geocoder;

    private PhoneGeocoder() {
    }

    public static synchronized Geocoder get(Context context) {
        if (geocoder == null || app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }
}
