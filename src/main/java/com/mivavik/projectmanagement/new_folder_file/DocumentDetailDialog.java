/*
 * Shows a dialog with one document's details: name, revision, date, discipline, description and
 * location, plus a thumbnail, shortcut and markup badges, and buttons to view, cancel or start a
 * download. onCreate drives setup in order: window feature, layout, view lookup in initView, data
 * binding in initValues, then sizing in setDetailDialogOrientation. Clicks hand the document and
 * its list position back through FolderFileFragmentEvent.onFileClick, and updateUIComponent
 * replaces the held document and redraws its sync-state views.
 */
package com.mivavik.projectmanagement.new_folder_file;

import network.NetworkMonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileFragmentEvent;

import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DocumentDetailDialog extends Dialog implements android.view.View.OnClickListener {
Context context;
    /**
     * Receives every view, download and thumbnail click, together with the document and
     * itemPosition.
     */
    FolderFileFragmentEvent folderFileFragmentEvent;
    Activity activity;
    /**
     * Replaced by updateUIComponent when a matching revision is passed in.
     */
    DocumentSkysite documentSkysite;
    int itemPosition;
    Button btnCancel = null;
    Button btnView = null;

    ImageView imgThumbnail = null;
    TextView txtTitle = null;
    TextView txtRevision = null;
    TextView txtNo = null;
    TextView txtDate = null;
    TextView textDiscipline = null;
    TextView textDescription = null;
    TextView alert_thumbnail_path = null;
    LinearLayout layout_sync_all_or_selected;
    RelativeLayout bodyPart;
    LinearLayout detailsPart;
    ImageView imgFolderShortCut = null;
    ImageView imgMarkupPresent = null;
    RelativeLayout not_current = null;
    ProgressBar progressBarFileDownload = null;
    ImageView ivDownloadCloud = null;
    
    /**
     * The Activity is kept twice: as context for resources, and as activity for Glide and the
     * tablet check.
     */
    public DocumentDetailDialog(Activity context, DocumentSkysite documentSkysite, int itemPosition,FolderFileFragmentEvent folderFileFragmentEvent) {
    	super(context);
        this.context = context;
		this.activity = context;
        this.documentSkysite = documentSkysite;
        this.itemPosition = itemPosition;
        this.folderFileFragmentEvent = folderFileFragmentEvent;
    }
    
    /**
     * Needs setContentView to have run first; before that, findViewById finds nothing and each
     * field stays null.
     */
    private void initView() {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnView = (Button) findViewById(R.id.btn_view);

        imgThumbnail = (ImageView) findViewById(R.id.alert_thumbnail_image);
        txtTitle = (TextView) findViewById(R.id.alert_thumbnail_title);
        txtRevision = (TextView) findViewById(R.id.alert_thumbnail_revision);
        txtNo = (TextView) findViewById(R.id.alert_thumbnail_no);
        txtDate = (TextView) findViewById(R.id.alert_thumbnail_date);
        textDiscipline = (TextView) findViewById(R.id.alert_thumbnai_decipline);
        textDescription = (TextView) findViewById(R.id.alert_thumbnail_descriotion);
        alert_thumbnail_path = (TextView) findViewById(R.id.alert_thumbnail_path);
        layout_sync_all_or_selected = (LinearLayout) findViewById(R.id.layout_sync_all_or_selected);
        
        bodyPart = (RelativeLayout) findViewById(R.id.bodyPart);
        detailsPart = (LinearLayout) findViewById(R.id.detailsPart);
        imgFolderShortCut = (ImageView) findViewById(R.id.imageview_folder_shortcut);
        imgMarkupPresent = (ImageView) findViewById(R.id.imageview_markup_present);
        not_current = (RelativeLayout) findViewById(R.id.not_current);
        progressBarFileDownload = (ProgressBar) findViewById(R.id.progressBar_file_download);	
        ivDownloadCloud = (ImageView) findViewById(R.id.ivDownloadCloud);
    }

    private void initValues() {
        txtTitle.setText(documentSkysite.getDocumentName());
        // A null revision name, date, discipline or location shows the label with an empty value;
        // the description also treats an empty string that way.
        if (documentSkysite.getRevisionName() != null) {
            txtRevision.setText(Html.fromHtml("<font color=#626262>Revision Name: </font> <font color=#BEBEBE>"
                    + documentSkysite.getRevisionName() + "</font>"));
        } else {
        	txtRevision.setText(Html.fromHtml("<font color=#626262>Revision Name: </font> <font color=#BEBEBE>"
                    + "" + "</font>"));
        }
        txtNo.setText(Html.fromHtml("<font color=#626262>Revision No: </font> <font color=#BEBEBE>"
                + documentSkysite.getRevisionNumber() + "</font>"));

        if (documentSkysite.getRevisionDate() != null) {
            // Reformats the stored timestamp from pattern yyyy-MM-dd'T'HH:mm:ss to month/day/year
            // with a 12-hour time and AM/PM.
            String date = ProjectsUtils.convertDateToMMDDYYYY(
                    documentSkysite.getRevisionDate(), 
                    "yyyy-MM-dd'T'HH:mm:ss", 
                    "MM/dd/yyyy 'at' hh:mm a");
            txtDate.setText(Html.fromHtml("<font color=#626262>Date: </font> <font color=#BEBEBE>" + date + "</font>"));
        } else {
            txtDate.setText(Html.fromHtml("<font color=#626262>Date: </font> <font color=#BEBEBE>" + "" + "</font>"));
        }

        if (documentSkysite.getDiscipline() != null) {
            textDiscipline.setText(Html.fromHtml("<font color=#626262>Discipline: </font> <font color=#BEBEBE>"
                    + documentSkysite.getDiscipline() + "</font>"));
        } else {
            textDiscipline.setText(Html.fromHtml("<font color=#626262>Discipline: </font> <font color=#BEBEBE>" + "" + "</font>"));
        }

        if (!TextUtils.isEmpty(documentSkysite.getSheetDescription())) {
            textDescription.setText(Html.fromHtml("<font color=#626262>Description: </font> <font color=#BEBEBE>"
                    + documentSkysite.getSheetDescription() + "</font>"));
        } else {
            textDescription.setText(Html.fromHtml("<font color=#626262>Description: </font> <font color=#BEBEBE>" + "" + "</font>"));
        }

        if (documentSkysite.getPathName() != null) {
            alert_thumbnail_path.setText(Html.fromHtml("<font color=#626262>Location: </font> <font color=#BEBEBE>"
                    + documentSkysite.getPathName() + "</font>"));
        } else {
            alert_thumbnail_path.setText(Html.fromHtml("<font color=#626262>Location: </font> <font color=#BEBEBE>" + "" + "</font>"));
        }


        // Viewer flag 3 marks a password-protected file; the flag must be non-null, since unboxing
        // a null Integer throws.
        boolean isPasswordProtectedFile = documentSkysite.getViewerFlag().intValue() == 3;

        // get file type image id
        int fileTypeImgResourceId = ExternalStorageFileHelper.getFileTypeIcon(documentSkysite.getOriginalExtension().replace(".", ""));

        // Typed Object because it is either a drawable resource id or a thumbnail path, both of
        // which Glide's load accepts.
        Object documentThumbnailUrl = (isPasswordProtectedFile == true) ? R.drawable.ic_password_protected_pdf : FrameworkUtil.getDocumentThumbnailPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID());
        // Both branches yield an Integer resource id, which the cast in error() relies on.
        Object errorImage = (isPasswordProtectedFile == true) ? documentThumbnailUrl : fileTypeImgResourceId;

        // Both caches are bypassed, so the thumbnail is fetched fresh each time the dialog opens,
        // and override(300) sizes the request to 300 by 300 pixels.
        GlideApp.with(activity)
                .load(documentThumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(300)
                .skipMemoryCache(true)
                .error(((Integer) errorImage).intValue())
                .into(imgThumbnail);

        // The shortcut badge appears only for a positive referenced revision id; zero or a
        // negative id hides it.
        if (documentSkysite.getRefDocumentRevisionID() > 0) {
            imgFolderShortCut.setVisibility(View.VISIBLE);
        } else {
            imgFolderShortCut.setVisibility(View.GONE);
        }

        if (documentSkysite.getIsMarkupExists()) {
            imgMarkupPresent.setVisibility(View.VISIBLE);
        } else {
            imgMarkupPresent.setVisibility(View.GONE);
        }
        // Passing the dialog's own document makes the revision id check match, so its current sync
        // state sets the download views before listeners are attached.
        updateUIComponent(documentSkysite);

        btnView.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ivDownloadCloud.setOnClickListener(this);
        imgThumbnail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // View opens the file and closes the dialog; the download and thumbnail branches open it
        // but leave the dialog showing.
        if (id == R.id.btn_view) {
            folderFileFragmentEvent.onFileClick(documentSkysite, itemPosition);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.ivDownloadCloud) {
            // With a usable network, the document is marked as state 1 and the cloud icon gives
            // way to the progress bar; onFileClick is called either way.
            if(NetworkMonitor.isNetworkUsable() == true) {
                documentSkysite.setIsSynced(1);
                progressBarFileDownload.setVisibility(View.VISIBLE);
                ivDownloadCloud.setVisibility(View.GONE);
            }
            folderFileFragmentEvent.onFileClick(documentSkysite, itemPosition);
        } else if (id == imgThumbnail.getId()) {
            folderFileFragmentEvent.onFileClick(documentSkysite, itemPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_thumbnail_detail);
        initView();
        initValues();
        // Sizing runs last because the phone branch uses layout_sync_all_or_selected, which
        // initView looks up.
        setDetailDialogOrientation();
    }

    public void setDetailDialogOrientation() {
    	int[] screenSize = Utils.getDeviceWidthHeight(getContext());
    	// Tablets get a fraction of the screen: a 2560x1600 landscape screen gives 1137x1280
    	// (2560/2.25, 1600/1.25), and a 1600x2560 portrait one gives 1142x1219 (1600/1.4,
    	// 2560/2.1); a square screen matches neither branch and keeps the default size.
    	if(FrameworkUtil.isTablet(activity) == true) {
    		//Landscape Mode
        	if(screenSize[0] > screenSize[1]) {
        		getWindow().setLayout((int) (screenSize[0]/2.25), (int) (screenSize[1]/1.25));
        	}
        	//Portrait Mode    		
        	else if(screenSize[0] < screenSize[1]) {
        		getWindow().setLayout((int) (screenSize[0]/1.4), (int) (screenSize[1]/2.1));
        	}
        	
        	return;
    	} else  {
        // Phones fill the screen with no window background, and the sync layout stacks vertically
        // in portrait and horizontally in landscape.
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                layout_sync_all_or_selected.setOrientation(LinearLayout.VERTICAL);
            }else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                layout_sync_all_or_selected.setOrientation(LinearLayout.HORIZONTAL);
            }

    	}
    }

    public void updateUIComponent(DocumentSkysite oldDocSkysite){

        // Does nothing unless the revision ids are equal by equals(); the current document's id
        // must be non-null.
        if(documentSkysite.getDocumentRevisionID().equals(oldDocSkysite.getDocumentRevisionID())) {
            documentSkysite = oldDocSkysite;
            // States 0 and 5 show the cloud icon, 1 the progress bar, 2 the view button while
            // hiding the progress bar, and 100 the cloud icon with a different drawable; other
            // values change nothing.
            switch (oldDocSkysite.getIsSynced()) {
                case 0:
                case 5:
                    // Views are only made visible here, apart from the progress bar in state 2, so
                    // icons already shown stay shown.
                    ivDownloadCloud.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressBarFileDownload.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btnView.setVisibility(View.VISIBLE);
                    progressBarFileDownload.setVisibility(View.GONE);
                    break;
                case 100:
                    ivDownloadCloud.setVisibility(View.VISIBLE);
                    ivDownloadCloud.setImageResource(R.drawable.ic_no_sheet_download_started);
                    break;
                default:break;
            }
        }
    }
}
