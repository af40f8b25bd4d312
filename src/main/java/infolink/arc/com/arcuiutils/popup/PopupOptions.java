/*
 * Holds the settings for one popup: where it is placed, which sides it may open toward, its arrow,
 * border, fullscreen mode, scaling and dismissal behaviour. Three constructors fill the fields
 * from built-in defaults, from explicit arguments, or from another instance, and plain getters and
 * setters expose each field. PopupUtils reads these values when it shows, resizes, re-lays-out or
 * dismisses a popup. changePopupSize also writes a new side option back into the same object, so
 * an instance acts as shared state of its popup.
 */
package infolink.arc.com.arcuiutils.popup;

import android.graphics.Color;

public class PopupOptions {

    /**
     * Defaults used by the no-argument constructor. The eight-argument constructor takes only the
     * toggle, fullscreen background and scale defaults from here, and it sets the layout to NONE
     * directly.
     */
    private static final PopupEnums.PositionOption DEFAULT_POSITION = PopupEnums.PositionOption.CENTER;
    private static final PopupEnums.SideOption DEFAULT_SIDE = PopupEnums.SideOption.ALL;
    private static final PopupEnums.LayoutOption DEFAULT_LAYOUT = PopupEnums.LayoutOption.NONE;
    private static final PopupEnums.ScaleOption DEFAULT_SCALE = PopupEnums.ScaleOption.SCALE_LAYOUT;
    private static final boolean DEFAULT_ARROW_PRESENT = true;
    private static final int DEFAULT_ARROW_COLOR = Color.BLACK;
    private static final boolean DEFAULT_PERSISTANT = false;
    private static final int DEFAULT_OFFSET = 0;
    /**
     * Same units as the container's width and height: PopupUtils.getWdHtInContainer subtracts
     * twice this value from them, so the default keeps 20 free on each side.
     */
    private static final int DEFAULT_BORDER = 20;
    private static final boolean DEFAULT_FULLSCREEN = false;
    private static final int DEFAULT_ELEVATION = 0;
    private static final boolean DEFAULT_TOGGLE_SHOW = false;
    private static final int DEFUALT_FULLSCREEN_BACKGROUND_COLOR = Color.WHITE;

    private boolean arrowPresent;
    private int arrowColor;
    /**
     * Set only through setArrowColorArray. No constructor assigns it, so it is null until then.
     */
    private int[] arrowColorArray;
    private int offset;
    private int border;
    private PopupEnums.PositionOption positionOption;
    private PopupEnums.SideOption sideOption;
    /**
     * PopupUtils.handlePopupTouch keeps a persistant popup when a touch lands outside it instead
     * of removing it.
     */
    private boolean persistant;
    /**
     * When true, PopupUtils shows the popup through a PopupDialog instead of adding it to the
     * container layout. Touch handling and orientation re-layout then skip it.
     */
    private boolean fullScreen;
    private float arrowElevation;
    private PopupEnums.LayoutOption layoutOption;
    /**
     * Only the copy constructor assigns this, so it stays null unless it is set or copied.
     */
    private PopupEnums.Side forcedSide;
    /**
     * For ANCHOR popups, a touch on one of the popup's toggle views marks the dismissing outside
     * touch as consumed; see PopupUtils.isToggleRequired.
     */
    private boolean toggleShow;
    private int fullscreenBackgroundColor;
    private PopupEnums.ScaleOption scaleOption;

    /**
     * Copies the settings field by field through the getters. All copied values are primitives or
     * enum constants, so later setter calls on either object do not affect the other.
     */
    public PopupOptions(PopupOptions popupOptions) {
        this.positionOption = popupOptions.getPositionOption();
        this.sideOption = popupOptions.getSideOption();
        this.arrowPresent = popupOptions.isArrowPresent();
        this.arrowColor = popupOptions.getArrowColor();
        this.persistant = popupOptions.isPersistant();
        this.offset = popupOptions.getOffset();
        this.border = popupOptions.getBorder();
        this.fullScreen = popupOptions.isFullScreen();
        this.arrowElevation = popupOptions.getArrowElevation();
        this.layoutOption = popupOptions.getLayoutOption();
        this.forcedSide = popupOptions.getForcedSide();
        this.toggleShow = popupOptions.isToggleShow();
        this.fullscreenBackgroundColor = popupOptions.getFullscreenBackgroundColor();
        this.scaleOption = popupOptions.getScaleOption();
    }

    /**
     * Takes the main placement and arrow settings from the caller. Layout becomes NONE; toggle,
     * fullscreen background and scale take their defaults. arrowElevation stays at its field
     * default of 0 and forcedSide stays null.
     */
    public PopupOptions(PopupEnums.PositionOption positionOption, PopupEnums.SideOption sideOption, boolean arrowPresent,
                        int arrowColor, boolean persistant, int offset, int border, boolean fullScreen) {
        this.positionOption = positionOption;
        this.sideOption = sideOption;
        this.arrowPresent = arrowPresent;
        this.arrowColor = arrowColor;
        this.persistant = persistant;
        this.offset = offset;
        this.border = border;
        this.fullScreen = fullScreen;
        this.layoutOption = PopupEnums.LayoutOption.NONE;
        this.toggleShow = DEFAULT_TOGGLE_SHOW;
        this.fullscreenBackgroundColor = DEFUALT_FULLSCREEN_BACKGROUND_COLOR;
        this.scaleOption = DEFAULT_SCALE;
    }

    /**
     * Builds the default setup: centred, all sides allowed, black arrow shown, not persistent,
     * offset 0, border 20, not fullscreen, elevation 0, no layout option, no toggle, white
     * fullscreen background and layout scaling.
     */
    public PopupOptions() {
        this.positionOption = DEFAULT_POSITION;
        this.sideOption = DEFAULT_SIDE;
        this.arrowPresent = DEFAULT_ARROW_PRESENT;
        this.arrowColor = DEFAULT_ARROW_COLOR;
        this.persistant = DEFAULT_PERSISTANT;
        this.offset = DEFAULT_OFFSET;
        this.border = DEFAULT_BORDER;
        this.fullScreen = DEFAULT_FULLSCREEN;
        this.arrowElevation = DEFAULT_ELEVATION;
        this.layoutOption = DEFAULT_LAYOUT;
        this.toggleShow = DEFAULT_TOGGLE_SHOW;
        this.fullscreenBackgroundColor = DEFUALT_FULLSCREEN_BACKGROUND_COLOR;
        this.scaleOption = DEFAULT_SCALE;
    }

    public int getArrowColor() {
        return arrowColor;
    }

    public int[] getArrowColorArray() {
        return arrowColorArray;
    }

    public float getArrowElevation() {
        return arrowElevation;
    }

    public int getBorder() {
        return border;
    }

    public PopupEnums.Side getForcedSide() {
        return forcedSide;
    }

    public int getFullscreenBackgroundColor() {
        return fullscreenBackgroundColor;
    }

    public PopupEnums.LayoutOption getLayoutOption() {
        return layoutOption;
    }

    public int getOffset() {
        return offset;
    }

    public PopupEnums.PositionOption getPositionOption() {
        return positionOption;
    }

    public PopupEnums.ScaleOption getScaleOption() {
        return scaleOption;
    }

    public PopupEnums.SideOption getSideOption() {
        return sideOption;
    }

    public boolean isArrowPresent() {
        return arrowPresent;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPersistant() {
        return persistant;
    }

    public boolean isToggleShow() {
        return toggleShow;
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
    }

    public void setArrowColorArray(int[] arrowColorArray) {
        this.arrowColorArray = arrowColorArray;
    }

    public void setArrowElevation(float arrowElevation) {
        this.arrowElevation = arrowElevation;
    }

    public void setArrowPresent(boolean arrowPresent) {
        this.arrowPresent = arrowPresent;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setForcedSide(PopupEnums.Side forcedSide) {
        this.forcedSide = forcedSide;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFullscreenBackgroundColor(int fullscreenBackgroundColor) {
        this.fullscreenBackgroundColor = fullscreenBackgroundColor;
    }

    public void setLayoutOption(PopupEnums.LayoutOption layoutOption) {
        this.layoutOption = layoutOption;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPersistant(boolean persistant) {
        this.persistant = persistant;
    }

    public void setPositionOption(PopupEnums.PositionOption positionOption) {
        this.positionOption = positionOption;
    }

    public void setScaleOption(PopupEnums.ScaleOption scaleOption) {
        this.scaleOption = scaleOption;
    }

    /**
     * PopupUtils.changePopupSize also calls this to narrow the side option to TOP_BOTTOM or
     * LEFT_RIGHT, based on the current arrow direction.
     */
    public void setSideOption(PopupEnums.SideOption sideOption) {
        this.sideOption = sideOption;
    }

    public void setToggleShow(boolean toggleShow) {
        this.toggleShow = toggleShow;
    }
}
