package com.android.launcher3.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open an app's page, or a search, in the app store (the store app or its web site).
 */
public final class PackageManagerHelper {
    private PackageManagerHelper() {
    }

    public static Intent getMarketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The same page over https, which a browser can open where no app handles market: links.
     */
    public static Intent getWebMarketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getMarketSearchIntent(Context context, String query) {
        // appendQueryParameter encodes the query, so "a b" becomes q=a%20b.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search")
                .buildUpon().appendQueryParameter("q", query).build())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
