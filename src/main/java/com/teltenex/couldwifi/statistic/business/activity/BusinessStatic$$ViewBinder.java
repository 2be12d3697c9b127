/*
 * Generated ButterKnife binder for BusinessStatic. bind finds five views by id in the source,
 * casts them into the activity's fields, and gives the three buttons listeners that forward to the
 * activity's onClick. unbind clears the same five fields.
 */
package com.teltenex.couldwifi.statistic.business.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

// Generated code from Butter Knife. Do not modify!
public class BusinessStatic$$ViewBinder<T extends com.teltenex.couldwifi.statistic.business.activity.BusinessStatic> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from the source,
   * so the layout must contain every R.id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buisness_statistic, "field 'tvTimeStatistic'");
    target.tvTimeStatistic = finder.castView(view, R.id.tv_buisness_statistic, "field 'tvTimeStatistic'");
    view = finder.findRequiredView(source, R.id.btn_date_buisness, "field 'btnDateStatistic' and method 'onClick'");
    target.btnDateStatistic = finder.castView(view, R.id.btn_date_buisness, "field 'btnDateStatistic'");
    // DebouncingOnClickListener drops a click that follows another too quickly; p0 is the clicked
    // button, whose id selects the tab in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_month_buisness, "field 'btnMonthStatistic' and method 'onClick'");
    target.btnMonthStatistic = finder.castView(view, R.id.btn_month_buisness, "field 'btnMonthStatistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_year_buisness, "field 'btnYearStatistic' and method 'onClick'");
    target.btnYearStatistic = finder.castView(view, R.id.btn_year_buisness, "field 'btnYearStatistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The radio group is only stored in a field; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.select_lable_buisness, "field 'rgMyCollect'");
    target.rgMyCollect = finder.castView(view, R.id.select_lable_buisness, "field 'rgMyCollect'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTimeStatistic = null;
    target.btnDateStatistic = null;
    target.btnMonthStatistic = null;
    target.btnYearStatistic = null;
    target.rgMyCollect = null;
  }
}
