/*
 * Shows a dialog that asks for a new album name and hands the trimmed name to a NewAlbumListner.
 * onCreate inflates the layout, then initDialog wires up the views, input filter, button listeners
 * and window size. The text watcher disables the done button while the field is empty. Pressing
 * done silently ignores a blank name and refuses the name Gallery with a toast; any other name
 * goes to the listener, after which the field is cleared and the dialog dismissed.
 */
package com.mivavik.projectmanagement.album.dialog;

import network.NetworkMonitor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.framework.network.PWPConstants;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.listners.NewAlbumListner;

public class NewAlbumDialog extends Dialog implements View.OnClickListener,
		View.OnKeyListener, TextWatcher {

	private NewAlbumListner newAlbumCallback;
	private Button btn_cancel, btn_done;
	private EditText edtText_alert;
	private TextView edtText_alert_header;
	/**
	 * Display size in pixels, filled in setDisplayParams only when R.bool.isTab is true and
	 * otherwise left at 0.
	 */
	private int screenHeight, screenWidth;
	private Context mContext;

	public NewAlbumDialog(Context context, NewAlbumListner newAlbumCallback) {
		super(context);
		this.newAlbumCallback = newAlbumCallback;
		this.mContext = context;
	}

	/**
	 * To hide the keyboard
	 */
	private void hideKeyBaord(View vw) {
		// Hides the soft keyboard attached to the window of the given view.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
	}

	/**
	 * Returning an empty string drops the typed text and returning null keeps it; text is dropped
	 * when the whole typed chunk occurs as a run inside the listed characters, so typing any
	 * single listed symbol is blocked.
	 */
	public static InputFilter filter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			if(source != null && "/:*?\\\"<>\\\\|' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', '?',']', ';', '\ufffd', ',', '.', ':', '/', '\n'".contains(("" + source))) {
				return "";
			}

			return null;
		}

	};

	private void initDialog() {

		edtText_alert_header = (TextView) findViewById(R.id.edtText_alert_header);
		edtText_alert = (EditText) findViewById(R.id.edtText_alert);
		edtText_alert.addTextChangedListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_done = (Button) findViewById(R.id.btn_done);

		// setText fires the watcher registered just above, so afterTextChanged sees empty text and
		// disables the done button before the user types.
		edtText_alert.setText("");
		// Limits input with the shared filter built from the permitted album and image symbols.
		edtText_alert.setFilters(new InputFilter[] {Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_ALBUM_IMAGE)});
		setOnclickListner();
		setDisplayParams();
		edtText_alert_header.setText(mContext.getResources().getString(
				R.string.add_album));
		// On phones the window resizes around the soft keyboard instead of being covered by it.
		if (!NetworkMonitor.getInstance().isTablet()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		}

	}

	private void setOnclickListner() {

		btn_cancel.setOnClickListener(this);
		btn_done.setOnClickListener(this);
	}

	private void setDisplayParams() {

		if ((mContext.getResources().getBoolean(R.bool.isTab))) {
			android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;

		}

		if (AlbumUtility.isTablet(mContext)) {
			if (screenWidth > screenHeight) {
				// Tablet width is the longer side divided by 2.75 and height is 9/24 of the
				// shorter side, so the size holds across rotation: 2560x1600 and 1600x2560 both
				// give 930x600.
				getWindow().setLayout((int) (screenWidth / 2.75), screenHeight * 9 / 24);
			} else if (screenWidth < screenHeight) {
				getWindow().setLayout((int) (screenHeight / 2.75), screenWidth * 9 / 24);
			}
		} else {
			// Phones use width/2.30 by height/2 in landscape and width/1.3 by height/4 in
			// portrait; equal width and height set no layout.
			if (screenWidth > screenHeight) {
				getWindow().setLayout((int) (screenWidth / 2.30), screenHeight / 2);
			} else if (screenWidth < screenHeight) {
				getWindow().setLayout((int) (screenWidth / 1.3), screenHeight / 4);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_done:

			hideKeyBaord(edtText_alert);
			// A blank or whitespace-only name leaves the dialog open with no feedback.
			if (TextUtils.isEmpty(edtText_alert.getText().toString().trim())) {

			} else {
				// Gallery, in any letter case, is refused with a toast and the dialog stays open.
				if (edtText_alert.getText().toString().trim().equalsIgnoreCase("Gallery")) {
					Toast.makeText(mContext, mContext.getString(R.string.album_creation_alert), Toast.LENGTH_SHORT).show();
				} else {
					// The listener receives the trimmed name before the field is cleared and the
					// dialog is dismissed.
					newAlbumCallback.onDoneButtonClick(edtText_alert.getText().toString().trim());
					edtText_alert.setText("");
					dismiss();
				}
			}

			break;

		case R.id.btn_cancel:
			edtText_alert.setText("");
			hideKeyBaord(edtText_alert);
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initDialog so its findViewById calls can find the views.
		// Back cancels the dialog; a touch outside does not.
		setContentView(R.layout.add_album_popup);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		initDialog();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		
		// Only empty text disables done; whitespace-only text enables it, and onClick then ignores
		// the press.
		if (s.toString().trim().startsWith(" ") || s.toString().length()<=0) {
			btn_done.setClickable(false);
			btn_done.setEnabled(false);	
			btn_done.setAlpha(0.5f);
		} else {
			btn_done.setClickable(true);
			btn_done.setEnabled(true);
			btn_done.setAlpha(1.0f);			
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter or D-pad centre in the name field presses the done button; returning false lets
		// the key event carry on to default handling.
		if (v.getId() == R.id.edtText_alert) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
					btn_done.callOnClick();
				}
			}
		}
		return false;
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		super.setOnCancelListener(listener);
	}
}
