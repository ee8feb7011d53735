/*
 * Gson target whose @SerializedName keys map JSON created_time, id and name onto fields.
 */
package com.jaldelor.android.app.model;

import com.google.gson.annotations.SerializedName;

public class FbAlbumMeta {

  @SerializedName("created_time")
  public String createdTime;

  @SerializedName("id")
  public String id;

  @SerializedName("name")
  public String name;
}
