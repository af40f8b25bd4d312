/*
 * Exposes the isTablet boolean resource id as a constant.
 */
package network;

import com.mivavik.skysite.activity.R;

public final class ResIdHolderOne {
   public static final int resId = R.bool.isTablet;
}
