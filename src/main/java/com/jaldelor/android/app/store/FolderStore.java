/*
 * Lists, adds and clears all stored folders.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.Folder;

import java.util.List;

public interface FolderStore {
    List<Folder> getFolders();
    void saveFolder(Folder folder);
    void clearFolders();
}
