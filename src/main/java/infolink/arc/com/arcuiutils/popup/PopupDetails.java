package infolink.arc.com.arcuiutils.popup;

import android.graphics.PointF;
import android.graphics.RectF;

public class PopupDetails {

  /**
   * Direction of the arrow
   */
  private PopupEnums.Direction arrowDirection;

  private PopupEnums.Position popupPosition;

  private PointF arrowHeadPoint;

  private RectF popupRect;

  /**
   * Deep copy constructor
   *
   * @param popupDetailsCopy popup details
   */
  public PopupDetails(PopupDetails popupDetailsCopy) {
    // Copies the enum values through their codes, then copies the rect and point into new objects
    // so changes to the copy do not touch the source. Every field must be non-null.
    this.arrowDirection = PopupEnums.Direction.fromCode(popupDetailsCopy.getArrowDirection()
        .getCode());
    this.popupPosition = PopupEnums.Position.fromCode(popupDetailsCopy.getPopupPosition().getCode());
    this.popupRect = new RectF(popupDetailsCopy.getPopupRect());
    this.arrowHeadPoint = new PointF(popupDetailsCopy.getArrowHeadPoint().x, popupDetailsCopy
        .getArrowHeadPoint().y);
  }

  /**
   * Constructor with all fields
   *
   * @param popupPosition The position of popup relative to object ui element
   * @param arrowHeadPoint Arrow head point in parent ui
   * @param popupRect Popup rect in parent ui
   * @param arrowDirection Direction of triangle in popup itself
   */
  public PopupDetails(PopupEnums.Position popupPosition, PointF arrowHeadPoint, RectF popupRect,
                      PopupEnums.Direction arrowDirection) {
    this.popupPosition = popupPosition;
    // Stores the given point and rect without copying them, so later changes by the caller show
    // through.
    this.arrowHeadPoint = arrowHeadPoint;
    this.arrowDirection = arrowDirection;
    this.popupRect = popupRect;
  }

  /**
   * Gets arrow direction
   *
   * @return PopupEnums.Direction
   */
  public PopupEnums.Direction getArrowDirection() {
    return this.arrowDirection;
  }

  /**
   * Gets point of arrow head
   *
   * @return PointF
   */
  public PointF getArrowHeadPoint() {
    return this.arrowHeadPoint;
  }

  /**
   * Gets popup position
   *
   * @return PopupEnums.Position
   */
  public PopupEnums.Position getPopupPosition() {
    return this.popupPosition;
  }

  /**
   * Gets rect of popup
   *
   * @return rect
   */
  public RectF getPopupRect() {
    return this.popupRect;
  }

  /**
   * Sets arrow direction
   *
   * @param arrowDirection PopupEnums.Direction
   */
  public void setArrowDirection(PopupEnums.Direction arrowDirection) {
    this.arrowDirection = arrowDirection;
  }

  /**
   * Sets arrow head point
   *
   * @param arrowHeadPoint PointF
   */
  public void setArrowHeadPoint(PointF arrowHeadPoint) {
    this.arrowHeadPoint = arrowHeadPoint;
  }

  /**
   * Sets position
   *
   * @param popupPosition PopupEnums.Position
   */
  public void setPopupPosition(PopupEnums.Position popupPosition) {
    this.popupPosition = popupPosition;
  }

  /**
   * Sets popup rect
   *
   * @param popupRect RectF
   */
  public void setPopupRect(RectF popupRect) {
    this.popupRect = popupRect;
  }
}
