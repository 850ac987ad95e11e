/*
 * Exposes the welcome page's container, title and subtitle views, plus two string variables whose
 * setters are left to the generated subclass. An inflate factory builds the layout together with
 * its binding. The getters return the last stored value and do not read the views.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.home.bible.verse.prayer.R;

/**
 * Binding of the shared welcome page frame: title and subtitle texts over a container that holds
 * the page's own content.
 */
public abstract class FragmentSimpleWelcomePageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * setTitleText in the subclass sets this field, and it stays null until then, the same as
   * mSubtitleText.
   */
  @Bindable
  protected String mTitleText;

  @Bindable
  protected String mSubtitleText;

  protected FragmentSimpleWelcomePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public abstract void setSubtitleText(@Nullable String subtitleText);

  @Nullable
  public String getSubtitleText() {
    return mSubtitleText;
  }

  @NonNull
  public static FragmentSimpleWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The trailing null means no DataBindingComponent is supplied; attachToRoot has the usual
    // LayoutInflater meaning of adding the inflated view to root.
    return ViewDataBinding.<FragmentSimpleWelcomePageBinding>inflateInternal(inflater,
        R.layout.fragment_simple_welcome_page, root, attachToRoot, null);
  }
}
