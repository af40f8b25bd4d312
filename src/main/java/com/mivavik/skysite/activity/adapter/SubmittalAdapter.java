/*
 * Shows submittals in a RecyclerView, one row per entry of the given list, and lets the user open
 * a submittal, download its cover page or delete it. Each bind fills the row from the submittal,
 * colours it by display status and sets click handlers that capture the row position. A delete
 * passes through a confirmation dialog, a network check and an asynchronous server request. The
 * reply reaches onResult, which on success or an already-deleted reply removes the item from local
 * storage and from the list and tells the host through deleteItemSuccess. positionToDelete carries
 * the target index from the request to its reply.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalHistorys;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.dialog.CommonConfirmationDialog;
import com.mivavik.skysite.activity.listeners.DeleteConfirmation;
import com.mivavik.skysite.activity.listeners.DeleteItemSuccess;
import com.mivavik.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;
import network.NetworkMonitor;

/**
 * Also serves as the Callback for its own delete request, but the task is handed a wrapper that
 * refreshes positionToDelete before delegating here.
 */
public class SubmittalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Callback {

    private final static String TAG = SubmittalAdapter.class.getSimpleName();
    private Activity mActivity;
    private boolean isProjectOwner = false;
    private boolean isAccountOwner = false;
    /**
     * Set once in the constructor to true when either of the two flags above is true; together
     * with submitter status it decides whether a row shows the delete icon.
     */
    private boolean isOwner = false;
    private OnSubmittalItemClickListener onSubmittalItemClickListener;
    private AttachmentDownloadListener downloadListener;
    private List<SubmittalMaster> mList = new ArrayList<>();
    private SkysiteProjects currentProject;
    DeleteItemSuccess deleteItemSuccess;
    /**
     * Index in mList of the submittal being deleted; it stays -1 until a delete is confirmed and
     * is read by deleteSubmittalAndNotify.
     */
    private int positionToDelete = -1;

    /**
     * Leaves mActivity and the listeners null and mList empty, so getItemCount returns 0 and no
     * row is bound.
     */
    public SubmittalAdapter() {

    }

    /**
     * The list is kept by reference, so removals in deleteSubmittalAndNotify also change the
     * caller's list.
     */
    public SubmittalAdapter(Activity activity, List<SubmittalMaster> mList, OnSubmittalItemClickListener onSubmittalItemClickListener, AttachmentDownloadListener downloadListener, DeleteItemSuccess deleteItemSuccess) {
        mActivity = activity;
        this.mList = mList;
        this.onSubmittalItemClickListener = onSubmittalItemClickListener;
        this.downloadListener = downloadListener;
        this.deleteItemSuccess = deleteItemSuccess;
        isAccountOwner = FrameworkUtil.getIsAdmin();
        // The guest flag overrides admin rights, so an admin viewing a project whose guest flag is
        // 1 is not treated as account owner here.
        currentProject = Utils.getSkysiteProject(FrameworkUtil.getPINProjectId());
        if (currentProject.getIsGuestProject() == 1) {
            isAccountOwner = false;
        }
        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(FrameworkUtil.getPINProjectId());
        isOwner = false;
        if (isProjectOwner || isAccountOwner) {
            isOwner = true;
        }

    }

    public interface OnSubmittalItemClickListener {
        void onSubmittalItemClick(SubmittalMaster submittalMaster, int posToRemove);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.submittal_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Binding runs inside one try, so a failure such as an empty history list stops it at that
        // step and leaves the rest of the recycled row showing its previous values.
        try {
            ItemViewHolder holder = (ItemViewHolder) holder1;

            final SubmittalMaster submittalMaster = mList.get(position);
            StringBuilder msNo = new StringBuilder().append(submittalMaster.getSubmittalNumber());
            msNo.append(" | ").append(submittalMaster.getSubmittalName());
            holder.tvSubmittalNumberAndName.setText(msNo);

            StringBuilder msType = new StringBuilder("Type: ").append(submittalMaster.getSubmittalTypeDesc());
            holder.tvType.setText(msType);

            //set the due date
            if (FrameworkUtil.isTablet(mActivity)) {
                // The helper returns two parts joined by '|': part 0 is the due text shown here
                // and part 1 goes to tvCreateDate below.
                holder.tvDueDate.setText(DateTimeUtils.calculateSubmittalDueDateString(submittalMaster).split("\\|")[0]);
            } else {
                holder.tvDueDate.setText(DateTimeUtils.calculateSubmittalDueDateString(submittalMaster).split("\\|")[0]);
                holder.ivCalender.setVisibility(View.GONE);
            }
            holder.tvCreateDate.setText(DateTimeUtils.calculateSubmittalDueDateString(submittalMaster).split("\\|")[1]);


            StringBuilder submittedBy = new StringBuilder("Submitted by: ").append(submittalMaster.getSubmittedByFullName());
            submittedBy.append(" | ").append(submittalMaster.getSubmittedByCompanyName());
            holder.tvSubmittedByAndCompany.setText(submittedBy);

            StringBuilder lastActivity = new StringBuilder();
            // The first history entry is used as the latest activity.
            SubmittalHistorys hm = submittalMaster.getSubmittalHistorys().get(0);
            lastActivity.append(hm.getCreateByFullName()).append(" | ").append(hm.getCreateByCompanyName());
            holder.tvLastActivityByAndCompany.setText(lastActivity);

            holder.tvLastActivityDate.setText(DateTimeUtils.convertServerDateStringToDevice(submittalMaster.getModifyDate(), "dd MMM yyyy"));
            holder.tvLastActivityTime.setText(DateTimeUtils.convertServerDateStringToDevice(submittalMaster.getModifyDate(), "hh:mm a"));

            holder.tvSubmittalStatus.setText(submittalMaster.getStatusString());
            // The due-date block is hidden or shown by status before colours are applied.
            showOrHideDueDate( holder, submittalMaster.getDisplayStatus().intValue());

            // The delete icon shows for project or account owners and for the user who submitted
            // this item.
            boolean isSubmitter = PunchRfiSubmittalUtils.isLoggedInUserSubmitter(submittalMaster);
            if (isOwner || isSubmitter) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            // These listeners capture position at bind time; after a removal, the range-changed
            // notice in deleteSubmittalAndNotify rebinds the later rows so their captured
            // positions match again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmittalItemClickListener.onSubmittalItemClick(mList.get(position), position);
                    Log.d("SubmittalMaster->", mList.get(position).getSubmittalName());
                }
            });

            holder.ivDownloadCoverPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadListener.onDownloadClick(submittalMaster);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CommonConfirmationDialog(Enums.DeleteRequest.Submittal, mActivity, new DeleteConfirmation() {
                        @Override
                        public void onConfirm(Enums.DeleteRequest deleteRequest) {
                            if (deleteRequest == Enums.DeleteRequest.Submittal) {
                                // The position is saved before the request; the request callback
                                // sets it again from the submittal itself when the reply arrives.
                                positionToDelete = position;
                                // Without a usable network no request is sent and the list stays
                                // unchanged.
                                if (NetworkMonitor.isNetworkUsable()) {
                                    deleteSubmittalRequest(submittalMaster);
                                } else {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });

            // Status colours go on first so that the overdue check below can override the date
            // colours and the calendar tint.
            updateSubmittalStatusBg(holder, submittalMaster.getDisplayStatus().intValue());
            // Overdue is detected from the text on screen, so it depends on the wording the date
            // helper produces.
            if (holder.tvDueDate.getText().toString().contains("Overdue")) {
                holder.tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.submittal_rejected));
                holder.tvCreateDate.setTextColor(mActivity.getResources().getColor(R.color.submittal_rejected));
                holder.ivCalender.setColorFilter(mActivity.getResources().getColor(R.color.submittal_rejected), PorterDuff.Mode.SRC_IN);
            }
            // This runs after the tablet check, so it sets the final visibility of the calendar
            // icon: hidden when the due text contains "Due today" and shown otherwise, on phones
            // and tablets alike.
            if (holder.tvDueDate.getText().toString().contains("Due today")) {
                holder.tvDueDate.setVisibility(View.VISIBLE);
                holder.ivCalender.setVisibility(View.GONE);
            } else {
                holder.tvDueDate.setVisibility(View.VISIBLE);
                holder.ivCalender.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Maps a status code to a list icon, and statuses without a case get the open icon. Reviewed
     * falls through into the approved group, whose drawable is the one the final call sets.
     */
    private void setSubmittalValue(int value,ImageView ivSubmittalIcon){
        Drawable drawable;
        switch (Enums.SubmittalStatus.fromCode(value)){
            case Reviewed:{
                ivSubmittalIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_review));
            }
            case Approved:
            case ApprovedAsNoted:
            case NoExceptionsTaken:
                drawable = mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_new);
                break;
            case Submitted:
                drawable = mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_submit);
                break;
            case Rejected:
            case CustomReject:
                drawable = mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_reject);
                break;
            case  ReSubmitted:
                drawable = mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_resubmit);
                break;
            case ReviseResubmit:
                drawable = mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_review);
                break;
            default:
                drawable =  mActivity.getResources().getDrawable(R.drawable.ic_submittal_list_open);
                break;
        }
        ivSubmittalIcon.setImageDrawable(drawable);
    }


    /**
     * Hides the due-date block when the ordinal of the status enum is 4, 5, 7, 8, 10 or 11 and
     * shows it for any other ordinal. Ordinals follow the declaration order of
     * Enums.SubmittalStatus, so reordering that enum changes which statuses hide the block.
     */
    private void showOrHideDueDate(ItemViewHolder holder, int displayStatus){
        switch (Enums.SubmittalStatus.fromCode(displayStatus).ordinal()) {
            case 5:
            case 11:
            case 10:
            case 4:
            case 7:
            case 8:
                holder.llDueDate.setVisibility(View.GONE);
                break;
            default:
                holder.llDueDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Picks one colour per status, with the open colour for statuses not listed, and applies it to
     * the status text, both date texts and the tint of the status and calendar icons.
     */
    private void updateSubmittalStatusBg(ItemViewHolder holder,int displayStatus) {
        int color = R.color.submittal_open;
        switch (Enums.SubmittalStatus.fromCode(displayStatus)) {
            case Submitted://SUBMITTED:
                color = R.color.submittal_submitted;
                break;
            case ReSubmitted://RESUBMITTED:
                color = R.color.submittal_resubmitted;
                break;
            case CustomReject:
            case Rejected://REJECTED
                color = R.color.submittal_rejected;
                break;
            case Reviewed://REVIEWED;
                color = R.color.submittal_reviewed;
                break;
            case ReviseResubmit: //REVISE AND RESUBMIT
                color = R.color.submittal_revise_resubmit;
                break;
            case Approved:
                color = R.color.submittal_approved;
                break;
            case ApprovedAsNoted: //APPROVED AS NOTED
                color = R.color.submittal_approved_as_noted;
                break;
            case NoExceptionsTaken: //NO EXCEPTIONS TAKEN:
                color = R.color.submittal_no_exceptions_taken;
                break;
        }

        holder.tvSubmittalStatus.setTextColor(mActivity.getResources().getColor(color));
        holder.tvDueDate.setTextColor(mActivity.getResources().getColor(color));
        holder.tvCreateDate.setTextColor(mActivity.getResources().getColor(color));
        holder.ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        holder.ivCalender.setColorFilter(mActivity.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public TextView tvSubmittalNumberAndName, tvType;
        private TextView tvSubmittalStatus;
        public TextView tvDueDate;
        private final LinearLayout llDueDate;
        private final ImageView ivCalender;
        public TextView tvCreateDate, tvSubmittedByAndCompany, tvLastActivityByAndCompany, tvLastActivityDate, tvLastActivityTime;
        private final ImageView ivSubmittalIcon;
        private final ImageView ivDownloadCoverPage;
        private final ImageView ivDelete;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvSubmittalNumberAndName = (TextView) view.findViewById(R.id.tvSubmittalNumberAndName);
            tvSubmittalStatus = (TextView) itemView.findViewById(R.id.tvSubmittalStatus);
            tvType = (TextView) itemView.findViewById(R.id.tvType);

            llDueDate = (LinearLayout) itemView.findViewById(R.id.llDueDate);
            ivCalender = (ImageView) itemView.findViewById(R.id.ivCalender);
            tvDueDate = (TextView) itemView.findViewById(R.id.tvDueDate);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tvCreateDate);
            tvSubmittedByAndCompany = (TextView) itemView.findViewById(R.id.tvSubmittedByAndCompany);
            tvLastActivityByAndCompany = (TextView) itemView.findViewById(R.id.tvLastActivityByAndCompany);
            tvLastActivityDate = (TextView) itemView.findViewById(R.id.tvLastActivityDate);
            tvLastActivityTime = (TextView) itemView.findViewById(R.id.tvLastActivityTime);
            ivDownloadCoverPage = (ImageView) itemView.findViewById(R.id.ivDownloadCoverPage);
            ivSubmittalIcon = (ImageView) itemView.findViewById(R.id.ivSubmittalIcon);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }

    /**
     * Sends the project and submittal ids as query parameters in a request that runs
     * asynchronously.
     */
    private void deleteSubmittalRequest(final SubmittalMaster submittalMaster) {
        StringBuilder deleteSubmittalURL = new StringBuilder(WebApi.getInstance().getSubmittalDeletionUrl()).append("?pinProjectId=").append(submittalMaster.getPINProjectID()).append("&submittalId=").append(submittalMaster.getSubmittalID());
        Map<String, String> headerData = new HashMap<String, String>();
        headerData.put("TokenKey", FrameworkUtil.getTokenKey());
        headerData.put("Module", "PWP");
        headerData.put("Accept-Language", "en-us");
        headerData.put("Accept-Encoding", "gzip");

        // 1: url, 2: headers, 3: input data, 4: attachments, 5: asynchronous, 6: encode
        HashMap<Object, Object> param = new HashMap<>();
        param.put(1, deleteSubmittalURL.toString());
        param.put(2, headerData);
        param.put(3, new JSONObject());
        param.put(4, new JSONArray());
        param.put(5, true);
        param.put(6, false);
        // Before handing the reply to onResult, this finds where the submittal sits in the list
        // now, in case rows moved after the confirmation. indexOf gives -1 if the item is gone,
        // and the removal then throws inside onResult's try and is only logged.
        Callback deleteCallback = new Callback() {
            @Override
            public void onResult(Collection dataObject, int requestCode) {
                positionToDelete = mList.indexOf(submittalMaster);
                SubmittalAdapter.this.onResult(dataObject, requestCode);
            }
        };
        // The task gets the submittal delete code as its request code, but onResult does not check
        // requestCode.
        ArcBaseAsyncTask<ServerResponse> task = new ArcBaseAsyncTask<ServerResponse>(ServerResponse.class, NetworkOperation.getInstance(mActivity), deleteCallback, new HashMap<Object, Object>(), "networkCommunication", Enums.DeleteRequest.Submittal.getCode());
        task.setContext(mActivity);
        task.execute(param);
    }

    @Override
    public void onResult(Collection dataObject, int requestCode) {
        // Only the first response is read, and an empty collection throws here, outside the try.
        List<ServerResponse> responseList = new ArrayList<>(dataObject);
        ServerResponse response = responseList.get(0);
        try {
            // On HTTP success the body is read from the file the response was streamed to, and the
            // item is removed only when that JSON has Success set to true; any other body changes
            // nothing.
            if (response != null && response.getCustError().getmHttpStatusCode() == Enums.StatusCode.Success.getCode()) {
                //success response
                JSONObject json = null;
                File file = new File(response.getServerResponseStr().getNetworkStreamFilePath());
                String responseMessage = FrameworkUtil.readJsonFromFile(file);
                json = new JSONObject(responseMessage);
                if (json.optBoolean("Success")) {
                    deleteSubmittalAndNotify(false);
                }
            } else {
                //error response
                if(response != null && response.getCustError().getmHttpStatusCode() == Enums.StatusCode.PreconditionFailed.getCode()){
                    if (response.getCustError().getmCustomErrorCode() == Enums.SubmittalDeleteErrorCode.alreadyDeleted.getCode()) {
                        deleteSubmittalAndNotify(true);
                    }
                    Toast.makeText(mActivity, response.getCustError().getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                }else if(response != null && response.getCustError().getmHttpStatusCode() == Enums.StatusCode.NotAcceptable.getCode()){
                    if (response.getCustError().getmCustomErrorCode() == Enums.SubmittalDeleteErrorCode.unableToDelete.getCode()) {
                        Toast.makeText(mActivity, response.getCustError().getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Removes the item locally and tells RecyclerView. For example, with five rows and
     * positionToDelete 2, row 2 is removed, rows from 2 on are rebound with the list now four
     * long, and the host is told that one item was deleted.
     */
    private void deleteSubmittalAndNotify(boolean isAlreadyDeleted) {
        // Local deletion reads the item from mList, so it must run before the remove below.
        PunchRfiSubmittalUtils.deleteSubmittal(mList.get(positionToDelete));
        mList.remove(positionToDelete);
        notifyItemRemoved(positionToDelete);
        notifyItemRangeChanged(positionToDelete, mList.size());
        deleteItemSuccess.deletedSuccessfully(1);
        if (!isAlreadyDeleted) {
            Toast.makeText(mActivity, "Submittal deleted successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
