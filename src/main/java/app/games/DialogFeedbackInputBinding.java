/*
 * Gives the feedback dialog typed access to its views. inflate builds the view tree, then bind
 * looks up the text field and fails at once if it is absent, wrapping the root and the field in
 * one object. Callers read inputBody for the entered text and hand getRoot() to the dialog.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R;

/**
 * View binding of the podcast settings' feedback dialog (podcast_dialog_feedback_input): the text field.
 */
public final class DialogFeedbackInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText inputBody;

  private DialogFeedbackInputBinding(@NonNull FrameLayout root, @NonNull EditText inputBody) {
    this.root = root;
    this.inputBody = inputBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFeedbackInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true: parent only supplies layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.podcast_dialog_feedback_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackInputBinding bind(@NonNull View rootView) {
    EditText inputBody = ViewBindings.findChildViewById(rootView, R.id.input_body);
    // A layout without input_body fails here with the resource name of the missing id, instead of
    // failing later on first use.
    if (inputBody == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.input_body)));
    }
    // The cast holds only while the layout's root element is a FrameLayout.
    return new DialogFeedbackInputBinding((FrameLayout) rootView, inputBody);
  }
}
