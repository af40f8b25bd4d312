/*
 * Mostly static helpers used across screens: converting date and time text with SimpleDateFormat,
 * formatting byte counts, colouring parts of names with HTML or spans, building streams and
 * readers, a configured Gson, screen metrics, delayed scrolling, and writing to a PriorityTable in
 * the app database. The insert, update and delete methods for PriorityTable all key rows by
 * project ID plus the user ID from FrameworkUtil, so each acts on the current user's row for one
 * project. Every SimpleDateFormat is created per call and uses the device's default time zone
 * unless the method sets one. Each date-parsing method catches parse failures and returns a
 * fallback (empty text, the input, or null) instead of throwing.
 */
package com.mivavik.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.JsonReader;
import android.view.animation.Animation;

import androidx.core.widget.NestedScrollView;

import com.mivavik.businessobject.models.AccountSettings;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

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

import android.util.Log;

import network.NetworkMonitor;

import android.preference.PreferenceManager;

public class ProjectsUtils
{
    /**
     * Log tag for the PriorityTable messages; it is the class's simple name.
     */
    private final static String TAG = ProjectsUtils.class.getSimpleName();
    /**
     * 100 MiB in bytes: 100 * 1024 * 1024 = 104,857,600.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 100 * 1024 * 1024;

    private static JsonReader reader;

    private static long mRxBytesPrevious = 0L;

    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private                     Activity  mActivity;
    private static Animation rotateAnimation = null;

    public ProjectsUtils()
    {

    }

    public ProjectsUtils(Activity activity)
    {
        super();
        this.mActivity = activity;
    }

    /**
     * Parses the trimmed text with fromPattern and writes it out with toPattern, so only toPattern
     * decides the output layout. Any exception, including a null date or an invalid pattern,
     * yields an empty string.
     */
    public static String convertDateToMMDDYYYY(String date, String fromPattern, String toPattern)
    {
        try
        {
            DateFormat inputFormatter = new SimpleDateFormat(fromPattern);
            DateFormat outputFormatter = new SimpleDateFormat(toPattern);
            Date dateobj = inputFormatter.parse(date.trim());
            return outputFormatter.format(dateobj);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Returns the folder path under external storage with a trailing slash, for example
     * "<root>/Photos/", or an empty string when external storage is not mounted. The folder is
     * created when missing; the result of mkdirs is not checked.
     */
    public static String createNewFolder(String arcasFolder)
    {
        File mediaStorageDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), arcasFolder);
        }
        if (mediaStorageDir != null)
        {
            if (!mediaStorageDir.exists())
            {
                mediaStorageDir.mkdirs();
            }
        }
        else
        {
            return "";
        }

        String arcasPath = mediaStorageDir.getAbsolutePath();
        return arcasPath.concat("/");
    }

    public static void deleteFromPriorityTable(Long selectedProjectId)
    {

        // Deletes only rows that match both the project and the current user; rowDeleted is the
        // count of removed rows, 0 when none matched.
        int rowDeleted = DbUtils.getInstance().getDBInstance().delete("PriorityTable",
                                                                      "PINProjectID=? AND PWUserID=?", new String[] {String.valueOf(selectedProjectId),
                                                                                                                     String.valueOf(FrameworkUtil.getUserId())});

        Log.d(TAG, selectedProjectId + " deleted from PriorityTable ->" + rowDeleted + " row deleted");
    }

    /**
     * Converts "yyyy-MM-dd'T'HH:mm:ss" text to MM/dd/yyyy. DateFormat.parse does not need to
     * consume the whole string, so input with a trailing fraction after the seconds still parses.
     * On ParseException the input is returned unchanged.
     */
    public static String formatDate(String jsonDateString)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date jsonDate = null;
        String outputDate = jsonDateString;
        try
        {
            jsonDate = sdf.parse(jsonDateString);
            // The same formatter is switched to the output pattern after parsing, so one instance
            // does both steps.
            sdf.applyPattern("MM/dd/yyyy");
            outputDate = sdf.format(jsonDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return outputDate;
    }

    /**
     * Divides by 1024 per unit and picks the largest unit whose value is strictly greater than 1,
     * with two decimals: 1536 gives "1.50 KB" and 500 gives "500.00 Bytes". Because the test is
     * strict, exactly 1024 bytes stays "1024.00 Bytes".
     */
    public static String formatFileSize(long size)
    {
        long kb = 1024;
        String format = null;

        DecimalFormat df = new DecimalFormat("0.00");
        double kbs = (double) size / kb;
        double mbs = kbs / kb;
        double gbs = mbs / kb;
        double tbs = gbs / kb;

        if (tbs > 1) format = (df.format(tbs) + " TB");
        else if (gbs > 1) format = (df.format(gbs) + " GB");
        else if (mbs > 1) format = (df.format(mbs) + " MB");
        else if (kbs > 1) format = (df.format(kbs) + " KB");
        else format = (df.format((double) size) + " Bytes");
        return format;
    }

    /**
     * FileReader decodes with the platform default charset; the caller must close the reader.
     */
    public static BufferedReader getBufferReaderReaderFromFile(String fileName) throws FileNotFoundException
    {
        return new BufferedReader(new FileReader(fileName));
    }

    /**
     * Splits name after index atPosition and returns HTML text: characters 0..atPosition in bold
     * red, the rest in grey. With "Smith, J" and 5 the red part is "Smith,". atPosition must be
     * below name.length(), or substring throws.
     */
    public static String getColoredOverdueString(String name, int atPosition)
    {
        String coloredText = null;
        String html =
                "<!DOCTYPE html><html>" + "<font color =#FF0000>" + "<b>" + name.substring(0, atPosition + 1) + "</font></b>" + "<font color =#969696>" +
                name.substring(atPosition + 1, name.length()) + "</font></html>";
        coloredText = html;

        return coloredText;
    }

    /**
     * Same split as getColoredOverdueString, but the first part is bold dark grey.
     */
    public static String getColoredString(String name, int atPosition)
    {

        String coloredText = null;
        String html = "<!DOCTYPE html><html>" + "<font color =#454545>" + "<b>" + name.substring(0, atPosition + 1) + "</font></b>" + "<font color =#969696>" +
                name.substring(atPosition + 1, name.length()) + "</font></html>";

        coloredText = html;

        return coloredText;
    }

    /**
     * Same split with a dark grey first part and no bold.
     */
    public static String getColoredStringForRFI(String name, int atPosition)
    {

        String coloredText = null;
        String html =
                "<!DOCTYPE html><html>" + "<font color =#454545>" + name.substring(0, atPosition + 1) + "</font>" + "<font color =#969696>" +
                name.substring(atPosition + 1, name.length()) + "</font></html>";

        coloredText = html;

        return coloredText;
    }

    public static String getCurrentDate()
    {
        return getDateTime();
    }

    /**
     * Returns the current local time with millisecond precision, in the same layout as
     * getDateTime.
     */
    public static String getCurrentFormattedDateTime()
    {

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String dateTime = "";
        try
        {
            dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date);
            SimpleDateFormat sd = new SimpleDateFormat();
            sd.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
            // Parsing and re-formatting with one pattern gives back the same text, so the result
            // equals the first format call.
            dateTime = sd.format(sd.parse(dateTime));


        }
        catch (Exception e)
        {
            // errors are ignored; the caller gets an empty string
        }
        return dateTime;
    }

    public static String getCurrentTime()
    {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // 24-hour clock in the local zone, with no date part.
        return new SimpleDateFormat("HH:mm:ss").format(date).toString();
    }

    public static String getDateTime()
    {
        Date date = new Date();
        // Current instant in the default zone, with milliseconds and no zone suffix.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date);
    }

    public static String getDateTime(String date)
    {
        Date date1 = new Date();
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date1);
    }

    /**
     * Chooses the power of 1024 through base-10 logarithms and formats with thousands grouping:
     * 1536 gives digitGroups 1 and "1.5 KB", and 500 gives 0 and "500 bytes". Zero or negative
     * sizes return "0 bytes".
     */
    public static String getFileSize(long size)
    {
        if (size <= 0) return "0 bytes";
        final String[] units = new String[] {"bytes", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // plain byte counts are shown without a decimal place
        String pattern = digitGroups == 0 ? "#,##0" : "#,##0.0";
        return new DecimalFormat(pattern).format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    //Get Color Of first N character of the String
    public static SpannableString getFirstNCharacterColor(String str, int number, int color)
    {
        SpannableString sp = new SpannableString(str);
        // Colours characters [0, number); number must lie between 0 and str.length(), or setSpan
        // throws.
        sp.setSpan(new ForegroundColorSpan(color), 0, number, 0);
        return sp;
    }

    /**
     * Handles only two layouts. Millisecond ISO-style text becomes MM/dd/yyyy, and MM/dd/yyyy
     * becomes ISO-style text at local midnight with ".000". Any other dateformat, or text that
     * fails to parse, returns null.
     */
    public static String getFormattedDate(String dateformat, String dateString)
    {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat(dateformat);
        String dateTime = null;
        try
        {
            switch (dateformat)
            {
                case "yyyy-MM-dd'T'HH:mm:ss.SSS":
                    date = formatter.parse(dateString);
                    SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String finalString = newFormat.format(date);
                    dateTime = finalString.toString();
                    break;
                case "MM/dd/yyyy":
                    date = formatter.parse(dateString);
                    SimpleDateFormat newFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    String finalString1 = newFormat1.format(date);
                    dateTime = finalString1.toString();
                    break;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Builds a new Gson on each call. Null fields are written as JSON null, characters such as <
     * and = are not escaped, and Java field names map to UpperCamelCase keys (userId to UserId).
     */
    public static Gson getGsonInstance()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        // For Integer values, numeric text parses normally. "true" in any letter case becomes 1,
        // and any other text that is not an integer, such as "false" or "1.5", becomes 0.
        gsonBuilder.registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>()
        {
            @Override
            public Integer deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2)
            {
                String value = element.getAsString();

                try
                {
                    return Integer.parseInt(value);
                }
                catch (NumberFormatException e)
                {
                    if (Boolean.parseBoolean(value)) return 1;
                    else return 0;
                }
            }
        });

        return gsonBuilder.create();
    }

    public static InputStream getInputStreamFromString(String data)
    {
        // Encodes the string as UTF-8 bytes held in memory.
        return new ByteArrayInputStream(data.getBytes(Charset.forName("UTF-8")));
    }

    public static InputStreamReader getInputStreamReaderFromFile(String fileName) throws FileNotFoundException
    {
        InputStream inputStream = null;
        inputStream = new FileInputStream(fileName);
        // Decodes a buffered byte stream with the default charset; a missing file throws
        // FileNotFoundException before any reader is built.
        return new InputStreamReader(new BufferedInputStream(inputStream));
    }

    public static String getModifyDate(int year, int monthOfYear, int dayOfMonth)
    {
        // monthOfYear is zero-based: month 0 and day 5 give "01/05/", then the year and a trailing
        // space.
        return modifyDigit(monthOfYear + 1) + "/" + modifyDigit(dayOfMonth) + "/" + year + " ";
    }

    public static String getMonthName(int monthNum)
    {
        String month = null;

        // Months are numbered 1 to 12, so 1 gives "JAN"; any other value returns null.
        switch (monthNum)
        {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            case 12:
                month = "DEC";
                break;
        }
        return month;
    }

    public static String getPSTDateTime()
    {
        Date date = new Date();
        // "SS" pads milliseconds to at least two digits (5 ms gives "05", 123 gives "123"), and
        // "z" appends the abbreviation of the "PST" zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS z");
        sf.setTimeZone(TimeZone.getTimeZone("PST"));
        return sf.format(date);
    }

    public static int getScreenHeight()
    {
        // Resources.getSystem() gives the system display metrics in pixels without needing an
        // Activity.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth()
    {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Writes the current user's row for a project. CONFLICT_REPLACE removes any row that clashes
     * on a unique key and inserts this one, so repeat calls replace. Any non-zero isActiveProject
     * maps to Active. A return of -1 means failure and is logged as "insertion failed".
     */
    public static void insertIntoPriorityTable(Long activePinProjectId, int isActiveProject, PriorityTableEnum.ActiveModule activeModule)
    {
        ContentValues cv = new ContentValues();
        cv.put("PINProjectID", activePinProjectId);
        cv.put("PWUserID", FrameworkUtil.getUserId());
        cv.put("Status", isActiveProject == 0 ? PriorityTableEnum.Status.Inactive.getCode() : PriorityTableEnum.Status.Active.getCode());
        cv.put("ActiveModule", activeModule.getCode());

        long id = DbUtils.getInstance().getDBInstance()
                .insertWithOnConflict("PriorityTable", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        String statusText = id != -1 ? (activePinProjectId + " project inserted") : (" insertion failed");

        Log.d(TAG, statusText);
        Log.d(TAG, "Active PINProjectID-->" + activePinProjectId + " Module->" + activeModule.name());
    }

    public static boolean isServiceRunning(Class<?> serviceClass)
    {
        // Gets the ActivityManager through NetworkMonitor's context, so no Activity is needed.
        ActivityManager manager = (ActivityManager) NetworkMonitor.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            // Matches on the fully qualified class name of each running service.
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    public static String modifyDigit(int digit)
    {
        String result = null;
        // Pads single-digit values to two characters by counting digits with log10: 7 gives "07"
        // and 12 gives "12".
        int length = (int) Math.log10(digit) + 1;

        if (length == 1) result = "0" + String.valueOf(digit);
        else result = String.valueOf(digit);

        return result;
    }

    /**
     * The pattern has no zone, so the text is read as UTC.
     */
    public static Date parseUtcDateString(String dateString)
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateTime = null;
        try
        {
            // Returns null when parsing fails; text after the seconds is ignored.
            dateTime = df.parse(dateString);
        }
        catch (ParseException e)
        {

            e.printStackTrace();
        }

        return dateTime;
    }

    public static void scrollToBottom(final NestedScrollView scrollview)
    {
        try
        {
            // new Handler() binds to the calling thread's Looper, so call this from a thread that
            // has one, such as the main thread; otherwise the constructor throws and the catch
            // logs it.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Smoothly scrolls to vertical offset 250 px, 100 ms after posting.
                    scrollview.smoothScrollTo(0, 250);
                }
            }, 100);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void scrollToTop(final NestedScrollView scrollview)
    {
        try
        {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Same 100 ms delay, then a smooth scroll to offset 0.
                    scrollview.smoothScrollTo(0, 0);
                }
            }, 100);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void setAccountSetting(Activity activity, ArrayList<AccountSettings> items)
    {
        if (items != null)
        {
            // items is read by position: index 0 is the singular project term, 1 the plural, 2 the
            // application name. The list needs at least three entries or get throws; a null list
            // leaves the preferences untouched.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("PROJECT_CUSTOM_TERM", items.get(0).getValue());
            editor.putString("PROJECT_CUSTOM_TERM_PLURAL", items.get(1).getValue());
            editor.putString("Application_Name", items.get(2).getValue());
            // commit writes synchronously and blocks the caller until the values are stored.
            editor.commit();
        }
    }

    /**
     * Changes only Status and ActiveModule on the existing row for this project and user; no row
     * is created when none matches, and result is then 0.
     */
    public static void updatePriorityTable(int isActive, Long activePinProjectId, PriorityTableEnum.ActiveModule activeModule)
    {
        ContentValues cv = new ContentValues();
        cv.put("Status", isActive == 0 ? PriorityTableEnum.Status.Inactive.getCode() : PriorityTableEnum.Status.Active.getCode());
        cv.put("ActiveModule", activeModule.getCode());

        int result = DbUtils.getInstance().getDBInstance().update("PriorityTable", cv, "PINProjectID=? AND PWUserID=?",
                                                                  new String[] {String.valueOf(activePinProjectId), String.valueOf(FrameworkUtil.getUserId())});

        String activeModuleText = activeModule.name();
        String statusText = result + " row updated";
        Log.d(TAG, "Active Module-->" + activeModuleText + "->" + statusText);
    }
}
