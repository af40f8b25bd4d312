/*
 * Converts a four-value rectangle into the popup container's coordinates for a given scale option.
 */
package infolink.arc.com.arcuiutils.popup;

public interface PopupPositionChanger {
    public float[] getRectInView(float[] rect, PopupEnums.ScaleOption scaleOption);
}
