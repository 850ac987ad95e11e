/*
 * Fans the onStart, onStop and onDestroy callbacks out to a set of ImageTargets. Targets join
 * through addTarget and leave through removeTarget or clearTargets. Each callback loops over
 * Util.getSnapshot(targets) rather than over the live set.
 */
package app.games;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target no longer referenced elsewhere can drop out without
     * removeTarget. Adding the same target twice keeps one entry.
     */
    private final Set<ImageTarget<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<ImageTarget<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (ImageTarget<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (ImageTarget<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ImageTarget<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    public void clearTargets() {
        targets.clear();
    }

    @NonNull
    public List<ImageTarget<?>> getTargets() {
        return Util.getSnapshot(targets);
    }

    public void addTarget(@NonNull ImageTarget<?> target) {
        targets.add(target);
    }

    public void removeTarget(@NonNull ImageTarget<?> target) {
        targets.remove(target);
    }
}
