/*
 * Builds BibleVersionViewModel instances bound to a chosen text table, passing the stored
 * application and table name to the two-argument constructor.
 */
package com.belmerix.bible.lib.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public class BibleVersionViewModelFactory implements ViewModelProvider.Factory {
  private Application mApplication;
  private String mParam;

  public BibleVersionViewModelFactory(Application application, String param) {
    mApplication = application;
    mParam = param;
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Always constructs a BibleVersionViewModel, whatever modelClass names, and casts it to T.
    return (T) new BibleVersionViewModel(mApplication, mParam);
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    // The interface default for this overload calls create(modelClass), so both entry points reach
    // the constructor above.
    return ViewModelProvider.Factory.super.create(modelClass, extras);
  }
}
