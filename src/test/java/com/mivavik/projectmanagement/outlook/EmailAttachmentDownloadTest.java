package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An e-mail attachment's download. */
@RunWith(RobolectricTestRunner.class)
public class EmailAttachmentDownloadTest {

    @Test
    public void cancelCancelsTheDownloadTask() {
        OutlookAttachmentDownloadAsync download = new OutlookAttachmentDownloadAsync().getInstance();
        download.cancelAsync();
        assertTrue(download.isCancelled());
    }
}
