/*
 * An activity for time statistics: a date header, a line chart with a separate left axis, a legend
 * grid, and a container whose fragment is chosen by three buttons. onCreate binds the views, init
 * fills the header, title and grid reference, setDefaultFragment shows the date fragment, and
 * getapp fetches history series. When data arrives, the callback builds the list matrix and then
 * fills the legend grid and both chart views. Each button click replaces the fragment in
 * fragment_lable and restyles the buttons so that only the clicked one looks selected.
 */
package com.teltenex.couldwifi.statistic.time.activity;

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
import com.teltenex.couldwifi.common.statistic.statistic_morning.LineChart03View;
import com.teltenex.couldwifi.common.statistic.statistic_morning.LineChart03View_left;
import com.teltenex.couldwifi.statistic.business.adapter.HorizonAdapter;
import com.teltenex.couldwifi.statistic.dao.TimeDao;
import com.teltenex.couldwifi.statistic.model.StatisticMobile;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class TimeStatistic extends FragmentActivity {
    @Bind(R.id.tv_time_statistic)
    TextView tvTimeStatistic;

    private String time;
    @Bind(R.id.btn_date_statistic)
    Button btnDateStatistic;
    @Bind(R.id.btn_month_statistic)
    Button btnMonthStatistic;
    @Bind(R.id.btn_year_statistic)
    Button btnYearStatistic;
    Titlefragment fragment_title_timedata;
    @Bind(R.id.select_lable)
    RadioGroup rgMyCollect;

    HorizonAdapter adapter;
    GridView view;

    /**
     * The three fragments are created once and reused. Each replace re-attaches the same instance,
     * whose onCreateView runs again and sends a fresh request.
     */
    RadioGroupDate radioGroupDate=new RadioGroupDate();
    RadioGroupWeek radioGroupWeek=new RadioGroupWeek();
    RadioGroupMonth radioGroupMonth=new RadioGroupMonth();
    private LineChart03View timeChartView;
    private LineChart03View_left timeChartLeft;
    /**
     * Chart data, with one row per series and one column per point. It stays null unless a
     * response has at least one series whose first data array is non-empty, and that gates the
     * chart and grid setup.
     */
    private double[][] list;
    private int maxcount;
    private TextView name1,name2,name3,name4,name5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_statistic);
        // Binding must come before init and setDefaultFragment, which read tvTimeStatistic and
        // btnDateStatistic.
        ButterKnife.bind(this);
        //初始化空间
        init();
        //设置初始页面
        setDefaultFragment();
        //传递数据
        getapp();
    }

    private void getapp() {
        // Posts the account together with a size of "5", and handles the reply asynchronously on
        // the callback.
        OkHttpUtils.post()
                .url(URL.HISTORY_TIME)
                .addParams("account", MyApplication.spfUtil.getuserName())
                .addParams("size", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(TimeStatistic.this, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A response not marked as a success is dropped without any message.
                        ReturnsMobile mobile = new Gson().fromJson(response, ReturnsMobile.class);
                        if (mobile.isSuccess()) {
                            // The envelope's object is re-serialised and parsed as StatisticMobile
                            // to get the typed series list and maximum value.
                            StatisticMobile statisticMobile = new Gson().fromJson(new Gson().toJson(mobile.getObject()), StatisticMobile.class);
                            //初始化图表
                            if(statisticMobile.getList().size()>0)
                            {
                                if(statisticMobile.getList().get(0).getData().length>0)
                                {
                                    // The column count comes from the first series only. For
                                    // example, 3 series of 7 points each give a 3 by 7 array
                                    // filled element by element.
                                    list = new double[statisticMobile.getList().size()][statisticMobile.getList().get(0).getData().length];
                                    for (int i = 0; i < statisticMobile.getList().size(); i++)
                                    {
                                        for (int j = 0; j < statisticMobile.getList().get(i).getData().length; j++)
                                        {
                                            list[i][j] = statisticMobile.getList().get(i).getData()[j];
                                        }
                                    }
                                }
                            }

                            //初始化监听的控件
                            timeChartView=(LineChart03View) findViewById(R.id.timeChartView);
                            // A null list means no usable series arrived, so the grid and charts
                            // are left untouched.
                            if(list!=null)
                            {
                                //初始化底部的热区图示信息
                                if(statisticMobile.getList().size()<5)
                                {
                                    // The grid gets one column per series, up to five. A single
                                    // series still gets 2 columns, so 1 series gives 2, 3 give 3,
                                    // and 8 give 5.
                                    if(statisticMobile.getList().size()==1)
                                    {
                                        view.setNumColumns(2);
                                    }else
                                    {
                                        view.setNumColumns(statisticMobile.getList().size());
                                    }

                                }else
                                {
                                    view.setNumColumns(5);
                                }

                                // The legend grid is built from the same series list as the chart
                                // rows.
                                adapter = new HorizonAdapter(TimeStatistic.this, statisticMobile.getList());
                                view.setAdapter(adapter);
                                //初始化控件
                                maxcount = statisticMobile.getMaxValue();
                                // Adding 4 to the maximum leaves headroom above the highest point;
                                // a maximum of 20 gives a chart ceiling of 24.
                                timeChartView.setList(list, maxcount + 4);
                                timeChartLeft= (LineChart03View_left) findViewById(R.id.timeChartLeft);
                                // The left axis gets the same ceiling as the chart, so its labels
                                // line up with the plotted values.
                                timeChartLeft.setMax(maxcount + 4);
                                // maxcount/4 uses integer division, so 20 gives 5 and any maximum
                                // below 4 gives 0.
                                timeChartLeft.getChart().getDataAxis().setAxisSteps(maxcount/4);
                            }

                        }
                    }
                });
    }

    @OnClick({R.id.btn_date_statistic, R.id.btn_month_statistic, R.id.btn_year_statistic})
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows radioGroupDate, gives this button the grey background with rgb(8, 67, 137)
            // text, and resets the other two to the theme background with white text.
            case R.id.btn_date_statistic:
                //初始化Fragment摆放的控件
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable, radioGroupDate).commit();
                //对应控件的颜色变换
                btnDateStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnDateStatistic.setTextColor(Color.rgb(8, 67, 137));
                btnMonthStatistic.setBackgroundResource(R.color.theme);
                btnMonthStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnYearStatistic.setBackgroundResource(R.color.theme);
                btnYearStatistic.setTextColor(Color.rgb(255, 255, 255));
                break;
            // The month button swaps in radioGroupWeek, then applies the same selected styling to
            // itself and resets the other two buttons.
            case R.id.btn_month_statistic:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable, radioGroupWeek).commit();
                btnDateStatistic.setBackgroundResource(R.color.theme);
                btnDateStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnMonthStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnMonthStatistic.setTextColor(Color.rgb(8, 67, 137));
                btnYearStatistic.setBackgroundResource(R.color.theme);
                btnYearStatistic.setTextColor(Color.rgb(255, 255, 255));
                break;
            // The year button swaps in radioGroupMonth and applies the selected styling to itself.
            case R.id.btn_year_statistic:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_lable, radioGroupMonth).commit();
                btnDateStatistic.setBackgroundResource(R.color.theme);
                btnDateStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnMonthStatistic.setBackgroundResource(R.color.theme);
                btnMonthStatistic.setTextColor(Color.rgb(255, 255, 255));
                btnYearStatistic.setBackgroundResource(R.color.colorstatisticgary);
                btnYearStatistic.setTextColor(Color.rgb(8, 67, 137));
                break;
        }
    }
    /**
     * Fills the header from TimeDao.getdata and sets up the title fragment, whose back arrow
     * finishes the activity. It also stores the grid view that getapp's callback later configures.
     */
    private void init()
    {

        //初始化和顶部显示的信息
        time = TimeDao.getdata();
        tvTimeStatistic.setText(time);
        //对返回按钮进行初始化
        fragment_title_timedata = (Titlefragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_title_timedata);
        fragment_title_timedata.setTitleText("时长统计");
        fragment_title_timedata.setLeftImage(R.mipmap.back);
        fragment_title_timedata.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view=(GridView) findViewById(R.id.grid_time);

    }

    @Nullable
    private void setDefaultFragment() {

        // Sets the starting state without a click. Only the date button is restyled here; the
        // other two keep the styling from the layout.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_lable, radioGroupDate);
        btnDateStatistic.setBackgroundResource(R.color.colorstatisticgary);
        btnDateStatistic.setTextColor(Color.rgb(8, 67, 137));
        // commit schedules the transaction rather than running it at once, so the fragment's view
        // appears after onCreate returns.
        transaction.commit();
    }


}
