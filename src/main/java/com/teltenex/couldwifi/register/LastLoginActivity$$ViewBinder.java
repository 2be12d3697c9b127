/*
 * A ButterKnife binder for LastLoginActivity. bind looks up the password field and the button in
 * the source view and assigns them to the activity's fields, and unbind clears them again.
 */
package com.teltenex.couldwifi.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;

public class LastLoginActivity$$ViewBinder<T extends com.teltenex.couldwifi.register.LastLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source view; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_last, "field 'etLast'");
    target.etLast = finder.castView(view, R.id.et_last, "field 'etLast'");
    view = finder.findRequiredView(source, R.id.btn_last, "field 'btnLast'");
    target.btnLast = finder.castView(view, R.id.btn_last, "field 'btnLast'");
  }

  /**
   * Nulling the fields keeps the activity from holding onto views after unbind.
   */
  @Override public void unbind(T target) {
    target.etLast = null;
    target.btnLast = null;
  }
}
