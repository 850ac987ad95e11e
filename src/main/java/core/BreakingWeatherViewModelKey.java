package core;

/** Hilt view model key of {@link com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel} (the BreakingWeatherViewModel_HiltModules_KeyModule_ProvideFactory role). */
public final class BreakingWeatherViewModelKey {
  private BreakingWeatherViewModelKey() {
  }

  public static String provide() {
    // Must equal the view model's fully qualified class name, since providers are looked up by it.
    return "com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel";
  }
}
