/*
 * Places a photo pin with two gallery pictures on drawing 32 and runs the job runner until both
 * picture links and the pin have been sent. It then reopens the drawing, deletes one picture from
 * the pin's dialog, saves, and syncs the deletion. After a reinstall, the pin must show only the
 * picture whose album image id was recorded before the sync. The picture's details must also show
 * an upload time close to the moment of the first sync. openPin and shownNo read the pin's dialog,
 * and the SQL checks share the LINKS join.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.AppDriver;

/**
 * A photo pin keeps its other photos when one of them is deleted, on the device and after a fresh
 * install, where the kept picture tells when it was uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerPhotoPinTest extends ViewerDriver {

    /** The links of the placed pin to its pictures (p: the picture's row). */
    private static final String LINKS = " FROM PhotoAnnotLink l JOIN PhotoAnnot a ON l.PhotoAnnotClientID = a.PhotoAnnotClientID"
            + " LEFT JOIN SkysitePhoto p ON p.imageid = l.ImageID WHERE a.AnnotationName = 'Riser cupboard'";

    /** Ticks the pin in the viewer's list of photo pins and taps it on the page: its dialog. */
    private static View openPin(TileViewerActivity viewer, String name) throws Exception {
        // The pin must be ticked in the Photos tab before it can be tapped on the page, so the
        // list comes first.
        Dialog lists = ViewerMarkupTest.openMarkupList(viewer);
        ViewerPinTest.pickTab(lists, "Photos");
        View row = ViewerPinTest.shownRow(lists.findViewById(R.id.multi_popup_item_holder), R.id.annotationName, name);
        assertNotNull("the photo list shows no " + name, row);
        row.findViewById(R.id.checkboxImage).performClick();
        AppDriver.idle(500);
        // Closes the list so the tap that openPhotoPin makes reaches the page rather than the
        // dialog.
        lists.dismiss();
        return ViewerServerMarkupTest.openPhotoPin(viewer);
    }

    /**
     * Reads the dialog's "n of m" counter, for example "1 of 2" while two pictures are linked.
     */
    private static String shownNo(View pin) {
        return ((TextView) pin.findViewById(R.id.photoAnnotImageNo)).getText().toString();
    }

    @Test
    public void aPhotoPinKeepsItsOtherPhotoWhenOneIsDeletedAfterAFreshInstall() throws Exception {
        TileViewerActivity viewer = openDrawing("First floor", 32);
        ViewerPinTest.render(viewer);
        AppDriver.idle(1000);
        ViewerPinTest.placePhoto(viewer, 350, 300, "Riser cupboard", 2);
        assertEquals(2, SQLOperation.columnValue("SELECT PhotoCount FROM PhotoAnnot WHERE AnnotationName = 'Riser cupboard'"));
        // the job runner sends the two pictures, then the pin
        long sent = System.currentTimeMillis();
        // Waits until both links of the pin have IsSynced 2 and the pin has a DocumentAnnotationID
        // above 0.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*)" + LINKS + " AND l.IsSynced = 2") == 2
                && SQLOperation.columnValue("SELECT DocumentAnnotationID FROM PhotoAnnot WHERE AnnotationName = 'Riser cupboard'") > 0);
        // The upload time is taken as the midpoint of the wait. If the runner took 40 s, the real
        // upload lies within 20 s of it, well inside the 5 minute tolerance checked at the end.
        sent = (sent + System.currentTimeMillis()) / 2;

        // reopened, the pin shows both; one deleted and the pin saved, the job runner sends the change
        viewer.onBackPressed();
        AppDriver.idle(500);
        TileViewerActivity reopened = ViewerPinTest.reopen(main, "First floor");
        ViewerPinTest.render(reopened);
        AppDriver.idle(1000);
        View pin = openPin(reopened, "Riser cupboard");
        assertEquals("1 of 2", shownNo(pin));
        pin.findViewById(R.id.deleteLyt).performClick();
        AppDriver.idle(300);
        View deleteThis = pin.findViewById(R.id.deleteCurrentImage);
        assertEquals("Delete this photo", ((TextView) ((ViewGroup) deleteThis).getChildAt(0)).getText().toString());
        deleteThis.performClick();
        AppDriver.idle(300);
        assertEquals("1 of 1", shownNo(pin));
        pin.findViewById(R.id.photoSaveBtn).performClick();
        AppDriver.idle(500);
        // The album image id of the link that is not deleted is recorded before the sync, so that
        // after the reinstall the picture the pin shows can be compared with it.
        int kept = SQLOperation.columnValue("SELECT p.PWPProjectAlbumImageID" + LINKS + " AND l.IsDeleted = 0");
        // Waits until only one link row is left for the pin and the pin itself has IsSynced 2.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*)" + LINKS) == 1
                && SQLOperation.columnValue("SELECT IsSynced FROM PhotoAnnot WHERE AnnotationName = 'Riser cupboard'") == 2);
        assertEquals("the deletion was not sent", 1, SQLOperation.columnValue("SELECT count(*)" + LINKS));

        // installed afresh, signed in and synced, the pin opens with the kept picture only
        reopened.onBackPressed();
        AppDriver.idle(500);
        // Reinstalls the app, so the pin and its link are rebuilt from the server's data rather
        // than kept from before.
        AppDriver.reinstall();
        TileViewerActivity fresh = openDrawing("First floor", 32);
        ViewerPinTest.render(fresh);
        AppDriver.idle(1000);
        pin = openPin(fresh, "Riser cupboard");
        assertEquals("1 of 1", shownNo(pin));
        assertEquals("the pin shows another picture than the kept one", kept, SQLOperation.columnValue("SELECT p.PWPProjectAlbumImageID" + LINKS));

        // the picture's details tell when it was uploaded, in the device's time
        pin.findViewById(R.id.addAttLyt).performClick();
        AppDriver.idle(1000);
        RecyclerView details = ((DialogFragment) fresh.getSupportFragmentManager().findFragmentByTag("PhotoAnnotEditAttribute"))
                .getView().findViewById(com.mivavik.projectmanagement.R.id.atribute_list);
        // The RecyclerView creates no rows until it is measured and laid out, and getChildAt(0)
        // needs the first row to exist.
        details.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        details.layout(0, 0, 800, 1600);
        String uploaded = ((TextView) details.getChildAt(0).findViewById(com.mivavik.projectmanagement.R.id.imgUploaderTxtHeader)).getText().toString();
        // Takes the text after " On " as the date and the text after " at " up to the end as the
        // time.
        Matcher at = Pattern.compile(" On (.+) at (.+)$").matcher(uploaded);
        assertTrue(uploaded, at.find());
        // The pattern uses a 12-hour clock with an AM/PM marker and minute precision, parsed in
        // the device's default locale and time zone.
        long shown = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).parse(at.group(1) + " " + at.group(2)).getTime();
        // 5 * 60 * 1000 is 300000 ms. This covers the seconds dropped by the minute precision and
        // the time the job runner took.
        assertTrue(uploaded + " is not the time of the upload", Math.abs(shown - sent) < 5 * 60 * 1000);
    }
}
