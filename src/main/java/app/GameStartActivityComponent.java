package app;

import com.belmerix.launcher3.games.GameStartActivity;

/**
 * Injector of {@link GameStartActivity}: the activity component (HubLauncherComponents) implements it and
 * the activity's Hilt base calls it once the activity has a context.
 */
public interface GameStartActivityComponent {
  /**
   * Fills the activity's injected fields from the activity component.
   */
  void injectGameStartActivity(GameStartActivity activity);
}
