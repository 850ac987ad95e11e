/*
 * Writes the GameRepository into GamesCategoryActivity's gamesRepository field. The write is a
 * plain assignment, so the activity sees the repository only after this runs.
 */
package core;

import app.games.GameRepository;
import com.belmerix.launcher3.games.GamesCategoryActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected field of GamesCategoryActivity. */
@QualifierMetadata
@DaggerGenerated
public final class GamesCategoryActivityMembersInjector {
  private GamesCategoryActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.launcher3.games.GamesCategoryActivity.gamesRepository")
  public static void injectGameRepository(GamesCategoryActivity instance, GameRepository gamesRepository) {
    instance.gamesRepository = gamesRepository;
  }
}
