/*
 * Checks ZipUnzipManager against real zip files built in the app's files directory. operation
 * writes a zip with one entry for a module and describes it in a MetaOperation. run starts the
 * unzip and blocks until the manager reports a final status, and count and SQLOperation then read
 * what was stored. setUp runs before every test. It clears the database singletons, stores the
 * user and project ids in the default preferences, inserts the project row and opens the sync
 * progress dialog on a bare activity.
 */
package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.MetaOperation;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.MetaDownloadStatusEnum;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ModuleStatusEnum;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ZipDownloadStatusInterface;
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module;
import com.mivavik.projectmanagement.metadatasyncmanager.zipunzip.ZipUnzipManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import network.NetworkMonitor;
import android.preference.PreferenceManager;

/**
 * Project sync, metadata part: the zip downloaded for a module is unpacked in its folder and each
 * json file in it is parsed and saved into the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipUnzipManagerTest {

    /**
     * These ids go into preferences and into the project row; the literal 11 and 5 in the JSON and
     * SQL below must match them.
     */
    private static final long USER = 11L;
    private static final long PROJECT = 5L;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        // Nulling the static instances makes the next getInstance call build a new helper for this
        // test's application. Both must be reset before the first database call below.
        resetSingleton(DbUtils.class, "sInstance");
        resetSingleton(SyncDatabaseHelper.class, "sInstance");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", USER).putLong("PINProjectID", PROJECT).commit();
        // The project list, saved before a project is synced, holds the project being synced.
        DbUtils.getInstance().getDBInstance().execSQL("INSERT INTO SkysiteProjects (PINProjectID, PWUserID, isSynced, IsGuestProject, ShareAccessType)"
                + " VALUES (" + PROJECT + ", " + USER + ", 0, 0, 0)");
        // The sync screen is open while the metadata is saved; its progress dialog shows each step.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetProjectSyncDialogObjectSingleTone.getInstance(activity).setDialog();
    }

    /**
     * Sets a private static field to null through reflection. A missing field throws, which fails
     * setUp.
     */
    private static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Builds the state of a finished download: a folder named meta plus the module code, holding
     * meta.zip with a single entry named after the module, such as FolderFile.json. The
     * operation's download path, file name and extension point at that file. The operation id is
     * 70 plus the module code, so each module gets its own id.
     */
    private MetaOperation operation(Module module, String json) throws Exception {
        File folder = new File(app.getFilesDir(), "meta" + module.getCode());
        folder.mkdirs();
        // Closing the stream writes the end of the zip, and the manager needs a complete zip
        // before it can read the entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "meta.zip")))) {
            zip.putNextEntry(new ZipEntry(module.name() + ".json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        MetaOperation op = new MetaOperation();
        op.setMetaOprID(70L + module.getCode());
        op.setModuleType(module.getCode());
        op.setPinProjectId(PROJECT);
        op.setPwUserId(USER);
        op.setFileDownloadPath(folder.getAbsolutePath());
        op.setOriginalFileName("meta");
        op.setOriginalExtension("zip");
        return op;
    }

    /**
     * Runs the manager and waits for its final status. moduleDownloadStatus reports are ignored;
     * metaDownloadStatus stores its value and releases the latch. If no status arrives within 20
     * seconds, the test fails.
     */
    private MetaDownloadStatusEnum run(MetaOperation op) throws Exception {
        final AtomicReference<MetaDownloadStatusEnum> status = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        new ZipUnzipManager(op, new ZipDownloadStatusInterface() {
            @Override
            public void moduleDownloadStatus(MetaOperation metaOperation, ModuleStatusEnum moduleStatusEnum) {
            }

            @Override
            public void metaDownloadStatus(MetaOperation metaOperation, MetaDownloadStatusEnum statusEnum) {
                // The status is stored before countDown, so it is visible to the waiting thread
                // once await returns.
                status.set(statusEnum);
                done.countDown();
            }
        }).unzipProcessAndInitiateDBDataInsertion();
        assertTrue("no status reported", done.await(20, TimeUnit.SECONDS));
        return status.get();
    }

    /**
     * Runs a query that returns one value and reads its first column as an int. It is meant for
     * COUNT(*), which always returns one row.
     */
    private static int count(String sql) {
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void folderFileZipIsUnpackedAndSavedThenRemoved() throws Exception {
        MetaOperation op = operation(Module.FolderFile,
                "{\"Folders\":[{\"ProjectFolderID\":301,\"ParentFolderID\":0,\"FolderName\":\"Plans\",\"FolderType\":0,"
                        + "\"PINProjectID\":5,\"PathFolderID\":\"301>\",\"DocumentCount\":1}],"
                        + "\"Documents\":[{\"DocumentRevisionID\":9001,\"ProjectDocumentID\":801,\"ProjectFolderID\":301,"
                        + "\"DocumentName\":\"Level 1\",\"OriginalFileName\":\"level1\",\"OriginalExtension\":\".pdf\",\"RevisionDate\":\"2026-12-01T10:00:00\",\"PINProjectID\":5}]}");

        assertEquals(MetaDownloadStatusEnum.SUCCESS, run(op));

        // The row must carry the user id from preferences (11), not only the folder's own fields.
        assertEquals(1, count("SELECT COUNT(*) FROM FolderSkysite WHERE ProjectFolderID = 301 AND FolderName = 'Plans' AND PWUserID = 11"));
        assertEquals(1, count("SELECT COUNT(*) FROM DocumentSkysite WHERE DocumentRevisionID = 9001 AND ProjectFolderID = 301 AND PWUserID = 11"));
        // Once everything is saved, the downloaded files are removed (right after the status).
        File folder = new File(op.getFileDownloadPath());
        // Polls for up to about five seconds (50 × 100 ms) and stops as soon as the folder is
        // gone.
        for (int i = 0; i < 50 && folder.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(folder.exists());
    }

    @Test
    public void albumFileThatCannotBeReadIsReportedAndKept() throws Exception {
        // Albums is a number where the module's data is expected, so the file cannot be stored and
        // the run must not report SUCCESS.
        MetaOperation op = operation(Module.Album, "{\"Albums\": 5}");

        assertEquals(MetaDownloadStatusEnum.DB_INSERTION_FAILED, run(op));
        // A failed operation keeps its files for the retry.
        assertTrue(new File(op.getFileDownloadPath(), "Album.json").exists());
    }

    @Test
    public void rfiZipIsSavedWithItsRecipientsAndTheUsersRoleOnIt() throws Exception {
        // The RFI has one detail with two recipients: user 22 with address type 0 and this test's
        // user 11 with address type 1.
        MetaOperation op = operation(Module.RFI, "{\"RFIs\":[{\"RFIID\":61,\"PINProjectID\":5,\"Status\":1,\"Subject\":\"Beam depth\","
                + "\"RFIDetails\":[{\"RFIDetailID\":41,\"RFIID\":61,\"RFINumber\":\"RFI-7\",\"RFIRecipients\":["
                + "{\"RFIRecipientID\":1,\"PWUserID\":22,\"AddressType\":0,\"IsPrimaryRecipient\":1,\"RecipientName\":\"Ann\"},"
                + "{\"RFIRecipientID\":2,\"PWUserID\":11,\"AddressType\":1,\"IsPrimaryRecipient\":1,\"RecipientName\":\"Bo\"}]}]}],"
                + "\"ResponseSyncDate\":\"2026-12-01 10:00:00\",\"CustomAttributes\":[]}");

        assertEquals(MetaDownloadStatusEnum.SUCCESS, run(op));

        List<RFIMaster> saved = (List<RFIMaster>) SQLOperation.select(RFIMaster.class,
                "SELECT * FROM RFIMaster WHERE RFIID = 61 AND PWUserID = 11");
        assertEquals(1, saved.size());
        RFIMaster rfi = saved.get(0);
        // The number comes from the RFI's last detail, the creator from its sender.
        assertEquals("RFI-7", rfi.getRFINumber());
        // 22 is the recipient with address type 0. The value is compared through longValue,
        // whatever numeric type getCreateBy returns.
        assertEquals(Long.valueOf(22), Long.valueOf(rfi.getCreateBy().longValue()));
        // The detail screen shows this user the To recipient's actions.
        assertEquals(Long.valueOf(Enums.UserType.TO.getCode()), PunchRfiSubmittalUtils.getAddressType(rfi));
        // Both recipients are kept on the saved detail, not only the current user's.
        assertEquals(2, PunchRfiSubmittalUtils.getRfiDetails(rfi).get(0).getRFIRecipients().size());
    }
}
