/*
 * Shows a dialog that lets the user choose how one project is synced: selective, all folders, or
 * latest drawings. The constructor stores the project, list position and listener. onCreate
 * inflates the layout and calls initView, which fills in the storage sizes, wires the click
 * listeners, sizes the window and locks options that the project's current sync type already
 * covers. Each option tap records the choice in syncType, redraws the highlights through
 * setOnItemClickListner and tells the listener. The sync button saves selective folder data only
 * for choice 3, then reports the project ID and dismisses.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProductPermission;
import com.mivavik.businessobject.models.ProjectPricePermission;
import java.util.ArrayList;
import com.mivavik.businessobject.models.SkysiteProjectSelective;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.Utils;

public class ProjectListSyncOptionDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btn_cancel, btn_sync, btnSyncAllOrSelected;
	private ImageView imgViewLatestDrawingsSelect, imgViewProjectFolderSelect,
			imgViewSyncLatestDrawing, imgViewSyncProjectFolder, imgViewSelectiveSynced, imgViewSelectiveSync;
	private int screenWidth, screenHeight;
	private View vw1;
	private RadioGroup downloadOption;

	private LinearLayout downloadTypeChoice, llLatestDraw, llAllFolder,
			llSelectiveSync;

	/**
	 * The choice made in this dialog, starting at -1 until an option is tapped; onClick reads it
	 * when sync is pressed.
	 */
	private int syncType = -1;

	private Context mContext;
	private SkysiteProjects skysiteProjects;
	private TextView txtViewAllFolder, txtViewLatestDocuments, txtViewfooterText, tvSelectiveSize;
	private SyncOptionListner mSyncOptionListner;
	private int position;

	/**
	 * Only the value 1 hides the latest-drawings row; every other value shows it.
	 */
	private int isLatestDocOptionHidden;

	public ProjectListSyncOptionDialog(Context mContext,
			SyncOptionListner mSyncOptionListner, int position,
			SkysiteProjects skysiteProjects, int isLatestDocOptionHidden) {
		super(mContext);

		this.mContext = mContext;
		this.mSyncOptionListner = mSyncOptionListner;
		this.position = position;
		this.skysiteProjects = skysiteProjects;
		// Android requires this before the content view is set, and onCreate sets it later, so it
		// must stay in the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.isLatestDocOptionHidden = isLatestDocOptionHidden;
	}

	private void initView() {

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btnSyncAllOrSelected = (Button) findViewById(R.id.btn_sync_all_or_selected);
		imgViewLatestDrawingsSelect = (ImageView) findViewById(R.id.imgView_latest_drawings_select);
		imgViewProjectFolderSelect = (ImageView) findViewById(R.id.imgView_project_folder_select);
		imgViewSyncLatestDrawing = (ImageView) findViewById(R.id.imgView_latest_drawing_synced);
		imgViewSyncProjectFolder = (ImageView) findViewById(R.id.imgView_project_folder_synced);
		llAllFolder = (LinearLayout) findViewById(R.id.llAllFolder);
		llLatestDraw = (LinearLayout) findViewById(R.id.llLatestDraw);
		txtViewAllFolder = (TextView) findViewById(R.id.all_folder_size);
		txtViewLatestDocuments = (TextView) findViewById(R.id.latest_drawing_size);
		txtViewfooterText = (TextView) findViewById(R.id.footerText);
		vw1 = findViewById(R.id.vw1);
		downloadTypeChoice = (LinearLayout) findViewById(R.id.llDownloadTypeChoice);
		downloadOption = (RadioGroup) findViewById(R.id.rdo_grp_download_option);
		imgViewSelectiveSynced = (ImageView) findViewById(R.id.imgViewSelectiveSynced);
		llSelectiveSync = (LinearLayout) findViewById(R.id.llSelectiveSync);
		tvSelectiveSize = (TextView) findViewById(R.id.tvSelectiveSize);
		imgViewSelectiveSync = (ImageView) findViewById(R.id.imgViewSelectiveSync);

		// Example: a storage value of "2.5" becomes 2.5 × 1024 × 1024 = 2621440 bytes before
		// formatting; a null or non-numeric string makes parseDouble throw while the dialog is
		// being created.
		btn_sync.setVisibility(View.VISIBLE);

		// storage values are in MB, converted to bytes for formatting
		txtViewLatestDocuments.setText(getContext().getResources().getString(
				R.string.file_storage, FrameworkUtil.getFileSize(Double
						.parseDouble(skysiteProjects.getLatestDocumentStorage())
						* 1024 * 1024)));
		txtViewAllFolder.setText(getContext().getResources().getString(
				R.string.file_storage, FrameworkUtil.getFileSize(Double
						.parseDouble(skysiteProjects.getDownloadFileStorage())
						* 1024 * 1024)));

		setLdOptionVisibility();

		// Listeners are attached before the lock step because setOnClickListener makes a view
		// clickable again. Running lockSelectionBasedOnSyncStatus afterwards keeps its
		// setClickable(false) calls in force.
		setOnclickListner();
		setDisplayParams();
		lockSelectionBasedOnSyncStatus();
	}

	/**
	 * Marks the options the project is already synced with and disables the sync button until
	 * setOnItemClickListner re-enables it on a tap. The local syncType is the project's stored
	 * type from Utils, not the field holding this dialog's choice.
	 */
	private void lockSelectionBasedOnSyncStatus(){

		int syncType = Utils.getProjectSyncType(skysiteProjects);

		switch (syncType) {
		// Already selectively synced: only the all-folders row stays clickable.
		case 1: {
			imgViewSyncLatestDrawing.setVisibility(View.VISIBLE);
			imgViewSelectiveSynced.setVisibility(View.VISIBLE);
			imgViewSelectiveSync.setVisibility(View.GONE);
			llAllFolder.setClickable(true);
			llSelectiveSync.setClickable(false);
			llLatestDraw.setClickable(false);
			llAllFolder.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
			llSelectiveSync.setBackgroundResource(R.drawable.bg_sync_item);
		}
			break;
		// Already synced with latest drawings: only that row is locked and its size is hidden, so
		// the selective and all-folders rows can still be tapped.
		case 3:
			imgViewSyncLatestDrawing.setVisibility(View.VISIBLE);
			imgViewSelectiveSync.setVisibility(View.GONE);
			llLatestDraw.setClickable(false);
			txtViewLatestDocuments.setVisibility(View.GONE);
			llAllFolder.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
			llSelectiveSync.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			break;
		default:
			// Any other stored type leaves every option tappable and the sync button enabled.
			return;
		}
		btn_sync.setEnabled(false);
		btn_sync.setAlpha(0.5f);
	}

	/**
	 * On phones screenWidth and screenHeight stay 0, so neither branch runs and the window keeps
	 * its default size. On a tablet in landscape, 1920×1200 gives 1920 / 1.75 = 1097 px wide. In
	 * portrait, 1200×1920 gives 1200 / 1.2 = 1000 px. The height always wraps the content.
	 */
	private void setDisplayParams() {
		if (mContext.getResources().getBoolean(R.bool.isTab)) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay()
					.getMetrics(outMetrics);
			screenHeight = outMetrics.heightPixels;
			screenWidth = outMetrics.widthPixels;
		}

		if (screenWidth > screenHeight) {
			double layoutWidth = (double) this.screenWidth / 1.75;
			getWindow()
					.setLayout(
							(int) layoutWidth,
							ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (screenWidth < screenHeight) {
			double layoutWidth = (double) this.screenWidth / 1.2;
			getWindow()
					.setLayout(
							(int) layoutWidth,
							ViewGroup.LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * Each of these three helpers centres the footer text horizontally. The cast requires the
	 * footer's parent to be a RelativeLayout.
	 */
	private void setLayoutParamsForAllFolder() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtViewfooterText
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		txtViewfooterText.setLayoutParams(layoutParams);
	}

	private void setLayoutParamsForLD() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtViewfooterText
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		txtViewfooterText.setLayoutParams(layoutParams);
	}

	private void setLayoutParamsForSelectiveSync() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtViewfooterText
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		txtViewfooterText.setLayoutParams(layoutParams);
	}

	private void setLdOptionVisibility() {
		if (isLatestDocOptionHidden == 1) {
			llLatestDraw.setVisibility(View.GONE);
		} else {
			llLatestDraw.setVisibility(View.VISIBLE);
		}
	}

	private void setOnclickListner() {
		btn_cancel.setOnClickListener(this);
		btn_sync.setOnClickListener(this);

		llLatestDraw.setOnClickListener(this);
		llAllFolder.setOnClickListener(this);
		llSelectiveSync.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			ProjectApplication.getInstance().setMultipleClickFlag(false);
			mSyncOptionListner.onCancelButtonClick(position);
			dismiss();
			break;
		case R.id.btn_sync:
			ProjectApplication.getInstance().setMultipleClickFlag(false);
			// Expects setSkysiteProjectSelective to have been called before sync is pressed with
			// choice 3. Every system folder is stamped with this project's ID before being saved
			// for the current user. Product permissions are parsed and saved only when present.
			if(syncType == 3){
				for(FolderSkysite folderSkysite : skysiteProjectSelective.getSystemFolders()){
					folderSkysite.setPINProjectID(skysiteProjects.getPINProjectID());
				}
				FolderFileSyncer.saveFolderDataSkysite(FrameworkUtil.getUserId(), skysiteProjectSelective.getSystemFolders(), 0L);
				ProductPermission productPermission = skysiteProjectSelective.getProductPermissions();
				if(productPermission != null){
					ArrayList<ProjectPricePermission> skysitePe = FolderFileSyncer.parseProductPermission(FrameworkUtil.getUserId(), skysiteProjects.getPINProjectID(), productPermission);
					FolderFileSyncer.saveProductPermission(skysitePe);
				}
			}
			// The listener receives the project ID here, while cancel passes the list position
			// instead.
			mSyncOptionListner
					.onSyncButtonClick(skysiteProjects.getPINProjectID());
			dismiss();
			break;
		case R.id.llAllFolder:
			syncType = 2;
			setOnItemClickListner(syncType);
			setLayoutParamsForAllFolder();
			mSyncOptionListner.onSyncOptionClick(syncType);
			ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName() + "_" + "AllSync");
			break;
		case R.id.llLatestDraw:
			syncType = 3;
			setOnItemClickListner(syncType);
			setLayoutParamsForLD();
			mSyncOptionListner.onSyncOptionClick(syncType);
			ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName() + "_" + "LD_Sync");
			break;
		case R.id.llSelectiveSync:
			syncType = 1;
			setOnItemClickListner(syncType);
			setLayoutParamsForSelectiveSync();
			mSyncOptionListner.onSyncOptionClick(syncType);
			ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName(), FirebaseAnalyticsModule.ProjectSyncOptionScreen.class.getSimpleName() + "_" + "Selective_Sync");
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there relies on it.
		setContentView(R.layout.project_list_sync_dialog);
		initView();
		getWindow().setWindowAnimations(R.style.dialog_animation_fade);
	}

	// 1 = selective sync, 2 = all folders, 3 = latest drawings
	public void setOnItemClickListner(int viewId) {

		// Any tap re-enables the sync button that lockSelectionBasedOnSyncStatus may have
		// disabled.
		btn_sync.setAlpha(1.0f);
		btn_sync.setEnabled(true);

		switch (viewId) {
		case 3:
			llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
			llAllFolder
					.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			imgViewProjectFolderSelect.setVisibility(View.GONE);
			imgViewLatestDrawingsSelect.setVisibility(View.VISIBLE);
			llSelectiveSync.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			imgViewSelectiveSync.setVisibility(View.GONE);
			txtViewfooterText.setText(mContext
					.getString(R.string.sync_dialog_footer_msg_ld));
			break;
		case 2:
			imgViewProjectFolderSelect.setVisibility(View.VISIBLE);
			imgViewLatestDrawingsSelect.setVisibility(View.GONE);
			llAllFolder
					.setBackgroundResource(R.drawable.bg_sync_item);
			// With choice 2, the other rows' backgrounds depend on the stored sync type. The
			// already-synced rows keep the selected style: latest drawings for type 3, and both
			// latest drawings and selective for type 1. Otherwise both rows are greyed out.
			if(Utils.getProjectSyncType(skysiteProjects) == 3){
				llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
				llSelectiveSync.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			}else if(Utils.getProjectSyncType(skysiteProjects) == 1) {
				llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
				llSelectiveSync.setBackgroundResource(R.drawable.bg_sync_item);
			}else{
				llLatestDraw.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
				llSelectiveSync.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			}
			imgViewSelectiveSync.setVisibility(View.GONE);
			txtViewfooterText.setText(mContext
					.getString(R.string.sync_dialog_footer_msg));
			break;
			case 1:
			imgViewProjectFolderSelect.setVisibility(View.VISIBLE);
			imgViewLatestDrawingsSelect.setVisibility(View.GONE);
				llSelectiveSync.setBackgroundResource(R.drawable.bg_sync_item);
				// The latest-drawings row keeps the selected style only when the project is
				// already synced that way.
				if(Utils.getProjectSyncType(skysiteProjects) == 3){
					llLatestDraw.setBackgroundResource(R.drawable.bg_sync_item);
				}else{
					llLatestDraw.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
				}
				llAllFolder.setBackgroundResource(R.drawable.bg_color_gray_rectangle_box);
			imgViewProjectFolderSelect.setVisibility(View.GONE);
				imgViewSelectiveSync.setVisibility(View.VISIBLE);
			txtViewfooterText.setText(mContext
					.getString(R.string.sync_dialog_footer_msg_selective_sync));
			break;
		}
	}

	/**
	 * Set from outside via the setter; only the sync branch for choice 3 reads it.
	 */
	private SkysiteProjectSelective skysiteProjectSelective;

	public SkysiteProjectSelective getSkysiteProjectSelective() {
		return skysiteProjectSelective;
	}

	public void setSkysiteProjectSelective(SkysiteProjectSelective skysiteProjectSelective){
		this.skysiteProjectSelective = skysiteProjectSelective;
	}

}
