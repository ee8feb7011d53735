/*
 * Butter Knife binder for HomeActivity. bind finds the drawer, pager and menu list by id and casts
 * each into its field, failing with the field's name if one is missing; unbind sets all three back
 * to null.
 */
package com.jaldelor.android.app;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the bound views of HomeActivity from activity_home.
 */
public class HomeActivity$$ViewBinder<T extends com.jaldelor.android.app.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.home_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.home_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.home_menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.home_menu_list, "field 'menuList'");
  }

  @Override
  public void unbind(T target) {
    // Any listener still holding the activity, such as the menu icon handler from setupDrawer,
    // then sees a null drawerLayout.
    target.drawerLayout = null;
    target.viewPager = null;
    target.menuList = null;
  }
}
