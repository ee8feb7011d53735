/*
 * Connects the three view fields of a PicScreenActivity to views found in a source, and clears
 * them again. bind fills them and unbind empties them.
 */
package com.jaldelor.android.app.contributions;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class PicScreenActivity$$ViewBinder<T extends com.jaldelor.android.app.contributions.PicScreenActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, and the found view is then cast to the widget type of the field
   * it fills. The quoted text names the field the view is meant for.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = (android.view.View) finder.findRequiredView(source, 2131624207, "field 'mGridView'");
    target.mGridView = (android.widget.GridView) finder.castView(view, 2131624207, "field 'mGridView'");
    view = (android.view.View) finder.findRequiredView(source, 2131624205, "field 'mBackButton'");
    target.mBackButton = (android.widget.ImageView) finder.castView(view, 2131624205, "field 'mBackButton'");
    view = (android.view.View) finder.findRequiredView(source, 2131624206, "field 'mChooseAlbum'");
    target.mChooseAlbum = (android.widget.TextView) finder.castView(view, 2131624206, "field 'mChooseAlbum'");
  }

  /**
   * Nulls the same three fields that bind set, so the target stops referring to those views.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mBackButton = null;
    target.mChooseAlbum = null;
  }
}
