/*
 * Bundles three executors: one that runs tasks one at a time, one that runs them in parallel, and
 * one that runs them on the Android main thread.
 */
package app.games;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private final Executor serialExecutor;
    private final Executor parallelExecutor;
    private final Executor mainExecutor;

    public ExecutorProvider(Executor serialExecutor, Executor parallelExecutor, Executor mainExecutor) {
        this.serialExecutor = serialExecutor;
        this.parallelExecutor = parallelExecutor;
        this.mainExecutor = mainExecutor;
    }

    public ExecutorProvider() {
        // Defaults to a single-thread executor for serial work, a fixed pool of three threads for
        // parallel work, and a Handler bound to the main looper.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            // post queues the runnable on the main thread's message queue. It runs later even when
            // the caller is already on the main thread.
            handler.post(runnable);
        }
    }
}
