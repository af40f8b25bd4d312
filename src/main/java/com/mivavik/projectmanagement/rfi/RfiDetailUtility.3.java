package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.utils.DateTimeUtils;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import picker.AttachmentPicker;

import logging.AppLogger;

public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,
        Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener,
        RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private RFIRecipient byRecipient;
    private CardView cardAnsForward;
    private CardView card_forward;
    private TagContainerLayout ccReassignTagContainer;
    private EditText etComment;
    private EditText etForwardComment;
    private TagContainerLayout forwardTagContainer;
    private ImageView ivRfiIcon;
    private LinearLayout llForward;
    private RelativeLayout llReassign;
    private PunchUser reassignToUser;
    private RelativeLayout rlRfiCommentSection;
    private NestedScrollView scrollView;
    private TextView tvReassignTo;
    private TextView tvTo;
    private View rfiDetailView;
    private RfiCommentAttachmentAdapter rfiCommentAttachmentAdapter;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter;
    private RecyclerView recyclerViewRfiCommentAttachmentList;
    private RecyclerView rfiAnswerAttachmentList;
    private RFIMaster rfiMaster;
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    private HashMap<String, RFIRecipient> oldRfiCCRecipient = new HashMap<>();
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private RFIHistoryAdapter mAdapter;
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    private List<RFIAttachment> sheetNoList;
    private List<RFIDiscipline> disciplineList;
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    private boolean isAnswerAttachment = false;
    private Activity mActivity;

    /**
     * isAnswerAttachment selects which pair of maps and which adapter is filtered; any exception
     * is logged and leaves the maps as partly filtered.
     */
    private void filterFolderFileAttachment() {
        try {
            if (isAnswerAttachment) {
                // Drops from the answer attachment list each selected entry whose identifier is
                // already present, rebinding the adapter after every removal so the list shows the
                // reduced set.
                for (int i = 0; i < uniqueSelectedAttachmentForAnswer.size(); i++) {
                    // Always takes the first remaining key; removing that key on a match and
                    // stepping i back makes the next pass read the new head. If the head key is
                    // not in uniqueAnswerAttachment, every later pass reads the same key, so no
                    // other selected key is checked once a miss occurs.
                    String uniqueIdentifier = uniqueSelectedAttachmentForAnswer.keySet().iterator().next();
                    if (uniqueAnswerAttachment.containsKey(uniqueIdentifier)) {
                        uniqueAnswerAttachment.remove(uniqueIdentifier);
                        rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueAnswerAttachment.values()));
                        rfiAnswerAttachmentAdapter.notifyDataSetChanged();
                        uniqueSelectedAttachmentForAnswer.remove(uniqueIdentifier);
                        rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);
                        i--;
                    }
                }
            } else {
                // Same head-of-map scan as the answer branch, applied to comment attachments; a
                // head key missing from uniqueCommentAttachment stops any further removals.
                for (int i = 0; i < uniqueSelectedAttachment.size(); i++) {
                    String uniqueIdentifier = uniqueSelectedAttachment.keySet().iterator().next();
                    if (uniqueCommentAttachment.containsKey(uniqueIdentifier)) {
                        uniqueCommentAttachment.remove(uniqueIdentifier);
                        rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueCommentAttachment.values()));
                        rfiCommentAttachmentAdapter.notifyDataSetChanged();
                        uniqueSelectedAttachment.remove(uniqueIdentifier);
                        recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    private boolean getReassignSaveEnable() {
        // Expects tvTo text in the form "label: email"; without a colon split(":")[1] throws
        // ArrayIndexOutOfBoundsException. Saving is allowed when the chosen assignee's email
        // differs from the one shown, or when the CC set changed.
        if (reassignToUser != null && !reassignToUser.getEmail().equals(tvTo.getText().toString().split(":")[1].trim())) {
            return true;
        } else if (isCCReassignUpdated()) {
            return true;
        } else
            return false;
    }

    /**
     * An empty string means no reassignment user was picked.
     */
    private String getAssignedToUser() {
        return reassignToUser != null ? reassignToUser.getUserName() : "";
    }

    /**
     * Builds one CC recipient per user in forwardUserList, stamped with this RFI's IDs and the
     * current user as PWUserID; on an exception the recipients built so far are returned.
     */
    private ArrayList<RFIRecipient> getCCReassignUserList() {
        ArrayList<RFIRecipient> rfiRecipients = new ArrayList<>();
        try {
            for (PunchUser punchUser : forwardUserList.values()) {
                RFIRecipient rfiRecipient = new RFIRecipient();
                rfiRecipient.setRFIID(rfiMaster.getRFIID());
                rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
                rfiRecipient.setEmail(punchUser.getEmail());
                rfiRecipient.setFirstName(punchUser.getFirstName());
                rfiRecipient.setLastName(punchUser.getLastName());
                rfiRecipient.setRecipientName(punchUser.getUserName());
                rfiRecipient.setPWAccountID(punchUser.getPWAccountID());
                rfiRecipient.setPWContactID(punchUser.getPWContactID());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                rfiRecipient.setRFIRecipientUserID(punchUser.getPWUserID());
                rfiRecipients.add(rfiRecipient);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
        return rfiRecipients;
    }

    private String getCCUserNameList() {
        StringBuilder sb = new StringBuilder();
        List<RFIRecipient> rfiRecipients = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfiMaster);
        for (RFIRecipient rfiRecipient : rfiRecipients) {
            // Skips CC entries already written (matched by email substring in the builder) and
            // those present in oldRfiCCRecipient, so each remaining CC name appears once.
            if (rfiRecipient.getAddressType().longValue() == Enums.UserType.CC.getCode()
                    && !sb.toString().contains(rfiRecipient.getEmail())
                    && !oldRfiCCRecipient.containsKey(rfiRecipient.getEmail())) {
                sb.append(rfiRecipient.getRecipientName());
                sb.append(",");
            }
        }
        // Strips only the trailing comma, e.g. "A,B," becomes "A,B"; no matches gives "".
        return sb.toString().replaceAll(",$", "");
    }

    /**
     * Keys users by email, so a later duplicate email replaces an earlier one while keeping its
     * first position. The chosen userType then removes users who must not be offered again; on an
     * exception the map as filtered so far is returned.
     */
    private List<PunchUser> filterUserList(List<PunchUser> punchUsers, Enums.UserType userType) {
        LinkedHashMap<String, PunchUser> userMap = new LinkedHashMap<>();

        try {
            for (int i = 0; i < punchUsers.size(); i++) {
                userMap.put(punchUsers.get(i).getEmail(), punchUsers.get(i));
            }
            switch (userType) {
                case Forward:
                    // For Forward, hides anyone already on the RFI as sender, TO, CC or earlier
                    // forward recipient.
                    for (RFIRecipient rfiRecipient : rfiRecipientList) {
                        if (userMap.containsKey(rfiRecipient.getEmail()) &&
                                (rfiRecipient.getAddressType() == Enums.UserType.SenderF.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.TO.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.Forward.getCode())) {
                            userMap.remove(rfiRecipient.getEmail());
                        }
                    }
                    break;
                case CC:
                    // For CC, hides the "by" recipient, the current reassign target and every
                    // email already tagged in the CC container.
                    userMap.remove(byRecipient.getEmail());
                    userMap.remove(tvReassignTo.getText().toString().trim());
                    List<String> userList = ccReassignTagContainer.getTags();
                    for (String email : userList) {
                        userMap.remove(email);
                    }
                    break;
                case Reassign:
                    userMap.remove(tvReassignTo.getText().toString().trim());
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }

        return new ArrayList<>(userMap.values());
    }

    /**
     * Request settings are keyed by position 1 to 6: URL with project ID, headers, empty JSON
     * body, empty JSON array, then two flags.
     */
    private HashMap<Object, Object> getRequestInfo() {
        HashMap<Object, Object> requestInfoHashMap = new HashMap<>();
        requestInfoHashMap.put(1, WebApi.getInstance().getProjectsUserListAPI() + "pinProjectId=" +
                rfiMaster.getPINProjectID());
        requestInfoHashMap.put(2, getHeaderInfo());
        requestInfoHashMap.put(3, new JSONObject());
        requestInfoHashMap.put(4, new JSONArray());
        requestInfoHashMap.put(5, true);
        requestInfoHashMap.put(6, false);
        return requestInfoHashMap;
    }

    private HashMap<String, String> getHeaderInfo() {
        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("TokenKey", FrameworkUtil.getTokenKey());
        requestHeaders.put("ModuleId", "PWP");
        requestHeaders.put("Content-Type", "application/json");
        return requestHeaders;
    }

    private void focusOnView(boolean isHide) {
        try {
            // The 100 ms delay and the extra post to scrollView let layout settle before
            // llReassign.getTop() is read for scrolling.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (FrameworkUtil.isTablet(mActivity)) {
                                scrollView.smoothScrollTo(0, llReassign.getTop());
                            } else {
                                // On phones the comment section is also hidden, and a layout
                                // listener brings it back once the keyboard closes.
                                scrollView.smoothScrollTo(0, llReassign.getTop());
                                rlRfiCommentSection.setVisibility(View.GONE);
                                hideUnhideComment();
                            }

                        }
                    });
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the comment section hidden while the soft keyboard is shown and restores it once the keyboard is gone.
    private void hideUnhideComment() {
        rfiDetailView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rfiDetailView.getWindowVisibleDisplayFrame(r);
                        // Keyboard height is the root height minus the visible frame height; zero
                        // means the keyboard is closed, which is the only case that removes the
                        // listener.
                        int keypadHeight = rfiDetailView.getRootView().getHeight() - (r.bottom - r.top);
                        if (keypadHeight == 0) {
                            rlRfiCommentSection.setVisibility(View.VISIBLE);
                            rfiDetailView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            rlRfiCommentSection.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * CC is shown only when at least one recipient has address type CC.
     */
    private int getCCVisibility() {
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    /**
     * A status not listed leaves the verb out, giving "Do you want to  this RFI?".
     */
    private String getStringStatus(Enums.RfiItemStatus rfiItemStatus) {
        StringBuilder sb = new StringBuilder("Do you want to ");
        switch (rfiItemStatus) {
            case VOID:
                sb.append("void");
                break;

            case RE_OPENED:
                sb.append("reopen");
                break;

            case CLOSED:
                sb.append("close");
                break;

            case REJECTED:
                sb.append("reject");
                break;
        }
        sb.append(" this RFI?");
        return sb.toString();
    }

    /**
     * Matches by email and address type and keeps the last match; 0 means no match. Address types
     * are compared with ==, which on boxed Long values compares references.
     */
    private Long getRFIRecipientID(RFIRecipient rfiRecipientOb) {
        Long rfiRecId = 0L;
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getEmail().equals(rfiRecipientOb.getEmail())
                    && rfiRecipient.getAddressType() == rfiRecipientOb.getAddressType()) {
                rfiRecId = rfiRecipient.getRFIRecipientID();

            }
        }
        return rfiRecId;
    }

    private void hideForwardButton() {
        card_forward.setVisibility(View.GONE);
        cardAnsForward.setVisibility(View.GONE);
        llForward.setVisibility(View.GONE);

    }

    private StringBuilder getDiscipline() {
        StringBuilder sheetNumber = new StringBuilder();
        try {
            disciplineList = PunchRfiSubmittalUtils.getRFIDisciplineByRFIClientID(rfiMaster);
            for (RFIDiscipline rfiDiscipline : disciplineList) {
                sheetNumber.append(rfiDiscipline.getDiscipline());
                sheetNumber.append(",");
            }

            // Removes the trailing comma only when a comma sits past index 0; with no disciplines
            // the builder is left empty and becomes " N/A".
            if (sheetNumber.lastIndexOf(",") > 0) {
                sheetNumber.deleteCharAt(sheetNumber.toString().length() - 1);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }

        // The leading space in " N/A" matches the " YES"/" NO" values, which are placed after a
        // label.
        if (sheetNumber.length() <= 0) {
            sheetNumber.append(" N/A");
        }
        return sheetNumber;
    }

    private StringBuilder getSheetNoList() {
        StringBuilder sheetNumber = new StringBuilder();
        try {
            sheetNoList = PunchRfiSubmittalUtils.getRFISheetNoAttachmentByRFIClientID(rfiMaster);
            for (RFIAttachment sheetOb : sheetNoList) {
                sheetNumber.append(sheetOb.getDocumentName());
                sheetNumber.append(sheetOb.getOriginalExtension());
                sheetNumber.append(",");
            }

            // Same trailing-comma rule as getDiscipline; each entry is the document name followed
            // by its original extension.
            if (sheetNumber.lastIndexOf(",") > 0) {
                sheetNumber.deleteCharAt(sheetNumber.toString().length() - 1);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }

        if (sheetNumber.length() <= 0) {
            sheetNumber.append(" N/A");
        }
        return sheetNumber;
    }

    private String getPSIString() {
        if (rfiMaster.getHasPotentialScheduleImpact() == 1) {
            return " YES";
        } else {
            return " NO";
        }
    }

    private String getPCIString() {
        if (rfiMaster.getHasPotentialCostImpact() == 1) {
            return " YES";
        } else {
            return " NO";
        }
    }

    /**
     * Order matters: the pending comment is saved first, then the forward recipients are stored
     * locally and added to rfiRecipientList before the history rows are written.
     */
    private void forwardRFI() {
        showOrHideContentLoadingProgressBar(true);
        try {
            // A comment is added when there is non-blank text on an RFI with a server ID, or
            // whenever comment attachments exist, even if the RFI has no server ID.
            if ((!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0) || !uniqueCommentAttachment.isEmpty()) {
                addComment();
            }
            if (llForward.getVisibility() == View.VISIBLE) {
                ArrayList<RFIRecipient> recipients = new ArrayList<>(createRFIRecipientAfterForward());
                rfiRecipientList.addAll(recipients);
                PunchRfiSubmittalUtils.updateRFIMasterForward(rfiMaster);
                PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(recipients);
                rfiMaster.setIsForwarded(1);
                // The status icon is refreshed after isForwarded is set to 1 so it shows the
                // forwarded state.
                updateRFIStatusUI(rfiMaster.getStatus(), ivRfiIcon, rfiMaster.getIsForwarded());
                ProjectsUser loggedInUserDetails = PunchRfiSubmittalUtils.getLogedInUserDetails();
                int i = 0;
                for (PunchUser user : forwardUserList.values()) {
                    RFIHistory rfiHistoryObj = new RFIHistory();
                    rfiHistoryObj.setRFIID(rfiMaster.getRFIID());
                    rfiHistoryObj.setRFIClientID(rfiMaster.getRFIClientID());
                    rfiHistoryObj.setCreateBy(FrameworkUtil.getUserId());
                    rfiHistoryObj.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(),
                            "yyyy-MM-dd'T'HH:mm:ss"));
                    rfiHistoryObj.setFirstName(loggedInUserDetails.getFirstName());
                    rfiHistoryObj.setLastName(loggedInUserDetails.getLastName());
                    rfiHistoryObj.setFullName(loggedInUserDetails.getUserName());
                    rfiHistoryObj.setRecipientFirstName(user.getFirstName());
                    rfiHistoryObj.setRecipientLastName(user.getLastName());
                    rfiHistoryObj.setRecipientFullName(user.getUserName());
                    rfiHistoryObj.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiHistoryObj.setPWUserID(FrameworkUtil.getUserId());
                    rfiHistoryObj.setAction(etForwardComment.getText().toString());
                    rfiHistoryObj.setActionType((long) Enums.RFIActionType.RFIForwarded.getCode());
                    // Only the first history row keeps the default sync flags; later rows get
                    // IsSynced and InProcess set to 2. With three forward users, rows 2 and 3
                    // carry 2.
                    if (i != 0) {
                        rfiHistoryObj.setIsSynced(2L);
                        rfiHistoryObj.setInProcess(2L);
                    }

                    PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(rfiHistoryObj);
                    // Each row goes to the top of the history, so the last user iterated ends up
                    // first.
                    rfiHistoryList.add(0, rfiHistoryObj);
                    mAdapter.notifyItemInserted(0);
                    i++;
                }
                // Cleared only after the history rows are written, because both the recipients and
                // the history come from this map.
                forwardUserList.clear();

            } else {
                // With the forward section hidden and no tags, only a message is shown; the fields
                // are still reset below.
                if (forwardTagContainer.getTags().size() == 0) {
                    Toast.makeText(mActivity, "To field is required", Toast.LENGTH_SHORT).show();
                }
            }
            etForwardComment.setText("");
            forwardTagContainer.removeAllTags();
            populateRFIRecipient();
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }
}
