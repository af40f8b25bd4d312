package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Told when the tracked lifecycle starts, stops or is destroyed; Glide's lifecycle listener.
 */
interface LifecycleObserver extends LifecycleListener {
}
