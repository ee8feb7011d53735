// Stand-in for the Facebook SDK's SharePhoto: a photo to share, as its Builder was given it.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto {
    private final String caption;
    private final Uri imageUrl;
    private final boolean userGenerated;

    private SharePhoto(Builder builder) {
        caption = builder.caption;
        imageUrl = builder.imageUrl;
        userGenerated = builder.userGenerated;
    }

    public String getCaption() {
        return caption;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public boolean getUserGenerated() {
        return userGenerated;
    }

    public static final class Builder {
        private String caption;
        private Uri imageUrl;
        private boolean userGenerated;

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
