package core;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the Hilt component of a view inside a fragment, returned by HubLauncherComponents'
 * view-with-fragment builder.
 */
public abstract class ViewWithFragmentComponentBase implements ViewWithFragmentComponent,
    GeneratedComponent {
}
