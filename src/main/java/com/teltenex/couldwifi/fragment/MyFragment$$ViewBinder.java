/*
 * Connects the views of an inflated MyFragment layout to the fragment's fields and routes their
 * taps to its onClick. bind looks up each id in source through the finder and casts it into the
 * matching field. For eight of the nine views it also attaches a listener that forwards the tapped
 * view to target.onClick; tv_num is bound as a field only. unbind nulls the same nine fields, so
 * the fragment must not use them between unbind and the next bind.
 */
package com.teltenex.couldwifi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.RoundImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every id used here must exist in
   * the inflated layout; the quoted text only names the field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    // The debouncing listener drops a further tap that arrives before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hostory, "field 'rlHostory' and method 'onClick'");
    target.rlHostory = finder.castView(view, R.id.rl_hostory, "field 'rlHostory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onClick'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_aboutour, "field 'rlAboutour' and method 'onClick'");
    target.rlAboutour = finder.castView(view, R.id.rl_aboutour, "field 'rlAboutour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_num only shows text, so no listener is attached and onClick never receives this id.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onClick'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onClick'");
    target.btnOut = finder.castView(view, R.id.btn_out, "field 'btnOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * ButterKnife.unbind calls this from the fragment's onDestroyView; the views stay alive in the
   * fragment's cached root view and are bound again on the next onCreateView.
   */
  @Override public void unbind(T target) {
    target.ivUser = null;
    target.tvUser = null;
    target.rlHostory = null;
    target.rlChange = null;
    target.rlFeedback = null;
    target.rlAboutour = null;
    target.tvNum = null;
    target.rlVersion = null;
    target.btnOut = null;
  }
}
