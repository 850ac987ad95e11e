/*
 * Static provider for the launcher Settings: it delegates to SettingsModule.provideSettings with a
 * Context and rejects a null result.
 */
package core;

import android.content.Context;
import com.belmerix.launcher3.settings.Settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the launcher settings, {@link SettingsModule#provideSettings(Context)}. */
@DaggerGenerated
public final class SettingsFactory {
  private SettingsFactory() {
  }

  public static Settings provideSettings(SettingsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideSettings(context));
  }
}
