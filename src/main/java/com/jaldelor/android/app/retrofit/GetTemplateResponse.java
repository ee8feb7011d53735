/*
 * Body of getTemplates: the outcome flag, the buckets and the templates that belong to them.
 */
package com.jaldelor.android.app.retrofit;

import com.jaldelor.android.app.model.Bucket;
import com.jaldelor.android.app.model.Template;

import java.util.List;

/**
 * Templates refer to their bucket by bucketId.
 */
public class GetTemplateResponse {
    public boolean success;

    public String errorMessage;

    public List<Bucket> bucketList;

    public List<Template> templateList;
}
