/*
 * Binds a list of RFI records to RecyclerView rows and handles deleting them from a row. Each bind
 * fills the row's text, status colours and icons, and the assign-to and created-by labels, which
 * depend on the list type. A delayed step then decides whether the row is document-level or
 * project-level. A delete confirmed in the dialog either removes the RFI locally at once, or sends
 * a server request whose reply reaches onResult and removes the row there. The confirm, request
 * and reply steps are linked only through positionToDelete and pendingServerDelete.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.dialog.CommonConfirmationDialog;
import com.mivavik.skysite.activity.listeners.DeleteConfirmation;
import com.mivavik.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import android.util.Log;

/**
 * RFI list adapter class
 */
public class RFIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DocumentThumbnailDownloadHelper.DownloadStatusListener, Callback {
    private static final String TAG = "RFIAdapter";
    public boolean isClickable = true;
    ThumbnailClickListener thumbnailClickListener;
    /**
     * Assigned by reference in the constructor, so removals made here also change the caller's
     * list object.
     */
    private List<RFIMaster> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Stays -1 until a delete is confirmed. deleteRFIAndNotify reads it as the row to remove, so
     * it must be a valid index when that method runs.
     */
    private int positionToDelete = -1;
    /**
     * Holds the RFI whose server delete reply is being handled. onResult locates that RFI through
     * this field rather than through a stored position, because rows may have moved while the
     * request was in flight.
     */
    private RFIMaster pendingServerDelete;
    private OnRFIItemClickListener mListener;
    private Enums.RFIType rfiType;
    /**
     * Maps document revision id to document. It is handed to the document-level helper and read by
     * changeStatus, which requires an entry for any revision it is told about.
     */
    private HashMap<Long, DocumentSkysite> documentHashMap;
    private boolean isProjectOwner = false;
    private boolean isAccountOwner = false;
    private boolean isOwner = false;
    private SkysiteProjects currentProject;

    /**
     * Leaves the activity, listener, list type and document map unset. With the default empty
     * list, getItemCount returns 0, so no row is ever bound.
     */
    public RFIAdapter() {
    }

    public RFIAdapter(
            Activity activity, List<RFIMaster> mList, OnRFIItemClickListener listener, Enums.RFIType rfiType) {
        this.mActivity = activity;
        this.mList = mList;
        this.mListener = listener;
        // The activity must also implement ThumbnailClickListener; otherwise this cast throws
        // ClassCastException and construction fails.
        this.thumbnailClickListener = (ThumbnailClickListener) activity;
        this.rfiType = rfiType;
        documentHashMap = new HashMap<>();

        // The admin flag counts as account ownership, except in guest projects. For example, an
        // admin viewing a project whose guest flag is 1 ends with isAccountOwner false.
        isAccountOwner = FrameworkUtil.getIsAdmin();
        currentProject =
                Utils.getSkysiteProject(FrameworkUtil.getPINProjectId());
        if (currentProject.getIsGuestProject() == 1) {
            isAccountOwner = false;
        }

        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(FrameworkUtil.getPINProjectId());

        // Either kind of ownership is enough. This flag is used only to decide whether a row shows
        // its delete icon.
        isOwner = isProjectOwner || isAccountOwner;
    }

    /**
     * Deletes the RFI from the local store first, reading mList at positionToDelete before the
     * entry is removed. It then removes the entry and notifies the removal. The range change makes
     * later rows rebind, because their click listeners captured their old positions when they were
     * bound.
     */
    private void deleteRFIAndNotify(boolean skipServerToast) {
        PunchRfiSubmittalUtils.deleteRFI(mList.get(positionToDelete));
        mList.remove(positionToDelete);
        notifyItemRemoved(positionToDelete);
        notifyItemRangeChanged(positionToDelete, mList.size());
        mListener.onRFIDelete();
        // skipServerToast is true when the server reported the RFI as already deleted. In that
        // case the caller shows the server's own message instead of this one.
        if(!skipServerToast) {
            Toast.makeText(mActivity, "RFI deleted successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the RFI's current row with indexOf, which relies on RFIMaster equality. If the RFI is
     * no longer in the list, the result is -1 and nothing is removed.
     */
    private void deletePendingServerRFI(boolean skipServerToast) {
        positionToDelete = mList.indexOf(pendingServerDelete);
        if (positionToDelete >= 0) {
            deleteRFIAndNotify(skipServerToast);
        }
    }

    @Override
    public void changeStatus(DocumentSkysite document) {
        // The document's revision id must already be a key in documentHashMap. Only the sync flag
        // is copied across, and then every row is redrawn.
        documentHashMap.get(document.getDocumentRevisionID()).setIsSynced(document.getIsSynced());
        notifyDataSetChanged();
    }

    /**
     * Sends the server delete for one RFI. The query carries the project and RFI ids, for example
     * "?pinProjectId=12&rfiId=34" appended to the deletion URL. The reply is routed through a
     * wrapping callback into onResult.
     */
    private void deleteRFIRequest(final RFIMaster rfiMaster) {
        StringBuilder builder = new StringBuilder(WebApi.getInstance().getRFIDeletionUrl());
        builder.append("?");
        builder.append("pinProjectId").append("=").append(rfiMaster.getPINProjectID()).append("&")
                .append("rfiId").append("=").append(rfiMaster.getRFIID());
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("TokenKey", FrameworkUtil.getTokenKey());
        headers.put("Module", "PWP");
        headers.put("Accept-Language", "en-us");
        headers.put("Accept-Encoding", "gzip");
        // request map keys: 1 url, 2 headers, 3 body, 4 post list, 5 replace list, 6 enable cache
        HashMap<Object, Object> requestMap = new HashMap<>();
        requestMap.put(1, builder.toString());
        requestMap.put(2, headers);
        requestMap.put(3, new JSONObject());
        requestMap.put(4, new JSONArray());
        requestMap.put(5, true);
        requestMap.put(6, false);
        // Each reply sets pendingServerDelete to its own RFI immediately before onResult reads it,
        // so the reply and the row it removes always match.
        Callback deleteCallback = new Callback() {
            @Override
            public void onResult(Collection result, int requestCode) {
                pendingServerDelete = rfiMaster;
                RFIAdapter.this.onResult(result, requestCode);
            }
        };
        // The task is tagged with the RFI delete request code, which is passed back to onResult as
        // requestCode. The context is set before execute so the task has it when it starts.
        ArcBaseAsyncTask<ServerResponse> networkTask =
                new ArcBaseAsyncTask<>(ServerResponse.class,
                        NetworkOperation.getInstance(mActivity), deleteCallback,
                        new HashMap<>(), "networkCommunication",
                        Enums.DeleteRequest.RFI.getCode());
        networkTask.setContext(mActivity);
        networkTask.execute(requestMap);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rfi_list_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Fills each row in a fixed order. updateRFIStatusUI runs after populateRfiDetails, so its
     * "Overdue" check reads the due-date text set there. populateRfiAssignToAndBy runs later and
     * may rewrite the close date for drafts.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final RFIMaster rfiMaster = mList.get(position);
        populateRfiDetails(itemViewHolder, rfiMaster);
        resetRfiIcon(itemViewHolder, position);
        projectLevelOrDocumentLevelRFI(itemViewHolder, rfiMaster);
        updateRFIStatusUI(rfiMaster, itemViewHolder);
        populateRfiAssignToAndBy(itemViewHolder, rfiMaster);
        populateRfiLastActivity(rfiMaster, itemViewHolder);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at this bind, not a position looked up at click
                // time.
                mListener.onRFIItemClick(rfiMaster, position);
            }
        });

        // The current user counts as the RFI's owner when the RFI's creator id equals the current
        // user id.
        boolean isOwnerOfRFI = (long) rfiMaster.getCreateBy() == FrameworkUtil.getUserId()?true:false;
        boolean isDraft = rfiMaster.getIsDraft() == 1?true:false;
        // The delete icon shows only for an owner, the creator, or a draft, and only while the
        // status is neither RESPONDED nor CLOSED. For example, a project owner sees no delete icon
        // on a CLOSED RFI. A user who is neither owner nor creator sees none on someone else's
        // non-draft RFI.
        if ((isOwner || isOwnerOfRFI || isDraft) && (rfiMaster.getStatus() != Enums.RfiItemStatus.RESPONDED.getCode()
                && rfiMaster.getStatus() != Enums.RfiItemStatus.CLOSED.getCode())) {
            itemViewHolder.ivDelete.setVisibility(View.VISIBLE);
        }else{
            itemViewHolder.ivDelete.setVisibility(View.GONE);
        }

        itemViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog calls back with the request type, and only RFI deletes
                // are acted on.
                new CommonConfirmationDialog(Enums.DeleteRequest.RFI, mActivity,
                        new DeleteConfirmation() {
                            @Override
                            public void onConfirm(Enums.DeleteRequest deleteRequest) {
                                if (deleteRequest == Enums.DeleteRequest.RFI) {
                                    // The bound position is stored because deleteRFIAndNotify
                                    // reads only this field. A server delete's reply names the RFI
                                    // itself, and onResult looks up its current position.
                                    positionToDelete = position;
                                    // Only a non-draft RFI whose sync flag is 2 needs the server.
                                    // Drafts and RFIs with any other sync flag are removed locally
                                    // at once, with the success toast.
                                    if (rfiMaster.getStatus() != Enums.RfiItemStatus.DRAFT.getCode() &&
                                            rfiMaster.getIsSynced() == 2) {
                                        // With no usable network the RFI stays in the list and
                                        // only a toast is shown. positionToDelete keeps the value
                                        // set above.
                                        if(NetworkMonitor.isNetworkUsable()) {
                                            deleteRFIRequest(rfiMaster);
                                        }else{
                                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        deleteRFIAndNotify(false);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Each position gets its own view type, so RecyclerView hands a recycled holder only to the
     * position it was created for. onCreateViewHolder ignores the type and inflates the same
     * layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public RFIMaster getItem(int i) {
        return mList.get(i);
    }

    /**
     * Handles the server delete reply. Success status removes the row only when the body's
     * "Success" is true. PreconditionFailed with the already-deleted code removes the row and
     * shows the server's message instead of the success toast. NotAcceptable with the
     * unable-to-delete code only shows the message. Any other status changes nothing.
     */
    @Override
    public void onResult(Collection result, int requestCode) {
        // Copies the collection so its first element can be taken by index. The result must hold
        // at least one element.
        ServerResponse response = (ServerResponse) new ArrayList(result).get(0);
        try {
            if (response != null && response.getCustError().getmHttpStatusCode() == Enums.StatusCode.Success.getCode()) {
                // The response body is read from the file whose path the response carries, then
                // parsed as JSON.
                File serverResponseFileHelper = new File(response.getServerResponseStr().getNetworkStreamFilePath());
                String fileResponse = FrameworkUtil.readJsonFromFile(serverResponseFileHelper);
                JSONObject responseString = new JSONObject(fileResponse);
                // optBoolean yields false when the key is absent or not a boolean, so such a reply
                // keeps the row.
                boolean isSuccess = responseString.optBoolean("Success");
                if (isSuccess) {
                    deletePendingServerRFI(false);
                }
            } else if (response != null && response.getCustError().getmHttpStatusCode() == Enums.StatusCode.PreconditionFailed
                    .getCode()) {
                if (response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.alreadyDeleted
                        .getCode()) {
                    deletePendingServerRFI(true);
                    Toast.makeText(mActivity, response.getCustError().getmCustomErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (response != null && response.getCustError().getmHttpStatusCode() ==
                    Enums.StatusCode.NotAcceptable.getCode()) {
                if (response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.unableToDelete.getCode()) {
                    Toast.makeText(mActivity, response.getCustError().getmCustomErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Parse, file or cast failures end here and are only logged; the list stays unchanged.
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * onRFIItemClick fires for a tap on the row or its type icon. onRFIDelete fires after each row
     * removal, whether local or server-confirmed.
     */
    public interface OnRFIItemClickListener {
        public void onRFIItemClick(RFIMaster rfiMaster, int position);

        public void onRFIDelete();
    }

    /**
     * Looks up each child view once per holder so that binding does not search the layout again.
     * Its itemView field hides the inherited one but holds the same view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvRFINumber;
        private TextView tvCloseDate;
        private TextView tvCCUser;
        private TextView tvRfiSubject;
        private TextView tvFileName;
        private TextView tvAssignTo;
        private TextView tvAssignBy;
        private TextView tvLastActivityBy;
        private TextView tvLastActivityOn;
        private ImageView ivCloudIcon;
        private ImageView ivDelete;
        private ImageView ivRfiType;
        private ImageView ivRfiIcon;
        private ProgressBar contentLoadingProgressBar;
        private View toBydivider;
        private ProgressBar progressLoader;
        private TextView rfiStatus;
        private TextView tvRFIStatus;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvFileName = (TextView) view.findViewById(R.id.tvFileName);
            tvRfiSubject = (TextView) itemView.findViewById(R.id.tvRfiSubject);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ivRfiType = (ImageView) itemView.findViewById(R.id.ivRfiType);
            ivRfiIcon = (ImageView) itemView.findViewById(R.id.ivRfiIcon);
            contentLoadingProgressBar =
                    (ProgressBar) itemView.findViewById(R.id.contentLoadingProgressBar);
            toBydivider = itemView.findViewById(R.id.toBydivider);
            tvRFINumber = (TextView) itemView.findViewById(R.id.tvRFINumber);
            tvCloseDate = (TextView) itemView.findViewById(R.id.tvCloseDate);
            tvCCUser = (TextView) itemView.findViewById(R.id.tvCCUser);
            tvAssignTo = (TextView) itemView.findViewById(R.id.tvAssignTo);
            tvAssignBy = (TextView) itemView.findViewById(R.id.tvAssignBy);
            tvLastActivityBy = (TextView) itemView.findViewById(R.id.tvLastActivityBy);
            tvLastActivityOn = (TextView) itemView.findViewById(R.id.tvLastActivityOn);
            ivCloudIcon = (ImageView) itemView.findViewById(R.id.ivCloud);
            progressLoader = (ProgressBar) itemView.findViewById(R.id.progressLoader);
            rfiStatus = (TextView) itemView.findViewById(R.id.rfiStatus);
        }
    }

    /**
     * Sets the assign-to and created-by labels from the recipients of the first RFI detail. The
     * list type picks which labels are visible and the counter's starting value. The divider shows
     * only when the counter ends above 1.
     */
    private void populateRfiAssignToAndBy(ItemViewHolder holder, RFIMaster rfiMaster) {
        try {
            // The start value sets how many recipients are needed to show the divider. In MY_RFI
            // and ASSIGNED_TO_ME_RFI the counter starts at -2, so even a TO and a sender recipient
            // together end at 0 and the divider stays hidden. In ALL_RFI and the default case it
            // starts at 0, so those two recipients end at 2 and the divider shows.
            int noOfRecipient = -2;
            switch (rfiType) {
                case MY_RFI:
                    holder.toBydivider.setVisibility(View.GONE);
                    holder.tvAssignBy.setVisibility(View.GONE);
                    holder.tvAssignTo.setVisibility(View.VISIBLE);
                    break;
                case ASSIGNED_TO_ME_RFI:
                    holder.toBydivider.setVisibility(View.GONE);
                    holder.tvAssignBy.setVisibility(View.VISIBLE);
                    holder.tvAssignTo.setVisibility(View.GONE);
                    break;
                case ALL_RFI:
                    holder.toBydivider.setVisibility(View.VISIBLE);
                    holder.tvAssignBy.setVisibility(View.VISIBLE);
                    holder.tvAssignTo.setVisibility(View.VISIBLE);
                    noOfRecipient = 0;
                    break;
                default:
                    noOfRecipient = 0;
                    break;
            }

            // Clears the assign-to text so a recycled row does not keep a previous RFI's assignee.
            // The divider visibility chosen in the switch is replaced here and again after the
            // loop.
            holder.tvAssignTo.setText("");
            holder.toBydivider.setVisibility(View.INVISIBLE);
            // An RFI with no details throws here, and the catch below leaves the remaining labels
            // unchanged. Within the loop, a later recipient of the same type overwrites the
            // earlier text, and recipient types other than TO and SenderF are ignored.
            for (RFIRecipient rfiRecipient : rfiMaster.getRFIDetails().get(0).getRFIRecipients()) {
                switch (Enums.UserType.fromCode(rfiRecipient.getAddressType().intValue())) {
                    case TO:
                        holder.tvAssignTo.setText(new StringBuilder("Assign to: ").append(rfiRecipient.getRecipientName()));
                        noOfRecipient = noOfRecipient + 1;
                        break;
                    case SenderF:
                        holder.tvAssignBy.setText(new StringBuilder("Created by: ").append(
                                rfiRecipient.getRecipientName()));
                        noOfRecipient = noOfRecipient + 1;
                        break;
                }
            }

            if (noOfRecipient > 1) {
                holder.toBydivider.setVisibility(View.VISIBLE);
            } else {
                holder.toBydivider.setVisibility(View.GONE);
            }

            // Drafts with no assignee text show "No Assignee". A draft's due date is always
            // written and shown, whatever its sync flag.
            if (rfiMaster.getStatus() == Enums.RfiItemStatus.DRAFT.getCode()) {
                if (holder.tvAssignTo.getText().equals("Assign to: ") || holder.tvAssignTo.getText().equals("")) {
                    holder.tvAssignTo.setText("No Assignee ");
                }
                holder.tvCloseDate.setText(DateTimeUtils.calculateRFIDueDateString(rfiMaster, "dd MMM yyyy"));
                holder.tvCloseDate.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Fills the number, subject, due date, status text, pending-number spinner and CC label.
     */
    private void populateRfiDetails(ItemViewHolder itemViewHolder, RFIMaster rfiMaster) {
        try {
            itemViewHolder.tvRFINumber.setText("#" + rfiMaster.getRFINumber());
            itemViewHolder.tvRfiSubject.setText(rfiMaster.getSubject());
            // The due date appears only when the sync flag is 2 and the contract due date has more
            // than one character. For any other sync flag it is hidden.
            if(rfiMaster.getIsSynced() == 2){
                if(rfiMaster.getContractDueDate() != null && rfiMaster.getContractDueDate().length() > 1) {
                    itemViewHolder.tvCloseDate.setVisibility(View.VISIBLE);
                    itemViewHolder.tvCloseDate.setText(DateTimeUtils.calculateRFIDueDateString(rfiMaster, "dd MMM yyyy"));
                }
            }else{
                itemViewHolder.tvCloseDate.setVisibility(View.GONE);
            }

            itemViewHolder.rfiStatus.setText(rfiMaster.getStatusString());
            // The spinner shows while a non-draft RFI's number has at most one character. For
            // example, "7" shows the spinner and "12" hides it.
            if ((rfiMaster.getRFINumber().length() > 1)
                    || rfiMaster.getStatus() == Enums.RfiItemStatus.DRAFT.getCode()) {
                itemViewHolder.contentLoadingProgressBar.setVisibility(View.GONE);
            } else {
                itemViewHolder.contentLoadingProgressBar.setVisibility(View.VISIBLE);
            }

            // The CC label appears only when the user is a CC recipient and the list is the
            // assigned-to-me or all-RFI list.
            if (rfiMaster.getAddressType() == Enums.UserType.CC.getCode() && (rfiType == Enums.RFIType.ASSIGNED_TO_ME_RFI
                    || rfiType == Enums.RFIType.ALL_RFI)) {
                itemViewHolder.tvCCUser.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tvCCUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Builds the last-activity lines from the newest entry in the history list, which is its last
     * element. A non-draft RFI shows the name and the date. A draft, or an RFI with no history,
     * shows the draft-created text and hides both the number and the date.
     */
    private void populateRfiLastActivity(RFIMaster rfiMaster, ItemViewHolder holder) {
        try {
            final StringBuilder span = new StringBuilder(mActivity.getString(R.string.last_activity_by));
            span.append(" ");
            if (rfiMaster.getRFIHistorys() != null && !rfiMaster.getRFIHistorys().isEmpty()) {
                RFIHistory history = rfiMaster.getRFIHistorys().get(rfiMaster.getRFIHistorys().size() - 1);
                if (rfiMaster.getStatus() != Enums.RfiItemStatus.DRAFT.getCode()) {
                    holder.tvRFINumber.setVisibility(View.VISIBLE);
                    span.append(history.getFullName());
                    // The counts 18 and 3 are passed together with black. 3 equals the length of
                    // the "On:" prefix.
                    holder.tvLastActivityBy.setText(ProjectsUtils.getFirstNCharacterColor(span.toString(), 18, Color.BLACK));

                    holder.tvLastActivityOn.setText(ProjectsUtils.getFirstNCharacterColor("On: " +
                            DateTimeUtils.convertServerDateStringToDevice(history.getCreateDate(), "dd MMM yyyy"), 3, Color.BLACK));
                    holder.tvLastActivityOn.setVisibility(View.VISIBLE);
                } else {
                    span.append(mActivity.getString(R.string.draft_created));
                    holder.tvLastActivityBy.setText(span);
                    holder.tvRFINumber.setVisibility(View.GONE);
                    holder.tvLastActivityOn.setText(DateTimeUtils.convertServerDateStringToDevice(history.getCreateDate(), "dd MMM yyyy"));
                    holder.tvLastActivityOn.setVisibility(View.GONE);
                }
            } else {
                // With no history, the creation date is written but then hidden, whatever the
                // status.
                holder.tvLastActivityOn.setText(DateTimeUtils.convertServerDateStringToDevice(rfiMaster.getCreateDate(), "dd MMM yyyy"));
                span.append(mActivity.getString(R.string.draft_created));

                holder.tvRFINumber.setVisibility(View.GONE);
                holder.tvLastActivityBy.setText(span);
                holder.tvLastActivityOn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Waits 1000 ms on a Handler before choosing the row's type icon. A positive highest revision
     * id marks a document-level RFI: the file name, icon views, this adapter as status listener,
     * and the document map go to the helper. Otherwise the row is shown as project-level.
     */
    private void projectLevelOrDocumentLevelRFI(final ItemViewHolder holder, final RFIMaster rfiMaster) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Long highestRevisionId = PunchRfiSubmittalUtils.getHighestRevisionIDRFI(
                                    rfiMaster, rfiMaster.getPWUserID());
                            if (highestRevisionId > 0) {
                                holder.tvFileName.setVisibility(View.VISIBLE);
                                PunchRfiSubmittalUtils.addDocumentLevelRfiFeatures(mActivity,
                                        new View[]{holder.ivRfiType, holder.ivCloudIcon, holder.progressLoader, holder.tvFileName},
                                        rfiMaster, thumbnailClickListener, RFIAdapter.this, documentHashMap, highestRevisionId);
                                holder.ivRfiType.setBackgroundResource(R.drawable.bg_card_attachment);
                                holder.ivRfiType.invalidate();
                            } else {
                                if(FrameworkUtil.isTablet(mActivity)){
                                    // Tablets always get the project icon, while phones get a
                                    // status-specific icon. The background resource 0 then removes
                                    // any attachment background left from an earlier bind.
                                    holder.ivRfiType.setImageResource(R.drawable.ic_project);
                                }else {
                                    updateMobileView(rfiMaster.getStatus(), holder.ivRfiType);
                                }
                                holder.tvFileName.setVisibility(View.GONE);
                                holder.ivRfiType.setBackgroundResource(0);
                            }
                        }
                    }, 1000);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Hides the cloud icon and loader on each bind, before the delayed document-level step runs.
     * The type icon's click looks up mList at the captured position when the click happens.
     */
    private void resetRfiIcon(ItemViewHolder holder, final int position) {
        try {
            holder.ivCloudIcon.setVisibility(View.GONE);
            holder.progressLoader.setVisibility(View.GONE);
            holder.ivRfiType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRFIItemClick(mList.get(position), position);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Picks the phone type icon for a status. Statuses not listed in the switch leave the current
     * image unchanged.
     */
    private void updateMobileView(Long status, ImageView imageView){
        try {
            switch (Enums.RfiItemStatus.fromCode(status.intValue())) {
                case DRAFT:
                   imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone_draft);
                   break;
                case OPEN:
                case RE_OPENED:
                case PENDING:
                    imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone);
                    break;
                case RESPONDED:
                case APPROVED:
                    imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone_resolved);
                    break;
                case CLOSED:
                    imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone_closed);
                    break;
                case VOID:
                    imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone_void);
                    break;
                case REJECTED:
                    imageView.setImageResource(R.drawable.ic_icon_project_favorite_phone_rejected);
                    break;
            }
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Colours the status text and due date and sets the status icon. For OPEN, RE_OPENED,
     * RESPONDED, REJECTED, CLOSED and VOID, a forwarded flag of 1 swaps in the forward icon tinted
     * with a status colour. RE_OPENED tints it with the reopened colour while its text uses the
     * open colour. DRAFT, PENDING and APPROVED never use the forward icon.
     */
    private void updateRFIStatusUI(RFIMaster rfiMaster, ItemViewHolder holder) {
        try {
            Integer isForwarded = rfiMaster.getIsForwarded();
            switch (Enums.RfiItemStatus.fromCode(rfiMaster.getStatus().intValue())) {
                case OPEN:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_open_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    }
                    break;
                case RE_OPENED:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_reopened_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    }
                    break;
                case DRAFT:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_draft_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_draft_status));
                    holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_draft);
                    break;
                case PENDING:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    break;
                case RESPONDED:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_responded_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_responded_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_responded_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_responded);
                    }
                    break;
                case APPROVED:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_responded_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_responded_status));
                    holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_responded);
                    break;
                case REJECTED:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_rejected_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_rejected_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_rejected_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_rejected);
                    }
                    break;
                case CLOSED:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_closed_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_closed_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_closed_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_closed);
                    }
                    break;
                case VOID:
                    holder.rfiStatus.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_void_status));
                    holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.color_rfi_void_status));
                    if(isForwarded == 1) {
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        holder.ivRfiIcon.setColorFilter(mActivity.getResources()
                                .getColor(R.color.color_rfi_void_status), PorterDuff.Mode.SRC_IN);
                    }else{
                        holder.ivRfiIcon.setImageResource(R.drawable.ic_rfi_void);
                    }
                    break;
                default:{
                    Log.d(TAG,"RFI no->"+rfiMaster.getRFINumber()+" default->"+rfiMaster.getStatusString());
                }
            }

            // Runs after the status switch, so an overdue due date is shown red whatever the
            // status colour. For example, an OPEN RFI whose due text contains "Overdue" ends up
            // red, not the open colour.
            if (holder.tvCloseDate.getText().toString().contains("Overdue")) {
                holder.tvCloseDate.setTextColor(mActivity.getResources().getColor(R.color.red));
            }

            // Asks the icon to redraw with the image and tint set above.
            holder.ivRfiIcon.invalidate();
        } catch (Exception e) {
            Log.d(TAG,"RFI status error->"+e.getMessage());
        }
    }
}
