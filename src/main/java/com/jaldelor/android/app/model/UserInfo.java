/*
 * Plain record of a user's numeric id, name and email.
 */
package com.jaldelor.android.app.model;

public class UserInfo {
  public int userId;
  public String userName;
  public String userEmail;
}
