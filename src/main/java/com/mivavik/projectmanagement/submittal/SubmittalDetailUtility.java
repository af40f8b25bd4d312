/*
 * Fills a submittal detail panel shown inside a dialog and handles its actions. The constructor
 * finds the views, wires their clicks and fills the header, due date, Cc line, history list,
 * attachment list, attribute chips and status colour. It then starts a server check for whether
 * the submittal was deleted; that answer comes back through onResult(Collection, int), which
 * removes the submittal locally, closes the dialog and tells the listener. Tapping a merged
 * attachment either opens a cached copy or starts a download job. The job reports through
 * onProgressJobsStatus and onResult(DownloadInfo, int), which share the progress dialog, the job
 * task and the last tapped attachment.
 */
package com.mivavik.projectmanagement.submittal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.SubmittalAttachments;
import com.mivavik.businessobject.models.SubmittalHistorys;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.businessobject.models.SubmittalPropertiess;
import com.mivavik.businessobject.models.SubmittalRecipients;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import infolink.arc.com.arcuiutils.ARCPopupWindow;

import android.util.Log;

import network.NetworkMonitor;

/**
 * Serves as click listener for three section headers, as the attachment listener passed to both
 * adapters, as progress and result callback for download jobs, and as the Callback of the
 * deletion-check task.
 */
public class SubmittalDetailUtility implements View.OnClickListener, AttachmentDownloadListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, Callback {

    private Activity mActivity;
    private PunchTitleList punchTitle;
    private SubmittalMaster submittalMaster;
    /**
     * Set only in onDownloadClick and read again in onResult(DownloadInfo, int) to name the
     * finished file, so it must be assigned before a download starts.
     */
    private SubmittalAttachmentMerges submittalAttachmentMerge;
    private static final String TAG = SubmittalDetailUtility.class.getSimpleName();
    private List<SubmittalRecipients> submittalRecipientList = new ArrayList<>();
    private List<SubmittalHistorys> submittalHistoryList = new ArrayList<>();
    private List<SubmittalAttachmentMerges> submittalAttachmentMergeList = new ArrayList<>();
    private List<SubmittalRecipients> ccSubmittalRecipientList = new ArrayList<>();
    private List<SubmittalPropertiess> submittalPropertiessList = new ArrayList<>();
    private SubmittalDetailUtility submittalDetailUtility;
    private View submittalDetailView;
    /**
     * Told when the dialog is closed through dismissPopup and when the server reports the
     * submittal as deleted.
     */
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;
    private SubmittalAttachmentMergeAdapter submittalAttachmentMergeAdapter;
    /**
     * A new instance is built for every download in initProgressDialog, so this always refers to
     * the latest one.
     */
    private ProgressDialog fileDownloadProgressDialog;
    private TextView tvClose;
    private AppCompatImageView ivSubmittalIcon;
    private AppCompatTextView tvSubmittalStatus;
    private TextView tvSubmittalNo;
    private ImageView ivDownArrow;
    private TextView tvSubmittalTitle;
    private TextView tvSubmittedByAndCompanyName;
    private TextView tvDueDate;
    private TextView tvSubmittalType;
    private TextView tvCc;
    private RecyclerView recyclerViewSubmittalHistoryList;
    private RecyclerView recyclerViewSubmittalAttachmentMergeList;
    private ImageView ivWorkflow;
    private TextView tvWorkflow;
    private RelativeLayout rlAttributeContainer;
    private RelativeLayout rlOpenClose;
    private RelativeLayout rlPunchCommentSection;
    private EditText etComment;
    private ImageView ivCamera;
    private ImageView ivFolder;
    private ImageView ivAudio;
    private NestedScrollView scrollView;
    private LinearLayoutManager mLayoutManager;
    private SubmittalHistoryAdapter mSubmittalHistoryAdapter;
    private TextView tvSubmittalHistory;
    private TextView tvSubmittalAttribute;
    private LinearLayout llSubmittalAttributes;
    /**
     * The dialog closed both by the close label and by a positive deletion check.
     */
    private Dialog submittalDetailDialog;
    /**
     * Assigned on a background thread once the download job has been created; it stays null until
     * then, so an early Cancel only closes the dialog.
     */
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;

    /**
     * Leaves the activity, views and data unset; only the five-argument constructor runs the setup
     * steps.
     */
    public SubmittalDetailUtility() {
    }

    /**
     * Order matters: initId must run first, because events and initView dereference the view
     * fields it fills. initView ends by starting the deletion check, so its callback can arrive
     * after this constructor returns.
     */
    public SubmittalDetailUtility(Activity mActivity, View linearSubmittalDetailView, Dialog submittalDetailDialog, SubmittalMaster submittalMaster, PunchRFISubmittalDialogFragment.OnDissmissDialogFragment listener) {

        this.mActivity = mActivity;
        this.submittalDetailView = linearSubmittalDetailView;
        this.submittalMaster = submittalMaster;
        this.submittalDetailDialog = submittalDetailDialog;
        this.mListener = listener;
        initId(linearSubmittalDetailView);
        events();
        initView();
    }

    private void checkIsSubmittalDeleted(SubmittalMaster submittalMaster) {
        // Builds the check URL with pinProjectId and submittalId as query parameters, appending
        // the raw values as they are.
        StringBuilder sb = new StringBuilder(WebApi.getInstance().getSubmiittalDeletionCheckUrl()).append("?").append("pinProjectId").append("=").
                append(submittalMaster.getPINProjectID()).append("&").append("submittalId").append("=").append(submittalMaster.getSubmittalID());
        String request = sb.toString();
        HashMap<String, String> headerParams = new HashMap<>();
        // Headers carry the session token plus fixed module, language and gzip encoding values.
        headerParams.put("TokenKey", FrameworkUtil.getTokenKey());
        headerParams.put("Module", "PWP");
        headerParams.put("Accept-Language", "en-us");
        headerParams.put("Accept-Encoding", "gzip");

        // Keys 1 to 6 hold, in order, the URL, the headers, an empty JSON object, an empty JSON
        // array and two flags, handed by position to the network method named below.
        HashMap<Object, Object> hmParams = new HashMap<Object, Object>();
        hmParams.put(1, request);
        hmParams.put(2, headerParams);
        hmParams.put(3, new JSONObject()); //requestContent always will be object
        hmParams.put(4, new JSONArray());
        hmParams.put(5, true);
        hmParams.put(6, false);
        // Passing this as the Callback routes the server reply to onResult(Collection, int); the
        // IsSubmittalDeleted code is passed along as the request type.
        new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(mActivity), SubmittalDetailUtility.this, new HashMap<Object, Object>(), "networkCommunication", Enums.DeleteRequest.IsSubmittalDeleted.getCode())
                .execute(hmParams);
    }

    /**
     * Checks for null and for not-showing, so the second call from onResult after progress reaches
     * 100 does nothing; exceptions from a window that has gone away are only logged.
     */
    private void dismissFileDownloadProgressDialog() {
        try {
            if (null != fileDownloadProgressDialog && fileDownloadProgressDialog.isShowing()) {
                fileDownloadProgressDialog.dismiss();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Creates the download job off the main thread, because FrameworkUtil.downloadAsync is given
     * this object as both its job callback and its progress callback.
     */
    private void downloadAsyncTask(final Object object) {
        try {
            new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Object... strings) {
                    // The returned map must hold at least one entry: its first key is the job task
                    // and its value tells whether the job started.
                    Map<ArcJobAsyncTask<DownloadInfo>, Boolean> mapDownLoadedObject = (Map) FrameworkUtil.downloadAsync(object, SubmittalDetailUtility.this, SubmittalDetailUtility.this);
                    Map.Entry<ArcJobAsyncTask<DownloadInfo>, Boolean> entry = mapDownLoadedObject.entrySet().iterator().next();
                    // Stored so the progress dialog's Cancel button can reach the running job.
                    mDownloadTask = entry.getKey();
                    boolean isStarted = entry.getValue();
                    return isStarted;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                }
            }.execute(NetworkMonitor.getInstance().getExecutor());
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }


    }

    /**
     * Only these three views get listeners; onClick tells them apart by view id.
     */
    private void events() {
        tvClose.setOnClickListener(this);
        tvSubmittalHistory.setOnClickListener(this);
        tvSubmittalAttribute.setOnClickListener(this);
    }

    /**
     * Each lookup relies on the inflated layout containing that id; a missing id leaves the field
     * null, and later calls on it throw.
     */
    private void initId(View wrapperView) {
        tvClose = (TextView) wrapperView.findViewById(R.id.tvClose);
        ivSubmittalIcon = (AppCompatImageView) wrapperView.findViewById(R.id.ivSubmittalIcon);
        tvSubmittalStatus = (AppCompatTextView) wrapperView.findViewById(R.id.tvSubmittalStatus);
        tvSubmittalNo = (TextView) wrapperView.findViewById(R.id.tvSubmittalNo);
        scrollView = wrapperView.findViewById(R.id.scrollView);
        ivDownArrow = (ImageView) wrapperView.findViewById(R.id.ivDownArrow);
        tvSubmittalTitle = (TextView) wrapperView.findViewById(R.id.tvSubmittalTitle);
        tvSubmittedByAndCompanyName = (TextView) wrapperView.findViewById(R.id.tvSubmittedByAndCompanyName);
        tvDueDate = (TextView) wrapperView.findViewById(R.id.tvDueDate);
        tvSubmittalType = (TextView) wrapperView.findViewById(R.id.tvSubmittalType);
        tvCc = (TextView) wrapperView.findViewById(R.id.tvCc);
        recyclerViewSubmittalHistoryList = (RecyclerView) wrapperView.findViewById(R.id.SubmittalHistoryList);
        recyclerViewSubmittalAttachmentMergeList = (RecyclerView) wrapperView.findViewById(R.id.submittalAttachmentMergeList);
        ivWorkflow = (ImageView) wrapperView.findViewById(R.id.ivWorkflow);
        tvWorkflow = (TextView) wrapperView.findViewById(R.id.tvWorkflow);
        rlAttributeContainer = (RelativeLayout) wrapperView.findViewById(R.id.rlAttributeContainer);
        tvSubmittalHistory = (TextView) wrapperView.findViewById(R.id.tvSubmittalHistory);
        tvSubmittalAttribute = (TextView) wrapperView.findViewById(R.id.tvSubmittalAttribute);
        llSubmittalAttributes = (LinearLayout) wrapperView.findViewById(R.id.llSubmittalAttributes);
    }

    /**
     * A 0 to 100 horizontal bar matches the job progress values that onProgressJobsStatus checks
     * against 100. Because the dialog is not cancelable by back press or outside touch, the Cancel
     * button is the only way out before the download ends.
     */
    private void initProgressDialog() {

        try {
            fileDownloadProgressDialog = new ProgressDialog(mActivity);
            fileDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            fileDownloadProgressDialog.setCancelable(false);
            fileDownloadProgressDialog.setCanceledOnTouchOutside(false);
            fileDownloadProgressDialog.setProgress(0);
            fileDownloadProgressDialog.setMax(100);
            fileDownloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancels the job task directly, then closes the dialog whether or not a task
                    // exists yet.
                    if (mDownloadTask != null)
                        mDownloadTask.onCancelled();
                    dialogInterface.dismiss();
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

    }

    /**
     * Every step shares one try block, so an exception in any of them skips all later steps,
     * including the deletion check.
     */
    private void initView() {
        try {
            // Both headers start tagged "show", meaning expanded; the toggle methods read this tag
            // to decide which way to switch.
            tvSubmittalHistory.setTag("show");
            tvSubmittalAttribute.setTag("show");
            recyclerViewSubmittalHistoryList.setHasFixedSize(false);
            mLayoutManager = new LinearLayoutManager(mActivity);
            recyclerViewSubmittalHistoryList.setLayoutManager(mLayoutManager);


            // A grid with a span count of 1 lays attachments out as a single column.
            recyclerViewSubmittalAttachmentMergeList.setLayoutManager(new GridLayoutManager(mActivity, 1));
            submittalAttachmentMergeList = PunchRfiSubmittalUtils.getSubmittalAttachmentMergeBySubmittalAttachmentMegerID(submittalMaster);
            submittalAttachmentMergeAdapter = new SubmittalAttachmentMergeAdapter(mActivity, submittalAttachmentMergeList, this);
            recyclerViewSubmittalAttachmentMergeList.setAdapter(submittalAttachmentMergeAdapter);
            // Adds 2sdp above and below each history row, giving a 4sdp gap between neighbouring
            // rows.
            recyclerViewSubmittalHistoryList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                    outRect.bottom = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                }
            });
            submittalHistoryList = PunchRfiSubmittalUtils.getSubmittalHistoryBySubmittalID(submittalMaster, false);
            mSubmittalHistoryAdapter = new SubmittalHistoryAdapter(mActivity, submittalHistoryList, this);
            recyclerViewSubmittalHistoryList.setAdapter(mSubmittalHistoryAdapter);
            // The Cc list has to be loaded before populateSubmittalDetails, which builds the Cc
            // line from it.
            ccSubmittalRecipientList = PunchRfiSubmittalUtils.fetchSubmittalCCRecipientListBySubmittalID(submittalMaster);
            populateSubmittalDetails();
            populateSubmittalAttributeList(rlAttributeContainer);
            // Unboxes the display status; a null Integer throws here and is caught below.
            updateSubmittalStatusBg(submittalMaster.getDisplayStatus().intValue());
            ProjectsUtils.scrollToTop(scrollView);
            // Runs last, so the panel is already filled when a deletion reply may close it.
            checkIsSubmittalDeleted(submittalMaster);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }


    /**
     * Inflates one chip per submittal property but keeps only those with a non-empty value. After
     * the container has been laid out, it arranges the kept chips left to right and wraps them
     * onto new rows.
     */
    private void populateSubmittalAttributeList(final RelativeLayout rlcontainer) {
        submittalPropertiessList = PunchRfiSubmittalUtils.fetchSubmittalPropertiesListBySubmittalID(submittalMaster);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Chip ids start at 1 because RelativeLayout treats an anchor id of 0 as no rule.
        int id = 0, totalWidth = 0, hasValue = 0;
        try {
            for (int i = 0; i < submittalPropertiessList.size(); i++) {
                View linearAttribute = inflater.inflate(R.layout.attributes_item, null);
                TextView tvKeyValue = (TextView) linearAttribute.findViewById(R.id.tvKeyValue);
                String coloredString = ProjectsUtils.getColoredString((submittalPropertiessList.get(i).getPWPProjectCustomPropertyName() + ": "), submittalPropertiessList.get(i).getPWPProjectCustomPropertyName().length());
                tvKeyValue.setText(Html.fromHtml(coloredString));
                // A null value leaves the chip with only its label.
                if (submittalPropertiessList.get(i).getValue() != null) {
                    tvKeyValue.append(submittalPropertiessList.get(i).getValue());
                }

                id = i + 1;
                linearAttribute.setId(id);
                // Chips whose value is null or empty are inflated but never added, so they take no
                // space.
                if (submittalPropertiessList.get(i) != null && submittalPropertiessList.get(i).getValue() != null && submittalPropertiessList.get(i).getValue().length() > 0) {
                    // totalWidth counts the chips added so far, so each chip is appended after the
                    // previous one; hasValue tracks the same count to decide visibility.
                    rlcontainer.addView(linearAttribute, totalWidth);
                    totalWidth++;
                    hasValue++;
                }
            }
            //set layout params for using relative layout side by side
            if (hasValue != 0) {
                // Posted so it runs after layout, when getWidth returns real sizes instead of 0.
                rlcontainer.post(new Runnable() {
                    @Override
                    public void run() {

                        int rlwidth = rlcontainer.getWidth();
                        // temp is the width still free on the current row. Example with a 600px
                        // container, 20px for 10sdp and chips of 250, 250 and 200px: chip 0 leaves
                        // 330. Chip 1 fits beside it and leaves 60. Chip 2 does not fit, so it
                        // wraps and temp is reset to 600, then reduced to 380.
                        int temp = rlwidth;
                        for (int i = 0; i < rlcontainer.getChildCount(); i++) {

                            // Padding and margins here are raw pixels, not density-scaled units.
                            rlcontainer.getChildAt(i).setPadding(5, 5, 5, 5);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            params.topMargin = 10;
                            params.leftMargin = 5;
                            params.rightMargin = 5;

                            // The first chip gets no rule and sits at the top left even if it is
                            // wider than the container.
                            if (rlcontainer.getChildAt(i).getWidth() < temp) {
                                if (i > 0) {
                                    // Bottom alignment keeps chips of different heights on one
                                    // baseline within a row.
                                    params.addRule(RelativeLayout.RIGHT_OF, rlcontainer.getChildAt(i - 1).getId());
                                    params.addRule(RelativeLayout.ALIGN_BOTTOM, rlcontainer.getChildAt(i - 1).getId());
                                }
                            } else {
                                if (i > 0) {
                                    temp = rlcontainer.getWidth();
                                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    // A wrapped chip goes back to the left edge and directly below
                                    // the previous chip; the reset of temp comes before the
                                    // subtraction below, so the new row starts at full width.
                                    params.addRule(RelativeLayout.BELOW, rlcontainer.getChildAt(i - 1).getId());
                                }

                            }
                            //set layout params
                            rlcontainer.getChildAt(i).setLayoutParams(params);
                            // Subtracts this chip's width plus a 10sdp gap, which covers the 5px
                            // left and right margins, from the row's free width.
                            temp = temp - rlcontainer.getChildAt(i).getWidth() - mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp);

                        }
                        // Applies the new layout params, which were set after the first layout
                        // pass.
                        rlcontainer.requestLayout();
                    }
                });

            } else {
                // With no valued properties, both the container and its section header are hidden.
                rlcontainer.setVisibility(View.GONE);
                llSubmittalAttributes.setVisibility(View.GONE);
            }

        } catch (final Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    private void populateSubmittalDetails() {
        try {
            tvSubmittalNo.setText(submittalMaster.getSubmittalNumber());
            tvSubmittalTitle.setText(submittalMaster.getSubmittalName());
            // The Type, Overdue, Due Date, Submitted by and Cc lines each pass their label and a
            // character count to getColoredString and render the HTML it returns.
            String coloredString = ProjectsUtils.getColoredString(("Type: " + submittalMaster.getSubmittalTypeDesc()), 5);
            tvSubmittalType.setText(Html.fromHtml(coloredString));
            String dueString = DateTimeUtils.calculateSubmittalDueDateString(submittalMaster);
            // Expects a "status|date" string; without a pipe, temp[1] throws, and every field
            // after this one stays unfilled.
            String[] temp = dueString.split("\\|");
            // Any status part containing "Overdue" switches the label; all other cases show the
            // date as a due date.
            if (temp[0].contains("Overdue")) {
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString("Overdue: " + temp[1], 8)));
            } else {
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString("Due Date: " + temp[1], 8)));
            }
            StringBuilder sbsubmittedBy = new StringBuilder();
            // Uses the first recipient's email for the submitter, so an empty recipient list
            // throws here and skips the remaining fields.
            sbsubmittedBy.append(submittalMaster.getSubmittalRecipients().get(0).getEmail() + " | " + submittalMaster.getSubmittedByCompanyName());
            tvSubmittedByAndCompanyName.setText(Html.fromHtml(ProjectsUtils.getColoredString("Submitted by: " + sbsubmittedBy, 13)));

            tvWorkflow.setText(submittalMaster.getWorkFlowName());
            StringBuilder sb = new StringBuilder();
            // Each Cc entry becomes "email | company,". For recipients (a, A) and (b, B) this
            // gives "a | A,b | B," before the trailing comma is cut.
            for (int i = 0; i < ccSubmittalRecipientList.size(); i++) {
                sb.append(ccSubmittalRecipientList.get(i).getEmail());
                sb.append(" | ");
                sb.append(ccSubmittalRecipientList.get(i).getCompanyName());
                sb.append(",");
            }
            // Guards the empty list, where lastIndexOf would return -1.
            if (sb.toString().contains(",")) {
                sb.replace(sb.lastIndexOf(","), sb.length(), "");
            }
            // The Cc line is hidden when there are no Cc recipients, though its text is still set.
            tvCc.setVisibility(sb.toString().length() > 0 ? View.VISIBLE : View.GONE);
            tvCc.setText(Html.fromHtml(ProjectsUtils.getColoredString("Cc: " + sb, 3)));
            tvSubmittalStatus.setText(submittalMaster.getStatusString());

        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * A tag of "hide" means the section is collapsed, so a click expands it and shows the up
     * arrow; any other tag collapses it.
     */
    private void showorHideAttributes(View view) {
        try {
            if (view.getTag().equals("hide")) {
                view.setTag("show");
                tvSubmittalAttribute.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                rlAttributeContainer.setVisibility(View.VISIBLE);
            } else {
                view.setTag("hide");
                tvSubmittalAttribute.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                rlAttributeContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    private void showorHideHistory(View view) {
        try {
            if (view.getTag().equals("hide")) {
                view.setTag("show");
                tvSubmittalHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                recyclerViewSubmittalHistoryList.setVisibility(View.VISIBLE);
                // Expanding history also scrolls to the bottom so the newly shown list comes into
                // view.
                scrollView.setSmoothScrollingEnabled(true);
                ProjectsUtils.scrollToBottom(scrollView);
            } else {
                view.setTag("hide");
                tvSubmittalHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                recyclerViewSubmittalHistoryList.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Maps the status code to one colour for both the label and the icon tint. CustomReject shares
     * the Rejected colour, and any code without a case gets the open colour. If fromCode returns
     * null, the switch throws; the exception is caught in initView.
     */
    private void updateSubmittalStatusBg(int actionId) {

        switch (Enums.SubmittalStatus.fromCode(actionId)) {

            case Submitted:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_submitted));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_submitted), PorterDuff.Mode.SRC_IN);
                break;
            case ReSubmitted:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_resubmitted));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_resubmitted), PorterDuff.Mode.SRC_IN);
                break;
            case Approved:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_approved));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_approved), PorterDuff.Mode.SRC_IN);
                break;
            case Reviewed:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_reviewed));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_reviewed), PorterDuff.Mode.SRC_IN);
                break;
            case Rejected:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_rejected));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_rejected), PorterDuff.Mode.SRC_IN);
                break;
            case ApprovedAsNoted:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_approved_as_noted));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_approved_as_noted), PorterDuff.Mode.SRC_IN);
                break;
            case CustomReject:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_rejected));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_rejected), PorterDuff.Mode.SRC_IN);
                break;
            case NoExceptionsTaken:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_no_exceptions_taken));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_no_exceptions_taken), PorterDuff.Mode.SRC_IN);
                break;
            case ReviseResubmit:
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_revise_resubmit));
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_revise_resubmit), PorterDuff.Mode.SRC_IN);
                break;


            default:
                ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(R.color.submittal_open), PorterDuff.Mode.SRC_IN);
                tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(R.color.submittal_open));
                break;
        }
    }

    /**
     * Closes a ARCPopupWindow or a Dialog only while it is showing. The dismiss listener is told
     * only for a Dialog, so a second call on an already closed dialog does not notify it twice.
     */
    public void dismissPopup(Object object) {

        try {

            if (object instanceof ARCPopupWindow) {
                ARCPopupWindow popupWindow = (ARCPopupWindow) object;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (object instanceof Dialog) {
                Dialog dialog = (Dialog) object;
                if (((Dialog) object).isShowing()) {
                    ((Dialog) object).dismiss();
                    mListener.onDismiss(Enums.ModuleType.SUBMITTAL, Enums.ModuleSubType.SUBMITTAL_DETAIL, false);
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

    }

    public SubmittalDetailUtility getSubmittalDetailUtility() {
        return submittalDetailUtility;
    }

    public void setSubmittalDetailUtility(SubmittalDetailUtility submittalDetailUtility) {
        this.submittalDetailUtility = submittalDetailUtility;
    }

    /**
     * Ids other than the three wired headers are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClose) {

            dismissPopup(submittalDetailDialog);
        } else if (v.getId() == R.id.tvSubmittalHistory) {
            showorHideHistory(v);
        } else if (v.getId() == R.id.tvSubmittalAttribute) {
            showorHideAttributes(v);
        }

    }

    /**
     * Only merged attachments are acted on. The file name built here, number_name_V plus set
     * number plus extension, is rebuilt in onResult after a download, so a finished download is
     * found here on the next tap.
     */
    @Override
    public void onDownloadClick(Object object) {

        try {

            if (object instanceof SubmittalAttachmentMerges) {
                this.submittalAttachmentMerge = (SubmittalAttachmentMerges) object;
                // Marks the download type as merged PDF before the object is handed to the
                // download job.
                submittalAttachmentMerge.setAttachmentDownloadType(Enums.SubmittalDownloadType.DownloadMergePdf.getCode());
                // Example: project folder P, number "S-12", name "Doors", set 2 and extension
                // ".pdf" give P/S-12_Doors_V2.pdf under the attachment download path.
                File mergePdf = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator + submittalMaster.getPINProjectID() + File.separator + submittalMaster.getSubmittalNumber() + "_" + submittalMaster.getSubmittalName() + "_V" + submittalAttachmentMerge.getSetNo() + submittalAttachmentMerge.getOriginalExtension());
                // A cached copy opens without any network or memory checks.
                if (mergePdf.exists()) {
                    try {
                        FileOpen.openFile(mActivity, mergePdf);
                    } catch (Exception ex) {
                        Log.d(TAG, ex.getMessage());
                    }
                } else {
                    //Check for network is available or not

                    if (NetworkMonitor.isNetworkUsable()) {
                        //Check for free memory
                        if (FrameworkUtil.isFreeMemoryAvailable()) {
                            // Shows progress before the job starts, so progress callbacks always
                            // find a dialog.
                            initProgressDialog();
                            fileDownloadProgressDialog.setMessage("Downloading " + submittalMaster.getSubmittalNumber() + "_" + submittalMaster.getSubmittalName() + "_V" + submittalAttachmentMerge.getSetNo() + submittalAttachmentMerge.getOriginalExtension());
                            fileDownloadProgressDialog.show();
                            downloadAsyncTask(submittalAttachmentMerge);
                        } else {
                            FrameworkUtil.setIsLowMemoryAlertShown(false);
                            FrameworkUtil.showLowMemoryAlert(mActivity);
                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    }
                }


            } else if (object instanceof SubmittalAttachments) {
            }

        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            // Any failure in the steps above ends with a generic retry message.
            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Progress values are on the 0 to 100 scale set in initProgressDialog; the dialog closes at
     * exactly 100, and onResult closes it again with no effect.
     */
    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {
        Log.d("response->", downloadInfo.getJobProgress() + "");
        try {
            fileDownloadProgressDialog.setProgress(downloadInfo.getJobProgress());
            if (downloadInfo.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Closes the progress dialog first, whatever the job status. Only a completed job leads to
     * renaming and opening the file; every other status shows a failure toast.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, int code) {
        Log.d("response->", downloadInfo.getJobStatus() + "");
        try {
            dismissFileDownloadProgressDialog();
            if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                File file = new File(downloadInfo.getJobFilePath());
                // Takes the directory as everything before the last "/" in the job's file path.
                String fileDirectoryPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"));
                //Rename downloaded file
                File newName = new File(fileDirectoryPath + File.separator + submittalMaster.getSubmittalNumber() + "_" + submittalMaster.getSubmittalName() + "_V" + submittalAttachmentMerge.getSetNo() + submittalAttachmentMerge.getOriginalExtension());
                // The boolean from renameTo is not read; the exists check below decides whether
                // the file is opened.
                file.renameTo(newName);
                if (newName.exists()) {
                    FileOpen.openFile(mActivity, newName);
                } else {
                    Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the deletion-check reply; requestType is not checked here.
     */
    @Override
    public void onResult(Collection objectCollection, int requestType) {
        ArrayList<ServerResponse> response = new ArrayList<ServerResponse>(objectCollection);
        // Reads the body only when the first response is present and carries the success status
        // code.
        if (response.get(0) != null && response.get(0).getCustError().getmHttpStatusCode() == Enums.StatusCode.Success.getCode()) {
            try {
                // The response body was written to a file, so it is read back from that path and
                // parsed as JSON.
                JSONObject jsonObject = new JSONObject(FrameworkUtil.readJsonFromFile(new File(response.get(0).getServerResponseStr().getNetworkStreamFilePath())));
                // optBoolean returns false when the key is missing, so such a reply leaves the
                // dialog open.
                boolean isDeleted = jsonObject.optBoolean("isDeleted");
                if (isDeleted) {

                    Toast.makeText(mActivity, "Submittal already deleted", Toast.LENGTH_SHORT).show();
                    // Removes the submittal locally, then closes the dialog, which also fires
                    // onDismiss, and only then reports onDelete.
                    PunchRfiSubmittalUtils.deleteSubmittal(submittalMaster);
                    dismissPopup(submittalDetailDialog);
                    mListener.onDelete(submittalMaster);
                }
            } catch (Exception ex) {
                Log.d(TAG, ex.getMessage());
            }
        }
    }

}
