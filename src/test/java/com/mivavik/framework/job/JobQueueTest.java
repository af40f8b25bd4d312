/*
 * Exercises the offline job queue end to end against a local StubServer reached over HTTPS. Each
 * test writes rows straight into the app's database, asks MakeJobFromDB for the project's ready
 * jobs and picks one by its type. It then runs that job through CreateJob.jobExecution inside an
 * ArcJobAsyncTask and checks the returned DownloadInfo and the rows the job changed. setUp must
 * run before any helper, because it points WebApi at the server, makes HTTPS trust the server's
 * certificate and stores the user id that every inserted row carries. Only tests that need the
 * server to accept a job call signIn first.
 */
package com.mivavik.framework.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.webservice.WebApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import network.NetworkMonitor;
import android.preference.PreferenceManager;
import stubserver.StubServer;

/**
 * The offline job queue: jobs made from the database rows (MakeJobFromDB), run as OperateJob runs
 * them (CreateJob.jobExecution through an ArcJobAsyncTask), against the web-service replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobQueueTest {

    /**
     * The user id stored in preferences in setUp and written into every project, priority, title,
     * punch and photo row, so all test rows belong to one user.
     */
    private static final long USER = 11;

    private StubServer server;
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        // Port 0 lets the server take any free port; the tests only reach it through server.url(),
        // so no port number is fixed anywhere.
        server = StubServer.start(0, new File("stubs/server/data"));
        // The default socket factory applies to every HttpsURLConnection opened afterwards, so the
        // app's own requests accept the stub server's certificate without any change to the app
        // code.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("app.domain", server.url());
        // setDomainName is called right after the property is set here and again right after it is
        // cleared in tearDown, so WebApi's domain is rebuilt each time the property changes.
        WebApi.getInstance().setDomainName(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", USER).commit();
        db = DbUtils.getInstance().getDBInstance();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.domain");
        WebApi.getInstance().setDomainName(0);
        server.stop();
    }

    /** Signs in and keeps the session token where LoginFragment keeps it. */
    private void signIn() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("LoginId", Encryption.getInstance().encryptString("ann@example.test"));
        headers.put("Password", Encryption.getInstance().encryptString("site-pass-1"));
        ServerResponse login = NetworkOperation.getInstance(app).networkCommunication(WebApi.getInstance().getAuthenticationUrl(),
                headers, new JSONObject(), new JSONArray(), true, true);
        // The session token arrives as the Tokenkey response header, not in the body. It is stored
        // under the same preference key, and the expired-session tests show that jobs fail unless
        // a token the server accepts sits there.
        String token = login.getServerResponseStr().getmHeaderInfo().get("Tokenkey");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Tokenkey", token).commit();
    }

    /**
     * Inserts the project row and a PriorityTable row naming its open module, then loads the
     * project back through DbUtils, so the object handed to the queue is read the same way the app
     * reads it. insertOrThrow makes a repeated project id fail at once. The
     * resetPutsStuckJobsOfTheOpenModuleBackInTheQueue test relies on activeModule to tell its two
     * projects apart.
     */
    private SkysiteProjects project(long projectId, PriorityTableEnum.ActiveModule activeModule) {
        ContentValues project = new ContentValues();
        project.put("PINProjectID", projectId);
        project.put("PWUserID", USER);
        project.put("ProjectName", "Project " + projectId);
        project.put("isSynced", 1);
        project.put("inProcess", 2);
        db.insertOrThrow("SkysiteProjects", null, project);
        ContentValues priority = new ContentValues();
        priority.put("PINProjectID", projectId);
        priority.put("PWUserID", USER);
        priority.put("Status", 1);
        priority.put("ActiveModule", activeModule.getCode());
        db.insertOrThrow("PriorityTable", null, priority);
        return DbUtils.getInstance().getActiveProjectData(projectId);
    }

    /** A punch title made offline, and a punch filed under it; returns the title's client id. */
    private long offlinePunchTitle(long projectId, int isSynced, int inProcess) {
        ContentValues title = new ContentValues();
        title.put("PINProjectID", projectId);
        title.put("PWUserID", USER);
        title.put("TitleDescription", "Level 2 snags");
        title.put("ShortDescription", "L2");
        title.put("OperationType", 1);
        // Tests pass 0 and 0 for a title the queue picks up at once, and 1 and 1 for one it skips
        // until a reset, as the last test shows.
        title.put("IsSynced", isSynced);
        title.put("InProcess", inProcess);
        // insertOrThrow returns the new row id, which serves as the title's client id; the punch
        // below points at it through PunchClientTitleID.
        long clientTitleId = db.insertOrThrow("PunchTitleList", null, title);
        ContentValues punch = new ContentValues();
        punch.put("PINProjectID", projectId);
        punch.put("PWUserID", USER);
        punch.put("PunchClientTitleID", clientTitleId);
        punch.put("IsSynced", 2);
        db.insertOrThrow("PunchMaster", null, punch);
        return clientTitleId;
    }

    private ArrayList<CreateJob> punchTitleJobs(SkysiteProjects project) {
        ArrayList<CreateJob> titleJobs = new ArrayList<>();
        // Keeps only the jobs of type 22, the type the punch-title tests expect for an unsent
        // title; the 4 passed here is the same value every queue lookup in this class uses.
        for (CreateJob job : new MakeJobFromDB().getReadyJobForQueue(project, 4)) {
            if (job.getJopType() == 22) {
                titleJobs.add(job);
            }
        }
        return titleJobs;
    }

    /**
     * Runs one job synchronously on the test thread. It builds the DownloadInfo, wraps it with the
     * job in an ArcJobAsyncTask whose result and progress callbacks do nothing, and calls
     * jobExecution directly instead of executing the task, so the returned info can be checked at
     * once. A null job, as left by a search loop that found no match, fails on the first call.
     */
    private DownloadInfo run(CreateJob job) {
        DownloadInfo downloadInfo = job.makeJobDataForDownloadInfo(job);
        ArcJobAsyncTask<DownloadInfo> task = new ArcJobAsyncTask<>(DownloadInfo.class, job,
                (result, responseCode) -> { }, "jobExecution", downloadInfo);
        task.setInterMidiateCall(progress -> { });
        return job.jobExecution(job, task, downloadInfo);
    }

    private long punchTitleIdOfPunches(long clientTitleId) {
        // Reads PunchTitleID of the punch filed under the client title. The result of moveToFirst
        // is not checked, so this needs that punch row to exist, which offlinePunchTitle always
        // inserts.
        try (Cursor c = db.rawQuery("SELECT PunchTitleID FROM PunchMaster WHERE PunchClientTitleID = ?",
                new String[]{String.valueOf(clientTitleId)})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void punchTitleMadeOfflineIsSentAndItsPunchesGetTheServersId() {
        signIn();
        SkysiteProjects project = project(701, PriorityTableEnum.ActiveModule.Punch);
        long clientTitleId = offlinePunchTitle(701, 0, 0);

        ArrayList<CreateJob> jobs = punchTitleJobs(project);
        // One unsent title must give exactly one type-22 job; a second job would mean the title is
        // queued twice.
        assertEquals(1, jobs.size());
        DownloadInfo done = run(jobs.get(0));

        assertEquals(2, done.getJobStatus());
        assertTrue(done.getResponseServerId() > 0);
        // The punch now holds the server's title id, so sending the title also rewrites the
        // punches filed under it.
        assertEquals(done.getResponseServerId(), punchTitleIdOfPunches(clientTitleId));
    }

    @Test
    public void photoTakenOfflineIsUploadedToS3AndRegisteredWithTheServer() throws Exception {
        signIn();
        SkysiteProjects project = project(705, PriorityTableEnum.ActiveModule.Gallery);
        File image = new File(app.getCacheDir(), "site-photo.jpg");
        // A seven-byte file; its length goes into FileSize and is compared at the end with the
        // Content-Length of the stored object, so a partial upload shows.
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ContentValues photo = new ContentValues();
        photo.put("PINProjectID", 705);
        photo.put("PWUserID", USER);
        photo.put("PWPProjectAlbumID", 3);
        photo.put("ImageName", "Stair core");
        photo.put("OriginalFileName", "site-photo-guid");
        photo.put("OriginalExtension", ".jpg");
        photo.put("FileSize", image.length());
        photo.put("localStoragePath", image.getAbsolutePath());
        photo.put("UploadOrDownload", 1);
        db.insertOrThrow("SkysitePhoto", null, photo);
        // Points the upload at the stub server; it is cleared in finally, so a failing assertion
        // cannot leave it set for later tests.
        System.setProperty("app.s3.endpoint", server.url());
        try {
            CreateJob job = null;
            // If no ready job has type 6, job stays null and run fails on it; if several do, the
            // last one wins.
            for (CreateJob queued : new MakeJobFromDB().getReadyJobForQueue(project, 4)) {
                if (queued.getJopType() == 6) {
                    job = queued;
                }
            }
            DownloadInfo done = run(job);

            assertEquals(2, done.getJobStatus());
            // The object key the app builds: the bucket's root path for the account ("p0/" here),
            // the project, the photos folder, the file name and its extension.
            HttpURLConnection stored = (HttpURLConnection)
                    new URL(server.url() + "/stub-bucket/p0//705/Photos/site-photo-guid.jpg").openConnection();
            // Fetching the object back proves the bytes reached the bucket, not just that the job
            // reported status 2.
            assertEquals(200, stored.getResponseCode());
            assertEquals(image.length(), stored.getContentLengthLong());
        } finally {
            System.clearProperty("app.s3.endpoint");
        }
    }

    @Test
    public void punchTitleJobFailsAndChangesNothingWhenTheSessionHasExpired() {
        // A token the server does not accept, set instead of calling signIn.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Tokenkey", "expired-session").commit();
        SkysiteProjects project = project(702, PriorityTableEnum.ActiveModule.Punch);
        long clientTitleId = offlinePunchTitle(702, 0, 0);

        DownloadInfo done = run(punchTitleJobs(project).get(0));

        // Status 100 is what a refused job ends with here, and the punch's PunchTitleID stays 0,
        // so a refused send writes nothing back.
        assertEquals(100, done.getJobStatus());
        assertEquals(0, punchTitleIdOfPunches(clientTitleId));
    }

    /** An album made offline whose first send fails keeps its photos, which then go under the server's album id. */
    @Test
    public void photosOfAnOfflineAlbumFollowItWhenItsFirstSendFails() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Tokenkey", "expired-session").commit();
        SkysiteProjects project = project(706, PriorityTableEnum.ActiveModule.Gallery);
        ContentValues album = new ContentValues();
        album.put("PINProjectID", 706);
        album.put("PWUserID", USER);
        album.put("AlbumName", "Crane delivery");
        long clientAlbumId = db.insertOrThrow("SkysiteAlbums", null, album);
        ContentValues photo = new ContentValues();
        photo.put("PINProjectID", 706);
        photo.put("PWUserID", USER);
        // The photo points at the unsent album through the album's client id with its sign
        // flipped, for example row 1 gives -1; after the resend it must hold the server's album
        // id.
        photo.put("PWPProjectAlbumID", -clientAlbumId);
        photo.put("ImageName", "Crane");
        db.insertOrThrow("SkysitePhoto", null, photo);
        CreateJob job = null;
        for (CreateJob queued : new MakeJobFromDB().getReadyJobForQueue(project, 4)) {
            if (queued.getJopType() == 31) {
                job = queued;
            }
        }

        // The same job object runs twice: first it fails with 100 under the refused token, then,
        // after signIn, it succeeds. A failed run must therefore leave the job fit to retry.
        assertEquals(100, run(job).getJobStatus());
        signIn();
        DownloadInfo done = run(job);

        assertEquals(2, done.getJobStatus());
        // columnValue reads the first matching row; project 706 has only the one photo.
        assertEquals(done.getResponseServerId(), SQLOperation.columnValue("SELECT PWPProjectAlbumID FROM SkysitePhoto WHERE PINProjectID = 706"));
    }

    /** A page of a document not yet downloaded (page 2 in the viewer of a partly synced project) gets its job made. */
    @Test
    public void aPageDownloadJobIsMade() {
        signIn();
        PageInfo page = new PageInfo();
        page.setPINProjectID(707L);
        page.setPWUserID(USER);
        page.setDocumentRevisionID(9001L);
        page.setOriginalFileName("plan-guid");
        page.setDocumentName("Plan.pdf");
        page.setPageNumber(2);
        // Built directly rather than from the queue. The first number comes back from getJobType,
        // and the file path ends with the OriginalFileName, a dash, the page number and .zip, so
        // plan-guid with page 2 gives plan-guid-2.zip.
        CreateJob<DownloadInfo> job = new CreateJob<>(page, 4, 2, System.currentTimeMillis());

        DownloadInfo info = job.makeJobDataForDownloadInfo(job);

        assertEquals(4, info.getJobType());
        assertTrue(info.getJobFilePath().endsWith("plan-guid-2.zip"));
    }

    @Test
    public void resetPutsStuckJobsOfTheOpenModuleBackInTheQueue() {
        SkysiteProjects punchOpen = project(703, PriorityTableEnum.ActiveModule.Punch);
        SkysiteProjects rfiOpen = project(704, PriorityTableEnum.ActiveModule.RFI);
        offlinePunchTitle(703, 1, 1);
        offlinePunchTitle(704, 1, 1);
        // Titles written with IsSynced 1 and InProcess 1 are not offered by the queue before a
        // reset.
        assertEquals(0, punchTitleJobs(punchOpen).size());

        // Both projects are reset with the same arguments, so only their open module differs.
        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(703L, 100, 1, false);
        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(704L, 100, 1, false);

        assertEquals(1, punchTitleJobs(punchOpen).size());
        // After the reset, the Punch project's title is queued again, but the title of the project
        // whose open module is RFI stays out of the queue.
        assertEquals(0, punchTitleJobs(rfiOpen).size());
    }
}
