/*
 * A fragment that posts the logged-in account to URL.TIME_MONTH and lists the returned usage rows
 * in time_month_list. onCreateView inflates the layout and calls init, which looks up the list
 * view and creates an empty list plus an adapter over it. It then calls getapp for the request. On
 * a successful envelope the rows are parsed into Terminal_Mobile objects, copied into that list,
 * and the adapter is set. An error or a response not marked as a success produces a toast.
 */
package com.teltenex.couldwifi.statistic.time.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.teltenex.couldwifi.statistic.terminal.model.Terminal_Mobile;
import com.teltenex.couldwifi.statistic.time.activity.adapter.time_date_adapter;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RadioGroupMonth extends Fragment {
    ListViewForScrollView terminallist;
    private time_date_adapter adapter;
    private List<Terminal_Mobile> terminal_mobile;
    private View view;
    private int progress;

    /**
     * Each call creates a new fragment, with no arguments bundle.
     */
    public static RadioGroupMonth getInstance() {
        return new RadioGroupMonth();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_radio_group_year, container, false);
        ButterKnife.bind(this, view);
        init();
        // This call must follow init, because the asynchronous callback uses terminal_mobile and
        // adapter, which exist only after init has run against the inflated view.
        getapp();
        return view;
    }

    private void getapp() {
        OkHttpUtils.post()
                .url(URL.TIME_MONTH)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Connection failures only show a toast; rows already on screen stay as
                        // they are.
                        ToastUtil.show(getActivity(), "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response is first read as the common envelope, and isSuccess selects
                        // between the data path and showing getMessage.
                        ReturnsMobile mobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (mobile.isSuccess()) {
                            // The envelope's object is serialised to JSON and read again with a
                            // TypeToken, so the result is a typed List of Terminal_Mobile instead
                            // of a generic structure.
                            List<Terminal_Mobile> terminal_mobiles=new Gson().fromJson(new Gson().toJson(mobile.getObject()),new TypeToken<List<Terminal_Mobile>>() {
                            }.getType());
                            // Clearing before addAll keeps the same list instance that init gave
                            // the adapter, and stops a repeated response from stacking duplicate
                            // rows.
                            terminal_mobile.clear();
                            terminal_mobile.addAll(terminal_mobiles);
                            // Setting the adapter once the data is in place makes the list view
                            // lay out the new rows.
                            terminallist.setAdapter(adapter);
                        } else {
                            ToastUtil.show(getActivity(), mobile.getMessage());
                        }
                    }
                });
    }

    private void init() {

        terminallist = (ListViewForScrollView) view.findViewById(R.id.time_month_list);
        terminal_mobile=new ArrayList<>();
        // The adapter is built over terminal_mobile, which onResponse refills in place.
        adapter=new time_date_adapter(getActivity(),terminal_mobile);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife binding made in onCreateView when the view is destroyed.
        ButterKnife.unbind(this);
    }
}
