/*
 * Runs the manage-stamps dialog, where a user creates, edits and deletes punch stamps, each made
 * of an acronym and a title. The constructor binds the views, wires the two buttons and loads the
 * current list straight from PunchRfiSubmittalUtils into a PunchStampAdapter that holds the same
 * list object. Edit and delete clicks on rows come back through the OnManangeStampListener
 * methods. An edit fills the input fields and switches the button text to Update, and that text
 * then decides between insert and update in insertORUpdatePunchTitle. A paged async path,
 * fetchPunchStampListFromDb, hands pages to onResult, which replaces or appends rows by fetch
 * type. Closing by the close label or the back key goes through dismissPopup, which notifies the
 * dismiss listener.
 */
package com.mivavik.projectmanagement.punch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCAlertDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;

public class PunchManageUtility implements View.OnClickListener, PunchStampAdapter.OnManangeStampListener, Callback<TaskResult> {
    private View punchManageView;
    /**
     * The dialog that hosts punchManageView; the back-key handler is attached to it, and
     * dismissPopup closes it.
     */
    private Dialog punchManageDialog;
    private TextView tvClose;
    private RecyclerView recyclerView;
    private EditText etAcronym, etTitle;
    private Activity mActivity;
    private Button btnCreate;
    /**
     * Shared by reference with mAdapter, so adding to, removing from or setting in this list
     * changes what the adapter shows once it is notified.
     */
    private List<PunchTitleList> punchTitleLists = new ArrayList<>();
    private RelativeLayout rlNoStamp;
    private PunchManageUtility punchDetailUtility;
    /**
     * Told through onDismiss only when dismissPopup actually closes a showing Dialog.
     */
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;
    /**
     * First row of the next async page; loadMoreData sets it to the number of rows already loaded.
     */
    private int offset = 0;
    /**
     * False only while fetchMore is appending a page.
     */
    boolean isLoading = true;
    /**
     * The row last picked by onEdit; its server and client IDs are copied into the record that
     * replaces it.
     */
    private PunchTitleList punchTitleList;
    private int editPosition = 0;
    private boolean success = false;
    /**
     * Set by fetchMore to whether the last page added any rows, and set back to true by
     * resetPaginationLoading.
     */
    private boolean canLoadMore;
    /**
     * Row count taken just before a load-more request, so fetchMore can tell whether the page
     * added anything.
     */
    private int prevCount;
    private final int pageSize = 10;

    public PunchManageUtility() {
    }

    /**
     * The order matters: views must be found before listeners are attached to them and before
     * initView fills the list.
     */
    public PunchManageUtility(Activity punchDetailActivity, View punchManageView, Dialog punchManageDialog, PunchRFISubmittalDialogFragment.OnDissmissDialogFragment dissmissListener) {
        this.mActivity = punchDetailActivity;
        this.punchManageView = punchManageView;
        this.punchManageDialog = punchManageDialog;
        this.mListener = dissmissListener;
        initId(punchManageView);
        events();
        initView();
    }

    private void dismissKeyboard(EditText editText) {
        Utils.closeOrHideKeyboard(mActivity, editText);
    }

    private void events() {
        tvClose.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
    }

    /**
     * Handles a FIRST_TIME result by replacing the list and building a new adapter for it. The
     * first TaskResult must carry a List<PunchTitleList>. An empty result makes get(0) throw, and
     * a wrong data type fails the cast; both are caught and printed, and the current list stays as
     * it was.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            List<TaskResult> results = new ArrayList<>((Collection<? extends TaskResult>) result);
            punchTitleLists = (List<PunchTitleList>) results.get(0).getData();

            mAdapter = new PunchStampAdapter(mActivity, punchTitleLists, this, true);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (punchTitleLists.size() > 0) {
                rlNoStamp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                rlNoStamp.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a NEXT_TIME result by appending its rows to the list that the adapter already holds.
     * For example, if prevCount is 10 and the page adds 10 rows, the count is 20 and canLoadMore
     * becomes true. If the page is empty, 10 > 10 is false and canLoadMore becomes false.
     */
    private void fetchMore(Collection<?> result) {
        try {
            List<TaskResult> results = new ArrayList<>();
            isLoading = false;
            results.addAll((Collection<? extends TaskResult>) result);
            List<PunchTitleList> punchTitleLists = (List<PunchTitleList>) results.get(0).getData();
            // this.punchTitleLists is the field the adapter shares; the local list of the same
            // name is only the new page.
            this.punchTitleLists.addAll(punchTitleLists);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            canLoadMore = mAdapter.getItemCount() > prevCount;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous load used when the dialog opens. It builds a fresh adapter each time, because
     * the list reference it returns is new.
     */
    private void fetchPunchStampList() {
        try {
            punchTitleLists = PunchRfiSubmittalUtils.fetchPunchStampList();

            mAdapter = new PunchStampAdapter(mActivity, punchTitleLists, this, true);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (punchTitleLists.size() > 0) {
                rlNoStamp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                rlNoStamp.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initId(View view) {
        recyclerView = view.findViewById(R.id.managePunchList);
        tvClose = view.findViewById(R.id.tvClose);
        etAcronym = view.findViewById(R.id.etAcronym);
        etTitle = view.findViewById(R.id.etTitle);
        btnCreate = view.findViewById(R.id.btnCreate);
        rlNoStamp = view.findViewById(R.id.rlNoStamp);
    }

    private void initView() {
        etTitle.setSingleLine();
        etAcronym.setSingleLine();
        // The acronym and title fields get different input filters from Utils; both are
        // single-line.
        etAcronym.setFilters(Utils.getPermittedSymbolAndLengthFilterForPunchStamp(3));
        etTitle.setFilters(Utils.getPermittedSymbolAndLengthFilter());

        offset = 0;
        isLoading = true;
        recyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        fetchPunchStampList();

        // Leaves a 2-pixel gap below every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.bottom = 2;
            }
        });

        // Consuming the back key on ACTION_UP sends a back press through dismissPopup, so the
        // dismiss listener is told, instead of letting the dialog close itself.
        if (punchManageDialog instanceof Dialog) {
            punchManageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        dismissPopup(punchManageDialog);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private LinearLayoutManager mLayoutManager;
    PunchStampAdapter mAdapter;

    /**
     * Builds a complete new record and saves it with insertOrReplacePunchTitleList, passing the
     * row picked by onEdit as the old record. New records start with no modifier, and the client
     * ID is getMaxClientID plus one; if it returns 7, the new row gets 8. Updates keep the server
     * and client IDs of the edited row. Both paths mark the record as not synced and not in
     * process, with status OPEN. The fields are cleared and the list is changed only if the save
     * reports success.
     */
    private void insertORUpdatePunchTitle(String acronym, String title, boolean isUpdate, int position) {
        PunchTitleList punchTitleList = new PunchTitleList();

        punchTitleList.setPWUserID(FrameworkUtil.getUserId());
        punchTitleList.setPINProjectID(FrameworkUtil.getPINProjectId());
        punchTitleList.setShortDescription(acronym);
        punchTitleList.setTitleDescription(title);
        punchTitleList.setIsDeleted(0);
        punchTitleList.setCreateBy(FrameworkUtil.getUserId());
        punchTitleList.setCreateDate(ProjectsUtils.getCurrentDate());


        if (!isUpdate) {
            punchTitleList.setModifyBy(0L);
            punchTitleList.setModifyDate("");
            punchTitleList.setIsSynced(0L);
            punchTitleList.setInProcess(0L);
            punchTitleList.setModifyByFullName("");
            punchTitleList.setPunchClientTitleID(PunchRfiSubmittalUtils.getMaxClientID(PunchTitleList.class.getSimpleName(), "PunchClientTitleID") + 1L);
            punchTitleList.setOperationType((long) Enums.PunchStampOperationType.INSERT_OPERATION.getCode());
        } else {
            punchTitleList.setModifyBy(FrameworkUtil.getUserId());
            punchTitleList.setModifyDate(ProjectsUtils.getCurrentDate());
            punchTitleList.setIsSynced(0L);
            punchTitleList.setInProcess(0L);
            punchTitleList.setPunchTitleID(this.punchTitleList.getPunchTitleID());
            punchTitleList.setPunchClientTitleID(this.punchTitleList.getPunchClientTitleID());
            punchTitleList.setOperationType((long) Enums.PunchStampOperationType.UPDATE_OPERATION.getCode());
            punchTitleList.setModifyByFullName(FrameworkUtil.getUserName());
        }
        punchTitleList.setCreateByFullName(FrameworkUtil.getUserName());
        punchTitleList.setStatus((long) Enums.PunchItemStatus.OPEN.getCode());
        punchTitleList.setPWAccountID(FrameworkUtil.getAccountId());

        // The assignment stores the save result in success and tests it in the same step.
        if (success = PunchRfiSubmittalUtils.insertOrReplacePunchTitleList(mActivity, this.punchTitleList, punchTitleList, isUpdate)) {
            etTitle.setText("");
            etAcronym.setText("");
            if (!isUpdate) {
                punchTitleLists.add(0, punchTitleList);
                mAdapter.notifyItemInserted(0);
                // Rows below the new top row move down one place. Rebinding them refreshes the
                // positions that the adapter captured in their click listeners.
                mAdapter.notifyItemRangeChanged(0, punchTitleLists.size());
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                // The row is looked up again, since the position saved by onEdit may be out of date
                // once rows were created or deleted.
                int index = punchTitleLists.indexOf(this.punchTitleList);
                if (index >= 0) {
                    punchTitleLists.set(index, punchTitleList);
                    mAdapter.notifyItemChanged(index);
                }
            }
            showORHideNoStamp();
        }

    }

    /**
     * With 10 rows loaded, offset and prevCount both become 10, so the next page asks for rows
     * starting at 10.
     */
    private void loadMoreData() {
        offset = prevCount = mAdapter.getItemCount();
        fetchPunchStampListFromDb(Enums.DataFetchType.NEXT_TIME.getCode());
    }

    /**
     * Confirms a delete. The dialog size comes from tablet or phone dimensions, and a touch
     * outside the dialog cancels it. OK deletes the stored title, then removes the row at the
     * given position and rebinds the rows after it so their captured positions shift down.
     */
    private void showARCAlertDialog(PunchTitleList popUpItem, int position) {

        final ARCAlertDialog arcAlertDialog = new ARCAlertDialog(mActivity, R.layout.arc_confirm_alert_dialog);
        arcAlertDialog.initialize();

        int dialogWidth = 0;
        int dialogHeight = 0;
        if (FrameworkUtil.isTablet(mActivity)) {
            dialogWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width);
            dialogHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height);
        } else {
            dialogWidth = mActivity.getResources().getDimensionPixelSize(R.dimen._300sdp);
            dialogHeight = mActivity.getResources().getDimensionPixelSize(R.dimen._150sdp);
        }
        arcAlertDialog.setSize(dialogWidth, dialogHeight);

        arcAlertDialog.getDialog().setCanceledOnTouchOutside(true);

        arcAlertDialog.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arcAlertDialog.dismiss();
                PunchRfiSubmittalUtils.deletePunchTitle(popUpItem);
                punchTitleLists.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyItemRangeChanged(position, punchTitleLists.size());
                showORHideNoStamp();
            }
        });


        arcAlertDialog.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arcAlertDialog.dismiss();
            }
        });

    }

    private void showORHideNoStamp() {
        if (punchTitleLists.size() > 0) {
            rlNoStamp.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            rlNoStamp.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes either an ARCPopupWindow or a Dialog, and only if it is showing. Only the Dialog
     * branch notifies mListener. Any other type of object does nothing.
     */
    public void dismissPopup(Object popup) {
        try {
            if (popup instanceof ARCPopupWindow) {
                ARCPopupWindow pw = ((ARCPopupWindow) popup);
                if (pw.isShowing()) {
                    pw.dismiss();
                }
            } else if (popup instanceof Dialog) {
                Dialog dialog = ((Dialog) popup);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    mListener.onDismiss(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_MANAGE, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a background load of one page of pageSize rows from offset. The result arrives later
     * in onResult with the same fetchType, and that type decides whether the list is replaced or
     * appended to.
     */
    public void fetchPunchStampListFromDb(final int fetchType) {
        try {
            // key 1: offset, key 2: page size
            HashMap<Object, Object> queryMap = new HashMap<>();

            queryMap.put(1, offset);
            queryMap.put(2, pageSize);

            ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask<>(TaskResult.class, new PunchRfiSubmittalDataHandler(mActivity), this, new HashMap<Object, Object>(),
                    "fetchPunchStampList", fetchType);

            asyncTask.setContext(mActivity);
            asyncTask.setShowProgressBar(false);
            // The query map travels as the task's single parameter, separate from the empty map
            // passed to the constructor.
            asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{queryMap});

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public PunchManageUtility getPunchDetailUtility() {
        return punchDetailUtility;
    }

    /**
     * The button text chooses the mode: "Create" inserts, and any other text (set to "Update" by
     * onEdit) updates. The text is reset to "Create" before the update runs, so a failed update
     * still leaves create mode on. Both fields must be non-blank after trimming, but the untrimmed
     * text is what gets saved.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClose) {
            dismissKeyboard(etTitle);
            dismissPopup(punchManageDialog);
        } else if (v.getId() == R.id.btnCreate) {
            Utils.closeOrHideKeyboard(mActivity, etTitle);
            if (etAcronym.getText().toString().trim().length() > 0 && etTitle.getText().toString().trim().length() > 0) {
                if (btnCreate.getText().toString().equals("Create")) {
                    insertORUpdatePunchTitle(etAcronym.getText().toString(), etTitle.getText().toString(), false, editPosition);
                } else {
                    btnCreate.setText("Create");
                    insertORUpdatePunchTitle(etAcronym.getText().toString(), etTitle.getText().toString(), true, editPosition);
                }

            } else
                Toast.makeText(mActivity, "All fields are mandatory", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletion waits for the confirm dialog; nothing is removed here.
     */
    @Override
    public void onDelete(PunchTitleList punchTitleList, int position) {
        showARCAlertDialog(punchTitleList, position);
    }

    /**
     * Starts edit mode: it keeps the row for the later update, loads its values into the fields
     * and moves focus to the acronym.
     */
    @Override
    public void onEdit(PunchTitleList punchTitleList, int position) {
        this.punchTitleList = punchTitleList;
        etAcronym.setText(punchTitleList.getShortDescription());
        etTitle.setText(punchTitleList.getTitleDescription());
        etAcronym.requestFocus();
        this.editPosition = position;
        btnCreate.setText("Update");
    }

    /**
     * Any fetch type other than FIRST_TIME or NEXT_TIME is ignored.
     */
    @Override
    public void onResult(Collection<?> result, int fetchType) {
        try {
            if (fetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            } else if (fetchType == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(result);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStampClick(PunchTitleList popUpItem) {

    }

    void resetPaginationLoading() {
        canLoadMore = true;
    }

    public void setPunchDetailUtility(PunchManageUtility punchDetailUtility) {
        this.punchDetailUtility = punchDetailUtility;
    }
}
