package core;

/** Hilt view model key of {@link com.belmerix.launcher3.activity.LocationSelectViewModel} (the LocationSelectViewModel_HiltModules_KeyModule_ProvideFactory role). */
public final class LocationSelectViewModelKey {
  private LocationSelectViewModelKey() {
  }

  public static String provide() {
    // Keys the provider map, so it must match the class's fully qualified name.
    return "com.belmerix.launcher3.activity.LocationSelectViewModel";
  }
}
