/*
 * Connects ForgetPasswordActivity's account, new-password and confirm fields and its submit text
 * view to views from the inflated layout. Clicks on the text view are debounced and routed to the
 * activity's onClick. unbind nulls the four fields again.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_newword, "field 'etNewword'");
    target.etNewword = finder.castView(view, R.id.et_newword, "field 'etNewword'");
    view = finder.findRequiredView(source, R.id.et_okword, "field 'etOkword'");
    target.etOkword = finder.castView(view, R.id.et_okword, "field 'etOkword'");
    // The description names both the field and the method, so a missing tv_word view reports both
    // uses in the failure message.
    view = finder.findRequiredView(source, R.id.tv_word, "field 'tvWord' and method 'onClick'");
    target.tvWord = finder.castView(view, R.id.tv_word, "field 'tvWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etAccount = null;
    target.etNewword = null;
    target.etOkword = null;
    target.tvWord = null;
  }
}
