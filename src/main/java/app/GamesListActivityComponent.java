package app;

import com.belmerix.launcher3.games.GamesListActivity;

/**
 * Injector of {@link GamesListActivity}: the activity component (HubLauncherComponents) implements it and
 * the activity's Hilt base calls it once the activity has a context.
 */
public interface GamesListActivityComponent {
  /**
   * Fills the activity's injected fields from the activity component.
   */
  void injectGamesListActivity(GamesListActivity activity);
}
