/*
 * Turns a list of Changeset records into rows of an activity feed. onCreateViewHolder inflates one
 * row layout and the view holder caches its child views. onBindViewHolder branches on the record's
 * item type: project, folder, file, album or image. Each branch sets the icon and the path line,
 * builds a title into a StringBuilder ending in ':', and picks a creator name. The shared tail
 * then writes the title, the creator, a local date and time, and the action label from
 * ChangesetUtils.
 */
package com.mivavik.skysite.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ChangesetUtils;
import com.mivavik.skysite.activity.utils.FileChangeSetHelper;
import com.mivavik.skysite.activity.utils.FolderChnagesetHelper;
import com.mivavik.skysite.activity.utils.ProjectHelper;

import java.util.List;

public class ChangesetRecyclerAdapter extends RecyclerView.Adapter<ChangesetRecyclerAdapter.ChangeSetViewHolder> {

    /**
     * Passed to the project, folder and file helpers and used to read the "at" string resource
     * while binding.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied, so the caller's changes reach the rows only after the
     * adapter is notified; every bind and the item count read it directly.
     */
    private List<Changeset> mChangesetList;

    public ChangesetRecyclerAdapter(Context context, List<Changeset> changesetList) {
        this.mContext = context;
        this.mChangesetList = changesetList;
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so it must not be null.
        return mChangesetList.size();
    }

    @Override
    public ChangeSetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params but lets RecyclerView
        // attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.changeset_individual_item, parent, false);
        return new ChangeSetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeSetViewHolder holder, int position) {
        // Every branch appends a title followed by ':'. Only the text before the first ':' is
        // shown, so a title that itself contains ':' is cut at that point.
        final StringBuilder name = new StringBuilder();
        // Stays empty unless a branch finds a user name, and the creator view is written only when
        // it is non-empty.
        String changesetName = "";

        // Created on each bind; it converts the UTC modify date and supplies the action label at
        // the end.
        ChangesetUtils mChangesetUtils = new ChangesetUtils();

        int itemType = mChangesetList.get(position).getItemType();
        int activityType = (mChangesetList.get(position).getActivityType());

        final Changeset modal = mChangesetList.get(position);

        final FileChangeSetHelper fileHepler;
        FolderChnagesetHelper folderChangeHelper;
        final ProjectHelper projectChangeSetHelper;
        // Local codes for the first three item types; albums (5) and images (6) are matched by
        // literal values below.
        final int TY_PROJECT = 1;
        final int TY_FOLDER = 2;
        final int TY_FILE = 3;
        holder.imgView_person.setVisibility(View.VISIBLE);
        holder.txtView_changeset_creator.setVisibility(View.VISIBLE);
        // Holders are recycled, so the path line is cleared first. Branches refill it, except for
        // folder and file entries with activity type 4 and for album and image entries with the
        // Delete type.
        holder.txtView_changeset_project_no.setText("");
        if (itemType == TY_PROJECT) {

            projectChangeSetHelper = new ProjectHelper(mContext);

            holder.imgView_changeset.setImageResource(R.drawable.ic_changeset_project);

            // The project number is only written when both the project and its number are present.
            // Otherwise the view stays empty.
            if (mChangesetList.get(position).getProject() != null
                    && mChangesetList.get(position).getProject().getProjectNumber() != null){
                // A project number of "P-12" is shown as "#P-12".
                holder.txtView_changeset_project_no.setText("#" + mChangesetList.get(position).getProject().getProjectNumber());
            }

            if (mChangesetList.get(position).getProject() != null) {
                // The helper's text becomes the row title after the ':' cut, and its second result
                // becomes the creator text.
                name.append(projectChangeSetHelper.getStringbuilderForProjectChangeSet( activityType, mChangesetList.get(position)));
                name.append(":");
                changesetName = (projectChangeSetHelper.getNameForprojectChangeste(activityType,mChangesetList.get(position)));
            }
            // Activity type 16 hides the person icon and creator text. They are set visible again
            // at the start of each bind.
            if (activityType == 16) {
                holder.imgView_person.setVisibility(View.GONE);
                holder.txtView_changeset_creator.setVisibility(View.GONE);
            }
        } else if (itemType == TY_FOLDER) {
            folderChangeHelper = new FolderChnagesetHelper(mContext);

            int activityTypeFolder  = (mChangesetList.get(position).getActivityType());
            // With activity type 4, the path line keeps the empty text set by the reset above.
            if (activityTypeFolder != 4){
                StringBuilder foderName = new StringBuilder();
                // The path is the project name, then " > ", then the folder path with ">>"
                // collapsed to ">". For example, project "Tower" with path "Docs>>Plans" gives
                // "Tower > Docs>Plans".
                String projectName = FrameworkUtil.getProjectName();
                if (projectName.length() > 0) {
                    foderName.append(projectName);
                    foderName.append(" ");
                    foderName.append(">");
                    foderName.append(" ");
                }
                // The folder must be present here; only the project branch checks for null.
                foderName.append(mChangesetList.get(position).getFolder().getPathName().replace(">>",">"));
                holder.txtView_changeset_project_no.setText(foderName);
            }

            holder.imgView_changeset.setImageResource(R.drawable.ic_changeset_project);
            // Both helper calls take the same activity type, so the creator and the title stay
            // consistent for one record.
            changesetName = folderChangeHelper.getName(activityTypeFolder, mChangesetList.get(position));
            name.append(folderChangeHelper.getFolderName(activityTypeFolder, mChangesetList.get(position)));
            name.append(":");
        } else if (itemType == TY_FILE) {
            // Any exception in this branch is printed and swallowed. The row then keeps whatever
            // had been set before the failure, and the title may be left unset when name is still
            // empty.
            try{
                fileHepler = new FileChangeSetHelper(mContext);
                int activityTypeDoc  = (mChangesetList.get(position).getActivityType());
                if (activityTypeDoc != 4){
                    StringBuilder docName = new StringBuilder();
                    String projectName = FrameworkUtil.getProjectName();
                    if (projectName.length() > 0) {
                        docName.append(projectName);
                        docName.append(" ");
                        docName.append(">");
                        docName.append(" ");
                    }
                    // Same path format as the folder branch, built from the document's path.
                    docName.append(mChangesetList.get(position).getDocument().getPathName().replace(">>",">"));
                    holder.txtView_changeset_project_no.setText(docName);
                }

                holder.imgView_changeset.setImageResource(R.drawable.ic_changeset_project);
                changesetName = fileHepler.getName(activityTypeDoc, mChangesetList.get(position));
                name.append(fileHepler.getFolderName(activityTypeDoc, mChangesetList.get(position)));
                name.append(":");
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (itemType == 5) { // album

            StringBuilder albumFilePath = new StringBuilder();

            String projectName = FrameworkUtil.getProjectName();
            // TextUtils.isEmpty also treats a null project name as empty, so no prefix is added in
            // that case.
            if (!TextUtils.isEmpty(projectName)) {
                albumFilePath.append(projectName);
                albumFilePath.append(" ");
                albumFilePath.append(">");
                albumFilePath.append(" ");
            }
            // The album is dereferenced here without a null check.
            albumFilePath.append(modal.getAlbum().getPathName().replace(">>",">"));
            holder.imgView_changeset.setImageResource(R.drawable.ic_album);
            // For a Delete activity, the path line stays cleared.
            if (activityType != Enums.ActivityType.Delete.getCode()) {
                holder.txtView_changeset_project_no.setText(albumFilePath);
            }
            // For non-Delete activities, the title is the action description. The creator is the
            // modifier's user name when one is set, otherwise the creator's user name.
            if (activityType != Enums.ActivityType.Delete.getCode()){
                name.append(modal.getActionDescription());
                if(modal.getAlbum().getModifiedBy() != null && modal.getAlbum().getModifiedBy().getUserName() != null){
                    changesetName = modal.getAlbum().getModifiedBy().getUserName();
                }else if(modal.getAlbum().getCreatedBy() != null && modal.getAlbum().getCreatedBy().getUserName() != null){
                    changesetName = modal.getAlbum().getCreatedBy().getUserName();
                }
            }else if (activityType == Enums.ActivityType.Create.getCode()){
                name.append(modal.getAlbum().getAlbumName());
                if(modal.getAlbum() != null){
                    changesetName = modal.getAlbum().getCreatedBy().getUserName();
                }
            }else if (activityType == Enums.ActivityType.Update.getCode() || activityType == Enums.ActivityType.Rename.getCode() ||
                    activityType == Enums.ActivityType.Update.getCode()){
                if(modal.getAlbum() != null){
                    name.append(modal.getAlbum().getAlbumName());
                    if(modal.getAlbum().getModifiedBy() != null && modal.getAlbum().getModifiedBy().getUserName() != null){
                        changesetName = modal.getAlbum().getModifiedBy().getUserName();
                    }else if(modal.getAlbum().getCreatedBy() != null && modal.getAlbum().getCreatedBy().getUserName() != null){
                        changesetName = modal.getAlbum().getCreatedBy().getUserName();
                    }
                }
            }else {
                name.append(modal.getAlbum().getAlbumName());
                if(modal.getAlbum() != null){
                    if(modal.getAlbum().getModifiedBy() != null && modal.getAlbum().getModifiedBy().getUserName() != null){
                        changesetName = modal.getAlbum().getModifiedBy().getUserName();
                    }else if(modal.getAlbum().getCreatedBy() != null && modal.getAlbum().getCreatedBy().getUserName() != null){
                        changesetName = modal.getAlbum().getCreatedBy().getUserName();
                    }
                }
            }
            // With an empty action description, name becomes just ":", and the title is set to an
            // empty string.
            name.append(":");
        } else if (itemType == 6) { // image

            StringBuilder imageFilePath = new StringBuilder();

            String projectName = FrameworkUtil.getProjectName();
            if (projectName.length() > 0) {
                imageFilePath.append(projectName);
                imageFilePath.append(" ");
                imageFilePath.append(">");
                imageFilePath.append(" ");
            }
            // Same path format as the other branches, built from the image's path.
            imageFilePath.append(modal.getImage().getPathName().replace(">>",">"));

            holder.imgView_changeset.setImageResource(R.drawable.scenery);
            if (activityType != Enums.ActivityType.Delete.getCode()) {
                holder.txtView_changeset_project_no.setText(imageFilePath);
            }

            // Chooses the title and creator the same way as the album branch, but reads the
            // image's modifier and creator.
            if (activityType != Enums.ActivityType.Delete.getCode()){
                holder.txtView_changeset_project_no.setText(imageFilePath);
                name.append(modal.getActionDescription());
                if(modal.getImage().getModifiedBy() != null && modal.getImage().getModifiedBy().getUserName() != null){
                    changesetName = modal.getImage().getModifiedBy().getUserName();
                }else if(modal.getImage().getCreatedBy() != null && modal.getImage().getCreatedBy().getUserName() != null){
                    changesetName = modal.getImage().getCreatedBy().getUserName();
                }
            }else if (activityType == Enums.ActivityType.Create.getCode()){
                name.append(modal.getImage().getImageName());
                if(modal.getAlbum() != null){
                    changesetName = modal.getImage().getCreatedBy().getUserName();
                }
            }else if (activityType == Enums.ActivityType.Update.getCode() || activityType == Enums.ActivityType.Rename.getCode() ||
                    activityType == Enums.ActivityType.Update.getCode()){
                if(modal.getAlbum() != null){
                    name.append(modal.getImage().getImageName());
                    if(modal.getImage().getModifiedBy() != null && modal.getImage().getModifiedBy().getUserName() != null){
                        changesetName = modal.getImage().getModifiedBy().getUserName();
                    }else if(modal.getImage().getCreatedBy() != null && modal.getImage().getCreatedBy().getUserName() != null){
                        changesetName = modal.getImage().getCreatedBy().getUserName();
                    }
                }
            }else {
                name.append(modal.getImage().getImageName());
                if(modal.getAlbum() != null){
                    if(modal.getImage().getModifiedBy() != null && modal.getImage().getModifiedBy().getUserName() != null){
                        changesetName = modal.getImage().getModifiedBy().getUserName();
                    }else if(modal.getImage().getCreatedBy() != null && modal.getImage().getCreatedBy().getUserName() != null){
                        changesetName = modal.getImage().getCreatedBy().getUserName();
                    }
                }
            }
            name.append(":");

        }
        // For example, "Site plan:" yields the title "Site plan". For an unmatched item type, name
        // stays empty and the title view is not written.
        if (!TextUtils.isEmpty(name)) {
            String nodeName = "";
            int index = name.toString().indexOf(":");
            if (index != -1) {
                nodeName = name.toString().substring(0, index);
            }
            holder.txtView_changeset_name.setText(nodeName);
        }
        if (!TextUtils.isEmpty(changesetName)){
            holder.txtView_changeset_creator.setText(changesetName);
        }

        // The converted value is expected as a date and a time separated by a single space, with
        // ':' inside the time. A value shaped like "d hh:mm:ss" is shown as "d at hh:mm", so the
        // seconds are dropped.
        String updatedDateTime = mChangesetUtils.utcToCurrentDateTime(modal.getModifyDateUTCString());

        if (updatedDateTime != null  && updatedDateTime.length() > 0) {
            String[] dateTime = updatedDateTime.split(" ");
            updatedDateTime = dateTime[0] + " "+ mContext.getResources().getString(R.string.at) + " " + dateTime[1].split(":")[0] + ":" + dateTime[1].split(":")[1];
            holder.txtView_date_time.setText(updatedDateTime);
        }

        // The label depends only on the activity type and is set for every item type.
        String actionDesc = mChangesetUtils.getLabel(mContext, activityType);
        holder.txtView_updated_by_label.setText(actionDesc);
    }

    /**
     * Holds each row's child views so they are looked up once per inflated row, not on every bind.
     */
    public class ChangeSetViewHolder extends RecyclerView.ViewHolder {

        public TextView txtView_changeset_name, txtView_changeset_project_no, txtView_updated_by_label, txtView_changeset_creator, txtView_on, txtView_date_time;
        public ImageView imgView_changeset, imgView_clock, imgView_person;
        public View View;

        public ChangeSetViewHolder(View itemView) {
            super(itemView);

            this.View = itemView;
            txtView_changeset_name = (TextView) itemView.findViewById(R.id.txtView_changeset_name);
            txtView_changeset_project_no = (TextView) this.View.findViewById(R.id.txtView_changeset_project_no);
            txtView_updated_by_label = (TextView) this.View.findViewById(R.id.txtView_updated_by_label);
            txtView_changeset_creator = (TextView) this.View.findViewById(R.id.txtView_changeset_creator);
            txtView_on = (TextView) this.View.findViewById(R.id.txtView_on);
            txtView_date_time = (TextView) this.View.findViewById(R.id.txtView_date_time);
            imgView_changeset = (ImageView) this.View.findViewById(R.id.imgView_changeset);
            imgView_clock = (ImageView) this.View.findViewById(R.id.imgView_clock);
            imgView_person = (ImageView) this.View.findViewById(R.id.imgView_person);
        }
    }
}
