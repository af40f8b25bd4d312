/*
 * Collects a real-world length for a drawn line and turns it into the shared scale, kept as static
 * fields of CalibrationLine, that other measurements read. onCreate wires two inputs (a whole unit
 * and a remainder), unit tabs and the Done triggers, and restores the last calibration if there is
 * one. completeCalibration combines the inputs through getValue, then either sets the scale from
 * the new line's pixel length and adds the annotation, or rescales an existing calibration and
 * asks CalibrationUpdater to refresh. setCalibrationUnit writes the chosen unit into
 * CalibrationLine.lengthUnits, and getValue and setValueInEditText both read it from there.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalibratorDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    /**
     * etPrimary holds whole feet or metres and etSecondary holds inches or centimetres, as set by
     * setCalibrationUnit.
     */
    private EditText etPrimary, etSecondary;

    double length = 0.0d;

    TileViewerActivity mTileViewerActivity;
    private int annotationType;

    /**
     * The annotation being calibrated; on recalibration its measurement value and unit are
     * overwritten.
     */
    private AnnotObject testAnnot;
    private TabLayout tabLayout;

    public CalibratorDialog(Context context, float[] rect_add, int annotationType, AnnotObject annotObject) {
        super(context);
        mTileViewerActivity = (TileViewerActivity) context;
        this.rect_add = rect_add;
        this.annotationType = annotationType;
        this.testAnnot = annotObject;
    }

    /**
     * Two line endpoints as x0, y0, x1, y1; only read on the first calibration to measure the
     * pixel length.
     */
    private float[] rect_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.calibration_dialog);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);
        this.setCancelable(true);

        etPrimary = findViewById(R.id.calibration_input_primary);
        com.mivavik.projectmanagement.Utils.openKeyboard();

        etSecondary = findViewById(R.id.calibration_input_secondary);
        // Allows at most 10 digits before the decimal point and 2 after, so "12.34" is accepted
        // while "12.345" is refused.
        etSecondary.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2)});

        etSecondary.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key or the keyboard's Done action submits; returning
                // false lets the default editor handling continue.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    completeCalibration();
                }
                return false;
            }
        });

        tabLayout = findViewById(R.id.calibration_tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.calibration_imperial));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.calibration_metric));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabTitle = (String) tab.getText();

                if (!TextUtils.isEmpty(tabTitle)) {
                    // The tab is identified by its visible title; any title other than the metric
                    // one falls back to inches.
                    if (tabTitle.equalsIgnoreCase(mTileViewerActivity.getString(R.string.calibration_metric))) {
                        setCalibrationUnit(Enums.CalibratorLengthUnits.CENTI_METER);
                    } else {
                        setCalibrationUnit(Enums.CalibratorLengthUnits.INCH);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        findViewById(R.id.tvDone).setOnClickListener(this);

        // A previous calibration restores its unit and splits its stored length back into the two
        // inputs; the metric tab is index 1 because it was added second.
        if (CalibrationLine.isCalibrated) {
            setCalibrationUnit(CalibrationLine.lengthUnits);
            setValueInEditText(CalibrationLine.userInput);
            if (CalibrationLine.lengthUnits == Enums.CalibratorLengthUnits.CENTI_METER) {
                tabLayout.getTabAt(1).select();
            }
        } else {
            setCalibrationUnit(Enums.CalibratorLengthUnits.INCH);
        }
    }

    private void completeCalibration() {
        // Only both inputs empty is stopped here; a single filled input is enough.
        if (etPrimary.getText().length() < 1 && etSecondary.getText().length() < 1) {
            Toast.makeText(mTileViewerActivity, mTileViewerActivity.getString(R.string.enter_length), Toast.LENGTH_LONG).show();
            return;
        }
        length = getValue();
        // Zero or negative totals, including the 0 that getValue returns for an unhandled unit,
        // end in the invalid-length message.
        if (length > 0) {
            double oldCalValue = 0;
            // Must run before userInput is overwritten: old input divided by old units-per-pixel
            // gives back the line's pixel length, e.g. 66 / 0.22 = 300 px.
            if (CalibrationLine.isCalibrated) {
                oldCalValue = CalibrationLine.userInput / CalibrationLine.calibrationValue.doubleValue();
            }
            CalibrationLine.userInput = length;
            Utils.hideKeyboardFromDialog(this, mTileViewerActivity);
            dismiss();
            // The check comes before isCalibrated is set below, so it picks first-time calibration
            // versus rescaling.
            if (!CalibrationLine.isCalibrated) {
                // Euclidean distance between the endpoints; e.g. a 300 px line entered as 66
                // inches gives 66 / 300 = 0.22 units per pixel.
                double distance = Math.sqrt(Math.pow((rect_add[0] - rect_add[2]), 2) + Math.pow((rect_add[1] - rect_add[3]), 2));
                CalibrationLine.calibrationValue = new BigDecimal(CalibrationLine.userInput / distance);/*Value in length units per pixel*/
                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(rect_add), annotationType, testAnnot);
            } else {
                // Reuses the pixel length recovered above; e.g. entering 90 for that 300 px line
                // gives 0.3 units per pixel.
                CalibrationLine.calibrationValue = new BigDecimal(CalibrationLine.userInput / oldCalValue);/*Value in length units per pixel*/
                testAnnot.getMeasurementObject().setValue(BigDecimal.valueOf(CalibrationLine.userInput));
                testAnnot.getMeasurementObject().setUnit(CalibrationLine.lengthUnits);
                // The scale is updated first so the refresh and redraw use the new value.
                CalibrationUpdater.updateValues(mTileViewerActivity);
                mTileViewerActivity.mDrawView.invalidate();
            }
            CalibrationLine.isCalibrated = true;
        } else {
            Toast.makeText(mTileViewerActivity, mTileViewerActivity.getString(R.string.enter_valid_length), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Combines both inputs into one value in the smaller unit: 5 ft and 6 in give 5 * 12 + 6 = 66
     * inches, and 2 m and 35.5 cm give 2 * 100 + 35.5 = 235.5 cm.
     */
    private double getValue() {
        long primaryLength = 0;
        double secondaryLength = 0;
        long primaryMultiply = 0;

        if (!TextUtils.isEmpty(etPrimary.getText())) {
            primaryLength = Long.parseLong(String.valueOf(etPrimary.getText()));
        }

        if (!TextUtils.isEmpty(etSecondary.getText())) {
            try {
                // Text the decimal filter lets through that still does not parse, such as a lone
                // ".", counts as 0.
                secondaryLength = Double.parseDouble(String.valueOf(etSecondary.getText()));
            } catch (NumberFormatException e) {
                secondaryLength = 0;
            }
        }

        switch (CalibrationLine.lengthUnits) {
            case INCH:
                primaryMultiply = 12;
                break;
            case CENTI_METER:
                primaryMultiply = 100;
                break;
            default:
                return 0;
        }
        return primaryMultiply * primaryLength + secondaryLength;
    }

    /**
     * Besides the hints, this sets the shared unit that getValue uses to scale the primary input.
     */
    private void setCalibrationUnit(Enums.CalibratorLengthUnits unit) {
        switch (unit) {
            case INCH:
                etPrimary.setHint(mTileViewerActivity.getString(R.string.unit_feet));
                etSecondary.setHint(mTileViewerActivity.getString(R.string.unit_inch));
                break;
            case CENTI_METER:
                etPrimary.setHint(mTileViewerActivity.getString(R.string.unit_metre));

                etSecondary.setHint(mTileViewerActivity.getString(R.string.unit_cm));
                break;
        }
        CalibrationLine.lengthUnits = unit;
    }

    /**
     * Inverse of getValue: 66 inches splits into 66 % 12 = 6 in and (66 - 6) / 12 = 5 ft; 235.5 cm
     * splits into 35.5 cm and 2 m.
     */
    private void setValueInEditText(double numericValue) {
        double sValue = 0;
        int pValue = 0;
        switch (CalibrationLine.lengthUnits) {
            case INCH:
                sValue = numericValue % 12;
                pValue = (int) (numericValue - sValue) / 12;
                break;
            case CENTI_METER:
                sValue = numericValue % 100;
                pValue = (int) (numericValue - sValue) / 100;
                break;
        }
        // A US symbol set keeps "." as the decimal separator, matching what the input filter and
        // Double.parseDouble accept; up to two decimals are shown.
        DecimalFormat f = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        etSecondary.setText(f.format(sValue));
        etPrimary.setText(String.valueOf(pValue));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel and dismiss both hide the keyboard, since the dialog can close by back press or
        // by completeCalibration.
        Utils.closeOrHideKeyboard(mTileViewerActivity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Utils.closeOrHideKeyboard(mTileViewerActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                completeCalibration();
                break;
        }
    }

    /**
     * An Android InputFilter that checks the text as it would look after each edit against a
     * numeric pattern with limits on digits before and after the point.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        private static final int DIGITS_BEFORE_ZERO_DEFAULT = 100;
        private static final int DIGITS_AFTER_ZERO_DEFAULT = 100;

        private Pattern mPattern;

        private int mDigitsBeforeZero;
        private int mDigitsAfterZero;

        public DecimalDigitsInputFilter(Integer digitsBeforeZero, Integer digitsAfterZero) {
            mDigitsBeforeZero = (digitsBeforeZero != null ? digitsBeforeZero : DIGITS_BEFORE_ZERO_DEFAULT);
            mDigitsAfterZero = (digitsAfterZero != null ? digitsAfterZero : DIGITS_AFTER_ZERO_DEFAULT);

            // Accepts an optional minus, up to the set number of integer digits, and an optional
            // point with up to the set number of decimals; the other alternatives also allow empty
            // text or a lone ".".
            mPattern = Pattern.compile("-?[0-9]{0," + (mDigitsBeforeZero) + "}+((\\.[0-9]{0," + (mDigitsAfterZero) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Build the text as it would look after the edit
            String newVal = source.subSequence(start, end).toString();
            newVal = dest.subSequence(0, dstart) + newVal + dest.subSequence(dend, dest.length());

            Matcher matcher = mPattern.matcher(newVal);
            // Check if the new string is acceptable
            if (matcher.matches()) {
                // Returning null keeps the edit unchanged.
                return null;
            } else if (TextUtils.isEmpty(source)) {
                // Deletion
                return dest.subSequence(dstart, dend);
            } else {
                // Reject the input
                return "";
            }
        }
    }
}
