/*
 * Declares the application-wide component as an abstract class that both the Hilt runtime and the
 * app's initializers read. Each interface it implements asks for one object under its own method
 * name. The overrides forward those names to abstract provision methods that the subclass
 * implements, which are the retained-component builder, the fragment context flag set, the icon
 * cache and the worker factory. It also injects the application object and provides the image
 * loader.
 */
package core;

import androidx.hilt.work.HiltWorkerFactory;

import app.games.CpaIconCache;
import app.games.HubLauncherCallbacks;

import coil.ImageLoader;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.app.WorkManagerInitializer;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * Base of the application-wide Hilt component (HubLauncherComponents.AppComponent): what the app
 * graph provides, and the entry points Hilt's runtime and the app's initializers read from it.
 */
public abstract class AppComponentBase implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    WorkManagerInitializer.WorkerFactoryEntryPoint, HubLauncherCallbacks.CpaBitmapEntryPoint {

  /**
   * This sets the injected members of the application object.
   */
  public abstract void inject(HubLauncherApp hubLauncherApp);

  /**
   * The subclass supplies this set, which is handed back as the flag values for
   * FragmentGetContextFix.
   */
  public abstract Set<Boolean> emptyBooleanSet();

  public abstract CpaIconCache cache();

  public abstract HiltWorkerFactory workerFactory();

  public abstract ActivityRetainedComponentBuilder activityRetainedBuilder();

  public abstract ImageLoader imageLoader();

  /**
   * Hilt's retained-component manager gets its builder here, through activityRetainedBuilder.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return activityRetainedBuilder();
  }

  /**
   * Hilt reads the fragment getContext flag from this set, and emptyBooleanSet is its only source
   * here.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return emptyBooleanSet();
  }

  /**
   * This is the name HubLauncherCallbacks' entry point reads, and the icon cache comes from cache.
   */
  @Override
  public CpaIconCache cpaIconCache() {
    return cache();
  }

  /**
   * WorkManagerInitializer gets the worker factory for WorkManager through this method, which
   * forwards to workerFactory.
   */
  @Override
  public HiltWorkerFactory getWorkerFactory() {
    return workerFactory();
  }
}
