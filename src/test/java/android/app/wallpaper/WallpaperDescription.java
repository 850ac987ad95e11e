/*
 * Test-only placeholder for the API 36 class android.app.wallpaper.WallpaperDescription. Robolectric
 * 4.18.1's ShadowWallpaperManager names it in a method signature, so on the SDK 35 runtime the
 * shadow can't be loaded without it (robolectric/robolectric#11520) and WallpaperManager fails to
 * initialise. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
    /**
     * The private constructor keeps it from being created; only the class name has to exist.
     */
    private WallpaperDescription() {
    }
}
