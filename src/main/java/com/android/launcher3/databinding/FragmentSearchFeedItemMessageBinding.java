package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_search_feed_item_message: the search feed's message row (MessagesAdapter). It has no variables; its views are looked up by id.
 */
public abstract class FragmentSearchFeedItemMessageBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 because the layout has no observable fields to watch.
   */
  protected FragmentSearchFeedItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
