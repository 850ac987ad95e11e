/*
 * Static provider for the games DAO: it passes the games database to GamesModule.provideGameDao
 * and throws if the result is null.
 */
package core;

import app.games.GameDao;
import com.belmerix.launcher3.games.GamesDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the games DAO, {@link GamesModule#provideGameDao(GamesDatabase)}. */
@DaggerGenerated
public final class GameDaoFactory {
  private GameDaoFactory() {
  }

  public static GameDao provideGameDao(GamesModule module, GamesDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideGameDao(database));
  }
}
