package app.games;

import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;

/** The activity component's injector of {@link TopicWallpapersActivity} (its Hilt base calls it). */
public interface TopicWallpapersComponent {
  /**
   * Fills the activity's injected members from the activity component's bindings.
   */
  void injectTopicActivity(TopicWallpapersActivity activity);
}
