/*
 * Lists Outlook attachments in a RecyclerView. Tapping one opens it in an external app if it is
 * already stored locally, and otherwise starts a background download whose state is shown in that
 * row. filesToDownloadSet holds the attachments with a download in flight. onBindViewHolder reads
 * it to choose between the waiting state and the file icon, a tap adds to it before starting
 * OutlookAttachmentDownloadAsync, and onResult removes an entry once the job completes or fails.
 * Progress and results reach updateAttachmentView, which finds the row by original file name and
 * then finds its child views by tags. onAttachedToRecyclerView must run before any progress
 * arrives, because updateAttachmentView reads the RecyclerView it stores.
 */
package com.mivavik.projectmanagement.outlook;

import network.NetworkMonitor;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An adapter class to show the attachment and attachment download related
 */
public class OutlookAttachmentAdapter extends RecyclerView.Adapter<OutlookAttachmentAdapter.AttachmentHolder> implements JobCallBack<DownloadInfo> {
    /**
     * Rows in display order; indexOf on this list maps a downloading attachment back to its row
     * position.
     */
    private List<OutlookAttachment> outlookAttachments;
    private Activity activity;
    /**
     * Request code passed to onResult when the download task reports a failure itself.
     */
    public final int OUTLOOK_ATTACHMENT_DOWNLOAD_REQUEST = 113;
    /**
     * Set in onAttachedToRecyclerView and used by updateAttachmentView to reach the on-screen row
     * through its layout manager.
     */
    private RecyclerView recylerAttachment;
    /**
     * These suffixes follow message ID and attachment ID joined with no separator, so message 7,
     * attachment 12 gives the tag "712linear_layout_tag".
     */
    private String RELATIVE_LAYOUT_TAG = "linear_layout_tag";
    private String IMAGE_VIEW_TAG = "image_view_tag";
    private String TEXT_VIEW_TAG = "text_view_tag";
    private String DOWNLOAD_INDICATOR = "download_indicator";
    private String DOWNLOAD_WAITING = "download_waiting";
    /**
     * Attachments whose download has started and not yet finished; kept in start order, which
     * removeDownloadObject relies on.
     */
    private List<OutlookAttachment> filesToDownloadSet = new ArrayList<>();

    /**
     * A constructor for adapter class
     * @param arrayAttachment attachment which we are going to show
     * @param activity activities to which this adapter is holding.
     */
    public OutlookAttachmentAdapter(List<OutlookAttachment> arrayAttachment, Activity activity) {
        this.outlookAttachments = arrayAttachment;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return outlookAttachments.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recylerAttachment=recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, final int position) {
        final OutlookAttachment attachment = outlookAttachments.get(position);
        String documentName = attachment.getDocumentName();
        // Names longer than 18 characters show their first 14 plus "...", so a 20-character name
        // is shown as 17 characters.
        holder.file_name.setText(documentName.length() > 18 ? documentName.substring(0, 14)+ "..." : documentName);
        // The extension without its dots, a hyphen, then the size rounded to a whole number and
        // formatted by the helper, e.g. ".pdf" and 2048.6 give "pdf-" followed by the formatted
        // 2049.
        holder.file_size.setText(attachment.getOriginalExtension().replace(".", "") + "-" + ExternalStorageFileHelper.getFileSize(Math.round(attachment.getFileSize())));
        int fileTypeId = ExternalStorageFileHelper.getFileTypeIcon(attachment.getOriginalExtension().replace(".", ""));
        holder.file_icon.setImageDrawable(activity.getResources().getDrawable(fileTypeId));
        // Tags are rewritten on every bind because holders are recycled; updateAttachmentView
        // searches by these tags, so a stale tag would send progress to the wrong row.
        holder.downloadProgress.setTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + TEXT_VIEW_TAG);
        holder.downloadLayout.setTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + RELATIVE_LAYOUT_TAG);
        holder.file_icon.setTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + IMAGE_VIEW_TAG);
        holder.downloadWaiting.setTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + DOWNLOAD_WAITING);
        holder.downloadIndicator.setTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + DOWNLOAD_INDICATOR);
        // A row rebound mid-download shows the waiting indicator, not a percentage; the percentage
        // returns with the next progress update.
        boolean isDownloading = filesToDownloadSet.contains(attachment);
        holder.downloadLayout.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        holder.downloadWaiting.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        holder.file_icon.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.downloadIndicator.setVisibility(View.GONE);

        // The listener keeps the position and holder from this bind.
        holder.outlook_attachment_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OutlookAttachment attachment = outlookAttachments.get(position);
                File file = FrameworkUtil.getOutlookAttachmentLocalPath(attachment.getOriginalFileName(), attachment.getOriginalExtension(), FrameworkUtil.getPINProjectId());
                // A null file means the attachment is not stored locally yet.
                if (file == null) {
                    //we need to download
                    //check if we already added into a job list

                    boolean isJobAlreadyCreated = false;
                    // Compared by attachment ID, so a second tap while the same attachment
                    // downloads does nothing.
                    for (OutlookAttachment att : filesToDownloadSet) {
                        if (att.getOutlookAttachmentID() == attachment.getOutlookAttachmentID()) {
                            isJobAlreadyCreated = true;
                            break;
                        }
                    }

                    if (!isJobAlreadyCreated) {
                        //We need to create a download job
                        if (NetworkMonitor.isNetworkUsable()) {
                            // Added before the task starts so getPositionOfView can find this row
                            // when the first progress update arrives.
                            filesToDownloadSet.add(attachment);
                            downloadAttachment(attachment);
                            holder.downloadLayout.setVisibility(View.VISIBLE);
                            holder.downloadWaiting.setVisibility(View.VISIBLE);
                            holder.file_icon.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.downloadIndicator.setVisibility(View.GONE);
                        } else {
                            // Offline taps only show a message; nothing is queued.
                            Toast.makeText(activity, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Utils.openDocumentInThirdParty(activity, (attachment.getOriginalFileName() + attachment.getOriginalExtension()), file, true);
                }
            }
        });
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outlook_attachment, viewGroup, false);
        return new AttachmentHolder(v);
    }

    /**
     * Only completed and error statuses are handled; any other status is ignored.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, int requestCode) {
        // job completed (2) or failed (100): mark as finished
        switch (downloadInfo.getJobStatus()) {
            case FrameworkConstants.JOB_COMPLETED:
            case FrameworkConstants.JOB_ERROR:
                // Forcing 100 makes updateAttachmentView hide the progress layout and restore the
                // icon, even for a failed job.
                downloadInfo.setJobProgress(100);
                updateAttachmentView(downloadInfo);
                // Must come after the view update, since getPositionOfView searches
                // filesToDownloadSet; removing first would yield -1.
                removeDownloadObject(downloadInfo.getFileName());
                break;
        }
    }


    /**
     * This function will update the attachment view in recycler
     */
    public void updateAttachmentView(DownloadInfo downloadInfo) {
        // The row is that of the attachment being downloaded under this original file name,
        // ignoring case, so another attachment of the same name keeps its own row. If none
        // matches, pos is -1 and the get call below throws.
        int pos = getPositionOfView(downloadInfo.getFileName());
        final OutlookAttachment attachment = outlookAttachments.get(pos);
        RecyclerView.LayoutManager manager = recylerAttachment.getLayoutManager();
        // Null when the row is scrolled off-screen; nothing is changed then, and a later bind
        // restores the state from filesToDownloadSet.
        View view = manager.findViewByPosition(pos);
        if (view != null) {
            ImageView fileIconView = view.findViewWithTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + IMAGE_VIEW_TAG);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewWithTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + RELATIVE_LAYOUT_TAG);
            // Progress, indicator and waiting views are looked up inside the download layout, not
            // the whole row.
            TextView progressView = parentLayout.findViewWithTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + TEXT_VIEW_TAG);
            ImageView downloadIndicator = parentLayout.findViewWithTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + DOWNLOAD_INDICATOR);
            ImageView downloadWaiting = parentLayout.findViewWithTag(attachment.getOutlookMessageID()+""+attachment.getOutlookAttachmentID() + DOWNLOAD_WAITING);

            if (progressView != null) {
                // Below 100 the percentage is shown, e.g. 45 becomes "45%"; at 100 the row returns
                // to the file icon.
                if (downloadInfo.getJobProgress() < 100) {
                    progressView.setVisibility(View.VISIBLE);
                    parentLayout.setVisibility(View.VISIBLE);
                    fileIconView.setVisibility(View.GONE);
                    downloadIndicator.setVisibility(View.VISIBLE);
                    progressView.setText(downloadInfo.getJobProgress() + "%");
                } else {
                    parentLayout.setVisibility(View.GONE);
                    fileIconView.setVisibility(View.VISIBLE);
                    downloadIndicator.setVisibility(View.GONE);
                }
            }
            // Any update ends the waiting state, because the first progress report replaces it.
            downloadWaiting.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    /**
     * This function will download attachment when attachment is selected
     */
    private void downloadAttachment(OutlookAttachment attachment) {
        // getInstance on a new object finds its field unset and returns another new task, so each
        // download gets its own task.
        OutlookAttachmentDownloadAsync async = new OutlookAttachmentDownloadAsync().getInstance();
        async.setObj(attachment);
        async.setOutlookAttachmentAdapter(this);
        async.setCallback(this);
        // The thread pool executor lets several attachment downloads run at once instead of one
        // after another.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This function will return the UI position of View
     */
    private int getPositionOfView(String fileName) {
        // Returns the row of the first in-flight attachment whose original name matches, ignoring
        // case, or -1 if none matches.
        int pos = -1;
        for (OutlookAttachment attachment : filesToDownloadSet) {
            if (attachment.getOriginalFileName().equalsIgnoreCase(fileName)) {
                pos = outlookAttachments.indexOf(attachment);
                break;
            }
        }
        return pos;
    }

    /**
     * This function will remove download object from the set which we are maintaining
     */
    private void removeDownloadObject(String fileName) {
        Iterator<OutlookAttachment> iterator = filesToDownloadSet.iterator();

        OutlookAttachment att;
        while (iterator.hasNext()) {
            att = iterator.next();
            // Only the first matching entry is removed.
            if (att.getOriginalFileName().equalsIgnoreCase(fileName)) {
                iterator.remove();
                // Auto-open happens only if the removed entry was last in start order: with
                // downloads A then B, if A finishes first it is not opened. It also needs the file
                // to exist locally, so a failed download opens nothing.
                if (!iterator.hasNext()) {
                    //Open the file automatically in third Party Application
                    File file = FrameworkUtil.getOutlookAttachmentLocalPath(fileName, att.getOriginalExtension(), FrameworkUtil.getPINProjectId());
                    if (file != null) {
                        Utils.openDocumentInThirdParty(activity, (fileName + att.getOriginalExtension()), file, false);
                    }
                }
                break;
            }
        }
    }


    /**
     * An attachment holder class
     */
    public class AttachmentHolder extends RecyclerView.ViewHolder {
        /**
         * Caches the row's child views once per inflated layout so binding avoids repeated
         * lookups.
         */
        public TextView file_name, file_size;
        RelativeLayout downloadLayout;
        public TextView downloadProgress;
        ImageView file_icon,downloadIndicator,downloadWaiting;
        RelativeLayout outlook_attachment_parent;

        public AttachmentHolder(View view) {
            super(view);
            file_name = view.findViewById(R.id.file_name);
            file_size = view.findViewById(R.id.file_size);
            file_icon = view.findViewById(R.id.file_icon);
            downloadLayout = view.findViewById(R.id.download_layout);
            downloadProgress = view.findViewById(R.id.download_progress);
            outlook_attachment_parent = (RelativeLayout) view.findViewById(R.id.outlook_attachment_parent);
            downloadWaiting = view.findViewById(R.id.download_waiting);
            downloadIndicator = view.findViewById(R.id.download_indicator);
        }
    }
}
