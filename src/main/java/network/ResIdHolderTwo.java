package network;

/**
 * Holds two fixed integer resource id constants.
 */
public final class ResIdHolderTwo {
   public static final int firstResId = 2131297750;
   public static final int secondResId = 2131298190;
}
