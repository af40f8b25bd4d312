/*
 * Shows a popup for editing the style of the annotation that is currently selected in the
 * activity's draw view: its colors, opacity, line thickness and font size. The constructor
 * inflates the layout and builds three parallel color editors for font, fill and border. Each
 * editor has an HSV wheel, a value slider and two rows of eight preset swatches, and each is tied
 * to one integer type code. The constructor then shows only the sections that suit the
 * annotation's type, seeds them from the annotation's current values, and places the popup at an
 * anchor view or around the annotation. Later edits arrive through the listener methods. Each one
 * re-reads the selection from the draw view, changes its AnnotObject, stores it back and
 * invalidates the draw view and, on phones, the preview. onClick opens the color sections one at a
 * time and then resizes the popup.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotEntities;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.listeners.OnColorSelectedListener;
import com.mivavik.tileviewer.Viewer.listeners.OnColorSelectedListenerFromSettings;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.Viewer.widgets.SettingsDraw;
import com.mivavik.tileviewer.Viewer.widgets.ZoomPanLayout;

import tooltip.CustomTooltip;
import network.NetworkMonitor;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * One instance listens to the wheels and sliders, every section and mode button, and all five
 * seekbars, so all edits go through this object. A call arriving on any interface always acts on
 * whatever annotation the draw view has selected at that moment.
 */
public class TileViewerSettingsPopup implements OnColorSelectedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnColorSelectedListenerFromSettings {
    /**
     * The three type codes below are passed to setListener, to getSolidColor and to the color
     * callbacks, and the switches there use them to pick the matching slider, seekbar or
     * AnnotColor field.
     */
    private final int FONT_COLOR = 1;
    private final int FILL_COLOR = 2;
    private final int BORDER_COLOR = 3;
    /**
     * Thickness runs 1 to 16 and font size 8 to 72. Only the maximums are set on the seekbars,
     * which still start at 0, so onProgressChanged snaps positions below the minimum back up.
     */
    private final int DEFAULT_THICKNESS_MIN = 1;
    private final int DEFAULT_THICKNESS_MAX = 16;
    private final int DEFAULT_FONT_MIN = 8;
    private final int DEFAULT_FONT_MAX = 72;
    /**
     * Passed as the width element of the size hint {MIN_POPUP_WIDTH, 0} every time the popup
     * content is measured.
     */
    private final int MIN_POPUP_WIDTH = 320;
    /**
     * The swatch that currently shows the check mark. It is shared by all three editors, so only
     * one swatch in the whole popup is marked, and any color callback clears it.
     */
    ImageView mSelectedImageView;
    /**
     * The inflated popup root. It is reused for measuring, for adding to the popup container and
     * for every findViewById.
     */
    View content;
    private CustomTooltip customTooltip;
    /**
     * Preset ARGB values for the upper and lower swatch rows. A swatch's view id (0 to 7) indexes
     * its row, so each array must keep exactly eight entries.
     */
    private int[] color1Row = {-16777216, -16382721, -6789324, -16515073, -16515325, -130049, -163837, -65536};
    private int[] color2Row = {-3457988, -39424, -7798529, -15440896, -16737627, -11383248, -14598527, -13619152};
    /**
     * Null until the constructor finds a selection. Each callback later overwrites it with the
     * draw view's current selection.
     */
    private AnnotObject mAnnotObject = null;
    private TileViewerActivity mTileViewerActivity;
    private View view;
    private PopupContainer popupContainer;
    private Drawable img_expand;
    private Drawable img_collapse;
    private int tooltipColor;
    private int tipSizeRegular;
    private int tipRadius;
    private LinearLayout colorSolidUpper;
    private LinearLayout colorSolidLower;
    private RelativeLayout rlAnnotContainer;
    private SettingsDraw sDraw;
    private LinearLayout settings_body;
    private View mydiv;
    private HSVColorWheel colorWheel;
    private LinearLayout colorCircleInner;
    private HSVValueSlider valueSlider;
    private LinearLayout colorSeekbarInner;
    private LinearLayout fontColorLayout;
    private LinearLayout colorCircle;
    private LinearLayout colorSolid;
    private Button btnFontColor;
    private Button btnWheel;
    private Button btnSolidColor;
    private LinearLayout colorSolidUpperFill;
    private LinearLayout colorSolidLowerFill;
    private HSVColorWheel colorWheelFill;
    private LinearLayout colorCircleInnerFill;
    private HSVValueSlider valueSliderFill;
    private LinearLayout colorSeekbarInnerFill;
    private LinearLayout fillColorLayout;
    private LinearLayout colorCircleFill;
    private LinearLayout colorSolidFill;
    private Button btnFillColor;
    private Button btnWheelFill;
    private Button btnSolidColorFill;
    private LinearLayout colorSolidUpperBorder;
    private LinearLayout colorSolidLowerBorder;
    private HSVColorWheel colorWheelBorder;
    private LinearLayout colorCircleInnerBorder;
    private HSVValueSlider valueSliderBorder;
    private LinearLayout colorSeekbarInnerBorder;
    private LinearLayout BorderColorLayout;
    private LinearLayout colorCircleBorder;
    private LinearLayout colorSolidBorder;
    private Button btnBorderColor;
    private Button btnWheelBorder;
    private Button btnSolidColorBorder;
    private TextView opacityStatus;
    private SeekBar verticalSeekbarOpecity;
    private TextView opacityFillStatus;
    private SeekBar verticalSeekbarOpecityFill;
    private LinearLayout border_opacity;
    private TextView opacityBorderStatus;
    private SeekBar verticalSeekbarOpecityBorder;
    private SeekBar seekbarThickness;
    private SeekBar seekbarFont;
    private LinearLayout font_color_main;
    private LinearLayout fill_color_main;
    private LinearLayout border_color_main;
    private LinearLayout thickness_size_main;
    private LinearLayout font_size_main;
    private View font_main_color_view;
    private View fill_main_color_view;
    private View border_main_color_view;
    private View thickness_main_color_view;
    private View font_seek__main_color_view;
    private TextView tv_thickness;
    private TextView tv_font;
    private TextView tvHeaderText;
    RelativeLayout pop_layout;
    private SelectedAnnotObject mSelectedAnnotObject;

    /**
     * True on tablets. Phones get a 300-pixel preview (sDraw), a full-screen popup and a close
     * button, and only phones assign rlAnnotContainer, sDraw, settings_body and mydiv.
     */
    private boolean isTab = false;
    private Button btnClose;

    /**
     * posSettintPopUp set to -1 places the popup at the anchor view v through popupUtils. Any
     * other value places it around the selected annotation through tileViewerPopupUtils.
     * resizedToMB chooses white or transparent for tooltipColor.
     */
    public TileViewerSettingsPopup(final TileViewerActivity mTileViewerActivity, View v, final int posSettintPopUp, boolean resizedToMB) {

        mSelectedImageView = null;
        this.mTileViewerActivity = mTileViewerActivity;
        this.view = v;
        PopupUtils tileViewerPopupUtils = mTileViewerActivity.tileViewerPopupUtils;
        img_expand = mTileViewerActivity.getResources().getDrawable(R.drawable.ic_expand);
        img_collapse = mTileViewerActivity.getResources().getDrawable(R.drawable.ic_collapse);
        tooltipColor = resizedToMB ? mTileViewerActivity.getResources().getColor(R.color.white) : mTileViewerActivity.getResources().getColor(R.color.transparent);
        tipSizeRegular = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.tip_dimen_regular);
        tipRadius = mTileViewerActivity.getResources().getDimensionPixelOffset(R.dimen.tip_radius);
        LayoutInflater inflater = mTileViewerActivity.getLayoutInflater();
        // Inflated with no parent. The popup's size is given explicitly later, when addPopupView
        // is called.
        content = inflater.inflate(R.layout.tile_viewer_settings_popup, null);
        colorSolidUpper = (LinearLayout) content.findViewById(R.id.color_solid_upper);
        colorSolidLower = (LinearLayout) content.findViewById(R.id.color_solid_lower);
        isTab = NetworkMonitor.getInstance().isTablet();
        // The preview is a fixed 300 by 300 raw pixels, centered in its container.
        int sizeOfPopup = 300;
        // These views stay null on tablets, which is why every sDraw.invalidate() call is guarded
        // by a null check.
        if (!isTab) {
            rlAnnotContainer = (RelativeLayout) content.findViewById(R.id.rlAnnotContainer);
            sDraw = new SettingsDraw(mTileViewerActivity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sizeOfPopup, sizeOfPopup);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlAnnotContainer.addView(sDraw, lp);

            settings_body = (LinearLayout) content.findViewById(R.id.settings_body);
            mydiv = content.findViewById(R.id.mydiv);
        }
        // FONT_COLOR
        colorWheel = new HSVColorWheel(mTileViewerActivity);
        // The font wheel is registered before valueSlider exists. That is one reason colorSelected
        // returns early when the slider for a type is still null.
        colorWheel.setListener(this, FONT_COLOR);
        colorCircleInner = (LinearLayout) content.findViewById(R.id.color_circle_inner);
        colorCircleInner.addView(colorWheel);
        // Fills both swatch rows of the font editor. Each swatch's click handler updates this
        // wheel and the font slider.
        getSolidColor(colorSolidUpper, colorSolidLower, colorWheel, FONT_COLOR);


        valueSlider = new HSVValueSlider(mTileViewerActivity);
        valueSlider.setListener(this, FONT_COLOR);


        colorSeekbarInner = (LinearLayout) content.findViewById(R.id.color_seekbar_inner);
        colorSeekbarInner.addView(valueSlider);

        fontColorLayout = (LinearLayout) content.findViewById(R.id.font_color_layout);
        colorCircle = (LinearLayout) content.findViewById(R.id.color_circle);
        colorSolid = (LinearLayout) content.findViewById(R.id.color_solid);

        btnFontColor = (Button) content.findViewById(R.id.btn_font_color);
        btnFontColor.setOnClickListener(this);

        btnWheel = (Button) content.findViewById(R.id.btnWheel);
        btnWheel.setOnClickListener(this);

        btnSolidColor = (Button) content.findViewById(R.id.btnSolidColor);
        btnSolidColor.setOnClickListener(this);

        // FILL_COLOR

        colorSolidUpperFill = (LinearLayout) content.findViewById(R.id.color_solid_upper_fill);
        colorSolidLowerFill = (LinearLayout) content.findViewById(R.id.color_solid_lower_fill);

        colorWheelFill = new HSVColorWheel(mTileViewerActivity);
        colorCircleInnerFill = (LinearLayout) content.findViewById(R.id.color_circle_inner_fill);
        colorCircleInnerFill.addView(colorWheelFill);
        // Same swatch setup for the fill editor. This wheel gets its listener a few lines further
        // down.
        getSolidColor(colorSolidUpperFill, colorSolidLowerFill, colorWheelFill, FILL_COLOR);


        valueSliderFill = new HSVValueSlider(mTileViewerActivity);
        valueSliderFill.setListener(this, FILL_COLOR);

        colorSeekbarInnerFill = (LinearLayout) content.findViewById(R.id.color_seekbar_inner_fill);
        colorSeekbarInnerFill.addView(valueSliderFill);

        colorWheelFill.setListener(this, FILL_COLOR);

        fillColorLayout = (LinearLayout) content.findViewById(R.id.fill_color_layout);
        colorCircleFill = (LinearLayout) content.findViewById(R.id.color_circle_fill);
        colorSolidFill = (LinearLayout) content.findViewById(R.id.color_solid_fill);

        btnFillColor = (Button) content.findViewById(R.id.btn_fill_color);
        btnFillColor.setOnClickListener(this);

        btnWheelFill = (Button) content.findViewById(R.id.btnWheel_fill);
        btnWheelFill.setOnClickListener(this);

        btnSolidColorFill = (Button) content.findViewById(R.id.btnSolidColor_fill);
        btnSolidColorFill.setOnClickListener(this);

        //BORDER_COLOR
        colorSolidUpperBorder = (LinearLayout) content.findViewById(R.id.color_solid_upper_border);
        colorSolidLowerBorder = (LinearLayout) content.findViewById(R.id.color_solid_lower_border);

        colorWheelBorder = new HSVColorWheel(mTileViewerActivity);
        colorCircleInnerBorder = (LinearLayout) content.findViewById(R.id.color_circle_inner_border);
        colorCircleInnerBorder.addView(colorWheelBorder);
        // Same swatch setup for the border editor.
        getSolidColor(colorSolidUpperBorder, colorSolidLowerBorder, colorWheelBorder, BORDER_COLOR);


        valueSliderBorder = new HSVValueSlider(mTileViewerActivity);
        valueSliderBorder.setListener(this, BORDER_COLOR);

        colorSeekbarInnerBorder = (LinearLayout) content.findViewById(R.id.color_seekbar_inner_border);
        colorSeekbarInnerBorder.addView(valueSliderBorder);

        colorWheelBorder.setListener(this, BORDER_COLOR);

        BorderColorLayout = (LinearLayout) content.findViewById(R.id.border_color_layout);
        colorCircleBorder = (LinearLayout) content.findViewById(R.id.color_circle_border);
        colorSolidBorder = (LinearLayout) content.findViewById(R.id.color_solid_border);

        btnBorderColor = (Button) content.findViewById(R.id.btn_border_color);
        btnBorderColor.setOnClickListener(this);

        btnWheelBorder = (Button) content.findViewById(R.id.btnWheel_border);
        btnWheelBorder.setOnClickListener(this);

        btnSolidColorBorder = (Button) content.findViewById(R.id.btnSolidColor_border);
        btnSolidColorBorder.setOnClickListener(this);

        opacityStatus = (TextView) content.findViewById(R.id.opacity_status);
        verticalSeekbarOpecity = content.findViewById(R.id.verticalSeekbar_opecity);
        // The opacity bars run 0 to 255, the alpha channel's range. Their listeners are attached
        // only after these initial values are set, so the initial values never reach an
        // annotation.
        verticalSeekbarOpecity.setMax(255);

        verticalSeekbarOpecity.setProgress(0);
        verticalSeekbarOpecity.setOnSeekBarChangeListener(this);

        opacityFillStatus = (TextView) content.findViewById(R.id.opacity_fill_status);
        verticalSeekbarOpecityFill = content.findViewById(R.id.verticalSeekbar_opecity_fill);
        verticalSeekbarOpecityFill.setMax(255);
        verticalSeekbarOpecityFill.setProgress(0);
        verticalSeekbarOpecityFill.setOnSeekBarChangeListener(this);

        border_opacity = (LinearLayout) content.findViewById(R.id.border_opacity);
        opacityBorderStatus = (TextView) content.findViewById(R.id.opacity_border_status);
        verticalSeekbarOpecityBorder = content.findViewById(R.id.verticalSeekbar_opecity_border);
        verticalSeekbarOpecityBorder.setMax(255);
        // Border opacity starts fully opaque, while the font and fill bars start at 0. All three
        // are overwritten later for types whose sections are seeded.
        verticalSeekbarOpecityBorder.setProgress(255);
        verticalSeekbarOpecityBorder.setOnSeekBarChangeListener(this);

        seekbarThickness = content.findViewById(R.id.seekbar_thickness);
        seekbarThickness.setMax(DEFAULT_THICKNESS_MAX);
        // The thickness and font bars get their listeners after their initial progress, for the
        // same reason as the opacity bars.
        seekbarThickness.setProgress(DEFAULT_THICKNESS_MIN);
        seekbarThickness.setOnSeekBarChangeListener(this);

        seekbarFont = content.findViewById(R.id.seekbar_font);
        seekbarFont.setMax(DEFAULT_FONT_MAX);
        seekbarFont.setProgress(DEFAULT_FONT_MIN);
        seekbarFont.setOnSeekBarChangeListener(this);

        font_color_main = (LinearLayout) content.findViewById(R.id.font_color_main);
        fill_color_main = (LinearLayout) content.findViewById(R.id.fill_color_main);
        border_color_main = (LinearLayout) content.findViewById(R.id.border_color_main);
        thickness_size_main = (LinearLayout) content.findViewById(R.id.thickness_size_main);
        font_size_main = (LinearLayout) content.findViewById(R.id.font_size_main);

        font_main_color_view = content.findViewById(R.id.font_main_color_view);
        fill_main_color_view = content.findViewById(R.id.fill_main_color_view);
        border_main_color_view = content.findViewById(R.id.border_main_color_view);
        thickness_main_color_view = content.findViewById(R.id.thickness_main_color_view);
        font_seek__main_color_view = content.findViewById(R.id.font_seek__main_color_view);

        tv_thickness = (TextView) content.findViewById(R.id.tv_thickness);
        tv_font = (TextView) content.findViewById(R.id.tv_font);
        tvHeaderText = (TextView) content.findViewById(R.id.tvHeaderText);

        pop_layout = (RelativeLayout) content.findViewById(R.id.pop_layout);
        // Can be null when nothing is selected. The check below short-circuits on a null
        // mAnnotObject before it touches mSelectedAnnotObject.
        mSelectedAnnotObject = mTileViewerActivity.mDrawView.getmSelectedAnnotObject();

        if (mSelectedAnnotObject != null) {
            mAnnotObject = mSelectedAnnotObject.getAnnotObject();
        }

        // Returns without showing anything when there is no selection, when the type has no style
        // settings here (punch, photo, RFI, hyperlinks, note), or when the annotation is already
        // saved. popupContainer then stays null, which onConfigurationChanged checks for.
        if (mAnnotObject == null
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.PUNCH
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.PHOTO
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.RFI
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_CIRCLE
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_CLOUD
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_SQUARE
                || mSelectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.NOTE
                || mSelectedAnnotObject.getAnnotObject().isSaved()) {
            return;
        }

        setHeaderText(mAnnotObject.getAnnotType());

        com.mivavik.tileviewer.Viewer.annotutils.Utils.getParamToolbar("comArcSkysitePreferanceToolbar");
        // Seeding runs before any size is computed from content. Because the listeners are already
        // attached, each seekbar whose progress changes here also runs onProgressChanged and
        // writes back to the selected annotation.
        showSettingDependsOnAnnot(mAnnotObject.getAnnotType());
        // Anchor placement: the popup sits beside the view that opened it, and this branch uses
        // popupUtils throughout.
        if (posSettintPopUp == -1) {
            PopupOptions options = new PopupOptions();
            options.setArrowColorArray(new int[]{
                    Color.WHITE,
                    mTileViewerActivity.getResources().getColor(R.color.colorPrimary),
                    Color.WHITE,
                    Color.WHITE
            });
            options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            // The popup is full screen on phones and anchored on tablets. handleSizeChange skips
            // full-screen popups.
            options.setFullScreen(!isTab);
            options.setOffset((int) Utils.convertForDisplay(5));
            options.setArrowElevation(Utils.convertForDisplay(5));
            // The settings icon opens the popup to its left or right. Any other anchor opens it
            // above or below.
            options.setSideOption(v.getId() == R.id.imageView_settings ? PopupEnums.SideOption.LEFT_RIGHT : PopupEnums.SideOption.TOP_BOTTOM);
            // size holds the measured width and height. The same two values size the container and
            // the content view added to it.
            float[] size = mTileViewerActivity.popupUtils.getWdHtofViewInContainer(content, options, new float[]{MIN_POPUP_WIDTH, 0}, null);
            popupContainer = mTileViewerActivity.popupUtils.showPopupAroundAnchor(v, size, options);
            popupContainer.addPopupView(content, (int) size[0], (int) size[1], 0, 0);

        } else {
            // Rect placement: the popup is centered around the annotation, and this branch uses
            // tileViewerPopupUtils.
            PopupOptions options = new PopupOptions();
            options.setArrowColorArray(new int[]{
                    Color.WHITE,
                    mTileViewerActivity.getResources().getColor(R.color.colorPrimary),
                    Color.WHITE,
                    Color.WHITE
            });
            options.setPositionOption(PopupEnums.PositionOption.CENTER);
            options.setFullScreen(!isTab);
            options.setOffset(com.mivavik.tileviewer.Viewer.annotutils.Utils.getBorder_diff());
            options.setArrowElevation(Utils.convertForDisplay(5));
            float[] size = mTileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(content, options, new float[]{MIN_POPUP_WIDTH, 0}, null);
            // A clone is passed so the selection's own rect array is not handed to the transform.
            float[] rectPopup = mTileViewerActivity.mDrawView.transformHigestScale(mSelectedAnnotObject.getRect().clone());
            // Callouts are placed around their text box instead of the whole annotation
            if (mAnnotObject.getAnnotType() == AnnotationType.CALLOUT) {
                rectPopup = mTileViewerActivity.mDrawView.transformHigestScale(Utils.floatFromRect(mAnnotObject.getCallout().getTextBox()));
            }
            popupContainer = tileViewerPopupUtils.showPopupAroundRect(rectPopup, size, options);
            popupContainer.addPopupView(content, (int) size[0], (int) size[1], 0, 0);
        }

        // Only phones have a close button. A negative position closes through popupUtils and a
        // non-negative one through tileViewerPopupUtils, which matches how -1 and non-negative
        // positions were shown.
        if (!isTab) {
            btnClose = (Button) content.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posControlToggle = posSettintPopUp;
                    if (posControlToggle >= 0) {
                        mTileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
                    } else {
                        mTileViewerActivity.popupUtils.removePopupFromLayout(popupContainer);
                    }
                }
            });
        }
    }

    /**
     * Re-measures content after a section opens or closes, and resizes the container through the
     * same utils object that placed it: popupUtils for anchor placement, tileViewerPopupUtils
     * otherwise. Full-screen popups (phones) are left as they are.
     */
    private void handleSizeChange() {
        PopupOptions options = popupContainer.getPopupOptions();
        if (!options.isFullScreen()) {
            float[] size = mTileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(content, options, new float[]{MIN_POPUP_WIDTH, 0}, null);

            switch (popupContainer.getPopupOptions().getPositionOption()) {
                case ANCHOR:
                    mTileViewerActivity.popupUtils.changePopupSize(popupContainer, content, size, true);
                    break;
                default:
                    mTileViewerActivity.tileViewerPopupUtils.changePopupSize(popupContainer, content, size, true);
                    break;
            }
        }
    }

    /**
     * Titles are hard-coded English. Types without a case here, such as the measurement types and
     * the calibration line, get "Settings". Text annotations also relabel the fill button as the
     * background color.
     */
    private void setHeaderText(int annotType) {
        switch (annotType) {
            case AnnotationType.LINE:
                tvHeaderText.setText("Line");
                break;
            case AnnotationType.ARROW:
                tvHeaderText.setText("Arrow");
                break;
            case AnnotationType.CIRCLE:
                tvHeaderText.setText("Circle");
                break;
            case AnnotationType.CLOUD:
                tvHeaderText.setText("Cloud");
                break;
            case AnnotationType.FREEHAND:
                tvHeaderText.setText("Freehand");
                break;
            case AnnotationType.CALLOUT:
                tvHeaderText.setText("Callout");
                break;
            case AnnotationType.HIGHLIGHT:
                tvHeaderText.setText("Highlight");
                break;
            case AnnotationType.TEXT:
                tvHeaderText.setText("Text");
                ((Button) content.findViewById(R.id.btn_fill_txt)).setText(mTileViewerActivity.getString(R.string.str_background_color));
                break;
            case AnnotationType.RECTANGLE_HIGHLIGHT:
                tvHeaderText.setText("Rectangle highlight");
                break;
            case AnnotationType.RECTANGLE:
                tvHeaderText.setText("Rectangle");
                break;
            default:
                tvHeaderText.setText("Settings");
                break;
        }
    }

    /**
     * Turns a 0 to 255 alpha into a whole percentage with integer division, so the result
     * truncates: 128 gives 12800/255 = 50, shown as "50 %", and 255 gives "100 %". It only sets
     * the label and does not move any seekbar.
     */
    private void setProgress(TextView textView, int val) {
        int per = (val * 100) / 255;
        textView.setText(per + " %");
    }

    /**
     * Chooses which style sections are visible for the annotation type and seeds each visible
     * editor from the annotation. Types with no case keep the layout's default visibility and
     * unseeded controls.
     */
    private void showSettingDependsOnAnnot(int mAnnotType) {

        switch (mAnnotType) {
            case AnnotationType.LINE:
            case AnnotationType.ARROW:
            case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
            case AnnotationType.MEASUREMENT_LINE:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                border_color_main.setVisibility(View.VISIBLE);
                // Line-like types get only the border color, opacity and thickness sections.
                // colorSelected updates the slider, and setColor moves the wheel to the same
                // value.
                int color = mAnnotObject.getBoderColor().getInitialColor();
                colorSelected(color, BORDER_COLOR);
                colorWheelBorder.setColor(color);
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                // The stored thickness string is turned into slider steps as ceil(stored *
                // (pageFactor / 2) / annotPageFactor). With pageFactor 4 and annotPageFactor 1,
                // "1.5" gives 3. "1.2" gives ceil(2.4) = 3, which onProgressChanged writes back as
                // 1.5, rounding the stored value up to a whole step. A non-numeric string makes
                // Float.parseFloat throw.
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.GONE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // Circles, rectangles and clouds show fill and border color with their opacities, plus
            // thickness.
            case AnnotationType.CIRCLE:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.VISIBLE);
                int mAnnotColorFull = mAnnotObject.getFillColor().getInitialColor();
                colorSelected(mAnnotColorFull, FILL_COLOR);
                colorWheelFill.setColor(mAnnotColorFull);
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            case AnnotationType.RECTANGLE:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.VISIBLE);
                mAnnotObject.getFillColor().getInitialColor();
                colorSelected(mAnnotObject.getFillColor().getInitialColor(), FILL_COLOR);
                colorWheelFill.setColor(mAnnotObject.getFillColor().getInitialColor());
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            case AnnotationType.CLOUD:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.VISIBLE);
                mAnnotObject.getFillColor().getInitialColor();
                colorSelected(mAnnotObject.getFillColor().getInitialColor(), FILL_COLOR);
                colorWheelFill.setColor(mAnnotObject.getFillColor().getInitialColor());
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // Measurement areas show only border and thickness. The fill editor is still seeded,
            // so its opacity bar can still write the fill alpha back even though its section is
            // hidden.
            case AnnotationType.MEASUREMENT_FREEHAND_AREA:
            case AnnotationType.MEASUREMENT_ELLIPSE:
            case AnnotationType.MEASUREMENT_RECTANGLE:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                colorSelected(mAnnotObject.getFillColor().getInitialColor(), FILL_COLOR);
                colorWheelFill.setColor(mAnnotObject.getFillColor().getInitialColor());
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            case AnnotationType.FREEHAND:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.GONE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // Highlights show only the border color. The border opacity row and the thickness
            // section are hidden, but the thickness bar is still seeded.
            case AnnotationType.HIGHLIGHT:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.GONE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                border_opacity.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.GONE);
                border_main_color_view.setVisibility(View.GONE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // The border opacity bar is neither seeded nor shown here, so it keeps the
            // constructor's 255. Only its percentage label reflects the stored alpha.
            case AnnotationType.RECTANGLE_HIGHLIGHT:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                border_color_main.setVisibility(View.VISIBLE);

                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.GONE);
                font_size_main.setVisibility(View.GONE);
                border_opacity.setVisibility(View.GONE);
                verticalSeekbarOpecityBorder.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.GONE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // Text shows font, background (fill) and border colors plus font size. Setting the
            // font bar runs onProgressChanged, which refits the text rect to that size.
            case AnnotationType.TEXT:
                font_color_main.setVisibility(View.VISIBLE);
                fill_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getFontColor().getInitialColor(), FONT_COLOR);
                colorWheel.setColor(mAnnotObject.getFontColor().getInitialColor());
                verticalSeekbarOpecity.setProgress(mAnnotObject.getFontColor().getAlpha());
                setProgress(opacityStatus, mAnnotObject.getFontColor().getAlpha());
                colorSelected(mAnnotObject.getFillColor().getInitialColor(), FILL_COLOR);
                colorWheelFill.setColor(mAnnotObject.getFillColor().getInitialColor());
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.GONE);
                font_size_main.setVisibility(View.VISIBLE);
                // The font size is truncated to an int. Values above 72 are capped by the
                // seekbar's maximum, and values below 8 are raised to 8 by onProgressChanged.
                seekbarFont.setProgress((int) mAnnotObject.getFontSize());
                font_main_color_view.setVisibility(View.VISIBLE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // The calibration line exposes only its thickness. No color editor is seeded for it.
            case AnnotationType.CALIBRATION_LINE:
                font_color_main.setVisibility(View.GONE);
                fill_color_main.setVisibility(View.GONE);
                border_color_main.setVisibility(View.GONE);
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.GONE);
                font_main_color_view.setVisibility(View.GONE);
                fill_main_color_view.setVisibility(View.GONE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.GONE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
            // Callouts are the only type that shows every section: all three colors, thickness and
            // font size.
            case AnnotationType.CALLOUT:
                font_color_main.setVisibility(View.VISIBLE);
                fill_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getFontColor().getInitialColor(), FONT_COLOR);
                colorWheel.setColor(mAnnotObject.getFontColor().getInitialColor());
                verticalSeekbarOpecity.setProgress(mAnnotObject.getFontColor().getAlpha());
                setProgress(opacityStatus, mAnnotObject.getFontColor().getAlpha());
                colorSelected(mAnnotObject.getFillColor().getInitialColor(), FILL_COLOR);
                colorWheelFill.setColor(mAnnotObject.getFillColor().getInitialColor());
                verticalSeekbarOpecityFill.setProgress(mAnnotObject.getFillColor().getAlpha());
                setProgress(opacityFillStatus, mAnnotObject.getFillColor().getAlpha());
                border_color_main.setVisibility(View.VISIBLE);
                colorSelected(mAnnotObject.getBoderColor().getInitialColor(), BORDER_COLOR);
                colorWheelBorder.setColor(mAnnotObject.getBoderColor().getInitialColor());
                verticalSeekbarOpecityBorder.setProgress(mAnnotObject.getBoderColor().getAlpha());
                setProgress(opacityBorderStatus, mAnnotObject.getBoderColor().getAlpha());
                thickness_size_main.setVisibility(View.VISIBLE);
                seekbarThickness.setProgress((int) Math.ceil(((Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes())) * ((mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) / mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor())));
                font_size_main.setVisibility(View.VISIBLE);
                seekbarFont.setProgress((int) mAnnotObject.getFontSize());
                font_main_color_view.setVisibility(View.VISIBLE);
                fill_main_color_view.setVisibility(View.VISIBLE);
                border_main_color_view.setVisibility(View.VISIBLE);
                thickness_main_color_view.setVisibility(View.VISIBLE);
                font_seek__main_color_view.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * In landscape the body is laid out side by side with the divider shown. In portrait it is
     * stacked and the divider is made INVISIBLE, which still reserves its space. It relies on
     * settings_body and mydiv, which only phones assign.
     */
    private void updateUi() {

        if (mTileViewerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            settings_body.setOrientation(LinearLayout.HORIZONTAL);
            mydiv.setVisibility(View.VISIBLE);

        } else {
            settings_body.setOrientation(LinearLayout.VERTICAL);
            mydiv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * An incoming -1 is mapped to 0, and 0 is passed to the slider as transparent. A null color
     * throws NullPointerException when it is unboxed for the comparison. Any swatch mark is
     * cleared, because the color no longer comes from a swatch.
     */
    @Override
    public void colorSelected(Integer color, int type) {

        if (color == -1) {
            color = 0;
        }
        boolean trans = color == 0;

        if (mSelectedImageView != null) {
            mSelectedImageView.setImageResource(0);

        }
        switch (type) {
            case FONT_COLOR:
                // This returns early if the slider for the type has not yet been created in the
                // constructor.
                if (valueSlider == null)
                    return;
                valueSlider.setColor(color, trans, type);
                break;
            case FILL_COLOR:
                if (valueSliderFill == null)
                    return;
                valueSliderFill.setColor(color, trans, type);
                break;
            case BORDER_COLOR:
                if (valueSliderBorder == null)
                    return;
                valueSliderBorder.setColor(color, trans, type);
                break;
        }

    }

    /**
     * Writes the color into the matching AnnotColor field of the current selection, built from the
     * new value and the old AnnotColor, then stores the selection back and redraws. Any exception
     * is swallowed, so a failure midway leaves whatever was already set and skips the redraw.
     */
    @Override
    public void colorSelectedFromSettings(Integer color, int type) {
        try {
            if (mTileViewerActivity.mDrawView.getmSelectedAnnotObject() != null) {

                mSelectedAnnotObject = mTileViewerActivity.mDrawView.getmSelectedAnnotObject();
                mAnnotObject = mSelectedAnnotObject.getAnnotObject();

                switch (type) {

                    case FONT_COLOR: {
                        AnnotColor annotColor = new AnnotColor(color, mTileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getFontColor());
                        mAnnotObject.setFontColor(annotColor);
                        mSelectedAnnotObject.setAnnotObject(mAnnotObject);
                        mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
                        mTileViewerActivity.mDrawView.invalidate();
                        if (sDraw != null && sDraw.isShown()) {
                            sDraw.invalidate();
                        }
                    }
                    break;

                    case FILL_COLOR: {
                        AnnotColor annotColor = new AnnotColor(color, mTileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getFillColor());
                        mAnnotObject.setFillColor(annotColor);
                        mSelectedAnnotObject.setAnnotObject(mAnnotObject);
                        mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
                        mTileViewerActivity.mDrawView.invalidate();
                        if (sDraw != null && sDraw.isShown()) {
                            sDraw.invalidate();
                        }
                    }
                    break;
                    case BORDER_COLOR: {
                        // For rectangle highlights, fill and border get the same AnnotColor
                        // instance. A later alpha change made through getBoderColor() therefore
                        // also changes the fill.
                        AnnotColor annotColor = new AnnotColor(color, mTileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getBoderColor());
                        // Rectangle highlights take the border color as their fill too
                        if (mTileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.RECTANGLE_HIGHLIGHT)
                            mAnnotObject.setFillColor(annotColor);
                        mAnnotObject.setBoderColor(annotColor);
                        mSelectedAnnotObject.setAnnotObject(mAnnotObject);
                        mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
                        mTileViewerActivity.mDrawView.invalidate();
                        if (sDraw != null && sDraw.isShown()) {
                            sDraw.invalidate();
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }


    }

    /**
     * The swatch path: it is like colorSelected, but with no -1 mapping and never transparent. The
     * swatch click handler sets its own check mark after this call clears the old one.
     */
    public void colorSelectedFromSolid(Integer color, int type) {

        if (mSelectedImageView != null) {
            mSelectedImageView.setImageResource(0);

        }
        switch (type) {
            case FONT_COLOR:
                if (valueSlider == null)
                    return;
                valueSlider.setColor(color, false, type);
                break;
            case FILL_COLOR:
                if (valueSliderFill == null)
                    return;
                valueSliderFill.setColor(color, false, type);
                break;
            case BORDER_COLOR:
                if (valueSliderBorder == null)
                    return;
                valueSliderBorder.setColor(color, false, type);
                break;
        }

    }

    /**
     * Dismisses the tooltip and drops the reference, so a second call does nothing.
     */
    public void dismiss() {
        if (customTooltip != null) {
            customTooltip.dismiss();
            customTooltip = null;
        }
    }

    public CustomTooltip getCustomTooltip() {
        return customTooltip;
    }

    /**
     * Builds eight swatches in each row for one editor. Each swatch's id is its index (0 to 7),
     * which the click handler uses to read the color back from color1Row or color2Row, so ids
     * repeat across rows and editors. Clicking a swatch moves the wheel, updates the slider and
     * resets font or fill opacity to 255; border opacity is left alone. Resetting through
     * setProgress also runs onProgressChanged, so the annotation's alpha becomes 255 too. Margins
     * and the corner radius are raw pixels.
     */
    void getSolidColor(LinearLayout colorSolidUpper, LinearLayout colorSolidLower, final HSVColorWheel mHSVColorWheel, final int type) {
        for (int i = 0; i < 8; i++) {
            final ImageView btnColor;
            LinearLayout.LayoutParams params;
            GradientDrawable shape;
            btnColor = new ImageView(mTileViewerActivity);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            params.setMargins(5, 0, 5, 5);
            params.height = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.solid_brick);
            // Equal weights share the row width among the eight swatches.
            params.weight = 1.0f;
            btnColor.setLayoutParams(params);
            btnColor.setId(i);
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(color1Row[i]);
            shape.setCornerRadius(7);
            btnColor.setBackground(shape);
            colorSolidUpper.addView(btnColor);
            btnColor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mHSVColorWheel.setColor(color1Row[btnColor.getId()]);
                    colorSelectedFromSolid(color1Row[btnColor.getId()], type);
                    if (type == FILL_COLOR) {
                        verticalSeekbarOpecityFill.setProgress(255);
                        setProgress(opacityFillStatus, 255);

                    } else if (type == FONT_COLOR) {
                        verticalSeekbarOpecity.setProgress(255);
                        setProgress(opacityStatus, 255);

                    }
                    btnColor.setImageResource(R.drawable.mark_album_normal);

                    if (mSelectedImageView != null) {
                        mSelectedImageView.setImageResource(0);

                    }
                    // The previous swatch's mark was already removed inside
                    // colorSelectedFromSolid, so the clear just above only repeats it before this
                    // swatch becomes the marked one.
                    mSelectedImageView = btnColor;

                }
            });
        }

        for (int i = 0; i < 8; i++) {
            final ImageView btnColor;
            LinearLayout.LayoutParams params;
            GradientDrawable shape;
            btnColor = new ImageView(mTileViewerActivity);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Unlike the upper row, the lower row has no bottom margin.
            params.setMargins(5, 0, 5, 0);
            btnColor.setLayoutParams(params);
            params.height = mTileViewerActivity.getResources().getDimensionPixelSize(R.dimen.solid_brick);
            params.weight = 1.0f;
            btnColor.setId(i);
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(color2Row[i]);
            shape.setCornerRadius(7);
            btnColor.setBackground(shape);
            colorSolidLower.addView(btnColor);
            btnColor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mHSVColorWheel.setColor(color2Row[btnColor.getId()]);
                    colorSelectedFromSolid(color2Row[btnColor.getId()], type);
                    if (type == FILL_COLOR) {
                        // The fill reset also refreshes the label here. The font branch below
                        // relies on onProgressChanged to update its label when the progress
                        // actually changes.
                        verticalSeekbarOpecityFill.setProgress(255);
                        setProgress(opacityFillStatus, 255);

                    } else if (type == FONT_COLOR) {
                        verticalSeekbarOpecity.setProgress(255);

                    }
                    btnColor.setImageResource(R.drawable.mark_album_normal);
                    if (mSelectedImageView != null) {
                        mSelectedImageView.setImageResource(0);

                    }
                    mSelectedImageView = btnColor;

                }
            });

        }
    }

    /**
     * Works as an accordion: opening one color section closes the other two and resets their
     * arrows to expand. Tapping an open section closes it. Wheel and Solid buttons swap the
     * selected and unselected backgrounds and which pane is visible. Every click ends in
     * handleSizeChange, because any of these changes alters the content's height.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_font_color) {
            btnFillColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            fillColorLayout.setVisibility(View.GONE);
            btnBorderColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            BorderColorLayout.setVisibility(View.GONE);
            if (fontColorLayout.getVisibility() == View.VISIBLE) {
                btnFontColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
                fontColorLayout.setVisibility(View.GONE);

            } else {
                btnFontColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_collapse, null);

                fontColorLayout.setVisibility(View.VISIBLE);
                // When a section opens, the wheel or swatch pane stays as it was if exactly one of
                // them is visible. Otherwise the wheel pane becomes the default. The empty first
                // branch keeps the wheel as it is.
                if ((colorCircle.getVisibility() == View.VISIBLE && colorSolid.getVisibility() == View.GONE)) {

                } else if (colorSolid.getVisibility() == View.VISIBLE && colorCircle.getVisibility() == View.GONE) {
                    colorCircle.setVisibility(View.GONE);
                    colorSolid.setVisibility(View.VISIBLE);

                } else {
                    colorCircle.setVisibility(View.VISIBLE);
                    colorSolid.setVisibility(View.GONE);

                }

            }

        } else if (id == R.id.btnWheel) {
            btnWheel.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnWheel.setTextColor(Color.WHITE);
            btnSolidColor.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnSolidColor.setTextColor(Color.BLACK);
            colorCircle.setVisibility(View.VISIBLE);
            colorSolid.setVisibility(View.GONE);
        } else if (id == R.id.btnSolidColor) {
            btnWheel.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnWheel.setTextColor(Color.BLACK);
            btnSolidColor.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnSolidColor.setTextColor(Color.WHITE);
            colorCircle.setVisibility(View.GONE);
            colorSolid.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_fill_color) {
            btnFontColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            fontColorLayout.setVisibility(View.GONE);
            btnBorderColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            BorderColorLayout.setVisibility(View.GONE);
            if (fillColorLayout.getVisibility() == View.VISIBLE) {
                btnFillColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
                fillColorLayout.setVisibility(View.GONE);

            } else {
                btnFillColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_collapse, null);
                fillColorLayout.setVisibility(View.VISIBLE);
                if ((colorCircleFill.getVisibility() == View.VISIBLE && colorSolidFill.getVisibility() == View.GONE)) {

                } else if (colorSolidFill.getVisibility() == View.VISIBLE && colorCircleFill.getVisibility() == View.GONE) {
                    colorCircleFill.setVisibility(View.GONE);
                    colorSolidFill.setVisibility(View.VISIBLE);

                } else {
                    colorCircleFill.setVisibility(View.VISIBLE);
                    colorSolidFill.setVisibility(View.GONE);

                }

            }

        } else if (id == R.id.btnWheel_fill) {
            btnWheelFill.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnWheelFill.setTextColor(Color.WHITE);
            btnSolidColorFill.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnSolidColorFill.setTextColor(Color.BLACK);
            colorCircleFill.setVisibility(View.VISIBLE);
            colorSolidFill.setVisibility(View.GONE);
        } else if (id == R.id.btnSolidColor_fill) {
            btnWheelFill.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnWheelFill.setTextColor(Color.BLACK);
            btnSolidColorFill.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnSolidColorFill.setTextColor(Color.WHITE);
            colorCircleFill.setVisibility(View.GONE);
            colorSolidFill.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_border_color) {
            btnFontColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            fontColorLayout.setVisibility(View.GONE);
            btnFillColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
            fillColorLayout.setVisibility(View.GONE);
            if (BorderColorLayout.getVisibility() == View.VISIBLE) {
                btnBorderColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_expand, null);
                BorderColorLayout.setVisibility(View.GONE);

            } else {
                btnBorderColor.setCompoundDrawablesWithIntrinsicBounds(null, null, img_collapse, null);
                BorderColorLayout.setVisibility(View.VISIBLE);
                if ((colorCircleBorder.getVisibility() == View.VISIBLE && colorSolidBorder.getVisibility() == View.GONE)) {

                } else if (colorSolidBorder.getVisibility() == View.VISIBLE && colorCircleBorder.getVisibility() == View.GONE) {
                    colorCircleBorder.setVisibility(View.GONE);
                    colorSolidBorder.setVisibility(View.VISIBLE);

                } else {
                    colorCircleBorder.setVisibility(View.VISIBLE);
                    colorSolidBorder.setVisibility(View.GONE);

                }

            }

        } else if (id == R.id.btnWheel_border) {
            btnWheelBorder.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnWheelBorder.setTextColor(Color.WHITE);
            btnSolidColorBorder.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnSolidColorBorder.setTextColor(Color.BLACK);
            colorCircleBorder.setVisibility(View.VISIBLE);
            colorSolidBorder.setVisibility(View.GONE);
        } else if (id == R.id.btnSolidColor_border) {
            btnWheelBorder.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_unselected);
            btnWheelBorder.setTextColor(Color.BLACK);
            btnSolidColorBorder.setBackgroundResource(R.drawable.bg_popover_view_header_setting_button_selected);
            btnSolidColorBorder.setTextColor(Color.WHITE);
            colorCircleBorder.setVisibility(View.GONE);
            colorSolidBorder.setVisibility(View.VISIBLE);
        }
        handleSizeChange();

    }

    /**
     * Only anchor-placed popups that are still attached are repositioned, after a 100 ms delay.
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread.
     */
    public void onConfigurationChanged() {
        if (popupContainer != null && popupContainer.getPopupOptions().getPositionOption() == PopupEnums.PositionOption.ANCHOR && popupContainer.isAttachedToWindow()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTileViewerActivity.popupUtils.handlePopupOrientationChange();
                }
            }, 100);
        }

    }

    /**
     * Fires for user drags and for programmatic setProgress calls alike, and writes to the
     * annotation selected at that moment. It does nothing if nothing is selected.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mTileViewerActivity.mDrawView.getmSelectedAnnotObject() == null) {
            return;
        }
        mSelectedAnnotObject = mTileViewerActivity.mDrawView.getmSelectedAnnotObject();
        mAnnotObject = mSelectedAnnotObject.getAnnotObject();
        // Thickness is stored on the entity, so that branch edits this object and sets it back on
        // the annotation.
        AnnotEntities mAnnotEntities = mAnnotObject.getAntEntity();

        int id = seekBar.getId();
        if (id == R.id.verticalSeekbar_opecity) {
            // Font opacity replaces the font color with a new AnnotColor built from the slider's
            // alpha and the current RGB, and then sets the alpha on it as well. Fill and border
            // opacity below change the existing color objects in place instead.
            mAnnotObject.setFontColor(new com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor(Color.argb(progress, mAnnotObject.getFontColor().getRed(), mAnnotObject.getFontColor().getGreen(), mAnnotObject.getFontColor().getBlue())));
            mAnnotObject.getFontColor().setAlpha(progress);
            setProgress(opacityStatus, progress);

            mSelectedAnnotObject.setAnnotObject(mAnnotObject);
            mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
            mTileViewerActivity.mDrawView.invalidate();
            if (sDraw != null && sDraw.isShown()) {
                sDraw.invalidate();
            }

        } else if (id == R.id.verticalSeekbar_opecity_fill) {
            mAnnotObject.getFillColor().setAlpha(progress);
            setProgress(opacityFillStatus, progress);
            mSelectedAnnotObject.setAnnotObject(mAnnotObject);
            mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
            mTileViewerActivity.mDrawView.invalidate();
            if (sDraw != null && sDraw.isShown()) {
                sDraw.invalidate();
            }
        } else if (id == R.id.verticalSeekbar_opecity_border) {
            mAnnotObject.getBoderColor().setAlpha(progress);
            setProgress(opacityBorderStatus, progress);
            mSelectedAnnotObject.setAnnotObject(mAnnotObject);
            mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
            mTileViewerActivity.mDrawView.invalidate();
            if (sDraw != null && sDraw.isShown()) {
                sDraw.invalidate();
            }
        } else if (id == R.id.seekbar_thickness) {
            // Position 0 snaps to 1. setProgress(1) runs this listener again with 1, which repeats
            // the write with the clamped value.
            if (progress <= 1)
                progress = 1;
            tv_thickness.setText(progress + "pt");
            seekBar.setProgress(progress);
            // Inverse of the seeding formula: stored = progress / (pageFactor / 2) *
            // annotPageFactor. With pageFactor 4 and annotPageFactor 1, position 3 gives 3 / 2 * 1
            // = 1.5, stored as "1.5".
            mAnnotEntities.setEntityThicknes(String.valueOf((progress / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2.0f)) * mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor()));
            mAnnotObject.setAntEntity(mAnnotEntities);
            mSelectedAnnotObject.setAnnotObject(mAnnotObject);
            mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
            mTileViewerActivity.mDrawView.invalidate();
            if (sDraw != null && sDraw.isShown()) {
                sDraw.invalidate();
            }
        } else if (id == R.id.seekbar_font) {
            // Positions 0 to 7 snap to 8, and the nested setProgress call re-applies 8 through
            // this same branch.
            if (progress <= 8)
                progress = 8;
            tv_font.setText(progress + "pt");
            seekBar.setProgress(progress);
            mAnnotObject.setFontSize(progress);

            if (mAnnotObject.getAnnotType() == AnnotationType.CALLOUT) {

                ZoomPanLayout container = mTileViewerActivity.getTileView();

                // Bounds are the scaled base height, then the scaled base width. For example,
                // height 800, width 1000 and scale 2 give {1600, 2000}.
                float[] targetBounds = new float[]{container.getBaseHeight() * container.getScale(), container.getBaseWidth() * container.getScale()};

                // The paint uses the font size at the current zoom, so size 12 at scale 1.5
                // measures text at 18.
                TextPaint mTextPaint = new TextPaint(CalloutUtil.getTextPaint(mAnnotObject.getFontColor(), progress * container.getScale()));

                // The callout resizes its text box to fit the text at the new size.
                mAnnotObject.getCallout().adjustForText(mTextPaint, targetBounds);
            } else if (mAnnotObject.getAnnotType() == AnnotationType.TEXT) {

                ZoomPanLayout container = mTileViewerActivity.getTileView();
                TextPaint mTextPaint = new TextPaint(CalloutUtil.getTextPaint(mAnnotObject.getFontColor(), progress * container.getScale()));
                // A text annotation's rect is refit to its content at the new size. The same rect
                // is copied to the selection so its bounds match the annotation.
                mAnnotObject.setRect(DrawView.adjustForText(mTextPaint, mAnnotObject.getRect(), mAnnotObject.getContent(), container.getScale()));
                mSelectedAnnotObject.setRect(mAnnotObject.getRect());

            }
            mSelectedAnnotObject.setAnnotObject(mAnnotObject);
            mTileViewerActivity.mDrawView.setmSelectedAnnotObject(mSelectedAnnotObject);
            mTileViewerActivity.mDrawView.invalidate();
            if (sDraw != null && sDraw.isShown()) {
                sDraw.invalidate();
            }
        }
    }

    /**
     * Nothing happens here, because all edits are applied in onProgressChanged while the user
     * drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Nothing happens here either, so no separate commit step follows a drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
