/*
 * Drives the punch-item create form inside a dialog. It binds the form views and lets the user
 * pick a stamp, an assignee, CC recipients, a due date, custom attribute values and attachments.
 * It then builds a PunchMaster with its child lists and hands it to
 * PunchRfiSubmittalUtils.insertOrReplacePunchMaster as an open item or a draft. Tablets get
 * anchored PopupUtils popups and phones get ARCBottomSheetDialog sheets; both paths share the
 * popupUtils, popupContainer and sheet fields that later callbacks close. The user list arrives
 * from a network task through onResult. Camera, gallery, file, project-folder and audio picks all
 * funnel into createPunchAttachment, which keys attachments by original file name.
 */
package com.mivavik.projectmanagement.punch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.ProjectsFolderFileHelper;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.projectmanagement.SkysitePhotoHelper;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.ResizeDialog;
import com.mivavik.utils.DateTimeUtils;
import com.mivavik.utils.SortByPWUserID;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.customview.TagView;
import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;
import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.popup.AudioPopup;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import permissions.PermissionUtils;

import android.util.Log;


/**
 * Serves as the listener for the callbacks this form uses: view clicks, the user-list network
 * result, contact and stamp selection, finished audio recordings, attachment removal, remote file
 * copies and picker permission results. Each of those flows therefore lands back on this same
 * instance and its shared fields.
 */
public class PunchCreateUtility implements View.OnClickListener, Callback<ServerResponse>,
        ContactListAdapter.OnUserItemClickListener, PunchStampAdapter.OnManangeStampListener, AudioPopup.AudiRecordingListener, PunchCommentAttachmentAdapter.OnAttachmentRemoveListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = PunchCreateUtility.class.getSimpleName();
    private Activity mActivity;
    private LinearLayout llPunchCreateOrDraft;
    private TextView tvCancel, tvCreate, tvCurrentDate, tvDueDate;
    private TextView tvAcronym, tvTitle, tvAssignTo, tvCc;
    private FrameLayout flPunchSelectPunch, flSelectAssgnTo, flSelectAssgnCc, flSelectDueDate;
    private EditText etDesc, etSearch, etAcronym, etTitle, etCustomAttributes;
    public ImageView ivFileFolder, ivCamera, ivAudio;
    private LinearLayoutManager mLayoutManager;
    public LinearLayout llFolderFile, llExternal, llCamera, llVideo, llGallery, llCc;
    private PopupContainer popupContainer;
    private ContactListAdapter contactAdapter;
    private RecyclerView recylerViewAssignTo, recylerViewPunchStamp;
    private PunchStampAdapter punchStampAdapter;
    private List<PunchTitleList> punchStampList = new ArrayList<>();
    private TagContainerLayout ccTagContainer;
    private ImageView ivSearch;
    private TextView tvNoResultFound, tvDone, tvNoAttachment;
    private ProgressBar assignToProgressBar;
    private PopupUtils popupUtils;
    private ARCBottomSheetDialog fetchPunchStampBottomSheet, fetchAssignToOrCCUserBottomSheet, showDatePickerBottomSheet, showFolderOptionPopupViewBottomSheet, showCreateOrSaveAsDraftPopupBottomSheet, showCameraOptionPopupViewBottomSheet;
    private List<ProjectSettingsList> punchPropertiesList = new ArrayList<>();
    /**
     * Starts as an empty PunchUser rather than null, so createPunchMaster and
     * removeAssignedToUserFromCC can read it before an assignee is picked. onUserItemClick
     * replaces it, and populateDraftPunchDetails loads it from the draft.
     */
    private PunchUser assignToPunchUser = new PunchUser();
    /**
     * Chosen CC users, keyed by email. ccTagContainer shows the same emails as chips, which lets
     * the chip cross handler in events() remove the matching entry by the chip text. A second user
     * with the same email replaces the first.
     */
    private HashMap<String, PunchUser> ccUserList = new HashMap<>();
    private View punchCreateView;
    private RelativeLayout rlAttachment, rlCc, rlNoStamp;
    private ScrollView scrollView;
    /**
     * Custom attribute inputs, in the same order as punchPropertiesList. createPunchPropertyList
     * and populatePunchPropertiesWithValue pair inputs with values by list index, so the two lists
     * must stay aligned.
     */
    private ArrayList<EditText> punchPropertyEditTextList = new ArrayList<>();
    private LinearLayout llPunchSaveAsDraft, llPunchCreate, customProp;
    /**
     * Filled only by populateDraftPunchDetails, keyed by recipient email. renderDraftPunchCc turns
     * these entries into CC users.
     */
    private HashMap<String, PunchRecipientList> punchRecipientList = new HashMap<>();
    private List<PunchProperties> punchPropertyListValues = new ArrayList<>();
    private CalendarView calendarView;
    /**
     * Attachments shown in the list and saved with the punch, keyed by original file name.
     * LinkedHashMap keeps add order, so the adapter lists items in the order they were attached.
     * Adding an entry under an existing key replaces that entry instead of duplicating it.
     */
    private LinkedHashMap<String, PunchAttachment> uniquePunchAttachmentList = new LinkedHashMap<>();
    /**
     * Project documents and photos picked through the folder/file chooser, keyed by original file
     * name like the attachment map. Its values go back to the chooser when it opens, and removing
     * an attachment drops the same key here.
     */
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    private PunchCommentAttachmentAdapter punchAttachmentAdapter;
    /**
     * Stored and returned through the accessors below; no other code in this class reads it.
     */
    private PunchCreateUtility punchDetailUtility;
    private RecyclerView recyclerViewPunchAttachment;
    private DialogFragment fragment;
    /**
     * Set before the user-list request starts, because populateToOrCCUserList reads it when the
     * response arrives. It decides whether the list is filtered for an assignee or for CC users.
     */
    private Enums.UserType userType;
    private Dialog punchCreateDialog;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private AndroidPermissionHelper androidPermissionHelper;
    private Snackbar mSnackbar;
    private AttachmentPicker permissionHandler;
    /**
     * Holds the item passed to the constructor, which may be null. savePunch replaces it with the
     * newly built item before the child lists are made, because those builders read its client ID
     * and owner from this field.
     */
    private PunchMaster punchMaster;
    /**
     * The currently chosen stamp. onStampClick, a successful insertORUpdatePunchTitle or the draft
     * loader sets it, and createPunchMaster reads its title IDs.
     */
    private PunchTitleList punchTitle;
    private String galleryImagePath;
    /**
     * Records whether the last camera option was video (true) or photo (false). permissionGranted
     * uses it to repeat that same click once camera permission is granted.
     */
    private boolean isCameraOrVideo;
    public AppPermissionSingleTone appPermissionSingleTone;

    private View rootLayout;
    private PermissionUtils appPermissionAPI;

    public PunchCreateUtility() {
    }

    /**
     * initId must bind the views before events() attaches listeners and initView fills them,
     * because both use the fields initId sets. The permission singleton is fetched last and is
     * read only from click handlers that run later.
     */
    public PunchCreateUtility(Activity activity, View punchCreateView, Dialog punchCreateDialog, PunchMaster punchMaster, DialogFragment fragment, PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        mActivity = activity;
        this.punchCreateView = punchCreateView;
        this.punchMaster = punchMaster;
        this.punchCreateDialog = punchCreateDialog;
        this.fragment = fragment;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        permissionHandler = new AttachmentPicker(activity, this);
        initId(punchCreateView);
        events();
        initView();
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(activity);
    }

    /**
     * Returns true as soon as one custom attribute input holds non-blank text, so
     * isUnsavedDataAvailable counts a typed attribute as unsaved work. With no attribute inputs it
     * returns false.
     */
    private boolean checkAttributesValue() {
        boolean isValueExists = false;
        for (EditText et : punchPropertyEditTextList) {
            if (et.getText().toString().trim().length() > 0) {
                isValueExists = true;
                break;
            }
        }
        return isValueExists;
    }

    /**
     * Wires the search box of the contact list that was just built: the cross icon clears the
     * query, typing filters the adapter, and the keyboard search action hides the keyboard. It
     * works on whichever etSearch and ivSearch the latest popup or sheet assigned.
     */
    private void contactListPopupEvents() {
        try {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires onTextChanged below, which switches the icon back
                    // to search and reruns the filter with an empty query.
                    etSearch.setText("");
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    try {
                        // A blank query shows the search icon and any other text shows the cross
                        // icon that clears it. The filter itself receives the untrimmed text.
                        ivSearch.setImageResource(TextUtils.isEmpty(charSequence.toString().trim()) ? R.drawable.ic_search_annotation : R.drawable.ic_search_cross);
                        // contactAdapter stays null when the user list could not be read, so
                        // typing then changes only the icon.
                        if (contactAdapter != null) {
                            contactAdapter.getFilter().filter(charSequence.toString());
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "no contacts");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed, after the keyboard is hidden. Other
                    // actions return false so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Utils.closeOrHideKeyboard(etSearch);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list of the current attachments in the order they were added, so a caller can
     * change the list without touching the map.
     */
    private List<PunchAttachment> createPunchAttachmentList() {
        return new ArrayList<>(uniquePunchAttachmentList.values());

    }

    /**
     * Builds the single history entry recorded with a new punch. The entry carries the current
     * user's names, looked up from the local ProjectsUser table, and the current device time in
     * server form.
     */
    private List<PunchTrackList> createPunchHistoryList() {
        List<PunchTrackList> punchHistoryList = new ArrayList<>();
        try {
            ProjectsUser projectsUser = null;
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ");
            query.append("ProjectsUser");
            query.append(" WHERE ");
            query.append("PWUserID");
            query.append("=");
            // The user ID is appended directly into the SQL text, and only the first matching row
            // is used.
            query.append(String.valueOf(FrameworkUtil.getUserId()));

            List<ProjectsUser> projectsUserList = SQLOperation.select(ProjectsUser.class, query.toString());
            if (projectsUserList.size() > 0) {
                projectsUser = projectsUserList.get(0);
            }

            PunchTrackList punchTrackList = new PunchTrackList();
            punchTrackList.setComment("Punchitem created");
            punchTrackList.setPunchID(punchMaster.getPunchID());
            punchTrackList.setCreateBy(FrameworkUtil.getUserId());
            // When no ProjectsUser row matched, projectsUser is still null here. This call then
            // throws, the catch below logs it, and the method returns an empty list.
            punchTrackList.setFirstName(projectsUser.getFirstName());
            punchTrackList.setLastName(projectsUser.getLastName());
            punchTrackList.setFullName(projectsUser.getUserName());
            // Two formats of the same device time are stored: the time of day for the comment and
            // the full timestamp for the creation date.
            punchTrackList.setCommentTime(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "hh:mm a"));
            punchTrackList.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            punchTrackList.setStatus((long) Enums.PunchItemStatus.OPEN.getCode());
            punchTrackList.setPINProjectID(FrameworkUtil.getPINProjectId());
            // The track ID stays 0 and both flags below are set to 2 for this entry. The punch
            // item itself gets 0 flags in createPunchMaster.
            punchTrackList.setPunchTrackID(0l);
            punchTrackList.setInProcess(2l);
            punchTrackList.setIsSynced(2l);
            // Owner and client ID come from this.punchMaster, which savePunch has already replaced
            // with the new item, so the entry links to that item by client ID.
            punchTrackList.setPWUserID(punchMaster.getPWUserID());
            punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
            punchHistoryList.add(punchTrackList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return punchHistoryList;
    }

    /**
     * Copies the form state into a new PunchMaster. The client ID is kept from an opened draft or
     * taken as the next free value, and the due date and timestamps are converted to server
     * format. isDraft picks both the status and the draft flag. Exceptions are logged and the
     * partly filled object is still returned.
     */
    private PunchMaster createPunchMaster(boolean isDraft) {
        PunchMaster punchMaster = new PunchMaster();
        try {

            // A draft with a positive client ID keeps it, so saving the draft again writes the
            // same ID. Otherwise the highest stored PunchClientID plus one is used; for example, a
            // stored maximum of 41 gives 42.
            punchMaster.setPunchClientID(this.punchMaster != null && this.punchMaster.getPunchClientID() > 0 ? this.punchMaster.getPunchClientID() : PunchRfiSubmittalUtils.getMaxClientID(PunchMaster.class.getSimpleName(), "PunchClientID") + 1);
            punchMaster.setPunchClientTitleID(punchTitle.getPunchClientTitleID());
            punchMaster.setPINProjectID(FrameworkUtil.getPINProjectId());
            // A stamp without a server title ID is looked up by its client title ID on the new
            // item, which is why the line above sets that ID first. When the lookup finds nothing,
            // the title ID becomes 0.
            if (punchTitle.getPunchTitleID() == null) {
                PunchTitleList punchTitleList = PunchRfiSubmittalUtils.getPunchTitleByPunchClientTitleID(punchMaster);
                punchMaster.setPunchTitleID(punchTitleList != null ? punchTitleList.getPunchTitleID() : Long.valueOf(0L));
            } else {
                punchMaster.setPunchTitleID(punchTitle.getPunchTitleID());
            }
            // New items carry punch ID 0, and the recipient, property and attachment builders use
            // 0 as well.
            punchMaster.setPunchID(0L);
            // tvDueDate holds MM/dd/yyyy text written by the date picker or the draft loader. When
            // getFormattedDate yields null, the due date is stored as an empty string.
            String dueDate = DateTimeUtils.getFormattedDate("MM/dd/yyyy", tvDueDate.getText().toString());
            punchMaster.setDueDate(dueDate != null ? DateTimeUtils.convertDeviceDateStringToServer(dueDate, "yyyy-MM-dd'T'HH:mm:ss") : "");
            punchMaster.setCreateBy(FrameworkUtil.getUserId());
            punchMaster.setCreateByFullName(FrameworkUtil.getUserName());
            // These null checks cover a draft whose assignee lookup returned null. Before any
            // pick, the values come from the empty starting PunchUser.
            punchMaster.setAssigneeFullName(assignToPunchUser != null ? assignToPunchUser.getUserName() : "");
            punchMaster.setEmail(assignToPunchUser != null ? assignToPunchUser.getEmail() : "");
            punchMaster.setAssigneePWUserID(assignToPunchUser != null ? assignToPunchUser.getPWUserID() : Long.valueOf(0L));
            punchMaster.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            punchMaster.setStatusChangedDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            // The same flag drives both status (DRAFT or OPEN) and IsDraft (1 or 0), so the two
            // values match.
            punchMaster.setStatus(isDraft ? (long) Enums.PunchItemStatus.DRAFT.getCode() : (long) Enums.PunchItemStatus.OPEN.getCode());
            punchMaster.setIsDeleted(0);
            punchMaster.setPWUserID(FrameworkUtil.getUserId());
            punchMaster.setPunchDescription(etDesc.getText().toString());
            punchMaster.setIsDraft(isDraft ? 1 : 0);
            // Keeps the document revision from an opened draft, and falls back to 0 for a new item
            // or a draft without a revision.
            punchMaster.setDocumentRevisionID(this.punchMaster == null || this.punchMaster.getDocumentRevisionID() == null ? 0l : this.punchMaster.getDocumentRevisionID());
            if (etDesc.getText().toString().isEmpty()) punchMaster.setPunchDescription("");

            // The stamp's title id, when it has one, is written a second time here and overrides
            // the value chosen above.
            if (punchTitle != null) {
                if (punchTitle.getPunchTitleID() != null) punchMaster.setPunchTitleID(punchTitle.getPunchTitleID());
            } else {
                punchMaster.setPunchClientTitleID(0l);
            }
            // Both flags start at 0 on the saved item itself.
            punchMaster.setIsSynced(0L);
            punchMaster.setInProcess(0L);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return punchMaster;
    }

    /**
     * Pairs each project custom property with the text in the input at the same index, producing
     * one PunchProperties per property with punch ID 0 and the new item's client ID. If the two
     * lists differ in length, get() throws, the catch logs it, and the properties built so far are
     * returned.
     */
    private List<PunchProperties> createPunchPropertyList() {
        ArrayList<PunchProperties> punchPropertiesList = new ArrayList<>();
        try {
            int count = 0;
            PunchProperties punchProperties;
            for (ProjectSettingsList projectSettingsList : this.punchPropertiesList) {
                punchProperties = new PunchProperties();
                punchProperties.setPunchPropertyID(projectSettingsList.getAttributeId());
                punchProperties.setPunchID(0l);
                punchProperties.setPWPProjectCustomPropertyID(projectSettingsList.getPWPProjectCustomPropertyID());
                punchProperties.setValue(punchPropertyEditTextList.get(count).getText().toString());
                punchProperties.setPropertyName(projectSettingsList.getPropertyName());
                punchProperties.setPINProjectID(FrameworkUtil.getPINProjectId());
                punchProperties.setPWUserID(FrameworkUtil.getUserId());
                // Reads this.punchMaster, so this builder must run after savePunch has assigned
                // the new item.
                punchProperties.setPunchClientID(this.punchMaster.getPunchClientID());
                punchPropertiesList.add(punchProperties);
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return punchPropertiesList;
    }

    /**
     * Turns each chosen CC user into a recipient row tagged with the CC address type. The order
     * follows the HashMap, not the order in which users were picked, and an empty CC selection
     * gives an empty list.
     */
    private List<PunchRecipientList> createPunchRecipientList() {
        ArrayList<PunchRecipientList> punchRecipientList = new ArrayList<>();
        try {
            PunchRecipientList punchRecipient;
            for (PunchUser ccUser : ccUserList.values()) {
                punchRecipient = new PunchRecipientList();
                punchRecipient.setPunchID(0l);
                punchRecipient.setPINProjectID(FrameworkUtil.getPINProjectId());
                punchRecipient.setPunchRecipientFullName(ccUser.getUserName());
                punchRecipient.setEmail(ccUser.getEmail());
                punchRecipient.setPunchRecipientFirstName(ccUser.getFirstName());
                punchRecipient.setPunchRecipientLastName(ccUser.getLastName());
                punchRecipient.setPWContactID(ccUser.getPWContactID());
                punchRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                punchRecipient.setRecipientUserID(ccUser.getPWUserID());
                // Owner and client ID come from the item that savePunch just built.
                punchRecipient.setPWUserID(punchMaster.getPWUserID());
                punchRecipient.setPunchClientID(punchMaster.getPunchClientID());
                punchRecipientList.add(punchRecipient);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return punchRecipientList;
    }

    private void dismissKeyboard(EditText etSearch) {
        Utils.closeOrHideKeyboard(mActivity, etSearch);
    }

    /**
     * Routes the form's fixed controls to onClick and handles the cross on CC chips.
     */
    private void events() {
        tvCancel.setOnClickListener(this);
        llPunchCreateOrDraft.setOnClickListener(this);
        ivFileFolder.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        flPunchSelectPunch.setOnClickListener(this);
        flSelectAssgnCc.setOnClickListener(this);
        flSelectAssgnTo.setOnClickListener(this);
        flSelectDueDate.setOnClickListener(this);
        ccTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping a chip only logs it, and a long press does nothing.
                Log.e("Tag Click", text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // The chip text is the CC user's email, which is the key of ccUserList. The entry
                // is removed first, while the chip at that position still exists to be read.
                ccUserList.remove(ccTagContainer.getTags().get(position));
                ccTagContainer.removeTag(position);
            }
        });
    }

    /**
     * Tablet path for picking users. It shows an anchored popup holding the contact list layout,
     * binds its views into the shared fields, then starts the user-list request whose result comes
     * back through onResult. For TO the Done button is hidden; for CC it is shown and copies the
     * adapter's CC selection when tapped.
     */
    private void fetchAssignToOrCCUser(View anchorView, Enums.UserType type) {
        try {
            userType = type;
            RelativeLayout rlRoot = (RelativeLayout) punchCreateView.findViewById(R.id.rlRoot);
            RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);

            // A new PopupUtils replaces the field on each call. Later closes in onUserItemClick
            // and populateCCUserList go through this instance and popupContainer.
            popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);

            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setToggleShow(true);
            popupOptions.setArrowPresent(false);
            popupOptions.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp));
            popupOptions.setBorder(0);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
            // Width and height come from the _110sdp and _112sdp dimensions, and the same pair
            // sizes both the popup container and the inflated view.
            float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp), mActivity.getResources().getDimensionPixelSize(R.dimen._112sdp)};
            popupContainer = popupUtils.showPopupAroundAnchor(anchorView, popupSize, popupOptions);

            LayoutInflater inflater = mActivity.getLayoutInflater();
            View contactView = inflater.inflate(R.layout.contact_list_popup, null);
            popupContainer.addPopupView(contactView, (int) popupSize[0], (int) popupSize[1], 0, 0);
            recylerViewAssignTo = (RecyclerView) contactView.findViewById(R.id.submittalFilterList);
            etSearch = (EditText) contactView.findViewById(R.id.etSearch);
            tvDone = (TextView) contactView.findViewById(R.id.tvDone);
            popupContainer.setPadding(0, 0, 20, 0);
            ivSearch = (ImageView) contactView.findViewById(R.id.ivSearch);
            tvNoResultFound = (TextView) contactView.findViewById(R.id.tvNoResultFound);
            if (type == Enums.UserType.TO) {
                tvDone.setVisibility(View.GONE);
            } else {
                tvDone.setVisibility(View.VISIBLE);
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactAdapter != null) {
                            populateCCUserList(contactAdapter.getCCUserList());
                        }
                    }
                });
            }
            assignToProgressBar = (ProgressBar) contactView.findViewById(R.id.progressBar);
            recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));

            recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition,
                                           RecyclerView parent) {
                    // Adds a 2 px gap under each row.
                    outRect.bottom = 2;
                }
            });
            assignToProgressBar.setVisibility(View.VISIBLE);
            // The request runs in the background with this object as its callback, so the list is
            // filled later in onResult under the FetchPunchUser code. The task's own progress bar
            // is turned off because assignToProgressBar is shown instead.
            ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(mActivity), PunchCreateUtility.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.FetchPunchUser.getCode());
            arcBaseAsyncTask.setContext(mActivity);
            arcBaseAsyncTask.setShowProgressBar(false);
            // getRequestInfo supplies the project's user-list URL and the request headers.
            arcBaseAsyncTask.execute(new HashMap[]{getRequestInfo()});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone counterpart of fetchAssignToOrCCUser. It uses the same views, Done handling and
     * request, but inside a bottom sheet kept in a field so the selection handlers can dismiss it.
     */
    private void fetchAssignToOrCCUserBottomSheet(Enums.UserType type) {
        try {
            userType = type;
            fetchAssignToOrCCUserBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.contact_list_popup);
            recylerViewAssignTo = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.submittalFilterList);
            etSearch = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.etSearch);
            tvDone = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.tvDone);
            ivSearch = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.ivSearch);
            tvNoResultFound = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.tvNoResultFound);
            if (type == Enums.UserType.TO) {
                tvDone.setVisibility(View.GONE);
            } else {
                tvDone.setVisibility(View.VISIBLE);
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactAdapter != null) {
                            populateCCUserList(contactAdapter.getCCUserList());
                        }
                    }
                });
            }
            assignToProgressBar = fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.progressBar);
            recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));

            recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition,
                                           RecyclerView parent) {
                    outRect.bottom = 2;
                }
            });
            assignToProgressBar.setVisibility(View.VISIBLE);
            ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(mActivity), PunchCreateUtility.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.FetchPunchUser.getCode());
            arcBaseAsyncTask.setContext(mActivity);
            arcBaseAsyncTask.setShowProgressBar(false);
            arcBaseAsyncTask.execute(new HashMap[]{getRequestInfo()});
            // The sheet is shown after the request has started, and onResult fills
            // recylerViewAssignTo when the response arrives.
            fetchAssignToOrCCUserBottomSheet.show();
            fetchAssignToOrCCUserBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablet stamp chooser. It lists stored stamps from PunchRfiSubmittalUtils.fetchPunchStampList
     * and offers a small form for creating a new stamp. Picking a stamp arrives in onStampClick;
     * creating one goes through insertORUpdatePunchTitle and fills the form's acronym and title on
     * success.
     */
    private void fetchPunchStamp(View anchorView) {
        try {
            RelativeLayout rlRoot = (RelativeLayout) punchCreateView.findViewById(R.id.rlRoot);
            RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);

            popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);
            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setArrowColor(Color.TRANSPARENT);
            popupOptions.setArrowPresent(false);
            popupOptions.setToggleShow(true);
            popupOptions.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp));
            popupOptions.setBorder(0);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
            float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp), mActivity.getResources().getDimensionPixelSize(R.dimen._112sdp)};
            popupContainer = popupUtils.showPopupAroundAnchor(anchorView, popupSize, popupOptions);

            LayoutInflater inflater = mActivity.getLayoutInflater();
            View contactView = inflater.inflate(R.layout.punch_stamp_list_popup, null);
            popupContainer.addPopupView(contactView, (int) popupSize[0], (int) popupSize[1], 0, 0);
            popupContainer.setPadding(0, 0, 20, 0);
            rlNoStamp = contactView.findViewById(R.id.rlNoStamp);

            recylerViewPunchStamp = (RecyclerView) contactView.findViewById(R.id.punchStampList);
            etAcronym = (EditText) contactView.findViewById(R.id.etAcronym);
            etTitle = (EditText) contactView.findViewById(R.id.etTitle);
            // The acronym input gets the stamp filter built with 3, and the title input gets the
            // general symbol-and-length filter.
            etAcronym.setFilters(Utils.getPermittedSymbolAndLengthFilterForPunchStamp(3));
            etTitle.setFilters(Utils.getPermittedSymbolAndLengthFilter());
            tvCreate = (TextView) contactView.findViewById(R.id.tvCreate);
            recylerViewPunchStamp.setLayoutManager(new LinearLayoutManager(mActivity));

            recylerViewPunchStamp.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition,
                                           RecyclerView parent) {
                    outRect.bottom = 2;
                }
            });

            punchStampList = PunchRfiSubmittalUtils.fetchPunchStampList();
            punchStampAdapter = new PunchStampAdapter(mActivity, punchStampList, this, false);
            recylerViewPunchStamp.setAdapter(punchStampAdapter);
            // Needs rlNoStamp and recylerViewPunchStamp from this popup, so it runs only after
            // both are bound.
            showORHideNoStamp();
            tvCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCreatePunchTitle;
                    String acronym = etAcronym.getText().toString();
                    String title = etTitle.getText().toString();
                    // Both fields must hold non-blank text before a stamp is stored. The untrimmed
                    // text is what gets saved and shown.
                    if ((acronym.trim().length() > 0 && title.trim().length() > 0)) {
                        // Passing false requests an insert. A false result keeps the earlier stamp
                        // and shows the already-exists toast.
                        isCreatePunchTitle = insertORUpdatePunchTitle(acronym, title, false);
                        if (isCreatePunchTitle) {
                            tvAcronym.setText(acronym);
                            tvTitle.setText(title);
                            dismissKeyboard(etAcronym);
                            popupUtils.removePopupFromLayout(popupContainer);
                        } else {
                            Toast.makeText(mActivity, "Stamp already exists!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone counterpart of fetchPunchStamp, using a bottom sheet. onStampClick and the create
     * button dismiss this sheet instead of removing a popup.
     */
    private void fetchPunchStampBottomSheet() {
        try {
            fetchPunchStampBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.punch_stamp_list_popup);
            rlNoStamp = fetchPunchStampBottomSheet.getDialog().findViewById(R.id.rlNoStamp);
            recylerViewPunchStamp = fetchPunchStampBottomSheet.getDialog().findViewById(R.id.punchStampList);
            etAcronym = fetchPunchStampBottomSheet.getDialog().findViewById(R.id.etAcronym);
            etTitle = fetchPunchStampBottomSheet.getDialog().findViewById(R.id.etTitle);
            etAcronym.setFilters(Utils.getPermittedSymbolAndLengthFilterForPunchStamp(3));
            etTitle.setFilters(Utils.getPermittedSymbolAndLengthFilter());
            tvCreate = fetchPunchStampBottomSheet.getDialog().findViewById(R.id.tvCreate);
            recylerViewPunchStamp.setLayoutManager(new LinearLayoutManager(mActivity));

            recylerViewPunchStamp.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition,
                                           RecyclerView parent) {
                    outRect.bottom = 2;
                }

            });

            punchStampList = PunchRfiSubmittalUtils.fetchPunchStampList();
            punchStampAdapter = new PunchStampAdapter(mActivity, punchStampList, this, false);
            recylerViewPunchStamp.setAdapter(punchStampAdapter);
            showORHideNoStamp();
            tvCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCreatePunchTitle;
                    String acronym = etAcronym.getText().toString();
                    String title = etTitle.getText().toString();
                    if ((acronym.trim().length() > 0 && title.trim().length() > 0)) {
                        isCreatePunchTitle = insertORUpdatePunchTitle(acronym, title, false);
                        if (isCreatePunchTitle) {
                            tvAcronym.setText(acronym);
                            tvTitle.setText(title);
                            dismissKeyboard(etAcronym);
                            fetchPunchStampBottomSheet.dismiss();
                        } else {
                            Toast.makeText(mActivity, "Stamp already exists!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            fetchPunchStampBottomSheet.show();
            fetchPunchStampBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes previously selected folder/file attachments from the punch attachment list
     */
    private void filterFolderFileAttachment() {
        // Each pass reads the first key of uniqueSelectedAttachment. When the attachment map holds
        // that key, the key leaves both maps, the adapter is refreshed, and i steps back because
        // the selection map has shrunk. createPunchAttachment(Bundle) calls this before adding a
        // new folder/file selection.
        try {
            for (int i = 0; i < uniqueSelectedAttachment.size(); i++) {
                String attachmentName = uniqueSelectedAttachment.keySet().iterator().next();
                if (uniquePunchAttachmentList.containsKey(attachmentName)) {
                    uniquePunchAttachmentList.remove(attachmentName);
                    punchAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchAttachmentList.values()));
                    punchAttachmentAdapter.notifyDataSetChanged();
                    uniqueSelectedAttachment.remove(attachmentName);
                    recyclerViewPunchAttachment.setAdapter(punchAttachmentAdapter);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Headers for the user-list request: the session token from FrameworkUtil, the module ID PWP,
     * and a JSON content type.
     */
    private HashMap<String, String> getHeaderInfo() {
        HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("TokenKey", FrameworkUtil.getTokenKey());
        headerInfo.put("ModuleId", "PWP");
        headerInfo.put("Content-Type", "application/json");
        return headerInfo;
    }

    /**
     * Request description for ArcBaseAsyncTask, keyed by position. Key 1 is the project user-list
     * URL with the pinProjectId query appended, 2 is the headers, 3 and 4 are an empty JSON object
     * and an empty array, 5 is true and 6 is false.
     */
    private HashMap<Object, Object> getRequestInfo() {
        HashMap<Object, Object> requestInfo = new HashMap<>();
        requestInfo.put(1, WebApi.getInstance().getProjectsUserListAPI()
                + "pinProjectId=" + FrameworkUtil.getPINProjectId());
        requestInfo.put(2, getHeaderInfo());
        requestInfo.put(3, new JSONObject());
        requestInfo.put(4, new JSONArray());
        requestInfo.put(5, true);
        requestInfo.put(6, false);
        return requestInfo;
    }

    /**
     * Binds the form views from the dialog layout. Popup and sheet views are bound later, each
     * time one of them opens.
     */
    private void initId(View rootView) {

        scrollView = rootView.findViewById(R.id.scrollView1);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        llPunchCreateOrDraft = rootView.findViewById(R.id.llPunchCreateOrDraft);
        tvAcronym = rootView.findViewById(R.id.tvAcronym);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvAssignTo = rootView.findViewById(R.id.tvAssignTo);
        tvCc = rootView.findViewById(R.id.tvCc);
        llCc = rootView.findViewById(R.id.llCc);
        ccTagContainer = rootView.findViewById(R.id.ccTagContainer);
        flPunchSelectPunch = rootView.findViewById(R.id.flPunchSelectPunch);
        flSelectAssgnTo = rootView.findViewById(R.id.flSelectAssgnTo);
        flSelectAssgnCc = rootView.findViewById(R.id.flSelectAssgnCc);
        tvCurrentDate = rootView.findViewById(R.id.tvCurrentDate);
        tvDueDate = rootView.findViewById(R.id.tvDueDate);
        flSelectDueDate = rootView.findViewById(R.id.flSelectDueDate);
        etDesc = rootView.findViewById(R.id.etDesc);
        ivFileFolder = rootView.findViewById(R.id.ivFileFolder);
        ivCamera = rootView.findViewById(R.id.ivCamera);
        ivAudio = rootView.findViewById(R.id.ivAudio);
        rlAttachment = rootView.findViewById(R.id.rlAttachment);
        recyclerViewPunchAttachment = rootView.findViewById(R.id.punchCreateAttachmentList);
        tvNoAttachment = rootView.findViewById(R.id.tvNoAttachment);
        customProp = rootView.findViewById(R.id.llCustomFild);
    }

    /**
     * Styles the CC chips, shows the current date, builds the custom attribute inputs, sets up the
     * attachment list and loads an opened draft. It also installs the back-key handler and, on
     * tablets, the keyboard resize listener.
     */
    private void initView() {

        ccTagContainer.setTheme(Color.WHITE);
        ccTagContainer.setTagBackgroundColor(Color.WHITE);
        ccTagContainer.setBorderColor(Color.WHITE);
        ccTagContainer.setTagBorderColor(Color.GRAY);
        ccTagContainer.setBackgroundColor(Color.TRANSPARENT);
        ccTagContainer.setTagTextColor(Color.BLACK);
        androidPermissionHelper = new AndroidPermissionHelper(mActivity);
        // Shows the device time reformatted by getFormattedDate with the given pattern.
        tvCurrentDate.setText(DateTimeUtils.getFormattedDate("yyyy-MM-dd'T'HH:mm:ss", DateTimeUtils.getDeviceDateTime()));
        // Fetched before populatePunchProperties so that one input can be built per punch
        // property.
        punchPropertiesList = PunchRfiSubmittalUtils.fetchPropertiesByModuleType(Enums.ModuleType.PUNCH.getCode());

        etDesc.setFilters(Utils.getPermittedSymbolAndLengthFilter());
        etDesc.setFocusableInTouchMode(true);
        recyclerViewPunchAttachment.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewPunchAttachment.setLayoutManager(mLayoutManager);
        if (FrameworkUtil.isTablet(mActivity)) {
            recyclerViewPunchAttachment.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = 3;
                    outRect.right = 3;
                    outRect.bottom = 2;
                }
            });
        }
        // The list starts empty unless attachments were already added; populatePunchAttachments
        // swaps in a new adapter when a draft is loaded.
        punchAttachmentAdapter = new PunchCommentAttachmentAdapter(mActivity, new ArrayList<>(uniquePunchAttachmentList.values()), this);
        recyclerViewPunchAttachment.setAdapter(punchAttachmentAdapter);
        if (uniquePunchAttachmentList.size() > 0) {
            recyclerViewPunchAttachment.setVisibility(View.VISIBLE);
            tvNoAttachment.setVisibility(View.GONE);
        } else {
            tvNoAttachment.setVisibility(View.VISIBLE);
            recyclerViewPunchAttachment.setVisibility(View.GONE);
        }
        // The attribute inputs must exist before a draft is loaded, because
        // populatePunchPropertiesWithValue fills them by index.
        populatePunchProperties();
        // Only an item with IsDraft 1 is loaded into the form. Any other item passed in still
        // supplies its client ID and revision to createPunchMaster.
        if (punchMaster != null && punchMaster.getIsDraft() == 1) {
            populateDraftPunchDetails();
        }
        if (punchCreateDialog instanceof Dialog) {
            punchCreateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Handles back only on key release and consumes the event, so the dialog does
                    // not close by itself. Unsaved input asks for confirmation first; otherwise
                    // the cancel listener runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isUnsavedDataAvailable()) {
                            PunchRfiSubmittalUtils.showConfirmationCreateDialog(mActivity, false, popupDialogCancelSuccessListener, null);

                        } else {
                            popupDialogCancelSuccessListener.onCancel(null);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // setFilters replaces the whole filter array, so this description filter supersedes the
        // one set earlier in this method.
        etDesc.setFilters(Utils.getPermittedSymbolAndLengthFilterPunchDescription());
        // The keyboard-aware resize runs only on tablets that have a dialog.
        if (FrameworkUtil.isTablet(mActivity) && punchCreateDialog != null) {
            popupResize();
        }
        Utils.closeOrHideKeyboard(etDesc);
    }

    /**
     * Stores a new stamp built from the acronym and title, using the next free client title ID and
     * the current user, project and account. The previous stamp is kept aside and restored when
     * the store call returns false, so a rejected stamp does not stay selected.
     */
    private boolean insertORUpdatePunchTitle(String acronym, String title, boolean isUpdate) {
        PunchTitleList previousTitle = punchTitle;
        try {
            punchTitle = new PunchTitleList();
            // The next client title ID is the stored maximum plus one; for example, 7 gives 8.
            punchTitle.setPunchClientTitleID(PunchRfiSubmittalUtils.getMaxClientID(PunchTitleList.class.getSimpleName(), "PunchClientTitleID") + 1L);
            punchTitle.setPWUserID(FrameworkUtil.getUserId());
            punchTitle.setPINProjectID(FrameworkUtil.getPINProjectId());
            punchTitle.setShortDescription(acronym);
            punchTitle.setTitleDescription(title);
            punchTitle.setIsDeleted(0);
            punchTitle.setCreateBy(FrameworkUtil.getUserId());
            punchTitle.setCreateDate(ProjectsUtils.getCurrentDate());
            punchTitle.setModifyBy(0l);
            punchTitle.setModifyDate("");
            punchTitle.setIsSynced(0L);
            punchTitle.setInProcess(0L);
            punchTitle.setOperationType((long) Enums.PunchStampOperationType.INSERT_OPERATION.getCode());
            punchTitle.setCreateByFullName(FrameworkUtil.getUserName());
            punchTitle.setModifyByFullName("");
            punchTitle.setStatus((long) Enums.PunchItemStatus.OPEN.getCode());
            punchTitle.setPWAccountID(FrameworkUtil.getAccountId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isInserted = PunchRfiSubmittalUtils.insertOrReplacePunchTitleList(mActivity, null, punchTitle, isUpdate);
        if (!isInserted) punchTitle = previousTitle;
        return isInserted;
    }

    /**
     * True when any one of these holds data: assignee, stamp acronym, CC chips, non-blank
     * description, due date, attachments or a custom attribute. Cancel and back use this to decide
     * whether to ask for confirmation.
     */
    private boolean isUnsavedDataAvailable() {
        return (tvAssignTo.getText().toString().length() > 0 || tvAcronym.getText().toString().length() > 0 || ccTagContainer.getTags().size() > 0 || etDesc.getText().toString().trim().length() > 0 || tvDueDate.getText().toString().length() > 0 || uniquePunchAttachmentList.size() > 0 || checkAttributesValue());
    }

    /**
     * Replaces the CC selection with the given users keyed by email and refreshes the chips and
     * the placeholder. It then closes the user popup on tablets or the user sheet on phones.
     */
    private void populateCCUserList(List<PunchUser> ccUserList) {

        try {
            // The map is cleared before the loop reads the argument, so a caller must pass a
            // separate list rather than this map's values view. renderDraftPunchCc passes a copy
            // for this reason.
            this.ccUserList.clear();
            for (PunchUser user : ccUserList) {
                this.ccUserList.put(user.getEmail(), user);
            }
            List<String> emailList = new ArrayList<>();
            for (PunchUser user : this.ccUserList.values()) {
                emailList.add(user.getEmail());
            }
            // tvCc is the empty placeholder: hidden while CC users exist and shown when none are
            // left.
            if (this.ccUserList.size() > 0) {
                tvCc.setVisibility(View.GONE);
            } else {
                tvCc.setVisibility(View.VISIBLE);
            }
            ccTagContainer.setTags(emailList);

            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                fetchAssignToOrCCUserBottomSheet.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the draft: stamp, assignee, due date, description, CC recipients,
     * attribute values and attachments, each read back through PunchRfiSubmittalUtils using the
     * draft's IDs. An exception at any step stops the steps after it.
     */
    private void populateDraftPunchDetails() {
        try {
            punchTitle = PunchRfiSubmittalUtils.getPunchTitleByPunchClientTitleID(punchMaster);
            tvAcronym.setText(punchTitle.getShortDescription());
            tvTitle.setText(punchTitle.getTitleDescription());
            tvAssignTo.setText(punchMaster.getEmail());
            assignToPunchUser = PunchRfiSubmittalUtils.getAssignedToUser(punchMaster);
            StringBuilder dateBuilder = new StringBuilder();
            if (punchMaster.getDueDate() != null && punchMaster.getDueDate().trim().length() > 0) {
                // The stored due date is yyyy-MM-dd followed by T and a time. The date part is
                // split on '-' and rebuilt as month/day/year, the same MM/dd/yyyy text the date
                // picker writes.
                dateBuilder.append(punchMaster.getDueDate().split("T")[0].split("-")[1]);
                dateBuilder.append("/");
                dateBuilder.append(punchMaster.getDueDate().split("T")[0].split("-")[2]);
                dateBuilder.append("/");
                dateBuilder.append(punchMaster.getDueDate().split("T")[0].split("-")[0]);
            }
            tvDueDate.setText(dateBuilder);
            etDesc.setText(punchMaster.getPunchDescription());
            // Recipients are keyed by email, so two rows with the same email collapse into one CC
            // chip.
            List<PunchRecipientList> recipientList = PunchRfiSubmittalUtils.getPunchRecipientListByPunchClientID(punchMaster);
            this.punchRecipientList.clear();
            for (PunchRecipientList recipient : recipientList) {
                this.punchRecipientList.put(recipient.getEmail(), recipient);
            }
            renderDraftPunchCc(this.punchRecipientList);
            populatePunchPropertiesWithValue();
            populatePunchAttachments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the draft's saved attachments into the map by original file name and builds a fresh
     * adapter over them.
     */
    private void populatePunchAttachments() {
        try {
            List<PunchAttachment> punchAttachments = PunchRfiSubmittalUtils.getPunchAttachmentByPunchClientID(punchMaster);
            for (PunchAttachment attachment : punchAttachments) {
                uniquePunchAttachmentList.put(attachment.getOriginalFileName(), attachment);
            }
            punchAttachmentAdapter = new PunchCommentAttachmentAdapter(mActivity, new ArrayList<>(uniquePunchAttachmentList.values()), this);
            recyclerViewPunchAttachment.setAdapter(punchAttachmentAdapter);
            punchAttachmentAdapter.notifyDataSetChanged();
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one optional text input per punch property, using the property name plus the
     * localized Optional label as the hint, and collects the inputs in order in
     * punchPropertyEditTextList. Only Resources.NotFoundException is caught here.
     */
    private void populatePunchProperties() {

        try {
            punchPropertyEditTextList.clear();
            if (punchPropertiesList != null && punchPropertiesList.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                int count = 0;
                View customView;
                for (ProjectSettingsList item : punchPropertiesList) {
                    customView = inflater.inflate(R.layout.custom_attributes, null);
                    etCustomAttributes = (EditText) customView.findViewById(R.id.etCustomAttributes);
                    etCustomAttributes.setFocusable(false);
                    etCustomAttributes.setFocusableInTouchMode(true);
                    etCustomAttributes.setHint(item.getPropertyName() + " (" + mActivity.getResources().getString(R.string.str_Optional) + ")");
                    etCustomAttributes.setFilters(Utils.getPermittedSymbolAndLengthFilterForRFICustomAttribute());
                    // The inputs are inserted from child index 4 of the container onward, so they
                    // follow its first four children in property order.
                    customProp.addView(customView, count + 4);
                    punchPropertyEditTextList.add(etCustomAttributes);
                    count++;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the attribute inputs by position from the draft's stored values. Extra values are
     * ignored and inputs beyond the stored count stay empty; for example, three inputs and two
     * values leave the third input blank.
     */
    private void populatePunchPropertiesWithValue() {

        try {
            punchPropertyListValues = new ArrayList<>(punchPropertyEditTextList.size());
            punchPropertyListValues.addAll(PunchRfiSubmittalUtils.getPunchPropertyListValuesByPunchClientID(punchMaster));
            short count = 0;
            for (EditText etProperty : punchPropertyEditTextList) {
                if (punchPropertyListValues.size() > count) {
                    etProperty.setText(punchPropertyListValues.get(count).getValue());
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the downloaded user list from the stream file and stores it. It then drops users
     * already used by the other selection, sorts the list and shows it in a new adapter. The
     * stream file is deleted whether or not this succeeds.
     */
    private void populateToOrCCUserList(String networkStreamFilePath) {

        List<PunchUser> punchUserList = new ArrayList<>();
        try {
            InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(networkStreamFilePath);
            if (inputStreamReader != null) {
                Type listType = new com.google.gson.reflect.TypeToken<List<PunchUser>>() {
                }.getType();
                punchUserList = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, listType);
                // The full list is stored before filtering, so the stored copy keeps the users
                // that this popup hides.
                PunchRfiSubmittalUtils.insertOrReplacePunchUser(punchUserList);
                // For TO, the chosen CC users are removed. For CC, the current assignee and the
                // signed-in user are removed.
                if (userType == Enums.UserType.TO) {
                    punchUserList = removeCCUserFromAssignedTo(punchUserList, new ArrayList<>(ccUserList.values()));
                } else if (userType == Enums.UserType.CC) {
                    punchUserList = removeAssignedToUserFromCC(punchUserList, assignToPunchUser);
                }
                Collections.sort(punchUserList, new SortByPWUserID());
                assignToProgressBar.setVisibility(View.GONE);
                contactAdapter = new ContactListAdapter(mActivity, punchUserList, new ArrayList<>(ccUserList.values()), userType, this);
                recylerViewAssignTo.setAdapter(contactAdapter);
                if (punchUserList.size() > 0) {
                    tvNoResultFound.setVisibility(View.GONE);
                    recylerViewAssignTo.setVisibility(View.VISIBLE);
                } else {
                    tvNoResultFound.setVisibility(View.VISIBLE);
                    recylerViewAssignTo.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally deletes the stream file whether or not parsing succeeded.
            FrameworkUtil.deleteFile(networkStreamFilePath);
        }
        // Search handlers are wired only after the response arrives, and this runs even when the
        // stream file could not be read.
        contactListPopupEvents();
    }

    /**
     * Keys users by email, skipping the signed-in user by PWUserID, then removes the assignee's
     * email. Users sharing an email collapse to one, and the result order comes from the HashMap,
     * which the caller then sorts.
     */
    private List<PunchUser> removeAssignedToUserFromCC(List<PunchUser> punchUserList, PunchUser assignToUser) {

        HashMap<String, PunchUser> userHashMap = new HashMap<>();
        try {
            for (PunchUser item : punchUserList) {
                if (FrameworkUtil.getUserId().longValue() != item.getPWUserID().longValue()) {
                    userHashMap.put(item.getEmail(), item);
                }
            }
            userHashMap.remove(assignToUser.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(userHashMap.values());
    }

    /**
     * Keys users by email and removes each CC user's email, so the assignee list does not offer
     * anyone already on CC. Unlike the CC filter, this one keeps the signed-in user.
     */
    private List<PunchUser> removeCCUserFromAssignedTo(List<PunchUser> punchUserList, List<PunchUser> ccUserList) {
        HashMap<String, PunchUser> userHashMap = new HashMap<>();
        try {
            for (PunchUser item : punchUserList) {
                userHashMap.put(item.getEmail(), item);
            }

            for (PunchUser item : ccUserList) {
                userHashMap.remove(item.getEmail());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(userHashMap.values());
    }

    /**
     * Converts the draft's recipients into PunchUser objects and shows them as CC chips.
     */
    private void renderDraftPunchCc(HashMap<String, PunchRecipientList> punchRecipientList) {
        try {
            ccUserList = new HashMap<>();

            PunchUser user;
            for (PunchRecipientList item : punchRecipientList.values()) {
                user = new PunchUser();
                user.setEmail(item.getEmail());
                user.setPWUserID(item.getRecipientUserID());
                user.setUserName(item.getPunchRecipientFullName());
                user.setPWContactID(item.getPWContactID());
                user.setFirstName(item.getPunchRecipientFirstName());
                user.setLastName(item.getPunchRecipientLastName());
                ccUserList.put(user.getEmail(), user);
            }
            // A copy of the values is passed because populateCCUserList clears ccUserList before
            // it reads its argument.
            populateCCUserList(new ArrayList<>(ccUserList.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the form, then builds the PunchMaster with its recipients, history entry,
     * properties and attachments. It stores album photos and the item, closes the create-or-draft
     * chooser, reports the item to the listener and closes the dialog. Invalid input shows a
     * message naming the missing fields.
     */
    private void savePunch(boolean isDraft) {
        try {
            Utils.closeOrHideKeyboard(etDesc);
            String mandatoryFields = Utils.checkPunchMandatoryFields(tvAcronym, tvAssignTo, tvDueDate);
            // A draft needs only a stamp acronym, while a full item needs
            // checkPunchMandatoryFields to return an empty string. A draft whose mandatory fields
            // are all set also passes through the second test.
            if ((isDraft && tvAcronym.getText().toString().trim().length() > 0) || mandatoryFields.equals("")) {
                List<PunchMaster> punchMasterList = new ArrayList<>();
                // The new item must replace this.punchMaster first, because the recipient, history
                // and property builders read its client ID and owner from that field.
                punchMaster = createPunchMaster(isDraft);
                List<PunchRecipientList> punchRecipientList = createPunchRecipientList();
                punchMaster.setPunchRecipientList(punchRecipientList);
                List<PunchTrackList> punchTrackList = createPunchHistoryList();
                punchMaster.setPunchTrackList(punchTrackList);
                List<PunchProperties> punchProperties = createPunchPropertyList();
                punchMaster.setPunchProperties(punchProperties);
                punchMaster.setPunchAttachments(new ArrayList<>(uniquePunchAttachmentList.values()));
                punchMasterList.add(punchMaster);
                // Photo attachments are copied to the project album before the item is stored.
                // savePhotoToSkysitePhoto skips photos whose IsSynced is 2, which is the value
                // album picks carry.
                savePhotoToSkysitePhoto(new ArrayList<>(uniquePunchAttachmentList.values()));
                PunchRfiSubmittalUtils.insertOrReplacePunchMaster(punchMasterList);
                // The stamp is attached after the item is stored, so the listener receives it on
                // the same object.
                punchMaster.setPunchTitleList(punchTitle);
                // Closes the chooser that called savePunch: the tablet popup or the phone sheet.
                if (FrameworkUtil.isTablet(mActivity)) {
                    popupUtils.removePopupFromLayout(popupContainer);
                } else {
                    showCreateOrSaveAsDraftPopupBottomSheet.dismiss();
                }
                // Marks the item for refresh before handing it to onSuccess.
                punchMaster.setNeedRefresh(true);
                popupDialogCancelSuccessListener.onSuccess(punchMaster);
                dismissPopup(punchCreateDialog);
            } else {
                Utils.showMessage((mandatoryFields + " " + "is mandatory!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posting the scroll lets the ScrollView lay out the newly added row first, so FOCUS_DOWN
     * reaches the real bottom.
     */
    private void scrollToLastAttachment() {
        try {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablet popup offering camera, video and gallery for photo attachments. The capture or
     * gallery result returns to the fragment when one was given, and to the activity otherwise.
     */
    private void showCameraOptionPopupView(View anchorView) {

        RelativeLayout rlRoot = (RelativeLayout) punchCreateView.findViewById(R.id.rlRoot);
        RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);

        popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // Sized for three option rows: item width plus 25, and three item heights plus 10.
        float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 3 + 10};
        // This local container shadows the field, so the listeners below close this popup and not
        // whichever popup the field points to later.
        PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, popupSize, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View cameraView = inflater.inflate(R.layout.camera_option_popup, null);
        llCamera = (LinearLayout) cameraView.findViewById(R.id.llCamera);
        llVideo = (LinearLayout) cameraView.findViewById(R.id.llVideo);
        llGallery = (LinearLayout) cameraView.findViewById(R.id.llGallery);
        popupContainer.addPopupView(cameraView, (int) popupSize[0], (int) popupSize[1], 0, 0);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch built in camera to take a picture
                isCameraOrVideo = false;
                // With permission, the popup closes and capture starts; without it, the popup
                // stays open.
                if (permissionHandler.hasCameraPermission()) {
                    popupUtils.removePopupFromLayout(popupContainer);
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                } else {
                    // The first denial is silent and only sets the flag. A later denial, when
                    // shouldShowRequestPermissionRationale is false and an earlier denial was
                    // recorded, shows the snackbar.
                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch built in camera to record a video
                isCameraOrVideo = true;
                if (permissionHandler.hasCameraPermission()) {
                    popupUtils.removePopupFromLayout(popupContainer);
                    PictureUtils.dispatchCaptureVideoIntent(fragment != null ? fragment : mActivity);
                } else {
                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch gallery to select an image
                popupUtils.removePopupFromLayout(popupContainer);
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
    }

    /**
     * Phone version of the camera options. Unlike the tablet popup, this sheet is dismissed even
     * when camera permission is missing.
     */
    private void showCameraOptionPopupViewBottomSheet() {


        showCameraOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.camera_option_popup);
        llCamera = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llCamera);
        llVideo = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llVideo);
        llGallery = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llGallery);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch built in camera to take a picture
                isCameraOrVideo = false;
                if (permissionHandler.hasCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                } else {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch built in camera to record a video
                isCameraOrVideo = true;
                if (permissionHandler.hasCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCaptureVideoIntent(fragment != null ? fragment : mActivity);
                } else {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch gallery to select an image
                showCameraOptionPopupViewBottomSheet.dismiss();
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
        showCameraOptionPopupViewBottomSheet.show();
        showCameraOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Tablet popup with Save as draft and Create, both leading to savePunch. Its container goes
     * into the popupContainer field, which savePunch removes on success.
     */
    private void showCreateOrSaveAsDraftPopup(View view) {
        RelativeLayout rlRoot = punchCreateView.findViewById(R.id.rlRoot);
        RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);
        popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowPresent(false);
        popupOptions.setOffset(0);
        popupOptions.setBorder(0);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // Sized for two rows of _20sdp height at _65sdp width.
        float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen._65sdp), mActivity.getResources().getDimensionPixelSize(R.dimen._20sdp) * 2};
        popupContainer = popupUtils.showPopupAroundAnchor(view, popupSize, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View contactView = inflater.inflate(R.layout.create_or_save_as_draft_popup, null);
        popupContainer.addPopupView(contactView, (int) popupSize[0], (int) popupSize[1], 0, 0);
        popupContainer.setPadding(0, 0, 10, 0);
        llPunchSaveAsDraft = (LinearLayout) contactView.findViewById(R.id.llSaveAsDraft);
        llPunchCreate = (LinearLayout) contactView.findViewById(R.id.llCreate);
        llPunchSaveAsDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePunch(true);
            }
        });

        llPunchCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePunch(false);
            }
        });


    }

    /**
     * Phone sheet with the same two actions; savePunch dismisses it through the field.
     */
    private void showCreateOrSaveAsDraftPopupBottomSheet() {

        showCreateOrSaveAsDraftPopupBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.create_or_save_as_draft_popup);
        llPunchSaveAsDraft = showCreateOrSaveAsDraftPopupBottomSheet.getDialog().findViewById(R.id.llSaveAsDraft);
        llPunchCreate = showCreateOrSaveAsDraftPopupBottomSheet.getDialog().findViewById(R.id.llCreate);
        llPunchSaveAsDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePunch(true);
            }
        });

        llPunchCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePunch(false);
            }
        });
        showCreateOrSaveAsDraftPopupBottomSheet.show();
        showCreateOrSaveAsDraftPopupBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Tablet due-date picker. It opens on the current due date when one is set, writes the picked
     * day back to tvDueDate as MM/dd/yyyy, and closes the popup.
     */
    private void showDatePicker(View anchorView) {

        try {
            RelativeLayout rlRoot = (RelativeLayout) punchCreateView.findViewById(R.id.rlRoot);
            RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);

            popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);
            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setArrowPresent(false);
            popupOptions.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp));
            popupOptions.setBorder(0);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
            // Landscape uses the shorter _125sdp height and portrait uses _145sdp.
            float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp), mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? mActivity.getResources().getDimensionPixelSize(R.dimen._125sdp) : mActivity.getResources().getDimensionPixelSize(R.dimen._145sdp)};
            popupContainer = popupUtils.showPopupAroundAnchor(anchorView, popupSize, popupOptions);

            LayoutInflater inflater = mActivity.getLayoutInflater();
            View datePickerView = inflater.inflate(R.layout.date_picker_popup, null);
            popupContainer.addPopupView(datePickerView, (int) popupSize[0], (int) popupSize[1], 0, 0);
            calendarView = (CalendarView) datePickerView.findViewById(R.id.calendarView);
            popupContainer.setPadding(0, 0, 20, 0);
            // Expects the MM/dd/yyyy text that this picker or the draft loader writes. The
            // calendar is moved to that date with animation and centring.
            if (tvDueDate != null && tvDueDate.getText().toString().length() > 0) {
                String[] splitDate = tvDueDate.getText().toString().split("/");
                int month = Integer.parseInt(splitDate[0]);
                int day = Integer.parseInt(splitDate[1]);
                int year = Integer.parseInt(splitDate[2]);

                Calendar calender = Calendar.getInstance();
                calender.set(Calendar.YEAR, year);
                // Calendar months count from 0, so month text 03 becomes index 2.
                calender.set(Calendar.MONTH, month - 1);
                calender.set(Calendar.DAY_OF_MONTH, day);
                long dateInMillis = calender.getTimeInMillis();
                calendarView.setDate(dateInMillis, true, true);
            }
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
                    StringBuilder datePickerBuilder = new StringBuilder();
                    // CalendarView gives a 0-based month, so index 2 and day 7 become 03/07/
                    // followed by the year. Values above 9 are written without padding.
                    datePickerBuilder.append(((month + 1) > 9 ? (month + 1) : ("0" + (month + 1))));
                    datePickerBuilder.append("/");
                    datePickerBuilder.append(day > 9 ? day : ("0" + day));
                    datePickerBuilder.append("/");
                    datePickerBuilder.append(year);
                    tvDueDate.setText(datePickerBuilder);
                    popupUtils.removePopupFromLayout(popupContainer);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone version of the due-date picker inside a bottom sheet, with the same parsing and output
     * format.
     */
    private void showDatePickerBottomSheet() {

        try {
            showDatePickerBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.date_picker_popup);
            calendarView = (CalendarView) showDatePickerBottomSheet.getDialog().findViewById(R.id.calendarView);
            if (tvDueDate != null && tvDueDate.getText().toString().length() > 0) {
                String[] splitDate = tvDueDate.getText().toString().split("/");
                int month = Integer.parseInt(splitDate[0]);
                int day = Integer.parseInt(splitDate[1]);
                int year = Integer.parseInt(splitDate[2]);

                Calendar calender = Calendar.getInstance();
                calender.set(Calendar.YEAR, year);
                calender.set(Calendar.MONTH, month - 1);
                calender.set(Calendar.DAY_OF_MONTH, day);
                long dateInMillis = calender.getTimeInMillis();
                calendarView.setDate(dateInMillis, true, true);
            }
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
                    StringBuilder datePickerBuilder = new StringBuilder();
                    datePickerBuilder.append(((month + 1) > 9 ? (month + 1) : ("0" + (month + 1))));
                    datePickerBuilder.append("/");
                    datePickerBuilder.append(day > 9 ? day : ("0" + day));
                    datePickerBuilder.append("/");
                    datePickerBuilder.append(year);
                    tvDueDate.setText(datePickerBuilder);
                    showDatePickerBottomSheet.dismiss();
                }
            });
            showDatePickerBottomSheet.show();
            showDatePickerBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablet popup with two attachment sources: the device file chooser and the project
     * folder/file chooser.
     */
    private void showFolderOptionPopupView(View anchorView) {

        RelativeLayout rlRoot = (RelativeLayout) punchCreateView.findViewById(R.id.rlRoot);
        RelativeLayout popupAnchorLayout = (RelativeLayout) punchCreateView.findViewById(R.id.punch_details_popup_container);

        popupUtils = new PopupUtils(mActivity, popupAnchorLayout, rlRoot);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // Sized for two option rows: item width plus 25, and two item heights plus 10.
        float[] popupSize = {mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10};
        PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, popupSize, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View cameraView = inflater.inflate(R.layout.folder_option_popup, null);
        llExternal = (LinearLayout) cameraView.findViewById(R.id.llExternal);
        llFolderFile = (LinearLayout) cameraView.findViewById(R.id.llFolderFile);
        popupContainer.addPopupView(cameraView, (int) popupSize[0], (int) popupSize[1], 0, 0);
        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch file manager
                popupUtils.removePopupFromLayout(popupContainer);
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch folder file picker
                popupUtils.removePopupFromLayout(popupContainer);
                // The chooser receives the current project picks from uniqueSelectedAttachment.
                ProjectsFolderFileHelper.showFolderFileChooser(fragment != null ? fragment : mActivity, new ArrayList<>(uniqueSelectedAttachment.values()));
            }
        });
    }

    /**
     * Phone sheet version of the two file-source options.
     */
    private void showFolderOptionPopupViewBottomSheet() {


        showFolderOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.folder_option_popup);
        llExternal = showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llExternal);
        llFolderFile = showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llFolderFile);
        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch file manager
                showFolderOptionPopupViewBottomSheet.dismiss();
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });
        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch folder file picker
                showFolderOptionPopupViewBottomSheet.dismiss();
                ProjectsFolderFileHelper.showFolderFileChooser(fragment != null ? fragment : mActivity, new ArrayList<>(uniqueSelectedAttachment.values()));
            }
        });
        showFolderOptionPopupViewBottomSheet.show();
        showFolderOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Shows the no-stamp panel when the fetched list is empty and the list otherwise. It uses the
     * views of the popup or sheet opened last.
     */
    private void showORHideNoStamp() {

        if (punchStampList.size() > 0) {
            rlNoStamp.setVisibility(View.GONE);
            recylerViewPunchStamp.setVisibility(View.VISIBLE);
        } else {
            rlNoStamp.setVisibility(View.VISIBLE);
            recylerViewPunchStamp.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the attachment list and the no-attachment label based on map size. It runs
     * after adds and removals made through the attachment callbacks.
     */
    private void showOrHideCommentAttachmentAdapter() {
        try {
            if (uniquePunchAttachmentList.size() > 0) {
                recyclerViewPunchAttachment.setVisibility(View.VISIBLE);
                tvNoAttachment.setVisibility(View.GONE);
            } else {
                recyclerViewPunchAttachment.setVisibility(View.GONE);
                tvNoAttachment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an indefinite snackbar on the form with a red DISMISS action. The empty handler is
     * enough because Snackbar hides itself when its action is tapped. Up to five lines of the
     * message are shown.
     */
    private void showSnackMessage(String message) {

        mSnackbar = Snackbar.make(punchCreateView, message, Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setActionTextColor(Color.RED);

        View snackBarView = mSnackbar.getView();
        TextView snackText = snackBarView.findViewById(R.id.snackbar_text);
        snackText.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Handles a gallery or capture result Intent. ClipData carries a multi-selection; otherwise
     * getData carries a single item. Each URI is resolved to a file path and added through the
     * path overload.
     */
    public void createPunchAttachment(Intent data, Enums.Attachment isCommentAttachmentFlag, int sourceType) {
        List<Uri> mMediaUris;
        mMediaUris = new ArrayList<>();

        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        try {
                            mMediaUris.add(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        mMediaUris.add(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            for (Uri uri : mMediaUris) {
                try {
                    galleryImagePath = GalleryUtils.getFilePath(mActivity, uri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                createPunchAttachment(galleryImagePath, isCommentAttachmentFlag, sourceType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds the documents and photos returned by the project folder/file chooser. The earlier picks
     * are removed first, then each picked item is recorded in uniqueSelectedAttachment and added
     * with the path of its downloaded copy. Documents keep the caller's sourceType, while photos
     * are always added with 14.
     */
    public void createPunchAttachment(Bundle bundle, Enums.Attachment isCommentAttachmentFlag, int sourceType) {

        try {
            filterFolderFileAttachment();
            ArrayList<DocumentSkysite> selectedDocList = new ArrayList<>();

            // A missing document list makes addAll throw before anything from this bundle is
            // added. A missing photo list stops the method after the documents have been added.
            selectedDocList.addAll((ArrayList<DocumentSkysite>) bundle.getSerializable("selected_doc_list"));
            ArrayList<SkysitePhoto> selectedPhotoList = new ArrayList<>();
            selectedPhotoList.addAll((ArrayList<SkysitePhoto>) bundle.getSerializable("selected_photo_list"));
            String downloadFilePath;
            for (DocumentSkysite doc : selectedDocList) {
                uniqueSelectedAttachment.put(doc.getOriginalFileName(), doc);
                // The local path is the download folder for the file's original name and project,
                // plus the document name.
                downloadFilePath = (FrameworkUtil.getDownloadPath(doc.getOriginalFileName(), doc.getPINProjectID().toString()) + File.separator + doc.getDocumentName());
                createPunchAttachment(new File(downloadFilePath).getAbsolutePath(), doc, isCommentAttachmentFlag, sourceType);
            }
            for (SkysitePhoto photo : selectedPhotoList) {
                uniqueSelectedAttachment.put(photo.getOriginalFileName(), photo);
                downloadFilePath = (FrameworkUtil.getDownloadPath(photo.getOriginalFileName(), photo.getPINProjectID().toString()) + File.separator + photo.getImageName());
                createPunchAttachment(new File(downloadFilePath).getAbsolutePath(), photo, isCommentAttachmentFlag, 14);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a file from disk. file.length() boxes to Long, so the main overload takes its Long
     * branch and uses the path's extension. A missing file has length 0.
     */
    public void createPunchAttachment(String mediaPath, Enums.Attachment isCommentAttachmentFlag, int sourceType) {
        File file = new File(mediaPath);
        createPunchAttachment(mediaPath, file.length(), isCommentAttachmentFlag, sourceType);
    }

    /**
     * Builds one PunchAttachment and adds it to the list. attachment supplies the size, object ID
     * and name: a project document, an album photo, or a plain Long size for local files.
     * sourceType then sets the object type, attachment type, sync flags and the map key.
     */
    public void createPunchAttachment(String mediaPath, Object attachment, Enums.Attachment isCommentAttachmentFlag, int sourceType) {
        Long fileSize = 0l;
        Long objectId = 0l;
        Long documentRevisionId = 0l;
        String originalFileName = "";
        try {
            PunchAttachment punchAttachment = new PunchAttachment();
            if (attachment instanceof DocumentSkysite) {

                // The document size arrives as a string and is parsed here; a non-numeric size
                // throws, and the attachment is not added.
                fileSize = Long.parseLong(((DocumentSkysite) attachment).getFilesize());
                // Both the object ID and the revision ID come from the document revision.
                objectId = ((DocumentSkysite) attachment).getDocumentRevisionID();
                documentRevisionId = ((DocumentSkysite) attachment).getDocumentRevisionID();
                originalFileName = (((DocumentSkysite) attachment).getOriginalFileName());
                punchAttachment.setOriginalExtension((((DocumentSkysite) attachment).getOriginalExtension()));
            } else if (attachment instanceof SkysitePhoto) {

                fileSize = ((SkysitePhoto) attachment).getFileSize();
                objectId = Long.valueOf(((SkysitePhoto) attachment).getPWPProjectAlbumImageID());
                originalFileName = (((SkysitePhoto) attachment).getOriginalFileName());
                punchAttachment.setOriginalExtension((((SkysitePhoto) attachment).getOriginalExtension()));
            } else if (attachment instanceof Long) {

                fileSize = (Long) attachment;
                punchAttachment.setOriginalExtension(Utils.getFileExtension(mediaPath));
            }

            // The extension passes through checkAndAppendExtension before it is stored.
            punchAttachment.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(punchAttachment.getOriginalExtension()));
            punchAttachment.setPWUserID(FrameworkUtil.getUserId());
            punchAttachment.setPINProjectID(FrameworkUtil.getPINProjectId());
            punchAttachment.setPunchID(0l);
            // The document name is the last path segment without its final extension; for example,
            // /files/report.v2.pdf gives report.v2. A segment without a dot is used whole.
            String[] splitMediaPath = mediaPath.split("/");
            punchAttachment.setDocumentName(splitMediaPath[splitMediaPath.length - 1].contains(".") ? splitMediaPath[splitMediaPath.length - 1].substring(0, splitMediaPath[splitMediaPath.length - 1].lastIndexOf('.')) :
                    splitMediaPath[splitMediaPath.length - 1]);
            punchAttachment.setFilePath(mediaPath);
            punchAttachment.setFileSize(String.valueOf(fileSize));
            punchAttachment.setIsCommentAttachment(isCommentAttachmentFlag.getCode());
            punchAttachment.setPunchClientID(0l);
            // Keyed by the photo's original file name, so picking the same album photo again
            // replaces its entry.
            if (sourceType == 14) {
                // photo already stored in a project album
                punchAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                punchAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                punchAttachment.setIsSynced(2L);
                punchAttachment.setInProcess(2L);
                punchAttachment.setObjectID(objectId);
                punchAttachment.setOriginalFileName(originalFileName);
            } else if (sourceType == 13) {
                // document already stored in the project
                punchAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode());
                punchAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                punchAttachment.setIsSynced(2L);
                punchAttachment.setInProcess(2L);
                // Project documents also record the revision ID and, like album photos, are keyed
                // by original file name.
                punchAttachment.setDocumentRevisionID(documentRevisionId);
                punchAttachment.setObjectID(objectId);
                punchAttachment.setOriginalFileName(originalFileName);
            } else if (sourceType == 1 || sourceType == 111) {
                punchAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                punchAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                punchAttachment.setIsSynced(0l);
                punchAttachment.setInProcess(0l);
                punchAttachment.setDocumentRevisionID(0l);
                punchAttachment.setOriginalFileName(GUIDARC.generateGuid());
            } else {
                punchAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PUNCH.getCode());
                punchAttachment.setAttachmentType((long) Enums.AttachmentType.EXTERNAL_DOC.getCode());
                punchAttachment.setIsSynced(0l);
                punchAttachment.setInProcess(0l);
                punchAttachment.setDocumentRevisionID(0l);
                punchAttachment.setOriginalFileName(GUIDARC.generateGuid());
            }
            punchAttachment.setDownloadUrl("");
            punchAttachment.setUploadOrDownload(1);
            punchAttachment.setPunchAttachmentID(0l);
            // The key is the OriginalFileName set by the branches above: a GUID for new files and
            // the source name for project items.
            uniquePunchAttachmentList.put(punchAttachment.getOriginalFileName(), punchAttachment);
            punchAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchAttachmentList.values()));
            punchAttachmentAdapter.notifyDataSetChanged();
            recyclerViewPunchAttachment.setAdapter(punchAttachmentAdapter);
            scrollToLastAttachment();
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each path in turn through the path overload, using the same flag and source type.
     */
    public void createPunchAttachment(ArrayList<String> fileList, Enums.Attachment isCommentAttachmentFlag, int sourceType) {
        try {

            for (String filePath : fileList) {
                createPunchAttachment(filePath, isCommentAttachmentFlag, sourceType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes an ARCPopupWindow or a Dialog if it is showing; any other object, including null, is
     * ignored.
     */
    public void dismissPopup(Object popupObject) {
        try {
            if (popupObject instanceof ARCPopupWindow) {
                if (((ARCPopupWindow) popupObject).isShowing()) {
                    ((ARCPopupWindow) popupObject).dismiss();
                }
            } else if (popupObject instanceof Dialog) {
                if (((Dialog) popupObject).isShowing()) {
                    ((Dialog) popupObject).dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PunchCreateUtility getPunchDetailUtility() {
        return punchDetailUtility;
    }

    /**
     * Copies picked external images into the project's DEVICE_GALLERY download folder in the
     * background. FileSelectionHandler reports back through remoteFileSaveCompleted with the
     * extras, which carry the attachment flag and source type across.
     */
    public void handleExternalGalleryRequest(Intent data, Enums.Attachment isCommentAttachmentFlag, int sourceType) {

        ClipData clipData = data.getClipData();
        ArrayList<Uri> externalFilesList = new ArrayList<>();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri fileUri = clipData.getItemAt(i).getUri();
                if (fileUri != null)
                    externalFilesList.add(fileUri);
            }
        } else {
            // A single pick comes through getData and is added as is.
            externalFilesList.add(data.getData());
        }

        Object[] extras = {isCommentAttachmentFlag, sourceType};
        if (externalFilesList.size() > 0) {
            StringBuilder downloadFilePathBuilder = new StringBuilder("DEVICE_GALLERY");
            downloadFilePathBuilder.append(File.separator);

            File tempFile = FrameworkUtil.getDownloadPath(downloadFilePathBuilder.toString(), FrameworkUtil.getPINProjectId().toString());
            FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(externalFilesList, tempFile.getAbsolutePath(), mActivity, this, extras);
            fileSelectionHandler.setMimeFilter("image");
            // SERIAL_EXECUTOR runs tasks one at a time in submission order.
            fileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }
    }

    /**
     * Removes the attachment by its original file name and updates the adapter by position. It
     * also drops the same key from the project picks, so the folder/file chooser no longer
     * receives that item.
     */
    @Override
    public void onAttachmentRemove(Object object, int position) {
        try {
            uniquePunchAttachmentList.remove((((PunchAttachment) object).getOriginalFileName()));
            punchAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchAttachmentList.values()));
            punchAttachmentAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions match the new list.
            punchAttachmentAdapter.notifyItemRangeChanged(position, uniquePunchAttachmentList.size());
            if (uniqueSelectedAttachment.containsKey((((PunchAttachment) object).getOriginalFileName()))) {
                uniqueSelectedAttachment.remove((((PunchAttachment) object).getOriginalFileName()));
            }
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a finished recording as an external punch attachment under a fresh GUID, sized from the
     * file on disk.
     */
    @Override
    public void onAudioRecordingComplete(String recordedAudioPath) {
        Log.e("Audio File", recordedAudioPath);
        try {
            PunchAttachment punchAttachment = new PunchAttachment();
            punchAttachment.setPWUserID(FrameworkUtil.getUserId());
            punchAttachment.setPINProjectID(FrameworkUtil.getPINProjectId());
            punchAttachment.setPunchID(0l);
            String[] splitMediaPath = recordedAudioPath.split("/");
            // Splits the file name on dots and uses the first two parts; for example, rec.m4a
            // gives name rec and extension .m4a. A name without a dot throws, and the recording is
            // not added.
            String[] audioAttachmentDetail = String.valueOf(splitMediaPath[splitMediaPath.length - 1]).split("\\.");
            punchAttachment.setDocumentName(audioAttachmentDetail[0]);
            punchAttachment.setOriginalExtension("." + audioAttachmentDetail[1]);
            punchAttachment.setFilePath(recordedAudioPath);
            punchAttachment.setFileSize(String.valueOf(new File(recordedAudioPath).length()));
            punchAttachment.setInProcess(0l);
            punchAttachment.setIsCommentAttachment(Enums.Attachment.CREATE.getCode());
            punchAttachment.setIsSynced(0l);
            // The client ID here is -1, while the other attachment builders use 0.
            punchAttachment.setPunchClientID(-1l);
            punchAttachment.setOriginalFileName(GUIDARC.generateGuid());
            punchAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PUNCH.getCode());
            punchAttachment.setDocumentRevisionID(0l);
            punchAttachment.setAttachmentType((long) Enums.AttachmentType.EXTERNAL_DOC.getCode());
            punchAttachment.setDownloadUrl("");
            punchAttachment.setUploadOrDownload(1);
            punchAttachment.setPunchAttachmentID(0l);
            uniquePunchAttachmentList.put(punchAttachment.getOriginalFileName(), punchAttachment);
            punchAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchAttachmentList.values()));
            punchAttachmentAdapter.notifyDataSetChanged();
            recyclerViewPunchAttachment.setAdapter(punchAttachmentAdapter);
            scrollToLastAttachment();
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the form's controls. Most choosers open as an anchored popup on tablets and as a
     * bottom sheet on phones.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismissKeyboard(etDesc);
            // Unsaved input opens the confirmation dialog; an untouched form is cancelled at once.
            if (isUnsavedDataAvailable()) {
                PunchRfiSubmittalUtils.showConfirmationCreateDialog(mActivity, false, popupDialogCancelSuccessListener, null);

            } else {
                popupDialogCancelSuccessListener.onCancel(null);
            }
        } else if (v.getId() == R.id.llPunchCreateOrDraft) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showCreateOrSaveAsDraftPopup(v);
            } else {
                showCreateOrSaveAsDraftPopupBottomSheet();
            }
        } else if (v.getId() == R.id.flPunchSelectPunch) {
            if (FrameworkUtil.isTablet(mActivity)) {
                fetchPunchStamp(v);
            } else {
                fetchPunchStampBottomSheet();
            }
        } else if (v.getId() == R.id.flSelectAssgnTo) {
            if (FrameworkUtil.isTablet(mActivity)) {
                fetchAssignToOrCCUser(v, Enums.UserType.TO);
            } else {
                fetchAssignToOrCCUserBottomSheet(Enums.UserType.TO);
            }
        } else if (v.getId() == R.id.flSelectAssgnCc) {
            if (FrameworkUtil.isTablet(mActivity)) {
                fetchAssignToOrCCUser(v, Enums.UserType.CC);
            } else {
                fetchAssignToOrCCUserBottomSheet(Enums.UserType.CC);
            }
        } else if (v.getId() == R.id.flSelectDueDate) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showDatePicker(v);
            } else {
                showDatePickerBottomSheet();
            }
        } else if (v.getId() == R.id.ivFileFolder) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showFolderOptionPopupView(v);
            } else {
                showFolderOptionPopupViewBottomSheet();
            }
        } else if (v.getId() == R.id.ivCamera) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showCameraOptionPopupView(v);
            } else {
                showCameraOptionPopupViewBottomSheet();
            }
        } else if (v.getId() == R.id.ivAudio) {
            // Audio needs RECORD_AUDIO. The snackbar logic matches the camera options: the first
            // denial is silent, and a message appears on later denials when no rationale is shown.
            if (permissionHandler.hasAudioPermission()) {
                showAudioPopupView();
            } else {
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO) && appPermissionSingleTone.isDenyFirstTimeAudio()) {
                    showSnackMessage("Without Audio permission we can not proceed.");
                }
                appPermissionSingleTone.setDenyFirstTimeAudio(true);
            }

        }
    }

    /**
     * Repositions the open popup through a Handler post delayed by 50 ms. Nothing happens if no
     * popup has been created yet.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        try {
            if (null != popupUtils) {
                Handler mHandler = new Handler();

                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        popupUtils.handlePopupOrientationChange();
                    }
                };
                mHandler.postDelayed(mRunnable, 50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamp edit and delete belong to the adapter interface but do nothing in the create form.
     */
    @Override
    public void onDelete(PunchTitleList punchTitle, int position) {

    }

    @Override
    public void onEdit(PunchTitleList punchTitle, int position) {

    }

    /**
     * Network callback for the user-list task. Without a usable network, it hands the no-result
     * label and progress bar to ProjectsUtils.networkNotAvailable and stops. Otherwise, a
     * FetchPunchUser response without an error is parsed from its stream file.
     */
    @Override
    public void onResult(Collection<?> result, int callbackCode) {
        try {
            if (!NetworkMonitor.isNetworkUsable()) {
                ProjectsUtils.networkNotAvailable(mActivity, tvNoResultFound, assignToProgressBar);
                return;
            }
            List<?> resultSet = new ArrayList<>(result);
            // Expects at least one element; an empty result throws and is only logged.
            ServerResponse serverResponse = (ServerResponse) resultSet.get(0);
            if (callbackCode == Enums.ProjectModuleType.FetchPunchUser.getCode()) {

                if (!serverResponse.isError()) {
                    populateToOrCCUserList(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the tapped stamp the current one and shows its acronym and title, then closes the
     * tablet popup or the phone sheet.
     */
    @Override
    public void onStampClick(PunchTitleList punchTitle) {

        try {
            this.punchTitle = punchTitle;
            tvAcronym.setText(punchTitle.getShortDescription());
            tvTitle.setText(punchTitle.getTitleDescription());
            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                fetchPunchStampBottomSheet.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the assignee, shows their email, hides the keyboard, and closes the user popup or
     * sheet.
     */
    @Override
    public void onUserItemClick(PunchUser user) {
        try {
            assignToPunchUser = user;
            tvAssignTo.setText(assignToPunchUser.getEmail());
            dismissKeyboard(etSearch);
            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                fetchAssignToOrCCUserBottomSheet.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When camera permission is granted, the last chosen option is clicked again based on
     * isCameraOrVideo, using the option views of the latest camera popup or sheet. A refusal calls
     * hasCameraPermission again. Any other request code is treated as the audio request.
     */
    @Override
    public void permissionGranted(boolean permissionGranted, int requestCode) {
        // 102 is the camera permission request
        if (requestCode == 102) {
            if (permissionGranted) {
                if (isCameraOrVideo) {
                    llVideo.performClick();
                } else {
                    llCamera.performClick();
                }
            } else {
                permissionHandler.hasCameraPermission();
            }
        } else {
            if (permissionGranted) {
                ivAudio.performClick();
            } else {
                permissionHandler.hasAudioPermission();
            }
        }
    }

    /**
     * Tablet-only keyboard handling. On each layout pass it measures how much of the root view the
     * visible frame leaves uncovered. While a keyboard seems open, it shrinks rlRoot to a share of
     * the screen height minus that amount; otherwise it restores MATCH_PARENT.
     */
    public void popupResize() {
        rootLayout = punchCreateView.findViewById(R.id.rlRoot);
        try {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootLayout.getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;


                    // In portrait, a measured keyboard height is replaced by a fixed 250 or 130,
                    // chosen by whether getDeviceSize exceeds 1024.
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && keypadHeight > 0) {
                        if (FrameworkUtil.getDeviceSize(mActivity) > 1024.0F) {// large tablet
                            keypadHeight = 250;
                        } else {// small tablet
                            keypadHeight = 130;
                        }
                    }
                    // The keyboard counts as open when its height exceeds 15 percent of the root
                    // height; for example, a 1200 px root with the visible bottom at 700 gives
                    // 500, which is above 180.
                    if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                        // keyboard is opened
                        int[] screenWidthHeight = ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);
                        if (punchCreateDialog instanceof Dialog) {
                            FrameLayout.LayoutParams lparams;
                            // Portrait uses 73 percent and landscape 85 percent of the second
                            // value from getScreenWidthHeight, minus the keyboard height. For
                            // example, 1200 and a 500 px keyboard in landscape give 1020 - 500 =
                            // 520.
                            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                lparams = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWidthHeight[1] * 0.73f) - keypadHeight);
                            } else {
                                lparams = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWidthHeight[1] * 0.85f) - keypadHeight);
                            }
                            rootLayout.setLayoutParams(lparams);
                        }
                    } else {

                        if (punchCreateDialog instanceof Dialog) {
                            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.setLayoutParams(lparams);
                        }
                    }

                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Shows the user list when resultCount is positive and the no-result label otherwise.
     */
    @Override
    public void publishResult(int resultCount) {
        try {
            if (resultCount > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewAssignTo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewAssignTo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives copies from FileSelectionHandler: each key is a saved file's path and each value is
     * the name to give it in the same folder. Each file is renamed and added as an attachment with
     * the flag and source type from extras. An empty map or missing extras add nothing.
     */
    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> fileList, Object extras) {

        if (extras != null && extras instanceof Object[] && fileList.size() > 0) {
            Enums.Attachment isCommentAttachmentFlag;
            int sourceType;
            Object[] extrasArray = (Object[]) extras;
            isCommentAttachmentFlag = (Enums.Attachment) extrasArray[0];
            sourceType = ((Integer) extrasArray[1]);
            File tempFile, tempFile1;
            for (String oldFileName : fileList.keySet()) {
                tempFile = new File(oldFileName);
                tempFile1 = new File(tempFile.getParentFile(), fileList.get(oldFileName));
                tempFile.renameTo(tempFile1);
                createPunchAttachment(tempFile1.getAbsolutePath(), isCommentAttachmentFlag, sourceType);
            }
        }
    }

    /**
     * Copies new photo attachments into the project album. Only photo-type entries with a file
     * path and an IsSynced other than 2 are copied, so album picks are skipped and camera photos
     * are saved. Each album photo takes the attachment's original file name, and the album count
     * is refreshed after each copy.
     */
    public void savePhotoToSkysitePhoto(List<PunchAttachment> punchAttachments) {
        try {
            for (PunchAttachment punchAttachment : punchAttachments) {
                if (punchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode() && !TextUtils.isEmpty(punchAttachment.getFilePath())) {
                    if (punchAttachment.getIsSynced() != 2L) {
                        SkysitePhotoHelper skysitePhotoHelper = new SkysitePhotoHelper();
                        SkysitePhoto skysitePhoto = skysitePhotoHelper.createAlbumPhoto(mActivity, 0, punchAttachment);
                        skysitePhoto.setOriginalFileName(punchAttachment.getOriginalFileName());
                        skysitePhotoHelper.saveLocalyCreatedPhoto(skysitePhoto);
                        new AlbumHelper(NetworkMonitor.getContext()).updateGalleryAlbumCount(punchAttachment.getPINProjectID(), punchAttachment.getPWUserID());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPunchDetailUtility(PunchCreateUtility punchDetailUtility) {
        this.punchDetailUtility = punchDetailUtility;
    }

    /**
     * Opens the audio recorder with this object as listener, then resizes its dialog to the screen
     * size. The finished path returns in onAudioRecordingComplete.
     */
    public void showAudioPopupView() {
        AudioPopup audioPopup = new AudioPopup(mActivity, this);
        audioPopup.show(mActivity.getWindowManager().getDefaultDisplay());
        int[] screenWidthHeight = ResizeDialog.getInsance().getScreenWidthHeight(mActivity);
        ResizeDialog.getInsance().resizeAudioDialog(mActivity, mActivity.getResources().getConfiguration(), audioPopup.getDialog(), screenWidthHeight[0], screenWidthHeight[1]);

    }

}
