/*
 * Drives the sign-up screen. handleRegistration stores the view, the activity and the callback,
 * then wires the screen's clickable views to onClick. A register tap checks storage permission,
 * the network and empty fields, then sends the name, email, encrypted password and referral code
 * through an ArcBaseAsyncTask. onResult parses the created user and token, or an error message,
 * and passes them to the RegisterationCallback.
 */
package com.mivavik.skysite.activity.utils;

import network.NetworkMonitor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.fragment.PrivacyPolicyFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationHelper implements View.OnClickListener, Callback {
  private AndroidPermissionHelper permissionHelper;
  private View registrationView;
  /**
   * Referral prompt texts that the dialog switches between asking for a code and showing the
   * entered one.
   */
  private TextView referralNormalText, referralActionText;
  private String referralCode;
  /**
   * Request code given to the async task and checked in onResult to recognize the registration
   * reply.
   */
  private final int REGISTER = 0;
  private RegisterationCallback callback;
  private AppCompatActivity activity;

  /**
   * Must run before any click is handled. The activity must be an AppCompatActivity, or the cast
   * throws a ClassCastException.
   */
  public void handleRegistration(Activity activity, View registrationView,
                                 RegisterationCallback callback) {
    this.registrationView = registrationView;
    this.callback = callback;
    this.activity = (AppCompatActivity) activity;
    permissionHelper = new AndroidPermissionHelper(activity);
    inti();
  }

  private void inti() {
    // Starts empty, so a registration made without opening the dialog sends an empty referral
    // code.
    referralCode = "";
    referralNormalText = registrationView.findViewById(R.id.referral_normal_text);
    referralActionText = registrationView.findViewById(R.id.referral_action_text);
    referralActionText.setOnClickListener(this);
    (registrationView.findViewById(R.id.register_button)).setOnClickListener(this);
    (registrationView.findViewById(R.id.go_to_sign_in)).setOnClickListener(this);
    (registrationView.findViewById(R.id.eula)).setOnClickListener(this);
    (registrationView.findViewById(R.id.privacy_policy)).setOnClickListener(this);
    (registrationView.findViewById(R.id.register_state)).setOnClickListener(this);
  }

  /**
   * Routes clicks by view ID. The EULA and privacy-policy views open PrivacyPolicyFragment with
   * different titles, both under the fragment tag "EULA".
   */
  @Override
  public void onClick(View v) {
    if (v.getId()==R.id.register_button){
      attemptRegistration();
    }
    else if (v.getId()==R.id.referral_action_text){
      showReferralDialog();
    }
    else if (v.getId()==R.id.go_to_sign_in){
      callback.onBackToSignIn();
    }
    else if (v.getId()==R.id.eula){
      DialogFragment fragment = PrivacyPolicyFragment.getInstance("EULA");
      fragment.show(activity.getSupportFragmentManager(), "EULA");
    }
    else if (v.getId()==R.id.privacy_policy){
      DialogFragment fragment = PrivacyPolicyFragment.getInstance("Privacy Policy");
      fragment.show(activity.getSupportFragmentManager(), "EULA");
    }else if(v.getId() == R.id.register_state){

    }
  }

  /**
   * Shows a modal dialog prefilled with the current code and the cursor at its end. Cancel closes
   * it without changing the code.
   */
  private void showReferralDialog() {
    Dialog dialog = new Dialog(registrationView.getContext());
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.referal_code_dialog);
    dialog.show();
    Button done = dialog.findViewById(R.id.referral_done);
    Button cancel = dialog.findViewById(R.id.referral_cancel);
    final EditText input = dialog.findViewById(R.id.referral_input);
    input.setText(referralCode);
    input.setSelection(referralCode.length());
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = input.getText().toString();
        // Input that starts with a space is trimmed at both ends, so " ab " becomes "ab". setText
        // fires this watcher again, and it then stops because no leading space remains.
        if(value.startsWith(" ")) {
          input.setText(value.trim());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    done.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty entry restores the question prompt and clears the code. Otherwise the action
        // text shows the entered code.
        if (TextUtils.isEmpty(input.getText())){
          referralNormalText.setText(R.string.referral_normal_text_question);
          referralActionText.setText(R.string.referral_action_text_enter);
          referralCode = "";
        }else {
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
        dialog.dismiss();
      }
    });
  }

  /**
   * Reads the form fields again on each tap and reports only the first check that fails.
   */
  private void attemptRegistration() {
    EditText fullName = registrationView.findViewById(R.id.register_fullname);
    EditText email = registrationView.findViewById(R.id.register_email);
    EditText password = registrationView.findViewById(R.id.register_password);
    EditText phone = registrationView.findViewById(R.id.register_phone);
    TextView state = registrationView.findViewById(R.id.register_state);
    // initialize ExternalStorage Permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Blocks only when read and write storage permissions are both denied; one granted
      // permission is enough to continue.
      if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
              && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
        showSnackBar(R.string.need_storage_permission);
        return;
      }
    }

    // Checks run in this order: network, name, email, state, phone, password. An empty email
    // together with an empty phone reports only the email.
    if (!NetworkMonitor.isNetworkUsable()){
      showSnackBar(R.string.no_internet);
    }else if (TextUtils.isEmpty(fullName.getText())){
      showSnackBar(R.string.registration_blank_name);
    }else if (TextUtils.isEmpty(email.getText())){
      showSnackBar(R.string.registration_blank_email);
    } else if (TextUtils.isEmpty(state.getText())){
      showSnackBar(R.string.registration_blank_state);
    }else if (TextUtils.isEmpty(phone.getText())){
      showSnackBar(R.string.registration_blank_phone);
    }else if (TextUtils.isEmpty(password.getText())){
      showSnackBar(R.string.registration_blank_password);
    }else {
        // Below API 23 permissions are granted at install, so the helper's flags are set to true
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          // For API level lower than 23 directly allow the permission
          permissionHelper.getAndroidPermission().setReadWriteExternalStoragePermission(true);
          permissionHelper.getAndroidPermission().setAudioRecordPermission(true);
          permissionHelper.getAndroidPermission().setCameraPermission(true);
        }
      // Name and email are trimmed, but the password is sent exactly as typed.
      callRegistrationApi(fullName.getText().toString().trim(), email.getText().toString().trim(),
              password.getText().toString(), referralCode);
    }
  }

  /**
   * Builds the JSON request and runs it asynchronously with a progress bar. The reply reaches
   * onResult with the REGISTER code.
   */
  private void callRegistrationApi(final String userName, String mUserEmail,
                                     final String userPassword, String referralCode) {
    HashMap<String,String> headerInfo = new HashMap<>();
    headerInfo.put("Accept-Encoding", "gzip");
    headerInfo.put("Accept-Language","en-us");
    headerInfo.put("Content-Type", "application/json");
    JSONObject mBodyInfo =  new JSONObject();
    try {
      mBodyInfo.put("Email",mUserEmail);
      mBodyInfo.put("FirstName",userName);
      // The full name is sent as FirstName, and LastName is a single space.
      mBodyInfo.put("LastName", " ");
      mBodyInfo.put("PWPRegistrationSource",6);
      mBodyInfo.put("Password", Encryption.getInstance().encryptString(userPassword));
      mBodyInfo.put("ReferralCode", referralCode);
    } catch (JSONException e) {
      callback.onError("Something went wrong. ");
    }
    // Entries follow the argument order of networkCommunication as called in ProjectChangeSet:
    // URL, headers, JSON body, JSON array, then two boolean flags.
    HashMap<Integer, Object> parmMap=new HashMap<>();
    parmMap.put(1, WebApi.getInstance().getRegister());
    parmMap.put(2,headerInfo);
    parmMap.put(3,mBodyInfo);
    parmMap.put(4,new JSONArray());
    parmMap.put(5,true);
    parmMap.put(6,true);
    // The task gets the NetworkOperation instance and the method name "networkCommunication", and
    // reports back to this object through Callback.
    ArcBaseAsyncTask mGetProjectMemberForTaskBAT=new ArcBaseAsyncTask(ServerResponse.class,
            NetworkOperation.getInstance(activity),
            this, new HashMap<Object, Object>(),
            "networkCommunication", REGISTER);
    mGetProjectMemberForTaskBAT.setContext(activity);
    mGetProjectMemberForTaskBAT.setShowProgressBar(true);
    mGetProjectMemberForTaskBAT.execute(new HashMap[]{parmMap});
  }

  /**
   * The snackbar stays until dismissed, and its Dismiss action is routed to this object's onClick.
   */
  private void showSnackBar(int message){
    Snackbar snackbar = Snackbar.make(registrationView, message, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction("Dismiss", this);
    snackbar.setActionTextColor(Color.RED);
    snackbar.show();
  }

  /**
   * Acts only on a non-null result and reads its first element. A missing stream file raises
   * FileNotFoundException. The message then comes from the body's ErrorMessage field, or is a
   * generic text if the body is not valid JSON.
   */
  @Override
  public void onResult(Collection collection, int returnCode) {
    if (collection != null) {
      ServerResponse mServerResponse = (ServerResponse) collection.toArray()[0];
      try {
        InputStreamReader inputStreamReader = ProjectsUtils.
                getInputStreamReaderFromFile
                        (mServerResponse.getServerResponseStr().getNetworkStreamFilePath());

        if (!mServerResponse.isError()) {
          // On success the stream is parsed as a ProjectsUser and passed on with the "Tokenkey"
          // response header.
          if (returnCode == REGISTER && inputStreamReader != null) {
            Type objectTypeToken = new TypeToken<ProjectsUser>() {}.getType();

            ProjectsUser projectsUser = ProjectsUtils.getGsonInstance().
                    fromJson(inputStreamReader, objectTypeToken);
            callback.onRegisrationSuccessful(projectsUser,
                    mServerResponse.getServerResponseStr().getmHeaderInfo().get("Tokenkey"));
          }
        }
      } catch (FileNotFoundException e) {
        try {
          JSONObject jsonObject = new JSONObject(mServerResponse.getServerResponseStr().getmBodyInfo());
          callback.onError(jsonObject.getString("ErrorMessage"));
        } catch (JSONException e1) {
          callback.onError("Something went wrong");
        }
      }
    }
  }

  /**
   * Implemented by the hosting screen to receive the new user and token, a request to go back to
   * sign-in, or an error message.
   */
  public interface RegisterationCallback {
    void onRegisrationSuccessful(ProjectsUser projectsUser, String token);
    void onBackToSignIn();
    void onError(String errorMessage);
  }
}
