/*
 * Plain data holder for one comment, filled field by field from the server's JSON.
 */
package com.jaldelor.android.app.model;

/**
 * One comment on an item, as the server sends it. ingestionTime is in epoch milliseconds.
 */
public class CommentData {
    public int commentId;
    public PersonInfo personDetails;
    public long ingestionTime;
    public String comment;
}
