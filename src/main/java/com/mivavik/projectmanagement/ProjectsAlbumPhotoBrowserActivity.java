/*
 * Lets the user review and change a set of already chosen photos, at most 10, and hands the final
 * set back to the caller. onCreate reads the list from a nested bundle in the launching intent and
 * shows it in a PhotoAlbumFragment. onFileClick adds or removes photos as the fragment reports
 * taps and keeps the title count current. The Done action, reached through onClick or
 * onOptionsItemSelected, returns the list with RESULT_OK under the same two keys it was read from.
 */
package com.mivavik.projectmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class ProjectsAlbumPhotoBrowserActivity extends AppCompatActivity
		implements View.OnClickListener, FolderFileSelectionEvent, UnivarshalListner {
	private Toolbar toolbar;
	private PhotoAlbumFragment photoAlbumFragment;

	/**
	 * Key of the photo list inside the bundle, used both when reading the input and when writing
	 * the result.
	 */
	public static final String SELECTED_PHOTO_LIST = "selected_photo_list";
	private boolean noFilesSelected;
	/**
	 * Working selection, taken from the intent in onCreate and edited in onFileClick; it is what
	 * Done sends back.
	 */
	private ArrayList<SkysitePhoto> selectedList;
	private View mRootView;
	private boolean noPhotoSelected;
	public static final String PHOTO_ATTACHMENT_LIST = "photoAttachmentList";
	private RelativeLayout rlSearchBox;

	@Override
	public void onCancelAttributeFragment(List<ImageAttributesValue> listParentAttributes, String notes, String tags) {

	}

	@Override
	public void onClick(View view) {

		noFilesSelected = false;
		noPhotoSelected = false;
		if (view.getId() == R.id.action_done) {
			Intent returnIntent = new Intent();
			Bundle bundle = new Bundle();
			if (selectedList != null)
				onDoneClicked();
			else
				noFilesSelected = true;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projects_folder_file_browser);
		mRootView = findViewById(R.id.constraintLayout);
		// The caller must put a bundle under PHOTO_ATTACHMENT_LIST that holds an ArrayList of
		// SkysitePhoto under SELECTED_PHOTO_LIST.
		Bundle bundle = getIntent().getBundleExtra(PHOTO_ATTACHMENT_LIST);
		selectedList = (ArrayList<SkysitePhoto>) bundle.getSerializable(SELECTED_PHOTO_LIST);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		rlSearchBox = (RelativeLayout) findViewById(R.id.rlSearchBox);
		rlSearchBox.setVisibility(View.GONE);
		setSupportActionBar(toolbar);
		if (FrameworkUtil.isTablet(this)) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Java generics don't let an ArrayList of SkysitePhoto pass as an ArrayList of Object, so
		// the photos are copied into a separate list for the fragment. Adding to or removing from
		// one list leaves the other unchanged.
		ArrayList<Object> mSelectedPhotoList = new ArrayList<Object>();

		mSelectedPhotoList.addAll(selectedList);

		photoAlbumFragment = PhotoAlbumFragment.newInstance(getIntent().getStringExtra("PINProjectID"), true,
				mSelectedPhotoList, this, 10, false);

		setTitle(selectedList.size() + " photo(s) selected");

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		Utils.navigateFromLeftToRight(transaction);

		transaction.replace(R.id.folder_file_container, photoAlbumFragment);
		transaction.addToBackStack("folderFile");
		transaction.commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.projects_main, menu);
		menu.findItem(R.id.action_menu_more).setVisible(false);
		menu.findItem(R.id.action_changeset).setVisible(false);
		menu.findItem(R.id.action_done).setVisible(true);
		// Done is shown as an action view, so its taps reach this activity's onClick rather than
		// onOptionsItemSelected.
		menu.findItem(R.id.action_done).getActionView().setOnClickListener(this);
		menu.findItem(R.id.action_edit).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.action_delete).setVisible(false);
		return true;
	}

	@Override
	public void onFileClick(Object file, boolean selected, int currentlySelectedCount) {

		// Only adding is capped: with 10 already selected, an 11th tap shows the snackbar and
		// leaves the list and title unchanged, while deselecting still works.
		if (selected && selectedList.size() == 10) {
			showSnackMessage(mRootView, "You can select only 10 items at a time");

		} else {
			if (!selected) {
				int selectionIndex = 0;
				for (int i = 0; i < selectedList.size(); i++) {
					if (selectedList.get(i).getimageid() == ((SkysitePhoto) file).getimageid()) {
						selectionIndex = i;
						break;
					}

				}

				selectedList.remove(selectionIndex);

			} else {

				selectedList.add(((SkysitePhoto) file));

			}

			// For example, with 4 selected, deselecting one sets the title to "3 photo(s)
			// selected".
			setTitle(selectedList.size() + " photo(s) selected");
		}

	}

	@Override
	public void onFolderClick(Object folder, boolean selected, int currentlySelectedCount) {

	}

	@Override
	public void onGalleryClose() {

	}

	@Override
	public void onNavigate(FolderSkysite currentFolder) {

	}

	@Override
	public void onOpenAttributeEdit(List<SkysitePhoto> listPhoto) {

	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == R.id.action_list_to_grid) {
			return true;
		}
		if (itemId == R.id.action_done) {
			onDoneClicked();
		}

		return super.onOptionsItemSelected(item);
	}

	private void onDoneClicked() {

		Log.d("Done->", "Done");

		// An empty selection keeps the activity open with a prompt instead of returning an empty
		// result.
		if (selectedList.size() == 0)
			showSnackMessage(mRootView, "Please select some photo.");

		else {

			Intent returnIntent = new Intent();
			Bundle bundle = new Bundle();
			// Writes the result in the same nested shape that onCreate reads, so a caller can feed
			// it straight back into this activity.
			bundle.putSerializable(SELECTED_PHOTO_LIST, selectedList);
			returnIntent.putExtra(PHOTO_ATTACHMENT_LIST, bundle);
			setResult(RESULT_OK, returnIntent);
			finish();

		}

	}

	@Override
	public void onPhotoSelectedPhone(boolean isItemSelected) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem menuItem = menu.findItem(R.id.action_done);

		return super.onPrepareOptionsMenu(menu);
	}

	public static void showSnackMessage(View view, String message) {
		// The DISMISS action has an empty listener, so tapping it only closes the snackbar, as
		// Snackbar does for any action.
		Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction("DISMISS", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).setActionTextColor(Color.RED);
		snack.show();

	}

	@Override
	public void setToolbarOutlookVisibility(boolean isVisible) {

	}

	@Override
	public void setToolbarVisibility(boolean isVisible) {

	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed is not called, so back never pops the folderFile entry. Inside the
		// album, back moves up one adapter level. At depth 0 it closes the activity without
		// setting a result, which gives the caller the default canceled result.
		Fragment fragmentToShow = getSupportFragmentManager().findFragmentById(R.id.folder_file_container);

		if (fragmentToShow != null) {
			if (fragmentToShow instanceof PhotoAlbumFragment) {

				PhotoAlbumFragment albumFragment = (PhotoAlbumFragment) fragmentToShow;

				if (albumFragment.getAdapterDepth() == 0) {
					finish();
				} else {
					albumFragment.onAdapterBackPressed();
				}
			}
		}
	}

}
