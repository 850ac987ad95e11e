/*
 * Static provider for the games database: it calls GamesModule.provideGamesDatabase with a Context
 * and throws NullPointerException if that returns null.
 */
package core;

import android.content.Context;
import com.belmerix.launcher3.games.GamesDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the games database, {@link GamesModule#provideGamesDatabase(Context)}. */
@DaggerGenerated
public final class GamesDatabaseFactory {
  private GamesDatabaseFactory() {
  }

  public static GamesDatabase provideGamesDatabase(GamesModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideGamesDatabase(context));
  }
}
