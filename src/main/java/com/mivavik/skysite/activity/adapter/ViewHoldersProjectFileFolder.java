/*
 * Binds one project file or folder row: the constructor looks up every child view of the inflated
 * row once and keeps each in a field, so binding code can set text, icons, progress and toggles on
 * a recycled row without searching the view tree again. The fields have package access, so an
 * adapter in this package reads them directly. The class holds no data of its own and does no
 * binding.
 */
package com.mivavik.skysite.activity.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.skysite.activity.R;

/**
 * A view id missing from the inflated layout makes findViewById return null, which leaves that
 * field null, so one holder can serve layouts that carry only some of these views.
 */
public class ViewHoldersProjectFileFolder extends RecyclerView.ViewHolder{

	/**
	 * Text views for the item name, its size, its discipline, a status line and a folder name.
	 */
	TextView txtViewFolderFileName, txtViewFileSize, txtViewDiscipline, projectStatus, folder_name;
	ImageView imgViewProjectFolderFile, llCloud_img, mIvSync;
	RelativeLayout relLayoutItem, project_info_layout_below, phoneItemBody, rlCont;
	/**
	 * Per-row badges, along with the icons that show selection mode and whether the row is
	 * selected.
	 */
	ImageView imgViewShortcut, imgViewMarkup, imgViewSelectedMode, ivSelected;
	ProgressBar progressBarFileDownload;
	RelativeLayout rlContent, folderSelectLayout;
	LinearLayout llInc;
	/**
	 * Views for the cloud and download state; the download button and the offline toggle are
	 * declared just below.
	 */
	ImageView ivDownloadStarted, ivDownloadCloud;
	Button btnDownload;
	ToggleButton offline_toggleButton;

	public ViewHoldersProjectFileFolder(View convertView) {
		super(convertView);

		// Each cast below assumes the view with that id has the matching widget type in the
		// layout; a different type throws ClassCastException when the holder is built.
		imgViewSelectedMode= (ImageView) convertView.findViewById(R.id.chk_imag_test);
		imgViewProjectFolderFile = (ImageView) convertView.findViewById(R.id.grid_image);
		txtViewFolderFileName = (TextView) convertView.findViewById(R.id.project_files_gridview_row_foldername);
		txtViewFileSize = (TextView) convertView.findViewById(R.id.project_files_gridview_row_foldesize);
		rlCont = (RelativeLayout) convertView.findViewById(R.id.rlCont);
		mIvSync	= (ImageView) convertView.findViewById(R.id.iv_sync);
		txtViewDiscipline = (TextView) convertView.findViewById(R.id.project_files_gridview_row_filediscipline);
		progressBarFileDownload = (ProgressBar) convertView.findViewById(R.id.progressBar_file_download);
		relLayoutItem = (RelativeLayout) convertView.findViewById(R.id.relLayout_item);
		imgViewShortcut = (ImageView) convertView.findViewById(R.id.project_files_shortcut);
		imgViewMarkup = (ImageView)convertView.findViewById(R.id.project_files_markup);
		rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
		phoneItemBody = (RelativeLayout) convertView.findViewById(R.id.phone_item_body);
		folderSelectLayout = (RelativeLayout) convertView.findViewById(R.id.item_select_layout);
		ivSelected=(ImageView)convertView.findViewById(R.id.iv_selected);
		folder_name = (TextView) convertView.findViewById(R.id.folder_name);
		llInc = (LinearLayout) convertView.findViewById(R.id.llInc);

		// Download and cloud views are looked up after the main row views; the order of the
		// lookups does not affect the result.
		ivDownloadCloud = (ImageView) convertView.findViewById(R.id.ivDownloadCloud);
		btnDownload = (Button) convertView.findViewById(R.id.btnDownload);
		llCloud_img = (ImageView) convertView.findViewById(R.id.llCloud_img);
		ivDownloadStarted = (ImageView) convertView.findViewById(R.id.ivDownloadStarted);

		offline_toggleButton = (ToggleButton) convertView.findViewById(R.id.offline_toggleButton);
		projectStatus = (TextView) convertView.findViewById(R.id.project_status);

	}

}
