package com.belmerix.apps.cpa;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;

/** WorkerParameters for calling a Worker's doWork directly in a test (work-testing is not on Maven Central). */
final class WorkerParams {
    static WorkerParameters of(Data input) {
        // Each call gets a random id, empty tags, zero run attempts and its own single-thread
        // executor.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, 0, Executors.newSingleThreadExecutor(), Dispatchers.getDefault(), null,
                null, null, null);
    }
}
