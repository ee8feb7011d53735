/*
 * Connects the views of a ShareActivity to its nine annotated fields. bind looks each view up by
 * an integer id in the given source through the ButterKnife Finder, casts it to the field's type
 * and stores it; unbind later clears the same nine fields. The two methods must list the same
 * fields.
 */
package com.jaldelor.android.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Sets every bound field to null, so the target no longer holds its views; any use of them after
   * this point gets null.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.fbShare = null;
    target.whatsAppShare = null;
    target.instagramShare = null;
    target.gmailShare = null;
    target.textShare = null;
    target.shareBackBtn = null;
    target.shareDoneBtn = null;
    target.instaShareFrame = null;
  }

  /**
   * Each lookup passes a text naming the field, so a failed lookup or cast reports which field it
   * was. The same id goes to both calls, so changing a view id means changing both calls on that
   * line.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.cardView = finder.castView((View) finder.findRequiredView(source, 2131624236, "field 'cardView'"), 2131624236, "field 'cardView'");
    target.fbShare = finder.castView((View) finder.findRequiredView(source, 2131624227, "field 'fbShare'"), 2131624227, "field 'fbShare'");
    target.whatsAppShare = finder.castView((View) finder.findRequiredView(source, 2131624225, "field 'whatsAppShare'"), 2131624225, "field 'whatsAppShare'");
    target.instagramShare = finder.castView((View) finder.findRequiredView(source, 2131624237, "field 'instagramShare'"), 2131624237, "field 'instagramShare'");
    target.gmailShare = finder.castView((View) finder.findRequiredView(source, 2131624226, "field 'gmailShare'"), 2131624226, "field 'gmailShare'");
    target.textShare = finder.castView((View) finder.findRequiredView(source, 2131624239, "field 'textShare'"), 2131624239, "field 'textShare'");
    target.shareBackBtn = finder.castView((View) finder.findRequiredView(source, 2131624238, "field 'shareBackBtn'"), 2131624238, "field 'shareBackBtn'");
    target.shareDoneBtn = finder.castView((View) finder.findRequiredView(source, 2131624240, "field 'shareDoneBtn'"), 2131624240, "field 'shareDoneBtn'");
    target.instaShareFrame = finder.castView((View) finder.findRequiredView(source, 2131624234, "field 'instaShareFrame'"), 2131624234, "field 'instaShareFrame'");
  }
}
