/*
 * Shows a Baidu map whose location and hotspot markers are handled by the shared Dao; this
 * fragment passes it the BaiduMap and the activity, and forwards the map's lifecycle. Dao holds
 * the user's position in first_Latitude and first_Longtitude, which the locate button re-centres
 * on and the list button passes to WifiLsitActivity as strings. Once the map view exists,
 * initTouch makes a tapped marker show its title and the long "distance" from its extra Bundle.
 */
package com.teltenex.couldwifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.wifilist.activity.WifiLsitActivity;

/**
 * 搜一搜: a map of the hotspots around the user, a locate control and a list control.
 */
public class SearchFragment extends Fragment {
    /** 定位所在城市，新闻和WiFi列表页读取 */
    public static String Cityname;
    /**
     * The single shared fragment handed out by getInstance and cleared in onDestroy.
     */
    private static SearchFragment instance;

    private MapView mapView;
    private TextView tvMarkerInfo;
    private Dao dao;

    /**
     * Dao calls back the shown instance, so there is only one; a new one is made once the
     * activity showing it is finishing or the application has started anew.
     */
    public static SearchFragment getInstance() {
        // A fresh fragment replaces the old one when there is none, or when the old one's activity
        // is finishing or belongs to another Application object.
        if (instance == null || instance.isStale()) {
            instance = new SearchFragment();
        }
        return instance;
    }

    private boolean isStale() {
        Activity activity = getActivity();
        // A fragment not yet attached has no activity and counts as current, so it is reused.
        return activity != null && (activity.isFinishing()
                || activity.getApplication() != MyApplication.getInstance());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_searchfragment, container, false);
        mapView = (MapView) view.findViewById(R.id.map_search);
        tvMarkerInfo = (TextView) view.findViewById(R.id.tv_marker_info);
        initMap();
        // 定位到自己的位置
        view.findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centres on the coordinates Dao holds at the moment of the tap.
                dao.centerToMyLocation(getActivity(), dao.first_Latitude, dao.first_Longtitude);
            }
        });
        // 附近WiFi列表
        view.findViewById(R.id.tv_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WifiLsitActivity.class);
                // Concatenating with an empty string turns the coordinates into String extras.
                intent.putExtra("lat", "" + dao.first_Latitude);
                intent.putExtra("lng", "" + dao.first_Longtitude);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initMap() {
        // Dao is kept in a static field, created here on first use and reused with its stored
        // position by later fragments.
        if (Dao.instance == null) {
            Dao.instance = new Dao();
        }
        dao = Dao.instance;
        // The Dao is handed this view's map each time, so it draws on the newest fragment's map.
        dao.setMap(mapView.getMap());
        dao.Location(getActivity());
        // Centring right after starting location uses whatever the stored coordinates already
        // hold, which may come from an earlier fragment.
        dao.centerToMyLocation(getActivity(), dao.first_Latitude, dao.first_Longtitude);
    }

    /**
     * Called by Dao once markers are on the map: a tap shows the marker's address and distance.
     */
    public void initTouch() {
        if (mapView == null) {
            return;// 界面尚未创建
        }
        mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads the distance the marker was created with; a missing key reads as 0.
                long distance = marker.getExtraInfo().getLong("distance");
                tvMarkerInfo.setText("地址：" + marker.getTitle() + "\n距离：" + distance + "米");
                tvMarkerInfo.setVisibility(View.VISIBLE);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs resume, pause and destroy passed on to manage its drawing; these calls
        // assume onCreateView has run.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Only the current shared fragment clears the field, so destroying an older one does not
        // drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
