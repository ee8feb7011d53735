/*
 * Copies views from a layout source into the fields of a MyPostcardsActivity and clears them
 * again. bind looks up each view by its numeric id through the ButterKnife finder and casts it to
 * the field's type. unbind sets the same eleven fields back to null. The target's fields are
 * assigned directly, so they must be reachable from this package.
 */
package com.jaldelor.android.app;

import android.view.View;

import butterknife.ButterKnife;

public class MyPostcardsActivity$$ViewBinder<T extends MyPostcardsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires a view under the id and then casts it to the field's type.
   * The quoted description is what ButterKnife puts in the error it raises when the view is
   * absent. The view local is reused for every lookup, and the order of the pairs has no effect on
   * the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624178, "field 'imageFrame'");
    target.imageFrame = finder.castView(view, 2131624178, "field 'imageFrame'");
    view = finder.findRequiredView(source, 2131624182, "field 'folderRecyclerView'");
    target.folderRecyclerView = finder.castView(view, 2131624182, "field 'folderRecyclerView'");
    view = finder.findRequiredView(source, 2131624180, "field 'postcardsRecyclerView'");
    target.postcardsRecyclerView = finder.castView(view, 2131624180, "field 'postcardsRecyclerView'");
    view = finder.findRequiredView(source, 2131624179, "field 'postcardFullscreenViewPager'");
    target.postcardFullscreenViewPager = finder.castView(view, 2131624179, "field 'postcardFullscreenViewPager'");
    view = finder.findRequiredView(source, 2131624121, "field 'chooseFolder'");
    target.chooseFolder = finder.castView(view, 2131624121, "field 'chooseFolder'");
    view = finder.findRequiredView(source, 2131624109, "field 'textChooseFolder'");
    target.textChooseFolder = finder.castView(view, 2131624109, "field 'textChooseFolder'");
    view = finder.findRequiredView(source, 2131624107, "field 'navBar'");
    target.navBar = finder.castView(view, 2131624107, "field 'navBar'");
    view = finder.findRequiredView(source, 2131624120, "field 'backBtn'");
    target.backBtn = finder.castView(view, 2131624120, "field 'backBtn'");
    view = finder.findRequiredView(source, 2131624172, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, 2131624172, "field 'nextBtn'");
    view = finder.findRequiredView(source, 2131624181, "field 'placeHolder'");
    target.placeHolder = finder.castView(view, 2131624181, "field 'placeHolder'");
    view = finder.findRequiredView(source, 2131624177, "field 'postCardAppBarLayout'");
    target.postCardAppBarLayout = finder.castView(view, 2131624177, "field 'postCardAppBarLayout'");
  }

  /**
   * Drops every view reference that bind filled, so the activity no longer points at the views
   * after unbinding. Nothing is done to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imageFrame = null;
    target.folderRecyclerView = null;
    target.postcardsRecyclerView = null;
    target.postcardFullscreenViewPager = null;
    target.chooseFolder = null;
    target.textChooseFolder = null;
    target.navBar = null;
    target.backBtn = null;
    target.nextBtn = null;
    target.placeHolder = null;
    target.postCardAppBarLayout = null;
  }
}
