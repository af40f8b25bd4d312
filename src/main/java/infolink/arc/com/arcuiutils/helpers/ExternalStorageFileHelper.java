package infolink.arc.com.arcuiutils.helpers;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import v8.i_2;

/**
 * Static helpers for showing file lists: date text, byte sizes, type icons and snackbar messages.
 */
public class ExternalStorageFileHelper {

    /**
     * Converts a Date.toString-like text with a literal 'T' before the time into MM/dd/yyyy. If
     * parsing fails, the input string is returned unchanged, so callers may get either format
     * back.
     */
    public static String formatDate(String time) {
        String formattedDate = time;
        try {
            String inputPattern = "EEE MMM dd'T'HH:mm:ss z yyyy";
            String outputPattern = "MM/dd/yyyy";

            // Both formats use the default locale, so day and month names in the input must be in
            // that locale's language to parse.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                Date date = inputFormat.parse(time);
                formattedDate = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Shows a long snackbar whose red DISMISS action does nothing itself. Tapping any snackbar
     * action already closes the snackbar.
     */
    public static void showSnackMessage(View view, String message){
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(Color.RED)
                .show();
    }

    public static String getFileSize(long size) {
        // Guards the logarithm: log10 of zero is negative infinity and of a negative number is
        // NaN, so zero and negative sizes are reported as "0 bytes" instead.
        if(size <= 0) return "0 bytes";
        String[] units = new String[] { "bytes", "KB", "MB", "GB", "TB" };
        // Picks the unit index as floor(log base 1024 of size). For example, 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, so index 1 (KB), and 1536/1024 prints "1.50 KB". Sizes
        // of 1024^5 and above would give index 5, which is past the end of units.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        // Plain byte counts print as whole numbers with grouping, e.g. 1000 gives "1,000 bytes";
        // every larger unit keeps two decimals.
        String result = 0 == digitGroups
                ? new DecimalFormat("#,##0")
                    .format(size/Math.pow(1024, digitGroups)) + " " +
                    units[digitGroups]
                : new DecimalFormat("#,##0.00")
                        .format(size/Math.pow(1024, digitGroups)) + " " +
                        units[digitGroups];

        return result;
    }

    public static int getFileTypeIcon(String fileType) {

        // Matching is case-insensitive and first match wins, so an extension listed twice only
        // ever gets its earlier icon: "CSV" always resolves to i_2.j, never to the later CAF/CSV
        // branch. Any type not listed, including an empty string, falls through to i_2.n. A null
        // fileType throws NullPointerException.
        return fileType.equalsIgnoreCase("AI") ? i_2.c :

                fileType.equalsIgnoreCase("BMP") ? i_2.h :
                        fileType.equalsIgnoreCase("CSV") ? i_2.j :
                        fileType.equalsIgnoreCase("DWG") ? i_2.m :
                                fileType.equalsIgnoreCase("GIF") ? i_2.p :
                                        fileType.equalsIgnoreCase("JPEG") || fileType.equalsIgnoreCase("JPG") ? i_2.r :

                                                fileType.equalsIgnoreCase("MP3") ? i_2.g :
                                                        fileType.equalsIgnoreCase("MP4") ? i_2.M :
                                                                fileType.equalsIgnoreCase("PNG") ? i_2.z :
                                                                        fileType.equalsIgnoreCase("PDF") ? i_2.x :
                                                                                fileType.equalsIgnoreCase("TIF") ? i_2.F :
                                                                                        fileType.equalsIgnoreCase("TIFF") ? i_2.G :

                                                                                                fileType.equalsIgnoreCase("AIFF") ? i_2.d :
                                                                                                        fileType.equalsIgnoreCase("AMR") ? i_2.f :

                                                                                                                fileType.equalsIgnoreCase("CAF") || fileType.equalsIgnoreCase("CSV") ? i_2.i :
                                                                                                                        fileType.equalsIgnoreCase("DOC") ? i_2.k :
                                                                                                                                fileType.equalsIgnoreCase("DOCX") ? i_2.l :

                                                                                                                                        fileType.equalsIgnoreCase("M3U8") ? i_2.s :
                                                                                                                                                fileType.equalsIgnoreCase("M4V") ? i_2.t :
                                                                                                                                                        fileType.equalsIgnoreCase("MPV") ? i_2.v :
                                                                                                                                                                fileType.equalsIgnoreCase("MOV") ? i_2.u :

                                                                                                                                                                        fileType.equalsIgnoreCase("PPT") ? i_2.A :
                                                                                                                                                                                fileType.equalsIgnoreCase("PPTX") ? i_2.B :
                                                                                                                                                                                        fileType.equalsIgnoreCase("PSD") ? i_2.C :
                                                                                                                                                                                                fileType.equalsIgnoreCase("RTF") ? i_2.D :
                                                                                                                                                                                                        fileType.equalsIgnoreCase("SXC") ? i_2.E :

                                                                                                                                                                                                                fileType.equalsIgnoreCase("TXT") ? i_2.L :
                                                                                                                                                                                                                        fileType.equalsIgnoreCase("WAV") ? i_2.N :

                                                                                                                                                                                                                                fileType.equalsIgnoreCase("XLS") ? i_2.O :
                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("XLXS") || fileType.equalsIgnoreCase("XLSX") ? i_2.P :

                                                                                                                                                                                                                                                fileType.equalsIgnoreCase("ZIP") ? i_2.Q :

                                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("FOLDER") ? i_2.o :
                                                                                                                                                                                                                                                                fileType.equalsIgnoreCase("ALBUM") ? i_2.e :
                                                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("IMAGE") ? i_2.q :
                                                                                                                                                                                                                                                                                i_2.n;
    }

}
