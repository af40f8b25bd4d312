package network;

/**
 * The string resources read by name: memory_alert is the low-storage alert's message.
 */
public final class StringResources {
    public static final int memory_alert = ResIdHolderFour.resId;
}
