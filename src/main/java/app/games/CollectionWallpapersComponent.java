package app.games;

import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;

/** The activity component's injector of {@link CollectionWallpapersActivity} (its Hilt base calls it). */
public interface CollectionWallpapersComponent {
  /**
   * Fills the activity's injected members; it must run before they are used.
   */
  void injectCollectionActivity(CollectionWallpapersActivity activity);
}
