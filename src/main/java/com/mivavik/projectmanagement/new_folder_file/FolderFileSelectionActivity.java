/*
 * Runs a two-step move of folders or files: the user first picks items in a
 * FolderFileSelectionFragment, then a second fragment instance, with selection turned off, lets
 * them browse to a destination. inSelectionMode tells which step is active, and the same btSelect
 * button and click callbacks serve both steps. selectedObjects and parentFolder are captured by
 * launchFolderFileMoveFragment, so the confirmation text, the move payload and onNavigate's move
 * branch all depend on that method having run first. On confirmation, an ArcBaseAsyncTask posts
 * the move, reads back a session ID and polls a check endpoint until the status leaves WIP.
 * onResult then finishes the activity, setting KEY_TAKE_CHANGESET.
 */
package com.mivavik.projectmanagement.new_folder_file;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileEnums;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;

import infolink.arc.com.arcuiutils.ARCAlertDialog;
import android.util.Log;
import network.NetworkMonitor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderFileSelectionActivity extends AppCompatActivity implements FolderFileSelectionEvent, View.OnClickListener, Callback, FolderFileSearchView.onExpandCollapseAction {

    /**
     * Passed to the first-step config as the selection limit; the destination step sets no limit.
     */
    public static final int MAX_FILE_SELECTIONS = 30;
    /**
     * Intent extra key for the boolean result: true when the move finished as DONE or PARTIAL, or
     * when the move response failed; false on cancel, on back and on any other status.
     */
    public static final String KEY_TAKE_CHANGESET = "KeyChangeSetTake";
    /**
     * Request code given to the move ArcBaseAsyncTask; onResult treats any other code as a
     * failure.
     */
    private static final int RC_MOVE_REQUEST = 115;
    private static final int RC_CHECK_REQUEST = 125;
    /**
     * Values of the "Status" field in the check endpoint's JSON; they are matched exactly and are
     * case-sensitive.
     */
    private static final String RESPONSE_CHECK_DONE = "DONE";
    private static final String RESPONSE_CHECK_PARTIAL = "PARTIAL";
    private static final String RESPONSE_CHECK_WIP = "WIP";
    /**
     * Internal codes mapped from the status strings; only RESPONSE_WIP (0) keeps
     * checkIfMoveCompleted polling.
     */
    private static final int RESPONSE_PARTIAL = -1;
    private static final int RESPONSE_DONE = 1;
    private static final int RESPONSE_WIP = 0;

    private Button btCancel;
    private Button btSelect;
    private EditText etSearch;
    private ImageButton btSearchClear;
    private ImageButton btSearch;
    private RelativeLayout rlSearchContainer;
    private FolderFileSelectionFragment folderFileFragment;
    /**
     * True in the item-picking step (set in onCreate), false in the destination step (set in
     * changeActivityForMove); it switches what btSelect and the click and navigate callbacks do.
     */
    private boolean inSelectionMode;
    /**
     * First holds the folder passed in by the intent; launchFolderFileMoveFragment then replaces
     * it with the fragment's current folder, which is the source of the move that onNavigate
     * compares against.
     */
    private FolderSkysite parentFolder;
    private FolderFileSearchView searchView;

    /**
     * Copy of the fragment's selection taken at the switch to the destination step; only element 0
     * decides folder versus file handling.
     */
    private ArrayList<Object> selectedObjects;

    private RelativeLayout rlSelectionHeader;
    /**
     * Session ID parsed from the move response in startMoveProcess and then used for polling.
     */
    private int currentSessionID;

    /**
     * Turns the screen into the destination picker: it relabels the button, sets its first enabled
     * state, leaves selection mode and wires the search UI for the tablet or phone layout.
     */
    private void changeActivityForMove() {

        btSelect.setText(R.string.selection_move);
        // A folder starts enabled unless its source folder has ID 0; files start disabled until
        // onNavigate checks the folder the user browses to.
        if (selectedObjects.get(0) instanceof FolderSkysite && parentFolder.getProjectFolderID() != 0)
            enableDisableButton(btSelect, true);
        else
            enableDisableButton(btSelect, false);

        // From here on, onClick sends btSelect to the confirmation dialog instead of starting
        // another step.
        inSelectionMode = false;

        // Make ActionBar Search View visible.
        if (FrameworkUtil.isTablet(this)) {
            rlSearchContainer.setVisibility(View.VISIBLE);
        } else {
            // On phones the SearchView is used, and this activity receives its expand and collapse
            // callbacks to resize the header.
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnExpandCollapseAction(this);

            // Set SearchView Listener
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Get search term and perform search.
                    FolderFileSelectionActivity.this.performSearch(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to the SearchView's default handling; a search
                    // runs only on submit.
                    return false;
                }
            });

            // Set SearchView Close Listener - When user presses the Cancel Icon in the SearchView.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // An empty term makes performSearch return the fragment to the combined
                    // folder-and-file listing.
                    FolderFileSelectionActivity.this.performSearch(""); // Reset.
                    return false;
                }
            });
        }

        // SearchView related initialization. - START

        TextWatcher searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the clear button while there is text and the search button while the box
                // is empty, so only one of the two is visible at a time.
                if (s.length() > 0) {
                    btSearchClear.setVisibility(View.VISIBLE);
                    btSearch.setVisibility(View.GONE);
                } else {
                    btSearchClear.setVisibility(View.GONE);
                    btSearch.setVisibility(View.VISIBLE);
                }
            }
        };

        etSearch.addTextChangedListener(searchWatcher);

        btSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared first so that performSearch gets an empty term and resets
                // the listing.
                etSearch.setText("");
                performSearch(etSearch.getText().toString());
            }
        });

        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get search term and perform search.
                performSearch(etSearch.getText().toString());
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Get search term and perform search.
                    FolderFileSelectionActivity.this.performSearch(etSearch.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });

        // FragmentTransaction.commit() schedules the replace rather than running it, so the new
        // fragment's view may not exist yet; after 1000 ms the empty-state text and icon are
        // switched to the no-folders versions. If the view is still null, the NullPointerException
        // is caught and the defaults remain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView tvEmptyMsg = folderFileFragment.getFolderFileView().findViewById(R.id.tv_empty_msg);
                    tvEmptyMsg.setText(getResources().getString(R.string.str_no_folders));
                    ImageView ivEmptyIcon = folderFileFragment.getFolderFileView().findViewById(R.id.iv_empty_state);
                    ivEmptyIcon.setImageResource(R.drawable.empty_folder);
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                }
            }
        }, 1000);

        // SearchView related initialization. - END
    }

    /**
     * Maps the "Status" field of the check response to RESPONSE_PARTIAL (-1), RESPONSE_DONE (1) or
     * RESPONSE_WIP (0). Any other value, or a failure to read the file, keeps the initial -1 so
     * polling stops and handleCheckRequestResponse reports the outcome.
     */
    private int checkServerMoveStatus(ServerResponse serverResponse) {
        int val = RESPONSE_PARTIAL;
        try {
            String content = RotationDataUtils.readJsonFromFile(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath()));
            JSONObject jsonObject = new JSONObject(content);
            String serverResponseMsg = jsonObject.getString("Status");
            switch (serverResponseMsg) {
                case RESPONSE_CHECK_PARTIAL:
                    val = RESPONSE_PARTIAL;
                    break;
                case RESPONSE_CHECK_DONE:
                    val = RESPONSE_DONE;
                    break;
                case RESPONSE_CHECK_WIP:
                    val = RESPONSE_WIP;
                    break;
            }
        } catch (IOException | JSONException e) {
            Log.d("Move Error", e.getMessage());
        }
        return val;
    }

    private void enableDisableButton(Button button, boolean enabled) {

        button.setEnabled(enabled);
        // Disabled buttons are drawn at 30% opacity as well as being made unclickable.
        float alpha = enabled ? 1.0f : 0.3f;
        button.setAlpha(alpha);
    }

    /**
     * Returns RESULT_OK in every case, including cancel; callers tell the outcomes apart only by
     * the KEY_TAKE_CHANGESET boolean, and the fade transition replaces the default exit animation.
     */
    private void endActivityWithChangeSet(boolean changeSet) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(KEY_TAKE_CHANGESET, changeSet);
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    /**
     * Builds the confirmation text. It adds a Latest Documents warning only when the destination
     * and the first selected item differ in IncludeInLatestSet; otherwise only the hyperlink
     * warning is used.
     */
    private String generateMessage() {

        //Checking for latest drawing moved or not
        StringBuilder message = new StringBuilder();
        // The destination is the folder the move fragment currently shows, looked up again by ID
        // so its latest-set flag comes from stored data.
        FolderSkysite folderSkysite = MoveFolderFileUtil.getFolderFromFolderID(folderFileFragment.getFolderFileUtility().getParent().getProjectFolderID());
        String actionMessage = "";

        // A missing destination, or one with ID 0 or less, gets the plain message without the
        // latest-set comparison.
        if (folderSkysite != null && folderSkysite.getProjectFolderID() > 0) {

            Boolean parentIncludeInLatestSet;
            boolean incFlag;
            // Only the first selected object is checked; with several files, the flag of the first
            // one stands for all of them.
            if (selectedObjects.get(0) instanceof FolderSkysite) {
                Long projectFolderID = ((FolderSkysite) selectedObjects.get(0)).getProjectFolderID();
                FolderSkysite folder = MoveFolderFileUtil.getFolderFromFolderID(projectFolderID);
                incFlag = folder.getIncludeInLatestSet();
            } else if (selectedObjects.get(0) instanceof DocumentSkysite) {
                Long documentRevisionID = ((DocumentSkysite) selectedObjects.get(0)).getDocumentRevisionID();
                DocumentSkysite document = MoveFolderFileUtil.getDocumentSkysiteFromRevisionID(documentRevisionID);
                incFlag = document.getIncludeInLatestSet();
            } else {
                incFlag = false;
            }

            parentIncludeInLatestSet = folderSkysite.getIncludeInLatestSet();
            // XOR is true only when the two flags differ. For example, destination true and item
            // false gives the "added to" text, and destination false and item true gives "removed
            // from".
            if (parentIncludeInLatestSet ^ incFlag) {
                actionMessage = parentIncludeInLatestSet ? "Files will be added to the 'Latest Documents' folder and "
                        : "Files will be removed from the 'Latest Documents' folder and ";
                message.append(actionMessage).append("hyperlinks may be affected ");
                message.append("when moving files.\nWould you like to continue?");
            } else {
                message.append("Hyperlinks may be affected when moving files.\nWould you like to continue?");
            }
        } else{
            message.append("Hyperlinks may be affected when moving files.\nWould you like to continue?");
        }
        return message.toString();
    }

    /**
     * Looks up the current user's and project's folder of the given type in the local folder table
     * and returns the first row.
     */
    private FolderSkysite getSystemFolder(int folderType) {

        String query = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PWUserID = ? AND PINProjectID = ? AND FolderType = ?";
        String[] sqlArguments = new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(FrameworkUtil.getPINProjectId()), String.valueOf(folderType)};

        try {
            ArrayList<FolderSkysite> folderSkysites = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, query, sqlArguments);
            // An empty result makes get(0) throw, and the catch returns null, so the
            // disabled-items lists built from this method can contain null entries.
            return folderSkysites.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the last check response into the activity's outcome: DONE or PARTIAL finishes with a
     * change set, any other status finishes without one, and a non-200 code shows the server's
     * custom error while leaving the activity open.
     */
    private void handleCheckRequestResponse(ServerResponse serverResponse) {
        int activity = RESPONSE_WIP;
        try {
            String message = "";
            if (serverResponse.getCustError().getmHttpStatusCode() == 200) {

                String content = RotationDataUtils.readJsonFromFile(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath()));
                JSONObject jsonObject = new JSONObject(content);
                int completedPercentage = jsonObject.getInt("CompletionPercent");
                String serverResponseMsg = jsonObject.getString("Status");

                switch (serverResponseMsg) {
                    case RESPONSE_CHECK_DONE:
                        // A DONE status below 100 percent complete shows a "Not Done" toast but is
                        // still treated as done.
                        if (completedPercentage < 100) {
                            showError("Not Done");
                        }
                        activity = RESPONSE_DONE;
                        break;
                    case RESPONSE_CHECK_PARTIAL:
                        activity = RESPONSE_PARTIAL;
                        break;
                }
                switch (activity) {
                    case RESPONSE_DONE:
                        endActivityWithChangeSet(true);
                        return;
                    case RESPONSE_PARTIAL:
                        endActivityWithChangeSet(true);
                        return;
                    // Reached for "WIP" or any unmatched status: the activity finishes without a
                    // change set and a failure toast shows the HTTP code, which is 200 on this
                    // path.
                    default:
                        endActivityWithChangeSet(false);
                        message = "Move Folder File Operation Failed. " + serverResponse.getCustError().getmHttpStatusCode();
                        break;
                }
            } else {
                // Non-200 responses do not finish the activity; the user stays on the destination
                // picker with the error toast.
                message = serverResponse.getCustError().getmCustomErrorMsg();
            }
            showError(message);
        } catch (IOException | JSONException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Binds the header and search views. The tablet search container and the phone SearchView both
     * start hidden, and changeActivityForMove reveals one of them in the destination step.
     */
    private void init() {
        btCancel = findViewById(R.id.selection_button_cancel);
        btCancel.setOnClickListener(this);
        btSelect = findViewById(R.id.selection_button_done);
        btSelect.setOnClickListener(this);
        etSearch = findViewById(R.id.et_folder_file_search);
        btSearchClear = findViewById(R.id.bt_folder_file_search_clear);
        btSearchClear.setVisibility(View.GONE);
        btSearch = findViewById(R.id.bt_folder_file_search);
        rlSearchContainer = findViewById(R.id.rl_folder_file_search_container);
        rlSearchContainer.setVisibility(View.GONE);
        searchView = findViewById(R.id.selection_search_view);
        searchView.setVisibility(View.GONE);

        // Reaches into the SearchView's internal text field through the AppCompat ID so its text
        // and hint can be shown in white.
        EditText et = searchView.findViewById(androidx.appcompat.R.id.search_src_text); // Search Edit Text
        et.setTextColor(getResources().getColor(R.color.white));
        et.setHintTextColor(getResources().getColor(R.color.white));
        rlSelectionHeader = findViewById(R.id.rl_selection_header);

        // Select starts disabled; the click and navigate callbacks enable it once the fragment
        // reports a selection.
        enableDisableButton(btSelect, false);
    }

    /**
     * Switches to the destination step. It snapshots the selection and source folder, then
     * replaces the fragment with one that has no selection mode, with the system folders and any
     * selected folder disabled as targets.
     */
    private void launchFolderFileMoveFragment() {

        // A new list is filled by copy so that later changes to the fragment's selection cannot
        // change what is moved.
        selectedObjects = new ArrayList<>();
        selectedObjects.addAll(folderFileFragment.getFolderFileUtility().getSelection());
        parentFolder = folderFileFragment.getFolderFileUtility().getParent();

        FolderFileConfig config = new FolderFileConfig();
        config.setLaunchOption(FolderFileEnums.LaunchOption.FILE_SELECTION);
        // NONE makes clicks in the destination browser navigate without selecting, so the
        // callbacks only update the Move button.
        config.setSelectionMode(FolderFileEnums.SelectionMode.NONE);

        ArrayList<Object> disabledItems = new ArrayList<>();

        // For all modules - Latest Drawings, Photos, Project Emails folders.
        FolderSkysite folderLatestDocuments = getSystemFolder(Enums.SkysiteFolderType.LatestDrawings.getCode());
        FolderSkysite folderPhotos = getSystemFolder(Enums.SkysiteFolderType.Photos.getCode());
        FolderSkysite folderProjectEmails = getSystemFolder(Enums.SkysiteFolderType.ProjectEmails.getCode());
        disabledItems.add(folderLatestDocuments);
        disabledItems.add(folderPhotos);
        disabledItems.add(folderProjectEmails);

        // A selected folder cannot be its own move destination.
        Object object = selectedObjects.get(0);
        // Only the first object is tested, which fits onFolderClick and onFileClick keeping a
        // selected folder as the only selection.
        if (object instanceof FolderSkysite){
            disabledItems.add(object);
        }

        config.setDisabledItems(disabledItems);
        HashSet<String> additionalFolderFields = new HashSet<>();
        additionalFolderFields.add("PWUserID");
        additionalFolderFields.add("PINProjectID");
        config.setAdditionalFolderFields(additionalFolderFields);
        // Additional State Data for Move.
        HashSet<String> additionalFileFields = new HashSet<>();
        additionalFileFields.add("PWUserID");
        additionalFileFields.add("PINProjectID");
        config.setAdditionalFileFields(additionalFileFields);
        config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID : FolderFileEnums.LayoutOption.LIST);
        folderFileFragment = FolderFileSelectionFragment.newInstance(config);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.folder_file_container, folderFileFragment);
        fragmentManager.commit();

        changeActivityForMove();
    }

    /**
     * Hides the keyboard, then runs the fragment's keyword search. An empty term restores the
     * FOLDER_FILE tab and clears the search; any other term switches to the FOLDER tab and sets
     * the search flag to true.
     */
    private void performSearch(String searchTerm) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        if (TextUtils.isEmpty(searchTerm)) {
            folderFileFragment.getFolderFileUtility().getFolderFileStateHandler().setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER_FILE);
        } else
            folderFileFragment.getFolderFileUtility().getFolderFileStateHandler().setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER);
        folderFileFragment.getFolderFileUtility().searchKeyword(searchTerm, TextUtils.isEmpty(searchTerm) ? false : true);
    }

    /**
     * Builds the argument map read by position in checkIfMoveCompleted: 1 is the URL, 2 the
     * headers, 3 an empty JSON object, 4 an empty JSON array, and 5 and 6 are the booleans passed
     * on to networkCommunication.
     */
    private HashMap<Object, Object> populateCheckRequest(int sessionId) {
        HashMap<Object, Object> map = new HashMap<>();
        HashMap<String, String> mHeader = new HashMap<>();
        mHeader.put("TokenKey", FrameworkUtil.getTokenKey());
        mHeader.put("Accept-Language", "en-IN");
        mHeader.put("ModuleId", "PWP");

        String url = WebApi.getInstance().getMoveCheckRequest(FrameworkUtil.getAccountId(), FrameworkUtil.getPINProjectId(), sessionId);
        map.put(1, url);
        map.put(2, mHeader);
        map.put(3, new JSONObject());
        map.put(4, new JSONArray());
        map.put(5, true);
        // Key 6 is false here but true in populateMoveRequestInfo; the rest of the layout matches.
        map.put(6, false);

        return map;
    }

    /**
     * Builds the move request in the same six-key layout as populateCheckRequest. A folder move
     * puts both folder IDs in the URL and leaves the array empty, while a file move sends a JSON
     * array with one entry per selected object.
     */
    private HashMap<Object, Object> populateMoveRequestInfo() {
        try {
            HashMap<Object, Object> map = new HashMap<>();
            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put("TokenKey", FrameworkUtil.getTokenKey());
            mHeader.put("Accept-Language", "en-IN");
            mHeader.put("ModuleId", "PWP");

            String moveUrl;
            JSONArray docArray = new JSONArray();

            // This local shadows the field: it is the destination folder shown in the fragment,
            // not the source.
            FolderSkysite parentFolder = folderFileFragment.getFolderFileUtility().getParent();

            if (selectedObjects.get(0) instanceof FolderSkysite) {
                // It is a Folder to Move!

                moveUrl = WebApi.getInstance().getMoveForFolder(FrameworkUtil.getPINProjectId(),
                        ((FolderSkysite) selectedObjects.get(0)).getProjectFolderID(),
                        parentFolder.getProjectFolderID());
            } else {
                // Just Files to Move.
                moveUrl = WebApi.getInstance().getMoveForFile(FrameworkUtil.getPINProjectId(),
                        parentFolder.getProjectFolderID());

                // The JSON content type is added only for file moves, the only case that sends a
                // non-empty array.
                mHeader.put("Content-Type", "application/json");

                // Iterate through the rest of the items to create the JSON payload.
                for (Object object : selectedObjects) {
                    // To Build the JSON Payload.
                    JSONObject dObj = new JSONObject();

                    if (object instanceof DocumentSkysite) {
                        // Each document is reloaded by revision ID so the payload uses stored
                        // values rather than the fields carried by the list item.
                        DocumentSkysite document = MoveFolderFileUtil.getDocumentSkysiteFromRevisionID(((DocumentSkysite) object).getDocumentRevisionID());

                        // Building the JSON Array for different Files or Documents.
                        dObj.put("DocumentRevisionID", document.getDocumentRevisionID());
                        dObj.put("ProjectFolderID", document.getProjectFolderID());
                        dObj.put("IsPublished", "true");
                        dObj.put("ProjectDocumentID", document.getProjectDocumentID());
                        dObj.put("DocumentName", document.getDocumentName());
                        dObj.put("IncludeInLatestSet", document.getIncludeInLatestSet() ? 1 : 0);
                        dObj.put("OriginalExtension", document.getOriginalExtension());
                    }
                    // A selected object that is not a DocumentSkysite still adds an empty JSON
                    // object to the array.
                    docArray.put(dObj);
                }
            }
            map.put(1, moveUrl);
            map.put(2, mHeader);
            map.put(3, new JSONObject());
            map.put(4, docArray);
            map.put(5, true);
            map.put(6, true);
            return map;
        } catch (JSONException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // On a JSONException a toast is shown and null is returned; sendRequestForMove still
        // places that null under key 1.
        return null;
    }

    /**
     * Starts the move only when NetworkMonitor reports a usable network; otherwise it shows the
     * no-network message and nothing is sent.
     */
    private void sendRequestForMove() {
        if (NetworkMonitor.isNetworkUsable()) {
            HashMap<Object, Object> parentMap = new HashMap<>();
            parentMap.put(1, populateMoveRequestInfo());
            // The task gets the name "startMoveProcess" and RC_MOVE_REQUEST, and this activity is
            // both its context and its Callback, so the result arrives in onResult with that code.
            ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask(ServerResponse.class, this, this, new HashMap<Object, Object>(), "startMoveProcess", RC_MOVE_REQUEST);
            arcBaseAsyncTask.setContext(this);
            arcBaseAsyncTask.execute(new HashMap[]{parentMap});
        } else {
            showError(getString(R.string.network_not_available));
        }
    }

    /**
     * Shows the move confirmation. Its width is a fixed dimension that differs between tablet and
     * phone, its height wraps the content, and OK dismisses the dialog before starting the
     * request.
     */
    private void showConfirmationDialog() {
        try {
            final ARCAlertDialog arcAlertDialog;
            arcAlertDialog = new ARCAlertDialog(this, R.layout.confirmation_dialog_move);
            arcAlertDialog.show();
            if (FrameworkUtil.isTablet(this)) {
                int width = getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width);
                arcAlertDialog.setSize(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                int width = getResources().getDimensionPixelSize(R.dimen._300sdp);
                arcAlertDialog.setSize(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Touching outside the dialog closes it just like Cancel, without sending any request.
            arcAlertDialog.getDialog().setCanceledOnTouchOutside(true);

            TextView btOk = arcAlertDialog.getDialog().findViewById(R.id.tvOk);
            arcAlertDialog.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arcAlertDialog.dismiss();
                    sendRequestForMove();
                }
            });
            arcAlertDialog.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arcAlertDialog.dismiss();
                }
            });
            TextView tvAlertMsg = arcAlertDialog.getDialog().findViewById(R.id.tvAlertMsg);

            // The message is generated when the dialog opens, from the folder the fragment shows
            // at that moment.
            tvAlertMsg.setText(generateMessage());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Polls the check endpoint for the given session ID and returns the first response whose
     * status is not "WIP". Since checkServerMoveStatus maps failures to PARTIAL, an unreadable
     * response also ends the loop.
     */
    public ServerResponse checkIfMoveCompleted(int sessionID) {

        HashMap<Object, Object> map = populateCheckRequest(sessionID);

        int moveCompleted = RESPONSE_WIP;
        ServerResponse serverResponse = null;

        // Polls the check endpoint until the status leaves WIP. checkServerMoveStatus returns
        // RESPONSE_WIP (0) only for "WIP", so only that case leads to another request.
        while (moveCompleted == RESPONSE_WIP) {

            // Each previous response's stream file is deleted before the next request, so only the
            // returned response's file is kept.
            if (serverResponse != null){
                FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
            }

            serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication((String) map.get(1),
                    (HashMap<String, String>) map.get(2), (JSONObject) map.get(3), (JSONArray) map.get(4),
                    (boolean) map.get(5), (boolean) map.get(6));

            moveCompleted = checkServerMoveStatus(serverResponse);
        }
        return serverResponse;
    }

    /**
     * Gives back presses to the fragment first. If the fragment does not handle one, the activity
     * finishes without a change set rather than through the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (folderFileFragment != null) {
            boolean backPressed = folderFileFragment.onBackPressed();
            if (!backPressed) {
                endActivityWithChangeSet(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancel always finishes without a change set. Select starts the destination step during item
     * picking and opens the confirmation during destination picking.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == btCancel.getId()) {
            endActivityWithChangeSet(false);
        }

        if (view.getId() == btSelect.getId()) {
            if (inSelectionMode) {
                launchFolderFileMoveFragment();
            } else {
                showConfirmationDialog();
            }
        }
    }

    /**
     * Undoes onExpand: the SearchView shrinks back to its content width and the Select and Cancel
     * buttons are shown again, but only when its parent is a RelativeLayout.
     */
    @Override
    public void onCollapse() {
        if (searchView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayparams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
            relativeLayparams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            btSelect.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.VISIBLE);
            searchView.setLayoutParams(relativeLayparams);
            rlSelectionHeader.invalidate();
        }
    }

    /**
     * Sets up the item-picking step: the fragment opens on the parent folder from the intent,
     * allows folders and files, caps the selection at MAX_FILE_SELECTIONS (30), and disables the
     * three system folders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_file_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The intent must carry a bundle under "KeyExtraBundle" holding the serialized parent
        // folder under "KeyParentFolder"; a missing bundle makes getBundleExtra return null and
        // this line throw.
        parentFolder = (FolderSkysite) getIntent().getBundleExtra("KeyExtraBundle").getSerializable("KeyParentFolder");
        FolderFileConfig config = new FolderFileConfig();
        config.setLaunchOption(FolderFileEnums.LaunchOption.FILE_SELECTION);
        config.setMaxSelections(MAX_FILE_SELECTIONS);
        config.setSelectionMode(FolderFileEnums.SelectionMode.FOLDER_FILE);

        ArrayList<Object> disabledItems = new ArrayList<>();

        // For all modules - Latest Drawings, Photos, Project Emails folders.
        FolderSkysite folderLatestDocuments = getSystemFolder(Enums.SkysiteFolderType.LatestDrawings.getCode());
        FolderSkysite folderPhotos = getSystemFolder(Enums.SkysiteFolderType.Photos.getCode());
        FolderSkysite folderProjectEmails = getSystemFolder(Enums.SkysiteFolderType.ProjectEmails.getCode());
        disabledItems.add(folderLatestDocuments);
        disabledItems.add(folderPhotos);
        disabledItems.add(folderProjectEmails);

        // System folders that getSystemFolder cannot find are added as null entries.
        config.setDisabledItems(disabledItems);

        HashSet<String> additionalFields = new HashSet<>();
        additionalFields.add("PWUserID");
        additionalFields.add("PINProjectID");
        config.setAdditionalFolderFields(additionalFields);

        additionalFields = new HashSet<>();
        additionalFields.add("PWUserID");
        additionalFields.add("PINProjectID");
        config.setAdditionalFileFields(additionalFields);

        config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID : FolderFileEnums.LayoutOption.LIST);
        config.setParentFolder(parentFolder);
        folderFileFragment = FolderFileSelectionFragment.newInstance(config);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.folder_file_container, folderFileFragment);
        fragmentManager.commit();
        // Set before init(), so the first clicks are handled as item selection.
        inSelectionMode = true;
        init();
    }

    /**
     * Widens the SearchView to the full header width and hides Select and Cancel while the search
     * is expanded on phones.
     */
    @Override
    public void onExpand() {
        if (searchView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayparams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
            relativeLayparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            btSelect.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            searchView.setLayoutParams(relativeLayparams);
            rlSelectionHeader.invalidate();
        }
    }

    /**
     * In item picking, clicking a file while a folder is the first selection clears the selection
     * and selects the file instead, so folders and files are not mixed behind a selected folder.
     * The button then follows whether anything is selected.
     */
    @Override
    public void onFileClick(Object object, boolean selectionMode, int selectionCount) {
        if (inSelectionMode) {
            if (selectionMode && (folderFileFragment.getFolderFileUtility().getSelection().get(0) instanceof FolderSkysite)) {
                folderFileFragment.getFolderFileUtility().clearSelection();
                folderFileFragment.getFolderFileUtility().addSelection(object, selectionCount);
            }
            enableDisableButton(btSelect, folderFileFragment.getFolderFileUtility().getSelection().size() > 0 ? true : false);
        }
    }

    @Override
    public void onFolderClick(Object object, boolean selectionMode, int selectionCount) {
        if (inSelectionMode) {

            // Selecting a folder always replaces the whole selection, so at most one folder is
            // picked, and never together with files.
            if (selectionMode) {
                folderFileFragment.getFolderFileUtility().clearSelection();
                folderFileFragment.getFolderFileUtility().addSelection(object, selectionCount);
            }
            enableDisableButton(btSelect, folderFileFragment.getFolderFileUtility().getSelection().size() > 0 ? true : false);
        }
    }

    /**
     * In item picking, it only refreshes the button from the selection. In destination picking, it
     * disables Move when the browsed folder is the source folder, or when it is the root (ID 0)
     * and files are being moved. It also clears any active search after navigation.
     */
    @Override
    public void onNavigate(FolderSkysite currentFolder) {

        if (inSelectionMode) {
            enableDisableButton(btSelect, folderFileFragment.getFolderFileUtility().getSelection().size() > 0 ? true : false);
        } else {
            // A null folder is treated as the root with ID 0. For example, browsing to the root
            // while the source is the root gives 0 equals 0, so Move is disabled.
            if (parentFolder == null) {
                parentFolder = new FolderSkysite();
                parentFolder.setProjectFolderID(0L);
            }
            if (currentFolder == null) {
                currentFolder = new FolderSkysite();
                currentFolder.setProjectFolderID(0L);
            }

            // The IDs are Long objects and are compared with equals. For example, source ID 42 and
            // browsed ID 42 disables Move, while browsed ID 43 enables it.
            if (currentFolder.getProjectFolderID().equals(parentFolder.getProjectFolderID())) {
                enableDisableButton(btSelect, false);
            } else {
                enableDisableButton(btSelect, true);
            }

            // If it is a document then and the current folder is the Main Folder, then disable the 'Move' button.
            if (selectedObjects.get(0) instanceof DocumentSkysite && currentFolder.getProjectFolderID() == 0) {
                enableDisableButton(btSelect, false);
            }
        }

        //if any string search to reset the search and set the default folder file view
        if (!TextUtils.isEmpty(folderFileFragment.getFolderFileUtility().getSearchKeyword())) {
            // Clears the search in the fragment, the tablet text box and the phone SearchView so
            // that the next listing is the plain folder view.
            performSearch("");
            etSearch.setText("");
            searchView.onActionViewCollapsed();
        }
    }

    /**
     * Handles the move task's result; only the first element of the collection is used.
     */
    @Override
    public void onResult(Collection collections, int requestCode) {
        ArrayList<ServerResponse> serverResponses = new ArrayList<>(collections);
        ServerResponse serverResponse = serverResponses.get(0);
        // A null or error response, or an unexpected request code, shows the refresh message and
        // still finishes with a change set of true.
        if (serverResponse == null || serverResponse.isError() || requestCode != RC_MOVE_REQUEST) {
            showError(getString(R.string.exception_move_refresh));
            endActivityWithChangeSet(true);
        } else {
            handleCheckRequestResponse(serverResponse);
        }
    }

    /**
     * Sends the move request built by populateMoveRequestInfo. On HTTP 200 it reads the response
     * body as the session ID and returns the final check response from checkIfMoveCompleted;
     * otherwise it returns the move response itself.
     */
    public ServerResponse startMoveProcess(HashMap<Object, Object> map) {
        int moveKey = -1;
        ServerResponse serverResponse;
        serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication((String) map.get(1),
                (HashMap<String, String>) map.get(2), (JSONObject) map.get(3), (JSONArray) map.get(4),
                (boolean) map.get(5), (boolean) map.get(6));
        try {
            if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                String key = RotationDataUtils.readJsonFromFile(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath()));
                // The body is trimmed and parsed as an integer. For example, a body of " 5817\n"
                // gives session ID 5817.
                moveKey = Integer.parseInt(key.trim());
                currentSessionID = moveKey;
                return checkIfMoveCompleted(moveKey);
            }
        } catch (IOException e) {
            // A failure to read the response file returns null, which onResult reports as a move
            // failure.
            return null;
        }
        return serverResponse;
    }
}
