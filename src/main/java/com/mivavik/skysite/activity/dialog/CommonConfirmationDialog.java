/*
 * Builds and at once shows a yes/no AlertDialog asking whether to delete the given kind of item.
 * Only "Yes" reports back, by passing the request type to the DeleteConfirmation callback. "No",
 * back and outside touches just close it.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.listeners.DeleteConfirmation;

/**
 * Class to show delete confirm Dialog
 */
public class CommonConfirmationDialog {

    private String message;
    private DeleteConfirmation deleteConfirmation;
    private Activity mActivity;
    private Enums.DeleteRequest deleteRequestType;

    public CommonConfirmationDialog(Enums.DeleteRequest deleteRequestType, Activity activity,
                                    DeleteConfirmation callback) {
        // The message is the localized prompt, a space, the enum constant's name and a question
        // mark; a constant named File gives "<prompt> File?".
        message = activity.getResources()
                .getString(R.string.delete_confirm_msg)
                + Enums.Delimiters.SPACE.getDelimiter() + deleteRequestType.name()
                + Enums.Delimiters.QUESTION_MARK.getDelimiter();
        deleteConfirmation = callback;
        mActivity = activity;
        this.deleteRequestType = deleteRequestType;
        // Creating the object shows the dialog, so the activity must be able to show windows when
        // the constructor is called.
        showDialog();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(Enums.AlertDialogButtonValue.Yes.name(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteConfirmation.onConfirm(deleteRequestType);
                            }
                        })
                .setNegativeButton(Enums.AlertDialogButtonValue.No.name(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
