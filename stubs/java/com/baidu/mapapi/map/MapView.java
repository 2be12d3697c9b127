/* Plain stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Draws its map's markers as dots and my location as a blue dot; a tap on a marker clicks it. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public BaiduMap getMap() {
        return map;
    }

    // No tiles, render thread or native map to pause or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!map.loaded && w > 0 && h > 0) {
            map.loaded = true;
            map.fireLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF1EEE8);
        paint.setColor(0xFFE5483D);
        for (Marker m : map.markers) {
            float[] p = map.toScreen(m.getPosition());
            canvas.drawCircle(p[0], p[1], 6 * dp, paint);
        }
        if (map.myLocation != null) {
            float[] p = map.toScreen(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p[0], p[1], 5 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            for (int i = map.markers.size() - 1; i >= 0; i--) { // topmost first
                Marker m = map.markers.get(i);
                float[] p = map.toScreen(m.getPosition());
                if (Math.hypot(p[0] - e.getX(), p[1] - e.getY()) <= 12 * dp) {
                    map.markerClickListener.onMarkerClick(m);
                    break;
                }
            }
        }
        return true;
    }
}
