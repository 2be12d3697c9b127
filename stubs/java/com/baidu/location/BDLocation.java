/* Plain stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls. */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location fix;
    private final String city;

    BDLocation(Location fix, String city) {
        this.fix = fix;
        this.city = city;
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return fix.getAccuracy();
    }

    /** Null unless the option asked for addresses and the geocoder knew the place. */
    public String getCity() {
        return city;
    }
}
