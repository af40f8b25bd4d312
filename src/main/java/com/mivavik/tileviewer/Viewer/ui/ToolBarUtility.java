/*
 * Builds and drives the floating annotation toolbar of TileViewerActivity through one shared
 * instance. init looks up the toolbar views, attaches click and touch listeners, restores the
 * saved edge and, on the first layout pass, docks the bar with setToolbar and then setLayoutParam.
 * Dragging the ivTouch1 handle asks Utils for a screen region, resizes the bar while the finger
 * moves and docks it on release, which also saves the edge. Group buttons open anchored popups
 * whose tool buttons pass an integer code to OnDrawItemSelect, and a tap counter read 250 ms later
 * picks single-use or locked mode. init must run first, because every other method dereferences
 * views and sizes that it stores.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums.ModuleType;
import com.mivavik.framework.utils.Enums.Region;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;

import android.util.Log;

/**
 * Acts as the click listener for the toolbar buttons that init wires with this, and as the
 * cancel/success listener of each group popup opened by showPopupView, so onClick and onCancel are
 * the entry points for button taps and popup dismissal.
 */
public class ToolBarUtility implements OnClickListener, PopupDialogCancelSuccessListener {

    /**
     * A press on a drag handle that is released within 150 ms of ACTION_DOWN counts as a tap,
     * which collapses or expands the bar instead of moving it.
     */
    private static final int MAX_CLICK_DURATION = 150;
    /**
     * Holds the instance created by getInstance. Its fields keep the views and sizes from the most
     * recent init call, so a new activity has to call init again before using it.
     */
    public static ToolBarUtility mToolBarUtility = null;
    /**
     * Content view of the rectangle group popup, stored when onClick opens that group.
     */
    public View popView = null;
    /**
     * Replaced by a new TileViewerSettingsPopup each time the settings button is tapped or
     * settingsPerformClick runs.
     */
    public TileViewerSettingsPopup mTileViewerSettingsPopup;
    //region references
    TileViewerActivity mTileViewerActivity;
    /**
     * The group popup that is open now, or null. showPopupView sets it, and removeGroupPopup and
     * onCancel clear it. updateViewOnConfigChange uses a non-null value as the sign that a popup
     * must be reopened.
     */
    private PopupContainer popupContainer;
    /**
     * Toolbar size in pixels from the last setToolbar* or setToolbarParam* call. The
     * collapsed-handle listeners pass these fields to Utils.getRegion.
     */
    private int height;
    private int width;
    /**
     * Display size copied from the activity in init and refreshed in updateViewOnConfigChange.
     * Every fractional bar length, such as 90% or displayY/7, is computed from these two values.
     */
    private int displayX;
    private int displayY;
    /**
     * The last group or rotation button tapped. updateViewOnConfigChange replays its click to
     * reopen that popup after a layout change.
     */
    private View ClickView;
    /**
     * Root layout. Its measured size fills rootLayWidth and rootLayHeight, and it is invalidated
     * after each drag step.
     */
    public ViewGroup mRrootLayout;
    /**
     * Drag handle of the expanded bar. Its touch listener moves, docks, collapses and expands the
     * toolbar.
     */
    private FrameLayout ivTouch1;
    /**
     * The four collapsed handles. setTouchbar shows the one that matches the current edge, and
     * each can be dragged to another edge or tapped to expand the bar.
     */
    private FrameLayout ivTouchRight;
    private FrameLayout ivTouchLeft;
    private FrameLayout ivTouchBottom;
    private FrameLayout ivTouchTop;
    /**
     * Toolbar buttons come in pairs. The plain view belongs to the left/right strip and the view
     * ending in H belongs to the top/bottom strip, as refreshInit's region codes and onClick's
     * side choice show.
     */
    private ImageView ivLine;
    private ImageView ivLineH;
    public ImageView ivTouch;
    private ImageView ivDrag_panel_ver;
    public LinearLayout llCintent;
    public RelativeLayout toolbar_layout;
    /**
     * Measured in the global-layout callbacks, so both stay zero until the root has had its first
     * layout pass. Margins and Utils region lookups rely on them.
     */
    private int rootLayWidth, rootLayHeight;
    /**
     * Offset between the finger and the bar's margins, captured at ACTION_DOWN on ivTouch1, so the
     * bar keeps its grip point while dragged.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Same kind of grip offset for the collapsed handles, measured against the handle's getLeft
     * and getTop. All four handle listeners share it.
     */
    int _xDelta;
    int _yDelta;
    /**
     * Each handle's layout params as first inflated, captured in init. setTouchbar puts them back
     * so that a handle dragged away returns to its home spot.
     */
    private RelativeLayout.LayoutParams lp_ivTouchRight;
    private RelativeLayout.LayoutParams lp_ivTouchLeft;
    private RelativeLayout.LayoutParams lp_ivTouchBottom;
    private RelativeLayout.LayoutParams lp_ivTouchTop;
    private AddEditAnnot mAddEditAnnot = null;
    public ImageView imageView_hyperlink;
    private ImageView imageView_hyperlinkH;
    private ImageView imageView_group_square;
    private ImageView imageView_group_squareH;
    private ImageView ivMultiSecection;
    private ImageView ivMultiSecectionH;
    private ImageView imageView_punch;
    private ImageView imageView_punchH;
    private ImageView imageView_rfi;
    private ImageView imageView_rfiH;
    private ImageView imageView_photo;
    private ImageView imageView_photoH;
    private ImageView imageView_group_text;
    private ImageView imageView_group_textH;
    private ImageView imageView_group_highlight;
    private ImageView imageView_group_highlightH;
    private ImageView imageView_group_calibrater;
    private ImageView imageView_group_calibraterH;
    private ImageView imageViewGroupSettings;
    private ImageView imageViewGroupSettingsH;
    /**
     * Group containers inside llCintent. The changeParam* methods change their LinearLayout
     * gravity, which centres them across the strip's thickness.
     */
    public RelativeLayout rlSettings;
    public RelativeLayout rlRectangleGroup;
    public RelativeLayout rlGroupHyperLink;
    public RelativeLayout rlGroupHyperLinkH;
    public RelativeLayout rlGroupText;
    public RelativeLayout rlGroupHighLight;
    /**
     * Small corner arrows on group buttons. The plain arrows sit in the vertical strip and the H
     * arrows in the horizontal one, and their corner and rotation are set per edge.
     */
    public ImageView ivHyperlinkGroupArrow;
    public ImageView ivHyperlinkGroupArrowH;

    public ImageView ivHighLightGroupArrow;
    public ImageView ivHighLightGroupArrowH;
    private ImageView ivRotation;
    private ImageView ivRotationH;
    public ImageView ivRectangleGroupArrow;
    private ImageView ivRectangleGroupArrowH;
    public ImageView ivLineGroupArrowH;
    public ImageView ivLineGroupArrow;
    public ImageView ivTextGroupArrow;
    public ImageView ivTextGroupArrowH;
    public ImageView ivCalibraterGroupArrow;
    private ImageView ivCalibraterGroupArrowH;
    /**
     * One tap counter shared by all counting tool buttons. Each tap adds one and posts a runnable
     * that reads it 250 ms later. With one tap the runnable sees 1 and selects single use. With
     * two taps 100 ms apart, the first runnable sees 2, resets to 0 and locks, and the second sees
     * 0 and takes the lock branch again.
     */
    private int number_of_clicks = 0;
    /**
     * Wait before a posted runnable reads number_of_clicks, which is the window in which extra
     * taps turn a tool into locked mode.
     */
    private final int DELAY_BETWEEN_CLICKS_IN_MILLISECONDS = 250;
    /**
     * Current docking edge. Drags, getNewRegion and init's preference switch write it, and
     * refreshInit, setTouchbar and setToolbar read it.
     */
    private Region region;
    private Region prevReg;
    /**
     * Integer edge read from preferences in init. Values 0 to 3 map to RIGHT, LEFT, TOP and
     * BOTTOM.
     */
    private int toolbarOpeningRegion;
    /**
     * Receives the integer tool code chosen in any popup or direct button. init registers the
     * activity itself.
     */
    private OnDrawItemSelect onDrawItemSelect;
    /**
     * The two button strips. Only one should show for a given edge: the vertical strip for
     * LEFT/RIGHT and the horizontal strip for TOP/BOTTOM. Collapsing hides both.
     */
    public LinearLayout scrollViewVerticall;
    public LinearLayout scrollViewHorizontal;
    long time = System.currentTimeMillis();
    /**
     * ACTION_DOWN time shared by the five handle listeners. ACTION_UP compares against it to tell
     * a tap from a drag.
     */
    long time_start = System.currentTimeMillis(), time_end = 0;
    boolean is_doubletap = false;
    /**
     * Raw position at ACTION_DOWN on ivTouch1. Moves and releases count as drags only when they
     * leave a 20 px box around it.
     */
    int x_touchDown = 0, y_touchDown = 0;
    private boolean touchbar_doubleClick = false;
    /**
     * Collapse indicators. The top arrow shows on vertical bars and the left arrow on horizontal
     * ones, and their drawables switch between the collapsed and expanded pictures.
     */
    private ImageView arrowTopView;
    private ImageView arrowLeftView;
    //endregion references

    private ToolBarUtility() {
    }

    /**
     * Shows a short hint toast with an icon and text for a tool button, chosen by the button's
     * view id. Ids not in the chain return without showing, which is why the measurement square,
     * circle, line and lasso buttons show no hint.
     */
    private void annotationToast(View v) {
        LayoutInflater inflater = mTileViewerActivity.getLayoutInflater();
        // Inflated without a parent because the Toast takes the view as its own content through
        // setView.
        View layout = inflater.inflate(R.layout.annotation_toast, null); //your custom toast layout
        ImageView image = (ImageView) layout.findViewById(R.id.custom_toast_image); //ImageView reference from custom layout
        TextView text = (TextView) layout.findViewById(R.id.custom_toast_message); //TextView reference from custom layout
        Toast toast = new Toast(mTileViewerActivity);
        toast.setDuration(Toast.LENGTH_SHORT); //set Duration
        // Pins the toast to the top centre and moves it down by twice the heading text size plus
        // the list bar height. For example, 20 px and 56 px give a 96 px offset.
        toast.setGravity(
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0,
                mTileViewerActivity.getResources().getDimensionPixelOffset(R.dimen.dim_heading_txt_size) * 2 + mTileViewerActivity.getResources().getDimensionPixelOffset(R.dimen.dim_project_list_bar_height));
        toast.setView(layout);
        String message = null;
        // Matched by the id of the tapped popup item, so the same text appears whichever group
        // popup holds that id.
        if (v.getId() == R.id.imageView_line) {
            image.setImageResource(R.drawable.ic_annot_line);
            message = "Tap and drag to draw a line";
        } else if (v.getId() == R.id.imageView_arrow) {
            image.setImageResource(R.drawable.ic_annot_arrow);
            message = "Tap and drag to draw a arrow";
        } else if (v.getId() == R.id.imageView_square) {
            image.setImageResource(R.drawable.ic_annot_square);
            message = "Tap and drag to draw a rectangle";
        } else if (v.getId() == R.id.imageView_circle) {
            image.setImageResource(R.drawable.ic_annot_circle);
            message = "Tap and drag to draw a circle";
        } else if (v.getId() == R.id.imageView_cloud) {
            image.setImageResource(R.drawable.ic_annot_cloud);
            message = "Tap and drag to draw a cloud";
        } else if (v.getId() == R.id.imageView_highlight_freehand) {
            image.setImageResource(R.drawable.ic_annot_freehand);
            message = "Tap and drag to draw freehand";
        } else if (v.getId() == R.id.imageView_highlight) {
            image.setImageResource(R.drawable.ic_annot_highlight);
            message = "Tap and drag to draw pen highlight";
        } else if (v.getId() == R.id.imageView_square_high_light) {
            image.setImageResource(R.drawable.ic_annot_square);
            message = "Tap and drag to draw highlight area";
        } else if (v.getId() == R.id.imageView_text) {
            image.setImageResource(R.drawable.ic_annot_text);
            message = "Tap and drag to draw a textbox";
        } else if (v.getId() == R.id.imageView_note) {
            image.setImageResource(R.drawable.ic_tool_notes);
            message = "Tap to place a note and enter text";
        } else if (v.getId() == R.id.imageView_callout) {
            image.setImageResource(R.drawable.callout_view);
            message = "Tap and drag on the drawing to add a callout";
        } else if (v.getId() == R.id.imageView_square_hyperlink) {
            image.setImageResource(R.drawable.ic_annot_square);
            message = "Tap and drag to draw a rectangle hyperlink";
        } else if (v.getId() == R.id.imageView_circle_hyperlink) {
            image.setImageResource(R.drawable.ic_annot_circle);
            message = "Tap and drag to draw a circle hyperlink";
        } else if (v.getId() == R.id.imageView_cloud_hyperlink) {
            image.setImageResource(R.drawable.ic_annot_cloud);
            message = "Tap and drag to draw a cloud hyperlink";
        } else if (v.getId() == R.id.imageView_photo) {
            image.setImageResource(R.drawable.ic_annot_camera_w);
            message = "Tap to add photo";
        } else if (v.getId() == R.id.imageView_punchlist) {
            image.setImageResource(R.drawable.ic_annot_punch);
            message = "Tap to add punch";
        } else if (v.getId() == R.id.imageView_rfi) {
            image.setImageResource(R.drawable.ic_annot_rfi_w);
            message = "Tap to add RFI";
        } else if (v.getId() == R.id.imageView_measurement_calibrater) {
            image.setImageResource(R.drawable.ic_annot_calibrater);
            message = "Tap and drag to draw calibration line";
        } else {
            return;
        }
        // Reached only when a branch set both the image and the message, so the text is never null
        // here.
        text.setText(message);
        toast.show();
    }

    /**
     * Lays out the horizontal strip for the bottom edge. It centres the group containers
     * vertically, pins every H arrow to the top-right corner of its group and turns it 180
     * degrees. The casts require each container to sit in a LinearLayout.
     */
    private void changeParamForToolbarIconForBottomPosition() {
        ((LinearLayout.LayoutParams) rlSettings.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlRectangleGroup.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupHyperLink.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupHighLight.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        // One params object, group_arrow_size square, is shared by all six H arrows, so they get
        // the same corner rules.
        RelativeLayout.LayoutParams layoutParamsArrow = new RelativeLayout.LayoutParams(
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size),
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size));
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivLineGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivRectangleGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivHighLightGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivTextGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivHyperlinkGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivCalibraterGroupArrowH.setLayoutParams(layoutParamsArrow);
        // Rotation is split into its own method so refreshInit can reapply it without touching
        // gravity or params.
        changeParamForToolbarIconForBottomPositionRotation();
    }

    /**
     * Turns the H arrows 180 degrees so that, at the top-right corner, they point toward the
     * screen interior above a bottom bar.
     */
    private void changeParamForToolbarIconForBottomPositionRotation() {
        ivLineGroupArrowH.setRotation(180);
        ivRectangleGroupArrowH.setRotation(180);
        ivHighLightGroupArrowH.setRotation(180);
        ivTextGroupArrowH.setRotation(180);
        ivCalibraterGroupArrowH.setRotation(180);
        ivHyperlinkGroupArrowH.setRotation(180);
    }

    /**
     * Lays out the vertical strip for the left edge. It centres the group containers horizontally,
     * pins the plain arrows bottom-right and turns them 270 degrees.
     */
    private void changeParamForToolbarIconForLeftPosition() {
        ((LinearLayout.LayoutParams) rlSettings.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlRectangleGroup.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlGroupText.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlGroupHyperLink.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        // Same shared params approach as the bottom case, but anchored to the bottom-right corner.
        RelativeLayout.LayoutParams layoutParamsArrow = new RelativeLayout.LayoutParams(
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size),
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size));
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivRectangleGroupArrow.setLayoutParams(layoutParamsArrow);
        ivHighLightGroupArrow.setLayoutParams(layoutParamsArrow);
        ivTextGroupArrow.setLayoutParams(layoutParamsArrow);
        ivLineGroupArrow.setLayoutParams(layoutParamsArrow);
        ivHyperlinkGroupArrow.setLayoutParams(layoutParamsArrow);
        ivCalibraterGroupArrow.setLayoutParams(layoutParamsArrow);
        changeParamForToolbarIconForLeftPositionRotation();
    }

    /**
     * A rotation of 270 degrees for the left bar. refreshInit calls this method alone when the
     * region code is 1.
     */
    private void changeParamForToolbarIconForLeftPositionRotation() {
        ivHyperlinkGroupArrow.setRotation(270);
        ivRectangleGroupArrow.setRotation(270);
        ivHighLightGroupArrow.setRotation(270);
        ivLineGroupArrow.setRotation(270);
        ivTextGroupArrow.setRotation(270);
        ivCalibraterGroupArrow.setRotation(270);
    }

    /**
     * Mirror of the left layout for the right edge. Arrows go to the bottom-left corner with no
     * rotation.
     */
    private void changeParamForToolbarIconForRightPosition() {
        ((LinearLayout.LayoutParams) rlSettings.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlRectangleGroup.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlGroupHighLight.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlGroupText.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) rlGroupHyperLink.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        RelativeLayout.LayoutParams layoutParamsArrow = new RelativeLayout.LayoutParams(
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size),
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size));
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivRectangleGroupArrow.setLayoutParams(layoutParamsArrow);
        ivHighLightGroupArrow.setLayoutParams(layoutParamsArrow);
        ivTextGroupArrow.setLayoutParams(layoutParamsArrow);
        ivHyperlinkGroupArrow.setLayoutParams(layoutParamsArrow);
        ivLineGroupArrow.setLayoutParams(layoutParamsArrow);
        ivCalibraterGroupArrow.setLayoutParams(layoutParamsArrow);
        changeParamForToolbarIconForRightPositionRoattion();
    }

    /**
     * Resets the plain arrows to 0 degrees. refreshInit calls this for region code 0.
     */
    private void changeParamForToolbarIconForRightPositionRoattion() {
        ivHyperlinkGroupArrow.setRotation(0);
        ivRectangleGroupArrow.setRotation(0);
        ivHighLightGroupArrow.setRotation(0);
        ivLineGroupArrow.setRotation(0);
        ivTextGroupArrow.setRotation(0);
        ivCalibraterGroupArrow.setRotation(0);
    }

    /**
     * Horizontal strip at the top edge. The H arrows go bottom-left with no rotation, the opposite
     * corner and angle from the bottom layout.
     */
    private void changeParamForToolbarIconForTopPosition() {
        ((LinearLayout.LayoutParams) rlSettings.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlRectangleGroup.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupHighLight.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((LinearLayout.LayoutParams) rlGroupHyperLink.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        RelativeLayout.LayoutParams layoutParamsArrow = new RelativeLayout.LayoutParams(
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size),
                mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.group_arrow_size));
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivLineGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivRectangleGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivHighLightGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivTextGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivHyperlinkGroupArrowH.setLayoutParams(layoutParamsArrow);
        ivCalibraterGroupArrowH.setLayoutParams(layoutParamsArrow);
        changeParamForToolbarIconForTopPositionRotation();
    }

    /**
     * Resets the H arrows to 0 degrees. refreshInit calls this for region code 2.
     */
    private void changeParamForToolbarIconForTopPositionRotation() {
        ivLineGroupArrowH.setRotation(0);
        ivRectangleGroupArrowH.setRotation(0);
        ivHighLightGroupArrowH.setRotation(0);
        ivTextGroupArrowH.setRotation(0);
        ivHyperlinkGroupArrowH.setRotation(0);
        ivCalibraterGroupArrowH.setRotation(0);
    }

    /**
     * Hides or shows tool buttons according to PermissionManager.canCreateAnnot for the current
     * document. Both the plain and the H copy follow the same answer, so the two strips stay
     * consistent. GONE also frees the button's space in the strip. It runs once, at the end of
     * init.
     */
    private void checkPermissionandPrevlage() {
        if (PermissionManager.getInstance().canCreateAnnot(ModuleType.PHOTO, mTileViewerActivity.getCurrentDocument())) {
            imageView_photo.setVisibility(View.VISIBLE);
            imageView_photoH.setVisibility(View.VISIBLE);
        } else {
            imageView_photo.setVisibility(View.GONE);
            imageView_photoH.setVisibility(View.GONE);
        }
        if (PermissionManager.getInstance().canCreateAnnot(ModuleType.RFI, mTileViewerActivity.getCurrentDocument())) {
            imageView_rfi.setVisibility(View.VISIBLE);
            imageView_rfiH.setVisibility(View.VISIBLE);
        } else {
            imageView_rfi.setVisibility(View.GONE);
            imageView_rfiH.setVisibility(View.GONE);
        }
        if (PermissionManager.getInstance().canCreateAnnot(ModuleType.PUNCH, mTileViewerActivity.getCurrentDocument())) {
            imageView_punch.setVisibility(View.VISIBLE);
            imageView_punchH.setVisibility(View.VISIBLE);
        } else {
            imageView_punch.setVisibility(View.GONE);
            imageView_punchH.setVisibility(View.GONE);
        }
        // For hyperlink and measurement the icon's parent view is toggled, so everything inside
        // that parent, group arrow included, appears or disappears together.
        if (PermissionManager.getInstance().canCreateAnnot(ModuleType.HYPERLINK, mTileViewerActivity.getCurrentDocument())) {
            ((View) imageView_hyperlink.getParent()).setVisibility(View.VISIBLE);
            ((View) imageView_hyperlinkH.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) imageView_hyperlink.getParent()).setVisibility(View.GONE);
            ((View) imageView_hyperlinkH.getParent()).setVisibility(View.GONE);
        }
        if (PermissionManager.getInstance().canCreateAnnot(ModuleType.MEASUREMENT, mTileViewerActivity.getCurrentDocument())) {
            ((View) imageView_group_calibrater.getParent()).setVisibility(View.VISIBLE);
            ((View) imageView_group_calibraterH.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) imageView_group_calibrater.getParent()).setVisibility(View.GONE);
            ((View) imageView_group_calibraterH.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. The private constructor leaves all fields empty until init runs.
     */
    public static ToolBarUtility getInstance() {
        if (mToolBarUtility == null)
            mToolBarUtility = new ToolBarUtility();
        return mToolBarUtility;
    }

    /**
     * Fits the edge to the orientation. In landscape LEFT and RIGHT become TOP, and in portrait
     * TOP and BOTTOM become RIGHT. It rewrites the region field itself as well as returning it.
     * Example: a phone in portrait with BOTTOM saved docks on the RIGHT.
     */
    private Region getNewRegion() {
        if (mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (region) {
                case RIGHT:
                case LEFT:
                    region = Region.TOP;
                    break;
                default:
                    break;
            }
        } else {
            switch (region) {
                case TOP:
                case BOTTOM:
                    region = Region.RIGHT;
                    break;
                default:
                    break;
            }
        }
        // Edges that already suit the orientation pass through unchanged.
        return region;
    }

    /**
     * Returns true as soon as one annotation in arryObj is not system-defined. An empty list, or
     * one holding only system-defined objects, gives false.
     */
    private boolean markupExist() {
        for (AnnotObject annotObject : mTileViewerActivity.arryObj) {
            if (annotObject.isSystemDefined() == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resizes the existing bar params for a top or bottom edge while dragging. It does not replace
     * the params, so the margins set by the drag code survive. Strip visibility and background
     * change only while the bar is not collapsed.
     */
    private void setLayoutParamForTopBottom(int position) {
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.INVISIBLE);
            scrollViewHorizontal.setVisibility(View.VISIBLE);
            arrowLeftView.setVisibility(View.VISIBLE);
            arrowTopView.setVisibility(View.INVISIBLE);
            ivTouch1.setBackgroundResource(R.drawable.annot_toolbar_top_bg_horizontal);
        }
        // A root taller than wide means portrait-shaped space, where the bar width goes straight
        // onto the current params.
        if (rootLayHeight > rootLayWidth) {
            updateSelectorIcon(region);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar_layout.getLayoutParams();
            layoutParams.width = displayX - displayX / 10;
            // Example: a displayX of 1200 gives a width of 1080.
            layoutParams.width = (int) (displayX * 0.9);
        } else {
            updateSelectorIcon(region);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar_layout.getLayoutParams();
            // Landscape branch, where the width field comes from mTileViewerActivity.counter. With
            // displayX 1200: counter 4 gives 1200-521=679, 3 gives 1200-333=867, 2 gives
            // 1200-214=986, and 1 gives 1200-171=1029.
            if (mTileViewerActivity.counter == 4) {
                width = displayX - ((int) (displayX / 2.3));
            } else if (mTileViewerActivity.counter == 3) {
                width = displayX - ((int) (displayX / 3.6));
            } else if (mTileViewerActivity.counter == 2) {
                width = displayX - ((int) (displayX / 5.6));
            } else if (mTileViewerActivity.counter == 1) {
                width = displayX - (displayX / 7);
            } else {
                // Any other counter value starts at 1029 for 1200 and is then replaced with 90%,
                // 1080, by setToobarTopBottomWidth.
                width = displayX - (displayX / 7);
                setToobarTopBottomWidth();
            }
        }
        // The toolbar_width dimension is the bar's thickness. Here it becomes the height, while
        // the left/right methods use it as the width. This local variable shadows the height
        // field, which keeps its earlier value.
        int height = (int) mTileViewerActivity.getResources().getDimension(R.dimen.toolbar_width);
        toolbar_layout.getLayoutParams().height = height;
        llCintent.setOrientation(LinearLayout.HORIZONTAL);
        llCintent.setVisibility(View.VISIBLE);
    }

    /**
     * In portrait a tablet uses 90% of the cached display height and a phone 96% of the
     * activity's current display height. In landscape the full cached height is used.
     */
    private void setToobarHeight() {
        if (mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: a tablet with displayY 2000 gets 1800, and a phone whose activity reports
            // 1900 gets 1824.
            height = FrameworkUtil.isTablet(mTileViewerActivity) ? (int) (displayY * .9) : (int) (mTileViewerActivity.getmDisplayY() * .96);
        } else {
            height = displayY;
        }
    }

    /**
     * A portrait displayY of 2000 yields 1800, and in landscape the whole displayY is used.
     */
    private void setToobarTopBottomHeight() {
        height = mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? (int) (displayY * 0.9) : (displayY * 1);
    }

    /**
     * Both orientations give 90% of displayX, for example 1200 becomes 1080.
     */
    private void setToobarTopBottomWidth() {
        width = mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? (int) (displayX * 0.9) : (int) (displayX * 0.9);
    }

    /**
     * Same formula as setToobarTopBottomWidth: 90% of displayX in either orientation.
     */
    private void setToobarWidth() {
        width = mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? (int) (displayX * 0.9) : (int) (displayX * 0.9);
    }

    /**
     * Docks the bar at the bottom with fresh params. It switches to the horizontal strip when not
     * collapsed, sizes and positions the bar, applies the bottom icon layout and saves the edge.
     */
    private void setToolbarBottom() {
        arrowLeftView.setVisibility(View.VISIBLE);
        arrowTopView.setVisibility(View.INVISIBLE);
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.INVISIBLE);
            scrollViewHorizontal.setVisibility(View.VISIBLE);
        }
        // Counter table for the width field, with the same divisors as setLayoutParamForTopBottom.
        // Example: displayX 1200 with counter 2 gives 986.
        if (mTileViewerActivity.counter == 4) {
            width = displayX - ((int) (displayX / 2.3));
        } else if (mTileViewerActivity.counter == 3) {
            width = displayX - ((int) (displayX / 3.6));
        } else if (mTileViewerActivity.counter == 2) {
            width = displayX - ((int) (displayX / 5.6));
        } else {
            width = displayX - (displayX / 7);
        }
        height = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_width);
        // Sets width to 90% of displayX, the value the params below are built with. For example,
        // 1200 gives 1080.
        setToobarWidth();
        // Places the bar one padding above the root's bottom. Example: root height 1600, bar 64
        // and padding 16 give a top margin of 1520.
        int top = rootLayHeight - height - mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.padding);
        int left = rootLayWidth - width;
        RelativeLayout.LayoutParams layoutParamAnnot = new RelativeLayout.LayoutParams(width,
                height);
        layoutParamAnnot.leftMargin = left;
        layoutParamAnnot.topMargin = top;
        layoutParamAnnot.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toolbar_layout.setLayoutParams(layoutParamAnnot);
        Log.d("Bottom", "Bottom");
        llCintent.setOrientation(LinearLayout.HORIZONTAL);
        llCintent.setVisibility(View.VISIBLE);
        changeParamForToolbarIconForBottomPosition();
        // Stores BOTTOM under the same preference key that init reads back through
        // Utils.getParamToolbar, so the next launch restores this edge.
        Utils.saveParamToolbar("comArcSkysitePreferanceToolbar", Region.BOTTOM);
    }

    /**
     * Docks the bar on the left with fresh params. It is vertically centred, one padding from the
     * left, and uses the vertical strip when not collapsed.
     */
    private void setToolbarLeft() {
        arrowLeftView.setVisibility(View.INVISIBLE);
        arrowTopView.setVisibility(View.VISIBLE);
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.VISIBLE);
            scrollViewHorizontal.setVisibility(View.INVISIBLE);
        }
        // Height comes from the counter table on displayY. Example: displayY 2000 with counter 3
        // gives 2000-555=1445.
        if (mTileViewerActivity.counter == 4) {
            height = displayY - ((int) (displayY / 2.3));
        } else if (mTileViewerActivity.counter == 3) {
            height = displayY - ((int) (displayY / 3.6));
        } else if (mTileViewerActivity.counter == 2) {
            height = displayY - ((int) (displayY / 5.6));
        } else if (mTileViewerActivity.counter == 1) {
            height = displayY - (displayY / 7);
        } else {
            height = displayY - (displayY / 7);
            // For counter values outside 1 to 4, setToobarHeight overrides the height with its
            // tablet/phone percentages.
            setToobarHeight();
        }
        // The bar's thickness across the screen uses the same toolbar_width dimension as the
        // height of horizontal bars.
        width = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_width);
        // The left margin equals the padding dimension, matching the padding the right and bottom
        // docks leave at their edges.
        int left = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.padding);
        RelativeLayout.LayoutParams layoutParamAnnot = new RelativeLayout.LayoutParams(width,
                height);
        layoutParamAnnot.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamAnnot.leftMargin = left;
        layoutParamAnnot.topMargin = 0;
        layoutParamAnnot.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        toolbar_layout.setLayoutParams(layoutParamAnnot);
        llCintent.setOrientation(LinearLayout.VERTICAL);
        changeParamForToolbarIconForLeftPosition();
        // Saves LEFT so that init restores this edge on the next launch.
        Utils.saveParamToolbar("comArcSkysitePreferanceToolbar", Region.LEFT);
    }

    /**
     * Drag-time resize for left or right. It edits the current params' height and width in place
     * and leaves the drag margins intact. Unlike setToolbarRight, it neither saves the edge nor
     * builds new params.
     */
    private void setToolbarParamForLeftRight(int position) {
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.VISIBLE);
            scrollViewHorizontal.setVisibility(View.INVISIBLE);
            arrowLeftView.setVisibility(View.INVISIBLE);
            arrowTopView.setVisibility(View.VISIBLE);
            ivTouch1.setBackgroundResource(R.drawable.annot_toolbar_top_bg);
        }
        int toolHeight = rootLayHeight;
        int toolWidth = rootLayWidth;

        updateSelectorIcon(region);
        // The counter table matches setToolbarLeft, but the fallback below uses
        // setToobarTopBottomHeight, which is 90% in portrait and the full displayY in landscape.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar_layout.getLayoutParams();
        if (mTileViewerActivity.counter == 4) {
            height = displayY - ((int) (displayY / 2.3));
        } else if (mTileViewerActivity.counter == 3) {
            height = displayY - ((int) (displayY / 3.6));
        } else if (mTileViewerActivity.counter == 2) {
            height = displayY - ((int) (displayY / 5.6));
        } else if (mTileViewerActivity.counter == 1) {
            height = displayY - (displayY / 7);
        } else {
            height = displayY - (displayY / 7);
            // Example: displayY 2000 in portrait gives 1800.
            setToobarTopBottomHeight();
        }
        // The computed height goes onto the live params object, which the drag code then passes to
        // setLayoutParams.
        layoutParams.height = height;
        layoutParams.width = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_width);
        llCintent.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Docks the bar at the right with fresh params. It is vertically centred, one padding inside
     * the root's right side, and the edge is saved.
     */
    private void setToolbarRight() {
        arrowLeftView.setVisibility(View.INVISIBLE);
        arrowTopView.setVisibility(View.VISIBLE);
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.VISIBLE);
            scrollViewHorizontal.setVisibility(View.INVISIBLE);
        }
        if (mTileViewerActivity.counter == 4) {
            height = displayY - ((int) (displayY / 2.3));
        } else if (mTileViewerActivity.counter == 3) {
            height = displayY - ((int) (displayY / 3.6));
        } else if (mTileViewerActivity.counter == 2) {
            height = displayY - ((int) (displayY / 5.6));
        } else if (mTileViewerActivity.counter == 1) {
            height = displayY - (displayY / 7);
        } else {
            height = displayY - (displayY / 7);
            setToobarHeight();
        }
        int widthOfToolbar = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_width);
        width = widthOfToolbar;
        // The right position is expressed as a left margin from the parent's left. Example: root
        // width 1200, bar 64 and padding 16 give 1120.
        int left = rootLayWidth - widthOfToolbar - mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.padding);
        RelativeLayout.LayoutParams layoutParamAnnot = new RelativeLayout.LayoutParams(widthOfToolbar,
                height);
        // ALIGN_PARENT_LEFT makes the computed leftMargin the bar's absolute x position.
        layoutParamAnnot.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamAnnot.leftMargin = left;
        layoutParamAnnot.topMargin = 0;
        layoutParamAnnot.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        toolbar_layout.setLayoutParams(layoutParamAnnot);
        llCintent.setOrientation(LinearLayout.VERTICAL);
        changeParamForToolbarIconForRightPosition();
        // Saves RIGHT, which init maps back from stored value 0.
        Utils.saveParamToolbar("comArcSkysitePreferanceToolbar", Region.RIGHT);
        Log.d("Right", "Right");
    }

    /**
     * Docks the bar at the top with fresh params, a fixed 20 px top margin and the horizontal
     * strip, then applies the top arrow layout and saves TOP.
     */
    private void setToolbarTop() {
        arrowLeftView.setVisibility(View.VISIBLE);
        arrowTopView.setVisibility(View.INVISIBLE);
        if (!mTileViewerActivity.getisToolbarSquize()) {
            scrollViewVerticall.setVisibility(View.INVISIBLE);
            scrollViewHorizontal.setVisibility(View.VISIBLE);
        }
        if (mTileViewerActivity.counter == 4) {
            width = displayX - ((int) (displayX / 2.3));
        } else if (mTileViewerActivity.counter == 3) {
            width = displayX - ((int) (displayX / 3.6));
        } else if (mTileViewerActivity.counter == 2) {
            width = displayX - ((int) (displayX / 5.6));
        } else {
            width = displayX - (displayX / 7);
        }

        // Sets width to 90% of displayX, the value the params below are built with.
        setToobarWidth();
        height = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_width);
        int left = rootLayWidth - width;
        // A fixed pixel offset from the root's top, not a dimension resource, so it does not scale
        // with screen density.
        int top = 20;
        RelativeLayout.LayoutParams layoutParamAnnot = new RelativeLayout.LayoutParams(width,
                height);
        layoutParamAnnot.leftMargin = left;
        layoutParamAnnot.topMargin = top;
        layoutParamAnnot.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toolbar_layout.setLayoutParams(layoutParamAnnot);
        llCintent.setOrientation(LinearLayout.HORIZONTAL);
        Log.d("Top", "Top");
        changeParamForToolbarIconForTopPosition();
        Utils.saveParamToolbar("comArcSkysitePreferanceToolbar", Region.TOP);
    }

    /**
     * Shows the collapsed handle for the given edge, straightens it and restores the params
     * captured in init. The other handles keep their current visibility.
     */
    private void setTouchbar(Region position) {
        switch (position) {
            case RIGHT:
                ivTouchRight.setVisibility(View.VISIBLE);
                ivTouchRight.setRotation(0);
                // Restoring the saved params undoes the margins that a handle's ACTION_MOVE gave
                // it, returning the handle to its layout position.
                ivTouchRight.setLayoutParams(lp_ivTouchRight);
                break;
            case LEFT:
                ivTouchLeft.setVisibility(View.VISIBLE);
                ivTouchLeft.setRotation(0);
                ivTouchLeft.setLayoutParams(lp_ivTouchLeft);
                break;
            case TOP:
                ivTouchTop.setVisibility(View.VISIBLE);
                ivTouchTop.setRotation(0);
                ivTouchTop.setLayoutParams(lp_ivTouchTop);
                break;
            case BOTTOM:
                ivTouchBottom.setVisibility(View.VISIBLE);
                ivTouchBottom.setRotation(0);
                ivTouchBottom.setLayoutParams(lp_ivTouchBottom);
                break;
        }
    }

    /**
     * Opens the highlight group popup and attaches the counting tap logic to its three tools,
     * codes 15, 100 and 8. v is the group button on the bar, and its icon shows the select or lock
     * state.
     */
    private void showHighlightGroup(View v, boolean isLeftRightPosition) {
        View view = showPopupView(v, R.dimen.popup_rectangle_group_width,
                R.dimen.popup_rectangle_group_height,
                R.layout.tile_viewer_annot_viewgroup_highlight, isLeftRightPosition);
        // Freehand tool. The hint toast shows on every tap, before the counter is read.
        ImageView imageViewFreeHand = view.findViewById(R.id.imageView_highlight_freehand);
        imageViewFreeHand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                // Counts taps on any counting button, not only this one, because number_of_clicks
                // is a shared field.
                number_of_clicks++;
                // One tap within the delay selects the tool for a single use, more taps lock it
                new Handler().postDelayed(new Runnable() {
                    // The Handler is created on the click's thread, so run() executes on that same
                    // looper 250 ms later.
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            // The single-use branch calls AddEditAnnot.removeEditState before
                            // selecting the tool, then closes the popup and passes true to
                            // setmIsSilgleClick.
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(15);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_pencil_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_pencil_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(15);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        ImageView imageViewHighlight = view.findViewById(R.id.imageView_highlight);
        // The popup item gets the highlighter drawable in code, so it does not depend on the icon
        // the layout declares.
        imageViewHighlight.setImageResource(R.drawable.ic_tool_highliter);
        imageViewHighlight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(100);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_highliter_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_highliter_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(100);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        ImageView imageViewRect = view.findViewById(R.id.imageView_square_high_light);
        imageViewRect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(8);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_rectangle_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_rectangle_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(8);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
    }

    /**
     * Opens the hyperlink shapes popup, which reuses the rectangle group layout. Each tool is
     * chosen on a single tap with no counter, using codes 98, 96 and 97, and the group button
     * shows the selected icon.
     */
    private void showHiperlinkGroup(final View v, boolean isLeftRightPosition) {
        View view = showPopupView(v, R.dimen.popup_rectangle_group_width,
                R.dimen.popup_rectangle_group_height,
                R.layout.tile_viewer_annot_viewgroup_rectangle, isLeftRightPosition);
        // The same view ids as the rectangle group, so annotationToast shows the
        // hyperlink-specific text only when it matches these ids.
        ImageView imageViewSquare = view.findViewById(R.id.imageView_square);
        imageViewSquare.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                // The code is sent before the popup is removed, and setmIsSilgleClick is not
                // called on this path.
                onDrawItemSelect.onDrawSelect(98);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_rectangle_select);
                removeGroupPopup();
            }
        });
        ImageView imageViewCircle = view.findViewById(R.id.imageView_circle);
        imageViewCircle.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                onDrawItemSelect.onDrawSelect(96);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_circle_select);
                removeGroupPopup();
            }
        });
        ImageView imageViewCloud = view.findViewById(R.id.imageView_cloud);
        imageViewCloud.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                onDrawItemSelect.onDrawSelect(97);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_cloud_select);
                removeGroupPopup();
            }
        });
    }

    /**
     * Opens the line group popup, which uses its own width dimension with the rectangle group
     * height. The line and arrow tools, codes 2 and 3, follow the counting single or lock logic.
     */
    private void showLineGroup(final View v, boolean isLeftRightPosition) {
        // The width comes from popup_line_group_width and the height from the rectangle group
        // dimension.
        View view = showPopupView(v, R.dimen.popup_line_group_width,
                R.dimen.popup_rectangle_group_height,
                R.layout.tile_viewer_annot_viewgroup_line, isLeftRightPosition);
        ImageView imageLine = view.findViewById(R.id.imageView_line);
        imageLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(2);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_line_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_line_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(2);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        ImageView imageArrow = view.findViewById(R.id.imageView_arrow);
        imageArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(3);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_arrow_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_arrow_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(3);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
    }

    /**
     * Opens the measurement popup. The static CalibrationLine.isCalibrated flag decides which
     * tools work: the calibrator works only before calibration, and the others only after it.
     * Disabled tools are greyed with a MULTIPLY filter and get no listener.
     */
    private void showMeasurementToolGroup(final View v, boolean isLeftRightPosition) {
        View view = showPopupView(v,
                R.dimen.popup_measurementtool_group_width,
                R.dimen.popup_measurementtool_group_height,
                R.layout.tile_viewer_annot_viewgroup_measurementtool,
                isLeftRightPosition);

        ImageView ivCalibrater = view.findViewById(R.id.imageView_measurement_calibrater);
        // Before calibration only the calibrator is active. The other five fall into their grey
        // branches below.
        if (!CalibrationLine.isCalibrated) {
            ivCalibrater.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    annotationToast(view);
                    number_of_clicks++;
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        public void run() {
                            if (number_of_clicks == 1) {
                                number_of_clicks = 0;
                                AddEditAnnot.removeEditState(mTileViewerActivity);
                                onDrawItemSelect.onDrawSelect(94);
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_calibrator_select);
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                            }
                        }
                    }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
                    // The popup is removed right after the first tap, before the delayed runnable,
                    // so this button cannot be tapped again from the same popup. The runnable then
                    // selects code 94 when the count is 1.
                    removeGroupPopup();
                }
            });
        } else {
            // Once calibrated, the calibrator gets its plain icon and is greyed out with no click
            // handling.
            ivCalibrater.setImageResource(R.drawable.ic_annot_calibrater);
            ivCalibrater.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        ImageView ivSquare = view.findViewById(R.id.imageView_measurement_square);
        // Square, circle and line measurement tools, codes 92, 91 and 93, use the counting single
        // or lock logic only after calibration.
        if (CalibrationLine.isCalibrated) {
            ivSquare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    annotationToast(view);
                    number_of_clicks++;
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        public void run() {
                            if (number_of_clicks == 1) {
                                number_of_clicks = 0;
                                AddEditAnnot.removeEditState(mTileViewerActivity);
                                onDrawItemSelect.onDrawSelect(92);
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_rectangle_select);
                                removeGroupPopup();
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                            } else {
                                number_of_clicks = 0;
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_rectangle_lock);
                                removeGroupPopup();
                                onDrawItemSelect.onDrawSelect(92);
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                            }
                        }
                    }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
                }
            });
        } else {
            ivSquare.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        ImageView ivCircle = view.findViewById(R.id.imageView_measurement_circle);
        if (CalibrationLine.isCalibrated) {
            ivCircle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    annotationToast(view);
                    number_of_clicks++;
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        public void run() {
                            if (number_of_clicks == 1) {
                                number_of_clicks = 0;
                                AddEditAnnot.removeEditState(mTileViewerActivity);
                                onDrawItemSelect.onDrawSelect(91);
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_circle_select);
                                removeGroupPopup();
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                            } else {
                                number_of_clicks = 0;
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_circle_lock);
                                removeGroupPopup();
                                onDrawItemSelect.onDrawSelect(91);
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                            }
                        }
                    }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
                }
            });
        } else {
            ivCircle.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        ImageView ivLine = view.findViewById(R.id.imageView_measurement_line);
        if (CalibrationLine.isCalibrated) {
            ivLine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    annotationToast(view);
                    number_of_clicks++;
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("WrongConstant")
                        public void run() {
                            if (number_of_clicks == 1) {
                                number_of_clicks = 0;
                                AddEditAnnot.removeEditState(mTileViewerActivity);
                                onDrawItemSelect.onDrawSelect(93);
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_line_select);
                                removeGroupPopup();
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                            } else {
                                number_of_clicks = 0;
                                ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_line_lock);
                                removeGroupPopup();
                                onDrawItemSelect.onDrawSelect(93);
                                mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                            }
                        }
                    }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
                }
            });
        } else {
            ivLine.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // Area and length lasso tools lock right away without counting. They reset the shared
        // counter to 0 and send codes 89 and 90.
        ImageView ivAreaLasso = view.findViewById(R.id.imageView_measurement_freehand_area);
        if (CalibrationLine.isCalibrated) {
            ivAreaLasso.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    annotationToast(view);
                    // Setting the counter to 0 keeps a pending runnable from another button from
                    // seeing a stale count.
                    number_of_clicks = 0;
                    ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_freehand_area_lock);
                    removeGroupPopup();
                    onDrawItemSelect.onDrawSelect(89);
                    mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                }
            });
        } else {
            ivAreaLasso.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        ImageView ivLineLasso = view.findViewById(R.id.imageView_measurement_freehand_length);
        if (CalibrationLine.isCalibrated) {
            ivLineLasso.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    annotationToast(view);
                    number_of_clicks = 0;
                    ((ImageView) v).setImageResource(R.drawable.ic_annot_measurement_freehand_length_lock);
                    removeGroupPopup();
                    onDrawItemSelect.onDrawSelect(90);
                    mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                }
            });
        } else {
            ivLineLasso.setColorFilter(Color.GRAY,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Opens an anchored popup for a group and returns the inflated content so the caller can wire
     * its tools. The popup is anchored to the tapped button's parent. onClick always calls
     * refreshInit first, which removes any open group popup before popupContainer is replaced
     * here.
     */
    private View showPopupView(View v, int widthId, int heightId, int layout,
                               boolean isLeftRightPosition) {
        PopupOptions options = new PopupOptions();
        options.setArrowColor(mTileViewerActivity.getResources().getColor(R.color.toolBarPopupArrow));
        options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        options.setOffset((int) Utils.convertForDisplay(5f));
        options.setArrowElevation(Utils.convertForDisplay(5f));
        // The default border from PopupOptions is halved, then passed through
        // Utils.convertForDisplay like the offset and elevation.
        options.setBorder((int) Utils.convertForDisplay(options.getBorder() / 2));
        // Buttons in the vertical strip open their popup beside the bar, and H buttons open theirs
        // above or below it.
        options.setSideOption(isLeftRightPosition ? PopupEnums.SideOption.LEFT_RIGHT : PopupEnums.SideOption.TOP_BOTTOM);

        float sizes[] = {mTileViewerActivity.getResources().getDimensionPixelSize(widthId),
                mTileViewerActivity.getResources().getDimensionPixelSize(heightId)};
        // Sizes are pixel dimensions from the caller's resource ids. The same array also sizes the
        // added content view below.
        popupContainer = mTileViewerActivity.popupUtils.showPopupAroundAnchor((View) v.getParent(),
                sizes, options);

        View view = mTileViewerActivity.getLayoutInflater().inflate(layout, null);
        // Registers this class so onCancel can clear popupContainer when the popup is dismissed
        // from outside.
        popupContainer.setPopupDialogCancelSuccessListener(this);
        // The content fills the whole popup, using the width and height from sizes with zero
        // offsets.
        popupContainer.addPopupView(view, (int) sizes[0], (int) sizes[1], 0, 0);
        return view;
    }

    /**
     * Opens the rectangle group popup with square, circle and cloud tools, codes 7, 5 and 35,
     * using the counting single or lock logic. It returns the content view for onClick to store in
     * popView.
     */
    private View showRectangleGroup(View v, boolean isLeftRightPosition) {
        View view = showPopupView(v, R.dimen.popup_rectangle_group_width,
                R.dimen.popup_rectangle_group_height,
                R.layout.tile_viewer_annot_viewgroup_rectangle, isLeftRightPosition);
        ImageView imageViewSquare = view.findViewById(R.id.imageView_square);
        imageViewSquare.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(final View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(7);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_rectangle_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_rectangle_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(7);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        ImageView imageViewCircle = view.findViewById(R.id.imageView_circle);
        imageViewCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(5);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_circle_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_circle_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(5);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        ImageView imageViewCloud = view.findViewById(R.id.imageView_cloud);
        imageViewCloud.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                number_of_clicks++;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (number_of_clicks == 1) {
                            number_of_clicks = 0;
                            AddEditAnnot.removeEditState(mTileViewerActivity);
                            onDrawItemSelect.onDrawSelect(35);
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_cloud_select);
                            removeGroupPopup();
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
                        } else {
                            number_of_clicks = 0;
                            ((ImageView) v).setImageResource(R.drawable.ic_tool_cloud_lock);
                            removeGroupPopup();
                            onDrawItemSelect.onDrawSelect(35);
                            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(false);
                        }
                    }
                }, DELAY_BETWEEN_CLICKS_IN_MILLISECONDS);
            }
        });
        // The caller keeps this view as popView, and its listeners are already attached.
        return view;
    }

    /**
     * Opens the text group popup with text box, note and callout tools, codes 5000, 9 and 95. Each
     * is chosen on a single tap with no counter, and the group button shows that tool's selected
     * icon.
     */
    private void showTextBoxGroup(final View v, boolean isLeftRightPosition) {
        View view = showPopupView(v, R.dimen.popup_rectangle_group_width,
                R.dimen.popup_rectangle_group_height,
                R.layout.tile_viewer_annot_viewgroup_text, isLeftRightPosition);
        ImageView ivText = view.findViewById(R.id.imageView_text);
        // The popup's text item gets its icon in code rather than from the layout.
        ivText.setImageResource(R.drawable.ic_tool_text);
        ivText.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                onDrawItemSelect.onDrawSelect(5000);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_text_select);
                removeGroupPopup();
            }
        });
        ImageView ivNotes = view.findViewById(R.id.imageView_note);
        ivNotes.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                onDrawItemSelect.onDrawSelect(9);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_notes_select);
                removeGroupPopup();
            }
        });

        ImageView ivCallout = view.findViewById(R.id.imageView_callout);
        ivCallout.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                annotationToast(view);
                AddEditAnnot.removeEditState(mTileViewerActivity);
                ((ImageView) v).setImageResource(R.drawable.ic_tool_message_select);
                // For the callout the icon changes before the code is sent, the reverse of the
                // text and note order.
                onDrawItemSelect.onDrawSelect(95);
                removeGroupPopup();
            }
        });
    }

    /**
     * Attaches the touch logic for the expanded handle and the four collapsed handles. It only
     * registers listeners, and the views they use later are found by init before any touch can
     * arrive.
     */
    private void touchEvents(final TileViewerActivity mTileViewer) {
        ivTouch1.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used because the bar itself moves under the finger,
                // so view-relative coordinates would shift.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) toolbar_layout.getLayoutParams();
                // These locals shadow the height and width fields. They take the bar's current
                // size for the region lookup on this event.
                int height = lParams.height;
                int width = lParams.width;
                // Stops the strips' parent views from intercepting this gesture, so a drag on the
                // handle is not taken over as a scroll.
                scrollViewHorizontal.requestDisallowInterceptTouchEvent(true);
                scrollViewVerticall.requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Grip offset: finger position minus the current margins, reused on every
                        // move to keep the bar under the same point.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        time_start = System.currentTimeMillis();
                        x_touchDown = (int) event.getRawX();
                        y_touchDown = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A dead zone of 20 px. Example: moving from (500,900) to (512,905)
                        // changes nothing, while moving to (525,900) starts repositioning.
                        if ((Math.abs(x_touchDown - (int) event.getRawX()) > 20 || Math.abs(y_touchDown - (int) event.getRawY()) > 20)) {
                            int distance = (int) mTileViewer.getResources().getDimension(R.dimen.toolbar_width);
                            int annotToolbarHeight = mTileViewer.getTileView().getHeight();
                            // getRegionNew decides the edge from the finger position and bar size.
                            // setLayoutParam then reshapes the bar, and the code below overrides
                            // its size and margins to follow the finger.
                            region = Utils.getRegionNew(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            Log.d("Touch(" + X + "," + Y + ")-WH(" + rootLayWidth + "," + rootLayHeight + ")", "region=" + region.name());
                            // This applies per-edge sizing and icon gravity first. The lines below
                            // then force the 90% drag length.
                            setLayoutParam(region);
                            if (region != Region.LEFT && region != Region.RIGHT) {
                                // During a horizontal drag the bar is 90% of displayX long and one
                                // toolbar_width thick.
                                lParams.width = (int) (displayX * 0.9);
                                lParams.height = distance;
                                // Example: X 600, grip 100 and thickness 64 give a left margin of
                                // 436. A negative result snaps to 10 px.
                                lParams.leftMargin = X - xDelta - distance < 0 ? 10 : X - xDelta - distance;
                                lParams.topMargin = Y - yDelta - distance < 0 ? 10 : Y - yDelta - distance;
                                lParams.bottomMargin = 10;
                                // Caps the left margin so the 90% bar stays on screen. Example:
                                // displayX 1200 allows at most 120.
                                lParams.leftMargin = lParams.leftMargin < displayX - (int) (displayX * 0.9) ? lParams.leftMargin : displayX - (int) (displayX * 0.9);
                                // Keeps the bar at least one thickness above the bottom of the
                                // tile view.
                                lParams.topMargin = lParams.topMargin >= annotToolbarHeight - distance ? annotToolbarHeight - distance : lParams.topMargin;
                                scrollViewVerticall.setVisibility(View.GONE);
                                scrollViewHorizontal.setVisibility(View.VISIBLE);
                            } else {
                                // A vertical drag swaps the sizes: the bar is one thickness wide
                                // and 90% of displayY tall.
                                lParams.width = distance;
                                lParams.height = (int) (displayY * 0.9);
                                lParams.leftMargin = X - xDelta - distance < 0 ? 10 : X - xDelta - distance;
                                // In the vertical case a negative top snaps to one toolbar
                                // thickness rather than 10 px.
                                lParams.topMargin = Y - yDelta - distance < 0 ? distance : Y - yDelta - distance;
                                lParams.bottomMargin = 10;
                                // The left margin is capped at displayX minus the thickness, so
                                // the narrow bar can reach the right edge.
                                lParams.leftMargin = lParams.leftMargin < displayX - distance ? lParams.leftMargin : displayX - distance;
                                lParams.topMargin = lParams.topMargin >= annotToolbarHeight - distance ? annotToolbarHeight - distance : lParams.topMargin;
                                scrollViewVerticall.setVisibility(View.VISIBLE);
                                scrollViewHorizontal.setVisibility(View.GONE);
                            }
                            toolbar_layout.setLayoutParams(lParams);
                            mRrootLayout.invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release within 150 ms of the press counts as a tap, whatever the
                        // movement was.
                        if ((time_start > 0) && (System.currentTimeMillis() - time_start) < MAX_CLICK_DURATION) {
                            // A short tap collapses or expands the toolbar
                            if (!mTileViewer.getisToolbarSquize()) {
                                // Collapsing hides both strips and this handle. setTouchbar then
                                // shows the edge handle that matches the current region.
                                mTileViewer.setToolbarSquize(true);
                                scrollViewVerticall.setVisibility(View.GONE);
                                scrollViewHorizontal.setVisibility(View.GONE);
                                ivTouch1.setVisibility(View.GONE);
                                arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_up));
                                arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_left));
                                // Uses the region field, which holds the edge from the last drag
                                // or docking.
                                setTouchbar(region);
                            } else {
                                // Expanding makes both strips visible here, and the arrow icons
                                // switch back to the expanded pictures.
                                mTileViewer.setToolbarSquize(false);
                                scrollViewVerticall.setVisibility(View.VISIBLE);
                                scrollViewHorizontal.setVisibility(View.VISIBLE);
                                arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_down));
                                arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_right));
                            }
                        } else if ((Math.abs(x_touchDown - (int) event.getRawX()) > 20 || Math.abs(y_touchDown - (int) event.getRawY()) > 20)) {
                            region = Utils.getRegionNew(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            // Docking rebuilds the params for the new edge and saves it. On phones
                            // and small tablets setToolbar may still change the edge to match the
                            // orientation.
                            setToolbar(region);
                            prevReg = region;
                        }
                        break;
                }
                return true;
            }
        });

        // Collapsed right handle. A tap expands the bar, a drag moves the handle and turns it
        // toward the edge under the finger, and release docks the collapsed bar at that edge.
        ivTouchRight.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The grip is measured against the handle's laid-out position, not its
                        // margins, because it starts from the params inflated in the layout.
                        _xDelta = X - ivTouchRight.getLeft();
                        _yDelta = Y - ivTouchRight.getTop();
                        time_start = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The tap path matches ivTouch1's expand branch and also hides this
                        // handle.
                        if (time_start > 0 && (System.currentTimeMillis() - time_start) < MAX_CLICK_DURATION) {
                            mTileViewer.setToolbarSquize(false);
                            scrollViewVerticall.setVisibility(View.VISIBLE);
                            scrollViewHorizontal.setVisibility(View.VISIBLE);
                            arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_down));
                            arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_right));
                            ivTouch1.setVisibility(View.VISIBLE);
                            ivTouchRight.setVisibility(View.GONE);
                        } else {
                            // Uses Utils.getRegion here, while ivTouch1 uses getRegionNew. The
                            // height and width fields passed in are those from the last docking.
                            region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            setLayoutParam(region);
                            setToolbar(region);
                            // The handle is hidden before setTouchbar. If the new edge is RIGHT
                            // again, setTouchbar makes it visible at its home position.
                            ivTouchRight.setVisibility(View.GONE);
                            // setTouchbar reads the region field after setToolbar, so it sees any
                            // edge that getNewRegion forced.
                            setTouchbar(region);
                            prevReg = region;
                        }
                        touchbar_doubleClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouchRight.getLayoutParams();
                        // Fresh params carry only the size, dropping the layout's alignment rules
                        // so that the margins alone place the handle.
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        lParams.leftMargin = X - _xDelta;
                        lParams.topMargin = Y - _yDelta;
                        // Negative right and bottom margins keep RelativeLayout from shrinking the
                        // handle as it nears the right or bottom edge.
                        lParams.rightMargin = -250;
                        lParams.bottomMargin = -250;
                        ivTouchRight.setLayoutParams(lParams);

                        // The handle points toward the edge under the finger: 0 degrees on the
                        // right, 180 on the left, 270 at the top and 90 at the bottom.
                        region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                        switch (region) {
                            case RIGHT:
                                ivTouchRight.setRotation(0);
                                break;
                            case LEFT:
                                ivTouchRight.setRotation(180);
                                break;
                            case TOP:
                                ivTouchRight.setRotation(270);
                                break;
                            case BOTTOM:
                                ivTouchRight.setRotation(90);
                                break;
                        }
                        break;
                }
                // Every event, including ones this switch ignores, invalidates the root and
                // returns true so the gesture stays with this handle.
                mRrootLayout.invalidate();
                return true;
            }
        });

        // Collapsed top handle, with the same tap, drag and dock logic as the right handle. Unlike
        // the right handle, it does not update prevReg on release.
        ivTouchTop.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - ivTouchTop.getLeft();
                        _yDelta = Y - ivTouchTop.getTop();
                        time_start = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (time_start > 0 && (System.currentTimeMillis() - time_start) < MAX_CLICK_DURATION) {
                            mTileViewer.setToolbarSquize(false);
                            scrollViewVerticall.setVisibility(View.VISIBLE);
                            scrollViewHorizontal.setVisibility(View.VISIBLE);
                            arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_down));
                            arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_right));
                            ivTouch1.setVisibility(View.VISIBLE);
                            ivTouchTop.setVisibility(View.GONE);
                        } else {
                            region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            setLayoutParam(region);
                            setToolbar(region);
                            ivTouchTop.setVisibility(View.GONE);
                            setTouchbar(region);
                        }
                        touchbar_doubleClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouchTop.getLayoutParams();
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        lParams.leftMargin = X - _xDelta;
                        lParams.topMargin = Y - _yDelta;
                        lParams.rightMargin = -250;
                        lParams.bottomMargin = -250;
                        ivTouchTop.setLayoutParams(lParams);
                        region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                        // Angles are measured from the top handle's own orientation: 0 at the top,
                        // 90 on the right, 270 on the left and 180 at the bottom.
                        switch (region) {
                            case RIGHT:
                                ivTouchTop.setRotation(90);
                                break;
                            case LEFT:
                                ivTouchTop.setRotation(270);
                                break;
                            case TOP:
                                ivTouchTop.setRotation(0);
                                break;
                            case BOTTOM:
                                ivTouchTop.setRotation(180);
                                break;
                        }
                        break;
                }
                mRrootLayout.invalidate();
                return true;
            }
        });

        // Collapsed left handle, with the same tap, drag and dock flow as the right handle.
        ivTouchLeft.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - ivTouchLeft.getLeft();
                        _yDelta = Y - ivTouchLeft.getTop();
                        time_start = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (time_start > 0 && (System.currentTimeMillis() - time_start) < MAX_CLICK_DURATION) {
                            mTileViewer.setToolbarSquize(false);
                            scrollViewVerticall.setVisibility(View.VISIBLE);
                            scrollViewHorizontal.setVisibility(View.VISIBLE);
                            arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_down));
                            arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_right));
                            ivTouch1.setVisibility(View.VISIBLE);
                            ivTouchLeft.setVisibility(View.GONE);
                        } else {
                            region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            setLayoutParam(region);
                            setToolbar(region);
                            ivTouchLeft.setVisibility(View.GONE);
                            setTouchbar(region);
                        }
                        touchbar_doubleClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouchLeft.getLayoutParams();
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        lParams.leftMargin = X - _xDelta;
                        lParams.topMargin = Y - _yDelta;
                        lParams.rightMargin = -250;
                        lParams.bottomMargin = -250;
                        ivTouchLeft.setLayoutParams(lParams);

                        region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                        // From the left handle's base: 0 on the left, 180 on the right, 90 at the
                        // top and 270 at the bottom.
                        switch (region) {
                            case RIGHT:
                                ivTouchLeft.setRotation(180);
                                break;
                            case LEFT:
                                ivTouchLeft.setRotation(0);
                                break;
                            case TOP:
                                ivTouchLeft.setRotation(90);
                                break;
                            case BOTTOM:
                                ivTouchLeft.setRotation(270);
                                break;
                        }
                        break;
                }
                mRrootLayout.invalidate();
                return true;
            }
        });

        // Collapsed bottom handle, with the same tap, drag and dock flow as the others.
        ivTouchBottom.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - ivTouchBottom.getLeft();
                        _yDelta = Y - ivTouchBottom.getTop();
                        time_start = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (time_start > 0 && (System.currentTimeMillis() - time_start) < MAX_CLICK_DURATION) {
                            mTileViewer.setToolbarSquize(false);
                            scrollViewVerticall.setVisibility(View.VISIBLE);
                            scrollViewHorizontal.setVisibility(View.VISIBLE);
                            arrowTopView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_down));
                            arrowLeftView.setImageDrawable(mTileViewer.getDrawable(R.drawable.ic_tool_arrow_right));
                            ivTouch1.setVisibility(View.VISIBLE);
                            ivTouchBottom.setVisibility(View.GONE);
                        } else {
                            region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);
                            setLayoutParam(region);
                            setToolbar(region);
                            ivTouchBottom.setVisibility(View.GONE);
                            setTouchbar(region);
                        }
                        touchbar_doubleClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouchBottom.getLayoutParams();
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        lParams.leftMargin = X - _xDelta;
                        lParams.topMargin = Y - _yDelta;
                        lParams.rightMargin = -250;
                        lParams.bottomMargin = -250;
                        ivTouchBottom.setLayoutParams(lParams);

                        region = Utils.getRegion(mTileViewer, X, Y, rootLayHeight, rootLayWidth, height, width);

                        // From the bottom handle's base: 0 at the bottom, 180 at the top, 270 on
                        // the right and 90 on the left.
                        switch (region) {
                            case RIGHT:
                                ivTouchBottom.setRotation(270);
                                break;
                            case LEFT:
                                ivTouchBottom.setRotation(90);
                                break;
                            case TOP:
                                ivTouchBottom.setRotation(180);
                                break;
                            case BOTTOM:
                                ivTouchBottom.setRotation(0);
                                break;
                        }
                        break;
                }
                mRrootLayout.invalidate();
                return true;
            }
        });
    }

    /**
     * Matches the drag grip image and the ivTouch1 background to the bar's orientation: one pair
     * for vertical edges and another for horizontal ones.
     */
    private void updateSelectorIcon(Region position) {
        switch (position) {
            case RIGHT:
            case LEFT:
                ivDrag_panel_ver.setImageResource(R.drawable.drag_panel);
                ivTouch1.setBackgroundResource(R.drawable.annot_toolbar_top_bg);
                break;
            case TOP:
            case BOTTOM:
                ivDrag_panel_ver.setImageResource(R.drawable.drag_panel_ver);
                ivTouch1.setBackgroundResource(R.drawable.annot_toolbar_top_bg_horizontal);
                break;
        }
    }

    /**
     * Enables multi-select while anything is marked or any user markup exists. When disabled, both
     * copies drop to 0.6 alpha and stop taking clicks.
     */
    public void enableDisableMultiselectIcon() {
        if (mTileViewerActivity.markArrayObj.size() > 0) {
            ivMultiSecectionH.setEnabled(true);
            ivMultiSecection.setEnabled(true);
            ivMultiSecectionH.setAlpha(1.0f);
            ivMultiSecection.setAlpha(1.0f);
        } else if (markupExist()) {
            ivMultiSecectionH.setEnabled(true);
            ivMultiSecection.setEnabled(true);
            ivMultiSecectionH.setAlpha(1.0f);
            ivMultiSecection.setAlpha(1.0f);
        } else {
            ivMultiSecectionH.setEnabled(false);
            ivMultiSecection.setEnabled(false);
            ivMultiSecectionH.setAlpha(0.6f);
            ivMultiSecection.setAlpha(0.6f);
        }
    }

    /**
     * Shows the active settings icon only when exactly one non-null annotation is selected. Only
     * the icon changes, and the click listener stays attached in both cases.
     */
    public void enableDisableSettings() {
        if (mTileViewerActivity.mDrawView.getSelectedAnnotList().size() == 1 && mTileViewerActivity.mDrawView.getSelectedAnnotList().get(0) != null) {
            imageViewGroupSettings.setImageResource(R.drawable.ic_tool_settings);
            imageViewGroupSettingsH.setImageResource(R.drawable.ic_tool_settings);
        } else {
            imageViewGroupSettings.setImageResource(R.drawable.ic_tool_settings_disable);
            imageViewGroupSettingsH.setImageResource(R.drawable.ic_tool_settings_disable);
        }
    }

    public ImageView getImageView_group_square() {
        return imageView_group_square;
    }

    public ImageView getImageView_group_squareH() {
        return imageView_group_squareH;
    }

    public OnDrawItemSelect getOnDrawItemSelect() {
        return onDrawItemSelect;
    }

    public Region getRegion() {
        return region;
    }

    public TileViewerSettingsPopup getmTileViewerSettingsPopup() {
        return mTileViewerSettingsPopup;
    }

    /**
     * On phones an open group popup is removed from the layout. Tablets keep it.
     */
    public void handleOrientationChange() {
        if (!FrameworkUtil.isTablet(mTileViewerActivity) && popupContainer != null)
            mTileViewerActivity.popupUtils.removePopupFromLayout(popupContainer);
    }

    public void hideToolBar() {
        toolbar_layout.setVisibility(View.GONE);
    }

    /**
     * Binds the shared instance to an activity. It caches display sizes, restores the saved edge,
     * finds and wires every toolbar view, then waits for the first layout pass to dock the bar.
     */
    public void init(TileViewerActivity mTileViewerActivity) {
        this.mTileViewerActivity = mTileViewerActivity;
        displayY = mTileViewerActivity.getmDisplayY();
        displayX = mTileViewerActivity.getmDisplayX();
        mTileViewerActivity.getSharedPreferences("NavigationToolbar", Context.MODE_PRIVATE);
        // Values 0 to 3 map to RIGHT, LEFT, TOP and BOTTOM in the switch below. Any other value
        // leaves region as it was.
        toolbarOpeningRegion = Utils.getParamToolbar("comArcSkysitePreferanceToolbar");
        ivDrag_panel_ver = mTileViewerActivity.findViewById(R.id.ivDrag_panel_ver);
        switch (toolbarOpeningRegion) {
            case 0:
                region = Region.RIGHT;
                prevReg = region;
                break;
            case 1:
                region = Region.LEFT;
                prevReg = region;
                break;
            case 2:
                region = Region.TOP;
                prevReg = region;
                break;
            case 3:
                region = Region.BOTTOM;
                prevReg = region;
                break;
        }

        // Collapsed handles start hidden, and their inflated params are saved before any drag can
        // change them.
        ivTouch1 = mTileViewerActivity.findViewById(R.id.ivTouch1);
        ivTouchRight = mTileViewerActivity.findViewById(R.id.ivTouchRight);
        ivTouchRight.setOnClickListener(this);
        ivTouchRight.setVisibility(View.GONE);
        // Must be captured while the params still come from the layout. setTouchbar reapplies this
        // object later.
        lp_ivTouchRight = (RelativeLayout.LayoutParams) ivTouchRight.getLayoutParams();
        ivTouchLeft = mTileViewerActivity.findViewById(R.id.ivTouchLeft);
        ivTouchLeft.setOnClickListener(this);
        ivTouchLeft.setVisibility(View.GONE);
        lp_ivTouchLeft = (RelativeLayout.LayoutParams) ivTouchLeft.getLayoutParams();
        ivTouchTop = mTileViewerActivity.findViewById(R.id.ivTouchTop);
        ivTouchTop.setOnClickListener(this);
        ivTouchTop.setVisibility(View.GONE);
        lp_ivTouchTop = (RelativeLayout.LayoutParams) ivTouchTop.getLayoutParams();
        ivTouchBottom = mTileViewerActivity.findViewById(R.id.ivTouchBottom);
        ivTouchBottom.setOnClickListener(this);
        ivTouchBottom.setVisibility(View.GONE);
        lp_ivTouchBottom = (RelativeLayout.LayoutParams) ivTouchBottom.getLayoutParams();
        // Only attaches listeners. The strips, arrows and root they use are looked up in the lines
        // below.
        touchEvents(mTileViewerActivity);
        mAddEditAnnot = new AddEditAnnot();
        scrollViewVerticall = mTileViewerActivity.findViewById(R.id.scrollViewVerticall);
        scrollViewHorizontal = mTileViewerActivity.findViewById(R.id.scrollViewHorizontal);
        mRrootLayout = (RelativeLayout) mTileViewerActivity.findViewById(R.id.root);
        arrowTopView = mTileViewerActivity.findViewById(R.id.arrowTopView);
        arrowLeftView = mTileViewerActivity.findViewById(R.id.arrowLeftView);
        llCintent = mTileViewerActivity.findViewById(R.id.llCintent);
        // Group containers whose gravity the changeParam* methods set. They must be found before
        // the first setLayoutParam call.
        rlSettings = mTileViewerActivity.findViewById(R.id.rlSettings);
        rlRectangleGroup = mTileViewerActivity.findViewById(R.id.rlRectangleGroup);
        rlGroupHyperLink = mTileViewerActivity.findViewById(R.id.rlGroupHyperLink);
        rlGroupHyperLinkH = mTileViewerActivity.findViewById(R.id.rlGroupHyperLinkH);
        rlGroupText = mTileViewerActivity.findViewById(R.id.rlGroupText);
        rlGroupHighLight = mTileViewerActivity.findViewById(R.id.rlGroupHighLight);
        ivHyperlinkGroupArrow = mTileViewerActivity.findViewById(R.id.ivHyperlinkGroupArrow);
        ivHyperlinkGroupArrowH = mTileViewerActivity.findViewById(R.id.ivHyperlinkGroupArrowH);
        ivRectangleGroupArrow = mTileViewerActivity.findViewById(R.id.ivRectangleGroupArrow);
        ivRectangleGroupArrowH = mTileViewerActivity.findViewById(R.id.ivRectangleGroupArrowH);
        ivHighLightGroupArrow = mTileViewerActivity.findViewById(R.id.ivHighLightGroupArrow);
        ivHighLightGroupArrowH = mTileViewerActivity.findViewById(R.id.ivHighLightGroupArrowH);
        ivLineGroupArrowH = mTileViewerActivity.findViewById(R.id.ivLineGroupArrowH);
        ivLineGroupArrow = mTileViewerActivity.findViewById(R.id.ivLineGroupArrow);
        ivTextGroupArrow = mTileViewerActivity.findViewById(R.id.ivTextGroupArrow);
        ivTextGroupArrowH = mTileViewerActivity.findViewById(R.id.ivTextGroupArrowH);
        ivCalibraterGroupArrow = mTileViewerActivity.findViewById(R.id.ivCalibraterGroupArrow);
        ivCalibraterGroupArrowH = mTileViewerActivity.findViewById(R.id.ivCalibraterGroupArrowH);
        toolbar_layout = mTileViewerActivity.findViewById(R.id.toolbar_layout);
        ivLine = mTileViewerActivity.findViewById(R.id.ivLine);
        ivLine.setOnClickListener(this);
        ivLineH = mTileViewerActivity.findViewById(R.id.ivLineH);
        ivLineH.setOnClickListener(this);
        imageView_hyperlink = mTileViewerActivity.findViewById(R.id.imageView_hyperlink);
        imageView_hyperlink.setOnClickListener(this);
        imageView_hyperlinkH = mTileViewerActivity.findViewById(R.id.imageView_hyperlinkH);
        imageView_hyperlinkH.setOnClickListener(this);
        imageView_group_square = mTileViewerActivity.findViewById(R.id.imageView_group_square);
        imageView_group_square.setOnClickListener(this);
        imageView_group_squareH = mTileViewerActivity.findViewById(R.id.imageView_group_squareH);
        imageView_group_squareH.setOnClickListener(this);
        ivMultiSecection = mTileViewerActivity.findViewById(R.id.ivMultiSecection);
        ivMultiSecection.setOnClickListener(this);
        ivMultiSecectionH = mTileViewerActivity.findViewById(R.id.ivMultiSecectionH);
        ivMultiSecectionH.setOnClickListener(this);
        imageView_punch = mTileViewerActivity.findViewById(R.id.imageView_punchlist);
        imageView_punch.setOnClickListener(this);
        imageView_punchH = mTileViewerActivity.findViewById(R.id.imageView_punchlistH);
        imageView_punchH.setOnClickListener(this);
        imageView_rfi = mTileViewerActivity.findViewById(R.id.imageView_rfi);
        imageView_rfi.setOnClickListener(this);
        imageView_rfiH = mTileViewerActivity.findViewById(R.id.imageView_rfiH);
        imageView_rfiH.setOnClickListener(this);
        imageView_photo = mTileViewerActivity.findViewById(R.id.imageView_photo);
        imageView_photo.setOnClickListener(this);
        imageView_photoH = mTileViewerActivity.findViewById(R.id.imageView_photoH);
        imageView_photoH.setOnClickListener(this);
        imageView_group_text = mTileViewerActivity.findViewById(R.id.imageView_group_text);
        // Both text group buttons get their icon in code, matching what refreshInit restores
        // later.
        imageView_group_text.setImageResource(R.drawable.ic_tool_text);
        imageView_group_text.setOnClickListener(this);
        imageView_group_textH = mTileViewerActivity.findViewById(R.id.imageView_group_textH);
        imageView_group_textH.setImageResource(R.drawable.ic_tool_text);
        imageView_group_textH.setOnClickListener(this);
        imageView_group_highlight = mTileViewerActivity.findViewById(R.id.imageView_group_highlight);
        imageView_group_highlight.setImageResource(R.drawable.ic_tool_highliter);
        imageView_group_highlight.setOnClickListener(this);
        imageView_group_highlightH = mTileViewerActivity.findViewById(R.id.imageView_group_highlightH);
        imageView_group_highlightH.setImageResource(R.drawable.ic_tool_highliter);
        imageView_group_highlightH.setOnClickListener(this);

        imageView_group_calibrater = mTileViewerActivity.findViewById(R.id.imageView_group_calibrater);
        imageView_group_calibrater.setOnClickListener(this);
        imageView_group_calibraterH = mTileViewerActivity.findViewById(R.id.imageView_group_calibraterH);
        imageView_group_calibraterH.setOnClickListener(this);
        imageViewGroupSettings = mTileViewerActivity.findViewById(R.id.imageView_settings);
        imageViewGroupSettings.setOnClickListener(this);
        imageViewGroupSettingsH = mTileViewerActivity.findViewById(R.id.imageView_settingsH);
        imageViewGroupSettingsH.setOnClickListener(this);
        ivRotation = mTileViewerActivity.findViewById(R.id.ivRotation);
        ivRotation.setOnClickListener(this);
        ivRotationH = mTileViewerActivity.findViewById(R.id.ivRotationH);
        ivRotationH.setOnClickListener(this);
        // Docking needs the root's measured size, so it waits for the first global layout.
        mRrootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so this setup runs once per init.
                mRrootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rootLayHeight = mRrootLayout.getHeight();
                rootLayWidth = mRrootLayout.getWidth();
                // setToolbar builds new params for the edge, and setLayoutParam then adjusts that
                // same params object's size and icon gravity.
                setToolbar(region);
                setLayoutParam(region);
                // Navigation setup starts only after the bar has been placed.
                mTileViewerActivity.getNavigationAndSaveUtility().initialize();
            }
        });
        // The activity is the draw-item listener, so every tool code goes to TileViewerActivity.
        setOnDrawItemSelect(mTileViewerActivity);
        // Runs while the current document is already available, hiding tools the user may not
        // create.
        checkPermissionandPrevlage();
    }

    // Called when a popup is closed; check the instance to see which popup it is
    @Override
    public void onCancel(Object instance) {
        // Clean up the link
        if (instance.equals(popupContainer))
            popupContainer = null;
    }

    /**
     * Dispatches toolbar button taps. Group buttons reset state and open their popup. Direct tools
     * send a code and return early. Settings and rotation open their own dialogs. For each pair,
     * the plain id opens the popup beside the bar.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Group branch order: hyperlink popup reset, multi-select popup removal, then
        // refreshInit(false), which resets icons and closes any open group popup before a new one
        // opens.
        if (id == R.id.imageView_hyperlink || id == R.id.imageView_hyperlinkH) {
            removeMultiSelectPopup();
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            // refreshInit(false) leaves the edit state alone, and the tool buttons call
            // removeEditState themselves when chosen.
            refreshInit(false);
            // A true value means the plain vertical-strip button was tapped, so the popup opens to
            // the side.
            showHiperlinkGroup(v, (id == R.id.imageView_hyperlink));
        } else if (id == R.id.ivLine || id == R.id.ivLineH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            showLineGroup(v, (id == R.id.ivLine));
        } else if (id == R.id.imageView_group_square || id == R.id.imageView_group_squareH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            // The rectangle group also keeps its content view in popView.
            popView = showRectangleGroup(v, (id == R.id.imageView_group_square));
        } else if (id == R.id.ivMultiSecection || id == R.id.ivMultiSecectionH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            AddEditAnnot.removeEditState(mTileViewerActivity);
            // The current selection is emptied before code 919 is sent.
            mTileViewerActivity.mDrawView.getSelectedAnnotList().clear();
            // The direct tools send 919, -404, -22 or -11 and return before ClickView is set, so a
            // layout change never replays them.
            onDrawItemSelect.onDrawSelect(919);
            ((ImageView) v).setImageResource(R.drawable.ic_tool_multi_select_select);
            return;
        } else if (id == R.id.imageView_punchlistH || id == R.id.imageView_punchlist) {
            removeMultiSelectPopup();
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            refreshInit(false);
            AddEditAnnot.removeEditState(mTileViewerActivity);
            onDrawItemSelect.onDrawSelect(-404);
            ((ImageView) v).setImageResource(R.drawable.ic_annot_punch_select);
            return;
        } else if (id == R.id.imageView_rfi || id == R.id.imageView_rfiH) {
            removeMultiSelectPopup();
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            refreshInit(false);
            AddEditAnnot.removeEditState(mTileViewerActivity);
            onDrawItemSelect.onDrawSelect(-22);
            ((ImageView) v).setImageResource(R.drawable.ic_annot_rfi);
            return;
        } else if (id == R.id.imageView_photo || id == R.id.imageView_photoH) {
            removeMultiSelectPopup();
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            refreshInit(false);
            AddEditAnnot.removeEditState(mTileViewerActivity);
            onDrawItemSelect.onDrawSelect(-11);
            ((ImageView) v).setImageResource(R.drawable.ic_photo_select);
            return;
        } else if (id == R.id.ivTouchRight) {
            mTileViewerActivity.setToolbarSquize(false);
            scrollViewVerticall.setVisibility(View.VISIBLE);
            scrollViewHorizontal.setVisibility(View.VISIBLE);
            arrowTopView.setImageDrawable(mTileViewerActivity.getDrawable(R.drawable.ic_tool_arrow_down));
            arrowLeftView.setImageDrawable(mTileViewerActivity.getDrawable(R.drawable.ic_tool_arrow_right));
            ivTouch1.setVisibility(View.VISIBLE);
            ivTouchRight.setVisibility(View.GONE);
            return;
        } else if (id == R.id.imageView_group_text || id == R.id.imageView_group_textH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            showTextBoxGroup(v, (id == R.id.imageView_group_text));
        } else if (id == R.id.imageView_group_highlight || id == R.id.imageView_group_highlightH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            showHighlightGroup(v, (id == R.id.imageView_group_highlight));
        } else if (id == R.id.imageView_group_calibrater || id == R.id.imageView_group_calibraterH) {
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            removeMultiSelectPopup();
            refreshInit(false);
            showMeasurementToolGroup(v, (id == R.id.imageView_group_calibrater));
        } else if (id == R.id.imageView_settings || id == R.id.imageView_settingsH) {
            removeMultiSelectPopup();
            // Each tap creates a new settings popup. The settings branch does not call
            // refreshInit, so an open group popup is left as it is.
            mTileViewerSettingsPopup = null;
            mTileViewerSettingsPopup = new TileViewerSettingsPopup(mTileViewerActivity, v, -1, true);
            return;
        } else if (id == R.id.ivRotation || id == R.id.ivRotationH) {
            removeMultiSelectPopup();
            mTileViewerActivity.mDrawView.resetOnHypPopupDismiss();
            refreshInit(false);
            // Rotation records ClickView, so updateViewOnConfigChange can replay it when a group
            // popup is open.
            ClickView = v;
            AddEditAnnot.removeEditState(mTileViewerActivity);
            mTileViewerActivity.getTileViewerUtil().setmIsSilgleClick(true);
            mTileViewerActivity.showRotationDialog();
            return;
        } else {
            return;
        }
        // Reached only by the five group branches, which makes these buttons the ones a
        // configuration change can reopen.
        ClickView = v;
    }

    @Override
    public void onSuccess(Object instance) {
    }

    /**
     * Restores the default icons of the strip that matches the current edge, closes the group
     * popup and reapplies the arrow rotation for that edge. With true it also calls
     * AddEditAnnot.removeEditState.
     */
    public void refreshInit(boolean isCloseSelectedAnnot) {
        // Codes 0 and 1 reset the plain buttons of the vertical strip, and codes 2 and 3 reset the
        // H buttons. The strip that is not showing keeps its icons.
        if (region.getCode() == 0 || region.getCode() == 1) {
            ivMultiSecection.setImageResource(R.drawable.ic_tool_multi_select);
            ivLine.setImageResource(R.drawable.ic_tool_line);
            imageView_group_square.setImageResource(R.drawable.ic_two_rectangle);
            imageView_group_highlight.setImageResource(R.drawable.ic_tool_highliter);
            imageView_group_text.setImageResource(R.drawable.ic_tool_text);
            imageView_hyperlink.setImageResource(R.drawable.ic_tool_hyperlink);
            imageView_group_calibrater.setImageResource(R.drawable.ic_annot_calibrater);
            imageView_punch.setImageResource(R.drawable.ic_annot_punch);
            imageView_rfi.setImageResource(R.drawable.ic_annot_rfi_w);
            imageView_photo.setImageResource(R.drawable.ic_annot_camera_w);
        } else if (region.getCode() == 2 || region.getCode() == 3) {
            ivMultiSecectionH.setImageResource(R.drawable.ic_tool_multi_select);
            ivLineH.setImageResource(R.drawable.ic_tool_line);
            imageView_group_squareH.setImageResource(R.drawable.ic_two_rectangle);
            imageView_group_highlightH.setImageResource(R.drawable.ic_tool_highliter);
            imageView_group_textH.setImageResource(R.drawable.ic_tool_text);
            imageView_hyperlinkH.setImageResource(R.drawable.ic_tool_hyperlink);
            imageView_group_calibraterH.setImageResource(R.drawable.ic_annot_calibrater);
            imageView_punchH.setImageResource(R.drawable.ic_annot_punch);
            imageView_rfiH.setImageResource(R.drawable.ic_annot_rfi_w);
            imageView_photoH.setImageResource(R.drawable.ic_annot_camera_w);
        }
        // Closing the popup here is what lets onClick open a new group without leaving the old one
        // behind.
        removeGroupPopup();
        // Codes 0, 1, 2 and 3 pair with the right, left, top and bottom arrow rotations.
        if (region.getCode() == 0) {
            changeParamForToolbarIconForRightPositionRoattion();
        } else if (region.getCode() == 1) {
            changeParamForToolbarIconForLeftPositionRotation();
        } else if (region.getCode() == 2) {
            changeParamForToolbarIconForTopPositionRotation();
        } else if (region.getCode() == 3) {
            changeParamForToolbarIconForBottomPositionRotation();
        }
        // onClick passes false, so only callers passing true reach removeEditState from here.
        if (isCloseSelectedAnnot)
            AddEditAnnot.removeEditState(mTileViewerActivity);
    }

    /**
     * Closes the open group popup through popupUtils. A null reference, or one that popupUtils no
     * longer lists, returns without action.
     */
    public void removeGroupPopup() {
        if (popupContainer == null)
            return;
        // Guards against removing a popup that popupUtils has already dropped from its list.
        if (!mTileViewerActivity.popupUtils.getPopupList().contains(popupContainer))
            return;
        mTileViewerActivity.popupUtils.removePopupFromLayout(popupContainer);
        popupContainer = null;
    }

    /**
     * Calls removeMultiSelectionPopUp only when the activity has an annotation popup, so a missing
     * popup is skipped quietly.
     */
    protected void removeMultiSelectPopup() {
        if (mTileViewerActivity.getAnnotationPopup() != null) {
            mTileViewerActivity.getAnnotationPopup().removeMultiSelectionPopUp();
        }
    }

    /**
     * Applies drag-time sizing and icon placement for an edge without building new params. The
     * drag code calls it on each move and the layout callbacks call it after setToolbar.
     */
    public void setLayoutParam(Region region) {
        switch (region) {
            case RIGHT:
                setToolbarParamForLeftRight(Region.LEFT.getCode());
                changeParamForToolbarIconForRightPosition();
                break;
            case LEFT:
                setToolbarParamForLeftRight(Region.LEFT.getCode());
                changeParamForToolbarIconForLeftPosition();
                break;
            case TOP:
                setLayoutParamForTopBottom(Region.TOP.getCode());
                changeParamForToolbarIconForTopPosition();
                break;
            case BOTTOM:
                setLayoutParamForTopBottom(Region.BOTTOM.getCode());
                changeParamForToolbarIconForBottomPosition();
                break;
        }
    }

    /**
     * init passes the activity here, and a later call replaces the receiver for every tool code.
     */
    public void setOnDrawItemSelect(OnDrawItemSelect onDrawItemSelect) {
        this.onDrawItemSelect = onDrawItemSelect;
    }

    /**
     * Docks the bar at an edge. It tints both arrows white, may change the edge to suit the
     * orientation, builds params for that edge and updates the grip icons.
     */
    public void setToolbar(Region position) {
        arrowLeftView.setColorFilter(mTileViewerActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        arrowTopView.setColorFilter(mTileViewerActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        // Phones, and tablets under 8 inches, use getNewRegion. It works on the region field
        // rather than on position, and every caller here passes that field. Example: a phone in
        // landscape holding LEFT docks at the TOP.
        if (!FrameworkUtil.isTablet(mTileViewerActivity) || FrameworkUtil.getDeviceSizeInch(mTileViewerActivity) < 8)
            position = this.getNewRegion();
        switch (position) {
            case RIGHT:
                setToolbarRight();
                break;
            case LEFT:
                setToolbarLeft();
                break;
            case TOP:
                setToolbarTop();
                break;
            case BOTTOM:
                setToolbarBottom();
                break;
        }
        // Uses the edge after any change made by getNewRegion, so the grip icon matches the side
        // actually used.
        updateSelectorIcon(position);
    }

    /**
     * Opens settings for a given page number. The toolbar's own settings button passes -1 and
     * true.
     */
    public void settingsPerformClick(View v, int pageno, boolean isOpenFromToolbar) {
        mTileViewerSettingsPopup = null;
        mTileViewerSettingsPopup = new TileViewerSettingsPopup(mTileViewerActivity, v, pageno, isOpenFromToolbar);
    }

    public void showToolBar() {
        toolbar_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Reacts to a configuration change. It closes and later reopens an open group popup, refreshes
     * the display size and re-docks the bar once the root has been laid out at its new size.
     */
    public void updateViewOnConfigChange() {
        // Only an open group popup triggers the replay. Settings and direct tools are not
        // reopened.
        if (popupContainer != null) {
            removeGroupPopup();

            // Reopen the last group popup after the layout has changed
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Replays the last group or rotation tap 100 ms later, when refreshed sizes
                    // should be in place.
                    if (ClickView != null)
                        ClickView.performClick();
                }
            }, 100);
        }

        // Captured before the new layout pass, so the listener can tell a real resize from a
        // repeat layout at the old size.
        final int oldHeight = mRrootLayout.getHeight();
        final int oldWidth = mRrootLayout.getWidth();
        // The activity must already report the new display size when this runs, because the bar
        // lengths below use it.
        displayY = mTileViewerActivity.getmDisplayY();
        displayX = mTileViewerActivity.getmDisplayX();

        Log.d("displayY: " + displayY, "displayX: " + displayX);

        // Update the layout parameter
        mRrootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Check if the height and the width is really changed
                        if (mRrootLayout.getHeight() == oldHeight || mRrootLayout.getWidth() == oldWidth)
                            return;

                        // Remove the global layout listener
                        mRrootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Runs only once both width and height differ from the captured values.
                        // For example, 1200×1900 to 1900×1200 proceeds, while 1200×1000 returns
                        // and waits for a later layout.
                        rootLayHeight = mRrootLayout.getHeight();
                        rootLayWidth = mRrootLayout.getWidth();
                        setToolbar(region);
                        setLayoutParam(region);
                        mTileViewerActivity.getNavigationAndSaveUtility().initialize();

                    }
                });
    }


    /**
     * Receives the integer tool code from each toolbar popup and direct tool button.
     */
    public interface OnDrawItemSelect {
        void onDrawSelect(int position);
    }
}
