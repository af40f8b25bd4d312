/*
 * Both getFileExt helpers, the one in Utils.Utils and the one in Viewer.annotutils.Utils, are
 * checked under Robolectric with a plain Application.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivavik.tileviewer.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The extension the viewer's Utils classes read from a file name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsFileExtTest {

    @Test
    public void theExtensionIsWhatFollowsTheLastDot() {
        // With two dots, "plan.v2.pdf" gives "pdf", not "v2.pdf", because the split is at the last
        // dot.
        assertEquals("pdf", Utils.getFileExt("plan.v2.pdf"));
        // A name with no dot gives an empty string.
        assertEquals("", Utils.getFileExt("README"));
    }

    @Test
    public void theAnnotationUtilsTakeTheLastDotToo() {
        assertEquals("gz", com.mivavik.tileviewer.Viewer.annotutils.Utils.getFileExt("site.tar.gz"));
        assertEquals("", com.mivavik.tileviewer.Viewer.annotutils.Utils.getFileExt("NOTES"));
    }
}
