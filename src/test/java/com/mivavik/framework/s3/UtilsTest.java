/*
 * Checks that Utils.createNewFolder returns an empty path while external storage is reported as
 * unmounted.
 */
package com.mivavik.framework.s3;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The S3 helpers' folder on external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void folderWhileExternalStorageIsUnmountedGivesNoPath() {
        // Sets the storage state that the code under test sees through Environment, before the
        // call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        assertEquals("", Utils.createNewFolder("S3Uploads"));
    }
}
