/*
 * Butter Knife binder for PostcardActivity. It looks up the template pager, the bucket strip and
 * the back and next buttons by id, and casts each into its field, failing with the field's name if
 * an id is absent. unbind nulls all four fields and leaves the views themselves untouched.
 */
package com.jaldelor.android.app;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the bound views of PostcardActivity from activity_postcard.
 */
public class PostcardActivity$$ViewBinder<T extends com.jaldelor.android.app.PostcardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found before it is cast, so a missing id and a wrong view type give separate
    // errors.
    view = finder.findRequiredView(source, R.id.postcard_template_pager, "field 'templatePager'");
    target.templatePager = finder.castView(view, R.id.postcard_template_pager, "field 'templatePager'");
    view = finder.findRequiredView(source, R.id.postcard_bucket_list, "field 'bucketList'");
    target.bucketList = finder.castView(view, R.id.postcard_bucket_list, "field 'bucketList'");
    view = finder.findRequiredView(source, R.id.postcard_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.postcard_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.postcard_next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.postcard_next_btn, "field 'nextBtn'");
  }

  @Override
  public void unbind(T target) {
    target.templatePager = null;
    target.bucketList = null;
    target.backBtn = null;
    target.nextBtn = null;
  }
}
