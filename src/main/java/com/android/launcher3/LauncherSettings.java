package com.android.launcher3;

import android.net.Uri;

/**
 * Names of the launcher's content tables.
 */
public class LauncherSettings {
    /** The home screen items table: rows with screen, container and intent columns. */
    public static final class Favorites {
        /**
         * The authority must match the provider's declared authority, or queries find no provider.
         */
        public static final Uri CONTENT_URI =
                Uri.parse("content://com.home.bible.verse.prayer.settings/favorites");
    }
}
