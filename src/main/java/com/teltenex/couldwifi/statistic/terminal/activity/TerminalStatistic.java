/*
 * Runs the terminal statistics screen: a date label, a title bar whose left image closes the
 * screen, three tab buttons that swap the date, week and month list fragments into one container,
 * and a history line chart with a grid below it. onCreate binds the views, sets up the title and
 * chart references, shows the date fragment, then requests history for the account. The reply's
 * series are copied into a two-dimensional array that drives the chart, while the series list
 * itself feeds the grid adapter. The chart's top is the reported maximum plus 4.
 */
package com.teltenex.couldwifi.statistic.terminal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.teltenex.couldwifi.common.statistic.statistic_hour_terminal.LineChartView_terminal;
import com.teltenex.couldwifi.common.statistic.statistic_hour_terminal.LineChartViewterminal_left;
import com.teltenex.couldwifi.statistic.business.adapter.HorizonAdapter;
import com.teltenex.couldwifi.statistic.dao.TimeDao;
import com.teltenex.couldwifi.statistic.model.ObjList;
import com.teltenex.couldwifi.statistic.model.StatisticMobile;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Array;

import okhttp3.Request;

public class TerminalStatistic extends FragmentActivity {
    Titlefragment fragment_title_terminal;
    /**
     * These three fragments live as long as the activity, so each tab click re-adds the same
     * object, whose onCreateView then fetches its data again.
     */
    TerminalDate terminalDate = new TerminalDate();
    TerminalWeek terminalWeek = new TerminalWeek();

    TerminalMonth terminalMonth = new TerminalMonth();

    @Bind(R.id.select_lable_terminal)
    RadioGroup selectLableTerminal;
    @Bind(R.id.fragment_lable_terminal)
    FrameLayout fragmentLableTerminal;
    @Bind(R.id.btn_date_terminal)
    Button btnDateTerminal;
    @Bind(R.id.btn_week_terminal)
    Button btnWeekTerminal;
    @Bind(R.id.btn_month_terminal)
    Button btnMonthTerminal;
    @Bind(R.id.tv_terminal_statistic)
    TextView tvTerminalStatistic;
    private String time;
    HorizonAdapter adapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_statistic);
        // Binding must come before init and setDefaultFragment, which both use the bound fields.
        ButterKnife.bind(this);
        init();
        setDefaultFragment();
        getapp();
    }

    private void init() {
        // The label shows today's date as yyyy-MM-dd.
        time = TimeDao.getdata();
        tvTerminalStatistic.setText(time);
        //topbar
        fragment_title_terminal = (Titlefragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_title_terminal);
        // The title fragment comes from the layout set by setContentView, so it can be found here;
        // its left image acts as a back button.
        fragment_title_terminal.setTitleText("终端统计");
        fragment_title_terminal.setLeftImage(R.mipmap.back);
        fragment_title_terminal.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These chart views and the grid have no @Bind, so they are looked up by hand; getapp's
        // callback uses them later.
        terminal_ChartView = (LineChartView_terminal) findViewById(R.id.terminal_ChartView);
        terminal_ChartLeft = (LineChartViewterminal_left) findViewById(R.id.terminal_ChartLeft);
        view = (GridView) findViewById(R.id.grid_terminal);
    }
    /**
     * Rows are series and columns are data points; the array stays null until a reply with a
     * non-empty first series arrives.
     */
    private double[][] list;
    private TextView name1;
    private TextView name2;
    private TextView name3;
    GridView view;

    /**
     * Each case swaps the container's fragment, gives the chosen button a gray background with
     * dark blue text, and resets the other two to the theme color with white text.
     */
    @OnClick({R.id.btn_date_terminal, R.id.btn_week_terminal, R.id.btn_month_terminal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_date_terminal:
                // commit only schedules the swap; the fragment manager performs it later on the
                // main thread.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable_terminal, terminalDate).commit();
                btnDateTerminal.setBackgroundResource(R.color.colorstatisticgary);
                btnDateTerminal.setTextColor(Color.rgb(8, 67, 137));
                btnWeekTerminal.setBackgroundResource(R.color.theme);
                btnWeekTerminal.setTextColor(Color.rgb(255, 255, 255));
                btnMonthTerminal.setBackgroundResource(R.color.theme);
                btnMonthTerminal.setTextColor(Color.rgb(255, 255, 255));
                break;
            case R.id.btn_week_terminal:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable_terminal, terminalWeek).commit();
                btnDateTerminal.setBackgroundResource(R.color.theme);
                btnDateTerminal.setTextColor(Color.rgb(255, 255, 255));
                btnWeekTerminal.setBackgroundResource(R.color.colorstatisticgary);
                btnWeekTerminal.setTextColor(Color.rgb(8, 67, 137));
                btnMonthTerminal.setBackgroundResource(R.color.theme);
                btnMonthTerminal.setTextColor(Color.rgb(255, 255, 255));
                break;
            case R.id.btn_month_terminal:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable_terminal, terminalMonth).commit();
                btnDateTerminal.setBackgroundResource(R.color.theme);
                btnDateTerminal.setTextColor(Color.rgb(255, 255, 255));
                btnWeekTerminal.setBackgroundResource(R.color.theme);
                btnWeekTerminal.setTextColor(Color.rgb(255, 255, 255));
                btnMonthTerminal.setBackgroundResource(R.color.colorstatisticgary);
                btnMonthTerminal.setTextColor(Color.rgb(8, 67, 137));
                break;
        }
    }

    /**
     * Only the date button's style is set here; the week and month buttons keep the look the
     * layout gives them until a tab is clicked.
     */
    private void setDefaultFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_lable_terminal, terminalDate);
        btnDateTerminal.setBackgroundResource(R.color.colorstatisticgary);
        btnDateTerminal.setTextColor(Color.rgb(8, 67, 137));
        transaction.commit();
    }
    private LineChartViewterminal_left terminal_ChartLeft;
    /**
     * 折线图
     */
    private LineChartView_terminal terminal_ChartView;
    /**
     * Starts at 400 and is replaced by the server's maximum on each reply that reaches the chart
     * update.
     */
    int MaxCount = 400;
    /**
     * Sends size as 5, which matches the five-column cap applied to the grid below.
     */
    private void getapp(){
        OkHttpUtils.post().url(URL.HISTORY_TERMINAL)
                .addParams("account",MyApplication.spfUtil.getuserName())
                .addParams("size","5")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Only a toast is shown; the chart and grid keep their current state.
                ToastUtil.show(TerminalStatistic.this,"服务器未连接");

            }

            @Override
            public void onResponse(String s) {
                ReturnsMobile returnsMobile=new Gson().fromJson(s,ReturnsMobile.class);
                if (returnsMobile.isSuccess()){
                    // The payload is round-tripped through JSON so Gson can parse it as a
                    // StatisticMobile.
                    StatisticMobile statisticMobile=new Gson().fromJson(new Gson().toJson(returnsMobile.getObject()), StatisticMobile.class);
                    Log.i("--History--",new Gson().toJson(statisticMobile));

                    // Both checks keep the array from being built with zero rows or zero columns.
                    if (statisticMobile.getList().size() > 0)
                    {
                        if(statisticMobile.getList().get(0).getData().length>0){
                            // Columns come from the first series; for example, 3 series of 7
                            // points give a 3 by 7 array.
                            list = new double[statisticMobile.getList().size()][statisticMobile.getList().get(0).getData().length];

                            for (int i =0;i<statisticMobile.getList().size();i++)
                            {
                                for (int j = 0; j < statisticMobile.getList().get(i).getData().length; j++) {
                                    // Copies each series into its own row, point by point.
                                    list[i][j] =statisticMobile.getList().get(i).getData()[j];
                                }
                            }
                        }
                    }
                         // The grid and chart are updated only once the array exists.
                         if(list!=null){
                            // Grid columns: one series gives 2 columns, two to four give that
                            // many, five or more give 5; for example, 3 series give 3 columns.
                            if (statisticMobile.getList().size()<5){
                                if (statisticMobile.getList().size() == 1){
                                    view.setNumColumns(2);
                                }else {
                                    view.setNumColumns(statisticMobile.getList().size());
                                }

                            }else{
                                view.setNumColumns(5);
                            }
                        adapter=new HorizonAdapter(TerminalStatistic.this,statisticMobile.getList());
                        view.setAdapter(adapter);
                        // The server's maximum replaces the default before the axis is scaled.
                        MaxCount = statisticMobile.getMaxValue();
                        // Adding 4 before dividing by 4 sets the step; a maximum of 20 gives a top
                        // of 24 and a step of 6, while 21 gives a top of 25 and a step still of 6
                        // because of integer division.
                        terminal_ChartView.getChart().getDataAxis().setAxisSteps((MaxCount + 4)/4);
                        terminal_ChartView.setList(list,MaxCount + 4);
                        // The left axis gets the same top as the line chart so the two scales line
                        // up.
                        terminal_ChartLeft.setMaxcount(MaxCount + 4);

                    }

                }
            }
        });

    }



}
