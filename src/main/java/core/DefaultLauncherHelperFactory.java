package core;

import android.app.Activity;

import com.belmerix.launcher3.util.DefaultLauncherHelper;

/**
 * Provider of the per-activity {@link DefaultLauncherHelper} that the activity component injects
 * into HubLauncher.
 */
public final class DefaultLauncherHelperFactory {

  private DefaultLauncherHelperFactory() {
  }

  public static DefaultLauncherHelper provideDefaultLauncherHelper(Activity activity) {
    // Builds a new helper on each call; unlike the other providers, its result is not
    // null-checked.
    return new DefaultLauncherHelper(activity);
  }
}
