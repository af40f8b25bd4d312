/*
 * Runs a paged search inside a dialog fragment and shows every kind of hit, from projects, folders
 * and documents to RFIs, punches, submittals and Outlook messages, in one RecyclerView list.
 * beginSearch resets the state and starts the first page. onSearchComplete appends each page to a
 * shared item list that one SearchMasterAdapter displays, and scrolling to the end of a full page
 * asks for the next page. Tapping a hit first checks that the item is in the local database, then
 * records its project in the default shared preferences and either forwards to the host activity
 * or opens a detail dialog. onCreateView has to run before beginSearch, because the search reads
 * rootView and recyclerView.
 */
package com.mivavik.projectmanagement.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.SearchObject;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.OutlookMasterSearch;
import com.mivavik.businessobject.models.searchmodels.PunchMasterSearch;
import com.mivavik.businessobject.models.searchmodels.RFIMasterSearch;
import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.outlook.OutlookDetailsDialog;
import com.mivavik.projectmanagement.search.adapters.SearchMasterAdapter;
import com.mivavik.projectmanagement.search.adapters.SearchOutlookAdapter;
import com.mivavik.projectmanagement.search.adapters.SearchPunchAdapter;
import com.mivavik.projectmanagement.search.adapters.SearchRfiAdapter;
import com.mivavik.projectmanagement.search.adapters.SearchSubmittalAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Besides its own callbacks, it relays folder navigation to the host activity, which must
 * implement OnSearchItemClickListener. Thumbnail taps go to the activity passed in, which must
 * implement ThumbnailClickListener.
 */
public class SearchFragment extends DialogFragment implements
        SearchCompletedListener, ThumbnailClickListener, OnSearchItemClickListener,
        SearchRfiAdapter.OnRFIItemClickListener, SearchPunchAdapter.OnPunchItemClickListener,
        SearchOutlookAdapter.OnOutlookItemClickListener, SearchSubmittalAdapter.OnSubmittalItemClickListener,
        PunchRFISubmittalDialogFragment.OnDissmissDialogFragment, DocumentThumbnailDownloadHelper.DownloadStatusListener {

    /**
     * Number of results one page request is expected to return. The scroll listener compares the
     * item count with pageNo times this value to tell whether another page may exist.
     */
    public static final int PAGE_SIZE = 50;
    private static final String TAG = SearchFragment.class.getSimpleName();
    private View noResult;
    private View rootView;
    private String query;
    private Enums.SearchType searchType;
    /**
     * One-based page of the current search. beginSearch sets it to 1, the scroll listener raises
     * it before each further request, and onError lowers it again after a failed later page.
     */
    private int pageNo;
    private RecyclerView recyclerView;
    /**
     * Every hit of the current search in display order. It stays null until the first non-empty
     * page arrives, which is how onSearchComplete tells a fresh search from later pages. The
     * adapter holds this same list, so appending to it and notifying is enough to show a new page.
     */
    private ArrayList<Object> items;

    /**
     * Document hits keyed by revision ID, holding the same objects that are in items, so
     * changeStatus can change a row in place. Each page adds entries, and beginSearch does not
     * clear them.
     */
    private HashMap<Long, DocumentSkysite> documentHashmap;

    /**
     * Level passed to the search task with each page. A null value reaches the task as the text
     * "null", produced by String.valueOf.
     */
    private Long currentLevelID;
    /**
     * Punch or RFI whose detail dialog is open. While it is set, further punch and RFI taps are
     * ignored; onSuccess, onDismiss and onDelete set it back to null. onSuccess also writes the
     * reloaded status into this object.
     */
    private Object currentTap;

    /**
     * Created on the first page of each search and reused for later pages. beginSearch sets it to
     * null so that a new search gets a new adapter.
     */
    private SearchMasterAdapter searchMasterAdapter;
    /**
     * Project names keyed by PIN project ID, as delivered with the latest page.
     * setSharedPreferences prefers these over a lookup through Utils.
     */
    private LongSparseArray<String> syncedProjectNames;

    // Pin Project Id originally set when fragment open.
    private Long searchPinProjectID;

    /**
     * Captures the PIN project ID that is current before any hit is tapped. setSharedPreferences
     * later overwrites the stored value, and onDismiss needs this first value back.
     */
    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(Bundle savedInstanceState) {
        documentHashmap = new HashMap<>();
        searchPinProjectID = FrameworkUtil.getPINProjectId();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Lets onPrepareOptionsMenu hide the host's action items while the search is shown.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        // A click listener makes the root view clickable, so taps on empty parts of the search
        // screen are consumed here and are not passed to views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NOP
            }
        });
        noResult = rootView.findViewById(R.id.noResult);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.search_documents_holder);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when the last item of a full page becomes visible.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                        && recyclerView.getAdapter().getItemCount() == pageNo * PAGE_SIZE
                        && ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    // Example: with pageNo 2 and 100 items, showing position 99 raises pageNo to 3
                    // and requests the third page. If the second page had brought only 30 items,
                    // the count would be 80, not 100, and no more pages would be requested. Hits
                    // of all kinds count together toward the page size.
                    pageNo++;
                    executeSearchTask();
                }
            }
        });
        return rootView;
    }


    /**
     * Starts a new search: the header shows the in-progress text, and the list stays hidden until
     * onSearchComplete shows it. Resetting items and the adapter makes the next result build a
     * fresh list instead of appending to the old one.
     */
    public void beginSearch(String query, Enums.SearchType searchType, Long currentLevelID) {
        TextView header = (TextView) rootView.findViewById(R.id.search_result_header);
        if (getActivity() != null) {
            header.setText(getActivity().getResources().getString(R.string.search_header_in_progress));
        }
        recyclerView.setVisibility(View.GONE);

        pageNo = 1;
        this.query = query;
        this.searchType = searchType;
        this.currentLevelID = currentLevelID;

        items = null;
        searchMasterAdapter = null;
        executeSearchTask();

    }


    /**
     * A failed page is not asked for again at once. A failed first page shows the failure in the
     * header; after a failed later page the pages already shown stay, and pageNo steps back so
     * that the next scroll to the end of the list asks for that page again.
     */
    @Override
    public void onError() {
        if (pageNo > 1) {
            pageNo--;
        } else if (getActivity() != null) {
            ((TextView) rootView.findViewById(R.id.search_result_header)).setText(R.string.network_error_request);
        }
    }

    /**
     * Before navigating, checks that the container of the hit is in the local database: the
     * project itself, the album of an album or photo, or the folder of a folder or document. Hit
     * types without a case keep project ID 0 and pass the check.
     */
    @Override
    public void onGoToFolderListing(Object objectSelected, Enums.SearchObjectType objectType) {

        boolean isItemNotInDb = false;
        long projectId = 0;
        Long folderId;
        Integer albumId;

        switch (objectType) {
            // *** Project Item Selected ***//
            case SkysiteProjectsSearch:
                projectId = ((SkysiteProjects) objectSelected).getPINProjectID();
                isItemNotInDb = Utils.isProjectNotInDb(projectId);
                break;

            // *** Folder Item Selected ***//
            case FolderSkysiteSearch:
                projectId = ((FolderSkysite) objectSelected).getPINProjectID();
                // When the project's sync type is 3, the folder is not looked up, so isItemNotInDb
                // stays false and navigation goes ahead.
                if (Utils.getProjectSyncType(projectId) != 3) {
                    folderId = ((FolderSkysite) objectSelected).getProjectFolderID();
                    isItemNotInDb = Utils.isFolderNotInDb(folderId, projectId);
                }
                break;

            // *** Album Item Selected ***//
            case SkysiteAlbumsSearch:
                projectId = ((SkysiteAlbums) objectSelected).getPINProjectID();
                albumId = ((SkysiteAlbums) objectSelected).getPWPProjectAlbumID();
                isItemNotInDb = Utils.isAlbumNotInDB(albumId, projectId);
                break;

            // *** Document Item Selected ***//
            case DocumentSkysiteSearch:
                projectId = ((DocumentSkysite) objectSelected).getPINProjectID();
                if (Utils.getProjectSyncType(projectId) != 3) {
                    folderId = ((DocumentSkysite) objectSelected).getProjectFolderID();
                    isItemNotInDb = Utils.isFolderNotInDb(folderId, projectId);
                }
                break;

            // *** Photo Item Selected ***//
            case SkysitePhotoSearch:
                projectId = ((SkysitePhoto) objectSelected).getPINProjectID();
                albumId = ((SkysitePhoto) objectSelected).getPWPProjectAlbumID();
                isItemNotInDb = Utils.isAlbumNotInDB(albumId, projectId);
                break;
        }

        // For a missing item, a partially shared project gets the album text for albums and photos
        // and the folder text otherwise; any other project gets the change-set message. Navigation
        // does not happen in either case.
        if (isItemNotInDb) {
            if (PermissionManager.getInstance().isPartialShare(projectId)) {
                Utils.showMessage(objectType == Enums.SearchObjectType.SkysitePhotoSearch || objectType == Enums.SearchObjectType.SkysiteAlbumsSearch
                        ? R.string.partial_shared_message_album : R.string.partial_shared_message_folder);
            } else {
                Utils.showMessageToTakeChangeSet();
            }
        } else {
            // The project is stored in preferences before the activity is told to navigate.
            setSharedPreferences(projectId);
            if (getActivity() != null) {
                ((OnSearchItemClickListener) getActivity()).onGoToFolderListing(objectSelected, objectType);
            }
        }
    }

    /**
     * Hides the change-set, more, done, delete, search, edit and recently-viewed items while this
     * fragment provides the menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_changeset);
        item.setVisible(false);
        item = menu.findItem(R.id.action_menu_more);
        item.setVisible(false);
        item = menu.findItem(R.id.action_done);
        item.setVisible(false);

        item = menu.findItem(R.id.action_delete);
        item.setVisible(false);
        item = menu.findItem(R.id.action_search);
        item.setVisible(false);

        item = menu.findItem(R.id.action_edit);
        item.setVisible(false);

        item = menu.findItem(R.id.action_recently_viewed);
        item.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called by the search task with one page. Only page one updates the header, which shows the
     * query and the total match count.
     */
    @Override
    public void onSearchComplete(SearchObject searchObject, LongSparseArray<String> syncedProjectNames) {
        this.syncedProjectNames = syncedProjectNames;
        TextView header;
        if (pageNo == 1) {
            header = (TextView) rootView.findViewById(R.id.search_result_header);
            if (getActivity() != null) {
                header.setText(getActivity().getResources().getString(R.string.search_header,
                        query, searchObject.getMatchFound()));
            }
        }
        // no search result
        if (items == null && searchObject.getMatchFound() == 0) {
            noResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (items == null) {
                items = new ArrayList<> ();
            }

            // Each page's hits are appended group by group in a fixed order: projects, folders,
            // documents, photos, albums, RFIs, punches, submittals, then Outlook messages. Kinds
            // are grouped within a page, and each new page starts the sequence again after the
            // previous one. Null groups are skipped.
            if (null != searchObject.getProjects()) {
                items.addAll(searchObject.getProjects());
            }
            if (null != searchObject.getFolders()) {
                items.addAll(searchObject.getFolders());
            }
            if (null != searchObject.getDocuments()) {
                items.addAll(searchObject.getDocuments());

                // Keep the document lookup by revision ID up to date.
                for (DocumentSkysiteSearch doc : searchObject.getDocuments()) {
                    // A revision ID seen again overwrites the earlier entry, so the map points to
                    // the latest object added to items.
                    documentHashmap.put(doc.getDocumentRevisionID(), doc);
                }
            }
            if (null != searchObject.getPhotos()) {
                items.addAll(searchObject.getPhotos());
            }
            if (null != searchObject.getAlbums()) {
                items.addAll(searchObject.getAlbums());
            }
            if (null != searchObject.getRfis()) {
                items.addAll(searchObject.getRfis());
            }
            if (null != searchObject.getPunches()) {
                items.addAll(searchObject.getPunches());
            }
            if (null != searchObject.getSubmittals()) {
                items.addAll(searchObject.getSubmittals());
            }
            if (null != searchObject.getOutLookList()) {
                items.addAll(searchObject.getOutLookList());
            }

            // The adapter receives the items list, the document map and this fragment as its
            // listener. The linear layout manager set here is also what the scroll listener
            // requires before it asks for more pages.
            if (searchMasterAdapter == null) {
                searchMasterAdapter =
                        new SearchMasterAdapter(getActivity(), items, documentHashmap, syncedProjectNames, this);
                final LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                recyclerView.setAdapter(searchMasterAdapter);
                recyclerView.setLayoutManager(manager);
            } else {
                searchMasterAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Starts one SearchAsyncTask with five string arguments in this order: query, current PIN
     * project ID, page number, search type code and level ID. The project ID is read from
     * FrameworkUtil at each call, not taken from searchPinProjectID. Results come back through
     * onSearchComplete or onError.
     */
    public void executeSearchTask() {

        new SearchAsyncTask(getActivity(), this).execute(query,
                String.valueOf(FrameworkUtil.getPINProjectId()), String.valueOf(pageNo),
                String.valueOf(searchType.getCode()), String.valueOf(currentLevelID));
    }

    /**
     * Only documents and photos are checked against the local database. Any other object goes
     * straight to the activity, with project ID 0 written to preferences.
     */
    @Override
    public void onThumbnailClick(Activity activity, Object object, ImageView imageView, Object bitmap) {

        // Check if document is available for fetching..
        boolean isItemNotInDb = false;
        long PinProjectId = 0;
        if (object instanceof DocumentSkysite) {
            DocumentSkysite documentSkysite = (DocumentSkysite) object;
            PinProjectId = documentSkysite.getPINProjectID();
            isItemNotInDb = Utils.isDocumentNotInDB(documentSkysite.getDocumentRevisionID(), PinProjectId);

        } else if (object instanceof SkysitePhoto) {

            // Before the check, the photo's local image ID is read from the photo table by album
            // image ID, project and user, and written into the photo object, so the activity
            // receives the local ID. If no row matches, the photo keeps its current value.
            SkysitePhoto photo = (SkysitePhoto) object;
            PinProjectId = photo.getPINProjectID().intValue();
            String query = "SELECT imageid FROM " + DBTables.SKYSITE_PHOTO
                    + " WHERE PWPProjectAlbumImageID = " + photo.getPWPProjectAlbumImageID()
                    + " AND PINProjectID = " + photo.getPINProjectID()
                    + " AND PWUserID = " + photo.getPWUserID();
            Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                photo.setimageid(cursor.getInt(0));
            }
            cursor.close();
            isItemNotInDb = Utils.isPhotoNotInDB(photo.getPWPProjectAlbumImageID(), PinProjectId);

        }

        // A document or photo missing locally only shows the change-set message. Otherwise the
        // project is stored and the tap goes to the activity argument, not to getActivity().
        if (isItemNotInDb) {
            Utils.showMessageToTakeChangeSet();
        } else {
            setSharedPreferences(PinProjectId);
            // show thumbnail click on activity.
            ((ThumbnailClickListener) activity).onThumbnailClick(activity, object, imageView, bitmap);
        }
    }

    /**
     * Called by the thumbnail download helper. It finds the list's own document by revision ID,
     * copies the synced flag onto it and redraws the list, so the row shows the new state
     * whichever object the helper reports.
     */
    @Override
    public void changeStatus(DocumentSkysite documentSkysite) {
        DocumentSkysite ds = documentHashmap.get(documentSkysite.getDocumentRevisionID());
        ds.setIsSynced(documentSkysite.getIsSynced());
        searchMasterAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the RFI detail dialog unless a punch or RFI dialog is already open. An RFI missing
     * from the local database stops here with a partial-share or change-set message, before
     * currentTap is set.
     */
    @Override
    public void onRFIItemClick(RFIMasterSearch rfiMaster) {
        if (null == currentTap) {

            try {
                if (Utils.isRfiNotInDB(rfiMaster.getRFIID(),
                        rfiMaster.getPINProjectID(), rfiMaster.getStatus().intValue())) {
                    if (PermissionManager.getInstance().isPartialShare(rfiMaster.getPINProjectID())) {
                        Utils.showMessage(R.string.partial_shared_message_rfi);
                    } else {
                        Utils.showMessageToTakeChangeSet();
                    }
                    return;
                }
                // A missing or non-positive client ID is filled in from the local RFI table. Any
                // failure in the check or in this lookup is only logged, and the dialog still
                // opens.
                if (null == rfiMaster.getRFIClientID()
                        || rfiMaster.getRFIClientID() <= 0) {
                    String query = "SELECT RFIClientID FROM " + DBTables.RFI_MASTER
                            + "WHERE RFIID = " + rfiMaster.getRFIID() + " AND PINProjectID = " + rfiMaster.getPINProjectID()
                            + " AND PWUserID = " + rfiMaster.getPWUserID();
                    ArrayList results = (ArrayList) SQLOperation.select(RFIMaster.class, query);
                    rfiMaster.setRFIClientID(((RFIMaster) results.get(0)).getRFIClientID());
                }
            } catch (Exception ex) {
                Log.d("Search rfi client ID", ex.getMessage());
            }

            // Set before the dialog is shown so that a second tap cannot open another one; the
            // dialog's callbacks clear it.
            currentTap = rfiMaster;

            setSharedPreferences(rfiMaster.getPINProjectID());

            PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment =
                    PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI,
                            Enums.ModuleSubType.RFI_DETAIL, this);
            punchRFISubmittalDialogFragment.setRfiMaster(rfiMaster);
            if (getActivity() != null) {
                punchRFISubmittalDialogFragment.show(getActivity().getSupportFragmentManager(),
                        PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Same flow as an RFI tap, applied to punches. When the client ID is missing, the local lookup
     * also copies the email.
     */
    @Override
    public void onPunchItemClick(PunchMasterSearch punchMaster) {
        if (null == currentTap) {
            try {
                if (Utils.isPunchNotInDB(punchMaster.getPunchID(),
                        punchMaster.getPINProjectID(), punchMaster.getStatus().intValue())) {
                    if (PermissionManager.getInstance().isPartialShare(punchMaster.getPINProjectID())) {
                        Utils.showMessage(R.string.partial_shared_message_punch);
                    } else {
                        Utils.showMessageToTakeChangeSet();
                    }
                    return;
                }
                if (null == punchMaster.getPunchClientID()
                        || punchMaster.getPunchClientID() <= 0) {
                    String query = "SELECT PunchClientID, Email FROM " + DBTables.PUNCH_MASTER
                            + "WHERE PunchID = " + punchMaster.getPunchID() + " AND PINProjectID = " + punchMaster.getPINProjectID()
                            + " AND PWUserID = " + punchMaster.getPWUserID();
                    ArrayList results = (ArrayList) SQLOperation.select(PunchMaster.class, query);
                    PunchMaster result = (PunchMaster) results.get(0);
                    punchMaster.setPunchClientID(result.getPunchClientID());
                    punchMaster.setEmail(result.getEmail());
                }
            } catch (Exception ex) {
                Log.d("Search punch client ID", ex.getMessage());
            }
            currentTap = punchMaster;

            setSharedPreferences(punchMaster.getPINProjectID());

            PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment =
                    PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH,
                            Enums.ModuleSubType.PUNCH_DETAIL, this);
            punchRFISubmittalDialogFragment.setPunchMaster(punchMaster);
            if (getActivity() != null) {
                punchRFISubmittalDialogFragment.show(getActivity().getSupportFragmentManager(),
                        PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Runs when the dialog reports a deletion. It clears currentTap so that new taps open dialogs
     * again, and logs the kind and ID; any other object type logs only " deleted".
     */
    @Override
    public void onDelete(Object object) {
        String message = "";
        currentTap = null;
        if (object instanceof PunchMaster) {
            message = "Punch " + ((PunchMaster) object).getPunchID();
        } else if (object instanceof RFIMaster) {
            message = "RFI " + ((RFIMaster) object).getRFIID();
        } else if (object instanceof SubmittalMaster) {
            message = "Submittal " + ((SubmittalMaster) object).getSubmittalID();
        }

        Log.d(TAG, message + " deleted");
    }

    /**
     * Runs when the detail dialog reports success. It rereads the status and status text of the
     * tapped punch or RFI from the local table, writes them into the shown object and redraws the
     * list. Other module types, or a currentTap of another type, change nothing. Failures are
     * printed, and currentTap is cleared in every case.
     */
    @Override
    public void onSuccess(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean addNewItem) {
        try {
            switch (moduleType) {
                case PUNCH:
                    if (currentTap instanceof PunchMaster) {
                        String query = "SELECT Status, StatusString FROM " + DBTables.PUNCH_MASTER
                                + "WHERE PunchID = " + ((PunchMaster) currentTap).getPunchID();
                        ArrayList results = (ArrayList) SQLOperation.select(PunchMaster.class, query);
                        PunchMaster result = (PunchMaster) results.get(0);

                        ((PunchMaster) currentTap).setStatus(result.getStatus());
                        ((PunchMaster) currentTap).setStatusString(result.getStatusString());

                        searchMasterAdapter.notifyDataSetChanged();
                    }
                    break;
                case RFI:
                    if (currentTap instanceof RFIMaster) {
                        String query = "SELECT Status, StatusString FROM " + DBTables.RFI_MASTER
                                + "WHERE RFIID = " + ((RFIMaster) currentTap).getRFIID();
                        ArrayList results = (ArrayList) SQLOperation.select(RFIMaster.class, query);
                        RFIMaster result = (RFIMaster) results.get(0);

                        ((RFIMaster) currentTap).setStatus(result.getStatus());
                        ((RFIMaster) currentTap).setStatusString(result.getStatusString());

                        searchMasterAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        currentTap = null;
    }

    /**
     * Restores the preferences to the project captured in onCreate, undoing the switch made when
     * the hit was tapped.
     */
    @Override
    public void onDismiss(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean addNewItem) {
        currentTap = null;
        setSharedPreferences(searchPinProjectID);
    }

    /**
     * Unlike punch and RFI taps, submittal taps are not guarded by currentTap. Before the dialog
     * opens, the current user's ID is written into the submittal.
     */
    @Override
    public void onSubmittalItemClick(SubmittalMasterSearch submittalMaster) {
        if (Utils.isSubmittalNotInDB(submittalMaster.getSubmittalID(),
                submittalMaster.getPINProjectID(), submittalMaster.getStatus().intValue())) {
            if (PermissionManager.getInstance().isPartialShare(submittalMaster.getPINProjectID())) {
                Utils.showMessage(R.string.partial_shared_message_submittal);
            } else {
                Utils.showMessageToTakeChangeSet();
            }
        } else {
            submittalMaster.setPWUserID(FrameworkUtil.getUserId());
            setSharedPreferences(submittalMaster.getPINProjectID());
            PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment
                    = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.SUBMITTAL,
                    Enums.ModuleSubType.SUBMITTAL_DETAIL, this);

            punchRFISubmittalDialogFragment.setSubmittalMaster(submittalMaster);
            if (getActivity() != null) {
                punchRFISubmittalDialogFragment.show(getActivity().getSupportFragmentManager(),
                        PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Unlike the other hits, an Outlook message does not change the stored project. The dialog
     * gets the message first, and its details are loaded from the database after show is
     * requested.
     */
    @Override
    public void onOutlookItemClick(OutlookMasterSearch outlookMaster) {

        if (Utils.isOutlookItemNotInDB(outlookMaster.getOutlookMessageID(), outlookMaster.getPINProjectID())) {
            if (PermissionManager.getInstance().isPartialShare(outlookMaster.getPINProjectID())) {
                Utils.showMessage(R.string.partial_shared_message_outlook);
            } else {
                Utils.showMessageToTakeChangeSet();
            }
        } else {
            OutlookDetailsDialog outlookDetailsDialog = new OutlookDetailsDialog();
            outlookDetailsDialog.updateEmailMaster(outlookMaster);
            if (getActivity() != null) {
                outlookDetailsDialog.show(getActivity().getSupportFragmentManager(), OutlookDetailsDialog.class.getSimpleName());
            }
            outlookDetailsDialog.fetchMailDetailFromDB();
        }

    }

    /**
     * Get the Search Pin Project ID
     */
    public Long getSearchPinProjectID() {
        return searchPinProjectID;
    }

    /**
     * Set the Pin Project ID after Search performed.
     */
    public void setSharedPreferences(Long pinProjectId) {
        if (getActivity() != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.edit().putLong("PINProjectID", pinProjectId).apply();

            String projectName;
            if (null == syncedProjectNames.get(pinProjectId)) {
                projectName = Utils.getSkysiteProjectName(pinProjectId);
            } else {
                projectName = syncedProjectNames.get(pinProjectId);
            }
            preferences.edit().putString("PinProjectName", projectName).apply();
            preferences.edit().putString("ProjectName", projectName).apply();
        }
    }

}
