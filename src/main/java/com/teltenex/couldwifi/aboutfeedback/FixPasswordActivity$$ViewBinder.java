/*
 * Wires FixPasswordActivity's view fields to the views in its inflated layout, and later releases
 * them. bind looks up each required view by id, casts it into the matching field, and gives the
 * submit button a debounced click handler that forwards to the activity's onClick. unbind nulls
 * the same five fields so the activity no longer holds those views.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class FixPasswordActivity$$ViewBinder<T extends FixPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in source, so a
    // layout lacking any of these views stops binding right here.
    view = finder.findRequiredView(source, R.id.iv_backfix, "field 'ivBackfix'");
    target.ivBackfix = finder.castView(view, R.id.iv_backfix, "field 'ivBackfix'");
    view = finder.findRequiredView(source, R.id.et_oldpassword, "field 'etOldpassword'");
    target.etOldpassword = finder.castView(view, R.id.et_oldpassword, "field 'etOldpassword'");
    view = finder.findRequiredView(source, R.id.et_newpassword, "field 'etNewpassword'");
    target.etNewpassword = finder.castView(view, R.id.et_newpassword, "field 'etNewpassword'");
    view = finder.findRequiredView(source, R.id.et_okpassword, "field 'etOkpassword'");
    target.etOkpassword = finder.castView(view, R.id.et_okpassword, "field 'etOkpassword'");
    view = finder.findRequiredView(source, R.id.tv_tj_change_password, "field 'tvTjChangePassword' and method 'onClick'");
    target.tvTjChangePassword = finder.castView(view, R.id.tv_tj_change_password, "field 'tvTjChangePassword'");
    // The listener goes on the same view just cast into tvTjChangePassword.
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listener attached in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.ivBackfix = null;
    target.etOldpassword = null;
    target.etNewpassword = null;
    target.etOkpassword = null;
    target.tvTjChangePassword = null;
  }
}
