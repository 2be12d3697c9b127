/*
 * Connects the statistic screen's views to the target's fields and sends clicks on the three tab
 * buttons to its onClick. bind looks up each required view by id in source, casts it to the
 * field's type and stores it; the three buttons also get a debouncing listener that passes the
 * clicked view on. unbind sets all six fields back to null, so the target holds no views after its
 * screen is gone.
 */
package com.teltenex.couldwifi.statistic.terminal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class TerminalStatistic$$ViewBinder<T extends com.teltenex.couldwifi.statistic.terminal.activity.TerminalStatistic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.tv_terminal_statistic, "field 'tvTerminalStatistic'");
    target.tvTerminalStatistic = finder.castView(view, R.id.tv_terminal_statistic, "field 'tvTerminalStatistic'");
    view = finder.findRequiredView(source, R.id.btn_date_terminal, "field 'btnDateTerminal' and method 'onClick'");
    target.btnDateTerminal = finder.castView(view, R.id.btn_date_terminal, "field 'btnDateTerminal'");
    // The debouncing listener ignores a rapid repeat click, so one tap leads to one onClick and
    // one fragment swap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_week_terminal, "field 'btnWeekTerminal' and method 'onClick'");
    target.btnWeekTerminal = finder.castView(view, R.id.btn_week_terminal, "field 'btnWeekTerminal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_month_terminal, "field 'btnMonthTerminal' and method 'onClick'");
    target.btnMonthTerminal = finder.castView(view, R.id.btn_month_terminal, "field 'btnMonthTerminal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_lable_terminal, "field 'selectLableTerminal'");
    target.selectLableTerminal = finder.castView(view, R.id.select_lable_terminal, "field 'selectLableTerminal'");
    view = finder.findRequiredView(source, R.id.fragment_lable_terminal, "field 'fragmentLableTerminal'");
    target.fragmentLableTerminal = finder.castView(view, R.id.fragment_lable_terminal, "field 'fragmentLableTerminal'");
  }

  /**
   * Mirrors bind: each field that bind sets is cleared here.
   */
  @Override public void unbind(T target) {
    target.tvTerminalStatistic = null;
    target.btnDateTerminal = null;
    target.btnWeekTerminal = null;
    target.btnMonthTerminal = null;
    target.selectLableTerminal = null;
    target.fragmentLableTerminal = null;
  }
}
