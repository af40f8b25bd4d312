/*
 * Opens a local file in another app. The file is exposed through a FileProvider content URI, and a
 * MIME type is chosen from its extension. A fixed table comes first, then the platform extension
 * map, then the content resolver. Read permission is granted to the receiving app. If no app can
 * take the intent, or anything else fails inside the try block, a short toast is shown instead.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpen {
    /**
     * Method used to open the given file with a matching viewer app
     */
    public static void openFile(Activity context, File output) {
        // The authority is the app package name plus ".provider" and must match the provider
        // declared in the manifest; this call is outside the try, so its exceptions reach the
        // caller.
        Uri attachedUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", output);
        String errorMessage = "Unable to open file";

        // The method returns after a successful start; every caught failure falls through to the
        // toast at the end.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String sourcePath = output.getAbsolutePath();
            String type = null;
            // The extension runs from the last dot in the full path. A path with no dot throws
            // here and ends in the generic toast. For "/a.b/file" the result is ".b/file", which
            // matches no entry in the table.
            String extension = sourcePath.substring(sourcePath.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".doc") || extension.equalsIgnoreCase(".docx")) {
                // Word document
                type = "application/msword";
            } else if (extension.equalsIgnoreCase(".pdf")) {
                // PDF file
                type = "application/pdf";
            } else if (extension.equalsIgnoreCase(".ppt") || extension.equalsIgnoreCase(".pptx")) {
                // Powerpoint file
                type = "application/vnd.ms-powerpoint";
            } else if (extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx")) {
                // Excel file
                type = "application/vnd.ms-excel";
            } else if (extension.equalsIgnoreCase(".zip") || extension.equalsIgnoreCase(".rar")) {
                // Archive file
                type = extension.equalsIgnoreCase(".zip") ? "application/zip" : "application/x-rar-compressed";
            } else if (extension.equalsIgnoreCase(".rtf")) {
                // RTF file
                type = "application/rtf";
            } else if (extension.equalsIgnoreCase(".wav") || extension.equalsIgnoreCase(".mp3")) {
                // WAV audio file
                type = "audio/*";
            } else if (extension.equalsIgnoreCase(".gif")) {
                // GIF file
                type = "image/gif";
            } else if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {
                // JPG file
                type = "image/jpeg";
            } else if (extension.equalsIgnoreCase(".txt")) {
                // Text file
                type = "text/plain";
            } else if (extension.equalsIgnoreCase(".3gp") || extension.equalsIgnoreCase(".mpg") ||
                    extension.equalsIgnoreCase(".mpeg") || extension.equalsIgnoreCase(".mpe") || extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".avi")) {
                // Video files
                type = "video/*";

            }

            // Types not in the table are looked up from the URI's extension, and then from the
            // content resolver.
            if (type == null) {
                String extension1 = MimeTypeMap.getFileExtensionFromUrl(attachedUri.toString());
                if (extension1 != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1);
                }
                if (type == null) {
                    // This can also return null, in which case the intent carries the URI with no
                    // type.
                    type = context.getContentResolver().getType(attachedUri);
                }
            }
            intent.setDataAndType(attachedUri, type);
            // NEW_TASK lets the viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            // Replaces the default message only when no installed app can view this type; all
            // other failures keep "Unable to open file".
            errorMessage = "No Activity found to handle Intent";
        } catch (Exception e) {
        }
        // Reached only when starting the viewer failed.
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

    }


}
