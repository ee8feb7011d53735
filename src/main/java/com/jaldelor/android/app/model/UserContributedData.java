/*
 * Contributed picture record marked by the UserData interface, nesting the contributor's
 * PersonInfo and an ArrayList of stories, both null until assigned.
 */
package com.jaldelor.android.app.model;

import java.util.ArrayList;

public class UserContributedData implements UserData {
  public String pictureUrl;
  public int likeCount;
  public boolean editorsPick;
  public boolean likedByUser;
  public int id;
  public String name;
  public String place;
  public String date;
  public String pictureSummary;
  public PersonInfo personInfo;

  public ArrayList<StoryContentData> storyList;
}
