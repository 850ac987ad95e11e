package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs tasks on the main thread; submit hands back a Future the caller can wait on.
 */
public class MainThreadExecutor implements Executor {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Always posted, even from the main thread, so the command runs later and never inline.
        mHandler.post(command);
    }

    public <T> Future<T> submit(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        // The task runs as a posted Runnable. Calling get on the main thread before it has run
        // blocks that thread forever.
        execute(future);
        return future;
    }
}
