/*
 * Writes a GameRepository into GameStartActivity's gameRepository field. create() or the
 * constructor captures a Provider, and each injectMembers call takes one value from it and stores
 * it through injectActivityField.
 */
package com.belmerix.launcher3.games;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.games.GameRepository;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GameStartActivityMembersInjector implements MembersInjector<GameStartActivity> {
  private final Provider<GameRepository> gameRepositoryProvider;

  public GameStartActivityMembersInjector(Provider<GameRepository> gameRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  public static MembersInjector<GameStartActivity> create(Provider<GameRepository> gameRepositoryProvider) {
    return new GameStartActivityMembersInjector(gameRepositoryProvider);
  }

  @Override
  public void injectMembers(GameStartActivity instance) {
    // get() is called once per injection; with a null instance, get() still runs and the field
    // write then throws NullPointerException.
    injectActivityField(instance, gameRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.launcher3.games.GameStartActivity.gameRepository")
  public static void injectActivityField(GameStartActivity instance, GameRepository gameRepository) {
    // A plain field assignment from this package, so gameRepository cannot be private in
    // GameStartActivity.
    instance.gameRepository = gameRepository;
  }
}
