/*
 * Keeps one shared helper that builds a project sync-options dialog from the
 * project_list_sync_dialog layout. setActivity must be called before displaySyncOptionsDialog,
 * because the inflater, the display and the dialog theme all come from the stored activity. The
 * built dialog is kept in the dialog field.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.skysite.activity.R;

public class ProjectDialogUtils {
    /**
     * Created lazily by getInstance. Every caller shares it, and with it the last activity passed
     * to setActivity.
     */
    private static ProjectDialogUtils sInstance;
    private AlertDialog dialog;
    private AlertDialog passDialog;
    private Activity mActivity;
    private EditText password;

    private ProjectDialogUtils() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ProjectDialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ProjectDialogUtils();
        }
        return sInstance;
    }

    /**
     * Inflates the sync layout, looks up its views and builds an AlertDialog with a translucent
     * no-title theme. If setActivity has not been called, mActivity is null and this throws a
     * NullPointerException.
     */
    public void displaySyncOptionsDialog(SkysiteProjects mSkysiteProject, final int type) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.project_list_sync_dialog, null);

        Button cancelBtn = (Button) dialogLayout.findViewById(R.id.btn_cancel);
        Button syncBtn = (Button) dialogLayout.findViewById(R.id.btn_sync);
        Button syncAllOrSelectedBtn = (Button) dialogLayout.findViewById(R.id.btn_sync_all_or_selected);
        ImageView imgViewLatestDrawingsSelect = (ImageView) dialogLayout.findViewById(R.id.imgView_latest_drawings_select);
        ImageView imgViewProjectFolderSelect = (ImageView) dialogLayout.findViewById(R.id.imgView_project_folder_select);
        ImageView imgViewLatestDrawingSynced = (ImageView) dialogLayout.findViewById(R.id.imgView_latest_drawing_synced);
        ImageView imgViewProjectFolderSynced = (ImageView) dialogLayout.findViewById(R.id.imgView_project_folder_synced);
        LinearLayout llayoutAllFolder = (LinearLayout) dialogLayout.findViewById(R.id.llAllFolder);
        LinearLayout llayoutLatestDraw = (LinearLayout) dialogLayout.findViewById(R.id.llLatestDraw);
        TextView txtViewAllFolderSize = (TextView) dialogLayout.findViewById(R.id.all_folder_size);
        TextView txtViewLatestDrawingSize = (TextView) dialogLayout.findViewById(R.id.latest_drawing_size);
        TextView txtViewFooter = (TextView) dialogLayout.findViewById(R.id.footerText);
        View vw1 = dialogLayout.findViewById(R.id.vw1);
        LinearLayout llDownloadTypeChoice = (LinearLayout) dialogLayout.findViewById(R.id.llDownloadTypeChoice);
        RadioGroup rdoGrpDownloadType = (RadioGroup) dialogLayout.findViewById(R.id.rdo_grp_download_option);
        ImageView imgViewSelectiveSynced = (ImageView) dialogLayout.findViewById(R.id.imgViewSelectiveSynced);


        llayoutLatestDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        llayoutAllFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, android.R.style.Theme_Translucent_NoTitleBar));
        dialog = builder.create();
        // Zero spacing on every side lets the layout fill the dialog frame.
        dialog.setView(dialogLayout, 0, 0, 0, 0);
        // Neither a touch outside nor the back key closes this dialog, so it has to be dismissed
        // from code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }


    /**
     * The shared instance keeps this activity until the next call replaces it.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

}
