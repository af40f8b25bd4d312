/*
 * Builds the modal text-entry dialogs that create, view, edit and delete callout, note and text
 * annotations on the tile viewer, plus two popover panels. Each show method inflates the same
 * dlg_textbox layout and stores its widgets and the activity in instance fields. It makes saved
 * annotations read-only, sizes the window by device type, and then wires Save and Delete
 * listeners. Save either hands a new AnnotObject to the activity's addAnnotation or updates the
 * selected one in place. Widgets, colors, the isEdit flag and font-size slider state live in
 * fields, so listeners read whatever values the most recent show call left there. Delete paths
 * either remove an unsaved selected annotation through AddEditAnnot or reset the activity's draw
 * view and detach it from the tile view.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.PopoverView;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import android.util.Log;

/**
 * Registers itself as the PopoverView delegate for both popovers; one instance holds the state of
 * whichever dialog it opened last.
 */
public class DialogUtility implements PopoverView.PopoverViewDelegate {
	/**
	 * Host activity, overwritten by every show method from its context argument, which must be a
	 * TileViewerActivity or the cast fails.
	 */
	private TileViewerActivity mTileViewerActivityDemo;
	private Button btn_save_text,btn_delete;
	/**
	 * Source of default colors; showDialogForText and editTextView replace it with a fresh
	 * ViewerConstants on each call.
	 */
	private ViewerConstants mViewerConstants;
	/**
	 * Entry field of the current dialog; listeners read this field when clicked, so they act on
	 * the EditText from the latest show call.
	 */
	private EditText content;
	private TextNoteObject textObj;
	private PopoverView popoverViewForEditTest;
	private PopoverView popoverViewForNote;
	private InputMethodManager inputMethodManager;
	
	/**
	 * True when Save should update the selected annotation in place rather than create one; the
	 * note and text dialogs set it and their save handlers reset it to false.
	 */
	private boolean isEdit = false;
	private boolean isDraft = false;
	private AnnotObject mAannotObject;
	/**
	 * Font size in sp picked on the text dialog's slider; it starts at start_pos and changes on
	 * every progress update.
	 */
	private float discrete=0;
	/**
	 * Font-size range mapped onto the slider's 0 to 100 progress; showDialogForText sets it to 16
	 * through 40.
	 */
	private float start=0;
	private float end=100;
	/**
	 * Colors a new annotation receives, taken from the annotation being edited or built from
	 * ViewerConstants defaults.
	 */
	private AnnotColor borderColor,fillcolor,fontColor;
	/**
	 * Initial font size and its matching slider progress, computed once per text dialog.
	 */
	private float start_pos=0;
	private int start_position=0;
	ImageView mFillColorPicker, mBorderColorPicker;
	TileView mTileView;
	DrawView zoomView;

	
	/**
	 * Shows the callout dialog for annot, which is dereferenced immediately and so must not be
	 * null. Saved callouts open read-only under a View heading; unsaved ones stay editable and can
	 * only be closed through Save or Delete. The isEdit argument, not the field, decides whether
	 * saving registers a new callout or refits the existing one at the current zoom.
	 */
	public void showDialogForCallout(final Context context,final AnnotObject annot,final boolean isEdit) {
		mTileViewerActivityDemo = (TileViewerActivity) context;
		mTileView = mTileViewerActivityDemo.getTileView();
		LayoutInflater mInflater = LayoutInflater.from(mTileViewerActivityDemo);
		LinearLayout linear_dialog = (LinearLayout) mInflater.inflate(R.layout.dlg_textbox, null);
		
		content = (EditText) linear_dialog.findViewById(R.id.txt_content);
		content.setFilters(com.mivavik.projectmanagement.Utils.getPermittedSymbolAndLengthFilterAnnot());
		
		btn_save_text = (Button) linear_dialog.findViewById(R.id.btn_save_text);
		btn_delete = (Button) linear_dialog.findViewById(R.id.btn_delete);		
		btn_delete.setVisibility(View.VISIBLE);
		
		Button btn_HeadingText = (Button) linear_dialog.findViewById(R.id.hdrTxt);
	    textObj = annot.getTextNoteObj();
	    borderColor = annot.getBoderColor();
	    fillcolor = annot.getFillColor();
	    content.setText(textObj.getContent());
	    // Cursor goes to the end of the existing text so typing appends.
	    content.setSelection(content.getText().length());

		if (annot != null && annot.isSaved()) {
			btn_HeadingText.setText("View");
		} else{
			btn_HeadingText.setText("Add Callout");
		}
		// Read-only mode disables the field and makes it unfocusable, forces black text so it
		// stays legible when disabled, and hides Save and Delete.
		if (annot != null && annot.isSaved()) {
			content.setEnabled(false);
			content.setTextColor(Color.BLACK);
			content.setFocusable(false);
			btn_save_text.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		}
		
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(context);
		Display display = mTileViewerActivityDemo.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		boolean isTablet = FrameworkUtil.isTablet(mTileViewerActivityDemo);
		// Back-button and outside-touch cancelling are allowed only for saved annotations, so an
		// unsaved callout must leave through Save or Delete.
		alert.setCancelable(annot != null && annot.isSaved() ? true : false);
		alert.setView(linear_dialog);

		final AlertDialog dlg = alert.create();
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dlg.setCanceledOnTouchOutside(annot != null && annot.isSaved() ? true: false);
		dlg.show();
		// Tablets get a fraction of the activity's display size: width divided by 2.75 in
		// landscape or 2.1 in portrait, height by 2.75. For example, getmDisplayX 2048 and
		// getmDisplayY 1536 in landscape give 744 by 558. Phones get a full-screen window.
		if (isTablet) {
			float wPer = width>height? 2.75f : 2.1f;
			dlg.getWindow().setLayout((int) (mTileViewerActivityDemo.getmDisplayX() / wPer),
					(int) (mTileViewerActivityDemo.getmDisplayY() / 2.75f));
			// Minimum height equals the window height so the entry field fills the dialog.
			content.setMinHeight((int) (mTileViewerActivityDemo.getmDisplayY() / 2.75f));
		} else {
			dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			content.setMinHeight(mTileViewerActivityDemo.getmDisplayY());
		}
		final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Keyboard is raised only for editable callouts; read-only ones have an unfocusable field.
		if(annot.isSaved()==false){
			Utils.openKeyboard();
		}
    	content.requestFocus();
		btn_save_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				    // Whitespace-only text is ignored: nothing is saved and the dialog stays open.
				    if (content.getText() != null && content.getText().toString().trim().length() > 0) {
                        textObj.setContent(content.getText());
                        if(annot.getAnnotType() == AnnotationType.CALLOUT) {

							// The cached TextView is refreshed from the stored content, the
							// callout object receives the annotation's content, and the draw view
							// is redrawn.
							TextView textView = editTextView(null,textObj, annot
									.getBoderColor(), annot.getFillColor());
                            textObj.setContent(content.getText());
                            textObj.setTextView(textView);
                            annot.getCallout().setContent(annot.getContent());
                            View drawview = ((TileViewerActivity) context).mDrawView;
                            if(drawview != null)
                                drawview.invalidate();
                        }
                        dlg.dismiss();
                        
                        // A new callout is fitted to its text with the unscaled font size and base
                        // tile dimensions, then registered with the activity.
                        if (!isEdit) {
                            TextPaint textPaint = new TextPaint(CalloutUtil.getTextPaint(annot.getFontColor(), annot.getFontSize()));
                            float[] baseSize = new float[2];
                            baseSize[0] = mTileView.getBaseHeight(); //height
                            baseSize[1] = mTileView.getBaseWidth(); //width
                            annot.getCallout().adjustForText(textPaint, baseSize);
                            mTileViewerActivityDemo.addAnnotation(annot.getRect(), AnnotationType.CALLOUT, annot);
                        } else {
                            TextPaint textPaint = new TextPaint(CalloutUtil.getTextPaint(annot.getFontColor(), annot.getFontSize()*mTileViewerActivityDemo.getTileView().getScale()));
                            float[] baseSize = new float[2];
                            baseSize[0] = mTileView.getBaseHeight() * mTileView.getScale(); //height
                            baseSize[1] = mTileView.getBaseWidth() * mTileView.getScale(); //width
                            annot.getCallout().adjustForText(textPaint, baseSize);
                            annot.setRect(annot.getCallout().getRectForCanvas());
                        }

						Utils.closeOrHideKeyboard((TileViewerActivity) context);
					}
			}
		});

		// Removal through AddEditAnnot happens only when the first selected item is a callout and
		// the activity's selected annotation is unsaved; otherwise the drawing in progress is
		// abandoned.
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mTileViewerActivityDemo.selectedArryObj != null && mTileViewerActivityDemo.selectedArryObj.size()>0 && mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().getAnnotType() == AnnotationType.CALLOUT && (!mTileViewerActivityDemo.mSelectedAnnotObject.getAnnotObject().isSaved())) {
					AddEditAnnot.removeEditState(mTileViewerActivityDemo);
					AddEditAnnot.removeAnnotation(mTileViewerActivityDemo, mTileViewerActivityDemo.getScaleLayout(), mTileViewerActivityDemo.arryObj, mTileViewerActivityDemo.mSelectedAnnotObject);
					mTileViewerActivityDemo.selectedArryObj.clear();

				}else{
					// Abandoning resets the draw view: STA_EDIT becomes -999, its four-value rect
					// is zeroed, its selection is cleared, and it is detached from the tile view.
					mTileViewerActivityDemo.mDrawView.STA_EDIT = -999;
					mTileViewerActivityDemo.mDrawView.rect_draw = new float[4];
					mTileViewerActivityDemo.mDrawView.getSelectedAnnotList().clear();
					mTileViewerActivityDemo.getTileView().removeView(mTileViewerActivityDemo.mDrawView);
				}
				Utils.closeOrHideKeyboard(content);
				dlg.dismiss();
			}
		});
		

	}


	/**
	 * Shows the note dialog. With a textNoteObject it loads that text, going read-only for a saved
	 * note or setting isEdit for an unsaved one. Without one it prepares default colors from the
	 * mViewerConstants argument for a new note. Save updates the selected note in place or creates
	 * a note at rect, and saving empty text deletes instead.
	 */
	public void showDialogForNote(final Context context,final AnnotObject annot, final TextNoteObject textNoteObject, final float[] rect, final ViewerConstants mViewerConstants ) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		final LinearLayout linear_dialog = (LinearLayout) mInflater.inflate(R.layout.dlg_textbox, null);
		mTileViewerActivityDemo = (TileViewerActivity) context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

		content = (EditText) linear_dialog.findViewById(R.id.txt_content);
		content.setFilters(com.mivavik.projectmanagement.Utils.getPermittedSymbolAndLengthFilterAnnot());

		// Kept in a field because the save handler chooses between updating and creating by
		// whether it is null.
		mAannotObject = annot;


		Button btn_HeadingText = (Button) linear_dialog.findViewById(R.id.hdrTxt);
		if (mAannotObject != null && mAannotObject.isSaved()) {
			btn_HeadingText.setText("View");
		} else{
			btn_HeadingText.setText("Add Note");
		}

		btn_save_text = (Button) linear_dialog.findViewById(R.id.btn_save_text);
		btn_delete = (Button) linear_dialog.findViewById(R.id.btn_delete);
		btn_delete.setVisibility(View.VISIBLE);

		// A non-null textNoteObject requires a non-null annot, whose isSaved picks read-only or
		// edit mode.
		if (textNoteObject != null) {
			if(mAannotObject.isSaved()){
				isEdit = false;
				content.setEnabled(false);
				content.setTextColor(Color.BLACK);
				content.setFocusable(false);
				btn_save_text.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);


			}else{
				isEdit=true;
			}
			content.setText(textNoteObject.getContent());
			content.setSelection(content.getText().length());
		}else{
			// The mViewerConstants parameter, not the field, supplies these defaults.
			fillcolor = new AnnotColor(mViewerConstants.fAlpha, mViewerConstants.fRed,  mViewerConstants.fGreen, mViewerConstants.fBlue, mViewerConstants.fInitialcolor);
			borderColor = new AnnotColor(mViewerConstants.sAlpha, mViewerConstants.sRed,  mViewerConstants.sGreen, mViewerConstants.sBlue, mViewerConstants.sInitialcolor);
			isEdit=false;
		}
		content.requestFocus();



		final AlertDialog.Builder alert = new AlertDialog.Builder(context);
		Display display = mTileViewerActivityDemo.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		boolean isTablet = FrameworkUtil.isTablet(mTileViewerActivityDemo);
		alert.setCancelable(mAannotObject != null && mAannotObject.isSaved() ? true : false);
		alert.setView(linear_dialog);
		final AlertDialog dlg = alert.create();
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dlg.setCanceledOnTouchOutside(mAannotObject != null && mAannotObject.isSaved() ? true: false);
		dlg.show();
		if (isTablet) {
			float wPer = width>height? 2.75f : 2.1f;
			dlg.getWindow().setLayout((int) (mTileViewerActivityDemo.getmDisplayX() / wPer)
					, (int) (mTileViewerActivityDemo.getmDisplayY() / 2.75f));
			content.setMinHeight((int) (mTileViewerActivityDemo.getmDisplayY() / 2.75f));
		} else {
			dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			content.setMinHeight(mTileViewerActivityDemo.getmDisplayY());
		}
		btn_save_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (content.getText() != null	&& content.getText().toString().trim().length() > 0)
				{
					//strip size and typeface spans from the entered text

						Editable str = content.getText();

						// MetricAffectingSpan covers spans that change text size or metrics, such
						// as the AbsoluteSizeSpan added by the text dialog's slider, so only
						// non-metric styling survives into the note.
						CharacterStyle[] spans = str.getSpans(0, str.length(), MetricAffectingSpan.class);

					    for (CharacterStyle span: spans) {
					      str.removeSpan(span);
					    }

					    // Writing the stripped text back makes the later content.getText() calls
					    // return the span-free version.
					    content.setText(str);

					// For an existing note only the unsaved-edit path writes anything. The text
					// goes into textNoteObject, which is set on the first selected annotation, so
					// the selection must be non-empty.
					if(mAannotObject != null){
						if(isEdit){
						isEdit=false;
						textNoteObject.setContentEdit(false);
						textNoteObject.setContent(content.getText());
						mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().setTextNoteObj(textNoteObject);

						if (mTileViewerActivityDemo.mDrawView != null)
							mTileViewerActivityDemo.mDrawView.invalidate();
						}
					}else{
						// With no annotation, a new AnnotObject gets the note text, the colors
						// prepared when the dialog opened and the constants' thickness as a
						// string, and is handed to addAnnotation at rect.
						TextNoteObject textnote = new TextNoteObject();
						textnote.setContent(content.getText());
						TileViewerActivity tileViewerActivityDemo= (TileViewerActivity) context;
						AnnotObject annotObject = new AnnotObject();
						annotObject.setTextNoteObj(textnote);
						annotObject.setBoderColor(borderColor);
						annotObject.setFillColor(fillcolor);
						annotObject.getAntEntity().setEntityThicknes(String.valueOf(mViewerConstants.mThickness));
						tileViewerActivityDemo.addAnnotation(rect, AnnotationType.NOTE, annotObject);
					}

					Utils.closeOrHideKeyboard(content);

				} else {
					if (mAannotObject != null) {
						Utils.closeOrHideKeyboard(content);
						AddEditAnnot.removeEditState(mTileViewerActivityDemo);
						AddEditAnnot.removeAnnotation(mTileViewerActivityDemo, mTileViewerActivityDemo.getScaleLayout(), mTileViewerActivityDemo.arryObj, mTileViewerActivityDemo.mSelectedAnnotObject);
						mTileViewerActivityDemo.selectedArryObj.clear();
					} else {
						Utils.closeOrHideKeyboard(content);
						mTileViewerActivityDemo.mDrawView.STA_EDIT = -999;
						mTileViewerActivityDemo.mDrawView.rect_draw = new float[4];
						mTileViewerActivityDemo.mDrawView.getSelectedAnnotList().clear();
						mTileViewerActivityDemo.getTileView().removeView(mTileViewerActivityDemo.mDrawView);
					}

				}
				dlg.dismiss();
			}
		});

		// Same removal rule as the callout Delete, but matching a NOTE type.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mTileViewerActivityDemo.selectedArryObj != null && mTileViewerActivityDemo.selectedArryObj.size()>0 && mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().getAnnotType() == AnnotationType.NOTE && (!mTileViewerActivityDemo.mSelectedAnnotObject.getAnnotObject().isSaved())) {
					AddEditAnnot.removeEditState(mTileViewerActivityDemo);
					AddEditAnnot.removeAnnotation(mTileViewerActivityDemo, mTileViewerActivityDemo.getScaleLayout(), mTileViewerActivityDemo.arryObj, mTileViewerActivityDemo.mSelectedAnnotObject);
					mTileViewerActivityDemo.selectedArryObj.clear();

				}else{
					mTileViewerActivityDemo.mDrawView.STA_EDIT = -999;
					mTileViewerActivityDemo.mDrawView.rect_draw = new float[4];
					mTileViewerActivityDemo.mDrawView.getSelectedAnnotList().clear();
					mTileViewerActivityDemo.getTileView().removeView(mTileViewerActivityDemo.mDrawView);
				}
				Utils.closeOrHideKeyboard(content);
				dlg.dismiss();
			}
		});

		// Setting a listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the views beneath; the handler itself does nothing.
		RelativeLayout lnrLayout = (RelativeLayout) linear_dialog.findViewById(R.id.cancel_view);
		lnrLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		// Remove Note repeats the Delete logic exactly.
		Button removeNote = (Button) linear_dialog.findViewById(R.id.remove_note);
		removeNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mTileViewerActivityDemo.selectedArryObj != null && mTileViewerActivityDemo.selectedArryObj.size()>0 && mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().getAnnotType() == AnnotationType.NOTE && (!mTileViewerActivityDemo.mSelectedAnnotObject.getAnnotObject().isSaved())) {
					AddEditAnnot.removeEditState(mTileViewerActivityDemo);
					AddEditAnnot.removeAnnotation(mTileViewerActivityDemo, mTileViewerActivityDemo.getScaleLayout(), mTileViewerActivityDemo.arryObj, mTileViewerActivityDemo.mSelectedAnnotObject);
					mTileViewerActivityDemo.selectedArryObj.clear();

				}else{
					mTileViewerActivityDemo.mDrawView.STA_EDIT = -999;
					mTileViewerActivityDemo.mDrawView.rect_draw = new float[4];
					mTileViewerActivityDemo.mDrawView.getSelectedAnnotList().clear();
					mTileViewerActivityDemo.getTileView().removeView(mTileViewerActivityDemo.mDrawView);
				}
				Utils.closeOrHideKeyboard(content);
				dlg.dismiss();
			}
		});


		// Cancel slides the cancel overlay down out of view, hides it, and brings the soft
		// keyboard back for the entry field.
		Button cancel_btn = (Button) linear_dialog.findViewById(R.id.cancel);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final View slideView = linear_dialog.findViewById(R.id.cancel_view);
				slideUp(slideView, false);
				inputMethodManager.showSoftInput(content,	0);
			}
		});

	}

	/**
	 * Shows the text-box dialog. A non-null annot is loaded for editing with its colors, while
	 * null starts a new text object with default border, fill and font colors. It also configures
	 * the font-size slider and the color swatches. A dismiss listener clears the activity's edit
	 * state whenever the dialog closes.
	 */
	public void showDialogForText(final Context context,final AnnotObject annot, final float[] rect,final ViewerConstants viewerConstants) {
		mTileViewerActivityDemo = (TileViewerActivity) context;
		LayoutInflater mInflater = LayoutInflater.from(mTileViewerActivityDemo);
		LinearLayout linear_dialog = (LinearLayout) mInflater.inflate(R.layout.dlg_textbox, null);
		// Fresh defaults for the colors; the viewerConstants argument is still used for the font
		// size and thickness.
		mViewerConstants = new ViewerConstants();


		content = (EditText) linear_dialog.findViewById(R.id.txt_content);
		content.setFilters(com.mivavik.projectmanagement.Utils.getPermittedSymbolAndLengthFilterAnnot());
		btn_save_text = (Button) linear_dialog.findViewById(R.id.btn_save_text);
		btn_delete = (Button) linear_dialog.findViewById(R.id.btn_delete);
		btn_delete.setVisibility(View.VISIBLE);

		Button btn_HeadingText = (Button) linear_dialog.findViewById(R.id.hdrTxt);
		if (annot != null && annot.isSaved()) {
			btn_HeadingText.setText("View");
		} else{
			btn_HeadingText.setText("Add Text");
		}
		if (annot != null) {
			textObj = annot.getTextNoteObj();
			// Any non-null annot, saved or not, sets isEdit; saved ones simply have Save hidden
			// later.
			isEdit = true;
			borderColor = annot.getBoderColor();
			fillcolor = annot.getFillColor();
			content.setText(textObj.getContent());
			content.setSelection(content.getText().length());}
		else{
			textObj = new TextNoteObject() ;
			borderColor = new AnnotColor(mViewerConstants.sAlpha, mViewerConstants.sRed,  mViewerConstants.sGreen, mViewerConstants.sBlue, mViewerConstants.sInitialcolor);
			fillcolor = new AnnotColor(mViewerConstants.fAlpha, mViewerConstants.fRed,  mViewerConstants.fGreen, mViewerConstants.fBlue, mViewerConstants.fInitialcolor);
			fontColor = new AnnotColor(mViewerConstants.tAlpha, mViewerConstants.tRed,  mViewerConstants.tGreen, mViewerConstants.tBlue, mViewerConstants.tInitialcolor);
			isEdit=false;
		}
		content.requestFocus();
	    Button border = (Button) linear_dialog.findViewById(R.id.border);

	    // Marks the shared text object as bordered; nothing in this dialog clears the flag again.
	    border.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				textObj.setBordered(true);
			}});

	SeekBar seekBar = (SeekBar) linear_dialog.findViewById(R.id.seekbar_textSize);
	start=16;
	end=40;
	start_pos=20;
	// Edited text starts from its stored font size, new text from the constants' default.
	if(isEdit){
		 start_pos =annot.getTextNoteObj().getFontSize();

	}
	else{
		 start_pos =viewerConstants.fontSize;
	}
	//unsaved callouts start at the default font size
	if (annot != null && annot.getAnnotType() == AnnotationType.CALLOUT && !annot.isSaved()) {
		start_pos = 20;
		// Storing 20 keeps the text object's size consistent with the slider's starting point.
		annot.getTextNoteObj().setFontSize(start_pos);
	}

	// Converts the start size to progress as (start_pos - 16) / 24 * 100, truncated; 20 gives
	// 16.67, so progress 16.
	start_position=(int )(((start_pos-start)/(end-start))*100);
	// The change listener is attached after setProgress, so that call leaves discrete at the exact
	// 20 rather than the value the rounded-down progress maps back to.
	discrete =start_pos;
	seekBar.setProgress(start_position);
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			   
			}
			// When dragging ends, the whole text gets an AbsoluteSizeSpan of the chosen size in
			// dip, truncated to int; SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the end inherit
			// it. Empty text gets no span.
			public void onStopTrackingTouch(SeekBar seekBar) {		
			    if (content.getText() != null && content.getText().length() > 0) {
					Spannable str = content.getText();
					AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan((int)discrete, true);
					str.setSpan(mAbsoluteSizeSpan, 0, content.getText().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					content.setText(str);
			    }
			}
			
			// Maps progress back to a size as 16 + progress / 100 * 24, so progress 50 gives 28
			// and progress 16 gives 19.84.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			   float width=end-start;
			  discrete = start+progress/100f*width;
			}
		});
		
		 // All three callbacks are empty, so typing triggers nothing here.
		 content.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
		    }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			public void afterTextChanged(Editable s) {
			}
			
		});

		mFillColorPicker = (ImageView) linear_dialog.findViewById(R.id.imageView_fillcolorPicker);
		// An existing fill color is shown fully opaque: its low 24 bits are formatted as six hex
		// digits and parsed back, which sets alpha to FF. For example, 0x80FF0000 becomes #FF0000
		// and then 0xFFFF0000.
		int fillColor = annot == null ? mViewerConstants.fInitialcolor : Color.parseColor((String.format("#%06X", (0xFFFFFF & annot.getFillColor().getInitialColor()))));
		mFillColorPicker.setBackgroundColor(fillColor);

		mBorderColorPicker = (ImageView) linear_dialog.findViewById(R.id.imageView_colorPicker);
		// Same opaque conversion for the border swatch.
		int initialColor = annot == null ? mViewerConstants.sInitialcolor : Color.parseColor((String.format("#%06X", (0xFFFFFF & annot.getBoderColor().getInitialColor()))));
		mBorderColorPicker.setBackgroundColor(initialColor);

		final AlertDialog.Builder alert = new AlertDialog.Builder(context);
		Display display = mTileViewerActivityDemo.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		boolean isTablet = FrameworkUtil.isTablet(mTileViewerActivityDemo);
		alert.setCancelable(annot != null && annot.isSaved() ? true : false);
		alert.setView(linear_dialog);

		if (annot != null && annot.isSaved()) {
			content.setEnabled(false);
			content.setTextColor(Color.BLACK);
			content.setFocusable(false);
			btn_save_text.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		}

		final AlertDialog dlg = alert.create();
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dlg.setCanceledOnTouchOutside(annot != null && annot.isSaved() ? true: false);
		// Every dismissal, whether from Save, Delete or cancelling a saved view, clears the
		// activity's edit state.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.d("Text dialog:","remove edit state");
				mTileViewerActivityDemo.removeEditState();
			}
		});
		dlg.show();
		if (isTablet) {
			double wPer = width>height? 2.75 : 2.1;
			dlg.getWindow().setLayout((int) (mTileViewerActivityDemo.getmDisplayX() / wPer)
					, (int) (mTileViewerActivityDemo.getmDisplayY() / 2.75));
			content.setMinHeight((int) (mTileViewerActivityDemo.getmDisplayY() / 2.75));
		} else {
			dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			content.setMinHeight(mTileViewerActivityDemo.getmDisplayY());
		}
		btn_save_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (content.getText() != null
						&& content.getText().toString().trim().length() > 0) {
					// In-place update works on the first selected annotation, which must exist. It
					// stores the new text, the truncated slider size and the colors, refits the
					// rect with a paint scaled by the tile scale, and writes that rect to both the
					// annotation and the selection entry.
					if (isEdit) {
						isEdit = false;
						textObj.setContentEdit(false);
						textObj.setContent(content.getText());
						textObj.setFontSize((int) discrete);
						mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().setBoderColor(borderColor);
						mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().setFillColor(fillcolor);


						AnnotObject annotTemp = mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject();

						float[] rect = mTileViewerActivityDemo.selectedArryObj.get(0).getRect();

						TextPaint textPaint = new TextPaint(CalloutUtil.getTextPaint(annotTemp.getFontColor(), annotTemp.getFontSize()*mTileViewerActivityDemo.getTileView().getScale()));
						rect = DrawView.adjustForText(textPaint, rect, annotTemp.getContent(), mTileViewerActivityDemo.getTileView().getScale());

						final TextView textView = editTextView(rect, textObj,
								borderColor, fillcolor);
						textObj.setTextView(textView);
						mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().setTextNoteObj(textObj);
						mTileViewerActivityDemo.selectedArryObj.get(0).getAnnotObject().setRect(rect);
						mTileViewerActivityDemo.selectedArryObj.get(0).setRect(rect);

						((TileViewerActivity) context).redrawTextBox();
						
						View drawview = ((TileViewerActivity) context).mDrawView;
		                if(drawview != null)
		                	drawview.invalidate();

					} else {
						// A new text annotation is fitted at scale 1 and carries fontColor, which
						// only the no-annot branch sets. addAnnotation receives the original rect
						// while the object holds the fitted one.
						textObj.setContent(content.getText());
						textObj.setFontSize((int) discrete);
						TileViewerActivity tileViewerActivityDemo= (TileViewerActivity) context;
						AnnotObject annotObject = new AnnotObject();
						annotObject.setTextNoteObj(textObj);
						annotObject.setBoderColor(borderColor);
						annotObject.setFillColor(fillcolor);
						annotObject.setFontColor(fontColor);
						annotObject.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
						TextPaint textPaint = new TextPaint(CalloutUtil.getTextPaint(annotObject.getFontColor(), annotObject.getFontSize()));
						annotObject.setRect(DrawView.adjustForText(textPaint, rect, annotObject.getContent(), 1));
						tileViewerActivityDemo.addAnnotation(rect, AnnotationType.TEXT, annotObject);
					}
					// The dialog closes only after a non-empty save; whitespace-only input leaves
					// it open.
					Utils.closeOrHideKeyboard(content);
					dlg.dismiss();
	
				}
			}
		});

		// Any passed-in annotation is removed through AddEditAnnot; with none, the draw view is
		// abandoned.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (annot != null) {
					AddEditAnnot.removeEditState(mTileViewerActivityDemo);
					AddEditAnnot.removeAnnotation(mTileViewerActivityDemo, mTileViewerActivityDemo.getScaleLayout(), mTileViewerActivityDemo.arryObj, mTileViewerActivityDemo.mSelectedAnnotObject);
					mTileViewerActivityDemo.selectedArryObj.clear();
				}else{
					mTileViewerActivityDemo.mDrawView.STA_EDIT = -999;
					mTileViewerActivityDemo.mDrawView.rect_draw = new float[4];
					mTileViewerActivityDemo.mDrawView.getSelectedAnnotList().clear();
					mTileViewerActivityDemo.getTileView().removeView(mTileViewerActivityDemo.mDrawView);
				}
				Utils.closeOrHideKeyboard(content);
				dlg.dismiss();
			}
		});

	}

	/**
	 * Refreshes and returns the TextView cached on textNoteObject. Non-empty content gets the
	 * stored font size in sp truncated to int, wrap-content layout, the content itself and the
	 * activity's uniform padding, with the color taken from boderColor. Empty content returns the
	 * view unchanged.
	 */
	public TextView editTextView(float[] rect, TextNoteObject textNoteObject, AnnotColor boderColor, AnnotColor fillColor){
		mViewerConstants = new ViewerConstants();
		TextView pageNumberView = textNoteObject.getTextView();
		Spanned mSpannableString = textNoteObject.getContent();
		if (!TextUtils.isEmpty(mSpannableString)) {
			pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textNoteObject.getFontSize());
			pageNumberView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pageNumberView.setText(mSpannableString);
			pageNumberView.setPadding(TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding);
			// the text takes the border color
			pageNumberView.setTextColor(boderColor.getInitialColor());
		}
		return pageNumberView;
	}
	
	/**
	 * Shows a 350 by 350 dp popover of the dlg_textbox layout, anchored to the frame
	 * getFrameForAnnot derives from rect; outside touches are disabled once it is shown.
	 */
	public void showPopEditView(final Activity context, final RelativeLayout rootView, final float[] rect) {
		popoverViewForEditTest = new PopoverView(context, R.layout.dlg_textbox);
		popoverViewForEditTest.setContentSizeForViewInPopover(new Point(com.mivavik.tileviewer.Utils.Utils.dpToPx(context, 350), com.mivavik.tileviewer.Utils.Utils.dpToPx(context, 350)));
		popoverViewForEditTest.setDelegate(this);
		popoverViewForEditTest.showPopoverFromRectInViewGroup(rootView, PopoverView.getFrameForAnnot(rect), 15,false);
		popoverViewForEditTest.setOutsideTouchDesable(true);
	}
	
	/**
	 * Shows a 350 by 200 dp note popover anchored at rect; both of its buttons simply dismiss it.
	 */
	public void showPopupForNote(final Context context,final TextNoteObject textNoteObject, final float[] rect,final ViewerConstants viewerConstants,RelativeLayout rootView) {
		
		popoverViewForNote = new PopoverView(context, R.layout.popup_create_note);
		popoverViewForNote.setContentSizeForViewInPopover(new Point(com.mivavik.tileviewer.Utils.Utils.dpToPx(context, 350), com.mivavik.tileviewer.Utils.Utils.dpToPx(context, 200)));
		popoverViewForNote.setDelegate(this);
		popoverViewForNote.showPopoverFromRectInViewGroup(rootView, PopoverView.getFrameForAnnot(rect), 15,true);

		Button popoverview_cancel = (Button) popoverViewForNote.findViewById(R.id.btn_delete);
		Button popoverview_done = (Button) popoverViewForNote.findViewById(R.id.btn_done);

		popoverview_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popoverViewForNote.dissmissPopover(true);
			}
		});

		popoverview_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popoverViewForNote.dissmissPopover(true);
			}
		});

		popoverViewForNote.setOutsideTouchDesable(true);
	}
	
	/**
	 * Slides view vertically by its own height. Showing animates up from one height below into
	 * place and stays there. Hiding animates down by one height over one second, then snaps back
	 * because fillAfter is false. Visibility changes as soon as the animation starts.
	 */
	public void slideUp(View view, boolean isShowAnim) {
		if (isShowAnim) {
			TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
			animate.setDuration(1000);
			animate.setFillAfter(true);
			view.startAnimation(animate);
			view.setVisibility(View.VISIBLE);
		} else {
			TranslateAnimation animate = new TranslateAnimation(0,0, 0,view.getHeight());
			animate.setDuration(1000);
			animate.setFillAfter(false);
			view.startAnimation(animate);
			view.setVisibility(View.GONE);
		}
		view.invalidate();

	}



	/**
	 * All four delegate callbacks are empty, so popover show and dismiss events cause no extra
	 * work.
	 */
	@Override
	public void popoverViewWillShow(PopoverView view) {
		
	}

	@Override
	public void popoverViewDidShow(PopoverView view) {
		
	}

	@Override
	public void popoverViewWillDismiss(PopoverView view) {
		
	}

	@Override
	public void popoverViewDidDismiss(PopoverView view) {
		
	}


}
