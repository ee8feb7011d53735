/*
 * Butter Knife binder that fills the seven view fields of ChooseFolderActivity from the source
 * passed to bind, and clears them again in unbind. bind looks up each id with findRequiredView,
 * which fails with a message naming the field when the id is absent. castView then turns the found
 * view into the field's type.
 */
package com.jaldelor.android.app;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the bound views of ChooseFolderActivity from activity_choose_folder.
 */
public class ChooseFolderActivity$$ViewBinder<T extends com.jaldelor.android.app.ChooseFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines first finds the view,
    // then casts it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.choose_folder_grid, "field 'folderGrid'");
    target.folderGrid = finder.castView(view, R.id.choose_folder_grid, "field 'folderGrid'");
    view = finder.findRequiredView(source, R.id.choose_folder_new_panel, "field 'newFolderPanel'");
    target.newFolderPanel = finder.castView(view, R.id.choose_folder_new_panel, "field 'newFolderPanel'");
    view = finder.findRequiredView(source, R.id.choose_folder_new_name, "field 'newFolderName'");
    target.newFolderName = finder.castView(view, R.id.choose_folder_new_name, "field 'newFolderName'");
    view = finder.findRequiredView(source, R.id.choose_folder_skins, "field 'skinList'");
    target.skinList = finder.castView(view, R.id.choose_folder_skins, "field 'skinList'");
    view = finder.findRequiredView(source, R.id.choose_folder_create_btn, "field 'createFolderBtn'");
    target.createFolderBtn = finder.castView(view, R.id.choose_folder_create_btn, "field 'createFolderBtn'");
    view = finder.findRequiredView(source, R.id.choose_folder_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.choose_folder_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.choose_folder_next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.choose_folder_next_btn, "field 'nextBtn'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled and the views stay in the layout, so any later use of these
    // fields sees null.
    target.folderGrid = null;
    target.newFolderPanel = null;
    target.newFolderName = null;
    target.skinList = null;
    target.createFolderBtn = null;
    target.backBtn = null;
    target.nextBtn = null;
  }
}
