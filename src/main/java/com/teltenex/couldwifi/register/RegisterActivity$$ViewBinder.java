/*
 * Wires the register screen's views into a RegisterActivity instance for ButterKnife. bind looks
 * up each required view by id, casts it to the field's type and stores it on the target. For the
 * check and register buttons it also installs a click listener that forwards to target.onClick.
 * unbind clears the same seven fields so the activity no longer holds the views.
 */
package com.teltenex.couldwifi.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class RegisterActivity$$ViewBinder<T extends com.teltenex.couldwifi.register.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent
    // from the layout, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back_register, "field 'ivBackRegister'");
    target.ivBackRegister = finder.castView(view, R.id.iv_back_register, "field 'ivBackRegister'");
    view = finder.findRequiredView(source, R.id.et_reg, "field 'etReg'");
    target.etReg = finder.castView(view, R.id.et_reg, "field 'etReg'");
    view = finder.findRequiredView(source, R.id.et_reg1, "field 'etReg1'");
    target.etReg1 = finder.castView(view, R.id.et_reg1, "field 'etReg1'");
    view = finder.findRequiredView(source, R.id.et_reg2, "field 'etReg2'");
    target.etReg2 = finder.castView(view, R.id.et_reg2, "field 'etReg2'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    // The debouncing listener drops rapid repeat clicks, then calls doClick, which routes the tap
    // to the shared onClick switch that branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'TvService'");
    target.TvService = finder.castView(view, R.id.tv_service, "field 'TvService'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivBackRegister = null;
    target.etReg = null;
    target.etReg1 = null;
    target.etReg2 = null;
    target.btnCheck = null;
    target.TvService = null;
    target.btnRegister = null;
  }
}
