/*
 * Copies user-selected content or file URIs into a base folder as GUID-named files, on a
 * background thread, while showing progress. The caller builds the task, may set a MIME-type or
 * subtype filter, and then executes it. onPreExecute keeps only the URIs that pass the filters and
 * gives each one a fresh GUID in uriGUIDHashmap. doInBackground streams each kept URI to
 * "<guid>.<subtype>" under fileBasePath and records every non-empty result. onPostExecute hands
 * the listener a map from each saved path to its display name, together with the caller's
 * additionalData. A separate helper can rotate a JPEG in place according to its EXIF orientation,
 * retrying with coarser sampling when memory runs out.
 */
package com.mivavik.framework.utils.remoteFile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.ARCProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import android.util.Log;

public class FileSelectionHandler extends AsyncTask<Object, Integer, Object> {

    public static final String MIME_SPLITTER = "/";
    /**
     * Taken from the activity once in the constructor and reused for MIME lookups, name queries
     * and opening input streams.
     */
    private final ContentResolver contentResolver;
    private RemoteFileSaveListener remoteFileSaveListener;
    /**
     * Multiplier applied on top of the computed sample size. It starts at 1, doubles after each
     * OutOfMemoryError during rotation, and is never reset, so later decodes by this instance stay
     * coarse.
     */
    private int currentInSampleFactor = 1;
    private String mimeFilter;
    private String extensionFilter;
    private String fileBasePath;
    private ArrayList<Uri> uriToSave;
    private Activity activity;
    /**
     * Filled in onPreExecute with each URI that passed the filters, mapped to the GUID used as its
     * output file name. doInBackground iterates only over these keys.
     */
    private HashMap<Uri, String> uriGUIDHashmap;
    private ProgressDialog progressDialog;
    /**
     * Result map from the absolute path of each saved file to the name the user saw, such as its
     * DISPLAY_NAME. It is passed unchanged to the listener.
     */
    private HashMap<String, String> outPathFileNameHashMap;
    private ARCProgressDialog progressDialogArc;
    private Object additionalData;

    public static final int BUFFER_SIZE = 4096;


    /**
     * Same as the full constructor, with no additional data, so the listener receives null for it.
     */
    public FileSelectionHandler(ArrayList<Uri> uriToSave, String fileBasePath, Activity activity, RemoteFileSaveListener remoteFileSaveListener)
    {
        this(uriToSave,fileBasePath,activity,remoteFileSaveListener,null);
    }

    /**
     * Builds a non-cancelable horizontal progress dialog but does not show it; onPreExecute
     * decides which dialog to show. Both filters start as null, which means every URI is accepted.
     */
    public FileSelectionHandler(ArrayList<Uri> uriToSave, String fileBasePath, Activity activity, RemoteFileSaveListener remoteFileSaveListener, Object additionalData) {
        this.uriToSave = uriToSave;
        this.fileBasePath = fileBasePath;
        this.remoteFileSaveListener = remoteFileSaveListener;
        this.activity = activity;
        outPathFileNameHashMap = new HashMap<>();


        uriGUIDHashmap = new HashMap<>();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Adding Files");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        contentResolver = activity.getContentResolver();
        // This maximum is provisional; onPreExecute resets it to the number of URIs left after
        // filtering.
        progressDialog.setMax(uriToSave.size());

        mimeFilter = null;
        extensionFilter = null;
        this.additionalData = additionalData;
    }


    /**
     * Returns the power-of-two sample factor. Example: for a 3000x4000 image and a 1000x1000
     * target, the halves are 1500 and 2000. With a factor of 1 both halves are at least 1000, so
     * the factor becomes 2; then 750 is below 1000, so the result is 2.
     */
    private int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            while ((heightRatio / inSampleSize) >= reqHeight
                    && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Despite its name, this returns nothing. It rewrites the file at realImagePath as a
     * full-quality JPEG rotated by the EXIF angle. fileName is not read.
     */
    private void getCameraPhotoOrientation(final Uri imageUri, String realImagePath, String fileName)
    {
        Log.d("Rotating Start", String.valueOf(System.currentTimeMillis()));
        FileOutputStream out = null;
        Bitmap bmp = null;
        try{
            activity.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(realImagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            // Orientation values other than these four cases leave rotate at 0, so the file is
            // left untouched.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
            }

            // Returning here still runs the finally block. Both out and bmp are still null at this
            // point, so nothing is closed or recycled.
            if(rotate==0)
                return;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);


            boolean failed = false;
            bmp = null;
            // Retry with a larger sample factor while the bitmap does not fit in memory
            do
            {
                try{
                    bmp = decodeSampledBitmapFromPath(realImagePath);
                    // The decode and the rotated copy share one try block, so running out of
                    // memory in either step triggers a coarser retry.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    failed = false;

                }
                catch (OutOfMemoryError e)
                {
                    failed = true;
                    // The doubled factor is stored in the field, so the next
                    // decodeSampledBitmapFromPath call samples twice as coarsely. Example: 1
                    // becomes 2, then 4.
                    currentInSampleFactor*=2;
                }
            }while (failed);

            // The original file is overwritten only after a bitmap has been decoded and rotated
            // successfully.
            out= new FileOutputStream(imageFile);
            Log.d("Rotating End", String.valueOf(System.currentTimeMillis()));
            bmp.compress(Bitmap.CompressFormat.JPEG,100,out);
            Log.d("Rotating Save End", String.valueOf(System.currentTimeMillis()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(out!=null)
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if(bmp!=null)
                bmp.recycle();
        }
    }

    /**
     * Returns the MIME type split at "/", so "image/jpeg" becomes ["image", "jpeg"]. Content URIs
     * ask the resolver. File URIs map their extension through MimeTypeMap. Any other scheme, or an
     * unknown type, gives null.
     */
    private String[] getMime(Uri linkUri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(linkUri.getScheme())) {
            type = contentResolver.getType(linkUri);

        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(linkUri.getScheme())) {

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(linkUri.toString());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(fileExtension.toLowerCase());

        }
        return type!=null?type.split(MIME_SPLITTER):null;
    }

    /**
     * The first decode reads only the bounds. Because the target size passed is the image's own
     * size, calculateInSampleSize returns 1 here, so the effective sample size equals
     * currentInSampleFactor.
     */
    public Bitmap decodeSampledBitmapFromPath(String path) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = (calculateInSampleSize(options, options.outWidth, options.outHeight))*currentInSampleFactor;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }



    /**
     * Runs after onPreExecute has filled uriGUIDHashmap; the params are ignored.
     */
    @Override
    protected Object doInBackground(Object... params) {

        Set<Uri> uris = uriGUIDHashmap.keySet();
        for (Uri uri : uris) {
            String fileName = getFileName(uri);
            String[] mime = getMime(uri);
            // The MIME subtype serves as the file extension, so "image/png" gives "<guid>.png".
            // When the type is unknown the name becomes "<guid>." with an empty extension.
            String fileExtension =
                    mime!=null?mime[1]:"";
            String savedFileName = saveSelectedFile(uri,new File(fileBasePath, uriGUIDHashmap.get(uri).concat(".").concat(fileExtension)).getAbsolutePath());

            if (savedFileName != null) {
                File file = new File(savedFileName);
                // A failed copy returns null, and a zero-length result is also skipped. Neither is
                // reported to the listener, but both still advance the progress bar.
                if(file.exists()&&file.length()>0)
                    outPathFileNameHashMap.put(savedFileName,fileName);
            }
            progressDialog.incrementProgressBy(1);
        }


        return null;
    }

    /**
     * For content URIs this prefers the provider's DISPLAY_NAME. Otherwise it falls back to the
     * last path segment, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Dismisses whichever dialog is open; on cancellation the listener is not called.
     */
    @Override
    protected void onCancelled() {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        if(progressDialogArc!=null)
            progressDialogArc.dismiss();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object o) {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        if(progressDialogArc!=null)
            progressDialogArc.dismiss();
        // Called on the UI thread even when some or all files failed. In that case the map holds
        // only the successes and may be empty.
        remoteFileSaveListener.remoteFileSaveCompleted(outPathFileNameHashMap, additionalData);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setProgress(0);


        // A URI whose MIME type is unknown passes only while both filters are null. The
        // comparisons ignore case, so "IMAGE" matches "image".
        for (Uri uri : uriToSave) {
            String[] mime = getMime(uri);
            if
                 (
                        mimeFilter == null ||
                                (
                                        mime!=null&&mime[0].equalsIgnoreCase(mimeFilter.toLowerCase())
                                )
                )
             {
                 if
                         (
                         extensionFilter == null ||
                                 (
                                         mime!=null&&mime[1].equalsIgnoreCase(extensionFilter.toLowerCase())
                                 )
                 )
                 {

                     String guid = GUIDARC.generateGuid();
                     // Duplicate URIs collapse into a single entry, so each one is saved once,
                     // under the last GUID generated for it.
                     uriGUIDHashmap.put(uri, guid);
                 }
             }
        }
        progressDialog.setMax(uriGUIDHashmap.size());
        // The bar dialog appears only for two or more files. With one file, or none, an
        // ARCProgressDialog is shown instead.
        if(uriGUIDHashmap.size()>1)
            progressDialog.show();
        else {
            progressDialogArc = new ARCProgressDialog(activity);
            progressDialogArc.show();
        }
    }

    /**
     * Copies the stream in 4096-byte chunks and returns the absolute path. Any IOException is
     * swallowed and null is returned.
     */
    public String saveSelectedFile(Uri uri, String saveFilePath) {

        Log.d("Saving Start", String.valueOf(System.currentTimeMillis()));
        String savedPath = null;
        try {
            InputStream in = contentResolver.openInputStream(uri);
            File file = new File(saveFilePath);
            OutputStream out = new FileOutputStream(file);
            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            out.close();

            // The path is set only after the output has been flushed and closed, so a non-null
            // result means the whole stream was written.
            savedPath = file.getAbsolutePath();
            in.close();
        } catch (IOException e) {
        }
        Log.d("Saving End", String.valueOf(System.currentTimeMillis()));
        return savedPath;
    }

    /**
     * Compared against the MIME subtype, such as "pdf" in "application/pdf", not the file name. It
     * must be set before execute, because onPreExecute reads it.
     */
    public void setExtensionFilter(String extensionFilter) {
        this.extensionFilter = extensionFilter;
    }

    /**
     * Compared against the MIME top-level type, such as "image". It must be set before execute.
     */
    public void setMimeFilter(String mimeFilter) {
        this.mimeFilter = mimeFilter;
    }
}
