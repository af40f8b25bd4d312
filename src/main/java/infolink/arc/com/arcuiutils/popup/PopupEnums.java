/*
 * Defines the enumerations that the popup layout code passes around: card sides, arrow directions,
 * positions, and the option sets read from popup options. Each coded enum has a fromCode lookup to
 * turn an integer back into its constant.
 */
package infolink.arc.com.arcuiutils.popup;

public interface PopupEnums {
  /**
   * Position of popup relative to object ui element
   */
  enum Position {
    CENTER_CENTER(0x8),

    LEFT_TOP(0x4),
    TOP_CENTER(0x1),
    RIGHT_TOP(0x5),

    RIGHT_CENTER(0x2),
    RIGHT_BOT(0x6),
    BOT_CENTER(0x3),
    LEFT_BOT(0x7),

    LEFT_CENTER(0x0),
    INDEPENDENT(0x9);

    int code;

    Position(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * Scans values() in order and returns null when no constant has the code, so callers must pass
     * a known code.
     */
    public static Position fromCode(int code) {
      for (Position position: values()) {
        if (position.getCode() == code) {
          return position;
        }
      }
      return null;
    }
  }

  /**
   * Contains variants of card side
   */
  enum Side {
    /**
     * Codes 0–3 index the {left, top, right, bottom} free-space arrays. Even codes are horizontal
     * sides checked against width, and odd codes are checked against height. CENTER's 5 is outside
     * that range.
     */
    LEFT(0x0),
    RIGHT(0x2),
    TOP(0x1),
    BOTTOM(0x3),
    CENTER(0x5);

    int code;

    Side(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    public static Side fromCode(int code) {
      for (Side side: values()) {
        if (side.getCode() == code) {
          return side;
        }
      }
      return null;
    }
  }

  /**
   * Contains variants of popup rotation
   */
  enum Direction {
    LEFT_TOP(0x4),
    TOP(0x1),
    RIGHT_TOP(0x5),
    RIGHT(0x2),
    RIGHT_BOT(0x6),
    BOT(0x3),
    LEFT_BOT(0x7),
    LEFT(0x0);

    int code;

    Direction(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /**
     * The PopupDetails copy constructor round-trips through getCode and fromCode, so each code
     * must stay unique.
     */
    public static Direction fromCode(int code) {
      for (Direction direction: values()) {
        if (direction.getCode() == code) {
          return direction;
        }
      }
      return null;
    }
  }


  /**
   * Contains options for layout positioning
   */
  enum LayoutOption {
    NONE,
    MATCH_WIDTH,
    MATCH_HEIGHT,
    MATCH_BOTH
  }


  /**
   * Contains options for scaling
   */
  enum ScaleOption {
    SCALE_LAYOUT,
    MARKER_LAYOUT
  }

  enum PositionOption {
    CENTER,
    CORNER_AND_CENTER,
    TOUCH_POINT,
    ABSOLUTE,
    ANCHOR
  }

  enum SideOption {
    TOP_BOTTOM,
    LEFT_RIGHT,
    CENTER,
    ALL
  }
}
