/*
 * Shows one project's folders and files as a list, and updates that list from user actions and
 * from background job progress. Lifecycle callbacks wrap the inflated layout in a
 * FolderFileFragmentUtility, which holds the adapter rows, the navigation state and the recycler
 * view, so most handlers change a row through it and redraw that one position. While the fragment
 * is started, download and upload progress arrives by local broadcast. Tapping a file opens a
 * local copy or queues a download, sometimes after a password check whose answer comes back
 * through onDone. Change-set fetches run in an async task and report back through onResult, and
 * the host activity opens viewers, dialogs and other screens.
 */
package com.mivavik.projectmanagement.new_folder_file;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FileFolderOptionListener;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.projectmanagement.ExternalStorageBrowserActivity;
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileChangeSetAsyncTask;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileFragmentUtility;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileFragmentEvent;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders.FolderViewHolder;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.passwordapihandler.PasswordStatusChecker;
import com.mivavik.projectmanagement.viewer_config.ViewerLaunchData;
import com.sbw.showcase.ShowcaseConfig;
import com.sbw.showcase.ShowcaseView;
import com.sbw.showcase.ShowcaseSequence;

import target.ViewTarget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCAlertDialog;

/**
 * Serves as the row-event target for the utility, the password checker's callback through onDone,
 * the change-set task's Callback through onResult, and the listener for tutorial dismissals
 * through onDismiss.
 */
public class FolderFileNewFragment extends Fragment implements FolderFileFragmentEvent, PasswordCheckCallback, Callback, ShowcaseSequence.Listener {
    /**
     * Bundle key that newInstance writes the serialized FolderFileConfig under and onCreate reads
     * it back from.
     */
    public static final String KEY_CONFIG = "CONFIGURATION_PASSING";

    /**
     * The host activity cast in onAttach. The fragment forwards navigation, viewer launches,
     * change-set dialogs and tutorial starts to it, and also casts it to Callback when reporting a
     * failed change-set result.
     */
    private FolderFileActivityInterface folderFileActivityInterface;
    private static final String TAG = FolderFileNewFragment.class.getSimpleName();
    /**
     * Built in onCreate with this fragment as its callback, so a password check started from
     * onFileClick finishes in onDone.
     */
    private PasswordStatusChecker passwordStatusChecker;
    /**
     * Shown by onChangeSetCall and hidden in onResult once a change-set result arrives.
     */
    private ARCProgressDialog arcProgressDialog;
    private View folderFileView;
    private FolderLinkDetails folderLinkDetails;
    private FolderFileFragmentUtility folderFileUtility;
    private FolderFileChangeSetAsyncTask folderFileChangeSetAsyncTask;
    private OnRotateChangesetIconListener onRotateChangesetListener;
    private TutorialUtils tutorialUtils;
    private FolderFileConfig folderFileConfig;
    /**
     * Kept after a long tap so the progress receiver can refresh its contents and onFileClick can
     * dismiss it before opening the viewer.
     */
    private DocumentDetailDialog documentDetailDialog;
    /**
     * The tutorial sequence currently running, if any. It is cancelled before a new one is built
     * and when back is pressed, so at most one runs through this field.
     */
    private ShowcaseSequence sequence;
    /**
     * Set after the first failed change-set result and cleared by a success or by a second failure
     * in a row. This caps automatic retries at one per run of failures.
     */
    private boolean changeSetRetried;


    /**
     * Arguments put on a fragment are kept when the framework re-creates it, so the config
     * survives re-creation. onCreate expects the arguments, so fragments must be created through
     * this method.
     */
    public static FolderFileNewFragment newInstance(FolderFileConfig folderFileConfig) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONFIG, folderFileConfig);
        FolderFileNewFragment folderFileNewFragment = new FolderFileNewFragment();
        folderFileNewFragment.setArguments(bundle);
        return folderFileNewFragment;
    }

    /**
     * Listens for job progress while the fragment is started. For JOBTYPE 0 the OBJECTID is taken
     * as a DocumentRevisionID; an ended upload (JOBTYPE 2) refreshes the list.
     */
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The whole message is a serialized map under MAPJOBPROGRESS. Intents without it
                // are ignored.
                HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (map == null)
                    return;
                else {
                    try{
                        // JOBTYPE is unboxed from an Integer. A missing or non-Integer value
                        // throws, and the catch below absorbs it. Job types other than these two
                        // cases are ignored.
                        switch (((Integer) map.get("JOBTYPE"))) {
                            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
                                DocumentSkysite documentSkysite = new DocumentSkysite();
                                // A probe object holding only the revision id from OBJECTID and
                                // the current user id. Whether it finds a row depends on how
                                // DocumentSkysite.equals compares these fields.
                                documentSkysite.setDocumentRevisionID(Long.parseLong(map.get("OBJECTID").toString()));
                                documentSkysite.setPWUserID(FrameworkUtil.getUserId());
                                // Returns -1 when the row is not in the current listing, for
                                // example after navigating to another folder. Nothing is changed
                                // in that case.
                                int position = findPositionInAdapter(documentSkysite);
                                ArrayList<Object> objects = folderFileUtility.getFolderFileAdapter().getFolderFileList();
                                if (position >= 0) {
                                    // With ProjectListRefresh "true", progress decides the row
                                    // state: 100 sets IsSynced to 2, and any other value sets it
                                    // to 100.
                                    if (map.get("ProjectListRefresh").toString().equalsIgnoreCase("true")) {
                                        // Example: JOBPROGRESS "100" gives IsSynced 2. The row at
                                        // that position is redrawn, and an open detail dialog is
                                        // refreshed with the same object.
                                        if (Integer.parseInt(map.get("JOBPROGRESS").toString()) == 100) {
                                            ((DocumentSkysite) objects.get(position)).setIsSynced(2);
                                        } else {
                                            ((DocumentSkysite) objects.get(position)).setIsSynced(100);
                                        }
                                        folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
                                        // The dialog is given the adapter's own row object, so it
                                        // shows the value just set.
                                        if (documentDetailDialog != null && documentDetailDialog.isShowing()) {
                                            documentDetailDialog.updateUIComponent((DocumentSkysite) objects.get(position));
                                        }
                                    } else {
                                        // Progress updates without the refresh flag set IsSynced
                                        // to 1. The row is redrawn only when it held another
                                        // value, so repeated ticks cause no extra redraws.
                                        if (((DocumentSkysite) objects.get(position)).getIsSynced().intValue() != 1) {
                                            ((DocumentSkysite) objects.get(position)).setIsSynced(1);
                                            folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
                                        }
                                    }
                                }
                                break;
                            case FrameworkConstants.JOBTYPE_FILE_UPLOAD:
                                // An upload that has ended gave its row the server's ids, so the
                                // list is read again and a tap finds the row.
                                if (map.get("ProjectListRefresh").toString().equalsIgnoreCase("true")) {
                                    folderFileUtility.refreshFolderFileUtil();
                                }
                                break;
                        }
                    }catch (Exception e){
                        // Parse and cast failures from a malformed map end here, so one bad
                        // broadcast leaves the list as it was.
                        Log.d(FolderFileNewFragment.TAG , e.getMessage());
                    }
                }
            }
        }
    };


    /**
     * Both attach overloads cast the host to FolderFileActivityInterface and
     * OnRotateChangesetIconListener, so a host missing either interface throws ClassCastException.
     * They then record FolderFile as the active module for the current project.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        folderFileActivityInterface = (FolderFileActivityInterface) context;
        onRotateChangesetListener = (OnRotateChangesetIconListener) context;
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(),FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);
    }

    /**
     * The older Activity overload does the same casts and priority-table update as the Context
     * overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        folderFileActivityInterface = (FolderFileActivityInterface) activity;
        onRotateChangesetListener = (OnRotateChangesetIconListener) activity;
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(),FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorialUtils = new TutorialUtils(getActivity());
        tutorialUtils.enableFolderFileTutorial();
        // Reads the config placed by newInstance. It must be set before onCreateView, which hands
        // it to the utility.
        folderFileConfig = (FolderFileConfig) getArguments().getSerializable(KEY_CONFIG);
        passwordStatusChecker = new PasswordStatusChecker(getActivity(), this);
        arcProgressDialog = new ARCProgressDialog(getActivity());
        setHasOptionsMenu(true);
    }

    /***
     * This method is used to init the UI with values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        folderFileView = inflater.inflate(R.layout.fragment_folderfile, container, false);
        // Every later handler reaches the adapter and navigation state through this utility, so
        // none of them can run before the view is created.
        folderFileUtility = new FolderFileFragmentUtility(folderFileView, getActivity(), folderFileConfig, this);
        // Phones show the fixed "Folders" title, and tablets show an empty title.
        getActivity().setTitle(FrameworkUtil.isTablet(getActivity()) ? "" : "Folders");
        return folderFileView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so row progress is applied only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
        // At the root level (no parent, or a parent folder id of 0), the activity runs its level
        // tutorial. Inside a folder, the file tutorial runs instead.
        if (folderFileUtility.getFolderFileStateHandler().getParent() == null || folderFileUtility.getFolderFileStateHandler().getParent().getProjectFolderID() == 0) {
            if (folderFileActivityInterface != null) {
                folderFileActivityInterface.onStartLevelTutorial();
            }
        } else {
            // The file tutorial targets child views of the recycler view, which exist only after
            // the rows are laid out, so it runs 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFileTutorial();
                }
            }, 300);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFileDownloadReceiver);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The utility lays out the list again for the new orientation. The tutorial is then
        // rebuilt 200 ms later against the new row views.
        folderFileUtility.onOrientationChange(newConfig);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFileTutorial();
            }
        }, 200);
    }

    @Override
    public void onResult(Collection unused, int type) {
        // Only change-set results are handled. The progress dialog is hidden before the response
        // is acted on, so a repeated call can show it again.
        if (type == Enums.ProjectModuleType.Changeset.getCode()) {
            if (arcProgressDialog.isShowing()) {
                arcProgressDialog.hide();
            }
            evaluateChangeSetResponse(unused);
        }
    }


    private void evaluateChangeSetResponse(Collection unused) {
        Iterator<TaskResult> taskResultIterator = unused.iterator();
        // Only the first TaskResult in the collection is read.
        TaskResult taskResult = taskResultIterator.next();
        try {
            String context = "";
            boolean isFromProject = false;

            List<Changeset> changesSetResult = new ArrayList<>();
            if (taskResult.isSuccess()) {
                // A success clears the retry flag, so a later failure gets its one retry again.
                changeSetRetried = false;
                context = taskResult.getLastSyncContext();
                isFromProject = taskResult.isProject();
                changesSetResult =  (List<Changeset>) taskResult.getData();

                if (changesSetResult != null && changesSetResult.size() > 0) {
                    initializeChangesetDialog(changesSetResult, context, isFromProject);
                } else { // no change set found
                    // An empty or null change list tells the activity that no changes were found
                    // and passes it an empty list.
                    folderFileActivityInterface.onDBChangeCompleted(false, false, new ArrayList<>(), true);

                }
            } else {
                // The activity sees the failed result too, which ends its wait for this fetch. A
                // first failed result then starts the change-set call once more, which shows the
                // progress dialog again.
                ((Callback) folderFileActivityInterface).onResult(unused, Enums.ProjectModuleType.Changeset.getCode());
                // Example of three failures in a row. The first sets the flag and calls
                // onChangeSetCall again. The second clears the flag and stops. A third, coming
                // from a later manual call, retries once more.
                if (!changeSetRetried) {
                    changeSetRetried = true;
                    onChangeSetCall();
                } else {
                    changeSetRetried = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the change list, sync context and project origin to the activity, along with the
     * current project id as an int and fixed arguments, so the activity shows the dialog.
     */
    private void initializeChangesetDialog(List<Changeset> changesetsList, String context, boolean isFromProject) {
        folderFileActivityInterface.onCallChangeSetDialog(changesetsList, 2, context, isFromProject, -1, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    @Override
    public void onSnackbarDismiss() {

    }

    /***
     * This method is used to refresh the associated changes in the fragment.
     */
    public void changeSetRefresh() {
        // The config and view are reset before the refresh, so the reload starts from the reset
        // state.
        folderFileUtility.resetFolderFileConfig();
        folderFileUtility.resetFolderFileUtilView();
        folderFileUtility.refreshFolderFileUtil();
    }

    /***
     * This method is used to start the change set call for the folder file activity.
     */
    @Override
    public void onChangeSetCall() {
        // The dialog is shown only when the fragment still has a live activity. This avoids
        // showing a window for a finishing activity.
        if (arcProgressDialog != null && !arcProgressDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            arcProgressDialog.show();
        }
        // A new task is built on every call. SERIAL_EXECUTOR runs tasks one after another, so a
        // retry waits for any earlier task still queued.
        folderFileChangeSetAsyncTask = new FolderFileChangeSetAsyncTask(getActivity(), folderFileActivityInterface, this);
        if (folderFileChangeSetAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            folderFileChangeSetAsyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * An option of the extra-option popup: Upload opens the device's file picker, whose chosen
     * files come back to onActivityResult.
     */
    @Override
    public void onFileFolderOptiosItemClick(FileFolderOptionListener.FileFolderOptionEnum fileFolderOptionEnum) {
        if (fileFolderOptionEnum == FileFolderOptionListener.FileFolderOptionEnum.UPLOAD_FILES) {
            startActivityForResult(new Intent(getActivity(), ExternalStorageBrowserActivity.class), ExternalStorageHelper.PICK_FROM_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is handled. The chosen file paths come as a string list under
        // SELECTED_FILE_LIST and go to the utility for upload.
        if (requestCode == ExternalStorageHelper.PICK_FROM_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK) {
            folderFileUtility.uploadFiles(data.getStringArrayListExtra(ExternalStorageBrowserActivity.SELECTED_FILE_LIST));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for ids missing from the menu, so the host's menu must contain all
        // seven items. Only the change-set and recently-viewed actions stay visible.
        MenuItem menuItem = menu.findItem(R.id.action_changeset);
        MenuItem menuItem2 = menu.findItem(R.id.action_menu_more);
        MenuItem menuItem3 = menu.findItem(R.id.action_done);
        MenuItem menuItem4 = menu.findItem(R.id.action_edit);
        MenuItem menuItem5 = menu.findItem(R.id.action_recently_viewed);
        MenuItem menuItem6 = menu.findItem(R.id.action_delete);
        MenuItem menuItem7 = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        menuItem2.setVisible(false);
        menuItem3.setVisible(false);
        menuItem4.setVisible(false);
        menuItem5.setVisible(true);
        menuItem6.setVisible(false);
        menuItem7.setVisible(false);
        // Runs on every menu preparation. It asks the host to rotate the change-set icon.
        onRotateChangesetListener.rotateORStopChangesetIcon(true);
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Checks every row without stopping early, so with duplicate matches it returns the last
     * matching index, or -1 when none match.
     */
    private int findPositionInAdapter(DocumentSkysite documentSkysite) {
        int position = -1;
        for (int i = 0; i < folderFileUtility.getFolderFileAdapter().getFolderFileList().size(); i++) {
            Object obj =  folderFileUtility.getFolderFileAdapter().getFolderFileList().get(i);
            if (obj instanceof DocumentSkysite && obj.equals(documentSkysite))
                position = i;
        }
        return position;
    }

    /****
     * This method is used to dismiss all popups shown by the folder file utility.
     */
    public void dismissAllPopups() {
        folderFileUtility.dismissAllPopups();
    }


    public void notifyFolderFileAdapter() {
        folderFileUtility.refreshFolderFileUtil();
    }

    public void navigateToFolder(FolderSkysite folderSkysite) {
        folderFileUtility.navigateToFolder(folderSkysite);
    }

    /**
     * The running tutorial is cancelled before the utility handles back. The result is whatever
     * the utility's onBackPressed returns.
     */
    public boolean onBackPressed() {
        if (sequence != null) {
            sequence.cancel();
        }
        return folderFileUtility.onBackPressed();
    }

    @Override
    public void onBackPressedToOpenViewer(FolderLinkDetails folderLinkDetails) {

        // Opens the viewer on the document the link came from, with its navigation list and page
        // number, and marks it as coming from a linked folder.
        ViewerLaunchData viewerLaunchData = new ViewerLaunchData(folderLinkDetails.getFromDocument(), folderLinkDetails.getDocumentsToNavigate(), folderLinkDetails.getPageNumber());
        viewerLaunchData.setSort_by(folderLinkDetails.getSortOrder());
        viewerLaunchData.setFolderType(folderLinkDetails.getDocumentFolderType());
        viewerLaunchData.setIsFrom(folderLinkDetails.getIsFrom());
        viewerLaunchData.setFromLinkedFolder(true);
        folderFileActivityInterface.onSetIntentForViewer(viewerLaunchData, getActivity());
    }

    @Override
    public void onFileClick(DocumentSkysite documentSkysite, int position) {
        // The full record is reloaded from the database by revision id, since the tapped row may
        // hold only some fields. A missing record means nothing happens.
        DocumentSkysite dateForViewer = FolderFileDBUtils.getFullDocumentSkysite(documentSkysite.getDocumentRevisionID());
        if (dateForViewer == null) return;
        if (dateForViewer.getIsSynced() == 2) {//file is sync then open file
            // The folder type comes from the current parent folder, so a parent must be set when a
            // synced file is tapped.
            int folderType = folderFileUtility.getFolderFileStateHandler().getParent().getFolderType();//Get folder type here
            if (dateForViewer.getOriginalExtension().equalsIgnoreCase(".pdf")) {

                String folderPath = FrameworkUtil.getDownloadPath(dateForViewer.getOriginalFileName(), dateForViewer.getPINProjectID().toString()).getAbsolutePath();
                // A synced PDF is expected in the project's download folder under OriginalFileName
                // plus ".pdf".
                File prevFile = new File(folderPath, dateForViewer.getOriginalFileName() + ".pdf");
                if (documentDetailDialog != null && documentDetailDialog.isShowing()) {
                    documentDetailDialog.dismiss();
                }

                // The viewer opens on page 1 with an empty navigation list, using the current sort
                // and folder type.
                if (prevFile.exists()) {
                    int sort_by = folderFileUtility.getFolderFileStateHandler().getSortingParameter().getCode();
                    ViewerLaunchData viewerLaunchData = new ViewerLaunchData(dateForViewer, new ArrayList<DocumentSkysite>(), 1);
                    viewerLaunchData.setSort_by(sort_by);
                    viewerLaunchData.setFolderType(folderType);
                    viewerLaunchData.setIsFrom(Enums.FromCode.ISFROMFOLDER.getCode());
                    folderFileActivityInterface.onSetIntentForViewer(viewerLaunchData, getActivity());
                } else {
                    // If the file is marked synced but its local PDF is gone, the local copy is
                    // removed as for an unsync, which marks the row IsSynced 5.
                    deleteSyncedDocument(dateForViewer, position);
                }

            } else {
                try {
                String folderPath = FrameworkUtil.getDownloadPath(dateForViewer.getOriginalFileName(), dateForViewer.getPINProjectID().toString()).getAbsolutePath();

                // For files other than PDF, the downloaded file named DocumentName is copied out
                // of the download folder before it is opened.
                File prevFile = new File(folderPath, dateForViewer.getDocumentName());
                // Example: for project 42, the copy goes into the folder made for
                // PROJECTS/42/<OriginalFileName>. Its name is DocumentName followed by whatever
                // checkAndAppendExtension returns for the original extension.
                String mWorkingPath = FrameworkUtil.createNewFolder("PROJECTS" + File.separator + dateForViewer.getPINProjectID()+ File.separator+dateForViewer.getOriginalFileName() , getContext()) + File.separator + dateForViewer.getDocumentName()
                        + FrameworkUtil.checkAndAppendExtension(dateForViewer.getOriginalExtension());
                File fileTmp = new File(mWorkingPath);
                FrameworkUtil.copy(prevFile, fileTmp);

                // The view time is recorded and the file opened only if the copy exists. An
                // IOException from the copy skips both.
                if (fileTmp.exists()) {
                    dateForViewer.setViewTimeStamp(System.currentTimeMillis());
                    FrameworkUtil.updateDocumetViewtime(dateForViewer, folderType);
                    FileOpen.openFile(getActivity(), fileTmp);
                }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //below code for online check....


            if (NetworkMonitor.isNetworkUsable()) {
                // Documents that need a password check go to the checker instead. The download is
                // queued later from onDone.
                if ((PasswordStatusChecker.requiredToCallPasswordApi(dateForViewer))) {
                    passwordStatusChecker.checkForFileStatus(dateForViewer);
                    return;
                }

                if (FrameworkUtil.isFreeMemoryAvailable()) {
                    // When memory allows, the download is queued and the adapter row at this
                    // position is marked checked (1) and IsSynced 0 before it is redrawn below.
                    FrameworkUtil.queDocumentForDownload(dateForViewer);
                    ((DocumentSkysite) folderFileUtility.getFolderFileAdapter().getFolderFileList().get(position)).setIsChecked(1);//isChecked is true
                    ((DocumentSkysite) folderFileUtility.getFolderFileAdapter().getFolderFileList().get(position)).setIsSynced(0);//if not file in sync then queued it..
                } else {
                    // The shown flag is cleared first so the alert appears even if it was shown
                    // before. The method returns without redrawing.
                    FrameworkUtil.setIsLowMemoryAlertShown(false); // to allow low memory dialog to show up
                    FrameworkUtil.showLowMemoryAlert(getActivity());
                    return;
                }


            } else {
                // Offline taps change no data, but the row is still redrawn below.
                Utils.showMessage(getActivity().getString(R.string.network_not_available));
            }
            // Reached after queuing a download or after the offline message. The redraw also
            // resets any toggle the user flipped on an unqueued row.
            folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
        }

    }

    @Override
    public void onDone(DocumentSkysite documentSkysite, boolean status) {
        // Called with the password check's outcome. The row is looked up before the document's
        // fields change, so the lookup uses the values as they arrived.
        int position = findPositionInAdapter(documentSkysite);
        // On acceptance, the download is queued and IsSynced and InProcess are set to 1 on the
        // passed object. The toast appears only when VCStatus is INPROCESS.
        if (status) {
            FrameworkUtil.queDocumentForDownload(documentSkysite);
            documentSkysite.setIsSynced(1);
            documentSkysite.setInProcess(1);

            if (documentSkysite.getVCStatus() == Enums.VCStatus.INPROCESS.getCode()) {
                Toast.makeText(getActivity(), "Password accepted. Your file will be available shortly.", Toast.LENGTH_LONG).show();
            }
        } else {
            // On rejection, both fields become 100. Only those two columns are written back, for
            // the row matching this revision and user.
            documentSkysite.setIsSynced(100);
            documentSkysite.setInProcess(100);
            HashMap<String, Object> whereClause = new HashMap<>();
            whereClause.put("DocumentRevisionID", documentSkysite.getDocumentRevisionID());
            whereClause.put("PWUserID", documentSkysite.getPWUserID());
            ArrayList<String> fieldsName = new ArrayList<>();
            fieldsName.add("IsSynced");
            fieldsName.add("InProcess");

            String UpdateSQL = SQLOperationDataField.generateUpdateSQLString(DocumentSkysite.class, null, whereClause, fieldsName);

            try {
                SQLOperationDataField.updateFromSQLString(UpdateSQL, documentSkysite, null, whereClause, fieldsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both fields are copied onto the adapter's row, which may be a different object from the
        // one passed in, before it is redrawn.
        if (position >= 0) {
            ((DocumentSkysite) folderFileUtility.getFolderFileAdapter().getFolderFileList().get(position)).setIsSynced(documentSkysite.getIsSynced());
            ((DocumentSkysite) folderFileUtility.getFolderFileAdapter().getFolderFileList().get(position)).setInProcess(documentSkysite.getInProcess());
            folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
        }

    }

    @Override
    public void onFileLongClick(DocumentSkysite documentSkysite, int position) {
        // The detail dialog gets the full database record and the row position, with this fragment
        // as its listener.
        DocumentSkysite dateForViewer = FolderFileDBUtils.getFullDocumentSkysite(documentSkysite.getDocumentRevisionID());
        documentDetailDialog = new DocumentDetailDialog(getActivity(), dateForViewer, position, this);
        documentDetailDialog.create();
        documentDetailDialog.show();
    }

    @Override
    public boolean onFolderClick(FolderSkysite folderSkysite, int position) {
        // Photos and project-email folders open their own screens through the activity.
        boolean isPhotosFolder = folderSkysite.getFolderType() == Enums.SkysiteFolderType.Photos.getCode();
        boolean isEmailFolder = folderSkysite.getFolderType().intValue() == Enums.SkysiteFolderType.ProjectEmails.getCode();
        if (isPhotosFolder) {
            folderFileActivityInterface.onPhotoAlbumClick();
        } else if (isEmailFolder) {
            folderFileActivityInterface.onProjectEmailClick();
        }
        // True tells the caller the click was handled here. False leaves folder navigation to the
        // caller.
        return isPhotosFolder || isEmailFolder;
    }

    @Override
    public void onFolderLongClick(FolderViewHolder folderViewHolder, FolderSkysite folderSkysite, int position) {
        // A long tap on a folder only offers the download-all option. The download itself starts
        // from onDownloadAll.
        getFolderFileUtility().showFolderDownloadAll(folderViewHolder, folderSkysite, position);
    }

    @Override
    public void onDownloadAll(FolderViewHolder folderViewHolder, FolderSkysite folderSkysite, int position) {
        try {
            // Downloads start only when free memory is available. Otherwise the low-memory alert
            // is forced to show again.
            if (FrameworkUtil.isFreeMemoryAvailable()) {
                getFolderFileUtility().downloadAllFilesInFolder(folderViewHolder, folderSkysite, position);
            } else {
                FrameworkUtil.setIsLowMemoryAlertShown(false); // to allow low memory dialog to show up
                FrameworkUtil.showLowMemoryAlert(getActivity());
            }
        }catch (Exception e){
            Log.d(TAG , e.getMessage());
        }
    }

    @Override
    public void onNavigate(FolderSkysite folderSkysite) {
        // On tablets the title is always cleared, whatever folder is reached.
        if (FrameworkUtil.isTablet(getActivity())) {
            if (folderSkysite == null) {

            } else if (folderSkysite.getProjectFolderID() < 0) {

            } else if (folderSkysite.getProjectFolderID() == 0) {

            } else {

            }
            getActivity().setTitle("");
        } else {
            // On phones, the root (null, or folder id 0) is titled "Folders" and any other folder
            // "Files and Folders".
            if (folderSkysite == null || folderSkysite.getProjectFolderID() == 0) {
                getActivity().setTitle("Folders");
            } else {
                getActivity().setTitle("Files and Folders");
            }
        }
        folderFileActivityInterface.onNavigateFolder(folderSkysite);
        // The file tutorial is rebuilt 200 ms after navigation, once the new folder's rows are
        // laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFileTutorial();
            }
        }, 200);

    }

    /**
     * Removes a document's local copy. It updates the job table through JobOperationSQL with a
     * numbered value map holding the current time and the document's project and revision ids,
     * deletes the download folder, and marks the adapter row IsSynced 5 and unchecked.
     */
    private void deleteFilesRecusive(DocumentSkysite documentSkysite, int position) {
        HashMap<Object, Object> fieldValue = new HashMap<>();
        fieldValue.put(1, 5);
        fieldValue.put(2, 5);
        fieldValue.put(3, System.currentTimeMillis());
        fieldValue.put(4, 0);
        fieldValue.put(5, documentSkysite.getPINProjectID());
        fieldValue.put(6, documentSkysite.getDocumentRevisionID());
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(0), fieldValue);
        File folderPath = FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID().toString());
        // Deletes the whole download folder named after OriginalFileName for that project,
        // including any files inside it.
        FrameworkUtil.deleteRecursive(folderPath);

        // This check reads the document before its row is set to 5. When the passed document is
        // the adapter's own row object, doing these steps in the other order would skip the
        // project-table update.
        if (documentSkysite.getIsSynced().intValue() == 2) {
            JobOperationSQL.getInstance().updateProjectTable(2, documentSkysite.getPINProjectID(), documentSkysite.getUserID());
        }

        // Uses the position given by the caller, so the position must still point at this document
        // in the adapter.
        DocumentSkysite updateDocument = (DocumentSkysite) folderFileUtility.getFolderFileAdapter().getFolderFileList().get(position);
        updateDocument.setIsSynced(5);
        updateDocument.setIsChecked(0);
        folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
    }


    public void deleteSyncedDocument(DocumentSkysite skysite, int position) {

        // A revision listed more than once in the project needs confirmation, because deleting its
        // files affects every listing of it.
        if (!getIsDocumentShared(skysite)) { // check if this file has more than one entry in the project
            deleteFilesRecusive(skysite, position);
        } else {
            showConfirmationDialog(skysite, position);
        }
    }

    public void showConfirmationDialog(final DocumentSkysite skysite, final int position) {
        try {
            // The dialog is shown before it is sized and its views are looked up, which needs the
            // dialog's views in place. A missing dimension resource ends in the catch.
            final ARCAlertDialog arcAlertDialog = new ARCAlertDialog(getActivity(), R.layout.shared_resource_unsync_confirmation);
            arcAlertDialog.show();
            int width;
            int height;
            // Tablets and phones use different widths but the same height resource.
            if (FrameworkUtil.isTablet(getActivity())) {
                width = getActivity().getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width);
                height = getActivity().getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height);
            } else {
                width = getActivity().getResources().getDimensionPixelSize(R.dimen._250sdp);
                height = getActivity().getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height);
            }
            arcAlertDialog.setSize(width, height);
            arcAlertDialog.getDialog().setCanceledOnTouchOutside(true);
            TextView ok = arcAlertDialog.getDialog().findViewById(R.id.tvOk);

            // Confirming closes the dialog and removes the local copy, as for an unshared
            // document.
            arcAlertDialog.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arcAlertDialog.dismiss();
                    deleteFilesRecusive(skysite, position);
                }
            });
            // Cancelling redraws the row from its unchanged data, so a switched toggle goes back
            // to its stored state.
            arcAlertDialog.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arcAlertDialog.dismiss();
                    folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
                }
            });
            TextView msg = arcAlertDialog.getDialog().findViewById(R.id.tvAlertMsg);
            msg.setText(getActivity().getResources().getString(R.string.unsync_file_alert));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToggleItem(DocumentSkysite skysite, boolean flag, int position) { //Handle File Item Click
        if (flag) {
            // Switching on starts a download only for IsSynced 0, 5 or 100, and only with free
            // memory. It goes through onFileClick, which for these values takes the download path.
            // Other values are ignored.
            if ((skysite.getIsSynced() == 0 || skysite.getIsSynced() == 5
                    || skysite.getIsSynced() == 100)) {


                if (FrameworkUtil.isFreeMemoryAvailable()) {
                    onFileClick(skysite, position);
                } else {
                    FrameworkUtil.setIsLowMemoryAlertShown(false); // to allow low memory dialog to show up
                    FrameworkUtil.showLowMemoryAlert(getActivity());
                }
            }

        } else { //User performing UnSync Operation
            // Switching off removes files only for synced rows (2). A row at 1 is just redrawn,
            // and other values are left alone.
            if (skysite.getIsSynced() == 2) {
                deleteSyncedDocument(skysite, position);
            } else if (skysite.getIsSynced() == 1) {
                folderFileUtility.getFolderFileAdapter().notifyItemChanged(position);
            }
        }
    }

    public FolderFileFragmentUtility getFolderFileUtility() {
        return folderFileUtility;
    }

    /**
     * Counts rows with this revision id in the current project, taking the project from
     * FrameworkUtil rather than from the document. Errors return false.
     */
    public boolean getIsDocumentShared(DocumentSkysite documentSkysite) {
        try {
            String revisionID = String.valueOf(documentSkysite.getDocumentRevisionID());
            String pinProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
            List<DocumentSkysite> totalDPRFileForPid = SQLOperation.select(DocumentSkysite.class,
                    "SELECT DocumentRevisionID from DocumentSkysite where DocumentRevisionID = " + revisionID + " AND PINProjectID=" + pinProjectID);
            // Example: the same revision filed in two folders gives two rows, so it counts as
            // shared. One row gives false.
            if (totalDPRFileForPid.size() > 1) // if more than one entry is found for this revision
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the index of the first document among the current folder's children, or -1 when the
     * folder holds only subfolders.
     */
    private int getFirstDocumentPosition() {
        for (int i = 0 ; i < folderFileUtility.getFolderFileStateHandler().getChildren().size() ; i++) {
            Object object = folderFileUtility.getFolderFileStateHandler().getChildren().get(i);
            if (object instanceof DocumentSkysite) {
              return   i;
            }
        }
        return -1;
    }

    private void setFileTutorial() {
        try {
            // Without a document row there is nothing to point at, so no tutorial is built.
            if (folderFileUtility.getFolderFileStateHandler().getChildren().size() <= 0 || getFirstDocumentPosition() < 0 ) {
                return;
            }

            // Cancelling first means a tutorial started by an earlier delayed call does not stay
            // on screen with the new one.
            if (sequence != null) {
                sequence.cancel();
            }

            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500);

            sequence = new ShowcaseSequence(getActivity());
            sequence.setConfig(config);

            // The sequence starts only in tutorial mode or on the first visit to files. The
            // long-tap item is added only while its state is still set.
            if (tutorialUtils.getIsTutorialState() || tutorialUtils.getFileFirstTimeState()) {
                if (tutorialUtils.getFileLongTapState()) {
                    // Tablets target the grid item and phones the list item. getChildAt returns
                    // null when there is no such child, and the resulting exception is logged by
                    // the catch.
                    sequence.addItem(new ShowcaseView.ShowcaseBuilder(getActivity())
                            .setTarget(FrameworkUtil.isTablet(getActivity()) ? folderFileUtility.getFolderFileRecyclerView().getChildAt(getFirstDocumentPosition()).findViewById(R.id.folder_grid_item) : folderFileUtility.getFolderFileRecyclerView().getChildAt(getFirstDocumentPosition()).findViewById(R.id.folder_list_item))
                            .setTitle("Ok, got it")
                            .setContentText("Using a long tap you can view document details.")
                            .setDismissText("")
                            .setFocusType()
                            .build());
                }
                // Dismissals come back through onDismiss, which clears the state flags.
                sequence.setListener(this);
                sequence.start();
            }
        } catch (Exception e) {
            Log.d(TAG, "setFileTutorial: " + e.getMessage());
        }

    }

    /**
     * Clears the long-tap and first-time states only when the dismissed item targeted the first
     * document's grid or list view, so that hint is not shown again.
     */
    @Override
    public void onDismiss(ShowcaseView showcaseItem, int itemNumber) {

        // Skips the check when the first document row has no view, so the comparisons below never
        // call findViewById on null.
        if (showcaseItem != null && folderFileUtility.getFolderFileRecyclerView().getChildAt(getFirstDocumentPosition()) != null) {

            // The target is cast to ViewTarget and its view compared by identity with both
            // possible item views, covering both tablet and phone layouts.
            if ((((ViewTarget) showcaseItem.getTarget()).getView() == (folderFileUtility.getFolderFileRecyclerView().getChildAt(getFirstDocumentPosition()).findViewById(R.id.folder_grid_item)) || ((ViewTarget) showcaseItem.getTarget()).getView() == (folderFileUtility.getFolderFileRecyclerView().getChildAt(getFirstDocumentPosition()).findViewById(R.id.folder_list_item)))) {
                tutorialUtils.setFileLongTapState(false);
                tutorialUtils.setFileFirstTimeState(false);
            }
        }
    }
}
