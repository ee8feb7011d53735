/*
 * Contract for persisting TemplateComplete lists: load them all, add a batch, and remove them all.
 */
package com.jaldelor.android.app.store;

import com.jaldelor.android.app.model.TemplateComplete;

import java.util.List;

public interface TemplateStore {
    public List<TemplateComplete> loadTemplates();
    public void saveTemplates(List<TemplateComplete> templates);
    public void clearTemplates();
}
