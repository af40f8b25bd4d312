/*
 * Rotation picker dialog. It starts from the viewer's current angle and turns the page thumbnail
 * by a quarter turn for each left or right tap. On Save it disables the Save button and passes the
 * angle and the all-pages tick to the host activity. The activity is cast to
 * RotationDialogSucessListener, so only an activity that implements it can host the dialog. Save
 * stays disabled until something calls disableEnableSave(true), which blocks repeat saves while
 * one is being applied. Cancel only dismisses the dialog.
 */
package com.mivavik.tileviewer.Viewer.rotation;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;

/**
 * Dialog to turn the current page: the page thumbnail turns by 90 degrees with each left or right
 * tap; Save hands the chosen angle (and whether it goes to every page) to the activity.
 */
public class RotationDialog extends DialogFragment {

    /**
     * Argument keys that newInstance uses to store the thumbnail file path and the document name.
     */
    private static final String ARG_PATH = "thumb_path";
    private static final String ARG_NAME = "document_name";

    /**
     * Working angle, read again from TileViewerActivity.viewerAngle each time the dialog is
     * created. Each tap adds 90 or 270 and keeps the remainder by 360.
     */
    private int angle;
    private Button saveButton;

    /**
     * The values travel as fragment arguments, so they are still there when the framework
     * recreates the dialog.
     */
    public static RotationDialog newInstance(String thumbnailPath, String documentName) {
        RotationDialog dialog = new RotationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, thumbnailPath);
        args.putString(ARG_NAME, documentName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rotation, null);
        angle = TileViewerActivity.viewerAngle;
        final ImageView thumb = view.findViewById(R.id.rotation_thumb);
        ((TextView) view.findViewById(R.id.rotation_document_name)).setText(getArguments().getString(ARG_NAME));
        // A missing or unreadable file gives null: the image view stays empty, but rotation still
        // works.
        Bitmap bitmap = BitmapFactory.decodeFile(getArguments().getString(ARG_PATH));
        if (bitmap != null) thumb.setImageBitmap(bitmap);
        thumb.setRotation(angle);
        final CheckBox allPages = view.findViewById(R.id.rotation_all_pages);
        view.findViewById(R.id.rotation_left).setOnClickListener(v -> {
            // A left turn adds 270 instead of subtracting 90, so the remainder stays non-negative:
            // from 0, left gives 270, and from 90 it gives 0.
            angle = (angle + 270) % 360;
            thumb.setRotation(angle);
        });
        view.findViewById(R.id.rotation_right).setOnClickListener(v -> {
            angle = (angle + 90) % 360;
            thumb.setRotation(angle);
        });
        view.findViewById(R.id.rotation_cancel).setOnClickListener(v -> dismiss());
        saveButton = view.findViewById(R.id.rotation_save);
        saveButton.setOnClickListener(v -> {
            // Disabled before the activity is told, so a second tap cannot report the same
            // rotation again.
            disableEnableSave(false);
            ((RotationDialogSucessListener) getActivity()).onRotationSuccess(angle, allPages.isChecked());
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The null check is needed because saveButton is only set in onCreateDialog.
     */
    public void disableEnableSave(boolean enable) {
        if (saveButton != null) saveButton.setEnabled(enable);
    }
}
