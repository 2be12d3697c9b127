/*
 * Shows a list of Terminal_Mobile records that the BUSINESS_DATE endpoint returns for the
 * logged-in account. onCreateView inflates the layout and binds it, then init finds the list view
 * and creates an empty backing list and the adapter that wraps it, and only then getapp sends the
 * request. The response callback refills that same backing list and attaches the adapter, so init
 * must run before getapp. Each new view gets a fresh list and adapter and fetches again.
 */
package com.teltenex.couldwifi.statistic.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
 * 日期的Fragment
 */
public class BN_RadioGroupDate extends Fragment {
    ProgressBar progressBar1;
    ProgressBar progressBar2;
    ProgressBar progressBar3;
    ListViewForScrollView terminallist;
    private View view;
    private int progressnum;
    private List<Terminal_Mobile> terminal_mobile;
    private terminal_date_adapter adapter;

    public BN_RadioGroupDate() {
    }

    /**
     * Returns a new instance with no arguments; all state is set up later in onCreateView.
     */
    public static BN_RadioGroupDate getInstance() {
        return new BN_RadioGroupDate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_bn__radio_group_date, container, false);
        ButterKnife.bind(this, view);
        // init must come first because the request callback writes into the list, adapter and list
        // view that it creates.
        init();
        getapp();
        return view;
    }

    private void init() {
        terminallist = (ListViewForScrollView) view.findViewById(R.id.business_date_list);

        terminal_mobile = new ArrayList<>();
        // The adapter holds this same list object, so the later clear and addAll calls on
        // terminal_mobile are what change what it shows.
        adapter = new terminal_date_adapter(getActivity(), terminal_mobile);

    }

    /**
     * 联网进行请求
     */
    private void getapp() {
        // Posts the stored user name as the form field "account"; the callbacks run when the reply
        // arrives, after onCreateView has already returned.
        OkHttpUtils
                .post()
                .url(URL.BUSINESS_DATE)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only shows a toast; the list keeps whatever it held
                        // before.
                        ToastUtil.show(getActivity(), "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            // The payload is written back to JSON and parsed again with a
                            // TypeToken, so its elements come out as Terminal_Mobile objects
                            // whatever form getObject returns them in.
                            List<Terminal_Mobile> termi = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<List<Terminal_Mobile>>() {
                            }.getType());
                            // Clearing before adding replaces the old rows instead of appending,
                            // so an empty server list leaves the view empty.
                            terminal_mobile.clear();
                            terminal_mobile.addAll(termi);
                            // The adapter is first attached here, so the list shows nothing until
                            // a successful response arrives.
                            terminallist.setAdapter(adapter);
                        } else {
                            // On an unsuccessful result the server's message is shown and the list
                            // is left unchanged.
                            ToastUtil.show(getActivity(), returnsMobile.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }
}
