/*
 * Asks the user to confirm un-syncing a project. It is a non-cancelable DialogFragment that
 * reports back to the calling fragment through OnConfirmUnSync. getInstance fills a shared
 * instance with the project, its ID, the list position and the callback. On OK, the project's
 * priority entry and its queued processes are deleted before the callback runs.
 */
package com.mivavik.skysite.activity.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.R;

public class UnSyncConfirmDialog extends DialogFragment implements android.view.View.OnClickListener{

    /**
     * One instance is shared by every getInstance call; each call overwrites its project, ID,
     * position and callback.
     */
    private static UnSyncConfirmDialog unSyncConfirmDialog;
    private static final String PROJECT_KEY = "Project";
    private static final String CALLBACK_KEY = "Callback";
    private SkysiteProjects skysiteProjects;
    private long pinProjectId;
    private int position;

    private OnConfirmUnSync onConfirmUnSync;
    public UnSyncConfirmDialog() {

    }

    /**
     * The callback fragment must implement OnConfirmUnSync or the cast throws ClassCastException.
     * setCancelable(false) means the dialog closes only through its buttons.
     */
    public static UnSyncConfirmDialog getInstance(SkysiteProjects skysiteProjects, long pinProjectId, int position, Fragment callback){

        if(unSyncConfirmDialog==null){
            unSyncConfirmDialog = new UnSyncConfirmDialog();
        }

        unSyncConfirmDialog.skysiteProjects = skysiteProjects;
        unSyncConfirmDialog.pinProjectId = pinProjectId;
        unSyncConfirmDialog.position = position;
        unSyncConfirmDialog.onConfirmUnSync = (OnConfirmUnSync) callback;
        unSyncConfirmDialog.setCancelable(false);
        return unSyncConfirmDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.unsync_dialog_layout, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView textViewAction = (TextView) v.findViewById(R.id.txt_sub_header);
        textViewAction.setText("Are you sure you want to un-sync \n the project and its contents?");

        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_cancel.setText("Cancel");
        btn_cancel.setOnClickListener(this);

        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        btn_ok.setText("Ok");
        btn_ok.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fixed size is applied in onResume because the dialog window is sized once it is
        // showing.
        int width = getResources().getDimensionPixelSize(R.dimen.view_size_350);
        int height = getResources().getDimensionPixelSize(R.dimen.view_size_220);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_ok:
                // When the project or callback is missing, nothing is deleted, but the dialog is
                // still dismissed below.
                if (skysiteProjects == null || onConfirmUnSync == null) {
                    break;
                }
                ProjectsUtils.deleteFromPriorityTable(pinProjectId);
                JobOperationSQL.getInstance().deleteProcessAccordingProject(skysiteProjects,false);
                onConfirmUnSync.onUnSyncConfirm(skysiteProjects,pinProjectId,position);

                break;
            // Clicks from other views return early and leave the dialog open.
            default:
                return;
        }
        dismiss();
    }

    /**
     * Implemented by the fragment passed to getInstance; it receives the project, ID and position
     * only after the local cleanup has finished.
     */
    public interface OnConfirmUnSync{
        public void onUnSyncConfirm(SkysiteProjects skysiteProjects,long pinProjectId, int position);
    }
}
