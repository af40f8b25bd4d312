/*
 * Reloads the RFI, punch and photo annotation lists from the database on a background thread and
 * stores each one back into the shared TileViewerUtil. The callback's onRefreshStart runs on the
 * UI thread before the load. onRefreshCompleted runs either after the load finishes or when the
 * task is cancelled, so start and end calls come in pairs.
 */
package com.mivavik.tileviewer.Utils;

import android.os.AsyncTask;

import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import android.util.Log;

public class PunchRfiPhotoRefreshAsync extends AsyncTask<Object, Integer, Object> {

    private static final String TAG = PunchRfiPhotoRefreshAsync.class.getSimpleName();
    private TileViewerUtil tileViewerUtil;
    private PunchRfiRefreshCallback punchRfiRefreshCallback;
    /**
     * startTime is taken when the task is constructed, so the logged total includes any wait
     * before execute and any queueing, not just the database reads.
     */
    private long startTime = System.currentTimeMillis();

    public PunchRfiPhotoRefreshAsync(TileViewerUtil tileViewerUtil, PunchRfiRefreshCallback punchRfiRefreshCallback) {
        this.tileViewerUtil = tileViewerUtil;
        this.punchRfiRefreshCallback = punchRfiRefreshCallback;
    }

    /**
     * Fetches RFI, Punch and Photo annotations from the DB.
     *
     * @param objects unused
     * @return null
     */
    @Override
    protected Object doInBackground(Object... objects) {
        //Rfi RefreshAnnot List from DB
        tileViewerUtil.setRfiAnnotList(tileViewerUtil.getRfiAnnotListFromDB());

        // Punch RefreshAnnot List from DB
        tileViewerUtil.setPunchAnnotList(tileViewerUtil.getPunchAnnotListFromDB());

        //Photo RefreshAnnot List from DB
        tileViewerUtil.setPhotoAnnotList(tileViewerUtil.getPhotoAnnotListFromDB());

        Log.d(TAG, "Rfi Annot size :" + tileViewerUtil.getRfiAnnotList().size());
        Log.d(TAG, "Punch Annot size :" + tileViewerUtil.getPunchAnnotList().size());
        Log.d(TAG, "Photo Annot size :" + tileViewerUtil.getPhotoAnnotList().size());

        return null;
    }

    @Override
    protected void onCancelled() {
        // Cancellation also ends with onRefreshCompleted, so a caller that shows progress in
        // onRefreshStart can clear it in both cases.
        punchRfiRefreshCallback.onRefreshCompleted();
    }

    @Override
    protected void onPostExecute(Object o) {
        Log.d(TAG, "Total time to fetch annot :" + (System.currentTimeMillis() - startTime) + " ms");
        punchRfiRefreshCallback.onRefreshCompleted();
    }

    @Override
    protected void onPreExecute() {
        punchRfiRefreshCallback.onRefreshStart();
    }

    public interface PunchRfiRefreshCallback {
        void onRefreshStart();

        void onRefreshCompleted();
    }
}
