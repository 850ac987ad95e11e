package core;

/** Hilt view model key of {@link com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel} (the CollectionWallpapersViewModel_HiltModules_KeyModule_ProvideFactory role). */
public final class CollectionWallpapersViewModelKey {
  private CollectionWallpapersViewModelKey() {
  }

  public static String provide() {
    // The view model provider map is keyed by this string, so moving or renaming the class means
    // changing it too.
    return "com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel";
  }
}
