/*
 * Menu screen: the title fragment from the layout gets a title and a back icon that finishes the
 * activity, and three rows each start their own statistics activity. Each opened screen stacks on
 * top of this one, so leaving it returns here.
 */
package com.teltenex.couldwifi.statistic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.statistic.business.activity.BusinessStatic;
import com.teltenex.couldwifi.statistic.terminal.activity.TerminalStatistic;
import com.teltenex.couldwifi.statistic.time.activity.TimeStatistic;

/**
 * 历史统计: opens the time, terminal and service statistics screens.
 */
public class HistoryStatistic extends FragmentActivity implements View.OnClickListener {
    private Titlefragment titlefragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_statistic);
        // The title bar is a fragment declared in the layout, so it exists once setContentView
        // returns.
        titlefragment = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
        titlefragment.setTitleText("历史统计");
        titlefragment.setLeftImage(R.mipmap.back);
        titlefragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes, returning to the previous screen.
                finish();
            }
        });
        findViewById(R.id.tv_history_time).setOnClickListener(this);
        findViewById(R.id.tv_history_terminal).setOnClickListener(this);
        findViewById(R.id.tv_history_business).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views not listed fall through with no action.
        switch (v.getId()) {
            case R.id.tv_history_time://时长统计
                startActivity(new Intent(this, TimeStatistic.class));
                break;
            case R.id.tv_history_terminal://终端统计
                startActivity(new Intent(this, TerminalStatistic.class));
                break;
            case R.id.tv_history_business://业务统计
                startActivity(new Intent(this, BusinessStatic.class));
                break;
        }
    }
}
