/*
 * Binds ExternalStorageAdapter rows for a folder and a 1536-byte PDF, with the PDF in the selected
 * list, and checks each row's icon, size text, background and tap reporting. Both rows are created
 * with view type 0, so the bound position alone decides whether a row shows a folder or a file.
 */
package infolink.arc.com.arcuiutils.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import infolink.arc.com.arcuiutils.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalStorageAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rowsShowTypeAndSizeMarkTheSelectedFileAndReportTaps() throws Exception {
        File dir = folder.newFolder("Drawings");
        // The PDF sits next to the Drawings folder in the temporary root, not inside it.
        File pdf = new File(folder.getRoot(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // 1536 bytes is 1.5 × 1024, which the row shows as "1.50 KB".
            out.write(new byte[1536]);
        }
        final List<String> taps = new ArrayList<>();
        // The second list holds the files shown as selected; here only the PDF.
        ExternalStorageAdapter adapter = new ExternalStorageAdapter(Arrays.asList(dir, pdf), Arrays.asList(pdf),
                new ExternalStorageAdapter.OnItemInteractionListener() {
                    @Override
                    public void onItemClick(File file, int position) {
                        taps.add(file.getName());
                    }
                }, false);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ExternalStorageAdapter.ViewHolder folderRow = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(folderRow, 0);
        ExternalStorageAdapter.ViewHolder fileRow = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(fileRow, 1);

        ImageView folderIcon = folderRow.itemView.findViewById(R.id.externalFileIcon);
        // These are the same icons that ExternalStorageFileHelper.getFileTypeIcon returns for
        // "FOLDER" and "pdf" in its own test.
        assertEquals(R.drawable.o, shadowOf(folderIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.x, shadowOf(((ImageView) fileRow.itemView.findViewById(R.id.externalFileIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("1.50 KB", ((TextView) fileRow.itemView.findViewById(R.id.externalFileDetails)).getText().toString());
        // The selected file row gets a colored background, while the unselected folder row's color
        // is 0.
        assertTrue(((ColorDrawable) fileRow.itemView.getBackground()).getColor() != 0);
        assertEquals(0, ((ColorDrawable) folderRow.itemView.getBackground()).getColor());
        // Tapping a row reports its file; only the name is recorded here.
        fileRow.itemView.performClick();
        assertEquals(Arrays.asList("plan.pdf"), taps);
    }
}
