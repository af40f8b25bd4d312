/*
 * Lets the user request PIN recovery for two-step login. The email field is prefilled from the
 * default shared preferences. The request is sent only when the network is usable and the field is
 * not empty; it goes through NetworkOperation in an ArcBaseAsyncTask, and every outcome is
 * reported in an indefinite snackbar. The host activity must implement
 * OnForgotPinInteractionListener, which onAttach enforces, and navigation back to PIN entry or to
 * login goes through that listener. The layout is inflated in onCreateView and wired in
 * onViewCreated; on a configuration change it is re-inflated into the same root and wired again.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import android.preference.PreferenceManager;

import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPinFragment extends Fragment implements View.OnClickListener, Callback<ServerResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; every call site checks for null, so no callback
     * reaches a detached host.
     */
    private OnForgotPinInteractionListener mListener;

    /**
     * Anchor for every snackbar, and the default focus target when a request is refused.
     */
    private View mRootView;
    private Snackbar mSnackbar;
    private SharedPreferences mPreferences;
    private Button mBtnRetrieve;
    private TextView email_text, have_pin,backToPin,successMessage,back_to_login_text;
    private Button requestPin;

    public ForgotPinFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment ForgotPinFragment.
     */
    public static ForgotPinFragment newInstance() {
        ForgotPinFragment fragment = new ForgotPinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds views and listeners for a freshly inflated layout. It must run after every inflation,
     * because populateViewForOrientation replaces all views. The email text is reset to the saved
     * preference value each time.
     */
    private void init(View view)
    {
        mPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        mRootView = view.findViewById(R.id.layout_forgotpasswordView);
        mBtnRetrieve = (Button) view.findViewById(R.id.btnRetrieve);
        Utils.customInputFilter();
        email_text = (TextView) view.findViewById(R.id.mailId);
        email_text.setText(mPreferences.getString("email", ""));
        mBtnRetrieve.setOnClickListener(this);
        have_pin=(TextView) view.findViewById(R.id.have_pin);
        have_pin.setText(getResources().getString(R.string.have_pin));
        backToPin=(TextView) view.findViewById(R.id.backToPin);
        backToPin.setText(getResources().getString(R.string.back_to_pin));
        backToPin.setOnClickListener(this);

    }

    /**
     * Checks the network first, then an empty email. Only the empty-email case moves focus to the
     * field; otherwise the root takes focus. The ForgetPin code is the task's call id and comes
     * back in onResult.
     */
    private void makeRequestPin(){
        String email = email_text.getText().toString();
        boolean cancel = false;
        View focusView = mRootView;

        if (!NetworkMonitor.isNetworkUsable()) {
            cancel = true;
            showSnackMessage("Internet not available, Please check your network settings.");
        } else if (TextUtils.isEmpty(email)) {
            cancel = true;
            showSnackMessage("Please provide the username or email.");
            focusView = email_text;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            ArcBaseAsyncTask task = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()),
                    this, new HashMap(), "networkCommunication", Enums.ProjectModuleType.ForgetPin.getCode());
            task.setContext(getActivity());
            task.execute(new HashMap[]{populateRequestInfo(email)});
        }
    }
    /**
     * Header map for the request; the login id is encrypted with the shared Encryption instance,
     * and the module key and language are fixed.
     */
    private Object populateHeaderInfo(String emailId) {
        final HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("LoginId", Encryption.getInstance().encryptString(emailId));
        headerInfo.put("ModuleKeyRequest", "PWP");
        headerInfo.put("Accept-Language", "en-US");
        return headerInfo;
    }

    /**
     * Request info is keyed by position: 1 the forget-PIN URL from WebApi, 2 headers, 3 an empty
     * JSON object, 4 an empty JSON array, and 5 and 6 two flags passed as true.
     */
    private HashMap<Object, Object> populateRequestInfo(String emailId) {
        HashMap<Object, Object> requestInfo = new HashMap<>();
        requestInfo.put(1, WebApi.getInstance().getTwoStepAuthenticationForgetPin());
        requestInfo.put(2, populateHeaderInfo(emailId));
        requestInfo.put(3, new JSONObject());
        requestInfo.put(4, new JSONArray());
        requestInfo.put(5, true);
        requestInfo.put(6, true);
        return requestInfo;
    }

    /**
     * Hides the keyboard, clears the fragment's root, and inflates the layout attached to it,
     * since a parent is given. init then rebinds, so any text typed before the change is replaced
     * by the saved email.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        Utils.hideKeyboard(getActivity());
        viewGroup.removeAllViewsInLayout();
        View subView = inflater.inflate(R.layout.fragment_forgot_pin, viewGroup);
        init(subView);
    }


    /**
     * The snackbar stays until dismissed. The DISMISS action has an empty handler because Snackbar
     * closes itself after any action click.
     */
    private void showSnackMessage(String message) {
        mSnackbar = Snackbar.make(mRootView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Do nothing :)
                    }
                })
                .setActionTextColor(Color.RED);
        mSnackbar.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnForgotPinInteractionListener throws, so
        // the fragment cannot run without its callbacks.
        if (context instanceof OnForgotPinInteractionListener) {
            mListener = (OnForgotPinInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onForgotPinInteraction();
        }
    }

    @Override
    public void onClick(View v) {
        // The retrieve button starts the request, and the back-to-PIN link hands control to the
        // host through onTwoStepEnabled.
        int id = v.getId();
        if (id == R.id.btnRetrieve) {
            makeRequestPin();
        } else if (id == R.id.backToPin) {
            if (mListener != null) {
                mListener.onTwoStepEnabled();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles configuration changes itself, so the
        // layout is rebuilt here to pick up the resources for the new configuration.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_pin, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResult(Collection<?> taskResultCollection, int whichServiceCall) {
        // Results that arrive after the fragment has left its activity are dropped. An empty
        // collection would still throw at get(0), which is not caught.
        if (getActivity() == null) {
            return;
        }
        ServerResponse serverResponse = null;
        String message = "";
        List<ServerResponse> serverResponses = new ArrayList(taskResultCollection);
        serverResponse = serverResponses.get(0);
        if(serverResponse!=null) {
            if (!serverResponse.isError()) {
                // A successful response with an empty body counts as success: the recovery-mail
                // message is shown, the host's remaining PIN count is set to 5, and the user goes
                // back to login. The host must be LoginOrForgotPwdActivity for that cast.
                if (TextUtils.isEmpty(serverResponse.getServerResponseStr().getmBodyInfo())) {
                    showSnackMessage(getResources().getString(R.string.pin_recovery_mail));
                    ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(5);
                    if (mListener != null) {
                        mListener.onClickToBackLogin();
                    }
                }else {
                    try {
                        // A non-empty body is read as JSON and its ErrorMessage shown before
                        // returning to login. A missing key or invalid JSON is printed and leaves
                        // the user on this screen.
                        JSONObject jsonObject = new JSONObject(serverResponse.getServerResponseStr().getmBodyInfo());
                        showSnackMessage(jsonObject.getString("ErrorMessage"));
                        if (mListener != null) {
                            mListener.onClickToBackLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else
            {
                message ="Unable to process request.";
                showSnackMessage(message);
            }

        } else {
            // A null response is reported as a network failure.
            message ="Internet not available, Please check your network settings.";
            showSnackMessage(message);
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired here rather than in onCreateView, once the inflated view is in place.
        init(view);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnForgotPinInteractionListener {
        /**
         * Called only from onButtonPressed.
         */
        void onForgotPinInteraction();
        /**
         * Called when the user taps the link back to PIN entry.
         */
        void onTwoStepEnabled();
        /**
         * Called after a successful reply, whether or not its body held an error message.
         */
        void onClickToBackLogin();
    }

}
