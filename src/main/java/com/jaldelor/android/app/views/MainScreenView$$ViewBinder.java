/*
 * Connects each view field of a MainScreenView to the view found under a layout id, and later
 * disconnects them again. bind walks a fixed list of fields, asks the finder for the view with
 * each id inside source, and casts it to the field's declared type. unbind sets the same fields
 * back to null. The two methods must stay in step: a field added to or removed from one list
 * belongs in the other as well.
 */
package com.jaldelor.android.app.views;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife.bind(target, view) reaches this class for a MainScreenView target. Typing it on T
 * lets it take that class or a subclass.
 */
public class MainScreenView$$ViewBinder<T extends com.jaldelor.android.app.views.MainScreenView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the views are searched in; for MainScreenView that is its inflated layout.
   * findRequiredView fails rather than returning null when an id is absent, so once bind returns,
   * every field listed here is non-null. castView then casts to the field's type, so a view of an
   * incompatible type fails here instead of at first use. The quoted text describes the field for
   * those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries the found view from findRequiredView to castView.
    View view;
    view = finder.findRequiredView(source, 2131624298, "field 'topBar'");
    target.topBar = finder.castView(view, 2131624298, "field 'topBar'");
    view = finder.findRequiredView(source, 2131624288, "field 'mPicSummary'");
    target.mPicSummary = finder.castView(view, 2131624288, "field 'mPicSummary'");
    view = finder.findRequiredView(source, 2131624285, "field 'mImageMain'");
    target.mImageMain = finder.castView(view, 2131624285, "field 'mImageMain'");
    view = finder.findRequiredView(source, 2131624287, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, 2131624287, "field 'mTextTitle'");
    view = finder.findRequiredView(source, 2131624294, "field 'attributionText'");
    target.attributionText = finder.castView(view, 2131624294, "field 'attributionText'");
    view = finder.findRequiredView(source, 2131624289, "field 'mImageLike'");
    target.mImageLike = finder.castView(view, 2131624289, "field 'mImageLike'");
    view = finder.findRequiredView(source, 2131624290, "field 'mLikeCountTV'");
    target.mLikeCountTV = finder.castView(view, 2131624290, "field 'mLikeCountTV'");
    view = finder.findRequiredView(source, 2131624291, "field 'imagePostcard'");
    target.imagePostcard = finder.castView(view, 2131624291, "field 'imagePostcard'");
    view = finder.findRequiredView(source, 2131624286, "field 'mTopLikeLayout'");
    target.mTopLikeLayout = finder.castView(view, 2131624286, "field 'mTopLikeLayout'");
    view = finder.findRequiredView(source, 2131624304, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, 2131624304, "field 'menuIcon'");
    view = finder.findRequiredView(source, 2131624306, "field 'authorImage'");
    target.authorImage = finder.castView(view, 2131624306, "field 'authorImage'");
    view = finder.findRequiredView(source, 2131624305, "field 'backIcon'");
    target.backIcon = finder.castView(view, 2131624305, "field 'backIcon'");
    view = finder.findRequiredView(source, 2131624299, "field 'authorName'");
    target.authorName = finder.castView(view, 2131624299, "field 'authorName'");
    view = finder.findRequiredView(source, 2131624300, "field 'placeName'");
    target.placeName = finder.castView(view, 2131624300, "field 'placeName'");
    view = finder.findRequiredView(source, 2131624301, "field 'mWallpaperSettingsIcon'");
    target.mWallpaperSettingsIcon = finder.castView(view, 2131624301, "field 'mWallpaperSettingsIcon'");
    view = finder.findRequiredView(source, 2131624135, "field 'mLoadingText'");
    target.mLoadingText = finder.castView(view, 2131624135, "field 'mLoadingText'");
    view = finder.findRequiredView(source, 2131624308, "field 'likeFooterImage'");
    target.likeFooterImage = finder.castView(view, 2131624308, "field 'likeFooterImage'");
    view = finder.findRequiredView(source, 2131624309, "field 'likeFooterCount'");
    target.likeFooterCount = finder.castView(view, 2131624309, "field 'likeFooterCount'");
    view = finder.findRequiredView(source, 2131624310, "field 'postcardFooterImage'");
    target.postcardFooterImage = finder.castView(view, 2131624310, "field 'postcardFooterImage'");
    view = finder.findRequiredView(source, 2131624293, "field 'likeAnimateDoubleTap'");
    target.likeAnimateDoubleTap = finder.castView(view, 2131624293, "field 'likeAnimateDoubleTap'");
    view = finder.findRequiredView(source, 2131624302, "field 'cameraLaunch'");
    target.cameraLaunch = finder.castView(view, 2131624302, "field 'cameraLaunch'");
    view = finder.findRequiredView(source, 2131624292, "field 'swipeUpArrow'");
    target.swipeUpArrow = finder.castView(view, 2131624292, "field 'swipeUpArrow'");
    view = finder.findRequiredView(source, 2131624297, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131624297, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131624295, "field 'editorChoice'");
    target.editorChoice = finder.castView(view, 2131624295, "field 'editorChoice'");
    view = finder.findRequiredView(source, 2131624284, "field 'mainAppBar'");
    target.mainAppBar = finder.castView(view, 2131624284, "field 'mainAppBar'");
    view = finder.findRequiredView(source, 2131624307, "field 'storyFooterLayout'");
    target.storyFooterLayout = finder.castView(view, 2131624307, "field 'storyFooterLayout'");
    view = finder.findRequiredView(source, 2131624296, "field 'slantView'");
    target.slantView = finder.castView(view, 2131624296, "field 'slantView'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the layout's views. Any
   * use of these fields afterward sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.mPicSummary = null;
    target.mImageMain = null;
    target.mTextTitle = null;
    target.attributionText = null;
    target.mImageLike = null;
    target.mLikeCountTV = null;
    target.imagePostcard = null;
    target.mTopLikeLayout = null;
    target.menuIcon = null;
    target.authorImage = null;
    target.backIcon = null;
    target.authorName = null;
    target.placeName = null;
    target.mWallpaperSettingsIcon = null;
    target.mLoadingText = null;
    target.likeFooterImage = null;
    target.likeFooterCount = null;
    target.postcardFooterImage = null;
    target.likeAnimateDoubleTap = null;
    target.cameraLaunch = null;
    target.swipeUpArrow = null;
    target.recyclerView = null;
    target.editorChoice = null;
    target.mainAppBar = null;
    target.storyFooterLayout = null;
    target.slantView = null;
  }
}
