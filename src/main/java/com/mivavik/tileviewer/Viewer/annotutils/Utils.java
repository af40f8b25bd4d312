package com.mivavik.tileviewer.Viewer.annotutils;

import network.NetworkMonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.Viewer.widgets.ZoomPanLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Utility class consists of all type of common methods which can be reusable.
 *
 */
public class Utils {

    /**
     * static boolean variable to check is text shareMsg viewer is open or not.
     */
    static boolean sIsShareCancel;


    /**
     * static boolean variable to check inside root button click or not
     */
    static boolean sIsClickRoot;

    /**
     * This method is used to check user name is not empty.
     *
     * @param userName the String
     * @return boolean value
     */
    public static boolean validationUsername(String userName) {
        boolean isSuccess = false;

        if (userName != null) {
            if (userName.length() > 0) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * This method is used to check password is not empty.
     *
     * @param password the String
     * @return boolean value
     */
    public static boolean validationPassword(String password) {
        boolean isSuccess = false;

        if (password != null) {
            if (password.length() > 0) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * This method is used to check length of password.
     *
     * @param password the String
     * @return boolean value
     */
    public static boolean validationPasswordSixChar(String password) {
        // A null password throws NullPointerException here, unlike validationPassword.
        return (password.length() >= 6);

    }

    /**
     * This method is used to convert long string to short string with Ellipsis.
     *
     * @param string , character limit
     * @return the shortened string
     */
    public static String showDotFormatedString(String string, int characterLimit) {
        String returnString = string;
        StringBuilder stringBuilder = new StringBuilder(string);

        // The result can be up to characterLimit + 3 characters long. Example: "abcdef" with limit
        // 3 gives "abc...".
        if (string.length() > characterLimit) {
            returnString = stringBuilder.substring(0, characterLimit).concat("...").toString();
        } else {
            returnString = stringBuilder.toString();
        }

        return returnString;
    }


    /**
     * This method is used to getting device DPI.
     *
     * @param activity context
     * @return int value
     */
    public static int getDeviceDPI(Context activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dpi = 0;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                dpi = DisplayMetrics.DENSITY_LOW;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                dpi = DisplayMetrics.DENSITY_MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpi = DisplayMetrics.DENSITY_HIGH;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpi = DisplayMetrics.DENSITY_XHIGH;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dpi = DisplayMetrics.DENSITY_XXHIGH;
                break;
            default:
                // Densities not listed, such as tvdpi or xxxhdpi, fall back to 160, the medium
                // density.
                dpi = 160;
                break;
        }
        return dpi;
    }

    /**
     * This method is used to check SD card present or not.
     *
     * @return boolean value
     */
    public static boolean isSDCardMounted() {
        boolean result = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            result = true;
        }
        return result;
    }

    //  function checkSDCardSize is used to check SD card storage size.........................
    public static long checkSDCardSize() {
        long freeMemory = 0;

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        // Free space in bytes. The product is taken as long, so large cards do not overflow int.
        freeMemory = blockSize * stat.getAvailableBlocks();
        return freeMemory;
    }

    /**
     * This method is used to get the Camera instance.
     *
     * @return Camera instance
     */
    public static Camera getCameraInstance() {
        Camera cameraObject = null;
        try {
            // Gives null when the camera is in use or unavailable. The exception is swallowed.
            cameraObject = Camera.open();
        } catch (Exception e) {
            // Camera is not available
        }
        return cameraObject;

    }

    /**
     * This method is used to create new folder.
     *
     * @param folderName name of the folder
     * @return folder absolute path
     */
    public static String createNewFolder(String folderName) {
        File folder = null;
        if (isSDCardMounted()) {
            folder = new File(Environment.getExternalStorageDirectory(), folderName);
        }
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        // The returned path ends with "/", so callers can append a file name directly. It is null
        // when storage is not mounted. The mkdirs result is not checked.
        return folder == null ? null : folder.getAbsolutePath().concat("/");

    }

    /**
     * This method is used to create inside folder.
     *
     * @param folderName name of the folder
     * @param tempPath   the temp path
     * @return folder absolute path
     */
    public static String createInsideFolder(String folderName, String tempPath) {
        File folder = null;
        if (isSDCardMounted()) {
            folder = new File(tempPath, folderName);
        }
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        return folder == null ? null : folder.getAbsolutePath().concat("/");

    }

    /**
     * This method is used to delete recursive file or directory.
     *
     * @param fileOrDirectory file or directory
     */
    public static void deleteRecursiveFileOrDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted first, because File.delete fails on a non-empty directory.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursiveFileOrDirectory(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * This method is used to get extension from file.
     *
     * @param fileName name of the file
     * @return extension
     */
    public static String getExtension(String fileName) {
        String extension = "";
        int i = fileName.lastIndexOf('.');

        // The i > 0 check gives no extension for names that start with their only dot, such as
        // ".hidden". A trailing dot also gives "".
        if (i > 0 && i < fileName.length() - 1) {
            extension = fileName.substring(i + 1).toLowerCase();
        }
        return extension;

    }


    /**
     * This method is used to convert string to date format.
     *
     * @param strDate         the str date
     * @param inputDateFormat input date
     * @param outPutFormat    output format
     * @return output date format
     */
    public static String changeDateFormat(String strDate, String inputDateFormat, String outPutFormat) {
        final SimpleDateFormat inFmt = new SimpleDateFormat(inputDateFormat);
        final SimpleDateFormat outFmt = new SimpleDateFormat(outPutFormat);
        String startDate = "";

        try {
            // Returns "" when parsing fails. Both formats use the default locale.
            startDate = outFmt.format(inFmt.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startDate;
    }

    /**
     * This method is used to keep the soft keyboard hidden for the activity.
     *
     * @param firstContext current activity
     */

    public static void closeOrHideKeyboard(Activity firstContext) {
        firstContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * This method is used to keep the soft keyboard hidden for the alert dialog.
     *
     * @param firstContext alert dialog
     */

    public static void closeOrHideAlertDialog(AlertDialog firstContext) {
        firstContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * This method is used to hide the soft keyboard of the edit text
     *
     * @param context edit text
     */

    public static void closeOrHideKeyboard(EditText context) {
        InputMethodManager imm = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getWindowToken(), 0);
    }

    /**
     * This method is used to round a value to the given number of decimal places
     *
     * @param unrounded value to round
     * @param precision number of decimal places
     */
    public static double roundNumber(double unrounded, int precision) {
        // Scales, rounds half up with Math.round, then scales back. Example: 3.14159 with
        // precision 2 becomes 314.159, then 314, then 3.14.
        double mult = Math.pow(10, precision);
        double intermediate = unrounded * mult;
        double intermediate2 = Math.round(intermediate);
        return intermediate2 / mult;
    }

    /**
     * This method is used to convert a numeric string to long
     *
     * @param expr string
     */
    public static long convertExpToLong(String expr) {
        /*
         * Double.valueOf(expr) converts the original string into Double.
         * From Double it is converted to data type long using longValue()
         */
        return (Double.valueOf(expr)).longValue();
    }

    /*
     * This method is used to convert a date string from one format into another, empty on failure
     */
    public static String convertDateToMMDDYYYY(String serverDate, String oldFormat, String newDateFormat) {
        String convertedDate;

        try {
            Date date;
            DateFormat originalFormat = new SimpleDateFormat(oldFormat);

            DateFormat targetFormat = new SimpleDateFormat(newDateFormat);
            // The input is trimmed before parsing. Any exception, including a null input, gives
            // "".
            date = originalFormat.parse(serverDate.trim());
            convertedDate = targetFormat.format(date);
        } catch (Exception e) {
            convertedDate = "";

        }

        return convertedDate;
    }

    /**
     * This method is used to show message in toast
     *
     * @param errorMsg string msg
     */
    public static void showMessage(String errorMsg) {

        // Messages that are blank after trimming are not shown. A null message throws
        // NullPointerException.
        if (errorMsg.trim().length() > 0) {
            Toast.makeText(NetworkMonitor.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used finish the activity
     *
     * @param activity current activity
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }


    /**
     * This method is used hide soft keyboard
     *
     * @param iMM      SoftInputMethod
     * @param etSearch edit text
     */
    public static void closeOrHideKeyboard(InputMethodManager iMM, EditText etSearch) {
        iMM.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * This method is used open soft keyboard
     *
     * @param etSearch EditText
     */
    public static void openKeyboard(EditText etSearch) {
        // Focus is requested first, because showSoftInput acts on the view that has focus.
        etSearch.requestFocus();
//        set for show keyboard from input method:-
        InputMethodManager imm = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, 0);
    }

    /**
     * This method is used open soft keyboard
     */
    public static void openKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so the keyboard is hidden if it is already open.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * This method is used to disable edit text
     *
     * @param etSearch EditText
     */
    public static void disableEditTextEditable(EditText etSearch) {
        InputFilter[] inputeFilter = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // An empty source means a deletion. Returning the text being removed keeps
                        // it in place, so nothing can be deleted. Any insertion is replaced with
                        // "", so the field cannot be edited while this filter is set.
                        if (source.length() < 1) {
                            return dest.subSequence(dstart, dend);
                        }
                        return "";
                    }
                }
        };

        etSearch.setFilters(inputeFilter);
    }

    /**
     * This method is used to enable edit text
     *
     * @param etSearch EditText
     */
    public static void enableEditTextEditable(EditText etSearch) {
        // Clears the filters, removing the blocking filter and any other filter the field had.
        etSearch.setFilters(new InputFilter[0]);
    }

    /*
     * Methode is used to get the region of annotation on setting dialog
     */
    public static Enums.Region getRegion(TileViewerActivity activity, int xPos, int yPos, int height, int width, int bitmapHeight, int bitmapWidth) {
        Enums.Region region;
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_width) + activity.getResources().getDimensionPixelSize(R.dimen.padding);

        // TOP needs a y within a fixed 80 px plus padding plus the header height from the top. For
        // pages taller than wide, x must also lie inside the padding on both sides. BOTTOM uses
        // the same x rule near the bottom edge, with a 50 px offset.
        if (width / 2 - width < xPos && width / 2 + width > xPos && (80 + padding + activity.getResources().getDimensionPixelSize(R.dimen.header_bar_height) >= yPos) && (bitmapWidth > bitmapHeight || (bitmapWidth < bitmapHeight && xPos > padding && xPos < width - padding))) {
            region = Enums.Region.TOP;
        } else if (width / 2 - width < xPos && width / 2 + width > xPos && (height - padding <= yPos - 50) && (bitmapWidth > bitmapHeight || (bitmapWidth < bitmapHeight && xPos > padding && xPos < width - padding))) {
            region = Enums.Region.BOTTOM;
        } else if (width / 2 < xPos) {
            region = Enums.Region.RIGHT;
        } else {
            region = Enums.Region.LEFT;
        }

        // Tablets keep the computed region. Phones remap it by orientation.
        if (FrameworkUtil.isTablet(activity)) {
            return region;
        } else {
            return getNewRegion(activity, region);
        }

    }

    /*
     * Methode is used to get the region of annotation on setting dialog
     */
    public static Enums.Region getRegionNew(TileViewerActivity activity, int xPos, int yPos, int height, int width, int bitmapHeight, int bitmapWidth) {
        // The rectangles overlap, and each later check overrides the earlier ones, so the order of
        // the checks decides the result. A point outside all four stays RIGHT. Example with width
        // 1000 and height 1000: (100, 100) lies only in the first rectangle and gives TOP. (500,
        // 500) lies in the last one and gives RIGHT.
        Enums.Region region;

        Rect rightRect = new Rect(10, 10, (int) ((double) width * 0.8), (int) ((double) height * 0.3));
        Rect leftRect = new Rect(10, (int) ((double) height * 0.7), (int) ((double) width * 0.8), height);

        Rect topRect = new Rect(10, (int) ((double) height * 0.2), (int) ((double) width * 0.2), (int) ((double) height * 0.8));
        Rect bottomRect = new Rect((int) ((double) width * 0.3), (int) ((double) height * 0.3), (int) ((double) width * 0.95), (int) ((double) height * 0.8));

        region = Enums.Region.RIGHT;
        if (rightRect.contains(xPos, yPos)) {
            region = Enums.Region.TOP;
        }
        if (leftRect.contains(xPos, yPos)) {
            region = Enums.Region.BOTTOM;
        }
        if (topRect.contains(xPos, yPos)) {
            region = Enums.Region.LEFT;
        }
        if (bottomRect.contains(xPos, yPos)) {
            region = Enums.Region.RIGHT;
        }

        if (FrameworkUtil.isTablet(activity)) {
            return region;
        } else {
            return getNewRegion(activity, region);
        }

    }

    private static Enums.Region getNewRegion(TileViewerActivity activity, Enums.Region region) {
        // In landscape the side regions become TOP. In portrait TOP and BOTTOM become RIGHT, so
        // phones never get the region along the short axis.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (region) {
                case LEFT:
                case RIGHT:
                    return Enums.Region.TOP;

                default:
                    return region;


            }

        } else {
            switch (region) {
                case TOP:
                case BOTTOM:
                    return Enums.Region.RIGHT;
                default:
                    return region;
            }

        }
    }

    /**
     * This method is used to check whether two region are same or not
     *
     * @param region_1 Region
     * @param region_2 Region
     */
    public static boolean isSameRegion(Enums.Region region_1, Enums.Region region_2) {
        // Regions on the same axis count as the same: LEFT matches RIGHT, and TOP matches BOTTOM.
        boolean isSameRegion = true;
        if (region_1 != region_2) {
            if ((region_1 == Enums.Region.RIGHT || region_1 == Enums.Region.LEFT) && (region_2 == Enums.Region.LEFT || region_2 == Enums.Region.RIGHT)) {
                isSameRegion = true;
            } else if ((region_1 == Enums.Region.TOP || region_1 == Enums.Region.BOTTOM) && (region_2 == Enums.Region.TOP || region_2 == Enums.Region.BOTTOM)) {
                isSameRegion = true;
            } else {
                isSameRegion = false;
            }
        }

        return isSameRegion;
    }

    /**
     * This method is used to get param of Navigation bar
     *
     * @param colName String
     */
    public static float getParamNavigationBar(String colName) {
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("Navigationbar", Context.MODE_PRIVATE);
        // Gives 0 when the key has never been saved.
        return settings.getFloat(colName, 0);
    }

    /**
     * This method is used to get param of Navigation bar
     *
     * @param colName String
     */
    public static float getParamDocumentNavigationBar(String colName) {
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("DocumentNavigationbar", Context.MODE_PRIVATE);
        return settings.getFloat(colName, 0);
    }

    /**
     * This method is used to save navigation bar in local
     *
     * @param x float
     * @param y float
     */
    public static void saveParamDocumentNavigationBar(float x, float y) {

        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("DocumentNavigationbar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("X", x);
        editor.putFloat("Y", y);
        // commit writes synchronously on the calling thread. X and Y are stored together in one
        // edit.
        editor.commit();

    }

    /**
     * This method is used to save navigation bar in local
     *
     * @param x float
     * @param y float
     */
    public static void saveParamNavigationBar(float x, float y) {

        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("Navigationbar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("X", x);
        editor.putFloat("Y", y);
        editor.commit();
    }

    /**
     * @param key    String
     * @param region region
     *               This method is used to save Toolbar
     */
    public static void saveParamToolbar(String key, Enums.Region region) {
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("NavigationToolbar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the region's code, which getParamToolbar reads back. A missing key reads as 0.
        editor.putInt(key, region.getCode());
        editor.commit();
    }

    /**
     * This method is used to get tool bar parameters
     *
     * @param colName key
     */
    public static int getParamToolbar(String colName) {
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("NavigationToolbar", Context.MODE_PRIVATE);
        return settings.getInt(colName, 0);
    }

    /**
     * This method is used to save tool bar
     *
     * @param key   key
     * @param value value
     */
    public static void saveSettingToolbar(String key, int value) {
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("NavigationToolbar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * This method is used to convert a "yyyy-MM-dd'T'HH:mm:ss" date into "MM/dd/yyyy",
     * returning the input unchanged when it cannot be parsed
     *
     * @param finalDate1 date string
     */

    public static String formatDate(String finalDate1) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String inActiveDate;
        try {
            Date date = sdf.parse(finalDate1);
            final SimpleDateFormat sdfnewformat = new SimpleDateFormat("MM/dd/yyyy");

            inActiveDate = sdfnewformat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date is returned unchanged rather than empty.
            inActiveDate = finalDate1;
        }
        return inActiveDate;
    }

    /**
     * <p>
     *     This method is used to set blocking pattern character that can't be entered in edit text.
     *     Letters, digits and the permitted symbols are kept; input stops at π, Δ or º.
     * </P>
     * @param pPermittedSymbol symbols that may be entered
     * @return the input filter
     */
    public static InputFilter customInputFilter(final char[] pPermittedSymbol) {
        // Two paths. A SpannableStringBuilder source is edited in place and returned. Any other
        // source is rebuilt into a new String.
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                       Spanned destination, int destinationStart, int destinationEnd) {
                if (source instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                    // Walks backwards so that deleting a character does not shift the indexes
                    // still to be visited. Scanning stops at the last π, Δ or º, counted from the
                    // end, after deleting it. Characters before that one are left as they are.
                    for (int i = sourceEnd - 1; i >= sourceStart; i--) {
                        char currentChar = source.charAt(i);
                        if (currentChar == 'π' || currentChar == 'Δ' || currentChar == 'º') {
                            sourceAsSpannableBuilder.delete(i, i + 1);
                            break;
                        } else if (!Character.isLetterOrDigit(currentChar) && isRestrictedChars(currentChar, pPermittedSymbol)) {
                            sourceAsSpannableBuilder.delete(i, i + 1);
                        }
                    }
                    return source;
                } else {
                    StringBuilder filteredStringBuilder = new StringBuilder();
                    // Copies characters until the first π, Δ or º. That character and everything
                    // after it are dropped. Letters, digits and the permitted symbols are kept.
                    for (int i = 0; i < sourceEnd; i++) {
                        char currentChar = source.charAt(i);
                        if (currentChar == 'π' || currentChar == 'Δ' || currentChar == 'º') {
                            break;
                        } else if (Character.isLetterOrDigit(currentChar) || !isRestrictedChars(currentChar, pPermittedSymbol)) {
                            filteredStringBuilder.append(currentChar);
                        }
                    }
                    return filteredStringBuilder.toString();

                }

            }
        };
    }

    /**
     * <p>
     *     This method is used to check whether the character is part of aray of pPermittedChars or not.
     * </P>
     * @param character character to check
     * @param pPermittedChars permitted characters
     * @return false if the character is permitted, true otherwise
     */
    public static boolean isRestrictedChars(char character, char[] pPermittedChars) {
        // With an empty permitted array, every character counts as restricted.
        boolean isRestrictedChars = true;

        for (int i = 0; i < pPermittedChars.length; i++) {
            if (character == pPermittedChars[i]) {
                isRestrictedChars = false;
                break;
            }
        }
        return isRestrictedChars;
    }

    /**
     * <p>
     *     This method is used to set blocking pattern character that can't be entered in edit text
     * </P>
     * @param restrictsymbol Special character
     */
    public static InputFilter customInputFilterForRestricted(final char[] restrictsymbol) {

        InputFilter customInputFilterForRestricted = new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence source, final int start,
                                       final int end, final Spanned dest, final int dstart, final int dend) {
                // Blocks input only when the whole inserted text, trimmed, equals one restricted
                // symbol. A paste that contains the symbol among other characters passes through.
                for (int i = 0; i < restrictsymbol.length; i++) {
                    if (source != null && source.toString().trim().equals(String.valueOf(restrictsymbol[i]).trim())) {
                        return "";
                    }
                }
                // Returning null tells the framework to accept the source unchanged.
                return null;


            }
        };

        return customInputFilterForRestricted;
    }

    /**
     * This method is used to return formatted file size with size unit.
     *
     * @param fileSize : It is contain file size in long form
     * @return : It contains return type as a string if file size is return then it should be formatted.
     */
    public static String getFileSize(long fileSize) {
        if (fileSize <= 0) {

            // Zero and negative sizes both give "0", with no unit.
            return "0";

        } else {
            final String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB"};
            // The unit index is the base-1024 logarithm, truncated. Example: 1536 gives log 1.06,
            // so index 1 and "1.50 KB". Values under 1024 give index 0 and whole bytes, such as
            // "512 bytes".
            int iUnitPow = (int) (Math.log10(fileSize) / Math.log10(1024));

            if (iUnitPow == 0) {
                return new DecimalFormat("#,##0").format(fileSize / Math.pow(1024, iUnitPow)) + " " + units[iUnitPow];
            } else {
                return new DecimalFormat("#,##0.00").format(fileSize / Math.pow(1024, iUnitPow)) + " " + units[iUnitPow];
            }

        }

    }

    /**
     * This methode is used to set sMid_X position if text shareMsg viewer is open.
     * Kindly check with isShareCancel()
     *
     */
    static float sMid_X, sMid_Y;

    public static float getMidX() {
        return sMid_X;
    }

    public static void setMidX(float MidX) {
        Utils.sMid_X = MidX;
    }

    /**
     * This methode is used to set sMid_Y position if text shareMsg viewer is open.
     * Kindly check with isShareCancel()
     *
     */


    public static float getMidY() {
        return sMid_Y;
    }

    public static void setMidY(float MidY) {
        Utils.sMid_Y = MidY;
    }


    /**
     * This methode is used to get boolean variable sIsShareCancel to check whether text shareMsg viewer is open or not
     *
     * @return sIsShareCancel
     */
    public static boolean isShareCancel() {
        return sIsShareCancel;
    }

    /**
     * This methode is used to set boolean variable sIsShareCancel to check whether text shareMsg viewer is open or not
     *
     * @param isShareCancel new value
     */
    public static void setShareCancel(boolean isShareCancel) {
        Utils.sIsShareCancel = isShareCancel;
    }

    /**
     * This methode is used to get boolean variable sIsClickRoot to check whether inside root button clicked or not
     *
     * @return sIsClickRoot
     */
    public static boolean isClickRoot() {
        return sIsClickRoot;
    }

    /**
     * This methode is used to set boolean variable sIsClickRoot to whether inside root button clicked if this is inside root
     *
     * @param isClickRoot
     */
    public static void setClickRoot(boolean isClickRoot) {
        Utils.sIsClickRoot = isClickRoot;
    }

    /**
     * This function is used to return the file name, with extension, from file path.
     *
     * @param fileName : Its contain filePath
     * @return : It contains in return
     */
    public static String getFileName(String fileName) {
        // With no "/" in the path, lastIndexOf gives -1, so the whole string is returned.
        return fileName.substring(fileName.lastIndexOf("/") + 1);
    }

    /**
     * This function is used to return file extension from provided input string.
     *
     * @param inputString : It is contain input string
     * @return : It contains return output string
     */
    public static String getFileExt(String inputString) {

        // Returns the part after the last dot. Example: "a.tar.gz" gives "gz". A name with no dot
        // gives an empty string.
        int i = inputString.lastIndexOf('.');
        return (i < 0 ? "" : inputString.substring(i + 1));
    }

    /**
     * <pre>
     * This method is input from devices and provide auto selected-Position
     * </pre>
     *
     * @param context App context
     * @return Autoselected Position  of point And its width
     */
    public static float selectedTapArea(Context context) {
        int eventPosition;
        int point = 20;

        // Converts dp to pixels and truncates the result. Example: 20 dp at density 2.0 gives 40
        // px.
        eventPosition = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, point, context.getResources().getDisplayMetrics()));

        return eventPosition;
    }


    /**
     * <pre>
     * This method is input from devices and provide auto selected-Position
     * </pre>
     *
     * @param context App context
     * @return Autoselected Position  of point And its width
     */
    public static float selectedTapArea(Context context, int point) {
        int eventPosition;


        eventPosition = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, point, context.getResources().getDisplayMetrics()));

        return eventPosition;
    }


    /**
     * This function is used to return region i.e. rectangle is converted to float array.
     *
     * @param r : It is contain RectF
     * @return : It contains return float array
     */
    public static float[] floatFromRect(RectF r) {

        return new float[]{r.left, r.top, r.right, r.bottom};
    }


    /**
     * This function is used to return region i.e. float array is converted to rectangle.
     *
     * @param arr : It is contain float array
     * @return : It contains return RectF
     */
    public static RectF rectFromFloat(float[] arr) {
        // Arrays with fewer than four values give null. Values after the fourth are ignored.
        if (arr.length >= 4)
            return new RectF(arr[0], arr[1], arr[2], arr[3]);
        else
            return null;
    }

    /**
     * This method used to convert dp points to device pixels
     *
     * @param pt : It is contain selected point
     * @return : It contains return selected point
     */

    public static float convertForDisplay(float pt) {
        // pt is truncated to whole dp before conversion. Example: 2.7 is treated as 2.
        return selectedTapArea(DrawView.getActivityContext(), (int) pt);
    }

    /**
     * This method used to convert points wrt zoom level.
     *
     * @param pt : It is contain mouse/tap point
     * @return : It contains return point in pixels multiplied by the tile view scale
     */
    public static float convertForDisplayWithScale(float pt) {
        // The pixel size is further multiplied by the tile view's current zoom scale.
        return selectedTapArea(DrawView.getActivityContext(), (int) pt) * ((TileViewerActivity) DrawView.getActivityContext()).getTileView().getScale();
    }

    /**
     * This method used to bitwise operator and.
     *
     * @param value1 : It is contain value 1.
     * @param value2 : It contains value2
     * @return : It contains return calcluated value
     */
    public static int bitwiseAndOperation(int value1, int value2) {
        return value1 & value2;
    }

    public static void setBorder_diff(int border_diff) {
        Utils.border_diff = border_diff;
    }

    public static int getBorder_diff() {
        return border_diff;
    }

    public static int forArrowGap = 60, border_diff = 20;

    /**
     * Insets the rectangle on every side by five page-factor units scaled by the current zoom. It
     * then lays the text out at the inset width. The height returned is the layout height plus the
     * bottom of the first line. Math.abs keeps the width non-negative when left and right are
     * reversed.
     */
    public static float getMinHeight(TextPaint textPaint, RectF finalRect, String text) {
        float freeHand_farAway = getPageFactorForText() * 5.0f * ((TileViewerActivity) DrawView.getActivityContext()).getTileView().getScale();

        RectF orgRect = new RectF(finalRect);

        orgRect.top += freeHand_farAway;
        orgRect.left += freeHand_farAway;
        orgRect.bottom -= freeHand_farAway;
        orgRect.right -= freeHand_farAway;

        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) Math.abs(orgRect.width()),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        return staticLayout.getHeight() + staticLayout.getLineBottom(0);
    }

    public static RectF adjustForText(TextPaint textPaint, RectF mainrect, String text, float d) {
        float minheight = getMinHeight(textPaint, mainrect, text);

        // Lowest allowed bottom edge: the tile view's base height times d, less the border gap.
        float max_y = ((TileViewerActivity) DrawView.getActivityContext()).getTileView().getBaseHeight() * d - getBorder_diff();
        ((TileViewerActivity) DrawView.getActivityContext()).getTileView().getBaseWidth();


        // Works on a normalized copy, so mainrect itself is never changed and top <= bottom holds
        // for the checks below.
        RectF rect = transformRectangle(mainrect);

        if (minheight > rect.height()) {
            float extra = (minheight - rect.height()) / 2;
            if (rect.bottom + extra <= max_y) {
                rect.bottom += extra;

            } else {
                rect.bottom = max_y;
                // The bottom was clamped, so the top must make up everything the rectangle still
                // lacks, not just half.
                extra = minheight - rect.height();
            }

            if (rect.top - extra >= border_diff) {
                rect.top -= extra;
            } else {
                rect.top = border_diff;

                // The top was clamped too, so whatever is still missing is tried once more at the
                // bottom, up to max_y.
                extra = minheight - rect.height();

                if (rect.bottom + extra <= max_y) {
                    rect.bottom += extra;

                } else {
                    rect.bottom = max_y;

                }


            }

        }
        return rect;
    }

    /**
     * This function is used to reverse the upper and lower rectangle values if upper value greater than lower value.
     *
     * @param rect : It is contain RectF
     * @return : It contains return RectF
     */
    public static RectF transformRectangle(RectF rect) {
        RectF rectFTemp = new RectF(rect);

        if (rectFTemp.left > rectFTemp.right) {
            // Reads from the unmodified source rect, so the swap needs no temporary variable.
            rectFTemp.left = rect.right;
            rectFTemp.right = rect.left;
        }

        if (rectFTemp.top > rectFTemp.bottom) {
            rectFTemp.top = rect.bottom;
            rectFTemp.bottom = rect.top;
        }
        return rectFTemp;
    }

    /**
     * This function is used to page factor.
     *
     * @return : It contains return real page factor.
     */
    public static float getPageFactorForText() {

        TileViewerUtil tileViewerUtil = ((TileViewerActivity) DrawView.getActivityContext()).getTileViewerUtil();
        PageInfo pageInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray());
        // 8192 divided by the page factor and by the longer original side of the current page.
        // Example: page factor 2 on a 4096 x 2048 page gives 8192 / 2 / 4096 = 1.0.
        return (8192f / tileViewerUtil.getPageFactor() / Math.max(pageInfo.getOriginalWidth().intValue(), pageInfo.getOriginalHeight().intValue()));

    }

    /**
     * This function is used to get tile view height.
     *
     * @return : It contains return height wrt scale factor.
     */
    public static float getTileViewHeightWithScale() {

        ZoomPanLayout zoomPanLayout = ((TileViewerActivity) DrawView.getActivityContext()).getTileView();

        return (zoomPanLayout.getBaseHeight() * zoomPanLayout.getScale());

    }

    /**
     * This function is used to get tile view width.
     *
     * @return : It contains return width wrt scale factor.
     */
    public static float getTileViewWidthWithScale() {

        ZoomPanLayout zoomPanLayout = ((TileViewerActivity) DrawView.getActivityContext()).getTileView();

        return (zoomPanLayout.getBaseWidth() * zoomPanLayout.getScale());

    }

    public static String convertStreamToString(InputStream is) {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line gets "\n", including the last one, so the result always ends with a
                // newline unless the stream was empty.
                sb.append(line + "\n");
            }
            is.close();
        } catch (IOException e) {
            // ignored, returns what was read so far
        }
        return sb.toString();
    }

    public static void cancelAsycTask(AsyncTask<Object, Object, Object> asycTask) {
        if (asycTask != null) {
            // Passing true lets the running task be interrupted. A null task is ignored.
            asycTask.cancel(true);
        }
    }

    /**
     * Neither stream is closed here, so the caller owns both. A read or write error stops the copy
     * silently and leaves partial output.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outToFile) {
        try {
            byte[] buffer = new byte[1024];
            int n;

            while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outToFile.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // ignored, copying stops
        }
    }

    public static int getColorFromRGB(int alpha, int r, int g, int b) {
        float[] HSV = new float[3];
        Color.RGBToHSV(r, g, b, HSV);
        // Converts to HSV and back, so rounding can shift the channels slightly from r, g and b.
        return Color.HSVToColor(alpha, new float[]{HSV[0], HSV[1], HSV[2]});
    }

    /**
     * This function is used the get difference in days between the provided date and the current date.
     * The result is positive when the provided date lies in the future (one day is added then)
     * and negative when it lies in the past.
     *
     * @param c            date to compare with the current date
     * @param dateFormat  date format like  "dd MMM yyyy"
     * @return return difference of days.
     */
    public static int getDateDifference(String c, String dateFormat) {
        Date d1 = null;
        final Date d2;
        int diffValue = 0;
        try {
            // The pattern is parsed in English, so month names must be English whatever the device
            // locale. A parse failure leaves the result 0.
            d1 = new SimpleDateFormat(dateFormat, Locale.ENGLISH).parse(c);
            d2 = GregorianCalendar.getInstance(Locale.getDefault()).getTime();

            // Integer division truncates toward zero, so partial days are dropped in both
            // directions. Example: a date 36 hours ahead gives 1, and the step below makes it 2. A
            // date 36 hours back gives -1.
            diffValue = (int) ((d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));


            if (d2.before(d1)) {
                diffValue++;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffValue;
    }

    /**
     * This method is used to get file extension as string for passed filepath
     * with full qualified path
     * ex /mnt/sdcard/file/text.txt will return txt string
     *
     * @param fullQualifiedFilePath fullQualifiedFilePath
     * @return extension of file full qualified path
     */
    public static String getExtensionWithoutChangingCase(String fullQualifiedFilePath) {
        String extension = "";
        int i = fullQualifiedFilePath.lastIndexOf('.');
        if (i > 0 && i < fullQualifiedFilePath.length() - 1) {
            extension = fullQualifiedFilePath.substring(i + 1);
        }
        return extension;
    }

    public static String getMimeType(String extension) {
        String mimeType = null;
        try {
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            // Expects the extension with a leading character such as a dot, which is stripped.
            // Example: ".pdf" looks up "pdf".
            String ext = mime.getMimeTypeFromExtension(extension.trim().substring(1));
            if (ext != null) {
                int index = ext.lastIndexOf("/");
                if (index != -1) {
                    // Returns only the top-level type before the slash. Example: "application/pdf"
                    // gives "application".
                    mimeType = ext.substring(0, ext.indexOf("/"));
                }
            }

        } catch (Exception e) {
            // Any failure, including an empty extension, gives null rather than throwing.
            mimeType = null;
        }
        return mimeType;
    }
}
