/*
 * Abstract binding for the save-reading-plan bottom sheet. It holds typed references to the title
 * and description inputs, an image list, a caption and a save button. It also holds two bindable
 * inputs, a photos adapter and a PlanItineraryViewModel, whose setters a subclass implements. The
 * static inflate methods build the layout through ViewDataBinding.inflateInternal and return the
 * binding for it.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.home.bible.verse.prayer.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;
import com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel;

public abstract class BottomSheetSaveReadingPlanBinding extends ViewDataBinding {
  @NonNull
  public final TextView chooseImageTextView;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInput;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final MaterialButton savePlanButton;

  @NonNull
  public final TextInputEditText titleEditText;

  @NonNull
  public final TextInputLayout titleTextInput;

  /**
   * Set through setPhotosAdapter; protected so that the subclass can read it when binding.
   */
  @Bindable
  protected MultiTypeDataBoundAdapter mPhotosAdapter;

  /**
   * Set through setViewModel; no getter is declared here.
   */
  @Bindable
  protected PlanItineraryViewModel mViewModel;

  protected BottomSheetSaveReadingPlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chooseImageTextView, TextInputEditText descriptionEditText,
      TextInputLayout descriptionTextInput, RecyclerView imageRv, MaterialButton savePlanButton,
      TextInputEditText titleEditText, TextInputLayout titleTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseImageTextView = chooseImageTextView;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInput = descriptionTextInput;
    this.imageRv = imageRv;
    this.savePlanButton = savePlanButton;
    this.titleEditText = titleEditText;
    this.titleTextInput = titleTextInput;
  }

  public abstract void setPhotosAdapter(@Nullable MultiTypeDataBoundAdapter photosAdapter);

  public abstract void setViewModel(@Nullable PlanItineraryViewModel viewModel);

  @NonNull
  public static BottomSheetSaveReadingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetSaveReadingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself, and layout params from a parent are not applied.
    return ViewDataBinding.<BottomSheetSaveReadingPlanBinding>inflateInternal(inflater, R.layout.bottom_sheet_save_reading_plan, null, false, bindingComponent);
  }
}
