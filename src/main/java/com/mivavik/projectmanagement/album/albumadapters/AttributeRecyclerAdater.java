/*
 * Binds a list of photos to editable rows, each showing a title, five attribute fields, an image
 * and size, uploader and location headers. Text typed into a field is kept on the photo's
 * attribute object as a pending modification next to its saved value, with "-1" marking a field
 * the user cleared. Each bind chooses the displayed text from that pair. A check icon beside a
 * field copies its text into the same attribute of this row and every row after it. After each
 * change the adapter rescans all rows and tells the listener whether a done action should show,
 * while two broadcast methods update a row's download progress and sync flag and rebind it.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumhelper.AlbumModuleHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.utils.DateTimeUtils;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import network.NetworkMonitor;

import android.util.Log;

/**
 * Holds one shared list of photos and mutates the photo objects in place. Callers read the result
 * back through getModifiedList or getImageArrayList rather than receiving copies.
 */
public class AttributeRecyclerAdater extends RecyclerView.Adapter<AttributeRecyclerAdater.AttributeViewHolder> {

    /**
     * Backing list for every row. Its size is the item count and its indexes are the adapter
     * positions used by every listener below.
     */
    private List<SkysitePhoto> skysitePhotoList;
    private List<SkysitePhoto> tempSkysitePhotoList;
    /**
     * Points to the same list object as skysitePhotoList, so it returns edits made through either
     * field.
     */
    private List<SkysitePhoto> propertyContainerList;
    private GlideRequests mGlideRequests;
    private AlbumModuleHelper albumHelper;
    private Context mContex;
    /**
     * Receives done-visibility changes and the keyboard done action from the direction field; it
     * is called from bind-time listeners and from doneButtonVisibility.
     */
    private attributeCommunicationListner attributeCommunicationListner;
    /**
     * Loop flag in doneButtonVisibility: it is set true once a pending difference is found so the
     * outer row loop can stop.
     */
    boolean isAborted;
    /**
     * Shared by all rows, not kept per row. A watcher sets it false only when the typed text
     * differs from the stored modification, and that is the only case that triggers a rescan for
     * the done action.
     */
    private boolean isEdited = true;

    /**
     * All three list fields get the same list reference, so no copy is made and edits through the
     * adapter change the caller's photo objects directly. The context is also used for resources,
     * tablet checks, toasts and, on low memory, as an Activity.
     */
    public AttributeRecyclerAdater(Context mContex, List<SkysitePhoto> skysitePhotoList, GlideRequests mGlideRequests, attributeCommunicationListner attributeCommunicationListner) {
        this.mContex = mContex;
        this.skysitePhotoList = skysitePhotoList;
        this.tempSkysitePhotoList = skysitePhotoList;
        this.propertyContainerList = skysitePhotoList;
        this.mGlideRequests = mGlideRequests;
        this.attributeCommunicationListner = attributeCommunicationListner;
        // Helper built from the same context; it formats coordinates and starts redownloads for
        // rows.
        albumHelper = new AlbumModuleHelper(mContex);

    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_attribute_item, parent, false);


        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttributeViewHolder holder, final int position) {
        // Rows whose attribute list is null are left unbound and hidden, so a recycled holder shows
        // nothing of the photo it held before; every other row is shown again.
        if (this.skysitePhotoList.get(position).getImageAttributesValues() == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // From here the row is bound in full. The title shows the image name when the editable
        // title is empty or "-1", and shows the editable title otherwise.
        holder.itemView.setVisibility(View.VISIBLE);
        //set Title
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getEditableTitle()) ? TextUtils.isEmpty(this.skysitePhotoList.get(position).getEditableTitle()) || this.skysitePhotoList.get(position).getEditableTitle().equals("-1") : TextUtils.isEmpty(this.skysitePhotoList.get(position).getEditableTitle()) || this.skysitePhotoList.get(position).getEditableTitle().equals("-1"))

            holder.et_title.setText(this.skysitePhotoList.get(position).getImageName());
        else holder.et_title.setText(this.skysitePhotoList.get(position).getEditableTitle());

        //Bulding===================
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getValue())) {

            // Building reads attribute index 4. With an empty saved value the field shows the
            // pending modification, or nothing when that is empty or the "-1" cleared marker.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification()) || this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification().equals("-1")) {
                holder.et_building.setText("");
            } else {
                holder.et_building.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification());
            }
        } else {
            Log.i("Builing============", this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification());
            // A saved value exists, so an empty modification means untouched. For example, value
            // "B1" with modification "" shows "B1", with "-1" shows "", and with "B2" shows "B2".
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification())) {
                holder.et_building.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getValue());
            } else if (this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification().equals("-1")) {
                holder.et_building.setText("");
            } else {
                holder.et_building.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification());
            }
        }

        //Level======================
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getValue())) {

            // Level uses attribute index 0 with the same value/modification rule as building.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification()) || this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification().equals("-1")) {
                holder.et_level.setText("");
            } else {
                holder.et_level.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification());
            }
        } else {
            // Saved level value present: the modification overrides it unless empty, and "-1"
            // blanks the field.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification())) {
                holder.et_level.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getValue());
            } else if (this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification().equals("-1")) {
                holder.et_level.setText("");
            } else {
                holder.et_level.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification());
            }
        }
        //Direction=====================
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getValue())) {

            // Direction uses attribute index 3 with the same rule.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification()) || this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification().equals("-1")) {
                holder.et_direction.setText("");
            } else {
                holder.et_direction.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification());
            }
        } else {
            Log.i("Direction============", this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification());
            // Saved direction value present: empty modification shows the value, "-1" shows
            // nothing, any other text shows the modification.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification())) {
                holder.et_direction.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getValue());
            } else if (this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification().equals("-1")) {
                holder.et_direction.setText("");
            } else {
                holder.et_direction.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification());
            }
        }
        //Area====================
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getValue())) {

            // Area uses attribute index 2 with the same rule.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification()) || this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification().equals("-1")) {
                holder.et_area.setText("");
            } else {
                holder.et_area.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification());
            }
        } else {
            Log.i("Area============", this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification());
            // Saved area value present: the modification wins unless it is empty, and "-1" blanks
            // it.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification())) {
                holder.et_area.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getValue());
            } else if (this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification().equals("-1")) {
                holder.et_area.setText("");
            } else {
                holder.et_area.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification());
            }
        }

        // Room=========================
        if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getValue())) {

            // Room uses attribute index 1 with the same rule.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification()) || this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification().equals("-1")) {
                holder.et_room.setText("");
            } else {
                holder.et_room.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification());
            }
        } else {
            Log.i("Room==========", this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification());
            // Saved room value present: same three-way choice between value, blank and
            // modification.
            if (TextUtils.isEmpty(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification())) {
                holder.et_room.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getValue());
            } else if (this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification().equals("-1")) {
                holder.et_room.setText("");
            } else {
                holder.et_room.setText(this.skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification());
            }
        }
        // The last row has no rows below it to copy into, so its check icons are hidden. Binding
        // it also resets the shared isEdited flag to false.
        if (position == skysitePhotoList.size() - 1) {
            isEdited = false;
            holder.iv_building.setVisibility(View.GONE);
            holder.iv_level.setVisibility(View.GONE);
            holder.iv_area.setVisibility(View.GONE);
            holder.iv_room.setVisibility(View.GONE);
            holder.iv_direction.setVisibility(View.GONE);
        } else {
            // Every other row shows its icons again; a recycled holder may have come from the last
            // row with them hidden.
            holder.iv_building.setVisibility(View.VISIBLE);
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_area.setVisibility(View.VISIBLE);
            holder.iv_room.setVisibility(View.VISIBLE);
            holder.iv_direction.setVisibility(View.VISIBLE);
        }


        // With one row, that row is also the last, so this repeats the hiding for that case.
        if (skysitePhotoList.size() == 1) {
            holder.iv_building.setVisibility(View.GONE);
            holder.iv_level.setVisibility(View.GONE);
            holder.iv_area.setVisibility(View.GONE);
            holder.iv_room.setVisibility(View.GONE);
            holder.iv_direction.setVisibility(View.GONE);
        }

        //Setting Image
        String folderName = "PHOTOS" + File.separator;
        // Full-size image path: the project's download folder for the PHOTOS subfolder, plus the
        // file name built by getBigImagePath.
        final File file = new File(FrameworkUtil.getDownloadPath(folderName, FrameworkUtil.getPINProjectId().toString()), getBigImagePath(this.skysitePhotoList.get(position)));

        // A row counts as not yet downloaded when its sync flag is not 2 and the full file is
        // missing. It then shows a thumbnail or placeholder with either the cloud button or a
        // progress view.
        if (this.skysitePhotoList.get(position).getIsSynced() != 2 && !file.exists()) {
            // Thumbnails are looked up by original file name plus ".png" under the photo's project
            // id.
            final File ThumnailPath = FrameworkUtil.getThumbnailPath(this.skysitePhotoList.get(position).getOriginalFileName() + ".png", "" + this.skysitePhotoList.get(position).getPINProjectID());
            if (ThumnailPath.exists()) {
                this.mGlideRequests.load(ThumnailPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).
                        skipMemoryCache(true).
                        error(R.drawable.scenery)
                        .into(holder.itemImgVw);
            } else {
                // No thumbnail on disk, so the placeholder drawable is loaded; it is also the
                // error image for every load here.
                this.mGlideRequests.load(R.drawable.scenery)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.drawable.scenery)
                        .into(holder.itemImgVw);
            }

            // The progress flag is set by the cloud click and cleared by the two broadcast
            // methods. It switches this row between the spinner and the tappable cloud.
            if (this.skysitePhotoList.get(position).isShowProgess()) {
                holder.flCloud.setVisibility(View.GONE);
                holder.rlProgress.setVisibility(View.VISIBLE);
            } else {
                holder.flCloud.setVisibility(View.VISIBLE);
                holder.rlProgress.setVisibility(View.GONE);
            }

        } else {
            Log.i("ImagePath===ImageName", file.getAbsolutePath() + "====" + this.skysitePhotoList.get(position).getImageName());
            // Synced or already on disk: prefer the full file and fall back to the thumbnail.
            if (file.exists()) {
                this.mGlideRequests.load(file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.drawable.scenery)
                        .into(holder.itemImgVw);

            } else {
                // If neither the full file nor the thumbnail exists, no load is started for the
                // image view in this branch.
                File ThumnailPath = FrameworkUtil.getThumbnailPath(this.skysitePhotoList.get(position).getOriginalFileName() + ".png", "" + this.skysitePhotoList.get(position).getPINProjectID());
                if (ThumnailPath.exists()) {
                    this.mGlideRequests.load(ThumnailPath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .error(R.drawable.scenery)
                            .into(holder.itemImgVw);
                }
            }
            // Rows in this branch never show the download controls.
            holder.flCloud.setVisibility(View.GONE);
            holder.rlProgress.setVisibility(View.GONE);
        }

        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views underneath when the overlay is shown.
        holder.rl_shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //OnClick Listener===========================

        holder.iv_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field copies nothing, so the check cannot blank the rows below.
                if (TextUtils.isEmpty(holder.et_building.getText().toString()))
                    return;
                // Copies from this row to the end of the list. With 5 rows, a click on row 1
                // writes rows 1 to 4 and notifies rows 2, 3 and 4. The position used is the one
                // captured at bind time.
                for (int i = position; i < skysitePhotoList.size(); i++) {

                    // Value and modification are set to the same text, so doneButtonVisibility
                    // will not count these copied rows as pending differences.
                    skysitePhotoList.get(i).getImageAttributesValues().get(4).setValue(holder.et_building.getText().toString());
                    skysitePhotoList.get(i).getImageAttributesValues().get(4).setAdapterModification(holder.et_building.getText().toString());
                    // Shows the done action directly, without a rescan.
                    attributeCommunicationListner.onDoneVisibility(true);
                    isEdited = true;
                    // The clicked row is not rebound, so its focused field keeps its text and
                    // cursor.
                    if (i != position)
                        notifyItemChanged(i);
                }
            }
        });
        // Same copy-down behavior as building, for level at attribute index 0.
        holder.iv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty level text aborts the copy.
                if (TextUtils.isEmpty(holder.et_level.getText().toString()))
                    return;
                // Writes index 0 of this row and each later row, rebinding only the later ones.
                for (int i = position; i < skysitePhotoList.size(); i++) {

                    skysitePhotoList.get(i).getImageAttributesValues().get(0).setValue(holder.et_level.getText().toString());
                    skysitePhotoList.get(i).getImageAttributesValues().get(0).setAdapterModification(holder.et_level.getText().toString());
                    attributeCommunicationListner.onDoneVisibility(true);
                    isEdited = true;
                    if (i != position)
                        notifyItemChanged(i);
                }
            }
        });
        // Copy-down for area, attribute index 2.
        holder.iv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(holder.et_area.getText().toString()))
                    return;
                // Loop runs from the bound position to the list end; the rebinds skip the clicked
                // row.
                for (int i = position; i < skysitePhotoList.size(); i++) {

                    skysitePhotoList.get(i).getImageAttributesValues().get(2).setValue(holder.et_area.getText().toString());
                    skysitePhotoList.get(i).getImageAttributesValues().get(2).setAdapterModification(holder.et_area.getText().toString());
                    attributeCommunicationListner.onDoneVisibility(true);
                    isEdited = true;
                    if (i != position)
                        notifyItemChanged(i);
                }
            }
        });
        // Copy-down for room, attribute index 1.
        holder.iv_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(holder.et_room.getText().toString()))
                    return;
                // Same range as the other fields: this row through the last.
                for (int i = position; i < skysitePhotoList.size(); i++) {

                    skysitePhotoList.get(i).getImageAttributesValues().get(1).setValue(holder.et_room.getText().toString());
                    skysitePhotoList.get(i).getImageAttributesValues().get(1).setAdapterModification(holder.et_room.getText().toString());
                    attributeCommunicationListner.onDoneVisibility(true);
                    isEdited = true;
                    if (i != position)
                        notifyItemChanged(i);
                }
            }
        });
        // Copy-down for direction, attribute index 3.
        holder.iv_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(holder.et_direction.getText().toString()))
                    return;
                // Writes direction text into this row and every later row.
                for (int i = position; i < skysitePhotoList.size(); i++) {

                    skysitePhotoList.get(i).getImageAttributesValues().get(3).setValue(holder.et_direction.getText().toString());
                    skysitePhotoList.get(i).getImageAttributesValues().get(3).setAdapterModification(holder.et_direction.getText().toString());
                    attributeCommunicationListner.onDoneVisibility(true);
                    isEdited = true;
                    if (i != position)
                        notifyItemChanged(i);
                }
            }
        });

        //Set image file size
        holder.imgSizeTxtHeader.setText(AlbumModuleHelper.getHumanReadableByteCount(skysitePhotoList.get(position).getFileSize() == null ? 0 : skysitePhotoList.get(position).getFileSize(), false));
        //Set File Name
        holder.imgNameTxtHeader.setText(AlbumUtility.showDotFormatedString(skysitePhotoList.get(position).getImageName(), 24));

        //Set Uploader name
        holder.imgUploaderTxtHeader.setText("");
        // Header built as HTML: a label, the creator name, a second label, then the creation date
        // and time, each wrapped in a font color.
        StringBuilder imgUploaderStr = new StringBuilder();
        imgUploaderStr.append("<html><font color =");
        // Tablets get two dark tones, phones get white for every segment.
        imgUploaderStr.append(FrameworkUtil.isTablet(mContex) ? "\"#2b2b2b\">" : "\"#ffffff\">");
        imgUploaderStr.append(mContex.getResources().getString(R.string.uploaded_in));
        imgUploaderStr.append("</font>");
        imgUploaderStr.append(" ");
        imgUploaderStr.append("<font color =");
        imgUploaderStr.append(FrameworkUtil.isTablet(mContex) ? "\"#626353\">" : "\"#ffffff\">");
        imgUploaderStr.append(this.skysitePhotoList.get(position).getCreaterName() + "</font>");
        imgUploaderStr.append(" ");
        imgUploaderStr.append("<font color =");
        imgUploaderStr.append(FrameworkUtil.isTablet(mContex) ? "\"#2b2b2b\">" : "\"#ffffff\">");
        imgUploaderStr.append(mContex.getResources().getString(R.string.on));
        imgUploaderStr.append(" ");
        // The same server date string is converted twice with different patterns, first for the
        // day and then for the clock time.
        imgUploaderStr.append(DateTimeUtils.convertServerDateStringToDevice(this.skysitePhotoList.get(position).getCreateDate(), "dd MMM yyyy"));
        imgUploaderStr.append(" at ");
        imgUploaderStr.append(DateTimeUtils.convertServerDateStringToDevice(this.skysitePhotoList.get(position).getCreateDate(), "hh:mm a"));
        imgUploaderStr.append("</font>");

        // The builder always holds at least the opening markup, so the header is set on every
        // bind.
        if (!TextUtils.isEmpty(imgUploaderStr.toString()))
            holder.imgUploaderTxtHeader.setText(Html.fromHtml(imgUploaderStr.toString()));

        //Set Location
        holder.imgLocationTxtHeader.setText("");
        // Any exception while formatting the location is printed and swallowed, and the header
        // stays at the empty text set just above.
        try {
            StringBuilder imgLocationTxtStr = new StringBuilder();
            // A location is shown only when the latitude or longitude is above 0.0. Coordinates
            // that are both zero or negative leave the header empty.
            if (this.skysitePhotoList.get(position).getLatitude() > 0.0 || this.skysitePhotoList.get(position).getLongitude() > 0.0) {
                imgLocationTxtStr.append("<html><font color =");
                imgLocationTxtStr.append(FrameworkUtil.isTablet(mContex) ? "\"#2b2b2b\">" : "\"#ffffff\">");
                imgLocationTxtStr.append(mContex.getResources().getString(R.string.location));
                imgLocationTxtStr.append("</font>");
                imgLocationTxtStr.append(" ");
                imgLocationTxtStr.append("<font color =");
                imgLocationTxtStr.append(FrameworkUtil.isTablet(mContex) ? "\"#626353\">" : "\"#ffffff\">");
                // The helper is called with true for latitude and false for longitude, matching
                // the Lat and Long markers.
                imgLocationTxtStr.append(albumHelper.getLongLatiWithDir(this.skysitePhotoList.get(position).getLatitude(), true));//Lat
                imgLocationTxtStr.append(",");
                imgLocationTxtStr.append(" ");
                imgLocationTxtStr.append(albumHelper.getLongLatiWithDir(this.skysitePhotoList.get(position).getLongitude(), false) + "</font></html>");//Long
                if (!TextUtils.isEmpty(imgLocationTxtStr.toString()))
                    holder.imgLocationTxtHeader.setText(Html.fromHtml(imgLocationTxtStr.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//First Building field==================
        holder.et_building.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On every focus gain the holder's previous TextWatcher for this field is
                // replaced by a new one that writes to the position captured at this bind.
                if (hasFocus) {
                    // Removing the stored watcher before adding keeps at most one building watcher
                    // on this holder, even after repeated focus gains or recycling.
                    holder.et_building.removeTextChangedListener(holder.buildingWatcher);
                    holder.et_building.addTextChangedListener(holder.buildingWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Text beginning with a space is wiped. The nested setText call runs
                            // this watcher again with empty text, so while focused the building
                            // attribute is then marked "-1".
                            if (s.toString().startsWith(" ")) {
                                holder.et_building.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Proceeds when the text is non-empty and does not start with a space,
                            // or when the field is unfocused. The unfocused case covers bind-time
                            // setText calls, which therefore never write into the list.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_building.hasFocus()) {
                                // An empty text only passes the test above while unfocused, and in
                                // that case nothing is stored here.
                                if (s.toString().length() == 0) {
                                    if (holder.et_building.hasFocus()) {
                                        skysitePhotoList.get(position).getImageAttributesValues().get(4).setAdapterModification("-1");
                                    }
                                } else {
                                    // Matching text means no change from the stored modification,
                                    // so isEdited stays true and no rescan runs. Any difference
                                    // sets it false.
                                    if (s.toString().equals(skysitePhotoList.get(position).getImageAttributesValues().get(4).getAdapterModification())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    Log.i("Building-----", holder.et_area.getText().toString());
                                    // Only a focused field writes its text as the pending
                                    // modification of attribute index 4 for the bound row.
                                    if (holder.et_building.hasFocus()) {
                                        skysitePhotoList.get(position).getImageAttributesValues().get(4).setAdapterModification(holder.et_building.getText().toString());
                                    }
                                }
                                // Rescans every row for the done action only when the text really
                                // changed.
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // Reached while focused with empty or space-led text, for example
                            // after the user deletes all characters; the "-1" marker makes bind
                            // show the field blank.
                            skysitePhotoList.get(position).getImageAttributesValues().get(4).setAdapterModification("-1");
                        }
                    });
                }
            }
        });

//  Second Room field==================
        holder.et_room.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Room watcher follows the same replace-then-add pattern and the same rules,
                    // on attribute index 1.
                    holder.et_room.removeTextChangedListener(holder.roomWatcher);
                    holder.et_room.addTextChangedListener(holder.roomWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            if (s.toString().startsWith(" ")) {
                                holder.et_room.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Same gate as building: real text, or any text while unfocused.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_room.hasFocus()) {
                                if (s.toString().length() == 0) {
                                    if (holder.et_room.hasFocus()) {
                                        // Since this empty case is only reached while unfocused,
                                        // no "-1" is written here.
                                        skysitePhotoList.get(position).getImageAttributesValues().get(1).setAdapterModification("-1");

                                    }
                                } else {
                                    // Equal to the stored modification means unchanged, so
                                    // isEdited stays true.
                                    if (s.toString().equals(skysitePhotoList.get(position).getImageAttributesValues().get(1).getAdapterModification())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    Log.i("Room-----", holder.et_area.getText().toString());
                                    if (holder.et_room.hasFocus()) {
                                        // Focused edits are stored as room's pending modification.
                                        skysitePhotoList.get(position).getImageAttributesValues().get(1).setAdapterModification(holder.et_room.getText().toString());

                                    }
                                }
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // Focused empty or space-led room text is recorded as cleared.
                            skysitePhotoList.get(position).getImageAttributesValues().get(1).setAdapterModification("-1");
                        }
                    });
                }
            }
        });

        //Third Area=======================
        holder.et_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Area watcher, same pattern, on attribute index 2.
                    holder.et_area.removeTextChangedListener(holder.areaWatcher);
                    holder.et_area.addTextChangedListener(holder.areaWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            if (s.toString().startsWith(" ")) {
                                holder.et_area.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Same gate: non-empty text without a leading space, or the field is
                            // unfocused.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_area.hasFocus()) {
                                if (s.toString().length() == 0) {
                                    if (holder.et_area.hasFocus()) {
                                        skysitePhotoList.get(position).getImageAttributesValues().get(2).setAdapterModification("-1");
                                    }
                                } else {
                                    // Compares with area's stored modification to decide whether
                                    // anything changed.
                                    if (s.toString().equals(skysitePhotoList.get(position).getImageAttributesValues().get(2).getAdapterModification())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    Log.i("Area-----", holder.et_area.getText().toString());
                                    if (holder.et_area.hasFocus()) {
                                        // Only focused typing writes area's pending modification.
                                        skysitePhotoList.get(position).getImageAttributesValues().get(2).setAdapterModification(holder.et_area.getText().toString());
                                    }
                                }
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // Focused empty area text becomes the "-1" cleared marker.
                            skysitePhotoList.get(position).getImageAttributesValues().get(2).setAdapterModification("-1");
                        }
                    });
                }
            }
        });
        //Fourth Direction=======================
        holder.et_direction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Direction watcher, same pattern, on attribute index 3.
                    holder.et_direction.removeTextChangedListener(holder.directionWatcher);
                    holder.et_direction.addTextChangedListener(holder.directionWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            if (s.toString().startsWith(" ")) {
                                holder.et_direction.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Same gate as the other attribute watchers.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_direction.hasFocus()) {
                                if (s.toString().length() == 0) {
                                    if (holder.et_direction.hasFocus()) {
                                        skysitePhotoList.get(position).getImageAttributesValues().get(3).setAdapterModification("-1");
                                    }
                                } else {
                                    // Unchanged direction text leaves isEdited true and skips the
                                    // rescan.
                                    if (s.toString().equals(skysitePhotoList.get(position).getImageAttributesValues().get(3).getAdapterModification())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    Log.i("Direction-----", holder.et_direction.getText().toString());
                                    if (holder.et_direction.hasFocus()) {
                                        // Focused direction text becomes the pending modification.
                                        skysitePhotoList.get(position).getImageAttributesValues().get(3).setAdapterModification(holder.et_direction.getText().toString());
                                    }
                                }
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // Focused empty or space-led direction text is marked cleared.
                            skysitePhotoList.get(position).getImageAttributesValues().get(3).setAdapterModification("-1");
                        }
                    });
                }
            }
        });
        //Fifth Level=======================
        holder.et_level.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Level watcher, same pattern, on attribute index 0.
                    holder.et_level.removeTextChangedListener(holder.levelWatcher);
                    holder.et_level.addTextChangedListener(holder.levelWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            if (s.toString().startsWith(" ")) {
                                holder.et_level.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Same gate as the other watchers.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_level.hasFocus()) {
                                if (s.toString().length() == 0) {
                                    if (holder.et_level.hasFocus()) {
                                        skysitePhotoList.get(position).getImageAttributesValues().get(0).setAdapterModification("-1");

                                    }
                                } else {
                                    // Compares level text with its stored modification to set
                                    // isEdited.
                                    if (s.toString().equals(skysitePhotoList.get(position).getImageAttributesValues().get(0).getAdapterModification())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    Log.i("Level-----", holder.et_level.getText().toString());
                                    // Focused level text is stored without braces, so only the
                                    // next statement is conditional.
                                    if (holder.et_level.hasFocus())
                                        skysitePhotoList.get(position).getImageAttributesValues().get(0).setAdapterModification(holder.et_level.getText().toString());

                                }
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // Focused empty or space-led level text is marked "-1".
                            skysitePhotoList.get(position).getImageAttributesValues().get(0).setAdapterModification("-1");

                        }
                    });
                }
            }
        });

/*Title Field=============================*/

        holder.et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Title watcher uses the same rules but stores into the photo's editable title
                    // instead of an attribute.
                    holder.et_title.removeTextChangedListener(holder.titleWatcher);
                    holder.et_title.addTextChangedListener(holder.titleWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            if (s.toString().startsWith(" ")) {
                                holder.et_title.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("Editable111", s.toString());

                            // Proceeds for real text or any text while unfocused, as in the
                            // attribute watchers.
                            if ((!s.toString().equals("") && !s.toString().startsWith(" ")) || !holder.et_title.hasFocus()) {
                                if (s.toString().length() == 0) {
                                    if (holder.et_title.hasFocus()) {
                                        skysitePhotoList.get(position).setEditableTitle("-1");
                                    }
                                } else {

                                    // Unchanged when equal to the current editable title.
                                    if (s.toString().equals(skysitePhotoList.get(position).getEditableTitle())) {
                                        isEdited = true;
                                    } else {
                                        isEdited = false;
                                    }
                                    if (holder.et_title.hasFocus()) {
                                        // Focused title edits replace the editable title that bind
                                        // and doneButtonVisibility compare with the image name.
                                        skysitePhotoList.get(position).setEditableTitle(s.toString());
                                    }
                                }
                                if (!isEdited)
                                    doneButtonVisibility();
                                return;
                            }
                            // A focused empty title becomes "-1", which bind turns back into the
                            // image name.
                            skysitePhotoList.get(position).setEditableTitle("-1");
                        }
                    });
                }
            }
        });

        // Only the direction field forwards the keyboard done action to the listener.
        holder.et_direction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the done action; any other action returns false and is
                // handled as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attributeCommunicationListner.onEditorActionDoneClicked();
                    return true;
                }
                return false;
            }
        });

        /* Redownload Click */
        holder.flCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redownload needs a usable network and free memory; each failure gives its own
                // message and leaves the row unchanged.
                if (NetworkMonitor.isNetworkUsable()) {
                    if (FrameworkUtil.isFreeMemoryAvailable()) {
                        // Sets the progress flag and rebinds this row so the spinner replaces the
                        // cloud before the helper starts.
                        skysitePhotoList.get(position).setShowProgess(true);
                        notifyItemChanged(position);
                        // Completion or failure comes back through onBroadcastReceiveonSuccess or
                        // onBroadcastReceiveonFail, matched by original file name.
                        albumHelper.UpdateSkysitePhotoRedownload(skysitePhotoList.get(position));
                    } else {
                        FrameworkUtil.setIsLowMemoryAlertShown(false);
                        // The context is cast to Activity, so the adapter must be built with an
                        // Activity context for this path.
                        FrameworkUtil.showLowMemoryAlert((Activity) mContex);
                    }
                } else {
                    // Toast uses the adapter's context, not the clicked view's.
                    Toast.makeText(mContex, "Network Error: Please check your connection or Sync setting under My Profile section and try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Permission is checked against the row photo's project id, and the overlay is shown when
        // create or edit is not allowed.
        if (PermissionManager.getInstance().canCreateEditPhotos(this.getImageArrayList().get(position).getPINProjectID())) {
            holder.rl_shadowView.setVisibility(View.GONE);
        } else {
            holder.rl_shadowView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans all rows and reports to the listener whether any pending change exists.
     */
    private void doneButtonVisibility() {
        // Reset so a previous scan's result cannot stop this loop early.
        isAborted = false;

        // Rows without attributes are skipped, matching the invisible rows in bind.
        for (int i = 0; i < this.skysitePhotoList.size(); i++) {
            // If no row has attributes, or every attribute list is empty, the listener is not
            // called at all.
            if (this.skysitePhotoList.get(i).getImageAttributesValues() == null)
                continue;
            for (int j = 0; j < this.skysitePhotoList.get(i).getImageAttributesValues().size(); j++) {

                // Pending when an attribute's modification is non-empty and differs from its
                // value, or when the editable title is non-empty and differs from the image name.
                // Example: value "A", modification "-1" counts as pending, while value "A",
                // modification "A" does not.
                if ((((!(TextUtils.isEmpty(this.skysitePhotoList.get(i).getImageAttributesValues().get(j).getAdapterModification())) && !(this.skysitePhotoList.get(i).getImageAttributesValues().get(j).getAdapterModification().equals(this.skysitePhotoList.get(i).getImageAttributesValues().get(j).getValue()))))
                        || ((!(TextUtils.isEmpty(this.skysitePhotoList.get(i).getEditableTitle())) && !(this.skysitePhotoList.get(i).getImageName().equals(this.skysitePhotoList.get(i).getEditableTitle())))))) {
                    isAborted = true;
                    // The first pending pair shows the done action and stops the inner loop.
                    attributeCommunicationListner.onDoneVisibility(true);
                    break;
                } else {
                    // Each pair without a difference hides it, so after a full scan with no
                    // pending change the last call passes false.
                    attributeCommunicationListner.onDoneVisibility(false);
                    isAborted = false;
                }
            }
            // Stops the outer row loop once a change is found.
            if (isAborted)
                break;
        }
    }

    /**
     * Builds the on-disk file name. Example: name "img" with extension "jpg" gives "img.jpg", with
     * ".jpg" also gives "img.jpg", and a name already holding a dot, like "img.png", is used
     * unchanged.
     */
    public String getBigImagePath(SkysitePhoto skysitePhoto) {
        String imageName;
        if (skysitePhoto.getOriginalFileName().contains(".")) {
            imageName = skysitePhoto.getOriginalFileName();
        } else {
            imageName = skysitePhoto.getOriginalFileName() + (skysitePhoto.getOriginalExtension().contains(".") ? "" : ".") + skysitePhoto.getOriginalExtension();
        }
        return imageName;
    }

    @Override
    public int getItemCount() {
        // Counts every photo, including rows hidden for having no attributes.
        return this.skysitePhotoList.size();
    }

    /**
     * Returns the same list object as getImageArrayList.
     */
    public List<SkysitePhoto> getModifiedList() {
        return this.propertyContainerList;
    }

    /**
     * Returns the live backing list, so changes to it affect the displayed rows.
     */
    public List<SkysitePhoto> getImageArrayList() {
        return this.skysitePhotoList;
    }

    /**
     * Shared input filter: each inserted chunk is checked as a whole against one constant string
     * of characters.
     */
    public static InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
                // The inserted text is dropped when it appears as a substring of that constant. An
                // empty source, as on deletion, is always contained and also returns "".
                if ("/:*?\\\"<>\\\\*=|*\u20ac|*\u00a3|*\u2022|*\u00a5".contains("" + source)) {
                    return "";
                }
            }
            // Null tells the framework to keep the input unchanged.
            return null;
        }
    };

    /**
     * Host callback for this adapter; both methods are called on the main thread from view
     * listeners.
     */
    public interface attributeCommunicationListner {
        /**
         * Called with true when a copy or pending edit exists and false when a scan finds none.
         */
        public void onDoneVisibility(boolean IsVisible);

        /**
         * Called when the keyboard done action fires on the direction field.
         */
        public void onEditorActionDoneClicked();
    }

    /**
     * Inner class so row listeners can reach the adapter; it keeps one TextWatcher reference per
     * editable field.
     */
    public class AttributeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_building, rl_level, rl_area, rl_room, rl_direction;
        public EditText et_title, et_building, et_level, et_area, et_room, et_direction;
        public ImageView iv_building, iv_level, iv_area, iv_room, iv_direction, itemImgVw;
        public RelativeLayout rlProgress, rl_shadowView;
        private FrameLayout flCloud;
        public TextView imgNameTxtHeader, imgSizeTxtHeader, imgUploaderTxtHeader, imgLocationTxtHeader;
        /**
         * Last watcher added to each field, kept so the next focus gain can remove it before
         * adding a new one.
         */
        private TextWatcher titleWatcher, buildingWatcher, levelWatcher, areaWatcher, roomWatcher, directionWatcher;

        /**
         * Looks up each view once per holder; binds later reuse these references.
         */
        public AttributeViewHolder(View itemView) {
            super(itemView);
            et_title = (EditText) itemView.findViewById(R.id.itemNameEdTxt);
            et_building = (EditText) itemView.findViewById(R.id.itemAttributeFirstEdTxt);
            et_level = (EditText) itemView.findViewById(R.id.itemAttributeSecondEdTxt);
            et_area = (EditText) itemView.findViewById(R.id.itemAttributeThirdEdTxt);
            et_room = (EditText) itemView.findViewById(R.id.itemAttributeFourEdTxt);
            et_direction = (EditText) itemView.findViewById(R.id.itemAttributeFiveEdTxt);

            iv_building = (ImageView) itemView.findViewById(R.id.itemBuildingChck);
            iv_level = (ImageView) itemView.findViewById(R.id.itemLevelChck);
            iv_area = (ImageView) itemView.findViewById(R.id.itemAreaChck);
            iv_room = (ImageView) itemView.findViewById(R.id.itemRoomChck);
            iv_direction = (ImageView) itemView.findViewById(R.id.itemDirectionChck);

            rl_building = (RelativeLayout) itemView.findViewById(R.id.itemAttributeFirstLyt);
            rl_level = (RelativeLayout) itemView.findViewById(R.id.itemAttributeSecondLyt);
            rl_area = (RelativeLayout) itemView.findViewById(R.id.itemAttributeThirdLyt);
            rl_room = (RelativeLayout) itemView.findViewById(R.id.itemAttributeFourLyt);
            rl_direction = (RelativeLayout) itemView.findViewById(R.id.itemAttributeFiveLyt);
            itemImgVw = (ImageView) itemView.findViewById(R.id.itemImgVw);

            imgNameTxtHeader = (TextView) itemView.findViewById(R.id.imgNameTxtHeader);
            imgSizeTxtHeader = (TextView) itemView.findViewById(R.id.imgSizeTxtHeader);
            imgUploaderTxtHeader = (TextView) itemView.findViewById(R.id.imgUploaderTxtHeader);
            flCloud = (FrameLayout) itemView.findViewById(R.id.flCloud);
            rlProgress = (RelativeLayout) itemView.findViewById(R.id.rlProgress);
            imgLocationTxtHeader = (TextView) itemView.findViewById(R.id.imgLocationTxtHeader);
            rl_shadowView = (RelativeLayout) itemView.findViewById(R.id.rl_shadowView);
            // Filters are set once per holder, so they survive recycling.
            setAttributeFilter();
        }

        /**
         * Each editable field gets the same permitted-symbol filter and a 255-character length
         * limit.
         */
        private void setAttributeFilter() {
            et_title.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
            et_building.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
            et_level.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
            et_area.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
            et_room.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
            et_direction.setFilters(new InputFilter[]{Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE), new InputFilter.LengthFilter(255)});
        }
    }

    /**
     * Every row whose original file name matches is updated, so duplicate names all change. Sync
     * flag 2 makes the next bind take the full-file branch.
     */
    public void onBroadcastReceiveonSuccess(String imageName) {
        for (int i = 0; i < skysitePhotoList.size(); i++) {

            // Matches on original file name, the same key used for the thumbnail path.
            if (skysitePhotoList.get(i).getOriginalFileName().equals(imageName)) {
                skysitePhotoList.get(i).setShowProgess(false);
                // Stops treating the row as not yet downloaded; combined with cleared progress,
                // the cloud and spinner are both hidden.
                skysitePhotoList.get(i).setIsSynced(2);
                notifyItemChanged(i);

            }
        }
    }

    /**
     * Failure only clears progress, so a row that is still unsynced with no local file shows the
     * cloud button again for a retry.
     */
    public void onBroadcastReceiveonFail(String imageName) {
        // An empty list skips the loop entirely.
        if (skysitePhotoList.size() > 0) {
            for (int i = 0; i < skysitePhotoList.size(); i++) {
                if (skysitePhotoList.get(i).getOriginalFileName().equals(imageName)) {
                    skysitePhotoList.get(i).setShowProgess(false);
                    notifyItemChanged(i);
                }
            }
        }
    }
}
