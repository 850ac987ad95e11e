/*
 * Stand-in for com.google.android.exoplayer2.ext.cast.MediaItemConverter (ExoPlayer's cast
 * extension, not served): how a cast player converts media items. The stand-in CastPlayer never
 * converts any, so no members.
 */
package com.google.android.exoplayer2.ext.cast;

public interface MediaItemConverter {
}
