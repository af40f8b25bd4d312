package network;

/**
 * Holds two fixed integer resource id constants.
 */
public final class ResIdHolderThree {
   public static final int firstResId = 2131492917;
   public static final int secondResId = 2131492919;
}
