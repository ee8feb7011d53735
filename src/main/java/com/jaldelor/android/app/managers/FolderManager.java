/*
 * Reads and writes folders through the FolderStore: a bulk save replaces the stored set, and a
 * single save passes one folder to the store.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.Folder;
import com.jaldelor.android.app.store.FolderStore;

import java.util.List;

public class FolderManager {
    private FolderStore store;

    public FolderManager(FolderStore store) {
        this.store = store;
    }

    public List<Folder> getFolders() {
        return this.store.getFolders();
    }

    public void saveFolders(List<Folder> folders) {
        // A null or empty list leaves the stored folders untouched instead of clearing them.
        if (folders != null && folders.size() > 0) {
            this.store.clearFolders();
            for (Folder folder : folders) {
                this.store.saveFolder(folder);
            }
        }
    }

    public void saveFolder(Folder folder) {
        this.store.saveFolder(folder);
    }
}
