package com.mivavik.skysite.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.skysite.activity.adapter.DownloadUploadRecyclerViewAdapter;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ApplicationExitAlert;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.sbw.showcase.ShowcaseSequence;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import java.util.ArrayList;

import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import permissions.PermissionUtils;

public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener, LogoutDialogFragment.LogoutDialogListener,
        Callback<ServerResponse>, UnivarshalListner, View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener, FolderFileActivityInterface,
        CustomModelForTileVewerChangeSet.TileViewerChangeSetListner, OnSearchItemClickListener, SyncOptionListner, AlbumComunicationListner,
        PermissionUtils.PermissionResultListener, ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.ShowcaseListener, OnRotateChangesetIconListener,
        NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth, ProjectDetailsDialog.RecoveryOptionListener,
        NotifyAdapterForDeletedProject {

    private Enums.SearchType currentSearchType;
    boolean isPhotoSelectedonLongTap;
    private RecyclerView downloadUploadRecyclerView;
    private DownloadUploadRecyclerViewAdapter mDownLoadInfoAdapter;
    private ArrayList<DownloadInfo> mDownloadInfo;
    private ARCPopupWindow downloadUploadPopup;
    private TextView tvDownloadUpload;

    private RelativeLayout.LayoutParams layoutParams;
    public Activity mActivity;
    private ARCBottomSheetDialog downloadUploadBottomSheet;
    private ARCPopupWindow moreOptions;
    private PermissionUtils appPermissionAPI;
    private TextWatcher searchTextWatcher;
    private TextView.OnEditorActionListener searchOnEditorActionListener;

    public AppPermissionSingleTone appPermissionSingleTone;
    ARCBottomSheetDialog arcBottomSheetDialog;
    private PopupContainer searchFilterPopup;

    private PopupUtils popupUtils;
    private ImageView searchClearButton;
    private EditText searchBox;
    private RelativeLayout searchBoxLayout;
    private View downloadUploadAnchorView;

    private void setSearchBoxListeners() {
        searchOnEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key is handled; returning false for every action lets the
                // system apply its default handling as well, such as closing the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchBox.getText().toString();
                    // The query is trimmed before the length test, so "  ab " counts as two
                    // characters and is rejected; the trimmed text is what gets searched.
                    if (searchText.trim().length() >= 3) {
                        performSearch(searchText.trim());
                    } else {
                        Toast.makeText(ProjectsMainActivity.this, "Please provide 3 or more characters", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        };

        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The tag records which icon is showing, so the image is only swapped when the
                // state really changes rather than on every keystroke; it relies on the tag having
                // been set before the watcher is attached.
                if (s.toString().trim().length() > 0 && !searchClearButton.getTag().equals("close")) {
                    searchClearButton.setImageResource(R.drawable.ic_search_cross);
                    searchClearButton.setTag("close");

                } else if (s.toString().trim().length() == 0 && !searchClearButton.getTag().equals("search")) {
                    searchClearButton.setImageResource(R.drawable.ic_search_annotation);
                    searchClearButton.setTag("search");
                    // For punch, RFI and submittal searches, emptying the box reruns the search
                    // with an empty query, which appears to restore the unfiltered list; other
                    // search types keep their last results.
                    if (currentSearchType == Enums.SearchType.PUNCH || currentSearchType == Enums.SearchType.RFI || currentSearchType == Enums.SearchType.SUBMITTAL) {
                        Utils.closeOrHideKeyboard(searchBox);
                        performSearch("");
                    }
                }

            }
        };

        // The live watcher is only attached on tablets, so on phones the clear icon does not
        // follow typing and the popup search below is used instead.
        if (FrameworkUtil.isTablet(ProjectsMainActivity.this)) {
            searchBox.addTextChangedListener(searchTextWatcher);
        }
        searchBox.setOnEditorActionListener(searchOnEditorActionListener);



        // The tag must be set before any text change reaches the watcher, which calls equals on it
        // and would throw on a null tag.
        searchClearButton.setTag("search");
        searchClearButton.setImageResource(R.drawable.ic_search_annotation);
        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
                if (currentSearchType == Enums.SearchType.PUNCH || currentSearchType == Enums.SearchType.RFI || currentSearchType == Enums.SearchType.SUBMITTAL) {
                    performSearch("");
                }
            }
        });
    }


    private void setSearchPopupBoxListeners(View v) {

        final EditText editText = v.findViewById(R.id.etGlobalSearchMobile);
        // The popup starts with the main box's text and the cursor placed at its end, so the user
        // carries on editing the same query.
        editText.setText(searchBox.getText());
        editText.setSelection(searchBox.getText().length());
        editText.requestFocus();
        final ImageView closeButton = v.findViewById(R.id.ivGlobalSearchClose);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v1, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = editText.getText().toString();
                    if (text.trim().length() >= 3) {
                        searchBox.setText(text);
                        // This sets the tag to "clear" rather than "close", so a later non-empty
                        // edit still fails the watcher's "close" check and sets the icon again;
                        // the watcher compares against "close" and "search" only.
                        searchClearButton.setTag("clear");
                        searchClearButton.setImageResource(R.drawable.ic_search_cross);
                        performSearch(text.trim());
                        // The popup is removed only after a search starts; a query that is too
                        // short keeps it open with a toast.
                        popupUtils.removePopupFromLayout(searchFilterPopup);
                        searchBoxLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ProjectsMainActivity.this, "Please provide 3 or more characters", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        // Tapping anywhere on the popup's root view, not just outside it, hides the keyboard and
        // closes the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeOrHideKeyboard(ProjectsMainActivity.this, editText);
                popupUtils.removePopupFromLayout(searchFilterPopup);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeOrHideKeyboard(editText);
                // The close button acts in two steps: the first tap on a non-empty field clears
                // it, and a tap on an empty field closes the popup.
                if (editText.getText().toString().trim().length() == 0) {
                    popupUtils.removePopupFromLayout(searchFilterPopup);
                } else {
                    editText.setText("");
                    clearSearchText();
                }
            }
        });
    }


    private void showBottomSheetDialog() {
        arcBottomSheetDialog = new ARCBottomSheetDialog(this, R.layout.album_camera_galery_phone);
        arcBottomSheetDialog.show();

        arcBottomSheetDialog.getDialog().findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 must match what the permission result handler expects for the
                // camera; the camera only opens when every permission from getPermissions is
                // already granted.
                if (appPermissionAPI.checkAndRequest(PermissionUtils.getPermissions(), null, 102)) {
                    arcBottomSheetDialog.dismiss();
                    if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                        ((PhotoAlbumFragment) getCurrentFragment()).selectPhotoFromCamera();
                    }
                } else {
                    arcBottomSheetDialog.dismiss();
                    // When no rationale may be shown and the user has denied before, the
                    // permission was denied permanently, so a message is shown instead of a dialog
                    // that will not appear.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ProjectsMainActivity.this, Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without camera permission we can not proceed.");
                        }

                    }
                    // The flag is set on every denial, so the message only appears on the second
                    // and later denials, never on the first.
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);

                }
            }
        });
        arcBottomSheetDialog.getDialog().findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arcBottomSheetDialog.dismiss();
                if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    ((PhotoAlbumFragment) getCurrentFragment()).selectGalleryFromGallery();
                }
            }
        });

    }

    private void showDownloadUploadBottomSheet() {
        downloadUploadBottomSheet = new ARCBottomSheetDialog(this, R.layout.download_upload_popup);

        downloadUploadRecyclerView = downloadUploadBottomSheet.getDialog().findViewById(R.id.recyclerView);
        tvDownloadUpload = downloadUploadBottomSheet.getDialog().findViewById(R.id.tvDownloadUpload);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The row height of 70 is in raw pixels, not dp, so it looks different across screen
        // densities; the value is only stored in the field here.
        layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 70);

        downloadUploadRecyclerView.setLayoutManager(mLayoutManager);
        downloadUploadRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mDownloadInfo = new ArrayList<>();
        mDownLoadInfoAdapter = new DownloadUploadRecyclerViewAdapter(this, mDownloadInfo);
        downloadUploadRecyclerView.setAdapter(mDownLoadInfoAdapter);
        // Only the animator's own method is invoked with zero here; its meaning is not shown by
        // its name, so keep the call and argument as they stand when touching the animator setup.
        downloadUploadRecyclerView.getItemAnimator().w(0);

        // The adapter was built from a freshly created empty list two lines above, so this count
        // is zero at this point and the sheet is not shown from this method alone; showing depends
        // on items reaching the list later.
        if (mDownLoadInfoAdapter.getItemCount() > 0 && ProjectApplication.getInstance().shouldShowDownloadUploadPopup() && !(getCurrentFragment() instanceof ProjectListContainerFragment) && !isFinishing()) {
            downloadUploadBottomSheet.show();
        }

        downloadUploadBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, whether by the user or by code, turns the application-wide flag
                // off, so neither this sheet nor the anchored popup will auto-show again until
                // something sets it back to true.
                ProjectApplication.getInstance().setShouldShowDownloadUploadPopup(false);
            }
        });

    }

    private void showDownloadUploadPopup(View anchorView) {
        try {


            downloadUploadAnchorView = anchorView;
            downloadUploadPopup = new ARCPopupWindow(mActivity, R.layout.download_upload_popup);
            View downloadUploadView = downloadUploadPopup.getPopupWindow().getContentView();
            downloadUploadPopup.setBackgroundDrawable(new BitmapDrawable());
            downloadUploadPopup.setOutsideTouchable(true);
            downloadUploadPopup.setSize(mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp), mActivity.getResources().getDimensionPixelSize(R.dimen._125sdp));



            // This check reads the adapter left over from an earlier call, because the new list
            // and adapter are only created further down; on the very first call the adapter is
            // null and the popup stays hidden.
            if (ProjectApplication.getInstance().shouldShowDownloadUploadPopup() && !(getCurrentFragment() instanceof ProjectListContainerFragment) && mDownLoadInfoAdapter != null && mDownLoadInfoAdapter.getItemCount() > 0 && !isFinishing()) {

                // The popup is shown at the anchor first and then moved, because update needs a
                // window that is already showing; the move uses the anchor's window coordinates
                // raised by the _11sdp dimension, with -1 keeping the current width and height.
                downloadUploadPopup.showAtAnchor(anchorView, 0, 0, Gravity.END);
                int[] location = new int[2];

                downloadUploadAnchorView.getLocationInWindow(location);
                downloadUploadPopup.update(downloadUploadAnchorView, location[0], location[1] - (int) getResources().getDimension(R.dimen._11sdp), -1, -1);
            }

            downloadUploadRecyclerView = downloadUploadView.findViewById(R.id.recyclerView);
            tvDownloadUpload = downloadUploadView.findViewById(R.id.tvDownloadUpload);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            layoutParams = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.WRAP_CONTENT);

            downloadUploadRecyclerView.setLayoutManager(mLayoutManager);
            downloadUploadRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each call replaces the list and adapter, so entries held by the previous adapter are
            // dropped and the shared fields then point at the popup's recycler view instead of any
            // bottom sheet's.
            mDownloadInfo = new ArrayList<>();
            mDownLoadInfoAdapter = new DownloadUploadRecyclerViewAdapter(this, mDownloadInfo);
            downloadUploadRecyclerView.getItemAnimator().w(0);
            downloadUploadRecyclerView.setAdapter(mDownLoadInfoAdapter);

            downloadUploadPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ProjectApplication.getInstance().setShouldShowDownloadUploadPopup(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showExitConfirmation() {

        // The older display width and height calls give the usable app area in pixels, which is
        // then handed to the exit alert for sizing.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        new ApplicationExitAlert(mActivity, width, height).showAlertForExitApp();
    }

    private void showLogoutConfirmationDialog() {


        FragmentManager manager = getSupportFragmentManager();
        DialogFragment dialogFragment = LogoutDialogFragment.getInstance(Enums.TaskType.LOGOUT, this, "",
                "Are you sure you want to sign out?", "", "SIGN OUT", "CANCEL");
        // The sign-out dialog cannot be cancelled with back or by tapping outside, so one of its
        // two buttons must be chosen.
        dialogFragment.setCancelable(false);
        dialogFragment.show(manager, "dialog_fragment");
    }


    private void showMoreOption(View anchorview) {
        moreOptions = new ARCPopupWindow(mActivity, R.layout.album_phone_more_option);
        View moreOptionView = moreOptions.getPopupWindow().getContentView();

        LinearLayout  ll_album= (LinearLayout)moreOptionView.findViewById(R.id.ll_album);

        LinearLayout ll_photo = (LinearLayout)moreOptionView.findViewById(R.id.ll_photo);

        LinearLayout ll_unselect_photo= (LinearLayout)moreOptionView.findViewById(R.id.ll_unselect_photo);

        LinearLayout ll_select_photo = (LinearLayout)moreOptionView.findViewById(R.id.ll_select_photo);

        LinearLayout ll_edit_photo = (LinearLayout)moreOptionView.findViewById(R.id.ll_edit_photo);

        if (getCurrentFragment() instanceof PhotoAlbumFragment) {
            // Both bounds together accept exactly a depth of zero, so "new album" appears only at
            // the top level of the album tree.
            if (((PhotoAlbumFragment) getCurrentFragment()).getAdapterDepth() <= 0 && ((PhotoAlbumFragment) getCurrentFragment()).getAdapterDepth() >= 0) {
                ll_album.setVisibility(View.VISIBLE);
            } else {
                ll_album.setVisibility(View.GONE);
            }
        }

        // In selection mode after a long tap, only the selection and edit actions show; otherwise
        // only adding a photo shows, and the album entry keeps whatever the depth check chose.
        if(isPhotoSelectedonLongTap)
        {
            ll_album.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            ll_unselect_photo.setVisibility(View.VISIBLE);
            ll_select_photo.setVisibility(View.VISIBLE);
            ll_edit_photo.setVisibility(View.VISIBLE);
        }
        else{
            ll_photo.setVisibility(View.VISIBLE);
            ll_unselect_photo.setVisibility(View.GONE);
            ll_select_photo.setVisibility(View.GONE);
            ll_edit_photo.setVisibility(View.GONE);
        }


        moreOptions.setBackgroundDrawable(new BitmapDrawable());
        moreOptions.setOutsideTouchable(true);
        moreOptions.getPopupWindow().setWindowLayoutMode(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int location[] = new int[2];
        anchorview.getLocationInWindow(location);

        // The popup is shown at the anchor with fixed 22 and 20 pixel offsets; the location read
        // just above is not used.
        moreOptions.showAtAnchor(anchorview, 22, 20, Gravity.RIGHT);
        moreOptions.setFocusable(true);
        moreOptions.show();

        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions.dismiss();
                if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    ((PhotoAlbumFragment) getCurrentFragment()).showNewAlbumDialog();
                }
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions.dismiss();
                showBottomSheetDialog();

            }
        });
        ll_unselect_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions.dismiss();
                if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    ((PhotoAlbumFragment) getCurrentFragment()).unSelectPhoto();
                }
            }
        });
        ll_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions.dismiss();
                if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    ((PhotoAlbumFragment) getCurrentFragment()).allSelectionDeselection();
                }
            }
        });
        ll_edit_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions.dismiss();
                if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    ((PhotoAlbumFragment) getCurrentFragment()).gotoEditAttributeFragment();
                }
            }
        });



    }



}
