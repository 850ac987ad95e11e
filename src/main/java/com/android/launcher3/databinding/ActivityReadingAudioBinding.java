/*
 * Holds typed references to every view of the audio reading screen, plus the view model slot that
 * drives them, so callers reach each widget through a field rather than by searching for its id. A
 * subclass fills every field through the protected constructor and implements setViewModel. The
 * static inflate methods build the layout with no parent and return that subclass through the data
 * binding library. After inflating, callers hand over a model through setViewModel and use getRoot
 * and the fields.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.home.bible.verse.prayer.R;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

import app.games.MediaPlaybackViewModel;

public abstract class ActivityReadingAudioBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adFrameMediumRectangle;

  @NonNull
  public final LifecycleAwareNativeAdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final SeekBar bibleAudioSeekbar;

  @NonNull
  public final Barrier controlBarrier;

  /**
   * drawerContent is the binding of an included layout, not a plain view, so the included layout's
   * own widgets are reached through its fields.
   */
  @NonNull
  public final BibleReadingActivityDrawerContentBinding drawerContent;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton fastForwardButton;

  @NonNull
  public final ImageButton mediaButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final LinearLayout playbackContainer;

  @NonNull
  public final TextView playbackSpeed;

  @NonNull
  public final ImageView playerView;

  @NonNull
  public final TextView position;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected MediaPlaybackViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the matching final field; _localFieldCount tells the
   * base class how many observable sources the subclass may register.
   */
  protected ActivityReadingAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFrame, FrameLayout adFrameMediumRectangle,
      LifecycleAwareNativeAdView adView, AppBarLayout appBar, TextView audioTitle,
      SeekBar bibleAudioSeekbar, Barrier controlBarrier,
      BibleReadingActivityDrawerContentBinding drawerContent, DrawerLayout drawerLayout,
      TextView duration, ImageButton fastForwardButton, ImageButton mediaButton,
      ImageButton nextButton, LinearLayout playbackContainer, TextView playbackSpeed,
      ImageView playerView, TextView position, ImageButton previousButton, ImageButton rewindButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adFrame = adFrame;
    this.adFrameMediumRectangle = adFrameMediumRectangle;
    this.adView = adView;
    this.appBar = appBar;
    this.audioTitle = audioTitle;
    this.bibleAudioSeekbar = bibleAudioSeekbar;
    this.controlBarrier = controlBarrier;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.duration = duration;
    this.fastForwardButton = fastForwardButton;
    this.mediaButton = mediaButton;
    this.nextButton = nextButton;
    this.playbackContainer = playbackContainer;
    this.playbackSpeed = playbackSpeed;
    this.playerView = playerView;
    this.position = position;
    this.previousButton = previousButton;
    this.rewindButton = rewindButton;
    this.toolbar = toolbar;
  }

  /**
   * Implementations keep the model, mark the bindings dirty and schedule a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable MediaPlaybackViewModel viewModel);

  @NonNull
  public static ActivityReadingAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes whichever binding component was set globally through DataBindingUtil, so custom
    // adapters installed there apply to this layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReadingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the root comes back detached and
    // the caller must attach it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityReadingAudioBinding>inflateInternal(inflater, R.layout.activity_reading_audio, null, false, component);
  }
}
