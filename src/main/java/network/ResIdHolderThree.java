/*
 * Holds the resource ids of two dialog layouts as constants.
 */
package network;

import com.mivavik.skysite.activity.R;

public final class ResIdHolderThree {
   public static final int firstResId = R.layout.arc_progress_dialog;
   public static final int secondResId = R.layout.arc_project_sync_dialog;
}
