/*
 * Static helpers used around a document viewer: date reformatting, file and folder work on
 * external storage, keyboard hiding, string truncation, size formatting and launching a document
 * for viewing. A few static fields hold shared UI state: a share-cancel flag, a root-click flag, a
 * mid point and a dialog type. Callers write these through the setters and read them through the
 * getters. Because the fields are static, they keep their values for the life of the process. The
 * launch path starts in the openViewerOn... methods, which look up IDs and page numbers in the
 * local database and build a ViewerLaunchData. They hand it to setIntentForViewer, which starts
 * TileViewerActivity for PDFs, or copies other files out and offers them to other apps.
 */
package com.mivavik.tileviewer.Utils;

import network.NetworkMonitor;
import android.util.Log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PrevPermissionUtility;
import com.mivavik.projectmanagement.viewer_config.ViewerLaunchData;
import com.mivavik.tileviewer.TileViewerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, so the helpers are called on the class itself and share the static
 * fields below.
 */
public class Utils {

    /**
     * Written only by setShareCancel and read by isShareCancel; starts false and keeps its last
     * value for every caller until set again.
     */
    static boolean sIsShareCancel;

    /**
     * Written by setClickRoot and read by isClickRoot; starts false and is shared by every caller
     * in the process.
     */
    static boolean sIsClickRoot;

    /**
     * Mid point kept between setMidX/setMidY and getMidX/getMidY; both coordinates are 0 until
     * first set.
     */
    static float sMid_X;
    static float sMid_Y;

    /**
     * Kept between setTileViewerDialogType and getTileViewerDialogType; it is 0 until a caller
     * sets it, and nothing in this class interprets the value.
     */
    private static int tileViewerDialogType;

    /**
     * Plain bitwise AND, handy for testing flag bits, e.g. 6 & 3 gives 2 and 4 & 3 gives 0.
     */
    public static int bitwiseAndOperation(int operand1, int operand2) {
        return operand1 & operand2;
    }

    /**
     * A null task is ignored; cancel(true) allows the task's thread to be interrupted if it is
     * already running.
     */
    public static void cancelAsycTask(AsyncTask<Object, Object, Object> task) {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Parses with pattern sdf1 and formats with pattern sdf2, both in the default locale. A
     * ParseException prints its trace and leaves newDate empty, so callers must treat an empty
     * result as a failed conversion. Other exceptions, such as a null date or an illegal pattern,
     * are not caught and reach the caller.
     */
    public static String changeDateFormat(String date, String sdf1,
                                          String sdf2) {
        String newDate = "";

        SimpleDateFormat oldSdf = new SimpleDateFormat(sdf1);
        SimpleDateFormat newSdf = new SimpleDateFormat(sdf2);
        Date convertedDate;
        try {
            convertedDate = oldSdf.parse(date);
            newDate = newSdf.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * Free bytes equal block size times available blocks. Both are cast to long before multiplying
     * so the product cannot overflow int, e.g. 4096-byte blocks times 1,000,000 free blocks gives
     * 4,096,000,000.
     */
    public static long checkSDCardSize() {
        StatFs stat = new StatFs(Environment
                .getExternalStorageDirectory().getPath());
        long bytesAvailable = (long) stat.getBlockSize()
                * (long) stat.getAvailableBlocks();
        return bytesAvailable;
    }

    /**
     * Hides the keyboard only when the field is attached to a window; a detached field has no
     * window token, and the call is then skipped.
     */
    public static void closeOrHideKeyboard(Activity activity,
                                           EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (editText.getWindowToken() != null) {
            keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Only sets the dialog window's soft-input mode so the keyboard stays hidden while that window
     * has focus; the dialog itself stays open.
     */
    public static void closeOrHideAlertDialog(AlertDialog alertDialog) {
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Same always-hidden soft-input mode, applied to the whole activity window rather than to one
     * field.
     */
    public static void closeOrHideKeyboard(Activity activity) {

        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * This method converts a date string from one format to another, e.g.
     * 10/23/2014 5:30PM to Oct 23, 14.
     *
     * @param dateStr    -- 10/23/2014 5:30PM
     * @param formatFrom -- MM/dd/yyyy HH:mma
     * @param formatTo   -- MMM dd, yy
     * @return -- the reformatted date, or an empty string on failure
     */
    public static String convertDateToMMDDYYYY(String dateStr,
                                               String formatFrom, String formatTo) {
        // Any failure lands in the catch and returns an empty string. This includes a null
        // dateStr, a string that does not match formatFrom, or an illegal pattern.
        try {
            SimpleDateFormat curFormater = new SimpleDateFormat(formatFrom);
            // Trimming first lets padded input still match formatFrom.
            Date dateObj = curFormater.parse(dateStr.trim());

            SimpleDateFormat postFormater = new SimpleDateFormat(formatTo);
            return (postFormater.format(dateObj));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * This method is used to convert an exponential string to long. Will convert 7E8
     * into 700000000
     *
     * @return long value.
     */
    public static long convertExpToLong(String s) {
        // Parsing as a double first accepts scientific notation. longValue then truncates toward
        // zero, so "1.9" gives 1 and "-1.9" gives -1. Text that is not a number throws
        // NumberFormatException to the caller.
        return Double.valueOf(s).longValue();
    }

    /**
     * Reads with the platform default charset and appends "\n" after every line. The result
     * therefore ends with a newline even when the input did not, and "\r\n" endings come out as
     * "\n". An IOException stops reading and returns what was gathered so far.
     */
    public static String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * This method used to copy the data from one stream to another stream
     *
     * @param in  -- source stream
     * @param out -- destination stream.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {

            // Copies in 1024-byte chunks until read returns -1, writing only the n bytes each read
            // produced, since the last read may fill only part of the buffer. Neither stream is
            // flushed or closed here, and an IOException ends the copy without reaching the
            // caller.
            byte[] buffer = new byte[1024];
            int n = 0;
            while (-1 != (n = in.read(buffer, 0,
                    1024))) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Returns path/name as an absolute path with a trailing slash and creates any missing folders
     * with mkdirs. When external storage is not mounted, nothing is created and an empty string is
     * returned, which callers can test for.
     */
    public static String createInsideFolder(String name, String path) {
        File folder = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            folder = new File(path, name);
        }
        if (folder == null) {
            return "";
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return (folder.getAbsolutePath()).concat("/");
    }

    /**
     * Same as createInsideFolder but rooted at the external storage directory, e.g. name "docs"
     * gives that directory's absolute path followed by "/docs/".
     */
    public static String createNewFolder(String name) {
        File folder = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), name);
        }
        if (folder == null) {
            return "";
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return (folder.getAbsolutePath()).concat("/");
    }

    /**
     * This method is used to delete recursive files and break point of
     * recursion on loop while file is not directory.
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursiveFileOrDirectory(File fileOrDirectory) {
        // Children are removed first because a directory must be empty before delete can remove
        // it. The recursion stops at plain files, which fall straight through to the delete.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursiveFileOrDirectory(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * Disable edittext editable for touch event.
     *
     * @param editText
     */
    @SuppressLint("DefaultLocale")
    public static void disableEditTextEditable(EditText editText) {
        // The filter rejects every insertion by returning an empty replacement. An empty source
        // means characters are being deleted. In that case it returns the very text being removed
        // from dest, so the deletion puts it straight back and the content never changes.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.length() < 1) {
                    return dest.subSequence(dstart, dend); // deleting

                }
                return "";
            }

        };

        // Replaces every filter already on the field. enableEditTextEditable later clears them
        // all, including any set elsewhere.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Multiplies by display density and truncates, e.g. 10 dp at density 2.625 gives 26.25, cast
     * down to 26 px.
     */
    public static int dpToPx(Context ctx, float dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density));
    }

    /**
     * Enabled edittext editable
     *
     * @param editText
     */
    public static void enableEditTextEditable(EditText editText) {

        // An empty filter array removes the blocking filter set by disableEditTextEditable, along
        // with any other filter on the field.
        editText.setFilters(new InputFilter[0]);
    }

    /**
     * This method copies fromFile to toFile.
     *
     * @param fromFile
     * @param toFile
     * @throws IOException
     */
    @SuppressWarnings("resource")
    public static void exportFile(File fromFile, File toFile) throws IOException {
        // Copies the whole file in a single transferTo from position 0 to the source size. Opening
        // toFile with FileOutputStream creates it or truncates an existing file. Both channels are
        // closed in the finally block even when the transfer throws.
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = new FileInputStream(fromFile).getChannel();
            toChannel = new FileOutputStream(toFile).getChannel();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            if (fromChannel != null) {
                fromChannel.close();
            }
            if (toChannel != null) {
                toChannel.close();
            }
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * This method returns the upper-case MD5 hex of the android device ID.
     *
     * @param activity
     * @return hashed device ID, or null if there is none
     */
    public static String getAndroidDeviceID(Activity activity) {
        // Hashes the telephony device ID rather than the raw ID, so the same device always yields
        // the same 32-character string; the 16 digest bytes give two hex digits each.
        final TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice;
        if ((tmDevice = tm.getDeviceId()) != null) {
            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
            }

            // The bytes come from getBytes in the default charset, while length() counts
            // characters; the two agree when the ID is made only of single-byte characters such as
            // digits.
            m.update(tmDevice.getBytes(), 0, tmDevice.length());
            byte p_md5Data[] = m.digest();

            String m_szUniqueID = new String();

            for (int i = 0; i < p_md5Data.length; i++) {

                // Masking with 0xFF turns the signed byte into 0 to 255, e.g. byte -1 becomes 255
                // and prints as "ff" rather than a negative number.
                int b = (0xFF & p_md5Data[i]);
                // if it is a single digit, make sure it have 0 in front (proper
                // padding)
                if (b <= 0xF)
                    m_szUniqueID += "0";

                // add number to string
                m_szUniqueID += Integer.toHexString(b);

            } // hex string to uppercase
            m_szUniqueID = m_szUniqueID.toUpperCase();

            return m_szUniqueID;
        } else {
            return null;
        }
    }

    /**
     * Get Camera instance.
     *
     * @return
     */
    public static Camera getCameraInstance() {
        // Camera.open() opens the first back-facing camera; a caller that gets a non-null camera
        // owns it and must release it so other apps can use the camera.
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }

        return c; // returns null if camera is unavailable

    }

    /**
     * Counts whole days from now until documentDate, parsed with the given pattern in English.
     * Division truncates toward zero, and one is added when the date is still ahead. A date 36
     * hours ahead gives 1 + 1 = 2, 12 hours ahead gives 0 + 1 = 1, and 36 hours past gives -1. A
     * parse failure returns 0, the same value as a date less than a day in the past.
     */
    public static int getDateDifference(String documentDate, String dateformat) {

        int diffInDays = 0;
        String oldT_FORMAT = dateformat;
        Date oldDate = null, newDate = null;

        SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldT_FORMAT,

                Locale.ENGLISH);

        try {
            oldDate = oldDateFormat.parse(documentDate);
            Calendar calendar = GregorianCalendar.getInstance(Locale
                    .getDefault());
            newDate = calendar.getTime();
            long diff = oldDate.getTime() - newDate.getTime();
            // 1000*60*60*24 is 86,400,000 ms per day, which fits in int; diff is long, so the
            // division is done in long before the cast.
            diffInDays = (int) (((diff) / (1000 * 60 * 60 * 24)));
            if (newDate.before(oldDate)) {
                diffInDays = diffInDays + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffInDays;

    }

    /**
     * This method gets the document from the local database against the project document Id.
     *
     * @param projectDocumentId project document ID
     * @param userID            user ID
     * @return
     */
    public static DocumentSkysite getDocumentFromDb(long projectDocumentId, long userID) {
        // The table name is the model's simple class name, and both IDs are joined straight into
        // the WHERE clause. Only the first matching row is used. If no row matches or the select
        // throws, the trace is printed and the empty DocumentSkysite built below is returned
        // instead.
        String Query = "SELECT * FROM "
                + DocumentSkysite.class.getSimpleName()
                + " WHERE ProjectDocumentID = " + projectDocumentId
                + " AND PWUserID = " + userID;
        DocumentSkysite document = new DocumentSkysite();
        try {

            document = SQLOperation.select(
                    DocumentSkysite.class, Query).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document;
    }

    /**
     * This method gets the document from the local database against the document revision Id.
     *
     * @param documentRevisionId  document revision ID
     * @param projectDocumentId project document ID
     * @param userID      user ID
     * @return
     */
    public static DocumentSkysite getDocumentFromDb(long documentRevisionId,
                                                    long projectDocumentId, long userID) {
        // Same lookup narrowed by revision as well as project document and user, so it picks one
        // specific revision. A miss again returns the empty object built below.
        String Query = "SELECT * FROM "
                + DocumentSkysite.class.getSimpleName()
                + " WHERE DocumentRevisionID = " + documentRevisionId
                + " AND ProjectDocumentID = " + projectDocumentId + " AND "
                + "PWUserID = " + userID + "";
        DocumentSkysite document = new DocumentSkysite();
        try {

            document = SQLOperation.select(
                    DocumentSkysite.class, Query).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document;
    }

    /**
     * Get the extension of a file.
     */
    public static String getExtension(String fileName) {
        String ext = "";
        // lastIndexOf finds the final dot, so "a.tar.gz" gives "gz". A dot at index 0, such as
        // ".pdf", or at the very end gives an empty string. The result is lower-cased in the
        // default locale.
        int i = fileName.lastIndexOf('.');
        if (i > 0 && i < fileName.length() - 1) {
            ext = fileName.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Get the extension of a file, keeping its case.
     */
    public static String getExtensionWithoutChangingCase(String fileName) {
        String ext = "";
        // Same bounds as getExtension without lower-casing, so "Plan.PDF" gives "PDF" here but
        // "pdf" there.
        int i = fileName.lastIndexOf('.');
        if (i > 0 && i < fileName.length() - 1) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }


    /**
     * Unlike getExtension, a leading dot still counts, so ".pdf" gives "pdf"; a trailing dot, as
     * in "plan.", gives an empty string.
     */
    public static String getFileExt(String fileNme) {
        // The piece after the last dot is returned. "plan.pdf" and "plan.v2.pdf" both give "pdf",
        // and a name without a dot gives an empty string.
        int i = fileNme.lastIndexOf('.');
        return i < 0 ? "" : fileNme.substring(i + 1);
    }

    public static String getFileName(String urlString) {
        // Takes everything after the last slash, e.g. "a/b/plan.pdf" gives "plan.pdf". With no
        // slash, lastIndexOf gives -1 and the whole string comes back; any query text after the
        // name is kept.
        return urlString.substring(urlString.lastIndexOf('/') + 1);
    }

    /**
     * Picks the unit from the base-1024 logarithm. For 1536, log10(1536)/log10(1024) is about
     * 1.06, truncated to 1, so the size prints as "1.50 KB". Sizes under 1024 print as whole bytes
     * with grouping, e.g. "512 bytes". Zero or negative input gives "0" with no unit. Separators
     * follow the default locale.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"bytes", "KB", "MB", "GB",
                "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        if (digitGroups == 0) {
            return new DecimalFormat("#,##0").format(size
                    / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        } else {
            return new DecimalFormat("#,##0.00").format(size
                    / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        }
    }

    public static InputStreamReader getInputStreamReaderFromFile(
            String filePath) throws FileNotFoundException {
        InputStreamReader inputStreamReader = null;

        // The file is opened here, and FileNotFoundException goes to the caller. The returned
        // reader wraps a buffered stream in the default charset, and the caller must close it to
        // release the file.
        FileInputStream fileInputStream = new FileInputStream(filePath);

        inputStreamReader = new InputStreamReader(new BufferedInputStream(
                fileInputStream));

        return inputStreamReader;
    }

    public static String getLoggedInUserName() {
        // Joins the first, middle and last name prefs with single spaces and trims only the ends,
        // so an empty middle name leaves two spaces inside, e.g. "Ann", "" and "Lee" give "Ann
        // Lee".
        return ((
                FrameworkUtil.getPref("FirstName") + " " +
                        FrameworkUtil.getPref("MiddleName") + " " +
                        FrameworkUtil.getPref("LastName"))
                .trim());
    }

    public static float getMidX() {
        return sMid_X;
    }

    public static float getMidY() {
        return sMid_Y;
    }

    /**
     * Get MimeType of a file.
     */
    public static String getMimeType(String url) {
        // Returns only the top-level type before the slash, not the full MIME type. The first
        // character is dropped before the lookup, so the input is expected to start with a dot:
        // ".jpg" maps to "image/jpeg" and returns "image". Unknown extensions give null, and so
        // does any exception, such as an empty input making substring(1) throw.
        String mimeType = null;

        try {

            url = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    url.trim().substring(1));

            if (url != null) {
                if (url.lastIndexOf("/") != -1) {
                    mimeType = url.substring(0,
                            url.indexOf("/"));
                }
            }
        } catch (Exception e) {
        }
        return mimeType;

    }

    private static String getMimeTypeFromExtension(String extension) {
        if (extension.equalsIgnoreCase("doc")
                || extension.equalsIgnoreCase("docx")) {
            return "application/msword";
        }
        if (extension.equalsIgnoreCase("pdf")) {
            return "application/pdf";
        }
        if (extension.equalsIgnoreCase("ppt")
                || extension.equalsIgnoreCase("pptx")) {
            return "application/vnd.ms-powerpoint";
        }
        if (extension.equalsIgnoreCase("xls")
                || extension.equalsIgnoreCase("xlsx")) {
            return "application/vnd.ms-excel";
        }
        if (extension.equalsIgnoreCase("zip")
                || extension.equalsIgnoreCase("rar")) {
            // Both archive names enter this branch, and the ternary then separates zip from rar.
            return extension.equalsIgnoreCase("zip") ? "application/zip" : "application/x-rar-compressed";
        }
        if (extension.equalsIgnoreCase("rtf")) {
            return "application/rtf";
        }
        if (extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase("mp3")) {
            return "audio/x-wav";
        }
        if (extension.equalsIgnoreCase("gif")) {
            return "image/gif";
        }
        if (extension.equalsIgnoreCase("jpg")
                || extension.equalsIgnoreCase("jpeg")
                || extension.equalsIgnoreCase("png")) {
            return "image/jpeg";
        }
        if (extension.equalsIgnoreCase("txt")) {
            return "text/plain";
        }
        if (extension.equalsIgnoreCase("3gp")
                || extension.equalsIgnoreCase("mpg")
                || extension.equalsIgnoreCase("mpeg")
                || extension.equalsIgnoreCase("mpe")
                || extension.equalsIgnoreCase("mp4")
                || extension.equalsIgnoreCase("avi")) {
            return "video/*";
        }
        return "*/*";
    }

    public static float getPixelDensityFloat() {
        // Uses the context held by NetworkMonitor, so callers need no Context of their own.
        return NetworkMonitor.getContext().getResources()
                .getDisplayMetrics().density;
    }

    public static String getProperUrlWithOutEncode(String urlString) {
        URI uri = null;
        String scheme = "";
        String schemeSpecificPart = "";
        String host = "";
        String path = "";

        scheme = urlString.substring(0, urlString.indexOf(":"));
        schemeSpecificPart = urlString.substring(urlString.indexOf("?") + 1);
        host = urlString.substring(0, urlString.indexOf("?"));
        host = host.substring(host.indexOf("//") + 2);
        path = host.substring(host.indexOf("/"));
        host = host.substring(0, host.indexOf("/"));

        try {
            uri = new URI(scheme, host, path, schemeSpecificPart, null);
        } catch (URISyntaxException e) {

            e.printStackTrace();
        }
        return uri.toASCIIString();

    }

    public static int getTileViewerDialogType() {
        return tileViewerDialogType;
    }

    /**
     * Uses whatever view has focus in the activity; with no focused view, nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Takes Object so one method serves two kinds of window. For a Dialog, the dialog's own
     * focused view supplies the token. For a PopoverView, the activity's focused view does. Any
     * other type, or no focused view, returns without hiding anything.
     */
    @SuppressLint("NewApi")
    public static void hideKeyboardFromDialog(Object d, Activity activity) {

        View curView = null;
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (d instanceof Dialog) {
            if (((Dialog) d).getCurrentFocus() == null) {
                return;
            }
            curView = ((Dialog) d).getCurrentFocus();
        } else if (d instanceof PopoverView) {
            if (activity.getCurrentFocus() == null) {
                return;
            }
            curView = activity.getCurrentFocus();
        } else {
            return;
        }
        inputManager.hideSoftInputFromWindow(curView.getWindowToken(), 0);

    }

    public static boolean isClickRoot() {
        return sIsClickRoot;
    }

    /**
     * Check whether document is password protected or not
     *
     * @param document
     * @return
     */
    public static boolean isPasswordProtected(DocumentSkysite document) {
        // True when any one of three markers says so: the VC status code matches the
        // password-protected-success code, the viewer flag equals 3, or the document's own
        // protected flag is set.
        return document.getVCStatus() == Enums.VCStatus.PASSWORDPROTECTEDSUCCESS
                .getCode()
                || document.getViewerFlag() == 3
                || document.isProtected();
    }

    /**
     * Returns false when keyChar appears in restrictedChars and true otherwise, so true means the
     * character is allowed. An empty array allows every character.
     */
    public static boolean isRestrictedChars(char keyChar,
                                            char[] restrictedChars) {
        for (int i = 0; i < restrictedChars.length; i++) {
            if (keyChar == restrictedChars[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks whether the sdcard is mounted on the android device.
     *
     * @return boolean value true/false
     */
    public static boolean isSDCardMounted() {
        // Only the fully mounted state counts; a read-only mount reports a different state and
        // gives false.
        String state = android.os.Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            return true;

        }

        return false;
    }

    public static boolean isShareCancel() {
        return sIsShareCancel;
    }

    /**
     * Checks whether the file type is supported by the viewer or not
     */
    @SuppressLint("DefaultLocale")
    public static boolean isSupportedByViewer(int _viewerCode,
                                              String extension) {
        // Viewer code 0 selects the preview list, and any other code selects the annotation list.
        // The input goes through getExtension, so it must be a file name such as "plan.PDF", which
        // gives "pdf". A bare "pdf" without a dot becomes an empty string and matches no real
        // extension.
        boolean _supportedByViewer = false;

        String ext = Utils.getExtension(extension);

        String array[] = null;
        if (_viewerCode == 0) {
            array = PWPConstants.SUPPORTED_FILES_FOR_PREVIEW;
        } else {
            array = PWPConstants.SUPPORTED_FILES_FOR_ANNOTATION;

        }
        List list = Arrays.asList(array);
        // The constant array is sorted in place. The loop after it scans linearly and compares
        // ignoring case, so the result does not depend on the order.
        Arrays.sort(array);
        for (String type : array) {
            if (ext.equalsIgnoreCase(type)) {
                _supportedByViewer = true;

                break;
            }
        }
        return _supportedByViewer;
    }

    /**
     * Validate Start and End Date
     *
     * @param dateValue -- start date for validation
     * @param compareDt -- end date for comparing
     * @return true if compareDt is on or after dateValue, false otherwise
     */
    public static boolean isValidStartDate(String dateValue, String compareDt) {
        // Both inputs are read as year-month-day joined by "-" and rearranged into MM/dd/yyyy
        // before parsing. The result is true only when both strings are non-empty and compareDt
        // falls on or after dateValue; an empty string on either side gives false. Only
        // ParseException is caught here. Input with fewer than three "-" parts throws
        // ArrayIndexOutOfBoundsException to the caller.
        boolean isValidStartDate = false;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            Date compareto = null;

            Date date = null;
            if ((dateValue.length()) > 0) {
                String getDate[] = dateValue.split("-");
                String year = getDate[0];
                String month = getDate[1];
                String day = getDate[2];

                String newdt = month + "/" + day + "/" + year;
                date = sdf.parse(newdt);

            }
            if ((compareDt.length()) > 0) {
                String getDate[] = compareDt.split("-");
                String year = getDate[0];
                String month = getDate[1];
                String day = getDate[2];

                String newdt = month + "/" + day + "/" + year;
                compareto = sdf.parse(newdt);

            }
            if ((dateValue.length()) > 0 && (compareDt.length()) > 0) {
                if (compareto.compareTo(date) >= 0) {
                    isValidStartDate = true;
                }
            }
        } catch (ParseException e) {
        }

        return isValidStartDate;
    }

    /**
     * This method opens the playstore on phone
     */
    private static void openPlayStoreToInstallApp(String packageName,
                                                  Activity activity) {
        // Tries the market: scheme first so an installed store app can handle it. If no activity
        // accepts that intent, it falls back to the store's web page in a browser. NO_HISTORY
        // keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as
        // its own task.
        final Uri uri = Uri.parse("market://details?id=" + packageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }

    public static void openViewerOnPunchIconClick(Activity context,
                                                  PunchMaster punchMaster, DocumentSkysite document) {


        // A missing client ID (null or not positive) is looked up by punch ID and written back
        // onto punchMaster, so the caller's object keeps it even if the page query below fails.
        // The page is taken from the first annotation row for that client ID. Any failure leaves
        // pageNo at 0 and sets the client ID to null before launching.
        Long punchClientId = punchMaster.getPunchClientID();
        int pageNo = 0;
        try {
            if (punchClientId == null || punchClientId <= 0l) {
                punchClientId = SQLOperation
                        .select(PunchMaster.class,
                                "SELECT PunchClientID FROM "
                                        + DBTables.PUNCH_MASTER + " WHERE "
                                        + "PunchID = "
                                        + punchMaster.getPunchID()).get(0).getPunchClientID();
                punchMaster.setPunchClientID(punchClientId);
            }
            pageNo = SQLOperation
                    .select(PunchAnnot.class,
                            "SELECT PageNo FROM "
                                    + DBTables.PUNCH_ANNOT + " WHERE "
                                    + "PunchClientID = "
                                    + punchClientId).get(0).getPageNo().intValue();
        } catch (Exception e) {
            punchClientId = null;
        }

        List<DocumentSkysite> docsList = new ArrayList<DocumentSkysite>();
        // Nothing is launched when the caller is already TileViewerActivity. Otherwise the launch
        // data carries the page, an empty navigation list, the search origin code, and the punch
        // module type with its client ID.
        if (!(context instanceof TileViewerActivity)) {

            ViewerLaunchData documentInformation = new ViewerLaunchData(
                    document, docsList, pageNo);
            documentInformation.setIsFrom(Enums.FromCode.ISFROMSEARCH.getCode());
            documentInformation.setProjectManagementID(punchClientId);
            documentInformation.setProjectManagementType(Enums.ProjectModuleType.Punch.getCode());

            setIntentForViewer(documentInformation, context);
        }
    }

    public static void openViewerOnRfiIconClick(Activity context,
                                                RFIMaster rfiMaster, DocumentSkysite document) {


        // Same flow as the punch method, using the RFI tables and IDs. A missing client ID is
        // found by RFI ID and stored back on rfiMaster. The page comes from the first RFI
        // annotation row, and any failure gives page 0 with a null client ID.
        Long rfiClientId = rfiMaster.getRFIClientID();
        int pageNo = 0;
        try {
            if (rfiClientId == null || rfiClientId <= 0l) {
                rfiClientId = SQLOperation
                        .select(RFIMaster.class,
                                "SELECT RfiClientID FROM "
                                        + DBTables.RFI_MASTER + " WHERE "
                                        + "RfiID = "
                                        + rfiMaster.getRFIID()).get(0).getRFIClientID();
                rfiMaster.setRFIClientID(rfiClientId);
            }
            pageNo = SQLOperation
                    .select(RfiAnnot.class,
                            "SELECT PageNo FROM "
                                    + DBTables.RFI_ANNOT + " WHERE "
                                    + "RfiClientID = "
                                    + rfiClientId).get(0).getPageNo().intValue();
        } catch (Exception e) {
            rfiClientId = null;
        }

        List<DocumentSkysite> docsList = new ArrayList<DocumentSkysite>();
        if (!(context instanceof TileViewerActivity)) {

            ViewerLaunchData documentInformation = new ViewerLaunchData(
                    document, docsList, pageNo);
            documentInformation.setIsFrom(Enums.FromCode.ISFROMSEARCH.getCode());
            documentInformation.setProjectManagementID(rfiClientId);
            documentInformation.setProjectManagementType(Enums.ProjectModuleType.Rfi.getCode());

            setIntentForViewer(documentInformation, context);
        }
    }

    /**
     * Opens the document at page_index with an empty navigation list, marked as coming from
     * search. No project-management ID or type is set. As above, nothing happens when the caller
     * is TileViewerActivity.
     */
    public static void openViewerOnSearchDocumentClick(Activity context,
                                                       DocumentSkysite document, int page_index) {


        List<DocumentSkysite> docsList = new ArrayList<DocumentSkysite>();
        if (!(context instanceof TileViewerActivity)) {
            ViewerLaunchData documentInformation = new ViewerLaunchData(
                    document, docsList, page_index);
            documentInformation.setIsFrom(Enums.FromCode.ISFROMSEARCH.getCode());
            setIntentForViewer(documentInformation, context);
        }

    }

    /**
     * This method keeps the double digit showing of date and time
     *
     * @param c take the integer input
     * @return get the output of two digit number.
     */
    public static String pad(int c) {
        // Adds a leading zero only below 10, e.g. 7 gives "07"; 12 and 123 come back unchanged.
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * This method rounds a double value to the given number of decimals
     *
     * @param value take the double input
     * @param pow  take the integer value.
     * @return return the rounded double value
     */
    public static double roundNumber(double value, int pow) {
        // Scales by 10^pow, rounds half up to a long, then scales back, e.g. 2.346 with pow 2
        // gives round(234.6) = 235, then 2.35.
        double decimals = Math.pow(10, pow);
        return Math.round(value * decimals) / decimals;
    }

    public static void setClickRoot(boolean isClickRoot) {
        Utils.sIsClickRoot = isClickRoot;
    }


    /**
     * Calls the privilege lookup for the current role and the permission lookup for the document's
     * PIN project before anything is launched; the utility object is local and not passed on.
     */
    public static void setIntentForViewer(ViewerLaunchData viewerLaunchData, Activity activity) {
        PrevPermissionUtility previligePermission = new PrevPermissionUtility(activity.getApplicationContext());
        previligePermission.getPrivilegeByRoleId(FrameworkUtil.getProjectUserRoleId());

        DocumentSkysite documentSkysite = viewerLaunchData.getDocumentSkysite();
        previligePermission.getPermissionByProduct(documentSkysite.getPINProjectID());
        List<DocumentSkysite> documentsToNavigate = viewerLaunchData.getDocumentsToNavigate();
        // The branch rests on the stored original extension compared with ".pdf", dot included and
        // ignoring case; every other type goes down the external-app path.
        boolean isPDFDocumentOpen = documentSkysite.getOriginalExtension().equalsIgnoreCase(
                ".pdf");
        if (isPDFDocumentOpen) {
            // PDFs open in TileViewerActivity. IDs are passed as strings, while PageNo is the int
            // 1 and the starting page travels separately as initial_page_index. CLEAR_TOP reuses a
            // viewer already in the task and clears the activities above it instead of stacking a
            // new one.
            Intent i = new Intent(activity, TileViewerActivity.class);
            long pinFolderId = documentSkysite.getProjectFolderID();
            long docRevisionId = documentSkysite.getDocumentRevisionID();
            long pinProjectId = documentSkysite.getPINProjectID();


            String pathName = documentSkysite.getPathName();

            String pathFolderId = documentSkysite.getPathFolderID();

            String docId = String.valueOf(documentSkysite.getProjectDocumentID());

            i.putExtra("PathName", pathName);
            i.putExtra("PathFolderID", pathFolderId);
            i.putExtra("FolderId", String.valueOf(pinFolderId));
            i.putExtra("DocumentRevisionID", String.valueOf(docRevisionId));
            i.putExtra("pinProjectId", String.valueOf(pinProjectId));

            i.putExtra("isFromSearch", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("PageNo", 1);
            i.putExtra("initial_page_index", viewerLaunchData.getPageIndex());
            i.putExtra("is_from", viewerLaunchData.getIsFrom());
            i.putExtra("current_document_id", docId);
            i.putExtra("current_folder_type", String.valueOf(viewerLaunchData.getFolderType()));
            i.putExtra("SORT_BY", viewerLaunchData.getSort_by());
            i.putExtra("ProjectManagementToolID", viewerLaunchData.getProjectManagementID());
            i.putExtra("ProjectManagementToolType", viewerLaunchData.getProjectManagementType());
            i.putExtra("FromLinkedFolder", viewerLaunchData.isFromLinkedFolder());

            // The navigation list is flattened to revision IDs in list order. With the empty lists
            // built by the openViewerOn... methods, the array has length 0.
            long[] documentRevisionIds = new long[documentsToNavigate.size()];
            for (int count = 0; count < documentsToNavigate.size(); count++) {
                documentRevisionIds[count] = documentsToNavigate.get(count).getDocumentRevisionID();

            }
            i.putExtra("documents_to_navigate", documentRevisionIds);
            // Started for a result with request code 11, which the launching activity's
            // onActivityResult receives back.
            activity.startActivityForResult(i, 11);
        } else {
            Intent intent = null;
            String otrFileExtension = "";
            try {

                // Non-PDF files are copied from their download folder into a separate folder, and
                // the copy is what gets handed to another app by file URI; exportFile overwrites
                // any earlier copy with the same name.
                String downloadPath = FrameworkUtil.createNewFolder("INFOLINK_OPEN_FILE", activity) + "/" + documentSkysite.getDocumentName();
                File toFile = new File(downloadPath);
                exportFile(new File(FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), String.valueOf(documentSkysite.getPINProjectID())).getAbsolutePath() + "/" + documentSkysite.getDocumentName()), toFile);
                intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                FileNameMap fileNameMap = URLConnection.getFileNameMap();
                // The content type comes from the JDK file-name map for the lower-cased name and
                // can be null for unknown extensions. The extension is stored in otrFileExtension
                // so the catch block can choose a store app. If copying fails first, it is still
                // empty and the catch shows the toast.
                String type = fileNameMap.getContentTypeFor(toFile.getName().toLowerCase());
                otrFileExtension = toFile.getName().toLowerCase().substring(toFile.getName().toLowerCase().lastIndexOf(".") + 1, toFile.getName().toLowerCase().length());
                // The view time is stamped and saved before the chooser opens, so the document
                // counts as viewed even if the user then backs out of the chooser.
                documentSkysite.setViewTimeStamp(System.currentTimeMillis());
                FrameworkUtil.updateDocumetViewtime(documentSkysite, viewerLaunchData.getFolderType());
                intent.setDataAndType(Uri.parse("file://" + toFile.getAbsolutePath()), type);
                activity.startActivity(Intent.createChooser(intent, "Select Application"));
            } catch (Exception e) {
                // Any exception from copying, updating or starting the chooser lands here.
                // Spreadsheet, presentation and word-processor extensions send the user to the
                // store page of a matching office app. Every other type shows a toast, logs the
                // error and returns.
                String packageName = "";
                if (otrFileExtension.equalsIgnoreCase("xls") || otrFileExtension.equalsIgnoreCase("xlsx")) {
                    packageName = "com.microsoft.office.excel";
                } else if (otrFileExtension.equalsIgnoreCase("ppt") || otrFileExtension.equalsIgnoreCase("pptx")) {
                    packageName = "com.microsoft.office.powerpoint";
                } else if (otrFileExtension.equalsIgnoreCase("doc") || otrFileExtension.equalsIgnoreCase("docx")) {
                    packageName = "com.microsoft.office.word";
                } else {
                    Toast.makeText(activity, "No Application found to open the selected file.", Toast.LENGTH_SHORT).show();
                    Log.d("error", e.toString());
                    return;
                }

                openPlayStoreToInstallApp(packageName, activity);
            }
        }


    }


    public static void setMidX(float mX) {
        sMid_X = mX;
    }

    public static void setMidY(float mY) {
        sMid_Y = mY;
    }


    /**
     * Set the boolean of share cancel.
     *
     * @param isShareCancel true/false.
     */
    public static void setShareCancel(boolean isShareCancel) {
        Utils.sIsShareCancel = isShareCancel;
    }

    public static void setTileViewerDialogType(int tileViewerDialogType) {
        Utils.tileViewerDialogType = tileViewerDialogType;
    }

    /**
     * Keeps the first 16 characters and appends "...", so the result is at most 19 characters,
     * e.g. a 20-character name becomes its first 16 plus "...". Names of 16 or fewer characters
     * come back unchanged.
     */
    public static String showDotFormatedString(String name) {

        StringBuilder builder = new StringBuilder(name);
        String xFormatedStr = null;

        if (name.length() > 16) {
            xFormatedStr = builder.substring(0, 16).concat("...").toString();
        } else {
            xFormatedStr = builder.toString();
        }

        return xFormatedStr;

    }


    /**
     * This method shows the ... dot formatted String with specific length .
     *
     * @param name   take the string input
     * @param length take the string input length
     * @return string.
     */
    public static String showDotFormatedString(String name, int length) {

        StringBuilder builder = new StringBuilder(name);
        String xFormatedStr = null;

        // Same rule with a caller-chosen length, e.g. length 10 turns a 12-character name into its
        // first 10 plus "...".
        if (name.length() > length) {
            xFormatedStr = builder.substring(0, length).concat("...")
                    .toString();
        } else {
            xFormatedStr = builder.toString();
        }

        return xFormatedStr;

    }

    /**
     * This method shows the ... dot formatted String .
     *
     * @param name take the string input
     * @return string.
     */
    public static String showDotFormatedStringProjectFile(String name) {
        try {
            // Shortens only the part before the last dot, then re-appends the dot and extension.
            // For example, "averyverylongdrawingname.pdf" becomes "averyverylongdra....pdf". A
            // name with no dot makes lastIndexOf return -1 and substring throw, so the catch
            // applies the plain 16-character rule to the whole name.
            String fineName = name.substring(0, name.lastIndexOf("."));
            StringBuilder builder = new StringBuilder(fineName);
            String xFormatedStr = null;

            if (fineName.length() > 16) {
                xFormatedStr = builder.substring(0, 16).concat("...")
                        .toString();
            } else {
                xFormatedStr = builder.toString();
            }
            return (xFormatedStr + name.substring(name.lastIndexOf(".")));
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder(name);
            String xFormatedStr = null;

            if (name.length() > 16) {
                xFormatedStr = builder.substring(0, 16).concat("...")
                        .toString();
            } else {
                xFormatedStr = builder.toString();
            }
            return xFormatedStr;
        }
    }


    /**
     * This Method shows a message on UI with toast message.
     *
     * @param msg string value to display
     */
    public static void showMessage(String msg) {

        // Blank or whitespace-only messages show nothing. The toast uses NetworkMonitor's context,
        // so it needs no activity from the caller.
        if (msg.trim().length() > 0) {
            Toast.makeText(NetworkMonitor.getContext(), msg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks presence only: null or empty fails, and any single character passes, even a space.
     */
    public static boolean validationPassword(String password) {
        return (password != null && password.length() > 0);
    }

    public static boolean validationPasswordSixChar(String password) {
        // Counts characters only, so any six characters pass, including six spaces.
        return (password.length() >= 6);
    }

    public static boolean validationUsername(String username) {
        // Same presence check as validationPassword, with no trimming, so a single space is
        // accepted.
        return (username != null && username.length() > 0);
    }


}
