package shared;

import com.belmerix.launcher3.weather.WeatherNewsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed per fragment, so injection happens for each WeatherNewsFragment instance, not once for
 * its activity.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WeatherNewsFragment.class
)
@GeneratedEntryPoint
public interface WeatherNewsFragmentInjector {
  /**
   * Called by the fragment's generated component to fill its injected fields.
   */
  void injectWeatherNewsFragment(WeatherNewsFragment weatherNewsFragment);
}
