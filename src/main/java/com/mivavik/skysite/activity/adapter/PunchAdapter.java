/*
 * Binds punch items to RecyclerView rows. Each row gets its text, status colours, assignee lines
 * and a delete button, and a delayed task then chooses between a document thumbnail and a status
 * icon. Deleting starts with a confirmation dialog. Drafts and items whose sync flag is not 2 are
 * removed locally at once; other items send a server delete request, and the reply arrives in
 * onResult. Both paths end in deletePunchAndNotify, which reads the shared positionToDelete field,
 * removes the item from the store and the list, and tells the listener. Owner flags are computed
 * once in the constructor and decide which rows offer delete.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;
import android.content.res.Resources;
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
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import android.util.Log;

/**
 * Besides adapting rows, the class listens for thumbnail download status changes through
 * changeStatus and receives server delete replies as a Callback.
 */
public class PunchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DocumentThumbnailDownloadHelper.DownloadStatusListener, Callback {

    private static final String TAG = "PunchAdapter";
    /**
     * The constructor replaces this with the caller's list by reference, so removals made here
     * also change the caller's list object.
     */
    private List<PunchMaster> mList = new ArrayList<PunchMaster>();
    private Activity mActivity;
    private OnPunchItemClickListener onPunchItemClickListener;
    /**
     * Keyed by document revision id. It is passed with each row's views to
     * PunchRfiSubmittalUtils.addDocumentLevelPunchFeatures, and changeStatus looks entries up here
     * by revision id.
     */
    private HashMap<Long, DocumentSkysite> documentHashMap;
    private ThumbnailClickListener thumbnailClickListener;
    private Enums.PunchListMode listType;
    private boolean isClickable = true;
    /**
     * Stays -1 until a delete is confirmed. deletePunchAndNotify uses it for the store delete, the
     * list removal and the change notifications.
     */
    private int positionToDelete = -1;
    private boolean isProjectOwner = false;
    private boolean isAccountOwner = false;
    /**
     * Shared by every row. Each bind overwrites it, and updateMobileView reads it to pick the
     * overdue icon.
     */
    private String dueDate;
    /**
     * True when the user owns the project, or is an admin on a project that is not a guest
     * project. Owners see delete on every row.
     */
    private boolean isOwner = false;
    private SkysiteProjects currentProject;


    public PunchAdapter() {
    }

    /**
     * The activity must also implement ThumbnailClickListener, or the cast below throws
     * ClassCastException. The admin flag counts as account ownership only when the current
     * project's guest flag is not 1.
     */
    public PunchAdapter(Activity activity, List<PunchMaster> mList, OnPunchItemClickListener onPunchItemClickListener, Enums.PunchListMode tab) {
        this.mActivity = activity;
        this.mList = mList;
        this.onPunchItemClickListener = onPunchItemClickListener;
        thumbnailClickListener = (ThumbnailClickListener) activity;
        documentHashMap = new HashMap<>();
        listType = tab;
        isAccountOwner = FrameworkUtil.getIsAdmin();
        currentProject = Utils.getSkysiteProject(FrameworkUtil.getPINProjectId());
        if (currentProject.getIsGuestProject() == 1) {
            isAccountOwner = false;
        }
        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(FrameworkUtil.getPINProjectId());
        isOwner = isProjectOwner || isAccountOwner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punch_list_item, viewGroup, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void changeStatus(DocumentSkysite document) {

        // Copies the sync flag onto the cached document with the same revision id. It then redraws
        // every row so that thumbnails reflect the new state.
        documentHashMap.get(document.getDocumentRevisionID()).setIsSynced(document.getIsSynced());

        notifyDataSetChanged();
    }

    /**
     * Order matters here. populatePunchDetails writes the due date text first, which
     * updatePunchStatusUI later checks for "Overdue". resetPunchIcon clears icon state left on a
     * recycled holder before the delayed icon logic is scheduled.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final PunchMaster punchMaster = mList.get(position);
        populatePunchDetails(itemViewHolder, punchMaster);
        resetPunchIcon(itemViewHolder, position);
        projectLevelOrDocumentLevelPunch(itemViewHolder, punchMaster);
        updatePunchStatusUI(punchMaster.getStatus(), itemViewHolder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPunchItemClickListener.onPunchItemClick(punchMaster, position);
            }
        });


        // Both ids are widened to long before comparing, so the check compares values rather than
        // boxed object identity.
        int isCreator = (long) punchMaster.getCreateBy() == (long) FrameworkUtil.getUserId() ? 1 : 0;
        int isDraft = punchMaster.getIsDraft() == 1 ? 1 : 0;

        // Delete is shown to owners, to the punch's creator and on drafts. For example, a
        // non-owner viewing someone else's non-draft punch sees no delete button.
        if(!(isOwner || isCreator == 1 || isDraft == 1)){
            itemViewHolder.ivDelete.setVisibility(View.GONE);
        }else itemViewHolder.ivDelete.setVisibility(View.VISIBLE);



        itemViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CommonConfirmationDialog(Enums.DeleteRequest.Punch, mActivity, new DeleteConfirmation() {
                    @Override
                    public void onConfirm(Enums.DeleteRequest deleteType) {

                        if (deleteType == Enums.DeleteRequest.Punch) {

                            // Delete works through this shared field. The position is captured
                            // at bind time, so if rows shift before the confirm, the wrong row may
                            // be removed. A server delete's reply sets it again from the punch.
                            positionToDelete = position;
                            // Only a non-draft item whose sync flag equals 2 needs a server call.
                            // Drafts and any item with another flag value are deleted locally
                            // straight away.
                            if (punchMaster.getStatus() == Enums.PunchItemStatus.DRAFT.getCode() || punchMaster.getIsSynced() != 2l) {
                                deletePunchAndNotify(false);
                            } else {

                                // Without a usable network the item stays in place and only a
                                // toast is shown.
                                if (NetworkMonitor.isNetworkUsable()) {
                                    deletePunchRequest(punchMaster);

                                } else {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Passing true skips the generic success toast; onResult uses this when it shows the server's
     * own message instead.
     */
    private void deletePunchAndNotify(boolean deleted) {
        // The store delete must read the item before it is removed from the list.
        PunchRfiSubmittalUtils.deletePunch(mList.get(positionToDelete));
        mList.remove(positionToDelete);
        notifyItemRemoved(positionToDelete);
        // Rebinds rows from the removed position to the end, because their click listeners
        // captured positions that are now shifted by one.
        notifyItemRangeChanged(positionToDelete, mList.size());
        onPunchItemClickListener.onPunchDelete();

        if (!deleted)
            Toast.makeText(mActivity, "Punch deleted successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a request such as "<deletion url>?pinProjectId=12&PunchID=345", with the user's token
     * key and fixed module, language and encoding headers. The body object and array are sent
     * empty.
     */
    private void deletePunchRequest(final PunchMaster punchMaster) {
        String requestServer = WebApi.getInstance().getPunchDeletionUrl();
        StringBuilder requestURL = new StringBuilder(requestServer);
        requestURL.append("?pinProjectId=").append(punchMaster.getPINProjectID())
                .append("&PunchID=").append(punchMaster.getPunchID());

        HashMap<Integer, Object> settingMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("TokenKey", FrameworkUtil.getTokenKey());
        headerMap.put("Module", "PWP");
        headerMap.put("Accept-Language", "en-us");
        headerMap.put("Accept-Encoding", "gzip");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // 1: url, 2: headers, 3: request body, 4: request body array, 5 and 6: request flags
        settingMap.put(1, requestURL.toString());
        settingMap.put(2, headerMap);
        settingMap.put(3, jsonObject);
        settingMap.put(4, jsonArray);
        settingMap.put(5, true);
        settingMap.put(6, false);

        // Before delegating, the wrapper looks up the punch's index again by list lookup, so rows
        // that moved while the request was running are accounted for.
        Callback deleteCallback = new Callback() {
            @Override
            public void onResult(Collection result, int requestIndentifier) {
                positionToDelete = mList.indexOf(punchMaster);
                PunchAdapter.this.onResult(result, requestIndentifier);
            }
        };
        // The Punch delete code is passed as the request identifier that onResult receives.
        ArcBaseAsyncTask task = new ArcBaseAsyncTask<>(
                ServerResponse.class,
                NetworkOperation.getInstance(mActivity),
                deleteCallback,
                new HashMap<Object, Object>(),
                "networkCommunication",
                Enums.DeleteRequest.Punch.getCode());

        task.setContext(mActivity);
        task.execute(new HashMap[]{settingMap});

    }

    /**
     * Runs half a second after the bind on a Handler tied to the binding thread's looper. A
     * positive highest revision id marks a document-level punch, which shows the document name,
     * cloud icon, loader and thumbnail handling. Otherwise tablets show the project icon and
     * phones show a status icon.
     */
    private void projectLevelOrDocumentLevelPunch(final ItemViewHolder itemViewHolder, final PunchMaster punchMaster) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    long highestRevisionId = PunchRfiSubmittalUtils.getHighestRevisionIDPunch(punchMaster, punchMaster.getPWUserID());
                    if (highestRevisionId > 0) {
                        itemViewHolder.tvDocName.setVisibility(View.VISIBLE);
                        View[] views = {itemViewHolder.ivIcon, itemViewHolder.ivCloudIcon, itemViewHolder.progressLoader, itemViewHolder.tvDocName};
                        PunchRfiSubmittalUtils.addDocumentLevelPunchFeatures(mActivity, views, punchMaster, thumbnailClickListener, PunchAdapter.this, documentHashMap, highestRevisionId);
                        itemViewHolder.ivIcon.setBackgroundResource(R.drawable.bg_card_attachment);

                    } else {
                        if (FrameworkUtil.isTablet(mActivity)) {
                            itemViewHolder.ivIcon.setImageResource(R.drawable.ic_project);
                        } else {
                            dueDate = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy");
                            updateMobileView(punchMaster.getStatus(), itemViewHolder);
                        }
                        // Clears the attachment card background that a recycled holder may still
                        // carry from a document-level row.
                        itemViewHolder.ivIcon.setBackgroundResource(0);
                        itemViewHolder.tvDocName.setVisibility(View.GONE);
                    }
                }
            }, 500);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Hides the cloud icon and loader that document-level handling may have left visible on a
     * recycled holder. The icon tap opens the item just as a row tap does, reading the item at
     * click time.
     */
    private void resetPunchIcon(ItemViewHolder itemViewHolder, final int position) {

        try {
            itemViewHolder.ivCloudIcon.setVisibility(View.GONE);
            itemViewHolder.progressLoader.setVisibility(View.GONE);
            itemViewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPunchItemClickListener.onPunchItemClick(mList.get(position), position);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The whole body sits in one try block, so an exception on any field stops the remaining
     * fields for that row and is only printed.
     */
    private void populatePunchDetails(ItemViewHolder itemViewHolder, PunchMaster punchMaster) {

        try {

            itemViewHolder.tvStampAcronym.setText(punchMaster.getPunchTitleList().getShortDescription());
            itemViewHolder.tvStampTitle.setText(punchMaster.getPunchTitleList().getTitleDescription());
            itemViewHolder.tvPunchDesc.setText(punchMaster.getPunchDescription());
            itemViewHolder.tv_punch_status.setText(punchMaster.getStatusString());
            // Stored in a field. The delayed icon check sets it again for its own punch before
            // updateMobileView reads it.
            dueDate = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy");
            itemViewHolder.tvDueDate.setText(dueDate);

            // The CC label appears only in the assigned tab, when the user is not the assignee and
            // the item's address type equals the CC code.
            if (FrameworkUtil.getUserId().intValue() != punchMaster.getAssigneePWUserID() && punchMaster.getAddressType() == Enums.UserType.CC.getCode() && listType == Enums.PunchListMode.Ass_Punch)
                itemViewHolder.tvCCUser.setVisibility(View.VISIBLE);
            else
                itemViewHolder.tvCCUser.setVisibility(View.GONE);

            // A name that is empty or only whitespace shows "No Assignee".
            if (punchMaster.getAssigneeFullName().trim().length() > 0)
                itemViewHolder.tvAssignTo.setText("Assigned to: " + punchMaster.getAssigneeFullName());
            else {
                itemViewHolder.tvAssignTo.setText("No Assignee");
            }
            itemViewHolder.tvAssignBy.setText("Assigned by: " + punchMaster.getCreateByFullName());

            // My tab shows only "Assigned to" and the assigned tab only "Assigned by". The all tab
            // shows both, separated by the divider.
            if (listType == Enums.PunchListMode.My_Punch) {
                itemViewHolder.tvAssignTo.setVisibility(View.VISIBLE);
                itemViewHolder.tvAssignBy.setVisibility(View.GONE);
                itemViewHolder.toBydivider.setVisibility(View.GONE);
            } else if (listType == Enums.PunchListMode.Ass_Punch) {
                itemViewHolder.tvAssignTo.setVisibility(View.GONE);
                itemViewHolder.tvAssignBy.setVisibility(View.VISIBLE);
                itemViewHolder.toBydivider.setVisibility(View.GONE);
            } else if (listType == Enums.PunchListMode.All_Punch) {
                itemViewHolder.tvAssignTo.setVisibility(View.VISIBLE);
                itemViewHolder.tvAssignBy.setVisibility(View.VISIBLE);
                itemViewHolder.toBydivider.setVisibility(View.VISIBLE);
            }

            // The first track entry is treated as the latest activity. Its one timestamp is
            // formatted twice, as "dd MMM yyyy" for the date and "hh:mm a" for the time.
            if (punchMaster.getPunchTrackList() != null && punchMaster.getPunchTrackList().size() > 0) {
                PunchTrackList trackList = punchMaster.getPunchTrackList().get(0);
                itemViewHolder.tvLastActivityBy.setText(trackList.getFullName().trim());
                itemViewHolder.tvLastActivityDate.setText(DateTimeUtils.convertServerDateStringToDevice(trackList.getCreateDate(), "dd MMM yyyy"));
                itemViewHolder.tvLastActivityTime.setText(DateTimeUtils.convertServerDateStringToDevice(trackList.getCreateDate(), "hh:mm a"));
            }

            // Replaces the description set earlier with "No Description" when it is blank or
            // whitespace-only.
            if (punchMaster.getPunchDescription().trim().length() > 0)
                itemViewHolder.tvPunchDesc.setText(punchMaster.getPunchDescription());
            else
                itemViewHolder.tvPunchDesc.setText("No Description");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the phone status icon. An open item whose due date text contains "Overdue" gets the
     * rejected icon, and a status without a case leaves the icon unchanged. Only a missing
     * resource is caught here.
     */
    private void updateMobileView(Long status,ItemViewHolder itemViewHolder) {
        try {

            switch (Enums.PunchItemStatus.fromCode(status.intValue())) {
                case OPEN:
                    if (dueDate != null&&dueDate.contains("Overdue"))
                        itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_rejected));
                    else
                        itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_open));
                    break;

                case DRAFT:
                    itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_draft));
                    break;

                case CLOSED:
                    itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_closed));
                    break;

                case COMPLETED:
                    itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_resolved));
                    break;

                case REJECTED:
                    itemViewHolder.ivIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_icon_project_favorite_phone_rejected));
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the acronym, its border, the status text and the due date one colour per status.
     */
    private void updatePunchStatusUI(Long status,ItemViewHolder itemViewHolder) {

        try {

            switch (Enums.PunchItemStatus.fromCode(status.intValue())) {
                case OPEN:
                    itemViewHolder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    itemViewHolder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_open);
                    itemViewHolder.tv_punch_status.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    break;

                case DRAFT:
                    itemViewHolder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_draft));
                    itemViewHolder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_draft);
                    itemViewHolder.tv_punch_status.setTextColor(mActivity.getResources().getColor(R.color.punch_draft));
                    itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_draft));
                    break;

                case CLOSED:
                    itemViewHolder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    itemViewHolder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_close);
                    itemViewHolder.tv_punch_status.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    break;

                case COMPLETED:
                    itemViewHolder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    itemViewHolder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_completed);
                    itemViewHolder.tv_punch_status.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    break;

                case REJECTED:
                    itemViewHolder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_rejected));
                    itemViewHolder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_rejected);
                    itemViewHolder.tv_punch_status.setTextColor(mActivity.getResources().getColor(R.color.punch_rejected));
                    itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_rejected));
                    break;
            }
            // Runs after the status colour so that an overdue date ends up red for any status. It
            // reads the text that populatePunchDetails set earlier in the bind.
            if(itemViewHolder.tvDueDate.getText().toString().contains("Overdue")){
                itemViewHolder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.red));

            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Row and icon taps both call onPunchItemClick with the item and its bound position.
     * onPunchDelete fires after each local removal.
     */
    public interface OnPunchItemClickListener {
        void onPunchItemClick(PunchMaster punchMaster, int position);
        void onPunchDelete();
    }


    /**
     * Looks up every child view once per inflated row, so binds only set values on them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvStampAcronym, tvStampTitle, tvPunchDesc,tv_punch_status, tvDueDate, tvDocName, tvCCUser, tvAssignTo,
                tvAssignBy, tvLastActivityBy, tvLastActivityDate, tvLastActivityTime;
        private View toBydivider;
        private ProgressBar progressLoader;
        private ImageView ivIcon,ivCloudIcon, ivDelete;

        public ItemViewHolder(View view) {
            super(view);

            itemView = view;
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            // The cloud image uses the ivCloud id.
            ivCloudIcon = (ImageView) itemView.findViewById(R.id.ivCloud);
            progressLoader = (ProgressBar) itemView.findViewById(R.id.progressLoader);
            tvStampAcronym = (TextView) itemView.findViewById(R.id.tvStampAcronym);
            tvStampTitle = (TextView) itemView.findViewById(R.id.tvStampTitle);
            tvPunchDesc = (TextView) itemView.findViewById(R.id.tvPunchDesc);
            tvDueDate = (TextView) itemView.findViewById(R.id.tvDueDate);
            tvDocName = (TextView) itemView.findViewById(R.id.tvDocName);
            tvCCUser = (TextView) itemView.findViewById(R.id.tvCCUser);
            tvAssignTo = (TextView) itemView.findViewById(R.id.tvAssignTo);
            toBydivider = itemView.findViewById(R.id.toBydivider);
            tvAssignBy = (TextView) itemView.findViewById(R.id.tvAssignBy);
            tvLastActivityBy = (TextView) itemView.findViewById(R.id.tvLastActivityBy);
            tvLastActivityDate = (TextView) itemView.findViewById(R.id.tvLastActivityDate);
            tvLastActivityTime = (TextView) itemView.findViewById(R.id.tvLastActivityTime);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            tv_punch_status=(TextView)itemView.findViewById(R.id.tv_punch_status);
        }
    }


    /**
     * Handles delete replies. On a success status it reads the body from the file path in the
     * response and removes the item only if "Success" is true. On a precondition failure with the
     * already-deleted code it removes the item anyway and shows the server message instead of the
     * generic toast. On a not-acceptable status with the unable-to-delete code it only shows the
     * message. Any other reply changes nothing, and exceptions are logged.
     */
    @Override
    public void onResult(Collection result, int requestIndentifier) {

        // The first element of the result collection is taken as the response.
        ServerResponse serverResponse = new ArrayList<ServerResponse>(result).get(0);
        String responseString = "";
        try {

            if (serverResponse != null && serverResponse.getCustError().getmHttpStatusCode() == Enums.StatusCode.Success.getCode()) {
                File networkStreamFile = new File(serverResponse
                        .getServerResponseStr().getNetworkStreamFilePath());
                responseString = FrameworkUtil.readJsonFromFile(networkStreamFile);

                JSONObject jsonObject = new JSONObject(responseString);
                // optBoolean gives false when the key is missing, so such a reply leaves the item
                // in place.
                boolean isDeleted = jsonObject.optBoolean("Success");
                if (isDeleted)
                    deletePunchAndNotify(false);

            } else if (serverResponse != null &&
                    serverResponse.getCustError().getmHttpStatusCode() == Enums.StatusCode.PreconditionFailed.getCode()) {


                if (serverResponse.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.alreadyDeleted.getCode()) {

                    deletePunchAndNotify(true);
                    Toast.makeText(mActivity, serverResponse.getCustError().getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();

                }

            } else if (serverResponse != null && serverResponse.getCustError().getmHttpStatusCode() == Enums.StatusCode.NotAcceptable.getCode() &&
                    serverResponse.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.unableToDelete.getCode()) {

                Toast.makeText(mActivity, serverResponse.getCustError().getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();

            }


        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }
}
