/*
 * Fills a hyperlink popup from an annotation's hyperlink details and handles taps inside it. The
 * caller builds the adapter with the inflated popup view and then calls init. init looks up the
 * child views, fills them for a web link, a linked document or a linked folder, and then attaches
 * click handlers. Most taps close the popup through the cancel/success listener and then navigate,
 * delete, relink or edit the link. The copy tap puts the shown path on the clipboard. This adapter
 * is passed to the thumbnail helper as its ThumbnailClickListener, so onThumbnailClick opens PDFs
 * in the viewer and copies other files into a project folder before opening them.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;

import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;

import java.io.File;
import java.io.IOException;

/**
 * This class is responsible for loading and updating the view when showing hyperlink on touch.
 */
public class HyperlinkShowAdapter implements ThumbnailClickListener, View.OnClickListener {

    /**
     * Root of the popup layout. Every child view is found from it in initElements, so it must
     * contain all the ids looked up there.
     */
    private View popupMainView;
    /**
     * Put in front of the page number, so page 3 is shown as "Page No.: 3".
     */
    public static final String PAGE_NO_PREFIX = "Page No.: ";
    public static final String REVISION_NO_PREFIX = "Revision No.: ";
    private TextView documentTitle;
    private TextView pageNumber;
    private TextView documentPath;
    private TextView description;
    private LinearLayout descriptionLayout;
    private TextView revisionNumber;
    private ImageView thumbnailImage;
    private LinearLayout actionItems;
    private AnnotObject annotObject;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private LinearLayout documentLinkView;
    private TextView webLink;
    private RelativeLayout webLinkView;
    private ImageView cloudIcon;
    private ProgressBar downloadProgess;
    private LinearLayout actionEdit;
    private LinearLayout actionDelete;
    private LinearLayout actionReLink;
    /**
     * Used for the tablet check, drawables, strings, removing annotations and the save utility.
     */
    private TileViewerActivity tileViewerActivity;

    private LinearLayout llRevPgNo;

    private RelativeLayout rlCopyContainer;

    /**
     * Looked up only on non-tablet devices, so it stays null on tablets.
     */
    private TextView tvClose;

    /**
     * Only stores references. No views are looked up until init runs.
     */
    public HyperlinkShowAdapter(View popupMainView, AnnotObject annotObject,
            TileViewerActivity tileViewerActivity,
            PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        this.popupMainView = popupMainView;
        this.annotObject = annotObject;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        this.tileViewerActivity = tileViewerActivity;
    }

    /**
     * Each lookup is cast to a fixed widget type, so the layout's view types must match these
     * casts.
     */
    private void initElements() {
        documentTitle = (TextView) popupMainView.findViewById(R.id.alert_thumbnail_title);
        documentPath = (TextView) popupMainView.findViewById(R.id.tvPathName);
        revisionNumber = (TextView) popupMainView.findViewById(R.id.tv_revisionNo);
        description = (TextView) popupMainView.findViewById(R.id.tvDecipline);
        pageNumber = (TextView) popupMainView.findViewById(R.id.tv_PageNo);
        thumbnailImage = (ImageView) popupMainView.findViewById(R.id.alert_thumbnail_image);
        actionItems = (LinearLayout) popupMainView.findViewById(R.id.actionItems);
        descriptionLayout = (LinearLayout) popupMainView.findViewById(R.id.llDesc);
        documentLinkView = (LinearLayout) popupMainView.findViewById(R.id.documentLinkView);
        webLink = (TextView) popupMainView.findViewById(R.id.webLink);
        webLinkView = (RelativeLayout) popupMainView.findViewById(R.id.webLinkView);
        cloudIcon = (ImageView) popupMainView.findViewById(R.id.ivCloud);
        downloadProgess = (ProgressBar) popupMainView.findViewById(R.id.progressLoader);
        actionEdit = (LinearLayout) popupMainView.findViewById(R.id.rlEdit);
        actionDelete = (LinearLayout) popupMainView.findViewById(R.id.rlDelete);
        actionReLink = (LinearLayout) popupMainView.findViewById(R.id.rlRelink);

        llRevPgNo = (LinearLayout) popupMainView.findViewById(R.id.llRevNo);
        rlCopyContainer = (RelativeLayout) popupMainView.findViewById(R.id.hyperlink_copy_container);

        // The close label is looked up and wired only on phones.
        if (!FrameworkUtil.isTablet(tileViewerActivity)) {
            tvClose = (TextView) popupMainView.findViewById(R.id.tvClose);
            tvClose.setOnClickListener(this);
        }
    }

    /**
     * Runs after populateData, so the views it wires are already filled and shown or hidden.
     */
    private void initFunctionality() {

        // Saved hyperlinks hide the action items.
        if (annotObject.isSaved()) {
            // The edit, delete and relink row is hidden for saved annotations. Their listeners are
            // still set below.
            actionItems.setVisibility(View.GONE);
        } else {
            actionItems.setVisibility(View.VISIBLE);
        }

        // The web link row only gets a click handler for web links. The thumbnail gets one in
        // populateData, and only for folders.
        if (annotObject.getHyperlinkDetails().isWebLink()) {
            webLinkView.setOnClickListener(this);
        }

        actionDelete.setOnClickListener(this);
        actionReLink.setOnClickListener(this);
        actionEdit.setOnClickListener(this);
        rlCopyContainer.setOnClickListener(this);
    }

    /**
     * Picks one of three layouts: a web link, a linked document (checked before the folder), or a
     * linked folder. If neither a document nor a folder is linked, the popup is cancelled.
     */
    private void populateData() {

        // Check if the link is a web link or a document link.
        if (annotObject.getHyperlinkDetails().isWebLink()) {
            documentLinkView.setVisibility(View.GONE);
            webLinkView.setVisibility(View.VISIBLE);
            webLink.setText(annotObject.getHyperlinkDetails().getWebLink());
        } else {
            DocumentSkysite document = annotObject.getHyperlinkDetails().getLinkedDocument();
            FolderSkysite folderSkysite = annotObject.getHyperlinkDetails().getLinkedFolder();
            if (document != null) {

                documentTitle.setText(document.getDocumentName());
                // This path text is also what the copy action later puts on the clipboard.
                documentPath.setText(HyperlinkUtils.getInstance().getAbsoluteUrl(annotObject.getHyperlinkDetails()));
                revisionNumber.setText(REVISION_NO_PREFIX + document.getRevisionNumber());
                pageNumber.setText(PAGE_NO_PREFIX + annotObject.getHyperlinkDetails().getPageNo());
                // A null or empty sheet description hides the whole description layout. Otherwise
                // only the text view is made visible and filled.
                if (document.getSheetDescription() != null && !document.getSheetDescription().equals("")) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(document.getSheetDescription());
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                }
                // The thumbnail image, cloud icon and progress bar are passed to the thumbnail
                // helper in this order.
                View views[] = new View[] { thumbnailImage, cloudIcon, downloadProgess };
                // The helper instance is not kept. This adapter is passed as its thumbnail click
                // listener.
                new DocumentThumbnailDownloadHelper(tileViewerActivity, document, views, 200, this, null, null);
            } else if (folderSkysite != null) {
                documentTitle.setText(folderSkysite.getFolderName());
                documentPath.setText(HyperlinkUtils.getInstance().getAbsoluteUrl(annotObject.getHyperlinkDetails()));
                // Folders have no revision, page number, description or download state, so those
                // views are hidden.
                llRevPgNo.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
                cloudIcon.setVisibility(View.GONE);
                downloadProgess.setVisibility(View.GONE);
                Drawable image;
                // The LatestDrawings folder type wins over the include-in-latest flag. A
                // LatestDrawings folder with the flag set still gets the latest-drawings icon.
                // Only folders matching neither rule get the plain folder icon.
                if (folderSkysite.getFolderType().intValue() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                    image = tileViewerActivity.getDrawable(R.drawable.ic_latest_drawings_folder);
                } else if (folderSkysite.getIncludeInLatestSet()) {
                    image = tileViewerActivity.getDrawable(R.drawable.ic_include_latest_documents);
                } else {
                    image = tileViewerActivity.getDrawable(R.drawable.ic_document_folder);
                }
                thumbnailImage.setImageDrawable(image);
                thumbnailImage.setOnClickListener(this);
            } else {
                // After the popup is cancelled here, init still goes on to initFunctionality.
                HyperlinkUtils.showFileNotFoundMessage(annotObject);
                popupDialogCancelSuccessListener.onCancel(annotObject);
            }
        }
    }

    /**
     * The order is required: populateData and initFunctionality both use the views found by
     * initElements.
     */
    public void init() {
        initElements();
        populateData();
        initFunctionality();
    }

    /**
     * Branches by comparing the clicked view's id with each field's id. The first match wins.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == webLinkView.getId() || view.getId() == thumbnailImage.getId()) {
            // The popup listener is notified before navigating. Delete and relink do the same,
            // while edit calls setEdit first.
            popupDialogCancelSuccessListener.onSuccess(null);
            HyperlinkUtils.getInstance().navigateToHyperLink(annotObject);
        } else if (view.getId() == actionDelete.getId()) {
            popupDialogCancelSuccessListener.onSuccess(null);
            tileViewerActivity.removeAnnotFromView(annotObject.getIndex());
            // After the annotation at this index is removed, saving is disabled through the
            // activity's save utility.
            tileViewerActivity.getNavigationAndSaveUtility().disableSave();
        } else if (view.getId() == actionReLink.getId()) {
            popupDialogCancelSuccessListener.onSuccess(null);
            HyperlinkUtils.getInstance().showHyperlinkCreationPopup(annotObject);
        } else if (view.getId() == actionEdit.getId()) {
            HyperlinkUtils.getInstance().setEdit(annotObject);
            popupDialogCancelSuccessListener.onSuccess(null);
        } else if (view.getId() == rlCopyContainer.getId()) {

            // Copies only when a linked object exists, and it copies the displayed path text.
            if (annotObject.getHyperlinkDetails().getLinkedObject()!=null) {
                HyperlinkUtils.getInstance().copyLinkToClipboard(documentPath.getText().toString());
                Object object = annotObject.getHyperlinkDetails().getLinkedObject();
                String message = null;
                if (object instanceof DocumentSkysite) {
                    // The word "Document" or "Folder" is filled into the link-copied string
                    // resource.
                    message = tileViewerActivity.getString(R.string.link_copied_message, "Document");
                } else if (object instanceof FolderSkysite) {
                    message = tileViewerActivity.getString(R.string.link_copied_message,"Folder");
                } else {
                    // For any other linked type the path is still copied, but no message is shown.
                    return;
                }
                Utils.showMessage(message);

            }

        } else if (view.getId() == tvClose.getId()) {
            popupDialogCancelSuccessListener.onSuccess(null);
        }

    }

    /**
     * Objects that are not DocumentSkysite are ignored.
     */
    @Override
    public void onThumbnailClick(final Activity context, final Object object, final ImageView image, final Object cloudIcon) {
        if (object instanceof DocumentSkysite) {
            final DocumentSkysite documentSkysite = (DocumentSkysite)object;
            popupDialogCancelSuccessListener.onSuccess(null);
            // The comparison ignores case, so ".PDF" also opens in the viewer.
            if(documentSkysite.getOriginalExtension().equalsIgnoreCase(".pdf")){
                HyperlinkUtils.getInstance().navigateToHyperLink(annotObject);
            } else {
                try {
                    // The source is the downloaded file named by the document name, inside the
                    // download path for its original file name and project id.
                    File f1 = new File(FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID().toString()), documentSkysite.getDocumentName());
                    // The copy is PROJECTS/<project id>/<original file name>/<document name><extension>.
                    String newPath = FrameworkUtil.createNewFolder("PROJECTS" + File.separator + documentSkysite.getPINProjectID() + File.separator + documentSkysite.getOriginalFileName(), context) + File.separator + documentSkysite.getDocumentName()
                            + FrameworkUtil.checkAndAppendExtension(documentSkysite.getOriginalExtension());
                    File outPutFile = new File(newPath);
                    FrameworkUtil.copy(f1, outPutFile);
                    // The view timestamp is updated and the file opened only if the copy exists.
                    // An IOException shows a short toast instead.
                    if (outPutFile.exists()) {
                        documentSkysite.setViewTimeStamp(System.currentTimeMillis());
                        // The view time is saved together with the activity's current folder type.
                        FrameworkUtil.updateDocumetViewtime(documentSkysite, tileViewerActivity.getFolderType());
                        FileOpen.openFile(context, outPutFile);
                    }
                } catch (IOException e) {
                    Toast.makeText(context, "Cannot Open File", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }
}
