/*
 * Dialog that lists a set of changesets in a RecyclerView and offers "update" and "skip". The
 * caller passes a ChangesetDialogListner, and each button forwards to it before the dialog closes.
 * When the task type is 1 or the project has been deleted, the dialog becomes a notice only: skip
 * is hidden and update is relabelled OK. Views exist only after onCreate sets the content view,
 * and initDialog runs there.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.ChangesetRecyclerAdapter;
import com.mivavik.skysite.activity.listeners.ChangesetDialogListner;

import java.util.List;

public class ChangesetDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RecyclerView listview_changeset;
    private List<Changeset> changesetArrayList;
    private Button btn_update;
    private Button btn_skip;
    private LinearLayout layout_sync_all_or_selected = null;
    /**
     * Filled in only on tablets; on phones both stay zero.
     */
    private int screenHeight;
    private int screenWidth;
    private boolean isProjectDeleted;
    private int mTaskType;
    private ChangesetDialogListner changeSetCallback;

    /**
     * Only stores its arguments. The context must be an Activity, because onCreate and initDialog
     * cast it to one.
     */
    public ChangesetDialog(Context context,
                           List<Changeset> changesetArrayList, boolean isProjectDeleted, int task,
                           ChangesetDialogListner changesetCallback) {
        super(context);
        this.changeSetCallback = changesetCallback;
        this.mContext = context;
        this.isProjectDeleted = isProjectDeleted;
        mTaskType = task;
        this.changesetArrayList = changesetArrayList;

    }

    private void initDialog() {
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        layout_sync_all_or_selected = (LinearLayout) findViewById(R.id.layout_sync_all_or_selected);
        btn_update.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        listview_changeset = (RecyclerView) findViewById(R.id.listview_changeset);

        listview_changeset.setLayoutManager(new LinearLayoutManager(mContext));
        listview_changeset.setAdapter(new ChangesetRecyclerAdapter(mContext,changesetArrayList));


        // On phones, each list item gets a 3-pixel gap below it.
        if (!FrameworkUtil.isTablet((Activity) mContext))
            listview_changeset.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.bottom = 3;
                }
            });

        // Button setup reads the fields assigned above, so it must come after the view lookups.
        setSkipVisibility();
        setUpdateBtnLabel();
        setDisplayParams();
    }

    private void setDisplayParams() {
        if (mContext.getResources().getBoolean(R.bool.isTab)) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;
            screenWidth = displaymetrics.widthPixels;
        }
        // A landscape tablet of 1920x1200 gets (int)(1920/1.25)=1536 by (int)(1200/1.05)=1142.
        // Portrait swaps the divisors. A square screen, or a phone where both values are zero, is
        // left unchanged.
        if (screenWidth > screenHeight) {
            getWindow().setLayout((int) (screenWidth / 1.25),
                    (int) (screenHeight / 1.05));
        } else if (screenWidth < screenHeight) {
            getWindow().setLayout((int) (screenWidth / 1.05),
                    (int) (screenHeight / 1.25));
        }
    }

    private void setSkipVisibility() {
        int visibility = View.VISIBLE;
        // Task type 1 and a deleted project both leave nothing to skip.
        if (mTaskType == 1 || isProjectDeleted) {
            visibility = View.GONE;
        }
        btn_skip.setVisibility(visibility);
    }

    private void setUpdateBtnLabel() {
        if (mTaskType == 1 || isProjectDeleted) {
            btn_update.setText(mContext.getResources().getString(R.string.ok));
            btn_update
                    .setBackground(mContext.getResources().getDrawable(R.drawable.blue_button));
            // With only one button visible, centering the row puts it in the middle.
            layout_sync_all_or_selected.setGravity(Gravity.CENTER);
        } else {
            btn_update.setText(mContext.getResources().getString(R.string.update));
        }

    }

    /**
     * Calls the update callback without dismissing, unlike the button.
     */
    public void update() {

        changeSetCallback.onUpdateClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.change_set_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initDialog needs the content view to be set first. Its setDisplayParams size is then
        // replaced by the setLayout calls below: full screen on phones, full width and content
        // height on tablets.
        initDialog();

        if (!FrameworkUtil.isTablet((Activity) mContext)) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.btn_update:
                changeSetCallback.onUpdateClick();
                break;
            case R.id.btn_skip:
                changeSetCallback.onSkipClick();
                break;
            // Clicks from any other view return early, so they do not dismiss the dialog.
            default:
                return;
        }
        dismiss();
    }


}
