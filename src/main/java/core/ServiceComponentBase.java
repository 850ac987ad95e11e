package core;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the per-service Hilt component that HubLauncherComponents' service builder returns.
 */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent {
}
