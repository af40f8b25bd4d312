/*
 * Wraps the punch, RFI and submittal screens in one dialog and hands their work to per-screen
 * utility objects. A caller gets an instance from newInstance, sets the matching master object,
 * then shows it. onCreate reads the type pair, onCreateDialog shapes the window, and onCreateView
 * inflates one layout and builds one utility around it. Activity results and configuration changes
 * then go to that utility by subtype, and the utilities answer through onCancel and onSuccess,
 * which pass a refresh flag on to the shared static listener. While the dialog is resumed, three
 * local broadcasts update the shown record, toggle its progress bar or close the dialog after a
 * failed delete.
 */
package com.mivavik.projectmanagement.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.network.CustomError;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.ProjectsFolderFileHelper;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.projectmanagement.SpeechToText;
import com.mivavik.projectmanagement.punch.PunchCreateUtility;
import com.mivavik.projectmanagement.punch.PunchDetailUtility;
import com.mivavik.projectmanagement.punch.PunchManageUtility;
import com.mivavik.projectmanagement.rfi.RfiCreateUtility;
import com.mivavik.projectmanagement.rfi.RfiDetailUtility;
import com.mivavik.projectmanagement.submittal.SubmittalDetailUtility;

import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;

import permissions.PermissionUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * One dialog hosts the punch, RFI and submittal screens. The moduleType and moduleSubType of its
 * arguments choose the layout, the utility that gets lifecycle and activity results, and the
 * values passed back to the listener.
 */
public class PunchRFISubmittalDialogFragment extends DialogFragment implements PopupDialogCancelSuccessListener {

    /**
     * Stays null when moduleType is null or the subtype has no case in the chosen inflate method;
     * onCreateView then returns null as the view.
     */
    private View rootView;
    /**
     * Both values come from the arguments in onCreate and stay null until then; every switch that
     * routes results reads them.
     */
    private Enums.ModuleType moduleType;
    private Enums.ModuleSubType moduleSubType;
    /**
     * Cancel, success, dismiss and delete handling all call this reference directly, so
     * newInstance needs a non-null listener.
     */
    private static OnDissmissDialogFragment mListener;
    public PermissionUtils appPermissionAPI;

    /**
     * Must be set through setPunchMaster before the view is created, because the create and detail
     * utilities receive it when they are built; the punch sync receiver and punch delete handling
     * also use it.
     */
    private PunchMaster punchMaster;
    /**
     * Only the utility matching moduleSubType is built; the other utility fields stay null for the
     * whole life of the dialog.
     */
    private PunchCreateUtility punchCreateUtility;
    private PunchDetailUtility punchDetailUtility;
    private PunchManageUtility punchManageUtility;

    /**
     * Set through setRfiMaster before the view is created; the RFI sync receiver writes its
     * number, and the RFI delete path removes it and passes it to onDelete.
     */
    private RFIMaster rfiMaster;
    private RfiCreateUtility rfiCreateUtility;
    private RfiDetailUtility rfiDetailUtility;

    /**
     * Goes to SubmittalDetailUtility when it is built, and to deleteSubmittal and onDelete when
     * the server reports it already deleted.
     */
    private SubmittalMaster submittalMaster;
    private SubmittalDetailUtility submittalDetailUtility;

    private int punchPosition;

    /**
     * Fetched for the current activity in onCreate and again in onCreateView.
     */
    public AppPermissionSingleTone appPermissionSingleTone;

    /**
     * The create and detail screens get the punch master and this fragment, while the manage
     * screen gets no master and talks to the static listener directly.
     */
    private void inflatePunchModule(LayoutInflater inflater, ViewGroup container, Enums.ModuleSubType moduleSubType) {
        switch (moduleSubType) {
            case PUNCH_CREATE:
                rootView = inflater.inflate(R.layout.fragment_punch_create_dialog, container, false);
                // The fragment is passed twice; because it implements
                // PopupDialogCancelSuccessListener, the utility can report back through onCancel
                // and onSuccess. getDialog() already returns the window from onCreateDialog, since
                // DialogFragment builds the dialog before it inflates the view.
                punchCreateUtility = new PunchCreateUtility(getActivity(), rootView, getDialog(), punchMaster, this, this);break;
            case PUNCH_DETAIL:
                rootView = inflater.inflate(R.layout.fragment_punch_detail_dialog, container, false);
                punchDetailUtility = new PunchDetailUtility(getActivity(), rootView, getDialog(), punchMaster, this, this);break;
            case PUNCH_MANAGE:
                rootView = inflater.inflate(R.layout.fragment_punchstamp_list_dialog, container, false);
                punchManageUtility = new PunchManageUtility(getActivity(), rootView, getDialog(), mListener);break;
        }
    }

    /**
     * Only the detail screen also gets the static listener, through setListener; a subtype from
     * another module matches no case and leaves rootView null.
     */
    private void inflateRFIModule(LayoutInflater inflater, ViewGroup container, Enums.ModuleSubType moduleSubType) {
        switch (moduleSubType) {

            case RFI_CREATE:
                rootView = inflater.inflate(R.layout.fragment_rfi_create_dialog, container, false);
                rfiCreateUtility = new RfiCreateUtility(getActivity(), rootView, getDialog(), rfiMaster, this, this);break;
            case RFI_DETAIL:
                rootView = inflater.inflate(R.layout.fragment_rfi_detail_dialog, container, false);
                rfiDetailUtility = new RfiDetailUtility(getActivity(), rootView, getDialog(), rfiMaster, this, this);
                rfiDetailUtility.setListener(mListener);break;

        }
    }

    /**
     * The submittal utility gets the static listener instead of this fragment, so its outcomes do
     * not pass through this fragment's onCancel or onSuccess.
     */
    private void inflateSubmittalModule(LayoutInflater inflater, ViewGroup container, Enums.ModuleSubType moduleSubType) {
        switch (moduleSubType) {
            case SUBMITTAL_DETAIL:
                rootView = inflater.inflate(R.layout.fragment_submittal_detail_dialog, container, false);
                submittalDetailUtility = new SubmittalDetailUtility(getActivity(), rootView, getDialog(), submittalMaster, mListener);break;

        }
    }

    /**
     * The type and subtype are stored in the arguments Bundle, so each instance keeps its own,
     * also when it is restored. The listener stays in a static field, which a dialog restored with
     * its activity still finds; every call overwrites it for all instances.
     */
    public static PunchRFISubmittalDialogFragment newInstance(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, OnDissmissDialogFragment mListener) {
        // For example newInstance(PUNCH, PUNCH_DETAIL, listener) stores both enums under
        // "moduleType" and "moduleSubType", the keys onCreate reads back.
        PunchRFISubmittalDialogFragment fragment = new PunchRFISubmittalDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("moduleType", moduleType);
        args.putSerializable("moduleSubType", moduleSubType);
        PunchRFISubmittalDialogFragment.mListener = mListener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the create and detail screens lay themselves out again; the manage screen ignores the
     * change.
     */
    private void onPunchConfigChanged(Configuration newConfig) {
        switch (moduleSubType) {
            case PUNCH_CREATE:punchCreateUtility.onConfigurationChanged(newConfig);break;
            case PUNCH_DETAIL:punchDetailUtility.onConfigurationChanged(newConfig);break;
            case PUNCH_MANAGE:break;
        }
    }

    /**
     * A punch or submittal subtype never matches here, so nothing is forwarded for it.
     */
    private void onRFIConfigChanged(Configuration newConfig) {
        switch (moduleSubType) {
            case RFI_CREATE:rfiCreateUtility.onConfigurationChanged(newConfig);break;
            case RFI_DETAIL:rfiDetailUtility.onConfigurationChanged(newConfig);break;
        }
    }

    /**
     * The submittal screen gets no configuration callback; the dialog resize in
     * onConfigurationChanged is all it receives.
     */
    private void onSubmittalConfigChanged(Configuration newConfig) {
        switch (moduleSubType) {
            case SUBMITTAL_DETAIL:break;
        }
    }

    public PermissionUtils getAppPermissionAPI() {
        return appPermissionAPI;
    }

    /**
     * These getters return null for any screen that was not built for this subtype.
     */
    public PunchCreateUtility getPunchCreateUtility() {
        return punchCreateUtility;
    }

    public PunchDetailUtility getPunchDetailUtility() {
        return punchDetailUtility;
    }

    public PunchManageUtility getPunchManageUtility() {
        return punchManageUtility;
    }

    public PunchMaster getPunchMaster() {
        return punchMaster;
    }

    public RfiCreateUtility getRfiCreateUtility() {
        return rfiCreateUtility;
    }

    public RfiDetailUtility getRfiDetailUtility() {
        return rfiDetailUtility;
    }

    public RFIMaster getRfiMaster() {
        return rfiMaster;
    }

    public SubmittalDetailUtility getSubmittalDetailUtility() {
        return submittalDetailUtility;
    }

    public SubmittalMaster getSubmittalMaster() {
        return submittalMaster;
    }

    /**
     * Only RESULT_OK results reach a utility; cancelled or failed picks are dropped. Create
     * screens tag new attachments as CREATE and detail screens as COMMENT, and the request code is
     * forwarded so the utility knows the source. The manage and submittal screens ignore every
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 camera image, 2 camera video, 111 external gallery, 11 multiple image gallery,
        // 13 folder file manager, 100 speech to text
        if (requestCode == PictureUtils.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The camera writes to a file, so the path comes from PictureUtils and the returned
            // Intent is not read.
            switch (moduleSubType) {
                case PUNCH_CREATE:punchCreateUtility.createPunchAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, requestCode);break;
                case PUNCH_DETAIL:punchDetailUtility.createPunchAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.COMMENT, requestCode);break;
                case PUNCH_MANAGE: break;
                case RFI_CREATE:rfiCreateUtility.createRfiAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, requestCode);break;
                case RFI_DETAIL:rfiDetailUtility.createRfiAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.COMMENT, requestCode);break;
                case SUBMITTAL_DETAIL:break;
            }
        } else if (requestCode == PictureUtils.REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Captured video is attached only on the punch create and detail screens; the RFI
            // screens drop it.
            switch (moduleSubType) {
                case PUNCH_CREATE:punchCreateUtility.createPunchAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.CREATE, requestCode);break;
                case PUNCH_DETAIL:punchDetailUtility.createPunchAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.COMMENT, requestCode);break;
                case PUNCH_MANAGE:break;
                case RFI_CREATE:break;
                case RFI_DETAIL:break;
                case SUBMITTAL_DETAIL:break;
            }
        } else if (requestCode == GalleryUtils.GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            // The whole gallery Intent goes to the utility, which reads the chosen items itself.
            switch (moduleSubType) {
                case PUNCH_CREATE:punchCreateUtility.handleExternalGalleryRequest(data, Enums.Attachment.CREATE, requestCode);break;
                case PUNCH_DETAIL:punchDetailUtility.handleExternalGalleryRequest(data, Enums.Attachment.COMMENT, requestCode);break;
                case PUNCH_MANAGE:break;
                case RFI_CREATE:rfiCreateUtility.handleExternalGalleryRequest(data, Enums.Attachment.CREATE, requestCode);break;
                case RFI_DETAIL:rfiDetailUtility.handleExternalGalleryRequest(data, Enums.Attachment.COMMENT, requestCode);break;
                case SUBMITTAL_DETAIL:break;
            }
        } else if (requestCode == ExternalStorageHelper.PICK_FROM_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK) {
            // The external storage picker returns its chosen paths as a string list under
            // "selected_file_list".
            switch (moduleSubType) {
                case PUNCH_CREATE:punchCreateUtility.createPunchAttachment(data.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, requestCode);break;
                case PUNCH_DETAIL:punchDetailUtility.createPunchAttachment(data.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, requestCode);break;
                case PUNCH_MANAGE:break;
                case RFI_CREATE:rfiCreateUtility.createRfiAttachment(data.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, requestCode);break;
                case RFI_DETAIL:rfiDetailUtility.createRfiAttachment(data.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, requestCode);break;
                case SUBMITTAL_DETAIL:break;
            }
        } else if (requestCode == ProjectsFolderFileHelper.PICK_FROM_FOLDER_FILE && resultCode == Activity.RESULT_OK) {
            // The project folder picker returns its selection as a Bundle under
            // "folderFileAttachmentList".
            switch (moduleSubType) {
                case PUNCH_CREATE:punchCreateUtility.createPunchAttachment(data.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, requestCode);break;
                case PUNCH_DETAIL:punchDetailUtility.createPunchAttachment(data.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, requestCode);break;
                case PUNCH_MANAGE:break;
                case RFI_CREATE:rfiCreateUtility.createRfiAttachment(data.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, requestCode);break;
                case RFI_DETAIL:rfiDetailUtility.createRfiAttachment(data.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, requestCode);break;
                case SUBMITTAL_DETAIL:break;
            }
        } else if (requestCode == SpeechToText.RESULT_SPEECH && resultCode == Activity.RESULT_OK) {
            // Speech input is used only on the punch detail screen, where the recognizer's result
            // list becomes comment text.
            switch (moduleSubType) {
                case PUNCH_CREATE: break;
                case PUNCH_DETAIL:
                    if (data != null) {
                        punchDetailUtility.speechToTextComment(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
                    }
                    break;
                case PUNCH_MANAGE: break;
                case RFI_CREATE: break;
                case RFI_DETAIL :break;
                case SUBMITTAL_DETAIL:break;
            }
        }
    }

    /**
     * The refresh flag comes from an RFIMaster or PunchMaster payload; anything else, such as a
     * SubmittalMaster or null, gives false. The listener is told before dismiss() closes the
     * dialog.
     */
    @Override
    public void onCancel(Object data) {
        boolean needRefresh = false;
        if (data instanceof RFIMaster) {
            needRefresh = ((RFIMaster)data).isNeedRefresh();
        } else if (data instanceof PunchMaster) {
            needRefresh = ((PunchMaster)data).isNeedRefresh();
        }
        mListener.onDismiss(moduleType, moduleSubType, needRefresh);
        dismiss();
    }

    /**
     * The window is resized first, then the active screen gets the new configuration to lay itself
     * out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ResizeDialogUtils.getInsance().resizeDialog(getActivity(), getDialog());
        switch (moduleType) {
            case PUNCH : onPunchConfigChanged(newConfig);break;
            case RFI: onRFIConfigChanged(newConfig);break;
            case SUBMITTAL: onSubmittalConfigChanged(newConfig);break;
        }
    }

    /**
     * The arguments must hold both keys, which newInstance writes. Phones get the full-screen
     * style and tablets keep the default floating dialog; this has to happen here, before
     * onCreateDialog reads getTheme().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleType = (Enums.ModuleType) getArguments().getSerializable("moduleType");
        moduleSubType = (Enums.ModuleSubType) getArguments().getSerializable("moduleSubType");
        if (!FrameworkUtil.isTablet(getActivity())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        }
        appPermissionSingleTone=AppPermissionSingleTone.getInstance(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() returns the style set in onCreate, so on phones the dialog fills the screen.
        final Dialog alertDialog = new Dialog(getActivity(), getTheme());
        alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!FrameworkUtil.isTablet(getActivity())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        }
        if (alertDialog.getWindow() != null) {
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The keyboard starts hidden, and the window shrinks when it opens so the input fields
            // stay visible.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A tap outside the window does not close it, so a half-filled form is not lost by
        // accident.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This path always reports no refresh, unlike onCancel and onSuccess, which read
                // the flag from the returned master.
                mListener.onDismiss(moduleType, moduleSubType, false);
            }
        });
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a type nothing is inflated and null is returned as the view.
        if (moduleType != null) {
            switch (moduleType) {
                case PUNCH: inflatePunchModule(inflater, container, moduleSubType);break;
                case RFI: inflateRFIModule(inflater, container, moduleSubType);break;
                case SUBMITTAL:inflateSubmittalModule(inflater, container, moduleSubType);break;
            }
        }
        appPermissionSingleTone=AppPermissionSingleTone.getInstance(getActivity());
        return rootView;

    }

    /**
     * Undoes the three registrations made in onResume, so broadcasts sent while the dialog is
     * paused are never seen.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(RfiSyncedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(RfiReassignOrForward);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(punchSyncedReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome with no callback, so PermissionUtils handles it on its own.
        PermissionUtils.handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resized on every resume, not only on creation, so the window matches the current screen
        // size.
        ResizeDialogUtils.getInsance().resizeDialog(getActivity(), getDialog());
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(RfiSyncedReceiver, new IntentFilter("RFISynced"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(punchSyncedReceiver, new IntentFilter("PunchSynced"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(RfiReassignOrForward, new IntentFilter("ReassignOrForward"));
    }

    /**
     * An RFIMaster payload marks an RFI success. For example, RFI_DETAIL with an RFIMaster tells
     * the listener and stays open; RFI_CREATE with an RFIMaster, or RFI_DETAIL with a PunchMaster,
     * tells the listener and closes.
     */
    @Override
    public void onSuccess(Object data) {
        boolean needRefresh = false;
        boolean rfiDetailSuccess = false;
        if (data instanceof RFIMaster) {
            needRefresh = ((RFIMaster)data).isNeedRefresh();
            rfiDetailSuccess = true;
        } else if (data instanceof  PunchMaster) {
            needRefresh = ((PunchMaster)data).isNeedRefresh();
        }
        mListener.onSuccess(moduleType, moduleSubType, needRefresh);
        if (rfiDetailSuccess && moduleType == Enums.ModuleType.RFI && moduleSubType == Enums.ModuleSubType.RFI_DETAIL) {
            // Don't dismiss the rfi detail dialog
        } else {
            dismiss();
        }
    }

    public void setAppPermissionAPI(PermissionUtils appPermissionAPI) {
        this.appPermissionAPI = appPermissionAPI;
    }

    public void setPunchCreateUtility(PunchCreateUtility punchCreateUtility) {
        this.punchCreateUtility = punchCreateUtility;
    }

    public void setPunchDetailUtility(PunchDetailUtility punchDetailUtility) {
        this.punchDetailUtility = punchDetailUtility;
    }

    public void setPunchManageUtility(PunchManageUtility punchManageUtility) {
        this.punchManageUtility = punchManageUtility;
    }

    public void setPunchMaster(PunchMaster punchMaster) {
        this.punchMaster = punchMaster;
    }

    public void setRfiCreateUtility(RfiCreateUtility rfiCreateUtility) {
        this.rfiCreateUtility = rfiCreateUtility;
    }

    public void setRfiDetailUtility(RfiDetailUtility rfiDetailUtility) {
        this.rfiDetailUtility = rfiDetailUtility;
    }

    public void setRfiMaster(RFIMaster rfiMaster) {
        this.rfiMaster = rfiMaster;
    }

    public void setSubmittalDetailUtility(SubmittalDetailUtility submittalDetailUtility) {
        this.submittalDetailUtility = submittalDetailUtility;
    }

    public void setSubmittalMaster(SubmittalMaster submittalMaster) {
        this.submittalMaster = submittalMaster;
    }

    /**
     * The isUploaded argument of onDismiss and onSuccess receives the refresh flag worked out in
     * this fragment.
     */
    public interface OnDissmissDialogFragment {

        public abstract void onDismiss(Enums.ModuleType moduleType,Enums.ModuleSubType moduleSubType,boolean isUploaded);
        public abstract void onSuccess(Enums.ModuleType moduleType,Enums.ModuleSubType moduleSubType,boolean isUploaded);
        /**
         * Gets the master object that was just removed locally after the server reported it
         * already deleted.
         */
        public abstract void onDelete (Object data);
    }

    /**
     * Acts only when statusChanged is false and the RFI detail screen exists. It stores the synced
     * RFI number, then asks the screen 10 ms later, on the current thread's looper, to update its
     * loading progress bar.
     */
    BroadcastReceiver RfiSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("RFISynced")) {
                if (!intent.getBooleanExtra("statusChanged",false)) {
                    if (rfiDetailUtility != null) {
                        rfiMaster.setRFINumber(intent.getStringExtra("RFINumber"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rfiDetailUtility.showOrHideContentLoadingProgressBar();
                            }
                        }, 10);
                    }
                }
            }
        }
    };
    /**
     * Acts only when the punch detail screen exists; it stores the synced ID, which is 0 when the
     * broadcast has no "PunchID" extra, then updates the progress bar 10 ms later.
     */
    BroadcastReceiver punchSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PunchSynced")) {
                if (punchDetailUtility != null) {
                    punchMaster.setPunchID(intent.getLongExtra("PunchID",0));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            punchDetailUtility.showOrHideContentLoadingProgressBar();
                        }
                    }, 10);
                }
            }
        }
    };

    /**
     * A true "ReassignOrForward" extra means success and hides the RFI detail progress bar.
     * Otherwise the RFI, punch and submittal delete-error flags are checked in that order, and the
     * first one set decides the handling.
     */
    BroadcastReceiver RfiReassignOrForward = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns at once on a broadcast with no action, so the equals call below never runs
            // on null.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("ReassignOrForward")) {
                if (intent.getBooleanExtra("ReassignOrForward", false)) {
                    if (rfiDetailUtility != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rfiDetailUtility.showOrHideContentLoadingProgressBar(false);
                            }
                        }, 10);
                    }
                } else {
                    // If no delete-error flag is set, the broadcast does nothing.
                    CustomError customError;
                    if (intent.getBooleanExtra("RfiDeleteError", false)) {
                        customError = intent.getParcelableExtra("CustomError");
                        // alreadyDeleted shows the message, removes the record locally, tells the
                        // listener and closes the dialog; unableToDelete only shows the message
                        // and keeps the dialog open; any other code is ignored.
                        if (customError.getmCustomErrorCode() == Enums.RFIDeleteErrorCode.alreadyDeleted.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                            PunchRfiSubmittalUtils.deleteRFI(rfiMaster);
                            mListener.onDelete(rfiMaster);
                            PunchRFISubmittalDialogFragment.this.dismiss();
                        } else if (customError.getmCustomErrorCode() == Enums.RFIDeleteErrorCode.unableToDelete.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (intent.getBooleanExtra("PunchDeleteError", false)) {
                        customError = intent.getParcelableExtra("CustomError");
                        // Same handling as the RFI branch, with the punch error codes and the
                        // punch master.
                        if (customError.getmCustomErrorCode() == Enums.PunchDeleteErrorCode.alreadyDeleted.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                            PunchRfiSubmittalUtils.deletePunch(punchMaster);
                            mListener.onDelete(punchMaster);
                            PunchRFISubmittalDialogFragment.this.dismiss();
                        } else if (customError.getmCustomErrorCode() == Enums.PunchDeleteErrorCode.unableToDelete.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (intent.getBooleanExtra("SubmittalDeleteError", false)) {
                        customError = intent.getParcelableExtra("CustomError");
                        // Same handling again, with the submittal error codes and the submittal
                        // master.
                        if (customError.getmCustomErrorCode() == Enums.SubmittalDeleteErrorCode.alreadyDeleted.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                            PunchRfiSubmittalUtils.deleteSubmittal(submittalMaster);
                            mListener.onDelete(submittalMaster);
                            PunchRFISubmittalDialogFragment.this.dismiss();
                        } else if (customError.getmCustomErrorCode() == Enums.SubmittalDeleteErrorCode.unableToDelete.getCode()) {
                            Toast.makeText(getActivity(), customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    };
}
