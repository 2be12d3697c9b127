/*
 * Lists the month tab's terminal records for the account stored in the application's preferences.
 * When its view is created the fragment inflates the month layout, binds it, prepares an empty
 * list and an adapter over it, and then posts the account to the month endpoint. On success the
 * reply's payload is parsed into Terminal_Mobile items, copied into the adapter's list, and the
 * adapter is set on the list view. Otherwise the server's message is shown as a toast.
 */
package com.teltenex.couldwifi.statistic.terminal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class TerminalMonth extends Fragment {
    ListViewForScrollView terminallist;
    private View view;
    private terminal_date_adapter adapter;
    private List<Terminal_Mobile> terminal_mobile;
    private int progress;
    /**
     * Returns a new, argument-free fragment; nothing is fetched until its view is created.
     */
    public static TerminalMonth getInstance(){
        return new TerminalMonth();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_terminal_month,container,false);
        ButterKnife.bind(this,view);
        // The order matters: getapp's callback uses the list view, backing list and adapter that
        // init sets up.
        init();
        getapp();
        return view;
    }
    private void init(){
        terminallist=(ListViewForScrollView)view.findViewById(R.id.list_terminal_month);
        terminal_mobile=new ArrayList<Terminal_Mobile>();
        // The adapter and onResponse share this one list object, which is refilled rather than
        // replaced.
        adapter=new terminal_date_adapter(getActivity(),terminal_mobile);
    }

    private void getapp(){
        OkHttpUtils.post().url(URL.TERMINAL_MONTH)
                .addParams("account",MyApplication.spfUtil.getuserName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Failures are told and logged; the list keeps no adapter and shows nothing.
                Log.i("====onError===","服务器未连接");
                ToastUtil.show(getActivity(), "服务器未连接");
            }

            @Override
            public void onResponse(String s) {
                ReturnsMobile returnsMobile=new Gson().fromJson(s, ReturnsMobile.class);
                if(returnsMobile.isSuccess()){

                    // Re-serializing the payload lets Gson parse it again as a typed list of
                    // Terminal_Mobile through the TypeToken.
                    List<Terminal_Mobile> list = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<List<Terminal_Mobile>>() {}.getType());
                    terminal_mobile.clear();
                    terminal_mobile.addAll(list);
                    // The adapter is attached only here, so the list view gets it after the first
                    // successful reply.
                    terminallist.setAdapter(adapter);

                }else{
                    ToastUtil.show(getActivity(),returnsMobile.getMessage());
                }

            }
        });


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

}
