/*
 * Converts timestamps between the server's fixed zone and the device's default zone, and builds
 * status and due-date labels for punch, RFI and submittal items. Server strings use DATE_PATTERN
 * read in the America/Los_Angeles zone; display strings use a caller's pattern in the device zone,
 * with the locale taken once when the class loads. The label builders pick a date by item status
 * and pass it through convertServerDateStringToDevice. For open items they call getDateString,
 * which compares the due date with today's device midnight and uses daysBetween for the day count.
 * Most methods that parse log failures and return null or an empty string instead of throwing.
 */
package com.mivavik.utils;

import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.utils.Enums;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import android.util.Log;

public class DateTimeUtils {

    private static final String TAG = DateTimeUtils.class.getSimpleName();

    public static final String DATE_FORMAT_MMddyyyy = "MM/dd/yyyy";
    public static final String DATE_FORMAT_ddMMMyyyy = "dd MMM yyyy";
    public static final String TIME_FORMAT_hh_mm_a = "hh:mm a";
    // Time zone (server time zone) for data.
    private static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("America/Los_Angeles");
    /**
     * Escaped because a bare pipe means alternation in a regular expression; the colon needs no
     * escape.
     */
    public static final String PIPE_REG_EXP = "\\|";
    public static final String COLON_REG_EXP = ":";

    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Captured once when the class loads, so a later change of the device locale does not reach
     * these formatters.
     */
    private static Locale locale;

    static {
        locale = Locale.getDefault();
    }

    /**
     * No zone is set on the formatter, so the current instant is shown in the device's default
     * zone.
     */
    public static String getDeviceDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, locale);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * @param dateString Data string in server format
     * @param pattern    Expected format
     */
    public static String convertServerDateStringToDevice(String dateString, String pattern) {
        // Parses in the server zone and formats the same instant in the device zone, so on a
        // device set to UTC a server time of 09:00 becomes 16:00 or 17:00, depending on daylight
        // time. A ParseException is logged and null is returned.
        SimpleDateFormat sdfServer = new SimpleDateFormat(DATE_PATTERN, locale);
        sdfServer.setTimeZone(SERVER_TIME_ZONE);
        String expectedString = null;
        try {
            Date date = sdfServer.parse(dateString);
            SimpleDateFormat sdfDevice = new SimpleDateFormat(pattern, locale);
            sdfDevice.setTimeZone(timeZone());
            expectedString = sdfDevice.format(date);
        } catch (ParseException pe) {
            Log.e(TAG, pe.getMessage()); //log
        }


        return expectedString;
    }

    /**
     * @param dateString data string in expected format
     * @param pattern    pattern which has to change in DB format;
     */
    public static String convertDeviceDateStringToServer(String dateString, String pattern) {
        // The input is parsed with DATE_PATTERN in the device zone; pattern shapes only the
        // output, which is rendered in the server zone.
        SimpleDateFormat sdfDevice = new SimpleDateFormat(DATE_PATTERN, locale);
        sdfDevice.setTimeZone(timeZone());
        String expectedString = null;
        try {
            Date date = sdfDevice.parse(dateString);
            SimpleDateFormat sdfServer = new SimpleDateFormat(pattern, locale);
            sdfServer.setTimeZone(SERVER_TIME_ZONE);
            expectedString = sdfServer.format(date);
        } catch (ParseException pe) {
            Log.e(TAG, pe.getMessage()); //log
        }

        return expectedString;
    }

    /**
     * Return difference in day between two dates
     * <pre> For backward dates. Date wise dates are subtracted by functions and I apply additional year wise calculations
     */
    private static int daysBetween(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            return Math.abs(cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR));
        }
        int daysDiff = 0;
        if (cal2.get(Calendar.YEAR) > cal1.get(Calendar.YEAR)) {
            Calendar temp = cal2;
            cal2 = cal1;
            cal1 = temp;
        }
        if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            int day1 = cal1.get(Calendar.DAY_OF_YEAR);
            while (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
                cal1.add(Calendar.YEAR, -1);
                int day2 = cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
                daysDiff = daysDiff + day2;

            }
            int daysDiff1 = day1 - cal2.get(Calendar.DAY_OF_YEAR);
            return daysDiff + daysDiff1;
        }
        return daysDiff;
    }

    /**
     * Converts only between DATE_PATTERN and MM/dd/yyyy, in either direction; any other pattern
     * returns null, as does text that fails to parse. Going to MM/dd/yyyy drops the time, and
     * coming back yields midnight, T00:00:00.
     */
    public static String getFormattedDate(String pattern, String dateTime) {
        String dateString = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
            switch (pattern) {
                case DATE_PATTERN:
                    Date date = sdf.parse(dateTime);
                    sdf = new SimpleDateFormat(DATE_FORMAT_MMddyyyy, locale);
                    dateString = sdf.format(date);
                    break;
                case DATE_FORMAT_MMddyyyy:
                    date = sdf.parse(dateTime);
                    sdf = new SimpleDateFormat(DATE_PATTERN, locale);
                    dateString = sdf.format(date);
                    break;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return dateString;
    }

    private static TimeZone timeZone() {
        return TimeZone.getDefault();
    }

    /**
     * @param obj PunchMaster, RFIMaster or SubmittalMaster
     **/
    private static String getDateString(Object obj) {
        StringBuilder builder = new StringBuilder();
        String programmedDate = "";
        if (obj instanceof PunchMaster) {
            programmedDate = ((PunchMaster) obj).getDueDate();
        } else if (obj instanceof RFIMaster) {
            programmedDate = ((RFIMaster) obj).getContractDueDate();
        } else if (obj instanceof SubmittalMaster) {
            programmedDate = ((SubmittalMaster) obj).getDueDate();
        }
        try {
            SimpleDateFormat sdfProgrammed = new SimpleDateFormat(DATE_PATTERN, locale);
            sdfProgrammed.setTimeZone(SERVER_TIME_ZONE);

            Date dateProgrammed = sdfProgrammed.parse(programmedDate);

            SimpleDateFormat sdfSystem = new SimpleDateFormat(DATE_FORMAT_ddMMMyyyy, locale);
            sdfSystem.setTimeZone(timeZone());
            Date now = new Date();
            // Formatting to dd MMM yyyy and parsing back drops the time, giving midnight today in
            // the device zone.
            Date systemDate = sdfSystem.parse(sdfSystem.format(now));

            String displayDate = convertServerDateStringToDevice(programmedDate, DATE_FORMAT_ddMMMyyyy);
            // Date.compareTo yields exactly -1, 0 or 1, which the cases below depend on; 0 occurs
            // only when the due instant equals that midnight exactly.
            int dateCompare = dateProgrammed.compareTo(systemDate);
            switch (dateCompare) {
                case -1:
                    builder.append("Overdue | ");
                    builder.append(displayDate);
                    break;
                case 0:
                    builder.append("Due today | ");
                    builder.append(displayDate);
                    break;
                case 1:
                    // Due in x days | date
                    long diff = daysBetween(dateProgrammed, now);
                    if (diff >= 1) {
                        builder.append("Due in ").append(diff).append(diff > 1 ? " days " : " day ").append(" | ");
                    } else {
                        builder.append("Due today").append(" | ");
                    }
                    builder.append(displayDate);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage()); // Log this exception
        }
        return builder.toString();
    }

    /**
     * Due date text for an RFI from its contract due date:
     * - If due date is after the system date : Due in 'x' days | date
     * - If due date is before the system date: Overdue | date
     * - If due date is same as system date : Due today | date
     */
    public static String calculateRFIDueDate(RFIMaster rfiMaster) {

        return getDateString(rfiMaster);
    }


    /**
     * Statuses other than open show the create date of the last history entry, or of a new
     * RFIHistory when the list is null or empty. Open items get the due label and ignore pattern.
     * Exceptions are logged and the text built so far, usually empty, is returned.
     */
    public static String calculateRFIDueDateString(RFIMaster masterItem, String pattern) {
        StringBuilder builder = new StringBuilder();
        RFIHistory rfiHistory = new RFIHistory();
        try {
            if (masterItem.getRFIHistorys() != null && !masterItem.getRFIHistorys().isEmpty()) {
                rfiHistory = masterItem.getRFIHistorys().get(masterItem.getRFIHistorys().size() - 1);
            }
            // A status without a case here adds nothing, leaving an empty string.
            switch (Enums.RfiItemStatus.fromCode(masterItem.getStatus().intValue())) {
                case OPEN:
                    builder.append(getDateString(masterItem));
                    break;
                case DRAFT:
                    builder.append("Draft : ").append(convertServerDateStringToDevice(masterItem.getCreateDate(), pattern));
                    break;
                case CLOSED:
                    builder.append("Closed on |  ").append(convertServerDateStringToDevice(rfiHistory.getCreateDate(), pattern));
                    break;
                case RESPONDED:
                    builder.append("Responded on | ").append(convertServerDateStringToDevice(rfiHistory.getCreateDate(), pattern));
                    break;
                case RE_OPENED:
                    builder.append("Re-Opened on | ").append(convertServerDateStringToDevice(rfiHistory.getCreateDate(), pattern));
                    break;
                case REJECTED:
                    builder.append("Rejected on | ").append(convertServerDateStringToDevice(rfiHistory.getCreateDate(), pattern));
                    break;
                case VOID:
                    builder.append("Void on | ").append(convertServerDateStringToDevice(rfiHistory.getCreateDate(), pattern));
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage()); //Log
        }

        return builder.toString();
    }

    /**
     * Each listed status gets the same due label, and any other leaves an empty string. There is
     * no catch here, so an exception from reading the status, such as a null display status,
     * reaches the caller.
     */
    public static String calculateSubmittalDueDateString(SubmittalMaster submittalMaster) {
        String dueDateString = "";
        switch (Enums.SubmittalStatus.fromCode(submittalMaster.getDisplayStatus().intValue())) {
            case Open:
            case Submitted:
            case Reviewed:
            case Approved:
            case Rejected:
            case ReSubmitted:
            case ApprovedAsNoted:
            case NoExceptionsTaken:
            case ReviseResubmit:
            case CustomReject:
            case Closed:
            case ForwardForReview:
            case ForwardForChangeAuthority:
                dueDateString = getDateString(submittalMaster);
                break;
        }
        return dueDateString;
    }

    /**
     * Builds the status and date text shown for a punch item.
     */

    public static String calculatePunchDueDateString(PunchMaster punchItem, String pattern) {
        StringBuilder builder = new StringBuilder();
        try {
            switch (Enums.PunchItemStatus.fromCode(punchItem.getStatus().intValue())) {
                case OPEN:
                    builder.append(getDateString(punchItem));
                    break;
                case DRAFT:
                    builder.append("Created on | ").append(convertServerDateStringToDevice(punchItem.getCreateDate(), pattern));
                    break;
                case COMPLETED:
                    builder.append("Completed on : ").append(convertServerDateStringToDevice(punchItem.getStatusChangedDate(), pattern));
                    break;
                case CLOSED:
                    builder.append("Closed on : ").append(convertServerDateStringToDevice(punchItem.getStatusChangedDate(), pattern)).append(" | ")
                            .append(convertServerDateStringToDevice(punchItem.getStatusChangedDate(), DateTimeUtils.TIME_FORMAT_hh_mm_a));
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return builder.toString();
    }
}
