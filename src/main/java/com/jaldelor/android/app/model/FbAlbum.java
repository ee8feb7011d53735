/*
 * Pairs album metadata with a cover URL, both set through the constructor.
 */
package com.jaldelor.android.app.model;

public class FbAlbum {
  public FbAlbumMeta fbAlbumMeta;
  public String coverUrl = null;

  public FbAlbum(FbAlbumMeta fbAlbumMeta, String coverUrl) {
    this.fbAlbumMeta = fbAlbumMeta;
    this.coverUrl = coverUrl;
  }
}
