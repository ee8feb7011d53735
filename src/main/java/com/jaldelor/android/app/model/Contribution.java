/*
 * Mutable record of five strings, folder name, image URL, filter, short story and template, each
 * with a getter and setter and null until set.
 */
package com.jaldelor.android.app.model;

public class Contribution {

  String folderName;
  String imageUrl;
  String filter;
  String shortStory;
  /**
   * Kept as a plain string rather than a Template object.
   */
  String template;

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public String getShortStory() {
    return shortStory;
  }

  public void setShortStory(String shortStory) {
    this.shortStory = shortStory;
  }

  public String getTemplate() {
    return template;
  }

  public void setTemplate(String template) {
    this.template = template;
  }

  public String getFolderName() {
    return folderName;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }
}
