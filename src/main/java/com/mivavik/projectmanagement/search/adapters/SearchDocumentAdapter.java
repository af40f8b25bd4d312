/*
 * Binds document search results into rows that show a thumbnail handled by
 * DocumentThumbnailDownloadHelper, the name, the project path, revision details and, when the
 * document has matched contents, an expandable nested list of those matches. onBindViewHolder
 * first fills in missing model defaults, then builds the helper and the nested
 * SearchDocumentListItemAdapter, and finally wires the row, folder and expand controls in
 * setOnClickListener. The expanded state is stored on each DocumentSkysiteSearch. A toggle asks
 * the enclosing SearchMasterAdapter to redraw that item, and page clicks from the nested list come
 * back through onPageClicked.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchDocumentAdapter extends RecyclerView.Adapter<SearchDocumentAdapter.ItemViewHolder> implements OnPageClickedListener {

    private Activity activity;
    private ArrayList<Object> items;
    /**
     * Project ID to project name, used for the first part of each row's path text.
     */
    private LongSparseArray<String> syncedProjectNames;
    private ThumbnailClickListener thumbnailClickListener;
    private DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener;
    private OnSearchItemClickListener onSearchItemClickListener;
    /**
     * Stays null until setSearchMasterAdapter is called; until then an expand toggle changes the
     * model but redraws nothing.
     */
    private SearchMasterAdapter searchMasterAdapter;

    /**
     * Set to -1 when a row collapses, or to the toggled row's position when it expands. It is read
     * only inside the toggle handler, so each row's own content-expanded flag decides what is
     * shown.
     */
    private int expandedPosition;

    SearchDocumentAdapter(Activity activity,
                          ArrayList<Object> items,
                          LongSparseArray<String> syncedProjectNames,
                          ThumbnailClickListener thumbnailClickListener,
                          DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener,
                          OnSearchItemClickListener onSearchItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.thumbnailClickListener = thumbnailClickListener;
        this.downloadStatusListener = downloadStatusListener;
        this.expandedPosition = -1;
        this.syncedProjectNames = syncedProjectNames;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    // Method to convert file size
    private String getFileSize(String size) {
        // Double.parseDouble throws for null or non-numeric text, and nothing here catches it.
        return FrameworkUtil.getFileSize(Double.parseDouble(size));
    }

    // Method to format date
    private String getFormattedDateTime(String time) {
        // Expects local time text such as the pattern yyyy-MM-dd'T'HH:mm:ss, with no zone, and
        // produces "dd MMM yyyy at hh:mm aa".
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);

        StringBuilder finalTime = new StringBuilder();

        try {
            Date date = sdfInput.parse(time);

            // Dates that are not before the current time produce an empty string, and so does
            // unparsable text, because the builder is never written on those paths.
            if (date.before(new Date())) {
                SimpleDateFormat sdfOutput;

                sdfOutput = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                finalTime.append(sdfOutput.format(date));

                SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa", Locale.US);

                finalTime.append(" at ").append(sdfTime.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return finalTime.toString();
    }

    private void setOnClickListener(final ItemViewHolder itemViewHolder,
                                    final DocumentSkysiteSearch documentSkySite,
                                    final int position,
                                    final DocumentThumbnailDownloadHelper documentThumbnailDownloadHelper) {

        // A tap anywhere on the row is forwarded to the thumbnail, so it behaves the same as
        // tapping the thumbnail itself.
        itemViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewHolder.getThumbnail().performClick();
            }
        });

        itemViewHolder.getGoToFolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClickListener.onGoToFolderListing(documentSkySite,
                        Enums.SearchObjectType.DocumentSkysiteSearch);
            }
        });

        // Applied on every bind so that a recycled holder shows this document's expanded state
        // rather than the previous one's.
        itemViewHolder.getDocumentFollowUp().setActivated(documentSkySite.isContentExpanded());
        itemViewHolder.getFollowUpList().setVisibility(documentSkySite.isContentExpanded() ? View.VISIBLE : View.GONE);

        // Tablets show the selected state on the text toggle; phones show it on the arrow icon,
        // because the text toggle is hidden there.
        if (FrameworkUtil.isTablet(activity)) {
            itemViewHolder.getDocumentFollowUp().setSelected(documentSkySite.isContentExpanded());
        } else {
            itemViewHolder.mobileDocumentFollowUp.setSelected(documentSkySite.isContentExpanded());
        }

        itemViewHolder.getDocumentFollowUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the row is expanded, expandedPosition becomes -1 and position == -1 is false,
                // so the row collapses. If a collapsed row at position 4 is tapped,
                // expandedPosition becomes 4 and the comparison is true, so it expands.
                expandedPosition = documentSkySite.isContentExpanded() ? -1 : position;
                documentSkySite.setContentExpanded(position == expandedPosition);

                if (searchMasterAdapter != null)
                    searchMasterAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Stores the document's project ID under the key "PINProjectID" in the default shared
     * preferences; apply writes it without blocking the caller.
     */
    private void setSharedPreferences(DocumentSkysite documentSkyShite) {
        SharedPreferences sharedPrefernces = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPrefernces.edit();
        editor.putLong("PINProjectID", documentSkyShite.getPINProjectID());
        editor.apply();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.search_document_item, parent, false);
        return new SearchDocumentAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int i) {

        // Entries that are not DocumentSkysiteSearch are left unbound.
        if (items.get(i) instanceof DocumentSkysiteSearch) {
            final DocumentSkysiteSearch documentSkySite = (DocumentSkysiteSearch) items.get(i);

            // Null fields are filled with defaults the first time a document is bound. The viewer
            // flag is chosen from isProtected, and a missing sync status also resets the
            // in-process value to 0.
            if (documentSkySite.getViewerFlag() == null)
                documentSkySite.setViewerFlag(documentSkySite.isProtected() ? 3 : 2);

            if (documentSkySite.getIsSynced() == null) {
                documentSkySite.setIsSynced(0);
                documentSkySite.setInProcess(0);
            }

            if (documentSkySite.getVCStatus() == null)
                documentSkySite.setVCStatus(0);

            // Only sync type 3 gets the alternate go-to icon; every other type gets the folder
            // icon.
            if (Utils.getProjectSyncType(documentSkySite.getPINProjectID()) == 3)
                itemViewHolder.getGoToFolder().setImageResource(R.drawable.ic_go_to_ld);
            else
                itemViewHolder.getGoToFolder().setImageResource(R.drawable.ic_go_to_folder);

            // Takes the text after the last dot, so "plan.v2.pdf" gives "pdf"; a name without a
            // dot gives the whole name, because lastIndexOf returns -1.
            if (documentSkySite.getOriginalExtension() == null) {
                //noinspection ConstantConditions
                final String extension = documentSkySite.getOriginalFileName().substring(documentSkySite.getOriginalFileName().lastIndexOf(".") + 1);
                documentSkySite.setOriginalExtension(extension);
            }

            // A new helper is built on every bind with this holder's thumbnail, cloud and progress
            // views, the document, both listeners and an icon resource picked from the extension.
            final DocumentThumbnailDownloadHelper documentThumbnailDownloadHelper = new DocumentThumbnailDownloadHelper(
                    activity,
                    documentSkySite,
                    new View[] {itemViewHolder.getThumbnail(), itemViewHolder.getCloud(),
                            itemViewHolder.getProgressLoader()},
                    100,
                    thumbnailClickListener,
                    documentSkySite.getNewContent(),
                    downloadStatusListener,
                    Utils.getImgResourceId(documentSkySite.getOriginalExtension()));

            Resources resources = activity.getResources();

            itemViewHolder.getDocumentName().setText(resources.getString(R.string.name, documentSkySite.getDocumentName()));

            itemViewHolder.getDocumentPath().setText(
                    resources.getString(R.string.path,
                            syncedProjectNames.get(documentSkySite.getPINProjectID()),
                            documentSkySite.getPathName()));

            itemViewHolder.getDocumentDetails().setText(resources.getString(R.string.document_details,
                    documentSkySite.getRevisionNumber(), getFileSize(documentSkySite.getFilesize()),
                    getFormattedDateTime(documentSkySite.getRevisionDate())));

            // The follow-up toggle and nested list are used only when the document has at least
            // one matched content entry; otherwise the toggle is hidden.
            if (documentSkySite.getContents() != null && documentSkySite.getContents().size() > 0) {
                itemViewHolder.getDocumentFollowUp().setVisibility(View.VISIBLE);

                itemViewHolder.getDocumentFollowUp().setText(resources.getString(R.string.document_follow_up,
                        documentSkySite.getMatchFound()));

                itemViewHolder.getDocumentFollowUp().setSelected(documentSkySite.isContentExpanded());

                // The nested adapter gets this adapter as its OnPageClickedListener, plus the
                // holder, so that page clicks reach onPageClicked with the right row.
                SearchDocumentListItemAdapter followUpListAdapter = new SearchDocumentListItemAdapter(activity,
                        documentSkySite,
                        this,
                        itemViewHolder);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                        false);

                itemViewHolder.getFollowUpList().setAdapter(followUpListAdapter);
                itemViewHolder.getFollowUpList().setLayoutManager(linearLayoutManager);

                // On phones the text toggle is hidden and the arrow forwards its clicks to it. The
                // toggle logic therefore lives in one listener; performClick still runs that
                // listener even though the view is GONE.
                if (!FrameworkUtil.isTablet(activity)) {
                    itemViewHolder.getDocumentFollowUp().setVisibility(View.GONE);
                    itemViewHolder.mobileDocumentFollowUp.setImageResource(R.drawable.arrow_buttom_up);

                    itemViewHolder.mobileDocumentFollowUp.setSelected(documentSkySite.isContentExpanded());

                    itemViewHolder.mobileDocumentFollowUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemViewHolder.getDocumentFollowUp().performClick();
                        }
                    });
                }
            } else
                itemViewHolder.getDocumentFollowUp().setVisibility(View.GONE);

            // Runs last, after the defaults above are set, and for every document whether or not
            // it has contents. The bind index is captured as the position used by the toggle.
            setOnClickListener(itemViewHolder, documentSkySite, i, documentThumbnailDownloadHelper);
        }
    }

    @Override
    public void onPageClicked(DocumentSkysiteSearch documentSkysite, DocumentSkysiteSearch.Content page, ItemViewHolder viewHolder) {
        if (documentSkysite.getIsSynced() == 2) {
            thumbnailClickListener.onThumbnailClick(activity,
                    documentSkysite,
                    null,
                    page);
        } else {
            viewHolder.getThumbnail().performClick();
        }
    }

    /**
     * Must be called by the enclosing adapter for expand toggles to trigger a redraw.
     */
    void setSearchMasterAdapter(SearchMasterAdapter searchMasterAdapter) {
        this.searchMasterAdapter = searchMasterAdapter;
    }

    /**
     * Static so it can be referenced from OnPageClickedListener. mobileDocumentFollowUp has no
     * getter and is read directly by the outer adapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView thumbnail;
        private ImageView cloud;
        private ProgressBar progressLoader;
        private TextView documentName;
        private TextView documentPath;
        private TextView documentDetails;
        private TextView documentFollowUp;
        private ImageView goToFolder;
        private RecyclerView followUpList;
        private ImageView mobileDocumentFollowUp;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            thumbnail = itemView.findViewById(R.id.ivIcon);
            cloud = itemView.findViewById(R.id.ivCloud);
            progressLoader = itemView.findViewById(R.id.progressLoader);
            documentName = itemView.findViewById(R.id.documentName);
            documentPath = itemView.findViewById(R.id.documentPath);
            documentDetails = itemView.findViewById(R.id.documentDetails);
            documentFollowUp = itemView.findViewById(R.id.documentFollowUp);
            goToFolder = itemView.findViewById(R.id.goToFolder);
            followUpList = itemView.findViewById(R.id.followUpList);
            mobileDocumentFollowUp = itemView.findViewById(R.id.mobileDocumentFollowUp);
        }

        public ImageView getCloud() {
            return cloud;
        }

        public TextView getDocumentDetails() {
            return documentDetails;
        }

        public TextView getDocumentFollowUp() {
            return documentFollowUp;
        }

        public TextView getDocumentName() {
            return documentName;
        }

        public TextView getDocumentPath() {
            return documentPath;
        }

        public RecyclerView getFollowUpList() {
            return followUpList;
        }

        public ImageView getGoToFolder() {
            return goToFolder;
        }

        public ProgressBar getProgressLoader() {
            return progressLoader;
        }

        public View getRootView() {
            return rootView;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }
}
