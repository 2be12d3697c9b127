/*
 * Binds the six title-bar views of a Titlefragment layout to its package-private fields, and
 * clears them again on unbind. findRequiredView looks up each id in source, and castView converts
 * the view to the field's type. The quoted field name is used in the error raised when a view is
 * missing or of the wrong type. Titlefragment reaches bind and unbind through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.teltenex.couldwifi.common;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;

public class Titlefragment$$ViewBinder<T extends Titlefragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_show, "field 'titleLeftShow'");
    target.titleLeftShow = finder.castView(view, R.id.title_left_show, "field 'titleLeftShow'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_show, "field 'titleRightShow'");
    target.titleRightShow = finder.castView(view, R.id.title_right_show, "field 'titleRightShow'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be released while the fragment object
   * lives on.
   */
  @Override public void unbind(T target) {
    target.titleLeftShow = null;
    target.titleLeft = null;
    target.titleText = null;
    target.titleRightShow = null;
    target.titleRight = null;
    target.titleRl = null;
  }
}
