/*
 * Two int id constants, each named by its value in hexadecimal, e.g. 0x7F0A0003 is 2131361795.
 */
package app.res;

public final class ResourceIds {
    public static final int ID_7F0A0003 = 2131361795;
    public static final int ID_7F0A0012 = 2131361810;
}
