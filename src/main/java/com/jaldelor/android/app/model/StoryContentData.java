/*
 * Plain record of one story: id, description, like count and two flags.
 */
package com.jaldelor.android.app.model;

public class StoryContentData {
  public int storyId;
  public boolean storyLikedByUser;
  public boolean isPhotographersPiece;
  public String storyDescription;
  public int storyLikeCount;
}
