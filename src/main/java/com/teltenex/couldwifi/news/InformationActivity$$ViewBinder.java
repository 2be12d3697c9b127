/*
 * Looks up the list view and the pull-to-refresh container by id in the given source and assigns
 * them to the activity's bound fields. findRequiredView fails, naming the field in its message,
 * when a view is missing. unbind clears both fields again.
 */
package com.teltenex.couldwifi.news;

import android.view.View;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ListViewForScrollView;
import com.teltenex.couldwifi.common.PullToRefreshView;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_for, "field 'lvFor'");
    target.lvFor = finder.castView(view, R.id.lv_for, "field 'lvFor'");
    view = finder.findRequiredView(source, R.id.ptrvlist_ptrv, "field 'ptrvlistPtrv'");
    target.ptrvlistPtrv = finder.castView(view, R.id.ptrvlist_ptrv, "field 'ptrvlistPtrv'");
  }

  @Override public void unbind(T target) {
    target.lvFor = null;
    target.ptrvlistPtrv = null;
  }
}
