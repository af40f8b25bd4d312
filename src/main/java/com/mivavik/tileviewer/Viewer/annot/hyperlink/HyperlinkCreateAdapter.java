/*
 * Drives a popup for choosing a hyperlink target, where tabs switch between a folder/file browser
 * and a web link field. The browser is backed by a FolderFileStateHandler for the current project
 * and user. Item taps, back and search change that handler's folder and refresh the RecyclerView,
 * while selectedDocument and selectedParent track the pending choice. Done either checks the typed
 * web link or sends the chosen document or current folder, with its parent and page 1, to the
 * PopupDialogCancelSuccessListener. Documents with more than one page go through
 * HyperlinkPageSelectAdapter, which calls back onPageSelected with the page. init() must run
 * before any view or listener is used.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileStateHandler;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.google.android.material.tabs.TabLayout;

import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles the hyperlink create options shown in the popup view
 */
public class HyperlinkCreateAdapter implements View.OnClickListener, HyperlinkFileSelectAdapter.SelectListener, TabLayout.OnTabSelectedListener,
        HyperlinkPageSelectEvent {
    private View popupMainView;
    private TabLayout tabLayout;
    private RecyclerView folderFileRecyclerView;
    private ImageView ivBack;
    private EditText etSearch;
    private TextWatcher searchTextWatcher;
    private TextView.OnEditorActionListener searchActionListener;
    private CheckBox ivSearch;
    private TextView tvFileNotFound;
    private TextView tvDone;
    private EditText etWeblink;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;

    private DocumentSkysite selectedDocument;
    private FolderSkysite selectedParent;
    private AnnotObject annotObject;
    private FolderFileStateHandler folderFileStateHandler;
    private HyperlinkFileSelectAdapter hyperlinkFileSelectAdapter;
    private String searchKeyword;
    private boolean isWeblinkMode;
    private RelativeLayout rlFolderFileContainer;
    private RelativeLayout rlWeblinkContainer;
    private RelativeLayout rlCreateContainer;
    private RelativeLayout rlPageSelectContainer;
    private HyperlinkPageSelectAdapter hyperlinkPageSelectAdapter;

    private TextView tvHeaderText;
    private TileViewerActivity tileViewerActivity;


    /**
     * Only stores references; no view lookup or data loading happens until init() is called.
     */
    public HyperlinkCreateAdapter(View popupMainView,
                                  AnnotObject annotObject,
                                  TileViewerActivity tileViewerActivity,
                                  PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        this.popupMainView = popupMainView;
        this.annotObject = annotObject;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        this.tileViewerActivity = tileViewerActivity;

    }

    /**
     * Order matters: initElements finds the views, initFolderFile needs folderFileRecyclerView,
     * and initListeners selects tab 0, which calls refreshFolderFile and so needs both the state
     * handler and the file adapter.
     */
    public void init() {
        initElements();
        initFolderFile();
        initListeners();
    }

    private void initFolderFile() {
        folderFileStateHandler = new FolderFileStateHandler(tileViewerActivity, null,
                FrameworkUtil.getPINProjectId(), FrameworkUtil.getUserId(), new FolderFileConfig());

        // Extra file fields requested from the handler; TotalPages is read in onItemSelect to
        // decide whether a page must be picked.
        HashSet<String> fileFields = new HashSet<String>();
        fileFields.add("TotalPages");
        fileFields.add("RevisionNumber");
        fileFields.add("PathName");
        fileFields.add("Discipline");
        folderFileStateHandler.setFileFields(fileFields);
        // Folder type codes handed to the handler as the types to include: normal folders and
        // latest-drawings folders.
        Set<Integer> folderTypes = new HashSet<>();
        folderTypes.add(Enums.SkysiteFolderType.NormalFolder.getCode());
        folderTypes.add(Enums.SkysiteFolderType.LatestDrawings.getCode());
        folderFileStateHandler.setIncludeFolderTypes(folderTypes);

        // The page size is set to the largest int before loadPage, so pagination does not cap the
        // list that is loaded.
        folderFileStateHandler.setPaginationDataSize(Integer.MAX_VALUE);
        folderFileStateHandler.loadPage();
        // The adapter starts with the handler's children list itself; later refreshes pass it
        // copies instead.
        hyperlinkFileSelectAdapter = new HyperlinkFileSelectAdapter(tileViewerActivity, this, folderFileStateHandler.getChildren());
        folderFileRecyclerView.setLayoutManager(new LinearLayoutManager(tileViewerActivity));
        folderFileRecyclerView.setAdapter(hyperlinkFileSelectAdapter);
    }

    private void initElements() {
        tabLayout = popupMainView.findViewById(R.id.tl_tab_layout);
        rlFolderFileContainer = popupMainView.findViewById(R.id.hyperlink_ff_container);
        rlWeblinkContainer = popupMainView.findViewById(R.id.hyperlink_weblink_container);
        rlPageSelectContainer = popupMainView.findViewById(R.id.hyperlink_page_select_container);
        rlCreateContainer = popupMainView.findViewById(R.id.hyperlink_create_container);
        // The popup opens on the create view; the page-select container, which shares
        // popupMainView, stays hidden until a multi-page document is chosen.
        rlPageSelectContainer.setVisibility(View.GONE);
        rlCreateContainer.setVisibility(View.VISIBLE);
        folderFileRecyclerView = popupMainView.findViewById(R.id.rv_folder_file);
        ivBack = popupMainView.findViewById(R.id.mIvBack);
        etSearch = popupMainView.findViewById(R.id.etSearch);
        ivSearch = popupMainView.findViewById(R.id.ivSearch);
        tvFileNotFound = popupMainView.findViewById(R.id.tvNoFileFound);
        tvDone = popupMainView.findViewById(R.id.tv_done);
        tvHeaderText = popupMainView.findViewById(R.id.tv_header_text);
        etWeblink = popupMainView.findViewById(R.id.et_weblink);


        // Stores the keyword on every keystroke and checks ivSearch when text is present, so that
        // box also works as a clear button. The search itself runs only on the IME search action
        // or on clear.
        searchTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString();
                ivSearch.setChecked(searchKeyword.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        searchActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        };

        // This class is passed in as the HyperlinkPageSelectEvent, so onPageSelected and
        // onBackPressed below are its callbacks.
        hyperlinkPageSelectAdapter = new HyperlinkPageSelectAdapter(popupMainView, annotObject, this, popupDialogCancelSuccessListener, tileViewerActivity, this);
    }

    private void initListeners() {
        tabLayout.addOnTabSelectedListener(this);
        // Called directly so that mode, visibility and the list are set up at once, without
        // waiting for the user to change tabs.
        onTabSelected(tabLayout.getTabAt(0));
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(searchTextWatcher);
        tvDone.setOnClickListener(this);
        etSearch.setOnEditorActionListener(searchActionListener);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivBack.getId()) {
            handleBackPress();
        } else if (v.getId() == ivSearch.getId()) {
            // setText("") fires the watcher, which sets searchKeyword to "" and unchecks the box.
            // The keyword is then nulled, so performSearch takes its plain branch and clears the
            // handler's filter.
            etSearch.setText("");
            searchKeyword = null;
            performSearch();
        } else if (v.getId() == tvDone.getId()) {
            Utils.closeOrHideKeyboard(tileViewerActivity, etSearch);
            handleDoneButton();
        }
    }

    private void handleDoneButton() {
        if (isWeblinkMode) {
            saveWebLink();
        } else {
            // With no document chosen, the current folder becomes the link target. Done is enabled
            // for that case only when the folder id is above 0.
            Object object = selectedDocument == null ? folderFileStateHandler.getParent() : selectedDocument;
            // Page 1 is used for folders and for documents with a single page.
            sendDataForHyperlinkCreate(object, 1);
        }
    }

    /**
     * Send back the data to caller
     *
     * @param object
     * @param pageNo
     */
    private void sendDataForHyperlinkCreate(Object object, int pageNo) {
        // The result list is [target, parent folder, page]. For example, a document picked inside
        // folder F on page 3 gives [doc, F, 3]. A document's parent is selectedParent; a folder's
        // parent is the handler's current folder.
        ArrayList select = new ArrayList();
        select.add(object);
        Object parent;
        if (object instanceof DocumentSkysite) {
            parent = selectedParent;
        } else {
            parent = folderFileStateHandler.getParent();
        }
        select.add(parent);
        select.add(pageNo);
        popupDialogCancelSuccessListener.onSuccess(select);
    }

    private void saveWebLink() {
        String providedLink = etWeblink.getText().toString().trim();
        String link;
        if ((HyperlinkUtils.containsIgnoreCase(providedLink, "http://") || HyperlinkUtils.containsIgnoreCase(providedLink, "https://"))) {
            link = providedLink;
        } else {
            link = ("http://").concat(providedLink);
        }
        if (Patterns.WEB_URL.matcher(link).matches()) {
            // The listener gets a String here, whereas folder and file links send an ArrayList.
            popupDialogCancelSuccessListener.onSuccess(link);
        } else {
            // On an invalid URL only a message is shown and nothing is passed to the listener.
            Utils.showMessage("Please enter valid URL");
        }
    }

    private void performSearch() {
        // A keyword containing "/" is treated as a full path. Element 0 of the HyperlinkUtils
        // result becomes selectedParent, and element 1, if non-null, is the only row shown in
        // place of the handler's children.
        if (!TextUtils.isEmpty(searchKeyword) && searchKeyword.contains("/")) {
            Object[] objects = HyperlinkUtils.getInstance().findLinkedObjectFromAbsoluteUrl(searchKeyword);
            selectedParent = (FolderSkysite) objects[0];
            folderFileStateHandler.navigateToFolder(null);
            ArrayList children = new ArrayList();
            if (objects[1] != null) {
                children.add(objects[1]);
            }
            selectedDocument = null;
            refreshFolderFile(children);
        } else {
            folderFileStateHandler.setSearchKeyword(searchKeyword);
            folderFileStateHandler.refreshState();
            refreshFolderFile();
        }
    }

    /**
     * Called by the page selector when it goes back; rebuilds the list from the handler's current
     * state.
     */
    @Override
    public void onBackPressed() {
        refreshFolderFile();
    }

    /**
     * Handles back press behaviour
     */
    private void handleBackPress() {
        // Clears the search, moves the handler up one level and makes that folder the parent,
        // dropping any selected document.
        Utils.closeOrHideKeyboard(tileViewerActivity, etSearch);
        searchKeyword = null;
        folderFileStateHandler.setSearchKeyword(null);
        folderFileStateHandler.back();
        selectedParent = folderFileStateHandler.getParent();
        selectedDocument = null;
        refreshFolderFile();
    }

    /**
     * Handles selection of a file or folder in the list
     */
    @Override
    public void onItemSelect(Object object, int position) {
        Utils.hideKeyboard(tileViewerActivity);
        if (object instanceof DocumentSkysite) {
            DocumentSkysite documentSkysite = (DocumentSkysite) object;
            // Keeps at most one document selected: the old one is cleared and its row redrawn if
            // it is still in the adapter's list.
            if (selectedDocument != null && !documentSkysite.equals(selectedDocument)) {
                selectedDocument.setSelected(false);
                int oldSelectedIndex = hyperlinkFileSelectAdapter.getDataItems().indexOf(selectedDocument);
                if (oldSelectedIndex >= 0) {
                    hyperlinkFileSelectAdapter.notifyItemChanged(oldSelectedIndex);
                }
            }
            // Multi-page documents leave selectedDocument unchanged; the choice reaches the
            // listener through onPageSelected instead.
            if (documentSkysite.getTotalPages() > 1) {
                hyperlinkPageSelectAdapter.linkDocument(documentSkysite);
            } else {
                // Tapping the selected single-page document again deselects it and sets
                // selectedDocument back to null.
                documentSkysite.setSelected(!documentSkysite.isSelected());
                hyperlinkFileSelectAdapter.notifyItemChanged(position);
                selectedDocument = documentSkysite.isSelected() ? documentSkysite : null;
                enableDisableDoneButton();
            }
        } else if (object instanceof FolderSkysite) {
            // Entering a folder clears search and selection first, so the handler lists that
            // folder unfiltered. setText("") then fires the watcher, leaving searchKeyword as "".
            searchKeyword = null;
            selectedDocument = null;
            folderFileStateHandler.setSearchKeyword(null);
            Utils.closeOrHideKeyboard(tileViewerActivity, etSearch);
            folderFileStateHandler.navigateToFolder((FolderSkysite) object);
            refreshFolderFile();
            etSearch.setText("");
            selectedParent = (FolderSkysite) object;
        }
    }


    /**
     * Refresh list
     */
    private void refreshFolderFile() {
        // The back arrow shows only inside a folder whose id is above 0; at an id of 0 or less it
        // is hidden.
        if (folderFileStateHandler.getParent().getProjectFolderID() > 0) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        refreshHeaderText();
        if (folderFileStateHandler.getChildren().size() > 0) {
            // A copy is passed so the adapter does not hold the handler's own list.
            hyperlinkFileSelectAdapter.refresh(new ArrayList<>(folderFileStateHandler.getChildren()));
            tvFileNotFound.setVisibility(View.GONE);
            folderFileRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tvFileNotFound.setVisibility(View.VISIBLE);
            folderFileRecyclerView.setVisibility(View.GONE);
        }
        enableDisableDoneButton();
    }

    /**
     * Same as the method above, but lists the given children (the path-search result) instead of
     * the handler's.
     */
    private void refreshFolderFile(ArrayList children) {
        if (folderFileStateHandler.getParent().getProjectFolderID() > 0) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        refreshHeaderText();
        if (children.size() > 0) {
            hyperlinkFileSelectAdapter.refresh(new ArrayList<>(children));
            tvFileNotFound.setVisibility(View.GONE);
            folderFileRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tvFileNotFound.setVisibility(View.VISIBLE);
            folderFileRecyclerView.setVisibility(View.GONE);
        }
        enableDisableDoneButton();
    }

    private void refreshHeaderText() {
        // Shows the web link title in web link mode, the select string when the folder id is 0 or
        // less, and otherwise the current folder's name.
        tvHeaderText.setText(isWeblinkMode ? tileViewerActivity.getString(R.string.hyperlink_weblink) : folderFileStateHandler.getParent().getProjectFolderID() <= 0 ?
                tileViewerActivity.getString(R.string.str_select_sheer) : folderFileStateHandler.getParent().getFolderName());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The mode is picked by comparing the tab's text with the hyperlink_weblink string, so the
        // web link tab's label must equal that resource.
        if (tab.getText().equals(tileViewerActivity.getString(R.string.hyperlink_weblink))) {
            Utils.closeOrHideKeyboard(tileViewerActivity, etSearch);
            isWeblinkMode = true;
            rlFolderFileContainer.setVisibility(View.GONE);
            rlWeblinkContainer.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            refreshHeaderText();
            enableDisableDoneButton();
        } else {
            // Back to browsing: refreshFolderFile restores the back arrow, header and Done state
            // for the current folder.
            Utils.closeOrHideKeyboard(tileViewerActivity, etWeblink);
            isWeblinkMode = false;
            rlFolderFileContainer.setVisibility(View.VISIBLE);
            refreshFolderFile();
            rlWeblinkContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Sends the chosen document with the page picked in the page selector.
     */
    @Override
    public void onPageSelected(DocumentSkysite documentSkysite, int pageNo) {
        sendDataForHyperlinkCreate(documentSkysite, pageNo);
    }

    private void enableDisableDoneButton() {
        // Done is enabled in web link mode, when a document is selected, or when the current
        // folder has an id above 0. At the root with nothing picked it is disabled and drawn in
        // dark grey.
        boolean enable = isWeblinkMode || selectedDocument != null || (folderFileStateHandler.getParent() != null
                && folderFileStateHandler.getParent().getProjectFolderID() > 0);
        tvDone.setTextColor(enable ? tileViewerActivity.getResources().getColor(R.color.white) :
                tileViewerActivity.getResources().getColor(R.color.dark_grey));
        tvDone.setEnabled(enable);
    }
}
