package app.games;

import com.belmerix.launcher3.createyourownplan.CreateYourOwnPlanActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that lets CreateYourOwnPlanActivity receive its injected members from the
 * activity component.
 */
@OriginatingElement(
    topLevelClass = CreateYourOwnPlanActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface CreateYourOwnPlanActivityInjector {
  /**
   * Called by the activity's Hilt base class during onCreate, which fills its injected fields.
   */
  void injectCreateYourOwnPlanActivity(CreateYourOwnPlanActivity createYourOwnPlanActivity);
}
