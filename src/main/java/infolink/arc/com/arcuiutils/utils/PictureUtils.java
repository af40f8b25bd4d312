/*
 * Static helpers convert bitmaps to and from bytes and Base64, resize and rotate them, and launch
 * the camera for a photo or a video. The two dispatch methods build a target file path, store it
 * in a static field and pass a content URI for it to the camera. After the result arrives with
 * REQUEST_IMAGE_CAPTURE or REQUEST_VIDEO_CAPTURE, the caller reads that path back through the
 * matching getter. It must do so before the next dispatch overwrites the path. Both dispatch
 * methods need a FileProvider registered under the authority made of the package name plus
 * ".provider".
 */
package infolink.arc.com.arcuiutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import android.util.Log;

public class PictureUtils {
    private static final String STORAGE_PATH = "specify the storage path";
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_VIDEO_CAPTURE = 2;
    /**
     * Empty until a dispatch builds a path; each later dispatch replaces it.
     */
    private static String capturedImagefilePath="";
    private static String capturedVideofilePath="";
    private static AppCompatActivity mActivity;
    /**
     * It converts bitmap to byte array
     */

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, 100 /*ignored for PNG*/, stream);
        return stream.toByteArray();
    }

    /**
     * It converts byte array to bitmap
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap bytesToBitmap(byte[] bytes, Bitmap.CompressFormat format) {
        Bitmap bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        bmap.compress(format,100,new ByteArrayOutputStream());
        return bmap;
    }

    public static byte[] stringBase64ToBytes(String bytes) {
        return Base64.decode(bytes, Base64.DEFAULT);
    }

    public static String bytesToStringBase64(byte[] bytes) {
        // Base64.DEFAULT wraps the output into lines and ends it with a newline, so the text
        // contains line breaks.
        StringBuilder strBuilder = new StringBuilder(Base64.encodeToString(bytes, Base64.DEFAULT));
        return strBuilder.toString();
    }


    public void checkReadWriteExternalPermission(Activity activity) {
        // Runtime permissions exist only from API 23. Only the write permission is checked, but
        // both read and write are requested. The result arrives in the activity's
        // onRequestPermissionsResult with request code 8.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 8);
        }
    }

    /**
     * It resizes  bitmap without losing its aspect ratio
     */
    public static Bitmap resizeBitmapLossless(Bitmap bm, float reqSize) {
        Matrix m = new Matrix();
        // The smaller ratio fits the longer side to reqSize. For example, 400x200 with reqSize 100
        // gives min(0.25, 0.5) = 0.25, so the result is 100x50. Images smaller than reqSize are
        // scaled up.
        float scale = Math.min(reqSize / bm.getWidth(), reqSize / bm.getHeight());
        int resizeWidth = Math.round(bm.getWidth() * scale);
        int resizeHeight = Math.round(bm.getHeight() * scale);
        Bitmap result = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);

        // The scale is recomputed from the rounded sizes so that the drawing fills the integer
        // pixel dimensions exactly.
        float scaleX = ((float) resizeWidth) / bm.getWidth();
        float scaleY = ((float) resizeHeight) / bm.getHeight();

        float scaledCentreX = resizeWidth / 2f;
        float scaledCentreY = resizeHeight / 2f;

        m.setScale(scaleX, scaleY, scaledCentreX, scaledCentreY);

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(m);

        // The source is placed so its centre lands on the result's centre, and the matrix then
        // shrinks it about that point. In the 400x200 to 100x50 case, left = 50 - 200 = -150, and
        // scaling by 0.25 about x = 50 maps it to 0.
        float left = scaledCentreX - bm.getWidth() / 2;
        float top = scaledCentreY - bm.getHeight() / 2;

        // The filter flag smooths the bitmap when it is scaled rather than picking the nearest
        // pixels.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bm, left, top, paint);
        return result;
    }

    public static Bitmap resizePhoto(Bitmap bm, float reqSize, boolean basedOnMax) {
        // The size is worked out the same way as in resizeBitmapLossless. basedOnMax is passed on
        // as the filter argument of createScaledBitmap.
        float scale = Math.min(reqSize / bm.getWidth(), reqSize / bm.getHeight());

        int resizeWidth = Math.round(bm.getWidth() * scale);
        int resizeHeight = Math.round(bm.getHeight() * scale);

        return Bitmap.createScaledBitmap(bm, resizeWidth, resizeHeight, basedOnMax);
    }

    /**
     * It rotates the bitmap by given angle
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap shifts the rotated pixels so the result fits them. For 90 degrees, width
        // and height swap.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }



    public static String getCapturedImageFilePath(){
        return capturedImagefilePath;
    }

    public static String getCapturedVideoFilePath(){
        return capturedVideofilePath;
    }




    public static void dispatchCapturePictureIntent(Object object) {
        try {
            Fragment fragment=null;
            Activity activity = null;
            // A Fragment is used through its host activity, and the result is delivered to the
            // fragment. Any other object must be an Activity, or the cast throws and the catch
            // below swallows it.
            if (object instanceof Fragment) {
                fragment = (Fragment) object;
                activity = fragment.getActivity();
            } else {
                activity = (Activity) object;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app receives write access to the content URI passed as EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // The photo goes in a Pictures folder under the external storage root, named by the
            // current time in milliseconds. If the folder cannot be created, the path is not
            // updated and the previous value is used.
            File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
            if(!folder.exists()) {
                boolean success = folder.mkdirs();
                if (!success) { Log.d("FolderCreationStatus",  "Failed");}else{
                    capturedImagefilePath = String.valueOf(Environment.getExternalStorageDirectory())+File.separator+"Pictures"+File.separator + System.currentTimeMillis()+".jpg";}
            } else{   capturedImagefilePath = String.valueOf(Environment.getExternalStorageDirectory())+File.separator+"Pictures"+File.separator+ System.currentTimeMillis()+".jpg";}
            // getUriForFile throws if the file lies outside the paths the provider is configured
            // for. The catch below handles that.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(capturedImagefilePath)));
            activity.getPackageManager();

            // With a fragment, the result is delivered to the fragment's onActivityResult rather
            // than the activity's.
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            } else {
                activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }

        } catch (Exception ex) {
            // Failures are only printed, so the caller gets no signal and the camera is not
            // launched.
            ex.printStackTrace();
        }

    }

    public static void dispatchCaptureVideoIntent(Object object) {
        try {
            Fragment fragment=null;
            Activity activity = null;
            if (object instanceof Fragment) {
                fragment = (Fragment) object;
                activity = fragment.getActivity();
            } else {
                activity = (Activity) object;
            }
            Intent intent_save = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The video is placed in a Videos folder inside an app-private directory from getDir,
            // which creates that directory if it is missing.
            File folder = new File(activity.getDir("PWP", Context.MODE_PRIVATE)+File.separator+"Videos");
            if(!folder.exists()) {
                boolean success = folder.mkdirs();
                if (!success) { Log.d("FolderCreationStatus",  "Failed");}else{
                    capturedVideofilePath = activity.getDir("PWP", Context.MODE_PRIVATE)+File.separator+"Videos"+File.separator + System.currentTimeMillis()+".mp4";}
            } else{   capturedVideofilePath = activity.getDir("PWP", Context.MODE_PRIVATE)+File.separator+"Videos"+File.separator+ System.currentTimeMillis()+".mp4";}
            // As with photos, the stored path is what getCapturedVideoFilePath returns once
            // REQUEST_VIDEO_CAPTURE comes back.
            intent_save.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(capturedVideofilePath)));
            activity.getPackageManager();
            if (fragment != null) {
                fragment.startActivityForResult(intent_save, REQUEST_VIDEO_CAPTURE);
            } else {
                activity.startActivityForResult(intent_save, REQUEST_VIDEO_CAPTURE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }




}
