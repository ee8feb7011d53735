/*
 * Attaches the onboarding screen's views to an OnBoardingActivity instance. bind looks up five
 * views by resource id in the source, casts each one and stores it in the matching field of the
 * target, and unbind clears the same five fields.
 */
package com.jaldelor.android.app.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldelor.android.app.R;

public class OnBoardingActivity$$ViewBinder<T extends OnBoardingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent from the source, so
   * every id listed here must be in the layout inflated before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.login_bg, "field 'loginBg'"), R.id.login_bg, "field 'loginBg'");
    target.loginBg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.login_bg2, "field 'loginBg2'"), R.id.login_bg2, "field 'loginBg2'");
    target.loginBg2 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.fb_login_layout, "field 'fbLogin'"), R.id.fb_login_layout, "field 'fbLogin'");
    target.fbLogin = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.google_login_layout, "field 'googleLogin'"), R.id.google_login_layout, "field 'googleLogin'");
    target.googleLogin = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.logging_in_indicator, "field 'loggingInIndicator'"), R.id.logging_in_indicator, "field 'loggingInIndicator'");
    target.loggingInIndicator = (TextView) view;
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.loginBg = null;
    target.loginBg2 = null;
    target.fbLogin = null;
    target.googleLogin = null;
    target.loggingInIndicator = null;
  }
}
