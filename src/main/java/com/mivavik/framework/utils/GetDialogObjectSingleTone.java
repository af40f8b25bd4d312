/*
 * Keeps one lazily created shared instance that holds the latest activity and a progress dialog.
 * The dialog stays null until setDialog builds one for that activity.
 */
package com.mivavik.framework.utils;

import android.app.Activity;

/**
 * Holds a single shared progress dialog, created for the activity passed last to getInstance.
 */
public class GetDialogObjectSingleTone
{
    private Activity mActivity;
    private static GetDialogObjectSingleTone objectAPI;
    private ARCProgressDialog dialog;

    public static GetDialogObjectSingleTone getInstance(Activity activity) {

        if (objectAPI == null) {
            objectAPI = new GetDialogObjectSingleTone();

        }
        // The dialog is rebuilt for a new activity only when one already exists. On first use,
        // getDialog returns null until setDialog is called.
        if (objectAPI.mActivity != activity && objectAPI.dialog != null) {
            objectAPI.dialog = new ARCProgressDialog(activity);
        }
        objectAPI.mActivity = activity;
        return objectAPI;
    }

    public ARCProgressDialog getDialog()
    {
        return dialog;
    }

    public void setDialog() {
        dialog = new ARCProgressDialog(mActivity);
    }
}
