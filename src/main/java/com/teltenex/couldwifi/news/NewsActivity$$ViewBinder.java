/*
 * Copies the six views that NewsActivity declares with @Bind out of a layout into its fields, and
 * clears them again on unbind. bind looks up each view by id in source through the finder, then
 * casts it to the field's type; the quoted text names the field so that a failed lookup or cast
 * can say which one.
 */
package com.teltenex.couldwifi.news;

import android.view.View;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;

public class NewsActivity$$ViewBinder<T extends com.teltenex.couldwifi.news.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_woring, "field 'ivWoring'");
    target.ivWoring = finder.castView(view, R.id.iv_woring, "field 'ivWoring'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_news, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.ptrvlist_ptrv_news, "field 'ptrvlistPtrv'");
    target.ptrvlistPtrv = finder.castView(view, R.id.ptrvlist_ptrv_news, "field 'ptrvlistPtrv'");
  }

  /**
   * Sets the same six fields back to null, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etSearch = null;
    target.ivWoring = null;
    target.tvSearch = null;
    target.lvNews = null;
    target.ptrvlistPtrv = null;
  }
}
