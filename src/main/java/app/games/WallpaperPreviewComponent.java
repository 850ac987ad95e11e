package app.games;

import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;

/** The activity component's injector of {@link WallpaperPreviewActivity} (its Hilt base calls it). */
public interface WallpaperPreviewComponent {
  /**
   * Fills the activity's injected fields, so it must run before those fields are read.
   */
  void injectWallpaperPreviewActivity(WallpaperPreviewActivity activity);
}
