/*
 * Handles the single sign-on login screen: it checks the entered email or username, the storage or
 * media permissions and connectivity, then sends an SSO authentication request on an asynchronous
 * network task that reports back through onResult. The response arrives as a file path; it is
 * parsed with Gson into an SSOAuthModel and the file is deleted, and the sign-in and SAML URLs go
 * to the host activity through the listener captured in onAttach. The username field keeps the
 * trimmed input between attemptLogin and onResult. Errors appear in an indefinite snackbar held in
 * mSnackbar, and the layout is re-inflated on configuration changes while keeping the typed email.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;
import security.RootChecker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivavik.businessobject.models.SSOAuthModel;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.tileviewer.Utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSOLoginFragment extends Fragment implements Callback<ServerResponse>, View.OnClickListener {

    private EditText sso_login_email;

    private Button btnLogin;
    private TextView tv_sso_login;
    private TextView privacy_policy;
    private TextView eula;
    /**
     * Host callback, set in onAttach and cleared to null in onDetach.
     */
    private LoginFragment.OnLoginFragmentInteractionListener mListener;
    private View root_web_view;
    private Snackbar mSnackbar;
    /**
     * Trimmed value captured when login is attempted, so onResult can pass the same value to the
     * host.
     */
    private String username;

    private void attemptLogin() {
        // Store values at the time of the registrationReq attempt.
        username = sso_login_email.getText().toString().trim();
        boolean cancel = false;
        // Points at the view that should take focus when a check fails: the root view for
        // permission and network errors, the email field for empty input.
        View focusView = null;

        // On API 23 to 32 login stops only when both read and write storage are denied; granting
        // either one lets it continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            cancel = true;
            String errorMsg = "Without external storage access permission we can not proceed.";
            showSnackMessage(errorMsg);
            focusView = root_web_view;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED && getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED && getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED) {
            cancel = true;
            String errorMsg = "Without Media and External Storage access permission we can not proceed.";
            showSnackMessage(errorMsg);
            focusView = root_web_view;
        } else if (!NetworkMonitor.isNetworkUsable()) {
            cancel = true;
            String errorMsg = "Internet not available, Please check your network settings.";
            showSnackMessage(errorMsg);
            focusView = root_web_view;
        } else if (TextUtils.isEmpty(username)) {
            showSnackMessage("Please provide the username or email.");
            focusView = sso_login_email;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            try {

                // The task gets the response type, the shared network operation, this fragment as
                // the result callback, an empty map, the name "networkCommunication" and the
                // SSOLOGIN code as request code.
                ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()), this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.SSOLOGIN.getCode());
                arcBaseAsyncTask.setContext(getActivity());
                // The request map built from the username is the task's only argument.
                arcBaseAsyncTask.execute(new HashMap[]{populateRequestInfo(username)});
                // An error snackbar left over from an earlier attempt is removed once the request
                // is queued.
                if (mSnackbar != null && mSnackbar.isShown()) {
                    mSnackbar.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Holds the text already typed so it can be restored into the re-inflated field.
        String email = "";

        RootChecker rootChecker = new RootChecker(requireContext());
        // On a rooted device no views are bound and no listeners are set, so the buttons stay
        // inactive.
        if (rootChecker.isRootedDevice()) {
            rootChecker.handleRootedDevice();
            Toast.makeText(requireContext(), R.string.root_device_message, Toast.LENGTH_SHORT).show();
        } else {
            if (sso_login_email != null && sso_login_email != null) {
                email = sso_login_email.getText().toString().trim();
            }

            sso_login_email = root_web_view.findViewById(R.id.sso_login_email);

            btnLogin = root_web_view.findViewById(R.id.btnLogin);
            tv_sso_login = root_web_view.findViewById(R.id.tv_sso_login);
            privacy_policy = root_web_view.findViewById(R.id.privacy_policy);
            eula = root_web_view.findViewById(R.id.eula);
            privacy_policy.setOnClickListener(this);
            eula.setOnClickListener(this);
            tv_sso_login.setOnClickListener(this);
            btnLogin.setOnClickListener(this);
            sso_login_email.setText(email);
        }
    }

    public static SSOLoginFragment newInstance() {
        return new SSOLoginFragment();
    }

    private JSONObject populateBodyInformation(String username) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Email", username);
            jsonObject.put("RequestSource", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private HashMap<String, String> populateHeaderInfo() {
        HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("Content-Type", "application/json");
        return headerInfo;
    }

    private HashMap<Object, Object> populateRequestInfo(String username) {
        // Numbered keys as expected by the network layer
        HashMap<Object, Object> requestInfo = new HashMap<>();
        // Key 1 is the SSO URL, 2 the headers, 3 the JSON body; 4 to 6 are an empty array and two
        // true flags read by the network layer.
        requestInfo.put(1, WebApi.getInstance().getAuthenticationSSOUrl());
        requestInfo.put(2, populateHeaderInfo());
        requestInfo.put(3, populateBodyInformation(username));
        requestInfo.put(4, new JSONArray());
        requestInfo.put(5, true);
        requestInfo.put(6, true);
        return requestInfo;
    }

    /**
     * Called on configuration change with the fragment's own root view as the parent.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        Utils.hideKeyboard(getActivity());
        viewGroup.removeAllViewsInLayout();
        // Because a parent is given, inflate attaches the layout to it and returns the parent
        // itself, so root_web_view becomes that container.
        root_web_view = inflater.inflate(R.layout.fragment_login_sso, viewGroup);
        initView();
    }


    /**
     * LENGTH_INDEFINITE keeps the message up until its action is tapped, a request is sent, or the
     * host clears it; the empty action listener exists so the DISMISS button is shown, and tapping
     * it closes the snackbar.
     */
    private void showSnackMessage(String text) {
        mSnackbar = Snackbar.make(root_web_view, text, Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(Color.RED);
        mSnackbar.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attachment fail with a
        // RuntimeException.
        if (context instanceof LoginFragment.OnLoginFragmentInteractionListener) {
            mListener = (LoginFragment.OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView() is the view returned by onCreateView, which is cleared and refilled.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root_web_view = inflater.inflate(R.layout.fragment_login_sso, container, false);
        initView();
        return root_web_view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResult(Collection<?> objects, int requestCode) {
        // The response may arrive after the fragment is detached; nothing is shown or called then.
        if (getActivity() == null) {
            return;
        }

        List<?> results = new ArrayList<>(objects);
        // Only the first element of the result collection is used.
        ServerResponse serverResponse = (ServerResponse) results.get(0);
        if (serverResponse != null) {
            if (!serverResponse.isError()) {
                SSOAuthModel authModel = getSigninRequestURL(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                // Success needs a non-error response whose file parses into a model; any other
                // non-null response shows the generic failure message.
                if (authModel != null) {
                    mListener.onSuccessSSOAuth(authModel.getSigninRequestURL(), authModel.getSamlResponseURL(), username);
                    return;
                }
            }
            showSnackMessage("Unable to process request.");
        } else
            showSnackMessage("Internet not available, Please check your network settings.");

    }

    /**
     * Opens the downloaded response file, parses it into an SSOAuthModel and returns null when no
     * reader is available or parsing throws.
     */
    public SSOAuthModel getSigninRequestURL(String filePath) {
        SSOAuthModel authModel = null;
        try {
            InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (inputStreamReader != null) {
                authModel = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, SSOAuthModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response file is deleted whether or not parsing succeeded, so each path can be
            // read only once.
            FrameworkUtil.deleteFile(filePath);
        }
        return authModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eula:
                PrivacyPolicyFragment eulaFragment = PrivacyPolicyFragment.getInstance("EULA");
                eulaFragment.show(getActivity().getSupportFragmentManager(), "EULA");
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(), "EULA");
                break;
            case R.id.privacy_policy:
                PrivacyPolicyFragment privacyPolicyFragment = PrivacyPolicyFragment.getInstance("Privacy Policy");
                privacyPolicyFragment.show(getActivity().getSupportFragmentManager(), "EULA");
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(), "Privacy_Policy");
                break;
            // The current snackbar is handed to the host, which can then deal with it when
            // switching to the non-SSO login.
            case R.id.tv_sso_login:
                if (mListener != null) {
                    mListener.onClickWithoutSSO(mSnackbar);
                    ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.SSOLoginScreen.class.getSimpleName(), "without_SSO_login");
                }
                break;
            case R.id.btnLogin:
                attemptLogin();
                // The event is logged even when attemptLogin stops at a failed check.
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.SSOLoginScreen.class.getSimpleName(), "Continue");
                break;
        }
    }
}
