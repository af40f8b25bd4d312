/*
 * Hands every caller the same GlideRequests, created on the first call from that call's context.
 * The fragment and view overloads resolve to a Context and go through the synchronized method, so
 * concurrent first calls still build one instance. The always-started lifecycle and empty tree
 * node keep requests running for the life of the process.
 */
package com.mivavik.projectmanagement;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's typed entry point, written by hand in place of the one Glide's annotation processor makes:
 * {@code with} hands out GlideRequests, so loads return GlideRequest. All callers share one
 * application-wide GlideRequests whose lifecycle is always started, as Glide does for an
 * application context; requests are not paused with a fragment or activity.
 */
public final class GlideApp {
  private static GlideRequests applicationRequests;

  private GlideApp() {
  }

  @NonNull
  public static synchronized GlideRequests with(@NonNull Context context) {
    if (applicationRequests == null) {
      // Falls back to the given context when no application context is available; whichever
      // context the first call supplies is kept for all later calls.
      Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      applicationRequests = new GlideRequests(Glide.get(app), new StartedLifecycle(), new RequestManagerTreeNode() {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
          // No child request managers, so a recursive pause or resume reaches only this one.
          return Collections.emptySet();
        }
      }, app);
    }
    return applicationRequests;
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    // requireContext throws IllegalStateException if the fragment is not attached.
    return with(fragment.requireContext());
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return with(view.getContext());
  }

  /** A lifecycle that is started from the first listener on and never stops. */
  private static final class StartedLifecycle implements Lifecycle {
    @Override
    public void addListener(@NonNull LifecycleListener listener) {
      // Starting each listener as it registers puts the request manager in the running state at
      // once, with no later onStart to wait for.
      listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
    }
  }
}
