/*
 * Declares the binding for the image_share_crop_fragment layout, with one cropping view and one
 * bindable Bitmap. Every static factory routes to ViewDataBinding, either inflateInternal or bind,
 * with this layout's id, and substitutes DataBindingUtil's default component when none is passed.
 * A concrete subclass supplies setImage, which decides what storing a new image does.
 */
package com.belmerix.common_library.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.belmerix.common_library.R;

public abstract class ImageShareCropFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView imgCrop;

  /**
   * Backing field read by getImage; only the subclass setter writes it.
   */
  @Bindable
  protected Bitmap mImage;

  /**
   * Passes the component, root and observable-field count up to ViewDataBinding and keeps the crop
   * view found in the inflated layout.
   */
  protected ImageShareCropFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView imgCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCrop = imgCrop;
  }

  public abstract void setImage(@Nullable Bitmap image);

  @Nullable
  public Bitmap getImage() {
    return mImage;
  }

  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so callers need no
    // component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageShareCropFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal performs the inflation and any attaching to root itself, then returns the
    // binding tied to this layout.
    return ViewDataBinding.<ImageShareCropFragmentBinding>inflateInternal(inflater, R.layout.image_share_crop_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached.
    return ViewDataBinding.<ImageShareCropFragmentBinding>inflateInternal(inflater, R.layout.image_share_crop_fragment, null, false, component);
  }

  @Deprecated
  public static ImageShareCropFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id from an already inflated view and casts it to this
    // type.
    return (ImageShareCropFragmentBinding)bind(component, view, R.layout.image_share_crop_fragment);
  }
}
