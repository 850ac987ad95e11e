package core;

/** Hilt view model key of {@link com.belmerix.apps.cpa.ui.TabbedMarketViewModel} (the TabbedMarketViewModel_HiltModules_KeyModule_ProvideFactory role). */
public final class TabbedMarketViewModelKey {
  private TabbedMarketViewModelKey() {
  }

  public static String provide() {
    // Keys the provider map, so it must match the class's fully qualified name.
    return "com.belmerix.apps.cpa.ui.TabbedMarketViewModel";
  }
}
