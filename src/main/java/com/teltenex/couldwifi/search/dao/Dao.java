/*
 * Shows the user's position on a Baidu map and fills the visible area with Wi-Fi markers fetched
 * from the server. Location starts a repeating location client, and setMap must hand in the map
 * before the first fix, because MyLocationListener draws each fix on it. The first fix calls
 * centerToMyLocation, which zooms to the user and registers load and move listeners. Each of these
 * records the visible bounds, shares them with the search BaiduMap class and calls initMarker.
 * initMarker posts the bounds and the last fix to the server and adds one marker per returned
 * item.
 */
package com.teltenex.couldwifi.search.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.search.Map_MyOrientationListener;
import com.teltenex.couldwifi.search.model.BaiduMapModel;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Request;

public class Dao {
    public static Dao instance;

    private MapStatus mapstatus;
    private BaiduMap mbaidumap;
    private MyLocationConfiguration.LocationMode mLocationMode;
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    /**
     * Cleared after the first fix, so centering on the user happens once even though fixes keep
     * arriving.
     */
    private Boolean isFirst = true;
    private Map_MyOrientationListener mOrietationListener;
    private float mCurrentX;
    private float zoom;
    private BitmapDescriptor mIconLocation;
    private Context mContext;
    private String Cityname;
    /**
     * Holds the latest fix, written by MyLocationListener and sent with every marker request; both
     * are 0.0 until the first fix arrives.
     */
    public double first_Latitude, first_Longtitude;
    /**
     * Static, so every Dao instance shares one pair of corners; initMarker reads them only after a
     * map listener has set them.
     */
    private static LatLng northeast;// 构造经纬度对象
    private static LatLng southwest;// 构造经纬度对象
    private String minlat, maxlat, minlng, maxlng;

    /**
     * Static, so these are overwritten on every NETWORK call.
     */
    private static ConnectivityManager connectivityManager;
    private static NetworkInfo info;

    //检查网络
    public static Boolean NETWORK(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            Toast.makeText(context, "当前网络未连接", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 创建定位信息
     */
    public void Location(Context context) {
        // 定位初始化
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The application context is kept so the client and the later centering call do not hold
        // on to the caller's context.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mContext = context.getApplicationContext();
        // Being an inner class, the listener writes each fix into this Dao's map and fields.
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系

        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setScanSpan(1000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocationClient.setLocOption(option);
        // With the 1000 ms span set above, start leads to a fix about every second, each handled
        // by MyLocationListener.
        mLocationClient.start();
        // 设置自定义图标
        mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.baidu_map);
        mOrietationListener = new Map_MyOrientationListener(context);
        mOrietationListener.setmOnOrientationListener(new Map_MyOrientationListener.OnOrientationListener() {

            @Override
            public void onOrientationChanged(float x) {
                // Stores the latest heading reported by the orientation listener.
                mCurrentX = x;
            }
        });
    }

    /**
     * Must be called before the first location fix and before centerToMyLocation, since both use
     * mbaidumap.
     */
    public void setMap(BaiduMap map) {
        mbaidumap = map;
    }

    /**
     * 定位到自己的位置
     */
    public void centerToMyLocation(final Context context, double mLatitude, double mLongtitude) {
        // Requires mbaidumap, which setMap hands in.
        LatLng latLng = new LatLng(mLatitude, mLongtitude);
        // Always targets zoom 14, whatever the current zoom is.
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(14f)
                .build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mbaidumap.animateMapStatus(msu);
        mbaidumap.setMapStatus(msu);
        mbaidumap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapstatus = mbaidumap.getMapStatus();
                northeast = mapstatus.bound.northeast;// 构造经纬度对象
                southwest = mapstatus.bound.southwest;
                // These string copies keep the corners as text; for example, a south-west latitude
                // of 22.5 gives minlat "22.5". initMarker builds its own strings from the LatLng
                // fields instead.
                minlat = southwest.latitude + "";
                maxlat = northeast.latitude + "";
                minlng = southwest.longitude + "";
                maxlng = northeast.longitude + "";
                zoom = mapstatus.zoom;
                // Passes the same corners to the search BaiduMap class so its code sees the
                // visible area.
                com.teltenex.couldwifi.search.BaiduMap.setLatLng(northeast, southwest);
                //根据缩放实时请求数据
                if (zoom < 8) {
                    initMarker(context);
                } else if (13 > zoom && 8 <= zoom) {
                    initMarker(context);
                } else if (13 <= zoom) {
                    initMarker(context);
                }
            }
        });
        mbaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        // 地图状态改变时触发此方法
        mbaidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
                // 获取变化后的地图范围
                mapstatus = mbaidumap.getMapStatus();
                northeast = mapstatus.bound.northeast;
                southwest = mapstatus.bound.southwest;
                com.teltenex.couldwifi.search.BaiduMap.setLatLng(northeast, southwest);
                zoom = mapstatus.zoom;
                // The bands here split at 10 and 15, but as on load, each one calls initMarker.
                if (zoom < 10) {
                    initMarker(context);
                } else if (15 > zoom && 10 <= zoom) {
                    initMarker(context);
                } else if (15 <= zoom) {
                    initMarker(context);
                }
            }
        });
    }

    /**
     * Posts the visible rectangle, an empty search string and the last fix to the Wi-Fi endpoint;
     * the reply is handled in the callback below.
     */
    private void initMarker(final Context context) {
        OkHttpUtils
                .post()
                .url(URL.WIFI)
                .addParams("minLat", "" + southwest.latitude)
                .addParams("maxLat", "" + northeast.latitude)
                .addParams("minLng", "" + southwest.longitude)
                .addParams("maxLng", "" + northeast.longitude)
                .addParams("searchStr", "")
                .addParams("lat", first_Latitude + "")
                .addParams("lng", first_Longtitude + "")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Request request, Exception e) {
                                 // A failed request only shows a toast and leaves the markers as
                                 // they were.
                                 ToastUtil.show(context, "服务器未连接");
                             }

                             @Override
                             public void onResponse(String response) {
                                 // isSuccess on the parsed reply decides between drawing markers
                                 // and showing the server's message.
                                 ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                                 if (returnsMobile.isSuccess()) {
                                     Gson gson = new Gson();
                                     // The object is encoded back to JSON and parsed again with a
                                     // TypeToken, so the items come back as BaiduMapModel whatever
                                     // form getObject returns them in.
                                     String mapData = new Gson().toJson(returnsMobile.getObject());
                                     List<BaiduMapModel> pointlist = gson.fromJson(mapData, new TypeToken<List<BaiduMapModel>>() {
                                     }.getType());
                                     for (int i = 0; i < pointlist.size(); i++) {
                                         int id = pointlist.get(i).getId();
                                         // lat and lng arrive as strings; a value that does not
                                         // parse throws NumberFormatException inside this callback
                                         // and ends the loop.
                                         Double lat = Double.parseDouble(pointlist.get(i).getLat());
                                         Double lng = Double.parseDouble(pointlist.get(i).getLng());
                                         String address = pointlist.get(i).getAddress();
                                         int distance = pointlist.get(i).getDistance();
                                         //marker坐标
                                         LatLng point = new LatLng(lat, lng);
                                         //构建Marker图标
                                         BitmapDescriptor bitmap = BitmapDescriptorFactory
                                                 .fromResource(R.mipmap.location);
                                         //构建MarkerOption，用于在地图上添加Marker
                                         Bundle bundle = new Bundle();
                                         // The bundle rides on the marker as extra info, so a
                                         // click handler can read id, distance and coordinates
                                         // back without another request.
                                         bundle.putLong("id", id);
                                         bundle.putLong("distance", distance);
                                         bundle.putDouble("lat", lat);
                                         bundle.putDouble("lng", lng);
                                         OverlayOptions option = new MarkerOptions()
                                                 .position(point). //marker坐标位置
                                                         icon(bitmap). //marker图标
                                                         title(address).extraInfo(bundle);
                                         //在地图上添加Marker，并显示
                                         mbaidumap.addOverlay(option);
                                     }
                                     // Runs once all markers are placed, on SearchFragment's
                                     // single instance.
                                     SearchFragment.getInstance().initTouch();
                                 } else {
                                     ToastUtil.show(context, returnsMobile.getMessage());
                                 }
                             }
                         }
                );
    }

    private void initTouch(final Context context) {
        mbaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int id = marker.getExtraInfo().getInt("id");
                String address = marker.getTitle();
                long distance = marker.getExtraInfo().getLong("distance");
                Double lat = marker.getExtraInfo().getDouble("lat");
                Double lng = marker.getExtraInfo().getDouble("lng");
                return false;
            }
        });
    }

    /**
     * 定位
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            MyLocationData data = new MyLocationData.Builder()//
                    .accuracy(bdLocation.getRadius())// 这里accuracy值作为设置/定位区域
                    .longitude(bdLocation.getLongitude())//经度
                    .latitude(bdLocation.getLatitude())//纬度
                    .build();

            // Needs setMap to have been called, since this runs on every fix.
            mbaidumap.setMyLocationData(data);//设置地图可见区域/我的位置
            // 设置定位图层显示方式
            MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, mIconLocation);
            mbaidumap.setMyLocationConfigeration(config);

            // 更新经纬度
            first_Latitude = bdLocation.getLatitude();
            first_Longtitude = bdLocation.getLongitude();
            // The chained assignment writes the fix's city into both this Dao and SearchFragment's
            // static field.
            Cityname = SearchFragment.Cityname = bdLocation.getCity();

            //第一次定位？
            if (isFirst) {
                isFirst = false;
                // Uses the application context saved in Location, so later marker requests show
                // their toasts with that context.
                centerToMyLocation(mContext, first_Latitude, first_Longtitude);
            }

        }
    }

}
