/*
 * Turns the move service's result codes into calls on the StorageChangeHelper singleton, on the
 * handler's thread.
 */
package com.mivavik.framework.utils.storagechange;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MoveStatusReceiver extends ResultReceiver{

    /**
     * Result codes sent by MoveDataService and used only to pick the matching switch branch.
     */
    public static final int START_COPY_ACTION = 911;
    public static final int PROGRESS_COPY_ACTION = 912;
    public static final int START_DEL_ACTION = 913;
    public static final int END_DEL_ACTION = 914;
    public static final int ERROR = 919;

    /**
     * Bundle keys shared with MoveDataService for the file counts and the error text.
     */
    public static final String DATA_TOTAL_FILES = "DataTotalNumberOfFiles";
    public static final String DATA_COPIED_FILES = "DataCopiedNumberOfFiles";
    public static final String DATA_ERROR_MESSAGE = "DataErrorMessage";

    private Context context;

    public MoveStatusReceiver(Handler handler, Context context) {

        super(handler);
        this.context = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        // The two deletion codes arrive with a null bundle, and their branches never read it.
        // Unknown codes are ignored.
        switch (resultCode)
        {
            case START_COPY_ACTION:
                int totalFiles = resultData.getInt(DATA_TOTAL_FILES, 0);
                StorageChangeHelper.getInstance().showMoveStatusDialog(totalFiles);
                break;
            case PROGRESS_COPY_ACTION:
                int copiedFiles = resultData.getInt(DATA_COPIED_FILES, 0);
                StorageChangeHelper.getInstance().updateProgess(copiedFiles);
                break;
            case START_DEL_ACTION:
                StorageChangeHelper.getInstance().startDeletionProcess();
                break;
            case END_DEL_ACTION:
                StorageChangeHelper.getInstance().endMoveProcess();
                break;
            case ERROR:
                // Falls back to a generic message when the bundle has no error text.
                String result = resultData.getString(DATA_ERROR_MESSAGE, "Error Moving Files");
                StorageChangeHelper.getInstance().sendError(result);
                break;
        }
    }
}
