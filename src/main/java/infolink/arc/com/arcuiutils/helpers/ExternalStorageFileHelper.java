/*
 * Static helpers for screens that list stored files: they reformat a timestamp string, show a
 * dismissable Snackbar, turn a byte count into a readable size, and pick an icon resource for a
 * file type. The methods share no state and can be called in any order. Each one builds its own
 * formatters on every call, so no call depends on an earlier one.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import infolink.arc.com.arcuiutils.R;

public class ExternalStorageFileHelper {

    /**
     * Parses time with the pattern EEE MMM dd'T'HH:mm:ss z yyyy and returns only the month, day
     * and year as MM/dd/yyyy; the time and zone are read but dropped. Because formattedDate starts
     * out as the input, a string that does not match the pattern is printed as a stack trace and
     * then returned unchanged. A caller therefore cannot tell a failed parse from a success by
     * looking at the result.
     */
    public static String formatDate(String time) {
        String formattedDate = time;
        try {
            String inputPattern = "EEE MMM dd'T'HH:mm:ss z yyyy";
            String outputPattern = "MM/dd/yyyy";

            // Both formatters use the device's default locale, so the day and month names in the
            // input must be in that locale's language for parsing to succeed. Creating them on
            // every call keeps these SimpleDateFormat objects, which are not thread-safe, from
            // being shared.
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
     * Shows message for the long Snackbar duration on the given view, with a red DISMISS action.
     * The click listener does nothing itself, but a Snackbar closes on its own when its action is
     * tapped, so the button still dismisses the message.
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

    /**
     * Picks the largest 1024-based unit that keeps the value at 1 or more, then formats it.
     * digitGroups is the floor of log base 1024 of size. For 1536, log10(1536)/log10(1024) is
     * about 1.06, which gives 1, so the result is 1536/1024 = "1.50 KB". For 500 the group is 0,
     * and the plain byte count "500 bytes" is shown with no decimals.
     */
    public static String getFileSize(long size) {
        // Zero and negative sizes return early, which also keeps Math.log10 away from 0 (negative
        // infinity) and from negative input (NaN).
        if(size <= 0) return "0 bytes";
        // The array is indexed by digitGroups, so only sizes below 1024^5 bytes land on a listed
        // unit. The order of this array must match the powers of 1024 from 0 upward.
        String[] units = new String[] { "bytes", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        // Bytes use a pattern with grouping only (1023 gives "1,023 bytes"), while larger units
        // keep two decimals. DecimalFormat rounds half-even and uses the default locale's
        // separators.
        return 0 == digitGroups
                ? new DecimalFormat("#,##0")
                    .format(size/Math.pow(1024, digitGroups)) + " " +
                    units[digitGroups]
                : new DecimalFormat("#,##0.00")
                        .format(size/Math.pow(1024, digitGroups)) + " " +
                        units[digitGroups];
    }

    /**
     * Looks fileType up in one chain of exact, case-insensitive comparisons, so it expects a bare
     * extension or one of the category words FOLDER, ALBUM or IMAGE. A value with a leading dot,
     * such as ".pdf", or a full file name matches nothing and gets the fallback. JPEG and JPG
     * share one resource, as do XLXS and XLSX, while TIF and TIFF get separate ones.
     */
    public static int getFileTypeIcon(String fileType) {

        // Matching is case-insensitive and first match wins, so an extension listed twice only
        // ever gets its earlier icon: "CSV" always resolves to R.drawable.j, never to the later CAF/CSV
        // branch. Any type not listed, including an empty string, falls through to R.drawable.n. A null
        // fileType throws NullPointerException.
        return fileType.equalsIgnoreCase("AI") ? R.drawable.c :

                fileType.equalsIgnoreCase("BMP") ? R.drawable.h :
                        fileType.equalsIgnoreCase("CSV") ? R.drawable.j :
                        fileType.equalsIgnoreCase("DWG") ? R.drawable.m :
                                fileType.equalsIgnoreCase("GIF") ? R.drawable.p :
                                        fileType.equalsIgnoreCase("JPEG") || fileType.equalsIgnoreCase("JPG") ? R.drawable.r :

                                                fileType.equalsIgnoreCase("MP3") ? R.drawable.g :
                                                        fileType.equalsIgnoreCase("MP4") ? R.drawable.M :
                                                                fileType.equalsIgnoreCase("PNG") ? R.drawable.z :
                                                                        fileType.equalsIgnoreCase("PDF") ? R.drawable.x :
                                                                                fileType.equalsIgnoreCase("TIF") ? R.drawable.F :
                                                                                        fileType.equalsIgnoreCase("TIFF") ? R.drawable.G :

                                                                                                fileType.equalsIgnoreCase("AIFF") ? R.drawable.d :
                                                                                                        fileType.equalsIgnoreCase("AMR") ? R.drawable.f :

                                                                                                                fileType.equalsIgnoreCase("CAF") || fileType.equalsIgnoreCase("CSV") ? R.drawable.i :
                                                                                                                        fileType.equalsIgnoreCase("DOC") ? R.drawable.k :
                                                                                                                                fileType.equalsIgnoreCase("DOCX") ? R.drawable.l :

                                                                                                                                        fileType.equalsIgnoreCase("M3U8") ? R.drawable.s :
                                                                                                                                                fileType.equalsIgnoreCase("M4V") ? R.drawable.t :
                                                                                                                                                        fileType.equalsIgnoreCase("MPV") ? R.drawable.v :
                                                                                                                                                                fileType.equalsIgnoreCase("MOV") ? R.drawable.u :

                                                                                                                                                                        fileType.equalsIgnoreCase("PPT") ? R.drawable.A :
                                                                                                                                                                                fileType.equalsIgnoreCase("PPTX") ? R.drawable.B :
                                                                                                                                                                                        fileType.equalsIgnoreCase("PSD") ? R.drawable.C :
                                                                                                                                                                                                fileType.equalsIgnoreCase("RTF") ? R.drawable.D :
                                                                                                                                                                                                        fileType.equalsIgnoreCase("SXC") ? R.drawable.E :

                                                                                                                                                                                                                fileType.equalsIgnoreCase("TXT") ? R.drawable.L :
                                                                                                                                                                                                                        fileType.equalsIgnoreCase("WAV") ? R.drawable.N :

                                                                                                                                                                                                                                fileType.equalsIgnoreCase("XLS") ? R.drawable.O :
                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("XLXS") || fileType.equalsIgnoreCase("XLSX") ? R.drawable.P :

                                                                                                                                                                                                                                                fileType.equalsIgnoreCase("ZIP") ? R.drawable.Q :

                                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("FOLDER") ? R.drawable.o :
                                                                                                                                                                                                                                                                fileType.equalsIgnoreCase("ALBUM") ? R.drawable.e :
                                                                                                                                                                                                                                                                        fileType.equalsIgnoreCase("IMAGE") ? R.drawable.q :
                                                                                                                                                                                                                                                                                R.drawable.n;
    }

}
