/*
 * Serializable record of a category id, name and user follow flag.
 */
package com.jaldelor.android.app.model;

import java.io.Serializable;

public class Category implements Serializable {
  public int categoryId;
  public boolean followedByUser;
  public String categoryName;
}
