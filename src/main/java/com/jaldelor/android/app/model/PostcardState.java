/*
 * Four states, each carrying a lowercase string key, with a lookup from key back to constant.
 */
package com.jaldelor.android.app.model;

public enum PostcardState {
  STATE_NONE("state_none"),
  STATE_TEMPLATE("state_template"),
  STATE_FOLDER("state_folder"),
  STATE_SHARE("state_share");

  public String name;

  private PostcardState(String name) {
    this.name = name;
  }

  /**
   * Returns null for an unknown key such as "STATE_NONE", which is the enum's name() rather than
   * its key; a null argument throws NullPointerException.
   */
  public static PostcardState getStateByName(String name) {
    PostcardState ret = null;
    if (name.equals(STATE_NONE.name)) {
      ret = STATE_NONE;
    } else if (name.equals(STATE_TEMPLATE.name)) {
      ret = STATE_TEMPLATE;
    } else if (name.equals(STATE_FOLDER.name)) {
      ret = STATE_FOLDER;
    } else if (name.equals(STATE_SHARE.name)) {
      ret = STATE_SHARE;
    }
    return ret;
  }
}
