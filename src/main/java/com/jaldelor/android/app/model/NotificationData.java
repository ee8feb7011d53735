/*
 * Flat notification record; date stays a string and isLikeNotification flags like notifications.
 */
package com.jaldelor.android.app.model;

public class NotificationData {
  public int userId;
  public String notificationImageUrl;
  public String contentName;
  public int contentId;
  public String userName;
  public String notificationDescription;
  public String date;
  public boolean isLikeNotification;
}
