/*
 * Drives a punch's or RFI's detail dialog the way a user does: tap a row of the shown list, find
 * the PunchRFISubmittalDialogFragment it opens, then tap a row of its attachment list. assertOpens
 * expects the attachment to be downloaded into the project's attachment folder and then opened
 * through an ACTION_VIEW intent for a PDF. assertReopens expects the same intent at once with no
 * download, so it comes after assertOpens for the same attachment. Both empty the queue of started
 * activities before the tap, so only the tap's own intent is read. Both also close the detail, so
 * the list is back in view for the next call.
 */
package com.mivavik.projectmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppDriver;

/**
 * Opens a punch's or an RFI's attachment from its detail, as a user taps it, and checks where it
 * was downloaded and that it was opened.
 */
public final class AttachmentTaps {

    /**
     * The activity whose started activities and fragments are inspected, and the ids of the list,
     * of an item's name text and of the detail's attachment list.
     */
    private final ProjectsMainActivity main;
    private final int listId, textId, attachmentListId;

    /** The list shown (its id and the id of the text that names an item) and the detail's attachment list. */
    public AttachmentTaps(ProjectsMainActivity main, int listId, int textId, int attachmentListId) {
        this.main = main;
        this.listId = listId;
        this.textId = textId;
        this.attachmentListId = attachmentListId;
    }

    /** Free space, and the app's external files on the external volume that its file provider shares, as on a device. */
    public static void deviceStorage() {
        // registerStats(path, blockCount, freeBlocks, availableBlocks): half of 1 << 20 blocks are
        // free and available, so the app finds room for downloads.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        File appFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Four levels up from the app's external files directory becomes the external storage
        // root, so that directory lies on the volume the environment reports.
        ShadowEnvironment.setExternalStorageDirectory(appFiles.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
    }

    /** Taps the item's attachment: it is downloaded to where the detail looks for it and opened from there. */
    public void assertOpens(String item, String attachment, String pageText) throws Exception {
        View row = attachmentRow(item, attachment);
        // <attachments>/<project>/<original file name>/<document name><extension>
        File expected = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator + "1" + File.separator + attachment, attachment);
        // The file must be absent first so that the tap has to download it; a leftover from an
        // earlier call would pass without any download.
        assertTrue(expected + " is there before the download", !expected.exists());
        row.performClick();
        // The detail opens the file once its download has ended.
        Intent[] view = {null};
        // The intent is captured inside the polled condition because getNextStartedActivity
        // removes what it returns.
        assertTrue("the attachment of " + item + " was not opened", AppDriver.until(30, () -> (view[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertTrue(expected + " was not downloaded", expected.exists());
        // ISO-8859-1 maps every byte to one char, so binary PDF content reads without decoding
        // errors and can be matched as a plain string.
        String pdf = new String(Files.readAllBytes(expected.toPath()), "ISO-8859-1");
        // A PDF literal string wraps its text in parentheses, so the page's text is looked for as
        // "(" + pageText + ")".
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(" + pageText + ")"));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The content URI ends with the encoded name twice, folder then file, matching the
        // download path checked above.
        assertTrue(view[0].getData().toString(), view[0].getData().toString().endsWith(Uri.encode(attachment) + "/" + Uri.encode(attachment)));
        close();
    }

    /** Taps the attachment downloaded before: the detail opens the stored file at once, with no new download. */
    public void assertReopens(String item, String attachment) throws Exception {
        // There is no waiting here: the stored file must open immediately after the click.
        attachmentRow(item, attachment).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull("the attachment of " + item + " was not opened at once", view);
        assertTrue(view.getData().toString(), view.getData().toString().endsWith(Uri.encode(attachment) + "/" + Uri.encode(attachment)));
        close();
    }

    /** Taps the item's folder button in its detail: see {@link #assertFileChoiceShowsNoSnackbarLine}. */
    public void assertDetailsFileChoiceShowsNoSnackbarLine(String item) throws Exception {
        assertFileChoiceShowsNoSnackbarLine(detail(item));
        close();
    }

    /**
     * Taps the folder button of the form or detail shown in the window: the sheet offers the
     * device's files, and neither shows a line "Snackbar text", which belongs in a snackbar only.
     */
    public static void assertFileChoiceShowsNoSnackbarLine(View window) throws Exception {
        // Also checked before the tap, so a line already on the form is reported as the form's and
        // not the sheet's.
        assertNull("the form shows a snackbar's line", shownText(window, "Snackbar text"));
        window.findViewById(R.id.ivFolder).performClick();
        AppDriver.idle(500);
        // The sheet opened by the folder button is taken as the most recent dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View choice = sheet.getWindow().getDecorView();
        assertNotNull("the folder button offered no file choice", shownText(choice, "Files on this device"));
        assertNull("the file choice shows a snackbar's line", shownText(choice, "Snackbar text"));
        // Dismissing the sheet and idling leaves the window as the caller had it.
        sheet.dismiss();
        AppDriver.idle(300);
    }

    /** The text view under root that is shown with the text, if any. */
    public static View shownText(View root, String text) {
        // Depth-first: a TextView matches when its whole text equals the given text and it and all
        // its ancestors are visible; the first match in child order wins.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        // The instanceof test in the loop condition ends the walk at leaf views before any cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shownText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the item in the list shown and returns the window of the detail it opens. */
    private View detail(String item) throws Exception {
        // The search starts at the activity's decor and takes only a shown list, so a hidden view
        // with the same id is skipped.
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), listId);
        assertNotNull("no list is shown", list);
        View itemRow = SyncedProject.row(list, textId, item);
        assertNotNull("the list has no " + item + ": " + SyncedProject.texts(list, textId), itemRow);
        itemRow.performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping " + item + " opened no detail", detail);
        // The detail is a dialog, so its views are searched from the dialog's own window and not
        // the activity's.
        return detail.getDialog().getWindow().getDecorView();
    }

    private View attachmentRow(String item, String attachment) throws Exception {
        RecyclerView attachments = detail(item).findViewById(attachmentListId);
        View row = SyncedProject.row(attachments, R.id.tvFileName, attachment);
        assertNotNull(item + " lists no " + attachment + ": " + SyncedProject.texts(attachments, R.id.tvFileName), row);
        // Empties the queue of started activities, so the next read sees only what the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        return row;
    }

    private void close() throws Exception {
        // Uses the detail's close button as a user would; the idle lets the dialog go before the
        // next lookup.
        SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class).getDialog().findViewById(R.id.tvClose).performClick();
        AppDriver.idle(500);
    }
}
