/*
 * ButterKnife view binder for WifiLsitActivity. bind finds the search field, the list and the
 * pull-to-refresh container by id and stores them in the activity's fields. It then routes clicks
 * on the title and search views to the activity's onClick. unbind clears only the three field
 * references and leaves the click listeners on their views.
 */
package com.teltenex.couldwifi.wifilist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class WifiLsitActivity$$ViewBinder<T extends WifiLsitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.ed_search_list, "field 'edSearchList'");
    target.edSearchList = finder.castView(view, R.id.ed_search_list, "field 'edSearchList'");
    view = finder.findRequiredView(source, R.id.lv_for_list, "field 'LvForList'");
    target.LvForList = finder.castView(view, R.id.lv_for_list, "field 'LvForList'");
    view = finder.findRequiredView(source, R.id.ptrvlist_ptrv_list, "field 'ptrvlistPtrvList'");
    target.ptrvlistPtrvList = finder.castView(view, R.id.ptrvlist_ptrv_list, "field 'ptrvlistPtrvList'");
    view = finder.findRequiredView(source, R.id.title_screen_list, "method 'onClick'");
    // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_list, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.edSearchList = null;
    target.LvForList = null;
    target.ptrvlistPtrvList = null;
  }
}
