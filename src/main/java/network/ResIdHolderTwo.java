/*
 * Holds two view resource ids, rl_status and tv_progress, as constants.
 */
package network;

import com.mivavik.skysite.activity.R;

public final class ResIdHolderTwo {
   public static final int firstResId = R.id.rl_status;
   public static final int secondResId = R.id.tv_progress;
}
