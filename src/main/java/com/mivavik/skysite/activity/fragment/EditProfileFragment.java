/*
 * Shows a dialog for editing a user's profile (name, title, company, contact details, address,
 * company type, country and state) and hands the edited ProjectsUser to EditProfileHelper. On each
 * resume it asks the helper for fresh profile data. That callback stores the data locally, refills
 * the text fields and starts loading the company type and country lists, whose callbacks build the
 * spinners. Picking a country loads its states once and caches them by country ID, and picking an
 * "Other" company type opens a small dialog for a custom name. Update validates the form, copies
 * the fields back into projectsUser and calls updateProfile, whose result is saved to the database
 * and to default SharedPreferences before the dialog closes.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.preference.PreferenceManager;

import android.util.Log;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.editprofile.CompanyType;
import com.mivavik.businessobject.models.editprofile.Country;
import com.mivavik.businessobject.models.editprofile.State;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.EditProfileHelper;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.adapters.CustomSpinnerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as its own listener for clicks, helper callbacks, spinner selections and the spinner
 * adapter's edit action, so every asynchronous result comes back to one of the methods below.
 */
public class EditProfileFragment extends DialogFragment
        implements View.OnClickListener, Callback, EditProfileHelper.ProfileUpdateListener,
        AdapterView.OnItemSelectedListener, CustomSpinnerAdapter.OnEditableItemSelected {
    public static final String USER_KEY = "ProjectUser";
    public static final String DIALOG_ACTION = "DialogAction";
    /**
     * Not read by any method in this class.
     */
    public static final String[] MANDATORY_FIELDS = new String[]{"FirstName", "StateName", "CountryName", "PhoneWork"};
    public static final String HIDE_CANCEL = "HideCancelButton";
    private static final String TAG = EditProfileFragment.class.getSimpleName();
    /**
     * Shown in a snackbar when Update is pressed without a usable network.
     */
    private final String NO_INTERNET = "Internet not available, Please check your network settings.";
    /**
     * The user being edited; it is replaced by the server copy in onProfileInfoFetched and filled
     * from the form in onUpdateClicked.
     */
    private ProjectsUser projectsUser;
    private Spinner spCompanyType;
    private Spinner spCountry;
    private Spinner spState;
    private TextView cancel, update;
    private EditProfileHelper editProfileHelper;
    private ArrayList<CompanyType> companyTypeList;
    private ArrayList<Country> countryList;
    /**
     * Caches state lists by country ID so each country's states are fetched only once; key -1
     * holds the placeholder-only list used while no country is chosen.
     */
    private LongSparseArray<ArrayList<State>> stateList;
    private EditText etFullName, etTitle, etComapanyName, etEmail,
            etPhoneWork, etFax, etAddress1, etAddress2, etCity, etZip;
    private ProgressBar pbCountry, pbState, pbCompanyType;
    private View rootView;
    /**
     * Last EditText that had focus during a touch, recorded by the dialog's dispatchTouchEvent so
     * Cancel can hide the keyboard it opened.
     */
    private EditText lastFocus = null;
    private OnDialogAction onDialogAction;
    /**
     * Last company type chosen that is not "Other"; the custom-type dialog's Cancel restores the
     * spinner to this entry.
     */
    private CompanyType selectedCompanyType;

    private View bgCompanyType, bgState, bgCountry;
    CustomSpinnerAdapter<CompanyType> companyTypeAdapter;

    private TextView company_info;
    // Company name update logic.
    private void enableDisableCompanyName() {
        // The company name can be edited only while the stored name is null or blank, so a name
        // once set stays fixed in this form.
        etComapanyName.setEnabled(projectsUser.getCompanyName() == null || projectsUser.getCompanyName().trim().length() <= 0);
        if (etComapanyName.isEnabled())
            etComapanyName.setBackgroundResource(FrameworkUtil.isTablet(getActivity()) ? R.drawable.edittext_bottom_line
                    : R.drawable.bg_print_et_new);
        else
            etComapanyName.setBackgroundResource(FrameworkUtil.isTablet(getActivity()) ? R.drawable.edittext_bottom_line
                    : R.drawable.bg_print_et_new);
        // Text stays black in both states, so only the enabled flag changes how the field behaves.
        etComapanyName.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Both values go into the argument Bundle so they come back after the fragment is recreated,
     * which is why OnDialogAction must be Serializable.
     */
    public static EditProfileFragment getInstance(ProjectsUser projectsUser, OnDialogAction onDialogAction) {
        Bundle arg = new Bundle();
        arg.putSerializable(USER_KEY, projectsUser);
        arg.putSerializable(DIALOG_ACTION, onDialogAction);
        EditProfileFragment frag = new EditProfileFragment();
        frag.setArguments(arg);
        return frag;
    }

    /**
     * Builds the company type spinner and selects the user's saved type, matching on the numeric
     * ID stored as a string in projectsUser.
     */
    private void initializeCompanyTypeSpinner() {
        companyTypeAdapter = new CustomSpinnerAdapter<>(getActivity(), companyTypeList,
                new ArrayList<String>(), this);
        spCompanyType.setAdapter(companyTypeAdapter);
        int selectedPos = 0;
        // A missing or empty company type becomes -1, which selects the "Select Company Type"
        // placeholder at index 0.
        Long userCompId = projectsUser.getCompanyType() != null
                && projectsUser.getCompanyType().length() > 0 ? Long.parseLong(projectsUser.getCompanyType()) : -1;
        if (userCompId > 0) {
            for (CompanyType companyType : companyTypeList) {
                if (companyType.getPropertyID() != null && companyType.getPropertyID().equals(userCompId)) {
                    spCompanyType.setSelection(selectedPos);
                    break;
                }
                selectedPos++;
            }
            // The loop ran off the end without a match, so the saved type is appended and
            // selected. Example: with 4 entries and no match, selectedPos is 4, the new entry
            // lands at index 4, and index 4 is selected.
            if (selectedPos == companyTypeList.size()) {
                CompanyType newType = new CompanyType();
                newType.setPropertyDesc(projectsUser.getCompanyTypeName());
                newType.setPropertyID(userCompId);
                companyTypeList.add(newType);
                companyTypeAdapter.notifyDataSetChanged();
                spCompanyType.setSelection(selectedPos);
            }
        } else
            spCompanyType.setSelection(selectedPos);
        pbCompanyType.setVisibility(View.GONE);
    }

    /**
     * Selects the user's saved country by walking the list until the ID matches; the counter
     * starts at -1 so it equals the index of the matching entry.
     */
    private void initializeCountrySpinner() {
        CustomSpinnerAdapter<Country> countryAdapter = new CustomSpinnerAdapter<>(getActivity(), countryList,
                new ArrayList<String>(), this);
        spCountry.setAdapter(countryAdapter);
        if (projectsUser.getCountryID() > 0) {
            int selectedPos = -1;
            for (Country country : countryList) {
                selectedPos++;
                if (country.getCountryID().equals(projectsUser.getCountryID())) {
                    break;
                }
            }
            spCountry.setSelection(selectedPos);
        } else {
            spCountry.setSelection(0);
        }
        pbCountry.setVisibility(View.GONE);
    }

    /**
     * Fills the state spinner from the cache for the given country. The saved state is chosen only
     * when that country is the user's own, otherwise the placeholder at index 0 is chosen.
     */
    private void initializeStateSpinner(long countrySelectedID) {
        CustomSpinnerAdapter<State> stateAdapter = new CustomSpinnerAdapter<>(getActivity(), stateList.get(countrySelectedID),
                new ArrayList<String>(), this);
        spState.setAdapter(stateAdapter);
        if (projectsUser.getCountryID() == countrySelectedID && projectsUser.getStateID() > 0) {
            int selectedPos = -1;
            for (State state : stateList.get(countrySelectedID)) {
                selectedPos++;
                if (state.getStateID().equals(projectsUser.getStateID())) {
                    break;
                }
            }
            spState.setSelection(selectedPos);
        } else {
            spState.setSelection(0);
        }
        pbState.setVisibility(View.GONE);
    }

    // Update project user on button click.
    private void onUpdateClicked() {
        if (NetworkMonitor.isNetworkUsable()) {
            // showHideErrorMessage returns true when it has shown an error, so no field is written
            // and nothing is sent.
            if (!showHideErrorMessage()) {
                String fullName = etFullName.getText().toString();
                String fName = fullName;
                String lName = "  ";
                // Splits the full name at its last space. "Ann Marie Lee" gives first name "Ann
                // Marie" and last name "Lee", while a single word keeps the two-space last name
                // set above.
                if (fullName.contains(" ")) {
                    fName = fullName.substring(0, fullName.lastIndexOf(' ')).trim();
                    lName = fullName.substring(fullName.lastIndexOf(' ')).trim();
                }
                projectsUser.setFirstName(fName);
                projectsUser.setLastName(lName);
                projectsUser.setJobTitle(etTitle.getText().toString());
                projectsUser.setCompanyName(etComapanyName.getText().toString());
                projectsUser.setEmail(etEmail.getText().toString());
                projectsUser.setPhoneWork(etPhoneWork.getText().toString());
                projectsUser.setFax(etFax.getText().toString());
                projectsUser.setAddress1(etAddress1.getText().toString());
                projectsUser.setAddress2(etAddress2.getText().toString());
                projectsUser.setCity(etCity.getText().toString());
                projectsUser.setZipCode(etZip.getText().toString());
                projectsUser.setCompanyType(String.valueOf(((CompanyType) spCompanyType.getSelectedItem()).getPropertyID()));
                // A custom type's description has the form "Other : Builder"; the text after the
                // last colon, trimmed, becomes "Builder" and is stored as the company type name.
                if (((CompanyType) spCompanyType.getSelectedItem()).getPropertyDesc().contains("Other")) {
                    String str = ((CompanyType) spCompanyType.getSelectedItem()).getPropertyDesc();
                    String strUser = str.substring(str.lastIndexOf(':') + 1).trim();
                    projectsUser.setCompanyTypeName(strUser);
                    projectsUser.setIsOtherSelected(true);
                } else {
                    projectsUser.setCompanyType(String.valueOf(((CompanyType) spCompanyType.getSelectedItem()).getPropertyID()));
                    projectsUser.setIsOtherSelected(false);
                }
                // Country and state come from the spinners; showHideErrorMessage has already
                // confirmed both have a selected item.
                projectsUser.setCountryID(((Country) spCountry.getSelectedItem()).getCountryID());
                projectsUser.setCountryName(((Country) spCountry.getSelectedItem()).getCountryName());
                projectsUser.setStateID(((State) spState.getSelectedItem()).getStateID());
                projectsUser.setStateName(((State) spState.getSelectedItem()).getStateName());
                editProfileHelper.updateProfile(projectsUser);
            }
        } else
            showSnackMessage(NO_INTERNET);
    }

    /**
     * Writes projectsUser into the text fields; spinners are set separately once their lists
     * arrive.
     */
    private void setFieldValues() {
        String userName = projectsUser.getFirstName() + " " + projectsUser.getLastName();
        // The trim removes the two-space last name stored for single-word names, as well as any
        // padding around the first name.
        etFullName.setText(userName.trim());
        etTitle.setText(projectsUser.getJobTitle());
        etComapanyName.setText(projectsUser.getCompanyName());
        etEmail.setText(projectsUser.getEmail());
        etCity.setText(projectsUser.getCity());
        etPhoneWork.setText(projectsUser.getPhoneWork());
        etFax.setText(projectsUser.getFax());
        etAddress1.setText(projectsUser.getAddress1());
        etAddress2.setText(projectsUser.getAddress2());
        etZip.setText(projectsUser.getZipCode());
    }

	// Set IME Option Listeners.
    private void setImeOptionListeners() {
        etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Next goes to the company name when it is editable, otherwise it hides the
                // keyboard and opens the company type spinner. Every action is consumed because
                // the method returns true either way.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    etTitle.clearFocus();
                    if (etComapanyName.isEnabled())
                        etComapanyName.requestFocus();
                    else {
                        Utils.closeOrHideKeyboard(etTitle);
                        spCompanyType.requestFocus();
                        spCompanyType.performClick();
                    }
                    return true;
                }
                return true;
            }
        });
        // Any editor action here hides the keyboard and opens the company type spinner, since the
        // spinner cannot take typed input.
        etComapanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                etComapanyName.clearFocus();
                Utils.closeOrHideKeyboard(etComapanyName);
                spCompanyType.requestFocus();
                spCompanyType.performClick();
                return true;
            }
        });
        // Opens the country spinner after City. Returning false lets the default handling for the
        // action still run.
        etCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                etCity.clearFocus();
                Utils.closeOrHideKeyboard(etCity);
                spCountry.requestFocus();
                spCountry.performClick();
                return false;
            }
        });
    }

    /**
     * Returns true and shows a snackbar when the form cannot be submitted. A spinner with no
     * selected item means its list is still loading (its adapter is null), and that is reported
     * before any field is checked.
     */
    private boolean showHideErrorMessage() {
        String errorMsg = null;
        if (spCompanyType.getSelectedItem() == null) {
            errorMsg = "Please wait while company type list is loading.";
        } else if (spCountry.getSelectedItem() == null) {
            errorMsg = "Please wait while country list is loading.";
        } else if (spState.getSelectedItem() == null) {
            errorMsg = "Please wait while state list is loading.";
        }
        Drawable drawableDefault;
        Drawable drawableError;
        // Tablets and phones use different underline drawables for the normal and error states.
        if (FrameworkUtil.isTablet(getActivity())) {
            drawableDefault = getResources().getDrawable(R.drawable.edittext_bottom_line);
            drawableError = getResources().getDrawable(R.drawable.edittext_bottom_line_red);
        } else {
            drawableError = getResources().getDrawable(R.drawable.edittext_bottom_line_phone);
            drawableDefault = getResources().getDrawable(R.drawable.bg_print_et_new);
        }
        // Each mandatory field is checked and highlighted even after an earlier one fails, so all
        // empty fields turn red at once while the message is set only once.
        if (errorMsg == null) {
            if (etFullName.getText().toString().trim().length() == 0) {
                if (errorMsg == null)
                    errorMsg = "Please fill all mandatory fields.";
                etFullName.setBackground(drawableError);
            } else
                etFullName.setBackground(drawableDefault);
            if (etPhoneWork.getText().toString().trim().length() == 0) {
                if (errorMsg == null)
                    errorMsg = "Please fill all mandatory fields.";
                etPhoneWork.setBackground(drawableError);
            } else
                etPhoneWork.setBackground(drawableDefault);
            // An ID below zero means the "Select ..." placeholder (ID -1) is still chosen.
            if (((Country) spCountry.getSelectedItem()).getCountryID() < 0) {
                if (errorMsg == null)
                    errorMsg = "Please fill all mandatory fields.";
                bgCountry.setBackground(drawableError);
            } else
                bgCountry.setBackground(drawableDefault);
            if (((State) spState.getSelectedItem()).getStateID() < 0) {
                if (errorMsg == null)
                    errorMsg = "Please fill all mandatory fields.";
                bgState.setBackground(drawableError);
            } else
                bgState.setBackground(drawableDefault);
        }
        if (errorMsg != null) {
            showSnackMessage(errorMsg);
            return true;
        } else
            return false;
    }

    /**
     * Reuses the referral-code dialog layout to ask for a custom company type, which is then
     * written into the given list entry itself.
     */
    private void showOtherDialog(final CompanyType otherCompanyType) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.referal_code_dialog);
        dialog.setCancelable(false);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.referral_dialog_title);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.referral_message);
        final EditText referralInput = (EditText) dialog.findViewById(R.id.referral_input);
        Button cancelReferral = (Button) dialog.findViewById(R.id.referral_cancel);
        Button doneReferral = (Button) dialog.findViewById(R.id.referral_done);
        dialogTitle.setText("Comapany Type");
        dialogMessage.setText("Please enter your company type");
        // An entry already edited reads "Other : Builder". Starting two characters after the colon
        // skips ": " and gives "Builder" as the prefilled text, with the cursor placed at its end.
        if (!TextUtils.equals(otherCompanyType.getPropertyDesc(), "Other")) {
            String str = otherCompanyType.getPropertyDesc().substring(otherCompanyType.getPropertyDesc().indexOf(':') + 2);
            referralInput.setText(str);
            referralInput.setSelection(str.length());
        }
        cancelReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts the spinner back on the last non-Other type so "Other" is not left
                // selected without a name.
                spCompanyType.setSelection(companyTypeList.indexOf(selectedCompanyType));
                dialog.dismiss();
            }
        });
        doneReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input keeps the dialog open and shows a toast.
                if (referralInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "Please enter a valid company type.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Changes the description of the object held in companyTypeList, so after
                // notifyDataSetChanged the spinner shows the custom text; onUpdateClicked later
                // reads it from there.
                otherCompanyType.setPropertyDesc("Other : " + referralInput.getText().toString());
                selectedCompanyType = otherCompanyType;
                spCompanyType.refreshDrawableState();
                spCompanyType.setSelection(companyTypeList.indexOf(selectedCompanyType));
                Utils.closeOrHideKeyboard(referralInput);
                dialog.dismiss();
                ((CustomSpinnerAdapter) spCompanyType.getAdapter()).notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * The snackbar stays until dismissed; its action routes to onClick, where the action view's ID
     * matches neither branch.
     */
    private void showSnackMessage(String error) {
        Snackbar snackbar = Snackbar.make(rootView, error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Dismiss", this);
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        Button b = (Button) snackbarView.findViewById(R.id.snackbar_action);
        b.setBackground(null);
        snackbar.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edit_profile_cancel) {
            // Hides the keyboard opened from the last touched field before the dialog goes away.
            if (lastFocus != null)
                Utils.closeOrHideKeyboard(lastFocus);
            dismiss();
        } else if (view.getId() == R.id.edit_profile_update) {
            onUpdateClicked();
        }
    }

    /**
     * Puts a placeholder with ID -1 at the front of the received list (the list is changed in
     * place) so index 0 means nothing is chosen.
     */
    @Override
    public void onCompanyTypeListFetched(ArrayList<CompanyType> companyTypes) {
        CompanyType choose = new CompanyType();
        choose.setPropertyID(-1L);
        choose.setPropertyDesc("Select Company Type");
        companyTypes.add(0, choose);
        companyTypeList = companyTypes;
        initializeCompanyTypeSpinner();
    }

    /**
     * Same placeholder scheme as company types, giving country ID -1 at index 0.
     */
    @Override
    public void onCountryListFetched(ArrayList<Country> countries) {
        Country country = new Country();
        country.setCountryID(-1L);
        country.setCountryName("Select Country");
        countries.add(0, country);
        countryList = countries;
        initializeCountrySpinner();
    }

    /**
     * Reads the arguments written by getInstance; stateList is created here so it lasts across
     * view recreation within this fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectsUser = (ProjectsUser) getArguments().getSerializable(USER_KEY);
        onDialogAction = (OnDialogAction) getArguments().getSerializable(DIALOG_ACTION);
        // The helper gets this fragment as its listener, so its results arrive in the onXxx
        // callbacks below.
        editProfileHelper = new EditProfileHelper(this, getContext());
        stateList = new LongSparseArray<>();
        // Phones use a full-screen dialog style, while tablets keep the default floating dialog.
        if (!FrameworkUtil.isTablet(getActivity()))
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding dispatchTouchEvent notes whichever EditText holds focus at each touch, which
        // is what feeds lastFocus.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                View view = getCurrentFocus();
                if (view != null && view instanceof EditText)
                    lastFocus = (EditText) view;
                return super.dispatchTouchEvent(ev);
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!FrameworkUtil.isTablet(getActivity()))
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        // The dialog cannot be dismissed by back or outside touch; only Cancel, an error or a
        // finished update closes it.
        setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Resizes the window for the soft keyboard so lower fields stay reachable.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window hosts the view.
        rootView = inflater.inflate(R.layout.edit_profile_dialog_frg, null);
        if (rootView != null) {
            cancel = (TextView) rootView.findViewById(R.id.edit_profile_cancel);
            update = (TextView) rootView.findViewById(R.id.edit_profile_update);
            // When the stored profile does not meet the helper's mandatory conditions, the helper
            // is told this is a first-time edit.
            if (!EditProfileHelper.isMandatoryConditionsSatisfied(projectsUser)) {
                editProfileHelper.setIsFirstTime(1);
            }

            etFullName = (EditText) rootView.findViewById(R.id.full_name_input);
            etTitle = (EditText) rootView.findViewById(R.id.title_input);
            etComapanyName = (EditText) rootView.findViewById(R.id.company_name_input);
            // Must run after etComapanyName is found, since it changes that view.
            enableDisableCompanyName();

            etEmail = (EditText) rootView.findViewById(R.id.email_input);
            etPhoneWork = (EditText) rootView.findViewById(R.id.phone_work_input);
            etFax = (EditText) rootView.findViewById(R.id.fax_input);
            etAddress1 = (EditText) rootView.findViewById(R.id.address_1_input);
            etAddress2 = (EditText) rootView.findViewById(R.id.address_2_input);
            etCity = (EditText) rootView.findViewById(R.id.city_input);
            etZip = (EditText) rootView.findViewById(R.id.zip_input);

            spCompanyType = (Spinner) rootView.findViewById(R.id.company_type_input);
            spCountry = (Spinner) rootView.findViewById(R.id.country_input);
            spState = (Spinner) rootView.findViewById(R.id.state_input);

            pbCompanyType = (ProgressBar) rootView.findViewById(R.id.company_type_progress);
            pbCountry = (ProgressBar) rootView.findViewById(R.id.country_progress);
            pbState = (ProgressBar) rootView.findViewById(R.id.state_progress);

            bgCompanyType = rootView.findViewById(R.id.company_type_layout);
            bgCountry = rootView.findViewById(R.id.country_layout);
            bgState = rootView.findViewById(R.id.state_layout);

            // The company info text exists only in the phone layout, so it is looked up only when
            // the device is not a tablet.
            if (!NetworkMonitor.getInstance().isTablet())
                company_info = (TextView) rootView.findViewById(R.id.company_info);

            // Listeners for clicks and spinners are attached in onResume; only the keyboard
            // actions are wired here.
            setImeOptionListeners();
        }
        return rootView;
    }

    @Override
    public void onEditAction(Object o, int position, boolean isEditClicked) {
        if (isEditClicked) {
            if (!(o instanceof CompanyType))
                return;
            CompanyType companyType = (CompanyType) o;
            showOtherDialog(companyType);
        } else if (o instanceof CompanyType) {
            CompanyType companyType = (CompanyType) o;
            if (companyType.getPropertyDesc().equals("Other")) {
                showOtherDialog(companyType);
            } else {
                spCompanyType.setSelection(position);
                spCompanyType.invalidate();
            }
        }
    }

    @Override
    public void onError() {
        // The snackbar is shown on rootView and the dialog is then closed.
        showSnackMessage("Something went wrong.");
        dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The item decides which spinner fired, because all three share this listener.
        Object o = adapterView.getItemAtPosition(position);

        if (o instanceof Country) {
            Country country = ((Country) o);
            // For a real country with no cached states, the state spinner is cleared and a
            // progress bar shown while the fetch runs; onStateListFetched later fills the cache
            // and the spinner, so this call returns early.
            if (country.getCountryID() > 0) {
                if (stateList.get(country.getCountryID()) == null) {
                    pbState.setVisibility(View.VISIBLE);
                    spState.setAdapter(null);
                    editProfileHelper.fetchState(country.getCountryID());
                    return;
                }
            } else {
                // The placeholder country gets a single "Select State" entry with ID -1, stored
                // under key -1, so the state spinner is never empty.
                if (stateList.get(country.getCountryID()) == null) {
                    State state = new State();
                    state.setStateID(-1L);
                    state.setStateName("Select State");
                    ArrayList<State> states = new ArrayList<>();
                    states.add(state);
                    stateList.put(-1L, states);
                }
            }
            initializeStateSpinner(((Country) spCountry.getSelectedItem()).getCountryID());
        } else if (o instanceof CompanyType) {
            CompanyType type = (CompanyType) o;
            // Any description containing "Other", including an already edited "Other : Builder",
            // reopens the custom-type dialog. Other types are remembered so the dialog's Cancel
            // can restore them.
            if (type.getPropertyDesc().contains("Other")) {
                showOtherDialog(type);
            } else {
                selectedCompanyType = type;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        // Stops the helper's pending fetches so their callbacks do not arrive while the fragment
        // is paused.
        editProfileHelper.stopAllAsyncTasks();
        super.onPause();
    }

	// Fresh profile data is fetched; save it locally and refresh the form.
    @Override
    public void onProfileInfoFetched(ProjectsUser profileInfo) {
        // Fields that the server copy lacks or should not overwrite (image URL, role ID, user ID,
        // SD card flag, job title) are copied from the current user before saving.
        if (profileInfo != null) {
            try {
                profileInfo.setProfileImageUrl(projectsUser.getProfileImageUrl());
                profileInfo.setPWRoleID(projectsUser.getPWRoleID());
                profileInfo.setPWUserID(projectsUser.getPWUserID());
                profileInfo.setIsInternalSDCard(projectsUser.getIsInternalSDCard());
                profileInfo.setJobTitle(projectsUser.getJobTitle());
                editProfileHelper.updateUserInDB(profileInfo);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("PWUserName", profileInfo.getUserName());
                editor.putString("PWCompanyName", profileInfo.getCompanyName());
                editor.putString("WorkPhone", profileInfo.getPhone());
                editor.putString("displayName", profileInfo.getUserName());
                editor.putString("userTimeZone", profileInfo.getTimeZone());
                editor.apply();
                // The caller is told about the fresh data before the form is rebuilt from it.
                onDialogAction.onSuccess(profileInfo);
                projectsUser = profileInfo;
                // Both spinners are cleared and show progress until their lists arrive; clearing
                // them also makes showHideErrorMessage report that they are still loading.
                editProfileHelper.fetchCompanyType();
                spCompanyType.setAdapter(null);
                pbCompanyType.setVisibility(View.VISIBLE);
                editProfileHelper.fetchCountry();
                spCountry.setAdapter(null);
                pbCountry.setVisibility(View.VISIBLE);
                enableDisableCompanyName();
                setFieldValues();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onProfileUpdated(ProjectsUser projectsUser) {
        // Carries the same local fields over to the server's result as onProfileInfoFetched does,
        // then stores it in the database and preferences. The dialog closes whether or not the
        // update succeeded.
        if (projectsUser != null) {
            Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_LONG).show();
            projectsUser.setProfileImageUrl(this.projectsUser.getProfileImageUrl());
            projectsUser.setPWRoleID(this.projectsUser.getPWRoleID());
            projectsUser.setPWUserID(this.projectsUser.getPWUserID());
            projectsUser.setIsInternalSDCard(this.projectsUser.getIsInternalSDCard());
            projectsUser.setJobTitle(this.projectsUser.getJobTitle());
            editProfileHelper.updateUserInDB(projectsUser);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("PWUserName", projectsUser.getUserName());
            editor.putString("PWCompanyName", projectsUser.getCompanyName());
            editor.putString("WorkPhone", projectsUser.getPhone());
            editor.putString("displayName", projectsUser.getUserName());
            editor.putString("userTimeZone", projectsUser.getTimeZone());
            editor.apply();
            onDialogAction.onSuccess(projectsUser);
        } else
            showSnackMessage("Something went wrong.");
        dismiss();
    }

    @Override
    public void onResult(Collection collection, int flag) {
    }

    @Override
    public void onResume() {
        // Listeners are attached here and a fresh profile fetch starts on every resume, which
        // restarts the whole load chain of profile, lists and states.
        super.onResume();
        cancel.setOnClickListener(this);
        update.setOnClickListener(this);
        spCompanyType.setOnItemSelectedListener(this);
        spCountry.setOnItemSelectedListener(this);
        spState.setOnItemSelectedListener(this);
        editProfileHelper.fetchFreshProfileData();
    }

    /**
     * Adds the placeholder and caches the states under the country selected when the result
     * arrives, then fills the state spinner for that country.
     */
    @Override
    public void onStateListFetched(ArrayList<State> states) {
        State state = new State();
        state.setStateID(-1L);
        state.setStateName("Select State");
        states.add(0, state);
        stateList.put(((Country) spCountry.getSelectedItem()).getCountryID(), states);
        initializeStateSpinner(((Country) spCountry.getSelectedItem()).getCountryID());
    }

    /**
     * Extends Serializable so the callback can be stored in the fragment's argument Bundle.
     */
    public interface OnDialogAction extends Serializable {
        void onSuccess(ProjectsUser projectsUser);
    }

}
