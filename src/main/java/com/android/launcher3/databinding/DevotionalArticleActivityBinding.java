/*
 * Abstract binding for a devotional article screen. It holds typed references to the custom app
 * bar, featured image, share button, toolbar title, article sheet and RecyclerView. It also holds
 * three bindable inputs: a list adapter, a DevotionalContentViewModel and DevotionalItemCallbacks.
 * Getters return the stored inputs directly; setters are left to a subclass, which decides how
 * each change reaches the views.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.devotionals.DevotionalContentViewModel;

import app.games.DevotionalItemCallbacks;

public abstract class DevotionalArticleActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout articleSheet;

  @NonNull
  public final FrameLayout customAppBar;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Protected inputs written by the subclass setters; each getter below returns the current value,
   * which is null until set.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected DevotionalContentViewModel mDevotionalContentViewModel;

  @Bindable
  protected DevotionalItemCallbacks mListItemCallbacks;

  /**
   * Assigns each view once; the fields are final, so a view reference never changes for the life
   * of the binding.
   */
  protected DevotionalArticleActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout articleSheet, FrameLayout customAppBar,
      ImageView featuredImage, RecyclerView recyclerView, ImageView share, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleSheet = articleSheet;
    this.customAppBar = customAppBar;
    this.featuredImage = featuredImage;
    this.recyclerView = recyclerView;
    this.share = share;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @Nullable
  public DevotionalContentViewModel getDevotionalContentViewModel() {
    return mDevotionalContentViewModel;
  }

  @Nullable
  public DevotionalItemCallbacks getListItemCallbacks() {
    return mListItemCallbacks;
  }

  public abstract void setDevotionalContentViewModel(
      @Nullable DevotionalContentViewModel devotionalContentViewModel);

  public abstract void setListItemCallbacks(@Nullable DevotionalItemCallbacks listItemCallbacks);
}
