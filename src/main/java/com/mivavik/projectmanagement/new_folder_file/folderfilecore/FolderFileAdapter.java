/*
 * Fills a RecyclerView with a mixed list of FolderSkysite and DocumentSkysite rows, choosing grid
 * or list layouts from FolderFileConfig. Each bind works in one of two launch modes.
 * FILE_SELECTION marks rows found in selectedObjects and sends taps to FolderFileSelectionEvent.
 * FOLDER_FILE_FRAGMENT shows a per-file offline toggle and sends taps, long presses, toggle flips
 * and Download All requests to FolderFileFragmentEvent. Folder taps outside those cases go to
 * FolderFileInternalEvent. The isBind flag, raised only for the length of onBindViewHolder, keeps
 * toggle state set during binding from being reported as a user action.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileFragmentEvent;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileInternalEvent;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders.FileViewHolder;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders.FolderViewHolder;
import com.mivavik.projectmanagement.outlook.OutlookDataHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import java.util.ArrayList;

import android.util.Log;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder checks each holder with instanceof
 * before casting it.
 */
public class FolderFileAdapter extends RecyclerView.Adapter {
   private static final String TAG = "FolderFileAdapter";

   /**
    * Only needs to be a distinct view-type code. getItemViewType returns one of these two for
    * every position.
    */
   private static final int ITEM_TYPE_FOLDER = 538;
   private static final int ITEM_TYPE_FILE = 545;
   /**
    * Glide override size for file thumbnails on phones. FILE_RESOLUTION is the size used on
    * tablets. Neither is used for folder icons.
    */
   private static final int FOLDER_RESOLUTION = 200;
   private static final int FILE_RESOLUTION = 400;

   private Activity activity;
   /**
    * Backing list shared with whoever passed it in. Any element that is not a FolderSkysite is
    * cast to DocumentSkysite when bound.
    */
   private ArrayList<Object> folderFileList;
   /**
    * Taken from the config when the adapter is built. Matching rows are drawn at 0.3 alpha with no
    * click listener.
    */
   private ArrayList<Object> disabledObjects;
   /**
    * Stays null until setSelectedObjects is called. Every read checks for null first, so a null
    * list means nothing is marked selected.
    */
   private ArrayList<Object> selectedObjects;
   private FolderFileConfig folderFileConfig;
   private FolderFileFragmentEvent folderFileFragmentEvent;
   private FolderFileSelectionEvent folderFileSelectionEvent;
   private FolderFileInternalEvent folderFileInternalEvent;
   /**
    * Starts at 0 and is only read and written through its getter and setter.
    */
   private int glideRefreshVersion;
   /**
    * Read only for file rows in fragment mode: values 2 and 3 force an unsynced file into the
    * queued, disabled-toggle state.
    */
   private int projectSyncType;
   // True while a holder is being bound, so programmatic toggle changes are not reported
   private boolean isBind;

   /**
    * The selection and fragment listeners are not passed in here and stay null until their setters
    * run. Disabled items are read from the config once, at construction.
    */
   public FolderFileAdapter(ArrayList<Object> folderFileList, Activity activity, FolderFileConfig folderFileConfig, FolderFileInternalEvent folderFileInternalEvent, int projectSyncType) {
      this.folderFileList = folderFileList;
      this.activity = activity;
      this.folderFileConfig = folderFileConfig;
      this.folderFileInternalEvent = folderFileInternalEvent;
      this.disabledObjects = folderFileConfig.getDisabledItems();
      this.glideRefreshVersion = 0;
      this.projectSyncType = projectSyncType;
   }

   @Override
   public int getItemViewType(int position) {
      // Anything that is not a folder is treated as a file, so the list must hold only these two
      // model types.
      if (folderFileList.get(position) instanceof FolderSkysite) {
         return ITEM_TYPE_FOLDER;
      }
      return ITEM_TYPE_FILE;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Switches on the view-type codes from getItemViewType, so the default branch only runs for
      // a code this adapter never returns.
      switch (viewType) {
         case ITEM_TYPE_FOLDER:
            View itemView;
            // The layout option is read every time a holder is created. Changing it later does not
            // affect holders that were already inflated.
            if (folderFileConfig.getLayoutOption() == FolderFileEnums.LayoutOption.GRID) {
               itemView = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.folder_grid_item, parent, false);
            } else {
               itemView = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.folder_list_item, parent, false);
            }
            return new FolderViewHolder(itemView);
         case ITEM_TYPE_FILE:
            if (folderFileConfig.getLayoutOption() == FolderFileEnums.LayoutOption.GRID) {
               itemView = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.file_grid_item, parent, false);
            } else {
               itemView = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.file_list_item, parent, false);
            }
            return new FileViewHolder(itemView);
         default:
            throw new IllegalArgumentException("View Type Error in Folder File Fragment");
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The flag goes up before either bind method runs, because both call setChecked and other
      // setters on recycled views. A recycled toggle still carries the checked-change listener
      // from its previous item until bindFileFragment replaces it.
      isBind = true;
      if (holder instanceof FolderViewHolder) {
         FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
         bindFolder(folderViewHolder, position);
      } else if (holder instanceof FileViewHolder) {
         FileViewHolder fileViewHolder = (FileViewHolder) holder;
         bindFile(fileViewHolder, position);
      }
      // Lowered only after binding finishes, so later setChecked calls, including those from
      // toggle() in the container click, are reported again.
      isBind = false;
   }

   private void bindFolder(FolderViewHolder folderViewHolder, int position) {
      final FolderSkysite folderSkysite = (FolderSkysite) folderFileList.get(position);
      folderViewHolder.tvTitle.setText(folderSkysite.getFolderName());
      String folderDescription = null;
      int resource = 0;

      // Picks the icon and subtitle by folder type. A type outside these four cases leaves the
      // resource at 0 and the description null.
      switch (Enums.SkysiteFolderType.fromCode(folderSkysite.getFolderType())) {
         case NormalFolder: {
            // For normal folders the icon shows whether the folder is included in the latest set.
            resource = folderSkysite.getIncludeInLatestSet() ? R.drawable.ic_include_latest_documents : R.drawable.ic_exclude_ld_folder;
            folderDescription = generateFolderFileDescription(folderSkysite.getChildFolderCount(), folderSkysite.getDocumentCount(), "Folder", "File");
            break;
         }
         case Photos: {
            resource = R.drawable.ic_gallery_folder;
            folderDescription = generateFolderFileDescription(folderSkysite.getChildFolderCount(), folderSkysite.getDocumentCount(), "Album", "Photo");
            break;
         }
         case LatestDrawings:
            resource = R.drawable.ic_latest_drawings_folder;
            folderDescription = generateFolderFileDescription(folderSkysite.getChildFolderCount(), folderSkysite.getDocumentCount(), "Folder", "File");
            break;
         case ProjectEmails:
            resource = R.drawable.ic_email_archive;
            // The email folder ignores the folder's own counts and shows the total from
            // OutlookDataHelper instead. For example, 0 gives "No Messages" and 12 gives "12
            // Messages".
            int totalMessages = OutlookDataHelper.totalEmail();
            if (totalMessages == 0) {
               folderDescription = "No Messages";
            } else {
               folderDescription = totalMessages + " Messages";
            }
            break;
      }

      // In selection mode this text may be replaced by bindFolderSelection, which is why the
      // computed description is also passed down to it.
      folderViewHolder.tvDescription.setText(folderDescription);
      folderViewHolder.thumbnailView.setImageResource(resource);

      // Disabled folders get neither a click listener nor full alpha. Both are set explicitly in
      // each branch so a recycled holder does not keep the state of its previous item.
      if (!(disabledObjects.contains(folderSkysite))) {
         folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clears the config's first-time flag on any folder tap, before deciding what the
               // tap does.
               folderFileConfig.setFirstTime(false);
               // In fragment mode, a folder that was marked checked by a long press is unchecked
               // on tap, and its Download All overlay is hidden instead of the folder being
               // opened.
               if (folderSkysite.getChecked() && folderFileConfig.getLaunchOption() == FolderFileEnums.LaunchOption.FOLDER_FILE_FRAGMENT) {
                  folderSkysite.setChecked(false);
                  showHideFolderDownloadAll(folderViewHolder, folderSkysite, position);
               } else {
                  folderFileInternalEvent.onFolderClick(folderSkysite, position);
               }
            }
         });
         folderViewHolder.itemView.setAlpha(1.0f);
      } else {
         // Clearing the listener matters because holders are reused: without it, a recycled holder
         // would still open whatever folder it showed last.
         folderViewHolder.itemView.setAlpha(0.3f);
         folderViewHolder.itemView.setOnClickListener(null);
      }
      // The read-only badge comes from PermissionManager for the current folder, and its
      // visibility is set both ways on every bind.
      if (PermissionManager.getInstance().isPartialShareWithReadOnly(folderSkysite)) {
         folderViewHolder.readOnlyIcon.setVisibility(View.VISIBLE);
      } else {
         folderViewHolder.readOnlyIcon.setVisibility(View.GONE);
      }
      // The two launch-mode checks are separate ifs, but a config holds only one launch option, so
      // at most one of these runs.
      if (folderFileConfig.getLaunchOption() == FolderFileEnums.LaunchOption.FILE_SELECTION) {
         bindFolderSelection(folderViewHolder, folderSkysite, position, folderDescription);
      }
      if (folderFileConfig.getLaunchOption() == FolderFileEnums.LaunchOption.FOLDER_FILE_FRAGMENT) {
         bindFolderFragment(folderViewHolder, folderSkysite, position);
      }
   }

   private void bindFolderSelection(FolderViewHolder folderViewHolder, FolderSkysite folderSkysite, int position, String folderDescription) {
      // selectedObjects is matched with ArrayList.contains, so a row counts as selected when
      // equals() matches one of the stored objects.
      if (selectedObjects != null && selectedObjects.contains(folderSkysite)) {
         folderViewHolder.selectedIcon.setVisibility(View.VISIBLE);
      } else {
         folderViewHolder.selectedIcon.setVisibility(View.GONE);
      }
      // During a recursive search the subtitle becomes the folder's path, with each ">>" changed
      // to "/", and is truncated at the start so the deepest part stays visible. Otherwise the
      // count text is restored with end truncation.
      if (folderFileConfig.isRecursiveSearch()) {
         folderViewHolder.tvDescription.setText(folderSkysite.getPathName().replace(">>", "/"));
         folderViewHolder.tvDescription.setEllipsize(TextUtils.TruncateAt.START);
      } else {
         folderViewHolder.tvDescription.setText(folderDescription);
         folderViewHolder.tvDescription.setEllipsize(TextUtils.TruncateAt.END);
      }
   }

   /**
    * Counts rows in the SkysitePhoto table for the current project id and user id. The result is
    * whatever SQLOperation.rowCount returns.
    */
   private int fetchDataCountInPhotoTable() {
      return SQLOperation.rowCount("SELECT count(*) FROM SkysitePhoto WHERE PinProjectId= "
         + FrameworkUtil.getPINProjectId() + " and PwUserId= " + FrameworkUtil.getUserId());
   }

   /**
    * Builds a subtitle such as (2, 1, "Folder", "File") -> "2 Folders and 1 File", (1, 0, "Album",
    * "Photo") -> "1 Album", or (0, 3, "Folder", "File") -> "3 Files". A count above 1 adds a plain
    * "s".
    */
   private String generateFolderFileDescription(int childFolderCount, int documentCount, String folderWord, String documentWord) {
      StringBuilder builder = new StringBuilder();
      // " and " is added only when both counts are positive, so a single non-zero count never
      // leaves a dangling conjunction.
      if (childFolderCount > 0) {
         builder.append(childFolderCount)
            .append(" ")
            .append(folderWord);
         if (childFolderCount > 1)
            builder.append("s");

         if (documentCount > 0) {
            builder.append(" and ");
         }
      }
      if (documentCount > 0) {
         builder.append(documentCount)
            .append(" ")
            .append(documentWord);
         if (documentCount > 1)
            builder.append("s");
      }
      // When both counts are zero, only the document word is used, for example "No Photos".
      // Negative counts fail every test above and produce an empty string.
      if (childFolderCount == 0 && documentCount == 0) {
         builder.append("No ")
            .append(documentWord)
            .append("s");
      }

      return builder.toString();
   }

   private void bindFolderFragment(FolderViewHolder folderViewHolder, FolderSkysite folderSkysite, int position) {
      // Every bind in fragment mode resets the checked flag and hides the overlay. A long-press
      // selection therefore does not survive the row being rebound or scrolled away and back.
      folderSkysite.setChecked(false);
      folderViewHolder.rlDownloadAllOverlay.setVisibility(View.GONE);
      // The long press only reaches the fragment while the folder is unchecked, and it always
      // returns true, so the press is consumed either way.
      folderViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View view) {
            if (!folderSkysite.getChecked()) {
               folderFileFragmentEvent.onFolderLongClick(folderViewHolder, folderSkysite, position);
            }
            return true;
         }
      });
   }

   private void bindFile(FileViewHolder fileViewHolder, int position) {
      final DocumentSkysite documentSkysite = (DocumentSkysite) folderFileList.get(position);
      fileViewHolder.tvTitle.setText(documentSkysite.getDocumentName());

      // The file size string is parsed with Double.parseDouble, which throws on a null or
      // non-numeric value. The revision name gets a trailing space before it is formatted into the
      // string resource.
      String description = activity.getString(R.string.file_description, FrameworkUtil.getFileSize(Double.parseDouble(documentSkysite.getFilesize())), documentSkysite.getRevisionNumber(), documentSkysite.getRevisionName() + " ");
      fileViewHolder.tvDescription.setText(description);

      int defaultFileResource = ExternalStorageFileHelper.getFileTypeIcon(
         documentSkysite.getOriginalExtension().replace(".", ""));
      // A viewer flag of 3 marks the file as password protected. Such files never load a thumbnail
      // and show the fixed drawable instead.
      boolean isPasswordProtected = (documentSkysite.getViewerFlag() == 3);
      // path is either an Integer drawable id or the thumbnail path from FrameworkUtil. The
      // (Integer) casts below run only in the password-protected case, where path is that drawable
      // id.
      Object path = isPasswordProtected ? R.drawable.ic_password_protected_pdf :
         FrameworkUtil.getDocumentThumbnailPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID());

      // On phones the image is loaded at 200 pixels, and the fallback is the icon chosen from the
      // extension with its dots removed, for example ".pdf" becomes "pdf". Padding is not changed
      // on this branch.
      if (!(FrameworkUtil.isTablet(activity))) {
         GlideApp.with(activity)
            .load(path)
            .override(FOLDER_RESOLUTION)
            .error(!(isPasswordProtected) ? defaultFileResource : (Integer) path).into(fileViewHolder.thumbnailView);
      } else {
         // On tablets a protected file loads null, so Glide falls through to the error drawable.
         // Other files are decoded as RGB_565 at 400 pixels with no transformation, and the
         // listener adjusts padding by outcome.
         GlideApp.with(activity)
            .load(!(isPasswordProtected) ? path : null)
            .format(DecodeFormat.PREFER_RGB_565)
            .override(FILE_RESOLUTION)
            .dontTransform()
            .error(!(isPasswordProtected) ? defaultFileResource : (Integer) path)
            .listener(new RequestListener<Drawable>() {
               @Override
               public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object o, @Nullable Target<Drawable> target, boolean b) {
                  Log.e("Glide", "Error in glide for loading");
                  int padding = activity.getResources().getDimensionPixelSize(R.dimen._13sdp);
                  fileViewHolder.thumbnailView.setPadding(padding, padding, padding, padding);
                  // Returning false lets Glide carry on with its normal handling and show the
                  // error drawable. The larger 13sdp padding shrinks that fallback icon inside the
                  // frame.
                  return false;
               }

               @Override
               public boolean onResourceReady(@Nullable Drawable drawable, @Nullable Object o, @Nullable Target<Drawable> target, @Nullable DataSource dataSource, boolean b) {
                  // A loaded thumbnail gets only 2sdp padding. Because padding is set in both
                  // callbacks, a recycled tablet holder never keeps the padding from its previous
                  // load.
                  int padding = activity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                  fileViewHolder.thumbnailView.setPadding(padding, padding, padding, padding);
                  return false;
               }
            }).into(fileViewHolder.thumbnailView);
      }

      // The markup badge depends only on the document's markup flag, whatever the launch mode.
      fileViewHolder.markupDocument.setVisibility(documentSkysite.getIsMarkupExists() ? View.VISIBLE : View.GONE);

      if (folderFileConfig.getLaunchOption() == FolderFileEnums.LaunchOption.FOLDER_FILE_FRAGMENT) {
         bindFileFragment(fileViewHolder, documentSkysite, position);
      } else if (folderFileConfig.getLaunchOption() == FolderFileEnums.LaunchOption.FILE_SELECTION) {
         bindFileSelection(fileViewHolder, documentSkysite, position);
      }
   }

   private void bindFileSelection(FileViewHolder fileViewHolder, final DocumentSkysite documentSkysite, final int position) {
      // Selection mode never shows the offline toggle. Cloud visibility here depends only on
      // whether getIsSynced() equals 2.
      fileViewHolder.toggleContainer.setVisibility(View.GONE);

      // Any sync value other than 2 shows the cloud icon.
      if (documentSkysite.getIsSynced() != 2) {
         fileViewHolder.ivCloud.setVisibility(View.VISIBLE);
      } else {
         fileViewHolder.ivCloud.setVisibility(View.GONE);
      }
      if (selectedObjects != null && selectedObjects.contains(documentSkysite)) {
         fileViewHolder.selectedIcon.setVisibility(View.VISIBLE);
      } else {
         fileViewHolder.selectedIcon.setVisibility(View.GONE);
      }
      if (folderFileSelectionEvent != null) {
         // A file is tappable only when it is not disabled and the selection mode allows files,
         // meaning neither FOLDER_ONLY nor NONE. When no selection listener is set, alpha and the
         // click listener are left as the holder had them.
         if (!(disabledObjects.contains(documentSkysite)) &&
                 folderFileConfig.getSelectionMode() != FolderFileEnums.SelectionMode.FOLDER_ONLY &&
                 folderFileConfig.getSelectionMode() != FolderFileEnums.SelectionMode.NONE) {
            fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Selection state is read when the tap happens, not when the row was bound, so
                  // the event asks for the opposite of the current membership. For example, a file
                  // already in selectedObjects is reported with false.
                  boolean isAlreadySelected = (selectedObjects != null) && (selectedObjects.contains(documentSkysite));
                  folderFileSelectionEvent.onFileClick(documentSkysite, !isAlreadySelected, position);
               }
            });
            fileViewHolder.itemView.setAlpha(1.0f);
         } else {
            fileViewHolder.itemView.setAlpha(0.3f);
            fileViewHolder.itemView.setOnClickListener(null);
         }
      }
   }

   private void bindFileFragment(FileViewHolder fileViewHolder, final DocumentSkysite documentSkysite, final int position) {
      fileViewHolder.toggleContainer.setVisibility(View.VISIBLE);
      // Each case sets cloud, queue and progress visibility, the toggle's checked state, its
      // enabled state and its label. A value with no case leaves all of these as the recycled
      // holder had them.
      int isOffline = documentSkysite.getIsSynced();
      switch (isOffline) {
         case 0: {
            // For an unsynced file, project sync type 2 or 3, or an isChecked value of 1, shows
            // the queue icon and locks the toggle. Otherwise the toggle stays usable next to the
            // cloud icon.
            if (projectSyncType == 2 || projectSyncType == 3 || documentSkysite.getIsChecked() == 1) {
               fileViewHolder.ivCloud.setVisibility(View.GONE);
               fileViewHolder.ivQueue.setVisibility(View.VISIBLE);
               fileViewHolder.toggleButton.setEnabled(false);
            } else {
               fileViewHolder.ivQueue.setVisibility(View.GONE);
               fileViewHolder.ivCloud.setVisibility(View.VISIBLE);
               fileViewHolder.toggleButton.setEnabled(true);
            }
            fileViewHolder.progressBar.setVisibility(View.INVISIBLE);
            fileViewHolder.toggleButton.setChecked(false);
            fileViewHolder.toggleText.setText(R.string.cloud_prj);
            break;
         }
         // Value 2 shows the device label with the toggle on and enabled, and no status icons.
         case 2:
            fileViewHolder.toggleButton.setChecked(true);
            fileViewHolder.toggleText.setText(R.string.device_prj);
            fileViewHolder.progressBar.setVisibility(View.GONE);
            fileViewHolder.ivCloud.setVisibility(View.GONE);
            fileViewHolder.ivQueue.setVisibility(View.GONE);
            fileViewHolder.toggleButton.setEnabled(true);
            break;
         // Value 1 shows the progress bar with the toggle on but disabled, so the user cannot flip
         // it while that state lasts.
         case 1:
            fileViewHolder.progressBar.setVisibility(View.VISIBLE);
            fileViewHolder.ivCloud.setVisibility(View.GONE);
            fileViewHolder.toggleButton.setChecked(true);
            fileViewHolder.toggleText.setText(R.string.device_prj);
            fileViewHolder.ivQueue.setVisibility(View.GONE);
            fileViewHolder.toggleButton.setEnabled(false);
            break;
         // Values 5 and 100 give the same unchecked, enabled cloud state as an ordinary case 0.
         // They differ only in hiding the progress bar as INVISIBLE or as GONE.
         case 5:
            fileViewHolder.progressBar.setVisibility(View.INVISIBLE);
            fileViewHolder.toggleButton.setChecked(false);
            fileViewHolder.toggleText.setText(R.string.cloud_prj);
            fileViewHolder.ivQueue.setVisibility(View.GONE);
            fileViewHolder.ivCloud.setVisibility(View.VISIBLE);
            fileViewHolder.toggleButton.setEnabled(true);
            break;
         // Case 100 removes the progress bar with GONE, so it takes no layout space, unlike case
         // 5.
         case 100:
            fileViewHolder.toggleButton.setChecked(false);
            fileViewHolder.toggleText.setText(R.string.cloud_prj);
            fileViewHolder.progressBar.setVisibility(View.GONE);
            fileViewHolder.ivCloud.setVisibility(View.VISIBLE);
            fileViewHolder.ivQueue.setVisibility(View.GONE);
            fileViewHolder.toggleButton.setEnabled(true);
            break;
         // No views are changed for an unlisted sync value.
         default:
            break;
      }

      if (folderFileFragmentEvent != null) {
         fileViewHolder.toggleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping anywhere in the container flips an enabled toggle, which in turn reaches
               // the checked-change listener below.
               if (fileViewHolder.toggleButton.isEnabled()) {
                  fileViewHolder.toggleButton.toggle();
               }
            }
         });
         // This replaces the listener carried over from the holder's previous item. The isBind
         // guard covers the setChecked calls above, which ran while the old listener was still
         // attached.
         fileViewHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (!(isBind)) {
                  folderFileFragmentEvent.onToggleItem(documentSkysite, isChecked, position);
               }
            }
         });

         // Fragment-mode file rows get their click and long-press handlers only when a fragment
         // listener is set. Otherwise the holder keeps any handlers it already had.
         fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               folderFileFragmentEvent.onFileClick(documentSkysite, position);
            }
         });
         // Returns false, so the long press is reported to the view system as not consumed.
         fileViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               folderFileFragmentEvent.onFileLongClick(documentSkysite, position);
               return false;
            }
         });
      }
   }

   @Override
   public int getItemCount() {
      return folderFileList.size();
   }

   /**
    * Must be set before binding for selection-mode file rows to get click handling, since
    * bindFileSelection skips all listener wiring while it is null.
    */
   public void setFolderFileSelectionEvent(FolderFileSelectionEvent folderFileSelectionEvent) {
      this.folderFileSelectionEvent = folderFileSelectionEvent;
   }

   public void setFolderFileFragmentEvent(FolderFileFragmentEvent folderFileFragmentEvent) {
      this.folderFileFragmentEvent = folderFileFragmentEvent;
   }

   /**
    * Returns the adapter's own list reference, so changes made through it show on the next bind.
    */
   public ArrayList<Object> getDisabledObjects() {
      return disabledObjects;
   }

   public void setDisabledObjects(ArrayList<Object> disabledObjects) {
      this.disabledObjects = disabledObjects;
   }

   /**
    * May return null if no selection list has been set.
    */
   public ArrayList<Object> getSelectedObjects() {
      return selectedObjects;
   }

   /**
    * Replaces the reference only. Rows are not rebound until the caller notifies the RecyclerView.
    */
   public void setSelectedObjects(ArrayList<Object> selectedObjects) {
      this.selectedObjects = selectedObjects;
   }

   /**
    * Swaps the backing list without notifying the RecyclerView, so the caller must signal the
    * change before counts and positions can match again.
    */
   public void setFolderFileList(ArrayList<Object> folderFileList) {
      this.folderFileList = folderFileList;
   }

   public ArrayList<Object> getFolderFileList() {
      return folderFileList;
   }

   /**
    * Starts at 0 and is only read and written through this getter and setter.
    */
   public int getGlideRefreshVersion() {
      return glideRefreshVersion;
   }

   public void setGlideRefreshVersion(int glideRefreshVersion) {
      this.glideRefreshVersion = glideRefreshVersion;
   }

   public int getProjectSyncType() {
      return projectSyncType;
   }
   /**
    * Shows or hides a folder's Download All overlay to match its checked flag, using the holder
    * and position it is given.
    */
   public void showHideFolderDownloadAll(FolderViewHolder folderViewHolder, FolderSkysite folderSkysite, int position) {
      try {
         // The visibility checks make repeated calls harmless: a checked folder whose overlay is
         // already visible is left alone, and its button listener is not attached again.
         if (folderSkysite.getChecked()) {
            if (folderViewHolder.rlDownloadAllOverlay.getVisibility() == View.GONE) {
               folderViewHolder.rlDownloadAllOverlay.setVisibility(View.VISIBLE);
               folderViewHolder.rlDownloadAllOverlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_view_show));
               folderViewHolder.btDownloadAll.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     folderFileFragmentEvent.onDownloadAll(folderViewHolder, folderSkysite, position);
                  }
               });
            }
         } else {
            // The hide animation is started before the view is set to GONE, and the button
            // listener is cleared so a hidden overlay cannot start a download.
            if (folderViewHolder.rlDownloadAllOverlay.getVisibility() == View.VISIBLE) {
               folderViewHolder.rlDownloadAllOverlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_view_hide));
               folderViewHolder.rlDownloadAllOverlay.setVisibility(View.GONE);
               folderViewHolder.btDownloadAll.setOnClickListener(null);
            }
         }
      } catch (Exception e) {
         // Any exception during show or hide is only logged with its message, and the overlay is
         // left in whatever state it had reached.
         Log.e(TAG, e.getMessage());
      }
   }
}
