/*
 * Lists the Terminal_Mobile records that the BUSINESS_WEEK endpoint returns for the logged-in
 * account. onCreateView inflates and binds the layout, init finds the list view and creates an
 * empty list with an adapter over it, and getapp then posts the request. The success callback
 * refills that shared list and attaches the adapter, while errors and unsuccessful results end in
 * a toast. Because the callback uses what init creates, init must run first.
 */
package com.teltenex.couldwifi.statistic.business.activity;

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
 * 周的Fragment
 */
public class BN_RadioGroupWeek extends Fragment {
    ListViewForScrollView terminallist;
    private View view;
    private List<Terminal_Mobile> terminal_mobile;
    private terminal_date_adapter adapter;
    private int progressnuber;

    public BN_RadioGroupWeek() {
    }

    /**
     * Returns a new instance with no arguments; the view and data are prepared in onCreateView.
     */
    public static BN_RadioGroupWeek getInstance() {
        return new BN_RadioGroupWeek();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_bn__radio_group_week, container, false);
        ButterKnife.bind(this, view);
        init();

        // Called after init so that the list, adapter and list view exist when the callback fires.
        getapp();
        return view;
    }

    /**
     * 联网进行请求
     */
    private void getapp() {
        // Posts the stored user name as "account"; the view is returned before the reply arrives.
        OkHttpUtils
                .post()
                .url(URL.BUSINESS_WEEK)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Only a toast is shown on failure; the list keeps its previous contents.
                        ToastUtil.show(getActivity(), "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            // Converting the payload back to JSON and parsing it with a TypeToken
                            // turns it into Terminal_Mobile objects.
                            List<Terminal_Mobile> termi = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<List<Terminal_Mobile>>() {
                            }.getType());
                            // Replacing the contents of the same list instance the adapter holds
                            // is what updates the displayed rows; an empty reply clears them.
                            terminal_mobile.clear();
                            terminal_mobile.addAll(termi);
                            // The adapter is set only on success, so before the first reply the
                            // list view has no adapter.
                            terminallist.setAdapter(adapter);
                        } else {
                            // The server's message is shown when the result is not a success.
                            ToastUtil.show(getActivity(), returnsMobile.getMessage());
                        }

                    }
                });
    }

    private void init() {
        // Creates the pieces getapp's callback writes into: the list view reference, the backing
        // list and the adapter that shares it.
        terminallist = (ListViewForScrollView) view.findViewById(R.id.business_week_list);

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
