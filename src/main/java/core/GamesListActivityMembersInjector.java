/*
 * Writes the GameRepository into GamesListActivity's field. The field here is named
 * gameRepository, while GamesCategoryActivity's is gamesRepository.
 */
package core;

import app.games.GameRepository;
import com.belmerix.launcher3.games.GamesListActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected field of GamesListActivity. */
@QualifierMetadata
@DaggerGenerated
public final class GamesListActivityMembersInjector {
  private GamesListActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.launcher3.games.GamesListActivity.gameRepository")
  public static void injectGameRepository(GamesListActivity instance, GameRepository gameRepository) {
    instance.gameRepository = gameRepository;
  }
}
