/*
 * Layout record for one template within a bucket: picture URL, three margins, font name, size and
 * colour string, and a float line spacing, all set by the single constructor.
 */
package com.jaldelor.android.app.model;

public class Template {
  public int templateId;
  public int bucketId;
  public String pictureUrl;
  public int marginHeight;
  public int marginLeft;
  public int marginRight;
  public String fontName;
  public int fontSize;
  public String fontColor;
  /**
   * Float, unlike the int margins and font size.
   */
  public float lineSpacingAndr;

  /**
   * Arguments follow field declaration order one-to-one, so swapping two ints such as marginLeft
   * and marginRight compiles silently.
   */
  public Template(int templateId, int bucketId, String pictureUrl, int marginHeight,
                  int marginLeft, int marginRight, String fontName, int fontSize,
                  String fontColor, float lineSpacingAndr) {
    this.templateId = templateId;
    this.bucketId = bucketId;
    this.pictureUrl = pictureUrl;
    this.marginHeight = marginHeight;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.fontName = fontName;
    this.fontSize = fontSize;
    this.fontColor = fontColor;
    this.lineSpacingAndr = lineSpacingAndr;
  }

  /**
   * Prints every field, quoting the string ones.
   */
  @Override
  public String toString() {
    return "Template{" +
      "templateId=" + templateId +
      ", bucketId=" + bucketId +
      ", pictureUrl='" + pictureUrl + '\'' +
      ", marginHeight=" + marginHeight +
      ", marginLeft=" + marginLeft +
      ", marginRight=" + marginRight +
      ", fontName='" + fontName + '\'' +
      ", fontSize=" + fontSize +
      ", fontColor='" + fontColor + '\'' +
      ", lineSpacingAndr=" + lineSpacingAndr +
      '}';
  }
}
