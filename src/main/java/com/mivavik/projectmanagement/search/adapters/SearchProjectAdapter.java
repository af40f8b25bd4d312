/*
 * Shows project search results as rows: a name, an owner, an icon that depends on sync state, and
 * a summary line. The summary gives storage size, folder count and file count. Missing
 * selective-sync data is defaulted on the item itself before the sync type is computed. Only a
 * zero sync type gives the plain project icon. A row tap goes to the search listener with the
 * project search type.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;

import java.util.ArrayList;

public class SearchProjectAdapter extends RecyclerView.Adapter<SearchProjectAdapter.ItemViewHolder> {

    private Activity activity;
    private ArrayList<Object> items;
    private OnSearchItemClickListener onSearchItemClickListener;

    SearchProjectAdapter(Activity activity, ArrayList<Object> items, OnSearchItemClickListener onSearchItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    /**
     * Caches the icon and text views of one inflated row for reuse across binds.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View root;

        private ImageView projectIcon;

        private TextView projectName;

        private TextView projectOwner;

        private TextView projectDetails;

        public ItemViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            projectIcon = root.findViewById(R.id.projectIcon);
            projectName = root.findViewById(R.id.projectName);
            projectOwner = root.findViewById(R.id.projectOwner);
            projectDetails = root.findViewById(R.id.projectData);
        }

        public TextView getProjectDetails() {
            return projectDetails;
        }

        public ImageView getProjectIcon() {
            return projectIcon;
        }

        public TextView getProjectName() {
            return projectName;
        }

        public TextView getProjectOwner() {
            return projectOwner;
        }

        public View getRoot() {
            return root;
        }
    }

    /**
     * Builds the summary as size, folders and files, separated by " | ". The download storage
     * value is a decimal string scaled by 1024 twice before it is passed to the shared size
     * formatter. Parsing it throws if it is null or not a number.
     */
    private String getProjectDetails(SkysiteProjects projects) {
        StringBuilder stringBuilder = new StringBuilder();
        long FolderCnt = projects.getFolderCnt();
        long DocumentCnt = projects.getDocumentCnt();
        // For example, a storage value of "2.5" becomes 2.5 × 1024 × 1024 = 2621440.0 before
        // formatting.
        stringBuilder.append(FrameworkUtil.getFileSize(Double.parseDouble(projects.getDownloadFileStorage()) * 1024 * 1024));
        stringBuilder.append(" ");
        stringBuilder.append("|");
        stringBuilder.append(" ");
        stringBuilder.append(projects.getFolderCnt());
        stringBuilder.append(" ");
        stringBuilder.append("Folder");
        // The plural suffix is added only for counts above one: 3 folders give "3 Folders", while
        // 1 gives "1 Folder".
        if (FolderCnt > 1) {
            stringBuilder.append("s");
        }
        stringBuilder.append(" ");
        stringBuilder.append("|");
        stringBuilder.append(" ");
        stringBuilder.append(" ");
        stringBuilder.append(DocumentCnt);
        stringBuilder.append(" ");
        stringBuilder.append(activity.getResources().getString(R.string.files));
        // The file label comes from a string resource, and "s" is added to it the same way, only
        // for counts above one.
        if (DocumentCnt > 1) {
            stringBuilder.append("s");
        }


        return stringBuilder.toString();
    }

    /**
     * Maps the selective-sync and synced flags to a code: (0, 3) gives 3, (1, 2) gives 1, (0, 2)
     * gives 2, and any other pair gives 0. Binding only checks whether the result is 0.
     */
    public static int getProjectSyncType(SkysiteProjects project) {
        if (project.getSelectiveSync() == 0 && project.getisSynced() == 3)
            return 3;
        else if (project.getSelectiveSync() == 1 && project.getisSynced() == 2)
            return 1;
        else if (project.getSelectiveSync() == 0 && project.getisSynced() == 2)
            return 2;
        else return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        if (items.get(position) instanceof SkysiteProjectsSearch) {
            final SkysiteProjectsSearch project = (SkysiteProjectsSearch) items.get(position);
            // The comparisons in getProjectSyncType unbox these values, so a null selective-sync
            // flag is replaced, with the synced flag, by 0. The change is written to the list
            // item, so it lasts for later binds. The (0, 0) pair then maps to sync type 0.
            if (project.getSelectiveSync() == null) {
                project.setSelectiveSync(0);
                project.setisSynced(0);
            }
            holder.getProjectName().setText(project.getProjectName());
            holder.getProjectIcon().setImageResource(getProjectSyncType(project) == 0 ? R.drawable.ic_project : R.drawable.ic_project_synced);
            // The owner object's user name is preferred, the item's own user name is used if there
            // is no owner, and an empty string is used when both are absent.
            String ownerName = "";
            if (project.getProjectOwner() != null) {
                ownerName = project.getProjectOwner().getUserName();
            } else if (project.getUserName() != null) {
                ownerName = project.getUserName();
            }
            holder.getProjectOwner().setText(ownerName);
            holder.getProjectDetails().setText(getProjectDetails(project));
            // Each bind sets a new listener, so a recycled row always reports the project it now
            // shows.
            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchItemClickListener.onGoToFolderListing(project, Enums.SearchObjectType.SkysiteProjectsSearch);
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_project_item, parent, false);
        return new ItemViewHolder(view);
    }
}
