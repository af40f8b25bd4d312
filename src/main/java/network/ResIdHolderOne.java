package network;

/**
 * Holds a single fixed integer resource id constant.
 */
public final class ResIdHolderOne {
   public static final int resId = 2131034119;
}
