package core;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the per-view Hilt component that HubLauncherComponents' view builder returns.
 */
public abstract class ViewComponentBase implements ViewComponent, GeneratedComponent {
}
