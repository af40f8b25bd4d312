/*
 * Shows the export-by-mail dialog, checks the addresses typed into it, and starts an
 * ExportAsyncTask with them; it can also share a screenshot of a view as a JPEG. openDialogExport
 * must run first, because it binds the dialog fields and creates the Handler, and both sendMail
 * and getContacts use them. getContacts fills an autocomplete list of contact email addresses for
 * the To and Cc boxes, and onKey handles Delete in those boxes. checkPermission and
 * requestPermission cover the READ_CONTACTS permission that the contact query needs.
 */
package com.mivavik.tileviewer.export_utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.print_utils.PrintUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ExportView implements View.OnKeyListener {

    /**
     * Request code sent with the READ_CONTACTS request, so the activity's permission result can be
     * matched to it.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code for the chooser that shareCurrentView starts for its result.
     */
    public static final int CURRENT_VIEW_EXPORT = 99;
    /**
     * Created in openDialogExport and null until then; getContacts posts to it.
     */
    private Handler updateBarHandler;
    public Activity activity;
    MultiAutoCompleteTextView to;
    MultiAutoCompleteTextView cc;
    EditText document;
    EditText compouse_mail;
    TileViewerUtil tileViewerUtil;
    Button cancel;
    Button send;
    ArrayList<String> contactList;
    Cursor cursor;
    String mTo;
    String mCc;
    String mDocument;
    String mComposeMail;
    AlertDialog.Builder alertDialog;
    ExportDocumentDetails exportDocumentDetails;

    /**
     * A new instance for each dialog; sendMail fills it and hands it to the export task, which
     * keeps the reference.
     */
    ExportDocumentDetails exportDoc;
    AlertDialog OptionDialog;

    public ExportView(Activity activity, TileViewerUtil tileViewerUtil) {
        this.activity = activity;
        this.tileViewerUtil = tileViewerUtil;
    }

    public boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds contactList with one string per contact: all of that contact's email addresses joined
     * with no separator, or "" when it has none. It runs one email query per contact, keeps To and
     * Cc disabled while looping, then on the UI thread attaches the list to both as a
     * comma-tokenized autocomplete adapter and sets this as their key listener. Both fields are
     * enabled again 100 ms later.
     */
    public void getContacts() {
        contactList = new ArrayList<String>();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Uri uriPhone = Phone.CONTENT_URI;
        Uri uriEmail = Email.CONTENT_URI;
        ContentResolver cr = activity.getContentResolver();
        cursor = cr.query(uri, null, null, null, null);
        // With no contacts none of the steps below run, so the fields get no adapter.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                StringBuffer stringBuffer = new StringBuffer();
                // Posted once per contact; every post disables the same two fields.
                updateBarHandler.post(new Runnable() {

                    public void run() {
                        ExportView.this.to.setEnabled(false);
                        ExportView.this.cc.setEnabled(false);
                    }
                });
                String id = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                String selection = Email.CONTACT_ID + " = ?";
                Cursor cEmail = cr.query(uriEmail, null, selection,
                        new String[]{id}, null);
                while (cEmail.moveToNext()) {
                    stringBuffer
                            .append(cEmail.getString(cEmail
                                    .getColumnIndex(Email.DATA1)));
                }
                cEmail.close();
                contactList.add(stringBuffer.toString());
            }
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            ExportView.this.activity,
                            android.R.layout.simple_dropdown_item_1line,
                            contactList);

                    to.setAdapter(adapter);
                    to.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    to.setOnKeyListener(ExportView.this);
                    cc.setAdapter(adapter);
                    cc.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    cc.setOnKeyListener(ExportView.this);

                }
            });
            updateBarHandler.postDelayed(new Runnable() {

                public void run() {
                    ExportView.this.to.setEnabled(true);
                    ExportView.this.cc.setEnabled(true);
                }
            }, 100);

        }

    }

    public boolean isValidEmailAddress(String email) {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z;\\s\\S]{2,}))$");
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    public void keyboardHide() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility rather than forcing it hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Delete removes the selected text, or the character before the cursor, and consumes the key.
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The cast holds because getContacts sets this listener only on the To and Cc boxes.
            MultiAutoCompleteTextView textView = (MultiAutoCompleteTextView) view;
            int start = textView.getSelectionStart();
            int end = textView.getSelectionEnd();
            // Example: with "abc" selected from 1 to 3, Delete leaves "a"; with no selection and
            // the cursor at 2, the else-branch deletes 1..2 and leaves "ac".
            if (start >= 0 && end > start) {
                textView.getText().delete(start, end);
                return true;
            }
            if (start > 0) {
                textView.getText().delete(start - 1, start);
                return true;
            }
        }
        // Other keys, key-up events, and Delete with the cursor at 0 and no selection fall through
        // to the default handling.
        return false;
    }

    /**
     * export_type is captured by the Send listener and passed on to ExportAsyncTask, where 1 and 2
     * pick the annotation content. Each call makes a new dialog, a new exportDoc and a new
     * Handler.
     */
    public void openDialogExport(final int export_type) {

        exportDoc = new ExportDocumentDetails();
        alertDialog = new AlertDialog.Builder(activity);
        OptionDialog = alertDialog.create();

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.export_layout,
                null);
        to = (MultiAutoCompleteTextView) dialogView.findViewById(R.id.email);
        cc = (MultiAutoCompleteTextView) dialogView.findViewById(R.id.cc_mail);
        document = (EditText) dialogView.findViewById(R.id.doc_name);
        compouse_mail = (EditText) dialogView.findViewById(R.id.compose_email);
        cancel = (Button) dialogView.findViewById(R.id.cancel);
        OptionDialog.setView(dialogView);
        OptionDialog.show();

        // Fills in a default document name, which the export sends as the mail Subject.
        document.setText("Document from Docuplan Suite | " + tileViewerUtil.getStorageFile().getFileName() + " | " + FrameworkUtil.getProjectName());

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    OptionDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keyboardHide();
            }
        });

        send = (Button) dialogView.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                sendMail(export_type);
            }
        });

        // The Handler binds to the calling thread's looper, so this method must run on a looper
        // thread before getContacts.
        updateBarHandler = new Handler();
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS},
                PERMISSION_REQUEST_CODE);
    }


    /**
     * Starts the export only when To is non-empty and valid and Cc is empty or valid; otherwise it
     * shows a message and leaves the dialog open for editing.
     */
    public void sendMail(int exportType) {

        mTo = to.getText().toString();
        mCc = cc.getText().toString();
        mDocument = document.getText().toString();
        mComposeMail = compouse_mail.getText().toString();
        if(!mTo.equals("")) {
            if (isValidEmailAddress(mTo) && (mCc.equals("") ||(isValidEmailAddress(mCc)))) {
                exportDoc.setMail_to(mTo);
                exportDoc.setMail_cc(mCc);
                exportDoc.setCompose_mail(mComposeMail);
                exportDoc.setDocument(mDocument);
                // The dialog closes right after execute, so the outcome appears only as the task's
                // toast.
                ExportAsyncTask export = new ExportAsyncTask(activity, exportDoc, tileViewerUtil, exportType);
                export.execute();
                OptionDialog.dismiss();
                keyboardHide();
            } else {

                Utils.showMessage(activity.getString(R.string.not_valid_mail));
            }
        }else{
            Utils.showMessage(activity.getString(R.string.fill_all_fields));
        }
    }

    /**
     * The screenshot is inserted into the device's image store under the title CurrentView. The
     * content URI that comes back is attached as the send stream, and a chooser opens with request
     * code CURRENT_VIEW_EXPORT.
     */
    public void shareCurrentView(View v){

        PrintUtils printUtils = new PrintUtils();
        Bitmap b = printUtils.takeScreenshot(v);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), b, "CurrentView", null)));
        activity.startActivityForResult(Intent.createChooser(share, "Select"),CURRENT_VIEW_EXPORT);
    }

}
