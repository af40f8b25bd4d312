/*
 * Shows the signed-in user's profile and lets them choose a network mode and a storage location,
 * with a confirmation step before stored files are moved. The view is inflated and wired in
 * onCreateView (init, then events). onActivityCreated then loads the local user row, fills the
 * screen through setValues, asks the server for a fresh profile when the network is usable, and
 * starts listening for SD card changes. The server reply reaches onResult and then onSuccess,
 * which redraws the screen. A new profile picture goes from onActivityResult through
 * FileSelectionHandler to remoteFileSaveCompleted, which downscales and uploads it. Taps and a
 * long press on the version label clear and then email the local database and logs.
 */
package com.mivavik.skysite.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.framework.utils.storagechange.ProfileSettingsUtil;
import com.mivavik.framework.utils.storagechange.StorageChangeHelper;
import com.mivavik.framework.utils.storagechange.StorageChangeStatusListener;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.UpdateProfilePictureHelper;

import com.google.gson.reflect.TypeToken;

import infolink.arc.com.arcuiutils.utils.PictureUtils;

import network.NetworkMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import infolink.arc.com.arcuiutils.ARCAlertDialog;
import android.util.Log;

/**
 * Each implemented interface is a callback target: StorageChangeStatusListener receives
 * onMoveComplete, Callback receives onResult from the profile request, RemoteFileSaveListener
 * receives saved picture files, and OnDialogAction receives onSuccess.
 */
public class SettingsFragment extends Fragment implements StorageChangeStatusListener, View.OnClickListener,
        EditProfileFragment.OnDialogAction, RemoteFileSaveListener, Callback, View.OnLongClickListener {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    private TextView tvPhoneNo;
    private TextView tvEmail;
    private TextView tvAddress;
    private TextView tvAbout;

    private ImageView ivProfile;

    private TextView tvCompanyName;
    private TextView tvFax;
    private TextView tvName;
    private RadioButton wiFi;
    private RadioButton wiFiData;
    private RadioButton internal;
    private RadioButton external;
    private LinearLayout llWifi;
    private LinearLayout llWifiData;
    private LinearLayout llInternal;
    private LinearLayout llExternal;
    private WebView webView;
    private LinearLayout llAddress;
    private LinearLayout llCompanyName;
    private LinearLayout llFax;
    private LinearLayout ll_main;
    private TextView tvVersion;
    private ARCAlertDialog arcStorageConfirmDialog;
    private ImageView ivUpdateProfilePic;

    private Activity activity;
    private UpdateProfilePictureHelper profilePictureHelper;
    private String exterNalSdPath = null;

    private EditProfileFragment editProfileFragment;

    private int pwUserId;
    private View view;
    /**
     * Profile held in memory; it is loaded from the database in onActivityCreated and replaced in
     * onSuccess, which keeps the network and storage values already held here.
     */
    private ProjectsUser userInfo;
    private ToggleButton checkBoxSkipPreview;

    int isInternalClick = 0;
    int isExternalClick = 0;
    boolean isAutoHyperlink = false;
    /**
     * Registered in initSDEvent and unregistered in onDestroy only when it was created.
     */
    BroadcastReceiver receiver;
    boolean isClick = false;

    /**
     * Mode 1 makes setWifiOptionUI check the wiFi button and any other value checks wiFiData. The
     * database row is written first, and memory and UI change only when at least one row was
     * updated. Example: the stored value is 0, the user taps wiFi, events calls this with 1,
     * isWifi becomes 1 for the current PWUserID, and wiFi is checked. NetworkMonitor is then told
     * the current usability so the new mode takes effect at once.
     */
    private void changeWifiDataOption(int mode){
        if(!FrameworkUtil.isDownLoadRunning()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isWifi", mode);

            HashMap<Object, Object> whereClause = new HashMap<>();
            whereClause.put("PWUserID", FrameworkUtil.getUserId());
            long updateCount = SQLOperation.update(null, contentValues, whereClause, DBTables.PROJECTS_USER);
            if (updateCount > 0) {
                userInfo.setIsWifi(mode);
                setWifiOptionUI(userInfo.getIsWifi());
                NetworkMonitor.getInstance().onStateChange(NetworkMonitor.isNetworkUsable());
            }
        } else {
            // No write happens while downloads run, so the radios are reset to the stored
            // preference to undo the checked state the tap already changed.
            setWifiOptionUI(ProfileSettingsUtil.getWifiPreferenceOfUser());
            Toast.makeText(getContext(), "Background Jobs are Running", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The move runs in StorageChangeHelper with this fragment as listener, and the result arrives
     * later in onMoveComplete. While downloads run, the radios are reset instead, because the tap
     * has already changed them.
     */
    private void copyFilesUsingService(){
        if(!FrameworkUtil.isDownLoadRunning()) {
            StorageChangeHelper helper = new StorageChangeHelper(getContext());
            helper.startMoveProcess(this);
        } else {
            Toast.makeText(getContext(), "Background Jobs are Running", Toast.LENGTH_LONG).show();
            setStorageOptionUI(ProfileSettingsUtil.getStoragePreferenceOfUser());
        }
    }

    /**
     * Each handler acts only when the tapped option differs from the stored preference, so tapping
     * the option that is already checked does nothing. Storage changes go through a confirmation
     * dialog, and network changes are applied at once.
     */
    private void events() {
        wiFi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored 0 means wiFiData is checked, so a tap on wiFi switches the value to 1.
                if(ProfileSettingsUtil.getWifiPreferenceOfUser() == 0)

                    changeWifiDataOption(1);
            }
        });

        wiFiData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ProfileSettingsUtil.getWifiPreferenceOfUser() == 1)

                    changeWifiDataOption(0);
            }
        });

        internal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage value 2 means external, so choosing internal only matters when the value
                // is currently 2.
                if(ProfileSettingsUtil.getStoragePreferenceOfUser() == 2){
                    showMoveStorageDialog();
                }
            }
        });

        external.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 2 counts as internal, so choosing external matters in every
                // such case.
                if(ProfileSettingsUtil.getStoragePreferenceOfUser() != 2){
                    showMoveStorageDialog();
                }
            }
        });

        checkBoxSkipPreview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        });
    }

    /**
     * Returns the first PROJECTS_USER row whose PWUserID equals the current user id. When no row
     * matches or the query throws, an empty ProjectsUser is returned, so callers never get null.
     */
    private ProjectsUser getCurrentUser() {

        ProjectsUser user = new ProjectsUser();
        String whereClause = "SELECT * FROM " + DBTables.PROJECTS_USER + " WHERE PWUserID = " + FrameworkUtil.getUserId();
        try {
            List<ProjectsUser> list = SQLOperation.select(ProjectsUser.class, whereClause);
            if (list != null && list.size() > 0)
                user = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;

    }


    /**
     * Must run before events and setValues, because both use the views bound here. It also hides
     * the activity's floating action button while this screen is shown.
     */
    private void init(View view) {
        getActivity().findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvPhoneNo = (TextView) view.findViewById(R.id.tvPhoneNo);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        llCompanyName = (LinearLayout) view.findViewById(R.id.llCompanyName);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
        llFax = (LinearLayout) view.findViewById(R.id.llFax);
        tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
        ivUpdateProfilePic = (ImageView) view.findViewById(R.id.update_profile_picture);
        webView = (WebView) view.findViewById(R.id.webView1);
        tvVersion.setOnClickListener(this);
        tvVersion.setOnLongClickListener(this);
        getActivity().setTitle("Settings");

        // Builds the about text as HTML, with a grey page on tablets and a white one on phones,
        // and a font size taken from a dimension resource in pixels.
        String simple = FrameworkUtil.isTablet(getActivity()) ? "<html><body bgcolor=\"#EDEDED\"><p align=\"justify\"><style= \"font-size:" + getResources().getDimension(R.dimen._7sdp) + "px\" style= \"color:#666666\">" + getString(R.string.appname_first) + "<b>" + getString(R.string.appname_last)+" </b>" + getString(R.string.str_about_us_txt) + "</font></p> </body></html>"
                : "<html><body bgcolor=\"#FFFFFF\"><p align=\"justify\"><style= \"font-size:" + getResources().getDimension(R.dimen._7sdp) + "px\" style= \"color:#666666\">" + getString(R.string.appname_first) + "<b>" + getString(R.string.appname_last)+" </b>" + getString(R.string.str_about_us_txt) + "</font></p> </body></html>";

        webView.loadData(simple, "text/html", "utf-8");
        // Consuming every long press keeps the WebView from acting on it.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // The margins are the settings padding less 12 pixels; for example, 32 px of padding gives
        // 20 px margins. The layout params object is changed in place.
        layoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.settings_padding) - 12);
        layoutParams.rightMargin = (int) (getResources().getDimension(R.dimen.settings_padding) - 12);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        // Lets a long address scroll inside its TextView.
        tvAddress.setMovementMethod(new ScrollingMovementMethod());
        wiFi = (RadioButton) view.findViewById(R.id.rbWifi);
        wiFiData = (RadioButton) view.findViewById(R.id.rbWifiData);
        tvFax = (TextView) view.findViewById(R.id.tvFax);
        llWifiData = (LinearLayout) view.findViewById(R.id.llWifiData);
        llWifi = (LinearLayout) view.findViewById(R.id.llWifi);
        checkBoxSkipPreview = (ToggleButton)view.findViewById(R.id.checkBoxSkipPreview);
        internal = (RadioButton) view.findViewById(R.id.rbInternal_mem_2);
        external = (RadioButton) view.findViewById(R.id.rbExnternal_mem_2);
        llInternal = (LinearLayout) view.findViewById(R.id.llInternal_mem_2);
        llExternal = (LinearLayout) view.findViewById(R.id.llExnternal_mem_2);

        // External storage is disabled when none is available at creation; initSDEvent's receiver
        // turns it on or off later.
        if(!ProfileSettingsUtil.checkExternalStorageAvailable(getContext())){
            external.setEnabled(false);
        }

        ivProfile.setOnClickListener(this);
        ivUpdateProfilePic.setOnClickListener(this);
    }

    /**
     * Value 2 checks external and any other value checks internal. This is also used to undo a
     * radio change that was refused or cancelled.
     */
    private void setStorageOptionUI(int which){
        if(which == 2){
            internal.setChecked(false);
            external.setChecked(true);
        } else {
            internal.setChecked(true);
            external.setChecked(false);
        }
    }

    /**
     * Fills every profile view from userInfo, so it is called again whenever userInfo is replaced.
     * Any exception stops the remaining updates and is only logged, so views set before it keep
     * their values.
     */
    private void setValues() {

        StringBuffer addressBuilder = new StringBuffer();
        try {

            String address = null;
            // On tablets each non-empty part is followed by ", " and the country by a newline. For
            // example, Address1 "12 Main", Address2 "Block B", City "Pune", State "MH", zip 411001
            // and country "India" give "12 Main, Block B, Pune, MH, 411001, India" followed by a
            // newline.
            if (FrameworkUtil.isTablet(getActivity())) {

                if (!TextUtils.isEmpty(userInfo.getAddress1())) {
                    addressBuilder.append(userInfo.getAddress1());
                    addressBuilder.append(", ");
                }

                if (!TextUtils.isEmpty(userInfo.getAddress2())) {
                    addressBuilder.append(userInfo.getAddress2());
                    addressBuilder.append(", ");
                }
                if (!TextUtils.isEmpty(userInfo.getCity())) {
                    addressBuilder.append(userInfo.getCity());
                    addressBuilder.append(", ");
                }
                if (!TextUtils.isEmpty(userInfo.getStateName())) {
                    addressBuilder.append(userInfo.getStateName());
                    addressBuilder.append(", ");
                }

                if (!TextUtils.isEmpty(String.valueOf(userInfo.getZipCode()).trim())) {
                    addressBuilder.append(userInfo.getZipCode());
                    addressBuilder.append(", ");
                }

                if (!TextUtils.isEmpty(userInfo.getCountryName())) {
                    addressBuilder.append(userInfo.getCountryName());
                    addressBuilder.append("\n");
                }

            } else {

                // On phones, Address2 is added only when Address1 is non-empty, and the country
                // has no trailing separator.
                if (!TextUtils.isEmpty(userInfo.getAddress1())) {
                    addressBuilder.append(userInfo.getAddress1());
                    if(!TextUtils.isEmpty(userInfo.getAddress2())){
                        addressBuilder.append(", ");
                        addressBuilder.append(userInfo.getAddress2());
                        addressBuilder.append(", ");
                    }
                }

                if (!TextUtils.isEmpty(userInfo.getCity())) {
                    addressBuilder.append(userInfo.getCity());
                    addressBuilder.append(", ");
                }
                if (!TextUtils.isEmpty(userInfo.getStateName())) {
                    addressBuilder.append(userInfo.getStateName());
                    addressBuilder.append(", ");
                }

                if (!TextUtils.isEmpty(String.valueOf(userInfo.getZipCode()).trim())) {
                    addressBuilder.append(userInfo.getZipCode());
                    addressBuilder.append(", ");
                }

                if (!TextUtils.isEmpty(userInfo.getCountryName())) {
                    addressBuilder.append(userInfo.getCountryName());
                }
            }

            FrameworkUtil.isTablet(getActivity());
            address = addressBuilder.toString();


            tvAddress.setText(address);

            if (!TextUtils.isEmpty(String.valueOf(userInfo.getFax()))) {
                tvFax.setText(userInfo.getFax());

            }

            tvVersion.setText("3.10.4");

            tvCompanyName.setText(userInfo.getCompanyName());


            // Company, fax and address rows are hidden when they have nothing to show.
            if (userInfo.getCompanyName() != null && !userInfo.getCompanyName().isEmpty())
                llCompanyName.setVisibility(View.VISIBLE);
            else
                llCompanyName.setVisibility(android.view.View.GONE);

            if (userInfo.getFax() != null && !userInfo.getFax().isEmpty())
                llFax.setVisibility(View.VISIBLE);
            else
                llFax.setVisibility(android.view.View.GONE);

            if (!TextUtils.isEmpty(address)) {
                llAddress.setVisibility(View.VISIBLE);
            } else
                llAddress.setVisibility(android.view.View.GONE);

            // The radios show the values held in userInfo, which onSuccess keeps from the earlier
            // profile.
            setWifiOptionUI(userInfo.getIsWifi());
            setStorageOptionUI(userInfo.getIsInternalSDCard());
            tvName.setText(userInfo.getUserName());
            tvEmail.setText(userInfo.getEmail());
            // Shows the first of phone, work phone and mobile that is non-empty and not the text
            // "Not available", in any letter case. Example: phone "Not available", work phone
            // empty and mobile "555-0100" gives "555-0100". When none qualifies, "Not available"
            // is shown.
            String phoneNo = "Not available";
            if (!TextUtils.isEmpty(userInfo.getPhone()) && !userInfo.getPhone().equalsIgnoreCase(phoneNo)) {
                phoneNo = userInfo.getPhone();
                tvPhoneNo.setText(phoneNo);
            } else if (!TextUtils.isEmpty(userInfo.getPhoneWork()) && !userInfo.getPhoneWork().equalsIgnoreCase(phoneNo)) {
                phoneNo = userInfo.getPhoneWork();
                tvPhoneNo.setText(phoneNo);
            } else if (!TextUtils.isEmpty(userInfo.getPhoneMobile()) && !userInfo.getPhoneMobile().equalsIgnoreCase(phoneNo)) {
                phoneNo = userInfo.getPhoneMobile();
                tvPhoneNo.setText(phoneNo);
            } else {
                tvPhoneNo.setText(phoneNo);
            }
            // Needs profilePictureHelper, which onActivityCreated creates before the first call
            // here.
            profilePictureHelper.inflateProfilePicture();
        } catch (Exception e) {
            Log.w(TAG, "setValues: " + e.getMessage());
        }
    }

    /**
     * Value 1 checks wiFi and any other value checks wiFiData; exactly one of the two is checked
     * afterwards.
     */
    private void setWifiOptionUI(int which){
        if(which == 1){
            wiFi.setChecked(true);
            wiFiData.setChecked(false);
        } else {
            wiFi.setChecked(false);
            wiFiData.setChecked(true);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must choose Move or
     * Cancel. Move starts copyFilesUsingService. Cancel restores the radios from the stored
     * preference, because the tapped radio has already changed its checked state.
     */
    private void showMoveStorageDialog(){
        arcStorageConfirmDialog = new ARCAlertDialog(getActivity(), R.layout.dialog_storage_change_confirmation);
        arcStorageConfirmDialog.setCancelable(false);
        arcStorageConfirmDialog.setCanceledOnTouchOutside(false);
        final AlertDialog dialog = arcStorageConfirmDialog.create();
        View contentView = arcStorageConfirmDialog.getContentView();
        View btnMove = contentView.findViewById(R.id.btn_done);
        View btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                copyFilesUsingService();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setStorageOptionUI(ProfileSettingsUtil.getStoragePreferenceOfUser());
            }
        });
        dialog.show();
        // The window is sized after show(): a fixed width from a dimension on tablets, and wrap
        // content on phones.
        boolean isTablet = FrameworkUtil.isTablet(getActivity());
        Window win = dialog.getWindow();
        if(isTablet){
            win.setLayout((int)getResources().getDimension(R.dimen._180sdp), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Requests the current user's profile from the user info endpoint, with PWUserID in the query
     * string and the token key in the headers. ArcBaseAsyncTask takes a single map with keys 1 to
     * 6 (URL, headers, JSON object, JSON array and two flags) and runs "networkCommunication" on
     * NetworkOperation, with a progress bar shown. The reply reaches onResult, which parses it
     * only for requestType 0.
     */
    public void fetchFreshProfileData() {
        HashMap<Object, Object> headers = new HashMap<Object, Object>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Accept-Language", "en-us");
        headers.put("Content-Type", "application/json");
        headers.put("Moduled", "PWP");
        headers.put("TokenKey", FrameworkUtil.getTokenKey());

        HashMap<Object, Object> data = new HashMap<>();
        String url = WebApi.getInstance().getUserInfo() + "?PWUserID=" + FrameworkUtil.getUserId();
        data.put(1, url);
        data.put(2, headers);
        data.put(3, new JSONObject());
        data.put(4, new JSONArray());
        data.put(5, true);
        data.put(6, false);
        ArcBaseAsyncTask base = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation.getInstance(activity), SettingsFragment.this, new HashMap(), "networkCommunication", 0);
        base.setContext(activity);
        base.setShowProgressBar(true);
        base.execute(new HashMap[]{data});

    }

    /**
     * Media broadcasts carry a file URI, so the filter needs the "file" data scheme, or none of
     * these actions would match. Unmount, removal, eject and bad removal disable the external
     * option, and a mount enables it again.
     */
    public void initSDEvent() {

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intent.addAction(Intent.ACTION_MEDIA_REMOVED);
        intent.addAction(Intent.ACTION_MEDIA_EJECT);
        intent.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intent.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intent.addDataScheme("file");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_REMOVED) || action.equals(Intent.ACTION_MEDIA_EJECT)
                        || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                    external.setEnabled(false);
                    Log.w(TAG, "SDCard Removed");
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    external.setEnabled(true);
                }
            }
        };

        // Registered on the activity, so onDestroy must unregister it there.
        getActivity().registerReceiver(receiver, intent);
    }

    /**
     * The order matters: the user row must be loaded and the picture helper created before
     * setValues uses them. Local data is shown at once, and the server refresh replaces it later
     * through onResult.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userInfo = getCurrentUser();
        profilePictureHelper = new UpdateProfilePictureHelper(activity, ivProfile, ll_main);
        setValues();
        if (NetworkMonitor.isNetworkUsable())
            fetchFreshProfileData();

        initSDEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the profile picture pick. When data is null, the image is read from
        // the file PictureUtils captured and exposed through FileProvider under the package name
        // plus ".provider"; otherwise the URI in data is used.
        if (requestCode == 101) {

            ArrayList<Uri> results = new ArrayList<>();

            if (profilePictureHelper != null) {
                Uri contentUri = null;
                if (requestCode == 101 && data == null) {
                    File imageFile = new File(PictureUtils.getCapturedImageFilePath());
                    contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
                } else {
                    contentUri = data.getData();
                }
                try {
                    if (contentUri != null) {
                        results.add(contentUri);
                    }

                    if (results.size() > 0) {
                        // Copies the picked image into the profile picture folder, accepting only
                        // image types, and reports the saved files to remoteFileSaveCompleted.
                        FileSelectionHandler remoteFileSelectionHandler = new FileSelectionHandler(results, UpdateProfilePictureHelper.getProfilePicDir().getAbsolutePath(), getActivity(), this);
                        remoteFileSelectionHandler.setMimeFilter("image");
                        remoteFileSelectionHandler.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the host activity for toasts, the picture helper, the network task and FileProvider.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // The edit action's view is routed here by onPrepareOptionsMenu. The edit dialog opens
        // only when the network is usable and reports changes back through onSuccess.
        if (v.getId() == R.id.action_edit) {
            if (NetworkMonitor.isNetworkUsable()) {
                editProfileFragment = EditProfileFragment.getInstance(userInfo, SettingsFragment.this);
                editProfileFragment.show(getFragmentManager(), "EditProfile");
            } else
                Toast.makeText(activity, "No internet available. Cannot edit profile.", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.update_profile_picture) {
            if (NetworkMonitor.isNetworkUsable()) {
                profilePictureHelper.selectImage();
            } else
                Toast.makeText(activity, "No internet available. Cannot upload profile picture.", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.tvVersion) {
            // Tapping the version label three times clears the old log files
            long count = FrameworkUtil.getClickCount() + 1;
            // The count is kept in FrameworkUtil, so it outlives this fragment. Counts 1 and 2 are
            // only stored. At 3, every file in the ProjectDB folder on external storage is
            // deleted. Above 3 nothing happens until onLongClick resets the count to 0.
            if (count < 3) {
                FrameworkUtil.setClickCount(count);
                Toast.makeText(activity, "You are " + (3 - (count + 1)) + " click behind  to share the database and log to Developer", Toast.LENGTH_SHORT).show();
            } else if (count == 3) {
                try {
                    FrameworkUtil.setClickCount(count);
                    String path = Environment.getExternalStorageDirectory() + "/ProjectDB";

                    File file = new File(path);
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File fileToDelete : files) {
                            Log.e("Deleting ", fileToDelete.getName() + " file :" + fileToDelete.delete());
                        }
                    }
                } catch (Exception e) {
                    Log.e("Delete log file error :", e.getMessage());
                }
                Toast.makeText(activity, "Now reproduce your steps to write logs", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must come before events, because events sets listeners on the views init binds.
        view = inflater.inflate(R.layout.settings_layout, container, false);
        init(view);
        events();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if onActivityCreated ran, so the null check covers a fragment
        // destroyed before that point.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Resets the tap count so the next tap sequence starts from 1 again.
        FrameworkUtil.setClickCount(0L);
        Toast.makeText(activity, "Database and log has been send to Developer", Toast.LENGTH_SHORT).show();
        sendEmail();
        return true;
    }

    /**
     * The task value is the new storage preference: 2 is external, anything else internal. Both
     * the radios and the stored preference are updated.
     */
    @Override
    public void onMoveComplete(int task) {

        setStorageOptionUI(task);
        ProfileSettingsUtil.updateStorageChangePreference(task);
    }

    @Override
    public void onPause() {

        // Closes the edit dialog when the screen pauses, so it is not left open over a paused
        // fragment.
        if (editProfileFragment != null)
            editProfileFragment.dismiss();

        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows only the edit action and sends taps on its action view to onClick.
        menu.findItem(R.id.action_changeset).setVisible(false);
        menu.findItem(R.id.action_menu_more).setVisible(false);
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(true);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_edit).getActionView().setOnClickListener(this);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResult(Collection responseSet, int requestType) {

        if (responseSet != null) {
            // Only the first ServerResponse is read. Its body comes from a file whose path the
            // response holds, not from a string.
            ServerResponse response = (ServerResponse) responseSet.toArray()[0];
            try {
                InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(response.getServerResponseStr().getNetworkStreamFilePath());

                // The body is parsed with Gson into a ProjectsUser only when the response is not
                // an error, the file could be opened and the request type is 0. Then the screen is
                // refreshed and the picture is downloaded from the returned URL.
                if (!response.isError() && reader != null && requestType == 0) {
                    Type collectionType = new TypeToken<ProjectsUser>() {
                    }.getType();
                    ProjectsUser user = ProjectsUtils.getGsonInstance().fromJson(reader, collectionType);
                    onSuccess(user);
                    profilePictureHelper.downloadProfilePic(user.getProfileImageUrl());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSuccess(ProjectsUser user) {
        // The new profile keeps the network and storage values from the held one, so a server or
        // edit reply cannot overwrite the choices made on this screen.
        user.setIsWifi(this.userInfo.getIsWifi());
        user.setIsInternalSDCard(this.userInfo.getIsInternalSDCard());
        this.userInfo = user;
        setValues();

    }

    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> files, Object caller) {

        // Each key is a saved file path, and its value is passed along to the upload. Every file
        // is downscaled in place before upload. An IOException or OutOfMemoryError shows a toast
        // and stops the loop, so that file and any later ones are not uploaded.
        Iterator<String> fileKeySet = files.keySet().iterator();
        while (fileKeySet.hasNext()) {
            String filePath = fileKeySet.next();
            File file = new File(filePath);
            try {
                profilePictureHelper.downScaleImage(filePath, file);
            } catch (IOException ex) {
                Toast.makeText(getActivity(), "We encountered some problem, please try again", Toast.LENGTH_SHORT).show();
                break;
            } catch (OutOfMemoryError e) {
                Toast.makeText(getActivity(), "Image size too large can not upload file", Toast.LENGTH_SHORT).show();
                break;
            }
            profilePictureHelper.uploadImageToServer(file, files.get(filePath));
        }
    }

    /**
     * Exports the database into the ProjectsDB folder. Every file in the external ProjectsDB
     * folder is then attached as a FileProvider URI to a multi-file send intent, opened through a
     * chooser. The read-permission flag lets the app the user picks open those URIs. Any failure,
     * from the export to starting the chooser, is caught and shown in a toast.
     */
    public void sendEmail() {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SKYSITE Projects database and log files");
            ArrayList<Uri> uris = new ArrayList<>();
            DbUtils.getInstance().exportDB(FrameworkUtil.createNewFolder("ProjectsDB", FrameworkUtil.getProjectApplication()));
            String path = Environment.getExternalStorageDirectory() + "/ProjectsDB";
            java.io.File folder = new java.io.File(path);
            java.io.File[] listOfFiles = folder.listFiles();
            for (File file : listOfFiles) {
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                uris.add(contentUri);
            }

            emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please find the attached SKYSITE Projects 3.10.4(41) database and logs");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));

        } catch (Throwable t) {
            Toast.makeText(getContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
