/*
 * Declares the article text binding's articleText view and its item variable, and leaves setItem
 * to the generated subclass, which writes the item's content into the view.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.games.ArticleItemData;

/** Binding for one part of a devotional article's text. */
public abstract class DevotionalArticleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView articleText;

  @Bindable
  protected ArticleItemData mItem;

  protected DevotionalArticleTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView articleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleText = articleText;
  }

  public abstract void setItem(@Nullable ArticleItemData item);
}
