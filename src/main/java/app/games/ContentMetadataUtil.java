/*
 * Reads two ExoPlayer cache metadata entries, the redirect URI under "exo_redir" and the content
 * length under "exo_len". When an entry is absent it returns null or -1 respectively.
 */
package app.games;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/**
 * Utility methods for handling {@link ContentMetadata}.
 */
public final class ContentMetadataUtil {
    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String uriString = contentMetadata.get("exo_redir", (String) null);
        return uriString != null ? Uri.parse(uriString) : null;
    }

    public static long getContentLength(ContentMetadata contentMetadata) {
        return contentMetadata.get("exo_len", -1L);
    }
}
