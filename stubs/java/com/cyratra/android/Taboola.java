// Stand-in for the Taboola Android SDK's entry point (com.taboola.android.Taboola, not served on
// Maven Central): only the classic-page factory the search feed calls and the init of AdsInitializer.
package com.cyratra.android;

public final class Taboola {
    private Taboola() {
    }

    private static TBLPublisherInfo publisherInfo;

    /** Keeps the publisher; the stand-in's pages serve no content whichever it is. */
    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
