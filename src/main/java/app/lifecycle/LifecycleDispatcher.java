/*
 * Implements Glide's Lifecycle by passing start, stop and destroy events on to registered
 * listeners. The two flags remember the last event sent, so a listener registered late is brought
 * up to date at once.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

class LifecycleDispatcher implements Lifecycle {
    /**
     * Backed by a WeakHashMap, so listeners are held weakly and one with no other reference can
     * drop out without removeListener.
     */
    private final Set<LifecycleListener> observers = Collections.newSetFromMap(new WeakHashMap<>());
    private boolean started;
    private boolean destroyed;

    /**
     * Destroyed takes precedence over started, and a listener added before any start receives
     * onStop.
     */
    @Override
    public void addListener(LifecycleListener observer) {
        observers.add(observer);
        if (destroyed) {
            observer.onDestroy();
        } else if (started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener observer) {
        observers.remove(observer);
    }

    void dispatchStart() {
        started = true;
        // Iterates over a snapshot copy, so a callback can add or remove listeners without
        // disturbing this loop.
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onStart();
        }
    }

    void dispatchStop() {
        started = false;
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onStop();
        }
    }

    void dispatchDestroy() {
        // Nothing resets this flag, so every later addListener call replays onDestroy.
        destroyed = true;
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onDestroy();
        }
    }
}
