/*
 * Pairs a template with a bucket, both supplied to the sole constructor.
 */
package com.jaldelor.android.app.model;

public class TemplateComplete {
  public Template template;
  public Bucket bucket;

  public TemplateComplete(Template template, Bucket bucket) {
    this.template = template;
    this.bucket = bucket;
  }
}
