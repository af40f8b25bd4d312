/*
 * Shows download and upload jobs, one row per DownloadInfo. Each row has the file name, a line
 * with the project, description and size, a percentage, a progress bar, a direction icon and a
 * file-type icon. The list arrives through the constructor and can be replaced with
 * setDownloadInfoList. Binding only reads it, so the caller must notify the adapter after changing
 * progress or swapping the list.
 */
package com.mivavik.skysite.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.R;

import java.util.List;

import android.util.Log;

public class DownloadUploadRecyclerViewAdapter extends RecyclerView.Adapter<DownloadUploadRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "DownloadUploadRecyclerViewAdapter";
    /**
     * Job progress is treated as a percentage from 0 to 100, both for the bar and for the text
     * ending in '%'.
     */
    private final int MAX_PROGRESS = 100;

    private List<DownloadInfo> downloadInfoList;
    private Context mContext;


    public DownloadUploadRecyclerViewAdapter(Context c, List<DownloadInfo> uploadDownloadInfos) {
        mContext = c;
        downloadInfoList = uploadDownloadInfos;
    }

    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_download_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadInfo downloadInfo = downloadInfoList.get(position);

       // intValue drops any fraction, so a progress of 42.7 would fill the bar to 42 while the
       // text shows "42.7%". The progress value must not be null.
       holder.mProgressBar.setProgress(downloadInfo.getJobProgress().intValue());

       StringBuilder jobDescDisplay = new StringBuilder();

       holder.mTextViewPercentage.setText(downloadInfo.getJobProgress() + "%");

       // The line always starts with the project name and "> "; a null project name is appended as
       // the text "null".
       jobDescDisplay.append(downloadInfo.getProjectName());
       jobDescDisplay.append("> ");

        // Without a description, or without a ':' in it, only the size follows, as in "Proj> 2
        // MB".
        if(downloadInfo.getJobDescDisplay() == null || !downloadInfo.getJobDescDisplay().contains(":")) {
            jobDescDisplay.append(downloadInfo.getFileSize());
        }else {
            // With a ':', the description has at least two ':'-separated parts; a third part is
            // optional. Only the first two parts are shown. For example, "A:B:C" with size "2 MB"
            // gives "Proj> A:B, 2 MB".
            String[] jobDesc = downloadInfo.getJobDescDisplay().split(":", -1);
            jobDescDisplay.append(jobDesc[0]);
            jobDescDisplay.append(":");jobDescDisplay.append(jobDesc[1]);
            jobDescDisplay.append(", ");jobDescDisplay.append(downloadInfo.getFileSize());
            String folderPath = jobDesc.length > 2 ? jobDesc[2] : null;
        }
        holder.mTextView.setText(downloadInfo.getFileName());
        holder.mTextViewFilePath.setText(jobDescDisplay);
        Log.d("fileDetails", jobDescDisplay.toString());
        holder.mProgressBar.setProgress(downloadInfo.getJobProgress().intValue());
        holder.mProgressBar.setMax(MAX_PROGRESS);
        // 0 marks a download job
        if (downloadInfo.getUploadOrDownload() == 0){
            holder.mUploaddownload.setImageResource(R.drawable.ic_download_files);
        }else {
            holder.mUploaddownload.setImageResource(R.drawable.ic_upload_files);
        }

        // Utils maps the file type to a drawable resource ID for the type icon.
        holder.ivFileType.setImageResource(Utils.getImgResourceId(downloadInfo.getFileType()));
        // The tag carries the bound position, for example "index::3" for the fourth row, and is
        // rewritten on each bind so a recycled view always holds its current position.
        holder.mView.setTag("index::" +position);
    }

    @Override
    public int getItemCount() {
        return downloadInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTextView;
        TextView mTextViewFilePath;
        TextView mTextViewPercentage;
        TextView mTextViewStatus;
        Button mButton;
        ProgressBar mProgressBar;
        ImageView mUploaddownload;
        ImageView ivFileType;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTextView = (TextView) view.findViewById(R.id.downloadFileName);
            mTextViewPercentage = (TextView) view.findViewById(R.id.percentage);
            mTextViewFilePath = (TextView) view.findViewById(R.id.downloadFilePath);
            mUploaddownload = (ImageView) view.findViewById(R.id.upload_download_Button);
            mProgressBar = (ProgressBar) view.findViewById(R.id.downloadProgressBar);
            ivFileType = (ImageView) view.findViewById(R.id.ivFileType);
        }
    }

    /**
     * Only the reference is replaced; no notify call is made here, so the caller must trigger a
     * refresh.
     */
    public void setDownloadInfoList(List<DownloadInfo> downloadInfoList) {
        this.downloadInfoList = downloadInfoList;
    }
}
