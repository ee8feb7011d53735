/*
 * Bundles a GPUFilterTransformation from the Glide transformations library with an image Uri and a
 * title string, all set in the constructor while the fields stay public and assignable.
 */
package com.jaldelor.android.app.model;

import android.net.Uri;

import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class ImageFilter {

  public GPUFilterTransformation transformation;
  public Uri imageUri;
  public String filterTitle;

  public ImageFilter(GPUFilterTransformation transformation, Uri imageUri, String filterTitle) {
    this.transformation = transformation;
    this.imageUri = imageUri;
    this.filterTitle = filterTitle;
  }

}
