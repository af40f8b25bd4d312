/*
 * Holds a single integer resource id as a compile-time constant.
 */
package app.resources;

public final class ResourceIds {
    public static final int resourceId = 2131100080;
}
