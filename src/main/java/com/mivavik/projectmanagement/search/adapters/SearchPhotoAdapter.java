/*
 * Turns photo search results into list rows. Each row gets a thumbnail loaded by a download
 * helper, the image name, a path line and an upload-date line. The path line joins the synced
 * project name with an album name read from the local album table. The item list and project-name
 * map come from the caller, and rows are bound on demand by the usual RecyclerView
 * create-then-bind cycle. A row tap is replayed on the thumbnail, and the album button is reported
 * to the search listener with the photo search type.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.searchmodels.SkysitePhotoSearch;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.document_downloader.PhotoThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchPhotoAdapter extends RecyclerView.Adapter<SearchPhotoAdapter.ItemViewHolder> {

    private Activity activity;
    /**
     * Kept by reference, not copied, so getItemCount and binding always read the caller's current
     * list. Entries that are not SkysitePhotoSearch still count as rows but get no data bound.
     */
    private ArrayList<Object> items;
    private ThumbnailClickListener thumbnailClickListener;
    private OnSearchItemClickListener onSearchItemClickListener;
    /**
     * Project names keyed by project id; binding looks up each photo's PINProjectID here for the
     * first part of the path line.
     */
    private LongSparseArray<String> syncedProjectNames;

    SearchPhotoAdapter(Activity activity, ArrayList<Object> items, LongSparseArray<String> syncedProjectNames, ThumbnailClickListener thumbnailClickListener, OnSearchItemClickListener onSearchItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.syncedProjectNames = syncedProjectNames;
        this.thumbnailClickListener = thumbnailClickListener;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    /**
     * Finds each child view once when a row is inflated, so binding a recycled row only has to set
     * values and listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View root;

        private ImageView thumbnail;

        private ImageView cloud;

        private ImageView goToAlbum;

        private ProgressBar progressLoader;

        private TextView photoName;

        private TextView photoPath;

        private TextView photoDetails;

        public ItemViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            thumbnail = root.findViewById(R.id.ivIcon);
            cloud = root.findViewById(R.id.ivCloud);
            goToAlbum = root.findViewById(R.id.goToAlbum);
            progressLoader = root.findViewById(R.id.progressLoader);
            photoName = root.findViewById(R.id.photoName);
            photoPath = root.findViewById(R.id.photoPath);
            photoDetails = root.findViewById(R.id.photoDetails);
        }

        public ImageView getCloud() {
            return cloud;
        }

        public ImageView getGoToAlbum() {
            return goToAlbum;
        }

        public TextView getPhotoDetails() {
            return photoDetails;
        }

        public TextView getPhotoName() {
            return photoName;
        }

        public TextView getPhotoPath() {
            return photoPath;
        }

        public ProgressBar getProgressLoader() {
            return progressLoader;
        }

        public View getRoot() {
            return root;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }

    /**
     * Parses a stored timestamp in the ISO-like pattern and rebuilds it as day, short month and
     * year, then " at " and a 12-hour time. For example, a time part of 14:07:00 renders as "02:07
     * PM".
     */
    private String getFormattedDateTime(String date) {

        SimpleDateFormat LATsdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        StringBuilder newdate = new StringBuilder();
        try {
            Date dbDate = LATsdf.parse(date);
            // Only moments strictly before now are formatted; a create date at or after the
            // current time gives an empty string.
            if (dbDate.before(new Date())) {
                SimpleDateFormat convertFormatsdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                newdate.append(convertFormatsdf.format(dbDate));
                SimpleDateFormat convertFormatsdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
                newdate.append(" at ").append(convertFormatsdf1.format(dbDate));
            }
            return newdate.toString();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return newdate.toString();
    }

    /**
     * Album ids of zero or below mean the photo is outside any album and give "Gallery". Otherwise
     * the album's name is read by its PWPProjectAlbumID to give "Gallery > name".
     */
    private String getPhotoPath(int AlbumID) {
        String photoPath = "Gallery";
        if (AlbumID > 0) {
            try {
                String query = "SELECT AlbumName FROM " + DBTables.SKYSITE_ALBUM + " Where PWPProjectAlbumID = " + AlbumID;
                ArrayList<SkysiteAlbums> skysiteAlbums = (ArrayList<SkysiteAlbums>) SQLOperation.select(SkysiteAlbums.class, query);
                // An empty result makes get(0) throw, and the catch below keeps the plain
                // "Gallery" value, as it does for any query failure.
                photoPath = new StringBuilder("Gallery > ").append(skysiteAlbums.get(0).getAlbumName()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoPath;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        if (items.get(position) instanceof SkysitePhotoSearch) {
            final SkysitePhotoSearch photoSearch = (SkysitePhotoSearch) items.get(position);

            // The helper is given the thumbnail, cloud indicator and progress loader together in
            // this order, and is created anew on every bind without the adapter keeping a
            // reference.
            View[] thumbnailComponents = {holder.getThumbnail(), holder.getCloud(), holder.getProgressLoader()};
            new PhotoThumbnailDownloadHelper(activity, photoSearch, thumbnailComponents, 100, thumbnailClickListener, photoSearch);

            Resources res = activity.getResources();
            holder.getPhotoName().setText(photoSearch.getImageName());
            // Both arguments fill the path string resource: the project name from the synced-name
            // map (found by the photo's project id) and the album path computed above.
            holder.getPhotoPath().setText(res.getString(R.string.path, syncedProjectNames.get(photoSearch.getPINProjectID().intValue()), getPhotoPath(photoSearch.getPWPProjectAlbumID().intValue())));
            holder.getPhotoDetails().setText(res.getString(R.string.photo_upload_detail, getFormattedDateTime(photoSearch.getCreateDate())));
            // A tap anywhere on the row is replayed as a click on the thumbnail, so the row and
            // the thumbnail share whatever click handling the thumbnail holds.
            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getThumbnail().performClick();
                }
            });
            // The album button hands the photo to the search listener tagged as a photo search,
            // leaving navigation to the listener.
            holder.getGoToAlbum().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onGoToFolderListing(photoSearch, Enums.SearchObjectType.SkysitePhotoSearch);
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_photo_item, parent, false);
        return new ItemViewHolder(view);
    }
}
