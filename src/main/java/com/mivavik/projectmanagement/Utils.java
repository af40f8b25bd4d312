/*
 * Static helpers for the project-management screens: date and time captions, text input filters,
 * keyboard and toast helpers, file-type to icon mapping, and lookups in the local database. Server
 * timestamps (yyyy-MM-dd'T'HH:mm:ss with optional .SSS, read as PST) pass through
 * getTimeRelativeToDevice into convertData and MonthDateTimeConversion. The Date.toString tokens
 * those return supply the day, month and year in the captions built by the compareTwoDateTime
 * methods. The input filters test each character with isRestrictedChars against symbol lists from
 * PWPConstants, and the getPermittedSymbol methods pair a filter with a length cap. Database
 * checks build count queries scoped to the current user and project, and run them on the
 * connection from DbUtils.getInstance().
 */
package com.mivavik.projectmanagement;

import network.NetworkMonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.Status;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;

import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods and no fields; every method builds its own SimpleDateFormat, so no
 * formatter is shared between calls.
 */
public class Utils {

	/**
	 * Turns a timestamp into the six space-separated tokens of Date.toString. Callers pass only
	 * the text before the first space of a stored value.
	 */
	public static String[] MonthDateTimeConversion(String inputDate) {
		String pattern = "yyyy-MM-dd'T'hh:mm:ss.SSS";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date date = null;

		try {
			date = sdf.parse(inputDate);
		} catch (ParseException e1) {
			// Second attempt, for inputs that carry no milliseconds part.
			try {
				date = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss").parse(inputDate);
			} catch (ParseException e) {
				date = null;
			}
		}

		// Date.toString writes "EEE MMM dd HH:mm:ss zzz yyyy" in English in the device zone. So
		// [1] is the month abbreviation, [2] the two-digit day, [3] HH:mm:ss and [5] the year, and
		// callers build "dd MMM yyyy" from [2], [1] and [5].
		return date.toString().split(" ");
	}

	/**
	 * Returns the time of day as "h:mm AM" or "h:mm PM", taken from the HH:mm:ss token of
	 * Date.toString rather than from a time formatter.
	 */
	public static String MonthDateTimeConversionAMPM(String inputDate) {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date date = null;

		try {
			date = sdf.parse(inputDate);
		} catch (ParseException e1) {

			try {
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			e1.printStackTrace();
		}

		String time = date.toString().split(" ")[3];

		String convertdate = "";
		// The hour comes from the 24-hour token, and hours of 12 or more are PM. Example: 14:05
		// gives 14 % 12 = 2 and "2:05 PM".
		if(Integer.parseInt(date.toString().split(" ")[3].split(":")[0])>=12) {
			convertdate = ""+Integer.parseInt(date.toString().split(" ")[3].split(":")[0])%12+":"+date.toString().split(" ")[3].split(":")[1]+" PM";
		} else {
			convertdate = ""+Integer.parseInt(date.toString().split(" ")[3].split(":")[0])%12+":"+date.toString().split(" ")[3].split(":")[1]+" AM";
		}

		// Midnight and noon both reduce to hour 0: 00:30 becomes "0:30 AM" and 12:10 becomes "0:10
		// PM". This check rewrites them as "12:30 AM" and "12:10 PM".
		String timeString = convertdate.substring(0, convertdate.indexOf(":"));
		// replaceFirst changes only the first "0", which is the hour digit here because the hour
		// text is exactly "0".
		if (timeString.equals("0"))
			convertdate = convertdate.replaceFirst("0","12");

		return convertdate;
	}

	/**
	 * Checks stamp, assignee and due date in that order and returns the label of the first one
	 * whose trimmed text is empty. An empty result means every field has text.
	 */
	public static String checkPunchMandatoryFields(TextView stamp, TextView assignTo,
												   TextView dueDate) {
		String warningMessage = "";
		if (stamp.getText().toString().trim().length() < 1) {
			warningMessage = "Choose stamp";
			return warningMessage;
		} else if (assignTo.getText().toString().trim().length() < 1) {
			warningMessage = "Assign to";
			return warningMessage;
		} else if (dueDate.getText().toString().trim().length() < 1) {
			warningMessage = "Due Date";
			return warningMessage;
		}
		return warningMessage;
	}

	/**
	 * Returns a prompt for the first missing field among recipient, subject and question, or ""
	 * when all are present.
	 */
	public static String checkRFIMandatoryFields(TagContainerLayout toTag,
											   String subject, String questionData) {
		String warningMessage = "";

		int size = toTag.getTags().size();
		String firstTag = "";
		// An empty tag list leaves firstTag as "", so get(0) is never called on an empty list and
		// the "To" prompt is returned.
		if (size > 0) {
			firstTag = toTag.getTags().get(0);
		}
		// Only the first tag is tested, so a blank first tag counts as missing even when later
		// tags have text.
		if (firstTag.trim().length() < 1) {
			warningMessage = "Please enter To field";
			return warningMessage;
		} else if (subject.trim().length() < 1) {
			warningMessage = "Please enter Subject field";
			return warningMessage;
		} else if (questionData.trim().length() < 1) {
			warningMessage = "Please enter Question field";
			return warningMessage;
		}

		return warningMessage;
	}

	/**
	 * Hides the soft keyboard through the given activity's input method service.
	 */
	public static void closeOrHideKeyboard(Activity context, EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window token is null while the view is not attached to a window; the hide request is
		// skipped then.
		if (editText.getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Uses the context from NetworkMonitor instead of a caller's activity. Any exception, such as
	 * a null view, is printed and swallowed.
	 */
	public static void closeOrHideKeyboard(View profileToggle) {
		try {
			InputMethodManager imm = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(profileToggle.getWindowToken(),0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same as the View overload, taking the token from an EditText.
	 */
	public static void closeOrHideKeyboard(EditText editText) {
		try {
			InputMethodManager imm = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/*****************
	 * Builds the colored timestamp text for a punch item according to its status
	 *******************/
	public static String compareTwoDateTime(int punchItemStatus, String strDate, PunchMaster punchMaster) {
		// The three finished states (draft, closed, completed) read their date from the punch
		// record and ignore strDate. Every other status treats strDate as the due date.
		Date convertedDate = null;
		String date = "";
		try {
			// Only the part of the stored date before its first space is converted.
			if (punchItemStatus == Enums.PunchItemStatus.DRAFT.getCode()) {
				String[] temp = MonthDateTimeConversion(punchMaster.getCreateDate().split(" ")[0]);
				date = "<font color =\"#626262\">Created on | " + temp[2] + " " + temp[1] + " " + temp[5];
			} else if (punchItemStatus == Enums.PunchItemStatus.CLOSED.getCode()) {
				String[] temp = MonthDateTimeConversion(punchMaster.getStatusChangedDate().split(" ")[0]);
				date = "<font color =\"#8FC728\">Closed on | " + temp[2] + " " + temp[1] + " " + temp[5];
			} else if (punchItemStatus == Enums.PunchItemStatus.COMPLETED.getCode()) {
				String[] temp = MonthDateTimeConversion(punchMaster.getStatusChangedDate().split(" ")[0]);
				date = "<font color =\"#39C1E3\">Completed on | " + temp[2] + " " + temp[1] + " " + temp[5];
			} else {
				// Due-date branch: a blank strDate leads to a "Created on" caption stamped with
				// the current time; otherwise the due date is compared with today.
				SimpleDateFormat dateFormat = null;
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// A blank strDate leaves convertedDate null; the compareTo switch below is not
					// reached on that path.
					if (!strDate.trim().equals("")) {
						convertedDate = dateFormat.parse(strDate);
					} else {
						convertedDate = null;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Today is formatted to yyyy-MM-dd and parsed back, which gives midnight of the
				// current day. A due date on the same calendar day then compares equal, and a
				// later time today does not make it "future".
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date currentDateTime = new Date();
				String currentDate = df.format(currentDateTime);
				Date todayDate = null;
				try {
					todayDate = dateFormat.parse(currentDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String dateToConvert = "";
				// The due date's text before its first space is what MonthDateTimeConversion will
				// parse.
				if (!strDate.trim().equals("")) {
					dateToConvert = strDate.split(" ")[0];
				} else {
					// With no due date, the current time is written in the millisecond pattern so
					// MonthDateTimeConversion and MonthDateTimeConversionAMPM can read it.
					dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
					currentDate = dateFormat.format(currentDateTime);
					dateToConvert = currentDate.split(" ")[0];
				}
				String[] temp = MonthDateTimeConversion(dateToConvert);

				if (strDate.trim().equals("")) {
					date = "<html><font color =\"#000000\">Created on | " + temp[2] + " " + temp[1] + " " + temp[5] + ": At " + MonthDateTimeConversionAMPM(currentDate) + "</html>";
				} else {
					// Date.compareTo returns only -1, 0 or 1, so these three cases cover every
					// outcome: an earlier day is Overdue, the same day is Today, and a later day
					// gets a countdown.
					switch (convertedDate.compareTo(todayDate)) {
						case -1:
							date = "<html><font color =\"#ff0000\">Overdue | " + temp[2] + " " + temp[1] + " " + temp[5] + "</html>";
							break;
						case 0:
							date = "<html><font color =\"#000000\">Today | " + temp[2] + " " + temp[1] + " " + temp[5] + ": At " + MonthDateTimeConversionAMPM(strDate) + "</html>";
							break;
						case 1:
							// The difference is taken from the current instant, not from midnight,
							// so TimeUnit.DAYS.convert drops the partial day and 1 is added back.
							// Example: due at midnight two days ahead, now 15:00, diff is 33
							// hours, which converts to 1 and shows "Due in 2 days".
							long diff = convertedDate.getTime() - currentDateTime.getTime();
							if (diff > 1) {
								//diff is in milliseconds
								date = "<html><font color =\"#E89C0B\">Due in " + ((TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)) + 1) + " days | " + temp[2] + " " + temp[1] + " " + temp[5] + "</html>";
							} else {
								date = "<html><font color =\"#E89C0B\">Due in " + ((TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)) + 1) + " day | " + temp[2] + " " + temp[1] + " " + temp[5] + "</html>";
							}
							break;
					}
				}
			}
			// Removes the ": At <time>" piece up to the closing tag. "Today | dd MMM yyyy: At 2:05
			// PM</html>" becomes "Today | dd MMM yyyy</html>", so created and today captions show
			// only the date.
			if (date.contains(": At")) {
				String todayReplaceText = date.substring(date.indexOf(": At"), date.indexOf("</"));
				date = date.replace(todayReplaceText, "");
			}

			if (date.contains("Due in 0 days")) {
				String todayReplace = date.substring(0, date.indexOf("|"));
				date = date.replace(todayReplace, "Today ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Builds an HTML caption for an RFI from its status code 1 to 9; any other code returns "".
	 * When isSearch is set, every caption starts with an empty coloured span and a " | "
	 * separator.
	 */
	public static String compareTwoDateTimeRFI(RFIMaster rfiMaster, boolean isSearch) {
		Date convertedDate = null;
		String date = "";
		switch (Integer.parseInt(String.valueOf(rfiMaster.getStatus()))) {
			case 1://Open
				// Open RFIs are measured against the contract due date after convertData moves it
				// from PST into the device zone.
				DateUtility mObj = convertData(rfiMaster.getContractDueDate());
				SimpleDateFormat dateFormat = null;
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// The converted string still carries the time part; the "yyyy-MM-dd" pattern
					// reads only the leading date, because DateFormat.parse stops after the text
					// it needs.
					convertedDate = dateFormat.parse(mObj.getmRFIDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Formatting today and parsing it back gives midnight of the current day, so the
				// compareTo below compares whole days.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date currentDateTime = new Date();
				String currentDate = df.format(currentDateTime);
				Date todayDate = null;
				try {
					todayDate = dateFormat.parse(currentDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Date.compareTo yields only -1, 0 or 1: an earlier day is Overdue, the same day
				// is due today, and a later day gets a day count.
				switch (convertedDate.compareTo(todayDate)) {
					case -1:
						if (isSearch)
							date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#ff0000\"> | " + "Overdue | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						else
							date = "<html><font color =\"#ff0000\">Overdue | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						break;
					case 0:
						if (isSearch)
							date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#EFB214\"> | " + "Due today | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						else
							date = "<html><font color =\"#EFB214\">Due today | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						break;
					case 1:
						// daysBetween compares calendar days and ignores the time of day. Example:
						// a due day of year 70 against today's 68 gives 2, shown as "Due in 2
						// day(s)".
						long diff = daysBetween(convertedDate, currentDateTime);
						// diff is in days

						if (diff >= 1) {
							if (isSearch)
								date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#EFB214\"> | Due in " + diff + " day(s) | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
							else
								date = "<html><font color =\"#EFB214\">Due in " + diff + " day(s) | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						} else {
							if (isSearch)
								date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#EFB214\">| Due today | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
							else
								date = "<html><font color =\"#EFB214\">Due today | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
						}

						break;
				}
				break;
			// Pending shows the contract due date without comparing it to today.
			case 2://Pending
				mObj = convertData(rfiMaster.getContractDueDate());
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#DDA929\"> | " + "Pending | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#DDA929\">Pending | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";

				break;
			case 3://Approved
				// Approved and the later states use the modify date, falling back to the create
				// date when TextUtils.isEmpty reports it null or empty.
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				String[] temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#E89C0B\"> | " + "Approved on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#E89C0B\">Approved on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			case 4://Rejected
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#DE1B36\"> | " + "Rejected on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#DE1B36\">Rejected on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			case 5://closed
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#90BC3C\"> | " + "Closed on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#90BC3C\">Closed on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			case 6://re-open
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#EFB214\"> | " + "Re-Opened on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#EFB214\">Re-Opened on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			case 7://void
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#7F171F\"> | " + "Voided on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#7F171F\">Voided on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			case 8://responded
				mObj = convertData(TextUtils.isEmpty(rfiMaster.getModifyDate())?rfiMaster.getCreateDate():rfiMaster.getModifyDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#5BC0DE\"> | " + "Responded on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#5BC0DE\">Responded on | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
			// Draft, like Open and Pending, uses the contract due date.
			case 9://draft
				mObj = convertData(rfiMaster.getContractDueDate());
				temp = MonthDateTimeConversion(mObj.getmRFIDate().split(" ")[0]);
				if (isSearch)
					date = "<html><font color =\"#40444C\">" + "" + "</font><font color =\"#999999\"> | " + "Draft | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				else
					date = "<html><font color =\"#999999\">Draft | " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5] + "</html>";
				break;
		}
		return date;
	}

	/**
	 * Plain-text due caption for submittals, using ':' as separator and no HTML. Only the nine
	 * statuses listed get a caption; any other status returns "".
	 */
	public static String compareTwoDateTimeSubmittal(SubmittalMaster centralSubmittalMaster) {
		Date convertedDate = null;
		String date = "";

		Enums.SubmittalStatus submittalStatus = Enums.SubmittalStatus.fromCode(centralSubmittalMaster.getDisplayStatus().intValue());

		switch (submittalStatus) {
			case Open:
			case Submitted:
			case Reviewed:
			case Approved:
			case Rejected:
			case ReSubmitted:
			case ApprovedAsNoted:
			case NoExceptionsTaken:
			case ReviseResubmit:
				// convertData moves the due date from PST into the device zone and splits out its
				// day, month and year tokens.
				DateUtility mObj = convertData(centralSubmittalMaster.getDueDate());
				SimpleDateFormat dateFormat = null;
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					convertedDate = dateFormat.parse(mObj.getmRFIDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Today is reduced to midnight by formatting it as yyyy-MM-dd and parsing it back,
				// so the comparison works on whole days.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date currentDateTime = new Date();
				String currentDate = df.format(currentDateTime);
				Date todayDate = null;
				try {
					todayDate = dateFormat.parse(currentDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// An earlier day gives Overdue, the same day gives Due today, and a later day
				// gives a day count from daysBetween.
				switch (convertedDate.compareTo(todayDate)) {
					case -1:
						date = "Overdue : " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5];
						break;
					case 0:
						date = "Due today : " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5];
						break;
					case 1:
						long diff = daysBetween(convertedDate, currentDateTime);
						// diff is in days
						if (diff >= 1) {
							date = "Due in " + diff + " day(s) : " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5];
						} else {
							date = "Due today : " + mObj.getDate()[2] + " " + mObj.getDate()[1] + " " + mObj.getDate()[5];
						}

						break;
				}
				break;
		}

		return date;
	}

	/**
	 * Variant of compareTwoDateTimeSubmittal that also covers CustomReject, Closed and the two
	 * forward states. It reads the due date in America/Los_Angeles without the convertData step
	 * and shows it as dd MMM yyyy in the device zone.
	 */
	public static String compareTwoDateTimeSubmittalLocal(SubmittalMaster centralSubmittalMaster) {
		Date convertedDate = null;
		String date = "";

		Enums.SubmittalStatus submittalStatus = Enums.SubmittalStatus.fromCode(centralSubmittalMaster.getDisplayStatus().intValue());

		switch (submittalStatus) {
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

				try {
					// The due date is read in America/Los_Angeles, in the same zone
					// convertDateStringToLocal uses for the caption text.
					SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					parseFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

					convertedDate = parseFormat.parse(centralSubmittalMaster.getDueDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Unlike the other variants, today keeps its time to the second, so todayDate is
				// "now" and not midnight.
				SimpleDateFormat currentDateparseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				currentDateparseFormat.setTimeZone(TimeZone.getDefault());
				Date currentDateTime = new Date();
				String currentDate = currentDateparseFormat.format(currentDateTime);

				Date todayDate = null;
				try {
					todayDate = currentDateparseFormat.parse(currentDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String dateFormatString = "dd MMM yyyy";
				// The caption date is produced separately, in the device zone, from the raw
				// due-date string.
				String finalDate = Utils.convertDateStringToLocal(centralSubmittalMaster.getDueDate(),dateFormatString);

				// Because todayDate carries the current second, equality is rare. A due time later
				// today compares as 1, daysBetween then returns 0, and the else branch shows "Due
				// today".
				switch (convertedDate.compareTo(todayDate)) {
					case -1:
						date = "Overdue : " + finalDate;
						break;
					case 0:
						date = "Due today : " + finalDate;
						break;
					case 1:
						long diff = daysBetween(convertedDate, currentDateTime);
						// diff is in days
						if (diff >= 1) {
							date = "Due in " + diff + " day(s) : " + finalDate;
						} else {
							date = "Due today : " + finalDate;
						}

						break;
				}
				break;
		}

		return date;
	}

	// Converts "H:mm" to "K:mm a"; K counts hours from 0, so a leading 0 is shown as 12
	public static String convert24FormatTo12Format(String time) {
		// Example: "0:15" formats with K as "0:15 AM" and is rewritten below to "12:15 AM";
		// "13:40" becomes "1:40 PM".
		SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
		try {
			Date date = inFormat.parse(time);
			time = new SimpleDateFormat("K:mm a").format(date);
		} catch (ParseException e) {
			// On a parse failure the input is left unchanged and still goes through the hour check
			// below.
			e.printStackTrace();
		}
		String hourString = time.substring(0, time.indexOf(":"));
		if (hourString.equals("0"))
			return time.replaceFirst("0", "12");
		return time;
	}

	/**
	 * @return pixel size supported by device
	 */
	public static int dipToPixels(Context c, float size) {
		// applyDimension multiplies dp by the display density and the cast truncates. At density
		// 1.5, 10 dp gives 15 px and 3 dp gives 4.5, which becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, c.getResources().getDisplayMetrics());
	}

	/**
	 * Converts dp to pixels like dipToPixels, taking the raw value as an int.
	 */
	public static float convertForDisplay(Context _context, int _rawValue) {
		Resources resources = _context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _rawValue, metrics);
		// The value is truncated to int before being widened back to float, so the result never
		// has a fractional part.
		return (int) dpValue;
	}

	/**
	 * Returns the text between the last '/' and the last '.', so "/a/b/photo.jpg" gives "photo".
	 * Without a '/' the name starts at index 0. The path must contain a '.' after the last '/' for
	 * the end index to be valid.
	 */
	public static String getImageNameFromImagePath(String path) {

		String fileName = "";

		fileName = path.substring((path.lastIndexOf("/") + 1), (path.lastIndexOf(".")));

		return fileName;
	}

	/**
	 * Returns the text after the last '.', without the dot: "photo.jpg" gives "jpg". When there is
	 * no '.', lastIndexOf gives -1 and the whole path comes back.
	 */
	public static String getImageFileExtension(String path) {
		return path.substring((path.lastIndexOf(".") + 1), path.length());
	}

	/**
	 * Shared by the RFI and submittal captions. It converts a PST timestamp to the device zone,
	 * takes its Date.toString tokens and works out the numeric month. DateUtility carries the
	 * month, the tokens and the converted string together.
	 */
	private static DateUtility convertData(String strDate) {
		// Mode 0 returns "yyyy-MM-dd'T'HH:mm:ss.SSS" in the device zone; it holds no space, so
		// split(" ")[0] keeps the whole string.
		String dateToConvert = getTimeRelativeToDevice(strDate, 0);

		String[] temp = MonthDateTimeConversion(dateToConvert.split(" ")[0]);

		int month = 0;
		Calendar cal = Calendar.getInstance();
		try {
			// Date.toString always writes English month abbreviations, so they are parsed with
			// Locale.ENGLISH to work on devices in any language.
			cal.setTime(new SimpleDateFormat("MMM", Locale.ENGLISH).parse(temp[1]));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.MONTH is zero-based, so "Mar" gives 2 and month becomes 3. If the parse fails,
		// the calendar keeps the current time and month is the current month.
		month = cal.get(Calendar.MONTH) + 1;

		return new DateUtility(month, temp, dateToConvert);
	}

	/**
	 * Input filter that drops every character that is neither a letter, a digit nor in
	 * PWPConstants.PERMITTED_SYMBOLS.
	 */
	public static InputFilter customInputFilter() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Editable text arrives as a SpannableStringBuilder and is edited in place.
				// Returning the same object makes the edit use the trimmed text.
				if (source instanceof SpannableStringBuilder) {
					SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
					// The loop walks from the end back to start, so deleting a character never
					// shifts the positions still to be visited.
					for (int i = end - 1; i >= start; i--) {
						char currentChar = source.charAt(i);
						// pi, delta and ordinal indicator stop the filtering
						if (currentChar == '\u03c0' || currentChar == '\u0394' || currentChar == '\u00ba') {
							// On this path the special character is deleted and the scan stops, so
							// characters before it in the range are left unchecked.
							sourceAsSpannableBuilder.delete(i, i + 1);
							break;
						}
						// isRestrictedChars returns true when the character is absent from the
						// list. For example, with '-' in the list, "a-b#" keeps "a-b" if '#' is
						// not listed.
						if (!Character.isLetterOrDigit(currentChar)
								&& Utils.isRestrictedChars(currentChar, PWPConstants.PERMITTED_SYMBOLS)) {
							sourceAsSpannableBuilder.delete(i, i + 1);
						}
					}
					return source;
				} else {
					// Other sources are copied into a new string. The scan stops at the first
					// special character, dropping it and everything after it.
					StringBuilder filteredStringBuilder = new StringBuilder();
					for (int i = 0; i < end; i++) {
						char currentChar = source.charAt(i);
						if (currentChar == '\u03c0' || currentChar == '\u0394' || currentChar == '\u00ba') {
							break;
						}
						if (Character.isLetterOrDigit(currentChar)
								|| !Utils.isRestrictedChars(currentChar, PWPConstants.PERMITTED_SYMBOLS)) {
							filteredStringBuilder.append(currentChar);
						}
					}
					return filteredStringBuilder.toString();
				}
			}
		};
	}

	/**
	 * Same filtering as customInputFilter(), but the caller supplies the list of allowed symbols.
	 */
	public static InputFilter customInputFilter(final char[] permittedSymbol) {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (source instanceof SpannableStringBuilder) {
					SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
					for (int i = end - 1; i >= start; i--) {
						char currentChar = source.charAt(i);
						// pi, delta and ordinal indicator stop the filtering
						if (currentChar == '\u03c0' || currentChar == '\u0394' || currentChar == '\u00ba') {
							sourceAsSpannableBuilder.delete(i, i + 1);
							break;
						}
						// A character survives when it is a letter or digit, or appears in
						// permittedSymbol.
						if (!Character.isLetterOrDigit(currentChar) && Utils.isRestrictedChars(currentChar, permittedSymbol)) {
							sourceAsSpannableBuilder.delete(i, i + 1);
						}
					}
					return source;
				} else {
					StringBuilder filteredStringBuilder = new StringBuilder();
					for (int i = 0; i < end; i++) {
						char currentChar = source.charAt(i);
						if (currentChar == '\u03c0' || currentChar == '\u0394' || currentChar == '\u00ba') {
							break;
						}
						// Same rule as the span path: letters, digits and listed symbols are
						// copied, and everything else is skipped.
						if (Character.isLetterOrDigit(currentChar) || !Utils.isRestrictedChars(currentChar, permittedSymbol)) {
							filteredStringBuilder.append(currentChar);
						}
					}
					return filteredStringBuilder.toString();
				}
			}
		};
	}

	/**
	 * Blocks an edit only when the whole inserted text, trimmed, equals one restricted symbol.
	 * Typing "#" with '#' restricted is dropped, and so is " #", but pasting "a#" is kept.
	 */
	public static InputFilter customInputFilterForRestricted(final char[] restrictedSymbols) {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = 0; i < restrictedSymbols.length; i++) {
					if (source != null
							&& source.toString().trim().equals(String.valueOf(restrictedSymbols[i]).trim())) {
						// Returning "" replaces the insertion with nothing; the null below tells
						// the framework to keep the input unchanged.
						return "";
					}
				}
				return null;
			}
		};
	}

	/**
	 * Android applies filters in array order, so disallowed symbols are removed before the
	 * 255-character cap counts the text.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilter() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MESSAGE);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * Same pairing with the annotation symbol list.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilterAnnot() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MESSAGE_ANNOT);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * The symbol filter runs first, the length limit second and AllCaps last, so the accepted text
	 * is uppercased after it has been filtered and capped.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilterForPunchStamp(int lengthLimit) {

		InputFilter[] filterArray = new InputFilter[3];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_FOR_PUNCH_STAMP);
		filterArray[1] = new InputFilter.LengthFilter(lengthLimit);
		filterArray[2] = new InputFilter.AllCaps();

		return filterArray;
	}
	/**
	 * Same pairing with the RFI custom-attribute symbol list.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilterForRFICustomAttribute() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_RFI_CUSTOM_ATTRIBUTES);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * Same pairing with the RFI subject symbol list.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilterForRFISubject() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_RFI_SUBJECT);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * Same pairing with the punch description symbol list.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthFilterPunchDescription() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_PUNCHDESC);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * Same pairing with the markup save symbol list.
	 */
	public static InputFilter[] getPermittedSymbolAndLengthMarkupSaveNew() {

		InputFilter[] filterArray = new InputFilter[2];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MARKUP_SAVE_NEW);
		filterArray[1] = new InputFilter.LengthFilter(255);

		return filterArray;
	}

	/**
	 * Same symbol list as getPermittedSymbolAndLengthFilter, but with no length cap.
	 */
	public static InputFilter[] getPermittedSymbolForComment() {

		InputFilter[] filterArray = new InputFilter[1];

		filterArray[0] = customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MESSAGE);

		return filterArray;
	}

	/**
	 * Converts a PST timestamp into the device zone and returns it as "dd MMM yyyy", built from
	 * the Date.toString tokens [2], [1] and [5].
	 */
	public static String dateConversionRFI(String inputDate){

		String datetime = getTimeRelativeToDevice(inputDate, 0);

		String[] temp = MonthDateTimeConversion(datetime.split(" ")[0]);
		String date = "";

		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(new SimpleDateFormat("MMM", Locale.ENGLISH).parse(temp[1]));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		date = temp[2] + " " + temp[1] + " " + temp[5];

		return date;
	}

	/**
	 * Parses dueDate in the America/Los_Angeles zone and formats it in the device zone with
	 * strDateFormat. Returns null when dueDate does not match "yyyy-MM-dd'T'HH:mm:ss".
	 */
	public static String convertDateStringToLocal(String dueDate, String strDateFormat) {
		// Text after the seconds, such as ".SSS", does not stop the parse, because
		// DateFormat.parse reads only the prefix the pattern needs.
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		parseFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
		Date date = null;
		try {
			// parse given date with source timeZone
			date = parseFormat.parse(dueDate);

			// Convert date to the local timeZone using strDateFormat
			SimpleDateFormat displayFormat = new SimpleDateFormat(strDateFormat);
			displayFormat.setTimeZone(TimeZone.getDefault());

			return displayFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the non-negative number of calendar days between two dates, ignoring time of day;
	 * the argument order does not matter.
	 */
	public static int daysBetween(Date d1, Date d2) {
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(d1);

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(d2);

		// Within one year the answer is just the gap between day-of-year values, for example 70
		// and 68 give 2.
		if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR))
			return Math.abs(startCal.get(Calendar.DAY_OF_YEAR) - endCal.get(Calendar.DAY_OF_YEAR));

		// Across years, the later calendar steps back one year at a time and adds each earlier
		// year's length (365 or 366 from getActualMaximum). Min's day of year is then subtracted.
		// Example: day 360 of a 365-day year against day 5 of the next year gives 5 + 365 - 360 =
		// 10.
		Calendar min = (startCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)) ? startCal : endCal;
		Calendar max = (startCal == min) ? endCal : startCal;

		int diffInDays = max.get(Calendar.DAY_OF_YEAR);

		while (max.get(Calendar.YEAR) > min.get(Calendar.YEAR)) {
			// This only moves a local Calendar; the Date arguments are not changed.
			max.add(Calendar.YEAR, -1);
			diffInDays += max.getActualMaximum(Calendar.DAY_OF_YEAR);
		}

		diffInDays -= min.get(Calendar.DAY_OF_YEAR);

		return diffInDays;
	}

	/**
	 * Returns {width, height} in pixels from the default display. Display.getSize reports the area
	 * available to the app, which may leave out system decorations.
	 */
	public static int[] getDeviceWidthHeight(Context context) {
		int width = 0, height = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		width = size.x;
		height = size.y;

		return new int[]{width, height};
	}

	/**
	 * Current device-zone time as "yyyy-MM-dd'T'HH:mm:ss.SSS", the pattern getTimeRelativeToDevice
	 * parses first.
	 */
	public static String getDateTime(){
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		return simpleDateFormat.format(date);
	}

	public static String getCurrentDate() {
		return getDateTime();
	}

	/**
	 * toggleSoftInput switches the keyboard's state, so calling it while the keyboard is shown can
	 * hide it.
	 */
	public static void openKeyboard(){
		InputMethodManager imm = (InputMethodManager) NetworkMonitor.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Current device-zone time in 24-hour HH:mm:ss form.
	 */
	public static String getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		String pattern = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(cal.getTime()).toString();
	}

	/**
	 * Formats the current time, parses it and formats it again with the same pattern, so the
	 * result equals getDateTime's. Any exception yields "".
	 */
	public static String getCurrentFormattedDateTime() {
		String parseDateTimeStr = "";
		try {
			Calendar cal = Calendar.getInstance();
			String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(cal.getTime());
			SimpleDateFormat parseFormat = new SimpleDateFormat();
			parseFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
			Date tempDate = parseFormat.parse(dateTimeStr);
			parseDateTimeStr = parseFormat.format(tempDate);
		} catch (Exception e) {

		}
		return parseDateTimeStr;
	}

	/**
	 * Returns the current device time converted to PST.
	 */
	public static String getCurrentUTC() {
		String time = "";
		try {
			Date currentTime = new Date();
			// Setting the calendar to the device zone and reading it back does not change the
			// instant. The move to PST is done by getTimeRelativeToDeviceForPhoto in mode 1, and
			// any exception yields "".
			Calendar gmtCal = Calendar.getInstance();
			gmtCal.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
			gmtCal.setTime(currentTime);
			currentTime = gmtCal.getTime();

			time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(currentTime);

			time=getTimeRelativeToDeviceForPhoto(time, 1);
		} catch (Exception e) {

		}
		return time;
	}

	/**
	 * Returns the extension with its leading dot, such as ".pdf" for "/x/report.pdf". Only the
	 * file name is checked, so a dot in a folder name does not count. A name without a dot, or any
	 * exception, gives "zip".
	 */
	public static String getFileExtension(String filePath) {
		String filename = "zip";
		try {
			File file = new File(filePath);
			filename = file.getName();

			if (filename.contains(".")) {
				filename = filename.substring(filename.lastIndexOf("."));
			} else {
				filename = "zip";
			}
		} catch (Exception e) {
			e.printStackTrace();
			filename = "zip";
		}
		return filename;
	}

	/**
	 * Matches an extension without its dot, ignoring case, against a fixed chain; the first match
	 * wins and anything unlisted is DEFAULT. Several extensions share one family value, for
	 * example doc and docx both give DOC.
	 */
	public static Enums.DisplayFileType getFileType(String fileExtension) {
		if (fileExtension.equalsIgnoreCase("doc")) {
			return Enums.DisplayFileType.DOC;
		} else if (fileExtension.equalsIgnoreCase("docx")) {
			return Enums.DisplayFileType.DOC;
		} else if (fileExtension.equalsIgnoreCase("xls")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xlsm")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("csv")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xlt")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xltx")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xls")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xlt")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xls")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xls")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("xlsx")) {
			return Enums.DisplayFileType.XLS;
		} else if (fileExtension.equalsIgnoreCase("ppt")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("pot")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("pps")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("pptx")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("pptm")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("potx")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("pot")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("ppam")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("ppsx")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("ppsm")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("sldx")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("sldm")) {
			return Enums.DisplayFileType.PPT;
		} else if (fileExtension.equalsIgnoreCase("mp3")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("aac")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("midi")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("HE-AACv1")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("HE-ACCv1")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("HE-ACCv2")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("AMR-NB")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("AMR-WB")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("FLAC")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("Vorbis")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("PCM/WAVE")) {
			return Enums.DisplayFileType.AUDIO;
		} else if (fileExtension.equalsIgnoreCase("txt")) {
			return Enums.DisplayFileType.TEXT;
		} else if (fileExtension.equalsIgnoreCase("zip")) {
			return Enums.DisplayFileType.ZIP;
		} else if (fileExtension.equalsIgnoreCase("3GPP")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("MPEG-4")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("VP8")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("MPEG")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("mp4")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("3GP")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("webm")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("mov")) {
			return Enums.DisplayFileType.VIDEO;
		} else if (fileExtension.equalsIgnoreCase("deg")) {
			return Enums.DisplayFileType.DWG;
		} else if (fileExtension.equalsIgnoreCase("pdf")) {
			return Enums.DisplayFileType.PDF;
		} else if (fileExtension.equalsIgnoreCase("jpg")) {
			return Enums.DisplayFileType.JPG;
		} else if (fileExtension.equalsIgnoreCase("jpeg")) {
			return Enums.DisplayFileType.JPEG;
		} else if (fileExtension.equalsIgnoreCase("png")) {
			return Enums.DisplayFileType.PNG;
		} else if (fileExtension.equalsIgnoreCase("tiff")) {
			return Enums.DisplayFileType.TIFF;
		} else {
			return Enums.DisplayFileType.DEFAULT;
		}
	}

	/**
	 * "T" and "Z" are removed so that ISO strings fit the space-separated pattern. The value is
	 * then read in UTC when it was marked "Z", else in the device zone.
	 */
	public static String getMailDateOutlook(String mailDate) {
		String formattedDate = "";
		try {
			SimpleDateFormat mailParseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (mailDate.contains("Z")) {
				mailParseFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			Date date = mailParseFormat.parse(mailDate.replace("Z", "").replace("T", " "));
			Calendar mailCal = Calendar.getInstance();
			mailCal.setTime(date);
			Calendar nowCal = Calendar.getInstance();
			nowCal.setTimeZone(TimeZone.getDefault());
			// The day, month and year of now and of the mail date are both taken in the device
			// zone.
			if (nowCal.get(Calendar.DAY_OF_MONTH) == mailCal.get(Calendar.DAY_OF_MONTH)
					&& nowCal.get(Calendar.MONTH) == mailCal.get(Calendar.MONTH)
					&& nowCal.get(Calendar.YEAR) == mailCal.get(Calendar.YEAR)) {
				// A mail from today shows only the 12-hour time, for example 14:05 becomes "02:05
				// PM".
				formattedDate = new SimpleDateFormat("hh:mm a").format(date);
			} else if (nowCal.get(Calendar.DAY_OF_MONTH) - mailCal.get(Calendar.DAY_OF_MONTH) == 1
					&& nowCal.get(Calendar.MONTH) == mailCal.get(Calendar.MONTH)
					&& nowCal.get(Calendar.YEAR) == mailCal.get(Calendar.YEAR)) {
				formattedDate = "Yesterday " + new SimpleDateFormat("hh:mm a").format(date);
			} else {
				formattedDate = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
			}
			// Some locales write the marker as "a.m." or "p.m."; this makes every result use AM
			// and PM.
			formattedDate = formattedDate.replace("a.m.", "AM").replace("p.m.", "PM");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Returns the large icon resource for the given file extension
	 */
	public static int getImgResourceId(String imgFileName) {
		int resId;

		try {

			// Every '.' is removed first, so ".pdf" and "pdf" give the same icon.
			Enums.DisplayFileType imgFileType = getFileType(imgFileName.replace(".", ""));

			switch (imgFileType) {
				case PDF:
					resId = R.drawable.ic_pdf_file;
					break;
				case DWG: resId = R.drawable.dwg_large;
					break;
				case PNG: resId = R.drawable.png_large;
					break;
				case JPG: resId = R.drawable.jpg_large;
					break;
				case JPEG: resId = R.drawable.jpeg_large;
					break;
				case TIFF: resId = R.drawable.tiff_large;
					break;
				case TIF: resId = R.drawable.tif_large;
					break;
				case GIF: resId = R.drawable.gif_large;
					break;
				case BMP: resId = R.drawable.bmp_large;
					break;
				case PSD: resId = R.drawable.psd_large;
					break;
				case RTF: resId = R.drawable.rtf_large;
					break;
				case DOC: resId = R.drawable.doc_large;
					break;
				case DOCX: resId = R.drawable.docx_large;
					break;
				case XLS: resId = R.drawable.xls_large;
					break;
				case XLSX: resId = R.drawable.xlxs_png;
					break;
				case PPT: resId = R.drawable.ppt_large;
					break;
				case PPTX: resId = R.drawable.pptx_large;
					break;
				case CSV: resId = R.drawable.csv_large;
					break;
				case CAL: resId = R.drawable.cal_large;
					break;
				case AUDIO: resId = R.drawable.ic_audio_big;
					break;
				case VIDEO: resId = R.drawable.ic_video_big;
					break;
				case ZIP: resId = R.drawable.zip_large;
					break;
				case AIFF: resId = R.drawable.aiff_large;
					break;
				case WAV: resId = R.drawable.wav_large;
					break;
				case M3U8: resId = R.drawable.m3u8_large;
					break;
				case AMR: resId = R.drawable.amr_large;
					break;
				case CAF: resId = R.drawable.caf_large;
					break;
				case MPV: resId = R.drawable.m3u8_large;
					break;
				case MP4: resId = R.drawable.m4v_large;
					break;
				case GP: resId = R.drawable.ic_3gp_file;
					break;
				case MOV: resId = R.drawable.mov_png;
					break;
				case AI: resId = R.drawable.ai_large;
					break;
				case SXC: resId = R.drawable.sxc_large;
					break;
				case TXT: resId = R.drawable.txt_large;
					break;
				// Any value without its own case, including DEFAULT, gets the generic image.
				default: resId = R.drawable.default_image;
			}
		} catch (Exception e) {
			// An exception, such as a null name, falls back to the PNG icon.
			resId = R.drawable.png_large;
			e.printStackTrace();
		}
		return resId;
	}

	/*
	 * Returns the grid icon resource for the given file extension
	 */
	public static int getImgResourceIdForGrid(String imgFileName) {
		int resId = 0;

		try {

			// Dots are stripped as in getImgResourceId, and getFileType gives the icon family.
			Enums.DisplayFileType imgFileType = getFileType(imgFileName.replace(".", ""));

			switch (imgFileType) {
				case PDF: resId = R.drawable.ic_pdf;
					break;
				case DWG: resId = R.drawable.ic_dwg_big;
					break;
				case JPG: resId = R.drawable.jpg_large;
					break;
				case DOC: resId = R.drawable.ic_doc_big;
					break;
				case XLS: resId = R.drawable.ic_xls_big;
					break;
				case PPT: resId = R.drawable.ic_ppt_big;
					break;
				case TEXT: resId = R.drawable.ic_txt_big;
					break;
				case AUDIO: resId = R.drawable.ic_audio_big;
					break;
				case VIDEO: resId = R.drawable.ic_video_big;
					break;
				case IMG: resId = R.drawable.scenery;
					break;
				case ZIP: resId = R.drawable.ic_zip_big;
					break;
				default: resId = R.drawable.ic_no_ext_big;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Android never uses 0 as a resource id, so 0 lets callers tell a failed lookup from a
			// real icon.
			resId = 0;
		}
		return resId;
	}

	/**
	 * The project table keys on PINProjectID, so the id is passed both as the row id and as the
	 * project filter.
	 */
	public static boolean isProjectNotInDb(long projectId) {
		return isNotInDB(DBTables.SKYSITE_PROJECT, "PINProjectID", projectId, projectId);
	}

	public static boolean isAlbumNotInDB(long albumId, long projectId) {
		// An album id of 0 returns false without running a query.
		return albumId != 0 && isNotInDB(DBTables.SKYSITE_ALBUM, "PWPProjectAlbumID", albumId, projectId);
	}

	public static boolean isFolderNotInDb(long folderId, long projectID) {
		return isNotInDB(DBTables.SKYSITE_FOLDER, "ProjectFolderID", folderId, projectID);
	}

	public static boolean isPhotoNotInDB(long photoId, long projectId) {
		return isNotInDB(DBTables.SKYSITE_PHOTO, "PWPProjectAlbumImageID", photoId, projectId);
	}

	public static boolean isDocumentNotInDB(long docId, long projectId) {
		return isNotInDB(DBTables.DOCUMENT_SKY, "DocumentRevisionID", docId, projectId);
	}

	public static boolean isOutlookItemNotInDB(long messageId, long projectId) {
		return isNotInDB(DBTables.OUTLOOK_MASTER, "OutlookMessageID", messageId, projectId);
	}

	/**
	 * Counts rows with this id in the given project for the current user; true means the count is
	 * 0. The ids are longs, so they go into the SQL text as plain numbers.
	 */
	private static boolean isNotInDB(String tableName, String idColumn, long thisId, long projectId) {
		boolean isNotInDB = true;
		String sql = "SELECT Count(" + idColumn + ") FROM " + tableName + " WHERE " + idColumn + " = " + thisId + " AND PINProjectID = " + projectId + " AND PWUserID = " + FrameworkUtil.getUserId();
		SQLiteDatabase localSQLiteDatabase = DbUtils.getInstance().getDBInstance();
		Cursor cursor = localSQLiteDatabase.rawQuery(sql, new String[]{});
		// A COUNT query returns one row, so moveToFirst succeeds whenever the query runs, and the
		// count decides the result.
		if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
			isNotInDB = false;
		}
		cursor.close();
		return isNotInDB;
	}

	/**
	 * True when the punch is missing locally or stored with another status. Thanks to ||, the
	 * status query runs only when the row exists.
	 */
	public static boolean isPunchNotInDB(long tempPunchID, long projectId, int status) {
		return isNotInDB(DBTables.PUNCH_MASTER, "PunchID", tempPunchID, projectId)
				|| isStatusDifferent(DBTables.PUNCH_MASTER, "PunchID", tempPunchID, projectId, "Status", status);
	}

	/**
	 * Same check as isPunchNotInDB against the RFI table and its RFIID column.
	 */
	public static boolean isRfiNotInDB(long tempPunchID, long projectId, int Status) {
		return isNotInDB(DBTables.RFI_MASTER, "RFIID", tempPunchID, projectId)
				|| isStatusDifferent(DBTables.RFI_MASTER, "RFIID", tempPunchID, projectId, "Status", Status);
	}

	/**
	 * Same check as isPunchNotInDB against the submittal table.
	 */
	public static boolean isSubmittalNotInDB(long tempSubmittalID, long projectId, int status){
		return isNotInDB(DBTables.SUBMITTAL_MASTER, "SubmittalID", tempSubmittalID, projectId)
				|| isStatusDifferent(DBTables.SUBMITTAL_MASTER, "SubmittalID", tempSubmittalID, projectId, "Status", status);

	}

	/**
	 * Counts rows whose id and status both match. A count of 0 means the row is absent or its
	 * status differs, and either way the result is true.
	 */
	private static boolean isStatusDifferent(String tableName, String idColumn, long thisId, long projectId, String statusColumn, int status) {
		boolean isDifferent = true;
		String sql = "SELECT Count(" + idColumn + ") FROM " + tableName + " WHERE " + idColumn + " = " + thisId + " AND " + statusColumn + " = " + status + " AND PINProjectID = " + projectId + " AND PWUserID = " + FrameworkUtil.getUserId();
		SQLiteDatabase localSQLiteDatabase = DbUtils.getInstance().getDBInstance();
		Cursor cursor = localSQLiteDatabase.rawQuery(sql, new String[]{});
		if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
			isDifferent = false; /* status not changed */
		}
		cursor.close();
		return isDifferent;
	}

	/**
	 * Returns the first matching project row, or null when none exists. get(0) on an empty list
	 * throws, and the catch turns that into null.
	 */
	public static SkysiteProjects getSkysiteProject(long projectID) {
		SkysiteProjects stateMaster = null;
		String sqlQuery = "SELECT * FROM " +
				DBTables.SKYSITE_PROJECT + " WHERE PWUserID = " + FrameworkUtil.getUserId() +
				" AND PINProjectID = " + projectID;

		try {
			ArrayList<?> list = (ArrayList<?>) SQLOperation.select(SkysiteProjects.class, sqlQuery);
			stateMaster = (SkysiteProjects) list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stateMaster;
	}

	/**
	 * Returns -10 when the project has no row and 0 for any combination not listed below.
	 * (SelectiveSync 0, isSynced 3) gives 3, (1, 2) gives 1, and (0, 2) gives 2.
	 */
	public static int getProjectSyncType(long projectId) {
		int projectSyncType = -10;
		String sql = "SELECT SelectiveSync, isSynced FROM " + DBTables.SKYSITE_PROJECT +
				" WHERE PWUserID = " + FrameworkUtil.getUserId() +
				" AND PINProjectID = " + projectId;

		SQLiteDatabase localSQLiteDatabase = DbUtils.getInstance().getDBInstance();
		Cursor cursor = localSQLiteDatabase.rawQuery(sql, null);
		SkysiteProjects skysiteProject = null;
		if (cursor.moveToFirst()) {
			skysiteProject = new SkysiteProjects();

			skysiteProject.setSelectiveSync(cursor.getInt(cursor.getColumnIndex("SelectiveSync")));
			skysiteProject.setisSynced(cursor.getInt(cursor.getColumnIndex("isSynced")));

		}
		cursor.close();
		if (skysiteProject != null) {
			projectSyncType = 0;
			if (skysiteProject.getSelectiveSync() == 0 && skysiteProject.getisSynced() == 3)
				projectSyncType = 3;

			else if (skysiteProject.getSelectiveSync() == 1 && skysiteProject.getisSynced() == 2)
				projectSyncType = 1;

			else if (skysiteProject.getSelectiveSync() == 0 && skysiteProject.getisSynced() == 2)
				projectSyncType = 2;

		}

		return projectSyncType;
	}

	/**
	 * Any exception from FileOpen.openFile is logged, and a short toast appears only when
	 * showToast is set.
	 */
	public static void openDocumentInThirdParty(Activity activity, String fileExtension, File doc, boolean showToast) {
		try {
			FileOpen.openFile(activity, doc);
		} catch (Exception e) {
			if (showToast)
				Toast.makeText(activity, "No Application found to open the selected file.", Toast.LENGTH_SHORT).show();
			Log.e("error", e.toString());
		}

	}

	public static void hideKeyboard(Activity activity) {
		// Only hide when a view has focus
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Returns true when the character is not in the given list of allowed characters
	 */
	public static boolean isRestrictedChars(char c, char[] restrictedChars) {
		boolean isAvailable = true;

		// Linear scan that stops at the first match. An empty list marks every character as
		// restricted.
		for (int i = 0; i < restrictedChars.length; i++) {
			if (c == restrictedChars[i]) {
				isAvailable = false;
				break;
			}
		}
		return isAvailable;
	}

	/**
	 * The int is a string resource id resolved by Toast with the NetworkMonitor context.
	 */
	public static void showMessage(int message) {
		Toast.makeText(NetworkMonitor.getContext(), message, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(String message) {
		// Whitespace-only text shows no toast.
		if (message.trim().length() > 0) {
			Toast.makeText(NetworkMonitor.getContext(), message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fixed wording shown through showMessage.
	 */
	public static void showMessageToTakeChangeSet() {
		Utils.showMessage("Please take the updated changeset to view this search result");
	}

	/**
	 * Returns the project's name for the current user, or "" when no row matches.
	 */
	public static String getSkysiteProjectName(long projectId) {
		String sql = "SELECT ProjectName FROM " + DBTables.SKYSITE_PROJECT +
				" WHERE PWUserID = " + FrameworkUtil.getUserId() +
				" AND PINProjectID = " + projectId;

		DbUtils dbUtils = DbUtils.getInstance();
		SQLiteDatabase localSQLiteDatabase = dbUtils.getDBInstance();
		Cursor cursor = localSQLiteDatabase.rawQuery(sql, null);
		String projectName = "";
		if (cursor.moveToFirst()) {
			projectName = cursor.getString(0);
		}
		cursor.close();
		return projectName;
	}

	private static void openPlayStoreToInstallApp(String appPackageName, Activity activity) {

		Uri market = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, market);
		// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it as a separate task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			activity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// When no app handles the market: URI, the web listing is opened instead, without the
			// flags. If that also finds no activity, the exception propagates.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * Returns time relative to device.
	 *
	 * @param dateInput   dateTime to convert
	 * @param OutputParam 0: To convert from PST to the device time zone
	 *                    1: To convert from the device time zone to PST
	 */
	public static String getTimeRelativeToDevice(String dateInput, int OutputParam) {
		Date date = null;
		SimpleDateFormat sdf = null;
		switch (OutputParam) {
			case 0:
				// PST to device time zone conversion
				sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
				// "PST" is a legacy zone ID that Java maps to the Los Angeles rules, daylight time
				// included.
				sdf.setTimeZone(TimeZone.getTimeZone("PST"));
				try {
					date = sdf.parse(dateInput);
				} catch (ParseException e1) {
					try {
						// The fallback pattern without milliseconds also parses in the source zone.
						SimpleDateFormat fallbackFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						fallbackFormat.setTimeZone(TimeZone.getTimeZone("PST"));
						date = fallbackFormat.parse(dateInput);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					e1.printStackTrace();
				}
				// The same formatter is switched to the target zone after parsing, so format
				// writes the same instant as wall-clock time there. Example: 10:00:00.000 read as
				// PST on a device three hours ahead becomes 13:00:00.000.
				sdf.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
				break;
			case 1:
				// device time zone to PST conversion
				sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
				sdf.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
				try {
					date = sdf.parse(dateInput);
				} catch (ParseException e1) {
					try {
						// This parser has no zone set, so it reads in the device default, the same
						// source zone as sdf.
						date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateInput);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					e1.printStackTrace();
				}
				sdf.setTimeZone(TimeZone.getTimeZone("PST"));
				break;
			// OutputParam must be 0 or 1; any other value leaves sdf null and the final format
			// throws a NullPointerException.
			default:
				break;
		}

		return sdf.format(date);
	}

	/**
	 * Returns time relative to device.
	 *
	 * @param dateInput   dateTime to convert
	 * @param OutputParam 0: To convert from PST to the device time zone
	 *                    1: To convert from the device time zone to PST
	 */
	public static String getTimeRelativeToDeviceForPhoto(String dateInput, int OutputParam) {
		Date date = null;
		SimpleDateFormat sdf = null;
		switch (OutputParam) {
			case 0:
				// Mode 0 converts only non-empty input containing 'T'; otherwise sdf stays null
				// and the final format throws.
				if (!dateInput.isEmpty()) {
					if (dateInput.contains("T")) {
						// PST to device time zone conversion
						if (dateInput.length() > 19)
							dateInput = dateInput.substring(0, 19);
						Log.d("time", dateInput);
						sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("PST"));
						try {
							date = sdf.parse(dateInput);
						} catch (ParseException e1) {
							try {
								date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateInput);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							e1.printStackTrace();
						}
						// The output pattern has no milliseconds, unlike getTimeRelativeToDevice.
						sdf.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
					}
				}
				break;
			case 1:
				// device time zone to PST conversion
				sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
				sdf.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
				try {
					date = sdf.parse(dateInput);
				} catch (ParseException e1) {
					try {
						date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateInput);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					e1.printStackTrace();
				}
				// Mode 1 behaves like getTimeRelativeToDevice and keeps the millisecond pattern.
				sdf.setTimeZone(TimeZone.getTimeZone("PST"));
				break;
			default:
				break;
		}
		return sdf.format(date);
	}

	/**
	 * @param inPattern - only yyyy-MM-dd'T'HH:mm:ss.SSS and MM/dd/yyyy supported
	 */
	public static String getFormattedDate(String inPattern, String dateInput) {
		SimpleDateFormat sdf = new SimpleDateFormat(inPattern);
		Date date = null;
		String againwantedFormat = null;
		try {
			sdf = new SimpleDateFormat(inPattern);
			// Converts in either direction between the two supported patterns, in the device zone.
			// Any other pattern returns null, and so does a parse failure.
			switch (inPattern) {
				case "yyyy-MM-dd'T'HH:mm:ss.SSS":
					date = sdf.parse(dateInput);
					againwantedFormat = new SimpleDateFormat("MM/dd/yyyy").format(date);
					break;
				// Only the date is read here, so the output time is midnight: "MM/dd/yyyy" input
				// becomes "yyyy-MM-ddT00:00:00.000".
				case "MM/dd/yyyy":
					String afterConversionString = "yyyy-MM-dd'T'HH:mm:ss.SSS";
					date = sdf.parse(dateInput);
					againwantedFormat = new SimpleDateFormat(afterConversionString).format(date);

					break;
				default:
					return null;
			}
			return againwantedFormat.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static Long[] sortKeys(Long unsortedKeys[]) {
		// Arrays.asList is backed by the array, so sorting reorders unsortedKeys itself. toArray
		// then copies into that same array, which is large enough, and returns it. Example: {3,
		// 10, 7} becomes {10, 7, 3}.
		List list = Arrays.asList(unsortedKeys);
		Collections.sort(list, Collections.reverseOrder());
		return (Long[]) list.toArray(unsortedKeys);
	}

	/**
	 * Sorts the annotation keys so drafts come first, and within drafts and within non-drafts the
	 * newest create date comes first. The keys are sorted in place as in sortKeys.
	 */
	public static Long[] sortKeysPunch(Long unsortedKeys[], final HashMap<Long, PunchAnnot> punchAnnotList) {
		List list = Arrays.asList(unsortedKeys);
		final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		Collections.sort(list, new Comparator<Long>() {
			@Override
			public int compare(Long t1, Long t2) {
				PunchAnnot bboxComparable = punchAnnotList.get(t1);
				PunchAnnot bboxComparable2 = punchAnnotList.get(t2);

				Date date1 = null;
				Date date2 = null;
				try {
					date1 = sdf.parse(bboxComparable.getPunchMaster().getCreateDate());
					date2 = sdf.parse(bboxComparable2.getPunchMaster().getCreateDate());
				} catch (ParseException | NullPointerException e) {
					return t1.compareTo(t2) * -1;
				}

				// When both items are drafts, or neither is, only the dates decide, and the * -1
				// makes the later date come first.
				if (bboxComparable.getPunchMaster().getStatus() == Status.PunchItemStatus.DRAFT.getCode()
						&& bboxComparable2.getPunchMaster().getStatus() == Status.PunchItemStatus.DRAFT.getCode()) {
					return date1.compareTo(date2) * -1;
				} else if (bboxComparable.getPunchMaster().getStatus() != Status.PunchItemStatus.DRAFT.getCode()
						&& bboxComparable2.getPunchMaster().getStatus() != Status.PunchItemStatus.DRAFT.getCode()) {
					return date1.compareTo(date2) * -1;
				} else if (bboxComparable.getPunchMaster().getStatus() != Enums.PunchItemStatus.DRAFT.getCode())
					return 1;
				else
					return -1;
			}
		});

		return (Long[]) list.toArray(unsortedKeys);
	}

	/**
	 * Same ordering as sortKeysPunch, using the RFI draft status and the RFI create date.
	 */
	public static Long[] sortKeysRfi(Long unsortedKeys[], final HashMap<Long, RfiAnnot> rfiAnnotList) {
		List list = Arrays.asList(unsortedKeys);
		final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		Collections.sort(list, new Comparator<Long>() {
			@Override
			public int compare(Long t1, Long t2) {
				RfiAnnot bboxComparable = rfiAnnotList.get(t1);
				RfiAnnot bboxComparable2 = rfiAnnotList.get(t2);

				Date date1 = null;
				Date date2 = null;
				try {
					date1 = sdf.parse(bboxComparable.getRfiMaster().getCreateDate());
					date2 = sdf.parse(bboxComparable2.getRfiMaster().getCreateDate());
				} catch (ParseException | NullPointerException e) {
					return t1.compareTo(t2) * -1;
				}

				if (bboxComparable.getRfiMaster().getStatus() == Status.RfiItemStatus.DRAFT.getCode()
						&& bboxComparable2.getRfiMaster().getStatus() == Status.RfiItemStatus.DRAFT.getCode()) {
					return date1.compareTo(date2) * -1;
				} else if (bboxComparable.getRfiMaster().getStatus() != Status.RfiItemStatus.DRAFT.getCode()
						&& bboxComparable2.getRfiMaster().getStatus() != Status.RfiItemStatus.DRAFT.getCode()) {
					return date1.compareTo(date2) * -1;
				} else if (bboxComparable.getRfiMaster().getStatus() != Enums.RfiItemStatus.DRAFT.getCode())
					return 1;
				else
					return -1;
			}
		});

		return (Long[]) list.toArray(unsortedKeys);
	}

	/**
	 * Applies the fade window animation; a null dialog or window does nothing, and exceptions are
	 * printed.
	 */
	public static void navigateFromBottomToTopAndViceVersa(Dialog dialog) {
		try {
			if (dialog != null && dialog.getWindow() != null) {
				dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void navigateFromRightToLeft(FragmentTransaction fragmentManager) {
		// The first two animations play on the forward transaction and the last two when it is
		// popped, so going back uses the left slides.
		fragmentManager.setCustomAnimations(R.anim.slide_right_enter, R.anim.slide_right_exit,
				R.anim.slide_left_enter, R.anim.slide_left_exit);

	}

	public static void navigateFromLeftToRight(FragmentTransaction fragmentManager) {
		// Mirror of navigateFromRightToLeft: left slides forward, right slides on pop.
		fragmentManager.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit,
				R.anim.slide_right_enter, R.anim.slide_right_exit);

	}

	/**
	 * Maps the RFI status codes used in compareTwoDateTimeRFI to upper-case labels. Code 1 and any
	 * unknown code keep "OPEN".
	 */
	public static String setStatusTextRFI(int customStateMasterValue) {
		String rfiStatus = "OPEN";
		switch (customStateMasterValue) {
			case 2:
				rfiStatus = "PENDING";
				break;
			case 3:
				rfiStatus = "APPROVED";
				break;
			case 4:
				rfiStatus = "REJECTED";
				break;
			case 8:
				rfiStatus = "RESPONDED";
				break;
			case 5:
				rfiStatus = "CLOSED";
				break;
			case 6:
				rfiStatus = "RE-OPENED";
				break;
			case 7:
				rfiStatus = "VOID";
				break;
			case 9:
				rfiStatus = "DRAFT";
				break;
		}
		return rfiStatus;

	}

	public static String setStatusTextSubmittal(int customStateMasterValue, int workflowType, String customStatus) {
		// A status missing from the switch keeps this single space.
		String statusText = " ";

		Enums.SubmittalStatus submittalStatus = Enums.SubmittalStatus.fromCode(customStateMasterValue);

		switch (submittalStatus) {
			case Open:
				statusText = "OPEN";
				break;
			case Submitted:
				statusText = "SUBMITTED";
				break;
			case Reviewed:
				statusText = "REVIEWED";
				break;
			case Approved:
				statusText = "APPROVED";
				break;
			case Rejected:
				statusText = "REJECTED";
				break;
			case ReSubmitted:
				statusText = "RESUBMITTED";
				break;
			case ApprovedAsNoted:
				statusText = "APPROVED AS NOTED";
				break;
			case ReviseResubmit:
				statusText = "REVISE & RESUBMIT";
				break;
			case NoExceptionsTaken:
				// For NoExceptionsTaken the label depends on the workflow type: fixed text for
				// submittals, the custom label for open workflows, and "" for RFI workflows.
				switch (Enums.SubmittalWorkflowType.fromCode(workflowType)) {
					case Submittal:
						statusText = "NO EXCEPTION TAKEN";
						break;
					case OpenWorkflow:
						// A non-blank custom status is shown upper-cased; a null or blank one
						// falls back to the fixed text.
						statusText = (customStatus != null && customStatus.trim().length() > 0)
								? customStatus.toUpperCase()
								: "APPROVED CUSTOM STATUS";
						break;
					case RFI:
						statusText = "";
						break;
				}
				break;
			case Closed:
				statusText = "CLOSED";
				break;
			case CustomReject:
				// Same custom-label rule as the open-workflow case, with its own fallback text.
				statusText = (customStatus != null && customStatus.trim().length() > 0)
						? customStatus.toUpperCase()
						: "CUSTOM REJECT STATUS";
				break;
			case ForwardForChangeAuthority:
				statusText = "FORWARD FOR CHANGE AUTHORITY";
				break;
			case ForwardForReview:
				statusText = "FORWARD FOR REVIEW";
				break;
		}

		return statusText;
	}
}
