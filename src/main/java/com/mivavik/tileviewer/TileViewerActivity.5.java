package com.mivavik.tileviewer;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerPopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.pdfsearch.ContentSearchView;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightTextCanvas;
import com.mivavik.tileviewer.Viewer.pdfsearch.PDFSearchEngine;
import com.mivavik.tileviewer.Viewer.pdfsearch.Search;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.sbw.showcase.ShowcaseSequence;
import infolink.arc.com.arcuiutils.popup.PopupContainer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import logging.AppLogger;
import network.NetworkMonitor;
import permissions.PermissionUtils;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish,
		DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener,
		OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged, DrawView.OnSelectedAnnotMoveUp,
		OnExportPrintActionClickListner, ProgressDialogStateListener, OnHypFolderFileDataFetchListener,
		ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,
		RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener,
		PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.ShowcaseListener, ShowcaseSequence.ShowcaseCallback, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionListener, NetworkMonitor.NetworkStateListener {
	public DrawView mDrawView;
	public TileViewerPopupUtils tileViewerPopupUtils;

	public ImageView mSavedMarkupLyt,mSavedHyperlinkLyt,mSavedPhotoLyt,mAnnotExport, back;
	public ImageView ivRecentlyViewed, ivViewAllAnnot, ivAnnotList, ivExport, ivRecentViewed, linearLayoutLoadAllAnnot;

	public RelativeLayout searchScaleLayout;
	public TextView tvRecentlyViewed, tvViewAnnot, tvExport, mTxtViewDocumentName;

	public Display display;

	private TileView mTileView;
	private HighlightTextCanvas highlightTextCanvas;
	private LoadAllAnnotationUtil loadAllAnnotationUtil;

	private int statusBarHeight;



	private Search search;
	private PDFSearchEngine searchEngine;
	private ContentSearchView contentSearchView;
	private RelativeLayout mViewHeaderLayout;

	private ViewerConstants viewerConstants = null;
	private TileViewerUtil tileViewerUtil = null;
	private NavigationAndSaveUtility navigationAndSaveUtility = null;

	private void initializeHeader() {
		ivRecentlyViewed = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_recently_viewed);
		ivViewAllAnnot = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_annot_view_all);
		ivAnnotList = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_annot_view_dropdown);
		ivExport = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_export);
		tvExport = (TextView) mViewHeaderLayout.findViewById(R.id.tv_export);
		tvRecentlyViewed = (TextView) mViewHeaderLayout.findViewById(R.id.tv_recently_viewed);
		tvViewAnnot = (TextView) mViewHeaderLayout.findViewById(R.id.tv_annot_view);
		ivRecentlyViewed.setOnClickListener(this);
		ivViewAllAnnot.setOnClickListener(this);
		ivExport.setOnClickListener(this);
		ivAnnotList.setOnClickListener(this);
		tvExport.setOnClickListener(this);
		tvRecentlyViewed.setOnClickListener(this);
		tvViewAnnot.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.iv_back);
		if (back != null) {
			back.setOnClickListener(this);
		}


		// Viewer flag 3 selects the selective-options header; any other flag or a null document
		// uses the plain title bar.
		boolean isTileViewer = (getCurrentDocument() != null && getCurrentDocument().getViewerFlag() == 3);
		if (isTileViewer) {
			enableSelectiveOptions();
		} else {
			enableTitleBar();
		}
		navigationAndSaveUtility = new NavigationAndSaveUtility(this,
				tileViewerUtil);
		// The save layout starts invisible and keeps its space in the layout, unlike GONE.
		navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
		mTxtViewDocumentName = (TextView) findViewById(R.id.headertxt);
		// getCurrentDocument() is dereferenced here without the null check used above, so this
		// method requires a current document.
		mTxtViewDocumentName.setText(getResources().getString(R.string.viewer_document_name,getCurrentDocument().getRevisionNumber(),tileViewerUtil.getStorageFile().getFileName()));
		navigationAndSaveUtility.toggleNavigation();
		getMultiselectStartYaxis();
	}


	/**
	 * This method will provide the text highlighting canvas
	 */
	private void initializeTextHighlightCanvas() {
		// The highlight canvas is built only for documents whose original extension is .pdf in any
		// case, and only once a search engine exists.
		if (TextUtils
				.equals(getCurrentDocument().getOriginalExtension().toLowerCase(), ".pdf")) {
			if (searchEngine != null) {
				if (searchScaleLayout != null) {
					// Views from the previous scaling layout are removed before a new one is
					// created, so re-initialising does not leave a stale highlight canvas behind.
					searchScaleLayout.removeAllViews();
				}
				searchScaleLayout = new RelativeLayout(this);
				mTileView.addScalingViewGroup(searchScaleLayout);
				highlightTextCanvas = new HighlightTextCanvas(this, searchEngine);
				// The canvas is sized to the tile view's base (unscaled) dimensions because the
				// scaling view group applies zoom to it.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTileView.getBaseWidth(), mTileView.getBaseHeight());
				lp.setMargins(0, 0, 0, 0);
				searchScaleLayout.addView(highlightTextCanvas, lp);

			}
		}
	}

	/**
	 * Returns false when no annotation of any kind exists, so an empty document never reports "all
	 * visible"; otherwise true only if every markup, photo, punch and RFI entry is checked.
	 */
	private boolean isAllAnnotVisible() {
		// The sizes are summed before the null checks below, so any of the four maps being null
		// throws here instead of being skipped.
		if ((tileViewerUtil.getMarkupList().size() + tileViewerUtil.getRfiAnnotList().size() + tileViewerUtil.getPunchAnnotList().size() + tileViewerUtil.getPhotoAnnotList().size()) == 0)
			return false;
		if (tileViewerUtil.getMarkupList() != null) {
			for (Map.Entry<Long, MarkUp> markUpMap : tileViewerUtil.getMarkupList().entrySet()) {
				if (!markUpMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getPhotoAnnotList() != null) {
			for (Map.Entry<Long, PhotoAnnot> photoMap : tileViewerUtil.getPhotoAnnotList().entrySet()) {
				if (!photoMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getPunchAnnotList() != null) {
			for (Map.Entry<Long, PunchAnnot> punchMap : tileViewerUtil.getPunchAnnotList().entrySet()) {
				if (!punchMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getRfiAnnotList() != null) {
			for (Map.Entry<Long, RfiAnnot> rfiMap : tileViewerUtil.getRfiAnnotList().entrySet()) {
				if (!rfiMap.getValue().isCheck())
					return false;
			}
		}
		return true;
	}

	/**
	 * True if any open popup is marked persistent; an empty popup list gives false.
	 */
	private boolean isPersistantPopupExist() {
		for (PopupContainer container : tileViewerPopupUtils.getPopupList()) {
			if (container.getPopupOptions().isPersistant()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will load the hyperlink on the document from DB
	 */
	private void loadHyperlinkOnDoc() {
		tileViewerUtil.setHyperlinkList(tileViewerUtil.getHyperlinkListFromDB());
		// The markup list is loaded alongside hyperlinks so the annotation loader has both, but
		// hyperlinks are drawn only when the hyperlink list is non-null.
		tileViewerUtil.setMarkupList(tileViewerUtil.getMarkUpListFromDB());
		if (tileViewerUtil.getHyperlinkList() != null) {
			loadAllAnnotationUtil.setHyperlinkList(tileViewerUtil.getHyperlinkList());
			loadAllAnnotationUtil.setmMarkupList(tileViewerUtil.getMarkUpListFromDB());
			loadAllAnnotationUtil.loadHyperlink(true);
		}
	}
	
	private void onExportIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		tileViewerUtil.showTileViewerPrintExportPopup(ivExport);
	}

	private void onRecentViewIconClicked() {
		tileViewerUtil.showTileViewerRecentlyViewedPopup(ivRecentlyViewed);
		mDrawView.resetOnHypPopupDismiss();
	}

	private void onViewAllIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		// Markup values are refreshed before the lists are copied into the loader so it draws the
		// current state.
		refreshMarkupValues();
		loadAllAnnotationUtil.setmMarkupList(tileViewerUtil.getMarkupList());
		loadAllAnnotationUtil.setHyperlinkList(tileViewerUtil.getHyperlinkList());
		loadAllAnnotationUtil.setPunchAnnotList(tileViewerUtil.getPunchAnnotList());
		loadAllAnnotationUtil.setRfiAnnotList(tileViewerUtil.getRfiAnnotList());
		loadAllAnnotationUtil.setPhotoAnnotList(tileViewerUtil.getPhotoAnnotList());
		loadAllAnnotationUtil.loadAllAnnot();
		ToolBarUtility.getInstance().refreshInit(true);
		ToolBarUtility.getInstance().enableDisableMultiselectIcon();
	}

	private void onViewAnnotListIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		refreshMarkupValues();
		tileViewerUtil.showTileViewerAnnotPopup(ivAnnotList);
	}
	
	private void openThirdPartyFile(DocumentSkysite skysite){
		try{
			// The copy is named from the document name plus original extension inside the shared
			// open-file folder, so a later open of the same document overwrites it.
			File newFolder = new File( FrameworkUtil.createNewFolder("INFOLINK_OPEN_FILE", this ) + "/"+ skysite.getDocumentName() + skysite.getOriginalExtension());
			
			File sourceFile = new File( FrameworkUtil.getDownloadPath(skysite.getOriginalFileName(), String.valueOf(skysite.getPINProjectID())).getAbsolutePath() + "/" + skysite.getOriginalFileName() + skysite.getOriginalExtension());
	
			Utils.exportFile(sourceFile, newFolder);
		
			Intent myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_VIEW);
			// The wildcard MIME type lets the chooser list any application; failures anywhere in
			// copying or launching are only logged.
			myIntent.setDataAndType(Uri.parse("file://" + newFolder.getAbsolutePath()), "*/*");
			startActivity(Intent.createChooser(myIntent, "Select Application"));
			
		}catch(Exception exp){
			AppLogger.d("error", exp.toString());
		}
	}
	
	/**
	 * Resets the sync state of the markups for the current project and user.
	 */
	private void resetMarkupTable(){
		// Keys 1 to 6 are bound in order to the six placeholders in the statement below: InProcess
		// and IsSynced are both set to 0 for this project and user where IsSynced is 100 or 1.
		HashMap<Object, Object> mInsertionWrapper = new HashMap<Object, Object>();
		mInsertionWrapper.put(1, 0);
		mInsertionWrapper.put(2, 0);
		mInsertionWrapper.put(3, FrameworkUtil.getPINProjectId());
		mInsertionWrapper.put(4, FrameworkUtil.getUserId());
		mInsertionWrapper.put(5, 100);
		mInsertionWrapper.put(6, 1);
				
		String whereCondition = " SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
		
		JobOperationSQL.getInstance().resetMakrup(whereCondition, mInsertionWrapper);
		
	}

	/**
	 *  This method will register the listeners for the search bar
	 */
	private void setSearchListeners(){
		contentSearchView.setOnQueryChangeListener(new ContentSearchView.OnQueryTextListener() {

			String prevQuery;
			boolean firstClick = true;

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Queries are lower-cased before comparing with the engine's stored characters, so
				// case differences alone never restart a search.
				String newQuery = query.toLowerCase();
				// An empty query clears highlights and returns false without starting a search or
				// showing progress.
				if (newQuery.length() == 0) {
					searchEngine.clearHits();
					highlightTextCanvas.invalidate();
					return false;
				}

				// Re-submitting the same query while earlier hits exist keeps the current hits and
				// focus instead of searching again.
				if (newQuery.equals(searchEngine.getSearchCharacters())
						&& searchEngine.getHitCount() > 0) {
					return true;
				} else if (search != null
						&& search.getStatus() != AsyncTask.Status.FINISHED) {
					search.cancel(true);
					searchEngine.reset();
				}

				searchEngine.clearHits();

				highlightTextCanvas.invalidate();
				search = startQuerySearch(newQuery);
				showProgress();
				return true;
			}
		});
		contentSearchView.setOnCancelListener(new ContentSearchView.OnCancelListener() {
			@Override
			public boolean onCancel() {
				// Only a RUNNING search is cancelled here; a pending one is left, but the engine
				// is reset and hits cleared regardless.
				if (search != null
						&& search.getStatus() == AsyncTask.Status.RUNNING) {
					search.cancel(true);
				}
				dismissProgress();
				searchEngine.reset();
				searchEngine.clearHits();
				highlightTextCanvas.invalidate();
				return false;
			}
		});
		contentSearchView.setOnClearListener(new ContentSearchView.OnClearListener() {
			@Override
			public void onClear() {
				if (search != null
						&& search.getStatus() == AsyncTask.Status.RUNNING) {
					search.cancel(true);
				}
				dismissProgress();
				searchEngine.reset();
				searchEngine.clearHits();
				highlightTextCanvas.invalidate();
			}
		});
		contentSearchView.setOnSearchNavigationListener(new ContentSearchView.OnSearchNavigationListener() {
			@Override
			public void onNext() {
				if (searchEngine.getHitCount() > 0) {
					searchEngine.incrementCurrentHit();
					// The hit rectangle's centre is used as the slide target, e.g. left 100 and
					// right 300 give x 200; the current scale is kept so navigation does not zoom.
					RectF coord = searchEngine.getHits().get(searchEngine.getCurrentFocus());
					getTileView().slideToAndCenterWithScale(((coord.left + coord.right) / 2),
							((coord.top + coord.bottom) / 2), getCurrentScale());
					highlightTextCanvas.invalidate();
				}
			}

			@Override
			public void onPrevious() {
				if (searchEngine.getHitCount() > 0) {
					searchEngine.decrementCurrentHit();
					RectF coord = searchEngine.getHits().get(searchEngine.getCurrentFocus());
					getTileView().slideToAndCenterWithScale(((coord.left + coord.right) / 2),
							((coord.top + coord.bottom) / 2), getCurrentScale());
					highlightTextCanvas.invalidate();
				}
			}

		});

		contentSearchView.setOnViewExpandedListener(new ContentSearchView.ViewExpandedListener() {

			@Override
			public void onViewCollapsed() {
				int widthToModify = (int) getResources().getDimension(R.dimen.searchbox_width);
				int widthHeader = mViewHeaderLayout.getWidth();

				// A negative searchbox_width dimension means no fixed width is set; two fifths of
				// the header is used instead, e.g. a 1000 px header gives 400.
				if (widthToModify < 0) {
					widthToModify = widthHeader * 2 / 5;
				}
				mAnnotExport.setVisibility(View.VISIBLE);
				// Other header icons are hidden or restored only when the search box takes at
				// least a third of the header; narrower boxes leave them visible.
				if (widthToModify >= (widthHeader / 3)) {
					linearLayoutLoadAllAnnot.setVisibility(View.VISIBLE);
					mSavedMarkupLyt.setVisibility(View.VISIBLE);
					mSavedPhotoLyt.setVisibility(View.VISIBLE);
					mSavedHyperlinkLyt.setVisibility(View.VISIBLE);
					ivRecentViewed.setVisibility(View.VISIBLE);
					back.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentSearchView.getLayoutParams());
					params.addRule(RelativeLayout.ALIGN_PARENT_END);
					contentSearchView.setLayoutParams(params);
				}
			}

			@Override
			public void onViewExpanded() {
				int widthToModify = (int) getResources().getDimension(R.dimen.searchbox_width);
				int widthHeader = mViewHeaderLayout.getWidth();

				if (widthToModify < 0) {
					widthToModify = widthHeader * 2 / 5;
					contentSearchView.setQueryTextWidth(widthToModify);
				}
				mAnnotExport.setVisibility(View.GONE);
				if (widthToModify >= (widthHeader / 3)) {
					linearLayoutLoadAllAnnot.setVisibility(View.GONE);
					mSavedMarkupLyt.setVisibility(View.GONE);
					mSavedPhotoLyt.setVisibility(View.GONE);
					mSavedHyperlinkLyt.setVisibility(View.GONE);
					ivRecentViewed.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentSearchView.getLayoutParams());
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					contentSearchView.setLayoutParams(params);
				}
				// Hide the back button once the expanded search box leaves too little room for it
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The back button is hidden when the search box plus the button would fill
						// 80% or more of the header width.
						if ((contentSearchView.getWidth() + back.getWidth()) >= (mViewHeaderLayout.getWidth() * 0.8)) {
							back.setVisibility(View.GONE);
						}
					}
				}, 50);
			}
		});
	}

	/**
	 *  This method will perform the page scaling operations at the initial state of the document
	 *  and also it will rescale the screen on orientation change.
	 */
	private void setViewPort() {
		viewerConstants.mOrientation = getResources().getConfiguration().orientation;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			viewerConstants.mScaleX = MathHelp.getViewPort(display.getWidth(), display.getHeight()-statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Landscape

			// In landscape the display's width/height are swapped to precompute the portrait fit,
			// so both orientations' scales are ready before a rotation happens; the status bar is
			// subtracted from whichever side is vertical in that orientation.
			viewerConstants.mScaleY = MathHelp.getViewPort(display.getHeight(), display.getWidth() - statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Portrait
		} else {
			
			// In portrait the current width/height give the portrait fit and the swapped pair
			// gives the landscape fit, mirroring the landscape branch so mScaleX is always the
			// landscape scale and mScaleY always the portrait scale.
			viewerConstants.mScaleY = MathHelp.getViewPort(display.getWidth(), display.getHeight()
					- statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Portrait
	
			viewerConstants.mScaleX = MathHelp.getViewPort(display.getHeight(), display.getWidth()
					- statusBarHeight, mTileView.getBaseWidth(), mTileView
					.getBaseHeight()); // Landscape

		}

		// Display size is stored statically with the status bar removed from the height, so it
		// describes the area usable in the current orientation only.
		ViewerConstants.mDisplayX = display.getWidth();
		ViewerConstants.mDisplayY = display.getHeight() - statusBarHeight;
	}

	/**
	 * Each call creates and starts a new task because an AsyncTask can only be executed once; the
	 * caller keeps it to cancel later.
	 */
	private Search startQuerySearch(String query) {
		Search search = new Search(searchEngine, tileViewerUtil.getIndexInPageArray(), query, this);

		search.execute();
		return search;
	}

}
