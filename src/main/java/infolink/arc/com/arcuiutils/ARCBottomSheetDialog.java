/*
 * Wraps a Material BottomSheetDialog, styled with the package's AppBottomSheetDialogTheme, around
 * a layout inflated once in the constructor. Each other method forwards to that single dialog or
 * returns it or the root view. show and showARCBottomSheetDialog are aliases, as are getDialog and
 * getARCBottomSheetDialog.
 */
package infolink.arc.com.arcuiutils;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ARCBottomSheetDialog {

    private BottomSheetDialog bottomSheetDialog;
    private Activity mActivity;
    private int resId;
    private View view;

    public ARCBottomSheetDialog(Activity mActivity, int resId){
        this.mActivity = mActivity;
        this.resId = resId;
        // The theme comes from this package's own R class, so the style must exist in its
        // resources.
        bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.AppBottomSheetDialogTheme);
        // Inflated without a parent; callers reach the root view through getView() or the dialog.
        view = LayoutInflater.from(mActivity).inflate(resId, null);
        // Content is set here, but nothing appears until show or showARCBottomSheetDialog is
        // called.
        bottomSheetDialog.setContentView(view);
    }

    public void showARCBottomSheetDialog(){
        bottomSheetDialog.show();
    }

    public void cancel(){
        this.bottomSheetDialog.cancel();
    }

    public void dismiss(){
        this.bottomSheetDialog.dismiss();
    }

    /**
     * In BottomSheetDialog this also sets whether the sheet can be dragged down and hidden.
     */
    public void setCancelable(boolean cancelable){
        this.bottomSheetDialog.setCancelable(cancelable);
    }

    /**
     * Passing true also makes the dialog cancelable if it was not.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        this.bottomSheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setDismissMessage(Message dismissMessage){
        this.bottomSheetDialog.setDismissMessage(dismissMessage);
    }

    public void setCancelMessage(Message cancelMessage){
        this.bottomSheetDialog.setCancelMessage(cancelMessage);
    }

    public void setTitle(int titleId){
        this.bottomSheetDialog.setTitle(titleId);
    }

    public void setTitle(String title){
        this.bottomSheetDialog.setTitle(title);
    }

    public BottomSheetDialog getARCBottomSheetDialog(){
        return this.bottomSheetDialog;
    }

    // Short names the callers use.
    public BottomSheetDialog getDialog() { return bottomSheetDialog; }

    public void show() { showARCBottomSheetDialog(); }

    /**
     * Same root view that was handed to setContentView in the constructor.
     */
    public View getView() { return view; }
}
