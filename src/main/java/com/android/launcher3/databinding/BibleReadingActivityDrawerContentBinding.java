/*
 * Declares the typed view references for a drawer layout: an app bar with a toolbar, a
 * RecyclerView list and a bottom frame, all inside a LinearLayout. The fields are final and are
 * filled once by the constructor, which a concrete subclass calls after locating the views.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BibleReadingActivityDrawerContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookmarksNotesBottomFrame;

  @NonNull
  public final AppBarLayout drawerAppBar;

  @NonNull
  public final LinearLayout drawerContent;

  @NonNull
  public final RecyclerView drawerRecyclerView;

  @NonNull
  public final Toolbar drawerToolbar;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its table of observed fields.
   */
  protected BibleReadingActivityDrawerContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bookmarksNotesBottomFrame, AppBarLayout drawerAppBar,
      LinearLayout drawerContent, RecyclerView drawerRecyclerView, Toolbar drawerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarksNotesBottomFrame = bookmarksNotesBottomFrame;
    this.drawerAppBar = drawerAppBar;
    this.drawerContent = drawerContent;
    this.drawerRecyclerView = drawerRecyclerView;
    this.drawerToolbar = drawerToolbar;
  }
}
