package com.mivavik.tileviewer.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <h>InputFilterMinMax</h>
 * <p>
 * Min-Max number filter.
 * </p>
 */
public class InputFilterMinMax implements InputFilter {

    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Order-insensitive bound check: min and max may be passed either way round, e.g. (10, 1, 5)
     * and (1, 10, 5) both return true.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Tests existing text plus new text as one number; this assumes insertion at the end,
            // since dstart and dend are not used.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {

        }
        // Empty string rejects the edit; this also covers non-numeric and out-of-int-range text,
        // which throw NumberFormatException.
        return "";
    }
}
