/*
 * startPicker wraps a GET_CONTENT image intent in a chooser and starts it from a Fragment or an
 * Activity, so the result comes back to that host with GALLERY_REQUEST. getFilePath first rewrites
 * document URIs from the storage, downloads and media providers, turning each into either a plain
 * path or a content URI plus an _id selection. It then resolves file URIs by their path and
 * content URIs by querying the data column. The three authority checks decide which rewrite branch
 * a document URI takes.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.net.URISyntaxException;

/**
 * Opens the device gallery and turns the URIs it returns into file paths.
 */
public class GalleryUtils {

    /** The request code of a gallery pick; the screens' onActivityResult look for it. */
    public static final int GALLERY_REQUEST = 111;

    /** Lets the user pick one or more images; host is an Activity or a Fragment. */
    public static void chooseFromGallery(Object host) {
        startPicker(host, true);
    }

    public static void chooseSingleImageFromGallery(Activity activity) {
        startPicker(activity, false);
    }

    private static void startPicker(Object host, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent chooser = Intent.createChooser(intent, "Select Picture");
        // Starting from the Fragment sends the result to the Fragment's onActivityResult rather
        // than the activity's; any other host is cast to Activity.
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(chooser, GALLERY_REQUEST);
        } else {
            ((Activity) host).startActivityForResult(chooser, GALLERY_REQUEST);
        }
    }

    /**
     * The file path behind a file, document or media URI, or null when the provider does not tell
     * it.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            // A document id has the form type:rest, so image:42 splits into image and 42.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (isExternalStorageDocument(uri)) {
                // The part after the colon is taken relative to the primary external storage root,
                // and the volume name before the colon is not used.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                try {
                    // A downloads id that is a plain number becomes a public downloads content
                    // URI, which is queried further down; any other id form returns null.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(DocumentsContract.getDocumentId(uri)));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // The type before the colon picks the media table, and anything other than video
                // or audio is looked up among the images. The number after the colon is then
                // matched against _id.
                uri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Non-document URIs reach this point directly, and the rewritten downloads and media URIs
        // reach it as well.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Try-with-resources closes the cursor on every return path, and a null cursor or an
            // empty result falls through to null.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
