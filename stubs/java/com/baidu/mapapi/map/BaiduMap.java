/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** The map of a MapView: its status, markers, my-location data and listeners. */
public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final double EARTH_RADIUS = 6378137;
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(39.915, 116.404); // the SDK's default centre, Beijing
    private float zoom = 12;
    final List<Marker> markers = new ArrayList<Marker>();
    MyLocationData myLocation;
    private MyLocationConfiguration myLocationConfig;
    boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The current status with the bounds the view shows. */
    public MapStatus getMapStatus() {
        double[] c = project(target);
        double w = view.getWidth() / 2.0, h = view.getHeight() / 2.0;
        return new MapStatus(target, zoom,
                new LatLngBounds(unproject(c[0] + w, c[1] - h), unproject(c[0] - w, c[1] + h)));
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update.status);
    }

    /** No animation: the map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update.status);
    }

    private void move(MapStatus s) {
        LatLng t = s.target != null ? s.target : target;
        float z = Float.isNaN(s.zoom) ? zoom : Math.max(3, Math.min(21, s.zoom));
        if (t.latitude == target.latitude && t.longitude == target.longitude && z == zoom) return;
        if (statusListener != null) statusListener.onMapStatusChangeStart(getMapStatus());
        target = t;
        zoom = z;
        view.invalidate();
        if (statusListener != null) {
            MapStatus now = getMapStatus();
            statusListener.onMapStatusChange(now);
            statusListener.onMapStatusChangeFinish(now);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker m = options.create();
        markers.add(m);
        view.invalidate();
        return m;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        myLocationConfig = config;
    }

    /** Called once the view has a size; a callback set later is answered at once (posted). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) fireLoaded();
    }

    void fireLoaded() {
        final OnMapLoadedCallback cb = loadedCallback;
        if (cb != null) main.post(new Runnable() {
            @Override
            public void run() {
                cb.onMapLoaded();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Where p lies in the view, in pixels. */
    float[] toScreen(LatLng p) {
        double[] c = project(target), q = project(p);
        return new float[]{(float) (view.getWidth() / 2.0 + q[0] - c[0]), (float) (view.getHeight() / 2.0 + q[1] - c[1])};
    }

    // Mercator pixels (y grows southward) at 2^(18 - zoom) metres per dp, Baidu's scale.
    private double[] project(LatLng p) {
        double s = scale();
        return new double[]{EARTH_RADIUS * Math.toRadians(p.longitude) / s,
                -EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2)) / s};
    }

    private LatLng unproject(double x, double y) {
        double s = scale();
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(-y * s / EARTH_RADIUS)) - Math.PI / 2),
                Math.toDegrees(x * s / EARTH_RADIUS));
    }

    /** Metres per pixel: the map scales with the screen's density, as the SDK's does. */
    private double scale() {
        return Math.pow(2, 18 - zoom) / view.getResources().getDisplayMetrics().density;
    }
}
