/*
 * Wires AboutOurActivity's views for ButterKnife.bind: bind looks up each view by id in source and
 * casts it into the matching field of target, and unbind sets all nine fields back to null. The
 * rl_our and rl_about rows also get a debouncing click listener that forwards to the activity's
 * onClick, which tells the rows apart by view id.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;

public class AboutOurActivity$$ViewBinder<T extends AboutOurActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.iv_our, "field 'ivOur'");
    target.ivOur = finder.castView(view, R.id.iv_our, "field 'ivOur'");
    view = finder.findRequiredView(source, R.id.rl_our, "field 'rlOur' and method 'onClick'");
    target.rlOur = finder.castView(view, R.id.rl_our, "field 'rlOur'");
    // Both row listeners call the same target.onClick; the view passed in as p0 decides which row
    // toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fuction, "field 'rlFuction'");
    target.rlFuction = finder.castView(view, R.id.rl_fuction, "field 'rlFuction'");
    view = finder.findRequiredView(source, R.id.iv_about, "field 'ivAbout'");
    target.ivAbout = finder.castView(view, R.id.iv_about, "field 'ivAbout'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company, "field 'rlCompany'");
    target.rlCompany = finder.castView(view, R.id.rl_company, "field 'rlCompany'");
    view = finder.findRequiredView(source, R.id.tv_funct, "field 'tvFunct'");
    target.tvFunct = finder.castView(view, R.id.tv_funct, "field 'tvFunct'");
    view = finder.findRequiredView(source, R.id.tv_com, "field 'tvCom'");
    target.tvCom = finder.castView(view, R.id.tv_com, "field 'tvCom'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.ivOur = null;
    target.rlOur = null;
    target.rlFuction = null;
    target.ivAbout = null;
    target.rlAbout = null;
    target.rlCompany = null;
    target.tvFunct = null;
    target.tvCom = null;
  }
}
