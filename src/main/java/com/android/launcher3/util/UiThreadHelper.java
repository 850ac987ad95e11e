package com.android.launcher3.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/**
 * Work posted to the UI thread, after what it is doing now.
 */
public final class UiThreadHelper {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    /** Hides the soft keyboard of the window token belongs to. */
    public static void hideKeyboardAsync(Context context, IBinder token) {
        // The manager is fetched on the calling thread; only the hide call waits for the main
        // thread.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs after work already queued on the main thread; flags 0 request no hide options.
        sHandler.post(() -> imm.hideSoftInputFromWindow(token, 0));
    }
}
