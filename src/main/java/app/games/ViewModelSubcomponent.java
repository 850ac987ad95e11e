/*
 * Hilt subcomponent with @ViewModelScoped that combines ViewModelComponent, the
 * ViewModel-factories entry point and GeneratedComponent, and declares no members of its own.
 */
package app.games;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
@Subcomponent
public abstract class ViewModelSubcomponent implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
