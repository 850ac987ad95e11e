package app;

import com.belmerix.launcher3.games.GamesCategoryActivity;

/**
 * Injector of {@link GamesCategoryActivity}: the activity component (HubLauncherComponents) implements it and
 * the activity's Hilt base calls it once the activity has a context.
 */
public interface GamesCategoryActivityComponent {
  /**
   * Fills the activity's injected fields from the activity component.
   */
  void injectGamesCategoryActivity(GamesCategoryActivity activity);
}
