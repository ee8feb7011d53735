/*
 * Folder name plus an int image id; the no-argument constructor leaves them null and 0.
 */
package com.jaldelor.android.app.model;

public class Folder {

    public Folder(String folderName, int folderImageId) {
        this.folderName = folderName;
        this.folderImageId = folderImageId;
    }

    public Folder() {
    }

    public String folderName;
    public int folderImageId;
}
