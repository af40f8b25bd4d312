/*
 * Binds album search results into RecyclerView rows showing the album name, a project and gallery
 * path, and the image count. Tapping a row asks the OnSearchItemClickListener to open that album's
 * folder listing. The items list may hold any objects, but only SkysiteAlbumsSearch entries are
 * bound; syncedProjectNames supplies the project name used in the path.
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

import com.mivavik.businessobject.models.searchmodels.SkysiteAlbumsSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;

import java.util.ArrayList;

public class SearchAlbumAdapter extends RecyclerView.Adapter<SearchAlbumAdapter.ItemViewHolder> {

    private Activity activity;
    /**
     * Held by reference as passed in, so the row count follows the caller's list, and the caller
     * must notify the adapter when it changes.
     */
    private ArrayList<Object> items;
    /**
     * Project ID to project name; a missing ID gives null from LongSparseArray.get, which is then
     * passed into the path string.
     */
    private LongSparseArray<String> syncedProjectNames;
    private OnSearchItemClickListener onSearchItemClickListener;

    SearchAlbumAdapter(Activity activity,
                       ArrayList<Object> items,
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
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.search_album_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int i) {
        // Entries of any other type are left unbound, so a recycled holder keeps the text and
        // click listener from its previous use.
        if (items.get(i) instanceof SkysiteAlbumsSearch) {
            final SkysiteAlbumsSearch SkysiteAlbumSearch = (SkysiteAlbumsSearch) items.get(i);
            Resources resources = activity.getResources();

            itemViewHolder.getAlbumName().setText(SkysiteAlbumSearch.getAlbumName());

            // For an album named "Site Photos" this gives "Gallery > Site Photos", which the
            // R.string.path format combines with the project name.
            String albumPath = "Gallery > " + SkysiteAlbumSearch.getAlbumName();

            itemViewHolder.getAlbumPath().setText(resources.getString(R.string.path,
                    syncedProjectNames.get(SkysiteAlbumSearch.getPINProjectID().intValue()),
                    albumPath));

            itemViewHolder.getAlbumDetails().setText(resources.getString(R.string.album_details, SkysiteAlbumSearch.getImageCount()));

            // The listener is set again on every bind, so a recycled row always reports the album
            // it currently shows.
            itemViewHolder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onGoToFolderListing(SkysiteAlbumSearch,
                            Enums.SearchObjectType.SkysiteAlbumsSearch);
                }
            });
        }
    }

    /**
     * Looks up the row's views once per inflated row; the details text comes from the view with ID
     * albumData.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView albumName;
        private TextView albumPath;
        private TextView albumDetails;

        public ItemViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            albumName = itemView.findViewById(R.id.albumName);
            albumPath = itemView.findViewById(R.id.albumPath);
            albumDetails = itemView.findViewById(R.id.albumData);
        }

        public TextView getAlbumDetails() {
            return albumDetails;
        }

        public TextView getAlbumName() {
            return albumName;
        }

        public TextView getAlbumPath() {
            return albumPath;
        }

        public View getRoot() {
            return root;
        }
    }
}
