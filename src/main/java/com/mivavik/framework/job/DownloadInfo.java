/*
 * Holds the state of one upload or download job as a serializable record: owner user and project
 * IDs, job ID and type, file details, URLs and paths, progress and status. ArcJobAsyncTask writes
 * progress into it from onProgressUpdate and sets jobStatus to the error constant when a
 * "jobExecution" call fails. The constructor starts most fields at 0 or an empty string;
 * thumbNailPath and presignedThumbUrl are the string fields it leaves null.
 */
package com.mivavik.framework.job;

import java.io.Serializable;

/**
 * DownloadInfo represent a single file downloading/uploading, which has file name and its progress and its jobid .
 */
public class DownloadInfo implements Serializable {
    /**
     * Boxed Longs started at 0 by the constructor; a setter can still store null, which the
     * getters return as is.
     */
    private Long pWUserID;
    private Long pINProjectID;
    private long jobId;
    /**
     * Size and type are kept as strings; the constructor starts all three at an empty string.
     */
    private String fileName, mFileSize, mFileType;
    private String jobURL = "";
    /**
     * Integer rather than int, so setJobProgress may store null; the constructor starts it at 0.
     */
    private Integer mJobProgress;
    /**
     * Both are plain ints that the constructor starts at 0.
     */
    private int jobType, mUploadOrDownload;
    private String jobFilePath, jobTypeObjectId;
    private String jobFileType, jobObjLogicalPath;
    private String mProjectName, jobDescDisplay;
    /**
     * Flags and codes kept as int rather than boolean; the constructor starts each at 0.
     */
    private int isMakingJobError,isPreSignedUrlExist,operationType;
    private int jobPageNo;
    /**
     * thumbNailURL starts as an empty string, but presignedThumbUrl is not set in the constructor
     * and stays null until setPresignedThumbUrl is called.
     */
    private String thumbNailURL, presignedThumbUrl;
    /**
     * Not set by the constructor, so it is null until setThumbNailPath is called.
     */
    private String thumbNailPath;
    /**
     * Set to FrameworkConstants.JOB_ERROR by ArcJobAsyncTask when a jobExecution call throws; the
     * constructor starts it at 0.
     */
    private int jobStatus;
    /**
     * Started at 0 by the constructor and not included in toString.
     */
    private long responseServerId;
    public DownloadInfo() {
        pWUserID = (long) 0;
        pINProjectID = (long) 0;
        jobId = 0;
        fileName = "";
        mJobProgress = 0;
        jobURL = "";
        jobFilePath = "";
        jobTypeObjectId = "";
        jobType = 0;
        jobStatus = 0;
        jobDescDisplay = "";
        jobPageNo = 0;
        jobFileType = "";
        thumbNailURL = "";
        jobObjLogicalPath = "";
        isMakingJobError = 0;
        isPreSignedUrlExist = 0;
        mProjectName = "";
        mFileSize = "";
        mFileType = "";
        mUploadOrDownload = 0;
        responseServerId=0;
        operationType=0;
    }

    public String getFileName() {
        return fileName;
    }
    public String getFileSize() {
        return mFileSize;
    }
    public String getFileType() {
        return mFileType;
    }

    public int getIsMakingJobError() {
        return isMakingJobError;
    }

    public int getIsPreSignedUrlExist() {
        return isPreSignedUrlExist;
    }

    public String getJobDescDisplay() {
        return jobDescDisplay;
    }
    public String getJobFilePath() {
        return jobFilePath;
    }

    public String getJobFileType() {
        return jobFileType;
    }
    public long getJobId() {
        return jobId;
    }
    public String getJobObjLogicalPath() {
        return jobObjLogicalPath;
    }

    public int getJobPageNo() {
        return jobPageNo;
    }
    /**
     * May return null if setJobProgress was given null, since the field is boxed.
     */
    public Integer getJobProgress() {
        return mJobProgress;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getJobType() {
        return jobType;
    }

    public String getJobTypeObjectId() {
        return jobTypeObjectId;
    }

    public String getJobURL() {
        return jobURL;
    }

    public int getOperationType() {
        return operationType;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPresignedThumbUrl() {
        return presignedThumbUrl;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public long getResponseServerId() {
        return responseServerId;
    }

    public String getThumbNailPath() {
        return thumbNailPath;
    }

    public String getThumbNailURL() {
        return thumbNailURL;
    }
    public int getUploadOrDownload() {
        return mUploadOrDownload;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }
    public void setFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public void setIsMakingJobError(int isMakingJobError) {
        this.isMakingJobError = isMakingJobError;
    }

    public void setIsPreSignedUrlExist(int isPreSignedUrlExist) {
        this.isPreSignedUrlExist = isPreSignedUrlExist;
    }

    public void setJobDescDisplay(String jobDescDisplay) {
        this.jobDescDisplay = jobDescDisplay;
    }

    public void setJobFilePath(String jobFilePath) {
        this.jobFilePath = jobFilePath;
    }

    public void setJobFileType(String jobFileType) {
        this.jobFileType = jobFileType;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setJobObjLogicalPath(String jobObjLogicalPath) {
        this.jobObjLogicalPath = jobObjLogicalPath;
    }

    public void setJobPageNo(int jobPageNo) {
        this.jobPageNo = jobPageNo;
    }

    /**
     * Called from ArcJobAsyncTask.onProgressUpdate with the first progress value it receives.
     */
    public void setJobProgress(Integer Progress) {
        this.mJobProgress = Progress;
    }
    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setJobTypeObjectId(String jobTypeObjectId) {
        this.jobTypeObjectId = jobTypeObjectId;
    }

    public void setJobURL(String jobURL) {
        this.jobURL = jobURL;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPresignedThumbUrl(String presignedThumbUrl) {
        this.presignedThumbUrl = presignedThumbUrl;
    }

    public void setProjectName(String mProjectName) {
        this.mProjectName = mProjectName;
    }

    public void setResponseServerId(long responseServerId) {
        this.responseServerId = responseServerId;
    }

    public void setThumbNailPath(String thumbNailPath) {
        this.thumbNailPath = thumbNailPath;
    }

    public void setThumbNailURL(String thumbNailURL) {
        this.thumbNailURL = thumbNailURL;
    }

    public void setUploadOrDownload(int uploadOrDownload) {
        mUploadOrDownload = uploadOrDownload;
    }

    @Override
    public String toString() {
        // Includes only jobId, fileName, progress, type, status and description; user and project
        // IDs, paths and URLs are left out.
        return "DownloadInfo{" +
                "jobId=" + jobId +
                ", fileName='" + fileName + '\'' +
                ", mJobProgress=" + mJobProgress +
                ", jobType=" + jobType +
                ", jobStatus=" + jobStatus +
                ", jobDescDisplay='" + jobDescDisplay + '\'' +
                '}';
    }
}
