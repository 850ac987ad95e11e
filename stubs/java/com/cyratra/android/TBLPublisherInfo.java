// Stand-in for Taboola's TBLPublisherInfo (SDK not served): the publisher id Taboola.init takes.
package com.cyratra.android;

public final class TBLPublisherInfo {
    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
