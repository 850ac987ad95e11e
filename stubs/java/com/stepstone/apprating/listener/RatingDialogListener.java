/*
 * Stand-in for com.stepstone.apprating.listener.RatingDialogListener (the app-rating dialog
 * library, not served): the dialog's buttons, as the host activity receives them.
 */
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
  void onPositiveButtonClicked(int rate);

  void onNegativeButtonClicked();

  void onNeutralButtonClicked();
}
