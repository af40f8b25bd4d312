/*
 * Runs the second login step, in which the user enters a PIN. The layout is inflated in
 * onCreateView and bound in init, which runs again after every configuration change. A sign-in tap
 * validates the network and the PIN, then starts an ArcBaseAsyncTask that reports back to
 * onResult. On success the token and user profile are saved to shared preferences and the
 * ProjectsUser table before the host is notified; on failure the remaining-attempt count is pushed
 * to LoginOrForgotPwdActivity, and an error is shown as a snackbar or a dialog. The host must be
 * that activity and must implement OnTwoStepLoginInteractionListener.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import android.preference.PreferenceManager;
import android.util.Log;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.IgnoreFields;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.mivavik.tileviewer.Utils.Utils;
import com.google.android.material.snackbar.Snackbar;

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
 * A simple {@link Fragment} subclass. Use the
 * {@link #newInstance} factory method to create an instance of this
 * fragment.
 */
public class TwoStepLoginFragment extends Fragment implements View.OnClickListener, Callback<ServerResponse> {


	/**
	 * Bundle key under which the typed PIN is saved in onSaveInstanceState and read back in
	 * onViewStateRestored.
	 */
	private static final String INPUT_PIN = "input_pin";
	/**
	 * newInstance puts an empty Bundle, so both of these keys read back as null in onCreate.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private EditText inputPin;
	private Button sign_in_button;
	
	/**
	 * Holds the last snackbar created by showSnackMessage, so attemptToLogin and the reset link
	 * can dismiss it; it is null until the first message.
	 */
	private Snackbar mSnackbar;
	/**
	 * Set to the pin_login_form view on every init, so the snackbar anchor and default focus
	 * target follow the layout currently inflated.
	 */
	private View mRootView;
	private TextView forgotPin,forgot_pin_text,reset_now,backToLogin;
	private TextView attemptError,welcomeMsg;
	/**
	 * mListener is set in onAttach and cleared in onDetach; mPreferences is assigned in init, so
	 * it is usable only after the view exists.
	 */
	private OnTwoStepLoginInteractionListener mListener;private SharedPreferences mPreferences;
	/**
	 * Starts true; onResult sets it to false once the server reports zero or fewer remaining PIN
	 * attempts.
	 */
	private boolean requestAvailable = true;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return TwoStepLoginFragment
	 */
	public static TwoStepLoginFragment newInstance() {
		// An empty Bundle is attached so getArguments is non-null in onCreate.
		TwoStepLoginFragment fragment = new TwoStepLoginFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public TwoStepLoginFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	/**
	 * Only inflates; widgets are bound later in onViewCreated through init, so the same binding
	 * code also serves rotation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_two_step_login, container,
				false);
		
		return view;
	}

	/**
	 * Binds every widget from a freshly inflated view. It runs from onViewCreated and after each
	 * configuration change, so it must tolerate being called repeatedly on new views.
	 */
	private void init(View view) {

		mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		mRootView = view.findViewById(R.id.pin_login_form);

		welcomeMsg = (TextView)view.findViewById(R.id.usrNm);

		// The old field's text is captured before inputPin is reassigned, carrying a half-typed
		// PIN into the new layout; on the first call inputPin is null and the field starts empty.
		String szPinName = "";
		if (inputPin != null) {
			szPinName = inputPin.getText().toString().trim();
		}
		inputPin = (EditText) view.findViewById(R.id.inputPin);
		inputPin.setText(szPinName);

		sign_in_button = (Button) view.findViewById(R.id.sign_in_button);
		attemptError = (TextView) view.findViewById(R.id.remCount);

		forgotPin = (TextView) view.findViewById(R.id.forgotPin);
		reset_now = (TextView) view.findViewById(R.id.reset_now);

		// Casts the host to LoginOrForgotPwdActivity. The warning appears only below 5: a count of
		// 3 shows left_pin_error formatted with "3", while 5 or more leaves the view as the layout
		// sets it.
		if (((LoginOrForgotPwdActivity) getActivity()).getRemainPinCount() < 5) {
			attemptError.setText(String.format(getActivity().getResources().getString(R.string.left_pin_error), String.valueOf(((LoginOrForgotPwdActivity) getActivity()).getRemainPinCount())));
			attemptError.setVisibility(View.VISIBLE);
		}
		// PWUserName is written by saveUserInfo on a successful login; the greeting uses an empty
		// name when the key is absent.
		welcomeMsg.setText(String.format(getResources().getString(R.string.welcome_format), mPreferences.getString("PWUserName","")));

		sign_in_button.setOnClickListener(this);
		// forgotPin only receives text; the sign-in button and reset_now are the only views wired
		// to onClick.
		forgotPin.setText(getResources().getString(R.string.forgot_pin));
		reset_now.setText(getResources().getString(R.string.reset_now));
		reset_now.setOnClickListener(this);
	}
	
	/**
	 * Checks the network first, then for a non-empty PIN. The first failure wins, so an empty PIN
	 * while offline shows only the network message.
	 */
	private void attemptToLogin() {
		// Store values at the time of the login attempt.
		String mPinStr = inputPin.getText().toString();
		boolean cancel = false;
		View focusView = mRootView;
		// Clears any earlier attempt message; phones also hide the view, while tablets keep it
		// visible but empty.
		attemptError.setText("");
		if(!FrameworkUtil.isTablet(getActivity()))
			attemptError.setVisibility(View.GONE);
		if (!NetworkMonitor.isNetworkUsable()) {
			cancel = true;
			focusView = mRootView;
			showSnackMessage("Internet not available, Please check your network settings.");
		} else if (TextUtils.isEmpty(mPinStr)) {
			cancel = true;
			showSnackMessage("Please provide your pin.");
			focusView = inputPin;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Built with the NetworkOperation instance, this fragment as callback, the
			// "networkCommunication" string and the TwoStepLogin module code; the outcome arrives
			// in onResult.
			ArcBaseAsyncTask<ServerResponse> task = new ArcBaseAsyncTask<ServerResponse>(
					ServerResponse.class, NetworkOperation
					.getInstance(getActivity()), this,
					new HashMap<Object, Object>(), "networkCommunication",
					Enums.ProjectModuleType.TwoStepLogin.getCode());
			task.setContext(getActivity());
			task.execute(populateRequestInfo(mPinStr));
			// A previous error snackbar is dismissed only once a request is actually sent; on a
			// validation failure, showSnackMessage has already replaced it.
			if(mSnackbar != null && mSnackbar.isShown()){
				mSnackbar.dismiss();
			}
		}	
	
	}
	/**
	 * The userName argument receives the stored Tokenkey. The PIN is passed through the Encryption
	 * singleton before being placed in the map, and IsExpirable is the string "false", not a
	 * boolean.
	 */
	private Object populateHeaderInfo(String userName,String password) {
		HashMap<String, Object> tokenParameters = new HashMap<String, Object>();
		tokenParameters.put("TokenKey", userName);
		tokenParameters.put("PasswordPIN", Encryption.getInstance().encryptString(password));
		tokenParameters.put("IsExpirable", "false");
		return tokenParameters;
	}
	
	/**
	 * Packs the request under integer keys 1 to 6: the two-step URL, the header map, an empty
	 * JSONObject, an empty JSONArray and two true flags. The map is handed to task.execute.
	 */
	private HashMap<Object, Object> populateRequestInfo(String pinStr) {
		HashMap<Object, Object> requestInfo = new HashMap<Object, Object>();
		requestInfo.put(
				1,
				WebApi.getInstance()
				.getTwoStepAuthenticationUrl());

		// Reads the Tokenkey stored by an earlier step, or an empty string if none exists;
		// onResult overwrites the same key on success.
		requestInfo.put(2, populateHeaderInfo(mPreferences.getString("Tokenkey", ""), pinStr));
		requestInfo.put(3,
				new JSONObject());
		requestInfo.put(4,
				new JSONArray());
		requestInfo.put(5, true);
		requestInfo.put(6,
				true);
		return requestInfo;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails fast unless the host implements the listener, so mListener is non-null between
		// attach and detach.
		if (context instanceof OnTwoStepLoginInteractionListener) {
			mListener = (OnTwoStepLoginInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity.
	 */
	public interface OnTwoStepLoginInteractionListener {
		void onTwoStepLoginInteraction(Uri uri);
		void onClickToBackLogin();
		void onClickForgotPin();
		void onSuccessfulLogin();
		
		
	}
	
	@Override
	public void onClick(View v) {

			switch (v.getId()) {
				case R.id.sign_in_button:
					// Sign in button click listener
					attemptToLogin();
					break;
	
				// Notifies the host, then clears any snackbar; control then falls through to
				// default, which does nothing.
				case R.id.reset_now:
					mListener.onClickForgotPin();
					if(mSnackbar != null && mSnackbar.isShown()){
						mSnackbar.dismiss();
					}
				default:
				break;
	
				}


	}

	/**
	 * The first element of results is taken as the ServerResponse. A null response is reported as
	 * a network problem, an error flag as a generic failure, and otherwise a Tokenkey response
	 * header decides success or PIN rejection.
	 */
	@Override
	public void onResult(Collection<?> results, int actionIdentifier) {
		// The async result can arrive after the fragment has left its activity, and every branch
		// below needs getActivity().
		if (getActivity() == null) {
			return;
		}
		ServerResponse response = null;
		List<?> vals = new ArrayList<>(results);
		response = (ServerResponse) vals.get(0);
		
		if(response != null){
			if (!response.isError()) {
				String tokenKey =response.getServerResponseStr().getmHeaderInfo().get("Tokenkey");
				// On success, PWUserID is first stored as the token string; saveUserInfo later
				// replaces it with a long, or removes it if the profile cannot be parsed.
				if(tokenKey != null){
					SharedPreferences preference= PreferenceManager.getDefaultSharedPreferences(getActivity());
			    	SharedPreferences.Editor editor=preference.edit();
			    	editor.putString("Tokenkey", tokenKey);
			    	editor.putBoolean("IsTwoStepEnabled", false);
					editor.putString("PWUserID", tokenKey);
			    	editor.commit();
					// The host hears of success only if the profile was saved and the fragment is
					// still attached.
					if(saveUserInfo(response.getServerResponseStr().getNetworkStreamFilePath()) && mListener != null)
						mListener.onSuccessfulLogin();
				}else{
					// On PIN rejection, the field is cleared and the response body is parsed as
					// JSON to read ErrorCode and ErrorMessage.
					inputPin.setText("");
					try {
						// For codes "93" or "92", the counter text is cleared and the server
						// message goes to a dialog instead of the attempt counter.
						if(new JSONObject(response.getServerResponseStr().getmBodyInfo()).
								getString("ErrorCode").equals("93") || new JSONObject(response.getServerResponseStr().getmBodyInfo()).
								getString("ErrorCode").equals("92")){
							attemptError.setText("");

							if(FrameworkUtil.isTablet(getActivity()))
								attemptError.setVisibility(View.GONE);
							allertAlert(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
						}else{
                            // The header count is mirrored into the activity, so init shows it
                            // after rotation. For example, "2" sets the count to 2 and shows the
                            // counter; "0" shows the counter, a dialog and clears
                            // requestAvailable; "-1" shows only the dialog.
                            if (response.getServerResponseStr().getmHeaderInfo().containsKey("RemainingPINAttemptCount")) {
                                ((LoginOrForgotPwdActivity) getActivity()).setRemainPinCount(Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("RemainingPINAttemptCount")));
                                if (Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("RemainingPINAttemptCount")) < 0) {
                                    requestAvailable = false;
                                    try {
                                        allertAlert(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    attemptError.setText(String.format(getActivity().getResources().getString(R.string.left_pin_error), response.getServerResponseStr().getmHeaderInfo().get("RemainingPINAttemptCount")));
                                    attemptError.setVisibility(View.VISIBLE);

                                    if (Integer.parseInt(response.getServerResponseStr().getmHeaderInfo().get("RemainingPINAttemptCount")) == 0) {
                                        requestAvailable = false;
                                        try {
                                            allertAlert(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                            // Reached for every rejection other than 92 or 93, even after a dialog
                            // or when the count header is absent.
                            showSnackMessage(new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				inputPin.setText("");
				showSnackMessage("Unable to process request.");
			}
		}else{
			inputPin.setText("");
			showSnackMessage("Internet not available, Please check your network settings.");
		}
	}

	/**
	 * Shows an indefinite snackbar anchored on mRootView. It stays up until DISMISS is tapped
	 * (Snackbar closes itself on an action tap) or the code calls dismiss; each call replaces the
	 * mSnackbar reference.
	 */
	private void showSnackMessage(String msg){

		mSnackbar = Snackbar
				.make(mRootView, msg, Snackbar.LENGTH_INDEFINITE)
				.setAction("DISMISS", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				})
				.setActionTextColor(Color.RED);

		mSnackbar.show();
	}


	/*----- Receive web response and store user related info ----------*/

		private boolean saveUserInfo(String DownloadedFilePath) {
			HashMap<Object, Object> profileHashMap = null;
			ProjectsUser projectsUser = null;
			try {
				InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(DownloadedFilePath);
				if (reader != null) {
					projectsUser = ProjectsUtils.getGsonInstance().fromJson(reader, ProjectsUser.class);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FrameworkUtil.deleteFile(DownloadedFilePath);
			}
			if (projectsUser == null) {
				// Undoes the PWUserID string written in onResult before reporting the failure.
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("PWUserID").commit();
				showSnackMessage("Unable to process request.");
				return false;
			}
			profileHashMap = new HashMap<Object, Object>();
			ProjectHelper projectHelper = new ProjectHelper(getActivity());
			// projectsUser was parsed successfully when this point is reached.
			String lastProjectSyncContext = projectHelper.getProjectLastSyncContext(projectsUser.getPWUserID());
			HashMap<String, Object> keyAndValues = new HashMap<String, Object>();
			keyAndValues.put("PWUserID", projectsUser.getPWUserID());
			keyAndValues.put("LastProjectSyncContext", lastProjectSyncContext);
			ArrayList<Method> methods = new ArrayList<Method>();
			methods = FrameworkUtil.getMethodList(projectsUser, keyAndValues, IgnoreFields.getIgnoreFieldsInstance().getProjectUserIgnoreFieldList());
			SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(
					ProjectsUser.class.getSimpleName(), methods,keyAndValues);
			// setTransactionSuccessful is reached only if the insert does not throw, and
			// endTransaction in finally then commits or rolls back. An insert failure is only
			// logged, and the method still returns true.
			try {
				DbUtils.getInstance().getDBInstance().beginTransaction();
				profileHashMap.put("PWUserID", projectsUser.getPWUserID());
				SQLOperation.insertWithSQLStatement(projectsUser,
						methods, ProjectsUser.class.getSimpleName(), keyAndValues, insertSQLStatement);

				DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DbUtils.getInstance().getDBInstance().endTransaction();
			}
			// PWUserID is now stored as a long, and PWUserName feeds the greeting in init.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
			editor.putLong("PWUserID", projectsUser.getPWUserID());
			editor.putString("PWUserName", projectsUser.getUserName());
			editor.putLong("PWAccountID", projectsUser.getPWAccountID());
			editor.commit();

			ProjectsUser user = null;
			// Reads the inserted row back by PWUserID and logs its user name under the tag "test".
			String whereClause = "SELECT * FROM ProjectsUser WHERE PWUserID="+projectsUser.getPWUserID();

			try {
				user = SQLOperation.select(ProjectsUser.class, whereClause)
						.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("test", user.getUserName());
			return true;
		}

	/**
	 * Reinflates the layout into the existing root view, so the resources for the new orientation
	 * apply without recreating the fragment.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final LayoutInflater mInflater = LayoutInflater.from(getActivity());
		populateViewForOrientation(mInflater, (ViewGroup) getView());
	}
	
	/**
	 * to show information according to the orientation of the device
	 * @param inflater
	 * @param viewGroup
	 */
	private void populateViewForOrientation(LayoutInflater inflater,
			ViewGroup viewGroup) {
		// Inflating with viewGroup as the parent attaches the new layout to it; init then finds
		// the widgets inside that container after the old children are removed.
		Utils.hideKeyboard(getActivity());
		viewGroup.removeAllViewsInLayout();
		View view = inflater.inflate(R.layout.fragment_two_step_login, viewGroup);
		init(view);
	}

	/**
	 * The positive button dismisses the dialog. The negative button has an empty label and a
	 * listener that does nothing.
	 */
	public void allertAlert(String message) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(
				getActivity());
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dialog.setNegativeButton("",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	}

	/**
	 * Forwards the URI to the host only while attached.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onTwoStepLoginInteraction(uri);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}
	/**
	 * Runs after onViewCreated has bound inputPin, so the saved PIN overwrites whatever text init
	 * restored.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {

			if (inputPin != null) {
				inputPin.setText(savedInstanceState.getString(INPUT_PIN));
			}

		}
	}
	
	/**
	 * Stores the typed PIN under INPUT_PIN only when the field has been bound.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (inputPin != null) {
			outState.putString(INPUT_PIN, inputPin.getText().toString());
		}
	}
}
