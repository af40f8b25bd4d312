/*
 * Pairs a FileInfoHelper with an activity; both are set once at construction and never replaced.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.app.Activity;

/**
 * Ties a FileInfoHelper to the activity whose pictures it reads.
 */
public class URIPathHelper {
    private final FileInfoHelper fileInfoHelper;
    private final Activity activity;

    public URIPathHelper(FileInfoHelper fileInfoHelper, Activity activity) {
        this.fileInfoHelper = fileInfoHelper;
        this.activity = activity;
    }
}
