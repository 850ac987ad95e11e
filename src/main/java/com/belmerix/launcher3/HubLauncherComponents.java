/*
 * Wires the launcher app's object graph. A root component holds app-wide singletons and
 * WorkManager worker factories, and it hands out builders for child components scoped to services,
 * retained activity state, view models, activities, views and fragments. Each child keeps
 * references to its parents and reaches back into them for shared objects: a fragment component
 * asks its activity component for the share coordinator, and the activity component asks the root
 * for the shared OkHttpClient. Objects come from switching providers that dispatch on an integer
 * id. Those wrapped in DoubleCheck or SingleCheck are created once and reused, and everything else
 * is built fresh on each request. The root must exist before any child builder, because every
 * builder takes the root instance.
 */
package com.belmerix.launcher3;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import coil.ImageLoader;

import com.android.launcher3.di.ActivityProvidesModule;
import com.android.launcher3.di.ActivityProvidesModule_ProvideAlertPresenterFactory;
import com.android.launcher3.di.ActivityProvidesModule_ProvideShareCoordinatorFactory;
import com.android.launcher3.di.ApplicationModule;
import com.android.launcher3.di.ApplicationModule_ProvidePermissionServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvideShareApiServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvidesOkHttpClientFactory;
import com.android.launcher3.di.FragmentModule;
import com.android.launcher3.di.FragmentModule_ProvideZoomAnimatorFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.apps.cpa.ui.SingleCategoryActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketViewModel;
import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.common_library.share.ImageShareActivity_MembersInjector;
import com.belmerix.common_library.share.ShareViewModel;
import com.belmerix.common_library.share.ShareViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;
import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_MembersInjector;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.common_library.share.fragments.ShareFragment_MembersInjector;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.activity.LocationSelectViewModel;
import com.belmerix.launcher3.activity.PlacesOverlayActivity;
import com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel;
import com.belmerix.launcher3.config.ServerValuesWorker;
import com.belmerix.launcher3.createyourownplan.CreateYourOwnPlanActivity;
import com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel;
import com.belmerix.launcher3.createyourownplan.SavePlanBottomSheetFragment;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.games.GameStartActivityMembersInjector;
import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.games.GamesViewModel;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.news.TopStoriesViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersRepository;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.launcher3.push.OneSignalInitWorker;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.search.LauncherSearchViewModel;
import com.belmerix.launcher3.services.AdjustConversionWorker;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.weather.WeatherActivity;
import com.belmerix.launcher3.weather.WeatherNewsFragment;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel;
import com.belmerix.launcher3.weather.vm.WeatherViewModel;
import com.belmerix.launcher3.widget.BibleClockWidgetWeatherWorker;
import com.belmerix.launcher3.widget.BibleClockWidgetWorker;
import com.belmerix.referrer.lib.InstallReferrerService;
import com.belmerix.spoco.push.MobileWebPushWorker;
import com.belmerix.weather.api.WeatherApis;
import com.belmerix.weather.api.WeatherApisModule;
import com.belmerix.weather.api.WeatherApisModule_ProvideWeatherApisFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import core.ActivityComponentBase;
import core.ActivityRetainedComponentBase;
import app.games.Analytics;
import core.AnalyticsTrackerFactory;
import core.AppComponentBase;
import core.BaseActivityMembersInjector;
import core.BreakingWeatherViewModelKey;
import core.CollectionWallpapersViewModelKey;
import core.CpaOfferDatabaseFactory;
import core.CustomContentActivityMembersInjector;
import app.games.CpaIconCache;
import core.DataCacheFactory;
import core.DefaultLauncherHelperFactory;
import core.FragmentComponentBase;
import app.games.GameDao;
import core.GameDaoFactory;
import app.games.GameRepository;
import core.GamesCategoryActivityMembersInjector;
import core.GamesDatabaseFactory;
import core.GamesListActivityMembersInjector;
import core.GamesModule;
import core.GamesViewModelKey;
import core.GeolocationServiceFactory;
import okhttp3.OkHttpClient;
import core.HubLauncherAppMembersInjector;
import com.belmerix.imageloader.coil.ImageLoaderFactory;
import com.belmerix.imageloader.coil.ImageLoaderModule;
import core.InHouseAdsViewModelKey;
import javax.inject.Provider;
import core.LauncherSearchViewModelKey;
import core.LocationManagerFactory;
import core.LocationModule;
import core.LocationSelectViewModelKey;
import core.Navigator;
import core.NavigatorFactory;
import core.NavigatorModule;
import core.PermissionModule;
import shared.NotificationPermissionRequester;
import core.PermissionRequesterFactory;
import core.PlanItineraryViewModelKey;
import core.ServiceComponentBase;
import core.SettingsFactory;
import core.SettingsModule;
import app.games.OfferClickHandler;
import core.SingleCategoryActivityMembersInjector;
import core.TabbedMarketFragmentMembersInjector;
import core.TabbedMarketMainFragmentMembersInjector;
import core.TabbedMarketViewModelKey;
import core.TopStoriesViewModelKey;
import core.ViewComponentBase;
import core.ViewModelComponentBase;
import core.ViewWithFragmentComponentBase;
import core.WeatherViewModelKey;

/**
 * Outer holder with no state of its own. builder() is its only public entry and every component
 * class below is private, so the graph is reachable only through the AppComponentBase that
 * Builder.build returns and the builders that component hands out.
 */
@DaggerGenerated
public final class HubLauncherComponents {
  /**
   * Returns a new, empty Builder on each call; separate builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules the root component needs. Only the context module has a setter and is
   * required. The seven other fields have no setters here, so they are always null when build runs
   * and get created with their no-argument constructors.
   */
  public static final class Builder {
    private ApplicationContextModule contextModule;

    private ApplicationModule applicationModule;

    private ImageLoaderModule imageLoaderModule;

    private CpaOffersApplicationModule cpaModule;

    private GamesModule gamesModule;

    private LocationModule locationModule;

    private SettingsModule settingsModule;

    private WeatherApisModule weatherApisModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null at once, so a missing context fails at the call site rather than
     * later at build. Calling this twice keeps the last module.
     */
    public Builder setContextModule(ApplicationContextModule applicationContextModule) {
      this.contextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws if setContextModule was never called. After that, each other
     * module is filled with a default instance and all eight go to the component, whose
     * constructor sets up its providers at once. Each call returns a separate component with its
     * own cached singletons, so two builds give two graphs that share no objects.
     */
    public AppComponentBase build() {
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (imageLoaderModule == null) {
        this.imageLoaderModule = new ImageLoaderModule();
      }
      if (cpaModule == null) {
        this.cpaModule = new CpaOffersApplicationModule();
      }
      if (gamesModule == null) {
        this.gamesModule = new GamesModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (weatherApisModule == null) {
        this.weatherApisModule = new WeatherApisModule();
      }
      return new AppComponent(contextModule, applicationModule, imageLoaderModule, cpaModule, gamesModule, locationModule, settingsModule, weatherApisModule);
    }
  }

  /**
   * Root of the graph. It keeps the modules for the unscoped helper methods below, plus fifteen
   * providers. The nine worker-factory providers are cached with SingleCheck and the six shared
   * services with DoubleCheck. Child components receive this instance and read its fields
   * directly.
   */
  private static final class AppComponent extends AppComponentBase {
    private final ApplicationContextModule contextModule;

    private final SettingsModule settingsModule;

    private final LocationModule locationModule;

    private final WeatherApisModule weatherApisModule;

    private final CpaOffersApplicationModule cpaModule;

    private final ApplicationModule applicationModule;

    private final ImageLoaderModule imageLoaderModule;

    /**
     * Self reference passed to the switching providers and child builders, so they all point at
     * this same root.
     */
    private final AppComponent appComponent = this;

    private final GamesModule gamesModule;

    /**
     * Each of the nine worker-factory fields from here to serverValues and weatherService holds
     * the cached factory for one worker class. workerFactoryMap registers them under that class's
     * name.
     */
    private Provider<Object> adjustWorkerFactoryProvider;

    private Provider<Object> bibleWeatherWorkerFactoryProvider;

    private Provider<Object> bibleClockWorkerFactoryProvider;

    private Provider<Object> offerInstalledWorkerFactoryProvider;

    private Provider<Object> offersSyncWorkerFactoryProvider;

    private Provider<Object> mobileWebPushWorkerFactoryProvider;

    private Provider<Object> oneSignalWorkerFactoryProvider;

    private Provider<Object> serverValuesWorkerFactoryProvider;

    private Provider<Object> weatherServiceWorkerFactoryProvider;

    /**
     * The six fields from here down are app-wide single instances. After the first get(), the same
     * object goes to every caller, including the child components.
     */
    private Provider<CpaIconCache> cacheProvider;

    private Provider<WeatherApis> weatherApisProvider;

    private Provider<CpaOfferDatabase> offerDatabaseProvider;

    private Provider<Analytics> analyticsTracker;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<ShareApiService> shareApiProvider;

    /**
     * Stores the modules before initialize runs. The switching providers created there read these
     * fields lazily, when first asked, not at construction, so the fields must be set by the time
     * anything calls get().
     */
    private AppComponent(ApplicationContextModule contextModule,
        ApplicationModule applicationModuleParam, ImageLoaderModule imageLoaderModuleParam,
        CpaOffersApplicationModule cpaModuleParam, GamesModule gamesModuleParam,
        LocationModule locationModuleParam, SettingsModule settingsModuleParam, WeatherApisModule weatherApisModuleParam) {

      this.contextModule = contextModule;
      this.settingsModule = settingsModuleParam;
      this.locationModule = locationModuleParam;
      this.weatherApisModule = weatherApisModuleParam;
      this.cpaModule = cpaModuleParam;
      this.applicationModule = applicationModuleParam;
      this.imageLoaderModule = imageLoaderModuleParam;
      this.gamesModule = gamesModuleParam;
      initialize(contextModule, applicationModuleParam, imageLoaderModuleParam, cpaModuleParam, gamesModuleParam, locationModuleParam, settingsModuleParam, weatherApisModuleParam);

    }

    /**
     * Unscoped: this component holds no instance, so each call goes through the location module's
     * factory again. locationManager() calls it once per manager it builds, and
     * LocationSelectViewModel calls it once per view model.
     */
    private GeolocationService geolocationService() {
      return GeolocationServiceFactory.provideGeolocationService(locationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Asks gamesDatabase() for a database first and then builds the DAO on it. Neither object is
     * held here, so each call repeats both steps through the games module.
     */
    private GameDao gamesRepository() {
      return GameDaoFactory.provideGameDao(gamesModule, gamesDatabase());
    }

    /**
     * Goes through the games module with the application context on every call; only
     * gamesRepository() uses it.
     */
    private GamesDatabase gamesDatabase() {
      return GamesDatabaseFactory.provideGamesDatabase(gamesModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Combines the context with a geolocationService() obtained during the same call. The
     * WeatherService worker, the weather widget worker and WeatherViewModel each call this when
     * they are created, so each gets its own manager from this method.
     */
    private LocationManager locationManager() {
      return LocationManagerFactory.provideLocationManager(locationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), geolocationService());
    }

    /**
     * Constructed directly rather than through a module, giving a new instance per call; injectApp
     * is its only caller.
     */
    private InstallReferrerService installReferrerService() {
      return new InstallReferrerService(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Not cached in this component; injectApp is its only caller. The analytics tracker is built
     * from the settings module itself, not from this method.
     */
    private Settings settings() {
      return SettingsFactory.provideSettings(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Creates the providers without building any object yet: each SwitchingProvider only records
     * its id, and the wrappers put off the first get(). The ids are keys into
     * SwitchingProvider.get, not positions. For example, analyticsTracker uses id 1 and
     * okHttpClientProvider uses id 13. If two threads race, SingleCheck may call the inner
     * provider more than once but then keeps one value, which is why it wraps only the worker
     * factories. DoubleCheck locks, so each service is made exactly once. Because every lookup is
     * lazy, the order of these assignments does not matter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule contextModule,
        final ApplicationModule applicationModuleParam, final ImageLoaderModule imageLoaderModuleParam,
        final CpaOffersApplicationModule cpaModuleParam, final GamesModule gamesModuleParam,
        final LocationModule locationModuleParam, final SettingsModule settingsModuleParam,
        final WeatherApisModule weatherApisModuleParam) {
      // Worker factories carry no state beyond a reference to this root, so lighter SingleCheck
      // caching is enough for them.
      this.adjustWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 2));
      this.bibleWeatherWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 3));
      this.bibleClockWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 5));
      this.offerInstalledWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 6));
      this.offersSyncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 8));
      this.mobileWebPushWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 9));
      this.oneSignalWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 10));
      this.serverValuesWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 11));
      this.weatherServiceWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, 12));
      // The icon cache, weather APIs, offer database, analytics tracker, HTTP client and share API
      // service each become one instance for the whole graph from here on.
      this.cacheProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 0));
      this.weatherApisProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 4));
      this.offerDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 7));
      this.analyticsTracker = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 1));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 13));
      this.shareApiProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 14));
    }

    /**
     * Fills the application's injected fields in this order: a new HiltWorkerFactory over the nine
     * registered workers, a fresh referrer service, the shared analytics tracker and a settings
     * object. The first analyticsTracker.get() in the process builds the tracker through id 1. The
     * same instance is returned for chaining, which inject() ignores.
     */
    @CanIgnoreReturnValue
    private HubLauncherApp injectApp(HubLauncherApp instance) {
      HubLauncherAppMembersInjector.injectWorkerFactory(instance, workerFactory());
      HubLauncherAppMembersInjector.injectInstallReferrerService(instance, installReferrerService());
      HubLauncherAppMembersInjector.injectAnalyticsTracker(instance, analyticsTracker.get());
      HubLauncherAppMembersInjector.injectSettings(instance, settings());
      return instance;
    }

    /**
     * Maps each worker's fully qualified class name to its cached assisted factory.
     * HiltWorkerFactory matches the worker class name WorkManager asks for against these keys, so
     * a worker whose class is renamed or moved no longer finds its entry. Example for a weather
     * job: the WeatherService key gives weatherServiceWorkerFactoryProvider, whose first get()
     * runs SwitchingProvider id 12. The returned factory's create then builds a new
     * LocationManager and reuses WeatherApis from id 4. The raw Provider casts only widen the type
     * to fit the map. A new map is built on every call.
     */
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap() {
      return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>builderWithExpectedSize(9).put("com.belmerix.launcher3.services.AdjustConversionWorker", ((Provider) (adjustWorkerFactoryProvider))).put("com.belmerix.launcher3.widget.BibleClockWidgetWeatherWorker", ((Provider) (bibleWeatherWorkerFactoryProvider))).put("com.belmerix.launcher3.widget.BibleClockWidgetWorker", ((Provider) (bibleClockWorkerFactoryProvider))).put("com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker", ((Provider) (offerInstalledWorkerFactoryProvider))).put("com.belmerix.apps.cpa.service.CpaOffersSyncWorker", ((Provider) (offersSyncWorkerFactoryProvider))).put("com.belmerix.spoco.push.MobileWebPushWorker", ((Provider) (mobileWebPushWorkerFactoryProvider))).put("com.belmerix.launcher3.push.OneSignalInitWorker", ((Provider) (oneSignalWorkerFactoryProvider))).put("com.belmerix.launcher3.config.ServerValuesWorker", ((Provider) (serverValuesWorkerFactoryProvider))).put("com.belmerix.launcher3.weather.WeatherService", ((Provider) (weatherServiceWorkerFactoryProvider))).build();
    }

    /**
     * Entry point for the application object; delegates to injectApp.
     */
    @Override
    public void inject(HubLauncherApp hubLauncherApp) {
      injectApp(hubLauncherApp);
    }

    /**
     * Always returns an empty immutable set, a new Guava empty set reference on each call.
     */
    @Override
    public Set<Boolean> emptyBooleanSet() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns the single icon cache from id 0, built with the Application, so every caller, the
     * offers sync worker included, shares one cache.
     */
    @Override
    public CpaIconCache cache() {
      return cacheProvider.get();
    }

    /**
     * Not cached: each call wraps a freshly built name-to-factory map in a new HiltWorkerFactory.
     * The factories inside are the same cached objects each time.
     */
    @Override
    public HiltWorkerFactory workerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * Returns a new ServiceBuilder bound to this root on each call; the service must be set on it
     * before build.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceBuilder(appComponent);
    }

    /**
     * Each retained component made from the returned builder gets its own lifecycle object and its
     * own activity builders.
     */
    @Override
    public ActivityRetainedComponentBuilder activityRetainedBuilder() {
      return new ActivityRetainedBuilder(appComponent);
    }

    /**
     * Goes through the image loader module with the application context on every call; this
     * component keeps no ImageLoader instance.
     */
    @Override
    public ImageLoader imageLoader() {
      return ImageLoaderFactory.provideImageLoader(imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * One class serves all fifteen root bindings. The id chosen in initialize selects a branch in
     * get(), which reads modules and other providers from the root at call time. Branches 2, 3, 5,
     * 6 and 8 to 12 return WorkerAssistedFactory objects, and the rest return the shared services.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final int id;

      SwitchingProvider(AppComponent appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch builds from scratch. Caching comes only from the SingleCheck or DoubleCheck
        // wrapper around this provider, so an unwrapped instance would create a new object on
        // every get().
        switch (id) {
          case 0:
          // The icon cache is built from the Application object rather than a plain Context.
          return (T) DataCacheFactory.provideDataCache(appComponent.cpaModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));
          case 1:
          // Built from the settings module alone, with no context.
          return (T) AnalyticsTrackerFactory.provideAnalyticsTracker(appComponent.settingsModule);
          // create runs each time WorkManager starts a job of this class. A new worker is built
          // per run, while the factory object itself stays cached.
          case 2: // com.belmerix.launcher3.services.AdjustConversionWorker

          return (T) new WorkerAssistedFactory<AdjustConversionWorker>() {
  @Override
  public AdjustConversionWorker create(Context context, WorkerParameters parameters) {
    return new AdjustConversionWorker(context, parameters);
  }
};
          case 3: // com.belmerix.launcher3.widget.BibleClockWidgetWeatherWorker

          return (T) new WorkerAssistedFactory<BibleClockWidgetWeatherWorker>() {
  @Override
  public BibleClockWidgetWeatherWorker create(Context context, WorkerParameters parameters) {
    // Resolves its dependencies when create runs, not when the factory was made: a fresh
    // LocationManager on each run, and the shared WeatherApis.
    return new BibleClockWidgetWeatherWorker(context, parameters,appComponent.locationManager(), appComponent.weatherApisProvider.get());
  }
};
          case 4: // com.belmerix.weather.api.WeatherApis

          // The one WeatherApis instance, shared by both weather workers and WeatherViewModel
          // through weatherApisProvider.
          return (T) WeatherApisModule_ProvideWeatherApisFactory.provideWeatherApis(appComponent.weatherApisModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));
          case 5: // com.belmerix.launcher3.widget.BibleClockWidgetWorker

          return (T) new WorkerAssistedFactory<BibleClockWidgetWorker>() {
  @Override
  public BibleClockWidgetWorker create(Context context, WorkerParameters parameters) {
    return new BibleClockWidgetWorker(context, parameters);
  }
};
          case 6: // com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker

          return (T) new WorkerAssistedFactory<CpaOfferInstalledWorker>() {
  @Override
  public CpaOfferInstalledWorker create(Context context, WorkerParameters parameters) {
    // Takes the database from the DoubleCheck provider, so this worker and the sync worker in
    // branch 8 use the same CpaOfferDatabase instance.
    return new CpaOfferInstalledWorker(context, parameters,appComponent.offerDatabaseProvider.get());
  }
};
          case 7: // com.belmerix.apps.cpa.data.CpaOfferDatabase

          // Built from the Application through the offers module; only reached through
          // offerDatabaseProvider, so it runs once.
          return (T) CpaOfferDatabaseFactory.provideCpaOfferDatabase(appComponent.cpaModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));
          case 8: // com.belmerix.apps.cpa.service.CpaOffersSyncWorker

          return (T) new WorkerAssistedFactory<CpaOffersSyncWorker>() {
  @Override
  public CpaOffersSyncWorker create(Context context, WorkerParameters parameters) {
    // Uses the shared offer database and the shared icon cache, the same objects that cache()
    // returns to the rest of the app.
    return new CpaOffersSyncWorker(context, parameters,appComponent.offerDatabaseProvider.get(), appComponent.cacheProvider.get());
  }
};
          case 9: // com.belmerix.spoco.push.MobileWebPushWorker

          return (T) new WorkerAssistedFactory<MobileWebPushWorker>() {
  @Override
  public MobileWebPushWorker create(Context context, WorkerParameters parameters) {
    return new MobileWebPushWorker(context, parameters);
  }
};
          case 10: // com.belmerix.launcher3.push.OneSignalInitWorker

          return (T) new WorkerAssistedFactory<OneSignalInitWorker>() {
  @Override
  public OneSignalInitWorker create(Context context, WorkerParameters parameters) {
    return new OneSignalInitWorker(context, parameters);
  }
};
          case 11: // com.belmerix.launcher3.config.ServerValuesWorker

          return (T) new WorkerAssistedFactory<ServerValuesWorker>() {
  @Override
  public ServerValuesWorker create(Context context, WorkerParameters parameters) {
    return new ServerValuesWorker(context, parameters);
  }
};
          case 12: // com.belmerix.launcher3.weather.WeatherService

          return (T) new WorkerAssistedFactory<WeatherService>() {
  @Override
  public WeatherService create(Context context, WorkerParameters parameters) {
    // Same dependency pair as the widget weather worker in branch 3: a new LocationManager per run
    // and the shared WeatherApis.
    return new WeatherService(context, parameters,appComponent.locationManager(), appComponent.weatherApisProvider.get());
  }
};
          case 13:
          // The shared HTTP client; each activity-level DefaultShareApiService is built on it.
          return (T) ApplicationModule_ProvidesOkHttpClientFactory.providesOkHttpClient(appComponent.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 14: // com.belmerix.common_library.networking.ShareApiService

          // App-wide ShareApiService from ApplicationModule, given to PlanItineraryViewModel and
          // ShareViewModel. It is a different object from the DefaultShareApiService that activity
          // injection creates.
          return (T) ApplicationModule_ProvideShareApiServiceFactory.provideShareApiService(appComponent.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          // Reached only if initialize passed an id outside 0 to 14.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service child. It holds only the root, does not store the Service passed in and defines no
   * bindings of its own.
   */
  private static final class ServiceComponent extends ServiceComponentBase {
    private final AppComponent appComponent;

    private final ServiceComponent serviceComponent = this;

    private ServiceComponent(AppComponent appComponent, Service service) {
      this.appComponent = appComponent;


    }

  }

  /**
   * Builder with nothing to set, so build() can be called directly. Each build makes a new
   * retained component.
   */
  private static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponent appComponent;

    private ActivityRetainedBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedComponent(appComponent);
    }
  }

  /**
   * Retained child, sitting between the root and each activity component. It holds one lifecycle
   * object and creates activity builders that share this retained parent.
   */
  private static final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponent(AppComponent appComponent) {
      this.appComponent = appComponent;

      initialize();

    }

    private void initialize() {
      // DoubleCheck gives one lifecycle object per retained component, so
      // activityRetainedLifecycle() keeps returning the same one.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityBuilder() {
      // Returns a new ActivityBuilder on each call, tied to this retained component, so view model
      // factories made under it see the same retained parent.
      return new ActivityBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle activityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Same id-dispatch pattern as the root's provider, with only id 0 defined; any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final int id;

      SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent,
          int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle

          // Reached once per retained component because of the DoubleCheck wrapper.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandle a view model component needs. savedStateHandle rejects null at
   * once.
   */
  private static final class ViewModelBuilder implements ViewModelComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // Throws if savedStateHandle was never called, before any component is made.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponent(appComponent, activityRetainedComponent, savedStateHandle);
    }
  }

  /**
   * Creates view models on demand, looked up by class name. None of its eleven providers is
   * wrapped in a cache, so every get() builds a new view model. Keeping one instance per screen is
   * left to the ViewModel store that requests it.
   */
  private static final class ViewModelComponent extends ViewModelComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ViewModelComponent viewModelComponent = this;

    private Provider<BreakingWeatherViewModel> breakingWeatherViewModelProvider;

    private Provider<CollectionWallpapersViewModel> collectionWallpapersViewModelProvider;

    private Provider<GamesViewModel> gamesViewModelProvider;

    private Provider<InHouseAdsViewModel> inHouseAdsViewModelProvider;

    private Provider<LauncherSearchViewModel> launcherSearchViewModelProvider;

    private Provider<LocationSelectViewModel> locationSelectViewModelProvider;

    private Provider<PlanItineraryViewModel> planItineraryViewModelProvider;

    private Provider<ShareViewModel> shareViewModelProvider;

    private Provider<TabbedMarketViewModel> tabbedMarketViewModelProvider;

    private Provider<TopStoriesViewModel> topStoriesViewModelProvider;

    private Provider<WeatherViewModel> weatherViewModelProvider;

    private ViewModelComponent(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponentParam, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponentParam;

      initialize(savedStateHandleParam);

    }

    /**
     * New repository per call, built from the application context; only branch 1 uses it.
     */
    private CollectionWallpapersRepository wallpapersRepository() {
      return new CollectionWallpapersRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
    }

    /**
     * New save-image helper per call, used only by ShareViewModel in branch 7.
     */
    private DefaultSaveImageHelper saveImageHelper() {
      return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
    }

    /**
     * Builds a GameRepository from the context, the shared analytics tracker and a DAO fetched
     * through the root, which goes through gamesDatabase() again each time.
     */
    private GameRepository gamesHelper() {
      return new GameRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.analyticsTracker.get(), appComponent.gamesRepository());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.breakingWeatherViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 0);
      this.collectionWallpapersViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 1);
      this.gamesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 2);
      this.inHouseAdsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 3);
      this.launcherSearchViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 4);
      this.locationSelectViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 5);
      this.planItineraryViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 6);
      this.shareViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 7);
      this.tabbedMarketViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 8);
      this.topStoriesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 9);
      this.weatherViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, viewModelComponent, 10);
    }

    /**
     * Keyed by fully qualified class name, and the key set must match viewModelKeys() in
     * ActivityComponent, because Hilt's view model factory uses that set to decide which classes
     * come from this map. Example: a request for WeatherViewModel finds weatherViewModelProvider,
     * id 10. That builds a new WeatherViewModel with the application context, a fresh
     * LocationManager and the shared WeatherApis. A new map is built per call.
     */
    @Override
    public Map<String, Provider<ViewModel>> viewModelProviders() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(11).put("com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel", ((Provider) (breakingWeatherViewModelProvider))).put("com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel", ((Provider) (collectionWallpapersViewModelProvider))).put("com.belmerix.launcher3.games.GamesViewModel", ((Provider) (gamesViewModelProvider))).put("com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel", ((Provider) (inHouseAdsViewModelProvider))).put("com.belmerix.launcher3.search.LauncherSearchViewModel", ((Provider) (launcherSearchViewModelProvider))).put("com.belmerix.launcher3.activity.LocationSelectViewModel", ((Provider) (locationSelectViewModelProvider))).put("com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel", ((Provider) (planItineraryViewModelProvider))).put("com.belmerix.common_library.share.ShareViewModel", ((Provider) (shareViewModelProvider))).put("com.belmerix.apps.cpa.ui.TabbedMarketViewModel", ((Provider) (tabbedMarketViewModelProvider))).put("com.belmerix.launcher3.news.TopStoriesViewModel", ((Provider) (topStoriesViewModelProvider))).put("com.belmerix.launcher3.weather.vm.WeatherViewModel", ((Provider) (weatherViewModelProvider))).build();
    }

    /**
     * Dispatches on ids 0 to 10. Each branch reads helpers from the view model component and
     * services from the root at call time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final ViewModelComponent viewModelComponent;

      private final int id;

      SwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent,
          ViewModelComponent viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel

          return (T) new BreakingWeatherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 1: // com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel

          // Gets a new CollectionWallpapersRepository alongside the context.
          return (T) new CollectionWallpapersViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), viewModelComponent.wallpapersRepository());
          case 2: // com.belmerix.launcher3.games.GamesViewModel

          // Gets a new GameRepository built by gamesHelper().
          return (T) new GamesViewModel(viewModelComponent.gamesHelper());
          case 3: // com.belmerix.launcher3.ads.inhouse.InHouseAdsViewModel

          return (T) new InHouseAdsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 4: // com.belmerix.launcher3.search.LauncherSearchViewModel

          return (T) new LauncherSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 5: // com.belmerix.launcher3.activity.LocationSelectViewModel

          // Takes a geolocation service straight from the root, not through a LocationManager.
          return (T) new LocationSelectViewModel(appComponent.geolocationService());
          case 6: // com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel

          // This view model and ShareViewModel receive the same app-wide ShareApiService from id
          // 14.
          return (T) new PlanItineraryViewModel(appComponent.shareApiProvider.get());
          case 7: // com.belmerix.common_library.share.ShareViewModel

          return (T) new ShareViewModel(appComponent.shareApiProvider.get(), viewModelComponent.saveImageHelper());
          case 8: // com.belmerix.apps.cpa.ui.TabbedMarketViewModel

          return (T) new TabbedMarketViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 9: // com.belmerix.launcher3.news.TopStoriesViewModel

          return (T) new TopStoriesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
          case 10: // com.belmerix.launcher3.weather.vm.WeatherViewModel

          // Needs the context, a fresh LocationManager and the single WeatherApis, the same set
          // the weather workers use.
          return (T) new WeatherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.locationManager(), appComponent.weatherApisProvider.get());
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs the Activity before build. Each build also creates new ActivityProvidesModule,
   * NavigatorModule and PermissionModule instances for the new activity component.
   */
  private static final class ActivityBuilder implements ActivityComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private Activity activity;

    private ActivityBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityBuilder activity(Activity activityParam) {
      // checkNotNull rejects a null activity at the setter.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // checkBuilderRequirement catches a build with no activity set.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponent(appComponent, activityRetainedComponent, new ActivityProvidesModule(), new NavigatorModule(), new PermissionModule(), activity);
    }
  }

  /**
   * Per-activity child holding the activity and its three modules. Nothing is cached here: each
   * helper call goes back to its constructor or its module factory, with this component's activity
   * where one is needed.
   */
  private static final class ActivityComponent extends ActivityComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityProvidesModule activityProvidesModule;

    private final ActivityComponent activityComponent = this;

    private final Activity activity;

    private final NavigatorModule navigatorModule;

    private final PermissionModule permissionModule;

    private ActivityComponent(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent,
        ActivityProvidesModule activityProvidesModuleParam, NavigatorModule navigatorModuleParam, PermissionModule permissionModuleParam, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityProvidesModule = activityProvidesModuleParam;
      this.activity = activityParam;
      this.navigatorModule = navigatorModuleParam;
      this.permissionModule = permissionModuleParam;

    }

    /**
     * Activity-level share service built directly on the root's shared OkHttpClient;
     * ImageShareActivity receives a new one per injection.
     */
    private DefaultShareApiService shareApiService() {
      return new DefaultShareApiService(appComponent.okHttpClientProvider.get());
    }

    private DefaultSaveImageHelper saveImageHelper() {
      return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
    }

    /**
     * Provided by the activity module from this component's activity. ImageShareActivity and the
     * share and crop fragments each call this method, and this class keeps no instance between
     * those calls.
     */
    private ShareCoordinator shareCoordinator() {
      return ActivityProvidesModule_ProvideShareCoordinatorFactory.provideShareCoordinator(activityProvidesModule, activity);
    }

    /**
     * Built from the activity by the activity module; only ShareFragment receives it.
     */
    private AlertPresenter alertPresenter() {
      return ActivityProvidesModule_ProvideAlertPresenterFactory.provideAlertPresenter(activityProvidesModule, activity);
    }

    /**
     * Same recipe as ViewModelComponent.gamesHelper. The game start, games category and games list
     * activities each get one from here.
     */
    private GameRepository gameStartHelper() {
      return new GameRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.analyticsTracker.get(), appComponent.gamesRepository());
    }

    /**
     * Built from the activity alone, without a module; only HubLauncher receives it.
     */
    private DefaultLauncherHelper defaultLauncherHelper() {
      return DefaultLauncherHelperFactory.provideDefaultLauncherHelper(activity);
    }

    /**
     * Navigator and permission requester are both made from this activity through their own
     * modules, for every activity that takes the base fields.
     */
    private Navigator navigator() {
      return NavigatorFactory.provideNavigator(navigatorModule, activity);
    }

    private NotificationPermissionRequester permissionRequester() {
      return PermissionRequesterFactory.providePermissionRequester(permissionModule, activity);
    }

    @CanIgnoreReturnValue
    private HubActivity injectHubActivity2(HubActivity instance) {
      BaseActivityMembersInjector.injectNavigator(instance, navigator());
      BaseActivityMembersInjector.injectPermissionRequester(instance, permissionRequester());
      return instance;
    }

    @CanIgnoreReturnValue
    private ActivityPickerActivity injectActivityPicker(ActivityPickerActivity instance) {
      BaseActivityMembersInjector.injectNavigator(instance, navigator());
      BaseActivityMembersInjector.injectPermissionRequester(instance, permissionRequester());
      return instance;
    }

    @CanIgnoreReturnValue
    private CustomContentActivity injectCustomContent(CustomContentActivity instance) {
      CustomContentActivityMembersInjector.injectPermissionRequester(instance, permissionRequester());
      return instance;
    }

    @CanIgnoreReturnValue
    private ImageShareActivity injectImageShare(ImageShareActivity instance) {
      ImageShareActivity_MembersInjector.injectApiService(instance, shareApiService());
      ImageShareActivity_MembersInjector.injectCoordinator(instance, shareCoordinator());
      ImageShareActivity_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponent.applicationModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private GameStartActivity injectGameStart(GameStartActivity instance) {
      GameStartActivityMembersInjector.injectActivityField(instance, gameStartHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private GamesCategoryActivity injectGamesCategory(GamesCategoryActivity instance) {
      GamesCategoryActivityMembersInjector.injectGameRepository(instance, gameStartHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private GamesListActivity injectGamesList(GamesListActivity instance) {
      GamesListActivityMembersInjector.injectGameRepository(instance, gameStartHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private HubLauncher injectHubLauncher2(HubLauncher instance) {
      BaseActivityMembersInjector.injectNavigator(instance, navigator());
      BaseActivityMembersInjector.injectPermissionRequester(instance, permissionRequester());
      HubLauncherMembersInjector.injectDefaultLauncherHelper(instance, defaultLauncherHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private SingleCategoryActivity injectSingleCategory(SingleCategoryActivity instance) {
      SingleCategoryActivityMembersInjector.injectShareDialogs(instance, shareDialogs());
      return instance;
    }

    /**
     * Builds a new OfferClickHandler from the application context on each call.
     * SingleCategoryActivity and the two market fragments each get their own.
     */
    private OfferClickHandler shareDialogs() {
      return new OfferClickHandler(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
    }

    /**
     * The eleven names of the view models this graph can build. Guava's of takes the first six as
     * separate arguments and the remaining five as the array. This set must stay in step with
     * ViewModelComponent.viewModelProviders.
     */
    public Set<String> viewModelKeys() {
      return ImmutableSet.<String>of(BreakingWeatherViewModelKey.provide(), CollectionWallpapersViewModelKey.provide(), GamesViewModelKey.provide(), InHouseAdsViewModelKey.provide(), LauncherSearchViewModelKey.provide(), LocationSelectViewModelKey.provide(), new String[]{PlanItineraryViewModelKey.provide(), ShareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TabbedMarketViewModelKey.provide(), TopStoriesViewModelKey.provide(), WeatherViewModelKey.provide()});
    }

    /**
     * Bundles the application, the key set and a new ViewModelBuilder tied to the retained
     * component. View models for this activity and its fragments are therefore built under the
     * same retained parent. Each call creates all of these objects anew.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory viewModelFactories() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule), viewModelKeys(), new ViewModelBuilder(appComponent, activityRetainedComponent));
    }

    /**
     * Views created under this activity get components that point back to it and to its parents.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Each public inject method forwards to the private injector above that sets that type's
     * fields.
     */
    @Override
    public void injectHubLauncher(HubLauncher hubLauncher) {
      injectHubLauncher2(hubLauncher);
    }

    @Override
    public void injectImageShareActivity(ImageShareActivity imageShareActivity) {
      injectImageShare(imageShareActivity);
    }

    @Override
    public void injectGamesCategoryActivity(GamesCategoryActivity gamesCategoryActivity) {
      injectGamesCategory(gamesCategoryActivity);
    }

    @Override
    public void injectGamesListActivity(GamesListActivity gamesListActivity) {
      injectGamesList(gamesListActivity);
    }

    @Override
    public void injectHubActivity(HubActivity hubActivity) {
      injectHubActivity2(hubActivity);
    }

    @Override
    public void injectGameStartActivity(GameStartActivity gameStartActivity) {
      injectGameStart(gameStartActivity);
    }

    @Override
    public void injectCustomContentActivity(CustomContentActivity customContentActivity) {
      injectCustomContent(customContentActivity);
    }

    @Override
    public void injectActivityPickerActivity(ActivityPickerActivity activityPickerActivity) {
      injectActivityPicker(activityPickerActivity);
    }

    @Override
    public void injectSingleCategoryActivity(SingleCategoryActivity singleCategoryActivity) {
      injectSingleCategory(singleCategoryActivity);
    }

    /**
     * Methods with empty bodies, like this one, set no fields on their activity.
     */
    @Override
    public void injectLocationSelectActivity(LocationSelectActivity locationSelectActivity) {
    }

    @Override
    public void injectTopStoriesActivity(TopStoriesActivity topStoriesActivity) {
    }

    @Override
    public void injectTabbedMarketActivity(TabbedMarketActivity tabbedMarketActivity) {
    }

    @Override
    public void injectPlacesOverlayActivity(PlacesOverlayActivity placesOverlayActivity) {
    }

    /**
     * Fragments get a builder linked to this activity component. They reach through it for the
     * share coordinator, alert presenter, save image helper and offer click handler.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public void injectCreateYourOwnPlanActivity(CreateYourOwnPlanActivity createYourOwnPlanActivity) {
    }

    @Override
    public void injectLauncherSearchActivity(LauncherSearchActivity launcherSearchActivity) {
    }

    @Override
    public void injectCollectionWallpapersActivity(CollectionWallpapersActivity collectionWallpapersActivity) {
    }

    @Override
    public void injectWallpaperPreviewActivity(WallpaperPreviewActivity wallpaperPreviewActivity) {
    }

    @Override
    public void injectTopicWallpapersActivity(TopicWallpapersActivity topicWallpapersActivity) {
    }

    @Override
    public void injectWeatherActivity(WeatherActivity weatherActivity) {
    }
  }

  /**
   * Requires a view before build. checkNotNull rejects null at the setter, and
   * checkBuilderRequirement catches a missing call.
   */
  private static final class ViewBuilder implements ViewComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private View view;

    private ViewBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponentBase build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponent(appComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Holds its parents only. The View is not stored and no bindings are defined here.
   */
  private static final class ViewComponent extends ViewComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private final ViewComponent viewComponent = this;

    private ViewComponent(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent,
        View view) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }

  }

  /**
   * Requires the fragment; build() pairs it with a new FragmentModule for the new fragment
   * component.
   */
  private static final class FragmentBuilder implements FragmentComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private Fragment fragment;

    private FragmentBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponent(appComponent, activityRetainedComponent, activityComponent, new FragmentModule(), fragment);
    }
  }

  /**
   * Per-fragment child. Most of its injections reach up to the activity component; only the zoom
   * animator uses the fragment itself.
   */
  private static final class FragmentComponent extends FragmentComponentBase {
    private final FragmentModule fragmentModule;

    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private final Fragment fragment;

    private final FragmentComponent fragmentComponent = this;

    private FragmentComponent(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent,
        FragmentModule fragmentModuleParam, Fragment fragmentParam) {
      this.fragmentModule = fragmentModuleParam;
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragment = fragmentParam;


    }

    /**
     * Built per call from this fragment through its FragmentModule; only ShareFragment takes it.
     */
    private ZoomAnimationHelper zoomAnimationHelper() {
      return FragmentModule_ProvideZoomAnimatorFactory.provideZoomAnimator(fragmentModule, fragment);
    }

    /**
     * Injects in this order: the coordinator from the activity component, the zoom helper from
     * this fragment, then the alert presenter and save image helper from the activity, and last
     * the permission service straight from ApplicationModule.
     */
    @CanIgnoreReturnValue
    private ShareFragment injectShareFragment2(ShareFragment instance) {
      ShareFragment_MembersInjector.injectCoordinator(instance, activityComponent.shareCoordinator());
      ShareFragment_MembersInjector.injectZoomAnimationHelper(instance, zoomAnimationHelper());
      ShareFragment_MembersInjector.injectAlertPresenter(instance, activityComponent.alertPresenter());
      ShareFragment_MembersInjector.injectSaveImageHelper(instance, activityComponent.saveImageHelper());
      ShareFragment_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponent.applicationModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private CropImageFragment injectCropImage(CropImageFragment instance) {
      CropImageFragment_MembersInjector.injectCoordinator(instance, activityComponent.shareCoordinator());
      return instance;
    }

    @CanIgnoreReturnValue
    private TabbedMarketFragment injectTabbedMarket(TabbedMarketFragment instance) {
      TabbedMarketFragmentMembersInjector.injectShareDialogs(instance, activityComponent.shareDialogs());
      return instance;
    }

    @CanIgnoreReturnValue
    private TabbedMarketMainFragment injectTabbedMarketMain(TabbedMarketMainFragment instance) {
      TabbedMarketMainFragmentMembersInjector.injectShareDialogs(instance, activityComponent.shareDialogs());
      return instance;
    }

    /**
     * Views inside this fragment get builders linked to all three parent components.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentBuilder(appComponent, activityRetainedComponent, activityComponent, fragmentComponent);
    }

    /**
     * Returns the activity's factory, so fragment view models come from the same key set and
     * retained component as the activity's. A new factory object is made on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory fragmentViewModelFactories() {
      return activityComponent.viewModelFactories();
    }

    @Override
    public void injectShareFragment(ShareFragment shareFragment) {
      injectShareFragment2(shareFragment);
    }

    @Override
    public void injectCropImageFragment(CropImageFragment cropImageFragment) {
      injectCropImage(cropImageFragment);
    }

    @Override
    public void injectTabbedMarketFragment(TabbedMarketFragment tabbedMarketFragment) {
      injectTabbedMarket(tabbedMarketFragment);
    }

    @Override
    public void injectTabbedMarketMainFragment(TabbedMarketMainFragment tabbedMarketMainFragment) {
      injectTabbedMarketMain(tabbedMarketMainFragment);
    }

    @Override
    public void injectSavePlanBottomSheetFragment(SavePlanBottomSheetFragment savePlanBottomSheetFragment) {
    }

    @Override
    public void injectWeatherNewsFragment(WeatherNewsFragment weatherNewsFragment) {
    }
  }

  /**
   * Same view requirement as ViewBuilder, plus a link to the fragment component.
   */
  private static final class ViewWithFragmentBuilder implements ViewWithFragmentComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private final FragmentComponent fragmentComponent;

    private View view;

    private ViewWithFragmentBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent,
        FragmentComponent fragmentComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponentBase build() {
      // Throws if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponent(appComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Keeps references to all four parents, does not store the View and defines no bindings.
   */
  private static final class ViewWithFragmentComponent extends ViewWithFragmentComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final ActivityComponent activityComponent;

    private final FragmentComponent fragmentComponent;

    private final ViewWithFragmentComponent viewWithFragmentComponent = this;

    private ViewWithFragmentComponent(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent,
        FragmentComponent fragmentComponent, View view) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;


    }

  }

  /**
   * The service must be set before build; the resulting ServiceComponent does not keep it.
   */
  private static final class ServiceBuilder implements ServiceComponentBuilder {
    private final AppComponent appComponent;

    private Service service;

    private ServiceBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceBuilder service(Service serviceParam) {
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public ServiceComponentBase build() {
      // Throws if service(...) was never called, then builds a component that shares this
      // builder's root.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponent(appComponent, service);
    }
  }
}
