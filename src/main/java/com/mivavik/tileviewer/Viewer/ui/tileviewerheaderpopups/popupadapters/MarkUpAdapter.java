/*
 * Shows saved markups, or hyperlinks when type is 5, as rows of a RecyclerView inside a viewer
 * popup, and handles checking, publishing and deleting them. The map passed in is copied into a
 * TreeMap viewed in descending key order, and mKeys mirrors that order so a row position maps to a
 * key; every change to list must rebuild mKeys. Row and checkbox clicks toggle the markup's check
 * flag and report to the hosting activity, which must implement OnMarkupListItemClickListener.
 * Deletion runs showMarkupDeleteAlert, then deleteMarkup, then either a local delete or a server
 * request whose reply arrives in onResult before deleteMarkupFromList removes the row and the
 * table entry and refreshes the activity.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters;

import network.NetworkMonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Callback so it can receive the asynchronous server reply for a deletion in onResult.
 */
public class MarkUpAdapter extends RecyclerView.Adapter<MarkUpAdapter.ItemViewHolder> implements Callback {


    private Activity mActivity;
    /**
     * Sorted view of the markups with the highest key first; row positions are resolved through
     * mKeys.
     */
    private NavigableMap<Long, MarkUp> list = null;
    public OnMarkupListItemClickListener onMarkupListItemClickListener;
    /**
     * Selects what rows show and report: 5 uses hyperlink counts and hyperlink callbacks, 2 uses
     * markup callbacks and the private-markup icon, and any value other than 5 shows entity
     * counts.
     */
    private int type = 0;
    /**
     * Keys of list in the same descending order, so mKeys[position] is the key of the row at that
     * position. Example: keys 3, 10 and 7 give [10, 7, 3], and position 0 shows key 10.
     */
    private Long mKeys[];
    /**
     * False on phones; only phone layouts get coloured spans, the "Date: " label and the type
     * icon.
     */
    private boolean isTab = true;
    /**
     * Holds the markup being deleted between deleteMarkup and the asynchronous reply in onResult,
     * together with deletePosition below.
     */
    private MarkUp deletedMarkup;
    private int deletePosition;
    private RecyclerView recyclerView;


    /**
     * The activity is cast to OnMarkupListItemClickListener, so construction throws
     * ClassCastException unless the activity implements it.
     */
    public MarkUpAdapter(HashMap<Long, MarkUp> list, Activity mActivity, int type) {
        this.list = new TreeMap<>(list).descendingMap();
        //Converting key set to an array so items can be looked up by position.
        mKeys = this.list.keySet().toArray(new Long[this.list.size()]);
        this.mActivity = mActivity;
        this.onMarkupListItemClickListener = (OnMarkupListItemClickListener) this.mActivity;
        this.type = type;
        isTab = NetworkMonitor.getInstance().isTablet();
    }

    @Override
    public long getItemId(int position) {
        // Returns the map key of the row, the same value getItemAt looks up.
        return mKeys[position];
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        final MarkUp markup = list.get(mKeys[position]);
        // Each view is tagged with its markup so the click listeners read it from the clicked view
        // rather than from the bound position.
        holder.annotationName.setTag(markup);
        holder.editorName.setTag(markup);
        holder.checkboxImage.setTag(markup);
        holder.privateMarkup.setTag(markup);
        holder.markupCopunt.setTag(markup);
        holder.foreground.setTag(markup);

        String annotName = markup.getMarkupName();
        String editorName = " " + markup.getCreatedByName();

        holder.annotationName.setText(Utils.showDotFormatedString(annotName, 40));
        holder.editorName.setText(Utils.showDotFormatedString(editorName, 24));

        //setting markup or hyperlink count.

        Spannable markupCountSS = null;
        StringBuilder markupCountText = new StringBuilder(mActivity.getString(R.string.str_count));
        markupCountText.append(" ");
        // Type 5 counts hyperlinks; every other type counts entities.
        markupCountText.append(type == 5 ? markup.getHyperlinkCount() : markup.getEntityCount());
        markupCountSS = new SpannableString(markupCountText.toString());


        if (!isTab) {
            // Fixed offsets: characters 0 to 5 get the label colour, index 7 to the end gets the
            // value colour, and index 6 gets none.
            markupCountSS.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            markupCountSS.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_size)), 7, markupCountSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //Setting creation date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // An empty create date falls back to the current time, written in the same
        // yyyy-MM-dd'T'HH:mm:ss pattern so formatDate always receives one input shape.
        String format = TextUtils.isEmpty(markup.getCreateDate()) ? simpleDateFormat.format(calendar.getTime()) : markup.getCreateDate();

        holder.createDate.setText(Utils.formatDate(format));
        holder.markupCopunt.setText(markupCountSS);

        //Seeting the page no.
        Spannable pageNo = new SpannableString("Page: " + markup.getPageNo());
        if (!isTab) {
            // "Page: " is six characters: 0 to 4 cover "Page:", index 5 is the space and 6 onward
            // is the number, so "Page: 12" colours "12" as 6 to 8.
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_size)), 6, pageNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // create_date is only looked up on phones, so it may only be touched inside this
            // branch.
            holder.create_date.setText("Date: ");
        }
        holder.page.setText(pageNo);
        // The checked state is read as getIsCheck() == 1.
        holder.checkboxImage.setImageDrawable(markup.getIsCheck() == 1 ? mActivity.getResources().getDrawable(R.drawable.mark_album_active) : mActivity.getResources().getDrawable(R.drawable.mark_album_normal));

        // The private icon shows only for markups (type 2) that are not public.
        holder.privateMarkup.setVisibility(type == 2 && markup.getIsPublic() == 0 ? View.VISIBLE : View.GONE);

        if (!isTab) {
            holder.markupType.setImageResource(type == 2 ? R.drawable.ic_save_markup_viewer : R.drawable.ic_save_hyperlink_mob);

        }

        /*Adding click listeners*/

        holder.foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkUp markup = (MarkUp) v.getTag();
                // The flag is toggled before reporting, so the listener sees the new state; for
                // types other than 2 and 5 it is toggled with no report.
                markup.setIsCheck(!markup.isCheck());
                switch (type) {
                    case 2:
                        MarkUpAdapter.this.onMarkupListItemClickListener.setOnMarkupListItemClicked(markup, Enums.ItemClickedType.ListItem.getCode());
                        break;
                    case 5:
                        MarkUpAdapter.this.onMarkupListItemClickListener.setOnHyperlinkListItemClicked(markup, true);
                        break;
                }
            }

        });

        holder.privateMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkUp markup = (MarkUp) v.getTag();
                // Marks the markup public in memory only; persisting it is left to the activity.
                markup.setIsPublic(1);
                MarkUpAdapter.this.onMarkupListItemClickListener.setOnPrivateMarkupListItemClicked(markup);
            }
        });

        holder.checkboxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkUp markup = (MarkUp) v.getTag();
                // Same toggle as a row click, but reported with the Checkbox code for markups and
                // with false for hyperlinks, so the activity can tell the two apart.
                markup.setIsCheck(!markup.isCheck());
                switch (type) {
                    case 2:
                        MarkUpAdapter.this.onMarkupListItemClickListener.setOnMarkupListItemClicked(markup, Enums.ItemClickedType.Checkbox.getCode());
                        break;
                    case 5:
                        MarkUpAdapter.this.onMarkupListItemClickListener.setOnHyperlinkListItemClicked(markup, false);
                        break;
                }

            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.markup_list_data, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public MarkUp getItemAt(int position) {
        return list.get(mKeys[position]);
    }


    /**
     * create_date and markupType are found only on phones and stay null on tablets;
     * onBindViewHolder touches them only under the same !isTab test.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView annotationName, editorName, markupCopunt, page, createDate, create_date;
        RelativeLayout foreground;
        ImageView checkboxImage, privateMarkup, markupType;

        public ItemViewHolder(View view) {
            super(view);
            annotationName = view.findViewById(R.id.annotationName);
            editorName = view.findViewById(R.id.editorName);
            checkboxImage = view.findViewById(R.id.checkboxImage);
            privateMarkup = view.findViewById(R.id.privateMarkup);
            markupCopunt = view.findViewById(R.id.markupCopunt);
            foreground = view.findViewById(R.id.dataLayout);
            page = view.findViewById(R.id.page);
            createDate = view.findViewById(R.id.createDate);

            if (!isTab) {
                create_date = view.findViewById(R.id.create_date);
                markupType = view.findViewById(R.id.markupType);

            }
        }

    }

    /**
     * A markup without a server id is re-read from the database first, since it may have been
     * synced meanwhile; one with a server id is flagged IsSynced and InProcess 2 in memory.
     * InProcess 1 means a sync is running, so nothing is deleted and the rows are redrawn.
     * Otherwise a markup still lacking a server id is deleted only locally, and the rest go
     * through the server deletion request.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteMarkup(Long id, int deletePosition) {
        deletedMarkup = list.get(id);
        this.deletePosition = deletePosition;
        if (deletedMarkup.getServerMarkUpId() < 1) {
            updateServerId(deletePosition);
        } else {
            deletedMarkup.setIsSynced(2);
            deletedMarkup.setInProcess(2);
        }

        if (deletedMarkup.getInProcess()==1) {
            Utils.showMessage("MarkUp is being synced with server, please try after some time.");
            notifyDataSetChanged();
        } else {
            if (deletedMarkup.getServerMarkUpId()<1){
                deleteMarkupFromList();
            }else {
                // The query string carries the project id, the server markup id and isDelete=true;
                // the headers carry the token key and IsDevice.
                final StringBuilder stringBuilder = new StringBuilder(WebApi.getInstance().getMarkupDeletionUrl());
                stringBuilder.append("?Pid=").append(deletedMarkup.getPINProjectID());
                stringBuilder.append("&markupId=").append(deletedMarkup.getServerMarkUpId());
                stringBuilder.append("&isDelete=").append(true);
                HashMap<String, String> tokenKey = new HashMap<>();
                tokenKey.put("TokenKey", FrameworkUtil.getTokenKey());
                tokenKey.put("IsDevice", "1");
                HashMap<Integer, Object> argsMap = new HashMap<>();
                argsMap.put(1, stringBuilder.toString());
                argsMap.put(2, tokenKey);
                argsMap.put(3, new JSONObject());
                argsMap.put(4, new JSONArray());
                argsMap.put(5, true);
                argsMap.put(6, true);
                // This adapter is passed as the callback, so the server reply is handled in
                // onResult rather than here.
                ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask(ServerResponse.class, NetworkOperation.getInstance(mActivity), this, new HashMap(), "networkCommunication", 1188);
                arcBaseAsyncTask.setContext(mActivity);
                arcBaseAsyncTask.execute(new HashMap[]{argsMap});
            }



        }

    }


    @Override
    public void onResult(Collection collection, int actionCode) {
        List<ServerResponse> vObjectArrayList = new ArrayList<ServerResponse>(collection);
        ServerResponse vObject = vObjectArrayList.get(0);
        if (vObject != null && (vObject.getCustError().getmHttpStatusCode() == 200)) {
            if (deletedMarkup != null) {
                deleteMarkupFromList();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Deletes the row from the local table by project, user and markup id, then removes it from
     * this adapter. If it was checked, it is unchecked through the activity so it leaves the
     * viewer too. Finally the activity's markup list is reloaded from the database.
     */
    private void deleteMarkupFromList() {
        if (deletedMarkup != null) {
            HashMap<Object, Object> clausePairs = new HashMap<>();
            clausePairs.put("PINProjectID", deletedMarkup.getPINProjectID());
            clausePairs.put("PWUserID", FrameworkUtil.getPrefLong("PWUserID"));
            clausePairs.put("MarkUpId", deletedMarkup.getMarkUpId());
            SQLOperation.delete(clausePairs, MarkUp.class.getSimpleName());
            // removeItem tells the list of the removal (notifyItemRemoved).
            removeItem(deletePosition);

            FrameworkUtil.updateMarkupExists(deletedMarkup);
            if (deletedMarkup.isCheck()) {
                deletedMarkup.setIsCheck(false);
               ((TileViewerActivity) mActivity).setOnMarkupListItemClicked(deletedMarkup,Enums.ItemClickedType.Checkbox.getCode());
                ((TileViewerActivity) mActivity).getTileViewerUtil().notifyMarkupAdapter(Enums.MarkupPopupType.MARKUP,false);
            }
            ((TileViewerActivity) mActivity).getTileViewerUtil().setMarkupList(((TileViewerActivity) mActivity).getTileViewerUtil().getMarkUpListFromDB());
            ((TileViewerActivity) mActivity).enableDisableShowAll();

        }
    }

    /**
     * The markup is captured when the dialog is built, so OK deletes that markup at pos. Without a
     * usable network the delete is skipped and row pos is redrawn; cancel redraws every row.
     * Touching outside does not close the dialog.
     */
    public void showMarkupDeleteAlert(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final MarkUp markup = list.get(mKeys[pos]);
        View customView = mActivity.getLayoutInflater().inflate(R.layout.delete_markup_popup, null);
        final AlertDialog popupDialog = builder.create();
        popupDialog.setView(customView, 0, 0, 0, 0);
        popupDialog.setCanceledOnTouchOutside(false);




        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        TextView alertText = customView.findViewById(R.id.alert_text);
        Button ok = customView.findViewById(R.id.ok);
        Button cancel = customView.findViewById(R.id.cancel);
        alertText.setText(mActivity.getResources().getString(R.string.delete_markup_msg));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                if (NetworkMonitor.isNetworkUsable()) {
                    deleteMarkup(markup.getMarkUpId(), pos);
                } else {
                    Utils.showMessage(mActivity.getString(R.string.network_not_available));
                    notifyItemChanged(pos);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                notifyDataSetChanged();
            }
        });

        popupDialog.show();
        // The width is applied after show(), with separate dimension resources for tablets and
        // phones; the height wraps the content.
        if (FrameworkUtil.isTablet(mActivity)) {
            popupDialog.getWindow().setLayout(mActivity.getResources().getDimensionPixelSize(R.dimen.dim_compass_height), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupDialog.getWindow().setLayout(mActivity.getResources().getDimensionPixelSize(R.dimen.popup_settings_width_tileViewer), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnMarkupItemDeleteListener {
        void onDeleteClicked(MarkUp markUp);
    }

    /**
     * Rebuilds list and mKeys exactly as the constructor does, then redraws every row.
     */
    public void resetList(HashMap<Long, MarkUp> listHashMap) {
        this.list = new TreeMap<>(listHashMap).descendingMap();
        //Converting key set to an array so items can be looked up by position.
        mKeys = this.list.keySet().toArray(new Long[this.list.size()]);
        notifyDataSetChanged();
    }

    /**
     * mKeys is rebuilt before notifyItemRemoved so later binds resolve the shifted positions
     * against the new order; e.g. removing position 1 from [10, 7, 3] leaves [10, 3].
     */
    private void removeItem(int position) {
        list.remove(mKeys[position]);
        mKeys = list.keySet().toArray(new Long[list.size()]);
        notifyItemRemoved(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Keeps the RecyclerView this adapter is attached to.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Linear search of mKeys for a key equal to the markup's server markup id; returns -1 when
     * none matches.
     */
    private int getItemPosition(MarkUp markUp) {
        for (int i = 0; i < mKeys.length; i++) {
            if (mKeys[i].equals(markUp.getServerMarkUpId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads ServerMarkUpId and IsSynced for this markup, project and current user and copies them
     * onto the in-memory markup, using IsSynced for InProcess as well. With no row it sets the
     * server id to -1 and both flags to 0, so deleteMarkup then treats the markup as local only. A
     * failed query is printed and leaves the markup unchanged.
     */
    private void updateServerId(int position) {
        MarkUp markUp = list.get(mKeys[position]);
        StringBuilder stringBuilder = new StringBuilder("SELECT ServerMarkUpId, IsSynced FROM ");
        stringBuilder.append(DBTables.MARKUP).append(" WHERE MarkupId = ").append(markUp.getMarkUpId()).append(" AND PINProjectID = ").append(markUp.getPINProjectID()).append(" AND PWUserID = ").append(FrameworkUtil.getUserId());
        try {
            List queryRes = (ArrayList) SQLOperation.select(MarkUp.class, stringBuilder.toString());
            if (queryRes.size() > 0) {
                markUp.setServerMarkUpId(((MarkUp) queryRes.get(0)).getServerMarkUpId());
                markUp.setIsSynced(((MarkUp) queryRes.get(0)).getIsSynced());
                markUp.setInProcess(((MarkUp) queryRes.get(0)).getIsSynced());
            } else {
                markUp.setServerMarkUpId(-1L);
                markUp.setIsSynced(0);
                markUp.setInProcess(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
