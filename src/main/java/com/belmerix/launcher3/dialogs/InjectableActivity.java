/*
 * Injects dependencies into the activity through its generated component once a context becomes
 * available; the hook is registered from the constructor.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.ActivityComponent;
import app.BaseActivity;

public abstract class InjectableActivity extends BaseActivity {

    private boolean injected = false;

    InjectableActivity() {
        _initHiltInternal();
    }

    @Override
    protected void inject() {
        // The injected flag makes injection run at most once, even if inject() is called again.
        if (!injected) {
            injected = true;
            ((ActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectActivity((ActivityPickerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
}
