package app;

import com.belmerix.launcher3.dialogs.ActivityPickerActivity;

/**
 * Injector of {@link ActivityPickerActivity}: the activity component (HubLauncherComponents)
 * implements it and the activity's Hilt base (InjectableActivity) calls it.
 */
public interface ActivityComponent {
  /**
   * Fills the injected fields of the given activity from this component.
   */
  void injectActivity(ActivityPickerActivity activity);
}
