package com.android.launcher3.generated.callback;

import android.view.View;

/**
 * A callback class to handle user click events on your app's UI.
 */
public final class OnClickListener implements android.view.View.OnClickListener{
    /**
     * A single listener can serve many views, and mSourceId tells it which view fired.
     */
    final Listener mListener;
    /**
     * Both fields are final, so one instance can be set on several views and always reports the
     * same id.
     */
    final int mSourceId;
    
    /**
     * The sourceId is fixed for the lifetime of this object and is passed back on every click.
     */
    public OnClickListener(Listener listener, int sourceId) {
        // The listener is not checked here; with a null listener a NullPointerException is thrown
        // on the first click, not at construction.
        mListener = listener;
        // Several instances may share one listener; only this id tells that listener which view
        // was clicked.
        mSourceId = sourceId;
    }
    
    
    /**
     * This is invoked when the user clicks on this UI view if the view is 
     * enabled (see View.setEnabled()) in which case this listener is 
     * registered (see View.setOnClickListener(View.OnClickListener)).
     * 
     * @param view UI view that is clicked.
     */
    @Override
    public void onClick(android.view.View view) {
        // Calls back your logic when it is time to do something when your UI receives a click event.
        mListener._internalCallbackOnClick(mSourceId, view);
    }
    
    
    /**
     * A callback interface so that your app's business logic can handle UI events from views. 
     */
    public interface Listener {
        /**
         * This method is invoked when a click event is detected for a view in your app.
         * 
         * @param callbackId A value that identifies which view was clicked.
         * @param view UI view that is clicked.
         */
        void _internalCallbackOnClick(int callbackId, android.view.View view);
    }
}
