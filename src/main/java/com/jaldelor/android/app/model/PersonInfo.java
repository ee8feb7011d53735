/*
 * Serializable person record; unset fields default to id -1, null strings and false flags, with
 * desc and description kept separately.
 */
package com.jaldelor.android.app.model;

import java.io.Serializable;

public class PersonInfo implements Serializable {
  public int id = -1;
  public String name = null;
  public String imageUrl = null;
  public String desc = null;
  public String description = null;
  public boolean followedByUser = false;
  public boolean isContributor = false;
}
