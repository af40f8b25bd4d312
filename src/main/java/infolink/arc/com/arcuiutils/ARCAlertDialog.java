/*
 * Wraps an appcompat AlertDialog whose whole content is a layout inflated once in the constructor.
 * The constructor builds and creates the dialog right away, so each instance stays bound to one
 * dialog and one root view for its lifetime. Every other method forwards to that dialog or returns
 * it or the view, and several public methods are only aliases of others.
 */
package infolink.arc.com.arcuiutils;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ARCAlertDialog {

    private AlertDialog.Builder builder;
    private AlertDialog mAlertDialog;
    /**
     * Root of the inflated layout; getView and getContentView return this same object.
     */
    private View view;
    private Activity mActivity;
    private int mResId;

    public ARCAlertDialog(Activity mActivity, int mResId) {
        this.mActivity = mActivity;
        this.mResId = mResId;
        this.builder = new AlertDialog.Builder(mActivity);

        // The view is passed to the builder before create(), because create() copies the builder's
        // settings into the new dialog and later builder calls would not reach mAlertDialog.
        view = LayoutInflater.from(mActivity).inflate(mResId, null);
        builder.setView(view);
        // The only dialog this wrapper ever holds; no method replaces it.
        mAlertDialog = builder.create();
    }

    public View getView() {
        return this.view;
    }

    public void showARCAlertDialog() {
        this.mAlertDialog.show();
    }

    public void dismiss() {
        this.mAlertDialog.dismiss();
    }

    public void cancel(){ this.mAlertDialog.cancel(); }

    public void setTitle(int titleId) {
        this.mAlertDialog.setTitle(titleId);
    }

    public void setTitle(String title) {
        this.mAlertDialog.setTitle(title);
    }

    /**
     * The window rejects feature requests once its content is set, so call this before show,
     * initialize, setupView or create.
     */
    public void requestWindowFeature(int windowFeature){
        this.mAlertDialog.requestWindowFeature(windowFeature);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        this.mAlertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setCancelable(boolean cancelable){
        this.mAlertDialog.setCancelable(cancelable);
    }

    public void setCancelMessage(Message cancelMessage){
        this.mAlertDialog.setCancelMessage(cancelMessage);
    }

    public void setDismissMessage(Message dismissMessage){
        this.mAlertDialog.setDismissMessage(dismissMessage);
    }

    /**
     * Values are pixels or the LayoutParams constants MATCH_PARENT (-1) and WRAP_CONTENT (-2), for
     * example setLayout(-1, -2) for full width and content height.
     */
    public void setARCAlertDialogWidthHeight(int width, int height){
        this.mAlertDialog.getWindow().setLayout(width, height);
    }

    public AlertDialog getARCAlertDialog(){
        return mAlertDialog;
    }

    // Short names the callers use.
    public AlertDialog getDialog() { return mAlertDialog; }

    /**
     * show, initialize and setupView all end in the same mAlertDialog.show() call.
     */
    public void show() { showARCAlertDialog(); }

    /** Shows the dialog, so that its views can be looked up and it can be sized. */
    public void initialize() { showARCAlertDialog(); }

    public void setupView() { showARCAlertDialog(); }

    /** Creates the dialog's views without showing it; the caller shows the returned dialog. */
    public AlertDialog create() {
        // Returns the same instance held in the field, so getDialog afterwards yields this object.
        mAlertDialog.create();
        return mAlertDialog;
    }

    public View getContentView() { return view; }

    public void setSize(int width, int height) { setARCAlertDialogWidthHeight(width, height); }

    /**
     * Same as setSize; both go through setARCAlertDialogWidthHeight.
     */
    public void setDialogSize(int width, int height) { setARCAlertDialogWidthHeight(width, height); }
}
