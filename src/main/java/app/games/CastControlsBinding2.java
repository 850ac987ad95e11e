/*
 * Binds a LinearLayout-rooted controls layout to typed references for its nine child views: four
 * image views, a MaterialButton and four text views. The root is returned by getRoot. inflate
 * builds the layout from R$layout.h and passes its root to bind. bind looks up each child by id in
 * a fixed order and builds the binding only when every lookup succeeds. All fields are final and
 * set once in the private constructor, so callers get instances only through inflate or bind.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R$id;
import com.garvolor.casts.lib.R$layout;
import com.google.android.material.button.MaterialButton;

public final class CastControlsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootV;

  @NonNull
  public final ImageView artV;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final ImageView thumbnailV;

  @NonNull
  public final ImageView imageV;

  @NonNull
  public final TextView secondaryV;

  @NonNull
  public final TextView primaryV;

  @NonNull
  public final TextView playingV;

  @NonNull
  public final TextView durationV;

  private CastControlsBinding2(@NonNull LinearLayout rootV, @NonNull ImageView artV,
      @NonNull ImageView iconV, @NonNull MaterialButton btn, @NonNull ImageView thumbnailV,
      @NonNull ImageView imageV, @NonNull TextView secondaryV, @NonNull TextView primaryV,
      @NonNull TextView playingV, @NonNull TextView durationV) {
    this.rootV = rootV;
    this.artV = artV;
    this.iconV = iconV;
    this.btn = btn;
    this.thumbnailV = thumbnailV;
    this.imageV = imageV;
    this.secondaryV = secondaryV;
    this.primaryV = primaryV;
    this.playingV = playingV;
    this.durationV = durationV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static CastControlsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than the
    // parent, which is what bind needs; the root is then added to the parent by hand when asked.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R$layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastControlsBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break out of the labeled block it names
    // the first missing view. For example, a layout without the button stops at A0, reports that
    // id's resource name and skips the later checks.
    int id;
    missingId: {
      id = R$id.y0;
      ImageView artV = ViewBindings.findChildViewById(rootView, id);
      if (artV == null) {
        break missingId;
      }

      id = R$id.z0;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R$id.A0;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R$id.B0;
      ImageView thumbnailV = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailV == null) {
        break missingId;
      }

      id = R$id.C0;
      ImageView imageV = ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      id = R$id.D0;
      TextView secondaryV = ViewBindings.findChildViewById(rootView, id);
      if (secondaryV == null) {
        break missingId;
      }

      id = R$id.E0;
      TextView primaryV = ViewBindings.findChildViewById(rootView, id);
      if (primaryV == null) {
        break missingId;
      }

      id = R$id.F0;
      TextView playingV = ViewBindings.findChildViewById(rootView, id);
      if (playingV == null) {
        break missingId;
      }

      id = R$id.G0;
      TextView durationV = ViewBindings.findChildViewById(rootView, id);
      if (durationV == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException even when all nine children exist.
      return new CastControlsBinding2((LinearLayout) rootView, artV, iconV, btn, thumbnailV,
          imageV, secondaryV, primaryV, playingV, durationV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
