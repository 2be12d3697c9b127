/*
 * Drives the home screen. On first creation it inflates and caches a layout, binds views, reads
 * network and login state and sets up the speed ball, whose progress animation replays on each
 * resume and rotates a pointer image. When logged in it fetches the avatar, and each time the
 * fragment is unhidden it reloads the banner list from the server. For logged-in users the connect
 * button enables Wi-Fi, scans, fetches the server's network list, joins the first scanned network
 * whose SSID matches, then posts a portal login with stored credentials. Other buttons open
 * activities, a web page or external apps.
 */
package com.teltenex.couldwifi.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.CycleViewPager.SimpleImageBanner;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.common.Web.WebviewAty;
import com.teltenex.couldwifi.meter.ProgressView;
import com.teltenex.couldwifi.news.InformationActivity;
import com.teltenex.couldwifi.news.NewsActivity;
import com.teltenex.couldwifi.provider.viewpager.CyclepictureMoblie;
import com.teltenex.couldwifi.register.LoginActivity;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.statistic.HistoryStatistic;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.teltenex.couldwifi.wifiadmin.WifiAdmin;
import com.teltenex.couldwifi.wifilist.model.WiFiMobile;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:首页
 */
public class HomeFragment extends Fragment {

    /**
     * Set and cleared by the view binder, so this is null between onDestroyView and the next
     * onCreateView.
     */
    @Bind(R.id.iv_totou_home)
    ImageView ivTotouHome;////头像
    @Bind(R.id.tv_text)
    TextView tv_text;////提示信息

    /**
     * These four are found with findViewById in initview rather than by the binder, so unbind does
     * not clear them.
     */
    SimpleImageBanner banner;////轮播图适配器
    FlycoPageIndicaor indicator;////轮播图原点

    ImageView iv;//旋转中点的指针

    ProgressView pv;//加速球进度视图

    /**
     * Filled by immediatly_connect and read later inside the server reply in getSSID, so it must
     * stay set until that reply arrives.
     */
    private List<ScanResult> scanResults;//wifi扫描结果

    /**
     * Assigned only once, at first inflation, so later clicks see that first value.
     */
    private Boolean isNetWork;

    private Timer WifiTimer;
    private WifiAdmin wifiAdmin;
    private List<String> mBannerResList;
    private List<CyclepictureMoblie> cycle;//首页轮播图
    /**
     * Written only by the handler created in WifiLisention.
     */
    private WifiInfo LinkedwifiInfo;//记录当前链接的wifi
    private Handler WifiLisentionhandler;
    private View view;

    /**
     * Shared by the click cases, each of which calls setClass before starting it; the avatar case
     * builds its own local intent, so its extra never lands on this one.
     */
    Intent intent = new Intent();

    /**
     * Mirrors MyApplication.login and is set in initlogin.
     */
    int loginState = 0;//0是未登录（游客）,1是已登录

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * Description:旋转点起始位置
     */
    float start1;
    float end1;

    @Override
    public void onStart() {
        super.onStart();
        // Rechecks login on every start, so a login made in another activity updates loginState
        // and refetches the avatar.
        initlogin();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept after onDestroyView unbinds it; rebinding here restores the two bound
        // fields on the reused layout, and the setup in the else branch runs only once per
        // fragment instance.
        if (view != null) {
            ButterKnife.bind(this, view);
            return view;
        } else {
            view = inflater.inflate(R.layout.layout_homefragment, container, false);
            // 绑定ButterKnife
            ButterKnife.bind(this, view);
            isNetWork = Dao.NETWORK(getActivity());//判断网络连接
            initlogin();//判断是否登录
            // Must follow inflation and binding because initview reads the cached view and the
            // bound tv_text.
            initview();//初始化view
            return view;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so pv has already been found; it sets max 100 and current 90
        // and passes this fragment to the view.
        changed(100, 90);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the not-connected case changes the hint; a live connection leaves the text as it
        // was.
        if (!Dao.NETWORK(getActivity())) {
            tv_text.setText("未连接");
            tv_text.setTextColor(Color.GRAY);
        }
        // Resetting start, end and isfirst lets the progress animation replay from the beginning
        // on each resume.
        pv.start = 0;
        pv.end = 0;
        pv.isfirst = true;
        float wifi = pv.getCurrentCount() / pv.getMaxCount();
        Log.e("--wifi--target", "" + wifi);
        // Animates towards current over max count, which are 90 and 100 as set in changed.
        pv.setDataWithAnim(pv.getCurrentCount() / pv.getMaxCount());
        // The view reports start and end angles, and the pointer image turns between them about
        // its own centre over two seconds, holding the final angle because of setFillAfter.
        pv.setOnAnimationRotate(new ProgressView.OnAnimationRotate() {
            @Override
            public void rotateAnimation(float start, float end) {
                RotateAnimation ra = new RotateAnimation(start, end,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(2000);
                ra.setFillAfter(true);
                iv.startAnimation(ra);

            }
        });

    }

    @Override
    public void onStop() {
        super.onPause();

    }

    private void initview() {
        // 初始化
        banner = (SimpleImageBanner) view.findViewById(R.id.banner);
        indicator = (FlycoPageIndicaor) view.findViewById(R.id.indicator);
        iv = (ImageView) view.findViewById(R.id.iv);
        pv = (ProgressView) view.findViewById(R.id.home_speedupball);
        tv_text.setTextColor(Color.GRAY);
    }
    /**
     * Description:wifi动画变化
     */

    private void changed(final int maxCount, final int currentCount) {
        pv.setMaxCount(maxCount);
        pv.setCurrentCount(currentCount);
        pv.setFragment(this);

    }

    private void initlogin() {
        // When logged in, every call issues a new avatar request, so each start and each
        // visibility change refetches it.
        if (MyApplication.login) {
            loginState = 1;
            initMy();
        } else {
            loginState = 0;
        }

    }

    /**
     * 界面可见不可见时调用的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initlogin();
        // The banner list is reloaded only on becoming visible, and again on each such change.
        if (!hidden) {
            homeNews();
        }
    }

    /**
     * 获取轮播图
     */
    private void homeNews() {
        OkHttpUtils.post().url(URL.ADVERTISEMENT).build().execute(new StringCallback() {
            @Override
            public void onError(final Request request, final Exception e) {
                // 联网请求错误时的操作
                if (request.toString() != null){
                    ToastUtil.show(getActivity(),"服务器未连接");
                }
            }

            @Override
            public void onResponse(final String response) {// 联网请求成功时的操作
                // Fresh lists on every successful reply mean repeated loads replace the banner
                // source rather than append to it.
                mBannerResList = new ArrayList<>();//要显示图片的地址容器轮播图容器
                cycle = new ArrayList<>();
                ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                if (returnsMobile.isSuccess()) {
                    // The payload's object is serialised back to JSON and parsed again as a list
                    // of strings, which becomes the banner source.
                    List<String> list = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    for (int i = 0; i < list.size(); i++) {
                        mBannerResList.add(list.get(i));
                    }
                    // Scrolling starts and the indicator gets one dot per list entry; when the
                    // reply reports failure the previous banner stays.
                    banner.setSource(mBannerResList).startScroll();
                    indicator.setViewPager(banner.getViewPager(), list.size());
                }
            }
        });
    }

    /**
     * 计时器
     */
    private void WifiLisention() {
        // A background timer reads the connection info every second after a one-second delay and
        // sends it to the handler, which runs on the thread that created it and stores each
        // WifiInfo in LinkedwifiInfo.
        WifiTimer = new Timer();
        WifiTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                Message msg = new Message();
                WifiInfo w = wifiAdmin.getmWifiManager().getConnectionInfo();
                msg.obj = w;
                WifiLisentionhandler.sendMessage(msg);
            }
        }, 1000, 1000);
        WifiLisentionhandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg != null) {
                    LinkedwifiInfo = (WifiInfo) msg.obj;
                }
            }
        };

    }
    /**
     * 立即连接
     */
    public void immediatly_connect() {
        // A new WifiAdmin is made per click, and getSSID's reply uses this same instance to add
        // the network.
        wifiAdmin = new WifiAdmin(getContext());
        if (wifiAdmin.checkState() != WifiManager.WIFI_STATE_ENABLING || wifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED) {
            wifiAdmin.openWifi();
        }
        scanResults = wifiAdmin.startScan();//扫描出来的结果赋值给scanResults
        // A null scan result skips the server lookup, and nothing is shown to the user.
        if (scanResults != null) {
            getSSID();
        }
    }

    /**
     * 获取服务器WiFi列表并与扫描结果匹配
     */
    private void getSSID() {
        OkHttpUtils.post().url(URL.WIFISCANLIST).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show(getActivity(), "服务器未连接");
            }

            @Override
            public void onResponse(String response) {
                boolean isExsit = true;
                ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                if (returnsMobile.isSuccess()) {
                    // The server list is parsed the same way as the banner list, by a JSON round
                    // trip of object.
                    List<WiFiMobile> wifiMobile = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), new TypeToken<List<WiFiMobile>>() {
                    }.getType());
                    // Scanned networks form the outer loop, so the match chosen is the first
                    // scanned SSID present in the server list, not the first in server order;
                    // scans A then B against a server list of B then A join A.
                    for (ScanResult s : scanResults) {
                        for (WiFiMobile s1 : wifiMobile) {
                            if (s.SSID.equals(s1.getSsid())) {
                                // An empty password adds an entry with type 1 and shows the
                                // success hint; otherwise the server password is used with type 3
                                // and the hint is left unchanged.
                                if (TextUtils.isEmpty(s1.getSsPassword())) {
                                    wifiAdmin.addNetwork(wifiAdmin.CreateWifiInfo(s1.getSsid(), "", 1));
                                    tv_text.setText("连接成功");
                                    tv_text.setTextColor(Color.rgb(8, 67, 137));
                                } else {
                                    wifiAdmin.addNetwork(wifiAdmin.CreateWifiInfo(s1.getSsid(), s1.getSsPassword(), 3));
                                }
                                // The return ends the whole reply after the first match, so at
                                // most one network is added and one portal login is tried.
                                getlogin();
                               return;
                            }

                        }
                    }
                    // Reached only when no scanned SSID matched, since any match returns earlier.
                    if (isExsit) {
                        ToastUtil.show(getActivity(), "很抱歉，没有可用的WiFi");
                    }
                }
            }
        });
    }



    private void getlogin(){
        // Probes the portal first; only a reply whose text contains key triggers the login post
        // with the stored username and password.
        OkHttpUtils.post().url(URL.HTTPCLENT).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show(getActivity(), "连接失败");
            }

            @Override
            public void onResponse(String response) {
                Log.i("--wifi--response", response);
                Log.i("--wifi--MyApplication.spfUtil.getuser_name()", "\n" + MyApplication.spfUtil.getuserName());
                if (response.contains("key")) {
                    OkHttpUtils.post().url(URL.HTTPCLENT_LOGIN).addParams("username", MyApplication.spfUtil.getuserName()).addParams("password", MyApplication.spfUtil.getPwd()).build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil.show(getActivity(), "连接失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Any reply to the login post is shown as success; its body is not
                            // read.
                            ToastUtil.show(getActivity(), "连接成功");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the layout itself stays cached in view for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * 首页控件点击事件
     *
     * @param v
     */
    @OnClick({R.id.immediatly_connect, R.id.historical_statistic, R.id.ll_public_activitys,
            R.id.ll_news, R.id.ll_ridio, R.id.other, R.id.app_screen, R.id.app_parking, R.id.iv_totou_home})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_totou_home: {//头像点击事件
                // Reopens MainActivity with extra id 2 and finishes the current activity.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("id", 2);
                startActivity(intent);
                getActivity().finish();
                break;
            }
            case R.id.immediatly_connect://"立即连接"跳转
                // Connect and history require a login; guests are sent to LoginActivity instead.
                if (MyApplication.login) {
                    immediatly_connect();
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.historical_statistic://"历史流量统计"跳转
                if (MyApplication.login) {
                    intent.setClass(getActivity(), HistoryStatistic.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_public_activitys://"公共活动"跳转
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_news://"新闻资讯"跳转
                intent.setClass(getActivity(), NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ridio://"走进广电"跳转
                intent.setClass(getActivity(), WebviewAty.class);
                // The warning uses the network state captured at inflation, and the page opens
                // either way.
                if (isNetWork == false) {
                    ToastUtil.show(getActivity(), "网络未连接");
                }
                intent.putExtra("url", "http://www.broadcast-portal.example/");
                intent.putExtra("title", "走进广电");
                startActivity(intent);
                break;
            case R.id.other://"其他"跳转
                ToastUtil.show(getActivity(), "点击了“其他”");
                break;
            case R.id.app_screen://打开云屏应用，未安装则跳转下载
                try {
                    // Launches the installed app by its package name; if launching throws, a
                    // download page is opened in a viewer instead.
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent intent1 = packageManager.getLaunchIntentForPackage("com.novel_supertv.nbp_client");
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent2 = new  Intent(Intent.ACTION_VIEW,Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.novel_supertv.nbp_client"));
                    startActivity(intent2);
                }
                break;
            case R.id.app_parking://打开停车应用，未安装则跳转下载
                try {
                    // Same launch-or-download pattern as the case above, for another package.
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent intent3 = packageManager.getLaunchIntentForPackage("com.ecaray.roadparking.guiyang");
                    startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent4 = new  Intent(Intent.ACTION_VIEW,Uri.parse("http://203.0.113.10/SZRTCApp/DownLoad/gytct.apk"));
                    startActivity(intent4);
                }
                break;
        }
    }
    //    获取头像地址
    public void initMy() {
        // Needs MyApplication.userId; the reply may arrive after the view is gone, so both
        // callbacks check getView before touching ivTotouHome.
        OkHttpUtils.post().url(URL.MYFRAGMENT).addParams("userId", MyApplication.userId).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (getView() == null) return; // the screen was left before the reply
                // A failed request hides the avatar.
                ivTotouHome.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String s) {
                if (getView() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // object is read as a string and reparsed as its own JSON object.
                    JSONObject object = new JSONObject(jsonObject.get("object").toString());
                    // isDefaultHead 1 shows the bundled default image, and any other value loads
                    // headPortrait through ImageLoader; a missing key throws JSONException, which
                    // is logged and leaves the avatar unchanged.
                    if (object.getInt("isDefaultHead") == 1) {
                        ivTotouHome.setImageResource(R.mipmap.totou);
                    } else {
                        ImageLoader.getInstance().displayImage(object.getString("headPortrait"), ivTotouHome);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
