/*
 * Shows a paged list of WiFi spots fetched from a server around a search point, with pull-down
 * refresh, pull-up paging and an address search. Coordinates from the launching intent serve both
 * as the user's position and as the first search point, and a geocoded address replaces only the
 * search point. getwifi posts both coordinate pairs with a page number and row count, and its
 * types argument picks how the reply is applied: 0 replaces the list and reattaches the adapter, 1
 * replaces it and ends a header refresh, and 2 appends a page and ends a footer refresh.
 */
package com.teltenex.couldwifi.wifilist.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.BaseActivity;
import com.teltenex.couldwifi.common.ListViewForScrollView;
import com.teltenex.couldwifi.common.PullToRefreshView;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.search.model.BaiduMapModel;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.teltenex.couldwifi.wifilist.adapter.SearchAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 搜索下的list 界面
 */
public class WifiLsitActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {

    //输入框
    @Bind(R.id.ed_search_list)
    EditText edSearchList;

    @Bind(R.id.lv_for_list)
    ListViewForScrollView LvForList;

    @Bind(R.id.ptrvlist_ptrv_list)
    PullToRefreshView ptrvlistPtrvList;

    private List<BaiduMapModel> WifiList;
    /**
     * The next page for pull-up loading. It starts at 2 because the first load fetches page 1, is
     * reset to 2 whenever the list is replaced, and rises by one only when a page comes back
     * non-empty. For example, after pages 1 and 2 have loaded it is 3.
     */
    private int loadpage = 2;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    private SearchAdapter adapter;
    /**
     * lat and lng keep the intent's position, while searchlat and searchlng start equal to them
     * and change after a successful geocode.
     */
    String lat;
    String lng;
    String searchlat;
    String searchlng;
    /**
     * Result of the last Dao.NETWORK check. Each pull gesture refreshes it, but the search button
     * reuses the stored value.
     */
    private Boolean isNetWork;
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_lsit);
        // Must follow setContentView, because init reads the bound list and refresh views.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.geoCoder = GeoCoder.newInstance();
        // This listener receives the geocode results started by gotoSearch.
        geoCoder.setOnGetGeoCodeResultListener(this);
        WifiList = new ArrayList<BaiduMapModel>();
        isNetWork = Dao.NETWORK(this);
        init();
        // When offline at start, no request is sent and the list stays empty until a pull
        // succeeds.
        if (isNetWork)
            getwifi(1, rows, 0);
    }

    private void init() {
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        searchlat = lat;
        searchlng = lng;
        // Attached at once, so a reload after a failed or offline first load has an adapter.
        adapter = new SearchAdapter(WifiLsitActivity.this, WifiList);
        LvForList.setAdapter(adapter);
        ptrvlistPtrvList.setOnHeaderRefreshListener(this);
        ptrvlistPtrvList.setOnFooterRefreshListener(this);
    }

    @OnClick({R.id.title_screen_list, R.id.tv_search_list})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.title_screen_list:
                finish();
                break;

            case R.id.tv_search_list:
                if (isNetWork) {
                    gotoSearch();
                }
                break;
        }
    }
    /**
     * The rows parameter shadows the field of the same name, and page and rows are sent as text
     * parameters.
     */
    private void getwifi(final int page, final int rows, final int types) {
        OkHttpUtils
                .post()
                .url(URL.WIFILIST)
                .addParams("lat", lat)
                .addParams("lng", lng)
                .addParams("searchLat", searchlat)
                .addParams("searchLng", searchlng)
                .addParams("page", page + "")
                .addParams("rows", rows + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Ends whichever refresh animation this request belongs to; type 0 has
                        // none to end.
                        ToastUtil.show(WifiLsitActivity.this, "服务器未连接");
                        if (types == 1) ptrvlistPtrvList.onHeaderRefreshComplete();
                        if (types == 2) ptrvlistPtrvList.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("=====response====", response);
                        ReturnsMobile mobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (mobile.isSuccess()) {
                            // The reply's object is turned back into JSON and parsed with a
                            // TypeToken, so that its elements become BaiduMapModel instances.
                            List<BaiduMapModel> Modellist = new Gson().fromJson(new Gson().toJson(mobile.getObject()), new TypeToken<List<BaiduMapModel>>() {
                            }.getType());
                            switch (types) {
                                case 0:
                                    WifiList.clear();
                                    WifiList.addAll(Modellist);
                                    // Replaces the adapter set up in init with a new one over the
                                    // same WifiList.
                                    adapter = new SearchAdapter(WifiLsitActivity.this, WifiList);
                                    LvForList.setAdapter(adapter);
                                    loadpage = 2;
                                    break;
                                case 1:
                                    WifiList.clear();
                                    WifiList.addAll(Modellist);
                                    adapter.notifyDataSetChanged();
                                    loadpage = 2;
                                    ptrvlistPtrvList.onHeaderRefreshComplete();
                                    break;
                                case 2:
                                    // An empty page leaves loadpage unchanged, so the next pull-up
                                    // asks for the same page again.
                                    if (Modellist.size() > 0) {
                                        loadpage++;
                                        WifiList.addAll(Modellist);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.show(WifiLsitActivity.this, "再怎么加载也没有了");
                                    }
                                    ptrvlistPtrvList.onFooterRefreshComplete();
                                    break;
                            }
                        } else {
                            ToastUtil.show(WifiLsitActivity.this, mobile.getMessage());
                        }

                    }
                });
    }

    /**
     * 搜索地址
     */
    private void gotoSearch() {
        String address = edSearchList.getText().toString();
        SearchFragment.getInstance();
        // The address is geocoded within SearchFragment.Cityname, and the answer arrives later in
        // onGetGeoCodeResult.
        geoCoder.geocode(new GeoCodeOption().city(SearchFragment.Cityname).address(address));
    }

    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Network state is checked again on every pull. When offline, the footer animation ends at
        // once instead of waiting for a reply.
        isNetWork = Dao.NETWORK(this);
        if (isNetWork)
            getwifi(loadpage, rows, 2);
        else
            ptrvlistPtrvList.onFooterRefreshComplete();
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isNetWork = Dao.NETWORK(this);
        // Same as the footer case: offline ends the header animation right away.
        if (isNetWork)
            getwifi(1, rows, 1);
        else
            ptrvlistPtrvList.onHeaderRefreshComplete();
    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null or failed result leaves the current search point and list unchanged.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {//没找到检索结果
            Toast.makeText(WifiLsitActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The coordinates are stored as strings because getwifi sends them as text parameters.
            searchlat = "" + geoCodeResult.getLocation().latitude;
            searchlng = "" + geoCodeResult.getLocation().longitude;
            // Reloads from page 1 around the new point; on success the list is replaced and
            // loadpage goes back to 2.
            getwifi(1, rows, 1);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
