/*
 * Groups userId, bucketId and targetUserId as plain int fields that default to 0.
 */
package com.jaldelor.android.app.retrofit;

public class UnlockTemplateBucketsRequest
{
    public int userId;

    public int bucketId;

    public int targetUserId;
}
