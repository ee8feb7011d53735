/*
 * Binds the eleven view fields of MediaFilterActivity by looking each one up in the given source
 * through ButterKnife's Finder and casting it to the field's declared type, then clears the same
 * fields again in unbind. bind has to run before the activity touches any of these fields. After
 * unbind, every one of them is null.
 */
package com.jaldelor.android.app.contributions;

import android.view.View;

import butterknife.ButterKnife;

public class MediaFilterActivity$$ViewBinder<T extends MediaFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call is followed by a castView
    // call with the same numeric id. The quoted text names the field in any failure the finder
    // reports for a missing view or a view of the wrong type.
    View view;
    view = finder.findRequiredView(source, 2131624137, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131624137, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131624173, "field 'miniViewPager'");
    target.miniViewPager = finder.castView(view, 2131624173, "field 'miniViewPager'");
    view = finder.findRequiredView(source, 2131624170, "field 'chooseFilterBtn'");
    target.chooseFilterBtn = finder.castView(view, 2131624170, "field 'chooseFilterBtn'");
    view = finder.findRequiredView(source, 2131624171, "field 'chooseFilterText'");
    target.chooseFilterText = finder.castView(view, 2131624171, "field 'chooseFilterText'");
    view = finder.findRequiredView(source, 2131624120, "field 'backBtn'");
    target.backBtn = finder.castView(view, 2131624120, "field 'backBtn'");
    view = finder.findRequiredView(source, 2131624172, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, 2131624172, "field 'nextBtn'");
    view = finder.findRequiredView(source, 2131624107, "field 'navBar'");
    target.navBar = finder.castView(view, 2131624107, "field 'navBar'");
    view = finder.findRequiredView(source, 2131624174, "field 'navBarCoach'");
    target.navBarCoach = finder.castView(view, 2131624174, "field 'navBarCoach'");
    view = finder.findRequiredView(source, 2131624168, "field 'captureLayout'");
    target.captureLayout = finder.castView(view, 2131624168, "field 'captureLayout'");
    view = finder.findRequiredView(source, 2131624133, "field 'loadingScreen'");
    target.loadingScreen = finder.castView(view, 2131624133, "field 'loadingScreen'");
    view = finder.findRequiredView(source, 2131624169, "field 'filterNameHint'");
    target.filterNameHint = finder.castView(view, 2131624169, "field 'filterNameHint'");
  }

  /**
   * Only drops the activity's references to its views by setting the eleven fields back to null.
   * The view hierarchy itself is not changed.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.miniViewPager = null;
    target.chooseFilterBtn = null;
    target.chooseFilterText = null;
    target.backBtn = null;
    target.nextBtn = null;
    target.navBar = null;
    target.navBarCoach = null;
    target.captureLayout = null;
    target.loadingScreen = null;
    target.filterNameHint = null;
  }
}
