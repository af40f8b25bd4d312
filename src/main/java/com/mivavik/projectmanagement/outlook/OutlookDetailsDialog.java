/*
 * Shows one email in a dialog: the header (subject, sender, date and an initial letter) comes from
 * the master record, and the recipients, attachments and HTML body come from a details record.
 * Once fetchMailDetailFromDB is called, the details are read from the local database. If that
 * returns no rows, they are downloaded from the server instead; the downloaded JSON file is
 * parsed, shown, and then stored with the current user ID. Both background results come back
 * through onResult, told apart by request code. updateEmailMaster must be called before the
 * dialog's view is created, because onCreateView reads the master record.
 */
package com.mivavik.projectmanagement.outlook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.businessobject.models.outlook.OutlookEmailDetails;
import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.businessobject.models.outlook.OutlookRecipient;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.google.gson.reflect.TypeToken;

import network.NetworkMonitor;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog fragment that also acts as click listener for its own views and as callback for the async
 * tasks it starts.
 */
public class OutlookDetailsDialog extends DialogFragment implements View.OnClickListener, Callback {

    /**
     * The text of hide_details_content doubles as the expand/collapse state, because onClick
     * compares it with the show_detail string.
     */
    private TextView hide_details_content , tvClose , sender_count ;

    private TextView tv_email_subject;

    private RecyclerView recylerAttachment ;

    private OutlookAttachmentAdapter mAdapterOutlook ;

    /**
     * Set only through updateEmailMaster, and read by updateUI, the request builders and the
     * database query.
     */
    private OutlookMaster mOutlookMaster ;

    /**
     * Null until details arrive from the database or the server; expandOrShrink and updateDetailUI
     * dereference it, so they must not run before then.
     */
    private OutlookEmailDetails mOutlookEmailDetails ;

    private LinearLayout toRecipientLayout, ccRecipientLayout, bccRecipientLayout , attachmentContainer ;

    private TextView toMailName, ccMailName, bccMailName ;

    private TextView tv_sender_name , tv_mail_send_date , circularText ;

    private View attachment_separator ;

    private WebView web_mail_body ;

    private LinearLayout parent_outlook_dialog ;

    /**
     * The two request codes are passed to ArcBaseAsyncTask and matched again in onResult to pick
     * the handler.
     */
    private static final int OUTLOOK_DETAILS_DOWNLOAD_REQUEST = 111 ;

    private static final int OUTLOOK_DETAILS_GET_FROM_DB = 112 ;

    /**
     * Compared against OutlookRecipient.getRecipientType; a recipient with any other type code
     * gets no row.
     */
    private final int OUTLOOK_RECIPIENT_TO = 1;
    private final int OUTLOOK_RECIPIENT_CC = 2;
    private final int OUTLOOK_RECIPIENT_BCC = 3;

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Shows the toggle only when there are at least two recipients and never hides it here.
     * Expanding lists every recipient; collapsing shows the first recipient plus a count.
     */
    private void expandOrShrink(boolean shouldExpand) {
        List<OutlookRecipient> outlookRecipientsList = mOutlookEmailDetails.getOutlookRecipients();

        if(null!= outlookRecipientsList && outlookRecipientsList.size() > 1) {
            hide_details_content.setVisibility(View.VISIBLE);
        }

        if (shouldExpand) {

            hide_details_content.setText(getResources().getString(R.string.hide));

            expandedSenderName(true, outlookRecipientsList);

        } else {

            hide_details_content.setText(getResources().getString(R.string.show_detail));

            // With a null or empty list there is nothing to collapse to, so only the count label
            // is hidden.
            if(null != outlookRecipientsList && outlookRecipientsList.size() > 0) {
                expandedSenderName(false, outlookRecipientsList);
            } else {
                sender_count.setVisibility(View.GONE);
            }

        }
    }

    /**
     * All three rows are hidden first so that a row filled in the previous state does not linger
     * when its type is absent now.
     */
    private void expandedSenderName(boolean shouldExpand, List<OutlookRecipient> outlookRecipientsList) {

        this.bccRecipientLayout.setVisibility(View.GONE);
        ccRecipientLayout.setVisibility(View.GONE);
        toRecipientLayout.setVisibility(View.GONE);

        if(shouldExpand) {

            // Each type builds its own comma-separated string. For example TO a, TO b, CC c gives
            // "a, b" in the To row, "c" in the Cc row, and the Bcc row stays hidden.
            String senderToName = "", senderCCName = "", senderBCCName = "" ;
            for (OutlookRecipient outlookReceipt : outlookRecipientsList) {
                switch (outlookReceipt.getRecipientType()) {
                    case OUTLOOK_RECIPIENT_TO:
                        // The separator is added only once the string is non-empty, so the list
                        // never starts with a comma.
                        senderToName = senderToName.equalsIgnoreCase("") ? senderToName : senderToName + ", ";
                        senderToName = senderToName + outlookReceipt.getEmail();
                        break;

                    case OUTLOOK_RECIPIENT_CC:
                        senderCCName = senderCCName.equalsIgnoreCase("") ? senderCCName : senderCCName + ", ";
                        senderCCName = senderCCName + outlookReceipt.getEmail();
                        break;

                    case OUTLOOK_RECIPIENT_BCC:
                        senderBCCName = senderBCCName.equalsIgnoreCase("") ? senderBCCName : senderBCCName + ", ";
                        senderBCCName = senderBCCName + outlookReceipt.getEmail();
                        break;
                }
            }

            if(!senderToName.equalsIgnoreCase("")) {
                toMailName.setText(senderToName);
                toRecipientLayout.setVisibility(View.VISIBLE);
            }

            if(!senderCCName.equalsIgnoreCase("")) {
                ccMailName.setText(senderCCName);
                ccRecipientLayout.setVisibility(View.VISIBLE);
            }

            if(!senderBCCName.equalsIgnoreCase("")) {
                bccMailName.setText(senderBCCName);
                bccRecipientLayout.setVisibility(View.VISIBLE);
            }

            sender_count.setVisibility(View.GONE);

        } else {

            // Collapsed mode shows only the first recipient, so exactly one of the three rows
            // becomes visible, the one matching that recipient's type.
            OutlookRecipient outlookReceipt = outlookRecipientsList.get(0);

            switch (outlookReceipt.getRecipientType()) {
                case OUTLOOK_RECIPIENT_TO:
                    toMailName.setText(outlookReceipt.getEmail());
                    toRecipientLayout.setVisibility(View.VISIBLE);
                    break;

                case OUTLOOK_RECIPIENT_CC:
                    ccMailName.setText(outlookReceipt.getEmail());
                    ccRecipientLayout.setVisibility(View.VISIBLE);
                    break;

                case OUTLOOK_RECIPIENT_BCC:
                    bccMailName.setText(outlookReceipt.getEmail());
                    bccRecipientLayout.setVisibility(View.VISIBLE);
                    break;
            }

            // The badge counts the recipients not shown; four recipients give "+3 more".
            if(outlookRecipientsList.size() > 1) {
                sender_count.setVisibility(View.VISIBLE);
                sender_count.setText("+" + (outlookRecipientsList.size() - 1) + " more");
            } else {
                sender_count.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The separator and the horizontal attachment list appear together only when there is at least
     * one attachment. A new adapter is created on each call.
     */
    private void initRecyclerViewLayout(List<OutlookAttachment> attachments) {

        if (attachments.size() > 0) {

            attachment_separator.setVisibility(View.VISIBLE);
            recylerAttachment.setVisibility(View.VISIBLE);

            mAdapterOutlook = new OutlookAttachmentAdapter(attachments, getActivity());
            recylerAttachment.setAdapter(mAdapterOutlook);
            mAdapterOutlook.notifyDataSetChanged();

        } else {
            attachment_separator.setVisibility(View.GONE);
            recylerAttachment.setVisibility(View.GONE);

        }
    }

    /**
     * Views are looked up on the dialog rather than on an inflated view, because the layout is set
     * on the dialog in onCreateDialog. This must therefore run after onCreateDialog and before any
     * method that touches these fields.
     */
    private void initView() {

        parent_outlook_dialog = getDialog().findViewById(R.id.parent_outlook_dialog);

        tvClose = getDialog().findViewById(R.id.tvClose);

        tv_email_subject = getDialog().findViewById(R.id.tv_email_subject);

        tv_sender_name = getDialog().findViewById(R.id.tv_sender_name);
        tv_mail_send_date = getDialog().findViewById(R.id.tv_mail_send_date);

        hide_details_content = getDialog().findViewById(R.id.hide_details_content);
        sender_count = getDialog().findViewById(R.id.sender_count);

        bccRecipientLayout = getDialog().findViewById(R.id.bcc_recipient_layout);
        ccRecipientLayout = getDialog().findViewById(R.id.cc_recipient_layout);
        toRecipientLayout = getDialog().findViewById(R.id.to_recipient_layout);

        toMailName = getDialog().findViewById(R.id.to_mail_send_name);
        ccMailName = getDialog().findViewById(R.id.cc_mail_name);
        bccMailName = getDialog().findViewById(R.id.bcc_mail_name);

        attachment_separator = getDialog().findViewById(R.id.attachment_separator);
        attachmentContainer = getDialog().findViewById(R.id.attachment_container);
        recylerAttachment = getDialog().findViewById(R.id.recyler_attachment);
        recylerAttachment.setItemAnimator(new DefaultItemAnimator());
        // Horizontal and not reversed, so attachments scroll sideways in list order.
        LinearLayoutManager attachmentLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recylerAttachment.setLayoutManager(attachmentLayoutManager);

        web_mail_body = getDialog().findViewById(R.id.web_mail_body);

        WebSettings webSettings = web_mail_body.getSettings();
        // Pinch zoom works on the mail body while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Both listeners point to this fragment, and onClick tells them apart by view ID.
        hide_details_content.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        circularText = getDialog().findViewById(R.id.circularText);

    }

    /**
     * The insert method list is built once from a blank instance and reused for every row. Each
     * attachment is stamped with the current user ID before insert.
     */
    private void insertAttachmentDetails(ArrayList<OutlookAttachment> outlookAttachments) {

        ArrayList<Method> outlookAttachmentMethods = SQLOperationDataField.getMethodsForInsert(new OutlookAttachment());

        for (OutlookAttachment outlookAttachment : outlookAttachments) {
            outlookAttachment.setPWUserID(FrameworkUtil.getUserId());
            SQLOperationDataField.insert(outlookAttachment, null, outlookAttachmentMethods);
        }
    }

    /**
     * Same insert pattern as the attachments, for the single details row.
     */
    private void insertEmailDetails(OutlookEmailDetails outlookEmailDetails) {
        ArrayList<Method> outlookEmailDetailsMethods = SQLOperationDataField.getMethodsForInsert(new OutlookEmailDetails());
        outlookEmailDetails.setPWUserID(FrameworkUtil.getUserId());
        SQLOperationDataField.insert(outlookEmailDetails, null, outlookEmailDetailsMethods);
    }

    private void insertRecipientDetails(ArrayList<OutlookRecipient> outlookRecipients) {

        ArrayList<Method> outlookRecipientMethods = SQLOperationDataField.getMethodsForInsert(new OutlookRecipient());

        for (OutlookRecipient outlookReceipt : outlookRecipients) {
            outlookReceipt.setPWUserID(FrameworkUtil.getUserId());
            SQLOperationDataField.insert(outlookReceipt, null, outlookRecipientMethods);
        }
    }

    /**
     * The URL is built from the project ID and message ID of the given master record.
     */
    private HashMap<Object, Object> populateMessageDetailsRequestInfo(OutlookMaster outlookMaster) {
        HashMap<Object, Object> requestInfo = new HashMap<>();
        HashMap<String, String> requestHeader = new HashMap<>();

        String outlookDetailServiceUrl = WebApi.getInstance().getEmailDetails(outlookMaster.getPINProjectID(), outlookMaster.getOutlookMessageID());

        requestHeader.put("Accept-Language", "en-IN");
        // The token is read from default shared preferences under "Tokenkey" and falls back to an
        // empty string when absent.
        String token = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Tokenkey", "");
        requestHeader.put("TokenKey", token);
        requestHeader.put("ModuleId", "PWP");

        // key 1: request URL, key 2: request headers
        requestInfo.put(1, outlookDetailServiceUrl);
        requestInfo.put(2, requestHeader);

        return requestInfo;
    }

    /**
     * The response carries a file path, not the body. The JSON is read from that file, parsed with
     * Gson, shown, and then written to the database. The result is true only when a reader was
     * obtained and every step finished.
     */
    private boolean saveOutlookEmailDetails(ServerResponse response) {
        boolean success = false;
        InputStreamReader inputStreamReader;
        OutlookEmailDetails outlookEmailDetails = new OutlookEmailDetails();
        String filename = response.getServerResponseStr().getNetworkStreamFilePath();
        try {
            inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(filename);
            // convert data into bean
            if (null != inputStreamReader) {

                Type listOfOutlookEamilDetails = new TypeToken<OutlookEmailDetails>() {
                }.getType();
                outlookEmailDetails = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, listOfOutlookEamilDetails);

                // The parsed object is stored and then passed to updateEmailDetails, which stores
                // it again and refreshes the UI.
                mOutlookEmailDetails = outlookEmailDetails;

                // The UI is refreshed before the inserts, so a failing insert still leaves the
                // details on screen while the method returns false.
                updateEmailDetails(mOutlookEmailDetails);

                insertEmailDetails(outlookEmailDetails);
                insertRecipientDetails((ArrayList<OutlookRecipient>) outlookEmailDetails.getOutlookRecipients());
                insertAttachmentDetails((ArrayList<OutlookAttachment>) outlookEmailDetails.getOutlookAttachments());

                success = true;
            }
        } catch (Exception ex) {
            // failures leave the result as false
        } finally {
            // delete file
            FrameworkUtil.deleteFile(filename);
        }
        // The finally block has already deleted the temporary file, whether parsing succeeded or
        // not.
        return success;
    }

    /**
     * The request info is wrapped under key 1 and handed to ArcBaseAsyncTask with this fragment as
     * both target and callback, the method name startMessageDetailsProcess, and code 111, so the
     * result reaches onResult.
     */
    private void sendRequestForOutlookDetails() {

        HashMap<Object, Object> requestData = new HashMap<>();

        HashMap<Object, Object> requestInfo = populateMessageDetailsRequestInfo(mOutlookMaster);
        requestData.put(1, requestInfo);

        ArcBaseAsyncTask<ServerResponse> baseTask = new ArcBaseAsyncTask<>(ServerResponse.class, this, this, new HashMap<>(), "startMessageDetailsProcess", OUTLOOK_DETAILS_DOWNLOAD_REQUEST);
        baseTask.setContext(getActivity());
        baseTask.execute(requestData);
    }

    /**
     * The touch listener is attached only if a swipe listener was set before this runs in
     * onCreateView. Calling setSwipeListener later has no effect on swipes.
     */
    private void swipeDetect() {
        if(null != mOnSwipeListener) {
            parent_outlook_dialog.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                @Override
                public void onSwipeLeft() {
                    // The base handler runs first, then the event is forwarded to the external
                    // listener.
                    super.onSwipeLeft();
                    mOnSwipeListener.onSwipeLeft();
                }

                @Override
                public void onSwipeRight() {
                    super.onSwipeRight();
                    mOnSwipeListener.onSwipeRight();
                }
            });
        }
    }

    /**
     * Queries by message ID through OutlookDataHelper's fetchMessageDetails without a progress
     * bar, on the NetworkMonitor executor. Code 112 routes the result to the database branch of
     * onResult. Exceptions are only printed.
     */
    public void fetchMailDetailFromDB() {
        try {
            HashMap<Object, Object> requestData = new HashMap<>();

            requestData.put(1, mOutlookMaster.getOutlookMessageID());

            OutlookDataHelper outlookDataHelper = new OutlookDataHelper();

            ArcBaseAsyncTask<TaskResult> baseTask = new ArcBaseAsyncTask<>(TaskResult.class, outlookDataHelper, this, new HashMap<>(), "fetchMessageDetails", OUTLOOK_DETAILS_GET_FROM_DB);
            baseTask.setContext(getActivity());
            baseTask.setShowProgressBar(false);
            baseTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), requestData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The label text decides the direction: if it currently reads show_detail, the click
        // expands; otherwise it collapses.
        if (v.getId() == R.id.hide_details_content) {
            boolean shouldExpand = hide_details_content.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_detail));
            expandOrShrink(shouldExpand);

        } else if(v.getId() == R.id.tvClose) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only phones get the full-screen style; tablets keep the default style and get a fixed
        // window size in onCreateDialog.
        if (!FrameworkUtil.isTablet(getActivity())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar is removed and the layout is set directly on the dialog, which is why
        // initView searches the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_outlook_details);
        dialog.setCancelable(true);
        // Back press closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);

        // Tablet size: 300sdp by 360sdp in portrait, and 300sdp by 260sdp in landscape.
        if (FrameworkUtil.isTablet(getActivity())) {
            int width, height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = getResources().getDimensionPixelSize(R.dimen._300sdp);
                height = getResources().getDimensionPixelSize(R.dimen._360sdp);
            } else {
                width = getResources().getDimensionPixelSize(R.dimen._300sdp);
                height = getResources().getDimensionPixelSize(R.dimen._260sdp);
            }
            dialog.getWindow().setLayout(width, height);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must come first because updateUI and swipeDetect use the views it finds.
        initView();
        updateUI();
        swipeDetect();
        // The base implementation's view is returned, so the dialog keeps the content set in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResult(@SuppressWarnings("rawtypes") Collection result, int requestCode) {
        switch (requestCode) {

            // An error response is ignored, so the details area stays as it was.
            case OUTLOOK_DETAILS_DOWNLOAD_REQUEST:
                ArrayList downloadDetailList = new ArrayList(result);
                ServerResponse response = (ServerResponse) downloadDetailList.get(0);
                // The boolean from saveOutlookEmailDetails is not used here; a parse failure
                // simply shows nothing new.
                if (!response.isError()) {
                    saveOutlookEmailDetails(response);
                }
                break;

            // The data helper returns a list of details rows; only the first row is used.
            case OUTLOOK_DETAILS_GET_FROM_DB:

                ArrayList messageDetailsList = new ArrayList(result);
                TaskResult messageDetailsResult = (TaskResult) messageDetailsList.get(0) ;
                List<OutlookEmailDetails> outlookEmailDetailsList = (List<OutlookEmailDetails>) messageDetailsResult.getData();

                // If messageDetails is not available, download it.
                if (outlookEmailDetailsList.size() == 0) {
                    sendRequestForOutlookDetails();
                } else {
                    mOutlookEmailDetails = outlookEmailDetailsList.get(0);
                    updateEmailDetails(mOutlookEmailDetails);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private OnSwipeListener mOnSwipeListener ;

    public void setSwipeListener(OnSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener ;
    }

    /**
     * Runs as the background step of the download task. The URL is read under key 1 and the
     * headers under key 2, matching populateMessageDetailsRequestInfo. An empty JSON object and
     * array are sent as the body.
     */
    public ServerResponse startMessageDetailsProcess(HashMap<Object, Object> data) {

        NetworkOperation networkOperation = NetworkOperation.getInstance(NetworkMonitor.getContext());
        String requestURL = (String) data.get(1);

        @SuppressWarnings("unchecked")
        HashMap<String, String> requestHeader = (HashMap) data.get(2);

        JSONObject requestInfo = new JSONObject();
        JSONArray jArray = new JSONArray();

        // Fetch message details from server
        return networkOperation.networkCommunication(requestURL, requestHeader, requestInfo, jArray, true, false);
    }

    /**
     * Always starts collapsed, then fills the attachments and loads the body. An empty or null
     * body leaves the web view untouched.
     */
    public void updateDetailUI() {
        expandOrShrink(false);
        initRecyclerViewLayout(this.mOutlookEmailDetails.getOutlookAttachments());
        if(null != mOutlookEmailDetails.getMessageText() && !mOutlookEmailDetails.getMessageText().equalsIgnoreCase("")) {
            // The body is loaded as HTML with UTF-8 encoding and a null base URL.
            web_mail_body.loadDataWithBaseURL(null, mOutlookEmailDetails.getMessageText(),
                    "text/html", "utf-8", null);
        }
    }

    public void updateEmailDetails(OutlookEmailDetails outlookEmailDetails) {
        mOutlookEmailDetails = outlookEmailDetails ;
        updateDetailUI() ;
    }

    /**
     * Must be called before the dialog is shown, because onCreateView calls updateUI, which reads
     * this field.
     */
    public void updateEmailMaster(OutlookMaster outlookMaster) {
        mOutlookMaster = outlookMaster ;
    }

    public void updateUI() {
        // The subject row is hidden when the subject is null or empty.
        if(!TextUtils.isEmpty(mOutlookMaster.getMessageSubject())) {
            tv_email_subject.setVisibility(View.VISIBLE);
            tv_email_subject.setText(mOutlookMaster.getMessageSubject());
        } else {
            tv_email_subject.setVisibility(View.GONE);
        }
        tv_sender_name.setText(mOutlookMaster.getComposerName());
        tv_mail_send_date.setText(Utils.getMailDateOutlook(mOutlookMaster.getStrCreateDate()));

        // The avatar letter is the uppercased first character of the composer name, else of the
        // composer email, else blank. For example, an empty name with email "x@y" gives "X".
        if(!TextUtils.isEmpty(mOutlookMaster.getComposerName())) {
            circularText.setText(String.valueOf(mOutlookMaster.getComposerName().charAt(0)).toUpperCase());
        } else if (!TextUtils.isEmpty(mOutlookMaster.getComposerEmail())) {
            circularText.setText(String.valueOf(mOutlookMaster.getComposerEmail().charAt(0)).toUpperCase());
        } else {
            circularText.setText("");
        }
    }
}
