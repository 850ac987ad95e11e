/*
 * Exposes a layout whose root is a single ImageView, so the binding's root and its image field are
 * the same object. inflate builds the view and then calls bind, which casts the root and
 * constructs the binding; bind can also be called directly on a view inflated elsewhere.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.imaginativeworld.whynotimagecarousel.R;

public final class CarouselItemBinding implements ViewBinding {

  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private CarouselItemBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }



  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }



  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens below only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not an ImageView.
    ImageView image = (ImageView) rootView;

    return new CarouselItemBinding((ImageView) rootView, image);
  }
}
