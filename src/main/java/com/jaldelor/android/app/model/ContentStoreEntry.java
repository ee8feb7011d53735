/*
 * Record of one stored content item: its data, URI string, downloaded, liked and wallpaper flags
 * and a creation time, all set by the constructor.
 */
package com.jaldelor.android.app.model;

public class ContentStoreEntry {
  public ContentData contentData;
  public String contentUri;
  public boolean downloaded;
  public boolean liked;
  public boolean isWallpaper;
  public long timeCreated;

  public ContentStoreEntry(ContentData contentData, String contentUri, boolean downloaded,
                           boolean liked, boolean isWallpaper, long timeCreated) {
    this.contentData = contentData;
    this.contentUri = contentUri;
    this.downloaded = downloaded;
    this.liked = liked;
    this.isWallpaper = isWallpaper;
    this.timeCreated = timeCreated;
  }

  /**
   * Embeds contentData through string concatenation, printing null when it is absent and otherwise
   * that object's own toString.
   */
  @Override
  public String toString() {
    return "ContentStoreEntry{" +
      "contentData=" + contentData +
      ", contentUri='" + contentUri + '\'' +
      ", downloaded=" + downloaded +
      ", liked=" + liked +
      ", isWallpaper=" + isWallpaper +
      ", timeCreated=" + timeCreated +
      '}';
  }
}
