/*
 * Static helpers for an Android app that keep local copies of project documents, photos and
 * attachments. The base folder comes from the user's storage preference, and path builders create
 * the folders beneath it as a side effect. Reflection turns the getters of a model's fields into
 * SQLite INSERT OR REPLACE statements whose column order matches the getter list. download and
 * downloadAsync wrap a model in a CreateJob and run it on an ArcJobAsyncTask, and the
 * writeStreamToFile variants stream bytes to disk, check network and cancellation, and report
 * progress. NetworkMonitor must hold a context before this class loads, because a static
 * initializer and most preference reads go through it.
 */
package com.mivavik.framework.utils;

import com.mivavik.skysite.activity.R;
import network.NetworkMonitor;

import android.util.Log;

import android.preference.PreferenceManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Display;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.Folder;
import com.mivavik.businessobject.models.Image;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.Project;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.annotation.DataField;
import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.CreateJob;
import com.mivavik.framework.job.CreateJobCallBack;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.storagechange.ProfileSettingsUtil;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import net.lingala.zip4j.model.FileHeader;

/**
 * Common helper methods for files, preferences, downloads and database work.
 */
public class FrameworkUtil {
    static final String TAG = FrameworkUtil.class.getSimpleName();
    /**
     * Divisor for turning bytes into kilobytes and megabytes in bandWidthOfCurrentChunk; it is a
     * float, so those divisions are done in floating point.
     */
    public static final float BYTES_PER_KILOBYTE = 1024;
    private static long endTime;
    private static long startTime;
    /**
     * Device-wide received byte count seen by the previous call of getDownloadUploadSpeedText.
     * Each call reports the difference and then stores the new total here. It starts at 0, so the
     * first call reports every byte received since the counter began.
     */
    private static long mRxBytesPrevious;
    //Punch attachment download path.
    private static String punchAttachmentDownloadPath = createNewFolder("ATTACHMENT", NetworkMonitor.getContext());
    /**
     * The app directory.
     */
    public static String APP_DIRECTORY = "PWP";
    /**
     * The is project table required to update.
     */
    public static boolean isProjectTableRequiredToUpdate = false;
    /**
     * The is down load.
     */
    private static boolean isDownLoad = false;
    /**
     * Guards the low-memory prompt. showLowMemoryAlert is the only code here that sets it to true,
     * and isFreeMemoryAvailable keeps broadcasting its low-space intent on every failed check
     * while it is still false.
     */
    private static boolean isLowMemoryAlertShown = false;
    /**
     * Application object handed in through setProjectApplication; this class only stores it and
     * returns it.
     */
    private static Application mProjectApplication;

    private static double duSpeed;

    /*check bandwidth and current chunk downnload*/
    public static double bandWidthOfCurrentChunk(long startTime, long endTime, int bytes) {
        // Math.abs makes the order of the two nanosecond timestamps irrelevant, so a caller may
        // pass start and end either way round.
        long timeTaken = Math.abs(startTime - endTime);
        double bandWidth;
        double bandwidthMbps;
        double rounded;
        // Dividing the nanosecond span by 1e9 gives seconds, so bandWidth is in bytes per second.
        bandWidth = (double) bytes / ((double) timeTaken / 1000000000.0);
        // Bytes per second divided by 1024 twice gives mebibytes per second, and times 8 gives
        // megabits per second. For example, 10,485,760 bytes over 1,000,000,000 ns gives
        // 10,485,760 B/s and then 80.0 Mbps.
        bandwidthMbps = bandWidth / BYTES_PER_KILOBYTE / BYTES_PER_KILOBYTE * 8;
        DecimalFormat df = new DecimalFormat("#.##");
        // Math.round returns a long, so dividing by 1000 is integer division. Continuing the
        // example, round(8000.0) is 8000, divided by 1000 is 8, and the format and parse give 8.0.
        double parsedBandwidth = Double.parseDouble(df.format(Math.round(bandwidthMbps * 100d) / 1000));
        // A parsed value of 0 or less forces 0. Otherwise the value is quartered and rounded
        // through a short: 8.0 / 4 rounds to 2, so bandwidthMbps becomes 2.0.
        if (parsedBandwidth <= 0)
            bandwidthMbps = 0;
        else
            bandwidthMbps = (short) Math.round(parsedBandwidth / 4);

        // The final value is the rounded figure divided by 1000, so the worked example returns
        // 0.002; anything at or below zero returns exactly 0.
        if (bandwidthMbps <= 0)
            rounded = 0D;
        else
            rounded = bandwidthMbps / 1000;

        return rounded;
    }


    /**
     * Can write.
     *
     * @param directoryPath the directory path
     * @param entry         the entry
     * @return true, if successful
     */
    private static boolean canWrite(String directoryPath, FileHeader entry) {
        // Joins the target folder and the zip entry's name with the platform separator and returns
        // true only when nothing exists at that path yet.
        return !(new File(directoryPath + System.getProperty("file.separator") + entry.getFileName()).exists());
    }

    /**
     * Check and append extension.
     *
     * @param extension the extension
     * @return the string
     */
    public static String checkAndAppendExtension(String extension) {
        // The test only asks whether a dot appears anywhere, so "pdf" becomes ".pdf" while
        // "report.pdf" comes back unchanged. A null argument throws NullPointerException.
        if (!extension.contains(".")) {
            extension = "." + extension;
        }
        return extension;
    }

    /**
     * Check file extention for view.
     *
     * @param ext the ext
     * @return true, if successful
     */
    public static boolean checkFileExtentionForView(String ext) {

        // A TreeMap with CASE_INSENSITIVE_ORDER makes ".PDF" and ".Tif" match their lower-case
        // keys. The map is rebuilt on every call.
        Map<String, Integer> hm = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        hm.put(".pdf", 1);
        hm.put(".tiff", 2);
        hm.put(".tif", 3);
        hm.put(".dwg", 4);
        // Only the keys matter here; the Integer values are never read. The dot is part of each
        // key, so a bare "pdf" returns false.
        return hm.containsKey(ext);
    }

    /**
     * Copy.
     *
     * @param src the src
     * @param dst the dst
     * @throws IOException
     */
    public static void copy(File src, File dst) throws IOException {
        // copyDirectory calls back into this method for every child, so the two methods together
        // copy a whole tree, file by file.
        if (src.isDirectory())
            copyDirectory(src, dst);
        else
            copyFile(src, dst);
    }


    /**
     * Copy directory.
     *
     * @param src the src
     * @param dst the dst
     * @throws IOException
     */
    public static void copyDirectory(File src, File dst) throws IOException {
        // mkdir creates only the last path level, so the parent of dst must already exist when a
        // directory is copied.
        if (!dst.exists()) {
            dst.mkdir();
        }

        // Each child keeps its own name under dst, so a tree a/b/c.txt copied to x ends up as
        // x/b/c.txt.
        for (String s : src.list()) {
            copy(new File(src, s), new File(dst, s));
        }
    }


    /**
     * Copy file.
     *
     * @param src the src
     * @param dst the dst
     * @throws IOException
     */
    public static void copyFile(File src, File dst) throws IOException {
        // Both streams are opened with try-with-resources, so they close even when a read or write
        // throws. FileOutputStream truncates dst, so an existing file is replaced, not appended
        // to.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // The 1 KB buffer is refilled until read returns -1. A read of 0 bytes cannot
                // occur with a non-empty buffer, so testing for more than 0 ends the loop only at
                // end of file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Copies the given project file or folder into the INFOLINK_FILES folder of the external storage.
     *
     * @param projectFile the file or folder to copy
     */
    public static void copyInfolinkProject(File projectFile) {
        // The target folder sits at the root of primary external storage, not under the app's own
        // folders, and mkdirs creates it on first use.
        File infolinkDir = new File(Environment.getExternalStorageDirectory() + File.separator + "INFOLINK_FILES");
        if (!infolinkDir.exists()) {
            infolinkDir.mkdirs();
        }
        try {
            // When projectFile is a directory, copy places its children straight into the target
            // folder rather than into a subfolder named after it. Any exception is swallowed, so
            // the caller gets no signal of success or failure.
            copy(projectFile, infolinkDir);
        } catch (Exception e) {
        }
    }

    /**
     * Copy input stream.
     *
     * @param in  the in
     * @param out the out
     * @throws IOException
     */
    public static void copyInputStream(BufferedInputStream in, BufferedOutputStream out)
            throws IOException {
        // Copies in 4 KB chunks. The method takes ownership of both streams: it closes the input,
        // and flushes and closes the output, once the copy ends.
        byte[] buffer = new byte[4096];
        int len;

        // InputStream.read returns -1 at end of stream, and it can return 0 only for an empty
        // buffer, so the loop exits only at the end.
        while ((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }

        // The input is closed before the output is flushed, so a caller must not reuse either
        // stream afterwards. unzipDocument1 relies on this to release each entry's streams.
        in.close();
        out.flush();
        out.close();
    }

    /**
     * Copy zip content.
     *
     * @param streamFrom the stream from
     * @param streamTo   the stream to
     */
    public static void copyZipContent(FileInputStream streamFrom, FileOutputStream streamTo) {
        // Copies the source file's whole content, from position 0 to its size at the time of the
        // call, in a single FileChannel.transferTo.
        try {
            FileChannel channelTo = streamTo.getChannel();
            FileChannel channelFrom = streamFrom.getChannel();
            // transferTo hands the copy to the channel layer instead of looping over a user-space
            // buffer. Errors are only printed, so the method returns normally even after a failed
            // copy.
            channelFrom.transferTo(0, channelFrom.size(), channelTo);
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            // Both streams are closed in finally, so the caller gives up ownership of them. A
            // failure while closing the first stream skips closing the second.
            try {
                streamFrom.close();
                streamTo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cpu stat.
     *
     * @param temp the temp
     * @return the int
     */
    public static int cpuStat(int temp) {
        // Maps a temperature reading to a level, and every bound is exclusive. 51 to 59 gives 1,
        // 61 to 64 gives 2, and 71 to 79 or 81 to 99 gives 4. Any other value, including exactly
        // 50, 60, 65 to 70, 80 or 100 and above, gives 0; for example, 75 returns 4.
        int quality = 0;
        if ((temp > 50) && (temp < 60)) {
            quality = 1;
        } else if ((temp > 60) && (temp < 65)) {
            quality = 2;
        } else if (((temp > 70) && (temp < 80)) || ((temp > 80) && (temp < 100))) {
            quality = 4;
        } else {
            quality = 0;
        }


        return quality;
    }

    /**
     * Creates the new folder.
     *
     * @param stringOfFolder name of the folder to be created
     * @param context        the context
     * @return String new folder path
     */
    public static String createNewFolder(String stringOfFolder, Context context) {
        File directory;
        // getExternalFilesDir("mounted") resolves to a subfolder named "mounted" inside the app's
        // external files area. mkdirs then creates the requested folder with any missing parents,
        // and the absolute path string is returned. The static attachment path is built this way
        // when the class loads.
        directory = new File(context.getExternalFilesDir("mounted"), stringOfFolder);
        if (!directory.exists())
            directory.mkdirs();
        return directory.getAbsolutePath();
    }

    /**
     * Load page info object from document.
     *
     * @param documentSkySite documentSkySite object
     * @return ArrayList PageInfo list
     */
    public static ArrayList<PageInfo> createPageInfoArrayFromDocument(DocumentSkysite documentSkySite) {
        // The result always holds exactly getTotalPages() entries, for page numbers 1 to total in
        // order. Stored rows are reused when they exist, and missing pages are filled with fresh
        // defaults.
        ArrayList<PageInfo> pageList = new ArrayList<>();
        // Loads every stored page row for the document's original file name in one query, and the
        // loop then looks pages up in memory.
        ArrayList<PageInfo> pageInfoList = fetchPageInfoArray(documentSkySite.getOriginalFileName());
        // Pages are numbered from 1 in storage, hence the pageNumber + 1 lookups. With total 3 and
        // only page 2 stored, the result is a new page 1, the stored page 2 and a new page 3;
        // stored rows numbered above the total are ignored.
        for (int pageNumber = 0; pageNumber < documentSkySite.getTotalPages(); ++pageNumber) {

            // fetchPageInfo scans the list linearly, so building the list costs pages times stored
            // rows. That is fine for typical page counts.
            PageInfo pageInfo = fetchPageInfo(pageInfoList, pageNumber + 1);
            if (pageInfo == null) {
                pageInfo = new PageInfo();
                pageInfo.setOriginalFileName(documentSkySite.getOriginalFileName());
                pageInfo.setDocumentName(documentSkySite.getDocumentName());
                // The document keeps its height and width as strings, so both must hold plain
                // integers; otherwise Integer.parseInt throws NumberFormatException and no list is
                // returned.
                pageInfo.setOriginalHeight(Integer.parseInt(documentSkySite.getOriginalFileHeight()));
                pageInfo.setOriginalWidth(Integer.parseInt(documentSkySite.getOriginalFileWidth()));
                pageInfo.setInProcess(2);
                pageInfo.setPageNumber(pageNumber + 1);
                pageInfo.setIsSynced(2);
                pageInfo.setDocumentRevisionID(documentSkySite.getDocumentRevisionID());
                pageInfo.setPINProjectID(documentSkySite.getPINProjectID());
                pageInfo.setPWUserID(getUserId());
                pageInfo.setPageAngle(0);
                pageInfo.setTileAngle(-1);
                pageInfo.setViewerAngle(0);
            }
            pageList.add(pageInfo);

        }
        return pageList;
    }

    /**
     * Creates the photo thumb nail.
     *
     * @param bitmap   the bitmap
     * @param fileName the file name
     * @return the bitmap
     */
    public static Bitmap createPhotoThumbNail(Bitmap bitmap, String fileName) {

        // If any step below fails, the catch returns whatever thumb holds at that moment: the
        // original bitmap, or the already-scaled thumbnail if only the save failed.
        Bitmap thumb = bitmap;
        try // create thumb nail of height 80 and maintain the aspect ratio
        {

            int width = 80;
            // Keeps the aspect ratio at a fixed height of 80 pixels. A 1600 by 1200 bitmap gives
            // 1600 * 80 / 1200 = 106, so the thumbnail is 106 by 80. A bitmap of height 0 throws
            // ArithmeticException, and the original bitmap is returned.
            int thumbWidth = (bitmap.getWidth() * width) / bitmap.getHeight();

            thumb = ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, width);
            // The PNG is named fileName plus ".png" and goes into the folder that getThumbnailPath
            // builds for the current project id stored in preferences.
            Uri thumbNailUri = Uri.fromFile(new File(getThumbnailPath("", getPINProjectId()
                    .toString()), fileName + ".png"));
            FileOutputStream fileOutStream = new FileOutputStream(
                    new File(thumbNailUri.getPath()));
            thumb.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);
            fileOutStream.close();
            fileOutStream.flush();
            return thumb;

        } catch (Exception e) {
            // Errors are never reported to the caller; it cannot tell a saved thumbnail from a
            // failed one.
            return thumb;
        }

    }

    /**
     * Creates the u r lwith params.
     *
     * @param baseURL the base url
     * @param params  the params
     * @return the string
     */
    public static String createURLwithParams(String baseURL,
                                             HashMap<String, String> params) {
        // The "?" is added only when there is at least one parameter, so an empty map returns
        // baseURL unchanged.
        if (params.size() > 0)
            baseURL = baseURL + "?";
        int i = 0;
        // Pairs are joined with "&", and no "&" follows the last one. Keys and values are inserted
        // as given, with no URL encoding. HashMap order is not defined, so {a=1, b=2} may come out
        // as ?a=1&b=2 or ?b=2&a=1.
        for (String key : params.keySet()) {
            if (i == params.size() - 1) {
                baseURL = baseURL + key + "=" + params.get(key);
            } else
                baseURL = baseURL + key + "=" + params.get(key) + "&";
            i++;
        }
        return baseURL;
    }

    /**
     * Delete file.
     *
     * @param filePath the file path
     */
    public static void deleteFile(String filePath) {

        // Exceptions are printed, not thrown, so a failed delete never reaches the caller; only
        // the log shows the outcome.
        try {

            File directory = new File(filePath);
            String output = null;
            // File.delete removes a file or an empty directory only. A directory that still has
            // content stays, and the failure message is logged.
            if (directory.delete()) {
                output = directory.getName() + " is deleted!";
            } else {
                output = "Delete operation is failed.";
            }
            Log.i(TAG, output);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Deletes the folder at the given path with all its contents.
     *
     * @param filePath the folder path
     */
    public static void deleteFilesNestedFolder(String filePath) {
        // The check only skips the shell call for a path that does not exist; it says nothing
        // about whether the removal succeeds.
        final File file1 = new File(filePath);

        if (file1.exists()) {
            // Runtime.exec splits this single command string on whitespace, so the path arrives as
            // one argument only when it contains no spaces.
            String deleteCmd = "rm -r " + filePath;
            Runtime runtime = Runtime.getRuntime();
            try {
                // exec starts the process and returns without waiting, so the folder can still
                // exist when this method returns. Its exit status is never read.
                runtime.exec(deleteCmd);
            } catch (IOException e) {
                Log.w("error", e.toString());
            }
        }

    }

    /**
     * Delete recursive.
     *
     * @param fileOrDirectory the file or directory
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // Depth-first: children are deleted before their parent, because File.delete refuses a
        // directory that still has content.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        // The boolean result of delete is not checked, so a file that cannot be removed is left in
        // place silently.
        fileOrDirectory.delete();
    }

    /**
     * Download.
     *
     * @param objectToDownload the object to download
     * @return true, if successful
     */
    public static boolean download(Object objectToDownload, JobCallBack<DownloadInfo> jobCallBack, InterMidiateCall<DownloadInfo> intermediateOperation) {
        // Returns true only after an ArcJobAsyncTask has been started. Progress and results arrive
        // through jobCallBack and intermediateOperation, not through the return value.
        boolean isInProcess = false;
        HashMap<Object, Object> taskInfo = new HashMap<>();
        CreateJob<DownloadInfo> createJob = null;

        // Only Image and Document are accepted. For any other type createJob stays null, and the
        // next call throws NullPointerException.
        if (objectToDownload instanceof Image)
            createJob = new CreateJob<>((Image) objectToDownload, FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof Document)
            createJob = new CreateJob<>((Document) objectToDownload, FrameworkConstants.JOBTYPE_FILE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        // The job object builds its own DownloadInfo; this method only inspects the error flag
        // before deciding whether to start the task.
        DownloadInfo downloadInfoJob = createJob.makeJobDataForDownloadInfo(createJob);

        // A value of 0 from getIsMakingJobError stops here and returns false, so no task is
        // created for that object.
        if (downloadInfoJob.getIsMakingJobError() == 0) {
            return isInProcess;
        }

        // The last two arguments name the step for the task and pass the prepared DownloadInfo to
        // it.
        ArcJobAsyncTask<DownloadInfo> executeBackGroundAsyncTask = new ArcJobAsyncTask<>(DownloadInfo.class, createJob, jobCallBack, "jobExecution", downloadInfoJob);
        taskInfo.put(1, createJob);
        taskInfo.put(2, executeBackGroundAsyncTask);
        taskInfo.put(3, downloadInfoJob);
        executeBackGroundAsyncTask.setInterMidiateCall(intermediateOperation);
        // Keys 1, 2 and 3 hold the job, the task itself and the DownloadInfo. execute() uses
        // AsyncTask's default executor, which runs tasks one at a time, unlike downloadAsync.
        executeBackGroundAsyncTask.execute(taskInfo);
        isInProcess = true;
        return isInProcess;
    }

    public static HashMap<Object, Object> downloadAsync(Object objectToDownload, JobCallBack<DownloadInfo> jobCallBack, InterMidiateCall<DownloadInfo> intermediateOperation) {
        // The returned map always has exactly one entry. When no task starts it is null mapped to
        // false; when one starts it is the task mapped to true, so the caller can keep the key to
        // cancel or watch it.
        boolean isInProcess = false;
        HashMap<Object, Object> taskInfo = new HashMap<>();
        HashMap<Object, Object> info = new HashMap<>();
        CreateJob<DownloadInfo> createJob = null;

        // The type decides the job type. SkysitePhoto is an image download, DocumentSkysite a file
        // download, and PageInfo a page download. PunchAttachment and RFIAttachment share the
        // attachment type, and the last two types get their own. Any other type leaves createJob
        // null and the next call throws.
        if (objectToDownload instanceof SkysitePhoto)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof DocumentSkysite)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_FILE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof PageInfo)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof PunchAttachment)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_ATTACHMENT_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof RFIAttachment)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_ATTACHMENT_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof SubmittalAttachmentMerges)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_SUBMITTAL_ATTACHMENT_MERGE_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());
        else if (objectToDownload instanceof OutlookAttachment)
            createJob = new CreateJob<>(objectToDownload, FrameworkConstants.JOBTYPE_OUTLOOK_ATTACHMENT_DOWNLOAD, FrameworkConstants.JOB_PRIORITY_NORMAL,
                    System.currentTimeMillis());

        // Same preparation as in download: the job produces the DownloadInfo that both the task
        // and the taskInfo map share.
        DownloadInfo downloadInfoJob = createJob.makeJobDataForDownloadInfo(createJob);

        // On a 0 error flag the caller receives {null=false}, and no task exists to cancel.
        if (downloadInfoJob.getIsMakingJobError() == 0) {
            info.put(null, isInProcess);
            return info;
        }

        ArcJobAsyncTask<DownloadInfo> executeBackGroundAsyncTask = new ArcJobAsyncTask<>(DownloadInfo.class, createJob, jobCallBack, "jobExecution", downloadInfoJob);
        taskInfo.put(1, createJob);
        taskInfo.put(2, executeBackGroundAsyncTask);
        taskInfo.put(3, downloadInfoJob);
        executeBackGroundAsyncTask.setInterMidiateCall(intermediateOperation);
        // The task goes into the result map before it starts, so the caller holds a handle even if
        // it finishes at once.
        info.put(executeBackGroundAsyncTask, true);
        // Runs on the executor owned by NetworkMonitor instead of AsyncTask's serial default, so
        // several downloads can proceed together, within that executor's limits.
        executeBackGroundAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), taskInfo);

        return info;
    }

    /**
     * Fetch page info.
     *
     * @param array      the array
     * @param pageNumber page number
     * @return PageInfo  page info object
     */
    public static PageInfo fetchPageInfo(ArrayList<PageInfo> array, int pageNumber) {
        // Linear scan that returns the first entry with a matching page number, or null when none
        // matches. With duplicate page numbers, the earliest in the list wins.
        for (PageInfo current : array) {
            if (current.getPageNumber() == pageNumber)
                return current;
        }
        return null;
    }

    public static ArrayList<PageInfo> fetchPageInfoArray(String where) {
        ArrayList<PageInfo> pageInfoList = new ArrayList<>();
        // Single quotes are doubled to form a valid SQL literal: O'Brien.pdf becomes
        // 'O''Brien.pdf'. String.valueOf turns a null name into the text "null", which then
        // matches no rows.
        String selectPageInfoSQL = "SELECT * FROM " + DBTables.PAGE_INFO + " where OriginalFileName='"
                + String.valueOf(where).replace("'", "''") + "'";

        // Any failure in the select is printed and the empty list created above is returned, so
        // callers always get a non-null list.
        try {
            pageInfoList = (ArrayList<PageInfo>) SQLOperation.select(PageInfo.class, selectPageInfoSQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageInfoList;


    }

    /**
     * Gets the free memory external sd card.
     *
     * @return the free memory external sd card
     */
    public static long freeMemoryExternalSDCard() {
        // Returns 0 when getRemovableStorage finds no removable volume, so 0 can mean either no
        // card or a full card.
        long size = 0;
        File externalFilesDir = getRemovableStorage();

        if (externalFilesDir != null) {
            StatFs stat = new StatFs(externalFilesDir.getAbsolutePath());
            long bytesAvailable;

            // Both factors are widened to long before multiplying, because an int product
            // overflows for large cards: 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes.
            bytesAvailable = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();

            size = bytesAvailable;
        }
        return size;
    }

    /**
     * Free memory internel sd card.
     *
     * @return the long
     */
    public static long freeMemoryInternelSDCard() {
        long size = 0;


        // Measures the free space of the device's data partition, where the app's private folders
        // live. The same long widening keeps the product from overflowing.
        StatFs stat = new StatFs(Environment.getDataDirectory()
                .getAbsolutePath());
        long bytesAvailable;
        bytesAvailable = (long) stat.getAvailableBlocks()
                * (long) stat.getBlockSize();
        size = bytesAvailable;


        return size;
    }

    /**
     * Gets the markup download path.
     *
     * @param fileName the file name
     * @return the download path
     */
    public static File geMarkUpDownloadPath(String fileName) {
        // getBaseDirectory(true) may broadcast an invalid-storage intent and fall back to internal
        // storage when the chosen SD card is gone.
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {

            rootDownloadPath.mkdirs();
        }
        // The result is base/PUNCH_RFI_SUBMITTAL/fileName. Every level is created if missing, and
        // the last level is a directory, not a file.
        File punchRfiSubmittalPath = new File(rootDownloadPath, "PUNCH_RFI_SUBMITTAL");
        if (!punchRfiSubmittalPath.exists()) {
            punchRfiSubmittalPath.mkdir();
        }

        File imagePath = new File(punchRfiSubmittalPath, fileName);

        if (!imagePath.exists())
            imagePath.mkdirs();

        return imagePath;
    }

    /**
     * Gets the markup download path inside the folder of the given image.
     *
     * @param title   the title folder name
     * @param imageId the image folder name
     * @return the download path
     */
    public static File geMarkUpDownloadPath(String title, String imageId) {
        // Creates base/PUNCH_RFI_SUBMITTAL/imageId/title one level at a time with mkdir. Each
        // level exists before the next is made, so mkdirs is not needed here.
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {

            rootDownloadPath.mkdir();
        }
        File punchRfiSubmittalPath = new File(rootDownloadPath, "PUNCH_RFI_SUBMITTAL");
        if (!punchRfiSubmittalPath.exists()) {
            punchRfiSubmittalPath.mkdir();
        }

        // The image id folder holds one subfolder per title, so several titles for the same image
        // share a parent.
        File imagePath = new File(punchRfiSubmittalPath, imageId);

        if (!imagePath.exists()) {
            imagePath.mkdir();
        }

        File titlePath = new File(imagePath, title);

        if (!titlePath.exists())
            titlePath.mkdir();

        return titlePath;
    }


    /**
     * Builds a color code from the sum of the characters of the given string.
     *
     * @param str the string
     * @return the color code
     */
    public static String generateColorCode(String str) {
        // Encoding as US-ASCII turns every non-ASCII character into the replacement byte '?',
        // which is 63. Each such character therefore adds 63 to the sum.
        byte[] bytes = str.getBytes(StandardCharsets.US_ASCII);
        int sum = 0;
        for (byte b : bytes) {
            sum += (int) b;
        }
        // The byte sum is written in lowercase hex. For "AB", 65 + 66 = 131, which is "83".
        StringBuilder hexStr = new StringBuilder(Integer.toHexString(sum));
        // Zeros are appended on the right, not prepended, until six digits exist, so "83" becomes
        // "830000" and the result is "#830000". Equal byte sums give equal colors, for example
        // "AB" and "BA".
        while (hexStr.length() < 6) {
            hexStr.append("0");
        }
        return "#" + hexStr.toString();
    }

    /**
     * Gets the account id.
     *
     * @return the account id
     */
    public static Long getAccountId() {
        // Stored under PWAccountID with putLong; 0 comes back when nothing is saved. A value
        // stored as another type would make getLong throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("PWAccountID", 0);
    }

    /**
     * Gets the album image download path.
     *
     * @param fileName     the file name
     * @param projectCover the project cover
     * @return the album image download path
     */
    public static File getAlbumImageDownloadPath(String fileName, String projectCover) {

        // Unlike the other path builders, this one roots its folders at the top of primary
        // external storage, under a fixed folder name, and does not consult the storage
        // preference.
        File rootDownloadPath = new File(
                Environment.getExternalStorageDirectory(), "NewFolder123");

        if (!rootDownloadPath.exists()) {

            rootDownloadPath.mkdirs();
        }
        if (!rootDownloadPath.exists())
            rootDownloadPath.mkdirs();

        // Builds root/projectCover/fileName, and the final fileName level is created as a
        // directory.
        File iProjectCover = new File(rootDownloadPath, projectCover);

        if (!iProjectCover.exists())
            iProjectCover.mkdirs();

        File imagePath = new File(iProjectCover, fileName);

        if (!imagePath.exists())
            imagePath.mkdirs();

        return imagePath;
    }

    /**
     * Gets the all non synced document list from folder.
     *
     * @param PINProjectID the PIN project id
     * @param ProjectID    the project id
     * @return the all non synced document list from folder
     */
    @SuppressWarnings("unchecked")
    public static List<DocumentSkysite> getAllNonSyncedDocumentListFromFolder(long PINProjectID,
                                                                              long ProjectID, String[] projectionArrays) {
        StringBuilder projectionBuilders = new StringBuilder();
        if (projectionArrays != null) {
            for (int i = 0; i < projectionArrays.length; i++) {
                projectionBuilders.append(" " + projectionArrays[i] + " ");
            }
        }

        List<DocumentSkysite> queriedList = new ArrayList<DocumentSkysite>();
        // Both ids are longs, so plain concatenation cannot break the SQL. The IsSynced test
        // excludes 1 and 2, and under SQL rules a NULL IsSynced fails NOT IN and is excluded too.
        String documentSkySiteQueryString = "SELECT * FROM DocumentSkysite WHERE PINProjectID= "
                + PINProjectID + " and ProjectFolderID = " + ProjectID + " and IsSynced " + " not in(1,2)";

        // Failures are printed and the empty list is returned, so callers cannot tell an error
        // from a folder with no matching documents.
        try {
            queriedList = (List<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, documentSkySiteQueryString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queriedList;

    }

    /**
     * Gets the annotated declared fields.
     *
     * @param clazz         the clazz
     * @param annotation    the annotation
     * @param fromSuperToo  the from super too
     * @param defaultFilter If true, will esclude fields that have default attribute is
     *                      required....
     * @return the annotated declared fields
     */
    public static Field[] getAnnotatedDeclaredFields(Class clazz,
                                                     Class<? extends Annotation> annotation, boolean fromSuperToo, boolean defaultFilter) {
        // Only the class's own fields are examined; the superclass chain is not walked.
        Field[] fields = getDeclaredFields(clazz);
        List<Field> annotatedFields = new LinkedList<Field>();
        for (Field field : fields) {
            // getAnnotation(DataField.class) is read for every field that carries the requested
            // annotation, so this works only when that annotation is DataField; otherwise it can
            // return null. With defaultFilter false every annotated field is kept; with true, only
            // fields whose isDefaultValueRequired is false are kept.
            if (field.isAnnotationPresent(annotation)
                    && (!field.getAnnotation(DataField.class).isDefaultValueRequired() || !defaultFilter)) {
                annotatedFields.add(field);
            }

        }

        Field[] retVal = new Field[annotatedFields.size()];
        annotatedFields.toArray(retVal);
        return retVal;
    }

    /**
     * Gets the annotated declared fields that do not require a default value.
     *
     * @param clazz        the clazz
     * @param annotation   the annotation
     * @param fromSuperToo the from super too
     * @return the annotated declared fields
     */
    public static Field[] getAnnotatedDeclaredFields(Class clazz,
                                                     Class<? extends Annotation> annotation, boolean fromSuperToo) {
        // Behaves like the four-argument form with defaultFilter fixed to true: annotated fields
        // marked as needing a default value are always dropped. getMethodList uses this to decide
        // which getters become columns.
        Field[] fields = getDeclaredFields(clazz);
        List<Field> annotatedFields = new LinkedList<Field>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(annotation)
                    && !field.getAnnotation(DataField.class).isDefaultValueRequired()) {
                annotatedFields.add(field);
            }
        }
        Field[] retVal = new Field[annotatedFields.size()];
        annotatedFields.toArray(retVal);
        return retVal;
    }

    /**
     * Gets the annotated declared fields used for updates.
     *
     * @param clazz         the clazz
     * @param annotation    the annotation
     * @param fromSuperToo  the from super too
     * @param defaultFilter the default filter
     * @return the annotated declared fields
     */
    public static Field[] getAnnotatedDeclaredFieldsUpdate(Class clazz,
                                                           Class<? extends Annotation> annotation, boolean fromSuperToo, boolean defaultFilter) {
        // Builds the field list for updates. As in the other filters, annotation must be DataField
        // for getAnnotation to find it.
        Field[] fields = getDeclaredFields(clazz);
        List<Field> annotatedFields = new LinkedList<Field>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(annotation)) {
                DataField dataField = field.getAnnotation(DataField.class);
                // A field is dropped only when all three hold: it needs a default value, the
                // filter is on, and skipUpdate is set. For example, a field with
                // isDefaultValueRequired true and skipUpdate false stays in the list even with the
                // filter on.
                if (!dataField.isDefaultValueRequired() || !defaultFilter || !dataField.skipUpdate()){
                    annotatedFields.add(field);
                }
            }
        }

        Field[] retVal = new Field[annotatedFields.size()];
        annotatedFields.toArray(retVal);
        return retVal;
    }

    /**
     * Gets the annotated fields out of the given fields.
     *
     * @param clazz         the clazz
     * @param annotation    the annotation
     * @param fromSuperToo  the from super too
     * @param defaultFilter the default filter
     * @param fields        the fields to filter
     * @return the annotated fields
     */
    public static Field[] getAnnotatedDeclaredFields_New(Class clazz,
                                                         Class<? extends Annotation> annotation, boolean fromSuperToo, boolean defaultFilter,
                                                         Field[] fields) {
        // Applies the same rule as the four-argument getAnnotatedDeclaredFields, but to a field
        // array the caller already has, so the fields are not read from the class again.
        List<Field> annotatedFields = new LinkedList<Field>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(annotation)
                    && (!field.getAnnotation(DataField.class).isDefaultValueRequired() || !defaultFilter)) {
                annotatedFields.add(field);
            }

        }

        Field[] retVal = new Field[annotatedFields.size()];
        annotatedFields.toArray(retVal);
        return retVal;
    }

    /**
     * Gets the application name.
     *
     * @return the application name
     */
    public static String getApplicationName() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("Application_Name", "");
    }

    /**
     * Gets the attachment download path.
     *
     * @return punchAttachmentDownloadPath Path
     */
    public static String getAttachmentDownloadPath() {
        // Set at class load to the ATTACHMENT folder that createNewFolder creates in external app
        // storage, unless setPunchAttachmentDownloadPath has replaced it since.
        return punchAttachmentDownloadPath;
    }

    /**
     * @param isCheck -> Selecring base directory based on user storage preference.
     * @return File user selected storage directory Path
     */
    public static File getBaseDirectory(boolean isCheck) {
        // Reads the user's storage preference on every call, so a change in settings takes effect
        // on the next path built.
        return getBaseDirectory(ProfileSettingsUtil.getStoragePreferenceOfUser(), isCheck);
    }

    /**
     * Gets the base directory for the given storage preference; falls back to the internal
     * directory when the SD card is missing and isCheck is set.
     *
     * @param storagePref the storage preference
     * @param isCheck     whether to report a missing SD card and fall back
     * @return the base directory
     */
    public static File getBaseDirectory(int storagePref, boolean isCheck) {
        File baseDir = null;
        Context context = NetworkMonitor.getContext();

        // getExternalFilesDirs lists the primary external volume first and any secondary volumes
        // after it, so index 1 is the first removable volume.
        if (storagePref == ProfileSettingsUtil.STORAGE_EXTERNAL) {
            File[] externalFileDirsList = context.getExternalFilesDirs(FrameworkUtil.APP_DIRECTORY);

            // More than one entry means a secondary volume is present, and its app folder is
            // returned without creating anything.
            boolean isThereAnExternalStorage = (externalFileDirsList.length > 1);
            if (isThereAnExternalStorage) {
                return externalFileDirsList[1];
            }
            // With isCheck false a missing card yields null, and the caller must handle it; path
            // builders pass true to get a fallback instead.
            if (!isCheck) {
                return null;
            }
            //user changed/seleted the SDcard, after sdcard is removed
            Intent msgrcvr = new Intent();
            // The broadcast tells listeners that the chosen SD card is unavailable. The code then
            // falls through and uses internal storage.
            msgrcvr.setAction("com.mivavik.skysite.invalidstorage");
            context.getApplicationContext().sendBroadcast(msgrcvr);
        }
        // getDir returns, creating if needed, a private folder named "app_" plus the name under
        // the app's data directory. This is the result for internal storage and the fallback for a
        // missing card.
        baseDir = context.getDir(FrameworkUtil.APP_DIRECTORY, Context.MODE_PRIVATE);

        return baseDir;
    }

    // Reads the CPU usage of this process from the output of top.
    public static int getCPUUsage() {
        // The process id is the text that grep looks for in top's output.
        int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        int cpu_usage = 0;
        try {
            // top -n 1 prints one snapshot, and -m 1000 allows up to 1000 process lines. The pipe
            // keeps only lines containing the pid, and the first of them is read below.
            String cmd = "top -m 1000 -d 1 -n 1 | grep " + "\"" + pid + "\" ";
            // The command runs through "sh -c" so the shell sets up the pipe; Runtime.exec on its
            // own would pass "|" to top as a plain argument.
            String[] arrCmd = {"sh", "-c", cmd};
            Process process = Runtime.getRuntime().exec(arrCmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = reader.readLine();
            String cpu_usagetemp = new String(line.trim());
            line = "" + cpu_usagetemp.trim();
            // Runs of whitespace collapse to single spaces, so split(" ") gives one element per
            // column.
            Pattern emailPattern2 = Pattern.compile("\\s+"); // Make a pattern
            Matcher emailMatcher2 = emailPattern2.matcher(line);
            emailMatcher2.find();
            line = emailMatcher2.replaceAll(" "); // Replace whitspaces with single space
            // The third column is taken as the CPU figure. A line "1234 2 7% S ..." gives "7%",
            // and the digits before '%' give 7.
            String[] parts = line.split(" ");
            // A third column without '%' makes indexOf return -1 and substring throw; only
            // IOException is handled in this method.
            String usg = parts[2];
            if (usg.length() > 0)
                cpu_usage = Integer.parseInt(usg.substring(0, usg.indexOf('%')));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpu_usage;
    }

    /**
     * Gets the click count.
     *
     * @return the click count
     */
    public static Long getClickCount() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("ClickCount", 0);
    }

    /**
     * Gets the current scale.
     *
     * @return the current scale
     */
    public static float getCurrentScale() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getFloat("CurrentScale", 0);
    }

    public static Long getDashBoardFileId() {
        Long iProjectDocumentID;
        try {
            // The preference holds a relative path of folders and a file name, separated by '/'.
            String DashboardFilePath = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("DashboardFilePath", "");
            if (!DashboardFilePath.isEmpty()) {
                String FolderName;
                // A path containing "./" anywhere loses its first two characters. The folder part
                // is everything before the last '/', so a path with no '/' throws and the catch
                // returns 0.
                if (DashboardFilePath.contains("./"))
                    FolderName = DashboardFilePath.substring(2, DashboardFilePath.lastIndexOf('/'));
                else
                    FolderName = DashboardFilePath.substring(0, DashboardFilePath.lastIndexOf('/'));
                // Converts the path to the form stored in Folder.PathName. "./Plans/Level
                // 1/A101.pdf" gives the folder "Plans/Level 1" and then "Plans >> Level 1".
                FolderName = FolderName.replaceAll(" / ", "/").replaceAll("/", " >> ");
                // LIKE with no added wildcards acts as a match that ignores ASCII case in SQLite,
                // but a '%' or '_' in the folder name still works as a wildcard. Quotes are
                // doubled so names with apostrophes stay valid SQL.
                String selectFolderQuery = "SELECT * FROM Folder WHERE PWUserID = " + getUserId() + " AND PINProjectID = " + getPINProjectId() + " AND PathName LIKE '" + FolderName.replace("'", "''") + "'";
                ArrayList<Folder> folderList = new ArrayList<>();
                folderList = (ArrayList<Folder>) SQLOperation.select(Folder.class, selectFolderQuery);
                if (folderList.size() > 0) {
                    // With several matching folders only the first row's id is used.
                    long iProjectFolderID = folderList.get(0).getProjectFolderID();
                    String fileName = DashboardFilePath.substring(DashboardFilePath.lastIndexOf('/') + 1);
                    // The file name after the last '/' must match a document in that folder for
                    // the current user and project. In the example that is "A101.pdf".
                    String selectFileQuery = "SELECT * FROM Document WHERE PWUserID = " + getUserId() + " AND PINProjectID = " + getPINProjectId() + " AND ProjectFolderID = " + iProjectFolderID + " AND DocumentName LIKE '" + fileName.replace("'", "''") + "'";
                    ArrayList<Document> fileList = new ArrayList<>();
                    fileList = (ArrayList<Document>) SQLOperation.select(Document.class, selectFileQuery);
                    if (fileList.size() > 0) {
                        iProjectDocumentID = fileList.get(0).getProjectDocumentID();
                        return iProjectDocumentID;
                    }
                }
            }
            // 0 is returned when no path is stored, no folder matches, or no document matches, as
            // well as on any error.
            return 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Gets the declared fields of the class itself.
     *
     * @param clazz the clazz
     * @return the declared fields
     */
    public static Field[] getDeclaredFields(Class clazz) {
        // Only the class's own fields, including private and static ones, are returned. Reflection
        // does not promise their order, and that order decides column order wherever the result
        // feeds statement building.
        List<Field> fields = new LinkedList<Field>();
        // Get the fields of current class
        java.util.Collections.addAll(fields, clazz.getDeclaredFields());

        Field[] retval = new Field[fields.size()];
        fields.toArray(retval);

        return retval;
    }

    /**
     * Gets the declared fields.
     *
     * @param clazz        the clazz
     * @param fromSuperToo the from super too
     * @return the declared fields
     */
    public static Field[] getDeclaredFields(Class clazz, boolean fromSuperToo) {
        // Collects the class's own fields first, then, when fromSuperToo is set, those of each
        // superclass up the chain.
        List<Field> fields = new LinkedList<Field>();
        // Get the fields of current class
        java.util.Collections.addAll(fields, clazz.getDeclaredFields());

        // Get super Class
        Class superClass = clazz.getSuperclass();

        // Recursion stops at Object, which has no superclass. A subclass field therefore always
        // precedes a same-named superclass field in the result.
        if (superClass != null && fromSuperToo) {
            Field[] superFields = getDeclaredFields(superClass, fromSuperToo);
            if (superFields.length > 0) {
                java.util.Collections.addAll(fields, superFields);
            }
        }

        Field[] retval = new Field[fields.size()];
        fields.toArray(retval);

        return retval;
    }

    /**
     * Gets the device size.
     *
     * @param activity the activity
     * @return the device size
     */
    public static float getDeviceSize(Activity activity) {
        // Returns 0 when the window manager or display cannot be read, because the exception is
        // caught.
        float resolution = 0;

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // The result is the height in pixels of the default display for the activity, not a
            // physical size.
            resolution = metrics.heightPixels;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return resolution;
    }

    /**
     * Gets the device size inch.
     *
     * @param activity the activity
     * @return the device size inch
     */
    public static double getDeviceSizeInch(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give each side in inches; dpi is a float, so the
        // division is not truncated.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Pythagoras gives the diagonal. A 1080 by 1920 screen at 480 dpi on both axes gives sides
        // of 2.25 and 4.0 inches and a diagonal of about 4.59.
        return Math.sqrt(x + y);
    }

    /**
     * Gets the document thumbnail path.
     *
     * @param documentName the document name
     * @param pINProjectID the p in project id
     * @return the document thumbnail path
     */
    public static File getDocumentThumbnailPath(String documentName,
                                                Long pINProjectID) {
        // Creates the folders base/<project id>/DocThumb and returns the File for documentName
        // plus ".png" inside them; the PNG itself is not created.
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdirs();
        }
        // String.valueOf turns a null project id into a folder literally named "null".
        File projectThumbnailPath = new File(rootDownloadPath, String.valueOf(pINProjectID));
        if (!projectThumbnailPath.exists())
            projectThumbnailPath.mkdirs();
        File doc = new File(projectThumbnailPath, "DocThumb");
        if (!doc.exists())
            doc.mkdirs();
        // The name gets ".png" appended whatever extension it already has, so "a.pdf" maps to
        // "a.pdf.png".
        return new File(doc, documentName + ".png");
    }

    /**
     * Gets the download path.
     *
     * @param fileName     the file name
     * @param projectCover the project cover
     * @return the download path
     */
    public static File getDownloadPath(String fileName, String projectCover) {
        // Creates base/projectCover/fileName, with the last level as a directory, and returns that
        // directory.
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {

            rootDownloadPath.mkdirs();
        }

        File iProjectCover = new File(rootDownloadPath, projectCover);

        if (!iProjectCover.exists())
            iProjectCover.mkdirs();

        // The caller places files inside the returned folder; nothing here writes a file.
        File imagePath = new File(iProjectCover, fileName);

        if (!imagePath.exists())
            imagePath.mkdirs();

        return imagePath;
    }

    public static String getDownloadUploadSpeedText() {

        // TrafficStats counts bytes received by the whole device, not only by this app.
        long rxBytesCurrent = TrafficStats.getTotalRxBytes();

        // Only the bytes since the previous call are measured, so the text reads as a per-second
        // figure only when calls come one second apart.
        long total = rxBytesCurrent - mRxBytesPrevious;
        float speed;
        String downloadUploadSpeedText;
        mRxBytesPrevious = rxBytesCurrent;
        // Units are decimal. 2,500,000 bytes gives 2.5 " MB", and 3,400 bytes gives 3.4 " KB".
        if (total >= 1000000000) {
            speed = total / 1000000000f;
            downloadUploadSpeedText = " GB";
        } else if (total >= 1000000) {
            speed = total / 1000000f;
            downloadUploadSpeedText = " MB";
        } else {
            speed = total / 1000f;
            downloadUploadSpeedText = " KB";
        }

        // KB values and any value of 100 or more drop the fraction. So 3,400 bytes gives "3 KB/S",
        // 2,500,000 gives "2.5 MB/S", and 150,000,000 gives "150 MB/S". Locale.US keeps the
        // decimal point a dot.
        boolean isIntPart = downloadUploadSpeedText.equals(" KB") || speed >= 100;

        String speedString = isIntPart ? Integer.toString((int) speed) :
                String.format(Locale.US, "%.1f", speed);

        speedString = speedString + downloadUploadSpeedText + "/S";

        return speedString;
    }

    public static double getDuSpeed() {
        return duSpeed;
    }

    /**
     * Gets the extension.
     *
     * @param file the file
     * @return the extension
     */
    public static String getFileExtension(File file) {
        String ext = "";
        String s = file.getName();
        // lastIndexOf finds the final dot, so "a.tar.gz" yields "gz".
        int i = s.lastIndexOf(".");

        // A name without a dot, or whose only leading dot is at index 0 such as ".nomedia", yields
        // "". A trailing dot, as in "name.", also yields "".
        if (i != -1 && (i != 0)) {
            ext = s.substring(i + 1);
        }
        return ext;
    }

    /**
     * Gets the extension.
     *
     * @param file the file
     * @return the extension
     */
    public static String getFileExtension(String file) {
        String ext = "";
        String s = file;
        // Works on the whole string, so a dot in a folder part counts too: "a.b/c" yields "b/c".
        int i = s.lastIndexOf(".");

        if (i != -1 && (i != 0)) {
            ext = s.substring(i + 1);
        }
        return ext;
    }

    public static String getFileName(String file) {
        String name = "";
        String s = file;
        // An argument with no dot, or with its last dot at index 0, returns the empty string.
        int i = s.lastIndexOf(".");

        if (i != -1 && (i != 0)) {
            name = s.substring(0, i - 1);
        }
        return name;
    }

    public static String getFileSize(final Double size) {
        String hrSize = "0 bytes";
        try {
            // Zero, negative sizes and a null size all give "0 bytes". Null fails while unboxing
            // inside the try, and the catch keeps the default.
            if(size <= 0)
                return "0 bytes";
            final String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB"};
            // digitGroups is the whole part of log base 1024 of the size. 1536 gives 1.06,
            // truncated to 1, and 1,048,576 gives exactly 2.
            final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            // Bytes get no decimals and larger units get two: 500 gives "500 bytes" and 1536 gives
            // "1.50 KB". DecimalFormat follows the default locale's separators. A size of 1024^5
            // or more gives index 5, which is past TB; that throws, and the catch returns "0
            // bytes".
            if (digitGroups == 0) {
                hrSize = new DecimalFormat("#,##0").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
            } else {
                hrSize = new DecimalFormat("#,##0.00").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hrSize;
    }

    /**
     * Gets the files from path.
     *
     * @param path the path
     * @return the files from path
     */
    public static File[] getFilesFromPath(String path) {
        // listFiles returns null, not an empty array, when the path is not a directory or cannot
        // be read, so callers must check for null.
        String dirPath = path + "/";
        File directory = new File(dirPath);
        return directory.listFiles();
    }

    /**
     * Gets the first time flag.
     *
     * @return the first time flag
     */
    public static int getFirstTimeInstallcount() {
        // Read from the separate "AppSafePref" file rather than the default preferences, and 0 is
        // returned until setFirstTimeFlag writes a count.
        SharedPreferences appSafePref = NetworkMonitor.getContext()
                .getSharedPreferences("AppSafePref", Context.MODE_PRIVATE);
        return appSafePref.getInt("AppInstallCount", 0);
    }

    /**
     * Gets the folder tut flag.
     *
     * @return the folder tut flag
     */
    public static boolean getFolderTutFlag() {
        SharedPreferences appSafePref = NetworkMonitor
                .getContext().getSharedPreferences("AppSafePref", Context.MODE_PRIVATE);
        return appSafePref.getBoolean("FOLDER_TUT", false);
    }

    public static String getGUIID() {
        return GUIDARC.generateGuid();
    }

    public static com.google.gson.Gson getGsonInstance() {
        // Builds a new Gson on every call with the same settings, so instances share no state.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked @Expose are read or written; all other fields are ignored in both
        // directions.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        // UPPER_CAMEL_CASE maps a Java field "documentName" to the JSON key "DocumentName".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        // Applies to boxed Integer fields only; primitive int fields keep Gson's default handling.
        gsonBuilder.registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                int code;
                String str = json.getAsString();
                try {
                    // Numeric text becomes its value, so "5" gives 5.
                    code = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    // Text that is not a number maps through Boolean.parseBoolean: "true" in any
                    // case gives 1, and "false" or any other text gives 0.
                    return (Boolean.parseBoolean(str) ? 1 : 0);
                }
                return code;
            }
        });
        return gsonBuilder.create();
    }

    public static InputStreamReader getInputStreamReaderFromFile(String path) throws FileNotFoundException {
        // The reader uses the platform default charset. The caller owns the returned reader, and
        // closing it closes the file stream beneath it.
        FileInputStream fileInputStream = new FileInputStream(path);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        return new InputStreamReader(bufferedInputStream);
    }

    // Builds an INSERT OR REPLACE statement from the getter names and the where clause keys.
    public static SQLiteStatement getInsertSQLStatement(String tableName, ArrayList<Method> methodList, HashMap<String, Object> whereClause) {
        // The statement compiles against the shared database from DbUtils, so the tables named
        // must already exist there.
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key and
        // inserts the new one, so repeated saves act as upserts.
        StringBuilder insertStatementInitial = new StringBuilder("INSERT OR REPLACE INTO ");
        insertStatementInitial.append(tableName);
        insertStatementInitial.append("   (");
        StringBuilder insertStatementValues = new StringBuilder("  VALUES (");
        Iterator<Method> iterator = methodList.iterator();

        while (iterator.hasNext()) {
            Method currentMethod = iterator.next();

            // The last getter closes the list. A list with no getters never reaches this branch,
            // which leaves the SQL unclosed and makes compileStatement throw, so methodList must
            // not be empty.
            if (methodList.lastIndexOf(currentMethod) == methodList.size() - 1) {
                Set<Map.Entry<String, Object>> whereClauseSet = whereClause.entrySet();
                boolean isWhereClauseNeeded = whereClauseSet.isEmpty() ? true : false;
                // The column name is the getter name without its "get" prefix: getDocumentName
                // gives DocumentName.
                insertStatementInitial.append(currentMethod.getName().substring(3));

                // With no where-clause keys the column and value lists close after the last
                // getter's column.
                if (isWhereClauseNeeded) {
                    insertStatementInitial.append(" )");
                    insertStatementValues.append("? )");
                } else {
                    insertStatementInitial.append(" , ");
                    insertStatementValues.append("? ");
                    insertStatementValues.append(" , ");
                    // Where-clause keys become extra columns after all getter columns, in the
                    // map's iteration order. The binder must supply values in that same order.
                    // With getters getA and getB and key PWUserID the SQL is INSERT OR REPLACE
                    // INTO T (A , B , PWUserID ) VALUES with three placeholders.
                    Iterator<Map.Entry<String, Object>> whereSetIterator = whereClauseSet.iterator();
                    int count = 0;
                    int whereSetSize = whereClauseSet.size();
                    while (whereSetIterator.hasNext()) {
                        Map.Entry<String, Object> current = whereSetIterator.next();
                        int index = whereSetSize - 1;
                        insertStatementInitial.append(current.getKey().toString());
                        if (count < index) {
                            insertStatementInitial.append(" , ");
                            insertStatementValues.append("? ");
                            insertStatementValues.append(" , ");
                            count++;
                        } else {
                            insertStatementInitial.append(" )");
                            insertStatementValues.append("? )");
                            count++;
                        }
                    }

                }
            } else {
                // Getters other than the last add their column and one placeholder, each followed
                // by a comma.
                insertStatementInitial.append(currentMethod.getName().substring(3));
                insertStatementInitial.append(" , ");
                insertStatementValues.append("? ");
                insertStatementValues.append(" , ");
            }
        }
        // The column list and the VALUES list are joined into one statement and compiled. Each "?"
        // is later bound by position.
        return db.compileStatement(insertStatementInitial.toString() + insertStatementValues.toString());
    }


    /**
     * Gets the int param.
     *
     * @param name     the name
     * @param prefName the pref name
     * @param mode     the mode
     * @param context  the context
     * @return the int param
     */
    public static int getIntegerParam(String name, String prefName, int mode, Context context) {
        // Only name and context are read; the value comes from the default shared preferences, and
        // 0 is returned when the key is absent.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(name, 0);
    }

    /**
     * Gets the internal download path.
     *
     * @param fileName the file name
     * @param context  the context
     * @return the internal download path
     */
    public static final File getInternalDownloadPath(String fileName, Context context) {
        // getDir creates a private "app_PWP" folder under the app's data directory; it is
        // independent of the storage preference.
        File rootDownloadPath = context.getDir("PWP", Context.MODE_PRIVATE);

        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdir();
        }

        File projectCover = new File(rootDownloadPath, fileName);

        if (!projectCover.exists()) {
            projectCover.mkdir();
        }

        return projectCover;
    }

    /**
     * Gets the internal download path for photos.
     *
     * @param directoryName the directory name
     * @return the internal download path for photos
     */
    public static File getInternalDownloadPathForPhotos(String directoryName) {
        File rootDownloadPath = null;
        if (ProfileSettingsUtil.getStoragePreferenceOfUser() != 2) {
            rootDownloadPath = NetworkMonitor.getContext().getDir("PWP", Context.MODE_PRIVATE);
        }
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdir();
        }
        // The result is root/directoryName/PHOTOS, each level made with mkdir after the one above
        // it exists.
        File projectCover = new File(rootDownloadPath, directoryName);
        if (!projectCover.exists()) {
            projectCover.mkdir();
        }
        // Photos for one directory share this single PHOTOS folder.
        File photoDir = new File(projectCover, "PHOTOS");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        return photoDir;
    }

    /**
     * Gets the checks if is admin.
     *
     * @return true, if is admin
     */
    public static boolean getIsAdmin() {
        // Defaults to false, so a user with no stored flag is treated as non-admin.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        return settings.getBoolean("Admin", false);
    }

    /**
     * Gets the checks if is from login.
     *
     * @return true, if is from login
     */
    public static boolean getIsFromLogin() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        return settings.getBoolean("IsFromLogin", false);
    }

    /**
     * Gets the item master last sync context.
     *
     * @return the item master last sync context
     */
    public static String getItemMasterLastSyncContext() {

        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("LastMasterItemSyncContext", "");

    }

    /**
     * Gets the json data.
     *
     * @param response the response
     * @return the json data
     */
    public static String getJsonData(ServerResponse response) {
        String json = "";
        InputStream inputStream = null;
        // The server response has already been saved to a file, and its path is read from the
        // response object.
        String filePath = response.getServerResponseStr().getNetworkStreamFilePath();

        try {
            inputStream = new FileInputStream(filePath);
            // readInputStream closes the stream and keeps a newline after every line. An
            // IOException is printed and leaves the result as the empty string.
            json = FrameworkUtil.readInputStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Gets the last update check context.
     *
     * @return the last update check context
     */
    public static long getLastUpdateCheckContext() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("last_update_check_context", 0);
    }

    /**
     * Gets the markup download path.
     *
     * @param fileName the file name
     * @return the download path
     */
    public static File getMarkupDownloadPath(String fileName) {
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {

            rootDownloadPath.mkdirs();
        }


        // One mkdirs call creates both PUNCH_RFI_SUBMITTAL and the fileName folder. A fileName
        // containing '/' nests deeper levels.
        File imagePath = new File(rootDownloadPath, "PUNCH_RFI_SUBMITTAL/" + fileName);

        if (!imagePath.exists())
            imagePath.mkdirs();

        return imagePath;
    }

    public static int getMaxRevisionRevisionForDocument(Long fileId, Long userId, Long pinProjectId)
    {
        // Placeholders keep the ids out of the SQL text; the three bound values follow in the
        // order project id, user id, file id.
        String query = "SELECT MAX(RevisionNumber) FROM " + DBTables.DOCUMENT_SKY
                + " WHERE PINProjectID = ? AND PWUserID = ? AND ProjectDocumentID = ?";


        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();


        // Each Long is turned into text with toString, so a null id throws NullPointerException
        // before the query runs.
        Cursor cursor = db.rawQuery(query, new String[]{pinProjectId.toString(), userId.toString(), fileId.toString()});
        // MAX always returns one row. With no matching revisions its value is NULL, which
        // Cursor.getInt reports as 0.
        if (cursor.moveToFirst()) {

            return cursor.getInt(0);
        }

        return 0;
    }

    /**
     * Gets the getters of the annotated fields of the given object.
     *
     * @param TempObj the object
     * @return the getter list
     */
    public static ArrayList<Method> getMethodList(Object TempObj) {
        ArrayList<Method> methodList = new ArrayList<Method>();

        // Builds the getter list from DataField fields that do not need a default value, read from
        // the object's own class only.
        Field[] entityFields = getAnnotatedDeclaredFields(TempObj.getClass(), DataField.class, true);
        for (int i = 0, l = entityFields.length; i < l; i++) {
            // toTitleCase upper-cases the first letter, so field "documentName" looks up
            // getDocumentName.
            String methodNmae = "get" + toTitleCase(entityFields[i].getName());
            try {
                // getMethod finds public methods only, including inherited ones. A field with no
                // such getter is skipped silently, so the list can be shorter than the field list.
                methodList.add(TempObj.getClass().getMethod(methodNmae));
            } catch (Exception e) {
                // ignore.
            }
        }

        return methodList;
    }

    public static ArrayList<Method> getMethodList(Object TempObj, HashMap<String, Object> whereClause, List<String> excluded) {
        // Unlike the one-argument form, every declared field is considered, with or without the
        // DataField annotation.
        Field[] fields = TempObj.getClass().getDeclaredFields();
        ArrayList<Method> methodList = new ArrayList<Method>();
        for (Field field : fields) {
            String methodNmae = "get" + toTitleCase(field.getName());
            String key = toTitleCase(field.getName());

            // A field is skipped when its title-cased name is a where-clause key, because
            // getInsertSQLStatement adds those columns from the map. It is also skipped when its
            // raw name is in excluded, which is compared without title-casing, so "isMarked" and
            // not "IsMarked".
            if (whereClause.containsKey(key) || (excluded != null && excluded.contains(field.getName()))) {
                continue;
            }

            // Fields with no public getter, such as serialVersionUID, drop out here through the
            // ignored exception.
            try {
                methodList.add(TempObj.getClass().getMethod(methodNmae));
            } catch (Exception e) {
                // ignore.
            }
        }

        return methodList;
    }

    public static ArrayList<Method> getMethodListByDeclareName(Object TempObj, HashMap<String, Object> whereClause, List<String> excluded, List<String> names) {
        Field[] fields = TempObj.getClass().getDeclaredFields();
        ArrayList<Method> methodList = new ArrayList<Method>();
        // Walks the caller's names in order, so column order follows that list instead of
        // reflection order.
        for (String field : names) {
            String methodNmae = "get" + toTitleCase(field);
            String key = toTitleCase(field);

            // The same two skip rules as getMethodList apply, applied to the given names.
            if (whereClause.containsKey(key) || (excluded != null && excluded.contains(field))) {
                continue;
            }

            try {
                methodList.add(TempObj.getClass().getMethod(methodNmae));
            } catch (Exception e) {
                // ignore.
            }
        }

        return methodList;
    }

    /**
     * Gets the download folder for outlook attachments.
     *
     * @param fileName   the file name
     * @param folderName the folder name
     * @return the download folder
     */
    public static File getOutlookAttachmentDownloadPath(String fileName, String folderName) {

        // The root folder comes from FrameworkConstants, outside the storage-preference base
        // directory.
        File rootDownloadPath = FrameworkConstants.OUTLOOK_ATTACHMENT_DOWNLOAD_FOLDER;
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdirs();
        }

        // Each folderName gets its own subfolder, created with any missing parents.
        File emailInfoFolder = new File(rootDownloadPath, folderName);

        if (!emailInfoFolder.exists()) {
            emailInfoFolder.mkdirs();
        }
        return emailInfoFolder;
    }

    public static File getOutlookAttachmentLocalPath(String name, String type, long emailInfoId) {

        File rootDownloadPath = FrameworkConstants.OUTLOOK_ATTACHMENT_DOWNLOAD_FOLDER;
        if (rootDownloadPath.exists()) {
            // The name is name plus type joined directly, so type must carry its own dot: "report"
            // plus ".pdf" gives root/<emailInfoId>/report.pdf.
            File attachmentFileName = new File(rootDownloadPath, emailInfoId + File.separator + name + type);
            if (attachmentFileName.exists()) {
                return attachmentFileName;
            }

        }

        // Nothing is created here; null means the root folder or the file does not exist yet.
        return null;
    }

    /**
     * Gets the PIN project id.
     *
     * @return the PIN project id
     */
    public static Long getPINProjectId() {
        // Stored with putLong; 0 means no project is selected, and removePINProjectId restores
        // that state.
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("PINProjectID", 0);
    }

    /**
     * Gets the PIN project name.
     *
     * @return the PIN project name
     */
    public static String getPINProjectName() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("PinProjectName", "");
    }

    public static String getPreSignedUrl(ServerResponse response, String message) {
        String msg = null;
        if (response != null) {
            try {
                String filePath = response.getServerResponseStr().getNetworkStreamFilePath();

                FileReader inputReader = new FileReader(filePath);

                // The saved response is streamed token by token instead of being loaded into a
                // tree.
                com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(inputReader);

                // The response must be a single top-level JSON object. Anything else throws, and
                // the catch returns null.
                jsonReader.beginObject();

                while (jsonReader.hasNext()) {
                    // Every key at the top level is compared with message, and the values of all
                    // other keys are skipped whatever their type.
                    if (jsonReader.nextName().equals(message)) {
                        // nextString also accepts a number and returns its text. If the key
                        // appears more than once, the last value wins.
                        msg = jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }

                jsonReader.endObject();
            } catch (Exception e) {
            }
        }
        return msg;
    }

    /**
     * Gets the pref.
     *
     * @param key the key
     * @return the pref
     */
    public static String getPref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString(key, "");
    }

    /**
     * Gets the pref.
     *
     * @param key     the key
     * @param context the context
     * @return the pref
     */
    public static String getPref(String key, Context context) {
        // The context argument is not read; like the one-argument form, this reads the default
        // preferences through NetworkMonitor's context.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        return settings.getString(key, "");
    }

    public static int getPrefInt(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        return settings.getInt(key, 0);
    }

    public static Long getPrefLong(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        // Returns 0 for a missing key. The key must have been stored as a long, or getLong throws
        // ClassCastException.
        return settings.getLong(key, 0);
    }

    public static Long getPrefLong(String key, Context context) {
        SharedPreferences settings;

        settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        return settings.getLong(key, 0);
    }

    /**
     * Gets the project application.
     *
     * @return the project application
     */
    public static Application getProjectApplication() {
        return mProjectApplication;
    }

    /**
     * Gets the project custom term.
     *
     * @return the project custom term
     */
    public static String getProjectCustomTerm() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("PROJECT_CUSTOM_TERM", "");
    }

    /**
     * Gets the project custom term plural.
     *
     * @return the project custom term plural
     */
    public static String getProjectCustomTermPlural() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("PROJECT_CUSTOM_TERM_PLURAL", "");
    }

    /**
     * Gets the project list tut flag.
     *
     * @return the project list tut flag
     */
    public static boolean getProjectListTutFlag() {
        SharedPreferences appSafePref = NetworkMonitor
                .getContext().getSharedPreferences("AppSafePref", Context.MODE_PRIVATE);
        return appSafePref.getBoolean("PROJECTLIST_TUT", false);
    }

    public static String getProjectName() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("ProjectName", "");
    }

    public static File getProjectPath(String projectName) {
        File rootPath = getBaseDirectory(true);
        if (!rootPath.exists()) {

            rootPath.mkdirs();
        }
        File projectPath = new File(rootPath, projectName);
        if (!projectPath.exists()) {
            projectPath.mkdirs();
        }
        return projectPath;
    }

    public static int getProjectProgressPercentage(long totalItem, int pendingItem) {

        // An empty total counts as 100, which also avoids dividing by zero.
        if (totalItem == 0)
            return 100;

        // pendingItem * 100 is computed as an int and then divided by the long total, rounding
        // down: 3 pending of 8 gives 300 / 8 = 37.
        return (int) ((pendingItem * 100) / totalItem);

    }

    /**
     * Gets the project sync status by project id from project db table
     *
     * @param iPINProjectID Project ID
     * @return Int sync status
     */
    public static int getProjectSyncStatus(long iPINProjectID) {
        int isSynced = 0;
        Collection projectStatusColl = null;
        try {
            // JobOperationSQL supplies the SQL text for this project's row, and SQLOperation maps
            // the result rows to Project objects.
            String projectStatusString = JobOperationSQL.getInstance().getProjectStatus(iPINProjectID);
            projectStatusColl = SQLOperation.select(Project.class, projectStatusString);
            if (!projectStatusColl.isEmpty()) {
                // Only the first row is read; 0 is returned when there are no rows or an error
                // occurs.
                Project projectDetails = (Project) projectStatusColl.toArray()[0];
                isSynced = projectDetails.getIsSynced();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSynced;
    }

    public static int getProjectSyncType() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getInt("SyncOption", 0);
    }

    public static Long getProjectUserRoleId() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("ProjectRoleId", 0);
    }

    public static String getProperUrlWithOutEncode(String preSignUrl) {

        // The scheme is everything before the first ':'. The URL must contain "?" and a path after
        // the host, or a substring call throws.
        String protocol = preSignUrl.substring(0, preSignUrl.indexOf(":"));
        String queryString = preSignUrl.substring(preSignUrl.indexOf("?") + 1);
        String hostPathString = preSignUrl.substring(0, preSignUrl.indexOf("?"));
        // Skips the "//" after the scheme; the host is everything up to the next '/', and the path
        // starts with that '/'.
        String hostAndPath = hostPathString.substring(hostPathString.indexOf("//") + 2);
        // A port stays attached to the host text, since only '/' ends the host.
        String host = hostAndPath.substring(0, hostAndPath.indexOf("/"));
        String path = hostAndPath.substring(hostAndPath.indexOf("/"));

        URI uri = null;
        try {
            // The multi-argument URI constructor quotes characters that are illegal in each part,
            // so a space in the path comes back as %20. It always quotes '%', so the input must
            // not be encoded already, or "%20" would become "%2520".
            uri = new URI(protocol, host, path,
                    queryString, null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // toASCIIString also percent-encodes any non-ASCII characters, giving a pure-ASCII URL.
        return uri.toASCIIString();
    }

    public static int getRegion() {
        // Read from the "AppCredPrefFile" file, which setRegion writes directly. 0 is returned
        // until a region is saved.
        SharedPreferences settings = NetworkMonitor.getContext().getSharedPreferences("AppCredPrefFile", Context.MODE_PRIVATE);
        return settings.getInt("COUNTRY", 0);
    }

    public static File getRemovableStorage() {
        String sExternalPath = "";
        // Index 0 is the primary volume and index 1 the first secondary one, when present.
        File[] externalDirs = NetworkMonitor.getContext().getExternalFilesDirs("external");
        // A secondary app folder ends in "/Android/data/<package>/files/external". Cutting at
        // "/Android/data" leaves the volume root, for example "/storage/1A2B-3C4D".
        if (externalDirs.length >= 2) {
            File rem_path_parent = externalDirs[1];
            // A path without that marker is logged and leaves sExternalPath empty, so null is
            // returned.
            final int c = rem_path_parent.getAbsolutePath().lastIndexOf("/Android/data");
            if (c < 0) {
                Log.e("Project", "Unexpected external file dir: " + rem_path_parent.getAbsolutePath());
            } else {
                sExternalPath = rem_path_parent.getAbsolutePath().substring(0, c);
                try {
                    // Canonical form resolves links and "..". If that fails, the plain path is
                    // kept.
                    sExternalPath = new File(sExternalPath).getCanonicalPath();
                } catch (IOException e) {
                    // Keep non-canonical path.
                }
            }
        }
        if (TextUtils.isEmpty(sExternalPath)) {
            return null;
        }
        File externalFile = new File(sExternalPath);
        // Null is returned unless the computed root is an existing directory.
        if (externalFile.isDirectory()) {
            return externalFile;
        }
        return null;
    }

    public static File getRootDownloadPath(String rootDirectory) {
        File rootDownloadPath = getBaseDirectory(true);
        if (!rootDownloadPath.exists()) {
            rootDownloadPath.mkdirs();
        }
        File projectCover = new File(rootDownloadPath, rootDirectory);
        if (!projectCover.exists()) {
            projectCover.mkdirs();
        }
        return projectCover;
    }

    public static Activity getRunningActivity() {
        Activity activity = null;
        try {
            // Reads the framework's internal ActivityThread by reflection, since no public API
            // lists the running activities.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // mActivities is a hidden field holding one record per activity in the process.
            // setAccessible is needed to read it.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            ArrayMap activities = null;
            activities = (ArrayMap) activitiesField.get(activityThread);

            // Each record's paused flag is checked. If several activities are not paused, the last
            // one in the map's iteration order is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // Any reflection failure, such as a missing field or blocked access, falls into
                // the empty catch, and null is returned.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
        }

        return activity;
    }

    /**
     * Builds the getter list and the compiled insert statement for the given object.
     *
     * @param tableName     the table name
     * @param tempObj       the object
     * @param whereClause   the where clause
     * @param exceptionList the excluded field names
     * @return map with the getter list at 0 and the statement at 1
     */
    public static HashMap<Integer, Object> getSQLStatementForQuery(String tableName, Object tempObj, HashMap<String, Object> whereClause, List<String> exceptionList) {
        HashMap<Integer, Object> sqlStatement = new HashMap<Integer, Object>();
        ArrayList<Method> methodList = new ArrayList<Method>();

        // Where-clause keys and excluded fields are removed from the getter list first;
        // getInsertSQLStatement then adds the where keys back as trailing columns.
        methodList = getMethodList(tempObj, whereClause, exceptionList);
        SQLiteStatement compiledStatement = getInsertSQLStatement(tableName, methodList, whereClause);

        // Key 0 holds the getter list and key 1 the compiled statement. They must be used
        // together, because placeholder positions follow the getter order.
        sqlStatement.put(0, methodList);
        sqlStatement.put(1, compiledStatement);

        return sqlStatement;
    }

    public static boolean getSafeModeFlag() {
        SharedPreferences appSafePref = NetworkMonitor
                .getContext().getSharedPreferences("AppSafePref", Context.MODE_PRIVATE);
        return appSafePref.getBoolean("SafeMode", false);
    }

    // Returns the file in which the search result json is saved.
    public static File getSearchResponseFile(String fileName, Context context) {
        File mediaStorageDir = getBaseDirectory(true);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }

        // The search result always goes to the same file in a fixed folder under the base
        // directory, so each new search overwrites the previous one. The context argument is not
        // read.
        File fPath = new File(mediaStorageDir, "INFOLINK_SEARCHFILE");
        if (!fPath.exists()) {
            fPath.mkdir();
        }
        return new File(fPath, "searchres.json");
    }

    public static List<SkysiteProjects> getSingleProjectCustomDetail(long pINProjectID, int PWUserID, String[] projectionArrays) {
        StringBuilder projectionBuilders = new StringBuilder();
        // Projection columns are joined with commas: ["A", "B"] gives "SELECT A , B FROM ...", and
        // null selects "*".
        if (projectionArrays != null) {
            for (int i = 0; i < projectionArrays.length; i++) {
                if (i == 0) {
                    projectionBuilders.append(" " + projectionArrays[i] + " ");
                } else {
                    projectionBuilders.append("," + " " + projectionArrays[i] + " ");
                }
            }
        } else {
            projectionBuilders.append(" " + "*" + " ");
        }

        List<SkysiteProjects> queriedList = new ArrayList<SkysiteProjects>();
        // Column names are inserted as given, with no quoting, so they must be valid SQL
        // identifiers. Both ids are numbers, so concatenating them keeps the SQL well formed.
        String documentSkySiteQueryString = "SELECT" + projectionBuilders.toString() + "FROM SkysiteProjects WHERE PWUserID = "
                + PWUserID + " and PINProjectID=" + pINProjectID;

        try {
            queriedList = (List<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class, documentSkySiteQueryString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queriedList;

    }

    public static int getSyncOption(int action, int flag) {

        int syncOption = 0;
        // A lookup on (action, flag): (0,2) gives 2, (0,3) gives 3, (1,2) gives 1, (0,-2) gives
        // -2, (0,-3) gives -3 and (-1,-2) gives -1. Every other pair gives 0.
        if (action == 0 && flag == 2) {
            syncOption = 2;

        } else if (action == 0 && flag == 3) {
            syncOption = 3;

        } else if (action == 1 && flag == 2) {
            syncOption = 1;

        } else if (action == 0 && flag == -2) {
            syncOption = -2;

        } else if (action == 0 && flag == -3) {
            syncOption = -3;

        } else if (action == -1 && flag == -2) {
            syncOption = -1;
        }
        return syncOption;
    }


    /**
     * Gets the thumbnail directory of the given folder.
     *
     * @param dirPath the folder name
     * @return the thumbnail directory path
     */
    public static String getThumbnailDirectory(String dirPath) {
        File mediaStorageDir = getBaseDirectory(true);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File fPath = new File(mediaStorageDir, dirPath);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }
        // The result is the absolute path of base/dirPath/THUMB, with every level created.
        File thumbnailDirectory = new File(fPath, "THUMB");
        if (!thumbnailDirectory.exists()) {
            thumbnailDirectory.mkdirs();
        }

        return thumbnailDirectory.getAbsolutePath();
    }

    /**
     * Gets the thumbnail path.
     *
     * @param fileName the file name
     * @param folder   Proejctname
     * @return the thumbnail path
     */
    public static File getThumbnailPath(String fileName, String folder) {
        File mediaStorageDir = getBaseDirectory(true);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Builds base/folder/PHOTOS/THUMB, one level at a time, before returning the entry for
        // fileName inside it.
        File fPath = new File(mediaStorageDir, folder);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }

        File photosDiR = new File(fPath, "PHOTOS");
        if (!photosDiR.exists()) {
            photosDiR.mkdirs();
        }
        File imageDiR = new File(photosDiR, "THUMB");
        if (!imageDiR.exists()) {
            imageDiR.mkdirs();
        }
        // Only the folders are created; the returned File for fileName may not exist yet.
        return new File(imageDiR, fileName);
    }

    /**
     * Gets the token key.
     *
     * @return the token key
     */
    public static String getTokenKey() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("Tokenkey", "");
    }

    /**
     * Builds an UPDATE statement from the getter names, the where clause and the key columns.
     *
     * @param tableName   the table name
     * @param methodList  the getter list
     * @param whereClause the where clause
     * @param pKeysNS     the key columns
     * @return the compiled statement
     */
    public static SQLiteStatement getUpdateSQLStatement(String tableName, ArrayList<Method> methodList, HashMap<String, Object> whereClause, ArrayList<String> pKeysNS) {
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        StringBuilder insertStatementInitial = new StringBuilder("UPDATE ");
        insertStatementInitial.append(tableName);

        insertStatementInitial.append("   SET ");

        Iterator<Method> iterator = methodList.iterator();

        while (iterator.hasNext()) {
            Method currentMethod = iterator.next();

            // Each getter contributes "Name = ?", where Name is the getter name after its "get"
            // prefix, as in getInsertSQLStatement.
            if (methodList.lastIndexOf(currentMethod) == methodList.size() - 1) {
                Set<Map.Entry<String, Object>> whereClauseSet = whereClause.entrySet();
                boolean isWhereClauseNeeded = whereClauseSet.isEmpty() ? true : false;
                if (isWhereClauseNeeded) {
                    insertStatementInitial.append(currentMethod.getName().substring(3));
                    insertStatementInitial.append(" = ");
                    insertStatementInitial.append("? ");
                } else {
                    insertStatementInitial.append(currentMethod.getName().substring(3));
                    insertStatementInitial.append(" = ");
                    insertStatementInitial.append("? ");
                    insertStatementInitial.append(" , ");

                    Iterator<Map.Entry<String, Object>> whereSetIterator = whereClauseSet.iterator();
                    int count = 0;
                    int whereSetSize = whereClauseSet.size();
                    while (whereSetIterator.hasNext()) {
                        Map.Entry<String, Object> current = whereSetIterator.next();
                        int index = whereSetSize - 1;


                        if (count < index) {
                            insertStatementInitial.append(currentMethod.getName().substring(3));
                            insertStatementInitial.append(" = ");
                            insertStatementInitial.append("? ");
                            insertStatementInitial.append(" , ");

                            count++;
                        } else {
                            insertStatementInitial.append(currentMethod.getName().substring(3));
                            insertStatementInitial.append(" = ");
                            insertStatementInitial.append(" ? ");
                            insertStatementInitial.append(" AND ");

                            count++;
                        }

                    }
                }
            } else {
                insertStatementInitial.append(currentMethod.getName().substring(3));
                insertStatementInitial.append(" = ");
                insertStatementInitial.append("? ");
                insertStatementInitial.append(" , ");
            }
            insertStatementInitial.append(" WHERE ");
            Iterator<String> iteratorPkeys = null;
            iteratorPkeys = pKeysNS.iterator();
            while (iteratorPkeys.hasNext()) {
                String key = iteratorPkeys.next();
                insertStatementInitial.append(key);
                insertStatementInitial.append(" = ");
                insertStatementInitial.append(" ? ");
                if (pKeysNS.lastIndexOf(key) != pKeysNS.size() - 1) {
                    insertStatementInitial.append(" AND ");
                }
            }
        }

        return db.compileStatement(insertStatementInitial.toString());
    }


    /**
     * Gets the user email.
     *
     * @return the user email
     */
    public static String getUserEmail() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("email", "");
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public static Long getUserId() {
        // The user id stored with putLong under PWUserID; many queries in this class filter on it,
        // and 0 is returned when no user is stored.
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getLong("PWUserID", 0);
    }

    /**
     * Gets the user name.
     *
     * @return the user name
     */
    public static String getUserName() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("PWUserName", "");
    }

    /**
     * Gets the user time zone.
     *
     * @return the user time zone
     */
    public static String getUserTimeZone() {
        return PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext()).getString("userTimeZone", "");
    }

    /**
     * Gets the viwer tut flag.
     *
     * @return the viwer tut flag
     */
    public static boolean getViwerTutFlag() {
        SharedPreferences appSafePref = NetworkMonitor
                .getContext().getSharedPreferences("AppSafePref", Context.MODE_PRIVATE);
        return appSafePref.getBoolean("VIEWER_TUT", false);
    }

    /**
     * Insert page info after successful unzip.
     *
     * @param object document object
     */
    public static ArrayList<PageInfo> insertPageInfoAfterSuccessfulUnzip(Object object) {
        ArrayList<PageInfo> originalPageList = new ArrayList<>();
        try {

            HashMap<Integer, Object> sqlStatement = new HashMap<Integer, Object>();
            HashMap<String, Object> whereClause = new HashMap<String, Object>();
            List<String> exceptList = new ArrayList<>();
            ArrayList<Method> methodList = new ArrayList<Method>();
            // PWUserID becomes a where-clause key, so it is dropped from the getter list and
            // appended as the last column of the insert.
            whereClause.put("PWUserID", getUserId());
            // isMarked is left out of the columns written to the page table.
            exceptList.add("isMarked");
            methodList = getMethodList(new PageInfo(), whereClause, exceptList);
            // The statement is compiled once, before the loop, and reused for every page insert.
            SQLiteStatement compiledStatement = getInsertSQLStatement(DBTables.PAGE_INFO, methodList, whereClause);
            //this ensures couple of page info entries are there in the pageInfo table after unzip
            Document document = ((Document) object);
            PageInfo pinfo = new PageInfo();
            pinfo.setOriginalFileName(document.getOriginalFileName());
            pinfo.setDocumentName(document.getDocumentName());
            pinfo.setOriginalHeight(0);
            pinfo.setOriginalWidth(0);
            pinfo.setPageHeight(0);
            pinfo.setPageWidth(0);
            pinfo.setInProcess(2);
            pinfo.setPageNumber(0);
            pinfo.setIsSynced(2);
            pinfo.setDocumentRevisionID(document.getDocumentRevisionID());
            pinfo.setPINProjectID(document.getPINProjectID());
            pinfo.setPWUserID(getUserId());
            // A document reporting 0 pages still gets one page row.
            int totalpages = document.getTotalPages() == 0 ? 1 : document.getTotalPages();
            for (int i = 1; i <= totalpages; i++) {
                pinfo.setPageNumber(i);
                originalPageList.add(pinfo);
                // Each insert binds the current page number from the shared PageInfo object.
                // INSERT OR REPLACE lets a repeated run replace rows with the same key.
                SQLOperation.insertWithSQLStatement(pinfo, methodList, DBTables.PAGE_INFO, whereClause, compiledStatement);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return originalPageList;

    }

    /**
     * Insert document info after successful unzip.
     *
     * @param pageInfoList the page info list
     */
    public static void insertPageInfoAfterSuccessfulUnzip(ArrayList<PageInfo> pageInfoList) {

        int size = pageInfoList.size();
        try {
            HashMap<Integer, Object> sqlStatement = new HashMap<Integer, Object>();
            HashMap<String, Object> whereClause = new HashMap<String, Object>();
            ArrayList<Method> methodList = new ArrayList<Method>();
            whereClause.put("PWUserID", getUserId());
            // The getters here come from the DataField-annotated fields, and no fields are
            // excluded.
            methodList = getMethodList(new PageInfo());
            // Compiled once and reused for every entry in the list.
            SQLiteStatement compiledStatement = getInsertSQLStatement(DBTables.PAGE_INFO, methodList, whereClause);
            for (int i = 0; i < size; i++) {
                SQLOperation.insertWithSQLStatement(pageInfoList.get(i), methodList, DBTables.PAGE_INFO, whereClause, compiledStatement);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }

    }

    /**
     * Checks if is document pdf file.
     *
     * @param ext the ext
     * @return true, if is document pdf file
     */
    public static boolean isDocumentPDFFile(String ext) {
        // Accepts the extension with or without its dot, in any letter case: ".PDF", "pdf" and
        // "Pdf" all match.
        return ext.equalsIgnoreCase(".PDF") || ext.equalsIgnoreCase("PDF");
    }

    /**
     * Checks if is document zip file.
     *
     * @param ext the ext
     * @return true, if is document zip file
     */
    public static boolean isDocumentZipFile(String ext) {
        // Same rule as the PDF check: ".zip" or "zip" in any case.
        return ext.equalsIgnoreCase(".zip") || ext.equalsIgnoreCase("zip");
    }

    /**
     * Checks if is down load running.
     *
     * @return true, if is down load running
     */
    public static boolean isDownLoadRunning() {
        // Reflects only the last value passed to setDownLoad; nothing in this class changes it
        // otherwise.
        return isDownLoad;
    }

    /**
     * Checks for free memory.
     *
     * @return true if more than 500MB of memory is available
     */
    public static synchronized boolean isFreeMemoryAvailable() {

        // synchronized on the class, so concurrent download threads run this check and its
        // broadcast one at a time.
        boolean hasFreeSpace = true;
        if (ProfileSettingsUtil.getStoragePreferenceOfUser() == ProfileSettingsUtil.STORAGE_EXTERNAL) {

            long avlStorage = ProfileSettingsUtil.getAvailableMemory(ProfileSettingsUtil.STORAGE_EXTERNAL);

            // The limit is 500 MB, that is 500 * 1024 * 1024 = 524,288,000 bytes, and having
            // exactly that much still counts as too little.
            if (avlStorage <= mbToByte(500)) //change limit here
            {
                hasFreeSpace = false;
            }
        } else {


            // Any storage preference other than external measures the device's data partition.
            long avlStorage = freeMemoryInternelSDCard();

            if (avlStorage <= mbToByte(500)) //change limit here
            {
                hasFreeSpace = false;
            }
        }

        // The local broadcast repeats on every failed check until showLowMemoryAlert sets the
        // flag; after that, checks fail silently.
        if (!hasFreeSpace && !isLowMemoryAlertShown()) {
            Intent msgrcvr = new Intent("BroadcastOnLowMemory");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(msgrcvr);
            Log.i(TAG, "Insufficient memory to download files");
        }
        return hasFreeSpace;
    }

    /**
     * Checks if is checks if is project table required to update.
     *
     * @return true, if is checks if is project table required to update
     */
    public static boolean isIsProjectTableRequiredToUpdate() {
        return isProjectTableRequiredToUpdate;
    }

    /**
     * Checks if is checks if is low memory alert shown.
     *
     * @return true, if is checks if is low memory alert shown
     */
    public static boolean isLowMemoryAlertShown() {
        return isLowMemoryAlertShown;
    }

    /**
     * Checks if is service running.
     *
     * @param serviceToCheck the service to check
     * @param activity       the activity
     * @return true, if is service running
     */
    public static boolean isServiceRunning(Class<?> serviceToCheck,
                                           Activity activity) {
        // getRunningServices is a system call and, on recent Android versions, reports only the
        // calling app's own services.
        ActivityManager manager = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name of the service.
            if (serviceToCheck.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }


    /**
     * Check isTablet or not .
     *
     * @param activity the activity
     * @return boolean
     */
    public static boolean isTablet(Activity activity) {
        boolean isTablet = false;
        try {
            if (null != activity) {
                // The resource value decides the answer, so the result follows whatever resource
                // variants the app supplies for the device.
                isTablet = activity.getResources().getBoolean(R.bool.isTablet);
            } else {
                // With no activity or context given, the running activity is found by reflection.
                // If none is found, the exception path leaves false.
                isTablet = getRunningActivity().getResources().getBoolean(R.bool.isTablet);
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        return isTablet;
    }

    /**
     * Check isTablet or not .
     *
     * @param context the activity
     * @return boolean
     */
    public static boolean isTablet(Context context) {
        boolean isTablet = false;
        try {
            if (null != context) {
                isTablet = context.getResources().getBoolean(R.bool.isTablet);
            } else {
                isTablet = getRunningActivity().getResources().getBoolean(R.bool.isTablet);
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        return isTablet;
    }

    /**
     * Converting file size from Mb to Byte measurement.
     *
     * @param fileSize the file size
     * @return the long
     */
    public static long mbToByte(long fileSize) {
        long byteValue = 0;
        try {
            // Multiplies by 1024 squared: 500 gives 524,288,000.
            byteValue = (long) (fileSize * Math.pow(1024, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteValue;
    }

    /**
     * It parse server response.
     *
     * @param jsonString the string
     */
    public static boolean parseServerResponseOfPunchTileCreation(String jsonString) {
        // The TypeToken subclass keeps the generic element type, which plain ArrayList.class would
        // lose to erasure.
        Type creatPunchTileList = new TypeToken<ArrayList<PunchTitleList>>() {
        }.getType();
        InputStreamReader reader = null;
        //    holds the list of Punch tile objects.
        ArrayList<PunchTitleList> punchTileLists = null;
        try {
            punchTileLists = new ArrayList<PunchTitleList>();
            // Despite its name, jsonString is used as a file path: the JSON is read from that
            // file, not from the string.
            reader = getInputStreamReaderFromFile(jsonString);
            if (reader != null)
                punchTileLists = (ArrayList<PunchTitleList>) (getGsonInstance()
                        .fromJson(reader, creatPunchTileList));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("Tester", punchTileLists.toString());
        return false;
    }

    /**
     * Que document for download.
     *
     * @param isSelected the is selected
     */
    public static void queDocumentForDownload(DocumentSkysite isSelected) {
        if (isSelected.getIsSynced() != 2 || isSelected.getIsSynced() != 1) {
            // Keys 1 to 9 line up, in order, with the nine placeholders of updateSql below.
            HashMap<Object, Object> hmap1 = new HashMap<>();
            hmap1.put(1, 0);//InProcess
            hmap1.put(2, 0);//IsSynced
            hmap1.put(3, System.currentTimeMillis());//DownloadInitTime
            hmap1.put(4, 1);//IsChecked
            hmap1.put(5, isSelected.getPINProjectID());
            hmap1.put(6, isSelected.getPWUserID());
            hmap1.put(7, isSelected.getDocumentRevisionID());//DocumentRevisionID
            // The values 1 and 2 fill the NOT IN placeholders, so rows whose IsSynced is already 1
            // or 2 are left untouched.
            hmap1.put(8, 1);
            hmap1.put(9, 2);


            // Resets progress, stamps the download start time and checks the document. The row is
            // matched by project, user and revision id.
            String updateSql = "UPDATE" + " "
                    + DBTables.DOCUMENT_SKY + " SET InProcess=? , IsSynced=? , " +
                    "DownloadInitTime=?" + " , IsChecked=? "
                    + " WHERE PINProjectID = ? AND PWUserID = ? AND DocumentRevisionID=?" +
                    " AND IsSynced NOT IN (?,?)";
            JobOperationSQL.getInstance().updateTable(updateSql, hmap1);
        }
    }

    /**
     * Que photo for download.
     *
     * @param photo the photo
     */
    public static void quePhotoForDownload(SkysitePhoto photo) {

        // Seven values for the seven placeholders. InProcess, IsSynced and IsChecked are reset to
        // 0, and the current time is stored as the download start.
        HashMap<Object, Object> hmap1 = new HashMap<>();
        hmap1.put(1, 0);//InProcess
        hmap1.put(2, 0);//IsSynced
        hmap1.put(3, System.currentTimeMillis());//DownloadInitTime
        hmap1.put(4, 0);//IsChecked
        hmap1.put(5, photo.getPINProjectID());
        hmap1.put(6, photo.getPWUserID());
        hmap1.put(7, photo.getOriginalFileName());


        // The match is on project, user and original file name, so every image row with that name
        // in the project is reset together.
        String updateSql = "UPDATE" + " "
                + DBTables.IMAGE + " SET InProcess=? , IsSynced=? , DownloadInitTime=?" +
                " ,IsChecked=?"
                + " WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";

        JobOperationSQL.getInstance().updateTable(updateSql, hmap1);

    }

    /**
     * Read input stream.
     *
     * @param is the is
     * @return the string
     */
    public static String readInputStream(InputStream is) throws IOException {
        // Uses the platform default charset. Both the reader and the stream are closed, so the
        // caller must not read from is afterwards.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is));
        StringBuilder builder = new StringBuilder();
        String line = null;

        while ((line = reader.readLine()) != null) {
            // A newline follows every line, including the last, and "\r\n" endings become "\n".
            builder.append(line + "\n");
        }
        reader.close();

        if (is != null)
            is.close();

        return builder.toString();
    }

    public static String readInputStreamPreSignedURL(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is));
        StringBuilder builder = new StringBuilder();
        String line = null;

        while ((line = reader.readLine()) != null) {
            // Lines are joined with nothing between them, so "ab\ncd" becomes "abcd". That suits a
            // URL that may arrive broken across lines.
            builder.append(line);
        }
        reader.close();

        if (is != null)
            is.close();

        return builder.toString();
    }

    /**
     * Read json from file.
     *
     * @param file the file
     * @return the string
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String readJsonFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Decodes as UTF-8 explicitly, whatever the platform default is.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        String line = null;


        while ((line = reader.readLine()) != null) {
            builder.append(line + "\n");
        }

        // Closing the reader also closes the file stream.
        reader.close();

        return builder.toString();
    }

    /**
     * Removes the PIN project id.
     */
    public static void removePINProjectId() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        // commit writes to disk before returning, so the removal is visible even if the process
        // dies right after.
        settings.edit().remove("PINProjectID").commit();
    }

    /**
     * Removes the PIN project name.
     */
    public static void removePINProjectName() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        settings.edit().remove("PinProjectName").commit();
    }

    /**
     * Save param.
     *
     * @param name     the name
     * @param value    the value
     * @param prefName the pref name
     * @param mode     the mode
     * @param context  the context
     */
    public static void saveParam(String name, int value, String prefName, int mode, Context context) {
        SharedPreferences settings;
        // Only the exact name "AppCredPref" goes to the default preferences. Any other name,
        // including "AppCredPrefFile", opens that named file with the given mode.
        settings = prefName.equals("AppCredPref") == true ? PreferenceManager.getDefaultSharedPreferences(context) : context
                .getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * Save param.
     *
     * @param name     the name
     * @param value    the value
     * @param prefName the pref name
     * @param mode     the mode
     * @param context  the context
     */
    public static void saveParam(String name, Long value, String prefName, int mode, Context context) {
        SharedPreferences settings;

        // Same routing as the int overload. The Long is unboxed, so a null value throws
        // NullPointerException.
        settings = prefName.equals("AppCredPref") == true ? PreferenceManager.getDefaultSharedPreferences(context) : context
                .getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    /**
     * Save param.
     *
     * @param name     the name
     * @param value    the value
     * @param prefName the pref name
     * @param mode     the mode
     * @param context  the context
     */
    public static void saveParam(String name, String value, String prefName, int mode, Context context) {
        SharedPreferences settings;
        settings = prefName.equals("AppCredPref") == true ? PreferenceManager.getDefaultSharedPreferences(context) : context
                .getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Save param.
     *
     * @param name     the name
     * @param value    the value
     * @param prefName the pref name
     * @param mode     the mode
     * @param context  the context
     */
    public static void saveParam(String name, boolean value, String prefName, int mode, Context context) {
        SharedPreferences settings;
        settings = prefName.equals("AppCredPref") == true ? PreferenceManager.getDefaultSharedPreferences(context) : context
                .getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * Sets the click count.
     *
     * @param clickCount the new click count
     */

    public static void setClickCount(Long clickCount) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        SharedPreferences.Editor editor = settings.edit();
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // calls elsewhere that block until written.
        editor.putLong("ClickCount", clickCount);
        // Commit the edits!
        editor.apply();
    }

    /**
     * Sets the current scale.
     *
     * @param currentScale the new current scale
     */
    public static void setCurrentScale(float currentScale) {


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        SharedPreferences.Editor editor = settings.edit();
        // Saved with apply, like the click count, so getCurrentScale sees the new value
        // immediately.
        editor.putFloat("CurrentScale", currentScale);
        // Commit the edits!
        editor.apply();
    }

    /**
     * Sets the down load.
     *
     * @param isDownLoad the new down load
     */
    public static void setDownLoad(boolean isDownLoad) {
        // A plain static field with no synchronization; readers see whatever value was written
        // last.
        FrameworkUtil.isDownLoad = isDownLoad;
    }

    /**
     * Sets the first time flag.
     *
     * @param activity the activity
     * @param count    the install count
     */
    public static void setFirstTimeFlag(Activity activity, int count) {
        // Mode 0 is MODE_PRIVATE. The file is the same "AppSafePref" that getFirstTimeInstallcount
        // reads through NetworkMonitor's context, since preference files are shared by name within
        // the process.
        SharedPreferences appSafePref = activity.getSharedPreferences("AppSafePref", 0);
        SharedPreferences.Editor editor = appSafePref.edit();
        editor.putInt("AppInstallCount", count);
        editor.commit();
    }

    /**
     * Sets the folder tut flag.
     *
     * @param activity the activity
     * @param isChecked the is checked
     */
    public static void setFolderTutFlag(Activity activity, boolean isChecked) {
        SharedPreferences appSafePref = activity.getSharedPreferences("AppSafePref", 0);
        SharedPreferences.Editor editor = appSafePref.edit();

        editor.putBoolean("FOLDER_TUT", isChecked);
        editor.commit();
    }

    /**
     * Sets the checks if is from login.
     */
    public static void setIsFromLogin() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        SharedPreferences.Editor editor = settings.edit();
        // Always stores false, so getIsFromLogin returns false after this call.
        editor.putBoolean("IsFromLogin", false);
        editor.commit();
    }

    /**
     * Sets the checks if is low memory alert shown.
     *
     * @param isLowMemoryAlertShown the new checks if is low memory alert shown
     */
    public static void setIsLowMemoryAlertShown(boolean isLowMemoryAlertShown) {
        // Resetting this to false lets showLowMemoryAlert show its dialog again and lets
        // isFreeMemoryAvailable resume broadcasting.
        FrameworkUtil.isLowMemoryAlertShown = isLowMemoryAlertShown;
    }

    /**
     * Sets the checks if is project table required to update.
     *
     * @param isProjectTableRequiredToUpdate the new checks if is project table required to update
     */
    public static void setIsProjectTableRequiredToUpdate(boolean isProjectTableRequiredToUpdate) {
        FrameworkUtil.isProjectTableRequiredToUpdate = isProjectTableRequiredToUpdate;
    }

    /**
     * Sets the last update check context.
     *
     * @param LastSyncContext the new last update check context
     */
    public static void setLastUpdateCheckContext(long LastSyncContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(NetworkMonitor.getContext());
        SharedPreferences.Editor editor = settings.edit();
        // Saved with apply; the value becomes visible in memory at once and is written to disk
        // later.
        editor.putLong("last_update_check_context", LastSyncContext);
        // Commit the edits!
        editor.apply();
    }

    /**
     * Sets the project application.
     *
     * @param projectApplication the project application
     */
    public static void setProjectApplication(Application projectApplication) {
        FrameworkUtil.mProjectApplication = projectApplication;
    }

    /**
     * Sets the project list tut flag.
     *
     * @param activity the activity
     * @param isChecked the is checked
     */
    public static void setProjectListTutFlag(Activity activity, boolean isChecked) {
        SharedPreferences appSafePref = activity.getSharedPreferences("AppSafePref", 0);
        SharedPreferences.Editor editor = appSafePref.edit();

        editor.putBoolean("PROJECTLIST_TUT", isChecked);
        editor.commit();
    }

    public static void setPunchAttachmentDownloadPath(String punchAttachmentDownloadPath) {
        // Replaces the folder chosen at class load; getAttachmentDownloadPath returns this value
        // afterwards.
        FrameworkUtil.punchAttachmentDownloadPath = punchAttachmentDownloadPath;
    }

    public static void setRegion(Activity activity, int region) {
        // Writes COUNTRY into "AppCredPrefFile", the same file getRegion reads.
        SharedPreferences appSafePref = activity.getSharedPreferences("AppCredPrefFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSafePref.edit();
        editor.putInt("COUNTRY", region);
        editor.commit();
    }

    /**
     * Sets the safe mode flag.
     *
     * @param activity the activity
     * @param isChecked the is checked
     */
    public static void setSafeModeFlag(Activity activity, boolean isChecked) {
        // Stored in "AppSafePref" beside the tutorial flags; getSafeModeFlag reads it back.
        SharedPreferences appSafePref = activity.getSharedPreferences("AppSafePref", 0);
        SharedPreferences.Editor editor = appSafePref.edit();

        editor.putBoolean("SafeMode", isChecked);
        editor.commit();
    }

    /**
     * Sets the viwer tut flag.
     *
     * @param activity the activity
     * @param isChecked the is checked
     */
    public static void setViwerTutFlag(Activity activity, boolean isChecked) {
        SharedPreferences appSafePref = activity.getSharedPreferences("AppSafePref", 0);
        SharedPreferences.Editor editor = appSafePref.edit();

        editor.putBoolean("VIEWER_TUT", isChecked);
        editor.commit();
    }

    /**
     * Show low memory alert.
     *
     * @param context the context
     */
    public static void showLowMemoryAlert(Activity context) {
        // Building and showing a dialog needs the UI thread and a live activity.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(context.getResources().getString(R.string.memory_alert));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Pressing OK also sets the flag, which the show branch below has already
                        // done.
                        setIsLowMemoryAlertShown(true);
                    }
                });
        // The flag stops a second dialog from appearing until something resets it with
        // setIsLowMemoryAlertShown(false).
        if (!alertDialog.isShowing() && !isLowMemoryAlertShown()) {
            alertDialog.show();

            setIsLowMemoryAlertShown(true);
        }
    }

    public static String toTitleCase(String givenString) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        // Upper-cases the first character of each run after a Unicode space and leaves every other
        // character unchanged: "documentName" becomes "DocumentName" and "page info" becomes "Page
        // Info".
        for (char c : givenString.toCharArray()) {
            // Spaces are copied through, so word boundaries are kept.
            if (Character.isSpaceChar(c))
                isFirst = true;
            else if (isFirst) {
                c = Character.toTitleCase(c);
                isFirst = false;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Traverse directory.
     *
     * @param fileOrDirectory the file or directory
     */
    public static void traverseDirectory(File fileOrDirectory) {

        // Deletes everything inside the directory but keeps the directory itself; a plain file is
        // left untouched.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
    }


    /**
     * Unzip document.
     *
     * @param zipFilePath the zip file path
     * @param docName     the doc name
     * @return true, if successful
     */
    public static boolean unzipDocument(String zipFilePath, String docName) {
        boolean isFinished = true;
        try {
            // Uses the zip4j library, which handles entries that the JDK ZipFile may reject.
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipFilePath);
            List<FileHeader> fileHeaderList = (List<FileHeader>) zipFile.getFileHeaders();

            for (FileHeader entry : fileHeaderList)

            {
                // Every entry is checked before anything is written. A name such as "../x"
                // resolves outside docName and throws, the catch returns false, and entries
                // already extracted stay on disk.
                if (!isInsideDirectory(new File(docName), new File(docName + System.getProperty("file.separator") + entry.getFileName()))) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getFileName());
                }
                // Directory entries are created directly; file entries are written by zip4j
                // beneath docName.
                if (entry.isDirectory()) {
                    File dir = new File(docName + System.getProperty("file.separator") + entry.getFileName());
                    dir.mkdirs();
                } else {
                    // extractFile recreates the entry's relative path under docName.
                    zipFile.extractFile(entry, docName);
                }
            }


        } catch (Exception e) {
            isFinished = false;
            Log.d(TAG, "UnzipDocument " + e.getMessage());
        }
        return isFinished;
    }

    /**
     * Unzip document
     *
     * @param zipFilePath   the zip file path
     * @param unZipLocation the target folder
     * @return true, if successful
     */
    public static boolean unzipDocument1(String zipFilePath, String unZipLocation) {
        ZipFile zipFile = null;
        boolean isUnzipped = false;
        try {
            // Uses the JDK ZipFile, and entries are processed in the archive's order.
            zipFile = new ZipFile(zipFilePath);

            Enumeration<? extends ZipEntry> en = zipFile.entries();
            while (en.hasMoreElements()) {
                ZipEntry ze = en.nextElement();
                String path = ze.getName();
                // An entry name is split into segments, each of which is either created as a
                // folder or written as a file.
                String[] paths = path.split("/");
                File baseDir = new File(unZipLocation);
                File checkDir = baseDir;
                for (String filePath : paths) {

                    // A segment containing a dot is treated as a file: "plans/A101.pdf" makes the
                    // folder "plans" and writes "A101.pdf" inside it. A folder name with a dot
                    // would be written as a file too.
                    if (filePath.contains(".")) {
                        String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                        File file = new File(checkDir, filePath);
                        // Each file target must resolve inside unZipLocation; a ".." segment that
                        // climbs out throws.
                        if (!isInsideDirectory(baseDir, file)) {
                            throw new IOException("Entry is outside of the target dir: " + path);
                        }
                        Log.i("UNZIP", file.getAbsolutePath());
                        // copyInputStream closes both streams after each entry, so no entry stream
                        // stays open.
                        copyInputStream(new BufferedInputStream(zipFile.getInputStream(ze)), new BufferedOutputStream(new FileOutputStream(file)));
                        checkDir = file;
                    } else {
                        checkDir = new File(checkDir, filePath);
                        // Folder segments are checked the same way before mkdir, which creates one
                        // level at a time in path order.
                        if (!isInsideDirectory(baseDir, checkDir)) {
                            throw new IOException("Entry is outside of the target dir: " + path);
                        }
                        if (!checkDir.exists()) {
                            checkDir.mkdir();
                            Log.i("UNZIP", checkDir.getAbsolutePath());
                        }
                    }
                }


            }
            zipFile.close();
            isUnzipped = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isUnzipped;
    }

    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links before the comparison.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator suffix stops a sibling such as "/data/out2" from passing as inside
        // "/data/out".
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Update document after download.
     *
     * @param inProgressType the in progress type
     */
    public static void updateDocumentAfterDownload(int inProgressType, Long userId, Long docId, String docRID) {
        HashMap<Object, Object> hmap1 = new HashMap<>();
        // Keys 1 to 6 give the placeholder values, in order, for the SQL returned by
        // getJobUpdateSQLAfterCheck(0).
        hmap1.put(1, inProgressType);
        hmap1.put(2, inProgressType);
        hmap1.put(3, System.currentTimeMillis());
        // Position 4 gets 1 only when inProgressType is 2, and 0 otherwise.
        hmap1.put(4, inProgressType == 2 ? 1 : 0);
        hmap1.put(5, userId);
        hmap1.put(6, docRID);
        // The SQL text is chosen by its number in JobOperationSQL, and the map supplies the values
        // to bind.
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(0), hmap1);
    }

    //update doc DocVeiw time
    public static void updateDocumetViewtime(DocumentSkysite documentSkySite, int inProgressType) {
        HashMap<Object, Object> hmap1 = new HashMap<>();
        // Five values in order: the current time, inProgressType, and the current project, user
        // and revision ids.
        hmap1.put(1, System.currentTimeMillis());//DownloadInitTime
        hmap1.put(2, inProgressType);//IsChecked
        hmap1.put(3, FrameworkUtil.getPINProjectId());
        hmap1.put(4, FrameworkUtil.getUserId());
        hmap1.put(5, documentSkySite.getDocumentRevisionID());//DocumentRevisionID
        // Selects statement 13 from JobOperationSQL and runs it with these values.
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(13), hmap1);
    }

    public static boolean updateMarkupExists(MarkUp selectedMarkup) {
        boolean docUpdated = true;
        Long userId = FrameworkUtil.getUserId();
        // The loop starts at the markup's own document revision.
        int startVer = selectedMarkup.getDocumentRevisionNo().intValue();
        Long pInProjectId = selectedMarkup.getPINProjectID();
        int endVer = startVer;
        // A markup named "autohyperlinks", in any case, updates only its own revision; any other
        // name runs up to the highest stored revision.
        if (!selectedMarkup.getMarkupName().toLowerCase().equalsIgnoreCase("autohyperlinks")) {
            // If no revision rows exist this returns 0, so endVer falls below startVer, the loop
            // does not run and true is returned.
            endVer = getMaxRevisionRevisionForDocument(selectedMarkup.getProjectFileID(), userId, pInProjectId);
        }
        // From revision 3 with a highest of 5, revisions 3, 4 and 5 are updated in turn.
        for (int i = startVer; i <= endVer; i++) {
            // Once an update changes no row, docUpdated turns false and the && stops the later
            // updates. In the example, a miss at 4 skips 5, and false is returned.
            if (docUpdated && updateMarkupExistsInDocument(selectedMarkup.getProjectFileID(), i, pInProjectId, userId)) {

            } else {
                docUpdated = false;
            }
        }

        return docUpdated;
    }

    public static boolean updateMarkupExistsInDocument(Long projectFileID, int docRevNo, Long pInProjectId, Long pUserId) {
        // IsMarkupExists is stored as the text 'true' or 'false'. It is 'true' when any markup for
        // the file has a DocumentRevisionNo at or below this revision, so a markup on revision 2
        // marks revisions 2 and up.
        String query = "UPDATE " + DBTables.DOCUMENT_SKY
                + " SET IsMarkupExists = CASE WHEN (SELECT COUNT(MarkUpId) FROM " +
                "MarkUp WHERE ProjectFileID = ? AND DocumentRevisionNo <= ? AND PWUserID = ? AND PINProjectID = ? )>0" +
                " THEN 'true' ELSE 'false' END WHERE ProjectDocumentID = ? AND RevisionNumber = ? AND PWUserID = ? AND PINProjectID = ?";
        SQLiteStatement compiledStatement = DbUtils.getInstance().getDBInstance().compileStatement(query);
        // The eight values fill the subquery's four placeholders, then the outer WHERE's four, in
        // matching order.
        compiledStatement.bindAllArgsAsStrings(new String[]{projectFileID.toString(), String.valueOf(docRevNo), pUserId.toString(), pInProjectId.toString(),
                projectFileID.toString(), String.valueOf(docRevNo), pUserId.toString(), pInProjectId.toString()});
        // executeUpdateDelete counts matched rows even when the stored value is already the same,
        // so false means no row has this revision.
        return compiledStatement.executeUpdateDelete() > 0;
    }

    /**
     * Update page info after successful split.
     *
     * @param pageInfo the page info list
     */
    public static void updatePageInfoAfterSuccessfulSplit(PageInfo pageInfo) {
        ArrayList<String> updateFields = new ArrayList<>();
        updateFields.add("PageHeight");
        updateFields.add("PageWidth");
        updateFields.add("OriginalWidth");
        updateFields.add("OriginalHeight");

        // The primary key columns of PageInfo form the WHERE clause, so only the row for this
        // exact page is touched.
        ArrayList<String> primaryKeyFields = SQLOperationDataField.getPrimaryKeys(PageInfo.class);

        try {
            // Only the four size columns are written; the rest of the stored row is kept. Failures
            // are printed.
            SQLOperationDataField.updateFromSQLString(SQLOperationDataField.generateUpdateSQLString(PageInfo.class,
                    primaryKeyFields, null, updateFields), pageInfo, primaryKeyFields, null, updateFields);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update sync.
     *
     * @param documentSkySite the document sky site
     */
    public static void updateSync(DocumentSkysite documentSkySite) {
        try {
            HashMap<Object, Object> sqlStatement = new HashMap<Object, Object>();
            HashMap<String, Object> whereClause = new HashMap<String, Object>();
            List<String> exceptList = new ArrayList<>();

            exceptList.add("isMarked");

            exceptList.add("currentPage");

            exceptList.add("serialVersionUID");
            exceptList.add("viewName");

            exceptList.add("createBy");

            exceptList.add("createdBy");

            exceptList.add("markupCount");

            exceptList.add("revisedBy");
            exceptList.add("searchString");

            exceptList.add("VDocCount");
            exceptList.add("inProcess");
            exceptList.add("isChecked");
            exceptList.add("OriginalFileNameTile");
            exceptList.add("oldRevisionName");
            exceptList.add("oldDocName");
            exceptList.add("ViewTimeStamp");


            ArrayList<Method> methodList = new ArrayList<Method>();
            methodList = getMethodList(documentSkySite);
            // The where-clause map is empty, so the statement's columns are exactly the annotated
            // getters of the document.
            SQLiteStatement compiledStatement = getInsertSQLStatement("DocumentSkysite", methodList, whereClause);
            sqlStatement.clear();
            sqlStatement.put("PWUserID", getUserId());
            // Both user fields are set before the insert binds values, so the stored row carries
            // the current user id.
            documentSkySite.setUserID(getUserId());
            documentSkySite.setPWUserID(getUserId());
            SQLOperation.insertWithSQLStatement(documentSkySite, methodList, "DocumentSkysite", whereClause, compiledStatement);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static String writeStreamToFile(InputStream inputStream) throws IOException {
        FileOutputStream fileOutStream = null;
        byte[] buffer = new byte[10 * 1024];
        NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
        // Responses are stored in the private app_PWP/PWPStream folder, which is created if
        // needed.
        File PWPDir = getInternalDownloadPath("PWPStream", NetworkMonitor.getContext());
        // Each response gets a file of its own, even when two are saved in the same millisecond.
        File PWPStreamToFile = File.createTempFile(System.currentTimeMillis() + "network_response", ".txt", PWPDir);
        if (!PWPStreamToFile.exists()) {
            PWPStreamToFile.createNewFile();
        }
        try {
            fileOutStream = new FileOutputStream(PWPStreamToFile);

            // Copies until read returns -1, then returns the absolute path of the saved file.
            while (true) {

                long timeDiff = System.nanoTime();
                int readCount = inputStream.read(buffer);
                if (readCount == -1) {
                    break;
                }
                fileOutStream.write(buffer, 0, readCount);
                int available = inputStream.available();
                // After each read the next buffer is sized to what the stream says is available,
                // or 10 KB when it reports none.
                available = available > 0 ? available : 10240;
                buffer = new byte[available];
            }
            fileOutStream.flush();
            fileOutStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
        if (fileOutStream != null) {
            fileOutStream.flush();
            fileOutStream.close();
        }

        return PWPStreamToFile.getAbsolutePath();
    }


    public static boolean writeStreamToFile(InputStream inputStream, String filePath) throws IOException {
        byte[] buffer = new byte[4096];

        OutputStream oStream = null;
        // FileOutputStream below creates the file if missing and truncates it otherwise, so the
        // old content is replaced.
        File file = new File(filePath);
        if (file.exists()) {
            file.createNewFile();
        }

        try {
            // A missing parent folder makes this throw FileNotFoundException; that is printed and
            // false is returned.
            oStream = new FileOutputStream(file);
            while (true) {

                long timeDiff = System.nanoTime();
                int readCount = inputStream.read(buffer);
                if (readCount == -1) {
                    break;
                }
                oStream.write(buffer, 0, readCount);

            }
            oStream.flush();
            oStream.close();
            // true is returned only after the stream has been read to its end and the output
            // flushed and closed.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        if (oStream != null) {
            oStream.flush();
            oStream.close();
        }

        return false;
    }

    /**
     * Writes the downloaded stream to the file at the given path and reports the progress.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile(InputStream inputStream, String absoluteFilePath,
                                                  DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                  final boolean isResume) throws IOException {

        // Below 500 MB of free space the method returns false without touching the file or reading
        // the stream.
        if (!isFreeMemoryAvailable()) {
            return false;
        }
        boolean isDownloaded = false;
        byte[] buffer = new byte[8192];
        OutputStream oStream = null;
        long totalBytesWritten = 0;
        // With isResume the existing bytes are kept and new bytes are appended.
        File file = new File(absoluteFilePath);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            // Bytes already on disk count as written, so progress continues from them.
            totalBytesWritten = file.length();
            // The expected total becomes the existing size plus the remaining length: 400,000 on
            // disk plus 600,000 to come gives 1,000,000.
            actualContentLength += (int) totalBytesWritten;
        }

        String Filename = downInfo.getFileName();

        Log.d("Downlaoded File", Filename + " Size:" + getFileSize((double) actualContentLength) + " " + downInfo.getJobTypeObjectId());
        // The size text is set only when DownloadInfo has none, so a resumed job keeps its earlier
        // text.
        if (downInfo.getFileSize() == null || TextUtils.isEmpty(downInfo.getFileSize()))
            downInfo.setFileSize(getFileSize(((double) actualContentLength)));


        file.createNewFile();
        try {
            // The append flag follows isResume. jobCallBack must be an ArcJobAsyncTask, because it
            // is cast to one below.
            oStream = new FileOutputStream(file, isResume);

            while (true) {

                // Each loop reads once, then checks the network, then checks for cancellation, and
                // only then writes the bytes it read.
                int readCount = inputStream.read(buffer);
                if (readCount == -1) {
                    //All download successfully
                    break;
                }

                NetworkMonitor.getInstance();
                // A lost network ends the loop, and the bytes received so far stay in the file.
                if (!NetworkMonitor.isNetworkUsable()) {
                    Log.w(TAG, "No Network: ");
                    break;
                }
                // Cancelling deletes the partial file before leaving the loop.
                if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                    break;

                }

                // The running total includes any bytes that were on disk at the start.
                totalBytesWritten += readCount;
                oStream.write(buffer, 0, readCount);

                int available = inputStream.available();
                available = available > 0 ? available : 8192;
                // The next buffer is sized to what the stream reports available, or 8192 bytes
                // when it reports none.
                buffer = new byte[available];

                try {
                    // Progress is total * 100 / expected, set only while it is 100 or less. In the
                    // example, 500,000 of 1,000,000 gives 50. An expected length of 0 makes the
                    // division throw, and the catch absorbs it, so no progress is set but the copy
                    // continues. A negative length skips the progress update entirely.
                    if (actualContentLength >= 0 && (int) ((totalBytesWritten * 100) / actualContentLength) <= 100) {
                        downInfo.setJobProgress((int) ((totalBytesWritten * 100) / actualContentLength));
                    }
                    ((ArcJobAsyncTask) jobCallBack).onCreateJOb(downInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            isDownloaded = true;
            oStream.flush();
            oStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {


            if (inputStream != null) {
                inputStream.close();
            }
        }
        if (oStream != null) {
            oStream.flush();
            oStream.close();
        }

        return isDownloaded;
    }

    /**
     * Reads the remaining content in one piece and writes it to the file at the given path.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile1(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        File file = new File(absoluteFilePath);
        boolean isWritten = false;

        // Work starts only when the task is not cancelled and the network is usable; otherwise the
        // file is deleted and false is returned.
        if (!((ArcJobAsyncTask) jobCallBack).isCancelled()) {
            NetworkMonitor.getInstance();
            if (NetworkMonitor.isNetworkUsable()) {
                long totalBytesWritten;
                int totalContentLength;
                // Without isResume the file is created fresh and progress starts from zero. With
                // it, the bytes already on disk count toward the total.
                if (!isResume) {
                    file.createNewFile();
                    totalBytesWritten = 0;
                    totalContentLength = actualContentLength;
                } else {
                    // A resumed total is the on-disk size plus actualContentLength, for example
                    // 400,000 plus 600,000 gives 1,000,000.
                    totalBytesWritten = file.length();
                    totalContentLength = (int) totalBytesWritten + actualContentLength;
                }

                final DataInputStream dis = new DataInputStream(inputStream);
                // the buffer only holds the bytes still to be received
                final byte[] buffer = new byte[actualContentLength];
                // The size text always reflects the full expected total, including bytes already
                // on disk.
                downInfo.setFileSize(getFileSize((double) totalContentLength));
                BufferedInputStream bufferedStream = null;
                OutputStream oStream = null;
                try {
                    // inputStream must really be a BufferedInputStream, or this cast throws
                    // ClassCastException.
                    bufferedStream = (BufferedInputStream) inputStream;
                    oStream = new FileOutputStream(file, isResume);
                    if (totalContentLength >= 0 && (int) ((totalBytesWritten * 100) / totalContentLength) <= 100) {
                        // Sets an early progress mark: with a total of 1,000,000 it is 1,000,000 /
                        // 50 * 100 / 1,000,000 = 2.
                        downInfo.setJobProgress(totalContentLength / 50 * 100 / totalContentLength);
                    }
                    // readFully blocks until exactly actualContentLength bytes arrive, holding all
                    // of them in memory. A stream that ends early throws EOFException, and the
                    // catch leaves the result false.
                    dis.readFully(buffer);
                    dis.close();

                    long floatfilesize = totalContentLength;
                    DataOutputStream stream = new DataOutputStream(oStream);
                    stream.write(buffer);
                    stream.flush();
                    stream.close();
                    // After the write, floatfilesize * 100 / floatfilesize is 100 for any nonzero
                    // total, so progress jumps straight to 100.
                    if (totalContentLength >= 0 && (int) ((floatfilesize * 100) / floatfilesize) <= 100) {
                        downInfo.setJobProgress((int) ((floatfilesize * 100) / floatfilesize));
                    }
                    ((ArcJobAsyncTask) jobCallBack).onCreateJOb(downInfo);

                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {

                    }
                    isWritten = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                } finally {

                    if (bufferedStream != null) {
                        bufferedStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                if (oStream != null) {
                    oStream.flush();
                    oStream.close();
                }

                return isWritten;
            }
        }
        // Reached only when the task was cancelled or the network was down at the start; any file
        // at the path is removed.
        if (new File(absoluteFilePath).exists())
            deleteFile(absoluteFilePath);
        Log.w(TAG, "writeStreamToFile: isCancelled is called");
        return isWritten;
    }

    /**
     * Writes the stream to the file at the given path with a producer and a consumer task.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @throws IOException
     */
    public static boolean writeStreamToFile11(InputStream inputStream, String absoluteFilePath)
            throws IOException {

        File file = new File(absoluteFilePath);
        // One counter is shared by producer and consumer, so either can record the outcome that
        // this method reads at the end.
        AtomicInteger isOperationSuccess = new AtomicInteger(0);
        ConcurrentLinkedQueue message_queue = new ConcurrentLinkedQueue<>();
        // The expected length is fixed at 100 plus any bytes already on disk, since this variant
        // receives no content length.
        int actualContentLength = 100;

        long totalBytesWritten = 0;
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }


        // append is false here, so existing content is truncated before the producer and consumer
        // start.
        FileOutputStream oStream = new FileOutputStream(file, false);
        // The producer reads the stream into the shared queue; the consumer takes from the queue
        // and writes to oStream.
        AsyncStreamProducer streamProducer = new AsyncStreamProducer(message_queue);
        streamProducer.setInputStream(inputStream);
        streamProducer.setIsOperationSuccess(isOperationSuccess);
        streamProducer.setTotal(totalBytesWritten);
        streamProducer.setLengthOfFile(actualContentLength);

        AsyncStreamConsumer streamConsumer = new AsyncStreamConsumer(message_queue);
        streamConsumer.setStreamProducer(streamProducer);
        streamConsumer.setIsOperationSuccess(isOperationSuccess);
        streamConsumer.setFileOutputStream(oStream);

        // Both tasks go to AsyncTask's thread pool so they run in parallel, not one after the
        // other.
        streamProducer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        streamConsumer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            // The calling thread loops without pausing, checking the network and stopping both
            // tasks once it is lost.
            do {

                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "No Network: ");
                }

            } while (streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    (!streamProducer.isProducedCompleted() || !streamConsumer.isConsumedCompleted()));
            // true is returned when either side still reads 0 at the end.
            if (streamProducer.getIsOperationSuccess().intValue() == 0 || streamConsumer.getIsOperationSuccess().intValue() == 0)
                return true;
            else
                return false;

        } finally {

            try {
                // The 500 ms pause in finally runs before the result reaches the caller.
                Thread.sleep(500);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Collects the downloaded stream in memory and writes it to the file at the given path.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile2(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        // Same 500 MB free-space gate as writeStreamToFile: false without reading anything.
        if (!isFreeMemoryAvailable()) {
            return false;
        }
        boolean isDownloaded = false;
        byte[] buffer = new byte[8192];
        OutputStream oStream = null;
        long totalBytesWritten = 0;
        File file = new File(absoluteFilePath);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }

        // The size text is always overwritten with the full expected total.
        downInfo.setFileSize(getFileSize((double) actualContentLength));
        file.createNewFile();
        ByteArrayOutputStream bytesForProject = null;
        try {
            oStream = new FileOutputStream(file, isResume);

            // The whole download collects in memory and is written to the file only in the finally
            // block.
            bytesForProject = new ByteArrayOutputStream();

            while (true) {

                int readCount = inputStream.read(buffer);
                if (readCount == -1) {
                    //All download successfully
                    break;
                }

                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    Log.w(TAG, "No Network: ");
                    break;
                }
                if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                    break;

                }

                totalBytesWritten += readCount;
                // Bytes go to the in-memory buffer, not to oStream, during the loop.
                bytesForProject.write(buffer, 0, readCount);

                int available = inputStream.available();
                available = available > 0 ? available : 8192;
                buffer = new byte[available];

                try {
                    if (actualContentLength >= 0 && (int) ((totalBytesWritten * 100) / actualContentLength) <= 100) {
                        downInfo.setJobProgress((int) ((totalBytesWritten * 100) / actualContentLength));
                    }
                    ((ArcJobAsyncTask) jobCallBack).onCreateJOb(downInfo);
                } catch (Exception ex) {
                }

            }
            isDownloaded = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {

            // Whatever was collected, complete or not, is written and the file closed. The buffer
            // is then released and the input closed.
            oStream.write(bytesForProject.toByteArray());
            oStream.flush();
            oStream.close();
            bytesForProject.flush();
            bytesForProject.close();

            if (inputStream != null) {
                inputStream.close();
            }
        }

        try {
            Thread.sleep(1000);
        } catch (Exception e) {

        }

        return isDownloaded;
    }


    /**
     * Writes the downloaded stream to the file at the given path through channels.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile3(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        long totalBytesWritten = 0;
        File file = new File(absoluteFilePath);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }

        downInfo.setFileSize(getFileSize((double) actualContentLength));
        file.createNewFile();

        // One 4 KB buffer is reused for every read instead of being reallocated.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
        boolean isDownloaded = false;
        FileChannel fileChannel = null;
        ReadableByteChannel readableByteChannel = null;

        try {
            fileChannel = new FileOutputStream(file, isResume).getChannel();
            readableByteChannel = Channels.newChannel(inputStream);
            while (true) {

                // A channel read can return 0 without reaching end of stream; only -1 ends the
                // loop.
                int readCount = readableByteChannel.read(byteBuffer);
                if (readCount == -1) {
                    //All download successfully
                    break;
                }
                // flip switches the buffer from filling to draining, so the write starts at
                // position 0 and stops at the bytes just read.
                byteBuffer.flip();
                fileChannel.write(byteBuffer);
                // clear resets the buffer for the next read.
                byteBuffer.clear();

                // Unlike writeStreamToFile, the bytes just read are already on disk when the
                // network and cancel checks run.
                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    Log.w(TAG, "No Network: ");
                    break;
                }
                if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                    break;

                }

                totalBytesWritten += readCount;

                try {
                    if (actualContentLength >= 0 && (int) ((totalBytesWritten * 100) / actualContentLength) <= 100) {
                        downInfo.setJobProgress((int) ((totalBytesWritten * 100) / actualContentLength));
                    }
                    ((ArcJobAsyncTask) jobCallBack).onCreateJOb(downInfo);
                } catch (Exception ex) {
                }

            }
            isDownloaded = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {

            if (fileChannel != null) {
                fileChannel.close();
            }
            fileChannel.close();
            if (readableByteChannel != null) {
                readableByteChannel.close();
            }
        }

        try {
            Thread.sleep(1000);
        } catch (Exception e) {

        }

        return isDownloaded;
    }


    /**
     * Writes the stream to the file at the given path with a producer and a consumer thread.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile4(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        File file = new File(absoluteFilePath);
        // One counter is shared by the producer and consumer threads, and it decides the return
        // value at the end.
        AtomicInteger isOperationSuccess = new AtomicInteger(0);
        ConcurrentLinkedQueue message_queue = new ConcurrentLinkedQueue<>();

        long totalBytesWritten = 0;
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }

        downInfo.setFileSize(getFileSize((double) actualContentLength));
        FileOutputStream oStream = new FileOutputStream(file, isResume);
        // The producer thread reads the stream into the queue; the consumer thread writes queued
        // data to oStream.
        StreamProducer streamProducer = new StreamProducer(message_queue);
        streamProducer.setInputStream(inputStream);
        streamProducer.setIsOperationSuccess(isOperationSuccess);
        streamProducer.setTotal(totalBytesWritten);
        streamProducer.setLengthOfFile(actualContentLength);

        StreamConsumer streamConsumer = new StreamConsumer(message_queue);
        streamConsumer.setStreamProducer(streamProducer);
        streamConsumer.setIsOperationSuccess(isOperationSuccess);
        streamConsumer.setFileOutputStream(oStream);

        // Plain threads are started, so they do not depend on AsyncTask's pool.
        streamProducer.start();
        streamConsumer.start();
        try {
            do {

                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "No Network: ");

                } else if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    // On cancellation the partial file is deleted and both threads are told to
                    // stop.
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                }


                // Progress comes from the producer's own percentage, capped at 100.
                downInfo.setJobProgress(streamProducer.getPercentage() > 100 ? 100 : streamProducer.getPercentage());

            } while (streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    (!streamProducer.isProducedCompleted() || !streamConsumer.isConsumedCompleted()));
            // true is returned when either side's counter still reads 0 at the end.
            if (streamProducer.getIsOperationSuccess().intValue() == 0 || streamConsumer.getIsOperationSuccess().intValue() == 0)
                return true;
            else
                return false;

        } finally {


            try {
                Thread.sleep(500);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Writes the stream to the file at the given path with a producer and a consumer task.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile5(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        File file = new File(absoluteFilePath);
        AtomicInteger isOperationSuccess = new AtomicInteger(0);
        ConcurrentLinkedQueue message_queue = new ConcurrentLinkedQueue<>();

        long totalBytesWritten = 0;
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }

        downInfo.setFileSize(getFileSize((double) actualContentLength));
        FileOutputStream oStream = new FileOutputStream(file, isResume);
        // Same flow as writeStreamToFile4, but producer and consumer are AsyncTasks instead of
        // threads.
        AsyncStreamProducer streamProducer = new AsyncStreamProducer(message_queue);
        streamProducer.setInputStream(inputStream);
        streamProducer.setIsOperationSuccess(isOperationSuccess);
        streamProducer.setTotal(totalBytesWritten);
        streamProducer.setLengthOfFile(actualContentLength);

        AsyncStreamConsumer streamConsumer = new AsyncStreamConsumer(message_queue);
        streamConsumer.setStreamProducer(streamProducer);
        streamConsumer.setIsOperationSuccess(isOperationSuccess);
        streamConsumer.setFileOutputStream(oStream);

        // Both run on AsyncTask's thread pool, in parallel.
        streamProducer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        streamConsumer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            do {

                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "No Network: ");

                } else if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                }


                downInfo.setJobProgress(streamProducer.getPercentage() > 100 ? 100 : streamProducer.getPercentage());

            } while (streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    (!streamProducer.isProducedCompleted() || !streamConsumer.isConsumedCompleted()));
            if (streamProducer.getIsOperationSuccess().intValue() == 0 || streamConsumer.getIsOperationSuccess().intValue() == 0)
                return true;
            else
                return false;

        } finally {


            try {
                Thread.sleep(500);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Writes the stream to the file at the given path with a producer thread and a consumer task.
     *
     * @param inputStream
     * @param absoluteFilePath
     * @param downInfo
     * @throws IOException
     */
    public static final boolean writeStreamToFile6(InputStream inputStream, String absoluteFilePath,
                                                   DownloadInfo downInfo, CreateJobCallBack jobCallBack, int actualContentLength,
                                                   final boolean isResume) throws IOException {

        File file = new File(absoluteFilePath);
        AtomicInteger isOperationSuccess = new AtomicInteger(0);
        ConcurrentLinkedQueue message_queue = new ConcurrentLinkedQueue<>();

        long totalBytesWritten = 0;
        if (!file.exists()) {
            file.createNewFile();
        } else {
            totalBytesWritten = file.length();
            actualContentLength += (int) totalBytesWritten;
        }

        downInfo.setFileSize(getFileSize((double) actualContentLength));
        FileOutputStream oStream = new FileOutputStream(file, isResume);
        // A plain producer thread is paired with an AsyncTask consumer.
        StreamProducer streamProducer = new StreamProducer(message_queue);
        streamProducer.setInputStream(inputStream);
        streamProducer.setIsOperationSuccess(isOperationSuccess);
        streamProducer.setTotal(totalBytesWritten);
        streamProducer.setLengthOfFile(actualContentLength);

        AsyncStreamConsumer streamConsumer = new AsyncStreamConsumer(message_queue);
        // setStreamProducerSync links the consumer to the thread-based producer, not to an
        // AsyncTask producer.
        streamConsumer.setStreamProducerSync(streamProducer);
        streamConsumer.setIsOperationSuccess(isOperationSuccess);
        streamConsumer.setFileOutputStream(oStream);

        // The producer starts as a thread and the consumer on AsyncTask's pool, so they run side
        // by side.
        streamProducer.start();
        streamConsumer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            do {

                NetworkMonitor.getInstance();
                if (!NetworkMonitor.isNetworkUsable()) {
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "No Network: ");

                } else if (((ArcJobAsyncTask) jobCallBack).isCancelled()) {
                    if (new File(absoluteFilePath).exists())
                        deleteFile(absoluteFilePath);
                    streamProducer.setStopThread(true);
                    streamConsumer.setStopThread(true);
                    Log.w(TAG, "writeStreamToFile: isCancelled is called");
                }


                downInfo.setJobProgress(streamProducer.getPercentage() > 100 ? 100 : streamProducer.getPercentage());

            } while (streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    streamProducer.getIsOperationSuccess().intValue() <= 0 &&
                    (!streamProducer.isProducedCompleted() || !streamConsumer.isConsumedCompleted()));
            if (streamProducer.getIsOperationSuccess().intValue() == 0 || streamConsumer.getIsOperationSuccess().intValue() == 0)
                return true;
            else
                return false;

        } finally {


            try {
                Thread.sleep(500);
            } catch (Exception e) {

            }
        }

    }


}
