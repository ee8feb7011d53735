/*
 * Pairs a full-size image URL with its thumbnail URL.
 */
package com.jaldelor.android.app.model;

public class SocialPhoto {
  public String largeUrl;
  public String thumbnailUrl;

  public SocialPhoto(String largeUrl, String thumbnailUrl) {
    this.largeUrl = largeUrl;
    this.thumbnailUrl = thumbnailUrl;
  }
}
