/*
 * Runs a single sign-on login inside a WebView and turns the identity provider's SAML response
 * into a stored app session. The WebView opens the sign-in URL from the fragment arguments. When a
 * request to the validation URL is seen, script is injected that reads the page's SAMLResponse
 * field and passes it to the HtmlViewer JavaScript interface, whose listener is onSAMLResponse.
 * That response and the email are posted to the sign-in API, and onResult stores the returned
 * token and the user profile before telling the host activity that login succeeded. The host must
 * implement OnLoginFragmentInteractionListener, and WebView cookies are cleared on back, on a
 * main-frame load error and on detach.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;
import android.preference.PreferenceManager;
import android.util.Log;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.IgnoreFields;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.mivavik.skysite.activity.utils.ResponseUtils;
import com.mivavik.skysite.activity.utils.SSOScriptInterface;
import com.mivavik.skysite.activity.utils.UpdateProfilePictureHelper;
import com.google.android.material.snackbar.Snackbar;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSOLoginWebFragment extends Fragment implements View.OnClickListener,
        SSOScriptInterface.samlResponseListner, Callback<ServerResponse> {

    /**
     * Request codes given to ArcBaseAsyncTask and handed back to onResult, so it can tell which
     * call finished.
     */
    private static final int SIGNIN_REQUEST = 1000;
    private static final int PACKAGE_ITEM_REQUEST = 1001;
    private ImageView btn_back;
    private View rootView;
    private WebView sso_login_webview;
    private SSOScriptInterface myJavaScriptInterface;
    /**
     * Read from the arguments in init under the keys newInstance writes; mAuthEmail goes into the
     * sign-in request body.
     */
    private String signInUrl, validationUrl, mAuthEmail;
    /**
     * Set from the Tokenkey response header in onResult; signingUrlResponsePath is the file the
     * network layer wrote the response body to.
     */
    String accessToken;
    String signingUrlResponsePath;
    /**
     * Set in onAttach and nulled in onDetach, so callbacks that can arrive after detach check it
     * first.
     */
    private LoginFragment.OnLoginFragmentInteractionListener mListener;
    private ARCProgressDialog arcProgressDialog;
    private ProjectHelper projectHelper;
    private Snackbar mSnackbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive login results, instead of failing
        // later inside a callback.
        if (context instanceof LoginFragment.OnLoginFragmentInteractionListener) {
            mListener = (LoginFragment.OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ssologin_web_fragment, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * The order matters: the JavaScript interface must exist before setWebViewClient registers it,
     * and signInUrl must be read before that method loads it; getArguments() is non-null only when
     * the fragment was built through newInstance.
     */
    private void init(View view) {

        arcProgressDialog = new ARCProgressDialog(getContext());
        btn_back = view.findViewById(R.id.btn_back);
        sso_login_webview = view.findViewById(R.id.sso_login_webview);
        signInUrl = getArguments().getString("SignnUrl");
        validationUrl = getArguments().getString("ValidationUrl");
        mAuthEmail = getArguments().getString("AuthEmail");
        myJavaScriptInterface = new SSOScriptInterface(getActivity(), this);
        btn_back.setOnClickListener(this);
        setWebViewClient();

        if (projectHelper == null) {
            projectHelper = new ProjectHelper(getActivity());
        }
    }

    /**
     * Inner (non-static) class, so it reads the fragment's progress dialog, listener,
     * validationUrl and WebView directly.
     */
    public class SSOWebViewClient extends WebViewClient {

        private final String TAG = SSOWebViewClient.class.getSimpleName();

        /**
         * A main-frame load error counts as a cancelled sign-in: cookies are dropped so the next attempt
         * starts without a half-finished identity provider session, then the activity is told to
         * go back.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a main-frame failure ends the sign-in; failed images or scripts inside a page
            // are ignored.
            if (request.isForMainFrame() && mListener != null) {
                clearCookies(getActivity());
                if (arcProgressDialog != null && arcProgressDialog.isShowing()) {
                    arcProgressDialog.dismiss();
                }
                mListener.onBackPressedFromSSOWeb(false, true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mListener != null && arcProgressDialog != null && arcProgressDialog.isShowing()) {
                arcProgressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Showing a dialog for a finishing or detached activity would throw because its window
            // is gone, and the isShowing check keeps redirects from stacking show calls.
            if (mListener != null && arcProgressDialog != null && !arcProgressDialog.isShowing()
                    && SSOLoginWebFragment.this.getActivity() != null
                    && !SSOLoginWebFragment.this.getActivity().isFinishing()) {
                arcProgressDialog.show();
            }
        }

        /**
         * WebView calls this off the UI thread, so the script injection is posted to the WebView;
         * returning super leaves the request itself untouched, so this method only watches URLs.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            Log.d(TAG, "SigninRequestURL->" + request.getUrl().toString());
            // Case-insensitive substring match: a validationUrl of "Saml/Acs" matches a request
            // ending in "/saml/acs?id=7", and each matching request schedules its own injection.
            if (request.getUrl().toString().toLowerCase().contains(validationUrl.toLowerCase())) {
                sso_login_webview.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "SamlResponseURL->" + validationUrl);
                        // The script takes the value of the first element named SAMLResponse and
                        // calls showSAMLResponse on the object registered as HtmlViewer; if no
                        // such element exists, the script throws inside the page and nothing is
                        // sent.
                        sso_login_webview.loadUrl(
                                "javascript:function myFunction() " +
                                        "{ var x = document.getElementsByName('SAMLResponse')[0].value;" +
                                        " window.HtmlViewer.showSAMLResponse(x); } myFunction();"
                        );
                    }
                });
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * The bundle keys, including the spelling "SignnUrl", must match the ones init reads.
     */
    public static SSOLoginWebFragment newInstance(String signInUrl, String validationUrl,
                                                  String authEmail) {

        SSOLoginWebFragment fragment = new SSOLoginWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SignnUrl", signInUrl);
        bundle.putString("ValidationUrl", validationUrl);
        bundle.putString("AuthEmail", authEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setWebViewClient() {

        // JavaScript must be enabled for the injected script to run, and the interface name
        // "HtmlViewer" must match the object the script calls.
        sso_login_webview.setWebViewClient(new SSOWebViewClient());
        sso_login_webview.getSettings().setJavaScriptEnabled(true);
        sso_login_webview.getSettings().setAllowContentAccess(true);
        sso_login_webview.getSettings().setDomStorageEnabled(true);
        sso_login_webview.addJavascriptInterface(myJavaScriptInterface, "HtmlViewer");
        // With an empty or null sign-in URL, the WebView stays blank.
        if (!TextUtils.isEmpty(signInUrl)) {
            sso_login_webview.loadUrl(signInUrl);
        }
    }

    @Override
    public void onSAMLResponse(final String data) {

        // A null or empty SAML value does not start a sign-in call.
        if (!TextUtils.isEmpty(data)) {
            callSignInSSO(data);
        }
    }

    @Override
    public void onDetach() {
        // Dropping the listener keeps a late network or WebView callback from reaching an activity
        // the fragment has left.
        if (mListener != null) {
            mListener = null;
        }
        // sso_login_webview is set only once the view has been created, so cookies are cleared
        // only when a login page could have set them.
        if (sso_login_webview != null) {
            clearCookies(getActivity());
        }
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (mListener != null) {
                    if (sso_login_webview != null) {
                        // Cookies are cleared before going back, so a later attempt does not reuse
                        // the provider session; the flags match the ones the load-error path
                        // sends.
                        clearCookies(getActivity());
                    }
                    mListener.onBackPressedFromSSOWeb(false, true);
                }
                break;
        }
    }

    /**
     * With no network, the sign-in call is not made: the dialog is closed and an offline toast is
     * shown. Otherwise the request map from populateRequestInfo goes to execute, and the result
     * returns to onResult with SIGNIN_REQUEST.
     */
    private void callSignInSSO(String samlResponse) {
        if (NetworkMonitor.isNetworkUsable()) {
            HashMap<Object, Object> requestParam = populateRequestInfo(mAuthEmail, samlResponse);
            ArcBaseAsyncTask<ServerResponse> signInTask = new
                    ArcBaseAsyncTask<ServerResponse>(ServerResponse.class,
                    NetworkOperation.getInstance(getActivity()), this,
                    new HashMap<Object, Object>(), "networkCommunication", SIGNIN_REQUEST);
            signInTask.setContext(getActivity());
            signInTask.setShowProgressBar(true);
            signInTask.execute(requestParam);
        } else {
            if (arcProgressDialog.isShowing()) {
                arcProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the first element of result, so result must hold at least one item. A response with a
     * token leads to saving the session and onSuccessfulLogin. A response without a token shows a
     * snackbar and sends the host back 100 ms later. An error or null response sends the host back
     * right away and then shows the snackbar.
     */
    @Override
    public void onResult(Collection<?> result, int requestCode) {
        // If the activity went away while the request ran, the result is dropped, since the
        // preference and window calls below need it.
        if (getActivity() == null) {
            return;
        }

        ArrayList<ServerResponse> responseList = new ArrayList<ServerResponse>((Collection<ServerResponse>) result);
        ServerResponse response = responseList.get(0);
        switch (requestCode) {
            case SIGNIN_REQUEST: {
                if (response != null) {
                    if (!response.isError()) {
                        // The token comes from the response header map under the exact key
                        // "Tokenkey".
                        accessToken = response.getServerResponseStr().getmHeaderInfo().get("Tokenkey");
                        if (accessToken != null) {
                            signingUrlResponsePath = response.getServerResponseStr().getNetworkStreamFilePath();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = prefs.edit();
                            if (prefs.contains("SupportUrl")) {
                                editor.remove("SupportUrl");
                            }
                            editor.putString("Tokenkey", accessToken);
                            editor.putBoolean("IsTwoStepEnabled", false);
                            // commit writes synchronously, so the token is stored before
                            // saveUserInfo and the success callback run.
                            editor.commit();
                            // The profile is saved to the database and preferences before the host
                            // is told about the login.
                            saveUserInfo(signingUrlResponsePath);
                            if (arcProgressDialog.isShowing()) {
                                arcProgressDialog.dismiss();
                            }
                            // The success callback runs on the UI thread about 100 ms after this
                            // method returns, not inside the network callback.
                            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onSuccessfulLogin();
                                }
                            }, 100L);
                        } else {
                            if (arcProgressDialog.isShowing()) {
                                arcProgressDialog.dismiss();
                            }
                            showSnackMessage("Unable to process request.");
                            if (mListener != null)
                                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListener.onBackPressedFromSSOWeb(true, false);
                                    }
                                }, 100L);
                        }
                    } else {
                        if (arcProgressDialog.isShowing()) {
                            arcProgressDialog.dismiss();
                        }
                        mListener.onBackPressedFromSSOWeb(true, false);
                        showSnackMessage("Unable to process request.");
                    }
                } else {
                    if (arcProgressDialog.isShowing()) {
                        arcProgressDialog.dismiss();
                    }
                    mListener.onBackPressedFromSSOWeb(true, false);
                    showSnackMessage("Unable to process request.");
                }
            }
            break;
        }
    }

    /**
     * Builds a profile-info request carrying the token header and runs it on NetworkMonitor's
     * executor, with its result coming back under PACKAGE_ITEM_REQUEST. The empty map given to the
     * task constructor is a different object from the request map later passed to
     * executeOnExecutor.
     */
    private void checkPackageItemService(String token) {
        HashMap<Object, Object> serviceParam = new HashMap<>();
        if (NetworkMonitor.isNetworkUsable()) {
            ArcBaseAsyncTask<ServerResponse> getAccountInformationTask = new ArcBaseAsyncTask<ServerResponse>(ServerResponse.class,
                    NetworkOperation.getInstance(getActivity()), this, serviceParam,
                    "networkCommunication", PACKAGE_ITEM_REQUEST);
            getAccountInformationTask.setContext(getActivity());
            serviceParam = ResponseUtils.callNetworkApiForInfoLink(WebApi.getInstance().getProfileInfo(),
                    makeProfileHeaderInfo(token), new JSONObject(), new JSONArray());
            getAccountInformationTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), serviceParam);
        } else {
            Toast.makeText(getActivity(), getString(R.string.offline_message),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request map is positional: key 1 is the sign-in URL, 2 the headers, 3 the JSON body and
     * 4 an empty JSON array, in the form ArcBaseAsyncTask's network call receives.
     */
    private HashMap<Object, Object> populateRequestInfo(String mAuthEmail, String samlResponse) {
        HashMap<Object, Object> serviceParam = new HashMap<Object, Object>();
        serviceParam.put(1, WebApi.getInstance().getSignInSSOUrl());
        serviceParam.put(2, populateHeaderInfo());
        serviceParam.put(3, populateBodyInformation(mAuthEmail, samlResponse));
        serviceParam.put(4, new JSONArray());
        serviceParam.put(5, Boolean.TRUE);
        serviceParam.put(6, Boolean.TRUE);
        return serviceParam;
    }

    /**
     * Returns null only if building the object throws; a null email or SAML value leaves that key
     * out, because JSONObject.put removes a key whose value is null.
     */
    private JSONObject populateBodyInformation(String email, String saml) {
        JSONObject requestJSON = null;
        try {
            requestJSON = new JSONObject();
            requestJSON.put("Email", email);
            requestJSON.put("SAMLresponse", saml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJSON;
    }

    private HashMap<String, String> populateHeaderInfo() {
        HashMap<String, String> headerInfo = new HashMap<String, String>();
        headerInfo.put("Content-Type", "application/json");
        return headerInfo;
    }

    /**
     * From API 22 on, cookies are removed asynchronously and flush writes the change to storage.
     * Older versions use CookieSyncManager instead, and the context is needed only on that path.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    // Stores the signed-in user's profile information in the db and preferences
    private void saveUserInfo(String filePath) {
        String lastProjectSyncContext = "";
        ProjectsUser projectsUser = null;
        try {
            // The file holds the sign-in response body; if it cannot be opened, projectsUser stays
            // null.
            InputStreamReader readerFromFile = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (readerFromFile != null) {
                projectsUser = ProjectsUtils.getGsonInstance().fromJson(readerFromFile,
                        ProjectsUser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response file is deleted whether or not parsing worked, so it can be read only
            // once.
            FrameworkUtil.deleteFile(filePath);
        }
        // With no parsed profile, nothing is stored and no picture is fetched, but onResult still
        // reports a successful login.
        if (projectsUser == null) {
            return;
        }

        HashMap<String, Object> deleteByAttributesList = new HashMap<String, Object>();
        // The stored sync context for this user is looked up and added with PWUserID as extra
        // column values for the inserted row.
        lastProjectSyncContext = projectHelper.getProjectLastSyncContext(projectsUser.getPWUserID());
        HashMap<String, Object> addObjectsMap = new HashMap<>();
        addObjectsMap.put("PWUserID", projectsUser.getPWUserID());
        addObjectsMap.put("LastProjectSyncContext", lastProjectSyncContext);
        ArrayList<Method> methodsList = new ArrayList<>();
        // Getters on ProjectsUser, minus the ignore list, set the columns; the same list builds
        // the statement and feeds the insert, so the two stay aligned.
        methodsList = FrameworkUtil.getMethodList(projectsUser, addObjectsMap,
                IgnoreFields.getIgnoreFieldsInstance().getProjectUserIgnoreFieldList());
        SQLiteStatement insertProjectsStatement = FrameworkUtil.getInsertSQLStatement(
                ProjectsUser.class.getSimpleName(), methodsList, addObjectsMap);
        try {
            // An insert failure is logged and the transaction ends without being marked
            // successful, so it is rolled back; the preferences below are still written.
            DbUtils.getInstance().getDBInstance().beginTransaction();
            deleteByAttributesList.put("PWUserID", projectsUser.getPWUserID());
            SQLOperation.insertWithSQLStatement(projectsUser, methodsList, ProjectsUser.class.getSimpleName(),
                    addObjectsMap, insertProjectsStatement);
            DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.getInstance().getDBInstance().endTransaction();
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putLong("PWUserID", projectsUser.getPWUserID());
        editor.putString("PWUserName", projectsUser.getUserName());
        editor.putLong("PWAccountID", projectsUser.getPWAccountID());
        editor.putString("PWCompanyName", projectsUser.getCompanyName());
        editor.putString("WorkPhone", projectsUser.getPhone());
        editor.putBoolean("IsFromLogin",true);
        editor.putString("displayName", projectsUser.getUserName());
        editor.putString("email", projectsUser.getEmail());
        editor.putString("userTimeZone", projectsUser.getTimeZone());
        editor.putBoolean("Admin", projectsUser.getAdmin());
        // commit writes synchronously, so these values are in place before the success callback
        // reads them.
        editor.commit();
        downloadProflePic(projectsUser);
    }

    // Downloads the profile picture to the device
    private void downloadProflePic(ProjectsUser projectsUser) {
        UpdateProfilePictureHelper updateProfilePictureHelper = new UpdateProfilePictureHelper(getActivity());
        // A null user yields an empty URL for the picture helper.
        String imageUrl = projectsUser == null ? "" : projectsUser.getProfileImageUrl();
        updateProfilePictureHelper.downloadProfilePic(imageUrl);
    }

    /**
     * Public and static, so other screens can build the same token-carrying headers for profile
     * calls.
     */
    public static HashMap<String, String> makeProfileHeaderInfo(String accessTokenFromResponse) {
        HashMap<String, String> headerInfo = new HashMap<String, String>();
        headerInfo.put("TokenKey", accessTokenFromResponse);
        headerInfo.put("Content-Type", "application/json");
        return headerInfo;
    }

    /**
     * The snackbar stays until its action is tapped or another one replaces it. A Snackbar closes
     * itself when its action is tapped, so the empty handler is enough. rootView must already
     * exist.
     */
    private void showSnackMessage(String message) {
        mSnackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setActionTextColor(Color.RED);
        mSnackbar.show();
    }
}
