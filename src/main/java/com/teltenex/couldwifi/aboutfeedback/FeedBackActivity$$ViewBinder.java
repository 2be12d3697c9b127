/*
 * Binds FeedBackActivity's feedback text field and submit button by id for ButterKnife.bind, and
 * unbind clears both fields; the activity sets up the button's click handling itself.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feed, "field 'etFeed'");
    target.etFeed = finder.castView(view, R.id.et_feed, "field 'etFeed'");
    view = finder.findRequiredView(source, R.id.btn_feed, "field 'btnFeed'");
    target.btnFeed = finder.castView(view, R.id.btn_feed, "field 'btnFeed'");
  }

  @Override public void unbind(T target) {
    target.etFeed = null;
    target.btnFeed = null;
  }
}
