/*
 * Routes lifecycle events to AppCpaClickHandler: ON_START calls onStarted and ON_STOP calls
 * onStopped. Every other event does nothing.
 */
package com.belmerix.launcher3.cpa;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppCpaClickHandler_LifecycleAdapter implements GeneratedAdapter {

    final AppCpaClickHandler handler;

    AppCpaClickHandler_LifecycleAdapter(AppCpaClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once, as no handler method is bound to every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, approveCall must allow the call before it runs.
            if (!hasLogger || logger.approveCall("onStarted", 1)) {
                handler.onStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopped", 1)) {
                handler.onStopped();
            }
            return;
        }
    }
}
