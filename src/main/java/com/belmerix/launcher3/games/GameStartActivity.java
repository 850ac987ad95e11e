/*
 * Reads the Game parcel from the "game_item" extra and finishes at once if it, or its url, is
 * missing. Otherwise the game is loaded in a web view with JavaScript and DOM storage enabled. The
 * open is recorded through GameRepository, with the "from" extra as its source.
 */
package com.belmerix.launcher3.games;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmerix.launcher3.R;

import javax.inject.Inject;

import app.games.AppLogger;
import app.games.GameRepository;
import dagger.hilt.android.AndroidEntryPoint;

/**
 * Plays one game: loads its page (extra "game_item") in a web view and records it as last opened.
 */
@AndroidEntryPoint
public class GameStartActivity extends GameStartActivityHiltBase {

  @Inject
  GameRepository gameRepository;

  private WebView webView;

  @Override
  public String getScreenName() {
    return "game_start";
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Game game = getIntent().getParcelableExtra("game_item");
    if (game == null || game.getUrl() == null) {
      AppLogger.warn("onCreate: invalid game");
      finish();
      return;
    }
    // The open is recorded only on first creation. A rotation or a restore brings back saved state
    // and must not count the game as opened a second time.
    if (savedInstanceState == null) {
      gameRepository.markOpened(game, getIntent().getStringExtra("from"));
    }
    setContentView(R.layout.games_activity_start);
    setTitle(game.getTitle());
    webView = findViewById(R.id.web_view);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // A plain WebViewClient keeps link navigation inside this web view instead of handing it to a
    // browser.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(game.getUrl());
  }

  @Override
  protected void onDestroy() {
    // webView is still null when onCreate finished early, hence the check. Destroying it releases
    // the page and its resources.
    if (webView != null) {
      webView.destroy();
    }
    super.onDestroy();
  }
}
