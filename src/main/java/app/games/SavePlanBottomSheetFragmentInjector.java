/*
 * Declares a Hilt entry point installed in the fragment component. Its single method injects a
 * SavePlanBottomSheetFragment, which OriginatingElement names as the class this interface was made
 * for.
 */
package app.games;

import com.belmerix.launcher3.createyourownplan.SavePlanBottomSheetFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SavePlanBottomSheetFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SavePlanBottomSheetFragmentInjector {
  void injectSavePlanBottomSheetFragment(SavePlanBottomSheetFragment fragment);
}
