package com.mivavik.framework.utils;

import android.app.Activity;

/**
 * Holds a single shared project sync dialog, created for the activity passed last to getInstance.
 */
public class GetProjectSyncDialogObjectSingleTone
{
    private Activity mActivity;
    private static GetProjectSyncDialogObjectSingleTone objectAPI;
    private ARCProjectSyncDialog dialog;

    public static GetProjectSyncDialogObjectSingleTone getInstance(Activity activity) {

        // No synchronization: getInstance is meant for one thread, such as the UI thread.
        if (objectAPI == null) {
            objectAPI = new GetProjectSyncDialogObjectSingleTone();

        }
        // Each call swaps in the caller's activity, and that activity stays referenced until the
        // next call.
        objectAPI.mActivity = activity;
        return objectAPI;
    }

    public ARCProjectSyncDialog getDialog()
    {
        // Null until setDialog runs; an earlier dialog keeps the activity that was current when it
        // was made.
        return dialog;
    }

    public void setDialog() {
        dialog = new ARCProjectSyncDialog(mActivity);
    }
}
