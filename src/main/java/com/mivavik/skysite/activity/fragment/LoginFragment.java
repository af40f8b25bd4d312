/*
 * Drives the sign-in screen. It inflates the login form and carries typed credentials across
 * rotation and state restore. Before anything is sent, a login attempt must pass root detection, a
 * storage or media permission check, a network check and non-empty fields. A passing attempt puts
 * the encrypted credentials in a request map and runs it through ArcBaseAsyncTask on the
 * NetworkMonitor executor, and the outcome returns through onResult. When a token comes back, the
 * token, the two-step flag and the user record read from a temporary JSON file are stored in
 * default SharedPreferences and the ProjectsUser table before the host is told via
 * OnLoginFragmentInteractionListener. A failure updates the remaining-attempt count that
 * LoginOrForgotPwdActivity holds.
 */
package com.mivavik.skysite.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import security.RootChecker;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.IgnoreFields;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.mivavik.skysite.activity.utils.RegistrationHelper;
import com.mivavik.skysite.activity.utils.UpdateProfilePictureHelper;
import com.mivavik.tileviewer.Utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;

import network.NetworkMonitor;

import android.preference.PreferenceManager;

import permissions.PermissionUtils;

import android.util.Log;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement OnLoginFragmentInteractionListener, which onAttach enforces. It
 * must also be a LoginOrForgotPwdActivity, because init, onResult and onRegisrationSuccessful cast
 * getActivity() to that type to read and reset the remaining login and PIN counts.
 */
public class LoginFragment extends Fragment implements Callback<ServerResponse>, RegistrationHelper.RegisterationCallback, PermissionUtils.PermissionCallback, View.OnClickListener {

    public AppPermissionSingleTone appPermissionSingleTone;
    /**
     * Bundle keys shared by onSaveInstanceState and onViewStateRestored, so the two must stay
     * identical for the typed values to come back.
     */
    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Filled by attemptLogin from the fields as typed, without trimming. Both overloads of
     * saveUserInfo later store username as "displayName", so that preference holds the login id
     * the user entered, not a name from the server.
     */
    String username;
    String password;
    private EditText mUserNameView;
    private EditText mPasswordView;
    private View mRootView;
    private View loginView;
    private LinearLayout forgotPasswordLayout;
    private TextView mForgotPwd, mForgotPwdTxt, register, mResetTxt, privacy_policy, eula, loginAttemptError;
    private OnLoginFragmentInteractionListener mListener;
    /**
     * The most recent snackbar created by showSnackMessage. It is handed to the host on
     * forgot-password and SSO clicks, and attemptLogin dismisses it once a request has been
     * started.
     */
    private Snackbar mSnackbar;
    private Button btnLogin;
    private ProjectHelper projectHelper;
    /**
     * Created in onCreate, which runs before onCreateView, so the password field's Done handler
     * set up in init can rely on it being non-null.
     */
    private PermissionUtils appPermissionAPI;
    private AndroidPermissionHelper mPermissionHelper;
    private TextView tv_sso_login;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Android calls this only when the host activity handles configuration changes itself. In that
     * case the fragment keeps its instance and rebuilds its layout in place instead of going
     * through onCreateView again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());

    }

    /**
     * removeAllViewsInLayout drops the old children, and the two-argument inflate attaches the new
     * layout directly to the existing root. init then rebinds every field, and before doing so it
     * copies the text out of the old EditTexts so nothing typed is lost.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        Utils.hideKeyboard(getActivity());
        viewGroup.removeAllViewsInLayout();
        View subView = inflater.inflate(R.layout.fragment_login, viewGroup);
        init(subView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);


        init(view);

        return view;
    }

    /**
     * Binds every view and listener of the form. It runs from onCreateView and again on each
     * handled configuration change, so all view fields point at the newest layout afterwards.
     */
    private void init(View view) {
        tv_sso_login = view.findViewById(R.id.tv_sso_login);
        tv_sso_login.setOnClickListener(this);
        mRootView = view.findViewById(R.id.email_login_form);
        loginView = view.findViewById(R.id.login_box_layout);
        register = view.findViewById(R.id.register_option);

        // On the first call the EditText fields are still null and both values stay empty. On
        // later calls the old views' text is trimmed and moved into the new views, so leading or
        // trailing spaces in a carried-over password are dropped.
        String userName = "", pwd = "";
        if (mUserNameView != null) {
            userName = mUserNameView.getText().toString().trim();
        }
        if (mPasswordView != null) {
            pwd = mPasswordView.getText().toString().trim();
        }

        mUserNameView = (EditText) view.findViewById(R.id.login_username);

        mUserNameView.setText(userName);
        mPasswordView = (EditText) view.findViewById(R.id.login_password);
        mPasswordView.setText(pwd);
        loginAttemptError = view.findViewById(R.id.remCount);

        forgotPasswordLayout = view.findViewById(R.id.forgotPasswordLayout);
        mForgotPwdTxt = view.findViewById(R.id.forgotPwd);
        mResetTxt = view.findViewById(R.id.reset);
        privacy_policy = view.findViewById(R.id.privacy_policy);
        eula = view.findViewById(R.id.eula);
        privacy_policy.setOnClickListener(this);
        eula.setOnClickListener(this);

        mForgotPwdTxt.setText(getString(R.string.forgot_password));
        mResetTxt.setText(getString(R.string.reset_now));

        // The activity's count is reset to 5 after a successful login or registration, so the
        // label appears only after a failed attempt has lowered it. For example, a count of 3
        // formats left_count_error with "3" and shows it.
        if (((LoginOrForgotPwdActivity) getActivity()).getRemainLoginCount() < 5) {
            loginAttemptError.setText(String.format(getActivity().getResources().getString(R.string.left_count_error), String.valueOf(((LoginOrForgotPwdActivity) getActivity()).getRemainLoginCount())));
            loginAttemptError.setVisibility(View.VISIBLE);
        } else {
            loginAttemptError.setText("");
            // On tablets the empty label stays visible and keeps its space in the layout, while on
            // phones it is removed with GONE. attemptLogin and onResult repeat the same rule.
            if (!FrameworkUtil.isTablet(getActivity())) {
                loginAttemptError.setVisibility(View.GONE);
            }
        }
        // Created only once, so it outlives re-inflation of the layout on configuration changes.
        if (projectHelper == null) {
            projectHelper = new ProjectHelper(getActivity());
        }
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's Done action runs the permission check with request code 101
                // before logging in. That is the same code onPermissionGranted matches, so a grant
                // that arrives later can retry the login. Returning true marks the action as
                // handled.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (appPermissionAPI.checkPermissions(appPermissionAPI.getPermissions(), "Without external storage access permission App cannot proceed.", 101)) {
                        attemptLogin();
                        String event = "Login";
                        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.LoginScreen.class.getSimpleName(), event);
                    } else {
                        showSnackMessage("Without external storage access permission we can not proceed.");
                    }

                    return true;
                }
                return false;
            }
        });

        //This is to disable copy,paste option for password field
        mPasswordView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        //restores the previous text when more than one character is inserted at once (paste)
        mPasswordView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            // dif is the net number of characters the pending edit adds. Typing one character
            // gives after 1 and count 0, so dif is 1 and the edit passes. Pasting "abc" into the
            // field gives dif 3, so setText(s) puts back the text as it was before the edit and
            // moves the cursor to its end. The nested beforeTextChanged raised by that setText
            // sees equal count and after, so dif is 0 there and it does not trigger again.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                final int dif = after - count;

                if (dif > 1) {
                    mPasswordView.setText(s);
                    mPasswordView.setSelection(s.length());
                }

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        mPasswordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        mPasswordView.setLongClickable(true);
        mPasswordView.setTextIsSelectable(false);

        // Hands the current snackbar to the host so it can be dealt with while the forgot-password
        // screen opens. The analytics event is logged only when a host is attached.
        mResetTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickForgotPassword(mSnackbar);
                    String eventName = FirebaseAnalyticsModule.ForgetPasswordScreen.class.getSimpleName();
                    String logEvent = FirebaseAnalyticsModule.ForgetPasswordScreen.class.getSimpleName();
                    ProjectApplication.getInstance().logEvent(eventName, logEvent);
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation to registration is left entirely to the host activity.
                mListener.onClickRegister();
                String event = "Register";
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.LoginScreen.class.getSimpleName(), event);
            }
        });

        // Unlike the Done action, the button calls attemptLogin directly. Permission state is then
        // judged only by attemptLogin's own checkSelfPermission tests.
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
                String event = "Login";
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.LoginScreen.class.getSimpleName(), event);
            }
        });


    }

    // called when "SIGN IN" button is pressed.
    private void attemptLogin() {
        // requireContext throws if the fragment is not attached. On a rooted device the attempt
        // stops after notifying and showing a toast, before any field is read or any request is
        // built.
        Context context = requireContext();
        RootChecker rootDetector = new RootChecker(context);
        if (rootDetector.isDeviceRooted()) {
            rootDetector.notifyRootDetected();
            Toast.makeText(context, R.string.root_device_message, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean cancel = false;
        // Permission and network failures keep focus on the form root. Only an empty username or
        // password moves focus into that field.
        View focusView = mRootView;

        username = mUserNameView.getText().toString();

        password = mPasswordView.getText().toString();
        // The previous attempt-count message is cleared at the start of every attempt. onResult
        // shows it again if the server reports a count.
        loginAttemptError.setText("");
        if (!FrameworkUtil.isTablet(getActivity())) {
            loginAttemptError.setVisibility(View.GONE);
        }

        // Storage or media permissions are required before the login request is sent.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT>32){
                // Android 13 (API level 33) introduces the READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, and
                // READ_MEDIA_AUDIO permissions

                if (getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED
                        && getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED
                        && getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED) {
                    cancel = true;
                    showSnackMessage("Without Media and External Storage access permission we can not proceed.");
                } else if (!NetworkMonitor.isNetworkUsable()) {
                    cancel = true;
                    showSnackMessage("Internet not available, Please check your network settings.");

                } else if (TextUtils.isEmpty(username)) {

                    showSnackMessage("Please provide the username or email.");
                    focusView = mUserNameView;
                    cancel = true;

                } else if (TextUtils.isEmpty(password)) {
                    showSnackMessage("Please provide the password.");
                    focusView = mPasswordView;
                    cancel = true;
                }

            }
            else {
                // As with the media case, both storage permissions must be denied for the attempt
                // to stop. Granting either one is enough to continue.
                if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    cancel = true;
                    showSnackMessage("Without external storage access permission we can not proceed.");
                } else if (!NetworkMonitor.isNetworkUsable()) {
                    cancel = true;
                    showSnackMessage("Internet not available, Please check your network settings.");

                } else if (TextUtils.isEmpty(username)) {

                    showSnackMessage("Please provide the username or email.");
                    focusView = mUserNameView;
                    cancel = true;

                } else if (TextUtils.isEmpty(password)) {
                    showSnackMessage("Please provide the password.");
                    focusView = mPasswordView;
                    cancel = true;
                }
            }

        } else if (!NetworkMonitor.isNetworkUsable()) {
            cancel = true;
            showSnackMessage("Internet not available, Please check your network settings.");
        } else if (TextUtils.isEmpty(username)) {
            showSnackMessage("Please provide the username or email.");
            focusView = mUserNameView;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            showSnackMessage("Please provide the password.");
            focusView = mPasswordView;
            cancel = true;
        } else {
            // Reached only below API 23, where permissions are granted at install time. The
            // helper's read/write storage, audio record and camera flags are therefore set to true
            // directly.
            cancel = false;
            mPermissionHelper.getAndroidPermission().setReadWriteExternalStoragePermission(true);
            mPermissionHelper.getAndroidPermission().setAudioRecordPermission(true);
            mPermissionHelper.getAndroidPermission().setCameraPermission(true);
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The task gets ServerResponse as its result type, NetworkOperation as the worker,
            // this fragment as the callback, and the operation name plus the Login module code.
            // Its result is delivered to onResult.
            ArcBaseAsyncTask loginApi = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()), LoginFragment.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.Login.getCode());
            loginApi.setContext(getActivity());
            // The single request map is passed as the varargs array, and the task runs on
            // NetworkMonitor's executor rather than AsyncTask's default one.
            loginApi.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{populateRequestInfo(username, password)});

            if (mSnackbar != null && mSnackbar.isShown()) {
                mSnackbar.dismiss();
            }
        }
    }

    /**
     * Builds the map the task expects, keyed by the integers 1 to 6: the authentication URL, the
     * header map, a JSON body, an empty JSON array and two true flags. Only key 3 varies between
     * calls.
     */
    private HashMap<Object, Object> populateRequestInfo(String urlId, String strPwd) {

        HashMap<Object, Object> requestInfo = new HashMap<>();
        requestInfo.put(1, WebApi.getInstance().getAuthenticationUrl());
        requestInfo.put(2, populateHeaderInfo(urlId, strPwd));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The body is {"SupportUrl": value} only when the preference exists and is non-empty;
        // otherwise it is an empty JSON object. A successful login or registration removes the
        // preference, so it accompanies attempts only until one succeeds.
        if (sharedPreferences.contains("SupportUrl")) {
            String supportUrlFromPreference = sharedPreferences.getString("SupportUrl", "");
            if (!TextUtils.isEmpty(supportUrlFromPreference)) {
                JSONObject supportUrlJson = new JSONObject();
                try {
                    supportUrlJson.put("SupportUrl", supportUrlFromPreference);
                    requestInfo.put(3, supportUrlJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestInfo.put(3, new JSONObject());
                }
            } else {
                requestInfo.put(3, new JSONObject());
            }
        } else {
            requestInfo.put(3, new JSONObject());
        }


        requestInfo.put(4, new JSONArray());
        requestInfo.put(5, true);
        requestInfo.put(6, true);
        return requestInfo;
    }

    /**
     * The login id and the password are each encrypted separately through the Encryption
     * singleton. IsExpirable is sent as the string "false", not as a boolean.
     */
    private HashMap<String, String> populateHeaderInfo(String urlId, String strPwd) {
        HashMap<String, String> requestHeaderInfo = new HashMap<>();
        requestHeaderInfo.put("LoginId", Encryption.getInstance().encryptString(urlId));
        requestHeaderInfo.put("Password", Encryption.getInstance().encryptString(strPwd));
        requestHeaderInfo.put("IsExpirable", "false");

        return requestHeaderInfo;
    }

    /**
     * Used by the registration path, where the user object arrives already parsed. It inserts the
     * user row, sets the analytics user properties, writes the same preference keys as the
     * file-based overload using asynchronous apply, and then starts the profile picture download.
     */
    private void saveUserInfo(ProjectsUser userDetails) {
        SQLOperation.insert(userDetails, DBTables.PROJECTS_USER);
        setUserPropertiesToFirebase(userDetails);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("PWUserID", userDetails.getPWUserID());
        editor.putString("PWUserName", userDetails.getUserName());
        editor.putLong("PWAccountID", userDetails.getPWAccountID());
        editor.putString("PWCompanyName", userDetails.getCompanyName());
        editor.putString("WorkPhone", userDetails.getPhone());
        editor.putBoolean("IsFromLogin", true);
        editor.putString("displayName", username);
        editor.putString("email", userDetails.getEmail());
        editor.putString("userTimeZone", userDetails.getTimeZone());
        editor.putBoolean("Admin", userDetails.getAdmin());
        editor.apply();

        downloadProflePic(userDetails);

    }

    /**
     * Used by the login path. The server writes the user JSON to a file, which is parsed with Gson
     * and then deleted in finally whether or not parsing worked. If the reader is null or parsing
     * throws, userDetails stays null and nothing is stored; onResult still goes on to notify the
     * host.
     */
    private void saveUserInfo(String filePath) {
        ProjectsUser userDetails = null;
        try {
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                userDetails = ProjectsUtils.getGsonInstance().fromJson(reader, ProjectsUser.class);
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userDetails.getPWUserID()));
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            FrameworkUtil.deleteFile(filePath);
        }

        HashMap<String, Object> conditionMap = new HashMap<>();
        if (userDetails != null) {
            // The value projectHelper returns for this user is inserted as LastProjectSyncContext
            // next to PWUserID. Both go in as special values on top of the fields read from the
            // object.
            String lastSyncContext = projectHelper.getProjectLastSyncContext(userDetails.getPWUserID());
            HashMap<String, Object> specialValues = new HashMap<>();
            specialValues.put("PWUserID", userDetails.getPWUserID());
            specialValues.put("LastProjectSyncContext", lastSyncContext);
            ArrayList<Method> methodList = new ArrayList<>();
            // The same method list, filtered by the ProjectsUser ignore list, is used both to
            // build the prepared statement and to bind the insert, so its columns and values line
            // up.
            methodList = FrameworkUtil.getMethodList(userDetails, specialValues, IgnoreFields.getIgnoreFieldsInstance().getProjectUserIgnoreFieldList());
            SQLiteStatement insertStatement = FrameworkUtil.getInsertSQLStatement(ProjectsUser.class.getSimpleName(), methodList, specialValues);
            try {
                // If anything throws before setTransactionSuccessful, the endTransaction in
                // finally rolls the insert back instead of committing it.
                DbUtils.getInstance().getDBInstance().beginTransaction();
                conditionMap.put("PWUserID", userDetails.getPWUserID());
                SQLOperation.insertWithSQLStatement(userDetails, methodList, ProjectsUser.class.getSimpleName(), specialValues, insertStatement);
                DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbUtils.getInstance().getDBInstance().endTransaction();
            }

            // Mirrors the stored user into default preferences under the same keys as the other
            // overload, with the typed login id as displayName.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putLong("PWUserID", userDetails.getPWUserID());
            editor.putString("PWUserName", userDetails.getUserName());
            editor.putLong("PWAccountID", userDetails.getPWAccountID());
            editor.putString("PWCompanyName", userDetails.getCompanyName());
            editor.putString("WorkPhone", userDetails.getPhone());
            editor.putBoolean("IsFromLogin", true);
            editor.putString("displayName", username);
            editor.putString("email", userDetails.getEmail());
            editor.putString("userTimeZone", userDetails.getTimeZone());
            editor.putBoolean("Admin", userDetails.getAdmin());
            editor.apply();

            downloadProflePic(userDetails);
        }
    }

    /**
     * An older file-based variant. It also deletes the file after parsing, but inserts through
     * insertWithSpecialValuesWithoutUrlDecoding without a transaction and does not write the Admin
     * flag.
     */
    private void saveUserInfoOld(String filePath) {
        ProjectsUser userDetails = null;
        try {
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                userDetails = ProjectsUtils.getGsonInstance().fromJson(reader, ProjectsUser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userDetails = null;
        } finally {
            FrameworkUtil.deleteFile(filePath);
        }

        if (userDetails != null) {
            String query = "SELECT * FROM ProjectsUser WHERE PWUserID=" + userDetails.getPWUserID();
            try {
                ProjectsUser existingUser = (ProjectsUser) ((List<?>) SQLOperation.select(ProjectsUser.class, query)).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing time zone is replaced with "pst" before the insert, so the stored row and
            // the userTimeZone preference both get a value.
            if (userDetails.getTimeZone() == null) {
                userDetails.setTimeZone("pst");
            }
            HashMap<Object, Object> specialValues = new HashMap<>();
            HashMap<String, Object> conditionMap = new HashMap<>();
            specialValues.put("PWUserID", userDetails.getPWUserID());
            conditionMap.put("PWUserID", userDetails.getPWUserID());
            SQLOperation.insertWithSpecialValuesWithoutUrlDecoding(userDetails, null, new ArrayList<>(), ProjectsUser.class.getSimpleName(), specialValues);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putLong("PWUserID", userDetails.getPWUserID());
            editor.putString("PWUserName", userDetails.getUserName());
            editor.putLong("PWAccountID", userDetails.getPWAccountID());
            editor.putString("PWCompanyName", userDetails.getCompanyName());
            editor.putString("WorkPhone", userDetails.getPhone());
            editor.putString("email", userDetails.getEmail());
            editor.putBoolean("IsFromLogin", true);
            editor.putString("displayName", username);
            editor.putString("userTimeZone", userDetails.getTimeZone());
            // commit writes to disk synchronously, unlike the apply used by the other overloads.
            editor.commit();
        }
    }

    /**
     * A null user still reaches the helper, as an empty image URL.
     */
    private void downloadProflePic(ProjectsUser user) {
        UpdateProfilePictureHelper updateProfilePictureHelper = new UpdateProfilePictureHelper(getActivity());
        String imageUrl = user == null ? "" : user.getProfileImageUrl();
        updateProfilePictureHelper.downloadProfilePic(imageUrl);
    }

    private void showSnackMessage(String strMsg) {
        // The snackbar stays until dismissed. Its action has an empty listener because Snackbar
        // dismisses itself when its action is tapped. Each call replaces mSnackbar with the new
        // instance.
        mSnackbar = Snackbar.make(mRootView, strMsg, Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setActionTextColor(Color.RED);

        TextView tv = mSnackbar.getView().findViewById(R.id.snackbar_text);
        // The default line limit would cut off long server error messages; five lines leaves room
        // for them.
        tv.setMaxLines(5);  // Allow up to 5 lines

        mSnackbar.show();

    }

    /**
     * Shows a message in an alert dialog whose OK button closes it.
     */
    public void allertAlert(String strMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(strMsg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // okay button clicked.
                dialog.dismiss();
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // close button click.
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Fails at attach time with a RuntimeException if the host does not implement the listener,
     * rather than later at the first callback.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLoginFragmentInteractionListener) {
            mListener = (OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener stops handlers that null-check it from forwarding to a detached host.
     * onResult separately returns early once getActivity() is null.
     */
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Errors reported by the registration helper appear in the same indefinite snackbar as
     * validation errors.
     */
    @Override
    public void onError(String errorMsg) {
        showSnackMessage(errorMsg);
    }

    /**
     * Nothing happens here; a denied permission is reported by the message shown on the next login
     * attempt.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 101 is the request made in onCreate and by the Done action. Both fields must be
        // non-empty, so a grant that arrives while the form is still empty, as after the check in
        // onCreate, starts no login and shows no empty-field messages.
        if (requestCode == 101 && !TextUtils.isEmpty(mUserNameView.getText().toString()) && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            attemptLogin();
        }
    }

    /**
     * Mirrors the token branch of onResult for the registration flow. It resets both counters to
     * 5, removes SupportUrl, stores the token with two-step fixed to false, saves the user and
     * reports plain success.
     */
    @Override
    public void onRegisrationSuccessful(ProjectsUser userDetails, String securityToken) {

        ((LoginOrForgotPwdActivity) getActivity()).setRemainLoginCount(5);
        ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(5);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains("SupportUrl")) {
            editor.remove("SupportUrl");
        }
        editor.putString("Tokenkey", securityToken);
        editor.putBoolean("IsTwoStepEnabled", false);
        editor.apply();
        saveUserInfo(userDetails);
        mListener.onSuccessfulLogin();
    }

    @Override
    public void onResult(Collection<?> resultCollection, int what) {
        // The task can finish after the fragment has been detached. Without this return, the
        // activity casts and preference access below would fail.
        if (getActivity() == null) {
            return;
        }
        ArrayList<?> resultList = new ArrayList<>(resultCollection);
        // Only the first element of the result collection is read as the server response.
        ServerResponse response = (ServerResponse) resultList.get(0);

        if (response != null) {
            if (!response.isError()) {
                String securityToken = response.getServerResponseStr().getmHeaderInfo().get("Tokenkey");
                // A non-empty Tokenkey header is what marks a successful login. A response without
                // an error flag but with no token is handled as a rejected login in the else
                // branch.
                if (securityToken != null && !TextUtils.isEmpty(securityToken)) {

                    ((LoginOrForgotPwdActivity) getActivity()).setRemainLoginCount(5);
                    ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(5);

                    boolean isTwoStepEnabled = false;

                    // The AuthSecurityMode header is parsed as an int and compared with the
                    // ISTWOSTEP code. Any other value means a plain login.
                    int securityMode = Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("AuthSecurityMode"));
                    if (Enums.SecurityMode.ISTWOSTEP.getCode() == securityMode) {
                        isTwoStepEnabled = true;
                    }

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (sharedPreferences.contains("SupportUrl")) {
                        editor.remove("SupportUrl");
                    }
                    editor.putString("Tokenkey", securityToken);
                    editor.putBoolean("IsTwoStepEnabled", isTwoStepEnabled);
                    // The token and two-step flag are written synchronously before the user is
                    // saved and the host is told which screen comes next.
                    editor.commit();
                    saveUserInfo(response.getServerResponseStr().getNetworkStreamFilePath());
                    // Two-step accounts go to onTwoStepEnabled and all others to
                    // onSuccessfulLogin. Neither is called when no host is attached.
                    if (mListener != null && !isTwoStepEnabled) {
                        mListener.onSuccessfulLogin();
                    } else if (mListener != null && isTwoStepEnabled) {
                        mListener.onTwoStepEnabled();
                    }
                } else {
                    // Any rejection clears the password field. An empty response body gets a
                    // generic message and nothing else.
                    mPasswordView.setText("");
                    if (TextUtils.isEmpty(response.getServerResponseStr().getmBodyInfo())) {
                        showSnackMessage("You are not authenticated user.");
                        return;
                    }
                    try {
                        // For ErrorCode 93, 92 or 91 the attempt counter is hidden. Otherwise a
                        // RemainingLoginAttemptCount header updates the activity's count and, when
                        // 0 or more, the label. For example, "2" stores 2 and shows that two
                        // attempts are left. If the body has no ErrorCode, getString throws and
                        // the catch below skips all messages.
                        if (new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorCode").equals("93") || new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorCode").equals("92") || new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorCode").equals("91")) {
                            loginAttemptError.setText("");
                            if (!FrameworkUtil.isTablet(getActivity())) {
                                loginAttemptError.setVisibility(View.GONE);
                            }
                        } else {
                            if (response.getServerResponseStr().getmHeaderInfo().containsKey("RemainingLoginAttemptCount")) {
                                int attemptCount = Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("RemainingLoginAttemptCount"));
                                ((LoginOrForgotPwdActivity) getActivity()).setRemainLoginCount(attemptCount);
                                if (attemptCount >= 0) {

                                    loginAttemptError.setText(String.format(getActivity().getResources().getString(R.string.left_count_error), response.getServerResponseStr().getmHeaderInfo().get("RemainingLoginAttemptCount")));
                                    loginAttemptError.setVisibility(View.VISIBLE);

                                    // When the count reaches 0, the server's ErrorMessage is
                                    // shown. The same message is shown again by the line after
                                    // this block for every branch that gets there.
                                    if (Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("RemainingLoginAttemptCount")) == 0) {
                                        try {
                                            showSnackMessage(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        showSnackMessage(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Every branch that parsed the body without an exception ends by showing
                        // the server's ErrorMessage in the snackbar.
                        showSnackMessage(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A null response is reported as a network problem, and the password is cleared as for
            // a rejected login.
            mPasswordView.setText("");
            showSnackMessage("Internet not available, Please check your network settings.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both texts, including the password, are put in the instance state bundle, but only once
        // the views exist.
        if (mUserNameView != null && mPasswordView != null) {
            outState.putString(USER_NAME, mUserNameView.getText().toString());
            outState.putString(USER_PWD, mPasswordView.getText().toString());
        }
    }

    /**
     * Makes the login box and the forgot-password row visible again.
     */
    public void onBackToSignIn() {
        loginView.setVisibility(View.VISIBLE);
        forgotPasswordLayout.setVisibility(View.VISIBLE);
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved text is applied only when init has already bound the fields, which is the
            // case once onCreateView has run.
            if (mUserNameView != null && mPasswordView != null) {
                mUserNameView.setText(savedInstanceState.getString(USER_NAME));
                mPasswordView.setText(savedInstanceState.getString(USER_PWD));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission helpers are set up here because init, run later from onCreateView, wires
        // listeners that use appPermissionAPI. The check with request code 101 reports a grant
        // back through onPermissionGranted.
        mPermissionHelper = new AndroidPermissionHelper(getActivity());
        appPermissionAPI = PermissionUtils.create(getActivity(), this);
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(getActivity());
        appPermissionAPI.checkPermissions(PermissionUtils.getPermissions(),null, 101);
        mPermissionHelper.checkReadWriteExternalPermission();
        mPermissionHelper.checkReadMediaPermission();
    }

    /**
     * Sets six analytics user properties from the device and the saved user. Any exception is
     * logged and ignored, so a failure here does not stop the login from being saved.
     */
    private void setUserPropertiesToFirebase(ProjectsUser userDetails) {
        try {
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.OSVersion.name(), String.valueOf(Build.VERSION.RELEASE));
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.VersionName.name(), "3.10.4");
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.UserName.name(), userDetails.getUserName());
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.Email.name(), userDetails.getEmail());
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.LastLoginDate.name(), userDetails.getLastLoginDate());
            ProjectApplication.getInstance().getFirebaseAnalytics().setUserProperty(Enums.UserPropertyName.LastLogoutDate.name(), userDetails.getLastLogoutDate());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * The fragment itself calls the success, two-step, register, forgot-password and SSO click
     * callbacks. The snackbar arguments let the host act on the fragment's current message.
     */
    public interface OnLoginFragmentInteractionListener {
        void onSuccessfulLogin();

        void onTwoStepEnabled();

        void onClickWithoutSSO(Snackbar snackbar);

        void onClickRegister();

        void onClickForgotPassword(Snackbar snackbar);

        void onClickSSOLOGING(Snackbar snackbar);

        void onSuccessSSOAuth(String strEmail, String tokenkey, String userJSON);

        void onBackPressedFromSSOWeb(boolean isWebViewNull, boolean hasAuthrized);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the SSO link and both policy links, told apart by view id. Privacy
        // policy and EULA both open PrivacyPolicyFragment as a dialog, differing only in the title
        // argument, and both use the tag "EULA".
        switch (v.getId()) {
            case R.id.tv_sso_login:

                // The SSO click is forwarded and logged only while a host is attached.
                if (mListener != null) {
                    mListener.onClickSSOLOGING(mSnackbar);
                    String logEvent = "SSO_login";
                    ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.LoginScreen.class.getSimpleName(), logEvent);
                }
                break;
            case R.id.privacy_policy:
                PrivacyPolicyFragment privacyPolicyFragment = PrivacyPolicyFragment.getInstance("Privacy Policy");
                privacyPolicyFragment.show(getActivity().getSupportFragmentManager(), "EULA");
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(), "Privacy_Policy");
                break;

            case R.id.eula:
                PrivacyPolicyFragment eulaFragment = PrivacyPolicyFragment.getInstance("EULA");
                eulaFragment.show(getActivity().getSupportFragmentManager(), "EULA");
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(), "EULA");
                break;
            default:
                break;
        }
    }


}
