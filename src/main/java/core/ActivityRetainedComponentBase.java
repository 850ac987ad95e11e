/*
 * Declares the activity-retained component as an abstract class. Hilt's managers reach it through
 * two entry-point methods, and each one forwards to an abstract method that the subclass
 * implements. One returns the builder for per-activity components, and the other returns the
 * lifecycle that lasts across configuration changes.
 */
package core;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the Hilt component that outlives an activity's configuration changes: it builds the
 * activity components and holds the retained lifecycle.
 */
public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent,
    GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

  /**
   * The subclass supplies this builder, and ActivityComponentManager uses it to create each
   * activity's component.
   */
  public abstract ActivityComponentBuilder activityBuilder();

  public abstract ActivityRetainedLifecycle activityRetainedLifecycle();

  /**
   * This is the entry-point name that ActivityComponentManager calls, forwarded to
   * activityBuilder.
   */
  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return activityBuilder();
  }

  /**
   * The retained lifecycle is read through this entry-point name and forwarded to
   * activityRetainedLifecycle.
   */
  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycle();
  }
}
