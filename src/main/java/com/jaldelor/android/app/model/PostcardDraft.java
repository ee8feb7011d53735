/*
 * Wraps a postcard with a PostcardState; draftId starts at 0 and changes only by assigning the
 * public field.
 */
package com.jaldelor.android.app.model;

public class PostcardDraft {
  public Postcard postcard;
  public long draftId;
  public PostcardState state;

  public PostcardDraft(Postcard postcard, PostcardState state) {
    this.postcard = postcard;
    this.state = state;
    this.draftId = 0L;
  }
}
