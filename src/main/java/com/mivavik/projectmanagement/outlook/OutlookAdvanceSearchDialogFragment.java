/*
 * Collects advanced search filters for mail messages (from, to, CC, subject, has-attachment and a
 * date range) and hands them to an OutlookSearchResultListDialogFragment. When the network is
 * usable, the search button builds a JSON array of filter objects and passes it through
 * advanceSearch; otherwise it builds a SQL SELECT over the local mail tables and passes it through
 * offlineQuery. The result dialog is then refreshed with advanceSearchSecondTime if it is already
 * resumed, or shown if not, and this dialog dismisses itself. Dates come from the nested
 * SelectDateFragment, which writes back through the static instance kept by getInstance and into
 * the static fromCal and toCal.
 */
package com.mivavik.projectmanagement.outlook;

import network.NetworkMonitor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutlookAdvanceSearchDialogFragment extends DialogFragment implements View.OnClickListener{

    private EditText et_from,et_to,et_cc,et_subject;
    private TextView search_ok,reset_ok,tvClose;

    /**
     * The str_ fields and isAttachment hold the last submitted filter values; initView copies them
     * back into the widgets, so the reused instance reopens showing the previous filters until
     * resetFilter clears them.
     */
    private String str_from = "";
    private String str_to = "";
    private String str_cc = "";
    private String str_subject = "";
    private String str_date_from = "";
    private String str_date_to = "";
    private boolean isAttachment = false;
    /**
     * Set by buildRequestJSON when the date range fails isValidateDate, so onClick skips the
     * generic no-filter toast because isValidateDate has already shown its own message.
     */
    private boolean isDateValidate = false;

    private CheckBox cb_attachment;

    /**
     * Static and shared with the date picker path; a null Calendar means that end of the range has
     * not been picked, and a date filter needs both ends set.
     */
    static EditText advFromDate,advToDate;
    static Calendar fromCal,toCal;

    /**
     * The dialog that receives the filters; each getInstance call replaces it, even when the
     * existing instance of this dialog is reused.
     */
    private static OutlookSearchResultListDialogFragment outlookSearchResultListDialogFragment;
    /**
     * Written as the "Join" value of every JSON filter object.
     */
    private final int join = 1;
    private static OutlookAdvanceSearchDialogFragment advanceSearchDialogFragment;

    /**
     * Creates the dialog only on the first call and returns that same instance afterwards, while
     * always updating the result dialog it reports to.
     */
    public static OutlookAdvanceSearchDialogFragment getInstance(OutlookSearchResultListDialogFragment searchResultListDialogFragment){
        outlookSearchResultListDialogFragment = searchResultListDialogFragment;
        if(advanceSearchDialogFragment == null) {
            advanceSearchDialogFragment = new OutlookAdvanceSearchDialogFragment();
        }
        return advanceSearchDialogFragment;
    }

    /**
     * Looks views up on the dialog rather than an inflated view because the layout is set in
     * onCreateDialog, which the DialogFragment creates before onCreateView runs.
     */
    private void initView() {
       et_from = getDialog().findViewById(R.id.et_from);
       et_to = getDialog().findViewById(R.id.et_to);
       et_cc = getDialog().findViewById(R.id.et_cc);
       et_subject = getDialog().findViewById(R.id.et_subject);
       search_ok = getDialog().findViewById(R.id.search_ok);
       reset_ok = getDialog().findViewById(R.id.reset_ok);
       cb_attachment = getDialog().findViewById(R.id.cb_attachment);

       advFromDate =getDialog().findViewById(R.id.adv_from_date);
       advToDate = getDialog().findViewById(R.id.adv_to_date);

       tvClose = getDialog().findViewById(R.id.tvClose);

       advFromDate.setText(str_date_from);
       advToDate.setText(str_date_to);
       et_from.setText(str_from);
       et_to.setText(str_to);
       et_cc.setText(str_cc);
       et_subject.setText(str_subject);
       cb_attachment.setChecked(isAttachment);

       search_ok.setOnClickListener(this);
       advFromDate.setOnClickListener(this);
       advToDate.setOnClickListener(this);
       tvClose.setOnClickListener(this);
       reset_ok.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        // The returned view is whatever the base class gives; the visible content is the layout
        // already placed on the dialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones get a full-screen style; tablets keep the default style and are given a fixed
        // window size in onCreateDialog.
        if (!FrameworkUtil.isTablet(getActivity())){
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_outlook_advance_search);
        // Not cancelable, so back or an outside touch does not close it; only tvClose or a search
        // that sends filters dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);

        if(FrameworkUtil.isTablet(getActivity())) {
            // On tablets the window is a square with both sides set to the _250sdp dimension.
            int width = getResources().getDimensionPixelSize(R.dimen._250sdp);
            int height = getResources().getDimensionPixelSize(R.dimen._250sdp);
            dialog.getWindow().setLayout(width, height);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_ok) {
            if (NetworkMonitor.isNetworkUsable()) {
                // Cleared before each build so a failed date check from an earlier click does not
                // suppress the toast this time.
                isDateValidate = false;
                JSONArray joData = buildRequestJSON();
                // An empty array means either no field was filled or the date range was invalid,
                // and in the second case buildRequestJSON already returned early with the flag
                // set.
                if (joData.length() == 0) {
                    if (!isDateValidate)
                        Toast.makeText(getActivity(), getString(R.string.outlook_advancesearch_message), Toast.LENGTH_SHORT).show();
                } else {
                    // The filters are handed over before the result dialog is refreshed or shown,
                    // so it has them when it runs the search.
                    outlookSearchResultListDialogFragment.advanceSearch(joData);
                    if (outlookSearchResultListDialogFragment.isResumed()) {
                        outlookSearchResultListDialogFragment.advanceSearchSecondTime();
                    } else {
                        outlookSearchResultListDialogFragment.show(getFragmentManager(), OutlookSearchResultListDialogFragment.class.getName());
                    }
                    dismiss();
                }
            }else {
                // Offline, an empty string means no usable filter; nothing is shown and the dialog
                // stays open. Unlike the online path, an invalid date range only drops the date
                // condition here, and the other filters still run.
                String offlineQuery = buildOfflineQuery();
                if(!offlineQuery.equals("")){
                    outlookSearchResultListDialogFragment.offlineQuery(offlineQuery);
                    if (outlookSearchResultListDialogFragment.isResumed()) {
                        outlookSearchResultListDialogFragment.advanceSearchSecondTime();
                    } else {
                        outlookSearchResultListDialogFragment.show(getFragmentManager(), OutlookSearchResultListDialogFragment.class.getName());
                    }
                    dismiss();
                }
            }
        }

        if(view.getId() == R.id.adv_from_date){
            // The same picker type serves both fields; setFromDate tells it which end of the range
            // the chosen date fills.
            SelectDateFragment selectDateFragment = SelectDateFragment.getInstance();
            selectDateFragment.setFromDate(true);
            selectDateFragment.show(getFragmentManager(), "DatePicker");
        }

        if(view.getId() == R.id.adv_to_date){
            SelectDateFragment selectDateFragment = SelectDateFragment.getInstance();
            selectDateFragment.setFromDate(false);
            selectDateFragment.show(getFragmentManager(), "DatePicker");
        }

        // Closing also clears every filter, including the search stored in the result dialog, so a
        // later open starts empty.
        if(view.getId() == R.id.tvClose){
            Utils.closeOrHideKeyboard(et_from);
            resetFilter();
            dismiss();
        }

        if(view.getId() == R.id.reset_ok){
            resetFilter();
        }
    }

    /**
     * Clears the widgets, both calendars and the stored values, then calls advanceSearch with null
     * on the result dialog so that dialog also drops the previous online filter.
     */
    private void resetFilter(){
        et_from.setText("");
        et_to.setText("");
        et_cc.setText("");
        et_subject.setText("");
        advFromDate.setText("");
        advToDate.setText("");
        fromCal = null;
        toCal = null;
        str_from = "";
        str_to = "";
        str_cc = "";
        str_subject = "";
        isAttachment = false;
        str_date_from = "";
        str_date_to = "";
        cb_attachment.setChecked(false);

        outlookSearchResultListDialogFragment.advanceSearch(null);
    }

    /* Doubles single quotes so user text stays inside the SQL string literal */
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

    /**
     * Starts from a SELECT restricted to the current project and user, opens a parenthesis, and
     * appends one condition per filled filter, each followed by " OR ", so a message matching any
     * single filter is returned. For a subject of it's the text ends "AND ( MessageSubject Like
     * '%it''s%' OR ", and the final step turns it into "AND ( MessageSubject Like '%it''s%') ORDER
     * BY OutlookSyncDate DESC".
     */
    private String buildOfflineQuery(){
        StringBuilder str_where = new StringBuilder();
        str_where.append("SELECT OutlookMessageID,PINProjectID,ComposerName,MessageSubject,UnHtmlMessageBody,CreateDate,AttachmentCount,StrCreateDate FROM ");
        str_where.append(DBTables.OUTLOOK_MASTER).append(" WHERE ");
        // The project and user ids are appended unquoted as plain values.
        str_where.append(" PINProjectID").append("=").append(FrameworkUtil.getPINProjectId());
        str_where.append(" AND ");
        str_where.append(" PWUserID").append("=").append(FrameworkUtil.getUserId());
        str_where.append(" AND (");

        boolean isExistAnyFilter = false;

        /* From Filter */
        if(!et_from.getText().toString().trim().isEmpty()) {
            isExistAnyFilter = true;
            str_where.append(" ComposerName").append(" Like ");
            str_where.append("'%").append(escapeSql(et_from.getText().toString().trim())).append("%'").append(" OR ");
            // Here a stored value is only updated when its field is filled; an empty field leaves
            // the previous stored value in place.
            str_from = et_from.getText().toString().trim();
        }

        /* To Filter */
        if(!et_to.getText().toString().trim().isEmpty()) {
            isExistAnyFilter = true;
            str_where.append(" ToRecipientEmails").append(" Like ");
            str_where.append("'%").append(escapeSql(et_to.getText().toString().trim())).append("%'").append(" OR ");
            str_to = et_to.getText().toString().trim();
        }

        /* CC Filter */
        if(!et_cc.getText().toString().trim().isEmpty()) {
            isExistAnyFilter = true;
            // CC is matched through a subquery that selects message ids from the recipient table
            // whose Email contains the text.
            str_where.append(" OutlookMessageID IN ");
            str_where.append(" (SELECT OutlookMessageID from ").append(DBTables.OUTLOOK_RECIPIENT).append(" WHERE OutlookRecipient.Email LIKE");
            str_where.append("'%").append(escapeSql(et_cc.getText().toString().trim())).append("%')").append(" OR ");
            str_cc = et_cc.getText().toString().trim();
        }

        /* Subject Filter */
        if(!et_subject.getText().toString().trim().isEmpty()) {
            isExistAnyFilter = true;
            str_where.append(" MessageSubject").append(" Like ");
            str_where.append("'%").append(escapeSql(et_subject.getText().toString().trim())).append("%'").append(" OR ");
            str_subject = et_subject.getText().toString().trim();
        }

        /* Attachment checkbox */
        if(cb_attachment.isChecked()) {
            isExistAnyFilter = true;
            // The attachment filter matches any message with at least one attachment.
            str_where.append(" AttachmentCount").append(" > 0 ");
            str_where.append(" OR ");
            isAttachment = true;
        }

         /* Date Filter */
        if(fromCal != null || toCal != null){
            // When the range is invalid, isValidateDate shows a toast and the date condition is
            // left out, while conditions already appended stay in the query.
            if(isValidateDate()){
                isExistAnyFilter = true;
                str_date_from = advFromDate.getText().toString();
                str_date_to = advToDate.getText().toString();
                // Both ends are formatted as zero-padded year-month-day text, so BETWEEN compares
                // StrCreateDate strings in date order and includes both end days.
                str_where.append(" StrCreateDate").append(" BETWEEN ").append("'")
                        .append(createCalendarToDateStringForOfflineSearch(fromCal)).append("'").append(" AND ").append("'")
                        .append(createCalendarToDateStringForOfflineSearch(toCal)).append("'").append(" OR ");
            }
        }

        if(isExistAnyFilter){
            // Removing the last four characters drops the trailing " OR " left by the last
            // condition before the parenthesis is closed.
            return str_where.toString().substring(0, str_where.toString().length() -4) + ") ORDER BY OutlookSyncDate DESC";
        }else {
            return "";
        }
    }

    private String createCalendarToDateString(Calendar cal) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.DAY_OF_MONTH))
                .append("/").append(cal.get(Calendar.YEAR));
        return stringBuilder.toString();
    }

    private String createCalendarToDateStringForOfflineSearch(Calendar cal) {
        StringBuilder stringBuilder = new StringBuilder();
        int year_val = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the calendar month number.
        int month_val = cal.get(Calendar.MONTH) + 1;
        int day_val = cal.get(Calendar.DAY_OF_MONTH);
        // Pads to two digits, so month 3 and day 5 become "03" and "05" and the strings sort in
        // date order.
        String month_str = (month_val < 10) ? "0" + month_val : month_val + "";
        String day_str = (day_val < 10) ? "0" + day_val : day_val + "";

        stringBuilder.append(year_val).append("-").append(month_str).append("-").append(day_str);
        return stringBuilder.toString();
    }

    private String createCalendarToDateStringForOnlineSearch(Calendar cal) {
        StringBuilder stringBuilder = new StringBuilder();
        int year_val = cal.get(Calendar.YEAR);
        int month_val = cal.get(Calendar.MONTH) + 1;
        int day_val = cal.get(Calendar.DAY_OF_MONTH);
        String month_str = (month_val < 10) ? "0" + month_val : month_val + "";
        String day_str = (day_val < 10) ? "0" + day_val : day_val + "";

        // Month/day/year order; this text is what the date fields display and what the online date
        // filter sends.
        stringBuilder.append(month_str).append("/").append(day_str).append("/").append(year_val);
        return stringBuilder.toString();
    }

    /**
     * Adds one filter object per filled field and updates the stored values, clearing those whose
     * field is empty. An invalid date range sets isDateValidate and returns an empty array,
     * discarding every other filter for that click.
     */
    private JSONArray buildRequestJSON() {
        JSONArray array = new JSONArray();

        /*** From ***/
        if(!et_from.getText().toString().trim().isEmpty()) {
            array.put(getJSONObject("txtMessageFrom_filter", 1, et_from.getText().toString().trim()));
            str_from = et_from.getText().toString().trim();
        } else {
            str_from = "";
        }

        /*** To ***/
        if(!et_to.getText().toString().trim().isEmpty()) {
            array.put(getJSONObject("txtMessageTo_filter", 1, et_to.getText().toString().trim()));
            str_to = et_to.getText().toString().trim();
        } else {
            str_to = "";
        }

        /*** CC ***/
        if(!et_cc.getText().toString().trim().isEmpty()) {
            array.put(getJSONObject("txtMessageCC_filter", 1, et_cc.getText().toString().trim()));
            str_cc = et_cc.getText().toString().trim();
        } else {
            str_cc = "";
        }

        /*** Subject ***/
        if(!et_subject.getText().toString().trim().isEmpty()) {
            array.put(getJSONObject("txtMessageSubject_filter", 1, et_subject.getText().toString().trim()));
            str_subject = et_subject.getText().toString().trim();
        } else {
            str_subject = "";
        }

        /*** Attachment checkbox ***/
        if(cb_attachment.isChecked()) {
            // Text filters are sent with FieldDataType 1, the attachment flag with 4 and the value
            // true, and the date range with 3.
            array.put(getJSONObject("isattachmentexist_filter", 4, true));
            isAttachment = true;
        } else {
            isAttachment = false;
        }

        /*** Date ***/
        if(fromCal != null || toCal != null) {
            if (isValidateDate()) {
                str_date_from = advFromDate.getText().toString();
                str_date_to = advToDate.getText().toString();
                // The range is sent as the two displayed month/day/year strings joined by a
                // vertical bar.
                array.put(getJSONObject("txtMessageDate_filter", 3, advFromDate.getText().toString()+"|"+advToDate.getText().toString()));
            }else {
                isDateValidate = true;
                return new JSONArray();
            }
        }
        return array;
    }

    /**
     * Builds one filter object with the keys ID, FieldDataType, SelectedValue and Join; a
     * JSONException is only printed, and the object is still returned with whatever keys were set
     * before it.
     */
    private JSONObject getJSONObject(String fieldId, int filterType, Object object) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ID", fieldId);
            obj.put("FieldDataType", filterType);
            obj.put("SelectedValue", object);
            obj.put("Join", join);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A public static nested class with a public empty constructor, as the fragment framework
     * needs in order to recreate it.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public boolean isFromDate = false;
        public static SelectDateFragment selectDateFragment;

        public SelectDateFragment() {
        }

        /**
         * Returns the stored static instance when one is set and otherwise creates a new picker.
         */
        public static SelectDateFragment getInstance() {
            if(selectDateFragment != null){
                return selectDateFragment;
            } else {
                return new SelectDateFragment();
            }
        }

        public void setFromDate(boolean fromDate) {
            isFromDate = fromDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens at the current date, not at a date picked earlier.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar selectedCal = Calendar.getInstance();
            // Only year, month and day are set; the time of day is cleared to midnight, so two
            // picks on the same day compare as equal in toCal.before(fromCal).
            selectedCal.clear();
            selectedCal.set(year, month, day);
            // Reaches the search dialog through the static instance created by getInstance, which
            // must exist before a date is picked.
            advanceSearchDialogFragment.setSelectedDate(isFromDate, selectedCal);
        }
    }

    /**
     * Stores the picked Calendar in the shared static field for its end of the range and shows it
     * as month/day/year text.
     */
    private void setSelectedDate(boolean isFromDate, Calendar cal) {
        if (isFromDate) {
            fromCal = cal;
            advFromDate.setText(createCalendarToDateStringForOnlineSearch(fromCal));
        } else {
            toCal = cal;
            advToDate.setText(createCalendarToDateStringForOnlineSearch(toCal));
        }
    }

    /**
     * Passes when neither date or both dates are set and the to date is not before the from date,
     * so a single-day range on the same date is accepted. Having only one end set or a reversed
     * range shows a toast and fails.
     */
    private boolean isValidateDate() {
        boolean result = true;
        String msg = null;
        if(fromCal != null && toCal != null && toCal.before(fromCal)){
            result = false;
            msg = "To Date always be greater than from date";
        }else if (fromCal != null && toCal == null){
            result = false;
            msg = "Please provide To date";
        }else if (fromCal == null && toCal != null){
            result = false;
            msg = "Please provide From date";
        }
        if(!result){
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

}
