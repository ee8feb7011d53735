/*
 * Public record of a bucket's id, picture URL, name and unlock flag.
 */
package com.jaldelor.android.app.model;

public class Bucket {
  public int bucketId;
  public boolean unlockedStatus;
  public String bucketPictureUrl;
  public String bucketName;

  /**
   * Takes unlockedStatus last although it is declared second; pictureUrl fills bucketPictureUrl.
   */
  public Bucket(int bucketId, String pictureUrl, String bucketName, boolean unlockedStatus) {
    this.bucketId = bucketId;
    bucketPictureUrl = pictureUrl;
    this.bucketName = bucketName;
    this.unlockedStatus = unlockedStatus;
  }

  /**
   * Quotes the string fields.
   */
  @Override
  public String toString() {
    return "Bucket{" +
      "bucketId=" + bucketId +
      ", unlockedStatus=" + unlockedStatus +
      ", bucketPictureUrl='" + bucketPictureUrl + '\'' +
      ", bucketName='" + bucketName + '\'' +
      '}';
  }

}
