/*
 * Hilt entry point, installed in the activity component, through which WeatherActivity's injected
 * fields are filled.
 */
package shared;

import com.belmerix.launcher3.weather.WeatherActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WeatherActivity.class
)
@GeneratedEntryPoint
public interface WeatherActivityInjector {
  /**
   * Takes the activity instance whose fields are to be filled.
   */
  void injectWeatherActivity(WeatherActivity weatherActivity);
}
