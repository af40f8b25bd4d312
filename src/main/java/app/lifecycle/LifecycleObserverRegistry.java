package app.lifecycle;

/**
 * A lifecycle that observers can join and leave.
 */
interface LifecycleObserverRegistry {
    void addObserver(LifecycleObserver observer);

    void removeObserver(LifecycleObserver observer);
}
