/*
 * Shows a dialog that lets the user rename an existing album, starting from its current name.
 * onCreate inflates the layout and then calls initDialog, which wires up the text field, the
 * buttons, the window size and the input filter. From then on, each edit runs afterTextChanged,
 * which enables or dims the done button. Tapping done with a valid name passes the text, the album
 * and its list position to the RenameAlbumListner, then closes the dialog.
 */
package com.mivavik.projectmanagement.album.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.listners.RenameAlbumListner;

public class RenameAlbumDialog extends Dialog implements View.OnClickListener, View.OnKeyListener, TextWatcher{

    private EditText edtText_alert;
    private TextView edtText_alert_header;
    private Button btn_cancel, btn_done;

    private RenameAlbumListner newAlbumCallback;
    private Context mContext;
    /**
     * These are filled only when the isTab resource is true; otherwise both stay zero.
     */
    private int screenHeight, screenWidth;
    private SkysiteAlbums skysiteAlbums;
    /**
     * The album's position in the caller's list, passed back unchanged to onGoButtonClicked.
     */
    private int UpdatePosition;


    public RenameAlbumDialog(Context context, RenameAlbumListner newAlbumCallback, SkysiteAlbums skysiteAlbums, int UpdatePosition) {
        super(context);
        this.newAlbumCallback = newAlbumCallback;
        mContext = context;
        this.skysiteAlbums = skysiteAlbums;
        this.UpdatePosition = UpdatePosition;
    }

    private void hideKeyBaord(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Must run after setContentView, since every view here is looked up in the inflated layout.
     */
    private void initDialog() {
        edtText_alert_header = findViewById(R.id.edtText_alert_header);
        edtText_alert =  findViewById(R.id.edtText_alert);
        edtText_alert.addTextChangedListener(this);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_done = findViewById(R.id.btn_done);
        btn_done.setText(mContext.getString(R.string.goto_page_go_button));

        // This comes after btn_done is found because setText fires afterTextChanged, which touches
        // the button. It sets the button's starting state from the current album name.
        edtText_alert.setText(skysiteAlbums.getAlbumName());

        setOnclickListner();
        setDisplayParams();
        edtText_alert_header.setText("Rename Album");

        // The filter is set after the starting name is filled in, so only later edits go through
        // it.
        edtText_alert.setFilters(new InputFilter[] { filter });

    }

    // apply filter on input type of EditText
    public static InputFilter filter= new InputFilter() {
        // An insertion is dropped only when the whole inserted text occurs inside the listed
        // character string, so typing a single "?" is removed. Returning null keeps the input as
        // typed.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source != null && "/:*?\\\"<>\\\\|".contains(("" + source)))
                return "";
            return null;
        }
    };


    private void setDisplayParams() {
        if(mContext.getResources().getBoolean(R.bool.isTab)) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }

        if (AlbumUtility.isTablet(mContext)) {
            if (screenWidth > screenHeight) {
                // On a tablet in landscape at 1920 by 1200 pixels, the window becomes 698 by 450.
                getWindow().setLayout((int) (screenWidth / 2.75), screenHeight * 9 / 24);
            } else if (screenWidth < screenHeight) {
                getWindow().setLayout((int) (screenHeight / 2.75), screenWidth * 9 / 24);
            }
        } else {
            // On phones, landscape uses under half the width and half the height, and portrait
            // uses about three quarters of the width and a quarter of the height. When width and
            // height are equal, no setLayout call is made.
            if (screenWidth > screenHeight) {
                getWindow().setLayout((int) (screenWidth / 2.3), screenHeight / 2);
            } else if (screenWidth < screenHeight) {
                getWindow().setLayout((int) (screenWidth / 1.3), screenHeight / 4);
            }
        }
    }



    private void setOnclickListner() {
        btn_cancel.setOnClickListener(this);
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel only hides the keyboard before the dismiss below. The default case returns, so
        // clicks from other views never close the dialog.
        switch (view.getId()) {
            case R.id.btn_cancel:
                hideKeyBaord(edtText_alert);
                break;
            case R.id.btn_done:
                hideKeyBaord(edtText_alert);
                // A blank or all-space name returns early and leaves the dialog open.
                if (TextUtils.isEmpty(edtText_alert.getText().toString().trim())) {
                    return;
                } else {
                    // The name "Gallery", compared after trimming, is refused with a toast and the
                    // dialog stays open.
                    if (edtText_alert.getText().toString().trim().equals("Gallery")){
                        Toast.makeText(mContext, mContext.getString(R.string.album_creation_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The callback receives the untrimmed text.
                    newAlbumCallback.onGoButtonClicked(edtText_alert.getText().toString(), this.skysiteAlbums,  this.UpdatePosition);
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_album_popup);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initDialog();

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter or D-pad center on key down acts as a tap on done. Returning false lets the event
        // go on to other handlers.
        if (v.getId() == R.id.edtText_alert && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    btn_done.callOnClick();
                    return false;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A leading space or empty text disables done and dims it to half opacity; any other
        // non-empty text restores it.
        if (s.toString().startsWith(" ")){
            btn_done.setClickable(false);
            btn_done.setEnabled(false);
            btn_done.setAlpha(0.5f);
        } else if(s.toString().length()>0){
            btn_done.setClickable(true);
            btn_done.setEnabled(true);
            btn_done.setAlpha(1.0f);
        }else{
            btn_done.setClickable(false);
            btn_done.setEnabled(false);
            btn_done.setAlpha(0.5f);

        }
    }
}
