/*
 * Business statistics screen. It shows a time text, a title bar with a back action, a tab area
 * where three buttons swap a list fragment, a grid filled from the returned series list, and two
 * charts. onCreate binds the views with ButterKnife, init sets up the title and finds the chart
 * and grid views, setDefaultFragment shows the date fragment, and initagin requests history data
 * whose callback fills the grid and charts. The callback writes to view, lineChartView_right and
 * circle_view, so init must run before initagin. The three fragment instances are created once
 * with the activity and reused on every tab switch.
 */
package com.teltenex.couldwifi.statistic.business.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.teltenex.couldwifi.common.statistic.statistic_hour.LineChartView;
import com.teltenex.couldwifi.common.statistic.statistic_hour.LineChartView_left;
import com.teltenex.couldwifi.statistic.business.adapter.HorizonAdapter;
import com.teltenex.couldwifi.statistic.dao.TimeDao;
import com.teltenex.couldwifi.statistic.model.StatisticMobile;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * 业务统计
 */

public class BusinessStatic extends FragmentActivity {
    @Bind(R.id.tv_buisness_statistic)
    TextView tvTimeStatistic;
    @Bind(R.id.btn_date_buisness)
    Button btnDateStatistic;
    @Bind(R.id.btn_month_buisness)
    Button btnMonthStatistic;
    @Bind(R.id.btn_year_buisness)
    Button btnYearStatistic;
    @Bind(R.id.select_lable_buisness)
    RadioGroup rgMyCollect;
    GridView view;
    Titlefragment fragment_title_businessdata;
    HorizonAdapter adapter;
    StatisticMobile statisticMobile;

    LineChartView_left circle_view;

    /**
     * Created once per activity; every replace call reuses these same objects.
     */
    BN_RadioGroupDate bn_radioGroupDate = new BN_RadioGroupDate();
    BN_RadioGroupWeek bn_radioGroupWeek = new BN_RadioGroupWeek();
    BN_RadioGroupMonth bn_radioGroupMonth = new BN_RadioGroupMonth();

    private String time;
    /**
     * Stays null until a response has at least one series whose first data array is non-empty;
     * while it is null the grid and chart code is skipped.
     */
    private double[][] list;
    LineChartView lineChartView_right;
    /**
     * Initial value only; it is overwritten by the server's maximum once data arrives.
     */
    int MaxCount = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_static);
        // Binding must come before init and setDefaultFragment, which both use the bound TextView
        // and buttons.
        ButterKnife.bind(this);
        init();

        setDefaultFragment();
        initagin();
    }

    private void initagin() {
        // Requests history for the stored account with size "5"; the grid and charts are filled
        // only in the success callback.
        OkHttpUtils
                .post()
                .url(URL.HISTORY_BUSINESS)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .addParams("size", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(BusinessStatic.this, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        // An unsuccessful result is not reported here, so the grid and charts stay
                        // unfilled.
                        ReturnsMobile returnsMobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            statisticMobile = new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), StatisticMobile.class);

                            // 首先，得到二维数组
                            if (statisticMobile.getList().size() > 0 && statisticMobile.getList().get(0).getData().length > 0) {
                                list = new double[statisticMobile.getList().size()][statisticMobile.getList().get(0).getData().length];
                                for (int j = 0; j < statisticMobile.getList().size(); j++) {
                                    for (int k = 0; k < statisticMobile.getList().get(j).getData().length; k++) {
                                        list[j][k] = statisticMobile.getList().get(j).getData()[k];
                                    }
                                }
                            }
                            if (list != null) {
                                // Column choice: 1 series gives 2 columns, 2 to 4 series give one
                                // column each, and 5 or more are capped at 5; e.g. 3 series give 3
                                // columns.
                                if (statisticMobile.getList().size() < 5) {
                                    if (statisticMobile.getList().size() == 1) {
                                        view.setNumColumns(2);
                                    } else {
                                        view.setNumColumns(statisticMobile.getList().size());
                                    }
                                } else {
                                    view.setNumColumns(5);
                                }
                                adapter = new HorizonAdapter(BusinessStatic.this, statisticMobile.getList());
                                view.setAdapter(adapter);

                                // The right chart's axis maximum is the server's maximum plus 4,
                                // and its step is the maximum divided by 4 with integer division,
                                // e.g. 100 gives an axis up to 104 with step 25, and 10 gives step
                                // 2.
                                MaxCount = statisticMobile.getMaxValue();
                                lineChartView_right.setList(list, MaxCount + 4);
                                lineChartView_right.getChart().getDataAxis().setAxisSteps(MaxCount / 4);

                                circle_view.setMaxnum(MaxCount + 4);
                                // The left view's step is taken from its own axis maximum after
                                // setMaxnum, again divided by 4.
                                circle_view.getChart().getDataAxis().setAxisSteps(circle_view.getChart().getDataAxis().getAxisMax() / 4);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化一些配置
     */
    private void init() {
        // The text from TimeDao.getdata is shown above the statistics.
        time = TimeDao.getdata();
        tvTimeStatistic.setText(time);
        // The title bar is a fragment declared in the layout, so it is looked up by id rather than
        // created here.
        fragment_title_businessdata = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_businessdata);
        fragment_title_businessdata.setTitleText("业务统计");
        fragment_title_businessdata.setLeftImage(R.mipmap.back);
        // The back image closes this activity.
        fragment_title_businessdata.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessStatic.this.finish();
            }
        });

        lineChartView_right = (LineChartView) findViewById(R.id.business_date_ChartView);
        circle_view = (LineChartView_left) findViewById(R.id.business_date_circle_view);
        view = (GridView) findViewById(R.id.grid);


    }


    /**
     * Each button replaces the content of fragment_lable_buisness with the fragment instance held
     * for it, gives itself the grey background and dark blue text, and resets the other two to the
     * theme background with white text. An unknown id returns before commit, so nothing is
     * committed.
     */
    @OnClick({R.id.btn_date_buisness, R.id.btn_month_buisness, R.id.btn_year_buisness})
    public void onClick(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.btn_date_buisness:
                transaction.replace(R.id.fragment_lable_buisness, bn_radioGroupDate);
                btnDateStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnDateStatistic.setTextColor(Color.rgb(8, 67, 137));
                btnMonthStatistic.setBackgroundResource(R.color.theme);
                btnMonthStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnYearStatistic.setBackgroundResource(R.color.theme);
                btnYearStatistic.setTextColor(Color.rgb(255, 255, 255));
                break;
            case R.id.btn_month_buisness:
                transaction.replace(R.id.fragment_lable_buisness, bn_radioGroupWeek);
                btnDateStatistic.setBackgroundResource(R.color.theme);
                btnDateStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnMonthStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnMonthStatistic.setTextColor(Color.rgb(8, 67, 137));
                btnYearStatistic.setBackgroundResource(R.color.theme);
                btnYearStatistic.setTextColor(Color.rgb(255, 255, 255));
                break;
            case R.id.btn_year_buisness:
                transaction.replace(R.id.fragment_lable_buisness, bn_radioGroupMonth);
                btnDateStatistic.setBackgroundResource(R.color.theme);
                btnDateStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnMonthStatistic.setBackgroundResource(R.color.theme);
                btnMonthStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnYearStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnYearStatistic.setTextColor(Color.rgb(8, 67, 137));
                break;
            default:
                return;
        }
        // commit only schedules the transaction, so the fragment swap takes effect after this
        // method returns.
        transaction.commit();
    }

    /**
     * 设置默认加载布局
     */
    @Nullable
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_lable_buisness, bn_radioGroupDate);
        btnDateStatistic.setBackgroundResource(R.color.colorstatisticgary);
        btnDateStatistic.setTextColor(Color.rgb(8, 67, 137));

        transaction.commit();
    }
}
