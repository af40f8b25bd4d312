/*
 * Checks whether a document's version status calls for a password and, if so, collects and submits
 * one through a chain of asynchronous requests that all report to onResult. checkForFileStatus
 * stores the document, resets the try count and sends the first status request. A status that
 * needs a password opens a dialog; any other status is saved to the job table and reported through
 * PasswordCheckCallback.onDone. Confirming the dialog sends the encrypted password: one response
 * type schedules a delayed status poll, any other queues the document for download. The polled
 * status then reports success, reopens the dialog or, once the tries are used up, reports failure
 * and shows a snackbar. The document, dialog views and try count are instance fields shared by
 * these steps, so a checker follows one document at a time.
 */
package com.mivavik.projectmanagement.passwordapihandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordStatusChecker implements Callback<Object> {

    /**
     * Password tries left in the current check; checkForFileStatus sets it to 3 before the first
     * request.
     */
    private int passwordAttemptsLeft;
    private Activity activity;
    private EditText edTxtPasswd;
    /**
     * Point to the views of the most recently built dialog; the 1190 branch of onResult writes the
     * invalid-password text into passwordDialogMessage.
     */
    private TextView passwordDialogMessage, passwordTitle;
    /**
     * Rebuilt on each passwordRequestForFile call; the button listeners read this field, so they
     * dismiss whichever dialog is current.
     */
    private AlertDialog dialog = null;
    /**
     * Set by checkForFileStatus; every onResult branch reads it, and the 1188 and 1190 branches
     * overwrite its VC status.
     */
    private DocumentSkysite document;
    PasswordCheckCallback passwordCheckCallback;

    public PasswordStatusChecker(Activity activity,PasswordCheckCallback passwordCheckCallback) {
        this.activity = activity;
        this.passwordCheckCallback = passwordCheckCallback;
    }

    /**
     * Sends the typed password with the project id from FrameworkUtil and the given revision id;
     * the reply is handled by the second branch of onResult.
     */
    private void attemptFileWithPassword(String passwrd, Long docRevId) {

        // request code 1189: status check with password
        ArcBaseAsyncTask<ServerResponse> statusWithPasswordCall
                = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()),
                this, new HashMap<Object, Object>(), "networkCommunication", 1189);
        statusWithPasswordCall.setContext(getActivity());
        HashMap<Object, Object> passwordRequest = populateRequestInfoForPasswordApi(FrameworkUtil.getPINProjectId(), docRevId, passwrd);
        statusWithPasswordCall.execute(passwordRequest);
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Needs document already set, since populateRequestInfoForZipRequest reads its ids.
     */
    private void makeZipRequest() {

        // request code 1188: initial file status request
        ArcBaseAsyncTask<ServerResponse> zipServerStartCall
                = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()),
                this, new HashMap<Object, Object>(), "networkCommunication", 1188);

        zipServerStartCall.setContext(getActivity());

        HashMap<Object, Object> zipRequestCall = populateRequestInfoForZipRequest(document);

        zipServerStartCall.execute(zipRequestCall);
    }

    /**
     * Builds a new dialog on each call and repoints edTxtPasswd, passwordDialogMessage,
     * passwordTitle and dialog to it. The message is reset to the suggestion text here, so a
     * caller that wants a different message must set it after this returns.
     */
    private void passwordRequestForFile() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View promptsView = inflater.inflate(R.layout.custom_password_alert, null);
        edTxtPasswd = (EditText) promptsView.findViewById(R.id.edtText_passwd);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.FullHeightDialog));

        // make edit text cursor visible
        edTxtPasswd.setCursorVisible(true);

        passwordDialogMessage = (TextView) promptsView.findViewById(R.id.password_message);
        passwordTitle = (TextView) promptsView.findViewById(R.id.password_dialog_title);

        passwordTitle.setVisibility(View.GONE);
        passwordDialogMessage.setText(activity.getText(R.string.password_suggestion));

        // Not cancelable, so the back key and taps outside do not close it; only Cancel or Confirm
        // do.
        dialog = alertDialogBuilder.
                setCancelable(false).create();

        // Zero spacing on all four sides lets the custom layout fill the dialog.
        dialog.setView(promptsView, 0, 0, 0, 0);
        Button btn_cancel = (Button) promptsView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.hideKeyboard(activity);
                // Ends the check with isPresent false and sends no request.
                passwordCheckCallback.onDone(document,false);

            }
        });

        final Button btn_open = (Button) promptsView.findViewById(R.id.btn_open);
        btn_open.setText(R.string.confirm);

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.closeOrHideKeyboard(edTxtPasswd);
                // The text is read before the dismiss; the request runs asynchronously and the
                // dialog closes without waiting for its reply.
                attemptFileWithPassword(edTxtPasswd.getText().toString(), document.getDocumentRevisionID());
                dialog.dismiss();
                Utils.hideKeyboard(activity);
            }
        });

        final TextWatcher mTextEditorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables Confirm and dims it to half opacity, so an empty
                // password cannot be sent.
                if (s.length() == 0) {
                    btn_open.setEnabled(false);
                    btn_open.setAlpha(0.5f);
                } else {
                    btn_open.setEnabled(true);
                    btn_open.setAlpha(1f);
                }
            }
        };
        edTxtPasswd.addTextChangedListener(mTextEditorWatcher);

        // The watcher only fires on edits, so the starting empty state is applied here before the
        // dialog is shown.
        if (edTxtPasswd.length() == 0) {
            btn_open.setEnabled(false);
            btn_open.setAlpha(0.5f);
        }
        dialog.show();

    }

    /**
     * Same six-key layout as the password request minus the password: the revision id is turned
     * into a string and encrypted, while the token goes in unchanged.
     */
    private HashMap<Object, Object> populateRequestInfoForCurrentStatus(Long pinProjectId, Long docRevId) {

        HashMap<Object, Object> requestBody = new HashMap<Object, Object>();
        requestBody.put("TokenKey", FrameworkUtil.getTokenKey());
        requestBody.put("docRevId", Encryption.getInstance().encryptString(String.valueOf(docRevId)));

        // keys: 1 url, 2 parameters, 3 body json, 4 json array, 5 GET request, 6 download file
        HashMap<Object, Object> params = new HashMap<Object, Object>();
        params.put(1,
                WebApi.getInstance().getCurrentStausForPassword(String.valueOf(pinProjectId)));
        params.put(2, requestBody);
        params.put(3, new JSONObject());
        params.put(4, new JSONArray());
        params.put(5, Boolean.TRUE);
        params.put(6, Boolean.FALSE);

        return params;
    }

    private HashMap<Object, Object> populateRequestInfoForPasswordApi(Long pinProjectId, Long docRevId, String passwrd) {

        String url = WebApi.getInstance().getStatusWithPassword(String.valueOf(pinProjectId));
        HashMap<Object, Object> requestBody = new HashMap<Object, Object>();
        requestBody.put("TokenKey", FrameworkUtil.getTokenKey());
        requestBody.put("docRevId", Encryption.getInstance().encryptString(String.valueOf(docRevId)));
        // The password is encrypted the same way as the revision id before it goes into the body.
        requestBody.put("docPassword", Encryption.getInstance().encryptString(passwrd));

        HashMap<Object, Object> params = new HashMap<Object, Object>();
        params.put(1, url);
        params.put(2, requestBody);
        params.put(3, new JSONObject());
        params.put(4, new JSONArray());
        params.put(5, Boolean.TRUE);
        params.put(6, Boolean.FALSE);

        return params;
    }

    private HashMap<Object, Object> populateRequestInfoForZipRequest
            (DocumentSkysite documentSkysite) {

        HashMap<Object, Object> params = new HashMap<Object, Object>();

        // Query parameters are appended directly onto the presigned-URL base: for project document
        // 42, revision 7 and project 5 the tail reads
        // fileID=42&fileRevisionId=7&itemType=17&pinProjectID=5.
        StringBuilder url = new StringBuilder(WebApi.getInstance().getDocumentPresignedUrl()).
                append("fileID=").
                append(documentSkysite.getProjectDocumentID()).
                append("&").
                append("fileRevisionId=").
                append(documentSkysite.getDocumentRevisionID()).
                append("&").
                append("itemType=").
                append("17").
                append("&").
                append("pinProjectID=").
                append(documentSkysite.getPINProjectID());

        // These string values travel under key 2, the slot the other two builders use for their
        // body map.
        HashMap<Object, Object> requestHeaderParam = new HashMap<Object, Object>();
        requestHeaderParam.put("Accept-Language", "en-us");
        requestHeaderParam.put("Content-Type", "application/json");
        requestHeaderParam.put("TokenKey", FrameworkUtil.getTokenKey());
        requestHeaderParam.put("DeviceType", "2");
        requestHeaderParam.put("rtype", "17");
        requestHeaderParam.put("includeoriginal", "0");
        requestHeaderParam.put("includesettings", "1");
        requestHeaderParam.put("Page", "1");
        requestHeaderParam.put("ModuleId", "PWP");

        params.put(1, url.toString());
        params.put(2, requestHeaderParam);
        params.put(3, new JSONObject());
        params.put(4, new JSONArray());
        params.put(5, Boolean.TRUE);
        params.put(6, Boolean.FALSE);

        return params;
    }

    /**
     * True for a NONE status only when the viewer flag is 3, and for INVALIDPASSWORD,
     * PASSWORDPROTECTEDPENDING and PASSWORDFILEFAILED whatever the flag. For example, NONE with
     * flag 3 returns true, while NONE with flag 1 falls through to the default of the switch and
     * returns false.
     */
    public static boolean requiredToCallPasswordApi(DocumentSkysite doc) {

        Enums.VCStatus status = Enums.VCStatus.fromCode(doc.getVCStatus());
        if (doc.getVCStatus() == Enums.VCStatus.NONE.getCode() && doc.getViewerFlag() == 3) {
            return true;
        }

        switch (status) {

            case INVALIDPASSWORD:
            case PASSWORDPROTECTEDPENDING:
            case PASSWORDFILEFAILED:
                return true;

            default:
                return false;
        }
    }

    /**
     * Writes the document's current VC status to the job table using the statement JobOperationSQL
     * returns for 14, with values under keys 1 to 4 as status, project id, user id and original
     * file name.
     */
    private void updateVcStatus() {

        HashMap<Object, Object> values = new HashMap<>();

        values.put(1, document.getVCStatus());
        values.put(2, document.getPINProjectID());
        values.put(3, document.getUserID());
        values.put(4, document.getOriginalFileName());

        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(14), values);
    }

    @Override
    public void onResult(Collection<?> resultCollection, int requestCode) {


        // A status that needs a password opens the dialog; any other is saved and reported with
        // isPresent true. A null, error or unparsable reply ends this branch without any callback.
        if (requestCode == 1188) {
            List<ServerResponse> response = new ArrayList<>((Collection<? extends ServerResponse>) resultCollection);
            ServerResponse result = response.get(0);
            if (result != null && !result.isError()) {
                try {
                    String responseStr = FrameworkUtil.getJsonData(result);
                    JSONObject jsonRootData = new JSONObject(responseStr);
                    int vcStatus = jsonRootData.getInt("VCStatus");
                    document.setVCStatus(vcStatus);
                    if (requiredToCallPasswordApi(document)) {
                        passwordRequestForFile();
                    } else {
                        updateVcStatus();
                        passwordCheckCallback.onDone(document,true);
                    }

                } catch (Exception e) {

                }
            }

        } else if (requestCode == 1189) {
            List<ServerResponse> response = new ArrayList<>((Collection<? extends ServerResponse>) resultCollection);
            ServerResponse result = response.get(0);
            if (result != null && !result.isError()) {
                try {
                    String responseStr = FrameworkUtil.getJsonData(result);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int responseType = jsonObject.getInt("ResponseType");

                    // ResponseType 1 leads to a delayed status poll; any other value queues the
                    // document for download without calling onDone here.
                    if (responseType == 1) {
                        // request code 1190: poll current status after a delay
                        ArcBaseAsyncTask<ServerResponse> currentCall = new ArcBaseAsyncTask<>(ServerResponse.class,
                                NetworkOperation.getInstance(activity), this, new HashMap<Object, Object>(),
                                "networkCommunication", 1190);
                        currentCall.setContext(activity);
                        // The progress dialog stays up for the 20000 ms, or 20 second, wait and is
                        // hidden just before the poll starts; the poll reads document when it
                        // runs, not when it was scheduled.
                        final ARCProgressDialog arcProgressDialog = new ARCProgressDialog(activity);
                        arcProgressDialog.show();
                        final Handler handler1 = new Handler();
                        final ArcBaseAsyncTask<ServerResponse> finalCurrentCall = currentCall;
                        final Runnable r = new Runnable() {
                            public void run() {
                                arcProgressDialog.hide();
                                finalCurrentCall.execute(populateRequestInfoForCurrentStatus(FrameworkUtil.getPINProjectId(), document.getDocumentRevisionID()));
                            }
                        };
                        handler1.postDelayed(r, 20000);
                    } else {

                        FrameworkUtil.queDocumentForDownload(document);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 1190) {
            List<ServerResponse> response = new ArrayList<>((Collection<? extends ServerResponse>) resultCollection);
            ServerResponse result = response.get(0);
            if (result != null && !result.isError()) {

                try {

                    // Unlike the other two replies, this one is read from the file the network
                    // response was streamed to, and its status key is CurrentVCStatus.
                    String jsonStr = RotationDataUtils.readJsonFromFile(new File(result.getServerResponseStr().getNetworkStreamFilePath()));
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int vcStatus = jsonObject.getInt("CurrentVCStatus");
                    document.setVCStatus(vcStatus);
                    // passwordAttemptsLeft is set to 3 in checkForFileStatus and again below, and
                    // goes down by one on each invalid password reply, so the else branch runs
                    // once no attempts are left.
                    if (vcStatus == Enums.VCStatus.INVALIDPASSWORD.getCode()) {
                        // Starting from 3, the first and second invalid replies leave 2 and 1 and
                        // reopen the dialog; the third leaves 0 and takes the limit path.
                        passwordAttemptsLeft--;
                    }
                    if (passwordAttemptsLeft > 0) {
                        // A status that no longer needs a password is saved and reported as
                        // success even after earlier invalid tries.
                        if (!requiredToCallPasswordApi(document)) {
                            updateVcStatus();
                            passwordCheckCallback.onDone(document,true);
                        } else {
                            passwordRequestForFile();
                            // Set after passwordRequestForFile, which puts in the suggestion text,
                            // so the new dialog shows the invalid-password message; only the
                            // invalid status is saved here, other statuses that still need a
                            // password are not.
                            if (vcStatus == Enums.VCStatus.INVALIDPASSWORD.getCode()) {
                                updateVcStatus();
                                passwordDialogMessage.setText(R.string.inavalid_password);
                            }
                        }
                    } else {
                        CharSequence message = activity.getText(R.string.max_limit_exceeded);
                        // The callback runs first; the snackbar needs a focused view to anchor to,
                        // so when there is none only onDone is made.
                        passwordCheckCallback.onDone(document,false);
                        if (activity.getCurrentFocus() != null) {
                            // LENGTH_INDEFINITE keeps it up until it is dismissed; only a tap on
                            // its DISMISS action reports onSnackbarDismiss.
                            Snackbar.make(activity.getCurrentFocus(), message, Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    passwordCheckCallback.onSnackbarDismiss();
                                }
                            })
                                    .setActionTextColor(Color.RED).show();
                        }
                        // Restores the starting count, so a later round on the same checker begins
                        // with three tries.
                        passwordAttemptsLeft = 3;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Calling it again while a check is in progress replaces document for that check as well,
     * since every step reads this one field.
     */
    public void checkForFileStatus(DocumentSkysite doc){
        passwordAttemptsLeft = 3;
        this.document = doc;
        makeZipRequest();
    }
}
