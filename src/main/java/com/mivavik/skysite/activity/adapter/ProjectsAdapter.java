/*
 * Drives a RecyclerView of projects. Each non-null list entry becomes a project row showing name,
 * number, owner, favourite, lock, shared and sync state, and each null entry becomes a pagination
 * footer. Row taps, long presses and the offline toggle go to the OnProjectClickListener given by
 * the host; a password dialog comes first when the toggle is used on an unsynced,
 * password-protected project. A favourite tap stores the row position in the static favPosition,
 * shows a progress dialog and starts an async request with this adapter as callback; onResult then
 * updates the local database and the list, clears favPosition and dismisses the dialog. The host
 * calls updateDocumentSelection, updateProgressPercentage and updateUI to refresh visible rows in
 * place without a full rebind.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.utils.DoubleClickListener;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCAlertDialog;
import android.util.Log;

public class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Callback<Object> {

    /**
     * Row position, as a string, of the favourite request in flight. The favourite icon click sets
     * it, and onResult reads it and then resets it to null. Being static, it is shared by every
     * adapter instance, and a second click before the result arrives replaces the stored position.
     */
    static String favPosition;
    private final Activity mActivity;
    private ARCAlertDialog mAlertDialog;
    /**
     * Percentage last computed by updateUI for the row it is drawing; each row overwrites it
     * before reading it.
     */
    private int progPercentage;
    /**
     * Backing rows, where a null entry stands for the footer (see isPositionFooter). The
     * constructor and setProjectList store the caller's list reference, so removals in onResult
     * act on that same list.
     */
    List<SkysiteProjects> mList = new ArrayList<>();
    /**
     * Tab of this list: 0 picks the favourite phone icons and removes rows when they are
     * unfavourited, 2 picks the shared phone icons, and 1 or any other value picks the
     * all-projects phone icons.
     */
    int tabType;

    public static long UI_UPDATE_DELAY = 250;

    /**
     * Host callbacks. onProjectClick opens a project, onUnFavourite follows the removal of a row
     * from the favourites tab, and onItemToggleClick carries the project id, the position, the
     * toggle's checked state, whether a long press sent it, and the row's latest-document-hidden
     * flag and share access type.
     */
    public interface OnProjectClickListener {
        void onProjectClick(SkysiteProjects skysiteProjects, int pos, boolean isSwitchIndex);

        void onUnFavourite();

        void onItemToggleClick(long pinProjectReferenceId, int pos, boolean isChecked, boolean isLongClick, int lastestDocumentHidden, Long shareAccessType);
    }

    OnProjectClickListener mOnProjectClickListener;

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder, which throws for
     * any other value.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Progress dialog that a favourite click creates and shows and that onResult dismisses; each
     * click replaces it with a new one.
     */
    ARCProgressDialog arcProgressDialog;

    /**
     * listType is kept as tabType and only picks icons and the remove-on-unfavourite behaviour;
     * the list is stored as passed, not copied.
     */
    public ProjectsAdapter(Activity activity, List<SkysiteProjects> list, OnProjectClickListener mOnProjectClickListener,int listType) {
        mActivity = activity;
        mList = list;
        this.mOnProjectClickListener = mOnProjectClickListener;
        tabType=listType;
    }

    /**
     * A row is a footer when its entry is null; position must be within the list or get throws.
     */
    private boolean isPositionFooter(int position) {
        return mList.get(position) == null;
    }

    /**
     * Builds the request headers: Tokenkey, ModuleKeyRequest and Content-Type.
     *
     * @return map
     */
    private HashMap<Object, Object> populateProjectHeaderInfo() {
        // The token comes through Utils.getParam from the private "UserDtsPrefFile" preferences,
        // and these headers go with every favourite request sent by favouriteUnFavouriteCall.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("Tokenkey", Utils.getParam("Tokenkey", "UserDtsPrefFile", Context.MODE_PRIVATE));
        map.put("ModuleKeyRequest", "PWP");
        map.put("Content-Type", "application/json");
        return map;
    }

    /**
     * Password prompt shown before a protected project is taken offline. Cancel hides the keyboard
     * and rebinds the row; Open compares the encrypted input against the project's stored
     * encrypted password and, on a match, reports the toggle as checked to the listener.
     */
    private void showPasswordDialog(final long pinProjectId, final int clickedItemPosition) {
        // Inflated through the application context with no parent, then handed to the dialog by
        // setView.
        LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mPwdView = inflater.inflate(R.layout.project_password_layout, null);
        EditText edTxtPasswd = mPwdView.findViewById(R.id.edtText_passwd);
        // Alert
        final AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, R.style.FullHeightDialog));

        edTxtPasswd.setCursorVisible(true);
        TextView passwordDialogMessage = mPwdView.findViewById(R.id.password_message);
        // The message line stays hidden until a wrong password has been entered.
        passwordDialogMessage.setVisibility(View.GONE);

        final TextView passwordTitle = mPwdView.findViewById(R.id.password_dialog_title);

        // Not cancelable, so the back key and outside taps do not close it; only Cancel or a
        // correct password does.
        final AlertDialog dialog = mAlertBuilder.setCancelable(false).create();


        // Zero spacing lets the custom layout fill the dialog frame.
        dialog.setView(mPwdView, 0, 0, 0, 0);



        // Cancel Button
        Button btn_cancel = mPwdView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                com.mivavik.projectmanagement.Utils.closeOrHideKeyboard(edTxtPasswd);
                // The toggle click has already flipped the ToggleButton; rebinding this position
                // redraws it from getisSynced, which is 0 here, so it shows unchecked again.
                notifyItemChanged(clickedItemPosition);
                dialog.dismiss();
            }
        });
        // ok Button
        final Button btn_open = mPwdView.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // URLDecoder.decode with "UTF-8" declares UnsupportedEncodingException; if it is
                // thrown, the dialog stays open with no feedback.
                try {
                    // The stored password is accepted both URL-decoded and as stored.
                    if (Encryption.getInstance().encryptString(edTxtPasswd.getText().toString()).equals(URLDecoder.decode(mList.get(clickedItemPosition).getEncryptedProjectPassword(), "UTF-8")) ||
                            Encryption.getInstance().encryptString(edTxtPasswd.getText().toString()).equals(mList.get(clickedItemPosition).getEncryptedProjectPassword())) {

                        // Reports checked as true and long press as false, the same call the
                        // toggle makes for an unprotected project.
                        mOnProjectClickListener.onItemToggleClick(pinProjectId, clickedItemPosition, true, false, mList.get(clickedItemPosition).getIsLatestDocumentHidden(), mList.get(clickedItemPosition).getShareAccessType());
                        com.mivavik.projectmanagement.Utils.closeOrHideKeyboard(edTxtPasswd);
                        dialog.dismiss();

                        //FirebaseEvent
                        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName() + "_PwdProject");

                    } else {
                        // Wrong password: the title and red message change and the field is
                        // cleared. Clearing fires the TextWatcher, which disables Open again.
                        passwordTitle.setText(R.string.password_dialog_title_wrong_password);
                        passwordDialogMessage.setTextColor(Color.RED);
                        passwordDialogMessage.setText(R.string.wrong_password);
                        passwordDialogMessage.setVisibility(View.VISIBLE);
                        edTxtPasswd.setText("");

                    } //end of else
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        });


        // Open is enabled only while the field holds text, and is dimmed to half alpha when empty.
        edTxtPasswd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0) {
                    btn_open.setEnabled(false);
                    btn_open.setAlpha(0.5f);
                } else {
                    btn_open.setEnabled(true);
                    btn_open.setAlpha(1.0f);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
        });
        // Starting state is set by hand, since the watcher only runs after the first edit.
        btn_open.setEnabled(false);
        btn_open.setAlpha(0.5f);
        dialog.show();
        com.mivavik.projectmanagement.Utils.openKeyboard();
    }

    /**
     * @param type       Enums.ActivityType.FavAdd or Enums.ActivityType.FavDelete
     * @param pinProject pin Project ID
     */
    public void favouriteUnFavouriteCall(Enums.ActivityType type, long pinProject) {

        // Sends {"PinProjectId": id} with parameters keyed 1 to 6: the URL from WebApi (flag 1 for
        // FavAdd, 0 for FavDelete), the headers, the body, an empty JSON array and two true flags.
        // type.getCode() is handed to the task as request code, and onResult compares it with the
        // FavAdd and FavDelete codes to tell the two apart. A JSONException from put is only
        // printed, and then no request starts.
        try {
            // Request body
            JSONObject obj = new JSONObject();
            obj.put("PinProjectId", pinProject);

            // Request parameters keyed by number
            HashMap<Object, Object> networkCommucationResquestParams = new HashMap<>();
            networkCommucationResquestParams.put(1, WebApi.getInstance().getFavouriteUnFavourite((type == Enums.ActivityType.FavAdd) ? 1 : 0));
            networkCommucationResquestParams.put(2, populateProjectHeaderInfo());
            networkCommucationResquestParams.put(3, obj);
            networkCommucationResquestParams.put(4, new JSONArray());
            networkCommucationResquestParams.put(5, true);
            networkCommucationResquestParams.put(6, true);
            HashMap<Object, Object> jsonInfo = new HashMap<>();
            new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(mActivity), this, jsonInfo, "networkCommunication", type.getCode()).execute(new HashMap[]{networkCommucationResquestParams});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null footer entry when one is present.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns a map with at most one entry, from the position of the first matching project to
     * that project, skipping footer nulls. For example, a match at index 4 gives {4: project}, and
     * no match gives an empty map.
     */
    public HashMap<Integer, SkysiteProjects> getProjectAndPosition(long pinProjectReferenceId) {
        HashMap<Integer, SkysiteProjects> map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null && mList.get(i).getPINProjectID() == pinProjectReferenceId) {
                map.put(i, mList.get(i));
                break;
            }
        }
        return map;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // getItemViewType gives ItemViewHolder only to non-null entries, so project is not null
        // here.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SkysiteProjects project = mList.get(position);

            // Read once per bind; the long-click listener uses this captured value, not a fresh
            // one.
            final int syncType = Utils.getProjectSyncType(mList.get(position));
            itemViewHolder.project_name.setText(project.getProjectName());
            // Blank or whitespace-only numbers show just "#", and others show "#" before the
            // untrimmed number. For example, "A-7" gives "#A-7" and "   " gives "#".
            // getProjectNumber must not be null.
            int projectNumLen = project.getProjectNumber().trim().length();
            itemViewHolder.project_no.setText(projectNumLen > 0 ? "#" + project.getProjectNumber() : "#");

           // Projects owned by the current user show the signed-in user's name, and others show
           // the project's stored user name; getProjectOwnerId must not be null.
           itemViewHolder.project_user.setText(project.getProjectOwnerId().equals(FrameworkUtil.getUserId()) ? FrameworkUtil.getUserName() : project.getUserName());

            // Sync types 1 and -1 show the cloud icon on tablets only, 3 and -3 show the
            // latest-document marker, and anything else hides both. Each branch sets both views
            // because a recycled holder keeps the previous row's visibility.
            if (syncType == 1 || syncType == -1) {
                        if (FrameworkUtil.isTablet(mActivity)) {
                            itemViewHolder.cloud_icon.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.cloud_icon.setVisibility(View.GONE);
                        }
                itemViewHolder.latest_doc.setVisibility(View.GONE);
            } else if (syncType == 3 || syncType == -3) {
                itemViewHolder.latest_doc.setVisibility(View.VISIBLE);
                itemViewHolder.cloud_icon.setVisibility(View.GONE);
            } else {
                itemViewHolder.cloud_icon.setVisibility(View.GONE);
                itemViewHolder.latest_doc.setVisibility(View.GONE);
            }

            // favourite icon
            itemViewHolder.fav_icon.setImageResource((project.getIsFavorite() == 1) ? R.drawable.ic_fav_icon_phone : R.drawable.ic_unfavourite);
            // The listener captures the bind-time position and project, so rows shifted without a
            // rebind would act on the old index.
            itemViewHolder.fav_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (NetworkMonitor.isNetworkUsable()) {
                        // The position is saved before sending so that onResult knows which row to
                        // update.
                        favPosition = String.valueOf(position);
                        arcProgressDialog = new ARCProgressDialog(mActivity);
                        arcProgressDialog.setCancelable(false);
                        arcProgressDialog.show();
                        // The direction follows the current flag: 1 sends FavDelete, any other
                        // value sends FavAdd.
                        favouriteUnFavouriteCall(project.getIsFavorite() == 1 ? Enums.ActivityType.FavDelete : Enums.ActivityType.FavAdd, mList.get(position).getPINProjectID());
                    } else {
                        Toast.makeText(mActivity, "Internet not available. Internet is required for this operation.", Toast.LENGTH_SHORT).show();
                    }

                }


            });

            // The lock shows when the password flag equals the Private code, and the shared icon
            // shows for any nonzero guest flag.
            if (project.getIsPasswordProtected() == Enums.SkySiteProjectPasswordProtected.Private.getCode()) {
                itemViewHolder.lock_icon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.lock_icon.setVisibility(View.GONE);
            }

            if (project.getIsGuestProject() == 0) {
                itemViewHolder.shared_icon.setVisibility(View.GONE);
            } else {
                itemViewHolder.shared_icon.setVisibility(View.VISIBLE);
            }

            // Tags built from the project id let updateDocumentSelection find these views later.
            // For example, id 42 gives "42_image" and "42toggle".
            itemViewHolder.imgView_Project_icon.setTag(project.getPINProjectID() + "_image");
            itemViewHolder.offline_toggleButton.setTag(project.getPINProjectID() + "toggle");
            // Only 0 counts as unsynced here, with the toggle unchecked, a cloud status and the
            // plain icon. Every other value, negatives included, shows the toggle checked and a
            // device status.
            if (project.getisSynced() == 0) {

                itemViewHolder.offline_toggleButton.setChecked(false);
                itemViewHolder.project_status.setText(this.mActivity.getResources().getString(R.string.cloud));

                itemViewHolder.imgView_Project_icon.setImageDrawable((FrameworkUtil.isTablet(mActivity)) ? (mActivity.getDrawable(R.drawable.ic_project)) : mActivity.getDrawable(R.drawable.ic_project_phone));

            } else {

                itemViewHolder.offline_toggleButton.setChecked(true);
                itemViewHolder.project_status.setText(this.mActivity.getResources().getString(R.string.device));
                if (FrameworkUtil.isTablet(mActivity)){
                    itemViewHolder.imgView_Project_icon.setImageDrawable(mActivity.getDrawable(R.drawable.icon_project_shared));
                }else {
                    // This tab-to-icon mapping is repeated in updateDocumentSelection, and the two
                    // need to stay in step.
                    switch (tabType){
                        case 0:
                            itemViewHolder.imgView_Project_icon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_icon_project_favorite_phone));
                            break;
                        case 2:
                            itemViewHolder.imgView_Project_icon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_icon_project_shared_phone));
                            break;
                        case 1:
                        default:
                            itemViewHolder.imgView_Project_icon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_icon_project_all_phone));
                            break;
                    }
                }
            }

            // A positive sync value opens the project and resets its jobs through ResetJobs with
            // arguments 100, 1 and false. Values -2 and -3 show the migration alert, and other
            // values such as 0 or -1 act as a tap on the toggle, so they go through the toggle
            // listener and its password check.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.get(position).getisSynced() > 0) {
                        mOnProjectClickListener.onProjectClick(mList.get(position), position, false);
                        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(mList.get(position).getPINProjectID(), 100, 1, false);
                    } else {
                        if (mList.get(position).getisSynced() == -2 || mList.get(position).getisSynced() == -3 || mList.get(position).getisSynced() == 3) {
                            showMigrationAlert(position);
                        } else {
                            ((ItemViewHolder) holder).offline_toggleButton.performClick();
                        }
                    }
                }
            });

            // Sends on tablets only, when the sync type is 3 or 1, with the toggle's current state
            // and the long-press flag set. It returns true in every case, so the long press is
            // consumed and no ordinary click follows.
            itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if ((syncType == 3 || syncType == 1) && FrameworkUtil.isTablet(mActivity) ) {
                        mOnProjectClickListener.onItemToggleClick(mList.get(position).getPINProjectID(), position, ((ItemViewHolder) holder).offline_toggleButton.isChecked(), true, mList.get(position).getIsLatestDocumentHidden(), mList.get(position).getShareAccessType());
                    }
                    return true;
                }
            });

            itemViewHolder.offline_toggleButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0)
                {
                    // Unsynced projects with password flag 1 need the dialog and a usable network.
                    // Without the network, rebinding undoes the toggle's flip before the toast.
                    // All other cases pass the toggle's new checked state to the listener.
                    if (mList.get(position).getisSynced() == 0 && mList.get(position).getIsPasswordProtected() == 1) {
                        if (NetworkMonitor.isNetworkUsable()) {
                            showPasswordDialog(mList.get(position).getPINProjectID(), position);
                        } else {
                            notifyItemChanged(position);
                            Toast.makeText(mActivity, "Network Error: Please check your connection or Sync setting under My Profile section and try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mOnProjectClickListener.onItemToggleClick(mList.get(position).getPINProjectID(), position, ((ItemViewHolder) holder).offline_toggleButton.isChecked(), false, mList.get(position).getIsLatestDocumentHidden(), mList.get(position).getShareAccessType());
                    }
                }
            });

            // The tag "<id>progressPercentage" is what updateProgressPercentage searches for.
            // Binding hides the bar and text, and updateUI shows them while a sync is below 100
            // percent.
            itemViewHolder.circularProgressbar.setTag(mList.get(position).getPINProjectID() + "progressPercentage");
            itemViewHolder.circularProgressbar.setVisibility(View.GONE);
            itemViewHolder.progressPercent.setVisibility(View.GONE);

            // A single click opens ProjectDetailsDialog for this project and position through the
            // activity's fragment manager; the double-click handler does nothing.
            itemViewHolder.setting_icon.setOnClickListener(new DoubleClickListener(500) {
                @Override
                public void onSingleClick() {
                    ProjectDetailsDialog.getInstance(project, position).show(mActivity.getFragmentManager(), "ProjectDetails");
                }

                @Override
                public void onDoubleClick() {

                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // Footer rows need no binding.
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh;
        // Footer rows use the pagination progress layout and get no binding.
        if (viewType == TYPE_ITEM) {
            View rowItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_projects_row, parent, false);
            vh = new ItemViewHolder(rowItem);
        } else if (viewType == TYPE_FOOTER) {
            View rowFooter = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pagination_footer_progress, parent, false);
            vh = new FooterViewHolder(rowFooter);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return vh;
    }


    @Override
    public void onResult(Collection<?> collection, int requestCode) {
        // Only the first element of the result collection is read, so an empty collection would
        // throw here. A null or error response leaves the list as it is, but favPosition is still
        // cleared and the dialog dismissed below.
        ServerResponse response = (ServerResponse) new ArrayList<>(collection).get(0);
        if (response == null || response.isError()) {
            // Error case: nothing to update
        } else {
            // favPosition is null when no favourite click is pending, and then no row is touched.
            if (favPosition != null) {
                int position = Integer.valueOf(favPosition);
                SkysiteProjects project = mList.get(position);
                if (requestCode == Enums.ActivityType.FavAdd.getCode()) {
                    // Writes the new flag to the local store by user id and project id: 1 after
                    // FavAdd, 0 after FavDelete.
                    JobOperationSQL.getInstance().updateProjectFavouriteUnFavourite(project.getPWUserID(), project.getPINProjectID(), 1);
                    //FIREBASE CUSTOM-EVENT  ProjectDashboardScreen_FavUnfavorite
                    ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "FavUnfavorite");
                } else if (requestCode == Enums.ActivityType.FavDelete.getCode()) {
                    JobOperationSQL.getInstance().updateProjectFavouriteUnFavourite(project.getPWUserID(), project.getPINProjectID(), 0);
                    //FIREBASE CUSTOM-EVENT  ProjectDashboardScreen_FavUnfavorite
                    ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "FavUnfavorite");
                }
                // On the favourites tab an unfavourited row is removed. notifyItemRangeChanged
                // rebinds the rows that follow, so their listeners capture their new positions.
                // For example, removing index 2 from 6 rows leaves 5, and rows from index 2 onward
                // are rebound. Otherwise the flag is set in memory and the row redrawn with the
                // new icon.
                if(tabType == 0 && requestCode == Enums.ActivityType.FavDelete.getCode()){
                    mList.remove(position) ;
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mList.size());
                    mOnProjectClickListener.onUnFavourite();
                }else {
                    mList.get(position).setIsFavorite(requestCode == Enums.ActivityType.FavAdd.getCode() ? 1L : 0L);
                    notifyItemChanged(position);
                }
            }
        }
        // Cleared on every result, success or not, so a late response cannot reuse an old
        // position.
        favPosition = null;

        // arcProgressDialog stays null until the first favourite click, hence the check.
        if (arcProgressDialog != null && arcProgressDialog.isShowing()) {
            arcProgressDialog.dismiss();
        }
    }


    /**
     * Replaces the list reference and rebinds every row; a null entry in the new list becomes a
     * footer.
     */
    public void setProjectList(List<SkysiteProjects> projectLists) {
        mList = projectLists;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one my_projects_row, looked up once when the holder is created.
     * onBindViewHolder and updateUI reach them through these fields.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public View itemView;
        public TextView project_name, project_no, project_user, project_size;
        public ImageView fav_icon, lock_icon, imgView_Project_icon;
        public RelativeLayout rlContent;
        public ToggleButton offline_toggleButton;
        public ProgressBar circularProgressbar;
        private TextView progressPercent;
        public ImageView latest_doc, cloud_icon, shared_icon,setting_icon;
        public TextView project_size_mb, project_status;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            project_name = this.itemView.findViewById(R.id.project_name);
            project_no = this.itemView.findViewById(R.id.project_no);
            project_user = this.itemView.findViewById(R.id.project_user);
            project_size = this.itemView.findViewById(R.id.project_size);
            fav_icon = this.itemView.findViewById(R.id.fav_icon);
            lock_icon = this.itemView.findViewById(R.id.lock_icon);
            imgView_Project_icon = this.itemView.findViewById(R.id.imgView_Project_icon);
            rlContent = this.itemView.findViewById(R.id.rlContent);
            offline_toggleButton = this.itemView.findViewById(R.id.offline_toggleButton);
            latest_doc = this.itemView.findViewById(R.id.latest_doc);
            project_status = this.itemView.findViewById(R.id.project_status);
            cloud_icon = this.itemView.findViewById(R.id.cloud_icon);
            shared_icon = this.itemView.findViewById(R.id.shared_icon);
            setting_icon = this.itemView.findViewById(R.id.setting_icon);
            project_size_mb = this.itemView.findViewById(R.id.project_size_mb);
            circularProgressbar = this.itemView.findViewById(R.id.circular_progress_bar);
            progressPercent = this.itemView.findViewById(R.id.progress_percent);
        }
    }

    /**
     * Holds only the footer's root view; onBindViewHolder binds nothing to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public View View;

        public FooterViewHolder(View v) {
            super(v);
            View = v;
        }
    }


    /**
     * Non-cancelable alert. Done opens the project at the given position through onProjectClick
     * with isSwitchIndex false, and Cancel only closes it.
     */
    public void showMigrationAlert(final int clickedItemPosition) {
        mAlertDialog = new ARCAlertDialog(mActivity, R.layout.migration_alert_dialog);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        final androidx.appcompat.app.AlertDialog alertDialog =  mAlertDialog.create();
        final View view = mAlertDialog.getContentView();
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnProjectClickListener.onProjectClick(mList.get(clickedItemPosition), clickedItemPosition, false);
                alertDialog.dismiss();
            }

        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    public void updateSyncTypeLocally(int syncType, int clickedItemPosition) {
        // Changes the in-memory project only and calls no notify method, so the row keeps its
        // drawn state until it is rebound or updated through updateDocumentSelection.
        mList.get(clickedItemPosition).setSelectiveSync(0);
        mList.get(clickedItemPosition).setisSynced(syncType);

    }

    public void updateDocumentSelection(final RecyclerView mRecyclerView, int position, boolean isChecked, String tagID) {
        // findViewByPosition returns null for a row that is not laid out. Nothing changes on
        // screen then, and the next bind draws from mList.
        View childView = mRecyclerView.getLayoutManager().findViewByPosition(position);

        if (childView != null) {
            // Get ImageView and ToggleButton and update the tick/untick according to the file status
            String imageViewTagId = tagID + "_image";
            String offlineToggleBtnTagId = tagID + "toggle";

            ImageView icon_document_type = childView.findViewWithTag(imageViewTagId);
            ToggleButton offlineBtn = childView.findViewWithTag(offlineToggleBtnTagId);
            Drawable drawable ;
            // Both views must carry tags built from tagID as in onBindViewHolder, so tagID is
            // expected to be the project id.
            if (icon_document_type != null && offlineBtn != null) {
                if (isChecked) {
                    offlineBtn.setChecked(true);
                    if (FrameworkUtil.isTablet(mActivity)){
                        drawable=(mActivity.getDrawable(R.drawable.icon_project_shared));
                    }else{
                        // Same mapping as onBindViewHolder; case 1 and default give the same icon.
                        switch (tabType){
                            case 0:
                                drawable=(mActivity.getDrawable(R.drawable.ic_icon_project_favorite_phone));
                                break;
                            case 1:
                                drawable=(mActivity.getDrawable(R.drawable.ic_icon_project_all_phone));
                                break;
                            case 2:
                                drawable=(mActivity.getDrawable(R.drawable.ic_icon_project_shared_phone));
                                break;
                            default:
                                drawable=(mActivity.getDrawable(R.drawable.ic_icon_project_all_phone));
                        }
                    }
                    icon_document_type.setImageDrawable(drawable);
                } else {
                    offlineBtn.setChecked(false);
                    icon_document_type.setImageDrawable((FrameworkUtil.isTablet(mActivity)) ? (mActivity.getDrawable(R.drawable.ic_project)) : mActivity.getDrawable(R.drawable.ic_project_phone));
                }
            }
        }

    }

    /**
     * @param mRecyclerView   mRecyclerView
     * @param position        position
     * @param tagID           tagID
     * @param progPercentage: Project Progress Percentage
     */
    public void updateProgressPercentage(final RecyclerView mRecyclerView, int position, String tagID, int progPercentage) {
        // The bar is found by the full tag passed in, such as "42progressPercentage", and the text
        // by its id. It sets the progress and "NN%" text and hides both only at exactly 100. It
        // never makes them visible, which is left to updateUI.
        View childView = mRecyclerView.getLayoutManager().findViewByPosition(position);

        if (childView != null) {

            ProgressBar circularProgressbar = childView.findViewWithTag(tagID);
            TextView progressPercent = childView.findViewById(R.id.progress_percent);
            if (circularProgressbar != null) {
                circularProgressbar.setProgress(progPercentage);
                String progress = progPercentage + "%";
                progressPercent.setText(progress);
                if (progPercentage == 100) {
                    circularProgressbar.setVisibility(View.GONE);
                    progressPercent.setVisibility(View.GONE);
                }
            }
            childView.invalidate();
        }
    }


    public void updateUI(final RecyclerView mRecyclerView) {

        // Skipped while the activity is finishing, so no work is posted to a closing screen.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Posted to the UI thread so background sync code can call this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override

            public void run() {
                try{
                    // The cast requires the layout manager to be a LinearLayoutManager. Only rows
                    // between the first and last visible positions are refreshed.
                    int firstVisibleInListview = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleInListview = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Any failure inside, such as a null holder or a footer row cast to
                    // ItemViewHolder, is caught below and ends the whole pass for the remaining rows.
                    while (firstVisibleInListview <= lastVisibleInListview) {

                        // Size text for the row, built by Utils from the project.
                        String listViewRowString = Utils.getListViewRowString(mList.get(firstVisibleInListview)).toString();
                        ItemViewHolder holder = (ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(firstVisibleInListview);
                        holder.project_size.setText(listViewRowString);
                        int projectDocCount = Utils.getDocumentCount(mList.get(firstVisibleInListview));
                        int projectSyncCount = Utils.getSyncDocumentCount(mList.get(firstVisibleInListview));
                        // The percentage comes from the document count and the synced-document
                        // count of the project.
                        progPercentage = FrameworkUtil.getProjectProgressPercentage(projectDocCount, projectSyncCount);
                        int projectSyncType = Utils.getProjectSyncType(mList.get(firstVisibleInListview));
                        // The bar and text show only for sync types 2 and 3 while below 100, and
                        // are hidden in every other case.
                        if (projectSyncType == 2 || projectSyncType == 3) {
                            if (progPercentage < 100) {
                                holder.circularProgressbar.setVisibility(View.VISIBLE);
                                holder.progressPercent.setVisibility(View.VISIBLE);
                                holder.circularProgressbar.setProgress(progPercentage);
                                String progress = progPercentage + "%";
                                holder.progressPercent.setText(progress);
                                holder.progressPercent.invalidate();
                            } else {
                                holder.circularProgressbar.setVisibility(View.GONE);
                                holder.progressPercent.setVisibility(View.GONE);
                            }
                        } else {
                            holder.circularProgressbar.setVisibility(View.GONE);
                            holder.progressPercent.setVisibility(View.GONE);
                        }
                        firstVisibleInListview += 1;
                    }
                }catch (Exception ex) {
                    Log.e("Error", ex.getMessage());
                }
            }
        });

    }

}
