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

    /**
     * True if appending further digits to a positive partial value can bring it into range.
     */
    private boolean canReach(int a, int b, int value) {
        long lo = Math.min(a, b);
        long hi = Math.max(a, b);
        if (value <= 0)
            return false;
        for (long p = 10; (long) value * p <= hi; p *= 10) {
            if ((long) value * p + p - 1 >= lo)
                return true;
        }
        return false;
    }

    @Override

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Tests the text as it would read after the edit, with the new text placed at dstart..dend.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input) || canReach(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {

        }
        // Empty string rejects the edit; this also covers non-numeric and out-of-int-range text,
        // which throw NumberFormatException.
        return "";
    }
}
