/*
 * Shows a mixed list of search results in one RecyclerView by handing each row to an adapter for
 * its result type. getItemViewType maps the runtime class name of each item to an
 * Enums.SearchObjectType, creates the matching child adapter the first time that type is seen, and
 * returns the type's code as the view type. RecyclerView then calls onCreateViewHolder with that
 * code, which is mapped back to the type so the same child adapter can inflate the holder, and
 * onBindViewHolder repeats the class-name lookup to hand binding to that child. RecyclerView
 * always asks for the view type before it creates or binds a row, and that order is what
 * guarantees the child adapter exists.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.util.LongSparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.projectmanagement.search.SubmittalCoverDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter class to maintain list of all types of items added to master search.
 */
public class SearchMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with every child adapter, so a position means the same item here and in
     * each child.
     */
    private ArrayList<Object> items;
    private SearchFragment searchFragment;
    private Activity activity;
    private LongSparseArray<String> syncedProjectNames;
    /**
     * Only the punch and RFI adapters receive this document map.
     */
    private HashMap<Long, DocumentSkysite> documentHashMap;
    /**
     * Each child adapter stays null until getItemViewType meets the first item of its type, and it
     * is then reused for every later row of that type.
     */
    private SearchDocumentAdapter searchDocumentAdapter;
    private SearchAlbumAdapter searchAlbumAdapter;
    private SearchPhotoAdapter searchPhotoAdapter;
    private SearchFolderAdapter searchFolderAdapter;
    private SearchProjectAdapter searchProjectAdapter;
    private SearchPunchAdapter searchPunchAdapter;
    private SearchRfiAdapter searchRfiAdapter;
    private SearchSubmittalAdapter searchSubmittalAdapter;
    private SearchOutlookAdapter searchOutlookAdapter;

    public SearchMasterAdapter(
            Activity activity, ArrayList<Object> items, HashMap<Long, DocumentSkysite> documentHashMap,
            LongSparseArray<String> syncedProjectNames, SearchFragment searchFragment) {
        this.items = items;
        this.activity = activity;
        this.documentHashMap = documentHashMap;
        this.searchFragment = searchFragment;
        this.syncedProjectNames = syncedProjectNames;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The key is the item's class simple name, so a model class maps to a result type only
        // while its class name matches an Enums.SearchObjectType entry.
        Enums.SearchObjectType searchObjectType = Enums.SearchObjectType.lookUp(
                items.get(position).getClass().getSimpleName());
        switch (searchObjectType) {
            case OutlookMasterSearch:
                if (searchOutlookAdapter == null) {
                    searchOutlookAdapter = new SearchOutlookAdapter(activity, items, searchFragment);
                }
                break;
            case PunchMasterSearch:
                if (searchPunchAdapter == null) {
                    // searchFragment is passed in several argument slots because it implements
                    // more than one of the listener interfaces these child adapters need.
                    searchPunchAdapter = new SearchPunchAdapter(activity, items, searchFragment,
                            documentHashMap, syncedProjectNames,
                            searchFragment, searchFragment);
                }
                break;
            case SubmittalMasterSearch:
                if (searchSubmittalAdapter == null) {
                    // A downloader is created only together with the submittal adapter and is
                    // handed to it.
                    SubmittalCoverDownloader submittalCoverDownloader = new SubmittalCoverDownloader(activity);
                    searchSubmittalAdapter = new SearchSubmittalAdapter(activity, items, searchFragment,
                            submittalCoverDownloader);
                }
                break;
            case SkysiteAlbumsSearch:
                if (searchAlbumAdapter == null) {
                    searchAlbumAdapter = new SearchAlbumAdapter(activity, items,
                            syncedProjectNames, searchFragment);
                }
                break;
            case RFIMasterSearch:
                if (searchRfiAdapter == null) {
                    searchRfiAdapter = new SearchRfiAdapter(activity, items, searchFragment,
                            documentHashMap, syncedProjectNames,
                            searchFragment, searchFragment);
                }
                break;
            case FolderSkysiteSearch:
                if (searchFolderAdapter == null) {
                    searchFolderAdapter = new SearchFolderAdapter(
                            activity, items, syncedProjectNames, searchFragment);
                }
                break;
            case SkysiteProjectsSearch:
                if (searchProjectAdapter == null) {
                    searchProjectAdapter = new SearchProjectAdapter(activity, items, searchFragment);
                }
                break;
            case DocumentSkysiteSearch:
                if (searchDocumentAdapter == null) {
                    searchDocumentAdapter = new SearchDocumentAdapter(
                            activity, items, syncedProjectNames, searchFragment,
                            searchFragment, searchFragment);
                    // The document adapter receives a back reference to this master adapter once,
                    // when it is created.
                    searchDocumentAdapter.setSearchMasterAdapter(this);
                }
                break;
            case SkysitePhotoSearch:
                if (searchPhotoAdapter == null) {
                    searchPhotoAdapter = new SearchPhotoAdapter(
                            activity, items, syncedProjectNames, searchFragment, searchFragment);
                }
                break;
        }
        // This code comes back as viewType in onCreateViewHolder, where fromCode must turn it into
        // the same type.
        return searchObjectType.getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the item again rather than from the holder, and the casts below
        // hold only while the item at this position still has the class it had when its view type
        // was taken.
        Enums.SearchObjectType searchObjectType = Enums.SearchObjectType.lookUp(
                items.get(position).getClass().getSimpleName());
        switch (searchObjectType) {
            case OutlookMasterSearch:
                searchOutlookAdapter.onBindViewHolder((SearchOutlookAdapter.ItemViewHolder) holder, position);
                break;
            case PunchMasterSearch:
                searchPunchAdapter.onBindViewHolder((SearchPunchAdapter.ItemViewHolder) holder, position);
                break;
            case SubmittalMasterSearch:
                searchSubmittalAdapter.onBindViewHolder((SearchSubmittalAdapter.ItemViewHolder) holder, position);
                break;
            case SkysiteAlbumsSearch:
                searchAlbumAdapter.onBindViewHolder((SearchAlbumAdapter.ItemViewHolder) holder, position);
                break;
            case RFIMasterSearch:
                searchRfiAdapter.onBindViewHolder((SearchRfiAdapter.ItemViewHolder) holder, position);
                break;
            case FolderSkysiteSearch:
                searchFolderAdapter.onBindViewHolder((SearchFolderAdapter.ItemViewHolder) holder, position);
                break;
            case SkysiteProjectsSearch:
                searchProjectAdapter.onBindViewHolder((SearchProjectAdapter.ItemViewHolder) holder, position);
                break;
            case DocumentSkysiteSearch:
                searchDocumentAdapter.onBindViewHolder((SearchDocumentAdapter.ItemViewHolder) holder, position);
                break;
            case SkysitePhotoSearch:
                searchPhotoAdapter.onBindViewHolder((SearchPhotoAdapter.ItemViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fromCode reverses the getCode value that getItemViewType returned for this row.
        Enums.SearchObjectType searchObjectType = Enums.SearchObjectType.fromCode(viewType);
        switch (searchObjectType) {
            case OutlookMasterSearch:
                return searchOutlookAdapter.onCreateViewHolder(parent, viewType);
            case PunchMasterSearch:
                return searchPunchAdapter.onCreateViewHolder(parent, viewType);
            case SubmittalMasterSearch:
                return searchSubmittalAdapter.onCreateViewHolder(parent, viewType);
            case SkysiteAlbumsSearch:
                return searchAlbumAdapter.onCreateViewHolder(parent, viewType);
            case RFIMasterSearch:
                return searchRfiAdapter.onCreateViewHolder(parent, viewType);
            case FolderSkysiteSearch:
                // The folder row goes through the public createViewHolder, which calls the folder
                // adapter's onCreateViewHolder and also records the view type on the new holder.
                return searchFolderAdapter.createViewHolder(parent, viewType);
            case SkysiteProjectsSearch:
                return searchProjectAdapter.onCreateViewHolder(parent, viewType);
            case DocumentSkysiteSearch:
                return searchDocumentAdapter.onCreateViewHolder(parent, viewType);
            case SkysitePhotoSearch:
                return searchPhotoAdapter.onCreateViewHolder(parent, viewType);
        }
        // Reached only for a type with no case above; it delegates to the Outlook adapter, which
        // exists only after an Outlook item has passed through getItemViewType.
        return searchOutlookAdapter.onCreateViewHolder(parent, viewType);
    }
}
