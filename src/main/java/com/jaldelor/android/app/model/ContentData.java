/*
 * A feed item that is serialized whole, with identity reduced to its id field so that lookups
 * ignore every other field.
 */
package com.jaldelor.android.app.model;

import java.io.Serializable;

/**
 * One feed item as the server sends it; the field names are its JSON keys. Two items are equal
 * when their ids are, so an item loaded again from the store or the server is found in another
 * list by contains/indexOf.
 */
public class ContentData implements Serializable {
    public int id;
    public String name;
    public String place;
    public String pictureUrl;
    public String pictureSummary;
    public String pictureDescription;
    public int likeCount;
    public boolean likedByUser;
    public boolean editorsPick;
    public PersonInfo personDetails;

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so equals(null) is false; likeCount or
        // likedByUser may differ and the items still compare equal.
        return o instanceof ContentData && ((ContentData) o).id == id;
    }

    @Override
    public int hashCode() {
        // Using the id itself keeps hashCode consistent with equals, so items work as HashSet
        // members or HashMap keys.
        return id;
    }
}
