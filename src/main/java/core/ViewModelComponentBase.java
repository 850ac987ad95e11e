package core;

import androidx.lifecycle.ViewModel;

import app.games.ViewModelSubcomponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * Base of the per-view-model Hilt component: the view model providers by class name, which
 * HiltViewModelFactory reads.
 */
public abstract class ViewModelComponentBase extends ViewModelSubcomponent {

  public abstract Map<String, Provider<ViewModel>> viewModelProviders();

  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Hilt looks up each view model's provider in this map by the class name the key classes
    // return.
    return viewModelProviders();
  }
}
