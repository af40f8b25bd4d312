/*
 * Builds a dialog from a project and its list position stored as fragment arguments, fills the
 * name, number and hyperlink checkbox from that project, and passes each button press to the
 * hosting activity through whichever of the two nested interfaces it implements. It must be
 * created through getInstance, since onCreateView reads the arguments back each time the view is
 * made. The checkbox is read only when Done is pressed, and either button closes the dialog.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.R;

/**
 * Shows a project's name and number from the project list's settings icon. Done hands the
 * hyperlink choice to the hosting activity (OnProjectDetailsDone); Recover, offered for a synced
 * project, marks its recovery in process and asks the activity to run the project's recovery sync
 * (RecoveryOptionListener).
 */
public class ProjectDetailsDialog extends DialogFragment implements View.OnClickListener {

    /** Takes the user's choice for automatic hyperlinks of the project. */
    public interface OnProjectDetailsDone {
        void onDone(SkysiteProjects skysiteProjects, boolean isHyperlinkEnabled);
    }

    /** Starts a recovery sync of the project. */
    public interface RecoveryOptionListener {
        void onProjectRecoverySync(SkysiteProjects skysiteProjects, int counter, boolean isRecoverySyncRequested);
    }

    /**
     * Bundle keys written by getInstance and read back by onCreateView.
     */
    private static final String ARG_PROJECT = "project";
    private static final String ARG_POSITION = "position";

    private SkysiteProjects project;
    private int position;
    private CheckBox hyperlinkCheck;

    public static ProjectDetailsDialog getInstance(SkysiteProjects project, int position) {
        ProjectDetailsDialog dialog = new ProjectDetailsDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROJECT, project);
        args.putInt(ARG_POSITION, position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments rather than kept from getInstance, so a recreated fragment gets
        // the same project and position back.
        project = (SkysiteProjects) getArguments().getSerializable(ARG_PROJECT);
        position = getArguments().getInt(ARG_POSITION);
        View view = inflater.inflate(R.layout.project_details_dialog, container, false);
        ((TextView) view.findViewById(R.id.project_details_name)).setText(project.getProjectName());
        ((TextView) view.findViewById(R.id.project_details_number)).setText(project.getProjectNumber());
        hyperlinkCheck = view.findViewById(R.id.project_details_hyperlink);
        // The flag is a boxed value that may be null; only a stored 1 checks the box, so null or 0
        // leaves it unchecked.
        hyperlinkCheck.setChecked(project.getAutoHyperlinkEnabled() != null && project.getAutoHyperlinkEnabled() == 1);
        view.findViewById(R.id.project_details_done).setOnClickListener(this);
        view.findViewById(R.id.project_details_recover).setOnClickListener(this);
        // Recover appears only for a project whose isSynced is above 0; at 0 it is gone and takes
        // no space.
        view.findViewById(R.id.project_details_recover).setVisibility(project.getisSynced() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A host that implements neither interface gets no callback, but the dialog still closes
        // below.
        if (v.getId() == R.id.project_details_done && getActivity() instanceof OnProjectDetailsDone) {
            ((OnProjectDetailsDone) getActivity()).onDone(project, hyperlinkCheck.isChecked());
        } else if (v.getId() == R.id.project_details_recover && getActivity() instanceof RecoveryOptionListener) {
            // The in-process recovery status is written for this project and user before the
            // activity starts the sync; the list position goes out as the counter argument.
            JobOperationSQL.updateSkysiteProjectsRecoveryStatus(project.getPINProjectID(), project.getPWUserID(), Enums.RecoveryStatus.IN_PROCESS.getCode());
            ((RecoveryOptionListener) getActivity()).onProjectRecoverySync(project, position, true);
        }
        dismiss();
    }
}
