/*
 * Mutable postcard record tying content, template and bucket ids to location, author name, picture
 * URL, text, tags and an optional local path, all set by the single constructor.
 */
package com.jaldelor.android.app.model;

import java.util.List;

/**
 * Represents a postcard.
 */
public class Postcard {
    public int postcardId;
    public int contentId;
    public String location;
    public String postcardUserName;
    public String pictureUrl;
    public int templateId;
    public int bucketId;
    public String text;
    public String postcardLocalPath = null;
    public List<String> tags;

    /**
     * Arguments map one-to-one onto fields in declaration order, except that localPath fills
     * postcardLocalPath; the tags list is stored as the same reference, so later changes to the
     * caller's list show here.
     */
    public Postcard(int postcardId, int contentId, String location, String postcardUserName,
                    String pictureUrl, int templateId, int bucketId, String text, String localPath,
                    List<String> tags) {
        this.postcardId = postcardId;
        this.contentId = contentId;
        this.location = location;
        this.postcardUserName = postcardUserName;
        this.pictureUrl = pictureUrl;
        this.templateId = templateId;
        this.bucketId = bucketId;
        this.text = text;
        this.postcardLocalPath = localPath;
        this.tags = tags;
    }

    /**
     * Labels postcardLocalPath as postcardUriLocal in the output.
     */
    @Override
    public String toString() {
        return "Postcard{" +
                "postcardId=" + postcardId +
                ", contentId=" + contentId +
                ", location='" + location + '\'' +
                ", postcardUserName='" + postcardUserName + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", templateId=" + templateId +
                ", bucketId=" + bucketId +
                ", text='" + text + '\'' +
                ", postcardUriLocal=" + postcardLocalPath +
                ", tags=" + tags +
                '}';
    }
}
