// Stand-in for the Facebook SDK's SharePhoto: a photo to share. It keeps the caption its Builder was
// given; nothing reads the image url or the user-generated flag, so they are not kept.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto {
    private final String caption;

    private SharePhoto(Builder builder) {
        caption = builder.caption;
    }

    public String getCaption() {
        return caption;
    }

    public static final class Builder {
        private String caption;

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
