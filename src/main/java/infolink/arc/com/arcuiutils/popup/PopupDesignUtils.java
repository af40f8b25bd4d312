package infolink.arc.com.arcuiutils.popup;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

public class PopupDesignUtils {

  public static final int OFFSET_FROM_RECT = 0;

  public static final int POPUP_BORDER = 20;

  public static final PopupDetails DEFAULT_POPUP_DETAILS = new PopupDetails(
      PopupEnums.Position.CENTER_CENTER, new PointF(0f, 0f
  ), new RectF(0f, 0f, 0f, 0f), PopupEnums.Direction.TOP);

  private Context context;

  public PopupDesignUtils(Context context) {
    this.context = context;
  }

  /**
   * Calculates side for relative position
   *
   * @param rect       Rect of object in parent ui element
   * @param ownSize    Popup layout size
   * @param parentSize Parent element size
   * @param options    PopupOptions object
   * @return Side which Popup may contain
   */
  private PopupEnums.Side calculateSideForCenter(
      float[] rect,
      float[] ownSize,
      float[] parentSize,
      PopupOptions options
  ) {
    int offset = options.getOffset();
    int border = options.getBorder();
    float leftSpace;
    float rightSpace;
    float topSpace;
    float bottomSpace;
    float[] space;
    PopupEnums.Side side = PopupEnums.Side.CENTER;

    // SideOption CENTER skips all space checks and always yields Side.CENTER, even when a forced
    // side is set.
    if (options.getSideOption() != PopupEnums.SideOption.CENTER) {
      // Free space on each side of the anchor, minus twice the border and the offset. For example,
      // rect left 100, border 20, offset 0 gives leftSpace 100 - 40 - 0 = 60.
      leftSpace = rect[0] - (border << 1) - offset;
      rightSpace = parentSize[0] - rect[2] - (border << 1) - offset;
      topSpace = rect[1] - (border << 1) - offset;
      bottomSpace = parentSize[1] - rect[3] - (border << 1) - offset;

      // Order is {left, top, right, bottom}, so each index equals the matching Side code (LEFT 0,
      // TOP 1, RIGHT 2, BOTTOM 3), which calculateSideFromSpace depends on.
      space = new float[] {leftSpace, topSpace, rightSpace, bottomSpace};

      if (options.getForcedSide() != null) {
        side = options.getForcedSide();
      } else {
        side = calculateSideFromSpace(space, ownSize, options.getSideOption());
      }
    }

    return side;
  }

  /**
   * Calculates side of popup from space
   *
   * @param space   Free space {left, top, right, bottom}
   * @param ownSize Float[] {width, height}
   * @param option  Side option
   * @return Side part
   */
  private PopupEnums.Side calculateSideFromSpace(
      float[] space,
      float[] ownSize,
      PopupEnums.SideOption option
  ) {
    PopupEnums.Side side = PopupEnums.Side.CENTER;
    boolean isFound = false;
    int index = 0;
    int i = 0;

    // Mutates the caller's array: it zeroes the sides the option excludes so they can only be
    // picked if nothing else fits. CENTER and ALL leave every side eligible.
    switch (option) {
      case TOP_BOTTOM:
        space[2] = 0;
        space[0] = 0;
        break;
      case LEFT_RIGHT:
        space[3] = 0;
        space[1] = 0;
        break;

    }

    int maxIndex;

    // Tries the sides from largest to smallest. A side fits when its space exceeds the popup width
    // (even index, left/right) or height (odd index, top/bottom). A rejected side is zeroed so the
    // next largest is tried.
    while (!isFound && i < 4) {
      maxIndex = findMaxIndex(space);

      // Comparisons are strict, so space exactly equal to the popup size does not fit. If no side
      // fits after four tries the result stays CENTER.
      if ((maxIndex % 2 == 0 && space[maxIndex] > ownSize[0]) || (maxIndex % 2 == 1
          && space[maxIndex] > ownSize[1])) {
        isFound = true;
        index = maxIndex;
      } else {
        i++;
        space[maxIndex] = 0;
      }
    }

    if (isFound) {
      // Works because the indices 0 to 3 match the Side codes; a space array in any other order
      // would map to the wrong side.
      side = PopupEnums.Side.fromCode(index);
    }
    return side;
  }

  /**
   * Returns max value index
   *
   * @param floats float array
   * @return max float value index
   */

  private int findMaxIndex(float[] floats) {
    int maxIndex = 0;

    // Ties keep the earliest index, so equal spaces favour left, then top, then right, then
    // bottom.
    for (int i = 1; i < floats.length; i++) {
      float newNumber = floats[i];
      if (newNumber > floats[maxIndex]) {
        maxIndex = i;
      }
    }

    return maxIndex;
  }

  /**
   * Calculates Direction (arrow) according to card side, whereas popup is dominant element in case
   * of center position
   *
   * @param parentSize Parent ui element size
   * @param ownSize    Popup layout size
   * @param arrowHead  Point of arrow head
   * @param side       Side of popup
   * @return Arrow direction for popup
   */

  private PopupEnums.Direction getArrowDirectionForCenter(
      float[] parentSize,
      float[] ownSize,
      PointF arrowHead,
      PopupEnums.Side side,
      PopupEnums.SideOption option
  ) {

    float[] space = new float[4];
    PopupEnums.Direction direction = PopupEnums.Direction.BOT;

    // For CENTER the free space is measured from the arrow head to each parent edge, and a side is
    // chosen again from that space. Any other side fixes the arrow to point back toward the
    // anchor.
    switch (side) {
      case CENTER:
        space[0] = arrowHead.x;
        space[1] = arrowHead.y;
        space[2] = parentSize[0] - space[0]; // right
        space[3] = parentSize[1] - space[1];

        space = new float[] {space[0], space[1], space[2], space[3]};

        direction = getDirectionFromSide(calculateSideFromSpace(space, ownSize, option));
        break;

      case LEFT:
        direction = PopupEnums.Direction.RIGHT;
        break;

      case RIGHT:
        direction = PopupEnums.Direction.LEFT;
        break;

      case TOP:
        direction = PopupEnums.Direction.BOT;
        break;

      case BOTTOM:
        direction = PopupEnums.Direction.TOP;
        break;
    }

    return direction;
  }

  /**
   * Gets position of arrow head in case of relative position.
   *
   * @param rect  Object ui element rect
   * @param side  card side
   * @param extra options that provide the offset
   * @return returns arrowhead position
   */

  private PointF getArrowHeadForCenter(
      float[] rect,
      PopupEnums.Side side,
      PopupOptions extra
  ) {

    PointF arrowHeadPoint = new PointF(
        (rect[0] + rect[2]) / 2, // x
        (rect[1] + rect[3]) / 2 // y
    );

    // CENTER keeps the anchor midpoint. The other sides move the head to the anchor edge, pushed
    // outward by the offset, while the other coordinate stays centred.
    switch (side) {
      case CENTER:
        break;

      case LEFT:
        arrowHeadPoint.x = rect[0] - extra.getOffset();
        break;

      case RIGHT:
        arrowHeadPoint.x = rect[2] + extra.getOffset();
        break;

      case TOP:
        arrowHeadPoint.y = rect[1] - extra.getOffset();
        break;

      case BOTTOM:
        arrowHeadPoint.y = rect[3] + extra.getOffset();
        break;
    }

    return arrowHeadPoint;
  }

  /**
   * Gets position of arrow head in case of relative position.
   *
   * @param fullRect        Object ui element rect
   * @param rect            Object ui element rect in parent
   * @param side            card side
   * @param options         options that represent offset and other
   * @return returns arrowhead position
   */

  private PointF getArrowHeadForCornerCenter(
      float[] fullRect,
      float[] rect,
      PopupEnums.Side side,
      PopupOptions options
  ) {

    // The centre comes from the full, unclipped rect, but the head comes from the rect clipped to
    // the parent, so clipping can move the head off centre.
    float[] center = new float[] {(fullRect[0] + fullRect[2]) / 2, (fullRect[1] + fullRect[3]) / 2};
    PointF arrowHeadPoint = getArrowHeadForCenter(rect, side, options);

    switch (side) {
      case CENTER:
        break;
      case LEFT:
      case RIGHT:
        // When the clipped centre differs from the full centre, the head snaps to the nearer edge
        // of the full rect. If they are equal it stays centred.
        if (arrowHeadPoint.y > center[1]) {
          //bottom edge of full rect
          arrowHeadPoint.y = fullRect[3];

        } else if (arrowHeadPoint.y < center[1]) {
          //top edge of full rect
          arrowHeadPoint.y = fullRect[1];
        }
        break;
      case TOP:
      case BOTTOM:
        if (arrowHeadPoint.x > center[0]) {
          //right edge of full rect
          arrowHeadPoint.x = fullRect[2];

        } else if (arrowHeadPoint.x < center[0]) {
          //left edge of full rect
          arrowHeadPoint.x = fullRect[0];
        }
        break;
    }

    return arrowHeadPoint;
  }

  /**
   * Gets direction from popup side
   *
   * @param side Popup side
   * @return Direction
   */

  private PopupEnums.Direction getDirectionFromSide(PopupEnums.Side side) {
    // Maps a side to an arrow pointing back toward the anchor. CENTER or null-free defaults fall
    // to BOT.
    switch (side) {
      case LEFT:
        return PopupEnums.Direction.RIGHT;
      case TOP:
        return PopupEnums.Direction.BOT;
      case RIGHT:
        return PopupEnums.Direction.LEFT;
      case BOTTOM:
        return PopupEnums.Direction.TOP;
      default:
        return PopupEnums.Direction.BOT;
    }
  }

  /**
   * Gets popup details for absolute positioning
   *
   * @param rect       Object ui element rect
   * @param ownSize    Popup card size
   * @param parentSize Parent ui element size
   * @param options    Options of popup creating
   * @return PopupDetails
   */
  private PopupDetails getPopupDetailsForAbsolute(float[] rect, float[] ownSize,
                                                  float[] parentSize, PopupOptions options) {
    PopupDetails popupDetailsCopy = new PopupDetails(DEFAULT_POPUP_DETAILS);
    float[] rectInParent = getRectInParent(rect, parentSize);

    int border = options.getBorder();

    // The popup rect is the anchor rect grown by the border on every side. The size and the
    // clipped rect are not used here.
    RectF popupRect = new RectF(
        rect[0] - border,
        rect[1] - border,
        rect[2] + border,
        rect[3] + border
    );

    popupDetailsCopy.setPopupRect(popupRect);
    popupDetailsCopy.setPopupPosition(PopupEnums.Position.INDEPENDENT);
    return popupDetailsCopy;
  }

  /**
   * Gets popupDetails for popup from border rect of object
   *
   * @param rect       Rectangle object
   * @param ownSize    Own layout size
   * @param parentSize Parent element size
   * @param options    Options of popup creating
   * @return built popup details
   */
  private PopupDetails getPopupDetailsForCenter(float[] rect, float[] ownSize,
                                                float[] parentSize, PopupOptions options) {
    PopupDetails popupDetailsCopy = new
        PopupDetails(DEFAULT_POPUP_DETAILS);

    // Side and arrow head come from the rect clipped to the parent, but getPosition receives the
    // unclipped rect.
    float[] rectInParent = getRectInParent(rect, parentSize);

    PopupEnums.Side side = calculateSideForCenter(rectInParent, ownSize, parentSize,
        options);

    // The arrow head has to be set before the direction, position and rect, because all three read
    // it back from the details.
    popupDetailsCopy.setArrowHeadPoint(getArrowHeadForCenter(rectInParent, side,
        options));
    popupDetailsCopy.setArrowDirection(
        getArrowDirectionForCenter(parentSize, ownSize,
            popupDetailsCopy
                .getArrowHeadPoint(),
            side, options.getSideOption()));
    popupDetailsCopy.setPopupPosition(
        getPosition(rect, popupDetailsCopy.getArrowHeadPoint(), side)
    );
    popupDetailsCopy.setPopupRect(getPopupRectForCenter(parentSize, ownSize,
        popupDetailsCopy, options
            .getBorder()));

    return popupDetailsCopy;
  }

  /**
   * Gets popupDetails for popup from border rect of object
   *
   * @param rect       Rectangle object
   * @param ownSize    Own layout size
   * @param parentSize Parent element size
   * @param options    Options of popup creating
   * @return built popup details
   */
  private PopupDetails getPopupDetailsForCornerCenter(float[] rect, float[] ownSize,
                                                      float[] parentSize, PopupOptions options) {
    PopupDetails popupDetailsCopy = new
        PopupDetails(DEFAULT_POPUP_DETAILS);

    float[] rectInParent = getRectInParent(rect, parentSize);

    PopupEnums.Side side = calculateSideForCenter(rectInParent, ownSize, parentSize,
        options);

    popupDetailsCopy.setArrowHeadPoint(getArrowHeadForCornerCenter(
        rect,
        rectInParent,
        side,
        options
    ));
    popupDetailsCopy.setArrowDirection(
        getArrowDirectionForCenter(
            parentSize,
            ownSize,
            popupDetailsCopy
                .getArrowHeadPoint(),
            side,
            options.getSideOption()
        )
    );
    popupDetailsCopy.setPopupPosition(
        getPosition(rect, popupDetailsCopy.getArrowHeadPoint(), side)
    );
    popupDetailsCopy.setPopupRect(getPopupRectForCenter(parentSize, ownSize,
        popupDetailsCopy, options
            .getBorder()));

    return popupDetailsCopy;
  }

  /**
   * Gets popup rect for relative position
   *
   * @param parentSize   Parent ui element size
   * @param ownSize      Own layout size
   * @param popupDetails popup details
   * @param border       factor for border size
   * @return PopupRect for popup which represents rectangle of popup
   */

  private RectF getPopupRectForCenter(float[] parentSize, float[] ownSize, PopupDetails popupDetails,
                                      int border) {
    // The popup is the layout size plus a border on each side. For example, 200x100 with border 20
    // gives 240x140.
    float[] popupSize = new float[]{ownSize[0] + (border << 1), ownSize[1] + (border << 1)};
    PointF arrowHead = popupDetails.getArrowHeadPoint();
    PopupEnums.Direction direction = popupDetails.getArrowDirection();
    RectF popupRect = new RectF(0, 0, popupSize[0], popupSize[1]);

    // The direction says which popup edge carries the arrow. The popup sits at the head on that
    // edge and is centred along the other axis.
    switch (direction) {
      case LEFT:
        popupRect.left = arrowHead.x;
        popupRect.top = arrowHead.y - popupSize[1] / 2;
        break;

      case TOP:
        popupRect.top = arrowHead.y;
        popupRect.left = arrowHead.x - popupSize[0] / 2;
        break;

      case RIGHT:
        popupRect.left = arrowHead.x - popupSize[0];
        popupRect.top = arrowHead.y - popupSize[1] / 2;
        break;

      case BOT:
        popupRect.top = arrowHead.y - popupSize[1];
        popupRect.left = arrowHead.x - popupSize[0] / 2;
        break;
    }

    popupRect.right = popupRect.left + popupSize[0];
    popupRect.bottom = popupRect.top + popupSize[1];

    // Shifts the rect into the parent without resizing it, so the arrow head can end up off the
    // popup's centre line.
    setRectInParent(popupRect, parentSize);

    return popupRect;
  }

  /**
   * Gets position of popup for popup card
   *
   * @param rect  Rectangle of object
   * @param point Arrow head point of object
   * @param side  Side of popup
   * @return Position of popup relative to the object
   */
  private PopupEnums.Position getPosition(float[] rect, PointF point, PopupEnums.Side side) {
    PopupEnums.Position position = PopupEnums.Position.CENTER_CENTER;

    // Exact float equality against the centre and the two edges. A head set with a nonzero offset
    // or clipping matches none of them, which gives INDEPENDENT.
    float[] centerDot = new float[] {(rect[0] + rect[2]) / 2, (rect[1] + rect[3]) / 2};

    switch (side) {
      case RIGHT:
        position = positionChecker(
            point.y,
            new float[] {centerDot[1], rect[1], rect[3]}, // check values
            new PopupEnums.Position[] {PopupEnums.Position.RIGHT_CENTER,
                PopupEnums.Position.RIGHT_TOP, PopupEnums.Position.RIGHT_BOT,
                PopupEnums.Position.INDEPENDENT}
        );
        break;

      case LEFT:
        position = positionChecker(
            point.y,
            new float[] {centerDot[1], rect[1], rect[3]}, // check values
            new PopupEnums.Position[] {PopupEnums.Position.LEFT_CENTER,
                PopupEnums.Position.LEFT_TOP, PopupEnums.Position.LEFT_BOT,
                PopupEnums.Position.INDEPENDENT}
        );
        break;

      case BOTTOM:
        position = positionChecker(
            point.x,
            new float[] {centerDot[0], rect[0], rect[2]}, // check values
            new PopupEnums.Position[] {PopupEnums.Position.BOT_CENTER,
                PopupEnums.Position.LEFT_BOT,
                PopupEnums.Position.RIGHT_BOT,
                PopupEnums.Position.INDEPENDENT}
        );
        break;

      case TOP:
        position = positionChecker(
            point.x,
            new float[] {centerDot[0], rect[0], rect[2]}, // check values
            new PopupEnums.Position[] {PopupEnums.Position.TOP_CENTER,
                PopupEnums.Position.LEFT_TOP,
                PopupEnums.Position.RIGHT_TOP,
                PopupEnums.Position.INDEPENDENT}
        );
        break;
    }

    return position;
  }

  /**
   * Converts object rect to relative parent ui element
   *
   * @param rect       Float array of rect {x1, y1, x2, y2}
   * @param parentSize Float array of parent view size
   * @return float array
   */

  private float[] getRectInParent(float[] rect, float[] parentSize) {
    return new float[] {
        rect[0] >= 0 ? rect[0] : 0, rect[1] >= 0 ? rect[1] : 0,
        rect[2] <= parentSize[0] ? rect[2] : parentSize[0],
        rect[3] <= parentSize[1] ? rect[3] : parentSize[1]
    };
  }

  /**
   * Compares value of position of object with key values
   *
   * @param value     value for comparing
   * @param checkVals check array
   * @param positions positions list
   * @return matching position, or the last one if none matches
   */
  private PopupEnums.Position positionChecker(float value, float[] checkVals,
                                              PopupEnums.Position[] positions) {
    // The last entry is the fallback. Later checks override earlier ones, so when values coincide
    // (a zero-size rect) the edge entries win over the centre.
    PopupEnums.Position position = positions[positions.length - 1];

    for (int i = 0; i < checkVals.length; i++) {
      position = value == checkVals[i] ? positions[i] : position;
    }

    return position;
  }

  /**
   * Sets rectangle in bounds of parent viewgroup
   *
   * @param rect       Rectangle to move inside the parent
   * @param parentSize Float array of parent element
   */

  public static void setRectInParent(RectF rect, float[] parentSize) {

    float[] size = new float[] {rect.width(), rect.height()};

    // Left and top are clamped before the far edges are checked against the original right and
    // bottom. A popup larger than the parent ends with a negative left or top, keeping its size.
    if (rect.left < 0) {
      rect.left = 0;
    }

    if (rect.right > parentSize[0]) {
      rect.left = parentSize[0] - size[0];
    }

    if (rect.top < 0) {
      rect.top = 0;
    }

    if (rect.bottom > parentSize[1]) {
      rect.top = parentSize[1] - size[1];
    }

    rect.right = rect.left + size[0];
    rect.bottom = rect.top + size[1];

  }

  /**
   * Creates popup details according to its created parameters in options object
   *
   * @param rect       Rect of anchor
   * @param ownSize    own size
   * @param parentSize parent size
   * @param options    options of popup creating
   * @return PopupDetails implementation
   */
  public PopupDetails createPopupDetails(
      float[] rect,
      float[] ownSize,
      float[] parentSize,
      PopupOptions options
  ) {
    // Mutates the passed options: fullscreen permanently sets the border to 0 and removes the
    // arrow.
    if (options.isFullScreen()) {
      options.setBorder(0);
      options.setArrowPresent(false);
    }

    // Writes into the caller's ownSize array. Match modes fill the parent minus a border on both
    // sides.
    switch (options.getLayoutOption()) {
      case MATCH_BOTH:
        ownSize[0] = parentSize[0] - (options.getBorder() << 1);
        ownSize[1] = parentSize[1] - (options.getBorder() << 1);
        break;

      case MATCH_WIDTH:
        ownSize[0] = parentSize[0] - (options.getBorder() << 1);
        break;

      case MATCH_HEIGHT:
        ownSize[1] = parentSize[1] - (options.getBorder() << 1);
        break;
    }

    return getPopupDetails(rect, ownSize, parentSize, options);
  }

  /**
   * Creates popup container
   *
   * @param rect       Anchor rect
   * @param extraSize  size passed to the container
   * @param ownSize    own size of popup
   * @param parentSize size of parent
   * @param options    options of popup creating
   * @return Container
   */
  public PopupContainer getPopup(
      float[] rect,
      float[] extraSize,
      float[] ownSize,
      float[] parentSize,
      PopupOptions options
  ) {
    PopupDetails popupDetails = createPopupDetails(rect, ownSize, parentSize, options);

    return new PopupContainer(this.context, popupDetails, extraSize, parentSize, options);
  }

  /**
   * Creates popup with absolute position
   *
   * @param rect       Anchor rect
   * @param extraSize  own size of popup
   * @param parentSize size of parent
   * @param options    options of popup creating
   * @return Container
   */
  public PopupContainer getPopupAbsolute(
      float[] rect,
      float[] extraSize,
      float[] parentSize,
      PopupOptions options
  ) {
    // Mutates the options before sizing. Note that extraSize is passed as ownSize here and the
    // rect as the container's extra size.
    options.setArrowPresent(false);
    PopupDetails popupDetails = createPopupDetails(rect, extraSize, parentSize, options);
    return new PopupContainer(this.context, popupDetails, rect, parentSize, options);
  }

  /**
   * Creates popup container with anchor
   *
   * @param rect       Anchor rect
   * @param container  view shown in the popup
   * @param ownSize    own size of popup
   * @param parentSize size of parent
   * @param options    options of popup creating
   * @return Container
   */
  public PopupContainer getPopupAnchor(
      float[] rect,
      View container,
      float[] ownSize,
      float[] parentSize,
      PopupOptions options
  ) {
    PopupDetails popupDetails = createPopupDetails(rect, ownSize, parentSize, options);
    return new PopupContainer(this.context, popupDetails, parentSize, options, container);
  }

  /**
   * Gets popup details based on data about rect of anchor, selfSize and parent size of view
   *
   * @param rect        Rect of anchor
   * @param ownSize symbolized own size of popup
   * @param parentSize  size of parent
   * @param options     options of popup creating
   * @return PopupDetails implementation
   */
  public PopupDetails getPopupDetails(float[] rect, float[] ownSize, float[] parentSize,
                                      PopupOptions options) {
    PopupDetails popupDetails = new PopupDetails(DEFAULT_POPUP_DETAILS);

    switch (options.getPositionOption()) {
      case CENTER:
      case ANCHOR:
        popupDetails = getPopupDetailsForCenter(rect, ownSize, parentSize, options);
        break;
      case CORNER_AND_CENTER:
        popupDetails = getPopupDetailsForCornerCenter(rect, ownSize, parentSize, options);
        break;
      case TOUCH_POINT:
        // A touch point is treated as a zero-size rect at its first coordinates, so rect[2] and
        // rect[3] are ignored.
        rect = new float[] {rect[0], rect[1], rect[0], rect[1]};
        popupDetails = getPopupDetailsForCenter(rect, ownSize, parentSize, options);
        break;
      case ABSOLUTE:
        popupDetails = getPopupDetailsForAbsolute(rect, ownSize, parentSize, options);
        break;
    }

    return popupDetails;
  }
}
