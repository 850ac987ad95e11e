package core;

/** Hilt view model key of {@link com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel} (the PlanItineraryViewModel_HiltModules_KeyModule_ProvideFactory role). */
public final class PlanItineraryViewModelKey {
  private PlanItineraryViewModelKey() {
  }

  public static String provide() {
    // Keys the provider map, so it must match the class's fully qualified name.
    return "com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel";
  }
}
