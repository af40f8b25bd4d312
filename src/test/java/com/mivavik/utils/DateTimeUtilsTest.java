/*
 * Checks DateTimeUtils' punch due-date text and its conversions between server and device time,
 * with the default zone and locale fixed. setUp pins the zone to America/Los_Angeles and the
 * locale to US, and tearDown restores only the saved zone. The punch helper builds a punch due a
 * given number of days from today at noon, with a fixed status-changed date.
 */
package com.mivavik.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivavik.businessobject.models.PunchMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimeUtilsTest {

    /**
     * Holds the zone in force before each test so that tearDown can put it back; the locale is not
     * restored.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // The device in the server's zone, so that day counts don't depend on the machine.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private static PunchMaster punch(long status, int dueInDays) {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, dueInDays);
        // Setting the due time to noon keeps it away from midnight, so whole-day counts do not
        // shift with the time of day the test runs.
        due.set(Calendar.HOUR_OF_DAY, 12);
        PunchMaster punch = new PunchMaster();
        punch.setStatus(status);
        punch.setDueDate(new SimpleDateFormat(DateTimeUtils.DATE_PATTERN, Locale.US).format(due.getTime()));
        // The closed-punch text is built from this value, so 15:45 here becomes "03:45 PM" in that
        // test.
        punch.setStatusChangedDate("2026-03-14T15:45:00");
        return punch;
    }

    @Test
    public void anOpenPunchTellsHowFarItsDueDateIs() {
        String dueIn3 = DateTimeUtils.calculatePunchDueDateString(punch(1, 3), DateTimeUtils.DATE_FORMAT_MMddyyyy);
        // Only the text up to and including the space after the bar is compared; whatever follows
        // the bar is not checked.
        assertEquals("Due in 3 days  | ", dueIn3.substring(0, dueIn3.indexOf('|') + 2));
        String overdue = DateTimeUtils.calculatePunchDueDateString(punch(1, -2), DateTimeUtils.DATE_FORMAT_MMddyyyy);
        assertEquals("Overdue | ", overdue.substring(0, overdue.indexOf('|') + 2));
    }

    @Test
    public void aClosedPunchShowsWhenItWasClosed() {
        // Status 2 gives the closed form, which shows the status-changed date as MM/dd/yyyy and a
        // 12-hour time; the due date plays no part here.
        assertEquals("Closed on : 03/14/2026 | 03:45 PM",
                DateTimeUtils.calculatePunchDueDateString(punch(2, 0), DateTimeUtils.DATE_FORMAT_MMddyyyy));
    }

    @Test
    public void serverDatesAreShownInTheDeviceZone() {
        // With the device in UTC, 15:45 server time becomes 22:45, a seven-hour shift that matches
        // Pacific daylight time on that date; the reverse call undoes it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2026-03-14T22:45:00",
                DateTimeUtils.convertServerDateStringToDevice("2026-03-14T15:45:00", DateTimeUtils.DATE_PATTERN));
        assertEquals("2026-03-14T15:45:00",
                DateTimeUtils.convertDeviceDateStringToServer("2026-03-14T22:45:00", DateTimeUtils.DATE_PATTERN));
        // A string that does not fit the pattern yields null rather than an exception.
        assertEquals(null, DateTimeUtils.convertServerDateStringToDevice("14/03/2026", DateTimeUtils.DATE_PATTERN));
    }
}
