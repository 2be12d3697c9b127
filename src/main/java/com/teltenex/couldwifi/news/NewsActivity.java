/*
 * Shows a paged list of news items for a search title, fetched as JSON over HTTP and parsed with
 * Gson. Every fetch goes through initNews with a page number and a type: 0 replaces the list
 * (first load and the search button), 1 replaces it after a pull-down, and 2 appends the next page
 * after a pull-up. The shared list, the adapter that wraps it, the current title and the next page
 * number loadpage are kept in fields and read by every callback. Views must be bound before
 * initView sets their listeners, and the network is checked again before each pull.
 */
package com.teltenex.couldwifi.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ListViewForScrollView;
import com.teltenex.couldwifi.common.PullToRefreshView;
import com.teltenex.couldwifi.common.Web.WebviewAty;
import com.teltenex.couldwifi.common.dialog.MyDialog;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.news.adapter.NewsAdapter;
import com.teltenex.couldwifi.news.mobile.Content;
import com.teltenex.couldwifi.news.mobile.NewsModel;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewsActivity extends FragmentActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_woring)
    ImageView ivWoring;
    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.lv_news)
    ListViewForScrollView lvNews;
    @Bind(R.id.ptrvlist_ptrv_news)
    PullToRefreshView ptrvlistPtrv;

    private NewsAdapter newadp;  //适配器
    /**
     * Rows shown by the list view; the adapter holds this same instance, so it is only cleared and
     * refilled, never replaced.
     */
    private List<Content> list;
    /**
     * Title sent with every request: the default city until the search button replaces it with the
     * typed text, which later pulls then keep using.
     */
    private String title;
    /**
     * Read in onCreate and again at each refresh gesture; while false, no request is sent.
     */
    private Boolean isNetWork;
    /**
     * Page that a pull-up asks for next. Loads and pull-downs fetch page 1, so after them the next
     * page is 2, and each non-empty appended page moves it on by one.
     */
    private int loadpage = 2;
    /**
     * Loading dialog, shown when each request starts and cancelled on each reply or error.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflated, and it has to come before initView, which sets listeners on them.
        ButterKnife.bind(this);
        // A connection that appears later is picked up by the next pull.
        isNetWork = Dao.NETWORK(this);
        initView();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Created before the first request, since the adapter built on the first reply wraps this
        // list.
        list = new ArrayList<>();
        if(isNetWork) {
            initcity();
            initNews(title, 1, 0);
        }
        // Registered even without network; the handlers check the network again themselves.
        ptrvlistPtrv.setOnHeaderRefreshListener(this);
        ptrvlistPtrv.setOnFooterRefreshListener(this);
    }

    /**
     * Falls back to a fixed default city when the city name held by SearchFragment is null or
     * empty.
     */
    private void initcity(){
        //如果为空，默认北京
        title = TextUtils.isEmpty(SearchFragment.Cityname) ? "北京" : SearchFragment.Cityname;
    }

    private void initView() {
        // The dialog is created here, before any request can call show on it.
        dialog = MyDialog.creatDialog(this, "加载中...");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //清空输入框
        ivWoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (s.length() > 0) {
                    ivWoring.setVisibility(View.VISIBLE);
                } else {
                    ivWoring.setVisibility(View.GONE);
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                // The typed text becomes the shared title, so later pulls repeat this search
                // rather than the city one.
                title = etSearch.getText().toString();
                if ("".equals(title)) {
                    ToastUtil.show(NewsActivity.this, "请输入要查询的内容");
                } else {
                    // Type 0 with page 1 replaces the list; on success loadpage goes back to 2.
                    initNews(title, 1, 0);
                }

            }
        });
        //点击item事件
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewsActivity.this, WebviewAty.class);
                // Position i is used directly as an index into list, the list the adapter draws
                // from.
                intent.putExtra("url", list.get(i).getLink());
                startActivity(intent);
            }
        });
    }

    /**
     * Starts an asynchronous GET for one page of results: page is the page number sent, and type
     * chooses how the reply changes the list and which pull gesture is closed. The callbacks run
     * later, so they read the list, adapter and loadpage as they are at that time.
     */
    private void initNews(String title,final int page,final int type) {
        dialog.show();
        try {
            // The title is URL-encoded as UTF-8 so that non-ASCII text such as a city name
            // survives in the query, and each page asks for 20 rows.
            OkHttpUtils
                    .get()
                    .url("http://apis.baidu.com/showapi_open_bus/channel_news/search_news?title=" + URLEncoder.encode(title, "UTF-8") + "&page=" + page + "&rows=20")
                    .addHeader("apikey", "YOUR_API_KEY")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request hides the dialog and closes the pulled header or
                            // footer; the list is left as it was.
                            dialog.cancel();
                            if (type == 1) ptrvlistPtrv.onHeaderRefreshComplete();
                            if (type == 2) ptrvlistPtrv.onFooterRefreshComplete();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("NewsActicity",response);
                            //Gson 解析
                            Gson gson = new Gson();
                            // Gson returns null for an empty response and a non-JSON one is taken
                            // as none; both, and an error reply without a result body, are handled
                            // by the else branch.
                            NewsModel news;
                            try {
                                news = gson.fromJson(response, NewsModel.class);//解析
                            } catch (JsonSyntaxException e) {
                                news = null;
                            }
                            if(news!=null && news.getShowapi_res_body()!=null) {
                                // Items of this page; an empty list here still counts as a
                                // successful reply.
                                List<Content> contentList = news.getShowapi_res_body().getPagebean().getContentlist();

                            for (Content con : contentList) {
                                con.getImageurls();
                            }
                                //适配器，显示的是 list 中的数据
                                if (newadp == null) {
                                    newadp = new NewsAdapter(NewsActivity.this, list);
                                    lvNews.setAdapter(newadp);
                                }
                                //根据请求类型处理结果
                                switch (type) {
                                    case 0:
                                        list.clear(); //清空集合
                                        list.addAll(contentList); //把解析出来的数据加到集合中
                                        //ListView
                                        lvNews.setAdapter(newadp);
                                        loadpage =2;
                                        dialog.cancel();
                                        break;

                                    // A pull-down replaces the list as case 0 does, but it redraws
                                    // by notifying the adapter and must also close the header.
                                    case 1:
                                        list.clear(); //清空集合
                                        list.addAll(contentList); //把解析出来的数据加到集合中
                                        newadp.notifyDataSetChanged(); //同步刷新
                                        loadpage =2; //页数恢复到2
                                        //完成刷新操作，头部刷新布局回退
                                        ptrvlistPtrv.onHeaderRefreshComplete();
                                        dialog.cancel();
                                        break;

                                    case 2:
                                        //判断集合里面是不是有数据
                                        if (contentList.size() > 0) {

                                                Log.i("=====contentList===", "\n" + contentList.size());
                                                loadpage++; //上拉加载，页面加一
                                                list.addAll(contentList); //往集合里添加数据
                                                newadp.notifyDataSetChanged(); //同步刷新
                                                dialog.cancel();
                                                Log.i("===执行了方法", "完成222222");

                                        } else {
                                            ToastUtil.show(NewsActivity.this, "再怎么加载也没有了");
                                            dialog.cancel();

                                        }
                                        Log.i("===执行了方法", "完成333333");
                                        // The footer is closed whether or not the page had items.
                                        ptrvlistPtrv.onFooterRefreshComplete(); //上拉加载刷新 完成
                                        break;
                                }
                            }else{
                                // Without a usable body, a type-0 load empties the list, while
                                // pulls keep the list and only close their header or footer.
                                switch (type) {
                                    case 0:
                                        list.clear(); //清空集合
                                        // The adapter may not exist yet if no reply has succeeded.
                                        if (newadp != null) newadp.notifyDataSetChanged(); //同步刷新
                                        break;

                                    case 1:
                                        //完成刷新操作，头部刷新布局回退
                                        ptrvlistPtrv.onHeaderRefreshComplete();
                                        break;

                                    case 2:
                                        ptrvlistPtrv.onFooterRefreshComplete(); //上拉加载刷新 完成
                                        break;
                                }
                                dialog.cancel();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-up: loads page loadpage and appends it, or only closes the footer when there is no
     * network.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        isNetWork = Dao.NETWORK(this);
        if (isNetWork) {
            if (title == null) initcity(); // the screen opened without network
            initNews(title, loadpage, 2);
        } else {
            ptrvlistPtrv.onFooterRefreshComplete();
        }
    }

    /**
     * Pull-down: reloads page 1 and replaces the list, or only closes the header when there is no
     * network; title is set first if the screen opened offline.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isNetWork = Dao.NETWORK(this);
        if (isNetWork) {
            if (title == null) initcity();
            initNews(title, 1, 1);
        } else {
            ptrvlistPtrv.onHeaderRefreshComplete();
        }
    }


}
