/*
 * A screen lets the user browse either the whole external storage or a gallery folder limited to
 * images, and pick up to 10 files. A breadcrumb trail tracks the folder path. Each folder change
 * reloads the shared mFiles list, which the adapter reads directly, and a stack of saved scroll
 * states lets Back restore the earlier position. Selected files build up in mSelectedFiles, which
 * the adapter also shares. Done returns their paths, sorted by name, as a string list extra with
 * RESULT_OK.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.mivavik.framework.utils.FrameworkUtil;

import infolink.arc.com.arcuiutils.BreadcrumbLayout;
import infolink.arc.com.arcuiutils.adapters.ExternalStorageAdapter;
import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Stack;


/*
 * Activity to choose the Files from External Storage
 */

public class ExternalStorageBrowserActivity extends AppCompatActivity
        implements BreadcrumbLayout.OnBreadcrumbSelectedListener, ExternalStorageAdapter.OnItemInteractionListener {


    private final File EXTERNAL_STORAGE = Environment.getExternalStorageDirectory();
    /**
     * Root for gallery mode; browsing in that mode starts at this fixed path instead of the
     * storage directory the platform reports.
     */
    private final File DEVICE_GALLERY = new File("/storage/emulated/0/");
    public static final String SELECTED_FILE_LIST = "selected_file_list";
    public static final String IS_GALLERY_REQUEST = "is_gallery_request";
    private boolean isGalleryRequest;

    private BreadcrumbLayout mBreadcrumbLayout;
    private RecyclerView mRecyclerView;
    private ExternalStorageAdapter mAdapter;
    /**
     * LayoutManager states saved after each item click; onBackPressed pops one to restore the
     * scroll position.
     */
    private Stack<Parcelable> mSavedListPositions = new Stack<>();

    private ArrayList<File> mFiles = new ArrayList<>();
    private ArrayList<File> mSelectedFiles = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;

    private View mRootView;
    private ImageView mFolderIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a);

        mRootView = findViewById(R.id.h);

        // Set by ExternalStorageHelper; when it is absent, the screen browses all of external
        // storage.
        isGalleryRequest = getIntent().getBooleanExtra(IS_GALLERY_REQUEST, false);

        mBreadcrumbLayout = findViewById(R.id.e);
        mFolderIcon = findViewById(R.id.n);

        mBreadcrumbLayout.setOnBreadcrumbSelectedListener(this);

        mRecyclerView = findViewById(R.id.l);

        // The adapter gets the live mFiles and mSelectedFiles lists, so changes to them show up
        // after the notify calls.
        mAdapter = new ExternalStorageAdapter(mFiles, mSelectedFiles, this, isGalleryRequest);
        mRecyclerView.getItemAnimator().setChangeDuration(200);
        mRecyclerView.setAdapter(mAdapter);

        // Tablets start with 4 columns, other devices with 1; the menu toggle switches between
        // these two counts.
        gridLayoutManager = FrameworkUtil.isTablet(this) ? new GridLayoutManager(this, 4) : new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mFolderIcon.getDrawable().mutate().setTint(androidx.core.content.ContextCompat.getColor(this, R.color.c));
        // The root crumb is the bottom of the trail; onBackPressed never removes it and finishes
        // the screen instead.
        BreadcrumbLayout.Breadcrumb breadcrumb = mBreadcrumbLayout.newBreadcrumb();

        if (isGalleryRequest) {
            breadcrumb.setText("Gallery");
            refreshFileItems(DEVICE_GALLERY);
            breadcrumb.setPath(DEVICE_GALLERY.getPath());
        } else {
            breadcrumb.setText("SD Card");
            refreshFileItems(EXTERNAL_STORAGE);
            breadcrumb.setPath(EXTERNAL_STORAGE.getPath());
        }

        mBreadcrumbLayout.addBreadcrumb(breadcrumb);
        // The title is then kept in step with the selection count by onItemClick.
        setTitle("0  file selected");
    }

    /**
     * The list is cleared and reloaded only when the path is a directory; for other paths the
     * current items are just re-sorted and redrawn.
     */
    private void refreshFileItems(File directory) {
        if (directory.isDirectory()) {
            mFiles.clear();
            // In gallery mode the filter keeps names containing .png, .jpg or .jpeg (any case) and
            // directories, as long as they are not hidden and have a nonzero length.
            if (isGalleryRequest)
                mFiles.addAll(safeList(directory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        File file = new File(dir, name);

                        String lower = name.toLowerCase(Locale.ROOT);
                        return ((lower.contains(".png") || lower.contains(".jpg") || lower.contains(".jpeg") || file.isDirectory())
                                && !name.endsWith("[a-z0-9A-Z]+\\.[^((png)|(jpg)|(jpeg))]") && !name.startsWith(".") && file.length() > 0);


                    }
                })));
            else
                mFiles.addAll(safeList(directory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        File file = new File(dir, name);
                        // Outside gallery mode every entry is kept except hidden ones and entries
                        // with a length of 0.
                        return !name.startsWith(".") && file.length() > 0;
                    }


                })));
        }


        // Folders come before files, then names are compared ignoring case, and a tie falls back
        // to case-sensitive order; for example "Readme" sorts before "readme" because 'R' is lower
        // than 'r'.
        Collections.sort(mFiles, new Comparator<File>() {

            @Override
            public int compare(File f1, File f2) {
                if (f1.isFile() && f2.isDirectory()) return 1;
                if (f1.isDirectory() && f2.isFile()) return -1;
                int res = String.CASE_INSENSITIVE_ORDER.compare(f1.getName(), f2.getName());
                if (res == 0) res = f1.getName().compareTo(f2.getName());
                return res;
            }
        });

        // A full redraw is needed because the whole content of mFiles may have changed.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * listFiles returns null when the directory can't be read, so that case becomes an empty list
     * and the folder shows as empty.
     */
    private static java.util.List<File> safeList(File[] files) {
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    @Override
    public void onBackPressed() {
        // With more than the root crumb, Back moves up one folder: the last crumb is dropped and
        // the new last crumb's path is reloaded.
        if (mBreadcrumbLayout.getCrumbCount() > 1) {
            mBreadcrumbLayout.removeBreadcrumbAt(mBreadcrumbLayout.getCrumbCount() - 1);
            BreadcrumbLayout.Breadcrumb breadcrumb = mBreadcrumbLayout.getBreadcrumbAt(mBreadcrumbLayout.getCrumbCount() - 1);
            refreshFileItems(new File(breadcrumb.getPath()));

            // The stack may already be empty, so the scroll state is restored only when one is
            // left.
            if (!mSavedListPositions.isEmpty()) {
                mRecyclerView.getLayoutManager().onRestoreInstanceState(mSavedListPositions.pop());
            }

        } else {
            // At the root, Back leaves the screen without returning any selection.
            mSavedListPositions.clear();
            super.onBackPressed();
        }
    }


    @Override
    public void onBreadcrumbReselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
        // Tapping a crumb reloads its folder only if the path still exists as a directory.
        if (breadcrumb.hasPath()) {
            File dir = new File(breadcrumb.getPath());
            if (dir.isDirectory()) refreshFileItems(dir);
        }
    }

    @Override
    public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
        if (breadcrumb.hasPath()) {
            File dir = new File(breadcrumb.getPath());
            if (dir.isDirectory()) refreshFileItems(dir);
        }
    }

    @Override
    public void onBreadcrumbUnselected(BreadcrumbLayout.Breadcrumb breadcrumb) {

    }


    @Override
    public void onItemClick(File file, int position) {
        // Opening a folder pushes a crumb before reloading, so Back can pop back to the parent.
        if (file.isDirectory()) {
            BreadcrumbLayout.Breadcrumb crumb = mBreadcrumbLayout.newBreadcrumb();

            crumb.setText(file.getName());
            crumb.setPath(file.getPath());
            mBreadcrumbLayout.addBreadcrumb(crumb);
            // will refresh the folder item now
            refreshFileItems(file);
        } else if (mSelectedFiles.size() >= 10 && !mSelectedFiles.contains(file)) {
            // The limit blocks only new picks: at 10 selected, tapping an already selected file
            // still deselects it.
            ExternalStorageFileHelper.showSnackMessage(mRootView, "You can select only 10 items at a time");
        } else {
            // Selection is a toggle that relies on File.equals, which compares paths.
            if (mSelectedFiles.contains(file)) {
                mSelectedFiles.remove(file);
            } else
                mSelectedFiles.add(file);

            mAdapter.notifyItemChanged(position);
            int count = mSelectedFiles.size();
            // The plural is used only above one: 1 gives "1 file selected", 3 gives "3 files
            // selected", 0 gives "0 file selected".
            setTitle(count + (count > 1 ? " files" : " file") + " selected");
        }

        // Runs after both folder opens and selection toggles, so each click adds one saved state.
        mSavedListPositions.push(mRecyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.b) {
            // Taps are ignored while the icon animation is still running, so the column count
            // can't be switched halfway through.
            if (!((Animatable) item.getIcon()).isRunning()) {

                // Switches between 1 and 4 columns and sets the animated icon for the other
                // direction before starting it.
                if (gridLayoutManager.getSpanCount() == 1) {
                    item.setIcon(AnimatedVectorDrawableCompat.create(this, R.drawable.b));
                    gridLayoutManager.setSpanCount(4);
                } else {
                    item.setIcon(AnimatedVectorDrawableCompat.create(this, R.drawable.a));
                    gridLayoutManager.setSpanCount(1);
                }

                ((Animatable) item.getIcon()).start();
                // Every row is rebound so item views can pick up the new column count.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());

            }
            return true;
        } else if (id == R.id.a) {
            // Done falls through to the super call below after starting the finish.
            onDoneClicked();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The column toggle is shown only on tablets, the same test that picks the starting column
        // count.
        menu.findItem(R.id.b).setVisible(FrameworkUtil.isTablet(this));
        return super.onPrepareOptionsMenu(menu);
    }

    private void onDoneClicked() {
        // With nothing selected the screen stays open and only shows a message.
        if (mSelectedFiles.isEmpty()) {
            ExternalStorageFileHelper.showSnackMessage(mRootView, "Please select some files.");
            return;
        }
        // Only files can be selected, so the result is ordered just by name, using the same case
        // rule as the browse list.
        Collections.sort(mSelectedFiles, new Comparator<File>() {

            @Override
            public int compare(File f1, File f2) {
                int res = String.CASE_INSENSITIVE_ORDER.compare(f1.getName(), f2.getName());
                if (res == 0) res = f1.getName().compareTo(f2.getName());
                return res;
            }
        });

        ArrayList<String> paths = new ArrayList<>();
        for (File file : mSelectedFiles) {
            paths.add(file.getPath());
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECTED_FILE_LIST, paths);
        // The caller reads the paths with the SELECTED_FILE_LIST key in onActivityResult, under
        // the request code ExternalStorageHelper used.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
