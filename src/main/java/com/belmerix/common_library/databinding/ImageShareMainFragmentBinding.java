/*
 * Declares the binding for the image_share_main_fragment layout. The constructor fills seventeen
 * view fields once. Seven bindable variables, three adapters, two LinearLayoutManagers, a preview
 * Uri and a ShareViewModel, sit in protected fields that plain getters return. Each variable has
 * an abstract setter, so the concrete subclass decides whether storing a value triggers a rebind.
 * The static factories mirror the crop fragment binding, always passing this layout's id and the
 * default component when none is given.
 */
package com.belmerix.common_library.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;
import com.belmerix.common_library.share.ShareViewModel;

public abstract class ImageShareMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  /**
   * A ConstraintLayout Barrier is a helper whose position follows the views it references; it is
   * held here like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Spinner fontSizeSpinner;

  @NonNull
  public final ImageView hideButton;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgShowAttribution;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutShareContainer;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final RecyclerView recyclerControls;

  @NonNull
  public final RecyclerView recyclerPhotos;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView spinnerLabel;

  @NonNull
  public final TextView txtMessage;

  /**
   * Bindable fields are written only through the abstract setters below, and each getter returns
   * whatever was stored last.
   */
  @Bindable
  protected MultiTypeDataBoundAdapter mControlsAdapter;

  /**
   * Each of the three RecyclerViews can take an adapter; two layout managers are declared, one for
   * the controls list and one for the text settings list.
   */
  @Bindable
  protected LinearLayoutManager mControlsLayoutManager;

  @Bindable
  protected MultiTypeDataBoundAdapter mPhotosAdapter;

  /**
   * A Uri rather than a Bitmap, so whatever displays the preview is responsible for loading the
   * image from it.
   */
  @Bindable
  protected Uri mPreviewUri;

  @Bindable
  protected MultiTypeDataBoundAdapter mTextSettingsAdapter;

  @Bindable
  protected LinearLayoutManager mTextSettingsLayoutManager;

  @Bindable
  protected ShareViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
   * tracks; the view arguments are stored in the same order they are declared.
   */
  protected ImageShareMainFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImage, Barrier barrier, Spinner fontSizeSpinner,
      ImageView hideButton, ImageView imgPreview, ImageView imgShowAttribution,
      ConstraintLayout layoutContainer, ConstraintLayout layoutShareContainer,
      ConstraintLayout previewContainer, RecyclerView recyclerControls, RecyclerView recyclerPhotos,
      RecyclerView recyclerView, ImageView resetButton, ConstraintLayout settingsLayout,
      CoordinatorLayout snackbarContainer, TextView spinnerLabel, TextView txtMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.barrier = barrier;
    this.fontSizeSpinner = fontSizeSpinner;
    this.hideButton = hideButton;
    this.imgPreview = imgPreview;
    this.imgShowAttribution = imgShowAttribution;
    this.layoutContainer = layoutContainer;
    this.layoutShareContainer = layoutShareContainer;
    this.previewContainer = previewContainer;
    this.recyclerControls = recyclerControls;
    this.recyclerPhotos = recyclerPhotos;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.settingsLayout = settingsLayout;
    this.snackbarContainer = snackbarContainer;
    this.spinnerLabel = spinnerLabel;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public static ImageShareMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, as does each non-deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageShareMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageShareMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageShareMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and, when attachToRoot is true, attaches it to root
    // itself.
    return ViewDataBinding.<ImageShareMainFragmentBinding>inflateInternal(inflater, R.layout.image_share_main_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageShareMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root is detached.
    return ViewDataBinding.<ImageShareMainFragmentBinding>inflateInternal(inflater, R.layout.image_share_main_fragment, null, false, component);
  }

  @Deprecated
  public static ImageShareMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id from an existing view and casts it to this type.
    return (ImageShareMainFragmentBinding)bind(component, view, R.layout.image_share_main_fragment);
  }

  /**
   * Abstract so the subclass can pair storing the adapter with marking its binding dirty; this
   * class only keeps the field.
   */
  public abstract void setControlsAdapter(@Nullable MultiTypeDataBoundAdapter controlsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getControlsAdapter() {
    return mControlsAdapter;
  }

  /**
   * The layout manager is a separate variable from the adapter, so the two can be set in either
   * order.
   */
  public abstract void setControlsLayoutManager(
      @Nullable LinearLayoutManager controlsLayoutManager);

  @Nullable
  public LinearLayoutManager getControlsLayoutManager() {
    return mControlsLayoutManager;
  }

  public abstract void setPhotosAdapter(@Nullable MultiTypeDataBoundAdapter photosAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getPhotosAdapter() {
    return mPhotosAdapter;
  }

  /**
   * A null Uri is allowed by the annotation; how a null preview is shown depends on the subclass.
   */
  public abstract void setPreviewUri(@Nullable Uri previewUri);

  @Nullable
  public Uri getPreviewUri() {
    return mPreviewUri;
  }

  public abstract void setTextSettingsAdapter(
      @Nullable MultiTypeDataBoundAdapter textSettingsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getTextSettingsAdapter() {
    return mTextSettingsAdapter;
  }

  public abstract void setTextSettingsLayoutManager(
      @Nullable LinearLayoutManager textSettingsLayoutManager);

  @Nullable
  public LinearLayoutManager getTextSettingsLayoutManager() {
    return mTextSettingsLayoutManager;
  }

  /**
   * The view model is the one variable typed to the app's own share logic, while the rest are view
   * helpers or data.
   */
  public abstract void setViewModel(@Nullable ShareViewModel viewModel);

  @Nullable
  public ShareViewModel getViewModel() {
    // Returns the stored field directly, so it is null if setViewModel was never called or was
    // called with null.
    return mViewModel;
  }
}
