/*
 * A plain JUnit test without Robolectric of ExternalStorageFileHelper's size text, its lookup of
 * type icons and its date formatting fallback.
 */
package infolink.arc.com.arcuiutils.helpers;

import static org.junit.Assert.assertEquals;

import infolink.arc.com.arcuiutils.R;

import org.junit.Test;

import java.util.Locale;

public class ExternalStorageFileHelperTest {

    @Test
    public void fileSizesPickTheirUnit() {
        // The US locale fixes the grouping comma and the decimal point in the expected strings.
        Locale.setDefault(Locale.US);
        assertEquals("0 bytes", ExternalStorageFileHelper.getFileSize(0));
        // 1000 stays in bytes, with a grouping comma; 1536 becomes 1.50 KB and 2 × 1024 × 1024
        // becomes 2.00 MB, so the units step by 1024.
        assertEquals("1,000 bytes", ExternalStorageFileHelper.getFileSize(1000));
        assertEquals("1.50 KB", ExternalStorageFileHelper.getFileSize(1536));
        assertEquals("2.00 MB", ExternalStorageFileHelper.getFileSize(2 * 1024 * 1024));
    }

    @Test
    public void fileTypesMatchIgnoringCaseAndUnknownTypesGetTheDefaultIcon() {
        assertEquals(R.drawable.x, ExternalStorageFileHelper.getFileTypeIcon("pdf"));
        // "XLSX" and "FOLDER" are upper case and "pdf" lower case, so matching ignores case; an
        // unknown type such as "xyz" gets the default icon.
        assertEquals(R.drawable.P, ExternalStorageFileHelper.getFileTypeIcon("XLSX"));
        assertEquals(R.drawable.o, ExternalStorageFileHelper.getFileTypeIcon("FOLDER"));
        assertEquals(R.drawable.n, ExternalStorageFileHelper.getFileTypeIcon("xyz"));
    }

    @Test
    public void aDateThatDoesNotParseIsReturnedUnchanged() {
        // Text that does not parse as a date comes back as given, with no exception.
        assertEquals("yesterday", ExternalStorageFileHelper.formatDate("yesterday"));
    }
}
