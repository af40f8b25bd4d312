/*
 * Runs the forgot-password screen: it checks the typed email, sends a recovery request in the
 * background, and reports the outcome in a Snackbar. A tap on the retrieve button, or the
 * keyboard's Done action, goes through onClick to attemptRecoverPwd. That method checks the
 * network and the email format, then starts an ArcBaseAsyncTask with this fragment as its
 * callback, and the task's result arrives in onResult. On a configuration change the layout is
 * inflated again and init carries the typed email over to the new field. The host activity must
 * implement OnForgotPwdFragmentInteractionListener, which is used to go back to the login screen.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.tileviewer.Utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement the
 * {@link OnForgotPwdFragmentInteractionListener} interface
 * to handle interaction events.
 * {@link ForgotPwdFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgotPwdFragment extends Fragment implements Callback<ServerResponse>,
        View.OnClickListener {

    /**
     * Bundle key under which the typed email is saved and restored across state loss.
     */
    private static final String USER_EMAIL = "user_email";

    private View mRootView;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    private OnForgotPwdFragmentInteractionListener mListener;
    private EditText mEmailView;
    /**
     * Holds the most recently shown Snackbar and is replaced on each showSnackMessage call; it
     * stays null until a message has been shown.
     */
    private Snackbar mSnackbar;

    public ForgotPwdFragment() {
        // Required empty public constructor
    }

    /**
     * Checks run in order: network first, then empty email, then format, so only one message is
     * shown per attempt. Failed checks only move focus, and a passing attempt builds and runs the
     * request task.
     */
    private void attemptRecoverPwd() {

        // Store values at the time of the recovery attempt.
        String email = mEmailView.getText().toString();
        boolean cancel = false;
        View focusView = mRootView;

        if (!NetworkMonitor.isNetworkUsable()) {
            String message = "Internet not available, "
                    + "Please check your network settings.";

            showSnackMessage(message);
            cancel = true;
        } else {
            if (TextUtils.isEmpty(email)) {
                String message = "Please provide the email.";
                showSnackMessage(message);
                focusView = mEmailView;
                cancel = true;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                String message = "Please provide a valid email id.";
                showSnackMessage(message);
                focusView = mEmailView;
                cancel = true;
            }
        }

        if (cancel) {
            focusView.requestFocus();
        } else {

            Class<ServerResponse> clazz = ServerResponse.class;

            HashMap<Object, Object> input = new HashMap<>();

            // The fragment is passed as the callback, so the server reply comes back through
            // onResult; the module code tags the request as a forget-password operation.
            ArcBaseAsyncTask<ServerResponse> retrieveForgotPwd
                    = new ArcBaseAsyncTask<>(clazz, NetworkOperation.getInstance(getActivity()),
                    this, input, "networkCommunication",
                    Enums.ProjectModuleType.ForgetPassword.getCode());

            retrieveForgotPwd.setContext(getActivity());

            // The email is read again from the field here, untrimmed, rather than reusing the
            // validated local value.
            retrieveForgotPwd.execute(populateRequestInfo(mEmailView.getText().toString()));
        }
    }

    /**
     * Binds the views of a freshly inflated layout. The old field's text is read before mEmailView
     * is rebound, so after re-inflation the email survives; on the first call the field is null
     * and the text starts empty.
     */
    private void init(View inResultView) {

        String email = "";

        if (mEmailView != null) {
            email = mEmailView.getText().toString().trim();
        }

        mEmailView = (EditText) inResultView.findViewById(R.id.mailId);
        mEmailView.setText(email);

        TextView signIn = (TextView) inResultView.findViewById(R.id.go_to_sign_in);
        final Button recoverPwdBtn = (Button) inResultView.findViewById(R.id.btnRetrieve);
        recoverPwdBtn.setOnClickListener(this);
        signIn.setOnClickListener(this);
        // The Done key triggers a real button click, so it takes the same path as a tap, including
        // the analytics event.
        mEmailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    recoverPwdBtn.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    public static ForgotPwdFragment newInstance() {

        return new ForgotPwdFragment();
    }

    /**
     * Builds the request headers; the address goes out only in encrypted form, under the "Email"
     * header.
     */
    private HashMap<String, String> populateHeaderInfo(String emailId) {

        HashMap<String, String> headerInfo = new HashMap<>();
        Encryption encryptDecrypt = Encryption.getInstance();
        String encryptedEmail = encryptDecrypt.encryptString(emailId);

        headerInfo.put("Email", encryptedEmail);

        return headerInfo;
    }

    /**
     * Fills a map keyed 1 to 6 with the request URL plus fixed query parameters, the header map,
     * an empty JSON body, an empty keysToBeRemoved array, and two true flags, in the order the
     * async task expects.
     */
    private HashMap<Object, Object> populateRequestInfo(String emailId) {

        HashMap<Object, Object> requestInfo = new HashMap<>();

        WebApi webApi = WebApi.getInstance();
        String serverUrl = webApi.getLogoutAuthenticationUrl() + "?notifyTo=0&AppId=3";
        requestInfo.put(1, serverUrl);

        HashMap<String, String> requestHeaderInfo = populateHeaderInfo(emailId);
        requestInfo.put(2, requestHeaderInfo);

        JSONObject request = new JSONObject();
        requestInfo.put(3, request);

        JSONArray keysToBeRemoved = new JSONArray();
        requestInfo.put(4, keysToBeRemoved);

        requestInfo.put(5, true);

        requestInfo.put(6, true);

        return requestInfo;

    }

    /**
     * Clears the current root's children and inflates the layout into that same container, so
     * resources for the new orientation apply without replacing the fragment's root view;
     * mRootView receives the container that inflate returns.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {

        // Hide the keyboard.
        Utils.hideKeyboard(getActivity());

        viewGroup.removeAllViewsInLayout();
        // Inflating resultView.
        mRootView = inflater.inflate(R.layout.fragment_forgot_pwd, viewGroup);
        init(mRootView);
    }

    private void showSnackMessage(String message) {

        String dismiss = "DISMISS";

        // An indefinite Snackbar stays until dismissed. The empty click listener is still needed,
        // because Snackbar shows the action button only when a listener is set, and tapping it
        // dismisses the bar.
        mSnackbar = Snackbar.make(mEmailView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(dismiss, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }).setActionTextColor(Color.RED);
        mSnackbar.show();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener interface, instead of failing
        // later on a click.
        if (context instanceof OnForgotPwdFragmentInteractionListener) {
            mListener = (OnForgotPwdFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The analytics event is logged after every tap, whether or not validation let the
            // request go out.
            case R.id.btnRetrieve:
                attemptRecoverPwd();

                ProjectApplication.getInstance().
                        logEvent(FirebaseAnalyticsModule.ForgetPasswordScreen.class.getSimpleName(),
                                "Retrieve_Password");

                break;

            case R.id.go_to_sign_in:

                if (mListener == null) {
                    return;
                }

                // Hands the current Snackbar, which may be null, to the host when returning to
                // login.
                mListener.onClickBackToLogin(mSnackbar);

                ProjectApplication.getInstance().
                        logEvent(FirebaseAnalyticsModule.ForgetPasswordScreen.class.getSimpleName(),
                                "Sign_in");

                break;

            default:
                break;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass in the container so the LayoutInflater can apply layout params.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_forgot_pwd, container, false);

        init(rootView);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Assumes the collection holds at least one element and treats the first as the response.
     * Success needs both no error flag and HTTP status 200. A null response is reported as a
     * network problem, and any other failure as user not found.
     */
    @Override
    public void onResult(Collection<?> inResultCollection, int identifier) {
        // The reply can arrive after the fragment has left its activity; nothing is shown in that
        // case.
        if (getActivity() == null) {
            return;
        }

        ArrayList<?> results = new ArrayList<>(inResultCollection);

        ServerResponse resultView = (ServerResponse) results.get(0);
        String message;

        if (resultView != null && (!resultView.isError()
                && resultView.getCustError().getmHttpStatusCode() == 200)) {
            message = "Password recovery information will be sent to your registered email.";

            showSnackMessage(message);

            ((LoginOrForgotPwdActivity) getActivity()).setRemainLoginCount(5);
            ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(5);

            // The listener gets null because the success Snackbar was just shown and the host is
            // not asked to handle it.
            mListener.onClickBackToLogin(null);
        } else {

            if (resultView == null) {
                message = "Internet not available, "
                        + "Please check your network settings.";

            } else {
                message = "User information not found";
            }

            showSnackMessage(message);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The field is null only before the first inflation.
        if (mEmailView != null) {
            outState.putString(USER_EMAIL, mEmailView.getText().toString());
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The restored text replaces whatever init copied, so the saved Bundle wins after process
        // or state recreation.
        if (savedInstanceState != null) {
            if (mEmailView != null) {
                mEmailView.setText(savedInstanceState.getString(USER_EMAIL));
            }
        }
    }

    /**
     * Implemented by the host activity to switch from this screen back to login.
     */
    public interface OnForgotPwdFragmentInteractionListener {

        void onClickBackToLogin(Snackbar mSnackbar);
    }
}
