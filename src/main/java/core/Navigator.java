package core;

import android.app.Activity;

/** Per-activity navigator the activity component hands to the base activities; holds its activity. */
public final class Navigator {
  private final Activity activity;

  public Navigator(Activity activity) {
    // Holds the activity, so a navigator must not outlive the activity component that created it.
    this.activity = activity;
  }
}
