/*
 * Moves everything under one directory into another on a background IntentService thread,
 * reporting each stage through a ResultReceiver. startMoveService packs the paths, the current
 * storage preference and the receiver into an intent. onHandleIntent first checks that the other
 * storage has room. It then empties the target, counts the source files, copies them recursively
 * with a progress report after each file, and only then empties the source. If space is short or
 * an IOException occurs, the destination is emptied and an ERROR is sent, so the source is deleted
 * only after the copy succeeded. The fields are set per intent and shared by the copy helpers.
 */
package com.mivavik.framework.utils.storagechange;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MoveDataService extends IntentService {

    public static final String TO_PATH = "toPath";
    public static final String FROM_PATH = "fromPath";
    public static final String MOVE_STATUS_RECEIVER = "moveStatusReceiver";
    public static final String CURRENT_STORAGE_PREFERENCE = "currentStoragePreference";

    private String fromPath;
    private String toPath;
    private ResultReceiver moveStatusReceiver;
    private int currentStoragePreference;
    private int totalFileCount;
    private int copiedFileCount;

    /**
     * Only 90% of the free space on the destination counts as usable.
     */
    public static final float STORAGE_BUFFER_PERCENTAGE = 0.90f;

    public MoveDataService() {
        super("MoveDataService");
    }

    /**
     * Example: with 10,000,000 bytes free on the destination, 9,000,000 are usable, so a
     * 9,500,000-byte source is refused.
     */
    private boolean checkSpaceAvailable() {
        long fromSize = ProfileSettingsUtil.folderSize(new File(fromPath));
        // The destination is taken to be the storage opposite the current preference. The intent's
        // default of internal therefore targets external.
        int targetStorage = currentStoragePreference == ProfileSettingsUtil.STORAGE_EXTERNAL ? ProfileSettingsUtil.STORAGE_INTERNAL : ProfileSettingsUtil.STORAGE_EXTERNAL;
        long availableSpace = ProfileSettingsUtil.getAvailableMemory(targetStorage);
        float availSpacePercentage = availableSpace * STORAGE_BUFFER_PERCENTAGE;
        return availSpacePercentage >= fromSize;
    }

    private void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        }

        // Every child is routed through copy, so nested folders recurse and empty folders are
        // still created.
        String[] children = sourceLocation.list();
        for (int i = 0; i < children.length; i++) {
            copy(new File(sourceLocation, children[i]),
                    new File(targetLocation, children[i]));
        }
    }

    private void copyFile(File sourceLocation, File targetLocation)
            throws IOException {
        InputStream in = new FileInputStream(sourceLocation);
        OutputStream out = new FileOutputStream(targetLocation);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        // Only regular files advance the count, which matches getFilesCount, so the last progress
        // report equals the announced total.
        copiedFileCount++;
        updateFileCopyProgress();
    }

    /**
     * Deletes the children but keeps the directory itself. A path that is not a directory is left
     * alone.
     */
    private void emptyDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                FrameworkUtil.deleteRecursive(child);
            }
        }
    }

    /**
     * Counts regular files at any depth; directories themselves are not counted.
     */
    private int getFilesCount(File f) {
        int count = 0;
        File[] files = f.listFiles();
        for(File file : files) {
            if(file.isDirectory()) {
                count += getFilesCount(file);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Empties the destination before reporting, so a failed move leaves no partial copy behind.
     */
    private void sendErrorStatus(String message, File toLocation){
        emptyDirectory(toLocation);
        Bundle bundle = new Bundle();
        bundle.putString(MoveStatusReceiver.DATA_ERROR_MESSAGE, message);
        moveStatusReceiver.send(MoveStatusReceiver.ERROR, bundle);
    }

    /**
     * The receiver travels as a parcelable extra, so its callbacks arrive in the calling process
     * on the receiver's handler.
     */
    public static void startMoveService(Context context, String fromPath, String toPath, int currentStoragePreference, MoveStatusReceiver moveStatusReceiver) {

        Intent intent = new Intent(context, MoveDataService.class);
        intent.putExtra(TO_PATH, toPath);
        intent.putExtra(FROM_PATH, fromPath);
        intent.putExtra(MOVE_STATUS_RECEIVER, moveStatusReceiver);
        intent.putExtra(CURRENT_STORAGE_PREFERENCE, currentStoragePreference);
        context.startService(intent);
    }

    private void updateFileCopyProgress() {
        Bundle bundle = new Bundle();
        bundle.putInt(MoveStatusReceiver.DATA_COPIED_FILES, copiedFileCount);
        moveStatusReceiver.send(MoveStatusReceiver.PROGRESS_COPY_ACTION, bundle);
    }

    public void copy(File src, File dst)
            throws IOException {
        if (src.isDirectory()) {
            copyDirectory(src, dst);
        } else {
            copyFile(src, dst);
        }
    }

    public void copyProcess(File from, File to) throws IOException {

        if (!to.exists()) {
            to.mkdirs();
        }

        // The total is counted before the target is emptied and sent with START_COPY_ACTION, so
        // the receiver can size its progress before the first per-file update.
        totalFileCount = getFilesCount(from);
        copiedFileCount = 0;
        // Clears any earlier contents of the target so that only the copied tree remains.
        emptyDirectory(to);

        Bundle bundle = new Bundle();
        bundle.putInt(MoveStatusReceiver.DATA_TOTAL_FILES, totalFileCount);
        moveStatusReceiver.send(MoveStatusReceiver.START_COPY_ACTION, bundle);

        copy(from, to);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent != null){

            toPath = intent.getStringExtra(TO_PATH);
            fromPath = intent.getStringExtra(FROM_PATH);
            moveStatusReceiver = intent.getParcelableExtra(MOVE_STATUS_RECEIVER);
            // When no preference is supplied, internal is assumed to be current.
            currentStoragePreference = intent.getIntExtra(CURRENT_STORAGE_PREFERENCE, ProfileSettingsUtil.STORAGE_INTERNAL);

            File fromDirectory = new File(fromPath);
            File toDirectory = new File(toPath);

            try {
                if(checkSpaceAvailable())
                {
                    copyProcess(fromDirectory, toDirectory);
                }
                else{
                    sendErrorStatus("Destination Storage Low Memory", toDirectory);
                    return;
                }

                // Reached only when the copy finished without an IOException; the source is
                // cleared between the two deletion messages.
                moveStatusReceiver.send(MoveStatusReceiver.START_DEL_ACTION, null);

                //Deleting all the files and folders in the directory
                emptyDirectory(fromDirectory);
                moveStatusReceiver.send(MoveStatusReceiver.END_DEL_ACTION, null);

            } catch (IOException e) {
                sendErrorStatus("Cannot find file or folder", toDirectory);
            }
        }
    }

    @Override
    public boolean stopService(Intent name) {

        moveStatusReceiver = null;
        return super.stopService(name);
    }
}
