/*
 * Connects TimeStatistic's annotated fields to views in its layout and sends clicks on the three
 * statistic buttons to target.onClick. bind runs when the activity calls ButterKnife.bind, so the
 * fields stay null until then; unbind sets them back to null.
 */
package com.teltenex.couldwifi.statistic.time.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class TimeStatistic$$ViewBinder<T extends TimeStatistic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing. A layout without
    // one of these ids therefore breaks at bind time, not later on a null field.
    view = finder.findRequiredView(source, R.id.tv_time_statistic, "field 'tvTimeStatistic'");
    target.tvTimeStatistic = finder.castView(view, R.id.tv_time_statistic, "field 'tvTimeStatistic'");
    view = finder.findRequiredView(source, R.id.btn_date_statistic, "field 'btnDateStatistic' and method 'onClick'");
    target.btnDateStatistic = finder.castView(view, R.id.btn_date_statistic, "field 'btnDateStatistic'");
    // All three buttons share one handler, target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener suppresses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_month_statistic, "field 'btnMonthStatistic' and method 'onClick'");
    target.btnMonthStatistic = finder.castView(view, R.id.btn_month_statistic, "field 'btnMonthStatistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_year_statistic, "field 'btnYearStatistic' and method 'onClick'");
    target.btnYearStatistic = finder.castView(view, R.id.btn_year_statistic, "field 'btnYearStatistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group is bound as a field only; it gets no listener here.
    view = finder.findRequiredView(source, R.id.select_lable, "field 'rgMyCollect'");
    target.rgMyCollect = finder.castView(view, R.id.select_lable, "field 'rgMyCollect'");
  }

  /**
   * Clearing every bound field releases the target's references to the views once the binding
   * ends.
   */
  @Override public void unbind(T target) {
    target.tvTimeStatistic = null;
    target.btnDateStatistic = null;
    target.btnMonthStatistic = null;
    target.btnYearStatistic = null;
    target.rgMyCollect = null;
  }
}
