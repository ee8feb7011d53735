/*
 * Starred and blurred flags for one contentId, all three set by the constructor.
 */
package com.jaldelor.android.app.model;

public class WallpaperMetaData {
  public int contentId;
  public boolean isStarred, isBlurred;

  public WallpaperMetaData(int contentId, boolean isStarred, boolean isBlurred) {
    this.contentId = contentId;
    this.isStarred = isStarred;
    this.isBlurred = isBlurred;
  }
}
