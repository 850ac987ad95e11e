// Stand-in for the Taboola Android SDK's entry point (com.taboola.android.Taboola, not served on
// Maven Central): only the classic-page factory the search feed calls.
package com.cyratra.android;

public final class Taboola {
    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
