/*
 * Hosts the sign-in flow in one fragment container and swaps between login, forgot-password,
 * two-step, forgot-PIN, registration and SSO fragments. It records the current screen as an int in
 * whichFragnent, which is saved across recreation and drives the back key. On start it deletes a
 * leftover crash trace in the background and stores any support URL passed by intent. When a token
 * is stored and no two-step step is pending, it skips the screens and opens ProjectsMainActivity
 * once permission request 100 is granted. After a successful login it starts device registration
 * and a privilege fetch side by side; both report to onResult by task code, and only the
 * device-registration result decides whether to leave for the main screen.
 */
package com.mivavik.skysite.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.skysite.activity.fragment.ForgotPinFragment;
import com.mivavik.skysite.activity.fragment.ForgotPwdFragment;
import com.mivavik.skysite.activity.fragment.LoginFragment;
import com.mivavik.skysite.activity.fragment.RegistrationFragment;
import com.mivavik.skysite.activity.fragment.SSOLoginFragment;
import com.mivavik.skysite.activity.fragment.SSOLoginWebFragment;
import com.mivavik.skysite.activity.fragment.TwoStepLoginFragment;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.EditProfileHelper;
import com.mivavik.skysite.activity.utils.PriviledgeHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.SSOLoginAlert;
import com.mivavik.skysite.activity.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import android.preference.PreferenceManager;
import permissions.PermissionUtils;
import android.util.Log;


/**
 * Serves as the listener for its fragments, the Callback for both network tasks, and the listener
 * for the permission helper.
 */
public class LoginOrForgotPwdActivity extends AppCompatActivity implements
        LoginFragment.OnLoginFragmentInteractionListener,
        ForgotPwdFragment.OnForgotPwdFragmentInteractionListener,
        TwoStepLoginFragment.OnTwoStepLoginInteractionListener,
        ForgotPinFragment.OnForgotPinInteractionListener,
        Callback<TaskResult>, PermissionUtils.PermissionListener {

    private FragmentManager fragmentManager;
    /**
     * Screen codes: 1 login, 2 forgot password, 3 two-step login, 4 forgot PIN, 5 registration or
     * SSO login. It starts at 1, so a fresh launch shows login.
     */
    private int whichFragnent = 1;
    private PermissionUtils appPermissionAPI;
    public static final String SUPPORT_URL = "SupportUrl";
    private static final String TAG = LoginOrForgotPwdActivity.class.getSimpleName();
    /**
     * Static, so the remaining attempt counts are shared by all instances and outlive recreation
     * while the process lives. Both start at 5, and onClickRegister puts the login count back to
     * 5.
     */
    private static int remainLoginCount = 5;
    private static int remainPinCount = 5;

    public PermissionUtils getAppPermissionAPI() {
        return appPermissionAPI;
    }

    // Deletes the stored crash stack trace file when it has content.
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Fixed path on external storage; when the file is absent nothing else happens.
            final String filename = Environment.getExternalStorageDirectory().toString() + "/" + "stack-crash" + ".stacktrace";
            boolean check = new File(filename).exists();
            if (check) {
                BufferedReader buffreader = null;
                StringBuilder strBuilder = new StringBuilder();
                try {
                    buffreader = new BufferedReader(new FileReader(new java.io.File(filename)));
                    String line;
                    // The whole file is read only to learn whether it has any content, so an empty
                    // file is left in place.
                    while ((line = buffreader.readLine()) != null) {
                        strBuilder.append(line).append("\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed even when reading fails. Lines read before a failure
                    // still count, so a partly read file with content is still deleted.
                    if (buffreader != null) {
                        try {
                            buffreader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (strBuilder.toString().length() > 0) {
                    FrameworkUtil.deleteFile(filename);
                }
            }
            // The return value reaches onPostExecute, which ignores it.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs off the main thread, so the file check does not hold up building the screen.
        LongOperation longOperation = new LongOperation();
        longOperation.execute();

        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.LoginScreen.class.getSimpleName(),
                FirebaseAnalyticsModule.LoginScreen.class.getSimpleName());

        // Must be created before the token check below, which uses it for permission request 100.
        appPermissionAPI = PermissionUtils.init(this, this);
        setContentView(R.layout.activity_login);

        //for tablet
        switch (this.getResources().getConfiguration().orientation) {
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                // Runs on every creation, so a rotation that recreates the activity repeats the
                // tablet check.
                FrameworkUtil.isTablet(this);
                break;
            default:
                break;
        }

        Intent intent = getIntent();
        if (intent.getAction() != null) {
            // Only this action carries a support URL, which is saved in default preferences under
            // SUPPORT_URL. A missing extra puts null, which removes the key.
            if (intent.getAction().equals("com.mivavik.skysite.activity.LOGIN_ACTIVITY")) {
                String supprtUrl = intent.getStringExtra(SUPPORT_URL);

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(SUPPORT_URL, supprtUrl);
                editor.apply();
            }
        }

        fragmentManager = getSupportFragmentManager();
        // A stored token with no pending two-step step counts as signed in, and no fragment is
        // added. The main screen opens now if permission 100 is already held; otherwise it opens
        // from onPermissionGranted once the user answers.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("Tokenkey")
                && !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("IsTwoStepEnabled", false)) {
            if (appPermissionAPI.checkPermission(PermissionUtils.getRequiredPermission(), null, 100)) {
                startActivity(new Intent(LoginOrForgotPwdActivity.this, ProjectsMainActivity.class));
                finish();
            }
        } else {

            // The value comes back from onSaveInstanceState, so recreation rebuilds the same
            // screen. Without saved state it stays 1.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("WHICH_FRAGMENT")) {
                    whichFragnent = savedInstanceState.getInt("WHICH_FRAGMENT");
                }
            }

            if (whichFragnent == 1) {
                // Looks the fragment up by tag first, so an instance restored by the fragment
                // manager is reused rather than duplicated.
                Fragment fragmentToShow = fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
                if (fragmentToShow == null) {
                    fragmentToShow = LoginFragment.newInstance();
                }

                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow,
                        LoginFragment.class.getSimpleName()).
                        addToBackStack(LoginFragment.class.getSimpleName()).commit();
            } else if (whichFragnent == 2) {
                Fragment fragmentToShow = fragmentManager.findFragmentByTag(ForgotPwdFragment.class.getSimpleName());
                if (fragmentToShow == null) {
                    fragmentToShow = ForgotPwdFragment.newInstance();
                }

                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow,
                        ForgotPwdFragment.class.getSimpleName()).
                        addToBackStack(ForgotPwdFragment.class.getSimpleName()).commit();
            } else if (whichFragnent == 3) {
                Fragment fragmentToShow = fragmentManager.findFragmentByTag(TwoStepLoginFragment.class.getSimpleName());
                if (fragmentToShow == null) {
                    fragmentToShow = TwoStepLoginFragment.newInstance();
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentToShow,
                        TwoStepLoginFragment.class.getSimpleName()).
                        addToBackStack(TwoStepLoginFragment.class.getSimpleName()).commit();
            }else if (whichFragnent == 4)
            {
                Fragment fragmentToShow = fragmentManager.findFragmentByTag(ForgotPinFragment.class.getSimpleName());
                if (fragmentToShow == null) {
                    fragmentToShow = ForgotPinFragment.newInstance();
                }

                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow,
                        ForgotPinFragment.class.getSimpleName()).
                        addToBackStack(ForgotPinFragment.class.getSimpleName()).commit();
            }
            else if(whichFragnent == 5)
            {
                // Code 5 is also set by onClickSSOLOGING, but a restored 5 always goes through
                // onClickRegister and reopens registration.
                onClickRegister();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Repeats the orientation check from onCreate for configuration changes the activity
        // receives without being recreated.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameworkUtil.isTablet(this);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    @Override
    public void onBackPressedFromSSOWeb(boolean showLoginError, boolean fromButtonLogin) {
        // With whichFragnent still 5 from onClickSSOLOGING, this returns to the login fragment.
        // The alert is shown only when the user did not leave through the login button.
        onBackPressed();
        if (!fromButtonLogin) {
            new SSOLoginAlert(LoginOrForgotPwdActivity.this, showLoginError);
        }
    }

    /**
     * Request map for the privilege fetch, keyed 1 to 6: the privilege endpoint, the headers from
     * populateHeaderInfo, an empty JSON object, an empty JSON array, then true and false.
     */
    private HashMap<Object, Object> populateRequestInfo() {
        HashMap<Object, Object> requestInfo = new HashMap<>();
        requestInfo.put(1, WebApi.getInstance().getGetPWPRoleWisePrivileges());
        requestInfo.put(2, populateHeaderInfo());
        requestInfo.put(3, new JSONObject());
        requestInfo.put(4, new JSONArray());
        requestInfo.put(5, true);
        requestInfo.put(6, false);
        return requestInfo;
    }

    private void deviceRegister() {
        // The same generated ID is stored encrypted under encryptedDeviceId and sent in plain form
        // as postParams key 1.
        String deviceId = Utils.generateUniqueId();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = sp.edit();
        String encryptedDeviceId = Encryption.getInstance().encryptString(deviceId);
        editor.putString("encryptedDeviceId", encryptedDeviceId);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        HashMap<Object, Object> postParams = new HashMap<>();
        postParams.put(1, deviceId);

        // Tagged with the RegisterDevice code, which is what onResult switches on to recognise
        // this reply.
        ArcBaseAsyncTask<TaskResult> asyncTask = new ArcBaseAsyncTask<>(TaskResult.class,
                new ChangesetHelper(this), this,
                new HashMap<>(), "registerDevice", Enums.ProjectModuleType.RegisterDevice.getCode());

        asyncTask.setContext(this);
        asyncTask.setShowProgressBar(true);
        asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), postParams);
    }

    @Override
    public void onSuccessfulLogin() {
        // Both tasks are queued on the shared NetworkMonitor executor. Navigation waits only on
        // device registration, so the main screen can open before the privileges are saved.
        deviceRegister();
        fetchUserPriviledge();
    }

    private void fetchUserPriviledge() {
        ArcBaseAsyncTask<ServerResponse> asyncTask = new ArcBaseAsyncTask<>(ServerResponse.class,
                NetworkOperation.getInstance(this),
                this, new HashMap<>(), "networkCommunication", Enums.ProjectModuleType.UserPriviledge.getCode());
        asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), populateRequestInfo());
    }

    private HashMap<String, String> populateHeaderInfo() {
        HashMap<String, String> headerInfo = new HashMap<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An absent token gives an empty Tokenkey header rather than leaving the header out.
        String tokenKey = preferences.getString("Tokenkey", "");
        headerInfo.put("Tokenkey", tokenKey);
        headerInfo.put("ModuleId", "PWP");
        headerInfo.put("Content-Type", "application/json");
        return headerInfo;
    }

    @Override
    public void onClickForgotPassword(Snackbar snackbar) {

        // Dismisses a snackbar still shown or queued, so it is not left over the forgot-password
        // screen.
        if (snackbar != null && snackbar.isShownOrQueued())
            snackbar.dismiss();

        Fragment fragmentToShow = fragmentManager.findFragmentByTag(ForgotPwdFragment.class.getSimpleName());

        if (fragmentToShow == null) {
            fragmentToShow = ForgotPwdFragment.newInstance();
        }

        // Set before the commit so that onBackPressed and onSaveInstanceState see the new screen.
        whichFragnent = 2;
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, ForgotPwdFragment.class.getSimpleName()).addToBackStack(ForgotPwdFragment.class.getSimpleName()).commit();

    }

    @Override
    public void onClickForgotPin() {
        Fragment fragmentToShow = fragmentManager.findFragmentByTag(ForgotPinFragment.class.getSimpleName());

        if (fragmentToShow == null) {
            fragmentToShow = ForgotPinFragment.newInstance();
        }

        // Marks the PIN screen; pressing back from here returns to the two-step fragment.
        whichFragnent = 4;
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, ForgotPinFragment.class.getSimpleName()).addToBackStack(ForgotPinFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onClickBackToLogin(Snackbar snackbar) {
        if (snackbar != null && snackbar.isShownOrQueued())
            snackbar.dismiss();

        Fragment fragmentToShow = fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
        if (fragmentToShow == null) {
            fragmentToShow = LoginFragment.newInstance();
        }
        whichFragnent = 1;

        // commitAllowingStateLoss lets this run even after the state is saved, where commit would
        // throw IllegalStateException.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, LoginFragment.class.getSimpleName()).addToBackStack(LoginFragment.class.getSimpleName()).commitAllowingStateLoss();

    }

    @Override
    public void onClickToBackLogin() {
        Fragment fragmentToShow = fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
        if (fragmentToShow == null) {
            fragmentToShow = LoginFragment.newInstance();
        }
        whichFragnent = 1;


        // Same move as onClickBackToLogin without a snackbar; onBackPressed uses it for screens 3
        // and 5.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, LoginFragment.class.getSimpleName()).addToBackStack(LoginFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onClickRegister()
    {

            // Always a fresh instance and never added to the back stack, unlike the other screens.
            RegistrationFragment fragmentToShow = RegistrationFragment.newInstance();
        setRemainLoginCount(5);
            whichFragnent = 5;
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, RegistrationFragment.class.getSimpleName()).commit();

    }

    public int getRemainLoginCount() {
        return remainLoginCount;
    }

    public void setRemainLoginCount(int remainLoginCount) {
        this.remainLoginCount = remainLoginCount;
    }

    public int getRemainPinCount() {
        return remainPinCount;
    }

    public void setRemainPinCount(int remainPinCount) {
        this.remainPinCount = remainPinCount;
    }

    @Override
    public void onClickSSOLOGING(Snackbar snackbar)
    {
        if (snackbar != null && snackbar.isShownOrQueued())
            snackbar.dismiss();

        Fragment fragmentToShow = fragmentManager.findFragmentByTag(SSOLoginFragment.class.getSimpleName());
        if (fragmentToShow == null) {
            fragmentToShow = SSOLoginFragment.newInstance();
        }
        whichFragnent = 5;

        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, SSOLoginFragment.class.getSimpleName()).addToBackStack(SSOLoginFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onClickWithoutSSO(Snackbar snackbar) {

        if (snackbar != null && snackbar.isShownOrQueued())
            snackbar.dismiss();

        Fragment fragmentToShow = fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
        if (fragmentToShow == null) {
            fragmentToShow = LoginFragment.newInstance();
        }
        whichFragnent = 1;

        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentToShow, LoginFragment.class.getSimpleName()).addToBackStack(LoginFragment.class.getSimpleName()).commit();

    }

    private ProjectsUser getProjectUser() {
        ProjectsUser pUser = new ProjectsUser();
        // Matches the row for the signed-in user's numeric ID; only the first row returned is
        // used.
        String query = "SELECT * FROM " + DBTables.PROJECTS_USER +
                " WHERE " + "PWUserID" + " = " + FrameworkUtil.getUserId();
        try {
            List<ProjectsUser> result = SQLOperation.select(ProjectsUser.class, query);
            if (result != null && result.size() > 0) {
                pUser = result.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns an empty ProjectsUser when no row matches or the query throws, so the caller
        // never gets null.
        return pUser;
    }

    @Override
    public void onResult(Collection<?> result, int taskId) {
        // Dispatches on the task code each ArcBaseAsyncTask was created with.
        Enums.ProjectModuleType taskType = Enums.ProjectModuleType.fromCode(taskId);
        switch (taskType) {
            case RegisterDevice:
                // Expects at least one element; an empty collection would throw
                // NoSuchElementException here.
                TaskResult taskResult = (TaskResult) result.iterator().next();
                if (taskResult.isSuccess()) {
                    Intent intent = new Intent(LoginOrForgotPwdActivity.this, ProjectsMainActivity.class);
                    // ShouldOpenSettings tells the main screen to open settings when the stored
                    // profile fails the mandatory checks.
                    if (EditProfileHelper.isMandatoryConditionsSatisfied(getProjectUser())) {
                        intent.putExtra("ShouldOpenSettings", false);
                    } else {
                        intent.putExtra("ShouldOpenSettings", true);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // A null error message becomes empty, so the toast shows just the fixed text.
                    String errorMsg = taskResult.getErrorMsg() != null ? taskResult.getErrorMsg() : "";
                    Toast.makeText(this, "Device registration failed. " + errorMsg, Toast.LENGTH_LONG).show();
                }
                break;
            case UserPriviledge:
                saveUserPriviledgeInfo(result);
                break;
            default:
                break;
        }
    }

    private void saveUserPriviledgeInfo(Collection<?> result) {
        try {
            // Copies the collection to a list to take its first element. An empty result or a
            // wrong type throws, and the catch below only logs it.
            List<?> responseList = new ArrayList<>(result);
            ServerResponse response = (ServerResponse) responseList.get(0);
            if (response != null) {
                if (!response.isError()) {
                    // The privilege data is parsed from the file path returned by
                    // getNetworkStreamFilePath, not from an in-memory string.
                    boolean isSaved = new PriviledgeHelper(NetworkMonitor.getContext()).deserializeProjectData(response.getServerResponseStr().getNetworkStreamFilePath());
                    Log.d(TAG, "UserPriviledge data saved successfully " + isSaved);
                } else {
                    Log.d(TAG, "UserPriviledge data saved successfully " + response.getCustError().getmCustomErrorMsg());
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "UserPriviledge data saved failed " + ex.getMessage());
        }
    }

    @Override
    public void onTwoStepEnabled() {
        // Exceptions from the transaction, such as committing after state is saved, are caught and
        // only printed.
        try {
            Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(TwoStepLoginFragment.class.getSimpleName());

            if (fragmentToShow == null) {
                fragmentToShow = TwoStepLoginFragment.newInstance();
            }

            whichFragnent = 3;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentToShow,
                    TwoStepLoginFragment.class.getSimpleName()).
                    addToBackStack(TwoStepLoginFragment.class.getSimpleName()).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccessSSOAuth(String url, String authName, String serverClientId) {

        // A web fragment already held by the manager is reused with its old arguments, so the new
        // url, authName and serverClientId are not applied to it.
        Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(SSOLoginWebFragment.class.getSimpleName());

        if (fragmentToShow == null) {
            fragmentToShow = SSOLoginWebFragment.newInstance(url, authName, serverClientId);
        }

        // whichFragnent is not changed here, so it keeps the value set before, such as 5 after
        // onClickSSOLOGING.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentToShow, SSOLoginWebFragment.class.getSimpleName()).addToBackStack(SSOLoginWebFragment.class.getSimpleName()).commit();

    }


    @Override
    public void onBackPressed() {

        // super is never called, so the back key never pops back-stack entries. Each code maps to
        // a fixed move: 1 and 2 close the activity, 3 and 5 return to login, and 4 returns to
        // two-step.
        if (whichFragnent == 2 || whichFragnent == 1) {
            finish();
        } else if (whichFragnent == 3) {

            onClickToBackLogin();
        } else if (whichFragnent == 4) {
            onTwoStepEnabled();
        } else if (whichFragnent == 5) {

            onClickToBackLogin();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate to rebuild the same screen.
        outState.putInt("WHICH_FRAGMENT", whichFragnent);
    }

    @Override
    public void onForgotPinInteraction() {

    }

    @Override
    public void onTwoStepLoginInteraction(Uri uri) {   }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100, sent from onCreate, is the only code the two callbacks below act on.
        PermissionUtils.onRequestResult(this, requestCode, permissions, grantResults, null);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Repeats the onCreate condition, so navigation happens only when a token is stored and no
        // two-step step is pending. Otherwise the activity stays open with no fragment shown.
        if (requestCode == 100) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (preferences.contains("Tokenkey")) {
                boolean isTwoStepEnabled = preferences.getBoolean("IsTwoStepEnabled", false);
                if (!isTwoStepEnabled) {
                    startActivity(new Intent(LoginOrForgotPwdActivity.this, ProjectsMainActivity.class));
                    finish();
                }
            }
        }
    }


    @Override
    public void onPermissionDenied(int requestCode) {
        // Refusing the auto-login permission closes the activity instead of falling back to the
        // login screens.
        if (requestCode == 100) {
            finish();
        }
    }
}
