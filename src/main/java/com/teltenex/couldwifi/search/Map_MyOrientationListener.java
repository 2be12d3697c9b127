/*
 * Filters TYPE_ORIENTATION sensor events and passes the azimuth to one OnOrientationListener only
 * when it differs from the last reported value by more than one degree. The caller must register
 * this object with the SensorManager; the constructor only fetches the service.
 */
package com.teltenex.couldwifi.search;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's heading (degrees from north) from the orientation sensor whenever it turns
 * by more than a degree, once registered with the SensorManager.
 */
public class Map_MyOrientationListener implements SensorEventListener {
    private SensorManager mSensorManager;
    private float lastX;
    private OnOrientationListener mOnOrientationListener;

    public Map_MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // DATA_X is index 0, which for the orientation sensor holds the azimuth.
            float x = event.values[SensorManager.DATA_X];
            // With lastX at 10.0, a reading of 10.8 is dropped, while 11.5 is passed on and
            // becomes the new reference; lastX starts at 0.
            if (Math.abs(x - lastX) > 1.0) {
                // The reference moves even when no listener is set.
                lastX = x;
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setmOnOrientationListener(OnOrientationListener mOnOrientationListener) {
        this.mOnOrientationListener = mOnOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
