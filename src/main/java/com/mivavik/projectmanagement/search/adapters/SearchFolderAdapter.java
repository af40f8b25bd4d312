/*
 * Binds folder search results to rows showing the folder name, a path qualified by its project
 * name, and the counts of child folders and documents, and turns a row tap into a folder-listing
 * request on OnSearchItemClickListener. The items list can hold results of several types, so only
 * positions holding a FolderSkysiteSearch are bound. The project name is read from
 * syncedProjectNames using the folder's project ID. SearchMasterAdapter builds this adapter and
 * hands folder rows to it for creation and binding.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.searchmodels.FolderSkysiteSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;

import java.util.ArrayList;

/**
 * Adapter to populate folders
 */
public class SearchFolderAdapter extends RecyclerView.Adapter<SearchFolderAdapter.ItemViewHolder> {
    private Activity activity;
    /**
     * The same list object SearchMasterAdapter holds, so positions here match positions in the
     * combined result list.
     */
    private ArrayList<Object> items;
    /**
     * Maps a project ID to its project name; LongSparseArray.get returns null for an ID that is
     * not in the map, and that null is passed straight into the path format.
     */
    private LongSparseArray<String> syncedProjectNames;
    private OnSearchItemClickListener onSearchItemClickListener;

    SearchFolderAdapter(Activity activity, ArrayList<Object> items,
                        LongSparseArray<String> syncedProjectNames,
                        OnSearchItemClickListener onSearchItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.syncedProjectNames = syncedProjectNames;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // A position holding any other result type leaves the holder unchanged.
        if (items.get(position) instanceof FolderSkysiteSearch) {
            Resources resources = activity.getResources();
            final FolderSkysiteSearch folder = (FolderSkysiteSearch) items.get(position);
            holder.getFolderName().setText(resources.getString(R.string.name, folder.getFolderName()));
            // The path format receives the project name first and the folder's path second.
            holder.getFolderPath().setText(resources.getString(R.string.path,
                    syncedProjectNames.get(folder.getPINProjectID()), folder.getPathName()));
            // The details format receives the child folder count first and the document count
            // second.
            holder.getFolderDetails().setText(resources.getString(R.string.folder_details,
                    folder.getChildFolderCount(), folder.getDocumentCount()));

            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The object type is passed with the folder so that a listener shared by all
                    // result types knows what kind of object it received.
                    onSearchItemClickListener.onGoToFolderListing(
                            folder, Enums.SearchObjectType.FolderSkysiteSearch);
                }
            });
        }
    }

    @Override
    public SearchFolderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalate view for folder result item
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_folder_item, parent, false);
        return new SearchFolderAdapter.ItemViewHolder(view);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView folderName;
        private TextView folderPath;
        private TextView folderDetails;

        /**
         * Child views are found once when the row is inflated, and binding then reads them through
         * the getters.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            folderName = itemView.findViewById(R.id.folder_name);
            folderPath = itemView.findViewById(R.id.folderPath);
            folderDetails = itemView.findViewById(R.id.folderData);
        }

        TextView getFolderDetails() {
            return folderDetails;
        }

        public TextView getFolderName() {
            return folderName;
        }

        public TextView getFolderPath() {
            return folderPath;
        }

        public View getRoot() {
            return root;
        }
    }
}
