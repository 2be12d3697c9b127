/*
 * Runs Baidu place searches by city plus keyword or address, and keeps the coordinates they
 * produce in shared static fields. Each lookup method builds a search object, attaches a listener,
 * sends the request and returns point at once. The listener overwrites point later, when the
 * result arrives, so a caller sees the new value only on a later read. setLatLng lets the map code
 * in Dao publish the visible map corners here.
 */
package com.teltenex.couldwifi.search;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.teltenex.couldwifi.common.BaseActivity;

public class BaiduMap extends BaseActivity {
    static Context context;
    private static LatLng northeast;// 构造经纬度对象
    private static LatLng southwest;
    /**
     * Both search methods write here, and whichever callback writes last wins; it stays null until
     * one search has succeeded.
     */
    public static LatLng point;

    /**
     * Dao calls this whenever its map loads or moves, passing the north-east corner first and the
     * south-west corner second.
     */
    public static void setLatLng(LatLng latLng1, LatLng latLng2) {
        northeast = latLng1;
        southwest = latLng2;
    }

    /**
     * POI 检索（给定城市、关键字），结果异步写入 point，返回的是上一次的结果
     */
    public static LatLng reverseLatlng(String cityname, String latlngString) {
        // 检索实例化
        PoiSearch poiSearch = PoiSearch.newInstance();
        // 创建检索结果监听者
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                Log.i("=======result=====", "" + result);
                // Nothing found leaves point as it was.
                if (null == result || null == result.getAllPoi() || result.getAllPoi().isEmpty()) {
                    return;
                }
                // Only the first match is used; if a keyword yields three POIs, the other two are
                // ignored.
                Double la = result.getAllPoi().get(0).location.latitude;
                Double ln = result.getAllPoi().get(0).location.longitude;
                LatLng latLng = new LatLng(la, ln);
                point = latLng;
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                Log.i("=======result=====", "" + result);
                // A detail result writes its location straight into point, in the same way as a
                // list result.
                Double latitude = result.getLocation().latitude;
                Double longitude = result.getLocation().longitude;
                LatLng latLng = new LatLng(latitude, longitude);
                point = latLng;
            }
        };
        // 监听
        poiSearch.setOnGetPoiSearchResultListener(listener);
        // 检索 poi
        PoiCitySearchOption poiDetailSearchOption = new PoiCitySearchOption();
        poiDetailSearchOption.city(cityname);
        poiDetailSearchOption.keyword(latlngString);
        Log.i("=======option=====", "" + poiDetailSearchOption);
        // searchInCity returns before any result arrives, so the return below does not wait for
        // the listener.
        poiSearch.searchInCity(poiDetailSearchOption);
        return point;
    }

    /**
     * 正解析（address--latlng），结果异步写入 point，返回的是上一次的结果
     */
    public static LatLng getLatLng(String cityname, String addressString) {
        // 创建地理编码检索实例
        GeoCoder mSearch=GeoCoder.newInstance();
        // 创建地理编码检索监听者
        OnGetGeoCoderResultListener listener=new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result, or any error code other than NO_ERROR, leaves point unchanged.
                if (null==result||result.error!=SearchResult.ERRORNO.NO_ERROR){
                    Log.i("=======result=====", "" + result);
                    return;
                }
                Log.i("=======result=====", "" + result);
                Double lat = result.getLocation().latitude;
                Double lng = result.getLocation().longitude;
                point = new LatLng(lat, lng);
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Log.i("=======result=====", "" + result);
            }
        };
        // 调用方法传入此对象
        mSearch.setOnGetGeoCodeResultListener(listener);
        // 发起检索 cityname（城市名）,addressString（将要查询的地名）
        // 创建地理/逆地理请求参数对象
        GeoCodeOption option = new GeoCodeOption()
            .city(cityname)
            .address(addressString);
        mSearch.geocode(option);
        Log.i("=======result=====", "检索请求发送了");
        // Returns whatever point held when the request was sent, which is null before any search
        // has finished.
        return point;
    }
}
