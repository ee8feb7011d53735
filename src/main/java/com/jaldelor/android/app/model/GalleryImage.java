/*
 * Pairs an int image id with the image's absolute file path.
 */
package com.jaldelor.android.app.model;

public class GalleryImage {

  public int id;
  public String absolutePath;

  public GalleryImage(int id, String absolutePath) {
    this.id = id;
    this.absolutePath = absolutePath;
  }
}
