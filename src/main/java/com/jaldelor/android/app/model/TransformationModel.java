/*
 * Pairs a Glide Transformation, held as a raw type with no resource parameter, with a name string.
 */
package com.jaldelor.android.app.model;

import com.bumptech.glide.load.Transformation;

public class TransformationModel {
  public Transformation transformation;
  public String transformationName;

  public TransformationModel(Transformation transformation, String transformationName) {
    this.transformation = transformation;
    this.transformationName = transformationName;
  }
}
