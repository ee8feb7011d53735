/*
 * Loads and replaces templates in the TemplateStore and derives the distinct buckets the templates
 * belong to.
 */
package com.jaldelor.android.app.managers;

import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.model.TemplateComplete;
import com.jaldelor.android.app.store.TemplateStore;

import java.util.ArrayList;
import java.util.List;

public class TemplateManager {

    private TemplateStore store;

    public TemplateManager(TemplateStore store) {
        this.store = store;
    }

    public List<TemplateComplete> getTemplates() {
        return this.store.loadTemplates();
    }

    public void saveTemplates(List<TemplateComplete> templates) {
        // The store is cleared before saving, so this call replaces the stored templates rather
        // than adding to them.
        clearTemplates();
        this.store.saveTemplates(templates);
    }

    /**
     * Builds one Bucket per distinct bucketId, in template order, copying the fields of the first
     * template seen with that id. Templates A(1), B(2), C(1) give buckets 1 and 2, and bucket 1 is
     * taken from A.
     */
    public List<Bucket> getBuckets() {
        List<TemplateComplete> templates = this.store.loadTemplates();
        List<Integer> bucketIds = new ArrayList<>();
        List<Bucket> buckets = new ArrayList<>();

        for(TemplateComplete template : templates) {
            if (!bucketIds.contains(template.bucket.bucketId)) {
                buckets.add(new Bucket(template.bucket.bucketId, template.bucket.bucketPictureUrl, template.bucket.bucketName, template.bucket.unlockedStatus));
                bucketIds.add(template.bucket.bucketId);
            }
        }

        return buckets;
    }

    public void clearTemplates() {
        this.store.clearTemplates();
    }
}
