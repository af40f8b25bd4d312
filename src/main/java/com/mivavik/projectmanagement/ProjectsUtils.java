/*
 * Holds stateless helpers for the projects screens: date and time text, file-size labels, Gson
 * setup, folder creation, snackbars and HTML-coloured strings, scroll posts, and rows in the
 * SQLite "PriorityTable". Most methods create what they need on each call, such as a new
 * SimpleDateFormat or a new Handler, so calls do not depend on each other. The exceptions are
 * rotateChangesetIcon, which keeps the last loaded animation in a static field, and the three
 * PriorityTable methods, which all key rows by project id together with the current user id from
 * FrameworkUtil.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.JsonReader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.mivavik.businessobject.models.AccountSettings;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import android.util.Log;
import network.NetworkMonitor;
import android.preference.PreferenceManager;

/**
 * Utils class for all utility methods used in Projects Module
 * This class has all the methods related to Date time, operations, Animation
 * used all over the Projects Module.
 */
public class ProjectsUtils {

    private Activity mActivity;
    /**
     * 100 * 1024 * 1024 evaluates to 104,857,600 bytes, which still fits in int arithmetic before
     * widening to long.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 100 * 1024 * 1024; // 100MB
    private static JsonReader reader;
    private static long mRxBytesPrevious;
    /**
     * Shared by all callers; each call to rotateChangesetIcon replaces it with a freshly loaded
     * animation.
     */
    private static Animation rotateAnimation;

    private static final String TAG = ProjectsUtils.class.getSimpleName();

    public ProjectsUtils() {
    }

    public ProjectsUtils(Activity activity) {
        mActivity = activity;
    }

    public static String getDateTime(String date) {
        Date dateValue = new Date();
        // The date argument is not read; the result always reflects the current moment in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS");

        return sdf.format(dateValue);
    }


    public static String getCurrentDate() {
        return getDateTime();
    }

    public static String getDateTime() {
        Date dateValue = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS");

        return sdf.format(dateValue);
    }

    public static String getPSTDateTime() {
        Date dateValue = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SS z");
        // The time zone ID "PST" is resolved by TimeZone.getTimeZone. With "SS", milliseconds are
        // padded to at least two digits, so 5 ms prints "05" and 123 ms prints "123".
        sdf.setTimeZone(TimeZone.getTimeZone("PST"));
        return sdf.format(dateValue);
    }


    public static String getCurrentFormattedDateTime() {
        String formatted = "";
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            String newTime = sdf.format(c.getTime());
            // The same pattern is applied again, so the text is formatted, parsed back and
            // reformatted into the same string. The only other possible result is the empty string
            // from the catch block.
            sdf.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
            formatted = sdf.format(sdf.parse(newTime));
            return formatted;
        } catch (Exception e) {
            return formatted;
        }
    }

    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        String formattedDate = "";
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        formattedDate = df.format(c.getTime()).toString();
        return formattedDate;

    }

    /**
     * The pattern has no zone, so the text is read as UTC. A string that does not
     * match "yyyy-MM-dd HH:mm:ss" yields null, so callers must check for it.
     */
    public static Date parseUtcDateString(String dateString) {
        Date format = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            format = df.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String convertDateToMMDDYYYY(String date, String dateFormat, String format) {
        // Returns "" when the input is null or when it does not match dateFormat. The input is
        // trimmed before parsing, so surrounding spaces are ignored.
        if (date == null)
            return "";
        try {
            DateFormat readFormat = new SimpleDateFormat(dateFormat);
            DateFormat writeFormat = new SimpleDateFormat(format);
            return writeFormat.format(readFormat.parse(date.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        // Uses the system Resources, not an activity's, so the value is the whole display in
        // pixels and does not depend on any window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns an empty string when external storage is not mounted. Otherwise the returned path
     * always ends with "/".
     */
    public static String createNewFolder(String name) {
        File folder = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {

            {
                // The folder is placed relative to the external storage root. A name with slashes,
                // such as "a/b", is created as nested folders by mkdirs.
                folder = new File(Environment.getExternalStorageDirectory(),
                        name);

            }
        }
        if (folder == null) {
            return "";
        }

        if (!folder.exists()) {

            folder.mkdirs();
        }
        return folder.getAbsolutePath().concat("/");
    }

    public static String getMonthName(int month) {
        // Month is 1-based here (1 gives "JAN"). Any value outside 1 to 12 returns null.
        String name = null;
        switch (month) {
            case 1:
                name = "JAN";

                break;
            case 2:
                name = "FEB";
                break;
            case 3:
                name = "MAR";
                break;
            case 4:
                name = "APR";
                break;
            case 5:
                name = "MAY";
                break;
            case 6:
                name = "JUN";
                break;
            case 7:
                name = "JUL";
                break;
            case 8:
                name = "AUG";
                break;
            case 9:
                name = "SEP";
                break;
            case 10:
                name = "OCT";
                break;
            case 11:
                name = "NOV";
                break;
            case 12:
                name = "DEC";
                break;
            default:
                break;
        }
        return name;
    }

    public static String getFormattedDate(String format, String date) {
        SimpleDateFormat dates = new SimpleDateFormat(format);//yyyy-MM-dd'T'HH:mm:ss.SSS//MM/dd/yyyy
        String formattedDate = null;
        try {
            dates = new SimpleDateFormat(format);
            Date getDate;
            // Only these two exact patterns are converted, each into the other. Any other pattern,
            // or text that fails to parse, leaves formattedDate as null.
            switch (format) {
                case "yyyy-MM-dd'T'HH:mm:ss.SSS":
                    getDate = dates.parse(date);
                    dates = new SimpleDateFormat("MM/dd/yyyy");
                    formattedDate = dates.format(getDate);
                    formattedDate = formattedDate.toString();
                    break;
                case "MM/dd/yyyy":
                    getDate = dates.parse(date);
                    dates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    formattedDate = dates.format(getDate);
                    formattedDate = formattedDate.toString();
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String modifyDigit(int val) {
        // The digit count comes from log10: 7 gives 0 + 1 = 1 and becomes "07", while 12 gives 1 +
        // 1 = 2 and stays "12".
        int length = (int) Math.log10(val) + 1;

        if (length == 1) {
            return "0" + String.valueOf(val);
        } else
            return String.valueOf(val);
    }

    public static String getModifyDate(int year, int month, int day) {
        // Month is zero-based, as Calendar supplies it, so month 0 and day 5 produce "01/05/"
        // followed by the year and a trailing space.
        return modifyDigit(month + 1) + "/" + modifyDigit(day) + "/" + year + " ";
    }

    public static InputStream getInputStreamFromString(String data) {
        // The string is encoded as UTF-8. A null argument throws NullPointerException.
        return new ByteArrayInputStream(data.getBytes(Charset.forName("UTF-8")));
    }

    public static Gson getGsonInstance() {
        GsonBuilder builder = new GsonBuilder();
        // Only fields marked @Expose are mapped, and null values are written out. UPPER_CAMEL_CASE
        // maps a field "projectId" to the JSON key "ProjectId".
        builder = builder.excludeFieldsWithoutExposeAnnotation().serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        // Each Integer field goes through this adapter: "5" gives 5, "true" gives 1, and "abc" or
        // "false" gives 0.
        builder = builder.registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String nullString = json.getAsString();
                // Non-numeric values are read as booleans: true -> 1, anything else -> 0
                try {
                    return Integer.parseInt(nullString);

                } catch (NumberFormatException e) {
                    if (Boolean.parseBoolean(nullString)) {
                        return 1;
                    } else
                        return 0;
                }
            }
        });
        return builder.create();
    }

    public static BufferedReader getBufferReaderReaderFromFile(String filePath) throws FileNotFoundException {
        return new BufferedReader(new FileReader(filePath));
    }

    public static InputStreamReader getInputStreamReaderFromFile(String filePath) throws FileNotFoundException {

        FileInputStream inputStream = new FileInputStream(filePath);
        // No charset is passed, so bytes are decoded with the platform default charset.
        return new InputStreamReader(new BufferedInputStream(inputStream));
    }

    public static String getFileSize(long size) {
        if (size <= 0)
            return "0 bytes";
        final String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB"};
        // Picks the unit from base-1024 magnitude: 1536 gives log10(1536)/log10(1024) ≈ 1.06,
        // truncated to 1, then 1536/1024 = "1.5 KB". Sizes below 1024 give group 0 and print
        // without a decimal, as in "500 bytes". Values from 1024^5 upward would index past the
        // units array.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return (digitGroups == 0 ? new DecimalFormat("#,##0")
                .format(size / Math.pow(1024, digitGroups))
                : new DecimalFormat("#,##0.0").format(size
                / Math.pow(1024, digitGroups)))
                + " " + units[digitGroups];
    }

    public static String formatFileSize(long fileSize) {
        String size = "";
        double sizeInKB = fileSize / 1024.0;
        double sizeInMB = sizeInKB / 1024;
        double sizeInGB = sizeInMB / 1024;
        double sizeInTB = sizeInGB / 1024;
        DecimalFormat dec = new DecimalFormat("0.00");

        // Each check needs strictly more than 1 of the unit, so exactly 1024 gives sizeInKB = 1.0
        // and prints "1024.00 Bytes", while 2048 prints "2.00 KB".
        if (sizeInTB > 1) {
            size = dec.format(sizeInTB).concat(" TB");
        } else if (sizeInGB > 1) {
            size = dec.format(sizeInGB).concat(" GB");
        } else if (sizeInMB > 1) {
            size = dec.format(sizeInMB).concat(" MB");
        } else if (sizeInKB > 1) {
            size = dec.format(sizeInKB).concat(" KB");
        } else {
            size = dec.format(fileSize).concat(" Bytes");
        }
        return size;
    }

    public static void networkNotAvailable(Activity activity, TextView txtMsgImages, ProgressBar pb) {
        // Shows the message view and hides the progress bar before the toast, so the screen stops
        // showing a loading state.
        txtMsgImages.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT)
                .show();
    }

    public static void rotateChangesetIcon(Activity activity, Menu menu) {
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rotation);
        // The menu must contain R.id.action_changeset with an action view holding
        // R.id.ivChangeset. Otherwise item or getActionView() is null and the call throws.
        MenuItem item = menu.findItem(R.id.action_changeset);
        ImageView iv = (ImageView) item.getActionView().findViewById(R.id.ivChangeset);
        // The download state is read on every call, so callers must call this again when a
        // download starts or stops to start or stop the spin.
        if (FrameworkUtil.isDownLoadRunning()) {
            if (iv != null) {
                iv.setAnimation(rotateAnimation);
                iv.startAnimation(rotateAnimation);
            }
        } else {
            if (iv != null) {
                iv.clearAnimation();
                iv.setAnimation(null);
            }
        }
    }

    public static void insertIntoPriorityTable(Long projectID, int isActiveDownload, PriorityTableEnum.ActiveModule activeModule) {
        DbUtils dbUtils = DbUtils.getInstance();
        PriorityTableEnum.Status status;
        // Any non-zero flag counts as Active; only 0 gives Inactive.
        if (isActiveDownload != 0) {
            status = PriorityTableEnum.Status.Active;
        } else {
            status = PriorityTableEnum.Status.Inactive;
        }
        ContentValues values = new ContentValues();
        values.put("PINProjectID", projectID);
        values.put("PWUserID", FrameworkUtil.getUserId());
        values.put("Status", status.getCode());
        values.put("ActiveModule", activeModule.getCode());
        // CONFLICT_REPLACE makes SQLite delete any existing row that breaks a uniqueness
        // constraint and insert this one. insertWithOnConflict returns -1 when the insert fails.
        long rowid = dbUtils.getDBInstance().insertWithOnConflict("PriorityTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowid != -1)
            Log.d(TAG, projectID + " project inserted");
        else
            Log.d(TAG, " insertion failed");
        Log.d(TAG, "Active PINProjectID-->" + projectID + " Module->" + activeModule.name());
    }

    /**
     * The arguments come in a different order from insertIntoPriorityTable: the flag first, then
     * the project id.
     */
    public static void updatePriorityTable(int isActiveDownload, Long projectId, PriorityTableEnum.ActiveModule activeModule) {
        DbUtils dbUtils = DbUtils.getInstance();
        PriorityTableEnum.Status status;
        if (isActiveDownload != 0) {
            status = PriorityTableEnum.Status.Active;
        } else {
            status = PriorityTableEnum.Status.Inactive;
        }
        ContentValues values = new ContentValues();
        values.put("Status", status.getCode());
        values.put("ActiveModule", activeModule.getCode());
        // Only the row for this project and the current user is changed. If no such row exists,
        // nothing is inserted and the logged count is 0.
        int row = dbUtils.getDBInstance().update("PriorityTable", values, "PINProjectID=? AND PWUserID=?",
                new String[]{String.valueOf(projectId), String.valueOf(FrameworkUtil.getUserId())});
        Log.d(TAG, "Active Module-->" + activeModule.name() + "->" + row + " row updated");
    }

    public static void deleteFromPriorityTable(Long projectID) {
        DbUtils dbUtils = DbUtils.getInstance();
        // Deletes only the current user's row for the project. Rows for the same project under
        // other user ids remain.
        int row = dbUtils.getDBInstance().delete("PriorityTable", "PINProjectID=? AND PWUserID=?",
                new String[]{String.valueOf(projectID), String.valueOf(FrameworkUtil.getUserId())});

        Log.d(TAG, projectID + " deleted from PriorityTable ->" + row + " row deleted");
    }

    public static void setAccountSetting(Activity activity, ArrayList<AccountSettings> accountSettingsArrayList) {
        if (accountSettingsArrayList != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = pref.edit();
            // The list must hold at least three entries in this fixed order: singular term, plural
            // term, then application name. A shorter list throws IndexOutOfBoundsException.
            editor.putString("PROJECT_CUSTOM_TERM", accountSettingsArrayList.get(0).getValue());
            editor.putString("PROJECT_CUSTOM_TERM_PLURAL", accountSettingsArrayList.get(1).getValue());
            editor.putString("Application_Name", accountSettingsArrayList.get(2).getValue());
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    public static void scrollToBottom(final NestedScrollView scrollView) {

        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread such as the main thread. Otherwise the constructor throws, and the
            // exception is caught and printed. The 100 ms delay lets layout settle first; the
            // target is a fixed y offset of 250 px, not the content's actual end.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 250);
                }
            }, 100L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scrollToTop(final NestedScrollView scrollView) {
        try {
            // Same delayed post as scrollToBottom, but to y = 0.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            }, 100L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSnackMessage(Activity activity, String errorMsg) {
        View currentView = activity.getWindow().getDecorView().getRootView();
        // The DISMISS action has an empty listener. Snackbar closes itself when its action is
        // tapped, so the listener only has to exist to show the button.
        Snackbar snackbar = Snackbar.make(currentView, errorMsg, Snackbar.LENGTH_LONG)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setActionTextColor(Color.RED);
        View snackBarView = snackbar.getView();
        TextView txtMessage = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        // Raises the message view's line limit to 5 so longer error text is not cut short.
        // R.id.snackbar_text is the message TextView inside the Snackbar's view.
        txtMessage.setMaxLines(5);
        snackbar.show();

    }

    public static void showSnackMessage(View currentView, String errorMsg) {
        // Anchored to the given view instead of the window's root, and the message keeps the
        // Snackbar's default line limit.
        Snackbar snackbar = Snackbar.make(currentView, errorMsg, Snackbar.LENGTH_LONG)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setActionTextColor(Color.RED);
        snackbar.show();

    }


    public static String getColoredString(String message, int commaIndex) {
        // Splits after commaIndex: "Alpha, beta" with 5 gives a dark bold "Alpha," and a grey "
        // beta". commaIndex must lie between -1 and length - 1, or substring throws.
        String text = "<!DOCTYPE html><html><font color =#454545><b>" + message.substring(0, commaIndex + 1) + "</font></b><font color =#969696>"
                + message.substring(commaIndex + 1, message.length()) + "</font></html>";
        return text;
    }

    public static String getColoredStringForRFI(String message, int commaIndex) {
        // Same split as getColoredString, but the first part is not bold.
        String text = "<!DOCTYPE html><html><font color =#454545>" + message.substring(0, commaIndex + 1) + "</font><font color =#969696>"
                + message.substring(commaIndex + 1, message.length()) + "</font></html>";
        return text;
    }


    public static String getColoredOverdueString(String message, int commaIndex) {
        // Same split as getColoredString, but the first part is red (#FF0000) and bold.
        String text = "<!DOCTYPE html><html><font color =#FF0000><b>" + message.substring(0, commaIndex + 1) + "</font></b><font color =#969696>"
                + message.substring(commaIndex + 1, message.length()) + "</font></html>";
        return text;
    }

    public static SpannableString getFirstNCharacterColor(String message, int n, int color) {
        SpannableString spanString = new SpannableString(message);
        // Colours characters 0 to n - 1. n must not exceed the message length, or setSpan throws.
        spanString.setSpan(new ForegroundColorSpan(color), 0, n, 0);
        return spanString;
    }


    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) NetworkMonitor.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names, so any running instance of the given service class
        // returns true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
