/*
 * Connects a ContributorRequestActivity's eleven widget fields to their views and clears them
 * again. bind looks up each view in the given source through the ButterKnife finder, casts it to
 * the field's declared type and stores it on the target. unbind sets the same eleven fields back
 * to null. bind has to run before the activity touches any of those fields, and after unbind they
 * are all null again.
 */
package com.jaldelor.android.app;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The bound T lets the same binder serve ContributorRequestActivity and any subclass of it,
 * because it only touches fields declared on that class.
 */
public class ContributorRequestActivity$$ViewBinder<T extends ContributorRequestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Drops every view reference that bind took, so the views are no longer held through the target;
   * it does no lookups.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.submit = null;
    target.backButton = null;
    target.websiteLink = null;
    target.emailText = null;
    target.phoneNumber = null;
    target.contributorIntroText = null;
    target.hintText1 = null;
    target.hintText2 = null;
    target.hintText3 = null;
    target.textBecomeContributor = null;
  }

  /**
   * Each field takes two steps. findRequiredView fetches the view by its numeric id and fails with
   * the quoted field description if the view is absent. castView then converts it to the field's
   * type, so a layout whose view has the wrong class is reported here rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup; each value is read only by the castView call that
    // follows it.
    view = finder.findRequiredView(source, 2131624130, "field 'cancel'");
    target.cancel = finder.castView(view, 2131624130, "field 'cancel'");
    view = finder.findRequiredView(source, 2131624131, "field 'submit'");
    target.submit = finder.castView(view, 2131624131, "field 'submit'");
    view = finder.findRequiredView(source, 2131624120, "field 'backButton'");
    target.backButton = finder.castView(view, 2131624120, "field 'backButton'");
    view = finder.findRequiredView(source, 2131624125, "field 'websiteLink'");
    target.websiteLink = finder.castView(view, 2131624125, "field 'websiteLink'");
    view = finder.findRequiredView(source, 2131624127, "field 'emailText'");
    target.emailText = finder.castView(view, 2131624127, "field 'emailText'");
    view = finder.findRequiredView(source, 2131624129, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, 2131624129, "field 'phoneNumber'");
    view = finder.findRequiredView(source, 2131624123, "field 'contributorIntroText'");
    target.contributorIntroText = finder.castView(view, 2131624123, "field 'contributorIntroText'");
    view = finder.findRequiredView(source, 2131624124, "field 'hintText1'");
    target.hintText1 = finder.castView(view, 2131624124, "field 'hintText1'");
    view = finder.findRequiredView(source, 2131624126, "field 'hintText2'");
    target.hintText2 = finder.castView(view, 2131624126, "field 'hintText2'");
    view = finder.findRequiredView(source, 2131624128, "field 'hintText3'");
    target.hintText3 = finder.castView(view, 2131624128, "field 'hintText3'");
    view = finder.findRequiredView(source, 2131624122, "field 'textBecomeContributor'");
    target.textBecomeContributor = finder.castView(view, 2131624122, "field 'textBecomeContributor'");
  }
}
