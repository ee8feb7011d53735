/*
 * Serializable wrapper around a content data list that starts null.
 */
package com.jaldelor.android.app.model;

import java.io.Serializable;
import java.util.List;

public class CurrentWallPaperContent implements Serializable {
  public List<ContentData> contentList;
}
