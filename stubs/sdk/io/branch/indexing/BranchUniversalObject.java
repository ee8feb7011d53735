// Stand-in for Branch's BranchUniversalObject: keeps the canonical identifier and the content
// metadata it is given (the link carries nothing else); a short link is built here, not by a
// server: the link's "$desktop_url" with the query parameters channel, feature,
// canonical_identifier and the content metadata, handed to the callback at once.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    private String canonicalIdentifier;
    private final Map<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    /**
     * Title, description, image URL and indexing mode are dropped here, while Branch keeps them on
     * the object and sends them with the link.
     */
    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        Uri.Builder builder = Uri.parse(linkProperties.getControlParams().get("$desktop_url")).buildUpon()
                .appendQueryParameter("channel", linkProperties.getChannel())
                .appendQueryParameter("feature", linkProperties.getFeature())
                .appendQueryParameter("canonical_identifier", canonicalIdentifier);
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Runs on the caller's thread before this returns; Branch calls back later, after its
        // server replies.
        callback.onLinkCreate(builder.build().toString(), null);
    }
}
