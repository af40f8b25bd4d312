package network;

/**
 * Holds a single fixed integer resource id constant.
 */
public final class ResIdHolderFour {
   public static final int resId = 2131755382;
}
