/*
 * A fragment that fetches usage rows from URL.TIME_DATE for the logged-in account and lists them.
 * onCreateView inflates the layout, then init finds the list view and builds an empty backing list
 * and its adapter. After that, getapp posts the request. A successful response refills the backing
 * list and attaches the adapter. A failed request, or a response not marked as a success, shows a
 * toast instead.
 */
package com.teltenex.couldwifi.statistic.time.activity;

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

public class RadioGroupDate extends Fragment {
    ListViewForScrollView terminallist;
    private time_date_adapter adapter;
    private List<Terminal_Mobile> terminal_mobile;
    View view;

    /**
     * Returns a new instance on every call, with no arguments set.
     */
    public static RadioGroupDate getInstance() {
        return new RadioGroupDate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_radio_group_date, container, false);
        ButterKnife.bind(this, view);
        //初始化
        init();
        // init must come before this call because the response callback writes to terminal_mobile
        // and attaches adapter, both of which init creates. init in turn needs view from the
        // inflate above.
        getapp();
        return view;
    }

    private void getapp() {
        OkHttpUtils.post()
                .url(URL.TIME_DATE)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure the toast says the server is not connected, and the
                        // list keeps whatever rows it already shows.
                        ToastUtil.show(getActivity(), "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnsMobile mobile = new Gson().fromJson(response, ReturnsMobile.class);
                        // The success flag on the envelope decides between showing the rows and
                        // toasting the server's message.
                        if (mobile.isSuccess()) {
                            // getObject is written back to JSON and parsed again with a TypeToken.
                            // This makes each element a Terminal_Mobile, since the anonymous
                            // TypeToken subclass carries the generic list type Gson needs.
                            List<Terminal_Mobile> terminal_mobiles=new Gson().fromJson(new Gson().toJson(mobile.getObject()),new TypeToken<List<Terminal_Mobile>>() {
                            }.getType());
                            // The instance given to the adapter in init is emptied and refilled,
                            // not replaced. A later response therefore replaces the old rows
                            // instead of appending to them.
                            terminal_mobile.clear();
                            terminal_mobile.addAll(terminal_mobiles);
                            // Attaching the adapter after the refill makes the list view query it
                            // for the new rows.
                            terminallist.setAdapter(adapter);
                        } else {
                            ToastUtil.show(getActivity(), mobile.getMessage());
                        }
                    }
                });
    }


    private void init() {

        terminallist = (ListViewForScrollView) view.findViewById(R.id.time_date_list);
        terminal_mobile=new ArrayList<>();
        // The adapter gets the same list object that onResponse later clears and refills.
        adapter=new time_date_adapter(getActivity(),terminal_mobile);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView once this fragment's view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
