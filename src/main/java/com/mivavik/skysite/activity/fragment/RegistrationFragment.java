/*
 * Runs the sign-up screen. It inflates the form, checks storage or media permissions and the typed
 * fields, and posts a JSON registration request through ArcBaseAsyncTask. Choosing a state is a
 * second asynchronous request, and its list opens in an anchored popup. The chosen State, the
 * country code and any referral code from a dialog are kept in fields and read when the request
 * body is built. Both requests report to onResult, which tells them apart by the integer type
 * given to the task. On success it stores the token and user, then hands control to the hosting
 * activity's login listener.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.editprofile.State;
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
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import android.preference.PreferenceManager;

import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unchecked casts come from the raw Collection in onResult, the HashMap array passed to
 * execute and the cast of the Gson result to ArrayList<State>.
 */
@SuppressWarnings("unchecked")
public class RegistrationFragment extends Fragment implements View.OnClickListener,
        Callback, StateAdapter.OnStateItemSelected {

    /**
     * REGISTER and FETCH_STATE are the request types handed to each ArcBaseAsyncTask and matched
     * again in onResult; USA is the country value given to the state lookup and the CountryID
     * field.
     */
    private final int REGISTER = 0, FETCH_STATE = 1, USA = 1, UK = 3;

    /**
     * Set in onAttach, which runs before onCreateView, so the PopupUtils built there already has a
     * non-null activity.
     */
    private AppCompatActivity activity;

    /**
     * rootView is the inflated layout, or after rotation the container it was inflated into;
     * registrationView is the form box inside it, through which every field lookup goes.
     */
    private View rootView, registrationView;

    private EditText mPasswordView;

    /**
     * Filled only by onStateSelected, and read by callRegistrationApi for StateID and for choosing
     * CountryID.
     */
    private State selectedState;

    private TextView referralNormalText, referralActionText;

    /**
     * Empty until the referral dialog's Done button stores a non-empty entry; inti resets it to
     * empty.
     */
    private String referralCode;

    private PopupUtils popupUtils;

    private LoginFragment.OnLoginFragmentInteractionListener loginListener;

    private ForgotPwdFragment.OnForgotPwdFragmentInteractionListener forgotPwdListener;

    private AndroidPermissionHelper permissionHelper;
    /**
     * Set to USA in onCreateView and never changed afterwards in this class.
     */
    private int country;

    public RegistrationFragment() {

    }

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registration, container, false);
        // The popup helper is tied to the registrationContainer view of this inflation, so it is
        // rebuilt whenever the layout is re-inflated.
        popupUtils = new PopupUtils(activity,
                (RelativeLayout) rootView.findViewById(R.id.registrationContainer), container);

        country = USA;

        inti();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the form inside the current view so the layout for the new orientation is used
        // while the typed values carry over.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());

        // Existing popups are anchored to views that have just been discarded, so they are cleared
        // and the helper is rebuilt against the new rootView.
        popupUtils.removeAllPopups();
        popupUtils = new PopupUtils(activity,
                (RelativeLayout) rootView.findViewById(R.id.registrationContainer), (ViewGroup) rootView);
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {

        // The focused field is about to be removed, so the keyboard is hidden first.
        com.mivavik.tileviewer.Utils.Utils.hideKeyboard(getActivity());

        // Values must be read before removeAllViewsInLayout; once the old views are gone these
        // lookups no longer find the fields.
        String fullName = ((EditText)registrationView.findViewById(R.id.register_fullname)).getText().toString();
        String email = ((EditText)registrationView.findViewById(R.id.register_email)).getText().toString();
        String password = ((EditText)registrationView.findViewById(R.id.register_password)).getText().toString();
        String phone = ((EditText)registrationView.findViewById(R.id.register_phone)).getText().toString();
        String state = ((EditText)registrationView.findViewById(R.id.register_state)).getText().toString();

        viewGroup.removeAllViewsInLayout();

        // Inflating with a non-null root attaches the layout to viewGroup and returns viewGroup
        // itself, so rootView becomes the container rather than a separate layout root.
        rootView = inflater.inflate(R.layout.fragment_registration, viewGroup);

        // inti clears referralCode, and the referral labels come back from the layout, so an
        // entered referral code does not survive rotation; selectedState is a field and does.
        inti();

        // The password is restored along with the other fields.
        setValues(fullName, email, password, phone, state);

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // onResult returns early once getActivity() is null, so a late network reply does not
        // reach the cleared listener.
        loginListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the login interface is checked, but the same context is also cast to the
        // forgot-password interface, so the host must implement both.
        if (context instanceof LoginFragment.OnLoginFragmentInteractionListener) {
            ProjectApplication.getInstance().setCurrentScreen(getActivity(), Enums.ScreenName.Registration.name());
            loginListener = (LoginFragment.OnLoginFragmentInteractionListener) context;
            forgotPwdListener = (ForgotPwdFragment.OnForgotPwdFragmentInteractionListener) context;
            activity = (AppCompatActivity) getActivity();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new AndroidPermissionHelper(getActivity());
        // A retained instance keeps fields such as selectedState and country across configuration
        // changes, while the view is still rebuilt.
        setRetainInstance(true);
        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName());

    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. The snackbar "Dismiss" action from showSnackBar also lands here
        // but matches none of these ids.
        if (view.getId()==R.id.register_button) {

            attemptRegistration();
            ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                    "Register");
        } else if (view.getId() == R.id.referral_action_text) {

            showReferralDialog();

        } else if (view.getId() == R.id.go_to_sign_in) {

            // Hands navigation back to the host activity; no view is needed, so null is passed.
            forgotPwdListener.onClickBackToLogin(null);
            ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                    "Sign_in");

        } else if (view.getId() == R.id.eula) {

            PrivacyPolicyFragment
                    .getInstance("EULA")
                    .show(activity.getSupportFragmentManager(), "EULA");
            ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                    "EULA");

        } else if (view.getId() == R.id.privacy_policy) {

            PrivacyPolicyFragment
                    .getInstance("Privacy Policy")
                    .show(activity.getSupportFragmentManager(), "EULA");
            ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                    "Privacy_Policy");

        } else if (view.getId() == R.id.register_state) {

            // Each tap starts a new network fetch; the state list is not cached between taps.
            fetchState(country);
            ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                    "Fetch_state");

        }

    }

    /**
     * Checks run in a fixed order: permissions, network, then each field. The first failure shows
     * one snackbar and stops, and only when all pass does the request go out.
     */
    private void attemptRegistration() {


        // Fields are looked up on every call because registrationView is replaced after a
        // rotation.
        EditText fullNameField = registrationView.findViewById(R.id.register_fullname);
        EditText emailField = registrationView.findViewById(R.id.register_email);
        EditText passwordField = registrationView.findViewById(R.id.register_password);
        EditText phoneField = registrationView.findViewById(R.id.register_phone);
        EditText stateField = registrationView.findViewById(R.id.register_state);

        // On API 23 through 32, registration is blocked only when both read and write storage are
        // denied; either one granted lets it continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {

            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                showSnackBar(R.string.need_storage_permission);
                return;


            }

        }

        // On API 33 and above, registration is blocked only when all three media permissions are
        // denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED
                && getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED
                && getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED) {

            showSnackMessage("Without Media and External Storage access permission we can not proceed.");
            return;
        }

        if (!NetworkMonitor.isNetworkUsable()) {
            showSnackBar(R.string.no_internet);
            return;
        }

        // Name, email, state and phone are trimmed before the blank test, so a field holding only
        // spaces counts as blank.
        if (TextUtils.isEmpty(fullNameField.getText().toString().trim())) {
            showSnackBar(R.string.registration_blank_name);
            return;
        } else if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
            showSnackBar(R.string.registration_blank_email);
            return;
        } else if (!isValidEmail(emailField.getText().toString().trim())) {
            showSnackBar(R.string.registration_invalid_email);
            return;
        } else if (TextUtils.isEmpty(stateField.getText().toString().trim())) {
            showSnackBar(R.string.registration_blank_state);
            return;
        } else if (TextUtils.isEmpty(phoneField.getText().toString().trim())) {
            showSnackBar(R.string.registration_blank_phone);
            return;
        } else if (TextUtils.isEmpty(passwordField.getText())) {
            showSnackBar(R.string.registration_blank_password);
            return;
        } else if (passwordField.getText().length() < 6 ) {
            showSnackBar(R.string.registrantion_small_password);
            return;
        } else {

            // Below API 23, permissions are granted at install time, so the helper's flags are
            // simply set to true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                permissionHelper.getAndroidPermission().setReadWriteExternalStoragePermission(true);
                permissionHelper.getAndroidPermission().setAudioRecordPermission(true);
                permissionHelper.getAndroidPermission().setCameraPermission(true);

            }

        }

        // Name, email and phone are sent trimmed; the password is passed exactly as typed.
        callRegistrationApi(fullNameField.getText().toString().trim(),
                emailField.getText().toString().trim(),
                passwordField.getText().toString(),
                phoneField.getText().toString().trim());

    }

    /**
     * Splits the full name, builds the header map and the JSON body, and runs the task with the
     * REGISTER type so the reply reaches onResult's REGISTER case.
     */
    private void callRegistrationApi(String firstName, String email, String password, String phone) {

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept-Encoding", "gzip");
        headerMap.put("Accept-Language", "en-us");
        headerMap.put("Content-Type", "application/json");

        JSONObject postDataParams = new JSONObject();
        // The last word of the full name is sent as the last name
        String lastName = "  ";
        // The name is split at its last space: "alpha beta gamma" gives first name "alpha beta"
        // and last name "gamma". A name with no space keeps the two-space last name.
        if (firstName.contains(" ")) {
            lastName = firstName.substring(firstName.lastIndexOf(' ')).trim();
            firstName = firstName.substring(0, firstName.lastIndexOf(' ')).trim();
        }

        try {
            postDataParams.put("Email", email);
            postDataParams.put("FirstName", firstName);
            postDataParams.put("LastName", lastName);
            postDataParams.put("PWPRegistrationSource", 6);
            // The password is encrypted through the Encryption singleton before it goes into the
            // body.
            postDataParams.put("Password", Encryption.getInstance().encryptString(password));
            postDataParams.put("StateID", selectedState.getStateID());
            // State ID 0 is the "International location" entry that showStatePopup appends, and it
            // sends CountryID 0; any other state sends the country field, which is USA.
            postDataParams.put("CountryID", selectedState.getStateID() == 0 ? 0 : country);
            postDataParams.put("PhoneWork", phone);
            // Empty unless a referral code was confirmed in the dialog.
            postDataParams.put("ReferralCode", referralCode);
        } catch (JSONException e) {
            showSnackMessage("Something went wrong. ");
        }

        // Keys are positional: 1 the endpoint from WebApi, 2 the headers, 3 the JSON body, 4 an
        // empty JSON array, 5 and 6 flags. fetchState uses the same layout but sets key 6 to
        // false.
        HashMap<Integer, Object> rootMap = new HashMap<>();
        rootMap.put(1, WebApi.getInstance().getRegister());
        rootMap.put(2, headerMap);
        rootMap.put(3, postDataParams);
        rootMap.put(4, new JSONArray());
        rootMap.put(5, true);
        rootMap.put(6, true);

        // The task gets the NetworkOperation instance, the method name "networkCommunication" and
        // the REGISTER type, and reports back to this fragment as Callback.
        ArcBaseAsyncTask serverTask = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation
                .getInstance(activity), this, new HashMap<>(), "networkCommunication", REGISTER);

        serverTask.setContext(activity);
        // Only registration shows the progress bar; fetchState does not set it.
        serverTask.setShowProgressBar(true);
        serverTask.execute(new HashMap[]{rootMap});
    }

    /**
     * The snackbar stays until dismissed and can wrap to five lines; its action routes to this
     * fragment's onClick.
     */
    private void showSnackBar(int message) {
        Snackbar snackbar = Snackbar.make(registrationView, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Dismiss", this);
        snackbar.setActionTextColor(Color.RED);
        ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.show();
    }

    /**
     * Binds listeners and restrictions to the views of the current rootView, so it must run after
     * each inflation, as onCreateView and populateViewForOrientation both do.
     */
    private void inti() {

        referralCode = "";

        registrationView = rootView.findViewById(R.id.register_box_layout);
        referralNormalText = registrationView.findViewById(R.id.referral_normal_text);

        referralActionText = registrationView.findViewById(R.id.referral_action_text);
        referralActionText.setOnClickListener(this);
        registrationView.findViewById(R.id.register_button).setOnClickListener(this);
        registrationView.findViewById(R.id.go_to_sign_in).setOnClickListener(this);
        registrationView.findViewById(R.id.eula).setOnClickListener(this);
        registrationView.findViewById(R.id.privacy_policy).setOnClickListener(this);
        registrationView.findViewById(R.id.register_state).setOnClickListener(this);
        mPasswordView = registrationView.findViewById(R.id.register_password);
        // The keyboard's Done action on the password field submits the form; returning false
        // leaves the event unconsumed.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptRegistration();
                    ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.RegistrationScreen.class.getSimpleName(),
                            "Register");
                }
                return false;
            }
        });

        ((EditText)registrationView.findViewById(R.id.register_email)).setFilters(Utils.getPermittedSymbolForComment());
        ((EditText)registrationView.findViewById(R.id.register_fullname)).setFilters(Utils.getPermittedSymbolForComment());

        // Returning false from onCreateActionMode stops the selection action mode, so no cut, copy
        // or paste menu opens on the password.
        mPasswordView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after minus count is the net number of characters being added. Typing one letter
                // gives 1 and passes; pasting "xyz" with nothing selected gives 3, so the previous
                // text s is written back and the cursor moved to its end.
                if (after - count > 1 ) {
                    mPasswordView.setText(s);
                    mPasswordView.setSelection(s.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPasswordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click to the default handling.
                return false;
            }
        });

        mPasswordView.setLongClickable(true);
        mPasswordView.setTextIsSelectable(false);

    }

    /**
     * A null target is invalid; otherwise the whole string must match Android's EMAIL_ADDRESS
     * pattern.
     */
    private boolean isValidEmail(CharSequence target) {
        if (target == null){
            return false;
        }
        else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Receives the replies of both the registration and the state requests; type is the value each
     * task was created with.
     */
    @Override
    public void onResult(Collection collection, int type) {
        // A null result or a detached fragment drops the reply, so no views or listeners are
        // touched after detach.
        if (collection == null || getActivity() == null)
            return;

        Object[] responseObjects = collection.toArray();
        // The first element is read as the ServerResponse for this request.
        ServerResponse status = (ServerResponse) responseObjects[0];

        InputStreamReader responseContentInputStReader = null;
        try {

            // The response body is read from the file path stored in the response; a missing file
            // throws FileNotFoundException, handled below.
            responseContentInputStReader = ProjectsUtils.getInputStreamReaderFromFile
                    (status.getServerResponseStr().getNetworkStreamFilePath());

            // Only responses without the error flag are parsed, and each case also needs the
            // stream to have opened.
            if (!status.isError()) {


                switch (type) {
                    case REGISTER:
                        if (responseContentInputStReader != null) {
                            // The anonymous TypeToken subclass carries the full generic type to
                            // Gson.
                            Type resultType = new TypeToken<ProjectsUser>(){}.getType();

                            ProjectsUser user =
                                    ProjectsUtils.getGsonInstance()
                                            .fromJson(responseContentInputStReader, resultType);

                            // The session token comes from the "Tokenkey" response header, not
                            // from the parsed body.
                            onRegistrationSuccessful(user, status.getServerResponseStr()
                                    .getmHeaderInfo().get("Tokenkey"));
                        }
                        break;

                    case FETCH_STATE:

                        if (responseContentInputStReader != null) {

                            // The TypeToken keeps the ArrayList<State> element type that erasure
                            // would otherwise lose, so Gson builds State objects.
                            Type resultType = new TypeToken<ArrayList<State>>(){}.getType();

                            // The parsed list is handed on as is, and showStatePopup appends its
                            // extra entry to it.
                            showStatePopup((ArrayList<State>) ProjectsUtils.getGsonInstance()
                                    .fromJson(responseContentInputStReader, resultType));

                        }

                        break;
                }

            }
        } catch (FileNotFoundException fnfe) {
            try {
                // The body is read as JSON with an ErrorMessage key; if it is not JSON or the key
                // is absent, the JSONException branch shows a generic message.
                showSnackMessage(new JSONObject
                        (status.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
            } catch (JSONException e) {
                showSnackMessage("Something went wrong");

            }
        }
    }

    /**
     * Called by StateAdapter when a row is chosen. It keeps the State for the request body, shows
     * its name, moves focus to the phone field and closes the popup.
     */
    @Override
    public void onStateSelected(State state) {
        selectedState = state;
        ((EditText)registrationView.findViewById(R.id.register_state)).setText(state.getStateName());
        registrationView.findViewById(R.id.register_phone).requestFocus();
        popupUtils.removeAllPopups();
    }

    /**
     * Requests the state list for the given country with the stored TokenKey header, and tags the
     * task FETCH_STATE so onResult opens the popup.
     */
    public void fetchState(long countryId) {
        if (NetworkMonitor.isNetworkUsable()) {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("TokenKey", FrameworkUtil.getTokenKey());

            HashMap<Integer, Object> rootMap = new HashMap<>();
            rootMap.put(1, WebApi.getInstance().getStateList(countryId));
            rootMap.put(2, headerMap);
            rootMap.put(3, new JSONObject());
            rootMap.put(4, new JSONArray());
            rootMap.put(5, true);
            rootMap.put(6, false);

            ArcBaseAsyncTask serverTask = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation
                    .getInstance(activity), this, new HashMap<>(), "networkCommunication", FETCH_STATE);

            serverTask.setContext(getActivity());
            serverTask.execute(new HashMap[]{rootMap});
        } else {
            // Offline, the popup is not opened and the no-internet snackbar appears instead.
            showSnackBar(R.string.no_internet);
        }
    }

    /**
     * Shows the state list anchored to the state field, to its right on tablets and full screen on
     * phones.
     */
    private void showStatePopup(ArrayList<State> stateList) {

        PopupOptions popupOptions = new PopupOptions();

        popupOptions.setArrowColor(Color.WHITE);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.LEFT_RIGHT);
        popupOptions.setFullScreen(!FrameworkUtil.isTablet(activity));
        popupOptions.setArrowElevation(com.mivavik.tileviewer.Utils.Utils.dpToPx(activity, 5f));
        popupOptions.setForcedSide(PopupEnums.Side.RIGHT);

        // The entry is appended last, so "International location" is always the final row, with ID
        // 0, which callRegistrationApi turns into CountryID 0.
        State others = new State();
        others.setStateID(0L);
        others.setStateName("International location");
        stateList.add(others);

        // Width and height come from dimension resources in pixels and size both the popup
        // container and the list view added to it.
        float[] popupSize = {(float)getResources().getDimensionPixelSize(R.dimen.state_popup_width),
                (float)getResources().getDimensionPixelSize(R.dimen.state_popup_height)};

        PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(registrationView.findViewById(R.id.register_state), popupSize, popupOptions);

        // Inflated without a parent; addPopupView applies the size.
        View stateListView = getLayoutInflater().inflate(R.layout.register_state_popup, null);

        popupContainer.addPopupView(stateListView, (int) popupSize[0], (int) popupSize[1], 0, 0);

        StateAdapter adapter = new StateAdapter(stateList, this);

        RecyclerView stateListContainer = stateListView.findViewById(R.id.stateListContainer);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        stateListContainer.setLayoutManager(layoutManager);
        stateListContainer.setAdapter(adapter);
        // Adds a divider between rows, following the list's vertical orientation.
        stateListContainer.addItemDecoration(new DividerRegistration(stateListContainer.getContext(), layoutManager.getOrientation()));

    }

    /**
     * Restores the values captured before a rotation; the firstName parameter holds the full name.
     */
    private void setValues(String firstName, String email, String password, String phone, String state) {
        ((EditText)registrationView.findViewById(R.id.register_fullname)).setText(firstName);
        ((EditText)registrationView.findViewById(R.id.register_email)).setText(email);
        ((EditText)registrationView.findViewById(R.id.register_password)).setText(password);
        ((EditText)registrationView.findViewById(R.id.register_phone)).setText(phone);
        ((EditText)registrationView.findViewById(R.id.register_state)).setText(state);
    }

    /**
     * Applies to any EditText the same copy and paste limits that inti sets on the password field.
     */
    private void preventCopyPaste(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same net-addition test as on the password: additions of more than one character
                // put the previous text back.
                if (after - count > 1 ) {
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        editText.setLongClickable(true);
        editText.setTextIsSelectable(false);
    }

    /**
     * Opens a dialog that cannot be cancelled, so only Done or Cancel closes it. The input is
     * prefilled with the current referral code, with the cursor at its end.
     */
    private void showReferralDialog() {

        final Dialog dialog = new Dialog(registrationView.getContext());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.referal_code_dialog);
        dialog.show();

        Button done = (Button) dialog.findViewById(R.id.referral_done);
        Button cancel = (Button) dialog.findViewById(R.id.referral_cancel);
        final EditText input = (EditText) dialog.findViewById(R.id.referral_input);
        input.setText(referralCode);
        input.setSelection(referralCode.length());

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String enteredText = input.getText().toString();
                // A leading space causes the text to be trimmed, which also drops trailing spaces.
                // setText fires this listener again, but the trimmed text no longer starts with a
                // space, so it stops there.
                if (enteredText.startsWith(" ")) {
                    input.setText(enteredText.trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry clears the code and restores the question prompt; otherwise the
                // code becomes the action text and is stored for the request.
                if (TextUtils.isEmpty(input.getText())) {
                    referralNormalText.setText(R.string.referral_normal_text_question);
                    referralActionText.setText(R.string.referral_action_text_enter);
                    referralCode = "";
                } else {
                    referralNormalText.setText(R.string.referral_normal_text_assertion);
                    referralActionText.setText(input.getText());
                    referralCode = input.getText().toString();
                }
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the stored code and the labels unchanged.
                dialog.dismiss();
            }
        });

    }

    /**
     * Works like showSnackBar but takes literal text; its empty action just lets the user close
     * the snackbar.
     */
    private void showSnackMessage(String message) {
        Snackbar snackbar = Snackbar.make(registrationView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        snackbar.setActionTextColor(Color.RED);
        ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.show();
    }

    /**
     * Resets the activity's remaining login and PIN counts to 5, stores the session values, saves
     * the user, and only then tells the listener that login succeeded.
     */
    private void onRegistrationSuccessful(ProjectsUser projectsUser, String tokenKey) {

        ((LoginOrForgotPwdActivity) getActivity()).setRemainLoginCount(5);
        ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(5);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sp.edit();

        if (sp.contains("SupportUrl")) {
            // Any SupportUrl stored earlier is removed for the new account.
            editor.remove("SupportUrl");
        }
        // The header token is stored under "Tokenkey", and two-step sign-in is recorded as off.
        editor.putString("Tokenkey", tokenKey);
        editor.putBoolean("IsTwoStepEnabled", false);
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // listener called below can already read these values.
        editor.apply();

        saveUserInfo(projectsUser);

        // Called last so that the preferences and the database row exist before the activity moves
        // on.
        loginListener.onSuccessfulLogin();
    }

    /**
     * Inserts the user into the PROJECTS_USER table and copies its main fields into the default
     * preferences; displayName is taken from the user name.
     */
    private void saveUserInfo(ProjectsUser projectsUser) {
        SQLOperation.insert(projectsUser, DBTables.PROJECTS_USER);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        editor.putLong("PWUserID", projectsUser.getPWUserID());
        editor.putString("PWUserName", projectsUser.getUserName());
        editor.putLong("PWAccountID", projectsUser.getPWAccountID());
        editor.putString("PWCompanyName", projectsUser.getCompanyName());
        editor.putString("WorkPhone", projectsUser.getPhone());

        editor.putBoolean("IsFromLogin", true);
        editor.putString("displayName", projectsUser.getUserName());
        editor.putString("email", projectsUser.getEmail());
        editor.putString("userTimeZone", projectsUser.getTimeZone());
        editor.putBoolean("Admin", projectsUser.getAdmin());
        editor.apply();
    }
}
