package network;

/**
 * The boolean resources read by name: isTablet is true on screens of 600dp and wider.
 */
public final class BoolResources {
    public static final int isTablet = ResIdHolderOne.resId;
}
