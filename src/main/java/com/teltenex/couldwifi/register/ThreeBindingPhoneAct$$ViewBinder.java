/*
 * Connects ThreeBindingPhoneAct to its layout for ButterKnife. bind looks up the account field and
 * the button by id, casts them and stores them on the target, failing with the quoted description
 * if either is missing. unbind clears both fields.
 */
package com.teltenex.couldwifi.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;

public class ThreeBindingPhoneAct$$ViewBinder<T extends com.teltenex.couldwifi.register.ThreeBindingPhoneAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_thrid, "field 'etThrid'");
    target.etThrid = finder.castView(view, R.id.et_thrid, "field 'etThrid'");
    view = finder.findRequiredView(source, R.id.btn_thrid, "field 'btnThrid'");
    target.btnThrid = finder.castView(view, R.id.btn_thrid, "field 'btnThrid'");
  }

  @Override public void unbind(T target) {
    target.etThrid = null;
    target.btnThrid = null;
  }
}
