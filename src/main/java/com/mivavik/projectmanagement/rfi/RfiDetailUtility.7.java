package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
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
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.utils.DateTimeUtils;
import com.mivavik.utils.SortByPWUserID;
import com.google.gson.reflect.TypeToken;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

import logging.AppLogger;

public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,
        Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener
{

    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    private TextView tvBy, tvTo, tvCc, tvReassignTo, tvRfiHistory, tvNoResultFound;
    private CardView cardSave;

    private Activity mActivity;
    private RFIMaster rfiMaster;
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    private HashMap<String, RFIRecipient> oldRfiCCRecipient = new HashMap<>();
    private EditText etComment, etAnswer;
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private RecyclerView recyclerViewRfiHistoryList;
    private RFIHistoryAdapter mAdapter;

    private PopupContainer popupContainer;
    private PopupUtils popupUtils;
    private View popupView;

    private PunchUser reassignToUser;
    private ARCBottomSheetDialog fetchUserListButtomSheet;

    private RecyclerView recylerViewAssignTo;

    private Enums.UserType userType;
    private ContactListAdapter contactAdapter;
    private TagContainerLayout ccReassignTagContainer;
    private ProgressBar assignToProgressBar;

    private HashMap<String, PunchUser> forwardUserList = new HashMap<String, PunchUser>();

    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();

    private HashMap<String, String> ccReassignList = new HashMap<>();
    private HashMap<String, String> removedCCList = new HashMap<>();

    private RFIRecipient byRecipient, prevToRecipient;

    /**
     * Populates the RFI history list.
     */
    private void populateRFIHistory()
    {
        try
        {
            rfiHistoryList = PunchRfiSubmittalUtils.getRFIHistoryByRFIClientID(rfiMaster, false);

            if (rfiHistoryList.size() > 0)
            {
                tvRfiHistory.setTag("hide");
            }
            showORHideRFIHistory(tvRfiHistory);

            mAdapter = new RFIHistoryAdapter(mActivity, rfiHistoryList, rfiMaster, this);
            recyclerViewRfiHistoryList.setAdapter(mAdapter);
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }

    private void populateRFIRecipient()
    {
        try
        {
            rfiRecipientList = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfiMaster);

            oldRfiCCRecipient.clear();
            for (RFIRecipient rfiRecipient : rfiRecipientList)
            {
                if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode())
                {
                    oldRfiCCRecipient.put(rfiRecipient.getEmail(), rfiRecipient);
                }
            }

            StringBuilder displayCC = new StringBuilder();
            ccReassignList = new HashMap<>();

            String byFormat = "";
            String toFormat = "";

            for (int i = 0; i < rfiRecipientList.size(); i++)
            {
                if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.CC.getCode()
                        || rfiRecipientList.get(i).getAddressType() == Enums.UserType.Forward.getCode())
                {
                    if (!displayCC.toString().contains(rfiRecipientList.get(i).getEmail()))
                    {
                        displayCC.append(rfiRecipientList.get(i).getEmail());
                        displayCC.append(", ");

                        ccReassignList.put(rfiRecipientList.get(i).getEmail(), rfiRecipientList.get(i).getEmail());
                    }

                }
                else if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.TO.getCode())
                {
                    // Only the first TO recipient is shown and kept as prevToRecipient. Any later
                    // TO entries are ignored.
                    if (toFormat.equals(""))
                    {
                        toFormat = rfiRecipientList.get(i).getEmail();
                        prevToRecipient = rfiRecipientList.get(i);
                    }

                }
                else if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.SenderF.getCode())
                {
                    byFormat = rfiRecipientList.get(i).getEmail();
                    byRecipient = rfiRecipientList.get(i);
                }
            }


            tvBy.setVisibility(byFormat.length() > 0 ? View.VISIBLE : View.GONE);
            if (byFormat.length() > 0)
            {
                tvBy.setText(Html.fromHtml(ProjectsUtils.getColoredString("By: " + byFormat, 3)));
            }

            tvTo.setVisibility(toFormat.length() > 0 ? View.VISIBLE : View.GONE);
            if (toFormat.length() > 0)
            {
                tvTo.setText(Html.fromHtml(ProjectsUtils.getColoredString("To: " + toFormat, 3)));
            }

            // Removes the trailing ", " after the last email. With no CC users it leaves "Cc: " on
            // a hidden view.
            if (displayCC.toString().contains(","))
            {
                displayCC.replace(displayCC.lastIndexOf(","), displayCC.length(), "");
            }

            tvCc.setVisibility(displayCC.toString().length() > 0 ? View.VISIBLE : View.GONE);
            tvCc.setText(Html.fromHtml(ProjectsUtils.getColoredString("Cc: " + displayCC, 3)));

            // The tag container is only reset when there are CC users, so an empty recipient list
            // keeps the previous tags.
            if (ccReassignList.size() > 0)
            {
                removedCCList.clear();
                ccReassignTagContainer.setTags(new ArrayList<>(ccReassignList.values()));
            }

        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }

    private void populateReassignCCUserList(List<PunchUser> userlist)
    {
        try
        {
            for (PunchUser punchUser : userlist)
            {
                forwardUserList.put(punchUser.getEmail(), punchUser);
            }

            for (PunchUser user : forwardUserList.values())
            {
                // Reads the TO email from the label text after the first ':'. If the label has no
                // colon, this throws, and the exception is logged inside this method.
                if (!user.getEmail().equals(tvTo.getText().toString().split(":")[1].trim()))
                {
                    ccReassignList.put(user.getEmail(), user.getEmail());
                }
            }

            ccReassignTagContainer.setTags(new ArrayList<>(ccReassignList.values()));

            if (ccReassignTagContainer.getTags().size() > 0)
            {
                cardSave.setEnabled(true);
                cardSave.setAlpha(1.0f);
            }
            else
            {
                cardSave.setEnabled(false);
                cardSave.setAlpha(0.3f);
            }

            if (FrameworkUtil.isTablet(mActivity))
            {
                popupUtils.removePopupFromLayout(popupContainer);
            }
            else
            {
                fetchUserListButtomSheet.dismiss();
            }

            // The enabled state set just above may be overridden by this call.
            enableDisableReassignSaveButton();

        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }

    /**
     * The temp file holds a JSON array of users and is always deleted, even when parsing fails.
     * The popup events are wired up even after a failure.
     */
    private void populateToUserList(String filePath)
    {
        List<PunchUser> punchUserList = new ArrayList<>();

        try
        {
            InputStreamReader is = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (is != null)
            {
                Type type = new TypeToken<List<PunchUser>>()
                {
                }.getType();

                List<PunchUser> users = ProjectsUtils.getGsonInstance().fromJson(is, type);

                // Every downloaded user is cached, not just the filtered ones.
                PunchRfiSubmittalUtils.insertOrReplacePunchUser(users);
                punchUserList = filterUserList(users, userType);
                Collections.sort(punchUserList, new SortByPWUserID());

                assignToProgressBar.setVisibility(View.GONE);

                contactAdapter = new ContactListAdapter(mActivity, punchUserList, new ArrayList<>(forwardUserList.values()), userType, this);
                recylerViewAssignTo.setAdapter(contactAdapter);

                if (punchUserList.size() > 0)
                {
                    tvNoResultFound.setVisibility(View.GONE);
                    recylerViewAssignTo.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNoResultFound.setVisibility(View.VISIBLE);
                    recylerViewAssignTo.setVisibility(View.GONE);
                }

                if (popupView != null)
                {
                    float[] measures = new float[2];
                    measures[0] = mActivity.getResources().getDimensionPixelSize(R.dimen._60sdp);
                    measures[1] = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);

                    float[] popupXY = new float[2];
                    popupXY[0] = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);
                    popupXY[1] = 0f;

                    // Falls back to fixed pixel sizes when the dimension resolves below 200 px,
                    // for example on low density screens.
                    if (measures[0] < 200)
                    {
                        measures[0] = 400;
                        measures[1] = 500;
                    }

                    float[] p_measures = popupUtils.getWdHtOfView(mActivity, popupView
                            , popupXY, measures);
                    popupUtils.changePopupSize(popupContainer, popupView, p_measures, false);
                }

            }
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
        finally
        {
            FrameworkUtil.deleteFile(filePath);
        }

        contactListPopupEvents();
    }

    private void reassignRFI()
    {
        showOrHideContentLoadingProgressBar(true);
        LinkedHashMap<String, RFIRecipient> rfiRecipientLinkedhashmap = new LinkedHashMap<>();
        ArrayList<RFIRecipient> recipients = new ArrayList<>();

        List<RFIRecipient> updatedRecipientList = new ArrayList<>();

        try
        {
            boolean isUpdated = false;
            for (RFIRecipient recipient : rfiRecipientList)
            {

                // Keyed by email, so a later put for the same email replaces the earlier recipient
                // while keeping its original position in the iteration order.
                rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                // The target email is trimmed but the stored recipient email is not, so a
                // recipient email with surrounding spaces never matches.
                if (reassignToUser != null && recipient.getEmail().equals(reassignToUser.getEmail().trim()))
                {
                    /**If the reassign target is already a CC or forward recipient,
                     change its addressType to TO, so only 1 user is on the TO list.
                     */
                    if (recipient.getAddressType() == Enums.UserType.CC.getCode()
                            || recipient.getAddressType() == Enums.UserType.Forward.getCode())
                    {
                        RFIRecipient recipient_clone = createRecipientForReassign(reassignToUser);

                        recipient_clone.setAddressType(Long.valueOf(Enums.UserType.TO.getCode()));
                        recipient_clone.setIsPrimaryRecipient(1);
                        // Keeps the existing recipient row id, so the CC or Forward entry is
                        // turned into TO instead of being saved as a second row.
                        recipient_clone.setRFIRecipientID(recipient.getRFIRecipientID());

                        rfiRecipientLinkedhashmap.put(reassignToUser.getEmail(), recipient_clone);
                    }
                    // This is set even when the target is already TO or SenderF. In that case no
                    // TO clone is added, and only the existing TO that matches the sender is
                    // demoted below.
                    isUpdated = true;
                }
            }

            if (isUpdated)
            {
                if (reassignToUser != null)
                {
                    for (RFIRecipient recipient : rfiRecipientList)
                    {
                        // Demotes the first TO whose email equals the sender's. Throws if no
                        // SenderF recipient was loaded, because byRecipient is then null.
                        if (recipient.getAddressType() == Enums.UserType.TO.getCode()
                                && recipient.getEmail().equals(byRecipient.getEmail()))
                        {
                            recipient.setAddressType((long) Enums.UserType.CC.getCode());
                            recipient.setRFIRecipientID(recipient.getRFIRecipientID());
                            recipient.setIsPrimaryRecipient(0);

                            rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                            break;
                        }
                    }
                }
            }
            else
            {

                if (reassignToUser != null)
                {
                    RFIRecipient recipient_clone = createRecipientForReassign(reassignToUser);

                    recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                    // A zero id marks the clone as a new recipient row rather than an update of an
                    // existing one.
                    recipient_clone.setRFIRecipientID(0L);
                    recipient_clone.setIsPrimaryRecipient(1);

                    rfiRecipientLinkedhashmap.put(reassignToUser.getEmail(), recipient_clone);
                }

                for (RFIRecipient recipient : rfiRecipientList)
                {
                    if (recipient.getAddressType() == Enums.UserType.TO.getCode()
                            && recipient.getEmail().equals(byRecipient.getEmail()))
                    {
                        recipient.setAddressType((long) Enums.UserType.CC.getCode());
                        // Unlike the updated branch, the demoted sender loses its row id here and
                        // is saved as a new row.
                        recipient.setRFIRecipientID(0L);
                        recipient.setIsPrimaryRecipient(0);

                        rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                        break;
                    }
                }
            }

            for (RFIRecipient recipient : rfiRecipientList)
            {
                if (recipient.getAddressType() == Enums.UserType.SenderF.getCode() && reassignToUser != null)
                {
                    RFIRecipient recipient_clone = null;
                    // The check compares the logged-in email with the reassign label text, not
                    // with reassignToUser, so the label must hold the chosen email.
                    if (FrameworkUtil.getUserEmail().equals(tvReassignTo.getText().toString().trim()))
                    {
                        // Current user is the reassign target: add the target as TO
                        recipient_clone = createRecipientForReassign(reassignToUser);
                        recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                        recipient_clone.setRFIRecipientID(0L);
                        recipient_clone.setIsPrimaryRecipient(1);
                    }

                    else
                    {
                        // Only when reassigning back to the sender, and the current user is not the sender
                        if (FrameworkUtil.getUserEmail().equals(byRecipient.getEmail())
                                ||
                                !byRecipient.getEmail().equals(reassignToUser.getEmail()))
                        {
                            continue;
                        }

                        recipient_clone = createRecipientForReassign(reassignToUser);

                        recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                        recipient_clone.setRFIRecipientID(0L);
                        recipient_clone.setIsPrimaryRecipient(1);
                    }

                    recipients.add(recipient_clone);
                }
            }

            // Clones from the sender loop come first, then every map entry in insertion order. A
            // target can therefore appear twice, once as a clone and once from the map.
            recipients.addAll(rfiRecipientLinkedhashmap.values());


            // Restore the sender role if the current user, being the 'by' user, was moved to CC
            for (RFIRecipient recipient : recipients)
            {
                if (recipient.getEmail().equals(FrameworkUtil.getUserEmail()) && recipient.getAddressType() == Enums.UserType.CC.getCode() && recipient.getEmail().equals(byRecipient.getEmail()))
                {
                    recipient.setAddressType((long) Enums.UserType.SenderF.getCode());
                    recipient.setIsPrimaryRecipient(0);
                    break;
                }
            }


            // Appends the extra CC users picked in the reassign popup.
            if (forwardUserList.size() > 0)
            {
                recipients.addAll(getCCReassignUserList());
            }


            // Removes at most one TO entry: the first TO whose email differs from the reassign
            // target. A stale TO that appears after it in the list is kept.
            for (int i = 0; i < recipients.size(); i++)
            {
                if (recipients.get(i).getAddressType() == Enums.UserType.TO.getCode())
                {
                    // Remove the first TO recipient that is not the reassign target
                    if (reassignToUser != null && !reassignToUser.getEmail().equals(recipients.get(i).getEmail()))
                    {
                        // This removes the target's key from the map, not the entry being dropped
                        // from the list. Recipients were already copied into the list, so the map
                        // change does not alter what gets saved.
                        rfiRecipientLinkedhashmap.remove(reassignToUser.getEmail());
                        recipients.remove(i);
                        break;
                    }
                }
            }

            // All stored recipients for this RFI are deleted before the rebuilt list is inserted.
            // If an exception is thrown after this call, the RFI is left with no recipients in
            // local storage.
            PunchRfiSubmittalUtils.deleteAllRFIRecipientByRFIClientID(rfiMaster);

            // Tags the user removed from the CC container are dropped here. Only the first list
            // entry with each email is removed, so a duplicate further down the list survives.
            if (removedCCList.size() > 0)
            {
                for (String email : removedCCList.keySet())
                {
                    for (int i = 0; i < recipients.size(); i++)
                    {
                        if (email.equals(recipients.get(i).getEmail()))
                        {
                            recipients.remove(i);
                            break;
                        }
                    }
                }
            }

            PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(recipients);

            createHistoryForReassign(recipients);

            // Reloads recipients from storage, so the By, To and Cc labels and the tag container
            // show what was actually saved.
            populateRFIRecipient();

            clearReassignData();
            return;
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }


    /**
     * Builds the recipient list from scratch instead of patching the existing one. It contains the
     * sender, the previous TO user moved to CC (unless that user is the new target), the target as
     * TO, and each cached user whose email is tagged as CC.
     */
    private void reassignRFINew()
    {
        showOrHideContentLoadingProgressBar(true);
        ArrayList<RFIRecipient> rfiRecipients = new ArrayList<>();

        List<RFIRecipient> updatedRecipientList = new ArrayList<>();

        try
        {
            /*
            Send the 'by' user, the previous TO user (moved to CC), the 'reassign to' user
            and the users selected in the CC tag list
             */
            List<PunchUser> punchUsers = PunchRfiSubmittalUtils.getPunchUserList();

            // byRecipient is added as loaded. If no SenderF recipient exists, null is added.
            rfiRecipients.add(byRecipient);

            if (prevToRecipient != null)
            {
                if (!prevToRecipient.getEmail().equals(tvReassignTo.getText().toString().trim()))
                {
                    prevToRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                    prevToRecipient.setIsPrimaryRecipient(0);

                    rfiRecipients.add(prevToRecipient);
                }
            }

            for (PunchUser punchUser : punchUsers)
            {
                RFIRecipient recipient_clone;
                // A cached user whose email matches both the reassign label and a CC tag is added
                // only as TO.
                if (punchUser.getEmail().equals(tvReassignTo.getText().toString().trim()))
                {
                    recipient_clone = createRecipientForReassign(punchUser);

                    recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                    recipient_clone.setIsPrimaryRecipient(1);
                    // Reuses the existing row id for this recipient when getRFIRecipientID finds
                    // one.
                    recipient_clone.setRFIRecipientID(getRFIRecipientID(recipient_clone));
                }

                else if (ccReassignTagContainer.getTags().contains(punchUser.getEmail()))
                {
                    recipient_clone = createRecipientForReassign(punchUser);

                    recipient_clone.setAddressType((long) Enums.UserType.CC.getCode());
                    recipient_clone.setRFIRecipientID(getRFIRecipientID(recipient_clone));
                    recipient_clone.setIsPrimaryRecipient(0);
                }

                else
                {
                    continue;
                }
                rfiRecipients.add(recipient_clone);
            }

            PunchRfiSubmittalUtils.deleteAllRFIRecipientByRFIClientID(rfiMaster);
            PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(rfiRecipients);

            createHistoryForReassign(rfiRecipients);

            populateRFIRecipient();

            clearReassignData();
            return;
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }


    /**
     * Replier
     */
    private void replyRFI()
    {
        try
        {
            // Returns without doing anything only when there are no answer attachments and either
            // the answer is blank or the RFI has no server id. Attachments alone are enough to
            // send a reply.
            if ((TextUtils.isEmpty(etAnswer.getText().toString().trim()) || rfiMaster.getRFIID() <= 0)
                    && uniqueAnswerAttachment.isEmpty())
            {
                return;
            }
            reply(Enums.RfiItemStatus.RESPONDED);

            // Because && binds tighter than ||, comment attachments alone trigger a comment even
            // when the RFI has no server id.
            if (!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0
                    || !uniqueCommentAttachment.isEmpty())
            {
                addComment();
            }
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }

    private void reply(Enums.RfiItemStatus rfiItemStatus)
    {
        try
        {
            // The status is saved before the history entry. If a later step throws, the new status
            // remains without an answer entry.
            rfiMaster.setStatus((long) rfiItemStatus.getCode());
            rfiMaster.setStatusString(PunchRfiSubmittalUtils.getRFIStatusStringByStatus((long) rfiItemStatus.getCode()));
            PunchRfiSubmittalUtils.updateRFIMasterStatus(rfiMaster);

            RFIHistory rfiHistory = new RFIHistory();

            ProjectsUser projectUser = PunchRfiSubmittalUtils.getLogedInUserDetails();

            rfiHistory.setRFIID(rfiMaster.getRFIID());
            rfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
            rfiHistory.setCreateBy(FrameworkUtil.getUserId());

            rfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(),
                    "yyyy-MM-dd'T'HH:mm:ss"));

            rfiHistory.setFirstName(projectUser.getFirstName());
            rfiHistory.setLastName(projectUser.getLastName());
            rfiHistory.setFullName(projectUser.getUserName());

            rfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
            rfiHistory.setPWUserID(rfiMaster.getPWUserID());

            rfiHistory.setAction(etAnswer.getText().toString().trim());
            rfiHistory.setActionType((long) Enums.RFIActionType.RFIAnswered.getCode());

            rfiHistory.setRFIAttachments(new ArrayList<>(uniqueAnswerAttachment.values()));

            // Save photo file to skysite photo
            savePhotoToSkysitePhoto(new ArrayList<>(uniqueAnswerAttachment.values()));

            PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(rfiHistory);

            // Newest entries go first, which matches the order the adapter shows.
            rfiHistoryList.add(0, rfiHistory);
            mAdapter.notifyItemInserted(0);
            mAdapter.notifyItemRangeChanged(0, rfiHistoryList.size());

            etAnswer.setText("");
            // The attachments are cleared only after they were copied into the history entry and
            // handed to the photo saver, because both take a new list.
            uniqueAnswerAttachment.clear();

            // Update RFI detail view for the new status
            updateRFIDetailView(rfiItemStatus);

            populateAnswer();

        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.getMessage());
        }
    }
}
