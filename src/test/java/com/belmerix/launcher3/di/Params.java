/*
 * Each call makes a fresh random id and a new single-thread executor. Input is Data.EMPTY, the tag
 * list is empty, the two counts are zero, and the coroutine context is Dispatchers.getDefault().
 * The task executor, worker factory and both updaters are null.
 */
package com.belmerix.launcher3.di;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;

/** WorkerParameters for a worker whose doWork the test calls itself. */
final class Params {
    static WorkerParameters empty() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, 0, Executors.newSingleThreadExecutor(), Dispatchers.getDefault(), null, null, null, null);
    }
}
