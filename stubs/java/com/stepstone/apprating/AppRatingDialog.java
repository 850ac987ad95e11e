/*
 * Stand-in for com.stepstone.apprating.AppRatingDialog (the app-rating dialog library, not served;
 * its builder methods under the short names the app calls): an AlertDialog with the title, the
 * description and a star bar; its buttons go to the host activity when it is a RatingDialogListener.
 */
package com.stepstone.apprating;

import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public final class AppRatingDialog {
  private final Builder builder;
  private final FragmentActivity activity;

  private AppRatingDialog(Builder builder, FragmentActivity activity) {
    this.builder = builder;
    this.activity = activity;
  }

  /** Shows the dialog (the tag names it in the real library). */
  public void a(String tag) {
    RatingBar bar = new RatingBar(activity);
    bar.setNumStars(builder.stars);
    bar.setStepSize(1f);
    bar.setRating(builder.defaultRating);
    RatingDialogListener listener =
        activity instanceof RatingDialogListener ? (RatingDialogListener) activity : null;
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(builder.title)
        .setMessage(builder.description).setView(bar);
    if (listener != null) {
      dialog.setPositiveButton(builder.positive, (d, w) -> listener.onPositiveButtonClicked((int) bar.getRating()))
          .setNegativeButton(builder.negative, (d, w) -> listener.onNegativeButtonClicked())
          .setNeutralButton(builder.neutral, (d, w) -> listener.onNeutralButtonClicked());
    }
    dialog.show();
  }

  public static final class Builder {
    String title;
    String description;
    int positive;
    int negative;
    int neutral;
    int stars = 5;
    int defaultRating;

    /** Title. */
    public Builder j(String title) {
      this.title = title;
      return this;
    }

    /** Description. */
    public Builder c(String description) {
      this.description = description;
      return this;
    }

    /** Note of each star (not shown here). */
    public Builder f(List<String> notes) {
      return this;
    }

    /** Positive button text. */
    public Builder h(int res) {
      positive = res;
      return this;
    }

    /** Negative button text. */
    public Builder d(int res) {
      negative = res;
      return this;
    }

    /** Neutral button text. */
    public Builder e(int res) {
      neutral = res;
      return this;
    }

    /** Number of stars. */
    public Builder g(int stars) {
      this.stars = stars;
      return this;
    }

    /** Default rating. */
    public Builder b(int rating) {
      defaultRating = rating;
      return this;
    }

    /** Star colour (not used here). */
    public Builder i(int colorRes) {
      return this;
    }

    /** Makes the dialog for the activity. */
    public AppRatingDialog a(FragmentActivity activity) {
      return new AppRatingDialog(this, activity);
    }
  }
}
