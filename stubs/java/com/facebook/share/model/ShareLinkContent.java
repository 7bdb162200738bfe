// Stand-in for com.facebook.share.model.ShareLinkContent (Facebook Share): a link to share and
// its description.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps only a link and its description; the Facebook SDK class also carries other share fields,
 * such as a quote and hashtag.
 */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentDescription;

    private ShareLinkContent(Uri contentUrl, String contentDescription) {
        this.contentUrl = contentUrl;
        this.contentDescription = contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, contentDescription);
        }
    }
}
