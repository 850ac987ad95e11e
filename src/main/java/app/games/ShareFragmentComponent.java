/*
 * Fragment-scoped Hilt subcomponent that gathers several fragments' injector and entry-point
 * interfaces into one abstract class, so a single component serves all of them. It declares no
 * members or bindings of its own.
 */
package app.games;

import com.belmerix.common_library.share.fragments.CropImageFragment_GeneratedInjector;
import com.belmerix.common_library.share.fragments.ShareFragment_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@FragmentScoped
public abstract class ShareFragmentComponent implements
        TabbedMarketFragmentComponent,
        TabbedMarketMainFragmentComponent,
        CropImageFragment_GeneratedInjector,
        ShareFragment_GeneratedInjector,
        SavePlanBottomSheetFragmentInjector,
        ResourceInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent
        {
}
