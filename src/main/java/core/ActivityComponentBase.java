/*
 * Declares the per-activity dependency-injection component as an abstract class whose subclass
 * supplies the abstract methods. It implements many injector interfaces, each declaring its own
 * method names. The concrete overrides map those names onto this class's abstract inject and
 * factory methods, so one implementation serves every interface. It also exposes the view model
 * factories and the fragment and view component builders that Hilt's runtime asks for.
 */
package core;

import app.GameStartActivityComponent;
import app.GamesCategoryActivityComponent;
import app.GamesListActivityComponent;
import app.games.CollectionWallpapersComponent;
import app.games.CreateYourOwnPlanActivityInjector;
import app.games.TopicWallpapersComponent;
import app.games.WallpaperPreviewComponent;
import com.belmerix.apps.cpa.ui.SingleCategoryActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.common_library.share.ImageShareActivity_GeneratedInjector;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.activity.PlacesOverlayActivity;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.util.HubActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the per-activity Hilt component: the activity's view model factories and the builders
 * of its fragment and view components.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, ImageShareActivity_GeneratedInjector,
    GameStartActivityComponent, GamesCategoryActivityComponent, GamesListActivityComponent,
    app.ActivityComponent, CreateYourOwnPlanActivityInjector, shared.WeatherActivityInjector,
    CollectionWallpapersComponent, TopicWallpapersComponent, WallpaperPreviewComponent {

  /**
   * Each of these abstract methods sets the injected members of one screen type. The subclass
   * supplies the body.
   */
  public abstract void injectHubLauncher(HubLauncher hubLauncher);

  public abstract void injectHubActivity(HubActivity hubActivity);

  public abstract void injectCustomContentActivity(CustomContentActivity activity);

  public abstract void injectActivityPickerActivity(ActivityPickerActivity activity);

  public abstract void injectSingleCategoryActivity(SingleCategoryActivity activity);

  public abstract void injectLocationSelectActivity(LocationSelectActivity activity);

  public abstract void injectTopStoriesActivity(TopStoriesActivity activity);

  public abstract void injectTabbedMarketActivity(TabbedMarketActivity activity);

  public abstract void injectPlacesOverlayActivity(PlacesOverlayActivity activity);

  public abstract void injectLauncherSearchActivity(LauncherSearchActivity activity);

  public abstract void injectCollectionWallpapersActivity(CollectionWallpapersActivity activity);

  public abstract void injectTopicWallpapersActivity(TopicWallpapersActivity activity);

  /**
   * This satisfies an interface's method by forwarding to the abstract injector, so both names
   * inject ActivityPickerActivity the same way.
   */
  @Override
  public void injectActivity(ActivityPickerActivity activity) {
    injectActivityPickerActivity(activity);
  }

  /**
   * This forwards the interface's collection-screen injector to
   * injectCollectionWallpapersActivity.
   */
  @Override
  public void injectCollectionActivity(CollectionWallpapersActivity activity) {
    injectCollectionWallpapersActivity(activity);
  }

  /**
   * This forwards the interface's topic-screen injector to injectTopicWallpapersActivity.
   */
  @Override
  public void injectTopicActivity(TopicWallpapersActivity activity) {
    injectTopicWallpapersActivity(activity);
  }

  /**
   * The subclass supplies the factory that creates this activity's view models.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory viewModelFactories();

  /**
   * Hilt's runtime reads the view model factory through this ActivityEntryPoint method, which
   * returns whatever viewModelFactories provides.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return viewModelFactories();
  }
}
