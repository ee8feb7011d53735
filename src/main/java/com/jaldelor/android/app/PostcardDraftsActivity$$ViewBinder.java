/*
 * Looks up the four views PostcardDraftsActivity uses by id, casts each to the type of its field
 * and assigns it. unbind nulls the same four fields.
 */
package com.jaldelor.android.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PostcardDraftsActivity$$ViewBinder<T extends com.jaldelor.android.app.PostcardDraftsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description when an id is absent, so every one of
    // these views must be present in the layout being bound.
    view = finder.findRequiredView(source, 2131624107, "field 'navBar'");
    target.navBar = finder.castView(view, 2131624107, "field 'navBar'");
    view = finder.findRequiredView(source, 2131624120, "field 'backButton'");
    target.backButton = finder.castView(view, 2131624120, "field 'backButton'");
    view = finder.findRequiredView(source, 2131624233, "field 'textDrafts'");
    target.textDrafts = finder.castView(view, 2131624233, "field 'textDrafts'");
    view = finder.findRequiredView(source, 2131624232, "field 'postcardDrafts'");
    target.postcardDrafts = finder.castView(view, 2131624232, "field 'postcardDrafts'");
  }

  @Override
  public void unbind(T target) {
    target.navBar = null;
    target.backButton = null;
    target.textDrafts = null;
    target.postcardDrafts = null;
  }
}
