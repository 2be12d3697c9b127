/*
 * Connects LoginActivity's annotated view fields to the views of its inflated layout and sends
 * clicks on six of those views to the activity's single onClick method. bind looks up each of the
 * eight ids, casts the view into its field, and installs a debouncing listener on the clickable
 * ones. unbind then clears every field that bind assigned.
 */
package com.teltenex.couldwifi.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class LoginActivity$$ViewBinder<T extends com.teltenex.couldwifi.register.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the Finder searches, and findRequiredView throws with the quoted
   * description in its message when an id is missing, so the layout must contain all eight ids
   * before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener hands the clicked view to onClick, which tells the six buttons apart by view
    // id. The debouncing base class drops a click that arrives before the previous one has been
    // processed, so a quick double tap produces a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The two text fields get no listener because they are only read when btn_login or
    // btn_loginnow is handled.
    view = finder.findRequiredView(source, R.id.et_login, "field 'etLogin'");
    target.etLogin = finder.castView(view, R.id.et_login, "field 'etLogin'");
    view = finder.findRequiredView(source, R.id.et_login1, "field 'etLogin1'");
    target.etLogin1 = finder.castView(view, R.id.et_login1, "field 'etLogin1'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_loginnow, "field 'btnLoginnow' and method 'onClick'");
    target.btnLoginnow = finder.castView(view, R.id.btn_loginnow, "field 'btnLoginnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina, "field 'sina' and method 'onClick'");
    target.sina = finder.castView(view, R.id.sina, "field 'sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null exactly the eight fields that bind assigned. The click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etLogin = null;
    target.etLogin1 = null;
    target.btnLogin = null;
    target.btnLoginnow = null;
    target.ivQq = null;
    target.ivChat = null;
    target.sina = null;
  }
}
