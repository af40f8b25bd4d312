package com.mivavik.skysite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.storagechange.ProfileSettingsUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.activity.adapter.DownloadUploadRecyclerViewAdapter;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.dialog.ProjectListSyncOptionDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.android.material.snackbar.Snackbar;
import com.sbw.showcase.ShowcaseSequence;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCAlertDialog;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import permissions.PermissionUtils;
import logging.AppLogger;
import broadcast.BroadcastRegistry;

public class ProjectsMainActivity extends AppCompatActivity
        implements OnLeftMenuItemClickListener, LogoutDialogFragment.LogoutDialogListener, Callback<ServerResponse>,
        UnivarshalListner, View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener,
        FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner, OnSearchItemClickListener,
        SyncOptionListner, AlbumComunicationListner, PermissionUtils.PermissionResultListener,
        ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.OnSequenceItemDismissedListener, OnRotateChangesetIconListener,
        NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth, ProjectDetailsDialog.RecoveryOptionListener,
        NotifyAdapterForDeletedProject {

    private static final String TAG = ProjectsMainActivity.class.getSimpleName();
    public Activity mActivity;

    private ARCBottomSheetDialog downloadUploadBottomSheet;
    private ArrayList<DownloadInfo> mDownloadInfo;
    private ARCPopupWindow downloadUploadPopup;
    private Enums.SearchType[] activeSearchOptions;
    private View downloadUploadAnchorView;
    private DownloadUploadRecyclerViewAdapter mDownLoadInfoAdapter;
    private RecyclerView downloadUploadRecyclerView;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    private RecentlyViewedPopup recentlyViewedPopup;
    private CoordinatorLayout app_popup_parent_layout;
    private PopupUtils popupUtils;
    private PopupContainer searchFilterPopup;
    private ARCAlertDialog arcStorageErrorDialog;
    private BroadcastReceiver errorBroadcastRecevier;
    private Enums.SearchType currentSearchType;
    /**
     * Stores the currently displayed snackbar
     */
    private Snackbar mSnackbar;
    private RelativeLayout searchBoxLayout, searchBoxOutlookLayout;
    private EditText searchBox;
    private ImageView searchClearButton;

    BroadcastReceiver ExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The session-expired message is read from the "msg" extra.
            if (intent.getAction().equals("BroadcastExpiredSession")) {
                expiredSession(intent.getExtras().getString("msg"));
            }
        }
    };

    BroadcastReceiver lowMemoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this receiver checks for a null intent. It shows the low-memory alert for the
            // "BroadcastOnLowMemory" action.
            if (intent != null && intent.getAction().equals("BroadcastOnLowMemory")) {
                FrameworkUtil.showLowMemoryAlert(ProjectsMainActivity.this);
            }
        }
    };

    BroadcastReceiver rfiSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("RFISynced")) {
                refreshRFIList();
            }
        }
    };

    BroadcastReceiver punchSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PunchSynced")) {
                refreshPunchOrRFIOrSubmittalList();
            }
        }
    };

    private void showPasswordDialog(final SkysiteProjectsSearch projectsSearchDatum) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(inflater);
        final View dialog_layout = layoutInflater.inflate(R.layout.project_password_layout, null);
        final EditText edTxtPasswd = (EditText) dialog_layout.findViewById(R.id.edtText_passwd);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.FullHeightDialog));
        edTxtPasswd.setCursorVisible(true);
        final TextView passwordDialogMessage = (TextView) dialog_layout.findViewById(R.id.password_message);
        passwordDialogMessage.setVisibility(View.GONE);
        final TextView passwordTitle = (TextView) dialog_layout.findViewById(R.id.password_dialog_title);
        final AlertDialog dialog = alertDialog.setCancelable(false).create();

        dialog.setView(dialog_layout, 0, 0, 0, 0);
        Button btn_cancel = (Button) dialog_layout.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeOrHideKeyboard(edTxtPasswd);
                // Cancelling while the search screen is current writes that fragment's pin project
                // ID back into its shared preferences before the dialog closes.
                if (getCurrentFragment() instanceof SearchFragment) {
                    ((SearchFragment) getCurrentFragment()).setSharedPreferences(((SearchFragment) getCurrentFragment()).getSearchPinProjectID());
                }
                dialog.dismiss();
            }
        });

        final Button btn_open = (Button) dialog_layout.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Access is granted when the encrypted input matches the stored password
                    // either after URL-decoding it as UTF-8 or as stored. Either comparison is
                    // enough to open the project.
                    if ((Encryption.getInstance().encryptString(edTxtPasswd.getText().toString())
                            .equals(URLDecoder.decode(projectsSearchDatum.getEncryptedProjectPassword(), "UTF-8")))
                            || (Encryption.getInstance().encryptString(edTxtPasswd.getText().toString())
                            .equals(projectsSearchDatum.getEncryptedProjectPassword()))) {

                        // Tablets let the user pick a sync option in a non-cancelable dialog.
                        // Phones skip the choice, apply option 1 and start syncing the project by
                        // its PIN project ID straight away.
                        if (FrameworkUtil.isTablet(ProjectsMainActivity.this)) {
                            Dialog syncOptionDialog = new ProjectListSyncOptionDialog(ProjectsMainActivity.this, ProjectsMainActivity.this, 0,
                                    projectsSearchDatum, projectsSearchDatum.getIsLatestDocumentHidden());
                            syncOptionDialog.setCancelable(false);
                            syncOptionDialog.show();
                        } else {
                            onSyncOptionClick(1);
                            onSyncButtonClick(projectsSearchDatum.getPINProjectID());
                        }

                        // The password dialog closes only after a match. A wrong password keeps it
                        // open so the user can try again.
                        dialog.dismiss();
                        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName(),
                                FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName() + "_PwdProject");
                    } else {
                        // Clearing the field also fires the text watcher below, so the Open button
                        // is disabled again until new text is typed.
                        passwordTitle.setText(R.string.password_dialog_title_wrong_password);
                        passwordDialogMessage.setTextColor(Color.RED);
                        passwordDialogMessage.setText(R.string.wrong_password);
                        passwordDialogMessage.setVisibility(View.VISIBLE);
                        edTxtPasswd.setText("");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        edTxtPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Open button is enabled only while the field holds at least one character. At
                // half alpha it also looks disabled.
                if (s.length() == 0) {
                    btn_open.setEnabled(false);
                    btn_open.setAlpha(.5f);
                } else {
                    btn_open.setEnabled(true);
                    btn_open.setAlpha(1f);
                }
            }
        });
        // The watcher runs only when the text changes, so the empty starting state has to be set
        // by hand here.
        btn_open.setEnabled(false);
        btn_open.setAlpha(.5f);

        dialog.show();
        // The keyboard is requested after show() so the password field can take input as soon as
        // the dialog appears.
        Utils.openKeyboard();
    }

    private void showRecentlyViewedPopup(View anchor) {
        // Other popups are removed first so the recently viewed popup is the only one on screen.
        removeFolderFileDotedPopup();
        popupUtils.removeAllPopups();
        recentlyViewedPopup.showPopup(anchor);
    }

    private void showSearchPopupWindowTab(View anchor) {
        PopupOptions options = new PopupOptions();
        options.setArrowColor(Color.WHITE);
        options.setArrowElevation(com.mivavik.skysite.activity.utils.Utils.dpToPx(this, 5));
        options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        options.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // The popup fills the screen on phones and sits beside the anchor on tablets.
        options.setFullScreen(!FrameworkUtil.isTablet(this));
        options.setFullscreenBackgroundColor(Color.TRANSPARENT);

        float width = getResources().getDimensionPixelSize(R.dimen.search_popup_width);
        // The height is one item height per active option, plus dpToPx of (options + 1), minus 4.
        // With 3 options and 40px items that is 120 + dpToPx(4) - 4.
        float height = getResources().getDimensionPixelSize(R.dimen.search_popup_item_height) * activeSearchOptions.length
                + com.mivavik.skysite.activity.utils.Utils.dpToPx(this, activeSearchOptions.length + 1) - 4;

        float[] values = new float[]{width, height};
        searchFilterPopup = popupUtils.showPopupAroundAnchor(anchor, values, options);
        View searchPopup = getLayoutInflater().inflate(R.layout.screen_search_popup, null);
        searchFilterPopup.addPopupView(searchPopup, (int) values[0], (int) values[1],
                0, 0);
        searchPopup.findViewById(R.id.search_all).setTag(Enums.SearchType.ALL);
        searchPopup.findViewById(R.id.search_projects).setTag(Enums.SearchType.PROJECTS);
        searchPopup.findViewById(R.id.search_files).setTag(Enums.SearchType.PROJECT_FILES);
        searchPopup.findViewById(R.id.search_photos).setTag(Enums.SearchType.PROJECT_PHOTOS);

        // Each of the four rows carries its SearchType as a tag. Only the rows for the active
        // options are made visible here.
        for (Enums.SearchType searchType : activeSearchOptions) {
            searchPopup.findViewWithTag(searchType).setVisibility(View.VISIBLE);
        }

        // If currentSearchType is not one of the tagged rows, no view is found and nothing is
        // marked. Tablets shade the selected row. Phones show its check view, found by the "check"
        // string tag.
        View selectedView = searchPopup.findViewWithTag(currentSearchType);
        if (selectedView != null) {
            if (FrameworkUtil.isTablet(this)) {
                selectedView.setBackgroundColor(getResources().getColor(R.color.secondary_btn_color));
            } else {
                selectedView.findViewWithTag(getResources().getString(R.string.check)).setVisibility(View.VISIBLE);
            }
        }

        // Box listeners are attached only on phones, where the popup is full screen.
        if (!FrameworkUtil.isTablet(this)) {
            setSearchPopupBoxListeners(searchPopup);
        }
    }

    /**
     * Called to show a snack bar
     *
     * @param msg - notification details
     */
    private void showSnackMessage(String msg) {
        // LENGTH_INDEFINITE keeps the message up until the DISMISS action is tapped. Tapping the
        // action closes the snackbar even though the listener body is empty.
        mSnackbar = Snackbar
                .make(app_popup_parent_layout, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(Color.RED);
        View sbView = mSnackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // Long messages wrap to at most five lines instead of being cut to the default.
        textView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * The first nine receivers are removed through BroadcastRegistry. errorBroadcastRecevier is
     * removed with the activity's own unregisterReceiver, so it has to be registered through the
     * Context too.
     */
    private void unRegisterAllReeiver() {
        BroadcastRegistry.getInstance(this).unregister(ExpiredReceiver);
        BroadcastRegistry.getInstance(this).unregister(downloadUploadReceiver);
        BroadcastRegistry.getInstance(this).unregister(rfiSyncedReceiver);
        BroadcastRegistry.getInstance(this).unregister(punchSyncedReceiver);
        BroadcastRegistry.getInstance(this).unregister(globalChangeSetReceiver);
        BroadcastRegistry.getInstance(this).unregister(projectInfoUpdateReceiver);
        BroadcastRegistry.getInstance(this).unregister(broadcastUploadDownloadInPrgoress);
        BroadcastRegistry.getInstance(this).unregister(changeSetReceiver);
        BroadcastRegistry.getInstance(this).unregister(lowMemoryReceiver);
        unregisterReceiver(errorBroadcastRecevier);
    }

    /**
     * Updates the data in download/upload poup/bottomsheet
     *
     * @param list the upload/download list
     */
    private synchronized void updateDownloadUploadAdapter(CopyOnWriteArrayList<DownloadInfo> list) {
        try {
            // With no transfers the changeset icon stops rotating and the method returns without
            // touching the adapter or popups.
            if ((list == null) || (list.size() == 0)) {
                rotateORStopChangesetIcon(false);
                mDownloadInfo = new ArrayList<>(list);
                return;
            }
            mDownloadInfo = new ArrayList<>(list);
            if (this.mDownloadInfo.size() > 0) {
                rotateORStopChangesetIcon(true);
                getDownloadUploadSpeed();
                // The adapter is created once and reused. Later calls only swap in the new list
                // and refresh it.
                if (mDownLoadInfoAdapter == null) {
                    mDownLoadInfoAdapter = new DownloadUploadRecyclerViewAdapter(this, mDownloadInfo);
                    downloadUploadRecyclerView.getItemAnimator().w(0);
                    downloadUploadRecyclerView.setAdapter(mDownLoadInfoAdapter);
                } else {
                    mDownLoadInfoAdapter.setDownloadInfoList(mDownloadInfo);
                    downloadUploadRecyclerView.getItemAnimator().w(0);
                    mDownLoadInfoAdapter.notifyDataSetChanged();
                }

                if (downloadUploadRecyclerView != null)
                    downloadUploadRecyclerView.setVisibility(View.VISIBLE);

                // On tablets, an update that arrives while the popup is showing dismisses it.
                // Otherwise the popup is shown.
                if (ProjectApplication.getInstance().shouldShowDownloadUploadPopup()) {
                    if (FrameworkUtil.isTablet(this)) {
                        if (downloadUploadPopup.isShowing())
                            downloadUploadPopup.dismiss();
                        else {
                            int[] location = new int[2];
                            downloadUploadAnchorView.getLocationInWindow(location);
                            // The popup and bottom sheet are never shown over
                            // ProjectListContainerFragment.
                            if (!(getCurrentFragment() instanceof ProjectListContainerFragment))
                                downloadUploadPopup.show(downloadUploadAnchorView, location[0],
                                        location[1] - (int) getResources().getDimension(R.dimen._11sdp), Gravity.END);
                        }
                    } else {
                        if (downloadUploadBottomSheet != null && !downloadUploadBottomSheet.getDialog().isShowing() &&
                                !(getCurrentFragment() instanceof ProjectListContainerFragment)) {
                            downloadUploadBottomSheet.show();
                        }
                    }
                } else {
                    // When the popup should not be shown, an open bottom sheet is closed.
                    if (downloadUploadBottomSheet.getDialog().isShowing()) {
                        downloadUploadBottomSheet.getDialog().dismiss();
                    }
                }
            } else {
                downloadUploadRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.getMessage());
        }
    }

    /**
     * @param isShow if show back arrow is true that means home menu item is disable and idscable the drawer.
     *               else show the drawer and home menu item enabled
     */
    public void bcakHamburgerToggle(boolean isShow) {
        if (isShow) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            if (FrameworkUtil.isTablet(this))
                searchBoxLayout.setVisibility(View.GONE);
            // The outlook search box is hidden on all devices. The else branch restores only the
            // regular search box, and only on tablets.
            searchBoxOutlookLayout.setVisibility(View.GONE);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            if (FrameworkUtil.isTablet(this))
                searchBoxLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * clear the text when the search textbox has some text.
     */
    public void clearSearchText() {
        if (searchBox != null
                && searchBox.getText().toString().trim().length() > 0) {
            searchBox.setText("");
        }
        // The "search" tag marks the button as being in search mode, matching the search icon set
        // next.
        searchClearButton.setTag("search");
        searchClearButton.setImageResource(R.drawable.ic_search_annotation);
    }

    /**
     * Only the start-side drawer is checked and closed.
     */
    public void closeDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On each touch-down, a tap outside the focused search field clears its focus, hides
            // its cursor and closes the keyboard. A tap inside only shows the cursor.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                if (view instanceof EditText && view.getId() == R.id.searchText) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    if (rect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                        ((EditText) view).setCursorVisible(true);
                    else {
                        view.clearFocus();
                        ((EditText) view).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } else {
                    // For any other focused view the keyboard is hidden on every touch-down.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null && view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }

        // The event is always passed on, even if the focus handling above throws, so touches still
        // reach their views.
        return super.dispatchTouchEvent(ev);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * @return BroadcastReceiver to catch
     * broadcast action for Invalid Storage
     */
    public BroadcastReceiver getErrorBroadcastRecevier() {
        // Each call builds a new receiver. The caller has to keep the same instance to unregister
        // it later.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.mivavik.skysite.invalidstorage")) {
                    // The storage-error flag stops a second invalid-storage dialog while one is
                    // already up.
                    if (ProjectApplication.getInstance().isStorageErrorShowing())
                        return;
                    else
                        showInvalidStorageError();
                } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                        || action.equals(Intent.ACTION_MEDIA_REMOVED)
                        || action.equals(Intent.ACTION_MEDIA_EJECT)
                        || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                    if (ProjectApplication.getInstance().isStorageErrorShowing())
                        return;
                    else {
                        // On unmount or removal the error is raised only when the storage
                        // preference is 2 and external storage is not available.
                        if (ProfileSettingsUtil.getStoragePreferenceOfUser() == 2) {
                            if (!ProfileSettingsUtil.checkExternalStorageAvailable(NetworkMonitor.getContext()))
                                showInvalidStorageError();
                        }
                    }
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    // On remount the dialog is dismissed, and the flag cleared, only when
                    // preference 2 storage is back, the flag is set and the dialog is actually
                    // showing.
                    if (ProfileSettingsUtil.getStoragePreferenceOfUser() == 2 &&
                            ProfileSettingsUtil.checkExternalStorageAvailable(NetworkMonitor.getContext())
                            && ProjectApplication.getInstance().isStorageErrorShowing()) {
                        if (arcStorageErrorDialog != null && arcStorageErrorDialog.getDialog().isShowing()) {
                            arcStorageErrorDialog.dismiss();
                            ProjectApplication.getInstance().setStorageErrorShowing(false);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void goToAlbumAttributeEdit(ArrayList<SkysitePhoto> mSkysitePhotos, boolean isFromAttachment) {
        PhotoAttributeEditFragment mPhotoAttributeEitFragment = PhotoAttributeEditFragment.
                newInstance(mSkysitePhotos, isFromAttachment);
        // Style 0 is the normal DialogFragment style, and the full-screen theme makes the editor
        // fill the screen.
        mPhotoAttributeEitFragment.setStyle(0,
                R.style.DialogFullScreen);
        mPhotoAttributeEitFragment.setListner(this);
        mPhotoAttributeEitFragment.show(getSupportFragmentManager(), "EditAttribute");
    }

    /**
     * The request is described by integer keys 1 to 6: URL, headers, a JSON object body, a JSON
     * array and two flags. The reader picks values by key, so keys must not change.
     */
    public HashMap<Object, Object> logoutRequestInfo() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, WebApi.getInstance().getLogoutAuthenticationUrl());
        map.put(2, logoutHeaderInfo());
        map.put(3, new JSONObject());
        map.put(4, new JSONArray());
        map.put(5, true);
        map.put(6, false);
        return map;
    }


}
