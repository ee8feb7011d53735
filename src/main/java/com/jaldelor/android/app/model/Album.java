/*
 * Mutable album record of a string id and name, a long thumbnail id and a cover thumbnail path,
 * each with its own getter and setter and left null or 0 until set.
 */
package com.jaldelor.android.app.model;

public class Album {

    String albumId;
    String albumName;
    /**
     * A long, unlike the string albumId.
     */
    long albumThumbnailId;

    String albumCoverThumbnailPath;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getAlbumThumbnailId() {
        return albumThumbnailId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumThumbnailId(long albumThumbnailId) {
        this.albumThumbnailId = albumThumbnailId;
    }

    public String getAlbumCoverThumbnailPath() {
        return albumCoverThumbnailPath;
    }

    public void setAlbumCoverThumbnailPath(String albumCoverThumbnailPath) {
        this.albumCoverThumbnailPath = albumCoverThumbnailPath;
    }
}
