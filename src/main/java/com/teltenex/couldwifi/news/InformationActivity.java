/*
 * Shows a paged list of public information items fetched by POST from URL.PUBLIC_INFORMATION. The
 * first load and each pull-down fetch page 1 and replace the list. Each pull-up fetches page
 * loadpage and appends it. initFor sends every request, and its type argument decides how the
 * parsed items merge into the shared list and which refresh indicator is released. Tapping an item
 * opens WebviewAty on a detail URL built from that item's id.
 */
package com.teltenex.couldwifi.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ListViewForScrollView;
import com.teltenex.couldwifi.common.PullToRefreshView;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.common.Web.WebviewAty;
import com.teltenex.couldwifi.common.dialog.MyDialog;
import com.teltenex.couldwifi.news.adapter.InformationAdapter;
import com.teltenex.couldwifi.news.mobile.InformationMobile;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InformationActivity extends FragmentActivity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.ptrvlist_ptrv)
    PullToRefreshView ptrvlistPtrv;
    @Bind(R.id.lv_for)
    ListViewForScrollView lvFor;
    private List<InformationMobile> list;
    private InformationAdapter informa;
    private Dialog dialog;
    private Titlefragment titlefragment;
    /**
     * The next page for load-more; both the first load and a pull-down fetch page 1 and reset this
     * to 2.
     */
    private int loadpage = 2;
    /**
     * The page size sent with every request.
     */
    private int rows = 20;
    private Boolean isNetWork;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);
        // Without network no request is made here; each pull checks it again.
        isNetWork = Dao.NETWORK(this);
        initView();
        if (isNetWork) {
            initFor(1, rows, 0);
        }
        ptrvlistPtrv.setOnHeaderRefreshListener(this);
        ptrvlistPtrv.setOnFooterRefreshListener(this);
    }

    private void initView() {

        titlefragment = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
        titlefragment.setTitleText("公益资讯");
        titlefragment.setLeftImage(R.mipmap.back);
        titlefragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();
        dialog = MyDialog.creatDialog(this, "加载中...");
        // The adapter shares this list, so the list is changed in place and then
        // notifyDataSetChanged is called. It is attached at once, so that a pull-down after a
        // start without network shows its rows.
        informa = new InformationAdapter(this, list);
        lvFor.setAdapter(informa);
        lvFor.setOnItemClickListener(this);
    }

    /**
     * type 0 is the first load, 1 a pull-down refresh and 2 a pull-up load-more.
     */
    private void initFor(int page, int rows, final int type) {
        dialog.show();
        OkHttpUtils.post().url(URL.PUBLIC_INFORMATION).
                addParams("page", "" + page).addParams("rows", "" + rows).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialog.cancel();
                        ToastUtil.show(InformationActivity.this, "服务器连接失败");
                        // The error path releases only the indicator that this request's type
                        // started.
                        if (type == 1) ptrvlistPtrv.onHeaderRefreshComplete();
                        if (type == 2) ptrvlistPtrv.onFooterRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The envelope's object is turned back into JSON and parsed again, so that
                        // it can be typed as a list of InformationMobile.
                        ReturnsMobile mo = gson.fromJson(response, ReturnsMobile.class);
                        if (mo.isSuccess()) {
                            List<InformationMobile> sc = gson.fromJson
                                    (gson.toJson(mo.getObject()),
                                            new TypeToken<List<InformationMobile>>() {
                                            }.getType());
                            switch (type) {
                                case 0:
                                    list.clear();//第一次直接加载
                                    list.addAll(sc);
                                    // The first load attaches the adapter again; later loads only
                                    // notify it.
                                    lvFor.setAdapter(informa);
                                    loadpage = 2;
                                    dialog.cancel();
                                    break;
                                case 1:
                                    list.clear();//刷新时才清空
                                    list.addAll(sc);
                                    informa.notifyDataSetChanged();
                                    loadpage = 2;
                                    ptrvlistPtrv.onHeaderRefreshComplete();
                                    dialog.cancel();
                                    break;
                                case 2:
                                    //加载时直接加载，并且页面加一
                                    if (sc.size() > 0) {
                                        // loadpage advances only when a page has rows: after page
                                        // 2 returns 20 rows the next pull-up asks for page 3,
                                        // while an empty page is asked for again.
                                        loadpage++;
                                        list.addAll(sc);
                                        informa.notifyDataSetChanged();
                                        dialog.cancel();
                                    } else {
                                        ToastUtil.show(InformationActivity.this, "再怎么加载也没有了");
                                        dialog.cancel();
                                    }

                                    ptrvlistPtrv.onFooterRefreshComplete();
                                    break;
                            }
                        } else {
                            // On failure the dialog closes and the matching refresh indicator is
                            // still released.
                            switch (type) {
                                case 0:
                                    // A failed first load leaves an empty list on screen.
                                    list.clear();
                                    informa.notifyDataSetChanged();
                                    break;
                                case 1:

                                    ptrvlistPtrv.onHeaderRefreshComplete();
                                    break;
                                case 2:
                                    ptrvlistPtrv.onFooterRefreshComplete();


                                    break;
                            }
                            dialog.cancel();
                        }
                    }
                });
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Network is checked again on each pull; without it the indicator is released at once and
        // nothing is requested.
        isNetWork = Dao.NETWORK(this);
        if (isNetWork) {
            initFor(loadpage, rows, 2);
        } else {
            ptrvlistPtrv.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isNetWork = Dao.NETWORK(this);
        if (isNetWork) {
            initFor(1, rows, 1);
        } else {
            ptrvlistPtrv.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        i.setClass(this, WebviewAty.class);
        // The detail URL carries the tapped item's id as a query parameter, looked up by position
        // in the shared list.
        i.putExtra("url", URL.PUBLIC_DETILAS + "?id=" + list.get(position).getId());
        i.putExtra("title", "详情");
        startActivity(i);
    }
}
