/*
 * Runs the app's pending upload and download jobs in the background: it reads ready jobs for each
 * synced project from the local database, runs them on a bounded thread pool as ArcJobAsyncTask
 * instances, and writes each job's final status back to the database. onStartCommand starts a
 * thread that calls startJob, which calls startWork once per synced project; startWork fills jobQ
 * through produceJob and drains it through startExecutingJob and addJob, refilling as slots free
 * up. Tasks report back through onProgressJobsStatus and onResult. Those callbacks, the receivers
 * and the submit loop all share jobQ, threadList (running tasks keyed "objectId#jobId"),
 * downloadInfoFixed (the progress list sent to the UI) and activeConsumerCount, which sets how
 * many more jobs may start. Local broadcasts can cancel one job, all jobs, or the jobs of one
 * project or of all other projects.
 */
package com.mivavik.skysite.activity.jobop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.Project;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.CreateJob;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.job.MakeJobFromDB;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.DownloadSpeedCalculator;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service is its own callback: ArcJobAsyncTask calls onResult when a task ends and
 * onProgressJobsStatus while it runs, and NetworkMonitor calls onNetworkStateChange.
 */
public class OperateJob extends JobIntentService implements JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, NetworkMonitor.NetworkStateListener {

    /**
     * Extra key on the "image_download_status" broadcast; its value is the finished image job's
     * status code.
     */
    public static final String EXTRA_DATA_DOWNLOAD_STATUS = "download_status";
    /**
     * Local broadcast action that mMessageReceiver listens for; the termination parameters travel
     * under EXTRA_JOB_TERMITATION_PARAMS.
     */
    public static final String ACTION_TERMINATE_RUNNING_JOB= "terminate_running_job";
    public static final String ACTION_STOP_FOREGROUND_SERVICE= "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String ACTION_START_FOREGROUND_SERVICE ="ACTION_START_FOREGROUND_SERVICE";
    /**
     * Extra key for a serializable HashMap read by getStopJobInfoFromBroadCast, holding "ALLJOB",
     * an optional "PINProjectID" and, for a single-job stop, "OBJECTID".
     */
    public static final String EXTRA_JOB_TERMITATION_PARAMS="termination_params";
    /**
     * Action handled by contextSwitchHandlerReceiver, which cancels every running job whose
     * project differs from the "PINProjectID" extra.
     */
    public static final String ACTION_TERMINATE_RUNNING_JOB_OF_OTHER_PROJECTS ="terminate_running_job_of_other_project";
    private static final long DELAY_TIME = 500;

    private NotificationManager notificationManager;
    private Notification notification;

    private static final String TAG=OperateJob.class.getSimpleName();
    /**
     * Notification id passed to every startForeground call, so each call replaces the same
     * foreground notification.
     */
    private static final int FOREGROUND_ID=444;
    /**
     * Separator in threadList keys. Splitting a key at it and taking element 0 gives back the
     * job's object id, so "A12#7" becomes "A12".
     */
    private static final String HASH="#";

    private Thread thread;
    private Runnable runnable;

    /**
     * Number of tasks submitted and not yet finished. addJob increments it; onResult, onThreadStop
     * and a rejected submit decrement it. canAddMoreJobs compares it with the core pool size, and
     * startWork ends only when it is 0.
     */
    AtomicInteger activeConsumerCount = new AtomicInteger(0);
    /**
     * Starts at the core pool size and is decremented in onResult and onThreadStop, in step with
     * activeConsumerCount.
     */
    AtomicInteger activeThreadCount = new AtomicInteger(ProjectApplication.getInstance().getCorePoolSize());
    /**
     * The SynchronousQueue holds no tasks, so a submit succeeds only when a pool thread can take
     * the task at once; with max-pool-size threads busy the submit is rejected, and addJob catches
     * that. Threads above the core count end after 2 seconds idle.
     */
    ExecutorService executor = new ThreadPoolExecutor(ProjectApplication.getInstance().getCorePoolSize(), ProjectApplication.getInstance().getMaxPoolSize(), 2L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(true));
    /**
     * Jobs waiting to be submitted. The receivers remove entries from other threads while
     * startWork polls, hence a concurrent queue.
     */
    Queue<CreateJob> jobQ = new ConcurrentLinkedQueue<CreateJob>();
    /**
     * DownloadInfo of each running job except thumbnail downloads. Every progress broadcast
     * carries this whole list under "DownLoadStatus". Because the list is copy-on-write, the loops
     * in onResult and onThreadStop can remove an entry while iterating over it.
     */
    CopyOnWriteArrayList<DownloadInfo> downloadInfoFixed = new CopyOnWriteArrayList<DownloadInfo>();
    int cnt = 0;

    /**
     * Running tasks keyed "trimmedObjectId#jobId" as built in addJob and clearJob. The stop
     * methods cancel tasks through this map, and clearJob or a stop removes each entry.
     */
    ConcurrentHashMap<Object, ArcJobAsyncTask<DownloadInfo>> threadList = new ConcurrentHashMap<>();
    /**
     * Set by mMessageReceiver before the stop request is parsed and cleared by stopJob and both
     * stopAllJob methods. While it is true, addJob resets jobs instead of running them.
     */
    private boolean isJobTerminationRequest=false;

    private Timer timer;

    /**
     * mIntent is the template copied for each progress broadcast; uploadDonwloadIntent is resent
     * with "uploadDownloadInProgress" false when work ends.
     */
    Intent mIntent, mStopJobIntent,uploadDonwloadIntent;

    @Override
    public void onNetworkStateChange(boolean isConnected) {
        // The listener removes itself on its first call, so this instance reacts to one
        // connectivity change only.
        Log.d(TAG,"Network "+(isConnected?" connected":" disconnected"));
        NetworkMonitor.getInstance().removeListener(TAG,this);
        // On loss of network every running task is cancelled and the global download flag is
        // cleared; the job reset below runs for either state.
        if(!isConnected){
            stopAllJob();
            FrameworkUtil.setDownLoad(false);
        }

        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(FrameworkUtil.getPINProjectId(),100,1,false);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Set before parsing, so any addJob that runs before the stop finishes resets its job
            // instead of starting it.
            isJobTerminationRequest=true;
            getStopJobInfoFromBroadCast(intent);
            Log.d(ACTION_TERMINATE_RUNNING_JOB,"Got message: ");
        }
    };

    private BroadcastReceiver contextSwitchHandlerReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, and then every running task whose project id is not 0 is
            // cancelled.
            long pinProjectId =intent.getLongExtra("PINProjectID",0);
            terminateOtherProjectsJob(pinProjectId);
        }
    };

    /**
     * On Android O and later the foreground notification is removed before stopSelf; earlier
     * versions only stop the service.
     */
    public void stopForegroundService(){
        Log.d(TAG,"stopping OperateJob service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    /**
     * Cancels every running task not in the given project. Tasks of that project are left
     * untouched by the empty branch. The ConcurrentHashMap's iterator allows removing entries
     * during the loop.
     */
    private void terminateOtherProjectsJob(long pinProjectID) {

        if(null!=threadList && !threadList.isEmpty()) {

            for (Map.Entry<Object, ArcJobAsyncTask<DownloadInfo>> mapSet : threadList.entrySet()) {
                // The key "A12#7" yields "A12", the object id that onThreadStop matches against
                // the progress list.
                String fileName=mapSet.getKey().toString().split(HASH)[0];
                if(pinProjectID==mapSet.getValue().getDownloadInfo().getPINProjectID()){

                }else{
                    // cancel(true) asks the task to interrupt its thread; removing the entry and
                    // calling onThreadStop releases the counters, because onResult will not run
                    // for this task.
                    threadList.get(mapSet.getKey()).cancel(true);
                    threadList.remove(mapSet.getKey());
                    onThreadStop(fileName);
                    // With no DownloadInfo the broadcast carries JobStatus 99 and JOBTYPE -1, so
                    // listeners refresh from the list alone.
                    broadCastingDataAboutJob(null,0,false);
                    // Iterating over a toArray snapshot allows removal from the queue while
                    // looping.
                    for (Object object : jobQ.toArray()) {
                        if (object instanceof CreateJob) {
                            if (((CreateJob) object).getPinProjectID()!=pinProjectID) {
                                jobQ.remove(object);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs job progress into a map and sends it locally as the "MAPJOBPROGRESS" extra on a copy
     * of mIntent. JobStatus is 2 on a refresh and 1 otherwise while downloadInfoFixed still holds
     * entries, and 99 once it is empty or when no DownloadInfo is given. For example, onResult for
     * the last listed job sends 99.
     */
    private void broadCastingDataAboutJob(DownloadInfo downloadInfo, int jobType,
                                          boolean isReFreshProjectList) {

        HashMap<String,Object> map=new HashMap<>();
        if (downloadInfo != null) {

            map.put("DownLoadStatus11", downloadInfo);
            map.put("ProjectListRefresh", isReFreshProjectList);
            // "PINProjectID" is put again further down with the same value, so the map holds it
            // once.
            map.put("PINProjectID", downloadInfo.getPINProjectID());
            map.put("JOBPROGRESS",downloadInfo.getJobProgress());
            map.put("JOBTYPE",jobType);
            if (!downloadInfoFixed.isEmpty()) {
                map.put("JobStatus",isReFreshProjectList?2:1);
            } else {
                map.put("JobStatus",99);
            }

            map.put("DownLoadStatus", downloadInfoFixed);
            map.put("OBJECTID",downloadInfo.getJobTypeObjectId());
            map.put("PINProjectID",downloadInfo.getPINProjectID());

        } else {
            map.put("JobStatus",99);
            map.put("DownLoadStatus", downloadInfoFixed);
            map.put("JOBTYPE",-1);
        }

        Intent intent = new Intent(mIntent).putExtra("MAPJOBPROGRESS", map);
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
    }

    /**
     * Refuses new work when free memory is short. Otherwise it clears the low-memory-alert flag
     * and allows a job while fewer than core-pool-size jobs are active; with a core size of 3 and
     * 2 active, one more job may start.
     */
    private boolean canAddMoreJobs() {

        if (!FrameworkUtil.isFreeMemoryAvailable()) {

            return false;
        } else {
            FrameworkUtil.setIsLowMemoryAlertShown(false);
        }
        if (activeConsumerCount.get() < ProjectApplication.getInstance().getCorePoolSize()) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * If the clicked project is not the currently opened project, jobs are picked for the opened project;
     * otherwise jobs are picked from the clicked project. Returns true when no new job was queued.
     */

    private boolean checkAnotherJobForEmpty(SkysiteProjects clickedProject) {

        // isClickProjectIsCurrentProject always returns false, so the first branch runs whenever a
        // current PIN project id above 0 is set. The refill then comes from that project, not from
        // the argument; the argument is used only when no current project id is set.
        ArrayList<CreateJob> createJobs = new ArrayList<>();
        if (!isClickProjectIsCurrentProject(clickedProject) && FrameworkUtil.getPINProjectId()>0) {
            int availableThread = 0;
            // Free slots are the core pool size minus active jobs, floored at 0; with a core size
            // of 4 and 1 active there are 3.
            availableThread = ProjectApplication.getInstance().getCorePoolSize() - activeConsumerCount.get();
            if (availableThread <= 0) {
                availableThread = 0;
            }

            if(availableThread>0){

                // Loads the opened project's SkysiteProjects row by its id, because jobs are
                // produced from a project row.
                Collection<SkysiteProjects> projectsCollection= SQLOperation.select(SkysiteProjects.class,
                        JobOperationSQL.getInstance().
                                getProjectDetailSkysitePRojectSQL(FrameworkUtil.getPINProjectId()));
                int noOfJobRequired=0;
                // Tops the queue up to the core pool size regardless of the free-slot count: with
                // a core size of 4 and 1 queued, 3 jobs are requested.
                if(jobQ.size()<ProjectApplication.getInstance().getCorePoolSize()){

                    noOfJobRequired=ProjectApplication.getInstance().getCorePoolSize()-jobQ.size();
                    if(!projectsCollection.isEmpty()){

                        createJobs= produceJob((SkysiteProjects) projectsCollection.toArray()[0],noOfJobRequired);
                        if (!createJobs.isEmpty()) {
                            jobQ.addAll(createJobs);
                        }

                    }
                }

            }

        } else {
            int availableThread = 0;
            availableThread = ProjectApplication.getInstance().getCorePoolSize() - activeConsumerCount.get();
            if (availableThread <= 0) {
                availableThread = 0;
            }
            if (availableThread > 0 && (jobQ.size()<(ProjectApplication.getInstance().getCorePoolSize()))) {

                // If more jobs are queued than there are free slots, the count is queued minus
                // free, otherwise free minus queued. With 3 free and 1 queued it asks for 2; with
                // 3 free and 3 queued it asks for 0.
                int numberOfJobs = isJobSizeGreaterThenNoOfPickJob(jobQ.size(), availableThread) ? jobQ.size() - availableThread : availableThread - jobQ.size();
                createJobs = produceJob(clickedProject, numberOfJobs);
                if (!createJobs.isEmpty()) {
                    jobQ.addAll(createJobs);
                }

            }
        }

        // True when this call queued nothing, including when no slot was free; startWork ignores
        // the value.
        return createJobs.isEmpty();
    }

    private boolean isJobSizeGreaterThenNoOfPickJob ( int size , int pickJob){

        return size > pickJob;
    }

    // Variant of checkAnotherJobForEmpty that reads the opened project from the Project table

    private boolean checkAnotherJobForEmptyFromProjectTable(SkysiteProjects clickedSkysiteProject) {

        // The same scheme as checkAnotherJobForEmpty, but it reads the opened project through
        // getProjectDetailSQL from the Project table and asks for exactly the number of free
        // slots, without subtracting jobs already queued.
        ArrayList<CreateJob> createJobs = new ArrayList<>();
        if (!isClickProjectIsCurrentProject(clickedSkysiteProject) && FrameworkUtil.getPINProjectId()>0) {
            int availableThread = 0;
            availableThread = ProjectApplication.getInstance().getCorePoolSize() - activeConsumerCount.get();
            if (availableThread <= 0) {
                availableThread = 0;
            }

            if(availableThread>0){

                Collection<Project> projectsCollection= SQLOperation.select(Project.class,JobOperationSQL.getInstance().getProjectDetailSQL(FrameworkUtil.getPINProjectId()));
                if(!projectsCollection.isEmpty()){

                    createJobs= produceJob((SkysiteProjects) projectsCollection.toArray()[0],availableThread);
                    if (!createJobs.isEmpty()) {
                        jobQ.addAll(createJobs);
                    }

                }

            }

        } else {
            int availableThread = 0;
            availableThread = ProjectApplication.getInstance().getCorePoolSize() - activeConsumerCount.get();
            if (availableThread <= 0) {
                availableThread = 0;
            }
            if (availableThread > 0) {
                int numberOfJobs = availableThread;
                createJobs = produceJob(clickedSkysiteProject, numberOfJobs);
                if (!createJobs.isEmpty()) {
                    jobQ.addAll(createJobs);
                }
            }
        }

        return createJobs.isEmpty();
    }

    private boolean isClickProjectIsCurrentProject(SkysiteProjects clickedProject) {

        // Returns false for every argument, which fixes which branch the two refill methods take.
        return false;
    }

    /**
     * Takes one job from the queue and either resets it or submits it to the pool. Callers first
     * check that jobQ is not empty, because poll returns null on an empty queue and the job is
     * used straight away.
     */
    public void addJob() {

        if (!FrameworkUtil.isDownLoadRunning()) {
            // Marks downloading as running before any job starts, so other code sees activity even
            // if this job is only reset.
            FrameworkUtil.setDownLoad(true);
        }

        CreateJob job = jobQ.poll();
        ArcJobAsyncTask<DownloadInfo> load;

        DownloadInfo downloadInfo = job.makeJobDataForDownloadInfo(job);
        // When getIsMakingJobError returns 0, or a termination request is pending, the job does
        // not run: resetJob writes its row back. For a file download, the document's IsChecked is
        // also cleared when the network is usable, and a refreshing broadcast is sent.
        if(downloadInfo.getIsMakingJobError()==0 || isJobTerminationRequest()){
            resetJob(job.getJobObject(), downloadInfo.getJobType());

            if(downloadInfo.getJobType()== FrameworkConstants.JOBTYPE_FILE_DOWNLOAD){
                if(NetworkMonitor.isNetworkUsable()) {
                    resetIsCheckedValueForDocument(((DocumentSkysite) job.getJobObject()));
                }
                broadCastingDataAboutJob(downloadInfo,downloadInfo.getJobType(),true);
            }

        }else {

            // Incremented before the task is submitted. Only onResult, onThreadStop or a rejected
            // submit below decrements it. canAddMoreJobs and the exit test in startWork both
            // depend on this count staying balanced.
            activeConsumerCount.incrementAndGet();
            // The task reports its result and its progress back to this service; its response code
            // starts at 0.
            load = new ArcJobAsyncTask<>( DownloadInfo.class,job, this, "jobExecution",downloadInfo );
            load.setInterMidiateCall(this);
            load.setResponseCode(0);
            // The task receives one parameter map: key 1 is the CreateJob, key 2 the task itself
            // and key 3 the DownloadInfo.
            HashMap<Object, Object> mapJob = new HashMap<>();
            mapJob.put(1, job);
            mapJob.put(2, load);
            mapJob.put(3, downloadInfo);

            // thumbnail downloads are not tracked in the progress list
            if (downloadInfo.getJobType() != FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD && downloadInfo.getJobType() != FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD) {
                downloadInfoFixed.add(downloadInfo);
            }
            // JobStatus 9999 tells listeners that a job has just been added, and the updated list
            // goes with it. This send uses the service as its context, whereas
            // broadCastingDataAboutJob uses NetworkMonitor's context.
            HashMap<String,Object> map=new HashMap<>();
            map.put("JobStatus", 9999);
            map.put("DownLoadStatus", downloadInfoFixed);
            map.put("JOBTYPE",-1);
            Intent intent = new Intent(mIntent).putExtra("MAPJOBPROGRESS",map);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // The object id is trimmed before the key is built. clearJob builds the same key to
            // remove it, and the stop methods split it at HASH. Object id "A12 " with job id 7
            // gives "A12#7".
            threadList.put(new StringBuilder().append(downloadInfo.getJobTypeObjectId().trim()).append(HASH).append(downloadInfo.getJobId()).toString(), load);

            try {

                // Rejection from the full pool lands in the catch below. The counter, the
                // threadList entry and the progress entry added above are released there.
                load.executeOnExecutor(executor, mapJob);

            } catch (Exception ex) {

                // Undoes each effect of the accepted-job path: the threadList entry, the progress
                // entry and the counter, then resetJob writes the job's row back.
                Log.d(TAG, ex.getMessage());
                clearJob(downloadInfo);
                downloadInfoFixed.remove(downloadInfo);
                activeConsumerCount.decrementAndGet();
                resetJob(job.getJobObject(), downloadInfo.getJobType());
                try {

                    Log.d(TAG, "addJob: " + ex.getMessage());
                    // Pauses the thread that called addJob (the startWork loop) for 1 second, so a
                    // full pool is not hit again at once.
                    Thread.sleep(1000);
                } catch (Exception ex1) {

                }
            }
        }
    }

    /**
     * Writes a job's row back through the getJobUpdateSQL statement for its type. Values 1 and 2
     * are 100. Value 3 is the current time for file and image downloads and 0 for the others,
     * followed by project id, user id and file name. Page downloads add the page number as value
     * 7. Markup uploads skip the time and end with the markup id. Types without a branch write
     * nothing. The object must be the model class cast in its branch, or a ClassCastException is
     * thrown.
     */
    public void resetJob(Object object, int jobType) {

        JobOperationSQL operationSQL = JobOperationSQL.getInstance();
        if (jobType == FrameworkConstants.JOBTYPE_FILE_UPLOAD) {

            DocumentSkysite document = (DocumentSkysite) object;
            HashMap<Object, Object> map = new HashMap<>();
            map.put(1, 100);
            map.put(2, 100);
            map.put(3, 0);
            map.put(4, document.getPINProjectID());
            map.put(5, document.getPWUserID());
            map.put(6, document.getOriginalFileName());
            operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_FILE_UPLOAD), map);

        } else if (jobType == FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            DocumentSkysite document = (DocumentSkysite) object;
            HashMap<Object, Object> map = new HashMap<>();
            map.put(1, 100);
            map.put(2, 100);
            map.put(3, System.currentTimeMillis()); // jobTime
            map.put(4, document.getPINProjectID());
            map.put(5, document.getPWUserID());
            map.put(6, document.getOriginalFileName());
            operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_FILE_DOWNLOAD), map);

        } else if (jobType == FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD || jobType == FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {

            SkysitePhoto photos = (SkysitePhoto) object;
            HashMap<Object, Object> map = new HashMap<>();
            map.put(1, 100);
            map.put(2, 100);
            map.put(3, (jobType == FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) ? System.currentTimeMillis() : 0L); // jobTime
            map.put(4, photos.getPINProjectID());
            map.put(5, photos.getPWUserID());
            map.put(6, photos.getOriginalFileName());
            // Image uploads and image downloads both use the image-download statement; only the
            // time value differs.
            operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD), map);

        }else if(jobType==FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD){

            PageInfo pageInfo=(PageInfo) object;
            HashMap<Object,Object> map=new HashMap<>();
            map.put(1,100);
            map.put(2,100);
            map.put(3,0);
            map.put(4,pageInfo.getPINProjectID());
            map.put(5,pageInfo.getPWUserID());
            map.put(6,pageInfo.getOriginalFileName());
            map.put(7,pageInfo.getPageNumber());
            operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD),map);

        }else if (jobType == FrameworkConstants.JOBTYPE_MARKUP_UPLOAD) {
            MarkUpInfo markUpInfo = (MarkUpInfo) object;
            HashMap<Object, Object> map = new HashMap<>();
            map.put(1, 100);
            map.put(2, 100);
            map.put(3, markUpInfo.getPINProjectID());
            map.put(4, markUpInfo.getPWUserID());
            map.put(5, markUpInfo.getMarkUpId());
            operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_MARKUP_UPLOAD), map);
        }

    }

    /**
     * Clears IsChecked on the document revision's row in the DOCUMENT_SKY table for the current
     * user, matched by user id, project id and revision id.
     */
    private void resetIsCheckedValueForDocument(DocumentSkysite documentSkysite){

        ContentValues values=new ContentValues();
        values.put("IsChecked",0);
        HashMap<Object,Object> conditionMap=new HashMap<>();
        conditionMap.put("PWUserID",FrameworkUtil.getUserId());
        conditionMap.put("PINProjectID",documentSkysite.getPINProjectID());
        conditionMap.put("DocumentRevisionID",documentSkysite.getDocumentRevisionID());

        SQLOperation.update(documentSkysite,values,conditionMap,DBTables.DOCUMENT_SKY);

    }

    /**
     * Removes at most one progress entry, the first whose object id matches case-insensitively.
     * Both counters are decremented even when no entry matched. Each stop path calls it once per
     * cancelled task, which keeps activeConsumerCount in step with the tasks actually running.
     */
    private void onThreadStop(Object threadName) {

        for (DownloadInfo downloadInfo : downloadInfoFixed) {
            if (!downloadInfo.getJobTypeObjectId().equalsIgnoreCase(threadName.toString())) {
                continue;
            }
            Log.d("Thread Stop ", downloadInfo.getFileName());
            downloadInfoFixed.remove(downloadInfo);
            // If found file or thread it should come out no point working for other thread
            break;
        }
        activeThreadCount.decrementAndGet();
        activeConsumerCount.decrementAndGet();
    }

    /**
     * Runs on the thread started by onStartCommand and blocks until each synced project's work
     * ends. It returns early when there is no usable network, not enough free memory or no project
     * with isSynced above 0. The finally block calls stopSelf on every path, early returns
     * included.
     */
    public void startJob() {
        try {

            if (!NetworkMonitor.isNetworkUsable()) {
                return;
            }

            if (!FrameworkUtil.isFreeMemoryAvailable()) {
                return;
            }

            // The user id is numeric, so it is concatenated straight into the query.
            String query = "SELECT * From SkysiteProjects where PWUserID=" +String.valueOf( FrameworkUtil.getUserId())+ " AND isSynced > 0";
            Collection<SkysiteProjects> updatedProjects= SQLOperation.select(SkysiteProjects.class,query);
            if(updatedProjects==null || (updatedProjects.size()==0))
                return;

            if (updatedProjects != null && !updatedProjects.isEmpty()) {

                for (SkysiteProjects skysiteProjects : updatedProjects) {

                    // The opened project's jobs are reset with the current-project variant and all
                    // others with the other-project variant, before work starts for each.
                    if(skysiteProjects.getPINProjectID().longValue()==FrameworkUtil.getPINProjectId().longValue()) {
                        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(skysiteProjects.getPINProjectID(),100, 100, true);
                    }else {
                        ResetJobs.INSTANCE.resetJobOfOtherProjectWithStatus(skysiteProjects.getPINProjectID(),100);
                    }
                    // Each project is seeded with up to core-pool-size jobs; startWork returns
                    // before the next project is processed.
                    startWork(skysiteProjects, ProjectApplication.getInstance().getCorePoolSize());

                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }finally {
            stopSelf();
        }

    }

    /**
     * Seeds the queue and then loops while the network is usable. Each pass submits at most one
     * job, refills the queue and leaves once nothing is running and nothing is queued. The loop
     * does not wait between passes; completions reach it only through activeConsumerCount and
     * jobQ. If the network drops first, queued jobs stay in jobQ.
     */
    public void startWork(SkysiteProjects skysiteProjects, int jobSize) {

        jobQ.addAll(produceJob(skysiteProjects, jobSize));
        while (NetworkMonitor.isNetworkUsable()) {

            if (!jobQ.isEmpty()) {
                FrameworkUtil.setDownLoad(true);
                startExecutingJob();
            }
            // Because isClickProjectIsCurrentProject is false, refills come from the opened
            // project whenever one is set, even while skysiteProjects is being worked.
            checkAnotherJobForEmpty(skysiteProjects);
            if (activeConsumerCount.get() == 0
                    && jobQ.isEmpty()) {
                break;
            }
        }

        // The end of work is announced only when nothing is left queued. A loop that ended on
        // network loss with jobs still waiting stays silent.
        if(jobQ.isEmpty()) {
            FrameworkUtil.setDownLoad(false);
            uploadDonwloadIntent.putExtra("uploadDownloadInProgress", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(uploadDonwloadIntent);
        }
    }

    /**
     * Offline it returns an empty list without touching the database; otherwise MakeJobFromDB is
     * asked for noOfJobs ready jobs of the project.
     */
    public ArrayList<CreateJob> produceJob(SkysiteProjects project, int noOfJobs) {

        ArrayList<CreateJob> createJobs = new ArrayList<>();
        if (NetworkMonitor.isNetworkUsable())
            createJobs = new MakeJobFromDB().getReadyJobForQueue(project, noOfJobs);
        return createJobs;
    }

    public void startExecutingJob() {

        // At most one job starts per call, and only while memory and the core-size limit allow.
        if (canAddMoreJobs()) {

            addJob();
        }
    }

    /**
     * On Android O and later it creates the "Skysite" channel, promotes the service to the
     * foreground with an empty-title notification and then deletes that channel; earlier versions
     * do nothing.
     */
    private void createNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("Skysite", "Skysite Project", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setName(getString(R.string.app_name));
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notification = new NotificationCompat.Builder(this, "Skysite").setContentTitle("").build();
                notification.tickerText = getString(R.string.app_name);
                startForeground(FOREGROUND_ID, notification);
                notificationManager.deleteNotificationChannel("Skysite");
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Creates a silent channel (IMPORTANCE_NONE) that is visible on the lock screen and shows a
     * badge. It returns channelId whether or not creation threw.
     */
    private String createNotificationChannel(String channelId, String channelName) {
        try {
            NotificationChannel chan = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            chan.setShowBadge(true);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);
            return channelId;
        } catch (final Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return channelId;
    }

    /**
     * Below Android O channelId stays the empty string, which NotificationCompat ignores on those
     * versions; the notification is ongoing and of minimum priority.
     */
    private void startForeground() {
        try{
            String channelId="";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                channelId= createNotificationChannel("Skysite", "Skysite Project");
            notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true).setSmallIcon(R.mipmap.ic_app)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory("service")
                    .build();
            startForeground(FOREGROUND_ID, notification);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }
    }

    /**
     * Writes 0 and 0 for the job's two status values, then project id, user id and object id,
     * through the getJobUpdateSQL statement for one of seven upload types.
     * finishWorkStatusUpdateToDB calls it when the operation type is 1. Types without a case,
     * among them photo annotation and RFI attachment uploads, write nothing.
     */
    public void resetJobOnResponse(Object object, int jobType) {
        JobOperationSQL operationSQL = JobOperationSQL.getInstance();
        HashMap<Object, Object> map = new HashMap<>();

        switch (jobType) {
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD: {
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1,0);
                map.put(2,0);
                map.put(3,downloadInfo.getPINProjectID());
                map.put(4,downloadInfo.getPWUserID());
                map.put(5,((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PUNCH_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD: {
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1, 0);
                map.put(2, 0);
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getPWUserID());
                map.put(5, ((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD: {
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1,0);
                map.put(2,0);
                map.put(3,downloadInfo.getPINProjectID());
                map.put(4,downloadInfo.getPWUserID());
                map.put(5,((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD:{
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1, 0);
                map.put(2, 0);
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getPWUserID());
                map.put(5, ((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_RFI_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:{
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1, 0);
                map.put(2, 0);
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getPWUserID());
                map.put(5, ((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD: {
                DownloadInfo downloadInfo=(DownloadInfo)object;
                map.put(1, 0);
                map.put(2, 0);
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getPWUserID());
                map.put(5, ((DownloadInfo) object).getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD), map);
            }
            break;
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:{
                    DownloadInfo downloadInfo=(DownloadInfo)object;
                    map.put(1,0);
                    map.put(2,0);
                    map.put(3,downloadInfo.getPINProjectID());
                    map.put(4,downloadInfo.getPWUserID());
                    map.put(5,((DownloadInfo) object).getJobTypeObjectId());
                    operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD), map);
            }
            break;
        }

    }

    /**
     * Read by addJob to decide whether the next job runs or is only reset.
     */
    public boolean isJobTerminationRequest() {
        return isJobTerminationRequest;
    }

    /**
     * Cancels every running task in any project, calling onThreadStop once per task and sending a
     * list-only broadcast after each.
     */
    private void stopAllJob() {
        if (null != threadList && !threadList.isEmpty()) {

            for (Map.Entry<Object, ArcJobAsyncTask<DownloadInfo>> mapSet : threadList.entrySet()) {
                String fileName=mapSet.getKey().toString().split(HASH)[0];
                threadList.get(mapSet.getKey()).cancel(true); // interrupt the thread
                threadList.remove(mapSet.getKey()); // remove the thread from collection
                onThreadStop(fileName);
                broadCastingDataAboutJob(null,0,false);
            }
        }
        // Cleared whether or not there were running jobs.
        isJobTerminationRequest=false;
    }

    /**
     * After a completed upload of a viewable file, updates that object id's row through the
     * file-download post-check statement with 0, 0, the current time, 1 and the project id.
     */
    private void checkUploadForFileViewAndUpdateForDownloadAgain(DownloadInfo downloadInfo){
        HashMap<Object,Object> conditionMap=new HashMap<>();
        conditionMap.put(1,0);
        conditionMap.put(2,0);
        conditionMap.put(3, System.currentTimeMillis());
        conditionMap.put(4,1);
        conditionMap.put(5,downloadInfo.getPINProjectID());
        conditionMap.put(6,downloadInfo.getJobTypeObjectId());
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_FILE_DOWNLOAD), conditionMap);

    }

    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {

        // Progress is copied onto the listed entry with the same job id, so the next broadcast
        // carries the new value in the whole list too.
        for(DownloadInfo downloadInfoItem:downloadInfoFixed){

            if(downloadInfoItem.getJobId()==downloadInfo.getJobId()) {
                downloadInfoItem.setJobProgress(downloadInfo.getJobProgress());
                break;
            }
        }
        // The broadcast is not a refresh, so JobStatus is 1 while the list has entries.
        broadCastingDataAboutJob(downloadInfo,downloadInfo.getJobType(),false);
    }

    @Override
    public void onResult(DownloadInfo strings, int requestID) {
        try {
            // A null result only triggers a refresh broadcast; the counters, threadList and list
            // are left as they are.
            if (strings == null) {
                broadCastingDataAboutJob(null,0, true);
                return;
            }

            Log.d("File ->", strings.getFileName() + " status :"+ ((strings.getJobStatus()== FrameworkConstants.JOB_COMPLETED)? " downloaded ":" failed"));

            // Removes the task from threadList, writes its final status, then releases the slot so
            // startWork can submit another job.
            clearJob(strings);
            finishWorkStatusUpdateToDB(strings);

            activeThreadCount.decrementAndGet();
            activeConsumerCount.decrementAndGet();

            boolean stillUploadingOrDownloading=false;
            // The scan breaks at the finished job's entry, so only entries up to and including it
            // are checked for a running image or file download before that entry and its speed
            // record are removed.
            for (DownloadInfo downloadInfo : downloadInfoFixed) {
                if((downloadInfo.getJobType()==FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) || (downloadInfo.getJobType()==FrameworkConstants.JOBTYPE_FILE_DOWNLOAD)){
                    stillUploadingOrDownloading=true;
                }
                if (downloadInfo.getJobId() == strings.getJobId()) {

                    downloadInfoFixed.remove(downloadInfo);
                    DownloadSpeedCalculator.getInstance().removeDownloadSpeedList(strings.getJobId());
                    break;
                }
            }

            // The "not in progress" message goes out only when the scanned entries held no image
            // or file download.
            if(!stillUploadingOrDownloading){
                uploadDonwloadIntent.putExtra("uploadDownloadInProgress",false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(uploadDonwloadIntent);
            }
            broadCastingDataAboutJob(strings,strings.getJobType(),true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a finished job's outcome through the statement for its type. Most branches pass the
     * status twice, often the current time, then project, user and object id in positional order.
     * Some add a response server id, a page number or a checkbox code. Types without a case write
     * nothing.
     */
    private void finishWorkStatusUpdateToDB(DownloadInfo downloadInfo) {

        JobOperationSQL operationSQL = JobOperationSQL.getInstance();
        HashMap<Object, Object> map = new HashMap<>();
        // Used only to build the log line for each type.
        String jobStatus = null;

        switch (downloadInfo.getJobType()) {
            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, System.currentTimeMillis());
                // A completed download stores the CHECKED code and a failed one the UNCHECKED
                // code; only a completed download also updates the project table.
                Integer value = (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) ?
                        Enums.CheckBox.CHECKED.getCode() : Enums.CheckBox.UNCHECKED.getCode();
                map.put(4, value);
                map.put(5, downloadInfo.getPINProjectID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_FILE_DOWNLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "File download " + jobStatus);
                if(downloadInfo.getJobStatus()==FrameworkConstants.JOB_COMPLETED)
                    operationSQL.updateProjectTable(downloadInfo.getJobStatus(), downloadInfo.getPINProjectID(), downloadInfo.getPWUserID());
                break;

            case FrameworkConstants.JOBTYPE_FILE_UPLOAD:

                // A completed upload of a viewable file type writes the upload-complete row and
                // then marks the file in the download table as well. A completed non-viewable
                // upload writes the same row without that. A failed upload takes the post-check
                // statement.
                if(FrameworkUtil.checkFileExtentionForView(downloadInfo.getFileType()) && downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED){

                    map.put(1, downloadInfo.getJobStatus());
                    map.put(2, downloadInfo.getJobStatus());
                    map.put(3, System.currentTimeMillis()); // jobTime
                    map.put(4, 1);
                    map.put(5, 0);
                    map.put(6, downloadInfo.getPINProjectID());
                    map.put(7, downloadInfo.getPWUserID());
                    map.put(8, downloadInfo.getJobTypeObjectId());
                    operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterFileUploadComplete(FrameworkConstants.JOBTYPE_FILE_UPLOAD), map);
                 checkUploadForFileViewAndUpdateForDownloadAgain(downloadInfo);
                }else {
                    if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                        map.put(1, downloadInfo.getJobStatus());
                        map.put(2, downloadInfo.getJobStatus());
                        map.put(3, System.currentTimeMillis()); // jobTime
                        map.put(4, 1);
                        map.put(5, 0);
                        map.put(6, downloadInfo.getPINProjectID());
                        map.put(7, downloadInfo.getPWUserID());
                        map.put(8, downloadInfo.getJobTypeObjectId());
                        operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterFileUploadComplete(FrameworkConstants.JOBTYPE_FILE_UPLOAD), map);
                    } else {

                        map.put(1, downloadInfo.getJobStatus());
                        map.put(2, downloadInfo.getJobStatus());
                        map.put(3, System.currentTimeMillis()); // jobTime
                        // Always 0 here, because this branch is reached only when the job did not
                        // complete.
                        Integer value1 = (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) ? 1 : 0;
                        map.put(4, value1);
                        map.put(5, downloadInfo.getPINProjectID());
                        map.put(6, downloadInfo.getPWUserID());
                        map.put(7, downloadInfo.getJobTypeObjectId());
                        operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_FILE_UPLOAD), map);
                    }

                }

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "File upload " + jobStatus);

                break;

            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD:
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, System.currentTimeMillis()); // jobTime
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                map.put(7, downloadInfo.getJobPageNo());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD), map);
                break;

            case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:

                // A completed image upload stores 1, 1 and the server's response id in an 11-value
                // row; a failed one writes a 9-value row through the post-check statement.
                if(downloadInfo.getJobStatus()==FrameworkConstants.JOB_COMPLETED){

                    map.put(1, downloadInfo.getJobStatus());
                    map.put(2, downloadInfo.getJobStatus());
                    map.put(3, System.currentTimeMillis()); // jobTime
                    map.put(4, 1);
                    map.put(5, 1);
                    map.put(6, downloadInfo.getJobStatus());
                    map.put(7, downloadInfo.getJobStatus());

                    map.put(8, downloadInfo.getResponseServerId());
                    map.put(9, downloadInfo.getPINProjectID());
                    map.put(10, downloadInfo.getPWUserID());
                    map.put(11, downloadInfo.getJobTypeObjectId());
                    operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterFileUploadComplete(FrameworkConstants.JOBTYPE_IMAGE_UPLOAD),map);
                }else{

                    map.put(1, downloadInfo.getJobStatus());
                    map.put(2, downloadInfo.getJobStatus());
                    map.put(3, System.currentTimeMillis()); // jobTime
                    Integer value1 = (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) ? 1 : 0;
                    map.put(4, value1);
                    map.put(5, downloadInfo.getJobStatus());
                    map.put(6, downloadInfo.getJobStatus());

                    map.put(7, downloadInfo.getPINProjectID());
                    map.put(8, downloadInfo.getPWUserID());
                    map.put(9, downloadInfo.getJobTypeObjectId());
                    operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_IMAGE_UPLOAD), map);

                }

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Image upload " + jobStatus);

                break;

            case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:

                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, System.currentTimeMillis()); // jobTime
                Integer value1 = (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) ? 1 : 0;
                map.put(4, value1);
                map.put(5, downloadInfo.getJobStatus());
                map.put(6, downloadInfo.getJobStatus());

                map.put(7, downloadInfo.getPINProjectID());
                map.put(8, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD), map);
                // Image downloads alone also announce their status, keyed by object id, on the
                // "image_download_status" broadcast.
                sendBroadCastMessage(downloadInfo.getJobStatus(),downloadInfo.getJobTypeObjectId()); // broadcast the image download status

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Image download " + jobStatus);

                break;

            case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:

                // Thumbnail rows take no time value: status twice, project id and object id.
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD), map);
                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Image thumbnail download " + jobStatus);
                break;


            case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD: {
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD), map);
                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Doc thumbnail download " + jobStatus);
            }
            break;

            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD: {
                // Operation type 1 hands the job to resetJobOnResponse. The break inside this
                // block exits the whole switch, so the normal status row is not written.
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Punch upload reset");
                    break;
                }

                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Punch upload " + jobStatus);
            }
            break;

            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD: {
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Punch comment upload reset");
                    break;
                }
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Punch comment upload " + jobStatus);
            }
            break;

            // Unlike the other punch and RFI types there is no operation-type check, so the status
            // row is always written.
            case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD: {
               map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "PunchTitle  upload " + jobStatus);
            }
            break;

            case FrameworkConstants.JOBTYPE_RFI_UPLOAD: {
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Rfi upload reset ");
                    break;
                }

                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_RFI_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Rfi upload " + jobStatus);
            }
            break;

            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD: {

                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Rfi comment upload reset ");
                    break;
                }
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Rfi comment upload " + jobStatus);
            }
            break;

            case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD: {
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getPINProjectID());
                map.put(4, downloadInfo.getPWUserID());
                map.put(5, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_MARKUP_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Markup upload " + jobStatus);

            }
            break;

            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD: {

                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "PunchAnnot upload reset");
                    break;
                }


                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD), map);

                // A second update writes the server's response id, matched by project, user and
                // object id, through the annotation master statement.
                HashMap<Object,Object> propertyMap=new HashMap<>();
                propertyMap.put(1,downloadInfo.getResponseServerId());
                propertyMap.put(2,downloadInfo.getPINProjectID());
                propertyMap.put(3,downloadInfo.getPWUserID());
                propertyMap.put(4,downloadInfo.getJobTypeObjectId());
               operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD_MASTER_UPDATE), propertyMap);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "PunchAnnot upload " + jobStatus);

            }
            break;

            case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD: {

                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "PhotoAnnot upload reset");
                    break;
                }

                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD), map);


                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "PhotoAnnot upload " + jobStatus);

            }
            break;

            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD: {
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "RfiAnnot upload reset");
                    break;
                }

                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "RfiAnnot upload " + jobStatus);

            }
            break;

            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
            {
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Punch attachment upload reset");
                    break;
                }
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                // Attachment uploads store the constant 1 where the other upload types store the
                // server's response id.
                map.put(3, 1);
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Punch attachment upload " + jobStatus);
            }

            break;

            case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD:
            {
                if(downloadInfo.getOperationType()==1){
                    resetJobOnResponse(downloadInfo, downloadInfo.getJobType());
                    Log.d(TAG, "Rfi attachment upload reset");
                    break;
                }
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, 1);
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQLAfterCheck(FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Rfi attachment upload " + jobStatus);
            }
            break;

           case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD: {
                map.put(1, downloadInfo.getJobStatus());
                map.put(2, downloadInfo.getJobStatus());
                map.put(3, downloadInfo.getResponseServerId());
                map.put(4, downloadInfo.getPINProjectID());
                map.put(5, downloadInfo.getPWUserID());
                map.put(6, downloadInfo.getJobTypeObjectId());
                operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD), map);

                jobStatus = downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED ? " success" : "failed";
                Log.d(TAG, "Album metadata upload " + jobStatus);
            }
            break;
           case FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD: {

                map.put(1,downloadInfo.getJobStatus());
                // The second value here is the file name, not a repeat of the status.
                map.put(2,downloadInfo.getFileName());
                map.put(3,downloadInfo.getPINProjectID());
                map.put(4,downloadInfo.getPWUserID());
                map.put(5,downloadInfo.getJobTypeObjectId());
               operationSQL.updateTable(operationSQL.getJobUpdateSQL(FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD),map);
                jobStatus=downloadInfo.getJobStatus()==FrameworkConstants.JOB_COMPLETED?" success":"failed";
                Log.d(TAG,"Photo attributes upload "+jobStatus);
            }
            break;

        }

    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        try {
            super.onCreate();
            // Each progress broadcast is a copy of mIntent with its own extras, so a later send
            // cannot change one not yet delivered; uploadDonwloadIntent always carries the same extra.
            mIntent = new Intent("InfolinkDownloadUploadReceiver");
            uploadDonwloadIntent=new Intent("BroadcastUploadDownload");
            // Registered under TAG; onNetworkStateChange removes the same registration after the
            // first change it receives.
            NetworkMonitor.getInstance().addListener(TAG,this);
        } catch (Exception e) {
            Log.d(TAG,e.getMessage());
        }

    }

    @Override
    protected void onHandleWork(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contextSwitchHandlerReceiver);
        // shutdown stops the pool from accepting new tasks; tasks already submitted still run to
        // completion.
        executor.shutdown();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Both receivers are also unregistered here, as in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contextSwitchHandlerReceiver);
        return super.onUnbind(intent);
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        // Delegates unchanged to the base class.
        return super.openFileInput(name);
    }

    /**
     * Builds the same "trimmedObjectId#jobId" key as addJob and removes only that entry; the task
     * is not cancelled.
     */
    private void clearJob(DownloadInfo downloadInfo) {
        if (null != threadList && !threadList.isEmpty()) {

            String key=new StringBuilder().append(downloadInfo.getJobTypeObjectId().trim()).append(HASH).append(downloadInfo.getJobId()).toString();
            threadList.remove(key);
        }
    }

    /**
     * Removes the map entries of the opened project's tasks without cancelling them or adjusting
     * any counter.
     */
    private void clearAllJob(){
        if (null != threadList && !threadList.isEmpty()) {

            for (Map.Entry<Object, ArcJobAsyncTask<DownloadInfo>> mapSet : threadList.entrySet()) {
                if (FrameworkUtil.getPINProjectId() == mapSet.getValue().getDownloadInfo().getPINProjectID()) {
                    threadList.remove(mapSet.getKey());
                }
            }
        }
    }

    /**
     * message is the job status code and imageName the job's object id, sent under
     * EXTRA_DATA_DOWNLOAD_STATUS and "image_name".
     */
    private void sendBroadCastMessage(int message,String imageName) {
        Intent intent = new Intent("image_download_status");
        intent.putExtra(EXTRA_DATA_DOWNLOAD_STATUS, message);
        intent.putExtra("image_name",imageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Cancels every running task whose object id equals map's "OBJECTID" ignoring case, so several
     * tasks for the same object all stop. The map must hold "OBJECTID". Unlike the project-wide
     * stops it sends no broadcast and leaves queued jobs in place.
     */
    private void stopJob(HashMap<Object,Object> map) {
        if(null!=threadList && !threadList.isEmpty()){

            for(Map.Entry<Object,ArcJobAsyncTask<DownloadInfo>> mapSet:threadList.entrySet()) {

                String fileName=mapSet.getKey().toString().split(HASH)[0];
                if(fileName.equalsIgnoreCase(map.get("OBJECTID").toString())){
                    threadList.get(mapSet.getKey()).cancel(true); // interrupt the thread
                    threadList.remove(mapSet.getKey()); // remove the thread from collection
                    onThreadStop(fileName);
                }
            }
        }
        // Cleared whether or not a matching task was found.
        isJobTerminationRequest=false;
    }

    /**
     * Reads the termination map. "ALLJOB" must be present as a Boolean, because it is unboxed
     * directly. With "PINProjectID" (a Long) only that project's jobs stop; without it all jobs
     * stop; with ALLJOB false a single object stops. A missing termination extra returns null from
     * getSerializable, and nothing is stopped.
     */
    private void getStopJobInfoFromBroadCast(Intent intent){

        if(null!=intent) {
            HashMap<Object, Object> collectionOfJobTerminationParams = new HashMap<>();
            Bundle bundle = intent.getExtras();
            if (null != bundle) {

                collectionOfJobTerminationParams = (HashMap<Object, Object>) bundle.getSerializable(EXTRA_JOB_TERMITATION_PARAMS);

            }
            if (null != collectionOfJobTerminationParams) {

                boolean isAllJob = (boolean) collectionOfJobTerminationParams.get("ALLJOB");
                if (isAllJob) {

                    if (collectionOfJobTerminationParams.containsKey("PINProjectID")){
                        stopAllJob(((Long) collectionOfJobTerminationParams.get("PINProjectID")).longValue());
                    }
                    else
                        stopAllJob();
                } else {
                    stopJob(collectionOfJobTerminationParams);
                }
            }
        }
    }

    /**
     * Mirror of terminateOtherProjectsJob: cancels only tasks of the given project. The same
     * project's queued jobs are purged inside the loop, so they are removed only if at least one
     * of its tasks was running.
     */
    private void stopAllJob(long pinProjectID){
        if(null!=threadList && !threadList.isEmpty()){

            for(Map.Entry<Object,ArcJobAsyncTask<DownloadInfo>> mapSet:threadList.entrySet()) {
                String fileName=mapSet.getKey().toString().split(HASH)[0];

                if(pinProjectID ==mapSet.getValue().getDownloadInfo().getPINProjectID()){

                    threadList.get(mapSet.getKey()).cancel(true); // interrupt the thread
                    threadList.remove(mapSet.getKey()); // remove the thread from collection
                    onThreadStop(fileName);
                    broadCastingDataAboutJob(null,0,false);
                    for (Object object : jobQ.toArray()) {
                        if (object instanceof CreateJob) {
                            if (((CreateJob) object).getPinProjectID() == pinProjectID) {
                                jobQ.remove(object);
                            }
                        }
                    }
                }
            }
        }
        isJobTerminationRequest=false;
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both receivers are registered on every start command, before the work thread starts, so
        // stop requests can arrive while jobs run.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(ACTION_TERMINATE_RUNNING_JOB));
        LocalBroadcastManager.getInstance(this).registerReceiver(contextSwitchHandlerReceiver, new IntentFilter(ACTION_TERMINATE_RUNNING_JOB_OF_OTHER_PROJECTS));

        try{

            // Each start command creates its own thread, so two startJob runs can share jobQ,
            // threadList and the counters at the same time.
            runnable=new Runnable() {
                public void run() {
                    // Work runs only for a user id above 1 with a usable network; otherwise the
                    // service stops at once.
                    if (FrameworkUtil.getUserId() > 1 && (NetworkMonitor.isNetworkUsable())) {


                        startJob();


                    } else {
                        stopSelf();
                        Log.d(TAG, "Service stopped..");
                    }

                }
            };
            thread=new Thread(runnable);
            thread.start();
        }catch(Exception e){
            Log.d(TAG,e.getMessage());
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // is then called again.
        return  START_STICKY;
    }

}
