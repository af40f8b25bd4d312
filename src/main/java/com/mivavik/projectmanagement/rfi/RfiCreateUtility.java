/*
 * Drives the form for creating or editing an RFI inside a dialog, either anchored popups on
 * tablets or bottom sheets on phones. It reads the form's views, fills them from a draft RFIMaster
 * when one is passed in, and lets the user pick a To user, Cc users, disciplines, sheet numbers
 * and attachments. The users come from a server call, and the disciplines and sheet numbers come
 * from the local database. Attachments from the camera, gallery, device storage or project folders
 * are all held in one insertion-ordered map keyed by original file name, which feeds the
 * attachment list. Saving builds a new RFIMaster graph (detail, recipients, attachments, history,
 * properties, disciplines), stores it locally, and reports it to the success listener before the
 * dialog closes.
 */
package com.mivavik.projectmanagement.rfi;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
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
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.utils.DateTimeUtils;
import com.mivavik.utils.SortByPWUserID;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.customview.TagView;
import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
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
import java.util.ArrayList;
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

import android.util.Log;


/**
 * Acts as the listener for its own clicks, the user-list network result, contact and attachment
 * adapters, the discipline and sheet lists, remote file copies and camera permission results, so
 * most flows come back into this one instance.
 */
public class RfiCreateUtility implements View.OnClickListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, DisciplineAdapter.OnItemClickListener, SheetNoAdapter.SheetNoListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiCreateUtility.class.getSimpleName();

    /**
     * Rows of whichever camera or folder option popup was opened last; permissionGranted re-clicks
     * llCamera, so it refers to the most recent camera popup.
     */
    public LinearLayout llCamera, llVideo, llGallery, llExternal, llFolderFile;
    private Activity mActivity;
    private View rfiCreateView;
    private TextView tvClose;
    private LinearLayout rfiSaveAsDraftOrCreate;
    private ImageView ivAnchorTop, ivAnchorBottom, ivFolder, ivCamera, ivAudio;
    private TextView tvTo, tvCc,tvSpecification,tvBy,tvDueDate,tvDiscipline,tvSheetNo,tvBuilding;
    private EditText etSubject, etQuestion,etCustomAttributes;
    private FrameLayout flSelectAssgnTo, flSelectAssgnCc, flDiscipline, flSheetNo;
    private TagContainerLayout toTagContainer, ccTagContainer, disciplineTagContainer, sheetNoTagContainer;
    private EditText etSpecification, etComment, etSearch;
    private ImageView ivSearch;
    private TextView tvDone, tvNoResultFound;
    private LinearLayout llRfiSaveAsDraft, llRfiCreate;
    private CheckBox chkBoxPotCost, chkBoxPotSehCost;
    /**
     * Holds the draft passed to the constructor until saveRfi replaces it with the newly built
     * master; createRfiMaster reads the old value before that swap happens.
     */
    private RFIMaster rfiMaster;
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private Dialog rfiCreateDialog;
    private DialogFragment fragment;
    private Enums.SheetNoDiscipline disciplineOrSheetNo;
    private RecyclerView recylerViewAssignTo;
    private RecyclerView recylerViewDisciplineOrSheetNo;
    private ContactListAdapter contactAdapter;
    private DisciplineAdapter disciplineAdapter;
    private SheetNoAdapter sheetNoAdapter;
    private View rootLayout;
    private ScrollView scrollView;
    private TextView tvQuestion, tvRFIStatus, tvPCI, tvPSI, tvRfiNoAndSubject, tvAddComment, tvAnswer;
    private ImageView ivRfiStatusIcon;
    private RecyclerView recyclerViewRfiCreateAttachmentList, recyclerViewRfiHistoryList;
    private RFIHistoryAdapter mAdapter;
    private TextView tvNoAttachment, tvHeader;
    private RfiCommentAttachmentAdapter rfiAttachmentAdapter;

    private PopupContainer popupContainer;
    private PopupUtils popupUtils;

    private ARCBottomSheetDialog createOrSaveAsDraftBottomSheet, fetchAssignToOrCCUserBottomSheet, showCameraOptionPopupViewBottomSheet, showFolderOptionPopupViewBottomSheet,showDisciplineOrSheetNoPopupBottomSheet;
    private ProgressBar assignToProgressBar;
    /**
     * Starts as an empty user whose PWUserID is null, so createRfiRecipientList adds no To
     * recipient until a user is picked or loaded from a draft; removing the To tag sets it to
     * null.
     */
    private PunchUser assignToUser = new PunchUser();
    /**
     * Cc users keyed by email, so picking the same address twice keeps one entry; the Cc tag texts
     * are the same emails, which lets a tag cross-click remove the matching entry.
     */
    private HashMap<String, PunchUser> ccUserList = new HashMap<>();
    /**
     * Remembers whether the open user picker is for To or Cc, because the asynchronous server
     * result arrives later in onResult and must be filtered for that role.
     */
    private Enums.UserType userType;
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;
    private ArrayList<ProjectSettingsList> rfiPropertiesList;
    /**
     * One EditText per custom RFI property, in the same order as rfiPropertiesList; both draft
     * loading and saving match values to properties by index.
     */
    private ArrayList<EditText> rfiPropertyEditTextList = new ArrayList<>();
    private ArrayList<String> disciplineList = new ArrayList<>();
    /**
     * Sheet-number attachment candidates; each tag in sheetNoTagContainer is matched to an entry
     * here by document name when the RFI is saved.
     */
    private ArrayList<RFIAttachment> sheetNoList = new ArrayList<>();
    private LinearLayout customProp;
    private LinearLayoutManager mLayoutManager;
    /**
     * Document whose sheet number is tied to this RFI; its tag cannot be removed and the sheet
     * adapter is told about it.
     */
    private DocumentSkysite rfiLinkedDocument;
    private TextView attachmentSection;
    private LinearLayout llAttachmentExpandColapse, llAttachments;
    /**
     * All attachments shown in the list, keyed by original file name, so a second pick with the
     * same key replaces the first; LinkedHashMap keeps the list in pick order.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueRFIAttachmentList = new LinkedHashMap<>();
    /**
     * Project documents and photos chosen through the folder chooser, keyed by original file name;
     * these are handed back to the chooser as its current selection.
     */
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<String, Object>();
    private RfiCreateUtility rfiCreateUtility;

    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private AttachmentPicker permissionHandler;
    private String galleryImagePath;
    public AppPermissionSingleTone appPermissionSingleTone;

    private Snackbar mSnackbar;


    /**
     * Views must be bound by initId before events wires listeners and initView styles and fills
     * them; the attachment picker is created first because the camera rows check permissions
     * through it.
     */
    public RfiCreateUtility(Activity mActivity, View rfiCreateView, Dialog rfiCreateDialog, RFIMaster rfiMaster, DialogFragment fragment, PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        this.mActivity = mActivity;
        this.rfiCreateView = rfiCreateView;
        this.rfiMaster = rfiMaster;
        this.rfiCreateDialog = rfiCreateDialog;
        this.fragment = fragment;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        permissionHandler = new AttachmentPicker(mActivity,this);
        initId(rfiCreateView);
        events();
        initView();

        appPermissionSingleTone = AppPermissionSingleTone.getInstance(mActivity);
    }

    /**
     * Adds each path in turn through the single-path overload; an exception stops the rest of the
     * list but is caught here.
     */
    public void createRfiAttachment(ArrayList<String> filePathList, Enums.Attachment attachmentType, int type) {
        try {
            for (String filePath : filePathList) {
                createRfiAttachment(filePath, attachmentType, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a folder-chooser result: earlier folder picks are cleared first, so the new
     * selection replaces the old one rather than adding to it.
     */
    public void createRfiAttachment(Bundle bundle, Enums.Attachment attachmentType, int type) {
        try {
            filterFolderFileAttachment();
            ArrayList<DocumentSkysite> docSkysite = new ArrayList<>();
            // The bundle must hold both lists; if either key is missing, addAll receives null,
            // throws, and the catch below stops the whole import.
            docSkysite.addAll((ArrayList<DocumentSkysite>) bundle.getSerializable("selected_doc_list"));

            ArrayList<SkysitePhoto> photo = new ArrayList<>();
            photo.addAll((ArrayList<SkysitePhoto>) bundle.getSerializable("selected_photo_list"));

            for (DocumentSkysite documentSkysite : docSkysite) {
                uniqueSelectedAttachment.put(documentSkysite.getOriginalFileName(), documentSkysite);
                // Each local path is the download folder for the item's original file name and
                // project, with the document or image name appended as the last segment.
                String fullFilePath = FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID().toString()).getAbsolutePath();
                fullFilePath = new File(fullFilePath, documentSkysite.getDocumentName()).getAbsolutePath();
                createRfiAttachment(fullFilePath, documentSkysite, attachmentType, type);
            }

            for (SkysitePhoto skysitePhoto : photo) {
                uniqueSelectedAttachment.put(skysitePhoto.getOriginalFileName(), skysitePhoto);
                String fullFilePath = FrameworkUtil.getDownloadPath(skysitePhoto.getOriginalFileName(), skysitePhoto.getPINProjectID().toString()).getAbsolutePath();
                fullFilePath = new File(fullFilePath, skysitePhoto.getImageName()).getAbsolutePath();
                // Photos always go in as type 14, whatever type the caller passed, so they take
                // the album-photo branch of the builder.
                createRfiAttachment(fullFilePath, skysitePhoto, attachmentType, 14);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the size from the file on disk; File.length returns 0 for a path that does not exist.
     * The size is passed boxed as a Long, which selects the Long branch of the builder.
     */
    public void createRfiAttachment(String filePath, Enums.Attachment attachmentType, int type) {
        long fileSize = new File(filePath).length();
        createRfiAttachment(filePath, fileSize, attachmentType, type);
    }

    /**
     * Builds one RFIAttachment and adds it to the shared map and list. The object argument chooses
     * where size, ids and original name come from, and type chooses object type, sync flags and
     * naming. Any exception, such as a non-numeric document size, drops this attachment and only
     * prints the stack trace.
     */
    public void createRfiAttachment(String filePath, Object object, Enums.Attachment attachmentType, int type) {
        try {
            RFIAttachment rfiAttachment = new RFIAttachment();
            Long fileSize = 0L;
            Long docRevID = 0L;
            Long objectID = 0L;
            String originalFileName = "";
            if (object instanceof DocumentSkysite) {
                // A document's size is stored as text, so it is parsed here; for a document the
                // same revision id serves as both revision id and object id.
                fileSize = Long.parseLong(((DocumentSkysite) object).getFilesize());
                docRevID = ((DocumentSkysite) object).getDocumentRevisionID();
                objectID = ((DocumentSkysite) object).getDocumentRevisionID();
                originalFileName = ((DocumentSkysite) object).getOriginalFileName();
                rfiAttachment.setOriginalExtension( ((DocumentSkysite) object).getOriginalExtension());
            } else if (object instanceof SkysitePhoto) {
                fileSize = ((SkysitePhoto) object).getFileSize();
                // The album image id is narrowed to int and then widened back to long for the
                // object id.
                objectID = (long) ((SkysitePhoto) object).getPWPProjectAlbumImageID().intValue();
                originalFileName = ((SkysitePhoto) object).getOriginalFileName();
                rfiAttachment.setOriginalExtension( ((SkysitePhoto) object).getOriginalExtension());
            } else if (object instanceof Long) {
                fileSize = (Long) object;
                rfiAttachment.setOriginalExtension( Utils.getFileExtension(filePath));
            }
            rfiAttachment.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension()));
            rfiAttachment.setRFIAttachmentID(0L);
            rfiAttachment.setPWUserID(FrameworkUtil.getUserId());
            rfiAttachment.setPINProjectID(FrameworkUtil.getPINProjectId());
            rfiAttachment.setRFIID(0L);
            rfiAttachment.setRFIClientID(0L);
            String splitedPath[] = filePath.split("/");
            // Takes the last path segment and cuts at its final dot; for example
            // "/x/photo.final.jpg" gives "photo.final", while "/x/README" stays "README".
            String fileName = splitedPath[splitedPath.length - 1].contains(".") ? splitedPath[splitedPath.length - 1].substring(0, splitedPath[splitedPath.length - 1].lastIndexOf('.')) : splitedPath[splitedPath.length - 1];
            rfiAttachment.setDocumentName(fileName); // file name without extension
            rfiAttachment.setFilePath(filePath);
            rfiAttachment.setFileSize(fileSize);
            rfiAttachment.setIsCommentAttachment(attachmentType.getCode());
            rfiAttachment.setRFIClientID(0L);
            // Type 14 marks an existing album photo and type 13 a project document; both keep
            // their server original name and get sync and process flags of 2, which
            // savePhotoToSkysitePhoto checks so it does not store them again as new photos.
            if (type == 14) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(2L);
                rfiAttachment.setInProcess(2L);
                rfiAttachment.setObjectID(objectID);
                rfiAttachment.setOriginalFileName(originalFileName);
            } else if (type == 13) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(2L);
                rfiAttachment.setInProcess(2L);
                rfiAttachment.setDocumentRevisionID(docRevID);
                rfiAttachment.setObjectID(objectID);
                rfiAttachment.setOriginalFileName(originalFileName);
            } else if (type == 1 || type == 111) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(0L);
                rfiAttachment.setInProcess(0L);
                rfiAttachment.setDocumentRevisionID(0L);
                rfiAttachment.setOriginalFileName(GUIDARC.generateGuid());
            } else {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PUNCH.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.EXTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(0L);
                rfiAttachment.setInProcess(0L);
                rfiAttachment.setDocumentRevisionID(0L);
                rfiAttachment.setOriginalFileName(GUIDARC.generateGuid());
            }

            rfiAttachment.setDownloadUrl("");
            rfiAttachment.setUploadOrDownload(1);

            // Keyed by original file name, which for types 13 and 14 lets a repeated pick of the
            // same item overwrite the earlier entry.
            uniqueRFIAttachmentList.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
            // The adapter receives a fresh copy of the map's values, so later map changes reach
            // the list only through another setRfiAttachmentList call.
            rfiAttachmentAdapter.setRfiAttachmentList(new ArrayList<RFIAttachment>(uniqueRFIAttachmentList.values()));
            rfiAttachmentAdapter.notifyDataSetChanged();
            recyclerViewRfiCreateAttachmentList.setAdapter(rfiAttachmentAdapter);
            scrollToLastAttachment();
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the scroll to the view's queue so it runs after the new row has been laid out;
     * scrolling at once would stop short of the new last item.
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
     * Each pass looks at the key that currently comes first in uniqueSelectedAttachment. When that
     * key is also in the attachment map, both entries are removed and i is stepped back, so the
     * next pass reads the new first key. The loop stops once the index reaches the size of the
     * selection map.
     */
    private void filterFolderFileAttachment() {
        try {
            for (int i = 0; i < uniqueSelectedAttachment.size(); i++) {
                String key = uniqueSelectedAttachment.keySet().iterator().next();
                if (uniqueRFIAttachmentList.containsKey(key)) {
                    uniqueRFIAttachmentList.remove(key);
                    rfiAttachmentAdapter.setRfiAttachmentList(new ArrayList<RFIAttachment>(uniqueRFIAttachmentList.values()));
                    rfiAttachmentAdapter.notifyDataSetChanged();

                    uniqueSelectedAttachment.remove(key);
                    recyclerViewRfiCreateAttachmentList.setAdapter(rfiAttachmentAdapter);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views that live in the inflated form; the popup views are bound later, each time a
     * popup or bottom sheet is built.
     */
    private void initId(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        rfiSaveAsDraftOrCreate = (LinearLayout) view.findViewById(R.id.rfiSaveAsDraftOrCreate);
        ivFolder = (ImageView) view.findViewById(R.id.ivFolder);
        ivCamera = (ImageView) view.findViewById(R.id.ivCamera);
        ivAudio = (ImageView) view.findViewById(R.id.ivAudio);
        tvTo = (TextView) view.findViewById(R.id.tvTo);
        tvCc = (TextView) view.findViewById(R.id.tvCc);
        toTagContainer = (TagContainerLayout) view.findViewById(R.id.toTagContainer);
        ccTagContainer = (TagContainerLayout) view.findViewById(R.id.ccTagContainer);
        disciplineTagContainer = (TagContainerLayout) view.findViewById(R.id.disciplineTagContainer);
        sheetNoTagContainer = (TagContainerLayout) view.findViewById(R.id.sheetNoTagContainer);
        tvDiscipline = (TextView) view.findViewById(R.id.tvDiscipline);
        tvSheetNo = (TextView) view.findViewById(R.id.tvSheetNo);
        etSubject = (EditText) view.findViewById(R.id.etSubject);
        flSelectAssgnTo = (FrameLayout) view.findViewById(R.id.flSelectAssgnTo);
        flSelectAssgnCc = (FrameLayout) view.findViewById(R.id.flSelectAssgnCc);
        flDiscipline = (FrameLayout) view.findViewById(R.id.flDiscipline);
        flSheetNo = (FrameLayout) view.findViewById(R.id.flSheetNo);
        etSpecification = (EditText) view.findViewById(R.id.etSpecification);
        chkBoxPotCost = (CheckBox) view.findViewById(R.id.chkBoxPotCost);
        chkBoxPotSehCost = (CheckBox) view.findViewById(R.id.chkBoxPotSehCost);
        etQuestion = (EditText) view.findViewById(R.id.etQuestion);
        recyclerViewRfiCreateAttachmentList = (RecyclerView) view.findViewById(R.id.rfiCreateAttachmentList);
        tvNoAttachment = (TextView) view.findViewById(R.id.tvNoAttachment);
        customProp = view.findViewById(R.id.llCustomField);
    }

    /**
     * Styles the four tag boxes alike, loads the linked document and custom properties, sets up
     * the attachment list, fills the form from a draft, and hooks the back key. The order matters:
     * populateRfiProperties must create the property fields before populateDraftRFIDetails writes
     * draft values into them.
     */
    private void initView() {
        toTagContainer.setTheme(-1);
        toTagContainer.setTagBackgroundColor(Color.WHITE);
        toTagContainer.setBorderColor(Color.WHITE);
        toTagContainer.setTagBorderColor(Color.GRAY);
        toTagContainer.setBackgroundColor(Color.TRANSPARENT);
        toTagContainer.setTagTextColor(Color.BLACK);

        ccTagContainer.setTheme(-1);
        ccTagContainer.setTagBackgroundColor(Color.WHITE);
        ccTagContainer.setBorderColor(Color.WHITE);
        ccTagContainer.setTagBorderColor(Color.GRAY);
        ccTagContainer.setBackgroundColor(Color.TRANSPARENT);
        ccTagContainer.setTagTextColor(Color.BLACK);

        disciplineTagContainer.setTheme(-1);
        disciplineTagContainer.setTagBackgroundColor(Color.WHITE);
        disciplineTagContainer.setBorderColor(Color.WHITE);
        disciplineTagContainer.setTagBorderColor(Color.GRAY);
        disciplineTagContainer.setBackgroundColor(Color.TRANSPARENT);
        disciplineTagContainer.setTagTextColor(Color.BLACK);

        sheetNoTagContainer.setTheme(-1);
        sheetNoTagContainer.setTagBackgroundColor(Color.WHITE);
        sheetNoTagContainer.setBorderColor(Color.WHITE);
        sheetNoTagContainer.setTagBorderColor(Color.GRAY);
        sheetNoTagContainer.setBackgroundColor(Color.TRANSPARENT);
        sheetNoTagContainer.setTagTextColor(Color.BLACK);

        // A linked document is loaded only for a draft whose revision id is above 0; a new RFI
        // gets one later through addCurrentSheetNumber.
        if (rfiMaster != null && rfiMaster.getIsDraft() == 1 && rfiMaster.getDocumentRevisionID() > 0) {
            rfiLinkedDocument = PunchRfiSubmittalUtils.getLinkedDocument(rfiMaster);
        }
        rfiPropertiesList = PunchRfiSubmittalUtils.fetchPropertiesByModuleType(Enums.ModuleType.RFI.getCode());

        populateRfiProperties();
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewRfiCreateAttachmentList.setLayoutManager(mLayoutManager);
        if (FrameworkUtil.isTablet(mActivity)) {
            recyclerViewRfiCreateAttachmentList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // On tablets each attachment row gets 5 px side insets and a 2 px bottom gap.
                    outRect.left = 5;
                    outRect.right = 5;
                    outRect.bottom = 2;
                }
            });
        }
        // Built here even when the list is empty, so createRfiAttachment always has an adapter; a
        // draft replaces it in populateRFICreateAttachment.
        rfiAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueRFIAttachmentList.values()), this,false);
        recyclerViewRfiCreateAttachmentList.setAdapter(rfiAttachmentAdapter);
        if (rfiMaster != null && rfiMaster.getIsDraft()==1) {
            populateDraftRFIDetails();
        }

        if (rfiCreateDialog instanceof Dialog) {
            rfiCreateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Reacts only on key release, so a single back press is handled once;
                    // returning true consumes the key so the dialog does not close by itself, and
                    // the listener decides instead.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isUnsavedDataAvailable()) {
                            PunchRfiSubmittalUtils.showConfirmationCreateDialog(mActivity, false, popupDialogCancelSuccessListener, null);
                        } else {
                            popupDialogCancelSuccessListener.onCancel(null);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        // Created up front because addCurrentSheetNumber and both sheet pickers call methods on
        // it, and they can run before any sheet popup has been opened.
        sheetNoAdapter = new SheetNoAdapter(mActivity, getSheetNoListName(sheetNoList), sheetNoTagContainer.getTags(), this);

        etSubject.setFilters(Utils.getPermittedSymbolAndLengthFilterForRFISubject());
        etSpecification.setFilters(Utils.getPermittedSymbolAndLengthFilter());
        etQuestion.setFilters(Utils.getPermittedSymbolForComment());

        // Keyboard-aware resizing is set up only on tablets, and only when there is a dialog to
        // resize.
        if (FrameworkUtil.isTablet(mActivity) && rfiCreateDialog!=null) {
            popupResize();
        }

    }

    /**
     * Maps attachments to their document names in list order; these names are both what the sheet
     * picker shows and what getSheetNoAttachmentList later matches tags against.
     */
    private ArrayList<String> getSheetNoListName(List<RFIAttachment> attachmentList) {
        ArrayList<String> sheetNoNameList = new ArrayList<>();
        try {
            for (RFIAttachment rfiAttachment : attachmentList) {
                sheetNoNameList.add(rfiAttachment.getDocumentName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sheetNoNameList;
    }

    /**
     * Fills each part of the form from the stored draft, each reading its rows by the draft's
     * RFIClientID; each helper catches its own errors, so one failing part does not stop the
     * others.
     */
    private void populateDraftRFIDetails() {
        populateRFIRecipient();
        populateDiscipline();
        populateSheetNo();
        populateRFIOtherDetails();
        populateRFIAttributes();
        populateRFICreateAttachment();
    }

    /**
     * Null fields are skipped so the field keeps whatever is already shown; each check box is
     * ticked only when the stored flag equals 1.
     */
    private void populateRFIOtherDetails() {
        try {
            if (rfiMaster.getSubject() != null) {
                etSubject.setText(rfiMaster.getSubject());
            }
            if (rfiMaster.getSpecification() != null) {
                etSpecification.setText(rfiMaster.getSpecification());
            }
            if (rfiMaster.getQuestion() != null) {
                etQuestion.setText(rfiMaster.getQuestion());
            }
            if (rfiMaster.getHasPotentialCostImpact() != null) {
                chkBoxPotCost.setChecked(rfiMaster.getHasPotentialCostImpact() == 1);
            }
            if (rfiMaster.getHasPotentialScheduleImpact() != null) {
                chkBoxPotSehCost.setChecked(rfiMaster.getHasPotentialScheduleImpact() == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs stored property values with the property fields by position: value j goes into field
     * j. If there are more stored values than fields, get(j) throws and the catch leaves the
     * remaining values unset.
     */
    private void populateRFIAttributes() {
        try {
            List<RFIProperty> rfiPropertyList = PunchRfiSubmittalUtils.getRFIPropertyListByRFIClientID(rfiMaster);
            for (int j = 0; j < rfiPropertyList.size(); j++) {
                rfiPropertyEditTextList.get(j).setText(rfiPropertyList.get(j).getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the To and Cc state from stored recipients: Cc rows go into ccUserList keyed by
     * email, and the To row sets assignToUser. Each recipient's PunchUser row is looked up by user
     * id and the first result is taken; if that lookup returns nothing, get(0) throws and the rest
     * of this method, including the tag updates, is skipped.
     */
    private void populateRFIRecipient() {
        try {
            rfiRecipientList = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfiMaster);
            List<String> ccEmailList = new ArrayList<>();
            String toEmail = "";
            for (int i = 0; i < rfiRecipientList.size(); i++) {
                if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.CC.getCode()) {
                    ccEmailList.add(rfiRecipientList.get(i).getEmail());
                    ccUserList.put(rfiRecipientList.get(i).getEmail(), (PunchUser) ((List) SQLOperation.select(PunchUser.class, "SELECT * FROM PunchUser WHERE PWUserID=" + rfiRecipientList.get(i).getRFIRecipientUserID())).get(0));
                } else if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.TO.getCode()) {
                    // With several To rows the last one wins, because each overwrites toEmail and
                    // assignToUser.
                    toEmail = rfiRecipientList.get(i).getEmail();
                    assignToUser = (PunchUser) ((List) SQLOperation.select(PunchUser.class, "SELECT * FROM PunchUser WHERE PWUserID=" + rfiRecipientList.get(i).getRFIRecipientUserID())).get(0);
                }
            }
            if (toEmail.trim().length() > 0) {
                toTagContainer.setTags(toEmail);
            }
            if (ccEmailList.size() > 0) {
                ccTagContainer.setTags(ccEmailList);
            }
            // Hides the To and Cc labels when their box has a tag and shows them otherwise; this
            // same rule is used wherever tags change.
            if (toTagContainer.getTags().size() > 0) {
                tvTo.setVisibility(View.GONE);
            } else {
                tvTo.setVisibility(View.VISIBLE);
            }
            if (ccTagContainer.getTags().size() > 0) {
                tvCc.setVisibility(View.GONE);
            } else {
                tvCc.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list when the map has any entry and the "no attachment" text when it is empty; it
     * reads the map, not the adapter.
     */
    private void showOrHideCommentAttachmentAdapter() {
        try {
            if (uniqueRFIAttachmentList.size() > 0) {
                recyclerViewRfiCreateAttachmentList.setVisibility(View.VISIBLE);
                tvNoAttachment.setVisibility(View.GONE);
            } else {
                recyclerViewRfiCreateAttachmentList.setVisibility(View.GONE);
                tvNoAttachment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the draft's create-time attachments into the map, replaces the adapter so the list
     * starts with them, and updates the empty-state view.
     */
    private void populateRFICreateAttachment() {
        try {
            List<RFIAttachment> rfiAttachmentList = PunchRfiSubmittalUtils.getRFIAttachmentByRFIClientID(rfiMaster, Enums.RFIAttachmentType.CREATE);
            for (RFIAttachment rfiAttachment : rfiAttachmentList) {
                uniqueRFIAttachmentList.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
            }
            rfiAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueRFIAttachmentList.values()), this,false);
            recyclerViewRfiCreateAttachmentList.setAdapter(rfiAttachmentAdapter);
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own local list, separate from the disciplineList field, and replaces all discipline
     * tags with the stored names.
     */
    private void populateDiscipline() {
        try {
            List<String> disciplineList = new ArrayList<>();
            List<RFIDiscipline> rfiDisciplineList = PunchRfiSubmittalUtils.getRFIDisciplineByRFIClientID(rfiMaster);
            for (int i = 0; i < rfiDisciplineList.size(); i++) {
                disciplineList.add(rfiDisciplineList.get(i).getDiscipline());
            }
            disciplineTagContainer.setTags(disciplineList);
            if (disciplineTagContainer.getTags().size() > 0) {
                tvDiscipline.setVisibility(View.GONE);
            } else {
                tvDiscipline.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the extension when the stored name lacks it, so "A-101" with ".pdf" becomes
     * "A-101.pdf". The attachment's name is updated too, so the tag text and the name still match
     * when getSheetNoAttachmentList pairs them at save time.
     */
    private void populateSheetNo() {
        try {
            List<String> sheetNo = new ArrayList<>();
            List<RFIAttachment> rfiAttachmentList = PunchRfiSubmittalUtils.getRFISheetNoAttachmentByRFIClientID(rfiMaster);
            for (RFIAttachment rfiAttachment : rfiAttachmentList) {
                String sheetName = rfiAttachment.getDocumentName();
                if (rfiAttachment.getOriginalExtension() != null && !sheetName.endsWith(rfiAttachment.getOriginalExtension())) {
                    sheetName = sheetName + rfiAttachment.getOriginalExtension();
                }
                sheetNo.add(sheetName);
                rfiAttachment.setDocumentName(sheetName);
                sheetNoList.add(rfiAttachment);
            }
            sheetNoTagContainer.setTags(sheetNo);
            if (sheetNoTagContainer.getTags().size() > 0) {
                tvSheetNo.setVisibility(View.GONE);
            } else {
                tvSheetNo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one optional field per RFI property, hinted with the property name and an optional
     * marker. Focus by touch is kept while plain focus is turned off. The first field goes in at
     * child index 6 and each later one goes one slot further on, so the fields keep property
     * order. customProp must already hold at least six children for these indexes to be valid.
     */
    private void populateRfiProperties() {
        try {
            rfiPropertyEditTextList.clear();
            if (rfiPropertiesList != null && rfiPropertiesList.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                int index = 0;
                for (ProjectSettingsList projectSettingsList : rfiPropertiesList) {
                    View customAttribute = inflater.inflate(R.layout.custom_attributes, null);
                    etCustomAttributes = customAttribute.findViewById(R.id.etCustomAttributes);
                    etCustomAttributes.setFocusable(false);
                    etCustomAttributes.setFocusableInTouchMode(true);
                    etCustomAttributes.setHint(projectSettingsList.getPropertyName() + " (" + mActivity.getResources().getString(R.string.str_Optional) + ")");
                    etCustomAttributes.setFilters(Utils.getPermittedSymbolAndLengthFilterForRFICustomAttribute());
                    // custom fields are inserted after the fixed rows of the form
                    customProp.addView(customAttribute, index + 6);
                    rfiPropertyEditTextList.add(etCustomAttributes);
                    index++;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the fixed form controls to onClick and gives each tag box its own cross-click
     * handling; plain and long tag clicks only log or do nothing.
     */
    private void events() {
        tvClose.setOnClickListener(this);
        rfiSaveAsDraftOrCreate.setOnClickListener(this);
        flSelectAssgnTo.setOnClickListener(this);
        flSelectAssgnCc.setOnClickListener(this);
        flDiscipline.setOnClickListener(this);
        flSheetNo.setOnClickListener(this);
        ivFolder.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        toTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d(TAG, "Tag Click ->" + text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // When the last To tag is removed, assignToUser becomes null, so a later save adds
                // no To recipient and the Cc picker gets no To user to exclude.
                toTagContainer.removeTag(position);
                if (toTagContainer.getTags().size() > 0) {
                    tvTo.setVisibility(View.GONE);
                } else {
                    assignToUser = null;
                    tvTo.setVisibility(View.VISIBLE);
                }
            }
        });
        ccTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d(TAG, "Tag Click ->" + text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // The Cc map entry is removed by the tag's text before the tag itself is removed,
                // because after removeTag the position would point at a different tag.
                ccUserList.remove(ccTagContainer.getTags().get(position));
                ccTagContainer.removeTag(position);
                if (ccTagContainer.getTags().size() > 0) {
                    tvCc.setVisibility(View.GONE);
                } else {
                    tvCc.setVisibility(View.VISIBLE);
                }
            }
        });
        disciplineTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d(TAG, "Tag Click ->" + text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                disciplineTagContainer.removeTag(position);
                if (disciplineTagContainer.getTags().size() > 0) {
                    tvDiscipline.setVisibility(View.GONE);
                } else {
                    tvDiscipline.setVisibility(View.VISIBLE);
                }
            }
        });
        sheetNoTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d(TAG, "Tag Click ->" + text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // the linked document's sheet number cannot be removed
                if (rfiLinkedDocument == null || !rfiLinkedDocument.getDocumentName().equalsIgnoreCase(sheetNoTagContainer.getTagText(position))) {
                    sheetNoTagContainer.removeTag(position);
                    if (sheetNoTagContainer.getTags().size() > 0) {
                        tvSheetNo.setVisibility(View.GONE);
                    } else {
                        tvSheetNo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.tvClose) {
            // The keyboard is hidden first so it does not stay over the confirmation dialog.
            dismissKeyboard(etQuestion);
            // With unsaved input, the user is asked before the form is discarded; otherwise the
            // cancel listener is called at once.
            if (isUnsavedDataAvailable()) {
                PunchRfiSubmittalUtils.showConfirmationCreateDialog(mActivity, false, popupDialogCancelSuccessListener, null);
            } else {
                popupDialogCancelSuccessListener.onCancel(null);
            }
        } else if (view.getId() == R.id.rfiSaveAsDraftOrCreate) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showCreateOrSaveAsDraftPopup(view);
            } else {
                showCreateOrSaveAsDraftBottomSheet();
            }

        } else if (view.getId() == R.id.flSelectAssgnTo) {
            if (FrameworkUtil.isTablet(mActivity)) {
                fetchAssignToOrCCUser(view, Enums.UserType.TO);
            } else {
                fetchAssignToOrCCUserBottomSheet(Enums.UserType.TO);
            }
        } else if (view.getId() == R.id.flSelectAssgnCc) {
            if (FrameworkUtil.isTablet(mActivity)) {
                fetchAssignToOrCCUser(view, Enums.UserType.CC);
            } else {
                fetchAssignToOrCCUserBottomSheet(Enums.UserType.CC);
            }
        } else if (view.getId() == R.id.flDiscipline) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showDisciplineOrSheetNoPopup(view, Enums.SheetNoDiscipline.DISCIPLINE);
            } else {
                showDisciplineOrSheetNoPopupBottomSheet(Enums.SheetNoDiscipline.DISCIPLINE);
            }
        } else if (view.getId() == R.id.flSheetNo) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showDisciplineOrSheetNoPopup(view, Enums.SheetNoDiscipline.SHEET_NO);
            } else {
                showDisciplineOrSheetNoPopupBottomSheet(Enums.SheetNoDiscipline.SHEET_NO);
            }
        }else if (view.getId() == R.id.ivFolder) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showFolderOptionPopupView(view);
            } else {
                showFolderOptionPopupViewBottomSheet();
            }
        } else if (view.getId() == R.id.ivCamera) {
            if (FrameworkUtil.isTablet(mActivity)) {
                showCameraOptionPopupView(view);
            } else {
                showCameraOptionPopupViewBottomSheet();
            }
        } else if (view.getId() == R.id.ivAudio) {

        }
    }

    /**
     * Builds a fresh bottom sheet on every tap and keeps it in a field, because saveRfi dismisses
     * that sheet after a save on phones.
     */
    private void showCreateOrSaveAsDraftBottomSheet() {
        createOrSaveAsDraftBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.create_or_save_as_draft_popup);
        llRfiSaveAsDraft = (LinearLayout) createOrSaveAsDraftBottomSheet.getDialog().findViewById(R.id.llSaveAsDraft);
        llRfiCreate = (LinearLayout) createOrSaveAsDraftBottomSheet.getDialog().findViewById(R.id.llCreate);
        llRfiSaveAsDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRfi(true);
            }
        });
        llRfiCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRfi(false);
            }
        });
        createOrSaveAsDraftBottomSheet.show();
        createOrSaveAsDraftBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Shows a two-row popup with no arrow, anchored above or below the save button: 65sdp wide and
     * twice 20sdp high, one 20sdp row per option. The container is kept in a field so saveRfi can
     * remove it.
     */
    private void showCreateOrSaveAsDraftPopup(View anchorView) {
        RelativeLayout hostView = (RelativeLayout) rfiCreateView.findViewById(R.id.rlRoot);
        RelativeLayout rfiCreatePopUpContainer = (RelativeLayout) rfiCreateView.findViewById(R.id.rfi_create_popup_container);
        popupUtils = new PopupUtils(mActivity, rfiCreatePopUpContainer, hostView);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowPresent(false);
        popupOptions.setOffset(0);
        popupOptions.setBorder(0);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

        float popupWidth = mActivity.getResources().getDimensionPixelSize(R.dimen._65sdp);
        float popupHeight = mActivity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        float[] size = {popupWidth, popupHeight * 2};
        popupContainer = popupUtils.showPopupAroundAnchor(anchorView, size, popupOptions);
        View createOrSaveAsDraftPopup = mActivity.getLayoutInflater().inflate(R.layout.create_or_save_as_draft_popup, null);
        popupContainer.addPopupView(createOrSaveAsDraftPopup, (int) size[0], (int) size[1], 0, 0);
        popupContainer.setPadding(0, 0, 5, 0);

        llRfiSaveAsDraft = createOrSaveAsDraftPopup.findViewById(R.id.llSaveAsDraft);
        llRfiCreate = createOrSaveAsDraftPopup.findViewById(R.id.llCreate);
        llRfiSaveAsDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRfi(true);
            }
        });
        llRfiCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRfi(false);
            }
        });
    }

    private void dismissKeyboard(EditText editText) {
        Utils.closeOrHideKeyboard(mActivity, editText);
    }

    /**
     * Dismisses an ARCPopupWindow or Dialog only when it is showing; for a Dialog it also tells
     * mListener that the RFI-create screen closed. Any exception, including one from mListener, is
     * caught here.
     */
    public void dismissPopup(Object dialog) {
        try {
            if (dialog instanceof ARCPopupWindow) {
                ARCPopupWindow dismissableView = (ARCPopupWindow) dialog;
                if (dismissableView.isShowing()) {
                    dismissableView.dismiss();
                }
            } else if (dialog instanceof Dialog) {
                Dialog dialogs = (Dialog) dialog;
                if (dialogs.isShowing()) {
                    dialogs.dismiss();
                    mListener.onDismiss(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_CREATE, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any input is present: text in the To label, Cc, discipline or sheet tags,
     * non-blank subject or specification, any question text, either impact box ticked, any
     * attachment, or a non-blank custom property. The back key and close button use this to decide
     * whether to confirm.
     */
    private boolean isUnsavedDataAvailable() {
        return tvTo.getText().toString().length() > 0 ||
                ccTagContainer.getTags().size() > 0 ||
                etSubject.getText().toString().trim().length() > 0 ||
                disciplineTagContainer.getTags().size() > 0 ||
                sheetNoTagContainer.getTags().size() > 0 ||
                etSpecification.getText().toString().trim().length() > 0 ||
                etQuestion.getText().toString().length() > 0 ||
                chkBoxPotSehCost.isChecked() ||
                chkBoxPotCost.isChecked() ||
                uniqueRFIAttachmentList.size() > 0 ||
                checkAttributesValue();
    }

    /**
     * Blank-only text does not count; the loop returns on the first field that has non-blank text.
     */
    private boolean checkAttributesValue() {
        for (EditText editText : rfiPropertyEditTextList) {
            if (editText.getText().toString().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validates the form, builds and stores the RFI, and closes the UI. A draft needs only a
     * subject. A full create needs what Utils.checkRFIMandatoryFields accepts, and that method
     * returns an empty string when the fields pass. On failure the message is shown and nothing is
     * saved.
     */
    private void saveRfi(final boolean isDraft) {
        try {
            Utils.closeOrHideKeyboard(etQuestion);
            String checkMessage;
            if (isDraft) {
                if (etSubject.getText().toString().length() < 1) {
                    checkMessage = "Please enter Subject field";
                } else {
                    checkMessage = "";
                }
            } else {
                checkMessage = Utils.checkRFIMandatoryFields(toTagContainer, etSubject.getText().toString(), etQuestion.getText().toString());
            }

            if (checkMessage.equals("")) {
                List<RFIMaster> rfiMasterList = new ArrayList<>();
                // The master must be built and stored in the field first, because every builder
                // below reads this.rfiMaster for the client id, RFI id, project and user.
                rfiMaster = createRfiMaster(isDraft);
                // Building the detail also merges the chosen sheet-number attachments into
                // uniqueRFIAttachmentList, so the photo save below sees them as well.
                List<RFIDetail> rfiDetailList = createRfiDetailList();
                rfiMaster.setRFIDetails(rfiDetailList);
                List<RFIHistory> rfiHistoryList = createRfiHistoryList();
                rfiMaster.setRFIHistorys(rfiHistoryList);
                List<RFIProperty> rfiPropertyList = createRfiPropertyList();
                rfiMaster.setRFIPropertiess(rfiPropertyList);
                List<RFIDiscipline> rfiDisciplineList = createRfiDisciplineList();
                rfiMaster.setRFIDisciplines(rfiDisciplineList);
                rfiMasterList.add(rfiMaster);
                // Locally taken photos are stored as album photos before the RFI is inserted.
                savePhotoToSkysitePhoto(new ArrayList<>(uniqueRFIAttachmentList.values()));
                PunchRfiSubmittalUtils.insertOrReplaceRfiMaster(rfiMasterList);
                // On tablets the save popup is removed from the layout; on phones the save bottom
                // sheet is dismissed, which must exist because this path starts from it.
                if (FrameworkUtil.isTablet(mActivity)) {
                    popupUtils.removePopupFromLayout(popupContainer);
                } else {
                    createOrSaveAsDraftBottomSheet.dismiss();
                }
                // Marks the saved RFI for refresh before handing it to the success listener, then
                // closes the dialog.
                rfiMaster.setNeedRefresh(true);
                popupDialogCancelSuccessListener.onSuccess(rfiMaster);
                dismissPopup(rfiCreateDialog);
            } else {
                Utils.showMessage(checkMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single detail row, which copies id, project, creator, date and draft flag from
     * the master and gets RFI number "0" and no forward; it carries the attachment and recipient
     * lists.
     */
    private List<RFIDetail> createRfiDetailList() {
        List<RFIDetail> rfiDetailList = new ArrayList<>();
        try {
            RFIDetail rfiDetail = new RFIDetail();
            rfiDetail.setRFIDetailID(0L);
            rfiDetail.setRFIID(rfiMaster.getRFIID());
            rfiDetail.setPINProjectID(rfiMaster.getPINProjectID());
            rfiDetail.setRFINumber("0");
            rfiDetail.setSentByRFIRecipientID(0L);
            rfiDetail.setIsForwarded(0);
            rfiDetail.setCreateBy(rfiMaster.getCreateBy());
            rfiDetail.setCreateDate(rfiMaster.getCreateDate());
            rfiDetail.setIsDraft(rfiMaster.getIsDraft());
            rfiDetail.setRFIAttachments(createRfiAttachmentList());
            rfiDetail.setRFIRecipients(createRfiRecipientList());
            rfiDetailList.add(rfiDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiDetailList;
    }

    /**
     * Makes one discipline row per tag, in tag order, tied to the master's client id, project and
     * user. With a current maximum of 7 and three tags, the rows get ids 8, 9 and 10.
     */
    private List<RFIDiscipline> createRfiDisciplineList() {
        List<RFIDiscipline> rfiDisciplineList = new ArrayList<>();
        try {
            if (disciplineTagContainer.getTags().size() > 0) {
                // The first new row takes the current maximum plus one; each following row in this
                // loop takes the next id.
                long disciplineClientID = PunchRfiSubmittalUtils.getMaxClientID(RFIDiscipline.class.getSimpleName(), "RFIDisciplineClientID") + 1L;
                for (String dis : disciplineTagContainer.getTags()) {
                    RFIDiscipline rfiDiscipline = new RFIDiscipline();
                    rfiDiscipline.setRFIDisciplineClientID(disciplineClientID++);
                    rfiDiscipline.setRFIDisciplineID(0L);
                    rfiDiscipline.setRFIID(rfiMaster.getRFIID());
                    rfiDiscipline.setRFIClientID(rfiMaster.getRFIClientID());
                    rfiDiscipline.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiDiscipline.setPWUserID(rfiMaster.getPWUserID());
                    rfiDiscipline.setDiscipline(dis);
                    rfiDisciplineList.add(rfiDiscipline);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiDisciplineList;
    }

    /**
     * Builds one property per configured property, taking the value from the EditText at the same
     * index. The value is the field text as typed, so an empty string is kept. If the two lists
     * differ in length, get throws and the list built so far is returned.
     */
    private List<RFIProperty> createRfiPropertyList() {
        ArrayList<RFIProperty> rfiPropertyList = new ArrayList<>();
        try {
            int homeCount = 0;
            for (ProjectSettingsList projectSettingsList : rfiPropertiesList) {
                RFIProperty rfiProperty = new RFIProperty();
                rfiProperty.setRFIPropertyID(projectSettingsList.getAttributeId());
                rfiProperty.setRFIID(0L);
                rfiProperty.setPWPProjectCustomPropertyID(projectSettingsList.getPWPProjectCustomPropertyID());
                rfiProperty.setValue(rfiPropertyEditTextList.get(homeCount).getText().toString());
                rfiProperty.setPropertyName(projectSettingsList.getPropertyName());
                rfiProperty.setPINProjectID(rfiMaster.getPINProjectID());
                rfiProperty.setPWUserID(rfiMaster.getPWUserID());
                rfiProperty.setRFIClientID(rfiMaster.getRFIClientID());
                rfiPropertyList.add(rfiProperty);
                homeCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiPropertyList;
    }

    /**
     * Builds the request map for the user-list call: the project users URL with the project id
     * query, the headers, an empty JSON body and array, and two boolean flags. The integer keys
     * are what ArcBaseAsyncTask reads.
     */
    private HashMap<Object, Object> getRequestInfo() {
        HashMap<Object, Object> request = new HashMap<>();
        try {
            request.put(1, WebApi.getInstance().getProjectsUserListAPI() + "pinProjectId=" + FrameworkUtil.getPINProjectId());
            request.put(2, getHeaderInfo());
            request.put(3, new JSONObject());
            request.put(4, new JSONArray());
            request.put(5, true);
            request.put(6, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Headers for the call: the session token, the module id and a JSON content type.
     */
    private HashMap<String, String> getHeaderInfo() {
        HashMap<String, String> headerInfo = new HashMap<>();
        try {
            headerInfo.put("TokenKey", FrameworkUtil.getTokenKey());
            headerInfo.put("ModuleId", "PWP");
            headerInfo.put("Content-Type", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerInfo;
    }

    /**
     * Tablet popup for choosing an attachment source. It is one item wide plus 25 px and two items
     * high plus 10 px. Each option removes the popup first and then opens its chooser, through the
     * fragment when there is one so that the result goes there.
     */
    private void showFolderOptionPopupView(View anchorView) {
        RelativeLayout rlRoot = (RelativeLayout) rfiCreateView.findViewById(R.id.rlRoot);
        RelativeLayout rfiCreatePopupContainer = (RelativeLayout) rfiCreateView.findViewById(R.id.rfi_create_popup_container);
        popupUtils = new PopupUtils(mActivity, rfiCreatePopupContainer, rlRoot);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        float popupWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25;
        float popupHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10;
        float[] size = {popupWidth, popupHeight};
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, size, popupOptions);
        View popupView = mActivity.getLayoutInflater().inflate(R.layout.folder_option_popup, null);
        llExternal = (LinearLayout) popupView.findViewById(R.id.llExternal);
        llFolderFile = (LinearLayout) popupView.findViewById(R.id.llFolderFile);
        popupContainer.addPopupView(popupView, (int) size[0], (int) size[1], 0, 0);

        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
                // The folder chooser gets the current folder picks so it can show them as already
                // selected; both branches of the inner condition pass the same list.
                ProjectsFolderFileHelper.showFolderFileChooser(fragment != null ? fragment : mActivity, fragment != null ? new ArrayList<Object>(uniqueSelectedAttachment.values()) : new ArrayList<Object>(uniqueSelectedAttachment.values()));
            }
        });
    }

    /**
     * Phone version of the folder options. It builds a new bottom sheet each time and dismisses it
     * before opening either chooser.
     */
    private void showFolderOptionPopupViewBottomSheet() {
        showFolderOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.folder_option_popup);
        llExternal = (LinearLayout) showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llExternal);
        llFolderFile = (LinearLayout) showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llFolderFile);
        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });
        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                ProjectsFolderFileHelper.showFolderFileChooser(fragment != null ? fragment : mActivity, fragment != null ? new ArrayList<Object>(uniqueSelectedAttachment.values()) : new ArrayList<Object>(uniqueSelectedAttachment.values()));
            }
        });
        showFolderOptionPopupViewBottomSheet.show();
        showFolderOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Tablet popup with camera and gallery options; the video row is hidden. The sizing matches
     * the folder popup.
     */
    private void showCameraOptionPopupView(View anchorView) {
        RelativeLayout rlRoot = (RelativeLayout) rfiCreateView.findViewById(R.id.rlRoot);
        RelativeLayout rfiCreatePopupContainer = (RelativeLayout) rfiCreateView.findViewById(R.id.rfi_create_popup_container);
        popupUtils = new PopupUtils(mActivity, rfiCreatePopupContainer, rlRoot);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        float popupWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25;
        float popupHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10;
        float[] size = {popupWidth, popupHeight};
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, size, popupOptions);
        View popupView = mActivity.getLayoutInflater().inflate(R.layout.camera_option_popup, null);
        llCamera = (LinearLayout) popupView.findViewById(R.id.llCamera);
        llVideo = (LinearLayout) popupView.findViewById(R.id.llVideo);
        llGallery = (LinearLayout) popupView.findViewById(R.id.llGallery);
        llVideo.setVisibility(View.GONE);
        popupContainer.addPopupView(popupView, (int) size[0], (int) size[1], 0, 0);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the camera permission is already granted, the capture starts at once.
                // Otherwise the picker asks for it and the answer comes back through
                // permissionGranted.
                if(permissionHandler.checkCameraPermission()) {
                    popupUtils.removePopupFromLayout(popupContainer);
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                }else {
                    // The snack message is shown only when the system would not show a rationale
                    // and an earlier denial has already been recorded, so the first denial stays
                    // silent. Every denial then sets the flag.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }

            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
    }

    /**
     * Phone version of the camera options: the video row and the divider are hidden. Unlike the
     * tablet popup, the sheet is also dismissed when the permission is missing.
     */
    private void showCameraOptionPopupViewBottomSheet() {
        showCameraOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.camera_option_popup);
        llCamera = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llCamera);
        llVideo = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llVideo);
        llGallery = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llGallery);
        llVideo.setVisibility(View.GONE);
        showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.divider).setVisibility(View.GONE);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(permissionHandler.checkCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                }else {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) && appPermissionSingleTone.isDenyFirstTimeCamera()) {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraOptionPopupViewBottomSheet.dismiss();
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraOptionPopupViewBottomSheet.dismiss();
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
        showCameraOptionPopupViewBottomSheet.show();
        showCameraOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Opens the tablet user picker and starts an asynchronous fetch of the project's users. The
     * list is filled later, in onResult, using userType. The progress bar stays visible until
     * populateToOrCCUserList hides it.
     */
    private void fetchAssignToOrCCUser(View anchorView, final Enums.UserType type) {
        userType = type;
        RelativeLayout hostView = (RelativeLayout) rfiCreateView.findViewById(R.id.rlRoot);
        RelativeLayout rfiCreatePopUpContainer = (RelativeLayout) rfiCreateView.findViewById(R.id.rfi_create_popup_container);
        popupUtils = new PopupUtils(mActivity, rfiCreatePopUpContainer, hostView);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowPresent(false);
        popupOptions.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp));
        popupOptions.setBorder(0);
        popupOptions.setToggleShow(true);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

        float popupWidth = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);
        float popupHeight = mActivity.getResources().getDimensionPixelSize(R.dimen._112sdp);
        float[] size = {popupWidth, popupHeight};
        popupContainer = popupUtils.showPopupAroundAnchor(anchorView, size, popupOptions);
        View contactListPopup = mActivity.getLayoutInflater().inflate(R.layout.contact_list_popup, null);
        popupContainer.addPopupView(contactListPopup, (int) size[0], (int) size[1], 0, 0);
        popupContainer.setPadding(0, 0, 10, 0);

        recylerViewAssignTo = (RecyclerView) contactListPopup.findViewById(R.id.submittalFilterList);
        etSearch = (EditText) contactListPopup.findViewById(R.id.etSearch);
        tvDone = (TextView) contactListPopup.findViewById(R.id.tvDone);
        ivSearch = (ImageView) contactListPopup.findViewById(R.id.ivSearch);
        tvNoResultFound = (TextView) contactListPopup.findViewById(R.id.tvNoResultFound);
        // To is chosen with a single tap through onUserItemClick, so it needs no Done button. Cc
        // allows several picks, which Done commits through populateCCUserList.
        if (type == Enums.UserType.TO) {
            tvDone.setVisibility(View.GONE);
        } else {
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contactAdapter != null) {
                        populateCCUserList(contactAdapter.getCCUserList());
                    }
                }
            });
        }
        assignToProgressBar = (ProgressBar) contactListPopup.findViewById(R.id.progressBar);
        recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));
        recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 1;
            }
        });
        assignToProgressBar.setVisibility(View.VISIBLE);
        // The task calls back into this instance, so the response reaches onResult with the
        // FetchPunchUser service code.
        ArcBaseAsyncTask call = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation.getInstance(mActivity), RfiCreateUtility.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.FetchPunchUser.getCode());
        call.setContext(mActivity);
        call.setShowProgressBar(false);
        call.execute(new HashMap[]{getRequestInfo()});
    }

    /**
     * Phone version of the user picker. The views are looked up twice with the same result. The
     * fetch starts before the sheet is shown, and the result fills whichever views were bound
     * last.
     */
    private void fetchAssignToOrCCUserBottomSheet(final Enums.UserType type) {
        userType = type;
        fetchAssignToOrCCUserBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.contact_list_popup);
        recylerViewAssignTo = (RecyclerView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.submittalFilterList);
        etSearch = (EditText) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.etSearch);
        tvDone = (TextView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.tvDone);

        recylerViewAssignTo = (RecyclerView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.submittalFilterList);
        etSearch = (EditText) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.etSearch);
        tvDone = (TextView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.tvDone);
        ivSearch = (ImageView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.ivSearch);
        tvNoResultFound = (TextView) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.tvNoResultFound);

        if (type == Enums.UserType.TO) {
            tvDone.setVisibility(View.GONE);
        } else {
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(contactAdapter!=null) {
                        populateCCUserList(contactAdapter.getCCUserList());
                    }
                }
            });
        }
        assignToProgressBar = (ProgressBar) fetchAssignToOrCCUserBottomSheet.getDialog().findViewById(R.id.progressBar);
        recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));
        recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 2;
            }
        });
        assignToProgressBar.setVisibility(View.VISIBLE);
        ArcBaseAsyncTask call = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation.getInstance(mActivity), RfiCreateUtility.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.FetchPunchUser.getCode());
        call.setContext(mActivity);
        call.setShowProgressBar(false);
        call.execute(new HashMap[]{getRequestInfo()});

        fetchAssignToOrCCUserBottomSheet.show();

        fetchAssignToOrCCUserBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Tablet picker for disciplines or sheet numbers. disciplineOrSheetNo is stored so
     * publishResult updates this list and not the user list. The popup size comes from the
     * inflated view measured against a 300 by 220 default.
     */
    private void showDisciplineOrSheetNoPopup(final View anchorView, final Enums.SheetNoDiscipline requestType) {
        disciplineList = new ArrayList<>();
        disciplineOrSheetNo = requestType;
        RelativeLayout hostView = (RelativeLayout) rfiCreateView.findViewById(R.id.rlRoot);
        RelativeLayout rfiCreatePopUpContainer = (RelativeLayout) rfiCreateView.findViewById(R.id.rfi_create_popup_container);
        popupUtils = new PopupUtils(mActivity, rfiCreatePopUpContainer, hostView);
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(mActivity.getResources().getColor(R.color.colorPrimary));
        popupOptions.setArrowPresent(true);
        popupOptions.setToggleShow(true);
        popupOptions.setOffset(-mActivity.getResources().getDimensionPixelOffset(R.dimen._9sdp));
        popupOptions.setBorder(20);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        float popupWidth = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);
        float popupHeight = mActivity.getResources().getDimensionPixelSize(R.dimen._112sdp);
        View contactListPopup = mActivity.getLayoutInflater().inflate(R.layout.contact_list_popup, null);
        float[] size = popupUtils.getWdHtofViewInContainer(contactListPopup, popupOptions, new float[]{300, 220}, null);
        popupContainer = popupUtils.showPopupAroundAnchor(anchorView, size, popupOptions);
        popupContainer.addPopupView(contactListPopup, (int) size[0], (int) size[1], 0, 0);
        recylerViewDisciplineOrSheetNo = (RecyclerView) contactListPopup.findViewById(R.id.submittalFilterList);
        etSearch = (EditText) contactListPopup.findViewById(R.id.etSearch);
        tvDone = (TextView) contactListPopup.findViewById(R.id.tvDone);
        ImageView ivAnchor = (ImageView)contactListPopup.findViewById(R.id.ivAnchor);
        ivAnchor.setVisibility(View.GONE);
        ivSearch = (ImageView) contactListPopup.findViewById(R.id.ivSearch);
        tvHeader = (TextView) contactListPopup.findViewById(R.id.tvHeader);
        tvDone.setVisibility(View.VISIBLE);
        tvNoResultFound = (TextView) contactListPopup.findViewById(R.id.tvNoResultFound);
        recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
        recylerViewDisciplineOrSheetNo.setLayoutManager(new LinearLayoutManager(mActivity));
        recylerViewDisciplineOrSheetNo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 1;
            }
        });

        if (requestType == Enums.SheetNoDiscipline.DISCIPLINE) {
            // Disciplines are read from the local database each time, and the adapter is told
            // which ones are already tagged so they show as selected.
            disciplineList = PunchRfiSubmittalUtils.fetchDisciplineFromDB();
            tvHeader.setText("Discipline list");
            disciplineAdapter = new DisciplineAdapter(mActivity, disciplineList, disciplineTagContainer.getTags(), this);
            recylerViewDisciplineOrSheetNo.setAdapter(disciplineAdapter);
            if (disciplineList.size() > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.GONE);
            }
        } else {
            tvHeader.setText("Sheet no list");
            // The sheet list is reloaded from the database on each open and replaces sheetNoList,
            // which getSheetNoAttachmentList later uses to resolve tags. The adapter also gets the
            // linked document, so it can treat that sheet specially.
            sheetNoList = PunchRfiSubmittalUtils.fetchSheetNoFromDB();
            sheetNoAdapter.setRfiLinkedDocument(rfiLinkedDocument);
            sheetNoAdapter.updateList(getSheetNoListName(sheetNoList), sheetNoTagContainer.getTags());
            recylerViewDisciplineOrSheetNo.setAdapter(sheetNoAdapter);
            if (sheetNoList.size() > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.GONE);
            }
        }
        // Done replaces the matching tag box with the adapter's current selection and closes the
        // popup.
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestType == Enums.SheetNoDiscipline.DISCIPLINE) {
                    populateDiscipline(disciplineAdapter.getList());
                } else if (requestType == Enums.SheetNoDiscipline.SHEET_NO) {
                    populateSheetNoList(sheetNoAdapter.getList());
                }
            }
        });
        assignToProgressBar = (ProgressBar) contactListPopup.findViewById(R.id.progressBar);
        // Both lists are local, so the progress bar shared with the user picker is hidden at once.
        assignToProgressBar.setVisibility(View.GONE);
        disciplineOrSheetNoPopupEvents(requestType);
    }

    /**
     * Phone version of the discipline and sheet picker, with the same loading and Done handling as
     * the tablet popup, shown in a new bottom sheet.
     */
    private void showDisciplineOrSheetNoPopupBottomSheet(final Enums.SheetNoDiscipline requestType) {
        showDisciplineOrSheetNoPopupBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.contact_list_popup);
        disciplineList = new ArrayList<>();
        disciplineOrSheetNo = requestType;
        recylerViewDisciplineOrSheetNo = (RecyclerView) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.submittalFilterList);
        etSearch = (EditText) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.etSearch);
        tvDone = (TextView) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.tvDone);
        ivSearch = (ImageView) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.ivSearch);
        tvHeader = (TextView) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.tvHeader);
        tvDone.setVisibility(View.VISIBLE);
        tvNoResultFound = (TextView) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.tvNoResultFound);
        recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
        recylerViewDisciplineOrSheetNo.setLayoutManager(new LinearLayoutManager(mActivity));
        recylerViewDisciplineOrSheetNo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 2;
            }
        });

        if (requestType == Enums.SheetNoDiscipline.DISCIPLINE) {
            disciplineList = PunchRfiSubmittalUtils.fetchDisciplineFromDB();
            tvHeader.setText("Discipline list");
            disciplineAdapter = new DisciplineAdapter(mActivity, disciplineList, disciplineTagContainer.getTags(), this);
            recylerViewDisciplineOrSheetNo.setAdapter(disciplineAdapter);
            if (disciplineList.size() > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.GONE);
            }
        } else {
            tvHeader.setText("Sheet no list");
            sheetNoList = PunchRfiSubmittalUtils.fetchSheetNoFromDB();
            sheetNoAdapter.setRfiLinkedDocument(rfiLinkedDocument);
            sheetNoAdapter.updateList(getSheetNoListName(sheetNoList), sheetNoTagContainer.getTags());
            recylerViewDisciplineOrSheetNo.setAdapter(sheetNoAdapter);
            if (sheetNoList.size() > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewDisciplineOrSheetNo.setVisibility(View.GONE);
            }
        }
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestType == Enums.SheetNoDiscipline.DISCIPLINE) {
                    populateDiscipline(disciplineAdapter.getList());
                } else if (requestType == Enums.SheetNoDiscipline.SHEET_NO) {
                    populateSheetNoList(sheetNoAdapter.getList());
                }
            }
        });
        assignToProgressBar = (ProgressBar) showDisciplineOrSheetNoPopupBottomSheet.getDialog().findViewById(R.id.progressBar);
        assignToProgressBar.setVisibility(View.GONE);
        disciplineOrSheetNoPopupEvents(requestType);
        showDisciplineOrSheetNoPopupBottomSheet.show();
        showDisciplineOrSheetNoPopupBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Wires the user picker's search: the icon clears the query, each text change switches the
     * icon between search and clear and filters contactAdapter, and the keyboard search action
     * hides the keyboard. It relies on contactAdapter already being set.
     */
    private void contactListPopupEvents() {
        try {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText("");
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence.toString().trim())) {
                        ivSearch.setImageResource(R.drawable.ic_search_annotation);
                    } else {
                        ivSearch.setImageResource(R.drawable.ic_search_cross);
                    }
                    // The filter reports its match count through publishResult, which switches
                    // between the list and the no-result text.
                    contactAdapter.getFilter().filter(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
     * Same search wiring as the user picker, but the filter goes to the discipline or sheet
     * adapter, chosen by the type captured when the popup opened.
     */
    private void disciplineOrSheetNoPopupEvents(final Enums.SheetNoDiscipline sheetOrDiscipline) {
        try {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText("");
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence.toString().trim())) {
                        ivSearch.setImageResource(R.drawable.ic_search_annotation);
                    } else {
                        ivSearch.setImageResource(R.drawable.ic_search_cross);
                    }
                    if (sheetOrDiscipline == Enums.SheetNoDiscipline.DISCIPLINE) {
                        disciplineAdapter.getFilter().filter(charSequence.toString());
                    } else {
                        sheetNoAdapter.getFilter().filter(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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


    @Override
    public void onResult(Collection<?> result, int serviceCode) {
        try {
            if (NetworkMonitor.isNetworkUsable()) {
                ServerResponse response = (ServerResponse) new ArrayList<>(result).get(0);
                if (serviceCode == Enums.ProjectModuleType.FetchPunchUser.getCode()) {
                    if (!response.isError())
                        populateToOrCCUserList(response.getServerResponseStr().getNetworkStreamFilePath());
                }
            } else {
                ProjectsUtils.networkNotAvailable(mActivity, tvNoResultFound, assignToProgressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserItemClick(PunchUser user) {
        try {
            assignToUser = user;
            tvTo.setVisibility(View.GONE);
            toTagContainer.setTags(user.getEmail());
            if (toTagContainer.getTags().size() > 0) {
                tvTo.setVisibility(View.GONE);
            } else {
                tvTo.setVisibility(View.VISIBLE);
            }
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

    @Override
    public void publishResult(int count) {
        try {
            if (count > 0) {
                if (disciplineOrSheetNo == Enums.SheetNoDiscipline.SHEET_NO || disciplineOrSheetNo == Enums.SheetNoDiscipline.DISCIPLINE) {
                    recylerViewDisciplineOrSheetNo.setVisibility(View.VISIBLE);
                    tvNoResultFound.setVisibility(View.GONE);
                } else {
                    recylerViewAssignTo.setVisibility(View.VISIBLE);
                    tvNoResultFound.setVisibility(View.GONE);
                }
            } else {
                if (disciplineOrSheetNo == Enums.SheetNoDiscipline.SHEET_NO || disciplineOrSheetNo == Enums.SheetNoDiscipline.DISCIPLINE) {
                    recylerViewDisciplineOrSheetNo.setVisibility(View.GONE);
                    tvNoResultFound.setVisibility(View.VISIBLE);
                } else {
                    tvNoResultFound.setVisibility(View.VISIBLE);
                    recylerViewAssignTo.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the server's user list from a temporary JSON file, caches the users in the local
     * database, and applies the role filter: To excludes current Cc users, and Cc excludes the To
     * user and the current user. It then sorts by user id and sets a new adapter. The file is
     * deleted in the finally block whether parsing worked or not, and search is wired afterwards.
     */
    private void populateToOrCCUserList(String filePath) {
        List<PunchUser> contactUserList = new ArrayList<>();
        try {
            InputStreamReader filePointer = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            // A null reader means the file could not be opened; the picker then keeps its progress
            // bar and gets no adapter.
            if (filePointer != null) {
                Type listType = new TypeToken<List<PunchUser>>() {
                }.getType();
                List<PunchUser> contactList = ProjectsUtils.getGsonInstance().fromJson(filePointer, listType);
                PunchRfiSubmittalUtils.insertOrReplacePunchUser(contactList);
                if (userType == Enums.UserType.TO) {
                    contactList = removeCCUserFromAssignedTo(contactList, new ArrayList<>(ccUserList.values()));
                } else if (userType == Enums.UserType.CC) {
                    contactList = removeAssignedToUserFromCC(contactList, assignToUser);
                }
                // The filters rebuild the list from a HashMap, which loses order, so the list is
                // sorted again before display.
                Collections.sort(contactList, new SortByPWUserID());
                assignToProgressBar.setVisibility(View.GONE);
                contactAdapter = new ContactListAdapter(mActivity, contactList, new ArrayList<>(ccUserList.values()), userType, this);
                recylerViewAssignTo.setAdapter(contactAdapter);
                if (contactList.size() > 0) {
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
            FrameworkUtil.deleteFile(filePath);
        }
        contactListPopupEvents();
    }

    /**
     * Replaces the whole Cc set with the adapter's selection, keyed by email so duplicates
     * collapse, and shows the emails as tags before closing the picker.
     */
    private void populateCCUserList(List<PunchUser> ccUserListTemp) {
        try {
            ccUserList.clear();
            for (PunchUser punchUser : ccUserListTemp) {
                ccUserList.put(punchUser.getEmail(), punchUser);
            }
            List<String> ccEmailList = new ArrayList<>();
            for (PunchUser punchUser : ccUserList.values()) {
                ccEmailList.add(punchUser.getEmail());
            }
            ccTagContainer.setTags(ccEmailList);
            if (ccTagContainer.getTags().size() > 0) {
                tvCc.setVisibility(View.GONE);
            } else {
                tvCc.setVisibility(View.VISIBLE);
            }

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
     * Replaces all discipline tags with the adapter's selection, updates the label, and closes the
     * tablet popup or the phone sheet.
     */
    private void populateDiscipline(List<String> disciplineList) {
        Log.d(TAG, "disciplineList : " + disciplineList.toString());
        try {
            disciplineTagContainer.setTags(disciplineList);
            if (disciplineTagContainer.getTags().size() > 0) {
                tvDiscipline.setVisibility(View.GONE);
            } else {
                tvDiscipline.setVisibility(View.VISIBLE);
            }

            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                showDisciplineOrSheetNoPopupBottomSheet.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the discipline case, for sheet numbers; the names set here are later matched against
     * sheetNoList when attachments are built.
     */
    private void populateSheetNoList(List<String> sheetNoList) {
        try {
            sheetNoTagContainer.setTags(sheetNoList);
            if (sheetNoTagContainer.getTags().size() > 0) {
                tvSheetNo.setVisibility(View.GONE);
            } else {
                tvSheetNo.setVisibility(View.VISIBLE);
            }
            Log.i(TAG, "SheetNoList : " + sheetNoTagContainer.getTags().toString());
            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                showDisciplineOrSheetNoPopupBottomSheet.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Users are keyed by email, so duplicate emails collapse to one entry, and the Cc users are
     * then removed by email.
     */
    private List<PunchUser> removeCCUserFromAssignedTo(List<PunchUser> assignedToUserList, List<PunchUser> ccUserList) {
        HashMap<String, PunchUser> contactListTemp = new HashMap<>();
        try {
            for (PunchUser contact : assignedToUserList) {
                contactListTemp.put(contact.getEmail(), contact);
            }
            for (PunchUser ccUser : ccUserList) {
                contactListTemp.remove(ccUser.getEmail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(contactListTemp.values());
    }

    /**
     * Leaves out the signed-in user and, by email, the current To user. If assignToUser is null,
     * remove throws and the catch returns the list as it stands at that point, without the To user
     * removed.
     */
    private List<PunchUser> removeAssignedToUserFromCC(List<PunchUser> ccUserList, PunchUser assignedTo) {
        HashMap<String, PunchUser> contactListTemp = new HashMap<>();
        try {
            for (PunchUser contact : ccUserList) {
                if (FrameworkUtil.getUserId().longValue() != contact.getPWUserID().longValue()) {
                    contactListTemp.put(contact.getEmail(), contact);
                }
            }
            contactListTemp.remove(assignedTo.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(contactListTemp.values());
    }


    @Override
    public void onItemClick(PunchUser user) {

    }

    @Override
    public void onSheetNoItemClick(String sheetNo) {

    }

    /**
     * The popup is repositioned 50 ms after the change, so the new layout is in place before its
     * position is worked out again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (popupUtils != null) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupUtils.handlePopupOrientationChange();
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the attachments behind the chosen sheet tags to the shared map, which puts them in the
     * saved list and also leaves them in the map. Entries with an existing key replace the earlier
     * ones.
     */
    private List<RFIAttachment> createRfiAttachmentList() {

        try {
            for (RFIAttachment rfiAttachment : getSheetNoAttachmentList()) {
                uniqueRFIAttachmentList.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<RFIAttachment>(uniqueRFIAttachmentList.values());
    }

    /**
     * For each sheet tag, in tag order, every sheetNoList entry with the same document name is
     * collected. A name that appears twice in sheetNoList yields two entries. Each match gets
     * history client id 0.
     */
    private Collection<? extends RFIAttachment> getSheetNoAttachmentList() {
        List<RFIAttachment> rfiAttachmentList = new ArrayList<>();
        try {
            for (String sheetNo : sheetNoTagContainer.getTags()) {
                for (RFIAttachment rfiAttachment : sheetNoList) {
                    if (sheetNo.equals(rfiAttachment.getDocumentName())) {
                        rfiAttachment.setRFIHistoryClientID(0L);
                        rfiAttachmentList.add(rfiAttachment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiAttachmentList;
    }

    /**
     * Builds the recipients in a fixed order: the signed-in user as owner and sender, then the To
     * user as primary recipient if one with an id is set, then every Cc user. If the signed-in
     * user's row is missing, get(0) throws and an empty list is returned.
     */
    private List<RFIRecipient> createRfiRecipientList() {
        List<RFIRecipient> rfiRecipientList = new ArrayList<>();
        try {
            PunchUser punchUser = (PunchUser) ((List) SQLOperation.select(PunchUser.class, "SELECT * FROM PunchUser WHERE PWUserID=" + FrameworkUtil.getUserId())).get(0);
            if (punchUser != null) {
                RFIRecipient rfiRecipient = new RFIRecipient();
                rfiRecipient.setEmail(punchUser.getEmail());
                rfiRecipient.setFirstName(punchUser.getFirstName());
                rfiRecipient.setLastName(punchUser.getLastName());
                rfiRecipient.setRecipientName(punchUser.getUserName());
                rfiRecipient.setPWAccountID(punchUser.getPWAccountID());
                rfiRecipient.setPWContactID(punchUser.getPWContactID());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setRFIRecipientUserID(FrameworkUtil.getUserId());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setAddressType((long) Enums.UserType.SenderF.getCode());
                rfiRecipient.setIsOwner(1);
                rfiRecipient.setIsPrimaryRecipient(0);
                rfiRecipientList.add(rfiRecipient);
            }
            if (assignToUser != null && assignToUser.getPWUserID() != null) {
                RFIRecipient rfiRecipient = new RFIRecipient();
                rfiRecipient.setEmail(assignToUser.getEmail());
                rfiRecipient.setFirstName(assignToUser.getFirstName());
                rfiRecipient.setLastName(assignToUser.getLastName());
                rfiRecipient.setIsPrimaryRecipient(1);
                rfiRecipient.setRecipientName(assignToUser.getUserName());
                rfiRecipient.setPWAccountID(assignToUser.getPWAccountID());
                rfiRecipient.setPWContactID(assignToUser.getPWContactID());
                rfiRecipient.setAddressType((long) Enums.UserType.TO.getCode());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setRFIRecipientUserID(assignToUser.getPWUserID());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipientList.add(rfiRecipient);
            }
            for (PunchUser punchUser1 : ccUserList.values()) {
                RFIRecipient rfiRecipient = new RFIRecipient();
                rfiRecipient.setRFIID(0L);
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setRecipientName(punchUser1.getUserName());
                rfiRecipient.setEmail(punchUser1.getEmail());
                rfiRecipient.setFirstName(punchUser1.getFirstName());
                rfiRecipient.setLastName(punchUser1.getLastName());
                rfiRecipient.setPWAccountID(punchUser1.getPWAccountID());
                rfiRecipient.setPWContactID(punchUser1.getPWContactID());
                rfiRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setRFIRecipientUserID(punchUser1.getPWUserID());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setIsOwner(0);
                rfiRecipient.setIsPrimaryRecipient(0);
                // Of the three kinds of row, only the Cc rows get the master's client id set here.
                rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
                rfiRecipientList.add(rfiRecipient);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiRecipientList;
    }

    private List<RFIHistory> createRfiHistoryList() {
        List<RFIHistory> rfiHistoryList = new ArrayList<>();
        rfiHistoryList.add(createRfiHistory());
        return rfiHistoryList;
    }

    /**
     * Builds the single creation history row: action "OPEN" with the RFI-created action type, the
     * current time in server format, and the user's names from the ProjectsUser table. The sync
     * and process flags are 2. If the user lookup fails, the row is returned only partly filled.
     */
    private RFIHistory createRfiHistory() {
        RFIHistory rfiHistory = new RFIHistory();
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());
            ProjectsUser user = (ProjectsUser) ((List) SQLOperation.select(ProjectsUser.class, "SELECT * FROM ProjectsUser WHERE PWUserID=" + userId)).get(0);
            rfiHistory.setRFIID(rfiMaster.getRFIID());
            rfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
            rfiHistory.setCreateBy(rfiMaster.getPWUserID());
            rfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            rfiHistory.setFirstName(user.getFirstName());
            rfiHistory.setLastName(user.getLastName());
            rfiHistory.setFullName(user.getUserName());
            rfiHistory.setPWUserID(rfiMaster.getPWUserID());
            rfiHistory.setActionType((long) Enums.RFIActionType.RFICreated.getCode());
            rfiHistory.setAction("OPEN");
            rfiHistory.setIsSynced(2L);
            rfiHistory.setInProcess(2L);
            rfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiHistory;
    }

    /**
     * A draft being edited keeps its RFIClientID so the insert-or-replace overwrites it; a new RFI
     * takes the current maximum plus one, so a maximum of 41 gives 42. The RFI id is always 0, and
     * the impact flags are set only when ticked and otherwise left at the model's default.
     */
    private RFIMaster createRfiMaster(boolean isDraft) {
        RFIMaster rfiMaster = new RFIMaster();
        try {
            rfiMaster.setRFIClientID(this.rfiMaster != null && this.rfiMaster.getRFIClientID() > 0 ? this.rfiMaster.getRFIClientID() : PunchRfiSubmittalUtils.getMaxClientID(RFIMaster.class.getSimpleName(), "RFIClientID") + 1);
            rfiMaster.setRFIID(0L);
            if (chkBoxPotCost.isChecked())
                rfiMaster.setHasPotentialCostImpact(Enums.CheckBox.CHECKED.getCode());
            if (chkBoxPotSehCost.isChecked())
                rfiMaster.setHasPotentialScheduleImpact(Enums.CheckBox.CHECKED.getCode());
            rfiMaster.setSpecification(etSpecification.getText().toString());
            rfiMaster.setSubject(etSubject.getText().toString());
            rfiMaster.setQuestion(etQuestion.getText().toString());
            rfiMaster.setIsDraft(isDraft ? 1 : 0);
            // Status follows the draft flag: DRAFT for a draft save, OPEN for a full create.
            rfiMaster.setStatus(isDraft ? (long) Enums.RfiItemStatus.DRAFT.getCode() : (long) Enums.RfiItemStatus.OPEN.getCode());
            rfiMaster.setInProcess(0L);
            rfiMaster.setIsSynced(0L);
            rfiMaster.setPWUserID(FrameworkUtil.getUserId());
            rfiMaster.setCreateBy(FrameworkUtil.getUserId());
            rfiMaster.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            rfiMaster.setPINProjectID(FrameworkUtil.getPINProjectId());
            // this.rfiMaster is null when creating a new RFI, which then starts without a revision.
            rfiMaster.setDocumentRevisionID(this.rfiMaster != null && this.rfiMaster.getDocumentRevisionID() != null ? this.rfiMaster.getDocumentRevisionID() : 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiMaster;
    }


    @Override
    public void onAttachmentRemove(Object attachment, int position, boolean isRemove) {
        try {
            uniqueRFIAttachmentList.remove(((RFIAttachment) attachment).getOriginalFileName());
            rfiAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueRFIAttachmentList.values()));
            rfiAttachmentAdapter.notifyItemRemoved(position);
            rfiAttachmentAdapter.notifyItemRangeChanged(position, uniqueRFIAttachmentList.size());
            if (uniqueSelectedAttachment.containsKey(((RFIAttachment) attachment).getOriginalFileName())) {
                uniqueSelectedAttachment.remove(((RFIAttachment) attachment).getOriginalFileName());
            }
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers every URI from a multi-select ClipData, skipping nulls, or the single data URI
     * otherwise. The images are then copied into the project's device-gallery download folder on
     * the serial executor. Attachment type and type travel with the job and come back in
     * remoteFileSaveCompleted.
     */
    public void handleExternalGalleryRequest(Intent data, Enums.Attachment attachmentType, int type) {
        ArrayList<Uri> fileUriList = new ArrayList<Uri>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri fileUri = clipData.getItemAt(i).getUri();
                if (fileUri != null) fileUriList.add(fileUri);
            }
        } else {
            fileUriList.add(data.getData());
        }
        Object[] requestData = new Object[]{attachmentType, type};

        if (fileUriList.size() > 0) {
            File dir = FrameworkUtil.getDownloadPath("DEVICE_GALLERY" + File.separator, FrameworkUtil.getPINProjectId().toString());
            FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(fileUriList, dir.getAbsolutePath(), mActivity, this, requestData);
            fileSelectionHandler.setMimeFilter("image");
            fileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> fileNames, Object object) {
        if (object != null && object instanceof Object[] && fileNames.size() > 0) {
            Object[] objectRequest = (Object[]) object;
            Enums.Attachment attachmentType = (Enums.Attachment) objectRequest[0];
            int type = (int) objectRequest[1];

            for (String pathName : fileNames.keySet()) {

                File selectedFile = new File(pathName);
                String renamedFileNameImg = fileNames.get(pathName); // rename File
                File renamedFile = new File(selectedFile.getParentFile(), renamedFileNameImg);
                // The boolean result of renameTo is not checked; the attachment is built from the
                // renamed path in any case.
                selectedFile.renameTo(renamedFile);
                createRfiAttachment(renamedFile.getAbsolutePath(), attachmentType, type);
            }
        }
    }

    public RfiCreateUtility getRfiCreateUtility() {
        return rfiCreateUtility;
    }

    public void setRfiCreateUtility(RfiCreateUtility rfiCreateUtility) {
        this.rfiCreateUtility = rfiCreateUtility;
    }

    @Override
    public void permissionGranted(boolean granted, int requestCode) {
        if(granted) {
            llCamera.performClick();
        }else {
            permissionHandler.checkCameraPermission();
        }
    }

    /**
     * The message stays until dismissed; the red DISMISS action needs no body, because a Snackbar
     * closes itself when its action is tapped. Up to five lines of text are shown.
     */
    private void showSnackMessage(String message) {
        mSnackbar = Snackbar.make(rfiCreateView, message, Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(Color.RED);
        View view = mSnackbar.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Makes the given document the RFI's sheet: its name becomes a tag, a matching attachment is
     * added for save time, and it is recorded as the linked document, so its tag cannot be crossed
     * out and the adapter marks it.
     */
    public void addCurrentSheetNumber(DocumentSkysite documentSkysite) {
        sheetNoTagContainer.addTag(documentSkysite.getDocumentName());
        this.sheetNoList.add(PunchRfiSubmittalUtils.createRFIAttachmentForSheetNo(documentSkysite));
        this.rfiLinkedDocument = documentSkysite;
        this.sheetNoAdapter.setRfiLinkedDocument(rfiLinkedDocument);
        sheetNoTagContainer.invalidate();
        tvSheetNo.setVisibility(View.GONE);
    }

    /**
     * Stores new local photos in the album: only photo-type attachments with a file path and a
     * sync flag other than 2, which leaves out project album photos picked as type 14. Each one is
     * saved with its original file name, and the album count is updated for its project and user.
     */
    public void savePhotoToSkysitePhoto(List<RFIAttachment> attachment) {
        try {
            for (RFIAttachment rfiAttachment : attachment) {
                if (rfiAttachment.getObjectType() == (long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode() && !TextUtils.isEmpty(rfiAttachment.getFilePath())) {
                    if (rfiAttachment.getIsSynced() != 2L) {
                        SkysitePhotoHelper skysitePhotoHelper = new SkysitePhotoHelper();
                        SkysitePhoto skysitePhoto = skysitePhotoHelper.createAlbumPhoto(mActivity, 0, rfiAttachment);
                        skysitePhoto.setOriginalFileName(rfiAttachment.getOriginalFileName());
                        skysitePhotoHelper.saveLocalyCreatedPhoto(skysitePhoto);
                        AlbumHelper albumHelper = new AlbumHelper(NetworkMonitor.getContext());
                        albumHelper.updateGalleryAlbumCount(rfiAttachment.getPINProjectID(), rfiAttachment.getPWUserID());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches layout changes of the form's root to shrink the dialog while the keyboard is up. It
     * measures how far the visible frame's bottom is above the root view's height. In portrait,
     * any keyboard counts as a fixed 250 or 130 px, depending on the device size.
     */
    public void popupResize() {

        try {
            rootLayout = rfiCreateView.findViewById(R.id.rlRoot);
            ViewTreeObserver rootViewObserver = rootLayout.getViewTreeObserver() ;
            rootViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override

                public void onGlobalLayout() {
                    // r will be populated with the coordinates of your view that area still visible.
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);

                    int heightDiff = rootLayout.getRootView().getHeight() - r.bottom;
                    int keypadHeightTemp = heightDiff;
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (keypadHeightTemp > 0) {
                            if (FrameworkUtil.getDeviceSize(mActivity)>1024) {
                                keypadHeightTemp = 250;
                            } else {
                                keypadHeightTemp = 130;
                            }
                        }
                    }
                    // The keyboard counts only above 15% of the root height. With a root 1600 px
                    // high the limit is 240, so a portrait 250 px keyboard resizes the form to 73%
                    // of the second value from getScreenWidthHeight minus 250. In landscape the
                    // measured gap is used and the factor is 85%. Below the limit the form goes
                    // back to filling its parent.
                    if (keypadHeightTemp > rootLayout.getRootView().getHeight() * 0.15) {
                        int scrnVal[] = ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);
                        if (rfiCreateDialog!=null) {
                            FrameLayout.LayoutParams layoutparams = null;
                            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                layoutparams = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (scrnVal[1] * 0.73f) - keypadHeightTemp);
                            } else {
                                layoutparams = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (scrnVal[1] * 0.85f) - keypadHeightTemp);
                            }
                            rootLayout.setLayoutParams(layoutparams);
                        }
                    } else {
                        if (rfiCreateDialog!=null) {
                            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.setLayoutParams(layoutparams);
                        }
                    }
                }
            });
        }
        catch (Exception e) {
            Log.i(TAG,e.getMessage());
        }
    }
}
