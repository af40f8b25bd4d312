/*
 * Runs RotationDataUtils.rotateThumbnail on a background thread with the file name, project id and
 * rotation amount given at construction. It returns null and overrides no completion hook, so
 * callers get no result or signal when the rotation finishes.
 */
package com.mivavik.framework.async;

import android.os.AsyncTask;

import com.mivavik.framework.utils.RotationDataUtils;

public class ThumbnailRotationAsyncTask extends AsyncTask {

    private String originalFileName;
    private int rotateBy;
    private Long pinProjectId;

    public ThumbnailRotationAsyncTask(String originalFileName, Long projectId, int rotateBy){
        this.originalFileName = originalFileName;
        this.rotateBy = rotateBy;
        this.pinProjectId = projectId;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        RotationDataUtils.rotateThumbnail(this.originalFileName, this.pinProjectId, this.rotateBy);
        return null;
    }
}
