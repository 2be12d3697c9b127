/*
 * Fetches the Terminal_Mobile list that the BUSINESS_MONTH endpoint returns for the logged-in
 * account and shows it in a list view. onCreateView inflates and binds the layout, and init
 * prepares the list view, an empty backing list and an adapter over it, before getapp posts the
 * request. On success the callback swaps the backing list's contents and sets the adapter; on
 * failure it only shows a toast. The request is sent again each time the view is created.
 */
package com.teltenex.couldwifi.statistic.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ListViewForScrollView;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.statistic.terminal.adapter.terminal_date_adapter;
import com.teltenex.couldwifi.statistic.terminal.model.Terminal_Mobile;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 月份的Fragment
 */
public class BN_RadioGroupMonth extends Fragment {

    private View view;
    ListViewForScrollView terminallist;
    private int progressnumber;
    private List<Terminal_Mobile> terminal_mobile;
    private terminal_date_adapter adapter;

    public BN_RadioGroupMonth() {
    }

    /**
     * Plain factory that returns a new instance with no arguments.
     */
    public static BN_RadioGroupMonth getInstance() {
        return new BN_RadioGroupMonth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_bn__radio_group_month, container, false);
        ButterKnife.bind(this, view);
        init();
        // getapp relies on the fields created by init, so the two calls must stay in this order.
        getapp();

        return view;
    }

    /**
     * 联网进行请求
     */
    private void getapp() {
        // The account value comes from the stored user name; the reply is handled asynchronously
        // in the callback below.
        OkHttpUtils
                .post()
                .url(URL.BUSINESS_MONTH)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Network or server failure only produces a toast; nothing in the list
                        // changes.
                        ToastUtil.show(getActivity(), "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            // The object is serialised to JSON and read back through a TypeToken
                            // so the result is a typed List of Terminal_Mobile.
                            List<Terminal_Mobile> termi = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<List<Terminal_Mobile>>() {
                            }.getType());
                            // The backing list is emptied and refilled in place because the
                            // adapter keeps a reference to this same list object.
                            terminal_mobile.clear();
                            terminal_mobile.addAll(termi);
                            // The adapter is attached only after data arrives, which is when the
                            // rows first appear.
                            terminallist.setAdapter(adapter);

                        } else {
                            // A result that is not marked as a success shows the server's message
                            // instead.
                            ToastUtil.show(getActivity(), returnsMobile.getMessage());
                        }
                    }
                });
    }

    /**
     * Looks up the list view and creates the backing list and its adapter; the adapter and the
     * callback share the same list.
     */
    private void init() {
        terminallist = (ListViewForScrollView) view.findViewById(R.id.business_month_list);

        terminal_mobile = new ArrayList<>();
        adapter = new terminal_date_adapter(getActivity(), terminal_mobile);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }
}
