/*
 * A mutable set of three flags that records which permissions a screen wants to use. Every flag
 * starts false and changes only through its setter, and AndroidPermissionHelper creates one per
 * helper and hands it out.
 */
package infolink.arc.com.arcuiutils.models;

/**
 * Which of the app's permissions a screen wants: storage, audio recording and camera.
 */
public class AndroidPermission {
    private boolean readWriteExternalStoragePermission;
    private boolean audioRecordPermission;
    private boolean cameraPermission;

    public void setReadWriteExternalStoragePermission(boolean readWriteExternalStoragePermission) {
        this.readWriteExternalStoragePermission = readWriteExternalStoragePermission;
    }

    public void setAudioRecordPermission(boolean audioRecordPermission) {
        this.audioRecordPermission = audioRecordPermission;
    }

    public void setCameraPermission(boolean cameraPermission) {
        this.cameraPermission = cameraPermission;
    }
}
