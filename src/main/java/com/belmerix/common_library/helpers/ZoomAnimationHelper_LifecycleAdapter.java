/*
 * Forwards lifecycle events to ZoomAnimationHelper, and only ON_DESTROY does anything: it calls
 * cleanUp.
 */
package com.belmerix.common_library.helpers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ZoomAnimationHelper_LifecycleAdapter implements GeneratedAdapter {
    final ZoomAnimationHelper mReceiver;

    ZoomAnimationHelper_LifecycleAdapter(ZoomAnimationHelper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The helper reacts to no catch-all event, so the onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present, approveCall lets it skip a cleanUp call it has already
            // recorded for this event. Without a logger, cleanUp is called directly.
            if (!hasLogger || logger.approveCall("cleanUp", 1)) {
                mReceiver.cleanUp();
            }
        }
    }
}
