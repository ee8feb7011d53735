/*
 * Looks up each view that MyProfileActivity binds from the given source by id, casts it to the
 * type of the matching field and stores it on the target. unbind clears the same ten fields. bind
 * and unbind cover the same set of fields, so a field added to one must also be added to the
 * other.
 */
package com.jaldelor.android.app;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldelor.android.app.views.CircularImageView;

public class MyProfileActivity$$ViewBinder<T extends com.jaldelor.android.app.MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails instead of returning null when
    // an id is absent, and the description string names the field in the error. A layout missing
    // any of these views therefore cannot be bound.
    View view;
    view = finder.findRequiredView(source, 2131624107, "field 'navBar'");
    // castView infers its return type from the field being assigned. A view of another class under
    // this id fails at bind time with an error naming this field.
    target.navBar = finder.castView(view, 2131624107, "field 'navBar'");
    view = finder.findRequiredView(source, 2131624193, "field 'profileNavBar'");
    target.profileNavBar = finder.castView(view, 2131624193, "field 'profileNavBar'");
    view = finder.findRequiredView(source, 2131624192, "field 'backbtn'");
    target.backbtn = finder.castView(view, 2131624192, "field 'backbtn'");
    view = finder.findRequiredView(source, 2131624185, "field 'profilePicture'");
    target.profilePicture = finder.castView(view, 2131624185, "field 'profilePicture'");
    view = finder.findRequiredView(source, 2131624186, "field 'userName'");
    target.userName = finder.castView(view, 2131624186, "field 'userName'");
    view = finder.findRequiredView(source, 2131624187, "field 'userDesc'");
    target.userDesc = finder.castView(view, 2131624187, "field 'userDesc'");
    view = finder.findRequiredView(source, 2131624188, "field 'followBtn'");
    target.followBtn = finder.castView(view, 2131624188, "field 'followBtn'");
    view = finder.findRequiredView(source, 2131624191, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624191, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624190, "field 'jaldelorTabs'");
    target.jaldelorTabs = finder.castView(view, 2131624190, "field 'jaldelorTabs'");
    view = finder.findRequiredView(source, 2131624183, "field 'mainAppBar'");
    target.mainAppBar = finder.castView(view, 2131624183, "field 'mainAppBar'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled, so the target stops holding these views after unbinding.
    target.navBar = null;
    target.profileNavBar = null;
    target.backbtn = null;
    target.profilePicture = null;
    target.userName = null;
    target.userDesc = null;
    target.followBtn = null;
    target.contentRecyclerView = null;
    target.jaldelorTabs = null;
    target.mainAppBar = null;
  }
}
