/*
 * Singleton-component module that supplies the games database and the DAO taken from it.
 */
package core;

import android.content.Context;

import app.games.GameDao;
import com.belmerix.launcher3.games.GamesDatabase;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/** The games database and its DAO. */
@Module
@InstallIn(SingletonComponent.class)
public final class GamesModule {

  @Provides
  public GamesDatabase provideGamesDatabase(@ApplicationContext Context context) {
    // Built from the application context, not from any activity's context.
    return GamesDatabase.getDatabase(context);
  }

  @Provides
  public GameDao provideGameDao(GamesDatabase database) {
    // There is no scope annotation, so each injection calls getDatabase again. The DAO comes from
    // whatever database that call returns.
    return database.gameDao();
  }
}
